/*
 * Covers the live player screen and the landscape comment adapter. Two cases pick a programme from
 * today's list through ZsScreens, build the player from the intent it started and check that the
 * server saw the video SDK init call. One of them rewrites the programme's room id before the
 * build to reach the error toast. The other two drive LiveQALandAdapter by hand with one created
 * and bound holder, checking a row's text and that a reused holder ends with only its own image.
 */
package com.obtato.zytg.view.activity.zsplayer;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.model.bean.LiveDiscussBean;
import com.obtato.zytg.model.entity.LiveListEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.adapter.LiveQALandAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CopyOnWriteArrayList;

import localserver.LocalServer;

import static com.obtato.zytg.view.activity.zsplayer.ZsScreens.pickFromTodaysList;
import static com.obtato.zytg.view.activity.zsplayer.ZsScreens.signInWithVideo;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Watching the programme on air: picked from today's list, the room's stream plays and the screen drops its waiting state. */
@RunWith(RobolectricTestRunner.class)
public class ZsLivePlayerActivityTest {

    @Test
    public void onAirProgrammePlaysAndScreenShowsPlaying() throws Exception {
        LocalServer server = new LocalServer(0).start();
        // The flv path is registered with the shadow media player as 600000 ms long, so the player
        // has a source it can open at that URL.
        signInWithVideo(server, "/media/live/w1001.flv", 600000);

        Intent next = pickFromTodaysList("早盘直播");
        assertEquals(ZsLivePlayerActivity.class.getName(), next.getComponent().getClassName());

        ZsLivePlayerActivity player = Robolectric.buildActivity(ZsLivePlayerActivity.class, next).setup().get();
        View pip = player.findViewById(R.id.iv_pip);
        // The picture-in-picture button turning visible is the signal that playback reached its
        // playing state; the asserts below then check that the waiting image and the replay
        // buttons are hidden.
        waitUntil(() -> pip.getVisibility() == View.VISIBLE);
        assertTrue(server.requests.contains("POST /sdk/webinars/watch/sdk-init"));
        assertEquals(View.VISIBLE, player.findViewById(R.id.rl_container).getVisibility());
        assertEquals(View.VISIBLE, pip.getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.iv_wait).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.rl_vod_btn).getVisibility());
        server.stop();
    }

    /** A programme whose room the video cloud does not know: the screen says so instead of staying blank. */
    @Test
    public void unknownRoomIsReported() throws Exception {
        LocalServer server = new LocalServer(0).start();
        signInWithVideo(server, "/media/live/w1001.flv", 600000);

        Intent next = pickFromTodaysList("早盘直播");
        // The programme travels as a Serializable under "LiveBean"; setting its video id to w9999
        // and putting it back means the SDK init call names that id instead of the one the list
        // served.
        LiveListEntity.DataBean.TalkshowListBean show = (LiveListEntity.DataBean.TalkshowListBean) next.getSerializableExtra("LiveBean");
        show.setSdk_video_vodid("w9999");
        next.putExtra("LiveBean", show);

        Robolectric.buildActivity(ZsLivePlayerActivity.class, next).setup();
        // The toast comes after the asynchronous SDK init answer, so the case polls for its text
        // rather than asserting at once.
        waitUntil(() -> "活动不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("活动不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests.contains("POST /sdk/webinars/watch/sdk-init"));
        server.stop();
    }

    @Test
    public void landscapeCommentRowShowsNameAndText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The adapter is used without the player screen; any started Activity is enough as the
        // context that inflates its rows.
        LiveQALandAdapter adapter = new LiveQALandAdapter(activity);
        CopyOnWriteArrayList<LiveDiscussBean> rows = new CopyOnWriteArrayList<>();
        // With a null image the row is text only, so the bound text is the name, a full-width
        // colon, then the content.
        rows.add(row("张三", "看多", null));
        adapter.setList(rows);

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The RecyclerView here serves only as the parent for inflation with view type 0; it is
        // never attached to a window.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("张三：看多", ((TextView) holder.itemView.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void landscapeCommentRecycledBeforeItsImageLoadsShowsOnlyItsOwnImage() throws Exception {
        LocalServer server = new LocalServer(0).start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LiveQALandAdapter adapter = new LiveQALandAdapter(activity);
        CopyOnWriteArrayList<LiveDiscussBean> rows = new CopyOnWriteArrayList<>();
        // Both rows point at the same image URL, so the image alone cannot show which binding it
        // belongs to; the text check at the end tells which row the holder shows.
        rows.add(row("张三", "看多", server.baseUrl() + "/static/medal_land.png"));
        rows.add(row("李四", "看空", server.baseUrl() + "/static/medal_land.png"));
        adapter.setList(rows);

        // The holder shows the first comment, then is reused for the second before any image arrives.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, 0);
        // Binding position 1 straight after position 0 reuses the holder before the first
        // binding's image request can finish, as a recycled row would.
        adapter.onBindViewHolder(holder, 1);
        TextView text = holder.itemView.findViewById(R.id.tv_content);
        // Image spans arrive asynchronously from the server, so the wait ends at the first span;
        // the count is then required to be exactly one, and the text must be the second row's with
        // one leading character ahead of the name.
        waitUntil(() -> ((Spanned) text.getText()).getSpans(0, text.length(), ImageSpan.class).length > 0);
        assertEquals(1, ((Spanned) text.getText()).getSpans(0, text.length(), ImageSpan.class).length);
        assertEquals("好李四：看空", text.getText().toString());
        server.stop();
    }

    /**
     * Builds a comment with only its name, content and image URL set; every other field keeps the
     * bean's default.
     */
    private static LiveDiscussBean row(String name, String content, String image) {
        LiveDiscussBean bean = new LiveDiscussBean();
        bean.setCustomer_name(name);
        bean.setContent(content);
        bean.setAchieve_img(image);
        return bean;
    }
}
