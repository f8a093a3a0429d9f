package com.obtato.zytg.address;

import android.provider.Settings;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.obtato.zytg.callback.LoginCallback;
import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppInitializer;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.model.bean.LoginSessionBean;
import com.obtato.zytg.model.entity.LoginSessionEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.person.LoginActivity;
import com.obtato.zytg.view.activity.person.PersonCenterActivity;
import com.tencent.mmkv.MMKV;
import com.zy.core.utils.mmap.MmkvUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 22: "log out" on the "My" page (PersonCenterActivity), once confirmed, ends the session and returns to login. */
@RunWith(RobolectricTestRunner.class)
public class AccountStatusHelperTest {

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
    public void logOutEndsTheSession() throws Exception {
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
            String sessionId = UserSession.getSessionId();

            PersonCenterActivity my = Robolectric.buildActivity(PersonCenterActivity.class).setup().get();
            // the page has loaded the user's card before the user taps "log out"
            TextView assistant = my.findViewById(R.id.tv_saler_name);
            waitUntil(() -> assistant.getText().length() > 0);
            my.findViewById(R.id.login_out_relative).performClick();
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(confirm.isShowing());
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitUntil(() -> server.requests.contains("POST /api/v2/uc/session/out"));

            assertFalse(UserSession.isLogin());
            assertTrue(server.requests.contains("POST /api/v2/uc/session/out"));
            assertTrue(server.store.findSession(sessionId) == null);
            Intent next;
            boolean toLogin = false;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                toLogin |= LoginActivity.class.getName().equals(next.getComponent().getClassName());
            }
            assertTrue(toLogin);
        } finally {
            server.stop();
        }
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }
}
