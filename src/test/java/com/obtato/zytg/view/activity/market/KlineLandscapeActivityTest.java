/*
 * Drives the landscape K-chart screen end to end under Robolectric, against a LocalServer that
 * each test gets fresh and that is stopped afterward. Most tests go through openLandscape, which
 * opens a watch-list stock's detail page, clicks its indicator button, builds the started activity
 * in landscape and waits until the current pager page's chart holds bars. page() resolves that
 * fragment from the adapter at the activity's position. Assertions read the chart state, the
 * shared KChartDataManager cache, the server's recorded requests and text drawn on offscreen
 * canvases. The push tests merge hand-built ZyIndicatorData into the cache through the page that
 * showCloudIndicator returns, and the fling test uses a bare chart with no server data.
 */
package com.obtato.zytg.view.activity.market;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.db.klineIndexSelect.IndexSelectDbManager;
import com.obtato.zytg.kchart.KChartCanvasView;
import com.obtato.zytg.db.kline.KlineBean;
import com.obtato.zytg.kchart.cache.KChartDataManager;
import com.obtato.zytg.kchart.color.ChartColors;
import com.obtato.zytg.kchart.indicator.IndicatorFactory;
import com.obtato.zytg.kchart.indicator2.ServerIndicator;
import com.obtato.zytg.model.bean.stock.bean.CurveBean;
import com.obtato.zytg.model.bean.stock.bean.ZyIndicatorData;
import com.obtato.zytg.utils.common.ValueUtil;
import com.zy.core.utils.mmap.MmkvUtils;
import com.obtato.zytg.TestScreens;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.stock.view.KlineFlingHelper;
import com.obtato.zytg.view.adapter.KlineLandscapeAdapter;
import com.obtato.zytg.view.fragment.market.KlineLandscapeFragment;
import com.obtato.zytg.view.fragment.market.MarketScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.idle;
import static com.obtato.zytg.TestScreens.layout;
import static com.obtato.zytg.TestScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The full-screen K chart reached from a watch-list stock's detail page (its indicator button):
 * swiping to the next stock, switching the price adjustment, the main/sub indicators computed in Java, the
 * server's cloud indicators and the script indicators.
 */
@RunWith(RobolectricTestRunner.class)
public class KlineLandscapeActivityTest {

    /**
     * Created and started in setUp and stopped in tearDown, so no test sees another's server;
     * tests edit its store before opening screens and clear or poll its requests list.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer(0).start();
        // the database and the chart cache outlive a test: each starts with no saved indicators and none cached
        IndexSelectDbManager.deleteAll();
        KChartDataManager.getInstance().clearIndicators();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Watch list, first stock (示例银行), detail page, the indicator button: the landscape day-K page with its bars. */
    private KlineLandscapeActivity openLandscape() throws Exception {
        return openLandscape("示例银行", "8.95");
    }

    /** The same from the watch-list stock of this name, once its detail page shows price. */
    private KlineLandscapeActivity openLandscape(String name, String price) throws Exception {
        StockIndexActivity detail = MarketScreens.openStockDetailAt(server, name, price);
        View screen = detail.getWindow().getDecorView();
        // the indicator push socket points at this machine
        MmkvUtils.getInstance().encode("SWITCH_INDICATOR_URL", server.baseUrl().replaceFirst("^http", "ws") + "/ws/raw");
        // Under Robolectric the click only records the intent; getNextStartedActivity takes it so
        // the activity can be built by hand, and the assertion fails if another screen was started
        // instead.
        screen.findViewById(R.id.btn_index).performClick();
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(KlineLandscapeActivity.class.getName(), started.getComponent().getClassName());
        // the screen is held in landscape, as the device turns for it
        RuntimeEnvironment.setQualifiers("+land");
        // The landscape qualifier is set before the build so the activity inflates with it;
        // setup() takes the activity through create, start and resume.
        KlineLandscapeActivity land = Robolectric.buildActivity(KlineLandscapeActivity.class, started).setup().get();
        // page() is looked up again on each round because the pager may create the fragment's view
        // late; the window is laid out each round so the chart gets a size before its bar count is
        // read.
        idle(() -> {
            View page = page(land).getView();
            if (page == null) return false;
            layout(land.getWindow().getDecorView());
            KChartCanvasView chart = page.findViewById(R.id.kline_view);
            return chart != null && chart.getChartState().getTotalKSize() > 0;
        });
        return land;
    }

