package com.obtato.zytg.view.activity.discovery;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.SchemeActivity;
import com.zy.core.utils.mmap.MmkvUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LiveApi;
import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.shows;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A long post: the room's expand button opens the compose screen with the typed text, and publishing sends it to the room. */
@RunWith(RobolectricTestRunner.class)
public class PublishTouGuActivityTest {

    @Test
    public void longPostReachesRoom() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            signIn(server);
            MmkvUtils.getInstance().encode("SWITCH_CHAT_URL", LiveApi.current.chat.url());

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
}
