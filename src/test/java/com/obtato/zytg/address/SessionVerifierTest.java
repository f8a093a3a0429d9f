package com.obtato.zytg.address;

import androidx.appcompat.app.AppCompatActivity;

import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.model.bean.LoginSessionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertTrue;

/** Job 21: a session close to its end is verified again and the renewed session is stored. */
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
}
