package com.obtato.zytg.view.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obtato.zytg.dz.app.main.trade.TradeTestLogin;
import com.obtato.zytg.event.ClearEvent;
import com.obtato.zytg.event.OrderInfoEvent;
import com.obtato.zytg.model.bean.CouponBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.CommonOrderUtil;
import com.obtato.zytg.view.dialog.CouponDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;
import localserver.Store;

import static com.obtato.zytg.TestScreens.layout;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A placed order is confirmed with its coupon and opened for payment of the rest; while the server says unpaid it does not move on. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderActivityTest {

    /** Stands where the main screen listens for orders to continue. */
    public static class Orders {
        public final List<OrderInfoEvent> events = new ArrayList<>();

        @Subscribe
        public void onOrder(OrderInfoEvent e) {
            events.add(e);
        }
    }

    @Test
    public void unpaidOrderDoesNotUnlock() throws Exception {
        LocalServer server = new LocalServer(0).start();
        Orders orders = new Orders();
        try {
            signIn(server);
            EventBus.getDefault().register(orders);

            // the second package, 2999 less the user's 200 coupon for it
            SubmitOrderActivity submit = placeOrder(1, "¥2799.00");
            TradeTestLogin.waitFor(() -> orders.events.size() == 1);

            // the order goes on by the server's step: confirm it
            CommonOrderUtil.continueOrder(submit, orders.events.get(0).getOrderInfo().getNavi_code(), orders.events.get(0).getOrderInfo());
            Intent next = shadowOf(submit).getNextStartedActivity();
            assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
            ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, next).setup().get();
            TradeTestLogin.waitFor(() -> ((TextView) confirm.findViewById(R.id.amount_paid_tv)).getText().toString().equals("¥2799.00"));
            tap(confirm.getWindow().getDecorView(), "确认订单");
            TradeTestLogin.waitFor(confirm::isFinishing);

            // the pay page shows the amount due, and full payment offers the server's routes
            OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, shadowOf(confirm).getNextStartedActivity()).setup().get();
            TradeTestLogin.waitFor(() -> ((TextView) pay.findViewById(R.id.amount_payable_tv)).getText().toString().equals("¥2799.00"));
            pay.findViewById(R.id.all_pay_relative).performClick();
            AllPayActivity allPay = Robolectric.buildActivity(AllPayActivity.class, shadowOf(pay).getNextStartedActivityForResult().intent).setup().get();
            TradeTestLogin.waitFor(() -> allPay.findViewById(R.id.ali_pay_relative).getVisibility() == View.VISIBLE
                    && "支付宝".equals(((TextView) allPay.findViewById(R.id.ali_name_tv)).getText().toString()));

            // a payment reported back by the app is checked with the server, which has no payment: nothing unlocks
            String no = orders.events.get(0).getOrderInfo().getOrder_no();
            long before = server.requests.stream().filter(r -> r.equals("GET /api/v1/client/orders/" + no)).count();
            EventBus.getDefault().post(new ClearEvent());
            TradeTestLogin.waitFor(() -> server.requests.stream().filter(r -> r.equals("GET /api/v1/client/orders/" + no)).count() >= before + 2);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertFalse(allPay.isFinishing());
            assertFalse(pay.isFinishing());
            assertEquals(1, orders.events.size());
            for (Store.User u : server.store.users.values()) {
                for (JsonElement o : u.orders) {
                    JsonObject order = o.getAsJsonObject();
                    assertFalse(order.get("has_paid").getAsBoolean());
                    assertEquals("OrderPay", order.get("navi_code").getAsString());
                }
                // the coupon is used up: the order page offers it no more
                for (JsonElement c : u.coupons) assertEquals("20", c.getAsJsonObject().get("use_status").getAsString());
            }
        } finally {
            EventBus.getDefault().unregister(orders);
            server.stop();
        }
    }

    /** The coupon sheet: the order came with its last coupon chosen; picking the first one leaves only that one chosen. */
    @Test
    public void pickingACouponReplacesOneChosenFurtherDown() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        List<CouponBean> coupons = new ArrayList<>();
        for (int i = 0; i < 30; i++) coupons.add(new CouponBean());
        coupons.get(29).setSelected(true);
        CouponDialog sheet = new CouponDialog(page);
        sheet.showCoupons(coupons);
        View root = sheet.getWindow().getDecorView();
        layout(root);
        RecyclerView list = root.findViewById(R.id.coupon_dialog_recycler);
        list.getChildAt(0).findViewById(R.id.root_linear).performClick();
        assertEquals(true, coupons.get(0).isSelected());
        assertEquals(false, coupons.get(29).isSelected());
    }

    /** Buys the first package on the order page as a user does; the page posts the new order and closes. */
    public static SubmitOrderActivity placeOrder() throws InterruptedException {
        return placeOrder(0, "¥999.00");
    }

    /** Buys the package in row once the page has matched the user's coupons, when it shows payable. */
    public static SubmitOrderActivity placeOrder(int row, String payable) throws InterruptedException {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class)
                .putExtra("access_level", "zytg_kgs_vip").putExtra("product_line", "advisory").putExtra("categoryName", "");
        SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class, start).setup().get();
        View root = submit.getWindow().getDecorView();
        RecyclerView packages = submit.findViewById(R.id.package_recycler);
        TextView coupon = submit.findViewById(R.id.coupon_money_tv);
        TradeTestLogin.waitFor(() -> {
            layout(root);
            return packages.getChildCount() > row && coupon.length() > 0;
        });
        packages.getChildAt(row).findViewById(R.id.package_select_frame).performClick();
        TradeTestLogin.waitFor(() -> ((TextView) submit.findViewById(R.id.amount_paid_tv)).getText().toString().equals(payable));
        submit.findViewById(R.id.buy_now_tv).performClick();
        TradeTestLogin.waitFor(submit::isFinishing);
        return submit;
    }
}
