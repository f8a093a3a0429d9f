package com.obtato.zytg.dz.app.main.market.fragment.page;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.dz.app.main.market.widget.CustomViewPager;
import com.obtato.zytg.view.activity.market.HkStockDetailActivity;
import com.obtato.zytg.view.activity.market.HkStockDetailActivityTest;
import com.obtato.zytg.view.fragment.market.MarketScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.IntSupplier;

import com.zy.core.utils.dimen.SizeUtils;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.idle;
import static com.obtato.zytg.TestScreens.layout;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** An HK hot industry found by search opens the HK detail pager as a block, headed by its members' rise and fall counts, whose 主力资金 tab lists their main-force flows. */
@RunWith(RobolectricTestRunner.class)
public class BlockCapitalFragmentTest {

    @Test
    public void hotIndustryShowsMembersCapital() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            ZYTGActivity main = MarketScreens.openMarket(server);
            Intent detail = HkStockDetailActivityTest.searchAndOpen(main, "资讯科技", "港股资讯科技");

            HkStockDetailActivity screen = Robolectric.buildActivity(HkStockDetailActivity.class, detail).setup().get();
            View root = screen.getWindow().getDecorView();
            // the block's quote panel and chart fill a phone screen: a tall one leaves the bottom tabs room
            waitUntil(() -> {
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(7680, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 1080, 7680);
                return find(root, "示例控股") != null && find(root, "样本银行") != null;
            });
            assertTrue(server.requests.contains("POST /api/v2/sc/fundflow/stocks/new"));
            assertNotNull(find(root, "主力资金"));
            // both members of the industry, from their flows in the seed
            assertNotNull(find(root, "示例控股"));
            assertNotNull(find(root, "样本银行"));
            // the block's header row: its members' rises and falls (DZ 69: both up, none down) by its previous close,
            // in the more rows that a tap on the quote head opens
            screen.findViewById(R.id.stock_title_linear).performClick();
            waitUntil(() -> {
                root.layout(0, 0, 1080, 7680);
                return server.requests.contains("DZ 69") && find(root, "1000.000") != null;
            });
            // the row's cells, each a value under its title
            TextView close = find(root, "1000.000");
            assertEquals(1, ((ViewGroup) close.getParent()).indexOfChild(close));
            ViewGroup row = (ViewGroup) close.getParent().getParent();
            List<String> cells = new ArrayList<>();
            for (int i = 0; i < row.getChildCount(); i++) {
                for (int j = 0; j < 2; j++) cells.add(((TextView) ((ViewGroup) row.getChildAt(i)).getChildAt(j)).getText().toString());
            }
            assertTrue(cells.toString(), cells.indexOf("2") >= 0 && cells.indexOf("0") > cells.indexOf("2"));
        } finally {
            server.stop();
        }
    }

    /** A page closed while its list is being asked for polls no more: the late answer starts no timer. */
    @Test
    public void closedPageStopsPolling() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            ZYTGActivity main = MarketScreens.openMarket(server);
            Intent detail = HkStockDetailActivityTest.searchAndOpen(main, "资讯科技", "港股资讯科技");
            HkStockDetailActivity screen = Robolectric.buildActivity(HkStockDetailActivity.class, detail).setup().get();
            View root = screen.getWindow().getDecorView();
            waitUntil(() -> {
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(7680, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 1080, 7680);
                return find(root, "示例控股") != null;
            });
            BlockCapitalFragment page = capitalPage(screen.getSupportFragmentManager());
            IntSupplier asks = () -> Collections.frequency(new ArrayList<>(server.requests), "POST /api/v2/sc/fundflow/stocks/new");
            int asked = asks.getAsInt();
            // the list asked again (as after a filter), and the page closed before the answer
            page.requestCapital(false);
            page.getParentFragmentManager().beginTransaction().remove(page).commitNow();
            waitUntil(() -> asks.getAsInt() > asked);
            idle(() -> false, 5);
            int answered = asks.getAsInt();
            // past the answer's 10 s refresh interval
            idle(() -> false, 60);
            assertEquals(answered, asks.getAsInt());
        } finally {
            server.stop();
        }
    }

    /** The block's capital page under fm, at any depth. */
    private static BlockCapitalFragment capitalPage(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof BlockCapitalFragment) return (BlockCapitalFragment) f;
            BlockCapitalFragment inner = f.isAdded() ? capitalPage(f.getChildFragmentManager()) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** The pager holding this page (0) and the hot stocks (1) takes the height of the page swiped to. */
    @Test
    public void pagerHeightFollowsSwipedPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int floor = SizeUtils.dp2px(activity, 500f);
        View[] pages = {new View(activity), new View(activity)};
        pages[0].setMinimumHeight(floor + 100);
        pages[1].setMinimumHeight(floor + 300);
        CustomViewPager pager = new CustomViewPager(activity);
        for (int i = 0; i < pages.length; i++) pager.setObjectForPosition(pages[i], i);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(pages[position]);
                return pages[position];
            }
        });
        activity.setContentView(pager);
        View root = activity.getWindow().getDecorView();
        layout(root);
        assertEquals(floor + 100, pager.getHeight());
        pager.setCurrentItem(1);
        layout(root);
        assertEquals(floor + 300, pager.getHeight());
    }
}
