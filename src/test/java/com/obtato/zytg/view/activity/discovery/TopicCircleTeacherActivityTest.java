package com.obtato.zytg.view.activity.discovery;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppInitializer;
import com.obtato.zytg.model.bean.SenderBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.person.MyPointsActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One advisor's message stream in a room: only that advisor's messages show, and a vote on its card is counted and shown. */
@RunWith(RobolectricTestRunner.class)
public class TopicCircleTeacherActivityTest {

    @Test
    public void advisorStreamShowsAndCardVoteIsCounted() throws Exception {
        // a device as the app meets it: it has an ANDROID_ID
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c3e1a9b2d4c6e");
        LocalServer server = new LocalServer(0).start();
        ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
        AppConfig.setUserAgreed(true);
        AppInitializer.initApp(RuntimeEnvironment.getApplication());
        MyPointsActivityTest.logIn(server);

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
            if (find(options.getChildAt(i), "上涨")) up = options.getChildAt(i);
        }
        up.findViewById(R.id.re_vote).performClick();
        stream.findViewById(R.id.tv_one_btn).performClick();
        waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // the card now shows the count the backend stand-in keeps for the chosen option
        waitUntil(() -> shows(root, "1票"));
        assertTrue(shows(root, "1票"));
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
