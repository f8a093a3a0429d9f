package com.obtato.zytg.view.fragment.zytg;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.TestScreens;
import com.obtato.zytg.view.activity.discovery.PrivateWorkChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.idle;
import static com.obtato.zytg.TestScreens.nextStarted;
import static com.obtato.zytg.TestScreens.shows;
import static com.obtato.zytg.TestScreens.signInToChat;
import static com.obtato.zytg.view.fragment.discovery.PrivateWorkChatFragmentTest.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The investment assistant row on the My page opens a private chat with the assistant, and a message sent there shows. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentAssistantChatTest {

    @Test
    public void assistantRowOpensChat() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            signInToChat(server);

            Activity my = MyFragmentLogoutTest.openMyPageWithCard();
            TestScreens.tap(my.getWindow().getDecorView(), "我的投资助理");
            Intent next = nextStarted(app, PrivateWorkChatActivity.class);
            assertNotNull(next);
            assertEquals("qy20001", next.getStringExtra("toQyUserId"));

            PrivateWorkChatActivity chat = Robolectric.buildActivity(PrivateWorkChatActivity.class, next).setup().get();
            View root = chat.getWindow().getDecorView();
            idle(() -> false); // the socket logs in to the private room with the assistant
            send(chat, "想了解一下开户流程");
            assertTrue(shows(root, "想了解一下开户流程"));
        } finally {
            // the chat connection is the app's singleton: close it as the app does on a failed host
            QuotePushManager.getInstance().getOtherChannel().closeSocket();
            server.stop();
        }
    }
}
