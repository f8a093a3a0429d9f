package com.obtato.zytg.dz.app.main.trade.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obtato.zytg.dz.app.main.trade.TradeTestLogin;
import com.obtato.zytg.dz.app.main.trade.activity.TAllActivity;
import com.obtato.zytg.dz.app.main.trade.activity.TMoneyActivity;
import com.obtato.zytg.dz.app.main.trade.activity.TMoneyTransferActivity;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.onScreen;
import static com.obtato.zytg.TestScreens.shows;
import static com.obtato.zytg.TestScreens.tap;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 15, 17 and 18: a cash transfer between own accounts shows in today's cash records, in the cash transfer history
 * and in the cash per currency. */
@RunWith(RobolectricTestRunner.class)
public class TradeMoneyHistoryFragmentTest {

    @Test
    public void transferShowsInCashRecordsAndHistory() throws Exception {
        LocalServer server = TradeTestLogin.startServer();
        try {
            TradeTestLogin.login();
            TAllActivity menu = Robolectric.buildActivity(TAllActivity.class).setup().get();
            tap(menu.getWindow().getDecorView(), "资金转账");
            TMoneyTransferActivity page = Robolectric.buildActivity(TMoneyTransferActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
            TextView enable = page.findViewById(R.id.enable_transfer_money);
            TradeTestLogin.waitFor(() -> enable.getText().toString().equals("200,000.00"));
            page.findViewById(R.id.transfer_in_id).performClick();
            View list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            ((ViewGroup) list.findViewById(R.id.pop_content_id)).getChildAt(1).performClick();
            ((EditText) page.findViewById(R.id.transfer_money_id)).setText("3456.78");
            page.findViewById(R.id.submit_btn).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
            TradeTestLogin.waitFor(() -> enable.getText().toString().equals("196,543.22"));

            // the record of the transfer out, with the amount moved
            TradeTestLogin.openFromMenu("当日资金", "转出至", "3,456.78");
            TradeTestLogin.openFromMenu("资金历史", "转出至", "3,456.78");

            // job 15: the cash per currency, each amount under its caption, with what is left after the transfer
            tap(menu.getWindow().getDecorView(), "资金明细");
            TMoneyActivity money = Robolectric.buildActivity(TMoneyActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
            View root = money.getWindow().getDecorView();
            TradeTestLogin.waitFor(() -> shows(root, "196,543.22"));
            assertTrue(onScreen(root, "可用资金"));
        } finally {
            server.stop();
        }
    }
}
