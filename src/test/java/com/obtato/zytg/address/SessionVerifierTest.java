package com.obtato.zytg.address;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import com.obtato.zytg.config.AppConfig;

import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.model.bean.LoginSessionBean;
import com.obtato.zytg.view.activity.guide.SplashActivity;
import com.obtato.zytg.view.activity.person.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.waitForStarted;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A session close to its end is verified again and the renewed session is stored; one the server refuses ends. */
@RunWith(RobolectricTestRunner.class)
public class SessionVerifierTest {

    @Test
    public void renewedSessionIsStored() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            signIn(server);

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

    @Test
    public void startWithDeadSessionOpensLogin() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            signIn(server);
            AppConfig.setShowGuide(true);
            // The server no longer knows the stored session, whose end is near, so the start verifies it.
            server.store.endSession(server.store.findSession(UserSession.getSessionId()));
            LoginSessionBean session = UserSession.getLoginSession();
            session.setSessionExpire(System.currentTimeMillis() + 3600 * 1000L);
            UserSession.saveLoginSession(session);

            Robolectric.buildActivity(SplashActivity.class).setup();
            assertNotNull(waitForStarted(app, LoginActivity.class));
            assertFalse(UserSession.isLogin());
        } finally {
            server.stop();
        }
    }

    @Test
    public void startWithClosingAccountOpensLogin() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            signIn(server);
            AppConfig.setShowGuide(true);
            // The user has applied to close the account, and the stored session's end is near, so the start verifies it.
            server.store.findSession(UserSession.getSessionId()).user.cancelStatus = 1;
            LoginSessionBean session = UserSession.getLoginSession();
            session.setSessionExpire(System.currentTimeMillis() + 3600 * 1000L);
            UserSession.saveLoginSession(session);

            Robolectric.buildActivity(SplashActivity.class).setup();
            assertNotNull(waitForStarted(app, LoginActivity.class));
            assertFalse(UserSession.isLogin());
        } finally {
            server.stop();
        }
    }
}
