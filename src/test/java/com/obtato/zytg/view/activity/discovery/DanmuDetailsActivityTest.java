/*
 * Reads the first bullet comment of room kgs_q straight from the LocalServer's bullet list
 * endpoint over a plain URL connection. It then opens DanmuDetailsActivity for that bullet's id
 * through the screen's start method and the intent it produces. The test waits until the bullet
 * text and a reply both show, then checks the title text, the title bar's layout and the author
 * name.
 */
package com.obtato.zytg.view.activity.discovery;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.shows;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Comment details: a bullet comment from an advisor room opens with the day's discussion around it. */
@RunWith(RobolectricTestRunner.class)
public class DanmuDetailsActivityTest {

    @Test
    public void bulletOpensWithTodaysDiscussion() throws Exception {
        LocalServer server = new LocalServer(0).start();
        signIn(server);
        // the bullet the room is showing, as the danmaku view holds it
        JsonObject bullet;
        // The list is fetched outside the app, so the test uses the same id the server hands the
        // room. The reader is closed by try-with-resources.
        try (InputStreamReader in = new InputStreamReader(new URL(server.baseUrl()
                + "/api/v2/interaction/bullet/chat/list?room_id=kgs_q").openStream(), StandardCharsets.UTF_8)) {
            // The path is data.bullet_chat_list[0]; an empty list would make get(0) throw before
            // the screen is opened.
            bullet = JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("data")
                    .getAsJsonArray("bullet_chat_list").get(0).getAsJsonObject();
        }
        assertEquals("老师讲得清楚", bullet.get("content").getAsString());

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // start sends its intent from the bare activity, and the screen is built from that
        // captured intent, so the id and room reach it as they would in the app.
        DanmuDetailsActivity.start(from, bullet.get("id").getAsInt(), "kgs_q");
        Intent next = shadowOf(from).getNextStartedActivity();
        DanmuDetailsActivity details = Robolectric.buildActivity(DanmuDetailsActivity.class, next).setup().get();
        View root = details.getWindow().getDecorView();
        waitUntil(() -> shows(root, "老师讲得清楚") && shows(root, "学习了"));
        assertEquals("更多讨论", ((TextView) details.findViewById(R.id.title_tv)).getText().toString());
        // the title bar on top: the title level with the back icon
        View title = details.findViewById(R.id.title_tv), back = details.findViewById(R.id.back_iv);
        // Title and back icon must share a parent at the top, with vertical centres at most about
        // one pixel apart. Each top+bottom sum is twice a centre, so the limit of 2 on their
        // difference means one pixel. For example, a title at 10..40 (sum 50) and a back icon at
        // 8..44 (sum 52) pass.
        assertTrue(title.getParent() == back.getParent() && ((View) back.getParent()).getTop() == 0 && Math.abs(title.getTop() + title.getBottom() - back.getTop() - back.getBottom()) <= 2);
        assertTrue(shows(root, "张三"));
        assertTrue(shows(root, "老师讲得清楚"));
        assertTrue(shows(root, "学习了"));
        server.stop();
    }
}
