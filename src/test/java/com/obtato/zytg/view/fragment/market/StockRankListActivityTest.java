package com.obtato.zytg.view.fragment.market;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.obtato.zytg.TestScreens;
import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.model.entity.dz.StockRankEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.stockrank.StockRankAdapter;
import com.obtato.zytg.view.widget.stockrank.StockRankGroupLayout;
import com.obtato.zytg.view.activity.market.StockRankListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Supplier;
import java.util.stream.Collectors;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 3: the A-share rank header's "more" opens the full stock ranking, listed from the quote server (53); its back icon leaves it. */
@RunWith(RobolectricTestRunner.class)
public class StockRankListActivityTest {

    @Test
    public void moreOpensFullRanking() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            ZYTGActivity main = MarketScreens.openASharePage(server);
            View home = main.getWindow().getDecorView();
            TestScreens.idle(() -> TestScreens.shows(home, "演示医药"));
            TestScreens.tap(home, "查看更多");
            Intent started = TestScreens.nextStarted(main.getApplication(), StockRankListActivity.class);
            assertNotNull(started);
            server.requests.clear();
            StockRankListActivity list = Robolectric.buildActivity(StockRankListActivity.class, started).setup().get();
            View screen = list.getWindow().getDecorView();
            TestScreens.waitUntil(() -> TestScreens.shows(screen, "样本科技") && TestScreens.shows(screen, "演示医药"));
            assertTrue(server.requests.contains("DZ 53"));
            assertTrue(TestScreens.shows(screen, "示例银行"));
            assertTrue(TestScreens.shows(screen, "样本科技"));
            assertTrue(TestScreens.shows(screen, "演示医药"));
            assertTrue(TestScreens.onScreen(screen, "最新价"));

            // 量比 sorts by each stock's volume ratio (today's volume against the five days before), shown in its column
            server.requests.clear();
            // the header swiped left to its seventh column, tapped there (the header takes touches, not clicks)
            View header = list.findViewById(R.id.table_scroll_view);
            header.scrollTo(1400, 0);
            assertTrue(TestScreens.onScreen(screen, "量比"));
            View column = (View) TestScreens.find(header, "量比").getParent();
            float x = column.getLeft() + column.getWidth() / 2f - header.getScrollX(), y = header.getHeight() / 2f;
            long now = SystemClock.uptimeMillis();
            header.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            header.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            StockRankAdapter rows = (StockRankAdapter) ((StockRankGroupLayout) list.findViewById(R.id.stock_rank_group_layout)).getTableRecyclerView().getAdapter();
            Supplier<String> order = () -> rows.getItems().stream().map(StockRankEntity.SymbolBean::getName).collect(Collectors.joining(","));
            TestScreens.waitUntil(() -> server.requests.contains("DZ 53") && "示例银行,演示医药,样本科技".equals(order.get()));
            assertEquals("示例银行,演示医药,样本科技", order.get());
            TestScreens.waitUntil(() -> TestScreens.shows(screen, "0.31"));
            // the title bar's back icon leaves the ranking
            TestScreens.tapIcon(screen, R.mipmap.icon_back_hei);
            assertTrue(list.isFinishing());
        } finally {
            server.stop();
        }
    }
}
