package com.obtato.zytg.view.activity.hotspot;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obtato.zytg.TestScreens;
import com.obtato.zytg.kchart.KChartCanvasView;
import com.obtato.zytg.kchart.cache.KChartDataManager;
import com.obtato.zytg.kchart.indicator.IndicatorFactory;
import com.obtato.zytg.kchart.indicator2.IconOverlayIndicator;
import com.obtato.zytg.model.bean.stock.bean.IconBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.market.KlineLandscapeActivity;
import com.obtato.zytg.view.adapter.KlineLandscapeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.idle;
import static com.obtato.zytg.TestScreens.layout;
import static com.obtato.zytg.view.activity.hotspot.HotspotStockSelectionActivityTest.box;
import static com.obtato.zytg.view.activity.hotspot.HotspotStockSelectionActivityTest.under;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Radar detail: tapping a radar on the hot radar opens its stocks, named from the quote server, each opening its K chart with the radar's overlay. */
@RunWith(RobolectricTestRunner.class)
public class HotRadarDetailActivityTest {

    @Test
    public void listsStocksOfTheTappedRadar() throws Exception {
        LocalServer server = new LocalServer(0).start();
        HotRadarDetailActivity screen = openFirstRadar(HotRadarActivityTest.open(server));
        String names = HotspotStockSelectionActivityTest.waitForLeftList(screen);
        assertTrue(server.requests.toString(), server.requests.contains("POST /api/v2/sc/assess/radars/stocks"));
        assertTrue(server.requests.toString(), server.requests.contains("DZ 153"));
        // the first radar's three blocks hold one seed stock each (the screen applies its own sort)
        String[] rows = names.split(";");
        java.util.Arrays.sort(rows);
        assertEquals("[样本科技, 演示医药, 示例银行]", java.util.Arrays.toString(rows));
        // the title bar: the cycle and date level with the back icon, over the radar tabs
        layout(screen.getWindow().getDecorView());
        Rect title = box(screen.findViewById(R.id.tv_title_info)), back = box(screen.findViewById(R.id.back_rl));
        assertTrue(title + " " + back, Math.abs(title.centerY() - back.centerY()) <= 1
                && title.bottom <= box(screen.findViewById(R.id.radar_detail_indicator)).top);
        // a later row's values each under its caption: its block, then the quote server's day for 000002
        View table = screen.findViewById(R.id.ll_list_viewgroup);
        assertEquals("软件服务", under(table, "样本科技", "雷达属性"));
        assertEquals("-0.43%", under(table, "样本科技", "涨跌幅"));
        assertEquals("2.27亿", under(table, "样本科技", "成交额"));
        assertEquals("28.01", under(table, "样本科技", "最新价"));
        server.stop();
    }

