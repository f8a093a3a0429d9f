/*
 * Calls XGPushMessageReceiver.onNotificationClickedResult directly with hand-built click results.
 * The first test seeds a link message into a stored user's inbox, signs in and starts the main
 * screen. A click whose custom content carries that msgId must then fetch the message from the
 * inbox endpoint, mark it read, and start WebActvity with its linkUrl. The second test feeds
 * content without a msgId, and content that is not JSON, and expects no activity to start.
 */
package com.obtato.zytg.receiver;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.view.activity.web.WebActvity;
import com.tencent.android.tpush.XGPushClickedResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tapping a push notification fetches its message and opens the page it links to. */
@RunWith(RobolectricTestRunner.class)
public class XGPushMessageReceiverTest {

    @Test
    public void tappedPushOpensItsPage() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            String link = server.baseUrl() + "/static/notice.png";
            JsonObject message = new JsonObject();
            message.addProperty("inboxId", 3);
            message.addProperty("msgId", 1003);
            message.addProperty("appCode", 20);
            message.addProperty("msgKind", "link");
            message.addProperty("boxCode", "system");
            message.addProperty("title", "活动通知");
            message.addProperty("linkUrl", link);
            message.addProperty("sentTime", "2026-12-03 09:00:00");
            message.addProperty("ifRead", false);
            // The same JsonObject is added to the server's store, so the read flag the server sets
            // can be checked later on this local reference.
            server.store.users.get("13800138000").inbox.add(message);

            signIn(server);
            Robolectric.buildActivity(ZYTGActivity.class).setup();
            // Runs the main screen's queued start-up work before the click arrives.
            shadowOf(Looper.getMainLooper()).idle();

            // The custom content is JSON holding only msgId. Title, link and read state must come
            // from the message the receiver fetches.
            new XGPushMessageReceiver().onNotificationClickedResult(app,
                    new XGPushClickedResult("活动通知", "{\"msgId\":1003}", XGPushClickedResult.NOTIFACTION_CLICKED_TYPE));
            // The web screen starts only after the asynchronous message fetch, so the test waits
            // for that intent instead of reading the queue once.
            Intent toWeb = waitForStarted(app, WebActvity.class);
            assertTrue(server.requests.contains("GET /api/v2/uc/inbox/messages/1003"));
            assertTrue(message.get("ifRead").getAsBoolean());
            assertNotNull(toWeb);
            // The opened page is the message's linkUrl, passed in the "url" extra.
            assertEquals(link, toWeb.getStringExtra("url"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void tappedPushWithoutMessageIdIsIgnored() {
        Application app = RuntimeEnvironment.getApplication();
        // Two inputs that must be ignored: JSON without a msgId, and text that is not JSON at all.
        // A throw in either call fails the test.
        new XGPushMessageReceiver().onNotificationClickedResult(app,
                new XGPushClickedResult("活动通知", "{\"title\":\"活动通知\"}", XGPushClickedResult.NOTIFACTION_CLICKED_TYPE));
        new XGPushMessageReceiver().onNotificationClickedResult(app,
                new XGPushClickedResult("活动通知", "not json", XGPushClickedResult.NOTIFACTION_CLICKED_TYPE));
        // No server is started here, and the check is only that neither click started an activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
