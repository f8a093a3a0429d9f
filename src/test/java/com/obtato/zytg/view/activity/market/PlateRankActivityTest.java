package com.obtato.zytg.view.activity.market;

import android.content.Intent;
import android.view.View;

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

/** Job 2: "more" in the A-share page's concept plates opens the full plate ranking, plates by average change. */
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
            TestScreens.tapIcon(root, R.mipmap.icon_back_hei);
            assertTrue(rank.isFinishing());
        } finally {
            server.stop();
        }
    }
}
