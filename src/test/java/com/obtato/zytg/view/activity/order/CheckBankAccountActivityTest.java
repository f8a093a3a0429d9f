/*
 * Places an order through ConfirmOrderActivityTest.placeOrder, catches the posted OrderInfoEvent
 * with that test's Orders subscriber, and follows the bank-transfer route: pay page, company
 * account list, transfer form, record page. Each screen is built from the intent the one before it
 * started, so the steps must run in this order. At the end it checks that the stored order holds
 * the transfer entry and is still unpaid. The subscriber is unregistered in finally because
 * EventBus.getDefault() is shared by every test.
 */
package com.obtato.zytg.view.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obtato.zytg.dz.app.main.trade.TradeTestLogin;
import com.obtato.zytg.prod.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import localserver.LocalServer;
import localserver.Store;

import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Paying by bank transfer, the user picks the company's account and records the transfer; it waits for review, unpaid. */
@RunWith(RobolectricTestRunner.class)
public class CheckBankAccountActivityTest {

    @Test
    public void recordedTransferAwaitsReview() throws Exception {
        LocalServer server = new LocalServer(0).start();
        ConfirmOrderActivityTest.Orders orders = new ConfirmOrderActivityTest.Orders();
        try {
            signIn(server);
            // Registered before placing the order so the posted event is not missed.
            EventBus.getDefault().register(orders);
            ConfirmOrderActivityTest.placeOrder();
            // Waits for exactly one event; its order info feeds the pay page below.
            TradeTestLogin.waitFor(() -> orders.events.size() == 1);
            Store.User user = server.store.users.values().stream().filter(u -> u.orders.size() > 0).findFirst().get();
            // The order is read from the store now, but its fields are checked only after the
            // save, so the assertions rely on the server writing into this same stored object.
            JsonObject order = user.orders.get(0).getAsJsonObject();

            // the pay page's bank transfer asks what to do: record a transfer opens the company's accounts
            Intent toPay = new Intent(RuntimeEnvironment.getApplication(), AllPayActivity.class).putExtra("serializable", orders.events.get(0).getOrderInfo());
            AllPayActivity pay = Robolectric.buildActivity(AllPayActivity.class, toPay).setup().get();
            // The transfer option is tapped only once it is visible, after the pay page has
            // loaded.
            TradeTestLogin.waitFor(() -> pay.findViewById(R.id.transfer_account_relative).getVisibility() == View.VISIBLE);
            tap(pay.getWindow().getDecorView(), "银行转账");
            tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "登记转账信息");
            // This intent was started without a result, unlike the certification form, so
            // getNextStartedActivity is used.
            Intent accounts = shadowOf(pay).getNextStartedActivity();
            CompanyAccountActivity list = Robolectric.buildActivity(CompanyAccountActivity.class, accounts).setup().get();
            View root = list.getWindow().getDecorView();
            TradeTestLogin.waitFor(() -> find(root, "6222 0000 0000 0001") != null);
            tap(root, "6222 0000 0000 0001");

            CheckBankAccountActivity form = Robolectric.buildActivity(CheckBankAccountActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
            ((EditText) form.findViewById(R.id.bank_name_et)).setText("示例银行");
            ((EditText) form.findViewById(R.id.administrator_et)).setText("测试用户");
            ((EditText) form.findViewById(R.id.money_et)).setText("999");
            View formRoot = form.getWindow().getDecorView();
            // The date field opens a picker; confirming it with its preset value must fill the
            // field, whatever date that is.
            tap(formRoot, form.findViewById(R.id.date_tv));
            Dialog picker = ShadowDialog.getLatestDialog();
            find(picker.getWindow().getDecorView(), "确定").performClick();
            assertFalse(((TextView) form.findViewById(R.id.date_tv)).getText().toString().isEmpty());
            tap(formRoot, "保存");
            // Saving closes the form, and the record page is built from the intent it started on
            // the way out.
            TradeTestLogin.waitFor(form::isFinishing);

            // the record page lists the transfer, pending review; the order is not paid
            CheckAccountRecordActivity record = Robolectric.buildActivity(CheckAccountRecordActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
            View recordRoot = record.getWindow().getDecorView();
            TradeTestLogin.waitFor(() -> find(recordRoot, "待审核") != null);
            assertEquals("示例银行", order.getAsJsonArray("trans").get(0).getAsJsonObject().get("bank_name").getAsString());
            // Recording a transfer alone leaves has_paid false.
            assertFalse(order.get("has_paid").getAsBoolean());
        } finally {
            // Unregistering before the stop keeps the subscriber from receiving events posted by
            // later tests.
            EventBus.getDefault().unregister(orders);
            server.stop();
        }
    }
}
