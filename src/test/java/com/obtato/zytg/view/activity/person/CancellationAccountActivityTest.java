package com.obtato.zytg.view.activity.person;

import android.provider.Settings;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.address.UserSessionRepository;
import com.obtato.zytg.callback.LoginCallback;
import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppInitializer;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.model.bean.LoginSessionBean;
import com.obtato.zytg.model.entity.LoginSessionEntity;
import com.obtato.zytg.prod.R;
import com.tencent.mmkv.MMKV;
import com.zy.core.utils.mmap.MmkvUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 23: closing the account: risk statement, a reason, the SMS code, then the user is signed out. */
@RunWith(RobolectricTestRunner.class)
public class CancellationAccountActivityTest {

    /**
     * A device as the app meets it: an ANDROID_ID, and an empty key-value store (the store is a
     * static singleton that outlives a test in this JVM).
     */
    @Before
    public void freshDevice() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c3e1a9b2d4c6e");
        MmkvUtils.getInstance().remove(MMKV.mmkvWithID("ZyKv", MMKV.MULTI_PROCESS_MODE).allKeys());
    }

    @Test
    public void closingTheAccountSignsOut() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
            AppConfig.setUserAgreed(true);
            AppInitializer.initApp(app);
            new UserSessionRepository(app, new LoginCallback() {
                @Override
                public void getLoginResult(LoginSessionBean bean) {
                }

                @Override
                public void getCancelResult(LoginSessionEntity data) {
                }

                @Override
                public void getFair(int code, String msg) {
                }
            }).loginByPassword("13800138000", "Test1234");
            waitUntil(UserSession::isLogin);

            CancellationAccountActivity risk = Robolectric.buildActivity(CancellationAccountActivity.class).setup().get();
            risk.findViewById(R.id.check_status).performClick();
            risk.findViewById(R.id.btn_next).performClick();
            Intent toReason = nextStarted(app, DestroyAccountActivity.class);
            assertNotNull(toReason);

            DestroyAccountActivity reason = Robolectric.buildActivity(DestroyAccountActivity.class, toReason).setup().get();
            RecyclerView reasons = reason.findViewById(R.id.rv);
            reasons.measure(0, 0);
            reasons.layout(0, 0, 1080, 1920);
            reasons.getChildAt(0).performClick();
            reason.findViewById(R.id.btn_submit).performClick();
            Intent toConfirm = nextStarted(app, DestroyAccountConfirmActivity.class);
            assertNotNull(toConfirm);

            DestroyAccountConfirmActivity confirm = Robolectric.buildActivity(DestroyAccountConfirmActivity.class, toConfirm).setup().get();
            confirm.findViewById(R.id.btn_send_sms).performClick();
            waitUntil(() -> server.store.lastSms("13800138000", "sms_cancel_verify") != null);
            waitUntil(() -> false);
            ((EditText) confirm.findViewById(R.id.et_confirm_sms)).setText(server.store.lastSms("13800138000", "sms_cancel_verify").code);
            confirm.findViewById(R.id.btn_next_step).performClick();
            waitUntil(() -> server.store.users.get("13800138000").cancelStatus == 1 && ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.yes) != null);
            assertEquals(1, server.store.users.get("13800138000").cancelStatus);

            ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(UserSession.isLogin());
            assertNotNull(nextStarted(app, LoginActivity.class));
        } finally {
            server.stop();
        }
    }

    private static Intent nextStarted(Application app, Class<?> type) {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 20 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }
}
