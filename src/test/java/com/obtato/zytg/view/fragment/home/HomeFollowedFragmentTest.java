package com.obtato.zytg.view.fragment.home;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.model.bean.FeedsBean;
import com.obtato.zytg.model.bean.ReferBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.person.RecommendActivity;
import com.obtato.zytg.view.adapter.HomeFollowedAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.clickableOf;
import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.layout;
import static com.obtato.zytg.TestScreens.nextStarted;
import static com.obtato.zytg.TestScreens.shows;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The home tab's 关注 column: nobody followed yet, go follow an advisor, and back home the column lists that advisor's feeds. */
@RunWith(RobolectricTestRunner.class)
public class HomeFollowedFragmentTest {

    @Test
    public void followedTabListsFollowedAdvisorsFeeds() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            signIn(server);
            ActivityController<ZYTGActivity> home = Robolectric.buildActivity(ZYTGActivity.class).setup();
            ZYTGActivity main = home.get();
            tapTab(main, "关注");
            // the prompt shows from the start: the feeds request is waited for too (a busy machine sends it late)
            waitUntil(() -> tab(main, HomeFollowedFragment.class) != null && server.requests.contains("GET /api/v2/client/feeds/favorite")
                    && tab(main, HomeFollowedFragment.class).findViewById(R.id.no_followed_layout).getVisibility() == View.VISIBLE);
            View page = tab(main, HomeFollowedFragment.class);
            assertTrue(server.requests.contains("GET /api/v2/client/feeds/favorite"));

            // nobody followed: the prompt leads to the recommended advisors; follow the first (王老师)
            page.findViewById(R.id.go_follow_bt).performClick();
            Intent next = nextStarted(app, RecommendActivity.class);
            assertNotNull(next);
            RecommendActivity recommend = Robolectric.buildActivity(RecommendActivity.class, next).setup().get();
            RecyclerView teachers = recommend.findViewById(R.id.recommend_recycler);
            waitUntil(() -> teachers.getAdapter().getItemCount() > 0);
            layout(teachers);
            teachers.getChildAt(0).findViewById(R.id.follow_img).performClick();
            waitUntil(() -> server.requests.contains("PUT /api/v2/client/professor/follow"));

            // back on the home page the column lists the advisor's feeds
            home.pause().resume();
            waitUntil(() -> shows(page, "三大主线值得关注。"));
            assertTrue(shows(page, "三大主线值得关注。"));
            assertTrue(shows(page, "王老师"));
        } finally {
            server.stop();
        }
    }

    /** A followed advisor's post that quotes an item without a title: the quote shows no word "null". */
    @Test
    public void quoteWithoutTitleShowsNoNull() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HomeFollowedAdapter adapter = new HomeFollowedAdapter(host);
        FeedsBean feed = new FeedsBean();
        feed.setMedia_type("quote_image_text");
        feed.setFeed_owner("王老师");
        feed.setRefer(new ReferBean());
        List<FeedsBean> feeds = new ArrayList<>();
        feeds.add(feed);
        adapter.setFeeds(feeds);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(host), adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.tv_refer_title)).getText().toString());
    }

    /** Taps the home page's column tab named name, once it shows. */
    public static void tapTab(ZYTGActivity main, String name) throws InterruptedException {
        View root = main.getWindow().getDecorView();
        waitUntil(() -> shows(root, name));
        clickableOf(find(root, name)).performClick();
    }

    /** The view of the home page's column fragment of type, once created, or null. */
    public static View tab(ZYTGActivity main, Class<? extends Fragment> type) {
        for (Fragment home : main.getSupportFragmentManager().getFragments()) {
            if (!home.isAdded() || home.getView() == null) continue;
            for (Fragment f : home.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) return f.getView();
            }
        }
        return null;
    }
}
