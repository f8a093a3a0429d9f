package com.obtato.zytg.view.activity.hotspot;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.obtato.zytg.TestScreens;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.idle;
import static com.obtato.zytg.TestScreens.shows;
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
        // the plate page's 地域 tab: the seed's region sector, quoted from its member 600001 (-0.56%) on market 57003
        TestScreens.tap(root, "板块");
        idle(() -> screen.findViewById(R.id.text_region) != null);
        idle(() -> false, 10);
        TestScreens.tap(root, "地域");
        idle(() -> shows(root, "华东地区") && shows(root, "-0.56%"));
        assertTrue(shows(root, "华东地区") && shows(root, "994.44") && shows(root, "-0.56%"));
        assertTrue(!shows(root, "银行"));
        server.stop();
    }
}
