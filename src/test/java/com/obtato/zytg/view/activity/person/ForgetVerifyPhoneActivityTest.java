/*
 * Tests the forgot-password path from the account login page. The reset link starts
 * ForgetVerifyPhoneActivity, and verifyBySms fills in the number and the code the server recorded
 * for the purpose "forget_pwd". enterNewPassword then completes ForgetSetPasswordActivity, after
 * which LoginActivity must start and the server's user record must hold the new password. A second
 * test checks that the voice-code button records a message under the same purpose. verifyBySms and
 * enterNewPassword are static and package-visible, so other tests in this package can call them
 * with another purpose and next screen.
 */
package com.obtato.zytg.view.activity.person;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.fragment.person.AccountLoginFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.nextStarted;
import static com.obtato.zytg.TestScreens.onScreen;
import static com.obtato.zytg.TestScreens.startApp;
import static com.obtato.zytg.TestScreens.tap;
import static com.obtato.zytg.TestScreens.type;
import static com.obtato.zytg.TestScreens.waitForStarted;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** "forgot password" verifies the number by SMS, sets a new password and returns to login. */
@RunWith(RobolectricTestRunner.class)
public class ForgetVerifyPhoneActivityTest {

    @Test
    public void forgotPasswordSetsANewOne() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            startApp(server);
            View page = AccountLoginFragmentTest.accountPage();
            page.findViewById(R.id.forget_password_tv).performClick();
            Intent toVerify = nextStarted(app, ForgetVerifyPhoneActivity.class);
            assertNotNull(toVerify);

            Intent toSet = verifyBySms(app, server, toVerify, "forget_pwd", ForgetSetPasswordActivity.class);
            assertNotNull(toSet);

            enterNewPassword(Robolectric.buildActivity(ForgetSetPasswordActivity.class, toSet).setup().get(), "New12345");
            // The reset request returns asynchronously, so waitForStarted polls for LoginActivity
            // instead of reading the next intent once.
            Intent back = waitForStarted(app, LoginActivity.class);
            // The store's users are keyed by mobile number, here the same number verifyBySms
            // typed.
            assertEquals("New12345", server.store.users.get("13800138000").password);
            assertNotNull(back);
        } finally {
            server.stop();
        }
    }

    @Test
    public void voiceCodeIsForTheReset() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            startApp(server);
            AccountLoginFragmentTest.accountPage().findViewById(R.id.forget_password_tv).performClick();
            ForgetVerifyPhoneActivity verify = Robolectric.buildActivity(ForgetVerifyPhoneActivity.class, nextStarted(app, ForgetVerifyPhoneActivity.class)).setup().get();
            View form = verify.getWindow().getDecorView();
            type(form, "请输入手机号", "13800138000");
            tap(form, "语音验证码");
            // getTextOfLatestToast is null before any toast is shown; String.valueOf turns that
            // into "null", so contains simply stays false until the sent toast arrives.
            waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("语音验证码已发送"));
            // Looking the message up under "forget_pwd" shows the voice request was made for the
            // reset and not for another purpose.
            assertNotNull(server.store.lastSms("13800138000", "forget_pwd"));
        } finally {
            server.stop();
        }
    }

    /** On the SMS check screen: the number, the code the stand-in sent it for purpose, next; the next screen of type started. */
    static Intent verifyBySms(Application app, LocalServer server, Intent toVerify, String purpose, Class<?> type) throws InterruptedException {
        ForgetVerifyPhoneActivity verify = Robolectric.buildActivity(ForgetVerifyPhoneActivity.class, toVerify).setup().get();
        View form = verify.getWindow().getDecorView();
        assertTrue(onScreen(form, "验证手机号"));
        type(form, "请输入手机号", "13800138000");
        tap(form, "获取验证码");
        // The code is read from the store only after the toast confirms sending, so the server has
        // recorded a message for this number and purpose.
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("发送到您的手机"));
        type(form, "请输入验证码", server.store.lastSms("13800138000", purpose).code);
        tap(form, "下一步");
        // Callers assert on the returned intent, since it is how they learn whether the 下一步 tap
        // started the expected screen.
        return nextStarted(app, type);
    }

    /** On a new-password screen: the password twice, then done. */
    static void enterNewPassword(Activity screen, String password) {
        View form = screen.getWindow().getDecorView();
        type(form, "请输入6-16位新密码", password);
        type(form, "请再次输入新密码", password);
        // Returns right after the tap; the caller waits for the outcome, as
        // forgotPasswordSetsANewOne does with waitForStarted.
        tap(form, "完成");
    }
}
