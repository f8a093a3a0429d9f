/*
 * Runs account closing across four screens against a LocalServer: the notice, the reason form, the
 * SMS confirmation and the final dialog. Each screen is built from the intent that nextStarted
 * returns for the previous one. The SMS code is read from the server's store. The test ends by
 * checking that the server set cancelStatus to 1, the session is cleared and LoginActivity is
 * started.
 */
package com.obtato.zytg.view.activity.person;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.has;
import static com.obtato.zytg.TestScreens.idle;
import static com.obtato.zytg.TestScreens.nextStarted;
import static com.obtato.zytg.TestScreens.onScreen;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.tap;
import static com.obtato.zytg.TestScreens.tapIcon;
import static com.obtato.zytg.TestScreens.type;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Closing the account: risk statement, a reason, the SMS code, then the user is signed out. */
@RunWith(RobolectricTestRunner.class)
public class CancellationAccountActivityTest {

    @Test
    public void closingTheAccountSignsOut() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            signIn(server);

            CancellationAccountActivity risk = Robolectric.buildActivity(CancellationAccountActivity.class).setup().get();
            // The notice must be agreed to before "下一步".
            tap(risk.getWindow().getDecorView(), "我已阅读并同意以上注销须知");
            tap(risk.getWindow().getDecorView(), "下一步");
            Intent toReason = nextStarted(app, DestroyAccountActivity.class);
            assertNotNull(toReason);

            DestroyAccountActivity reason = Robolectric.buildActivity(DestroyAccountActivity.class, toReason).setup().get();
            assertTrue(onScreen(reason.getWindow().getDecorView(), "注销账户"));
            // A reason is chosen and an optional note is typed before "提交".
            tap(reason.getWindow().getDecorView(), "需要更换手机号");
            type(reason.getWindow().getDecorView(), "请描述您的注销原因（选填）", "换了新号码");
            tap(reason.getWindow().getDecorView(), "提交");
            Intent toConfirm = nextStarted(app, DestroyAccountConfirmActivity.class);
            assertNotNull(toConfirm);
            // The back icon finishes the reason screen after it has started the confirmation.
            tapIcon(reason.getWindow().getDecorView(), R.mipmap.icon_back_hei);
            assertTrue(reason.isFinishing());

            DestroyAccountConfirmActivity confirm = Robolectric.buildActivity(DestroyAccountConfirmActivity.class, toConfirm).setup().get();
            tap(confirm.getWindow().getDecorView(), "获取验证码");
            // Waits until the server has recorded a cancel-verify SMS for the number.
            waitUntil(() -> server.store.lastSms("13800138000", "sms_cancel_verify") != null);
            idle(() -> false, 20);
            // The code typed is the one the server stored for that SMS.
            type(confirm.getWindow().getDecorView(), "请输入验证码", server.store.lastSms("13800138000", "sms_cancel_verify").code);
            tap(confirm.getWindow().getDecorView(), "下一步");
            // Waits for both the server's cancelStatus and a dialog carrying the yes button, since
            // the dialog follows the server's answer.
            waitUntil(() -> server.store.users.get("13800138000").cancelStatus == 1 && ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.yes) != null);
            assertEquals(1, server.store.users.get("13800138000").cancelStatus);
            assertTrue(has(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "注销申请已提交"));

            // Dismissing the dialog leads to sign-out; idling runs that work before the session
            // and the login start are checked.
            tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我知道了");
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(UserSession.isLogin());
            assertNotNull(nextStarted(app, LoginActivity.class));
        } finally {
            server.stop();
        }
    }
}
