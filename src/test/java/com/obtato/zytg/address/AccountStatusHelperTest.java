/*
 * Robolectric test of logging out from the "My" page. It signs in against a local server, opens
 * the page once its card has loaded, and confirms the log-out dialog. It then waits for the
 * session-out request and checks three results: the local session is cleared, the server no longer
 * holds the session, and the login screen has been started.
 */
package com.obtato.zytg.address;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;

import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.view.activity.person.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.nextStarted;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.waitUntil;
import static com.obtato.zytg.view.fragment.zytg.MyFragmentLogoutTest.openMyPageWithCard;
import static com.obtato.zytg.view.fragment.zytg.MyFragmentLogoutTest.tapLogOut;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** "log out" on the "My" page (PersonCenterActivity), once confirmed, ends the session and returns to login. */
@RunWith(RobolectricTestRunner.class)
public class AccountStatusHelperTest {

    @Test
    public void logOutEndsTheSession() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            signIn(server);
            // The id is read while still signed in, so that after logout the server's store can be
            // checked for this session.
            String sessionId = UserSession.getSessionId();

            // the page has loaded the user's card before the user taps "log out"
            AlertDialog confirm = tapLogOut(openMyPageWithCard());
            assertTrue(confirm.isShowing());
            // Tapping the positive button confirms the dialog, which starts the log-out.
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The log-out reaches the server asynchronously, so the local-state checks below wait
            // until the request has been logged.
            waitUntil(() -> server.requests.contains("POST /api/v2/uc/session/out"));

            assertFalse(UserSession.isLogin());
            assertTrue(server.requests.contains("POST /api/v2/uc/session/out"));
            // A null lookup shows the server ended this session and did not just lose contact with
            // the client.
            assertTrue(server.store.findSession(sessionId) == null);
            // The application is used here to read which activity was started after logout.
            assertNotNull(nextStarted(app, LoginActivity.class));
        } finally {
            server.stop();
        }
    }
}
