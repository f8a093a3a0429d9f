package com.obtato.zytg.view.activity.market;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.TestScreens;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.fragment.market.MarketScreens;
import com.obtato.zytg.view.widget.platerank.PlateRankGroupLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.idle;
import static com.obtato.zytg.TestScreens.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** "more" in the A-share page's concept plates opens the full plate ranking, plates by average change, each with its members' turnover and volume; 成交额 sorts by turnover. */
@RunWith(RobolectricTestRunner.class)
public class PlateRankActivityTest {

    @Test
    public void morePlatesListsConceptPlatesInOrder() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            ZYTGActivity main = MarketScreens.openASharePage(server);
            View screen = main.getWindow().getDecorView();
            idle(() -> {
                layout(screen);
                return screen.findViewWithTag("概念板块") != null && find(screen, "金融科技") != null;
            });
            View concept = screen.findViewWithTag("概念板块");
            assertNotNull(concept);
            TestScreens.tap(screen, "更多");
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(PlateRankActivity.class.getName(), next.getComponent().getClassName());

            PlateRankActivity rank = Robolectric.buildActivity(PlateRankActivity.class, next).setup().get();
            View root = rank.getWindow().getDecorView();
            RecyclerView table = ((PlateRankGroupLayout) rank.findViewById(R.id.plate_rank_group_layout)).getTableRecyclerView();
            idle(() -> {
                layout(root);
                return table.getChildCount() >= 2;
            });
            // 金融科技 (600001, 000002) falls less on average than 数字经济 (000002, 300003)
            assertEquals(2, table.getChildCount());
            assertNotNull(find(table.getChildAt(0), "金融科技"));
            assertNotNull(find(table.getChildAt(1), "数字经济"));
            // the title bar stands at the top, over the table, and its back icon leaves the page
            assertTrue(TestScreens.onScreen(root, "概念板块"));
            assertTrue(rank.findViewById(R.id.title_bar).getBottom() <= rank.findViewById(R.id.plate_rank_group_layout).getTop());
            // each plate's change stands under the 涨跌幅 caption of the header
            int[] caption = new int[2], value = new int[2];
            ((View) find(root, "涨跌幅").getParent()).getLocationInWindow(caption);
            table.getChildAt(0).findViewById(R.id.tvChangeRate).getLocationInWindow(value);
            assertEquals(caption[0], value[0]);
            // 金融科技's 成交额 and 成交量 (lots) are its members' sums: 示例银行 2.51亿 and 27.95万, 样本科技 2.27亿 and 8.10万
            // (the subscribed members trade on while the screens are open, so within 3 %)
            assertEquals(4.786e8, figure(table.getChildAt(0), R.id.tvAmount), 0.03 * 4.786e8);
            assertEquals(36.046e4, figure(table.getChildAt(0), R.id.tvVolume), 0.03 * 36.046e4);
            // 成交额 (tapped where its word shows) sorts by turnover, highest first: 数字经济 8.61亿 over 金融科技 4.79亿
            TestScreens.touch(root, find(root, "成交额"));
            TestScreens.waitUntil(() -> {
                layout(root);
                return table.getChildCount() == 2 && find(table.getChildAt(0), "数字经济") != null;
            });
            assertNotNull(find(table.getChildAt(0), "数字经济"));
            assertNotNull(find(table.getChildAt(1), "金融科技"));
            TestScreens.tapIcon(root, R.mipmap.icon_back_hei);
            assertTrue(rank.isFinishing());
        } finally {
            server.stop();
        }
    }

    /** The number a row's column shows, its 万/亿 unit applied. */
    private static double figure(View row, int column) {
        String text = ((TextView) row.findViewById(column)).getText().toString();
        return Double.parseDouble(text.replaceAll("[万亿]", "")) * (text.endsWith("亿") ? 1e8 : text.endsWith("万") ? 1e4 : 1);
    }
}
