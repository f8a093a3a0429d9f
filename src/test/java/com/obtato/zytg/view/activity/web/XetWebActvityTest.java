package com.obtato.zytg.view.activity.web;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.obtato.zytg.view.activity.SchemeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * A course replay link signs in to the course shop with a token from the backend and
 * opens the shop page with it; the next link within the token's life reuses it.
 */
@RunWith(RobolectricTestRunner.class)
public class XetWebActvityTest {

    @Test
    public void courseLinkSignsInToTheShop() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            signIn(server);

            String page = server.baseUrl() + "/static/course.png";
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zytg-prod://app/video_xiaoetong?sourceUrl=" + Uri.encode(page)
                    + "&title=" + Uri.encode("回看") + "&live_room_code=app_shop_1"));
            Robolectric.buildActivity(SchemeActivity.class, link).setup();
            Intent first = waitForStarted(app, XetWebActvity.class);
            assertNotNull(first);
            assertEquals(page, first.getStringExtra("url"));
            assertEquals("app_shop_1", first.getStringExtra("appId"));
            assertEquals("xe_token", first.getStringExtra("tokenKey"));
            assertFalse(first.getStringExtra("tokenValue").isEmpty());
            Robolectric.buildActivity(XetWebActvity.class, first).setup();

            // within the token's life the stored sign-in is used again, without asking the backend
            Robolectric.buildActivity(SchemeActivity.class, link).setup();
            Intent second = waitForStarted(app, XetWebActvity.class);
            assertNotNull(second);
            assertEquals(first.getStringExtra("tokenValue"), second.getStringExtra("tokenValue"));
            assertEquals(1, server.requests.stream().filter("GET /api/v2/uc/xiaoe/app"::equals).count());
        } finally {
            server.stop();
        }
    }
}
