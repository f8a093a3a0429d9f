/*
 * Robolectric end-to-end test of an advisor sharing a course video into a private chat. The seeded
 * account is given the advisor role, and the chat is opened through the app's own scheme link. In
 * the chat, the 更多 and 视频 buttons start SelectCourseVideoActivity. In the picker the test walks
 * from the programmes page to the 课程 tab, a course and its episode, then sends the pick. It feeds
 * the picker's result back to the chat by hand and checks the episode title there. The chat socket
 * and the server are closed in finally.
 */
package com.obtato.zytg.view.activity.teacher;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obtato.zytg.TestScreens;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An advisor in a private chat picks a course video from the video button's list, and it is sent into the chat. */
@RunWith(RobolectricTestRunner.class)
public class SelectCourseVideoActivityTest {

    @Test
    public void advisorSharesCourseVideoIntoChat() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // the signed-in account is an advisor's: only advisors and service staff get the video button
            server.store.users.get("13800138000").profile.addProperty("roleCode", "ROLE_TG");
            TestScreens.signIn(server);
            // The key the app reads for its chat address is pointed at the local server's chat
            // endpoint before any chat screen starts.
            MmkvUtils.getInstance().encode("SWITCH_CHAT_URL", LiveApi.current.chat.url());

            Robolectric.buildActivity(SchemeActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("zytg-prod://app/kgs_private?qyUserId=t1"))).setup();
            Intent[] open = new Intent[1];
            // SchemeActivity may start the chat after a delay, so the next start of
            // PrivateWorkChatActivity is polled for and kept in the one-slot array.
            TestScreens.waitUntil(() -> (open[0] = TestScreens.nextStarted(app, PrivateWorkChatActivity.class)) != null);
            PrivateWorkChatActivity chat = Robolectric.buildActivity(PrivateWorkChatActivity.class, open[0]).setup().get();
            TestScreens.idle(() -> false, 20); // the socket logs in to the private room
            View chatRoot = chat.getWindow().getDecorView();
            TestScreens.tap(chatRoot, "更多");
            TestScreens.tap(chatRoot, "视频");

            // The tap on 视频 is expected to have started the picker already, so no wait is used
            // here.
            Intent pick = TestScreens.nextStarted(app, SelectCourseVideoActivity.class);
            assertNotNull(pick);
            SelectCourseVideoActivity select = Robolectric.buildActivity(SelectCourseVideoActivity.class, pick).setup().get();
            View root = select.getWindow().getDecorView();
            // the programmes' page shows first, once the list has come
            TestScreens.waitUntil(() -> TestScreens.shows(root, "节目回放"));
            assertTrue(server.requests.contains("GET /api/v2/client/select/video/list"));
            // Labels are often not clickable themselves; the click helper climbs to the clickable
            // row that holds them.
            click(TestScreens.find(root, "课程"));
            TestScreens.waitUntil(() -> TestScreens.shows(root, "K线入门"));
            click(TestScreens.find(root, "K线入门"));
            TestScreens.waitUntil(() -> TestScreens.shows(root, "K线入门第一课"));
            click(TestScreens.find(root, "K线入门第一课"));
            // The send button's text shows one item picked once the episode is selected.
            TestScreens.waitUntil(() -> TestScreens.shows(root, "发送(1/9)"));
            select.findViewById(R.id.tv_select_num).performClick();
            assertTrue(select.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());

            // Robolectric does not route results between separately built activities, so the
            // picker's result intent is handed to the chat directly, with the picker's start
            // intent as the request.
            shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
            TestScreens.waitUntil(() -> TestScreens.shows(chatRoot, "K线入门第一课"));
            assertTrue(TestScreens.shows(chatRoot, "K线入门第一课"));
        } finally {
            // The chat's socket hangs off the QuotePushManager singleton, so it is closed
            // explicitly before the server stops.
            QuotePushManager.getInstance().getOtherChannel().closeSocket();
            server.stop();
        }
    }

    /**
     * Clicks the nearest clickable view at or above v. If no ancestor is clickable, the walk
     * reaches a parent that is not a View, or null, and throws.
     */
    private static void click(View v) {
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }
}
