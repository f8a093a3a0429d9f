package com.obtato.zytg.view.fragment.discovery;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.SchemeActivity;
import com.obtato.zytg.view.activity.discovery.PrivateWorkChatActivity;
import com.zy.core.utils.mmap.MmkvUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LiveApi;
import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.idle;
import static com.obtato.zytg.TestScreens.shows;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Private chat with an advisor: the advisor's chat link opens the private room, and a message sent over the socket shows in it. */
@RunWith(RobolectricTestRunner.class)
public class PrivateWorkChatFragmentTest {

    @Test
    public void advisorLinkOpensPrivateRoomAndMessageShows() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            signIn(server);
            MmkvUtils.getInstance().encode("SWITCH_CHAT_URL", LiveApi.current.chat.url());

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
            idle(() -> false, 40); // the socket logs in to the new private room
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
}
