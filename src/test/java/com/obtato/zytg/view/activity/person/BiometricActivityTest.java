package com.obtato.zytg.view.activity.person;

import android.provider.Settings;
import android.app.Application;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;

import com.obtato.zytg.address.UserSessionRepository;
import com.obtato.zytg.callback.LoginCallback;
import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppInitializer;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.db.biomitric.BiometricDbManager;
import com.obtato.zytg.model.bean.LoginSessionBean;
import com.obtato.zytg.model.entity.LoginSessionEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.guide.SplashActivity;
import com.tencent.mmkv.MMKV;
import com.zy.core.utils.mmap.MmkvUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 17 and 18: turning biometric login on in the security centre, signing in with it, turning it off. */
@RunWith(RobolectricTestRunner.class)
public class BiometricActivityTest {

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
    public void biometricOnSignInOff() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The device has an enrolled fingerprint.
            ShadowBiometricManager biometrics = Shadow.extract(app.getSystemService(BiometricManager.class));
            biometrics.setCanAuthenticate(true);
            biometrics.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG);
            ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
            AppConfig.setUserAgreed(true);
            AppConfig.setShowGuide(true);
            AppInitializer.initApp(app);
            login(app);

            // On: the security centre's switch, its dialog, then the fingerprint.
            SecurityCenterActivity security = Robolectric.buildActivity(SecurityCenterActivity.class).setup().get();
            security.findViewById(R.id.sw_biometric).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
            waitUntil(() -> BiometricDbManager.getBiometricDb("13800138000") != null);
            assertTrue(server.requests.contains("POST /api/v2/uc/biometric/bind"));
            assertNotNull(BiometricDbManager.getBiometricDb("13800138000"));

            // Signed out, the next start offers the fingerprint, which signs the user in.
            UserSession.logout();
            shadowOf(app).clearNextStartedActivities();
            Robolectric.buildActivity(SplashActivity.class).setup();
            Intent[] toBiometric = new Intent[1];
            waitUntil(() -> (toBiometric[0] = nextStarted(app, BiometricActivity.class)) != null);
            BiometricActivity biometric = Robolectric.buildActivity(BiometricActivity.class, toBiometric[0]).setup().get();
            biometric.findViewById(R.id.check_box).performClick();
            biometric.findViewById(R.id.btn_login).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
            waitUntil(UserSession::isLogin);
            assertTrue(server.requests.contains("POST /api/v2/uc/session/biometric"));
            assertTrue(UserSession.isLogin());

            // Off: the switch again, confirmed; the device forgets the key.
            security = Robolectric.buildActivity(SecurityCenterActivity.class).setup().get();
            security.findViewById(R.id.sw_biometric).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(BiometricDbManager.getBiometricDb("13800138000"));
        } finally {
            server.stop();
        }
    }

    private static void login(Application app) throws InterruptedException {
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
    }

    private static Intent nextStarted(Application app, Class<?> type) {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) return next;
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
