/*
 * Places an order and never pays it, then opens My contracts and waits for the empty-page text. It
 * then checks that the contract list's adapter holds no items. The server is stopped in finally.
 */
package com.obtato.zytg.view.activity.order;

import com.obtato.zytg.dz.app.main.trade.TradeTestLogin;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.signIn;
import static org.junit.Assert.assertEquals;

/** An order that is not paid gives no contract: My contracts shows its empty page. */
@RunWith(RobolectricTestRunner.class)
public class MyContractActivityTest {

    @Test
    public void unpaidOrderHasNoContract() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            signIn(server);
            // The order is placed but not paid, so it should yield no contract.
            ConfirmOrderActivityTest.placeOrder();

            MyContractActivity page = Robolectric.buildActivity(MyContractActivity.class).setup().get();
            TradeTestLogin.waitFor(() -> find(page.getWindow().getDecorView(), "暂无合同") != null);
            // Checks the list itself has no rows, not only that the empty text shows.
            assertEquals(0, ((androidx.recyclerview.widget.RecyclerView) page.findViewById(R.id.my_contract_recycler)).getAdapter().getItemCount());
        } finally {
            server.stop();
        }
    }
}
