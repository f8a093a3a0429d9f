package com.obtato.zytg.view.activity.discovery;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.TestScreens;
import com.obtato.zytg.model.bean.SenderBean;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.has;
import static com.obtato.zytg.TestScreens.shows;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One advisor's message stream in a room: only that advisor's messages show, and a vote on its card is counted and shown. */
@RunWith(RobolectricTestRunner.class)
public class TopicCircleTeacherActivityTest {

    @Test
    public void advisorStreamShowsAndCardVoteIsCounted() throws Exception {
        LocalServer server = new LocalServer(0).start();
        signIn(server);

        // the advisor as the room's advisor card hands him on
        SenderBean advisor = new SenderBean();
        advisor.setName("王老师");
        advisor.setUserId(1);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TopicCircleTeacherActivity.start(from, advisor, "kgs_q", false);
        Intent next = shadowOf(from).getNextStartedActivity();
        TopicCircleTeacherActivity stream = Robolectric.buildActivity(TopicCircleTeacherActivity.class, next).setup().get();
        View root = stream.getWindow().getDecorView();
        waitUntil(() -> shows(root, "明天大盘怎么走？") && shows(root, "上涨"));
        assertTrue(shows(root, "今天关注量能变化。"));
        assertTrue(shows(root, "明天大盘怎么走？"));
        assertFalse(shows(root, "控制仓位，分批操作。"));   // the other advisor's message

        assertFalse(shows(root, "1票"));

        // choose an option on the card and press its button
        RecyclerView options = stream.findViewById(R.id.recycle_vote);
        View up = null;
        for (int i = 0; i < options.getChildCount(); i++) {
            if (has(options.getChildAt(i), "上涨")) up = options.getChildAt(i);
        }
        up.findViewById(R.id.re_vote).performClick();
        stream.findViewById(R.id.tv_one_btn).performClick();
        waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // the card now shows the count the backend stand-in keeps for the chosen option
        waitUntil(() -> shows(root, "1票"));
        assertTrue(shows(root, "1票"));

        // the advisor's name in the bar at the top, whose back icon leaves
        assertTrue(TestScreens.onScreen(root, "王老师"));
        TestScreens.tapIcon(root, R.mipmap.icon_back_hei);
        assertTrue(stream.isFinishing());
        server.stop();
    }
}
