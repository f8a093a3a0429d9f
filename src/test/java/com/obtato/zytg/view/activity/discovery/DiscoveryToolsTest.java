/*
 * Exercises the discovery tools through the main screen. open taps the named entry on the
 * discovery tab of ZYTGActivity and builds the screen that tap starts, and next builds the started
 * activity of a given type, so a test can walk from screen to screen. setUp starts a LocalServer
 * and signs in before each test, and tearDown stops it. The assertions check the requests the
 * server logged and the text on screen against the seeded data. Some tests drive an adapter or
 * DataHandleUtils directly to cover cases the seed does not reach.
 */
package com.obtato.zytg.view.activity.discovery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.obtato.zytg.TestScreens;
import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.model.bean.PortfoliosBean;
import com.obtato.zytg.model.bean.StocksBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.view.activity.market.SearchActivity;
import com.obtato.zytg.view.activity.order.SubmitOrderActivity;
import com.obtato.zytg.view.adapter.IndustryStockPoolAdapter;
import com.obtato.zytg.view.adapter.IntelligentGroupAdapter;
import com.obtato.zytg.view.fragment.zytg.DiscoveryFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The discovery tools, each opened from its entry on the discovery tab, showing what the backend computes for it. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryToolsTest {
    /**
     * Each test gets a new server from setUp, which tearDown stops.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer(0).start();
        TestScreens.signIn(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void weeklyWarReportListsReports() throws Exception {
        View root = open("周战报", WeekWarNewspaperActivity.class).getWindow().getDecorView();
        TestScreens.waitUntil(() -> TestScreens.shows(root, "第50周战报"));
        assertTrue(server.requests.contains("GET /api/v2/client/articles/zhouzhanbao"));
        assertTrue(TestScreens.shows(root, "第50周战报"));
        // Positions are taken in window coordinates through box, so views in different containers
        // can be compared. The title must be level with the back icon within one pixel and must
        // not overlap the refresh layout below it.
        Rect title = box(root.findViewById(R.id.title_tv)), back = box(root.findViewById(R.id.back_iv));
        assertTrue(title + " " + back, Math.abs(title.centerY() - back.centerY()) <= 1 && title.bottom <= box(root.findViewById(R.id.smartRefresh)).top);
    }

    @Test
    public void stockSelectorFindsMatchingStocks() throws Exception {
        SelectStockHomeActivity home = open("产业智能选股", SelectStockHomeActivity.class);
        TestScreens.tap(home.getWindow().getDecorView(), "进入选股");
        // next reads the intent that the 进入选股 tap started and builds the filter screen from it.
        SelectStockFilterActivity filter = next(SelectStockFilterActivity.class).setup().get();
        View root = filter.getWindow().getDecorView();
        TestScreens.waitUntil(() -> TestScreens.shows(root, "20日涨幅"));
        click(TestScreens.find(root, "20日涨幅"));
        // the indicator's choices come in a dialog
        TestScreens.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && TestScreens.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "涨幅超过10%"));
        // The latest dialog is read again after the wait, so the choice is looked up in the dialog
        // that actually shows it.
        click(TestScreens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "涨幅超过10%"));
        TestScreens.tap(root, "开始选股");
        View result = next(SelectStockResultActivity.class).setup().get().getWindow().getDecorView();
        TestScreens.waitUntil(() -> TestScreens.shows(result, "样本科技"));
        // The selection is computed by the server from the POST. The names asserted below are the
        // expected hit and misses.
        assertTrue(server.requests.contains("POST /api/v2/sc/qm/selection/cy"));
        // seed: over its 20 K-line days 000002 rose 10.8%, 300003 9.4%, 600001 fell
        assertTrue(TestScreens.shows(result, "样本科技"));
        // Both names must be absent, given the seeded 20-day moves in the comment above.
        assertFalse(TestScreens.shows(result, "演示医药"));
        assertFalse(TestScreens.shows(result, "示例银行"));
    }

    @Test
    public void stockSelectorPicksOnlyStocks() throws Exception {
        SelectStockHomeActivity home = open("产业智能选股", SelectStockHomeActivity.class);
        TestScreens.tap(home.getWindow().getDecorView(), "进入选股");
        SelectStockFilterActivity filter = next(SelectStockFilterActivity.class).setup().get();
        View root = filter.getWindow().getDecorView();
        TestScreens.waitUntil(() -> TestScreens.shows(root, "涨跌幅"));
        TestScreens.tap(root, "涨跌幅");
        TestScreens.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && TestScreens.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "上涨"));
        TestScreens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "上涨");
        TestScreens.tap(root, "开始选股");
        View result = next(SelectStockResultActivity.class).setup().get().getWindow().getDecorView();
        TestScreens.waitUntil(() -> TestScreens.shows(result, "共选出"));
        // seed: today only the future 沪铜2602 and the indices rose; every A-share stock fell
        assertTrue(TestScreens.shows(result, "共选出0只股票"));
        assertFalse(TestScreens.shows(result, "沪铜2602"));
    }

    @Test
    public void industryPoolListsStocksWithTargets() throws Exception {
        View root = open("产业精选池", IndustryStockPoolActivity.class).getWindow().getDecorView();
        TestScreens.waitUntil(() -> TestScreens.shows(root, "样本科技"));
        assertTrue(server.requests.contains("GET /api/v2/stocks/cyzb"));
        assertTrue(TestScreens.shows(root, "示例银行"));
        // Checks that a seeded figure reaches the list in two-decimal form.
        assertTrue(TestScreens.shows(root, "31.50"));
    }

    @Test
    public void industryPoolRowWithoutQuoteDropsThePreviousPrice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The adapter is driven by hand, with no RecyclerView, so a single holder can be bound
        // twice as recycling would do.
        IndustryStockPoolAdapter adapter = new IndustryStockPoolAdapter(activity);
        adapter.setStocks(new ArrayList<>(Arrays.asList(poolStock("示例银行", "8.95", "1.20"), poolStock("样本科技", "", ""))));
        // One holder is created with the first row's view type and reused below for the second
        // stock.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        // the row scrolls off and is reused for the stock that has no quote
        adapter.onBindViewHolder(row, 1);
        // The second stock has an empty price and deviation, so any 8.95 left in the reused row
        // could only be the first stock's price.
        assertFalse(((TextView) row.itemView.findViewById(R.id.current_price_tv)).getText().toString().contains("8.95"));
    }

    /**
     * Builds a pool stock whose name also serves as its symbol; empty price and deviation stand
     * for a stock with no quote.
     */
    private static StocksBean poolStock(String name, String price, String deviation) {
        StocksBean stock = new StocksBean();
        stock.setStock_name(name);
        stock.setSymbol(name);
        stock.setCurrent_price(price);
        stock.setDeviation(deviation);
        return stock;
    }

    @Test
    public void aiPortfoliosListTheirStocks() throws Exception {
        View root = open("智能组合", IntelligentGroupActivity.class).getWindow().getDecorView();
        TestScreens.waitUntil(() -> TestScreens.shows(root, "稳健成长组合") && TestScreens.shows(root, "样本科技"));
        assertTrue(server.requests.contains("GET /api/v2/portfolios/ai"));
        assertTrue(TestScreens.shows(root, "样本科技"));
        // 40% must show with no %% anywhere, so a percent sign must not be appended to a value
        // that already carries one.
        assertTrue(TestScreens.shows(root, "40%") && !TestScreens.shows(root, "%%"));
    }

    @Test
    public void aiPortfolioStockTapWithASymbollessGroupMateDoesNotCrash() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IntelligentGroupAdapter adapter = new IntelligentGroupAdapter(activity);
        // The second stock has no symbol key, so Gson leaves that field at its default in the
        // bean.
        PortfoliosBean group = new Gson().fromJson("{\"portfolio_title\":\"稳健成长组合\",\"stocks\":["
                + "{\"stock_name\":\"样本科技\",\"stock_code\":\"300003\",\"symbol\":\"300003.SZ\"},"
                + "{\"stock_name\":\"示例银行\",\"stock_code\":\"600001\"}]}", PortfoliosBean.class);
        adapter.setPortfolios(new ArrayList<>(Collections.singletonList(group)));
        // Row 1 is bound and its root_rl is clicked while the group holds a stock without a
        // symbol. The test passes if nothing throws.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(1));
        adapter.onBindViewHolder(row, 1);
        row.itemView.findViewById(R.id.root_rl).performClick();
    }

    @Test
    public void diagnoseAStockFromSearch() throws Exception {
        DiagnoseStockActivity diagnose = open("智能诊股", DiagnoseStockActivity.class);
        diagnose.findViewById(R.id.diagnose_select_linear).performClick();
        SearchActivity search = next(SearchActivity.class).setup().get();
        View screen = search.getWindow().getDecorView();
        ((EditText) search.findViewById(R.id.et_search)).setText("演示");
        // Setting the search text starts the query, and the wait covers the server round trip
        // until 演示医药 is listed.
        TestScreens.waitUntil(() -> TestScreens.shows(screen, "演示医药"));
        click(TestScreens.find(screen, "演示医药"));
        // Picking a result starts DiagnoseStockActivity again with the chosen stock, and that
        // intent builds a second diagnose screen.
        Intent picked = TestScreens.nextStarted(RuntimeEnvironment.getApplication(), DiagnoseStockActivity.class);
        assertNotNull(picked);
        DiagnoseStockActivity shown = Robolectric.buildActivity(DiagnoseStockActivity.class, picked).setup().get();
        View root = shown.getWindow().getDecorView();
        TestScreens.waitUntil(() -> TestScreens.shows(root, "演示医药"));
        // The summary request names 300003.SZ, the symbol of the stock picked from the search.
        assertTrue(server.requests.contains("GET /api/v2/sc/qm/assess/300003.SZ/summary"));
        // seed: 300003 fell 1.51% on the day
        assertTrue(TestScreens.shows(root, "短线偏弱"));
    }

    @Test
    public void diagnoseHeadShowsPlusForRise() {
        // seed: no A-share rose today, so the head's setter is fed a rise directly
        TextView ratio = new TextView(RuntimeEnvironment.getApplication());
        // With true, the value is shown as a signed percentage with two decimals, so 1.5 gives
        // +1.50%. With false, it is a plain signed value, so -0.3 gives -0.30.
        DataHandleUtils.setPriceTextColor(ratio, 1.5, true);
        assertEquals("+1.50%", ratio.getText().toString());
        TextView change = new TextView(RuntimeEnvironment.getApplication());
        DataHandleUtils.setPriceTextColor(change, -0.3, false);
        assertEquals("-0.30", change.getText().toString());
    }

    @Test
    public void quantPoolShowsGrantedPortfolio() throws Exception {
        View root = open("量化精选池", QuantizationStockActivity.class).getWindow().getDecorView();
        TestScreens.waitUntil(() -> TestScreens.shows(root, "演示医药"));
        // the title bar: the title level with the back icon, over the portfolio tabs
        Rect title = box(root.findViewById(R.id.title_tv)), back = box(root.findViewById(R.id.back_iv));
        // This is the same level check as the weekly report. Here the title must also sit above
        // the portfolio tabs' indicator.
        assertTrue(title + " " + back, Math.abs(title.centerY() - back.centerY()) <= 1 && title.bottom <= box(root.findViewById(R.id.indicator)).top);
        assertTrue(server.requests.contains("GET /api/v2/stocks/gpc"));
        assertTrue(TestScreens.shows(root, "短线精选"));
        assertTrue(TestScreens.shows(root, "波段精选"));
        // seed: the user holds the access of 短线精选 (its pick 演示医药 shows), not that of 波段精选 (whose pick is 示例银行):
        // no picks, its notice and 购买 on the screen; 购买 asks for the portfolio's product
        TestScreens.tap(root, "波段精选");
        TestScreens.waitUntil(() -> TestScreens.onScreen(root, "您暂未开通该组合的权限"));
        assertFalse(TestScreens.shows(root, "示例银行"));
        TestScreens.tap(root, "购买");
        // 购买 first fetches the portfolio's product category; the order screen is started from that
        // answer.
        TestScreens.waitUntil(() -> server.requests.contains("GET /api/v2/discovery/category/gpc_band"));
        assertTrue(server.requests.contains("GET /api/v2/discovery/category/gpc_band"));
        // the order screen it opens names the portfolio as the pool lists it, and offers the portfolio's product (seed: 波段精选组合) alone
        Intent order = TestScreens.waitForStarted(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class);
        // The order screen is built from the intent the 购买 tap produced, so it shows what the pool
        // passed to it.
        View orderRoot = Robolectric.buildActivity(SubmitOrderActivity.class, order).setup().get().getWindow().getDecorView();
        assertTrue(TestScreens.onScreen(orderRoot, "波段精选套餐"));
        TestScreens.waitUntil(() -> TestScreens.shows(orderRoot, "波段精选组合"));
        assertTrue(TestScreens.shows(orderRoot, "波段精选组合"));
        // 投顾基础服务 must be absent, because only the portfolio's own product is offered.
        assertFalse(TestScreens.shows(orderRoot, "投顾基础服务"));
    }

    /** The main screen's discovery tab, a tap on the entry named name, and the screen it starts. */
    private <T extends Activity> T open(String name, Class<T> type) throws Exception {
        // Each call builds a fresh main screen. idle is given a condition that is never true and a
        // count of 3 before the tab is clicked.
        ZYTGActivity main = Robolectric.buildActivity(ZYTGActivity.class).setup().get();
        TestScreens.idle(() -> false, 3);
        main.findViewById(R.id.ll_discovery).performClick();
        // A one-element holder lets the lambda hand back the page it finds.
        View[] page = new View[1];
        TestScreens.waitUntil(() -> {
            // The fragments are searched again each round, because the discovery page may not have
            // a view right after the click. A later DiscoveryFragment with a view replaces an
            // earlier one.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof DiscoveryFragment && f.getView() != null) page[0] = f.getView();
            }
            return page[0] != null && TestScreens.shows(page[0], name);
        });
        click(TestScreens.find(page[0], name));
        // The entry tap starts the tool screen, and next turns that intent into a controller whose
        // setup runs the activity's lifecycle.
        return next(type).setup().get();
    }

    /**
     * Fails with the type's simple name if no matching intent was started. Otherwise it returns a
     * controller that has not yet been set up.
     */
    private static <T extends Activity> ActivityController<T> next(Class<T> type) {
        Intent intent = TestScreens.nextStarted(RuntimeEnvironment.getApplication(), type);
        assertNotNull(type.getSimpleName() + " started", intent);
        return Robolectric.buildActivity(type, intent);
    }

    /**
     * Returns the view's bounds in window coordinates. For example, a 48x20 view at window
     * position (10, 30) gives Rect(10, 30, 58, 50).
     */
    private static Rect box(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    /**
     * Walks up from v to the first clickable ancestor, since a text label inside a row often does
     * not take clicks itself. It relies on such an ancestor existing below the window root.
     */
    private static void click(View v) {
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }
}
