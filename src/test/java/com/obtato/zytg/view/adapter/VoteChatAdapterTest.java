package com.obtato.zytg.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppInitializer;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.view.activity.discovery.TouGuNewChatActivity;
import com.obtato.zytg.view.activity.person.MyPointsActivityTest;
import com.zy.core.utils.mmap.MmkvUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import localserver.LiveApi;
import localserver.LocalServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reactions in an advisor room: a thumbs-up on a message goes over the socket and the message shows the reaction's count. */
@RunWith(RobolectricTestRunner.class)
public class VoteChatAdapterTest {

    @Test
    public void thumbsUpOnMessageShowsItsCount() throws Exception {
        // a device as the app meets it: it has an ANDROID_ID
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c3e1a9b2d4c6e");
        LocalServer server = new LocalServer(0).start();
        try {
            ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
            MmkvUtils.getInstance().encode("SWITCH_CHAT_URL", LiveApi.current.chat.url());
            AppConfig.setUserAgreed(true);
            AppInitializer.initApp(RuntimeEnvironment.getApplication());
            MyPointsActivityTest.logIn(server);

            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            JumpUtil.startTouGuNewChat(from, -1, "kgs_q", 30);
            Intent next = shadowOf(from).getNextStartedActivity();
            TouGuNewChatActivity room = Robolectric.buildActivity(TouGuNewChatActivity.class, next).setup().get();
            View root = room.getWindow().getDecorView();
            RecyclerView messages = room.findViewById(R.id.content_recycler);
            View[] row = new View[1];
            waitUntil(() -> (row[0] = rowShowing(root, messages, "今天关注量能变化。")) != null);
            assertTrue(row[0] != null);
            assertTrue(!find(row[0], "x1"));

            row[0].findViewById(R.id.iv_zan_status).performClick();
            waitUntil(() -> find(rowShowing(root, messages, "今天关注量能变化。"), "x1"));
            assertTrue(find(rowShowing(root, messages, "今天关注量能变化。"), "x1"));
        } finally {
            // the chat connection is the app's singleton: close it as the app does on a failed host
            QuotePushManager.getInstance().getOtherChannel().closeSocket();
            server.stop();
        }
    }

    private static View rowShowing(View root, RecyclerView list, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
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
        for (int i = 0; i < 80 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
