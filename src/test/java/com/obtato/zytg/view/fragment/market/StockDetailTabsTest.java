package com.obtato.zytg.view.fragment.market;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obtato.zytg.TestScreens;
import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.model.bean.stock.bean.MinuteBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.market.NoticeDetailActivity;
import com.obtato.zytg.view.activity.market.SearchActivity;
import com.obtato.zytg.view.activity.market.StockIndexActivity;
import com.obtato.zytg.view.activity.stock.view.MinuteView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.has;
import static com.obtato.zytg.TestScreens.idle;
import static com.obtato.zytg.TestScreens.layout;
import static com.obtato.zytg.TestScreens.nextStarted;
import static com.obtato.zytg.TestScreens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The bottom tabs of a stock's detail page (opened from the watch list), an index's and a futures contract's. */
@RunWith(RobolectricTestRunner.class)
public class StockDetailTabsTest {

    /** The 主力 tab lists the stock's main-force clues. */
    @Test
    public void mainForceTabListsClues() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            View page = openTab(server, "示例银行", "主力").getView();
            idle(() -> shows(page, "大单买入"));
            assertTrue(server.requests.contains("GET /api/v2/sc/super/clue"));
            assertTrue(has(page, "主力资金净流入"));
            assertTrue(has(page, "盘中出现多笔千手大单买入"));
        } finally {
            server.stop();
        }
    }

    /** The 新闻 tab lists the stock's news; a notice opens its full text. */
    @Test
    public void newsListedAndNoticeOpens() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            View news = openTab(server, "示例银行", "新闻").getView();
            idle(() -> shows(news, "示例银行前三季度净利润同比增长6.2%"));
            assertTrue(has(news, "示例银行前三季度净利润同比增长6.2%"));
            assertTrue(has(news, "来源：示例财经"));

            Fragment notices = currentTab("公告");
            View list = notices.getView();
            idle(() -> shows(list, "示例银行关于2026年中期利润分配的实施公告"));
            TestScreens.tap(notices.getActivity().getWindow().getDecorView(), "示例银行关于2026年中期利润分配的实施公告");
            Intent open = nextStarted(notices.getActivity().getApplication(), NoticeDetailActivity.class);
            assertNotNull(open);
            NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, open).setup().get();
            View screen = detail.getWindow().getDecorView();
            idle(() -> shows(screen, "每10股派发现金红利2.50元"));
            assertTrue(server.requests.contains("GET /api/v2/sc/stocks/notice/detail/g201"));
            assertTrue(has(screen, "本行以总股本为基数，每10股派发现金红利2.50元（含税）。"));
            assertTrue(has(screen, "示例银行关于2026年中期利润分配的实施公告"));
        } finally {
            server.stop();
        }
    }

    /** The 板块 tab lists the plates the stock belongs to, with their change; a plate tapped opens its own detail. */
    @Test
    public void plateTabListsTheStocksPlatesAndOpensOne() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Fragment tab = openTab(server, "样本科技", "板块");
            View page = tab.getView();
            idle(() -> shows(page, "数字经济") && has(page, "金融科技"));
            assertTrue(server.requests.contains("DZ 1253"));
            assertTrue(find(page, "银行") == null && find(page, "医药") == null);
            TestScreens.tap(tab.getActivity().getWindow().getDecorView(), "金融科技");
            Intent open = nextStarted(tab.getActivity().getApplication(), StockIndexActivity.class);
            assertNotNull("no plate detail opened", open);
            View screen = Robolectric.buildActivity(StockIndexActivity.class, open).setup().get().getWindow().getDecorView();
            android.widget.TextView price = screen.findViewById(R.id.current_price_tv);
            idle(() -> shows(screen, "金融科技") && price.getText().toString().matches("[0-9.]+"));
            // the concept quoted as an index of its members 600001 (-0.56%) and 000002 (-0.43%): 1000 moved by their mean
            assertTrue(has(screen, "金融科技"));
            assertEquals("995.09", price.getText().toString());
            // its 成交额 is its members' added up, as the plate ranking gives it: 示例银行 2.51亿 and 样本科技 2.27亿
            // (样本科技, subscribed, trades on while the screens are open, so within 3 %)
            String amount = ((android.widget.TextView) screen.findViewById(R.id.total_amount_tv)).getText().toString();
            assertTrue(amount, amount.endsWith("亿"));
            assertEquals(4.786e8, Double.parseDouble(amount.replace("亿", "")) * 1e8, 0.03 * 4.786e8);
        } finally {
            server.stop();
        }
    }

    /** The 资金 tab draws today's inflow and outflow per order size and the buy/sell order split. */
    @Test
    public void capitalTabDrawsTodaysFlows() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            View page = openTab(server, "示例银行", "资金").getView();
            idle(() -> server.requests.contains("POST /api/v2/sc/level2/order/total-cnt"));
            idle(() -> false, 5);
            layout(page);
            List<String> flows = drawnTexts(page.findViewById(R.id.capital_flow_detail));
            List<String> orders = drawnTexts(page.findViewById(R.id.buy_sell_pie_chart));
            // the seed's last day: main force 6150 in, 4950 out (in 万); 13500 buy orders against 9000 sell
            assertTrue(flows.toString(), flows.contains("6150.00") && flows.contains("4950.00"));
            assertTrue(orders.toString(), orders.contains("占比: 60.0%") && orders.contains("占比: 40.0%"));
        } finally {
            server.stop();
        }
    }

    /** An index's tabs list its constituents, the best first and the worst first. */
    @Test
    public void indexTabsListConstituents() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            ZYTGActivity main = MarketScreens.openASharePage(server);
            android.widget.TextView index = main.findViewById(R.id.shanghai_index_name_tv);
            idle(() -> "上证指数".contentEquals(index.getText()));
            main.findViewById(R.id.shanghai_index_linear).performClick();
            View up = detailTab(main, "成分股涨幅").getView();
            idle(() -> shows(up, "示例银行"));
            assertTrue(server.requests.contains("DZ 53"));
            View row = find(up, "示例银行");
            while (row.findViewById(R.id.current_price_tv) == null) row = (View) row.getParent();
            assertEquals("8.95", ((android.widget.TextView) row.findViewById(R.id.current_price_tv)).getText().toString());
            assertEquals("-0.56%", ((android.widget.TextView) row.findViewById(R.id.range_tv)).getText().toString());
            // only 600001 is a Shanghai share in the seed, so it is also the worst
            View down = currentTab("成分股跌幅").getView();
            idle(() -> shows(down, "示例银行"));
            assertNotNull(find(down, "600001"));
            assertTrue(find(up, "样本科技") == null && find(down, "样本科技") == null);
        } finally {
            server.stop();
        }
    }

    /** A Shanghai futures contract found by search draws its minute chart and lists its upstream and its downstream stocks. */
    @Test
    public void futuresTabsListUpAndDownstreamStocks() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            ZYTGActivity main = MarketScreens.openMarket(server);
            TestScreens.tap(main.getWindow().getDecorView(), "搜索");
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class, nextStarted(main.getApplication(), SearchActivity.class)).setup().get();
            View results = search.getWindow().getDecorView();
            ((EditText) search.findViewById(R.id.et_search)).setText("沪铜");
            idle(() -> shows(results, "沪铜2602"));
            View row = find(results, "沪铜2602");
            while (!row.isClickable()) row = (View) row.getParent();
            row.performClick();

            Fragment upstream = detailTab(search, "上游股票");
            View up = upstream.getView();
            // its minute chart: the day's trend against the previous settlement (76800) that the quote carries, to the last 77380
            MinuteView minute = upstream.getActivity().findViewById(R.id.minute_view);
            idle(() -> !minute.getMinuteDataHelper().minutes.isEmpty());
            List<MinuteBean> minutes = minute.getMinuteDataHelper().minutes;
            assertEquals(76800f, minutes.get(0).getLast_close(), 0.001f);
            assertEquals(77380f, minutes.get(minutes.size() - 1).getCurrent(), 0.001f);
            idle(() -> shows(up, "示例银行"));
            assertTrue(server.requests.contains("POST /api/v2/sc/futures/upDownStockList"));
            assertTrue(find(up, "样本科技") == null);
            View down = currentTab("下游股票").getView();
            idle(() -> shows(down, "样本科技") && has(down, "演示医药"));
            assertTrue(has(down, "样本科技") && has(down, "演示医药"));
            assertTrue(find(down, "示例银行") == null);
        } finally {
            server.stop();
        }
    }

    /** The stock opened from the market tab's watch list, then the bottom tab of that title chosen; the tab's page. */
    static Fragment openTab(LocalServer server, String stock, String tab) throws Exception {
        return tab(MarketScreens.openStockDetail(server, stock).get(), tab);
    }

    /** The detail page the screen opened, then its bottom tab of that title chosen; the tab's page. */
    public static Fragment detailTab(Activity from, String tab) throws Exception {
        Intent started = nextStarted(from.getApplication(), StockIndexActivity.class);
        assertNotNull("no detail page opened", started);
        return tab(Robolectric.buildActivity(StockIndexActivity.class, started).setup().get(), tab);
    }

    static Fragment tab(StockIndexActivity detail, String tab) throws Exception {
        idle(() -> {
            layout(detail.getWindow().getDecorView());
            return details(detail) != null && find(details(detail).getView(), tab) != null;
        });
        shown = details(detail);
        return currentTab(tab);
    }

    /** The detail page on show. */
    private static Fragment shown;

    /** Taps the bottom tab of that title on the detail page on show; the page it brings up. */
    public static Fragment currentTab(String tab) throws InterruptedException {
        View t = find(shown.getView().findViewById(R.id.bottom_indicator), tab);
        while (!t.isClickable()) t = (View) t.getParent();
        t.performClick();
        idle(() -> false, 5);
        ViewPager pager = shown.getView().findViewById(R.id.viewpager);
        Fragment page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        layout(page.getView());
        return page;
    }

    /** The stock detail page the pager shows (the others wait beside it). */
    static Fragment details(StockIndexActivity detail) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            View v = f.getView();
            if (f instanceof StockIndexDetailsFragment && v != null && v.getParent() instanceof View
                    && v.getLeft() == ((View) v.getParent()).getScrollX()) return f;
        }
        return null;
    }

    /** The texts a view draws. */
    public static List<String> drawnTexts(View v) {
        List<String> texts = new ArrayList<>();
        v.draw(new Canvas(Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }
}
