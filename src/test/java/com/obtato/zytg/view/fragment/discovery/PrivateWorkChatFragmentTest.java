package com.obtato.zytg.view.fragment.discovery;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.discovery.PrivateWorkChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.idle;
import static com.obtato.zytg.TestScreens.openLink;
import static com.obtato.zytg.TestScreens.shows;
import static com.obtato.zytg.TestScreens.signInToChat;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Private chat with an advisor: the advisor's chat link opens the private room under the advisor's name, and a message sent over the socket shows in it. */
@RunWith(RobolectricTestRunner.class)
public class PrivateWorkChatFragmentTest {

    @Test
    public void advisorLinkOpensPrivateRoomAndMessageShows() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            signInToChat(server);

            Intent next = openLink("zytg-prod://app/kgs_private?qyUserId=t2");
            assertEquals(PrivateWorkChatActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("t2", next.getStringExtra("toQyUserId"));
            PrivateWorkChatActivity chat = Robolectric.buildActivity(PrivateWorkChatActivity.class, next).setup().get();
            View root = chat.getWindow().getDecorView();
            idle(() -> false, 40); // the socket logs in to the new private room
            // titled with the advisor's name from the seed
            assertEquals("李老师", ((TextView) chat.findViewById(R.id.title_tv)).getText().toString());
            send(chat, "老师好，想咨询一下");
            assertTrue(shows(root, "老师好，想咨询一下"));
        } finally {
            // the chat connection is the app's singleton: close it as the app does on a failed host
            QuotePushManager.getInstance().getOtherChannel().closeSocket();
            server.stop();
        }
    }

    /** Types text into the private chat's input bar, taps send and waits until the chat shows it. */
    public static void send(PrivateWorkChatActivity chat, String text) throws InterruptedException {
        View root = chat.getWindow().getDecorView();
        ViewGroup keyboard = chat.findViewById(R.id.chat_keyboard);
        EditText input = keyboard.findViewById(R.id.et_chat);
        input.setText(text);
        keyboard.findViewById(R.id.iv_chat_send).performClick();
        waitUntil(() -> shows(root, text));
    }
}
