package com.obtato.zytg.data.config;

import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.view.activity.person.MyPointsActivityTest;
import com.pelvador.business.PelvadorSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.startApp;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Live SDK start-up: the app starts the SDK, and the signed-in main screen gets the user's SDK account and signs in to the SDK with it. */
@RunWith(RobolectricTestRunner.class)
public class PelvadorLoginViewModelTest {

    @Test
    public void mainScreenSignsUserInToLiveSdk() throws Exception {
        LocalServer server = new LocalServer(0).start();
        startApp(server);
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
}