    /**
     * The casts assume the pager's adapter is a KlineLandscapeAdapter whose items are
     * KlineLandscapeFragment; getItem is asked for the activity's current position.
     */
    private static KlineLandscapeFragment page(KlineLandscapeActivity land) {
        ViewPager pager = land.findViewById(R.id.vp_content);
        return (KlineLandscapeFragment) ((KlineLandscapeAdapter) pager.getAdapter()).getItem(land.getPosition());
    }

    private static String text(View root, int id) {
        // Fails with an exception if the id is absent from root or is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsDayChartAndSwipesToNextStock() throws Exception {
        KlineLandscapeActivity land = openLandscape();
        View page = page(land).getView();
        // Waits for the quote to arrive before the name and price are read.
        idle(() -> "8.95".equals(text(page, R.id.current_price_tv)));
        assertEquals("示例银行", text(page, R.id.stock_name_tv));
        assertEquals("8.95", text(page, R.id.current_price_tv));
        KChartCanvasView chart = page.findViewById(R.id.kline_view);
        // Drawing onto an offscreen bitmap runs the chart's full draw path; the count of 20 then
        // checks that all bars are held.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals(20, chart.getChartState().getTotalKSize());

        // the next-stock button: the watch list's second stock, its own quote and day bars
        page.findViewById(R.id.flNextStock).performClick();
        // The next page is a different fragment, so it is fetched again each round; the wait ends
        // only on position 1 with the second stock's price shown.
        idle(() -> {
            layout(land.getWindow().getDecorView());
            View next = page(land).getView();
            return land.getPosition() == 1 && next != null && "28.01".equals(text(next, R.id.current_price_tv));
        });
        assertEquals(1, land.getPosition());
        View next = page(land).getView();
        assertEquals("样本科技", text(next, R.id.stock_name_tv));
        assertEquals("28.01", text(next, R.id.current_price_tv));
    }

