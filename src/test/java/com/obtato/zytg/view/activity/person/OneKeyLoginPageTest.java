/*
 * Exercises one-click login. A system property supplies the number that the verify page is
 * expected to report. The login screen's one-click button starts the verify page; checking its
 * agreement box and pressing login should post the free-login request, store a session for that
 * number and start the main screen. The property is cleared and the server stopped in finally, so
 * later tests see neither.
 */
package com.obtato.zytg.view.activity.person;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.fly.verify.ui.component.VerifyPageActivity;
import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.nextStarted;
import static com.obtato.zytg.TestScreens.startApp;
import static com.obtato.zytg.TestScreens.tap;
import static com.obtato.zytg.TestScreens.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The carrier's one-click page signs in the SIM's number and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginPageTest {

    @Test
    public void oneClickSignsInTheSimNumber() throws Exception {
        // Set before the server and screens start, so it is present throughout the flow.
        System.setProperty("stub.flyverify.phone", "13800138000");
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            startApp(server);
            // Each idle drains the main looper, so tasks posted by the step before have run before
            // the next step acts.
            shadowOf(Looper.getMainLooper()).idle();
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            tap(login.getWindow().getDecorView(), "一键登录");
            shadowOf(Looper.getMainLooper()).idle();
            Intent toPage = nextStarted(app, VerifyPageActivity.class);
            assertNotNull(toPage);

            VerifyPageActivity page = Robolectric.buildActivity(VerifyPageActivity.class, toPage).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // The agreement box is checked first, then login is pressed.
            page.findViewById(R.id.check_box).performClick();
            page.findViewById(R.id.login_button).performClick();
            // The request and session asserts come after this wait for the main screen, so they
            // read the state the finished login left.
            Intent toMain = waitForStarted(app, ZYTGActivity.class);
            assertTrue(server.requests.contains("POST /api/v2/uc/session/freeLogin"));
            assertTrue(UserSession.isLogin());
            assertEquals("13800138000", UserSession.getUser().getMobile());
            assertNotNull(toMain);
        } finally {
            System.clearProperty("stub.flyverify.phone");
            server.stop();
        }
    }
}
