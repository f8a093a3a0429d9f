package com.obtato.zytg.view.activity;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.person.LoginActivity;
import com.obtato.zytg.view.activity.web.WebActvity;
import com.obtato.zytg.view.activity.person.MyPointsActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.nextStarted;
import static com.obtato.zytg.TestScreens.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A deep link asks for a login first; once signed in, a web link opens in the app's web screen. */
@RunWith(RobolectricTestRunner.class)
public class SchemeActivityTest {

    @Test
    public void deepLinkOpensWebPageAfterLogin() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            startApp(server);
            String page = server.baseUrl() + "/static/notice.png";
            // sourceUrl and title are URI-encoded so the page's own slashes and query and the
            // Chinese title survive parsing. The url extra is expected to hold the decoded page.
            Intent link = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("zytg-prod://app/common_web?sourceUrl=" + Uri.encode(page) + "&title=" + Uri.encode("公告")));

            // No login has happened yet, so the link is expected to lead to LoginActivity first.
            Robolectric.buildActivity(SchemeActivity.class, link).setup();
            assertNotNull(nextStarted(app, LoginActivity.class));

            MyPointsActivityTest.logIn(server);
            assertTrue(UserSession.isLogin());

            // The identical intent is replayed after login, and this time it must go straight to
            // the web screen.
            Robolectric.buildActivity(SchemeActivity.class, link).setup();
            Intent toWeb = nextStarted(app, WebActvity.class);
            assertEquals(page, toWeb.getStringExtra("url"));
            // The web screen is built from the intent SchemeActivity produced, so the title check
            // covers the title parameter from link to screen.
            WebActvity web = Robolectric.buildActivity(WebActvity.class, toWeb).setup().get();
            assertEquals("公告", ((TextView) web.findViewById(R.id.title_tv)).getText().toString());
        } finally {
            server.stop();
        }
    }

    /** A web link to another site opens in the browser, not in the app's web screen. */
    @Test
    public void webLinkToAnotherSiteOpensInBrowser() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            startApp(server);
            MyPointsActivityTest.logIn(server);
            // The host differs from the LocalServer's, which is what sends this link outside the
            // app's web screen.
            String page = "https://www.example.org/news";
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zytg-prod://app/common_web?sourceUrl=" + Uri.encode(page)));

            Robolectric.buildActivity(SchemeActivity.class, link).setup();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(page, opened.getDataString());
            // A null component marks an implicit intent, left for the system to resolve rather
            // than aimed at one of the app's screens.
            assertNull(opened.getComponent());
        } finally {
            server.stop();
        }
    }

    /** A live link whose live_id is not a number closes the link screen instead of crashing it. */
    @Test
    public void liveLinkWithNonNumericIdCloses() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            startApp(server);
            MyPointsActivityTest.logIn(server);
            // live_id=abc cannot be parsed as a number. setup must complete without throwing and
            // leave the activity finishing.
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zytg-prod://app/live_video?live_id=abc"));
            SchemeActivity screen = Robolectric.buildActivity(SchemeActivity.class, link).setup().get();
            assertTrue(screen.isFinishing());
        } finally {
            server.stop();
        }
    }
}
