/*
 * Opens the full stock ranking from the A-share page's rank header and checks its listing, volume
 * sort and back icon. Once the rank list shows, the test taps 查看更多 and builds the ranking activity
 * from the intent it captured. The request log is cleared first, so the later request check covers
 * only the ranking's own fetch. The test then touches the 成交量 header, waits until the three rows
 * stand in volume order, and leaves through the back icon.
 */
package com.obtato.zytg.view.fragment.market;

import android.content.Intent;
import android.view.View;

import com.obtato.zytg.TestScreens;
import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.market.StockRankListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import localserver.LocalServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The A-share rank header's "more" opens the full stock ranking, listed from the quote server (53); its back icon leaves it. */
@RunWith(RobolectricTestRunner.class)
public class StockRankListActivityTest {

    @Test
    public void moreOpensFullRanking() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            ZYTGActivity main = MarketScreens.openASharePage(server);
            View home = main.getWindow().getDecorView();
            // The rank header is laid out only after the list loads, so the test waits for a row
            // before tapping its 查看更多.
            TestScreens.idle(() -> TestScreens.shows(home, "演示医药"));
            TestScreens.tap(home, "查看更多");
            Intent started = TestScreens.nextStarted(main.getApplication(), StockRankListActivity.class);
            assertNotNull(started);
            // Clearing here means the check for the ranking request cannot be satisfied by
            // requests the home page made earlier.
            server.requests.clear();
            StockRankListActivity list = Robolectric.buildActivity(StockRankListActivity.class, started).setup().get();
            View screen = list.getWindow().getDecorView();
            TestScreens.waitUntil(() -> TestScreens.shows(screen, "样本科技") && TestScreens.shows(screen, "演示医药"));
            assertTrue(server.requests.contains("DZ 53"));
            assertTrue(TestScreens.shows(screen, "示例银行"));
            assertTrue(TestScreens.shows(screen, "样本科技"));
            assertTrue(TestScreens.shows(screen, "演示医药"));
            assertTrue(TestScreens.onScreen(screen, "最新价"));
            // 成交量 lists by volume (field 44, which the stand-in sorts by volume), highest first: 示例银行, 演示医药, 样本科技
            assertTrue(TestScreens.onScreen(screen, "成交量"));
            // After the touch the rows re-sort asynchronously, so the order is awaited rather than
            // checked at once.
            TestScreens.touch(screen, TestScreens.find(screen, "成交量"));
            // Two pairwise checks fix the order of all three rows: first above second, and second
            // above third.
            TestScreens.waitUntil(() -> above(screen, "示例银行", "演示医药") && above(screen, "演示医药", "样本科技"));
            assertTrue(above(screen, "示例银行", "演示医药") && above(screen, "演示医药", "样本科技"));

            // the title bar's back icon leaves the ranking
            TestScreens.tapIcon(screen, R.mipmap.icon_back_hei);
            // isFinishing is already true right after the tap, so the back icon's handler finishes
            // the activity directly.
            assertTrue(list.isFinishing());
        } finally {
            server.stop();
        }
    }

    /**
     * Lays the screen out first so that window positions are current, then compares the two
     * labels' top y-coordinates. If either text is missing, find gives null and the call throws.
     */
    private static boolean above(View screen, String upper, String lower) {
        TestScreens.layout(screen);
        int[] a = new int[2], b = new int[2];
        TestScreens.find(screen, upper).getLocationInWindow(a);
        TestScreens.find(screen, lower).getLocationInWindow(b);
        return a[1] < b[1];
    }
}
