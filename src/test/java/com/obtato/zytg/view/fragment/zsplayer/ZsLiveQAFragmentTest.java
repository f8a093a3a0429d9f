/*
 * Covers the live room's discussion panel in two ways. The first test opens the room through the
 * scheme activity, reads the welcome discussion and sends a comment through the room's input bar.
 * The second binds one adapter holder to two rows in a row and checks that only a single image
 * span ends up on it, alongside the second row's text. The row helper builds discussion beans that
 * carry a name, text and medal image URL served by the local server, and find walks a view tree
 * for a text view whose text contains, or whose hint equals, a string.
 */
package com.obtato.zytg.view.fragment.zsplayer;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.model.bean.LiveDiscussBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.SchemeActivity;
import com.obtato.zytg.view.activity.zsplayer.ZsLivePlayerActivity;
import com.obtato.zytg.view.adapter.LiveQAAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CopyOnWriteArrayList;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.shows;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Live comments: a live link opens the room, its discussion shows, and a comment the user sends is posted and listed. */
@RunWith(RobolectricTestRunner.class)
public class ZsLiveQAFragmentTest {

    @Test
    public void roomShowsDiscussionAndSentCommentIsListed() throws Exception {
        LocalServer server = new LocalServer(0).start();
        Application app = RuntimeEnvironment.getApplication();
        signIn(server);

        // The scheme activity only receives the link; the room is reached by reading the intent it
        // starts and building that activity.
        Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("zytg-prod://app/live_video?live_id=1"))).setup();
        Intent[] next = new Intent[1];
        // The assignment inside the lambda stores the first started intent, and the array carries
        // it out of the lambda.
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(ZsLivePlayerActivity.class.getName(), next[0].getComponent().getClassName());
        ZsLivePlayerActivity room = Robolectric.buildActivity(ZsLivePlayerActivity.class, next[0]).setup().get();
        View root = room.getWindow().getDecorView();
        waitUntil(() -> shows(root, "欢迎来到早盘直播。"));
        assertTrue(shows(root, "欢迎来到早盘直播。"));

        ViewGroup keyboard = room.findViewById(R.id.live_keyboard);
        ((EditText) find(keyboard, "说点什么...", EditText.class)).setText("量能放大了");
        find(keyboard, "发送", TextView.class).performClick();
        // Waits on both the request log and the screen, so the comment must be posted and also be
        // listed.
        waitUntil(() -> server.requests.contains("POST /api/v2/interaction/live/discuss") && shows(root, "量能放大了"));
        assertTrue(server.requests.contains("POST /api/v2/interaction/live/discuss"));
        assertTrue(shows(root, "量能放大了"));
        server.stop();
    }

    @Test
    public void rowRecycledBeforeItsImageLoadsShowsOnlyItsOwnImage() throws Exception {
        LocalServer server = new LocalServer(0).start();
        // A bare Activity is enough to host the adapter; the live room is not needed.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LiveQAAdapter adapter = new LiveQAAdapter(activity);
        CopyOnWriteArrayList<LiveDiscussBean> rows = new CopyOnWriteArrayList<>();
        // Both rows use the same medal URL, so only the bind order separates them.
        rows.add(row("张三", "看多", server.baseUrl() + "/static/medal_qa.png"));
        rows.add(row("李四", "看空", server.baseUrl() + "/static/medal_qa.png"));
        adapter.setDiscussList(rows);

        // The holder shows the first row, then is reused for the second before any image arrives.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The holder is created once and bound to row 0 and then row 1 with no wait between, so
        // the first row's image request is still pending when the holder is reused.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        TextView text = holder.itemView.findViewById(R.id.tv_content);
        // Polls until an image load puts an ImageSpan in the text. A count of exactly one shows
        // that the first row's load did not add a second span to the reused holder.
        waitUntil(() -> ((Spanned) text.getText()).getSpans(0, text.length(), ImageSpan.class).length > 0);
        assertEquals(1, ((Spanned) text.getText()).getSpans(0, text.length(), ImageSpan.class).length);
        // The whole text belongs to the second row, with one character ahead of its name.
        assertEquals("好李四：看空", text.getText().toString());
        server.stop();
    }

    private static LiveDiscussBean row(String name, String content, String image) {
        LiveDiscussBean bean = new LiveDiscussBean();
        bean.setCustomer_name(name);
        bean.setContent(content);
        bean.setAchieve_img(image);
        return bean;
    }

    /** A view of the type whose text or hint holds the text. */
    private static View find(View v, String text, Class<? extends TextView> type) {
        // The type is checked first; text then matches by contains and the hint only by equality.
        // String.valueOf turns a missing hint into the string "null".
        if (type.isInstance(v) && (((TextView) v).getText().toString().contains(text)
                || String.valueOf(((TextView) v).getHint()).equals(text))) return v;
        // The search is depth first, with children in index order, and a view is checked before
        // its children, so an outer match hides any match inside it.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text, type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
