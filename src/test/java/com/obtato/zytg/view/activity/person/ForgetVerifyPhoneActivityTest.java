package com.obtato.zytg.view.activity.person;

import android.provider.Settings;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppInitializer;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.fragment.person.AccountLoginFragment;

import com.tencent.mmkv.MMKV;
import com.zy.core.utils.mmap.MmkvUtils;

import org.junit.Before;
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

/** Job 19: "forgot password" verifies the number by SMS, sets a new password and returns to login. */
@RunWith(RobolectricTestRunner.class)
public class ForgetVerifyPhoneActivityTest {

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
    public void forgotPasswordSetsANewOne() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
            AppConfig.setUserAgreed(true);
            AppInitializer.initApp(app);
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View page = null;
            for (Fragment f : login.getSupportFragmentManager().getFragments()) {
                if (f instanceof AccountLoginFragment) page = f.getView();
            }
            page.findViewById(R.id.forget_password_tv).performClick();
            Intent toVerify = nextStarted(app, ForgetVerifyPhoneActivity.class);
            assertNotNull(toVerify);

            ForgetVerifyPhoneActivity verify = Robolectric.buildActivity(ForgetVerifyPhoneActivity.class, toVerify).setup().get();
            ((EditText) verify.findViewById(R.id.phone_et)).setText("13800138000");
            verify.findViewById(R.id.get_code_tv).performClick();
            waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("发送到您的手机"));
            ((EditText) verify.findViewById(R.id.code_et)).setText(server.store.lastSms("13800138000", "forget_pwd").code);
            verify.findViewById(R.id.next_bt).performClick();
            Intent toSet = nextStarted(app, ForgetSetPasswordActivity.class);
            assertNotNull(toSet);

            ForgetSetPasswordActivity set = Robolectric.buildActivity(ForgetSetPasswordActivity.class, toSet).setup().get();
            ((EditText) set.findViewById(R.id.password_et)).setText("New12345");
            ((EditText) set.findViewById(R.id.again_password_et)).setText("New12345");
            set.findViewById(R.id.complete_bt).performClick();
            Intent[] back = new Intent[1];
            waitUntil(() -> (back[0] = nextStarted(app, LoginActivity.class)) != null);
            assertEquals("New12345", server.store.users.get("13800138000").password);
            assertNotNull(back[0]);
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
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }
}