    @Test
    public void switchesPriceAdjustment() throws Exception {
        // 演示医药, on the watch list, paid a 1.50 dividend, ex 2026-12-08: each adjustment draws its own bars
        JsonObject held = new JsonObject();
        // The stock is added to the first group of the seeded user before the screen opens, so
        // openLandscape can find it on the watch list by name.
        held.addProperty("code", "300003");
        held.addProperty("market", "SZ");
        server.store.users.get("13800138000").groups.get(0).getAsJsonObject().getAsJsonArray("stocks").add(held);
        KlineLandscapeActivity land = openLandscape("演示医药", "53.31");
        View page = page(land).getView();
        // The three dialog choices in the order the loop applies them, paired by index with types
        // and closes: behind_fq with ex, no_fq with the empty type, front_fq with re.
        String[] fqs = {land.getString(R.string.behind_fq), land.getString(R.string.no_fq), land.getString(R.string.front_fq)};
        String[] types = {"ex", "", "re"};
        // the close of 12-07 (51.03 as traded) and of 12-11 (53.31)
        float[][] closes = {{51.03f, 54.81f}, {51.03f, 53.31f}, {49.53f, 53.31f}};
        for (int i = 0; i < fqs.length; i++) {
            String type = types[i];
            // Cleared so the wait below matches only the request that this choice triggers.
            server.requests.clear();
            page.findViewById(R.id.qfq_linear).performClick();
            TestScreens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), fqs[i]);
            // The type maps to the request's last figure, re to 1, ex to 2 and the empty type to
            // 0; the cache must also hold bars for that type before the loop goes on.
            idle(() -> server.requests.contains("DZ 150 weight " + ("re".equals(type) ? 1 : "ex".equals(type) ? 2 : 0))
                    && KChartDataManager.getInstance().getKlines("300003.SZ", "Day1", type) != null);
            assertEquals(fqs[i], text(page, R.id.fq_tv));
            KChartCanvasView chart = page.findViewById(R.id.kline_view);
            // The chart state's adjustment can trail the cache, so this waits for it before the
            // bars are read.
            idle(() -> type.equals(chart.getChartState().getFq()));
            List<KlineBean> bars = KChartDataManager.getInstance().getKlines("300003.SZ", "Day1", type);
            assertEquals(closes[i][0], close(bars, "2026-12-07"), 0.001f);
            assertEquals(closes[i][1], close(bars, "2026-12-11"), 0.001f);
        }
    }

    private static float close(List<KlineBean> bars, String day) {
        // Matches by prefix, so a bar time with more after the day still counts; the first match
        // wins.
        for (KlineBean bar : bars) if (bar.getTime().startsWith(day)) return bar.getCloseFloat();
        // A missing day fails the test instead of returning a default close.
        throw new AssertionError("no bar on " + day);
    }

    @Test
    public void switchesSubIndicatorAndKeepsSelection() throws Exception {
        KlineLandscapeActivity land = openLandscape();
        View page = page(land).getView();
        layout(land.getWindow().getDecorView());
        // The layout just before gives the views positions, so the tap can find the MACD tab by
        // its visible text.
        tap(land.getWindow().getDecorView(), "MACD");
        // A condition that is never true can only end on its limit, so queued work gets time to
        // run before the checks.
        idle(() -> false, 5);
        assertEquals("MACD", land.getIndicatorControl(1).getAuxiliaryIndicator());
        KChartCanvasView chart = page.findViewById(R.id.kline_view);
        Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        // its values drawn in the chart's lower panel
        float labelY = -1;
        // Keeps the y of the last drawn text beginning with MACD:; if none is drawn, labelY stays
        // −1 and the range check fails.
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            if (shadowOf(canvas).getDrawnTextEvent(i).text.startsWith("MACD:")) labelY = shadowOf(canvas).getDrawnTextEvent(i).y;
        }
        // The lower panel here means below half the chart's height and above its bottom edge.
        assertTrue(labelY > chart.getHeight() / 2f && labelY < chart.getHeight());
        // MACD from the 20 day bars, one row (EMA12, EMA26, DIF, DEA, MACD) a bar
        List<?> rows = IndicatorFactory.getIndicator("MACD", chart.getChartState(), chart.isPortrait()).getSubList(-1, -1);
        assertEquals(20, rows.size());
        // Row 0 is the newest bar, so the rows run newest first; indexes 2, 3 and 4 are DIF, DEA
        // and MACD, and the check is MACD = 2 × (DIF − DEA).
        float[] newest = (float[]) rows.get(0);
        assertEquals(newest[2] - newest[3], newest[4] / 2, 0.0001f);

        // the choice is kept for the user and this kind of stock
        List<String> saved = new CopyOnWriteArrayList<>();
        int type = com.obtato.zytg.dz.app.main.market.quotation.Stocks.getIndexStockType(1);
        idle(() -> {
            // Queried again on each round; the key joins the user's open id with the stock type,
            // and the callback replaces the list's contents each time.
            IndexSelectDbManager.getSelectType(type, UserSession.getUser().getOpenId() + type, list -> {
                saved.clear();
                if (list != null) saved.addAll(list);
            });
            return saved.contains("MACD");
        });
        assertTrue(saved.toString(), saved.contains("MACD"));
    }

    /** A bar held on the 成交额 panel: its amount shows in the bar's rise or fall colour, as in landscape. */
    @Test
    public void heldBarShowsItsAmountInTrendColour() throws Exception {
        KlineLandscapeActivity land = openLandscape();
        View page = page(land).getView();
        layout(land.getWindow().getDecorView());
        tap(land.getWindow().getDecorView(), "成交额");
        idle(() -> false, 5);
        // Tapping 成交额 selects the sub-indicator named AC.
        assertEquals("AC", land.getIndicatorControl(1).getAuxiliaryIndicator());
        KChartCanvasView chart = page.findViewById(R.id.kline_view);
        // a finger held on the candles until the crosshair shows
        float x = chart.getPaddingLeft() + chart.getKWidth() / 2;
        float y = chart.getPaddingTop() + chart.getMaHeight() + chart.getKHeight() / 2;
        // Only a DOWN is sent, with no MOVE or UP; a second of main-looper time lets the held
        // finger show the crosshair.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The index points into the cached bar list for the chart's symbol, period and adjustment.
        int held = chart.getChartState().getSelectedIndex();
        assertTrue(chart.getChartState().isFullScreen() && held >= 0);
        KlineBean bar = KChartDataManager.getInstance().getKlines(chart.getChartState().getSymbol(),
                chart.getChartState().getPeriod(), chart.getChartState().getFq()).get(held);
        // Open and close must differ so that the expected colour below comes from a real rise or
        // fall.
        assertTrue(bar.closeFloat != bar.openFloat);
        Map<String, Integer> colours = new HashMap<>();
        // The anonymous canvas records the paint colour for each drawn string; a later draw of the
        // same text overwrites the earlier entry.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float tx, float ty, Paint paint) {
                colours.put(text, paint.getColor());
                super.drawText(text, tx, ty, paint);
            }
        });
        // colorSlot07 for a bar that closes above its open, colorSlot10 otherwise.
        int trend = bar.closeFloat > bar.openFloat ? ChartColors.colorSlot07 : ChartColors.colorSlot10;
        // The amount's label is looked up by the exact string that formatPrice gives for the bar's
        // balance.
        assertEquals(Integer.valueOf(trend), colours.get(ValueUtil.formatPrice(bar.balance)));
    }

    @Test
    public void williamsRWindowsReachTheOldestBar() throws Exception {
        KlineLandscapeActivity land = openLandscape();
        KChartCanvasView chart = page(land).getView().findViewById(R.id.kline_view);
        List<KlineBean> bars = KChartDataManager.getInstance().getKlines(chart.getChartState().getSymbol(),
                chart.getChartState().getPeriod(), chart.getChartState().getFq());
        // One WR value per bar, indexed like the cached bars.
        List<?> wr = IndicatorFactory.getIndicator("WR", chart.getChartState(), chart.isPortrait()).getSubList(-1, -1);
        assertEquals(bars.size(), wr.size());
        // each bar's %R over itself and the nine older bars, fewer where the series ends
        for (int i = 0; i < bars.size(); i++) {
            float high = Float.NEGATIVE_INFINITY, low = Float.POSITIVE_INFINITY;
            // The window runs from bar i over up to ten entries toward higher indexes, the older
            // bars, and is cut at the end of the list.
            for (int k = i; k < Math.min(i + 10, bars.size()); k++) {
                high = Math.max(high, bars.get(k).highFloat);
                low = Math.min(low, bars.get(k).lowFloat);
            }
            // A flat window gives 0 instead of dividing by zero; for example high 10, low 8 and
            // close 9.5 give 100 × 0.5 / 2 = 25.
            float expected = high == low ? 0f : 100f * (high - bars.get(i).closeFloat) / (high - low);
            assertEquals("bar " + i, expected, (Float) wr.get(i), 0.001f);
        }
    }

    /** The point of a curve at a bar's time. */
    private static float at(CurveBean curve, String time) {
        for (CurveBean.DataBean p : curve.getData()) {
            // Times must match exactly, unlike the prefix match in close().
            if (time.equals(p.getTime())) return p.getValue();
        }
        throw new AssertionError("no point at " + time);
    }

    @Test
    public void overlaysCloudIndicator() throws Exception {
        // a user who holds the cloud indicator and the script one, on the watch list's second stock
        server.store.users.get("13800138000").access.add("i_zcyl");
        server.store.users.get("13800138000").access.add("i_w52");
        KlineLandscapeActivity land = openLandscape("样本科技", "28.01");
        View page = page(land).getView();
        layout(land.getWindow().getDecorView());
        // 52周位置 shown first keeps its own figure, apart from 支撑压力's
        tap(land.getWindow().getDecorView(), "52周位置");
        // The cache is keyed by symbol, indicator id, period and adjustment.
        idle(() -> KChartDataManager.getInstance().getIndicator("000002.SZ", "i_w52", "Day1", "re") != null);
        tap(land.getWindow().getDecorView(), "支撑压力");
        // Needs both the HTTP fetch for i_zcyl and its cache entry.
        idle(() -> server.requests.contains("GET /api/v2/sc/qm/000002.SZ/i_zcyl")
                && KChartDataManager.getInstance().getIndicator("000002.SZ", "i_zcyl", "Day1", "re") != null);
        // The first indicator's entry must still be cached after the second one loads.
        assertEquals("52周位置", KChartDataManager.getInstance().getIndicator("000002.SZ", "i_w52", "Day1", "re").getInfo().getTitle());
        assertTrue(land.getIndicatorControl(1).getMasterIndicators().contains("i_zcyl"));
        KChartCanvasView chart = page.findViewById(R.id.kline_view);
        idle(() -> false, 3);
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        // drawn over the candles: the server's 10-bar channel, on the newest bar the highest high and lowest low of the seed's last 10 days
        ServerIndicator overlay = (ServerIndicator) IndicatorFactory.getIndicator("i_zcyl", chart.getChartState(), chart.isPortrait());
        // Here the list holds the channel's two lines: the first with the 10-day highest high,
        // 28.42, the second with the lowest low, 25.06.
        List<CurveBean> curves = overlay.getCurves(0, 0);
        assertEquals(2, curves.size());
        assertEquals(28.42f, at(curves.get(0), "2026-12-11"), 0.001f);
        assertEquals(25.06f, at(curves.get(1), "2026-12-11"), 0.001f);
    }

    /** 支撑压力, whose server data has curves only, shown on the watch list's second stock: the page its pushes merge into. */
    private KlineLandscapeFragment showCloudIndicator() throws Exception {
        // Same entitlement and stock as in overlaysCloudIndicator, with only 支撑压力 tapped.
        server.store.users.get("13800138000").access.add("i_zcyl");
        KlineLandscapeActivity land = openLandscape("样本科技", "28.01");
        layout(land.getWindow().getDecorView());
        tap(land.getWindow().getDecorView(), "支撑压力");
        idle(() -> KChartDataManager.getInstance().getIndicator("000002.SZ", "i_zcyl", "Day1", "re") != null);
        return page(land);
    }

    /** A push of 支撑压力 for that stock's day chart, carrying these parts. */
    private static ZyIndicatorData push(String parts) {
        // The info block sets id, symbol, period and right to the page's own cache key; parts is
        // spliced in as further top-level fields.
        return new Gson().fromJson("{\"info\":{\"id\":\"i_zcyl\",\"symbol\":\"000002.SZ\",\"period\":\"Day1\",\"right\":\"re\"},"
                + parts + "}", ZyIndicatorData.class);
    }

    @Test
    public void pushedBarsJoinACloudIndicatorWithoutBars() throws Exception {
        KlineLandscapeFragment page = showCloudIndicator();
        // The pushed bars join the entry while both of its cached curves are kept.
        KChartDataManager.getInstance().mergeIndicatorData(push("\"bars\":[{\"time\":\"2026-12-11\",\"start\":0,\"end\":5}]"), page, "Day1");
        ZyIndicatorData data = KChartDataManager.getInstance().getIndicator("000002.SZ", "i_zcyl", "Day1", "re");
        assertEquals(2, data.getCurves().size());
        assertEquals("2026-12-11", data.getBars().get(0).getTime());
    }

    @Test
    public void pushedIconsTipsAndNotesJoinACloudIndicatorWithoutThem() throws Exception {
        KlineLandscapeFragment page = showCloudIndicator();
        KChartDataManager.getInstance().mergeIndicatorData(push("\"icons\":[{\"time\":\"2026-12-11\",\"icon\":\"buy\"}],"
                + "\"tips\":[{\"time\":\"2026-12-11\",\"labels\":[\"突破\"]}],"
                + "\"multiIcons\":[{\"time\":\"2026-12-11\",\"icons\":[\"buy\"]}]"), page, "Day1");
        ZyIndicatorData data = KChartDataManager.getInstance().getIndicator("000002.SZ", "i_zcyl", "Day1", "re");
        assertEquals("buy", data.getIcons().get(0).getIcon());
        assertEquals("突破", data.getTips().get(0).getLabels().get(0));
        assertEquals("buy", data.getMultiIcons().get(0).getIcons().get(0));
    }

    @Test
    public void pushedCurveOverlappingTheCachedOneAddsOnlyItsNewPoint() throws Exception {
        KlineLandscapeFragment page = showCloudIndicator();
        // putIndicator replaces the cached entry with a known two-point curve, so the merge starts
        // from fixed data.
        KChartDataManager.getInstance().putIndicator("000002.SZ", "i_zcyl", "Day1", "re",
                push("\"curves\":[{\"data\":[{\"time\":\"2026-12-10\",\"value\":27},{\"time\":\"2026-12-11\",\"value\":28}]}]"));
        // The push repeats one point, changes the value of another and adds a new one; the curve
        // ends with three points and the changed point takes the pushed 28.5.
        KChartDataManager.getInstance().mergeIndicatorData(push("\"curves\":[{\"data\":[{\"time\":\"2026-12-10\",\"value\":27},"
                + "{\"time\":\"2026-12-11\",\"value\":28.5},{\"time\":\"2026-12-14\",\"value\":29}]}]"), page, "Day1");
        CurveBean curve = KChartDataManager.getInstance().getIndicator("000002.SZ", "i_zcyl", "Day1", "re").getCurves().get(0);
        assertEquals(3, curve.getData().size());
        assertEquals(28.5f, at(curve, "2026-12-11"), 0.001f);
        assertEquals(29f, at(curve, "2026-12-14"), 0.001f);
    }

    @Test
    public void computesScriptIndicator() throws Exception {
        server.store.users.get("13800138000").access.add("i_w52");
        KlineLandscapeActivity land = openLandscape();
        View page = page(land).getView();
        layout(land.getWindow().getDecorView());
        // Cleared so the DZ 64 check sees only requests that come after this tap.
        server.requests.clear();
        tap(land.getWindow().getDecorView(), "52周位置");
        // 示例银行 is cached under the symbol 600001.SS.
        idle(() -> KChartDataManager.getInstance().getIndicator("600001.SS", "i_w52", "Day1", "re") != null);
        // the finance figures came from the quote server, the script ran on the bars
        assertTrue(server.requests.contains("DZ 64"));
        assertEquals("i_w52", land.getIndicatorControl(1).getAuxiliaryIndicator());
        ZyIndicatorData data = KChartDataManager.getInstance().getIndicator("600001.SS", "i_w52", "Day1", "re");
        assertEquals("52周位置", data.getInfo().getTitle());
        // the newest close 8.95 between the 52-week low 8.84 and high 10.23 of the seed's bars
        assertEquals((8.95f - 8.84f) / (10.23f - 8.84f) * 100, at(data.getCurves().get(0), "2026-12-11"), 0.01f);
        // One point per day bar.
        assertEquals(20, data.getCurves().get(0).getData().size());
        KChartCanvasView chart = page.findViewById(R.id.kline_view);
        idle(() -> false, 3);
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        ServerIndicator sub = (ServerIndicator) IndicatorFactory.getIndicator("i_w52", chart.getChartState(), chart.isPortrait());
        assertEquals(1, sub.getCurves(0, 0).size());
    }

    @Test
    public void leftFlingMovesTheChartAsFarAsRightFling() {
        // the same fling speed each way, 7 px a bar, both ends out of reach: the bars moved, summed over the frames
        int[] moved = new int[2];
        // A bare host activity is enough: the chart loads no data, and only the two overrides
        // matter.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        for (int way = 0; way < 2; way++) {
            final int w = way;
            // The overrides fix the bar width at 7 and turn moveKLine into a counter that always
            // accepts, so no end of the series stops the fling.
            KChartCanvasView chart = new KChartCanvasView(host) {
                @Override
                public float getItemWidth() {
                    return 7;
                }

                @Override
                public boolean moveKLine(int amount) {
                    moved[w] += amount;
                    return true;
                }
            };
            host.setContentView(chart);
            // Way 0 flings at 3000 and way 1 at −3000; the other arguments are the same both ways.
            new KlineFlingHelper(chart).fling(5000, way == 0 ? 3000 : -3000, 0, 10000);
            // Five seconds of main-looper time lets the fling's frames run to rest.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        assertTrue(moved[0] > 10);
        // The totals have opposite signs and equal size, give or take one bar.
        assertEquals(moved[0], -moved[1], 1);
    }
}
