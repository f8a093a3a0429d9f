/*
 * Covers today's pending order on the cancel/modify list. Each test starts its own local server,
 * then openPendingOrders logs in, places a buy of 100 at 380.0, opens the list through the "撤单"
 * tile and selects the first row. Cancelling must show the order's price in the confirm dialog and
 * drop the stock code from the list. Modifying opens the order screen prefilled at 380, where an
 * unchanged resubmit is refused by toast and a new price finishes the screen. A quantity the
 * counter rejects gets the same error on a second identical submit.
 */
package com.obtato.zytg.dz.app.main.trade.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cyvivio.app.main.trade.activity.TradeOrderActivity;
import com.obtato.zytg.dz.app.main.trade.TradeTestLogin;
import com.obtato.zytg.dz.app.main.trade.activity.TradeQueryActivity;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.field;
import static com.obtato.zytg.TestScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cancel/modify list shows today's pending order; it can be cancelled, or modified (an unchanged order is refused). */
@RunWith(RobolectricTestRunner.class)
public class TradeEntrustFragmentTest {

    /**
     * Must be called after startServer, since both login and the order go to that server; clicking
     * position 0 selects the first listed order, which the cancel and modify buttons then act on.
     */
    private TradeQueryActivity openPendingOrders() throws Exception {
        TradeTestLogin.login();
        TradeTestLogin.placeBuyOrder(380.0, 100);
        TradeQueryActivity query = TradeTestLogin.openFromMenu("撤单", "00700");
        View root = query.getWindow().getDecorView();
        ListView rows = TradeTestLogin.find(root, ListView.class);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        return query;
    }

    @Test
    public void cancelPendingOrder() throws Exception {
        LocalServer server = TradeTestLogin.startServer();
        try {
            TradeQueryActivity query = openPendingOrders();
            View root = query.getWindow().getDecorView();
            root.findViewById(R.id.cancel_order).performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            // The dialog must show the price with three decimals, 380.000, for the order placed at
            // 380.0.
            assertTrue(TradeTestLogin.texts(confirm.getWindow().getDecorView()).contains("380.000"));
            tap(confirm.getWindow().getDecorView(), "确定");
            // The list counts as updated once no text under root contains the stock code.
            TradeTestLogin.waitFor(() -> !TradeTestLogin.texts(root).contains("00700"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void modifyPendingOrder() throws Exception {
        LocalServer server = TradeTestLogin.startServer();
        try {
            TradeQueryActivity query = openPendingOrders();
            query.getWindow().getDecorView().findViewById(R.id.modify_order).performClick();
            // The intent is read inside waitFor because the order screen may start after the click
            // returns; the array carries it out of the lambda.
            Intent[] next = new Intent[1];
            TradeTestLogin.waitFor(() -> (next[0] = shadowOf(query).getNextStartedActivity()) != null);
            assertEquals(TradeOrderActivity.class.getName(), next[0].getComponent().getClassName());

            TradeOrderActivity order = Robolectric.buildActivity(TradeOrderActivity.class, next[0]).setup().get();
            EditText price = field(order.getWindow().getDecorView(), "请输入委托价格");
            // Waiting for the prefilled price makes sure the order has loaded before the submit,
            // so the first submit really is unchanged.
            TradeTestLogin.waitFor(() -> price.getText().toString().startsWith("380"));
            order.findViewById(R.id.order_ok).performClick();
            tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定(修改订单)");
            TradeTestLogin.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("委托价格和数量均未修改", ShadowToast.getTextOfLatestToast());
            assertFalse(order.isFinishing());

            // Only the price changes, 380.000 to 381.000, which the screen accepts as a
            // modification and finishes.
            price.setText("381.000");
            order.findViewById(R.id.order_ok).performClick();
            tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定(修改订单)");
            TradeTestLogin.waitFor(order::isFinishing);
        } finally {
            server.stop();
        }
    }

    /** A modification the counter refuses (an amount of no whole lots), submitted again unchanged, reaches the counter again. */
    @Test
    public void refusedModifyIsSentAgain() throws Exception {
        LocalServer server = TradeTestLogin.startServer();
        try {
            TradeQueryActivity query = openPendingOrders();
            query.getWindow().getDecorView().findViewById(R.id.modify_order).performClick();
            Intent[] next = new Intent[1];
            TradeTestLogin.waitFor(() -> (next[0] = shadowOf(query).getNextStartedActivity()) != null);
            TradeOrderActivity order = Robolectric.buildActivity(TradeOrderActivity.class, next[0]).setup().get();
            EditText price = field(order.getWindow().getDecorView(), "请输入委托价格");
            TradeTestLogin.waitFor(() -> price.getText().toString().startsWith("380"));
            field(order.getWindow().getDecorView(), "请输入委托数量").setText("150");
            // Toasts are reset at the start of each of the two rounds, so the second assertion can
            // only pass on a fresh toast from the resubmission, not on the first round's.
            for (int i = 0; i < 2; i++) {
                ShadowToast.reset();
                order.findViewById(R.id.order_ok).performClick();
                tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定(修改订单)");
                TradeTestLogin.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
                assertEquals("委托数量或价格错误", ShadowToast.getTextOfLatestToast());
            }
        } finally {
            server.stop();
        }
    }
}
