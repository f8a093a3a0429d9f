package com.obtato.zytg.view.activity.hotspot;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.obtato.zytg.TestScreens;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.scrollviewhorizontal.ZhanquPriceAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.idle;
import static com.obtato.zytg.TestScreens.shows;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sector monitor, from the sniping screen's range row: the war zones are listed by name (全选 clears their boxes), the plates by kind. */
@RunWith(RobolectricTestRunner.class)
public class MonitorRangeActivityTest {

    @Test
    public void listsWarZones() throws Exception {
        LocalServer server = new LocalServer(0).start();
        // own prices: 示例银行 (华东地区's one member) at 9.41 today, +4.56% on its close before, on a day with no bar
        for (JsonElement e : server.store.seed.getAsJsonArray("stocks")) {
            if (!"600001".equals(e.getAsJsonObject().get("code").getAsString())) continue;
            e.getAsJsonObject().addProperty("price", 9.41);
            e.getAsJsonObject().addProperty("high", 9.45);
        }
        HotspotStockSelectionActivity sniping = HotspotStockSelectionActivityTest.open(server);
        TestScreens.tap(sniping.getWindow().getDecorView(), "侦测范围");
        Intent intent = shadowOf(sniping).getNextStartedActivity();
        assertEquals(MonitorRangeActivity.class.getName(), intent.getComponent().getClassName());
        MonitorRangeActivity screen = Robolectric.buildActivity(MonitorRangeActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < 300 && names.length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            TestScreens.layout(root);
            ListView zones = root.findViewById(R.id.left_container_listview);
            for (int j = 0; zones != null && j < zones.getChildCount(); j++) {
                names.append(((TextView) zones.getChildAt(j).findViewById(R.id.left_container_textview0)).getText()).append(';');
            }
        }
        assertTrue(server.requests.toString(), server.requests.contains("POST /api/v2/sc/assess/sectors"));
        // the title bar: the 战区|板块 switch level with the back icon, over the page
        Rect zone = box(TestScreens.find(root, "战区")), back = box(root.findViewById(R.id.back_orientation_iv));
        assertTrue(zone + " " + back, Math.abs(zone.centerY() - back.centerY()) <= 1 && zone.bottom <= box(root.findViewById(R.id.fragment_monitor_range_fl)).top);
        // the benchmark, then the seed's two radar zones
        ListView zones = root.findViewById(R.id.left_container_listview);
        assertEquals((zones.getAdapter() == null ? "no adapter" : zones.getAdapter().getCount() + " rows") + ", " + zones.getHeight() + " high, shown " + zones.isShown(),
                "众赢基准指数;资金轮动;指数轮动;", names.toString());
        // the benchmark has no box; unticking a zone (the last) clears 全部战区
        CheckBox all = root.findViewById(R.id.monitor_select_all);
        assertTrue(all.isChecked());
        assertEquals(View.GONE, ((View) TestScreens.find(zones, "众赢基准指数").getParent()).findViewById(R.id.tv_upper).getVisibility());
        TestScreens.tap(root, ((View) TestScreens.find(zones, "指数轮动").getParent()).findViewById(R.id.tv_upper));
        idle(() -> !all.isChecked());
        assertFalse(all.isChecked());
        // the plate page's 地域 tab: the seed's region sector, quoted from its member 600001 (+4.56%) on market 57003
        TestScreens.tap(root, "板块");
        idle(() -> screen.findViewById(R.id.text_region) != null);
        idle(() -> false, 10);
        TestScreens.tap(root, "地域");
        idle(() -> shows(root, "华东地区") && shows(root, "+4.56%"));
        assertTrue(shows(root, "华东地区") && shows(root, "1045.56") && shows(root, "+4.56%"));
        assertTrue(!shows(root, "银行"));
        // its values under the captions: 开始轮动 (behind the benchmark over 10 days, ahead of it today), 持仓 (today's price,
        // the day's close, above the 10-day average), and 600001's range today
        assertEquals("开始轮动 持仓 5.89 1045.56 +4.56%", plateRow(TestScreens.find(root, "华东地区")));
        server.stop();
    }

