package com.obtato.zytg.view.activity.hotspot;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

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
        View root = screen.getWindow().getDecorView();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < 80 && names.length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 6000);
            RecyclerView left = screen.findViewById(R.id.rv_list_left);
            for (int j = 0; left != null && j < left.getChildCount(); j++) {
                names.append(((TextView) left.getChildAt(j).findViewById(R.id.tv_left_title)).getText()).append(';');
            }
        }
        assertTrue(server.requests.toString(), server.requests.contains("POST /api/v2/sc/assess/radars/stocks"));
        assertTrue(server.requests.toString(), server.requests.contains("DZ 153"));
        // the first radar's three blocks hold one seed stock each (the screen applies its own sort)
        String[] rows = names.toString().split(";");
        java.util.Arrays.sort(rows);
        assertEquals("[样本科技, 演示医药, 示例银行]", java.util.Arrays.toString(rows));
        server.stop();
    }
}
