/*
 * Drives the IPO subscription end to end against the local server, signed in to the trade account
 * through TradeTestLogin. Each test waits for the open offer in the IPO list, then goes through
 * openSubscribePage, which taps the offer, accepts the risk notice and waits for the account's
 * cash. The cash test picks the first quantity row and checks that the total is the deposit plus
 * the charge before it confirms. The margin test picks the last row and a 10% loan, then
 * recomputes the interest from the loan, the rate and the financing days. Every popup is read
 * through latestPopup, so each step waits until the popup it needs is showing.
 */
package com.obtato.zytg.dz.app.main.trade.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.app.main.trade.activity.IPOActivity;
import com.obtato.zytg.TestScreens;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.dz.app.main.trade.TradeTestLogin;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The IPO list shows the open offer; subscribing in cash costs deposit plus charge and reaches the counter; on margin it owes interest for the financing days. */
@RunWith(RobolectricTestRunner.class)
public class IPOSubscribeNewActivityTest {

    @Test
    public void subscribeOpenIpoInCash() throws Exception {
        LocalServer server = TradeTestLogin.startServer();
        try {
            TradeTestLogin.login();
            IPOActivity ipo = TradeTestLogin.openIpoFromMenu();
            View root = ipo.getWindow().getDecorView();
            // The offer code 02888 appearing in the list means the IPO list reply has been bound;
            // the close-date check and the 认购 tap both need that row.
            TradeTestLogin.waitFor(() -> TradeTestLogin.texts(root).contains("02888"));
            Calendar close = Calendar.getInstance();
            // The expected close is built from today's calendar, so the check holds on any run
            // day: run on the 10th, it looks for the 13th of that month followed by 12:00:00.
            close.add(Calendar.DAY_OF_MONTH, 3); // seed: the offer closes in 3 days, at noon
            assertTrue(TradeTestLogin.texts(root).contains(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(close.getTime()) + " 12:00:00"));

            IPOSubscribeNewActivity page = openSubscribePage(ipo);

            page.findViewById(R.id.ll_purchase_num).performClick();
            // Right after openSubscribePage the latest popup can still be the risk notice, so the
            // wait also requires the amount list's recycler in its content.
            TradeTestLogin.waitFor(() -> latestPopup() != null && latestPopup().isShowing()
                    && latestPopup().getContentView().findViewById(R.id.recycler) != null);
            RecyclerView amounts = latestPopup().getContentView().findViewById(R.id.recycler);
            // The popup's list has not been laid out, so it has no children to click until it is
            // measured and laid out by hand on a 1080 by 1920 screen.
            amounts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            amounts.layout(0, 0, 1080, amounts.getMeasuredHeight());
            amounts.getChildAt(0).findViewById(R.id.ll_item).performClick();
            tap(page.getWindow().getDecorView(), "现金认购");

            // The three money fields are parsed as plain numbers, so their text must carry no
            // thousands separators for this test to pass.
            double deposit = Double.parseDouble(((TextView) page.findViewById(R.id.text_cash_required_money)).getText().toString());
            double charge = Double.parseDouble(((TextView) page.findViewById(R.id.text_service_charge_money)).getText().toString());
            double total = Double.parseDouble(((TextView) page.findViewById(R.id.text_all_money)).getText().toString());
            assertTrue(deposit > 0);
            assertEquals(100.0, charge, 0.001);
            // A tolerance of 0.001 accepts the two-decimal rounding of the shown texts; for
            // example, a deposit of 5050.50 needs a total of 5150.50.
            assertEquals(deposit + charge, total, 0.001);

            page.findViewById(R.id.btn_subs_confirm).performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            // The request count is taken after the confirm dialog opens, so only requests sent by
            // the yes tap can raise it.
            int before = server.requests.size();
            confirm.findViewById(R.id.yes).performClick();
            // The wait needs a dialog other than confirm that is showing, which is the counter's
            // answer to the application.
            TradeTestLogin.waitFor(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
            assertTrue(server.requests.size() > before);
            // the counter took the application: its answer is shown
            assertTrue(TradeTestLogin.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("认购成功"));
        } finally {
            server.stop();
        }
    }

    /**
     * A margin application of the largest quantity borrows the offered share of the deposit; its interest is the
     * loan at the offer's rate over the financing days (the subscription's close to the listing day), at least the minimum.
     */
    @Test
    public void subscribeOpenIpoOnMargin() throws Exception {
        LocalServer server = TradeTestLogin.startServer();
        try {
            TradeTestLogin.login();
            IPOActivity ipo = TradeTestLogin.openIpoFromMenu();
            View root = ipo.getWindow().getDecorView();
            TradeTestLogin.waitFor(() -> TradeTestLogin.texts(root).contains("02888"));
            IPOSubscribeNewActivity page = openSubscribePage(ipo);
            View screen = page.getWindow().getDecorView();

            TestScreens.tap(screen, "请选择申购数量");
            TradeTestLogin.waitFor(() -> latestPopup() != null && latestPopup().isShowing()
                    && latestPopup().getContentView().findViewById(R.id.recycler) != null);
            RecyclerView amounts = latestPopup().getContentView().findViewById(R.id.recycler);
            TestScreens.layout(amounts);
            // The last laid-out row is the largest quantity that the method comment relies on; it
            // only works if the list lays out all of its rows.
            amounts.getChildAt(amounts.getChildCount() - 1).findViewById(R.id.ll_item).performClick();
            TestScreens.tap(screen, "融资认购");
            TestScreens.tap(screen, "请选择融资比例");
            // The financing popup fills its choices later, so the wait is for the 10% option's
            // text rather than for the popup alone.
            TradeTestLogin.waitFor(() -> latestPopup() != null && latestPopup().isShowing() && TradeTestLogin.texts(latestPopup().getContentView()).contains("使用10%贷款"));
            TestScreens.tap(latestPopup().getContentView(), "使用10%贷款");

            double loan = Double.parseDouble(((TextView) page.findViewById(R.id.text_financing_amount)).getText().toString());
            Calendar close = Calendar.getInstance(), listing = Calendar.getInstance();
            close.add(Calendar.DAY_OF_MONTH, 3); // seed: closes in 3 days, lists in 7, lends at 3.5% a year, at least 20
            listing.add(Calendar.DAY_OF_MONTH, 7);
            SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
            // The days come from the app's own DateTimeUtils, so the test counts them the same way
            // the page does. If the gap comes to 4 days, a loan of 45000 gives 45000 × 0.035 × 4 /
            // 365 ≈ 17.26, so the minimum of 20 is expected.
            int days = DateTimeUtils.getIntervalDays(day.format(close.getTime()), day.format(listing.getTime()), "yyyyMMdd");
            // A loan above 40000 confirms that the largest quantity and the 10% loan took effect
            // before the interest is compared.
            assertTrue(loan > 40000);
            assertEquals(Math.max(20, loan * 0.035 * days / 365), Double.parseDouble(((TextView) page.findViewById(R.id.text_interest_money)).getText().toString()), 0.01);
        } finally {
            server.stop();
        }
    }

    /** The open offer's 认购 tapped and its risk notice accepted: the subscription page, once the account's cash shows. */
    private static IPOSubscribeNewActivity openSubscribePage(IPOActivity ipo) throws Exception {
        // The risk box must be ticked before its confirm button is tapped; only then does the IPO
        // screen start the subscription page that is read from its next intent.
        ipo.findViewById(R.id.text_purchase).performClick();
        View risk = latestPopup().getContentView();
        risk.findViewById(R.id.cb_ipo_hint).performClick();
        risk.findViewById(R.id.btn_risk_confirm).performClick();
        Intent next = shadowOf(ipo).getNextStartedActivity();
        assertEquals(IPOSubscribeNewActivity.class.getName(), next.getComponent().getClassName());
        IPOSubscribeNewActivity page = Robolectric.buildActivity(IPOSubscribeNewActivity.class, next).setup().get();
        TextView available = page.findViewById(R.id.text_available_money);
        // Waiting for 200,000 in the available cash means the account's reply has arrived; the
        // amount and financing figures read later depend on it.
        TradeTestLogin.waitFor(() -> available.getText().toString().startsWith("200,000"));
        return page;
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
