package com.obtato.zytg.view.activity.person;

import android.provider.Settings;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppInitializer;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Followed advisors: none yet, go to the recommended list, follow one, and it is listed as followed. */
@RunWith(RobolectricTestRunner.class)
public class FollowActivityTest {

    @Test
    public void followFromRecommendedShowsInFollowed() throws Exception {
        // a device as the app meets it: it has an ANDROID_ID
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c3e1a9b2d4c6e");
        LocalServer server = new LocalServer(0).start();
        ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
        AppConfig.setUserAgreed(true);
        AppInitializer.initApp(RuntimeEnvironment.getApplication());
        MyPointsActivityTest.logIn(server);

        FollowActivity follow = Robolectric.buildActivity(FollowActivity.class).setup().get();
        View none = follow.findViewById(R.id.no_followed_layout);
        waitUntil(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, none.getVisibility());

        follow.findViewById(R.id.go_follow_bt).performClick();
        Intent next = shadowOf(follow).getNextStartedActivity();
        assertEquals(RecommendActivity.class.getName(), next.getComponent().getClassName());
        RecommendActivity recommend = Robolectric.buildActivity(RecommendActivity.class, next).setup().get();
        RecyclerView teachers = recommend.findViewById(R.id.recommend_recycler);
        waitUntil(() -> teachers.getAdapter().getItemCount() > 0);
        teachers.measure(0, 0);
        teachers.layout(0, 0, 1080, 1920);
        teachers.getChildAt(0).findViewById(R.id.follow_img).performClick();
        waitUntil(() -> server.requests.contains("PUT /api/v2/client/professor/follow"));
        assertTrue(server.requests.contains("PUT /api/v2/client/professor/follow"));

        FollowActivity again = Robolectric.buildActivity(FollowActivity.class).setup().get();
        RecyclerView followed = again.findViewById(R.id.follow_recycler);
        waitUntil(() -> followed.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, followed.getVisibility());
        server.stop();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
