/*
 * Robolectric tests of a block's tabs against a local server. Each test starts from openZone,
 * which goes from the sniping screen through 侦测范围 to the monitor and clicks the zone 资金轮动. The
 * tabs are reached through StockDetailTabsTest's helpers. One test checks the capital drawing and
 * the member order. The others work on the 行情数据 tab: reloading after a net error, and how pages
 * appended straight into its adapter reach the table.
 */
package com.obtato.zytg.dz.app.main.market.fragment.page;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.TestScreens;
import com.obtato.zytg.dz.app.main.market.adapter.BlockQuoteTableAdapter;
import com.obtato.zytg.model.bean.BlockStockBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.hotspot.HotspotStockSelectionActivity;
import com.obtato.zytg.view.activity.hotspot.HotspotStockSelectionActivityTest;
import com.obtato.zytg.view.activity.hotspot.MonitorRangeActivity;
import com.obtato.zytg.view.widget.statusview.StatusView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.has;
import static com.obtato.zytg.TestScreens.idle;
import static com.obtato.zytg.TestScreens.layout;
import static com.obtato.zytg.TestScreens.nextStarted;
import static com.obtato.zytg.TestScreens.shows;
import static com.obtato.zytg.view.fragment.market.StockDetailTabsTest.currentTab;
import static com.obtato.zytg.view.fragment.market.StockDetailTabsTest.detailTab;
import static com.obtato.zytg.view.fragment.market.StockDetailTabsTest.drawnTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A war zone of the sector monitor opens as a block; its capital tab draws the members' flows, its quote tab lists them. */
@RunWith(RobolectricTestRunner.class)
public class BlockQuoteFragmentTest {

    @Test
    public void blockShowsCapitalAndMemberTable() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            MonitorRangeActivity monitor = openZone(server);

            // 主力资金: the zone's three stocks added up on the seed's last day, in 亿
            View capital = detailTab(monitor, "主力资金").getView();
            // Waits until the sectors flow request has been sent, then idles up to 5 more so its
            // answer can be drawn.
            idle(() -> server.requests.contains("POST /api/v2/sc/fundflow/sectors/new"));
            idle(() -> false, 5);
            layout(capital);
            // The flows are read from what the capital_flow_detail view draws rather than from
            // text views.
            List<String> flows = drawnTexts(capital.findViewById(R.id.capital_flow_detail));
            // On failure, the message lists every drawn value.
            assertTrue(flows.toString(), flows.contains("1.20") && flows.contains("1.17"));

