package com.obtato.zytg.view.activity.teacher;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppInitializer;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.SchemeActivity;
import com.obtato.zytg.view.activity.person.MyPointsActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A multi-episode course: the course link opens it, its episodes are listed and the current episode plays. */
@RunWith(RobolectricTestRunner.class)
public class TeacherCourseActivityTest {

    @Test
    public void courseLinkListsEpisodesAndPlaysCurrent() throws Exception {
        // a device as the app meets it: it has an ANDROID_ID
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c3e1a9b2d4c6e");
        LocalServer server = new LocalServer(0).start();
        Application app = RuntimeEnvironment.getApplication();
        ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
        AppConfig.setUserAgreed(true);
        AppInitializer.initApp(app);
        MyPointsActivityTest.logIn(server);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/media/vod/v2001.mp4"),
                new ShadowMediaPlayer.MediaInfo(600000, 100));

        Robolectric.buildActivity(SchemeActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("zytg-prod://app/course_gensee?detail_id=c2001&category_key=course"))).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(TeacherCourseActivity.class.getName(), next.getComponent().getClassName());

        TeacherCourseActivity course = Robolectric.buildActivity(TeacherCourseActivity.class, next).setup().get();
        View root = course.getWindow().getDecorView();
        TextView length = course.findViewById(R.id.tv_time_max);
        waitUntil(() -> "10:00".equals(length.getText().toString()) && shows(root, "K线入门第一课"));
        assertTrue(server.requests.contains("GET /api/v2/client/course/list/k101"));
        assertTrue(shows(root, "课程目录"));
        assertTrue(shows(root, "K线入门第一课"));
        assertEquals("10:00", length.getText().toString());
        server.stop();
    }

    private static boolean shows(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return find(root, text);
    }

    private static boolean find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (find(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
