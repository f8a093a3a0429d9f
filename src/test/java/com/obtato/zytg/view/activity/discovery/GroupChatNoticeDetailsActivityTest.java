/*
 * Signs in against a local server, reads the traceId of one seeded message from the LiveApi room
 * map by reflection, and starts the notice screen through its static starter with that id. The
 * test waits for the notice to render and checks that only the referenced message shows. It then
 * clicks the bottom bar and checks that the room intent carries the same room code and traceId.
 * The server is stopped in a finally block, so a failed assertion does not leave it running.
 */
package com.obtato.zytg.view.activity.discovery;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LiveApi;
import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.shows;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A group-chat notice from the inbox: its message (by traceId) is shown, and the bottom bar enters the room. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatNoticeDetailsActivityTest {

    @Test
    public void noticeShowsMessageAndEntersRoom() throws Exception {
        // Created before the try, so the finally block only ever stops a server that was started.
        LocalServer server = new LocalServer(0).start();
        try {
            signIn(server);
            // Stays null if no seeded message has the expected content; the notice is then started
            // with a null traceId and the later checks fail.
            String traceId = null;
            // the stand-in's room state (package-private): the notice names one of its messages by traceId
            java.lang.reflect.Field rooms = LiveApi.class.getDeclaredField("rooms");
            // The field is not public, so setAccessible must be called before get;
            // getDeclaredField throws NoSuchFieldException if the field is absent, which the
            // throws clause reports as a test error.
            rooms.setAccessible(true);
            // The map is read from the LiveApi.current instance and keyed by room code; a missing
            // kgs_q entry gives null here and a NullPointerException in the loop below.
            LiveApi.Room kgs = (LiveApi.Room) ((java.util.Map<?, ?>) rooms.get(LiveApi.current)).get("kgs_q");
            // The loop does not break, so if several messages share the content, the last one's
            // traceId is kept.
            for (JsonObject m : kgs.messages) {
                if (m.get("content").getAsString().equals("控制仓位，分批操作。")) traceId = m.get("traceId").getAsString();
            }

            // A bare Activity serves only as the caller whose started intents Robolectric records.
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            GroupChatNoticeDetailsActivity.startActivity(from, 5, "kgs_q", 30, "投顾问答", traceId);
            // Under Robolectric, startActivity only records the intent; it is read back here and
            // used to build the real screen.
            Intent next = shadowOf(from).getNextStartedActivity();
            GroupChatNoticeDetailsActivity notice = Robolectric.buildActivity(GroupChatNoticeDetailsActivity.class, next).setup().get();
            View root = notice.getWindow().getDecorView();
            // The message is loaded asynchronously, so the text is polled for; the assertion after
            // the wait repeats the check.
            waitUntil(() -> shows(root, "控制仓位，分批操作。"));
            assertTrue(shows(root, "控制仓位，分批操作。"));
            // Another seeded message in the same room must not appear, which shows that the screen
            // picks its message by traceId rather than listing the room.
            assertFalse(shows(root, "今天关注量能变化。"));

            // The click only records a start intent; the room screen itself is never built.
            notice.findViewById(R.id.bottom_bt).performClick();
            Intent room = shadowOf(notice).getNextStartedActivity();
            assertEquals(TouGuNewChatActivity.class.getName(), room.getComponent().getClassName());
            assertEquals("kgs_q", room.getStringExtra("roomId"));
            // The traceId must pass unchanged from the notice's extras into the room intent.
            assertEquals(traceId, room.getStringExtra("traceId"));
        } finally {
            server.stop();
        }
    }
}