    /** On the day cycle, a stock of the radar opens its full-screen day K chart with the radar's i_ldjc overlay: the server's marks on its breakouts. */
    @Test
    public void stockOpensChartWithRadarOverlay() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            HotRadarActivity radar = HotRadarActivityTest.open(server);
            ((RadioButton) radar.findViewById(R.id.cycle_quantification_radiobutton)).setChecked(true);
            idle(() -> false, 10);
            HotRadarDetailActivity detail = openFirstRadar(radar);
            HotspotStockSelectionActivityTest.waitForLeftList(detail);
            // the name in the stock table (the sensitivity filter above names the stocks too)
            TestScreens.tap(detail.findViewById(R.id.ll_list_viewgroup), "演示医药");
            RuntimeEnvironment.setQualifiers("+land");
            KlineLandscapeActivity land = Robolectric.buildActivity(KlineLandscapeActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
            idle(() -> KChartDataManager.getInstance().getIndicator("300003.SZ", "i_ldjc", "Day1", "re") != null);
            assertTrue(server.requests.toString(), server.requests.contains("GET /api/v2/sc/qm/comps/300003.SZ/i_ldjc"));
            // 300003's closes above the highest high (or below the lowest low) of the five bars before: six marks, the fourth a sell on 12-04
            List<IconBean> marks = KChartDataManager.getInstance().getIndicator("300003.SZ", "i_ldjc", "Day1", "re").getIcons();
            // six, not five: on the forward-adjusted ("re") bars the 1.50 dividend (ex 12-08) lowers the bars before, so 12-08 breaks out too
            assertEquals(6, marks.size());
            assertEquals("2026-12-04", marks.get(3).getTime());
            assertEquals("sell", marks.get(3).getIcon());
            // the chart's overlay for its state (300003.SZ, Day1, re) puts the mark on its bar of 12-04 and names it
            ViewPager pager = land.findViewById(R.id.vp_content);
            View page = ((KlineLandscapeAdapter) pager.getAdapter()).getItem(land.getPosition()).getView();
            layout(land.getWindow().getDecorView());
            KChartCanvasView chart = page.findViewById(R.id.kline_view);
            IconOverlayIndicator overlay = (IconOverlayIndicator) IndicatorFactory.getIndicator("i_ldjc", chart.getChartState(), chart.isPortrait());
            assertEquals(1, overlay.filterIcons(Collections.singletonList("2026-12-04")).size());
            assertEquals(" 雷达监测(1)", overlay.getDescription());
            // drawn on the chart: five buy marks and the sell mark
            List<Bitmap> drawn = new ArrayList<>();
            chart.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
                    drawn.add(bitmap);
                    super.drawBitmap(bitmap, src, dst, paint);
                }
            });
            assertEquals(5, Collections.frequency(drawn, chart.getLdjcBuyBitmap()));
            assertEquals(1, Collections.frequency(drawn, chart.getLdjcSellBitmap()));
        } finally {
            server.stop();
        }
    }

    /** Sorted by name, the table still takes the rows of a block chosen after: the filter's answer is shown. */
    @Test
    public void nameSortedTableShowsFilteredRows() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            HotRadarActivity radar = HotRadarActivityTest.open(server);
            // 2026-12-10, a day 演示医药 (医疗器械) rose, so its block can be chosen
            TestScreens.tap(radar.getWindow().getDecorView(), radar.findViewById(R.id.btn_select_date));
            View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            NumberPicker wheel = wheel(picker);
            wheel.setValue(java.util.Arrays.asList(wheel.getDisplayedValues()).indexOf("2026-12-10"));
            TestScreens.tap(picker, "确定");
            idle(() -> false, 10);
            HotRadarDetailActivity screen = openFirstRadar(radar);
            HotspotStockSelectionActivityTest.waitForLeftList(screen);
            View root = screen.getWindow().getDecorView();
            TestScreens.tap(root, screen.findViewById(R.id.smybol_name));
            idle(() -> false, 5);
            TestScreens.tap(root, "医疗器械");
            String names = "";
            for (int i = 0; i < 60 && !"演示医药;".equals(names); i++) names = HotspotStockSelectionActivityTest.waitForLeftList(screen);
            assertEquals("演示医药;", names);
        } finally {
            server.stop();
        }
    }

    private static NumberPicker wheel(View v) {
        if (v instanceof NumberPicker) return (NumberPicker) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            NumberPicker w = wheel(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    /** Taps the hot radar's first radar: the radar detail it opens. */
    private static HotRadarDetailActivity openFirstRadar(HotRadarActivity radar) {
        RecyclerView radars = radar.findViewById(R.id.rv_radar);
        View first = null;
        for (int i = 0; i < radars.getChildCount() && first == null; i++) {
            if (radars.getChildAt(i).findViewById(R.id.tv_radar_title) != null) first = radars.getChildAt(i);
        }
        first.performClick();
        Intent intent = shadowOf(radar).getNextStartedActivity();
        return Robolectric.buildActivity(HotRadarDetailActivity.class, intent).setup().get();
    }
}
