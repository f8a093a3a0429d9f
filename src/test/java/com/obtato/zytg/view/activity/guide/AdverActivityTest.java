package com.obtato.zytg.view.activity.guide;

import android.provider.Settings;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.obtato.zytg.ZYTGActivity;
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

import java.time.Duration;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: the splash ad the main screen fetched is shown at the next start, and skipping it opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AdverActivityTest {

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
    public void nextStartShowsTheFetchedAd() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
            AppConfig.setUserAgreed(true);
            AppConfig.setShowGuide(true);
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
            Robolectric.buildActivity(ZYTGActivity.class).setup();
            waitUntil(() -> AppConfig.getAdBanner() != null);
            assertTrue(server.requests.contains("GET /api/v2/client/ad/ad_splash_screen"));
            shadowOf(app).clearNextStartedActivities();

            Robolectric.buildActivity(SplashActivity.class).setup();
            Intent[] toAd = new Intent[1];
            waitUntil(() -> (toAd[0] = nextStarted(app, AdverActivity.class)) != null);
            assertNotNull(toAd[0]);
            AdverActivity ad = Robolectric.buildActivity(AdverActivity.class, toAd[0]).setup().get();
            ad.findViewById(R.id.adver_skip).performClick();
            assertNotNull(nextStarted(app, ZYTGActivity.class));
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
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }
}
