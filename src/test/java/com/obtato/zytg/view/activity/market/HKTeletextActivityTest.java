package com.obtato.zytg.view.activity.market;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.idle;
import static com.obtato.zytg.TestScreens.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user holding HK level-2 access opens the teletext page from the HK detail's "more" menu; it shows the
 * day's figures, the broker spread from the spread table and the broker queue.
 */
@RunWith(RobolectricTestRunner.class)
public class HKTeletextActivityTest {

    @Test
    public void showsLevel2Quote() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            // the test user holds the HK real-time (level-2) access
            server.store.users.get("13800138000").access.add("zytg_hk_l2_app");
            HkStockDetailActivity detail = HkStockDetailActivityTest.open(server);
            detail.findViewById(R.id.ll_more).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.ll_dalishi).performClick();
            Intent intent = shadowOf(detail).getNextStartedActivity();
            assertEquals(HKTeletextActivity.class.getName(), intent.getComponent().getClassName());

            HKTeletextActivity screen = Robolectric.buildActivity(HKTeletextActivity.class, intent).setup().get();
            View root = screen.getWindow().getDecorView();
            idle(() -> {
                layout(root);
                return find(root, "4387") != null && find(root, "0.200/0.200") != null;
            });
            assertTrue(server.requests.toString(), server.requests.contains("DZ 76"));
            assertTrue(server.requests.contains("DZ 70"));
            // the day's high, the spread at 388.2 (0.2 a step) and the first broker queued
            assertEquals("390.400", ((TextView) root.findViewById(R.id.high_id)).getText().toString());
            assertEquals("0.200/0.200", ((TextView) root.findViewById(R.id.diff_price_id)).getText().toString());
            assertEquals("100", ((TextView) root.findViewById(R.id.each_hand_stocks_id)).getText().toString());
            assertNotNull(find(root, "4387"));
        } finally {
            server.stop();
        }
    }
}
