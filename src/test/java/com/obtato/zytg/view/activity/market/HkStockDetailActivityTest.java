package com.obtato.zytg.view.activity.market;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.obtato.zytg.TestScreens;
import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.dz.app.main.info.activity.HKStockInfoContentActivity;
import com.obtato.zytg.dz.app.main.index.activity.IndexSettingActivity;
import com.obtato.zytg.dz.app.main.info.activity.HKStockInfoContentActivity;
import com.obtato.zytg.dz.app.main.market.activity.StockDetailLandscapeActivity;
import com.obtato.zytg.dz.app.main.market.chart.axis.FiveDayScaleAdapter;
import com.obtato.zytg.dz.app.main.market.chart.widget.SimpleQuotationChartView;
import com.obtato.zytg.dz.app.widget.CustomBgLinearLayout;
import com.obtato.zytg.dz.app.widget.ViewOverlayPainter;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.fragment.market.MarketScreens;
import com.zy.core.utils.mmap.MmkvUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.idle;
import static com.obtato.zytg.TestScreens.layout;
import static com.obtato.zytg.TestScreens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An HK stock found by search opens the HK detail pager, which shows its quote and asks for its trend chart;
 * without HK real-time access it shows the delay notice; a row of its news opens that news.
 */
@RunWith(RobolectricTestRunner.class)
public class HkStockDetailActivityTest {

    @Test
    public void opensHkStockFromSearch() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            HkStockDetailActivity screen = open(server);
            View root = screen.getWindow().getDecorView();
            StringBuilder shown = new StringBuilder();
            texts(root, shown);
            assertTrue(shown.toString(), server.requests.contains("DZ 152"));
            assertNotNull(find(root, "示例控股"));
            // HK prices carry three decimals
            assertNotNull(find(root, "388.200"));
            // the change against the previous close 385.000: the quote server names the HK market a stock market, not CN futures
            idle(() -> {
                layout(root);
                return find(root, "+3.200") != null;
            });
            assertNotNull(find(root, "+3.200"));
            // the HK real-time permission is asked at start; without it the delay notice shows
            assertTrue(server.requests.contains("GET /api/v2/discovery/category/hk_l2_app"));
            assertEquals(View.VISIBLE, screen.findViewById(R.id.delay_quote_id).getVisibility());
            // the info tab lists the stock's news from the info host
            idle(() -> {
                layout(root);
                return find(root, "示例控股发布第三季度业绩，收入同比增长9%") != null;
            });
            assertTrue(server.requests.toString(), server.requests.contains("POST /news/getNews"));
            // the 52-week range from the stock's HK day bars: the highest high 437.400 (11-26), the lowest low 381.200 (12-10),
            // and the lot of 100, under their titles in the more rows that a tap on the quote head opens
            screen.findViewById(R.id.stock_title_linear).performClick();
            idle(() -> {
                layout(root);
                return find(root, "437.400") != null;
            });
            assertEquals("437.400", valueUnder(root, "52周最高"));
            assertEquals("381.200", valueUnder(root, "52周最低"));
            assertEquals("100", valueUnder(root, "每手"));

