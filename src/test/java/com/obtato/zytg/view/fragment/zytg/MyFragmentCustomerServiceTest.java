/*
 * Signs in against a local server, opens the My page, taps the 客服 label and checks that the page
 * asks to start PrivateWorkChatActivity with appCode 10. It then builds that chat from the
 * recorded intent, waits for its 在线客服 header, sends a message and checks that the message is on
 * screen. The finally block closes the chat socket held by the QuotePushManager singleton and
 * stops the server, so later tests in the same JVM do not inherit either.
 */
package com.obtato.zytg.view.fragment.zytg;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.TestScreens;
import com.obtato.zytg.view.activity.discovery.PrivateWorkChatActivity;
import com.obtato.zytg.view.activity.person.PersonCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.nextStarted;
import static com.obtato.zytg.TestScreens.shows;
import static com.obtato.zytg.TestScreens.signInToChat;
import static com.obtato.zytg.TestScreens.waitUntil;
import static com.obtato.zytg.view.fragment.discovery.PrivateWorkChatFragmentTest.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The customer-service button at the My page's top right opens the user's service chat, and a message sent there shows. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentCustomerServiceTest {

    @Test
    public void serviceButtonOpensChat() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            signInToChat(server);

            Activity my = Robolectric.buildActivity(PersonCenterActivity.class).setup().get();
            TestScreens.tap(my.getWindow().getDecorView(), "客服");
            // Under Robolectric a started activity is only recorded, not launched, so the chat is
            // built by hand from this intent below.
            Intent next = nextStarted(app, PrivateWorkChatActivity.class);
            assertNotNull(next);
            // getIntExtra returns the default 0 when the extra is missing, so an absent appCode
            // fails here as 0 against 10.
            assertEquals(10, next.getIntExtra("appCode", 0));

            PrivateWorkChatActivity chat = Robolectric.buildActivity(PrivateWorkChatActivity.class, next).setup().get();
            View root = chat.getWindow().getDecorView();
            // Sending waits until the service chat has drawn its header, so the message goes into
            // a loaded chat rather than one still connecting.
            waitUntil(() -> shows(root, "在线客服"));
            send(chat, "请问怎么修改绑定手机号");
            assertTrue(shows(root, "请问怎么修改绑定手机号"));
        } finally {
            // the chat connection is the app's singleton: close it as the app does on a failed host
            QuotePushManager.getInstance().getOtherChannel().closeSocket();
            server.stop();
        }
    }
}
