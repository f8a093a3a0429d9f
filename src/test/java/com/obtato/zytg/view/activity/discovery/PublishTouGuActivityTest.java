package com.obtato.zytg.view.activity.discovery;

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

/** A long post: the room's expand button opens the compose screen with the typed text, and publishing sends it to the room. */
@RunWith(RobolectricTestRunner.class)
public class PublishTouGuActivityTest {

    @Test
    public void longPostReachesRoom() throws Exception {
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
                    new Intent(Intent.ACTION_VIEW, Uri.parse("zytg-prod://app/kgs_q?room_id=kgs_q"))).setup();
            Intent next = shadowOf(app).getNextStartedActivity();
            TouGuNewChatActivity room = Robolectric.buildActivity(TouGuNewChatActivity.class, next).setup().get();
            View root = room.getWindow().getDecorView();
            waitUntil(() -> shows(root, "今天关注量能变化。"));

            ViewGroup keyboard = room.findViewById(R.id.quote_keyboardView);
            keyboard.findViewById(R.id.tv_hint).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            String post = "今天复盘：量能放大，板块轮动加快，明天关注券商。";
            ((EditText) keyboard.findViewById(R.id.et_input)).setText(post);
            keyboard.findViewById(R.id.iv_chat_graphic).performClick();
            Intent compose = shadowOf(room).getNextStartedActivity();
            assertEquals(PublishTouGuActivity.class.getName(), compose.getComponent().getClassName());

            PublishTouGuActivity publish = Robolectric.buildActivity(PublishTouGuActivity.class, compose).setup().get();
            assertEquals(post, ((EditText) publish.findViewById(R.id.et_content)).getText().toString());
            publish.findViewById(R.id.ll_publish).performClick();
            waitUntil(() -> publish.isFinishing());
            assertTrue(publish.isFinishing());
            // the chat stand-in hands the post back to the room, which shows it
            waitUntil(() -> shows(root, post));
            assertTrue(shows(root, post));
        } finally {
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
        for (int i = 0; i < 80 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
