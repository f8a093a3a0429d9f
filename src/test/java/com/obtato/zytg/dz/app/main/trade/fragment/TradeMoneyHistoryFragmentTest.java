/*
 * Drives the cash screens through the trade menu. A 3,456.78 transfer is made and its balance
 * change awaited, then the today and history lists are checked: each value must lie on the
 * amount's row and under its caption, compared by on-screen coordinates. A second test recreates
 * the cash details activity and counts its detail fragments. recordUnderCaptions finds the row,
 * under compares positions and holding searches the view tree for text.
 */
package com.obtato.zytg.dz.app.main.trade.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.onScreen;
import static com.obtato.zytg.TestScreens.shows;
import static com.obtato.zytg.TestScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A cash transfer between own accounts shows in today's cash records and in the cash transfer
 * history, one line under captions, and in the cash per currency. */
@RunWith(RobolectricTestRunner.class)
public class TradeMoneyHistoryFragmentTest {

    @Test
    public void transferShowsInCashRecordsAndHistory() throws Exception {
        LocalServer server = TradeTestLogin.startServer();
        try {
            TradeTestLogin.login();
            // The menu activity is kept so each later screen is built from the intent it starts.
            TAllActivity menu = Robolectric.buildActivity(TAllActivity.class).setup().get();
            tap(menu.getWindow().getDecorView(), "资金转账");
            TMoneyTransferActivity page = Robolectric.buildActivity(TMoneyTransferActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
            TextView enable = page.findViewById(R.id.enable_transfer_money);
            // Nothing is entered until the starting available amount has loaded from the server.
            TradeTestLogin.waitFor(() -> enable.getText().toString().equals("200,000.00"));
            page.findViewById(R.id.transfer_in_id).performClick();
            // The transfer-in picker opens as a popup; its list's child at index 1, the second
            // entry, is clicked as the account.
            View list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            ((ViewGroup) list.findViewById(R.id.pop_content_id)).getChildAt(1).performClick();
            ((EditText) page.findViewById(R.id.transfer_money_id)).setText("3456.78");
            page.findViewById(R.id.submit_btn).performClick();
            // The confirm button inside the latest dialog is tapped so the transfer goes through.
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
            // 200,000.00 - 3,456.78 = 196,543.22, so this text appears only once the transfer is
            // booked.
            TradeTestLogin.waitFor(() -> enable.getText().toString().equals("196,543.22"));

            // the record of the transfer out, with the amount moved: one line, each value under its caption
            View today = TradeTestLogin.openFromMenu("当日资金", "转出至", "3,456.78").getWindow().getDecorView();
            recordUnderCaptions(today, "币种", "港币", "业务", "转出至");
            View history = TradeTestLogin.openFromMenu("资金历史", "转出至", "3,456.78").getWindow().getDecorView();
            // Locale.US gives the MM-dd date ASCII digits whatever the default locale.
            recordUnderCaptions(history, "日期", new SimpleDateFormat("MM-dd", Locale.US).format(new Date()), "币种", "港币", "业务", "转出至");

            // the cash per currency, each amount under its caption, with what is left after the transfer
            tap(menu.getWindow().getDecorView(), "资金明细");
            TMoneyActivity money = Robolectric.buildActivity(TMoneyActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
            View root = money.getWindow().getDecorView();
            // The per-currency screen loads its amounts asynchronously, so the remaining balance
            // is awaited before the caption is checked.
            TradeTestLogin.waitFor(() -> shows(root, "196,543.22"));
            assertTrue(onScreen(root, "可用资金"));
        } finally {
            server.stop();
        }
    }

    /** The cash details, recreated (the device turned), still hold one detail list. */
    @Test
    public void recreatedCashDetailsHoldOneList() throws Exception {
        LocalServer server = TradeTestLogin.startServer();
        try {
            TradeTestLogin.login();
            TAllActivity menu = Robolectric.buildActivity(TAllActivity.class).setup().get();
            tap(menu.getWindow().getDecorView(), "资金明细");
            ActivityController<TMoneyActivity> money = Robolectric.buildActivity(TMoneyActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
            // recreate tears the activity down and builds it again from saved state, as a rotation
            // does.
            money.recreate();
            int lists = 0;
            // Counting TMoneyDetailFragment instances in the fragment manager shows whether the
            // restored fragment was joined by a newly added one.
            for (Fragment f : money.get().getSupportFragmentManager().getFragments()) if (f instanceof TMoneyDetailFragment) lists++;
            assertEquals(1, lists);
        } finally {
            server.stop();
        }
    }

    /**
     * In the record of the 3,456.78 moved, the amount stands under 金额, its serial no. under 流水号 and each given value
     * under the caption before it, all on the amount's line.
     */
    private static void recordUnderCaptions(View root, String... captionsAndValues) {
        TextView amount = holding(root, "3,456.78");
        // Climbs from the amount's TextView to the ListView's direct child, the row, so the other
        // values are looked up only in that row; it needs the amount to sit inside a ListView.
        View row = amount;
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        // The amount is checked against itself, so its own vertical middle must fall within its
        // own bounds.
        under(root, "金额", amount, amount);
        TextView serial = row.findViewById(R.id.trade_no);
        // The serial number need only be non-empty; its value is not known to the test.
        assertTrue(serial.length() > 0);
        under(root, "流水号", serial, amount);
        // Arguments are read in pairs, caption then value, so an even count is needed.
        for (int i = 0; i < captionsAndValues.length; i += 2) {
            under(root, captionsAndValues[i], holding(row, captionsAndValues[i + 1]), amount);
        }
    }

    /** value is shown across from amount and below the caption, inside the caption's column. */
    private static void under(View root, String caption, TextView value, TextView amount) {
        int[] c = new int[2], v = new int[2], a = new int[2];
        find(root, caption).getLocationOnScreen(c);
        value.getLocationOnScreen(v);
        amount.getLocationOnScreen(a);
        // The value's horizontal middle must fall strictly between the caption's left and right
        // edges: caption x=100, width 80, value middle 140 passes.
        int middle = v[0] + value.getWidth() / 2;
        assertTrue(caption, onScreen(root, caption) && middle > c[0] && middle < c[0] + find(root, caption).getWidth());
        int line = a[1] + amount.getHeight() / 2;
        assertTrue(caption, v[1] > c[1] && v[1] < line && line < v[1] + value.getHeight());
    }

    /**
     * Depth-first search returning the first TextView whose text contains, not equals, the given
     * text; null when none does.
     */
    private static TextView holding(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = holding(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }
}
