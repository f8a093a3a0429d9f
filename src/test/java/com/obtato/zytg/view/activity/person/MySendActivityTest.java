/*
 * Checks the sent-messages screen end to end. A message is first posted into a chat room over a
 * socket.io connection to the local server. The test then clicks the My page's send entry, builds
 * the list screen from the started intent, and checks the row's content, source and time, the
 * request path, the title placement and the back icon. The server stop sits in finally, so a
 * failing assert still stops it. sendInRoom waits on each acknowledgement in turn: connect, then
 * login, then the message.
 */
package com.obtato.zytg.view.activity.person;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import localserver.LiveApi;
import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.layout;
import static com.obtato.zytg.TestScreens.nextStarted;
import static com.obtato.zytg.TestScreens.onScreen;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.tapIcon;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** "my sent messages" on the My page lists what the user wrote in an advisor chat room. */
@RunWith(RobolectricTestRunner.class)
public class MySendActivityTest {

    @Test
    public void listsMessagesTheUserSent() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            signIn(server);
            // earlier, the user wrote in the open room from another device
            long before = System.currentTimeMillis();
            sendInRoom("u10001", "kgs_q", "请问明天大盘怎么看？");
            long after = System.currentTimeMillis();

            PersonCenterActivity my = Robolectric.buildActivity(PersonCenterActivity.class).setup().get();
            // Drains the main looper's pending tasks, so work posted during the My page's setup
            // has run before the click.
            shadowOf(Looper.getMainLooper()).idle();
            my.findViewById(R.id.send_linear).performClick();
            // The sent screen is built from this very intent below, so it receives whatever extras
            // the My page put on it.
            Intent toSent = nextStarted(app, MySendActivity.class);
            assertNotNull(toSent);

            MySendActivity sent = Robolectric.buildActivity(MySendActivity.class, toSent).setup().get();
            RecyclerView list = sent.findViewById(R.id.send_recycler);
            // The adapter may still be unset when the screen is built, so the wait checks for null
            // before counting rows.
            waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
            assertEquals(1, list.getAdapter().getItemCount());
            // A RecyclerView has no child views until it is laid out, so the list is laid out
            // before getChildAt(0) is read.
            layout(list);
            View item = list.getChildAt(0);
            assertEquals("请问明天大盘怎么看？", ((TextView) item.findViewById(R.id.tv_content)).getText().toString());
            assertTrue(((TextView) item.findViewById(R.id.tv_source)).getText().toString().contains("投顾问答"));
            // the row shows when it was sent (the minute, read between the clock readings around the send)
            String time = ((TextView) item.findViewById(R.id.tv_time)).getText().toString();
            SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
            // The two clock readings bracket the send, and the shown HH:mm must match one of them.
            // This still holds if the send crosses a minute, e.g. before at 10:59:59.9 gives 10:59
            // and after at 11:00:00.1 gives 11:00.
            assertTrue(time, time.endsWith(hm.format(new Date(before))) || time.endsWith(hm.format(new Date(after))));
            assertTrue(server.requests.contains("GET /api/v2/tc/messages/user/0"));
            // titled at the top, over the list; the back icon leaves
            View root = sent.getWindow().getDecorView();
            assertTrue(onScreen(root, "我的发布"));
            // The title bar's bottom edge must not lie below the refresh layout's top, so the bar
            // sits above the list without overlapping it.
            assertTrue(sent.findViewById(R.id.title_bar).getBottom() <= sent.findViewById(R.id.send_recycler_refresh).getTop());
            tapIcon(root, R.mipmap.icon_back_hei);
            assertTrue(sent.isFinishing());
        } finally {
            server.stop();
        }
    }

    /** Logs openId into the chat room and sends text, as a chat client does. */
    public static void sendInRoom(String openId, String roomCode, String text) throws Exception {
        IO.Options opts = new IO.Options();
        // forceNew makes a separate connection rather than reusing one for the same URL, so
        // closing it below leaves other sockets alone.
        opts.forceNew = true;
        opts.path = "/tc/ws";
        // Only the websocket transport is used, with no long-polling first.
        opts.transports = new String[]{"websocket"};
        Socket socket = IO.socket(LiveApi.current.chat.url(), opts);
        CountDownLatch connected = new CountDownLatch(1);
        // The connect listener is registered before connect(), so the event cannot fire before the
        // latch is wired.
        socket.on(Socket.EVENT_CONNECT, args -> connected.countDown());
        socket.connect();
        try {
            // Each step waits up to 10 seconds and fails the test on timeout. Login is therefore
            // sent only once the socket is open, and the message only after login is acknowledged.
            assertTrue(connected.await(10, TimeUnit.SECONDS));
            CountDownLatch loggedIn = new CountDownLatch(1);
            // The payloads are JSON strings built by concatenation; openId, roomCode and text go
            // in as given, and the message reuses the same room code and kind 1.
            socket.emit("login", "{\"fromOpenId\":\"" + openId + "\",\"roomCode\":\"" + roomCode + "\",\"kindId\":1}", (Ack) args -> loggedIn.countDown());
            assertTrue(loggedIn.await(10, TimeUnit.SECONDS));
            CountDownLatch stored = new CountDownLatch(1);
            socket.emit("newMessage", "{\"roomCode\":\"" + roomCode + "\",\"kindId\":1,\"content\":\"" + text + "\"}", (Ack) args -> stored.countDown());
            assertTrue(stored.await(10, TimeUnit.SECONDS));
        } finally {
            // Closed in finally, so the socket is released even when a wait times out.
            socket.close();
        }
    }
}
