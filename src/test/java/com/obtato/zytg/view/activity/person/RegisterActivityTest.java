package com.obtato.zytg.view.activity.person;

import android.provider.Settings;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppInitializer;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.prod.R;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13 and 20: a new number registers with its SMS code, then sets its password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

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
    public void registerThenSetPassword() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
            AppConfig.setUserAgreed(true);
            AppInitializer.initApp(RuntimeEnvironment.getApplication());
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            login.findViewById(R.id.register_tv).performClick();
            Intent toRegister = shadowOf(login).getNextStartedActivity();
            assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());

            RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
            ((EditText) register.findViewById(R.id.phone_et)).setText("13900139000");
            register.findViewById(R.id.get_code_tv).performClick();
            waitUntil(() -> server.store.lastSms("13900139000", "signup") != null);
            ((EditText) register.findViewById(R.id.code_et)).setText(server.store.lastSms("13900139000", "signup").code);
            register.findViewById(R.id.check_box).performClick();
            waitUntil(() -> "验证码已发送到您的手机".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            register.findViewById(R.id.register_bt).performClick();
            waitUntil(() -> shadowOf(register).peekNextStartedActivity() != null);
            Intent next = shadowOf(register).getNextStartedActivity();
            assertTrue(server.store.users.containsKey("13900139000"));
            assertTrue(UserSession.isLogin());
            assertEquals(ChangePasswordActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(2, next.getIntExtra("where", 0));

            ChangePasswordActivity setPassword = Robolectric.buildActivity(ChangePasswordActivity.class, next).setup().get();
            ((EditText) setPassword.findViewById(R.id.password_et)).setText("Abc12345");
            ((EditText) setPassword.findViewById(R.id.again_password_et)).setText("Abc12345");
            setPassword.findViewById(R.id.complete_bt).performClick();
            waitUntil(() -> "Abc12345".equals(server.store.users.get("13900139000").password));
            assertEquals("Abc12345", server.store.users.get("13900139000").password);
            waitUntil(() -> shadowOf(setPassword).peekNextStartedActivity() != null);
            assertEquals(ZYTGActivity.class.getName(), shadowOf(setPassword).getNextStartedActivity().getComponent().getClassName());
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
