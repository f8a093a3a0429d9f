/*
 * Signs in against a local server, opens the My page once the assistant name has loaded, taps 退出登录
 * and confirms the dialog. It then checks both ends: the server has dropped the session and logged
 * the logout POST, and the app reports no login, has an empty SC token and asks for LoginActivity.
 * openMyPageWithCard and tapLogOut are public and static, and the assistant-chat test reuses
 * openMyPageWithCard to reach the same loaded page.
 */
package com.obtato.zytg.view.fragment.zytg;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.widget.TextView;

import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.person.LoginActivity;
import com.obtato.zytg.view.activity.person.PersonCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.nextStarted;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.tap;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Log out from the "My" page; the backend ends the session and the app forgets it. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentLogoutTest {

    @Test
    public void logOutEndsTheSession() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            signIn(server);
            // The id is captured before logout so the same session can still be looked up in the
            // server store afterwards.
            String sessionId = UserSession.getSessionId();
            assertTrue(server.store.findSession(sessionId) != null);

            AlertDialog ask = tapLogOut(openMyPageWithCard());
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // waitUntil polls until the server store no longer holds the session, so the request
            // log and app state are checked only after the logout round trip.
            waitUntil(() -> server.store.findSession(sessionId) == null);
            assertTrue(server.requests.contains("POST /api/v2/uc/session/out"));
            assertNull(server.store.findSession(sessionId));
            assertFalse(UserSession.isLogin());
            assertNotNull(nextStarted(app, LoginActivity.class));
        } finally {
            server.stop();
        }
    }

    /** After logging out, the previous account's SC token is no longer handed out. */
    @Test
    public void logOutForgetsTheScToken() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            signIn(server);
            // A non-empty token before logout is what makes the empty-string check after logout
            // meaningful.
            assertFalse(UserSession.getScToken().isEmpty());

            tapLogOut(openMyPageWithCard()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // This test waits on the app's own login flag rather than the server store, because it
            // checks the token the app keeps.
            waitUntil(() -> !UserSession.isLogin());
            assertEquals("", UserSession.getScToken());
        } finally {
            server.stop();
        }
    }

    /** Opens the "My" page and waits until it has loaded the user's card (the assistant comes with it). */
    public static PersonCenterActivity openMyPageWithCard() throws InterruptedException {
        PersonCenterActivity my = Robolectric.buildActivity(PersonCenterActivity.class).setup().get();
        TextView assistant = my.findViewById(R.id.tv_saler_name);
        // 张助理 arrives with the user card data, so once it is shown the page has finished loading
        // and later taps land on a filled page.
        waitUntil(() -> "张助理".equals(assistant.getText().toString()));
        return my;
    }

    /** Taps "log out" on the "My" page: the confirmation it asks. */
    public static AlertDialog tapLogOut(PersonCenterActivity my) {
        tap(my.getWindow().getDecorView(), "退出登录");
        // The result is the dialog shown most recently, and the cast requires the confirmation to
        // be an android.app.AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
