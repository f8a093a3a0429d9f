/*
 * Opens the hot radar screen from the signed-in market screen through JumpUtil and a captured
 * intent. It waits for at least four list items and lays the list out at 1080 by 6000 so the rows
 * exist as child views. The first test checks that the calendar and radar requests were sent,
 * collects the titles of rows that have a title view, and checks the date text length and the
 * title bar geometry. The second test finds one radar's view and draws it onto a canvas that
 * records each drawText call, checking that a block name was drawn.
 */
package com.obtato.zytg.view.activity.hotspot;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.TestScreens;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.view.fragment.market.MarketScreens;
import com.obtato.zytg.view.widget.widget.HotRadarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.waitUntil;
import static com.obtato.zytg.TestScreens.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Hot radar, from the Discovery key: the radars of the picked trade day and hour are listed with their blocks. */
@RunWith(RobolectricTestRunner.class)
public class HotRadarActivityTest {

    @Test
    public void listsRadarsOfTheDay() throws Exception {
        LocalServer server = new LocalServer(0).start();
        HotRadarActivity screen = open(server);
        RecyclerView list = screen.findViewById(R.id.rv_radar);
        assertTrue(server.requests.contains("GET /api/v2/sc/market/calendars"));
        assertTrue(server.requests.contains("POST /api/v2/sc/assess/radars"));
        StringBuilder titles = new StringBuilder();
        // Rows without a title view are skipped, so divider rows add nothing to the string.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_radar_title);
            if (title != null) titles.append(title.getText()).append(';');
        }
        // two radars in the seed, each after its divider row
        assertEquals("资金轮动;指数轮动;", titles.toString());
        // A length of 10 fits a yyyy-MM-dd style date, 4+1+2+1+2 characters; the digits and
        // separators themselves are not checked.
        assertTrue(((TextView) screen.findViewById(R.id.tv_date)).getText().length() == 10);
        // the title bar: the title level with the back icon, over the date
        TestScreens.layout(screen.getWindow().getDecorView());
        Rect title = box(screen.findViewById(R.id.title_tv)), back = box(screen.findViewById(R.id.back_iv));
        // A tolerance of one pixel on the centres allows for rounding when the title and the back
        // icon differ in height; the message prints both boxes on failure.
        assertTrue(title + " " + back, Math.abs(title.centerY() - back.centerY()) <= 1 && title.bottom <= box(screen.findViewById(R.id.btn_select_date)).top);
        server.stop();
    }

    /** A radar with fewer than three sensitivity rings still names its blocks around the circle. */
    @Test
    public void namesBlocksOfARadarWithOneRing() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            RecyclerView list = open(server).findViewById(R.id.rv_radar);
            HotRadarView radar = null;
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.tv_radar_title);
                // contentEquals compares against the CharSequence from getText, which need not be
                // a String.
                if (title != null && "指数轮动".contentEquals(title.getText())) radar = list.getChildAt(i).findViewById(R.id.view_hot_radar);
            }
            // If no row matched, radar is still null and this line throws a NullPointerException.
            assertEquals(1, radar.getData().sensitivityList.size());
            List<String> drawn = new ArrayList<>();
            // Drawing into a canvas subclass that records each string before passing the call on
            // lets the drawn text be checked without reading pixels; the bitmap takes the size the
            // view got from the layout in open.
            radar.draw(new Canvas(Bitmap.createBitmap(radar.getWidth(), radar.getHeight(), Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawText(String text, float x, float y, Paint paint) {
                    drawn.add(text);
                    super.drawText(text, x, y, paint);
                }
            });
            // The recorded list is the failure message, so a failure shows what was drawn instead.
            assertTrue(drawn.toString(), drawn.contains("上证指数"));
        } finally {
            server.stop();
        }
    }

    /** Opens the radar from the Discovery key and waits for its list, laid out at phone size. */
    public static HotRadarActivity open(LocalServer server) throws Exception {
        // the signed-in main screen after its start-up requests (access keys, quote server list)
        Activity discovery = MarketScreens.openMarket(server);
        // The start call only records an intent, which is read from the application's started
        // activities and built into the real screen.
        JumpUtil.startRadarActivity(discovery, "热点雷达");
        Intent intent = nextStarted(discovery.getApplication(), HotRadarActivity.class);
        HotRadarActivity screen = Robolectric.buildActivity(HotRadarActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_radar);
        // Four items cover the two seeded radars, each with a divider row before it.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 4);
        // The tall exact height lets RecyclerView create rows for the whole seeded list at once,
        // so the tests find them without scrolling.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return screen;
    }

    /**
     * Returns the view's bounds in window coordinates, so views in different parents can be
     * compared; for example, a 40×30 view at (16, 60) gives Rect(16, 60, 56, 90).
     */
    private static Rect box(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }
}