            // the second news row opens its detail, which the info host answers by the row's id
            TestScreens.tap(root, "示例控股获纳入恒生科技指数");
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(HKStockInfoContentActivity.class.getName(), next.getComponent().getClassName());
            HKStockInfoContentActivity news = Robolectric.buildActivity(HKStockInfoContentActivity.class, next).setup().get();
            View page = news.getWindow().getDecorView();
            idle(() -> shows(page, "示例控股获纳入恒生科技指数"));
            assertTrue(server.requests.contains("POST /news/getNewsDetail"));
            assertTrue(shows(page, "示例控股获纳入恒生科技指数"));
            assertTrue(shows(page, "2026-12-14 20:10:00") && shows(page, "样本日报"));
            WebView body = news.findViewById(R.id.wb_content);
            assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("将于下周一起获纳入恒生科技指数"));
        } finally {
            server.stop();
        }
    }

    /** An HK block's quote head names each value it shows (8801: members 00700 and 00005 up, previous close 1000). */
    @Test
    public void hkBlockHandicapNamesItsValues() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            ZYTGActivity main = MarketScreens.openMarket(server);
            HkStockDetailActivity screen = Robolectric.buildActivity(HkStockDetailActivity.class, searchAndOpen(main, "8801", "港股资讯科技")).setup().get();
            View root = screen.getWindow().getDecorView();
            idle(() -> {
                layout(root);
                return "1001.200".equals(valueUnder(root, "今开")) && server.requests.contains("DZ 65");
            });
            assertEquals("1009.600", valueUnder(root, "最高"));
            assertTrue(valueUnder(root, "成交额"), valueUnder(root, "成交额").matches("[0-9.]+[万亿]"));
            assertNull(find(root, "换手率"));
            TestScreens.tap(root, "今开");
            idle(() -> {
                layout(root);
                return find(root, "昨收") != null;
            });
            assertEquals("2", valueUnder(root, "上涨"));
            assertEquals("0", valueUnder(root, "下跌"));
            assertEquals("1000.000", valueUnder(root, "昨收"));
            assertEquals("1.12%", valueUnder(root, "振幅"));
        } finally {
            server.stop();
        }
    }

    /** The value shown beside the shown title. */
    private static String valueUnder(View root, String title) {
        TextView t = find(root, title);
        if (t == null) return null;
        ViewGroup row = (ViewGroup) t.getParent();
        return ((TextView) row.getChildAt(row.indexOfChild(t) + 1)).getText().toString();
    }

    /**
     * From the HK detail (00005), the chart's five-day view with a date under each day, its day K-line view, MACD picked from its indicator menu
     * (shown as chosen when the menu opens again) and the indicator settings.
     */
    @Test
    public void hkChartIndicatorsAndSettings() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            // 00005's price moves (its previous close stays): the five-day dates don't follow it
            for (JsonElement e : server.store.seed.getAsJsonArray("stocks")) {
                if ("00005".equals(e.getAsJsonObject().get("code").getAsString())) e.getAsJsonObject().addProperty("price", 66.95);
            }
            HkStockDetailActivity screen = open(server, "00005", "样本银行", "66.950");
            View root = screen.getWindow().getDecorView();
            TestScreens.tap(root, "五日");
            // the five-day chart spreads 00005's last five day bars over the five-day session, each date under its day
            SimpleQuotationChartView chart = root.findViewById(R.id.chart_view_id);
            List<String> labels = new ArrayList<>();
            Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawText(String text, float x, float y, Paint paint) {
                    if (text.matches("\\d\\d-\\d\\d")) labels.add(text);
                    super.drawText(text, x, y, paint);
                }
            };
            List<String> days = Arrays.asList("12-07", "12-08", "12-09", "12-10", "12-11");
            // one frame once the five-day answer is in (the grid takes the five-day scale), as a screenshot draws it
            idle(() -> chart.getMainChartView().getCoordinates().getLabelFormatter() instanceof FiveDayScaleAdapter);
            idle(() -> false, 2);
            layout(root);
            chart.draw(canvas);
            assertTrue(server.requests.contains("DZ 158"));
            assertEquals(days, labels);
            // the period tabs ignore a second tap within half a second
            Thread.sleep(600);
            TestScreens.tap(root, "日K");
            idle(() -> false, 10);
            // MACD from the chart's indicator menu: a formula of the native engine, which computes nothing here
            root.findViewById(R.id.indexes_id).performClick();
            find(indexMenu(), "MACD").performClick();
            idle(() -> false, 5);
            root.findViewById(R.id.indexes_id).performClick();
            assertEquals(screen.getResources().getColor(R.color.like_red), find(indexMenu(), "MACD").getCurrentTextColor());

            root.findViewById(R.id.chart_landscape_id).performClick();
            StockDetailLandscapeActivity landscape = Robolectric.buildActivity(StockDetailLandscapeActivity.class,
                    shadowOf(screen).getNextStartedActivity()).setup().get();
            idle(() -> false, 5);
            landscape.findViewById(R.id.chart_index_setting_id).performClick();
            IndexSettingActivity setting = Robolectric.buildActivity(IndexSettingActivity.class,
                    shadowOf(landscape).getNextStartedActivity()).setup().get();
            assertTrue(shows(setting.getWindow().getDecorView(), "MACD"));
        } finally {
            server.stop();
        }
    }

    /** The chart menus' bubble layout tells its painter a finger's down, move and lift, each by its own hook. */
    @Test
    public void menuBubbleTellsPainterEachTouch() {
        List<String> told = new ArrayList<>();
        CustomBgLinearLayout bubble = new CustomBgLinearLayout(RuntimeEnvironment.getApplication());
        bubble.setAbsCustomCanvas(new ViewOverlayPainter<String>(null) {
            @Override
            public void draw(Canvas canvas, Paint paint, View targetView, String value) {
            }

            @Override
            protected void onTouchDown(MotionEvent event) {
                told.add("down");
            }

            @Override
            protected void onTouchMove(MotionEvent event) {
                told.add("move");
            }

            @Override
            protected void onTouchUp(MotionEvent event) {
                told.add("up");
            }
        });
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            bubble.onTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
        }
        assertEquals(Arrays.asList("down", "move", "up"), told);
    }

    /** The HK news detail's font bar runs over the five sizes: dragged to its end it shows the text at 150%, not 2550%. */
    @Test
    public void hkNewsFontBarEndsAtLargestSize() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            TestScreens.startApp(server);
            MmkvUtils.getInstance().encode("SWITCH_TRADE_URL", server.baseUrl());
            HKStockInfoContentActivity news = Robolectric.buildActivity(HKStockInfoContentActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    HKStockInfoContentActivity.class).putExtra(HKStockInfoContentActivity.NEWID_KEY, 1)).setup().get();
            TestScreens.tap(news.getWindow().getDecorView(), "字体大小");
            SeekBar bar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sb_font_size);
            bar.setProgress(bar.getMax());
            assertEquals(150, ((WebView) news.findViewById(R.id.wb_content)).getSettings().getTextZoom());
        } finally {
            server.stop();
        }
    }

    /** From the market tab's search: finds 00700 and opens its HK detail, waiting for its quote and trend chart. */
    public static HkStockDetailActivity open(LocalServer server) throws Exception {
        return open(server, "00700", "示例控股", "388.200");
    }

    /** From the market tab's search: finds the code and opens its HK detail, waiting for its quote (price) and trend chart. */
    public static HkStockDetailActivity open(LocalServer server, String code, String name, String price) throws Exception {
        ZYTGActivity main = MarketScreens.openMarket(server);
        // the HK info host (news, F10, financials) is a setting: point it at the stand-in
        MmkvUtils.getInstance().encode("SWITCH_TRADE_URL", server.baseUrl());
        Intent detail = searchAndOpen(main, code, name);

        HkStockDetailActivity screen = Robolectric.buildActivity(HkStockDetailActivity.class, detail).setup().get();
        View root = screen.getWindow().getDecorView();
        idle(() -> {
            layout(root);
            return server.requests.contains("DZ 152") && find(root, price) != null;
        });
        return screen;
    }

    /** From the market tab's search: types query, taps the result row named name and returns the HK detail it starts. */
    public static Intent searchAndOpen(ZYTGActivity main, String query, String name) throws Exception {
        TestScreens.tap(main.getWindow().getDecorView(), "搜索");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View list = search.getWindow().getDecorView();
        ((EditText) search.findViewById(R.id.et_search)).setText(query);
        idle(() -> {
            layout(list);
            return find(list, name) != null;
        });
        View row = find(list, name);
        while (row.findViewById(R.id.add_stock_iv) == null) row = (View) row.getParent();
        row.performClick();
        idle(() -> shadowOf(search).peekNextStartedActivity() != null, 5);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(HkStockDetailActivity.class.getName(), detail.getComponent().getClassName());
        return detail;
    }

    /** The HK detail's "more" menu, once the related-derivative counts (DZ 87) are in: taps item and returns the screen it starts. */
    public static Intent openFromMoreMenu(LocalServer server, String item, Class<?> expected) throws Exception {
        return openFromMoreMenu(open(server), server, item, expected);
    }

    /** The HK detail's "more" menu item tapped: the intent it starts, of the expected screen. */
    public static Intent openFromMoreMenu(HkStockDetailActivity detail, LocalServer server, String item, Class<?> expected) throws Exception {
        idle(() -> server.requests.contains("DZ 87"));
        idle(() -> false, 3);
        TestScreens.tap(detail.getWindow().getDecorView(), "更多");
        Dialog menu = ShadowDialog.getLatestDialog();
        TestScreens.tap(menu.getWindow().getDecorView(), item);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static View indexMenu() {
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        layout(menu);
        return menu;
    }

    static void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
