package com.obtato.zytg.view.fragment.discovery;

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
import com.obtato.zytg.view.activity.discovery.TouGuNewChatActivity;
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

/** Advisor group chat: the room link opens the room with its messages, and a message sent over the socket comes back into the room. */
@RunWith(RobolectricTestRunner.class)
public class TouguNewChatFragmentTest {

    @Test
    public void roomShowsHistoryAndSentMessageArrives() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            signIn(server);
            MmkvUtils.getInstance().encode("SWITCH_CHAT_URL", LiveApi.current.chat.url());

            Robolectric.buildActivity(SchemeActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("zytg-prod://app/kgs_q?room_id=kgs_q"))).setup();
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(TouGuNewChatActivity.class.getName(), next.getComponent().getClassName());
            TouGuNewChatActivity room = Robolectric.buildActivity(TouGuNewChatActivity.class, next).setup().get();
            View root = room.getWindow().getDecorView();
            waitUntil(() -> shows(root, "今天关注量能变化。"));
            assertTrue(shows(root, "今天关注量能变化。"));
            assertTrue(shows(root, "控制仓位，分批操作。"));

            // the input bar the fragment binds (its _ViewBinding looks it up as quote_keyboardView)
            ViewGroup keyboard = room.findViewById(R.id.quote_keyboardView);
            keyboard.findViewById(R.id.tv_hint).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ((EditText) keyboard.findViewById(R.id.et_input)).setText("请问仓位怎么控制？");
            keyboard.findViewById(R.id.iv_chat_send).performClick();
            waitUntil(() -> shows(root, "请问仓位怎么控制？") && ((EditText) keyboard.findViewById(R.id.et_input)).length() == 0);
            assertTrue(shows(root, "请问仓位怎么控制？"));
        } finally {
            // the chat connection is the app's singleton: close it as the app does on a failed host
            QuotePushManager.getInstance().getOtherChannel().closeSocket();
            server.stop();
        }
    }
}
