package com.obtato.zytg.view.activity.discovery;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppInitializer;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.person.MyPointsActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import localserver.LiveApi;
import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A group-chat notice from the inbox: its message (by traceId) is shown, and the bottom bar enters the room. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatNoticeDetailsActivityTest {

    @Test
    public void noticeShowsMessageAndEntersRoom() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c3e1a9b2d4c6e");
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
            AppConfig.setUserAgreed(true);
            AppInitializer.initApp(app);
            MyPointsActivityTest.logIn(server);
            String traceId = null;
            // the stand-in's room state (package-private): the notice names one of its messages by traceId
            java.lang.reflect.Field rooms = LiveApi.class.getDeclaredField("rooms");
            rooms.setAccessible(true);
            LiveApi.Room kgs = (LiveApi.Room) ((java.util.Map<?, ?>) rooms.get(LiveApi.current)).get("kgs_q");
            for (JsonObject m : kgs.messages) {
                if (m.get("content").getAsString().equals("控制仓位，分批操作。")) traceId = m.get("traceId").getAsString();
            }

            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            GroupChatNoticeDetailsActivity.startActivity(from, 5, "kgs_q", 30, "投顾问答", traceId);
            Intent next = shadowOf(from).getNextStartedActivity();
            GroupChatNoticeDetailsActivity notice = Robolectric.buildActivity(GroupChatNoticeDetailsActivity.class, next).setup().get();
            View root = notice.getWindow().getDecorView();
            waitUntil(() -> shows(root, "控制仓位，分批操作。"));
            assertTrue(shows(root, "控制仓位，分批操作。"));
            assertFalse(shows(root, "今天关注量能变化。"));

            notice.findViewById(R.id.bottom_bt).performClick();
            Intent room = shadowOf(notice).getNextStartedActivity();
            assertEquals(TouGuNewChatActivity.class.getName(), room.getComponent().getClassName());
            assertEquals("kgs_q", room.getStringExtra("roomId"));
            assertEquals(traceId, room.getStringExtra("traceId"));
        } finally {
            server.stop();
        }
    }

    private static boolean shows(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return find(root, text);
    }

    private static boolean find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && !(v instanceof EditText) && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (find(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 80 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
