/*
 * Drives the advisor room's compose flow. After a chat sign-in, a deep link opens the room. Text
 * typed into the room input is carried into the compose screen, and publishing there finishes the
 * compose screen and makes the post appear back in the room view. A second test starts the compose
 * screen directly through its static start method with no mention data and checks that a plain
 * edit is kept. Both tests close the quote push manager's other-channel socket and stop the server
 * in finally.
 */
package com.obtato.zytg.view.activity.discovery;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.obtato.zytg.chat.QuotePushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.field;
import static com.obtato.zytg.TestScreens.openLink;
import static com.obtato.zytg.TestScreens.shows;
import static com.obtato.zytg.TestScreens.signInToChat;
import static com.obtato.zytg.TestScreens.tap;
import static com.obtato.zytg.TestScreens.waitUntil;
import static com.obtato.zytg.view.fragment.discovery.TouguNewChatFragmentTest.typeInRoom;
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
            signInToChat(server);

            // openLink turns the deep link into an intent, which is then used to build the room
            // activity.
            Intent next = openLink("zytg-prod://app/kgs_q?room_id=kgs_q");
            TouGuNewChatActivity room = Robolectric.buildActivity(TouGuNewChatActivity.class, next).setup().get();
            View root = room.getWindow().getDecorView();
            // Waiting for a seeded room message confirms that the room has loaded before anything
            // is typed.
            waitUntil(() -> shows(root, "今天关注量能变化。"));

            String post = "今天复盘：量能放大，板块轮动加快，明天关注券商。";
            // typeInRoom is shared with the room fragment test, so text is entered the same way in
            // both tests.
            typeInRoom(room, post);
            // Tapping the button found by its label starts the compose screen; the intent is read
            // back from the room's shadow.
            tap(root, "图文");
            Intent compose = shadowOf(room).getNextStartedActivity();
            assertEquals(PublishTouGuActivity.class.getName(), compose.getComponent().getClassName());

            PublishTouGuActivity publish = Robolectric.buildActivity(PublishTouGuActivity.class, compose).setup().get();
            // The compose field is found by its hint text and must hold exactly the text typed in
            // the room.
            assertEquals(post, field(publish.getWindow().getDecorView(), "说点什么…").getText().toString());
            tap(publish.getWindow().getDecorView(), "发布");
            // Publishing completes asynchronously, so the test waits until the compose screen
            // finishes itself.
            waitUntil(() -> publish.isFinishing());
            assertTrue(publish.isFinishing());
            // the chat stand-in hands the post back to the room, which shows it
            waitUntil(() -> shows(root, post));
            assertTrue(shows(root, post));
        } finally {
            // The chat socket is closed before the server stops, so both are shut even when an
            // assertion fails.
            QuotePushManager.getInstance().getOtherChannel().closeSocket();
            server.stop();
        }
    }

    /** The compose screen opened with no mentions: typing into it keeps the typed text. */
    @Test
    public void typingWithoutMentionsKeepsText() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            signInToChat(server);
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            // The empty string and null arguments give the screen no mention data, which is the
            // case this test covers.
            PublishTouGuActivity.start(from, "房间", "kgs_q", 30, 0, "", null, 0, false);
            // The intent recorded on the bare caller is built into the real compose screen.
            PublishTouGuActivity publish = Robolectric.buildActivity(PublishTouGuActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            EditText content = field(publish.getWindow().getDecorView(), "说点什么…");
            // setText runs the field's text watchers, so any processing they do must leave this
            // plain text unchanged.
            content.setText("好");
            assertEquals("好", content.getText().toString());
        } finally {
            QuotePushManager.getInstance().getOtherChannel().closeSocket();
            server.stop();
        }
    }
}
