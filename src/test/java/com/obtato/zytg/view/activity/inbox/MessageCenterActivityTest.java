/*
 * Drives the inbox flow under Robolectric against a local server: sign in, tap the home bell, open
 * the message centre, open the system box, then act on its notices. Robolectric records started
 * activities instead of launching them, so each one is built by hand from the intent it was
 * started with. Server effects are checked through the server's recorded request strings, and the
 * test polls until asynchronous lists load or requests arrive.
 */
package com.obtato.zytg.view.activity.inbox;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.model.entity.ContentDetailsEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.home.TouGuMessageDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.idle;
import static com.obtato.zytg.TestScreens.shown;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.tap;
import static com.obtato.zytg.TestScreens.tapIcon;
import static com.obtato.zytg.TestScreens.waitForStarted;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Message centre, from the home bell: the inbox boxes are listed; opening one marks it read and lists its notices; tapping a notice marks it read. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    @Test
    public void openBoxMarksReadAndListsNotices() throws Exception {
        LocalServer server = new LocalServer(0).start();
        // Signing in before the home activity is built means the home page starts with this
        // server's user.
        signIn(server);

        // the bell on the home page opens the message centre
        ZYTGActivity main = Robolectric.buildActivity(ZYTGActivity.class).setup().get();
        idle(() -> shown(main) != null);
        tap(main.getWindow().getDecorView(), "消息");
        Intent toCenter = waitForStarted(RuntimeEnvironment.getApplication(), MessageCenterActivity.class);
        // Building from the captured intent gives the centre the same extras the bell tap passed.
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class, toCenter).setup().get();
        RecyclerView boxes = center.findViewById(R.id.message_recycler);
        waitUntil(() -> boxes.getAdapter().getItemCount() > 0);
        // The server's data holds exactly one box, so a larger count means duplicate rows.
        assertEquals(1, boxes.getAdapter().getItemCount());
        tap(center.getWindow().getDecorView(), "系统消息");
        waitUntil(() -> server.requests.contains("POST /api/v2/uc/inbox/read"));
        assertTrue(server.requests.contains("POST /api/v2/uc/inbox/read"));

        // Reading the next started intent also removes it from the shadow's queue, so later reads
        // see only newer starts.
        Intent next = shadowOf(center).getNextStartedActivity();
        assertEquals(NoticeCenterActivity.class.getName(), next.getComponent().getClassName());
        NoticeCenterActivity notices = Robolectric.buildActivity(NoticeCenterActivity.class, next).setup().get();
        RecyclerView list = notices.findViewById(R.id.notice_center_recycler);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // seed: three notices in the system box
        assertEquals(3, list.getAdapter().getItemCount());
        // tapping a plain notice (no link, no picture) marks it read
        int reads = Collections.frequency(server.requests, "POST /api/v2/uc/inbox/read");
        View screen = notices.getWindow().getDecorView();
        tap(screen, "欢迎");
        // The toast and the extra read request can arrive in either order, so the test waits for
        // both.
        waitUntil(() -> "消息已读".equals(ShadowToast.getTextOfLatestToast())
                && Collections.frequency(server.requests, "POST /api/v2/uc/inbox/read") > reads);
        assertEquals("消息已读", ShadowToast.getTextOfLatestToast());
        assertEquals(reads + 1, Collections.frequency(server.requests, "POST /api/v2/uc/inbox/read"));
        // a 观点 notice opens the advisor's view it names (feed f3001)
        tap(screen, "王老师发布了新观点");
        Intent view = waitForStarted(RuntimeEnvironment.getApplication(), TouGuMessageDetailActivity.class);
        // The notice names feed f3001, but the opened detail is keyed by its own id, w3001, in the
        // first data entry.
        assertEquals("w3001", ((ContentDetailsEntity) view.getSerializableExtra("contentDetails")).getData().get(0).getDetail_id());
        // the back icon closes the page
        tapIcon(screen, R.mipmap.icon_back_hei);
        // Robolectric does not destroy the activity here, so the test checks isFinishing to
        // confirm that finish was called.
        assertTrue(notices.isFinishing());
        server.stop();
    }
}
