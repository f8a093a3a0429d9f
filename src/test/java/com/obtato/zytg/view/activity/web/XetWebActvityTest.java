package com.obtato.zytg.view.activity.web;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppInitializer;
import com.obtato.zytg.view.activity.SchemeActivity;
import com.obtato.zytg.view.activity.person.MyPointsActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 59: a course replay link signs in to the course shop with a token from the backend and
 * opens the shop page with it; the next link within the token's life reuses it.
 */
@RunWith(RobolectricTestRunner.class)
public class XetWebActvityTest {

    @Test
    public void courseLinkSignsInToTheShop() throws Exception {
        // a device as the app meets it: it has an ANDROID_ID
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c3e1a9b2d4c6e");
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
            AppConfig.setUserAgreed(true);
            AppInitializer.initApp(app);
            MyPointsActivityTest.logIn(server);

            String page = server.baseUrl() + "/static/course.png";
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zytg-prod://app/video_xiaoetong?sourceUrl=" + Uri.encode(page)
                    + "&title=" + Uri.encode("回看") + "&live_room_code=app_shop_1"));
            Robolectric.buildActivity(SchemeActivity.class, link).setup();
            Intent first = waitForShop(app);
            assertNotNull(first);
            assertEquals(page, first.getStringExtra("url"));
            assertEquals("app_shop_1", first.getStringExtra("appId"));
            assertEquals("xe_token", first.getStringExtra("tokenKey"));
            assertFalse(first.getStringExtra("tokenValue").isEmpty());
            Robolectric.buildActivity(XetWebActvity.class, first).setup();

            // within the token's life the stored sign-in is used again, without asking the backend
            Robolectric.buildActivity(SchemeActivity.class, link).setup();
            Intent second = waitForShop(app);
            assertNotNull(second);
            assertEquals(first.getStringExtra("tokenValue"), second.getStringExtra("tokenValue"));
            assertEquals(1, server.requests.stream().filter("GET /api/v2/uc/xiaoe/app"::equals).count());
        } finally {
            server.stop();
        }
    }

    private static Intent waitForShop(Application app) throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (XetWebActvity.class.getName().equals(next.getComponent().getClassName())) return next;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return null;
    }
}
