package com.obtato.zytg.view.activity.hotspot;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Radar detail: tapping a radar on the hot radar opens its stocks, named from the quote server. */
@RunWith(RobolectricTestRunner.class)
public class HotRadarDetailActivityTest {

    @Test
    public void listsStocksOfTheTappedRadar() throws Exception {
        LocalServer server = new LocalServer(0).start();
        HotRadarActivity radar = HotRadarActivityTest.open(server);
        RecyclerView radars = radar.findViewById(R.id.rv_radar);
        View first = null;
        for (int i = 0; i < radars.getChildCount() && first == null; i++) {
            if (radars.getChildAt(i).findViewById(R.id.tv_radar_title) != null) first = radars.getChildAt(i);
        }
        first.performClick();
        Intent intent = shadowOf(radar).getNextStartedActivity();
        HotRadarDetailActivity screen = Robolectric.buildActivity(HotRadarDetailActivity.class, intent).setup().get();
        String names = HotspotStockSelectionActivityTest.waitForLeftList(screen);
        assertTrue(server.requests.toString(), server.requests.contains("POST /api/v2/sc/assess/radars/stocks"));
        assertTrue(server.requests.toString(), server.requests.contains("DZ 153"));
        // the first radar's three blocks hold one seed stock each (the screen applies its own sort)
        String[] rows = names.split(";");
        java.util.Arrays.sort(rows);
        assertEquals("[样本科技, 演示医药, 示例银行]", java.util.Arrays.toString(rows));
        server.stop();
    }
}
