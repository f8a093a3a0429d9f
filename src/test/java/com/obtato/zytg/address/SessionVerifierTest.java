package com.obtato.zytg.address;

import android.provider.Settings;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.obtato.zytg.callback.LoginCallback;
import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppInitializer;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.model.bean.LoginSessionBean;
import com.obtato.zytg.model.entity.LoginSessionEntity;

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

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 21: a session close to its end is verified again and the renewed session is stored. */
@RunWith(RobolectricTestRunner.class)
public class SessionVerifierTest {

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
    public void renewedSessionIsStored() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
            AppConfig.setUserAgreed(true);
            AppInitializer.initApp(RuntimeEnvironment.getApplication());
            new UserSessionRepository(RuntimeEnvironment.getApplication(), new LoginCallback() {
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

            // Half an hour left: less than the one hour at which the main screen verifies again.
            LoginSessionBean session = UserSession.getLoginSession();
            long soon = System.currentTimeMillis() + 30 * 60 * 1000L;
            session.setSessionExpire(soon);
            UserSession.saveLoginSession(session);

            AppCompatActivity owner = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            new SessionVerifier().verifySession(owner);
            waitUntil(() -> UserSession.getLoginSession().getSessionExpire() > soon);

            assertTrue(server.requests.contains("POST /api/v2/uc/session/me"));
            assertTrue(UserSession.getLoginSession().getSessionExpire() > System.currentTimeMillis() + 2 * 3600 * 1000L);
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
