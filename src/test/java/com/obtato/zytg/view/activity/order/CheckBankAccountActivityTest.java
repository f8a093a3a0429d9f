package com.obtato.zytg.view.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obtato.zytg.dz.app.main.trade.TradeTestLogin;
import com.obtato.zytg.prod.R;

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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job 43: paying by bank transfer, the user picks the company's account and records the transfer; it waits for review, unpaid. */
@RunWith(RobolectricTestRunner.class)
public class CheckBankAccountActivityTest {

    @Test
    public void recordedTransferAwaitsReview() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            signIn(server);
            ConfirmOrderActivityTest.placeOrder();
            Store.User user = server.store.users.values().stream().filter(u -> u.orders.size() > 0).findFirst().get();
            JsonObject order = user.orders.get(0).getAsJsonObject();

            // the transfer choice on the pay page opens the company's accounts, ready to record a transfer
            Intent accounts = new Intent(RuntimeEnvironment.getApplication(), CompanyAccountActivity.class)
                    .putExtra("showMore", true).putExtra("orderNo", order.get("order_no").getAsString());
            CompanyAccountActivity list = Robolectric.buildActivity(CompanyAccountActivity.class, accounts).setup().get();
            View root = list.getWindow().getDecorView();
            TradeTestLogin.waitFor(() -> find(root, "6222 0000 0000 0001") != null);
            View row = find(root, "6222 0000 0000 0001");
            while (row.getId() != R.id.item_root_linear) row = (View) row.getParent();
            row.performClick();

            CheckBankAccountActivity form = Robolectric.buildActivity(CheckBankAccountActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
            ((EditText) form.findViewById(R.id.bank_name_et)).setText("示例银行");
            ((EditText) form.findViewById(R.id.administrator_et)).setText("测试用户");
            ((EditText) form.findViewById(R.id.money_et)).setText("999");
            form.findViewById(R.id.date_tv).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            find(picker.getWindow().getDecorView(), "确定").performClick();
            assertFalse(((TextView) form.findViewById(R.id.date_tv)).getText().toString().isEmpty());
            form.findViewById(R.id.save_tv).performClick();
            TradeTestLogin.waitFor(form::isFinishing);

            // the record page lists the transfer, pending review; the order is not paid
            CheckAccountRecordActivity record = Robolectric.buildActivity(CheckAccountRecordActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
            View recordRoot = record.getWindow().getDecorView();
            TradeTestLogin.waitFor(() -> find(recordRoot, "待审核") != null);
            assertEquals("示例银行", order.getAsJsonArray("trans").get(0).getAsJsonObject().get("bank_name").getAsString());
            assertFalse(order.get("has_paid").getAsBoolean());
        } finally {
            server.stop();
        }
    }
}
