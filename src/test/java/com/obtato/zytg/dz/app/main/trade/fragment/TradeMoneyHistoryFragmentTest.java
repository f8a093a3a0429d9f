package com.obtato.zytg.dz.app.main.trade.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obtato.zytg.dz.app.main.trade.TradeTestLogin;
import com.obtato.zytg.dz.app.main.trade.activity.TAllActivity;
import com.obtato.zytg.dz.app.main.trade.activity.TMoneyTransferActivity;
import com.obtato.zytg.dz.app.main.trade.activity.TradeQueryActivity;
import com.obtato.zytg.prod.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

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

    private void openFromMenu(int tile) throws Exception {
        TAllActivity menu = Robolectric.buildActivity(TAllActivity.class).setup().get();
        menu.findViewById(tile).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        TradeQueryActivity query = Robolectric.buildActivity(TradeQueryActivity.class, next).setup().get();
        View root = query.getWindow().getDecorView();
        TextView end = root.findViewById(R.id.end_time_id);
        if (end != null && end.isShown()) {
            // history: the user picks today as the end date (the default range ends yesterday) and searches
            end.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE).format(new Date()));
            root.findViewById(R.id.search).performClick();
        }
        // the record of the transfer out, with the balance left after it
        TradeTestLogin.waitFor(() -> TradeTestLogin.texts(root).contains("转出至") && TradeTestLogin.texts(root).contains("199,000.00"));
    }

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

            openFromMenu(R.id.current_money_id);
            openFromMenu(R.id.money_history_detail);
        } finally {
            server.stop();
        }
    }
}