    @Test
    public void plateTabTappedAtOnceStaysShown() throws Exception {
        LocalServer server = new LocalServer(0).start();
        HotspotStockSelectionActivity sniping = HotspotStockSelectionActivityTest.open(server);
        TestScreens.tap(sniping.getWindow().getDecorView(), "侦测范围");
        Intent intent = shadowOf(sniping).getNextStartedActivity();
        MonitorRangeActivity screen = Robolectric.buildActivity(MonitorRangeActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        TestScreens.tap(root, "板块");
        idle(() -> screen.findViewById(R.id.text_region) != null);
        // 地域 tapped as soon as the plate page shows, before its 2 s start has passed: the region
        // list stays on, and the start does not switch back to 雷达 later
        TestScreens.tap(root, "地域");
        idle(() -> TestScreens.onScreen(root, "华东地区"));
        idle(() -> false, 15);
        assertTrue(TestScreens.onScreen(root, "华东地区"));
        server.stop();
    }

    @Test
    public void zoneRowsFiltersAndPicks() throws Exception {
        LocalServer server = new LocalServer(0).start();
        ActivityController<HotspotStockSelectionActivity> sniping = HotspotStockSelectionActivityTest.openController(server);
        TestScreens.tap(sniping.get().getWindow().getDecorView(), "侦测范围");
        Intent range = shadowOf(sniping.get()).getNextStartedActivity();
        MonitorRangeActivity screen = Robolectric.buildActivity(MonitorRangeActivity.class, range).setup().get();
        View root = screen.getWindow().getDecorView();
        ListView zones = root.findViewById(R.id.left_container_listview);
        ListView values = root.findViewById(R.id.right_container_listview);
        // the page loads its zones twice (its own start and its base's), each load with its quotes redrawing the rows as first
        // shown: wait for the second, so that it undoes no tap
        Set<Object> loads = Collections.newSetFromMap(new IdentityHashMap<>());
        waitUntil(() -> {
            ZhanquPriceAdapter shown = (ZhanquPriceAdapter) values.getAdapter();
            if (shown != null && shown.getCount() > 0 && shown.getZhanquList().get(0).getHkSymbol() != null) loads.add(shown.getZhanquList().get(0));
            return loads.size() == 2;
        });
        idle(() -> shows(root, "指数轮动") && shows(root, "+1.11%"));
        // 指数轮动's values stand on its own row, one height, each under its caption: ahead of the benchmark over 10 days,
        // above its 10-day average, its member 000001 up 1.11% today
        View left = (View) TestScreens.find(zones, "指数轮动").getParent();
        View right = null;
        for (int i = 0; i < values.getChildCount(); i++) {
            if (y(values.getChildAt(i)) == y(left)) right = values.getChildAt(i);
        }
        assertEquals(left.getHeight(), right == null ? -1 : right.getHeight());
        int[] column = {R.id.right_rotation, R.id.right_policy_decision, R.id.right_stock_price_active, R.id.right_present_price, R.id.right_up_down};
        int[] cell = {R.id.right_item_textview1, R.id.right_item_textview2, R.id.right_item_textview3, R.id.right_item_textview4, R.id.right_item_textview5};
        for (int i = 0; i < 5; i++) {
            assertEquals(x((View) root.findViewById(column[i]).getParent()), x(right.findViewById(cell[i])));
        }
        // its price activity: its member's range today, 2.83% of the close before
        assertEquals("轮动中 持仓 2.83 1011.11 +1.11%", text(right, R.id.right_item_textview1) + " " + text(right, R.id.right_item_textview2) + " "
                + text(right, R.id.right_item_textview3) + " " + text(right, R.id.right_item_textview4) + " " + text(right, R.id.right_item_textview5));
        // 轮动战区 ticks the zones rotating (资金轮动 moves with the benchmark), 决策战区 those above their average, both the two at once
        TestScreens.tap(root, "轮动战区");
        assertEquals("指数轮动;", ticked(zones));
        TestScreens.tap(root, "轮动战区");
        TestScreens.tap(root, "决策战区");
        assertEquals("资金轮动;指数轮动;", ticked(zones));
        TestScreens.tap(root, "轮动战区");
        assertEquals("指数轮动;", ticked(zones));
        // 完成: the picks are the stocks of 指数轮动's member sector (上证指数, its one stock)
        TestScreens.tap(root, "完成");
        sniping.pause();
        shadowOf(sniping.get()).receiveResult(range, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        sniping.resume();
        String[] picks = new String[1];
        idle(() -> (picks[0] = names(sniping.get())).equals("上证指数;"));
        assertEquals("上证指数;", picks[0]);
        server.stop();
    }

    private static Rect box(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    private static int y(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at[1];
    }

    private static int x(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at[0];
    }

    /** The values of the plate row whose name is shown by name, each checked to stand in its caption's column. */
    private static String plateRow(TextView name) {
        TestScreens.layout(name.getRootView());
        View page = name;
        while (page.findViewById(R.id.right_rotation) == null) page = (View) page.getParent();
        ListView values = page.findViewById(R.id.right_container_listview);
        View right = null;
        for (int i = 0; i < values.getChildCount(); i++) {
            if (y(values.getChildAt(i)) == y((View) name.getParent())) right = values.getChildAt(i);
        }
        int[] column = {R.id.right_rotation, R.id.right_policy_decision, R.id.right_stock_price_active, R.id.right_present_price, R.id.right_up_down};
        int[] cell = {R.id.right_item_textview1, R.id.right_item_textview2, R.id.right_item_textview3, R.id.right_item_textview4, R.id.right_item_textview5};
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            assertEquals(x((View) page.findViewById(column[i]).getParent()), x(right.findViewById(cell[i])));
            texts.append(i == 0 ? "" : " ").append(text(right, cell[i]));
        }
        return texts.toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The zones whose box shows ticked, each with a ';'. */
    private static String ticked(ListView zones) {
        TestScreens.layout(zones.getRootView());
        StringBuilder names = new StringBuilder();
        for (int j = 0; j < zones.getChildCount(); j++) {
            CheckBox box = zones.getChildAt(j).findViewById(R.id.tv_upper);
            if (box.isShown() && box.isChecked()) names.append(((TextView) zones.getChildAt(j).findViewById(R.id.left_container_textview0)).getText()).append(';');
        }
        return names.toString();
    }

    /** The sniping screen's picks, laid out, each with a ';'. */
    private static String names(Activity screen) {
        View root = screen.getWindow().getDecorView();
        TestScreens.layout(root);
        RecyclerView left = root.findViewById(R.id.rv_list_left);
        StringBuilder names = new StringBuilder();
        for (int j = 0; j < left.getChildCount(); j++) {
            names.append(((TextView) left.getChildAt(j).findViewById(R.id.tv_left_title)).getText()).append(';');
        }
        return names.toString();
    }
}
