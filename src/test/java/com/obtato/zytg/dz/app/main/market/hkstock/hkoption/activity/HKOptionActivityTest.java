package com.obtato.zytg.dz.app.main.market.hkstock.hkoption.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtato.zytg.TestScreens;
import com.obtato.zytg.view.activity.market.HkStockDetailActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.idle;
import static com.obtato.zytg.TestScreens.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The HK detail's "more" menu opens the stock's option chain (DZ-79), calls and puts by strike, priced from the stock. */
@RunWith(RobolectricTestRunner.class)
public class HKOptionActivityTest {

    @Test
    public void showsOptionChain() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Intent intent = HkStockDetailActivityTest.openFromMoreMenu(server, "期权", HKOptionActivity.class);

            HKOptionActivity screen = Robolectric.buildActivity(HKOptionActivity.class, intent).setup().get();
            View root = screen.getWindow().getDecorView();
            idle(() -> {
                layout(root);
                return find(root, "380.00") != null;
            });
            assertTrue(server.requests.toString(), server.requests.contains("DZ 79"));
            // the T-quote's columns under their headings
            assertTrue(TestScreens.onScreen(root, "认购") && TestScreens.onScreen(root, "行权价") && TestScreens.onScreen(root, "认沽"));
            assertTrue(TestScreens.onScreen(root, "380.00"));
            // with the stock at 388.20, a call less its put is 388.20 less the strike at every strike, while the time
            // value shrinks with the distance from the stock: the put at 380 (8.20 away) is worth more than the call at 400 (11.80 away)
            double[] at380 = row(find(root, "380.00")), at400 = row(find(root, "400.00"));
            assertEquals(8.20, at380[0] - at380[2], 0.011);
            assertEquals(-11.80, at400[0] - at400[2], 0.011);
            assertTrue(at380[2] + " vs " + at400[0], at380[2] > at400[0] + 0.01);
        } finally {
            server.stop();
        }
    }

    /** The prices of a table row (call, strike, put), from one of its cells. */
    private static double[] row(View cell) {
        ViewGroup row = (ViewGroup) cell.getParent();
        double[] out = new double[3];
        for (int i = 0; i < 3; i++) out[i] = Double.parseDouble(((TextView) row.getChildAt(i)).getText().toString());
        return out;
    }
}
