package com.obtato.zytg.view.activity.market;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.dz.app.main.market.hkstock.teletext.adapter.TeletextTickAdapter;
import com.obtato.zytg.dz.app.main.market.hkstock.teletext.fragment.BasicQuotationFragment;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickPush;
import com.obtato.zytg.dz.util.JsonUtil;
import com.obtato.zytg.model.bean.dz.quotation.entity.BrokerSet;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.idle;
import static com.obtato.zytg.TestScreens.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
            HKTeletextActivity screen = open(server);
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
            // the queue runs five levels a side; a push that holds buy levels 1 (one broker) and 2 (none) and sell
            // level 1 leaves only those: the other levels' brokers are gone
            assertNotNull(find(root, "-5s"));
            screen.onBrokerSetPush(JsonUtil.jsonToBean("{\"market\":2002,\"code\":\"00700\",\"buy\":[{\"level\":1,\"list\":[{\"code\":4387}]},{\"level\":2,\"list\":[]}],"
                    + "\"sell\":[{\"level\":1,\"list\":[{\"code\":6996}]}]}", BrokerSet.class));
            layout(root);
            assertNotNull(find(root, "-1s"));
            assertNotNull(find(root, "+1s"));
            for (String gone : new String[]{"-2s", "-3s", "-5s", "+2s", "+5s"}) assertNull(gone, find(root, gone));
        } finally {
            server.stop();
        }
    }

    /** A page of ticks fills the list; scrolled to its bottom, the older ticks asked for go under the ones shown. */
    @Test
    public void olderTicksGoUnderTheShownOnes() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            HKTeletextActivity screen = open(server);
            View root = screen.getWindow().getDecorView();
            RecyclerView list = root.findViewById(R.id.recycle_view_id);
            idle(() -> list.getAdapter().getItemCount() == 1);
            TeletextTickAdapter ticks = (TeletextTickAdapter) list.getAdapter();
            BasicQuotationFragment basic = null;
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                Fragment b = f.isAdded() ? f.getChildFragmentManager().findFragmentByTag("Basic") : null;
                if (b != null && b.getView() != null && b.getView().findViewById(R.id.recycle_view_id) == list) {
                    basic = (BasicQuotationFragment) b;
                }
            }
            // the day's trades come in by push until a page (250) is shown
            List<TickPush> pushed = new ArrayList<>();
            for (int i = 0; i < 250; i++) {
                TickPush push = new TickPush();
                push.price = ticks.getTick(0).price;
                push.volume = 100;
                push.flag = 1;
                push.time = ticks.getTick(0).time;
                push.serverTime = ticks.getTick(0).serverTime;
                pushed.add(push);
            }
            basic.updateTickPushList(pushed);
            layout(root);
            int asked = Collections.frequency(new ArrayList<>(server.requests), "DZ 151");
            list.scrollToPosition(250);
            layout(root);
            idle(() -> Collections.frequency(new ArrayList<>(server.requests), "DZ 151") > asked);
            idle(() -> false, 3);
            // the 251 shown, then the stand-in's one tick of the older page
            assertEquals(252, ticks.getItemCount());
        } finally {
            server.stop();
        }
    }

    /** A user holding HK level-2 access opens the teletext page from the HK detail's "more" menu. */
    private static HKTeletextActivity open(LocalServer server) throws Exception {
        // the test user holds the HK real-time (level-2) access
        server.store.users.get("13800138000").access.add("zytg_hk_l2_app");
        HkStockDetailActivity detail = HkStockDetailActivityTest.open(server);
        detail.findViewById(R.id.ll_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_dalishi).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(HKTeletextActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(HKTeletextActivity.class, intent).setup().get();
    }
}
