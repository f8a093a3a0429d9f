package com.obtato.zytg.dz.app.main.trade.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obtato.zytg.dz.app.main.trade.TradeTestLogin;
import com.obtato.zytg.dz.app.main.trade.activity.TAllActivity;
import com.obtato.zytg.dz.app.main.trade.activity.TMoneyTransferActivity;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import localserver.LocalServer;

import static org.robolectric.Shadows.shadowOf;

/** Jobs 17 and 18: a cash transfer between own accounts shows in today's cash records and in the cash transfer history. */
@RunWith(RobolectricTestRunner.class)
public class TradeMoneyHistoryFragmentTest {

    @Test
    public void transferShowsInCashRecordsAndHistory() throws Exception {
        LocalServer server = TradeTestLogin.startServer();
        try {
            TradeTestLogin.login();
            TAllActivity menu = Robolectric.buildActivity(TAllActivity.class).setup().get();
            menu.findViewById(R.id.money_transfer_id).performClick();
            TMoneyTransferActivity page = Robolectric.buildActivity(TMoneyTransferActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
            TextView enable = page.findViewById(R.id.enable_transfer_money);
            TradeTestLogin.waitFor(() -> enable.getText().toString().equals("200,000.00"));
            page.findViewById(R.id.transfer_in_id).performClick();
            View list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            ((ViewGroup) list.findViewById(R.id.pop_content_id)).getChildAt(1).performClick();
            ((EditText) page.findViewById(R.id.transfer_money_id)).setText("1000");
            page.findViewById(R.id.submit_btn).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
            TradeTestLogin.waitFor(() -> enable.getText().toString().equals("199,000.00"));

            // the record of the transfer out, with the balance left after it
            TradeTestLogin.openFromMenu(R.id.current_money_id, "转出至", "199,000.00");
            TradeTestLogin.openFromMenu(R.id.money_history_detail, "转出至", "199,000.00");
        } finally {
            server.stop();
        }
    }
}
