/*
 * Runs biometric login through one LocalServer session. The shadow biometric manager reports a
 * strong authenticator. The user signs in, turns the security centre switch on, answers "是" and
 * passes the prompt, which calls the bind endpoint and stores a local record for the number. After
 * logout, the splash screen starts BiometricActivity, where agreeing and logging in through the
 * prompt signs in via the biometric session endpoint. Last, the switch is turned off with "确定" and
 * the local record is gone. The phases share the server and the stored record, so they must run in
 * this order.
 */
package com.obtato.zytg.view.activity.person;

import android.app.Application;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;

import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.db.biomitric.BiometricDbManager;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.guide.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.tap;
import static com.obtato.zytg.TestScreens.waitForStarted;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Turning biometric login on in the security centre, signing in with it, turning it off. */
@RunWith(RobolectricTestRunner.class)
public class BiometricActivityTest {

    @Test
    public void biometricOnSignInOff() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The device has an enrolled fingerprint.
            ShadowBiometricManager biometrics = Shadow.extract(app.getSystemService(BiometricManager.class));
            biometrics.setCanAuthenticate(true);
            biometrics.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG);
            signIn(server);
            // Set before the splash screen is built later in this test.
            AppConfig.setShowGuide(true);

            // On: the security centre's switch, its dialog, then the fingerprint.
            SecurityCenterActivity security = Robolectric.buildActivity(SecurityCenterActivity.class).setup().get();
            tap(security.getWindow().getDecorView(), "指纹/面容登录");
            // Idling runs the work the tap posted, so the dialog exists before getLatestDialog
            // reads it.
            shadowOf(Looper.getMainLooper()).idle();
            tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是");
            // After "是", idling lets the prompt open, so authenticateCurrentSessionSuccessfully
            // has a session to complete.
            shadowOf(Looper.getMainLooper()).idle();
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
            // The local record is written after the prompt succeeds, so the test polls for it.
            waitUntil(() -> BiometricDbManager.getBiometricDb("13800138000") != null);
            assertTrue(server.requests.contains("POST /api/v2/uc/biometric/bind"));
            assertNotNull(BiometricDbManager.getBiometricDb("13800138000"));

            // Signed out, the next start offers the fingerprint, which signs the user in.
            UserSession.logout();
            // Clears earlier starts, so waitForStarted sees only what the splash screen starts.
            shadowOf(app).clearNextStartedActivities();
            Robolectric.buildActivity(SplashActivity.class).setup();
            Intent toBiometric = waitForStarted(app, BiometricActivity.class);
            BiometricActivity biometric = Robolectric.buildActivity(BiometricActivity.class, toBiometric).setup().get();
            // The agreement is tapped before "登录".
            tap(biometric.getWindow().getDecorView(), "同意相关协议");
            tap(biometric.getWindow().getDecorView(), "登录");
            shadowOf(Looper.getMainLooper()).idle();
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
            // The session is set after the prompt succeeds, so the test polls for it.
            waitUntil(UserSession::isLogin);
            assertTrue(server.requests.contains("POST /api/v2/uc/session/biometric"));
            assertTrue(UserSession.isLogin());

            // Off: the switch again, confirmed; the device forgets the key.
            security = Robolectric.buildActivity(SecurityCenterActivity.class).setup().get();
            tap(security.getWindow().getDecorView(), "指纹/面容登录");
            shadowOf(Looper.getMainLooper()).idle();
            // Turning the switch off is confirmed with "确定", not the "是" used to turn it on.
            tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
            shadowOf(Looper.getMainLooper()).idle();
            // The local record for the number is removed.
            assertNull(BiometricDbManager.getBiometricDb("13800138000"));
        } finally {
            server.stop();
        }
    }
}
