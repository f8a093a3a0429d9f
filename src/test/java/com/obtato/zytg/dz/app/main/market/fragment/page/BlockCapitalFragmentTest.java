package com.obtato.zytg.dz.app.main.market.fragment.page;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.market.HkStockDetailActivity;
import com.obtato.zytg.view.activity.market.SearchActivity;
import com.obtato.zytg.view.fragment.market.MarketScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.idle;
import static com.obtato.zytg.TestScreens.layout;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 30: an HK hot industry found by search opens the HK detail pager as a block, whose 主力资金 tab lists its members' main-force flows. */
@RunWith(RobolectricTestRunner.class)
public class BlockCapitalFragmentTest {

    @Test
    public void hotIndustryShowsMembersCapital() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            ZYTGActivity main = MarketScreens.openMarket(server);
            main.findViewById(R.id.search_iv).performClick();
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            View list = search.getWindow().getDecorView();
            ((EditText) search.findViewById(R.id.et_search)).setText("资讯科技");
            idle(() -> {
                layout(list);
                return find(list, "港股资讯科技") != null;
            });
            View row = find(list, "港股资讯科技");
            while (row.findViewById(R.id.add_stock_iv) == null) row = (View) row.getParent();
            row.performClick();
            idle(() -> shadowOf(search).peekNextStartedActivity() != null, 5);
            Intent detail = shadowOf(search).getNextStartedActivity();
            assertEquals(HkStockDetailActivity.class.getName(), detail.getComponent().getClassName());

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
        } finally {
            server.stop();
        }
    }
}