            // 行情数据: the members by main-force net inflow, 600001 (+1200万) first, 000002 (-1150万) last
            BlockQuoteFragment quotes = (BlockQuoteFragment) currentTab("行情数据");
            View table = quotes.getView();
            idle(() -> shows(table, "示例银行") && has(table, "样本科技"));
            assertTrue(server.requests.contains("POST /api/v2/sc/fundflow/sector/stocks"));
            // Rows are compared by their top within the list: a smaller top means an earlier row.
            assertTrue(rowTop(find(table, "示例银行")) < rowTop(find(table, "样本科技")));
        } finally {
            server.stop();
        }
    }

    /** After a net error, the no-network layout's 刷新 asks the members again. */
    @Test
    public void noNetworkRefreshAfterNetErrorReloads() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            MonitorRangeActivity monitor = openZone(server);
            BlockQuoteFragment quotes = (BlockQuoteFragment) detailTab(monitor, "行情数据");
            View table = quotes.getView();
            idle(() -> shows(table, "示例银行"));
            StatusView status = table.findViewById(R.id.status_view);
            // Showing the net error and then the no-network layout leaves 刷新 on screen after a net
            // error.
            status.showNetError();
            status.showNoNet();
            idle(() -> false, 5);
            // Counts this request in a copy of the log, so requests made later don't change the
            // number being compared.
            java.util.function.IntSupplier asks = () -> java.util.Collections.frequency(new java.util.ArrayList<>(server.requests), "POST /api/v2/sc/fundflow/sector/stocks");
            int asked = asks.getAsInt();
            // 刷新 is looked for across the whole activity window, not only inside the table.
            TestScreens.tap(quotes.getActivity().getWindow().getDecorView(), "刷新");
            idle(() -> asks.getAsInt() > asked);
            assertTrue(asks.getAsInt() > asked);
        } finally {
            server.stop();
        }
    }

    /** A further page of members goes under the rows shown: the table is told of rows inserted after the last one. */
    @Test
    public void nextPageIsInsertedAfterShownRows() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            MonitorRangeActivity monitor = openZone(server);
            BlockQuoteFragment quotes = (BlockQuoteFragment) detailTab(monitor, "行情数据");
            View table = quotes.getView();
            idle(() -> shows(table, "示例银行") && has(table, "样本科技"));
            // The row count before the append is the position where the new row must be inserted.
            int shown = quotes.blockQuoteAdapter.getItemCount();
            List<String> told = new ArrayList<>();
            // Records each insert or change notice as text, so the whole sequence can be compared
            // at once.
            quotes.blockQuoteAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int start, int count) {
                    told.add("inserted " + start + "+" + count);
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    told.add("changed " + start + "+" + count);
                }
            });
            BlockStockBean.PageList next = new BlockStockBean.PageList();
            next.setName("下页股票");
            quotes.blockQuoteAdapter.appendData(new ArrayList<>(Collections.singletonList(next)));
            // One row appended after, say, 2 shown rows must give exactly "inserted 2+1"; any
            // change notice or a different start fails the test.
            assertEquals(Collections.singletonList("inserted " + shown + "+1"), told);
            idle(() -> false, 3);
            layout(table);
            // The appended name must also reach a laid-out row, not only the adapter's count.
            assertTrue(has(table, "下页股票"));
        } finally {
            server.stop();
        }
    }

    /** With the change counts shown, a member's last change at "yyyy-MM-dd HH:mm:ss" shows its time of day. */
    @Test
    public void lastChangeTimeShowsTimeOfDay() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            MonitorRangeActivity monitor = openZone(server);
            BlockQuoteFragment quotes = (BlockQuoteFragment) detailTab(monitor, "行情数据");
            View table = quotes.getView();
            idle(() -> shows(table, "示例银行") && has(table, "样本科技"));
            BlockQuoteTableAdapter adapter = quotes.blockQuoteAdapter;
            // Only the third flag, the change counts, is turned on; the other four are passed back
            // as they were.
            adapter.setDisplayFlags(adapter.isRealtime, adapter.showZhuliFlow, true, adapter.showLabels, adapter.usePriceFromSymbol);
            BlockStockBean.PageList next = new BlockStockBean.PageList();
            next.setName("下页股票");
            next.setChangeNum(3);
            next.setLastChangeTime("2026-12-04 14:35:12");
            adapter.appendData(new ArrayList<>(Collections.singletonList(next)));
            // The wait and the layout let the new row bind before its time is looked for.
            idle(() -> false, 3);
            layout(table);
            assertTrue(has(table, "下页股票"));
            // Only the time of day of the stored value should be shown, so 14:35:12 must be found.
            assertTrue(find(table, "14:35:12") != null);
        } finally {
            server.stop();
        }
    }

    /** From the sniping screen's 侦测范围, the war zone 资金轮动 opened as a block. */
    private static MonitorRangeActivity openZone(LocalServer server) throws Exception {
        HotspotStockSelectionActivity sniping = HotspotStockSelectionActivityTest.open(server);
        TestScreens.tap(sniping.getWindow().getDecorView(), "侦测范围");
        // The monitor's intent is taken, by class, from the sniping screen's application.
        MonitorRangeActivity monitor = Robolectric.buildActivity(MonitorRangeActivity.class,
                nextStarted(sniping.getApplication(), MonitorRangeActivity.class)).setup().get();
        View zones = monitor.getWindow().getDecorView();
        // Waits for the zone's label and the DZ 153 request, then idles up to 5 more so the list
        // settles before the click.
        idle(() -> shows(zones, "资金轮动") && server.requests.contains("DZ 153"));
        idle(() -> false, 5);
        layout(zones);
        // After this click, callers look for the block's tabs through this monitor.
        find(zones, "资金轮动").performClick();
        return monitor;
    }

    /** The top of the table row that holds v. */
    private static int rowTop(View v) {
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        // v is now the RecyclerView's direct child, which is the row, so its top is its offset in
        // the list; the loop needs v to lie inside a RecyclerView.
        return v.getTop();
    }
}
