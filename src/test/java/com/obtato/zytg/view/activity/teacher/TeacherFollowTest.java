/*
 * Robolectric test of following an advisor. The home page for advisor t1 is opened through
 * JumpUtil, and the follow image is clicked. A second, freshly built page must then show the
 * followed image and one more follower. The open and count helpers share one rule: the follower
 * label ends in the three-character suffix 人关注. open waits for that suffix so that count can strip
 * it.
 */
package com.obtato.zytg.view.activity.teacher;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.JumpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Following an advisor on their home page marks the button followed, and the page opened again counts one more follower. */
@RunWith(RobolectricTestRunner.class)
public class TeacherFollowTest {

    @Test
    public void followAdvisor() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            signIn(server);
            TeacherHomeActivity home = open();
            ImageView follow = home.findViewById(R.id.follow_img);
            // The follow state is read from the drawable resource the image was created from; the
            // page starts unfollowed.
            assertEquals(R.drawable.teacher_follow_select_state_img, shadowOf(follow.getDrawable()).getCreatedFromResId());
            int before = count(home);

            follow.performClick();
            waitUntil(() -> shadowOf(follow.getDrawable()).getCreatedFromResId() == R.drawable.teacher_followed_state_img);
            assertEquals(R.drawable.teacher_followed_state_img, shadowOf(follow.getDrawable()).getCreatedFromResId());

            // A fresh page reloads from the server, so its count and image show whether the follow
            // was stored there.
            TeacherHomeActivity again = open();
            assertEquals(before + 1, count(again));
            assertEquals(R.drawable.teacher_followed_state_img,
                    shadowOf(((ImageView) again.findViewById(R.id.follow_img)).getDrawable()).getCreatedFromResId());
        } finally {
            server.stop();
        }
    }

    /**
     * JumpUtil needs a starting activity, so a blank one is built and its next started intent is
     * used to build the home page.
     */
    private static TeacherHomeActivity open() throws InterruptedException {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtil.startTeacherHome(from, "t1");
        TeacherHomeActivity home = Robolectric.buildActivity(TeacherHomeActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        TextView followers = home.findViewById(R.id.follow_num_tv);
        waitUntil(() -> followers.getText().toString().endsWith("人关注"));
        return home;
    }

    private static int count(TeacherHomeActivity home) {
        String text = ((TextView) home.findViewById(R.id.follow_num_tv)).getText().toString();
        // Strips the last three characters, the 人关注 suffix: "12人关注" gives "12" and so 12. Text
        // without a numeric prefix makes parseInt throw.
        return Integer.parseInt(text.substring(0, text.length() - 3));
    }
}
