/*
 * Tests the transfer screen's checks in the order they are tried: the in account picked equal to
 * the out account, an amount of 0, and an amount one cent above the balance. Each one must be
 * refused with its own toast, and then a valid transfer of 1000 lowers the balance. pickAccount
 * selects the in account from the popup list, and assertRefused taps submit and compares the
 * newest toast with the expected string.
 */
package com.obtato.zytg.dz.app.main.trade.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obtato.zytg.dz.app.main.trade.TradeTestLogin;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cash between the user's own fund accounts: the accounts must differ and the amount be above 0
 * and within the transferable balance; a confirmed transfer lowers the balance shown.
 */
@RunWith(RobolectricTestRunner.class)
public class TMoneyTransferActivityTest {

    @Test
    public void transferCashBetweenOwnAccounts() throws Exception {
        LocalServer server = TradeTestLogin.startServer();
        try {
            TradeTestLogin.login();
            TAllActivity menu = Robolectric.buildActivity(TAllActivity.class).setup().get();
            tap(menu.getWindow().getDecorView(), "资金转账");
            Intent next = shadowOf(menu).getNextStartedActivity();
            TMoneyTransferActivity page = Robolectric.buildActivity(TMoneyTransferActivity.class, next).setup().get();
            TextView enable = page.findViewById(R.id.enable_transfer_money);
            // Typing begins only once the seeded balance shows, because the not-enough check
            // compares the amount with this loaded balance.
            TradeTestLogin.waitFor(() -> enable.getText().toString().equals("200,000.00"));
            EditText money = page.findViewById(R.id.transfer_money_id);

            // Row 0 is the account expected to match the out account, which the same-account
            // refusal below relies on; row 1 is a different one.
            pickAccount(page, 0);
            money.setText("1000");
            assertRefused(page, R.string.trade_in_out_account_same);
            pickAccount(page, 1);
            money.setText("0");
            assertRefused(page, R.string.trade_money_error);
            // 200000.01 is one cent over the 200,000.00 shown, the smallest amount that should
            // fail the balance check.
            money.setText("200000.01");
            assertRefused(page, R.string.trade_enable_money_not_enough);

            money.setText("1000");
            page.findViewById(R.id.submit_btn).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
            // The balance is reloaded from the server after the confirm, so 199,000.00 shows that
            // the 1000 was actually moved.
            TradeTestLogin.waitFor(() -> enable.getText().toString().equals("199,000.00"));
        } finally {
            server.stop();
        }
    }

    /** Opens the transfer-in account list and taps the row at index. */
    private static void pickAccount(TMoneyTransferActivity page, int index) {
        page.findViewById(R.id.transfer_in_id).performClick();
        View list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ViewGroup) list.findViewById(R.id.pop_content_id)).getChildAt(index).performClick();
    }

    private static void assertRefused(TMoneyTransferActivity page, int tip) throws InterruptedException {
        // Clearing the recorded toasts stops a toast from the previous check from satisfying this
        // wait.
        ShadowToast.reset();
        page.findViewById(R.id.submit_btn).performClick();
        TradeTestLogin.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(page.getString(tip), ShadowToast.getTextOfLatestToast());
    }
}
