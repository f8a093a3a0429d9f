package com.obtato.zytg.view.activity.person;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppInitializer;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 20: from the settings, "change password" verifies the number by SMS and sets the new password. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    @Test
    public void changePasswordFromSettings() throws Exception {
        // a device as the app meets it: it has an ANDROID_ID
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c3e1a9b2d4c6e");
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
            AppConfig.setUserAgreed(true);
            AppInitializer.initApp(app);
            MyPointsActivityTest.logIn(server);

            SecurityCenterActivity settings = Robolectric.buildActivity(SecurityCenterActivity.class).setup().get();
            settings.findViewById(R.id.password_relative).performClick();
            Intent toVerify = nextStarted(app, ForgetVerifyPhoneActivity.class);
            assertNotNull(toVerify);

            ForgetVerifyPhoneActivity verify = Robolectric.buildActivity(ForgetVerifyPhoneActivity.class, toVerify).setup().get();
            ((EditText) verify.findViewById(R.id.phone_et)).setText("13800138000");
            verify.findViewById(R.id.get_code_tv).performClick();
            waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("发送到您的手机"));
            ((EditText) verify.findViewById(R.id.code_et)).setText(server.store.lastSms("13800138000", "change_pwd").code);
            verify.findViewById(R.id.next_bt).performClick();
            Intent toChange = nextStarted(app, ChangePasswordActivity.class);
            assertNotNull(toChange);

            ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, toChange).setup().get();
            ((EditText) change.findViewById(R.id.password_et)).setText("Changed99");
            ((EditText) change.findViewById(R.id.again_password_et)).setText("Changed99");
            change.findViewById(R.id.complete_bt).performClick();
            Intent[] home = new Intent[1];
            waitUntil(() -> (home[0] = nextStarted(app, ZYTGActivity.class)) != null);
            assertEquals("Changed99", server.store.users.get("13800138000").password);
            assertNotNull(home[0]);
        } finally {
            server.stop();
        }
    }

    private static Intent nextStarted(Application app, Class<?> type) {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (type.getName().equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }
}
