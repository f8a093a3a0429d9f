/*
 * Covers two flows on the advisor message detail screen, each opened with a TouguDetailBean under
 * the serializable extra. The first opens an article by id and waits for its GET request. It
 * checks that the body text is on screen and that the collect icon posts to the server and adds
 * one entry to the user's collections in the server store. The second wears a medal from the
 * medals wall, then opens a report and checks that its PDF block starts the file browser with the
 * report's URL. It then posts a comment, finishes the screen, and reopens it with the same intent,
 * expecting the comment row to show the medal icon.
 */
package com.obtato.zytg.view.activity.home;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.model.bean.CommonJumpBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.person.MyMedalsActivity;
import com.obtato.zytg.view.activity.web.FileBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.layout;
import static com.obtato.zytg.TestScreens.onScreen;
import static com.obtato.zytg.TestScreens.shows;
import static com.obtato.zytg.TestScreens.tap;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An advisor message: the detail is fetched, its body shows, and collecting it reaches the user's collections. */
@RunWith(RobolectricTestRunner.class)
public class TouGuMessageDetailActivityTest {

    @Test
    public void opensArticleAndCollectsIt() throws Exception {
        LocalServer server = new LocalServer(0).start();
        signIn(server);

        CommonJumpBean.TouguDetailBean message = new CommonJumpBean.TouguDetailBean();
        message.setArticle_id("a1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TouGuMessageDetailActivity.class)
                .putExtra("serializable", message);
        TouGuMessageDetailActivity screen = Robolectric.buildActivity(TouGuMessageDetailActivity.class, intent).setup().get();
        // The screen fetches the detail by article id, so the request log shows which article was
        // requested.
        waitUntil(() -> server.requests.contains("GET /api/v2/client/articles/article/a1001"));
        // Half a second of main-looper time lets the response be bound to the views before the
        // text check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(onScreen(screen.getWindow().getDecorView(), "三大主线值得关注。"));

        screen.findViewById(R.id.iv_collection).performClick();
        waitUntil(() -> server.requests.contains("POST /api/v2/client/collect"));
        assertTrue(server.requests.contains("POST /api/v2/client/collect"));
        // Exactly one collection entry is expected after one click, so a duplicate post fails
        // here.
        assertEquals(1, server.store.users.get("13800138000").collections.size());
        server.stop();
    }

    /** A comment the user posts is there when the page opens again, with the medal the user wears. */
    @Test
    public void postedCommentShowsOnReopenWithWornMedal() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            signIn(server);
            MyMedalsActivity medals = Robolectric.buildActivity(MyMedalsActivity.class).setup().get();
            RecyclerView wall = medals.findViewById(R.id.rvMyMedals);
            // The wall is laid out on each poll, because RecyclerView has no child views until
            // layout runs.
            waitUntil(() -> {
                layout(medals.getWindow().getDecorView());
                return wall.getChildCount() > 0;
            });
            // Tapping the first medal's image opens its info dialog, which is then read as the
            // latest dialog.
            tap(wall, wall.getChildAt(0).findViewById(R.id.iv_main));
            View info = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            tap(info, "佩戴");
            // The button label changing shows that the wear request has completed before the
            // article is opened.
            waitUntil(() -> shows(info, "取消佩戴"));

            CommonJumpBean.TouguDetailBean message = new CommonJumpBean.TouguDetailBean();
            message.setArticle_id("z4001");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TouGuMessageDetailActivity.class)
                    .putExtra("serializable", message);
            TouGuMessageDetailActivity screen = Robolectric.buildActivity(TouGuMessageDetailActivity.class, intent).setup().get();
            View root = screen.getWindow().getDecorView();
            waitUntil(() -> onScreen(root, "本周指数震荡上行。"));
            // The report's own page shows its PDF block, and a tap opens the file.
            View pdf = screen.findViewById(R.id.item_pdf_container);
            // Both the text on screen and the title inside the PDF container are checked before
            // the title is tapped.
            assertTrue(onScreen(root, "1.2M") && find(pdf, "第50周战报") != null);
            tap(root, find(pdf, "第50周战报"));
            Intent file = shadowOf(screen).getNextStartedActivity();
            assertEquals(FileBrowserActivity.class.getName(), file.getComponent().getClassName());
            // Only the path suffix is checked, so the test does not depend on the host or port of
            // the URL.
            assertTrue(file.getStringExtra(FileBrowserActivity.FILE_URL).endsWith("/static/z4001.pdf"));
            // Tapping the hint opens the comment input; the text is then set directly on the edit
            // field.
            tap(root, "写评论…");
            ((EditText) screen.findViewById(R.id.edit_input)).setText("周报很实用，谢谢老师");
            tap(root, "发送");
            // The screen is finished only after the reply POST is logged, so the reopened page can
            // load the comment from the server.
            waitUntil(() -> server.requests.contains("POST /api/v2/interaction/reply"));
            screen.finish();

            // The same intent is reused, so the second screen requests the same report.
            TouGuMessageDetailActivity again = Robolectric.buildActivity(TouGuMessageDetailActivity.class, intent).setup().get();
            RecyclerView comments = again.findViewById(R.id.recyclerView);
            // Layout runs inside the wait, since comment rows exist only after loading and a
            // layout pass.
            waitUntil(() -> {
                layout(again.getWindow().getDecorView());
                return comments.getChildCount() > 0 && shows(comments, "周报很实用，谢谢老师");
            });
            assertTrue(shows(comments, "周报很实用，谢谢老师"));
            View row = find(comments, "周报很实用，谢谢老师");
            while (row.getParent() != comments) row = (View) row.getParent();
            assertEquals(View.VISIBLE, row.findViewById(R.id.iv_medal).getVisibility());
        } finally {
            server.stop();
        }
    }
}
