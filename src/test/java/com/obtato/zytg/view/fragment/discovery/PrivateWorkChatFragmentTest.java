package com.obtato.zytg.view.fragment.discovery;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppInitializer;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.SchemeActivity;
import com.obtato.zytg.view.activity.discovery.PrivateWorkChatActivity;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Private chat with an advisor: the advisor's chat link opens the private room, and a message sent over the socket shows in it. */
@RunWith(RobolectricTestRunner.class)
public class PrivateWorkChatFragmentTest {

    @Test
    public void advisorLinkOpensPrivateRoomAndMessageShows() throws Exception {
        // a device as the app meets it: it has an ANDROID_ID
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c3e1a9b2d4c6e");
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
            MmkvUtils.getInstance().encode("SWITCH_CHAT_URL", LiveApi.current.chat.url());
            AppConfig.setUserAgreed(true);
            AppInitializer.initApp(app);
            MyPointsActivityTest.logIn(server);

            Robolectric.buildActivity(SchemeActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("zytg-prod://app/kgs_private?qyUserId=t1"))).setup();
            Intent[] next = new Intent[1];
            waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
            assertEquals(PrivateWorkChatActivity.class.getName(), next[0].getComponent().getClassName());
            assertEquals("t1", next[0].getStringExtra("toQyUserId"));
            PrivateWorkChatActivity chat = Robolectric.buildActivity(PrivateWorkChatActivity.class, next[0]).setup().get();
            View root = chat.getWindow().getDecorView();
            ViewGroup keyboard = chat.findViewById(R.id.chat_keyboard);
            EditText input = keyboard.findViewById(R.id.et_chat);
            waitUntil(() -> false); // the socket logs in to the new private room
            input.setText("老师好，想咨询一下");
            keyboard.findViewById(R.id.iv_chat_send).performClick();
            waitUntil(() -> shows(root, "老师好，想咨询一下"));
            assertTrue(shows(root, "老师好，想咨询一下"));
        } finally {
            // the chat connection is the app's singleton: close it as the app does on a failed host
            QuotePushManager.getInstance().getOtherChannel().closeSocket();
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
        if (v instanceof TextView && !(v instanceof EditText) && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (find(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
