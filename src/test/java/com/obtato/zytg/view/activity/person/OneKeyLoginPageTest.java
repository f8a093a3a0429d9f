package com.obtato.zytg.view.activity.person;

import android.provider.Settings;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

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

import java.time.Duration;

import cn.fly.verify.ui.component.VerifyPageActivity;
import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: the carrier's one-click page signs in the SIM's number and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginPageTest {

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
    public void oneClickSignsInTheSimNumber() throws Exception {
        System.setProperty("stub.flyverify.phone", "13800138000");
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
            AppConfig.setUserAgreed(true);
            AppInitializer.initApp(app);
            shadowOf(Looper.getMainLooper()).idle();
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            login.findViewById(R.id.yjdl_tv).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent toPage = nextStarted(app, VerifyPageActivity.class);
            assertNotNull(toPage);

            VerifyPageActivity page = Robolectric.buildActivity(VerifyPageActivity.class, toPage).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            page.findViewById(R.id.check_box).performClick();
            page.findViewById(R.id.login_button).performClick();
            Intent toMain = null;
            for (int i = 0; i < 100 && toMain == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(50);
                toMain = nextStarted(app, ZYTGActivity.class);
            }
            assertTrue(server.requests.contains("POST /api/v2/uc/session/freeLogin"));
            assertTrue(UserSession.isLogin());
            assertEquals("13800138000", UserSession.getUser().getMobile());
            assertNotNull(toMain);
        } finally {
            System.clearProperty("stub.flyverify.phone");
            server.stop();
        }
    }

    /** The first activity of that class started since the last look, or null. */
    private static Intent nextStarted(Application app, Class<?> type) {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (type.getName().equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }
}
