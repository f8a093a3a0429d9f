package com.obtato.zytg.data.config;

import android.os.Looper;
import android.provider.Settings;

import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppInitializer;
import com.obtato.zytg.view.activity.person.MyPointsActivityTest;
import com.pelvador.business.PelvadorSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Live SDK start-up: the app starts the SDK, and the signed-in main screen gets the user's SDK account and signs in to the SDK with it. */
@RunWith(RobolectricTestRunner.class)
public class PelvadorLoginViewModelTest {

    @Test
    public void mainScreenSignsUserInToLiveSdk() throws Exception {
        // a device as the app meets it: it has an ANDROID_ID
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c3e1a9b2d4c6e");
        LocalServer server = new LocalServer(0).start();
        ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
        AppConfig.setUserAgreed(true);
        AppInitializer.initApp(RuntimeEnvironment.getApplication());
        waitUntil(PelvadorSDK::isInit);
        assertTrue(PelvadorSDK.isInit());
        MyPointsActivityTest.logIn(server);

        Robolectric.buildActivity(ZYTGActivity.class).setup();
        waitUntil(() -> !PelvadorSDK.getUserId().isEmpty());
        assertTrue(server.requests.contains("POST /api/v2/uc/oauth/pelvador/login"));
        assertTrue(server.requests.contains("POST /sdk/users/third-login"));
        assertFalse(PelvadorSDK.getUserId().isEmpty());
        server.stop();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
