/*
 * Tests the sent tab of MyCommentsActivity. commentOnArticle posts a comment straight to the
 * server, then the tab is tapped and the test waits first for the list request and then for the
 * comment text. commentOnArticle is public and is also used by ForwardToSalesmanActivityTest to
 * place a customer's comment.
 */
package com.obtato.zytg.view.activity.person;

import android.view.View;

import com.obtato.zytg.config.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.onScreen;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.tap;
import static com.obtato.zytg.TestScreens.waitUntil;
import static com.obtato.zytg.dz.app.main.trade.TradeTestLogin.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My comments: the "sent" tab lists a comment the user wrote on an article. */
@RunWith(RobolectricTestRunner.class)
public class MyCommentsActivityTest {

    @Test
    public void sentTabListsMyComment() throws Exception {
        LocalServer server = new LocalServer(0).start();
        signIn(server);
        // written on the article page
        commentOnArticle(server, "分析很到位");

        MyCommentsActivity screen = Robolectric.buildActivity(MyCommentsActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        tap(root, "我发出的");
        // The list request is awaited before the text, so a failure shows whether the tab never
        // asked the server or never rendered the reply.
        waitUntil(() -> server.requests.contains("GET /api/v2/client/reply/list"));
        waitUntil(() -> onScreen(root, "分析很到位"));
        // texts(root) is the assertion's failure message, so a failing run shows the texts found
        // on the screen.
        assertTrue(texts(root), onScreen(root, "分析很到位"));
        server.stop();
    }

    /** The signed-in user comments on the seed article a1001, as the article page sends it. */
    public static void commentOnArticle(LocalServer server, String content) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/v2/interaction/reply").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("X-SessionId", UserSession.getSessionId());
        try (OutputStream out = c.getOutputStream()) {
            // content goes into the JSON string as is, so it must hold no quote or backslash.
            out.write(("{\"article_id\":\"a1001\",\"type\":\"article\",\"article_title\":\"年末行情展望\",\"content\":\"" + content + "\"}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        // A 200 response confirms the comment was accepted before any screen reads it.
        assertEquals(200, c.getResponseCode());
    }
}
