/*
 * Robolectric tests of the multi-episode course screen, reached the way a user reaches it. A
 * course_gensee scheme link is handed to SchemeActivity, and its next started intent is used to
 * build TeacherCourseActivity. One test checks the episode list and the duration, and that tapping
 * an episode asks the server for its detail once more. The other posts a comment, finishes the
 * screen and rebuilds it from the same intent, so the comment must come back from the server.
 */
package com.obtato.zytg.view.activity.teacher;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.TestScreens;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.SchemeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.shows;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A multi-episode course: the course link opens it, its episodes are listed and the current episode plays. */
@Config(qualifiers = "w1080dp-h1920dp") // the 1080x1920 screen the tests draw: the pager keeps its page width
@RunWith(RobolectricTestRunner.class)
public class TeacherCourseActivityTest {

    @Test
    public void courseLinkListsEpisodesAndPlaysCurrent() throws Exception {
        LocalServer server = new LocalServer(0).start();
        Application app = RuntimeEnvironment.getApplication();
        signIn(server);
        // ShadowMediaPlayer only prepares sources it has been told about; this one gets a 600000
        // ms duration and a 100 ms preparation delay. 600000 ms is ten minutes, the 10:00 the
        // length label is expected to show.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/media/vod/v2001.mp4"),
                new ShadowMediaPlayer.MediaInfo(600000, 100));

        Robolectric.buildActivity(SchemeActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("zytg-prod://app/course_gensee?detail_id=c2001&category_key=course"))).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        // The start is read right after setup without waiting, so SchemeActivity is expected to
        // launch the course screen synchronously.
        assertEquals(TeacherCourseActivity.class.getName(), next.getComponent().getClassName());

        TeacherCourseActivity course = Robolectric.buildActivity(TeacherCourseActivity.class, next).setup().get();
        View root = course.getWindow().getDecorView();
        TextView length = course.findViewById(R.id.tv_time_max);
        RecyclerView episodes = course.findViewById(R.id.course_video_recyclerview);
        // The player's length and the episode list arrive through separate paths, so both are
        // awaited together.
        waitUntil(() -> "10:00".equals(length.getText().toString()) && episodes.getAdapter().getItemCount() > 0);
        // The episodes are expected to come from course k101's list request, not from the c2001
        // link itself.
        assertTrue(server.requests.contains("GET /api/v2/client/course/list/k101"));
        assertTrue(shows(root, "课程目录"));
        // the episode list (课程目录), not the header, shows the episode
        assertTrue(shows(episodes, "K线入门第一课"));
        assertEquals("10:00", length.getText().toString());

        // a tap on the episode's row in the list (课程目录) plays it: its detail is asked for again
        long asked = server.requests.stream().filter("GET /api/v2/client/articles/article/c2001"::equals).count();
        TestScreens.tap(root, "课程目录");
        // The heading tap slides the pager; the episode row is tapped only once the list's heading
        // and row are on screen.
        waitUntil(() -> TestScreens.onScreen(root, "K线入门  K线入门第一课")); // the pages slide to the list, under its heading
        TestScreens.tap(episodes, "K线入门第一课");
        waitUntil(() -> server.requests.stream().filter("GET /api/v2/client/articles/article/c2001"::equals).count() > asked);
        assertEquals(asked + 1, server.requests.stream().filter("GET /api/v2/client/articles/article/c2001"::equals).count());
        server.stop();
    }

    /** A comment posted on the course's 精彩评论 tab is there when the course opens again; its poster wears no medal, so it shows none. */
    @Test
    public void postedCommentShowsWhenCourseOpensAgain() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            signIn(server);
            Robolectric.buildActivity(SchemeActivity.class, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("zytg-prod://app/course_gensee?detail_id=c2001&category_key=course"))).setup();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            TeacherCourseActivity course = Robolectric.buildActivity(TeacherCourseActivity.class, next).setup().get();
            View root = course.getWindow().getDecorView();
            // Waits until the episode title and the 写评论… prompt are both on screen before tapping
            // the prompt.
            waitUntil(() -> TestScreens.onScreen(root, "K线入门第一课") && TestScreens.onScreen(root, "写评论…"));
            TestScreens.tap(root, "写评论…");
            ((EditText) root.findViewById(R.id.edit_input)).setText("第一课讲得清楚");
            TestScreens.tap(root, "发送");
            // The reply POST is awaited before the screen is finished, so the comment is already
            // stored on the server when the screen is rebuilt.
            waitUntil(() -> server.requests.contains("POST /api/v2/interaction/reply"));
            course.finish();

            // Rebuilt from the same intent as a fresh activity, the screen can only show the
            // comment by loading it again from the server.
            TeacherCourseActivity again = Robolectric.buildActivity(TeacherCourseActivity.class, next).setup().get();
            View shown = again.getWindow().getDecorView();
            waitUntil(() -> TestScreens.onScreen(shown, "第一课讲得清楚"));
            assertTrue(TestScreens.onScreen(shown, "第一课讲得清楚"));
            // From the comment's text view the walk climbs to the RecyclerView's direct child, its
            // row, so the medal view looked up belongs to that comment.
            View row = TestScreens.find(shown, "第一课讲得清楚");
            while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
            assertEquals(View.GONE, row.findViewById(R.id.iv_medal).getVisibility());
        } finally {
            server.stop();
        }
    }
}
