package com.obtato.zytg.dz.app.main.market.hkstock.hkoption.activity;

import android.content.Intent;
import android.view.View;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.market.HkStockDetailActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.idle;
import static com.obtato.zytg.TestScreens.layout;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 42: the HK detail's "more" menu opens the stock's option chain (DZ-79), calls and puts by strike. */
@RunWith(RobolectricTestRunner.class)
public class HKOptionActivityTest {

    @Test
    public void showsOptionChain() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Intent intent = HkStockDetailActivityTest.openFromMoreMenu(server, R.id.ll_qiquan, HKOptionActivity.class);

            HKOptionActivity screen = Robolectric.buildActivity(HKOptionActivity.class, intent).setup().get();
            View root = screen.getWindow().getDecorView();
            idle(() -> {
                layout(root);
                return find(root, "380.00") != null;
            });
            assertTrue(server.requests.toString(), server.requests.contains("DZ 79"));
            // strike 380 with the stock at 388.20: call 8.20 + 7.76 time value, put 7.76
            assertNotNull(find(root, "380.00"));
            assertNotNull(find(root, "15.96"));
            assertNotNull(find(root, "7.76"));
        } finally {
            server.stop();
        }
    }
}
