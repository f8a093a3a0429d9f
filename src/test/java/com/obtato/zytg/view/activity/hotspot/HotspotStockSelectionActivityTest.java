package com.obtato.zytg.view.activity.hotspot;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.view.fragment.market.MarketScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Hotspot sniping, from the Discovery key: the rotation page lists the sector stocks picked for the day, best first. */
@RunWith(RobolectricTestRunner.class)
public class HotspotStockSelectionActivityTest {

    @Test
    public void listsPicksOfTheDay() throws Exception {
        LocalServer server = new LocalServer(0).start();
        HotspotStockSelectionActivity screen = open(server);
        View root = screen.getWindow().getDecorView();
        RecyclerView left = root.findViewById(R.id.rv_list_left);
        StringBuilder names = new StringBuilder();
        for (int j = 0; j < left.getChildCount(); j++) {
            names.append(((TextView) left.getChildAt(j).findViewById(R.id.tv_left_title)).getText()).append(';');
        }
        assertEquals("热点狙击", ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
        assertTrue(server.requests.toString(), server.requests.contains("POST /api/v2/sc/assess/sectors/stocks"));
        assertTrue(left.getAdapter().getItemCount() + " rows, " + left.getHeight() + " high, shown " + left.isShown() + " " + names, names.toString().contains("示例银行;"));
        server.stop();
    }

    /** Opens hotspot sniping from the Discovery key and waits for its picks, laid out at phone size. */
    public static HotspotStockSelectionActivity open(LocalServer server) throws Exception {
        Activity discovery = MarketScreens.openMarket(server);
        JumpUtil.startSniperActivity(discovery, "热点狙击");
        Intent intent = nextStarted(discovery.getApplication(), HotspotStockSelectionActivity.class);
        HotspotStockSelectionActivity screen = Robolectric.buildActivity(HotspotStockSelectionActivity.class, intent).setup().get();
        waitForLeftList(screen);
        return screen;
    }

    /** Runs the screen on, laid out tall, until its left stock list has rows (at most 8 s of app time): their names, each with a ';'. */
    public static String waitForLeftList(Activity screen) throws InterruptedException {
        View root = screen.getWindow().getDecorView();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < 80 && names.length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 6000);
            RecyclerView left = root.findViewById(R.id.rv_list_left);
            for (int j = 0; left != null && j < left.getChildCount(); j++) {
                names.append(((TextView) left.getChildAt(j).findViewById(R.id.tv_left_title)).getText()).append(';');
            }
        }
        return names.toString();
    }
}
