package com.obtato.zytg.view.activity.order;

import android.app.Application;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.dz.app.main.trade.TradeTestLogin;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import localserver.LocalServer;
import localserver.Store;
import localserver.TradeApi;

import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.has;
import static com.obtato.zytg.TestScreens.layout;
import static com.obtato.zytg.TestScreens.onScreen;
import static com.obtato.zytg.TestScreens.shows;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.tap;
import static com.obtato.zytg.TestScreens.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * An order just placed and not paid is listed under "pending" in My orders, with its package and price, and may be
 * deleted; past its payment deadline it lists under "overdue". A paid order lists under "completed", and from
 * it the steps after payment go on to the questionnaire, then the contract.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    @Test
    public void unpaidOrderIsPending() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            signIn(server);
            ConfirmOrderActivityTest.placeOrder();

            MyOrderActivity page = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
            View root = page.getWindow().getDecorView();
            TradeTestLogin.waitFor(() -> find(root, "投顾基础服务") != null && find(root, "999.00元") != null);
            // an unpaid order may be deleted
            assertEquals(View.VISIBLE, root.findViewById(R.id.order_cancle).getVisibility());
            assertTrue(server.requests.contains("GET /api/v1/client/orders"));
            // the title level with the back icon, over the tabs; the order's values beside their captions
            layout(root);
            Rect title = box(root.findViewById(R.id.title_tv)), back = box(root.findViewById(R.id.back_iv));
            assertTrue(title + " " + back, Math.abs(title.centerY() - back.centerY()) <= 1 && title.bottom <= box(root.findViewById(R.id.my_order_indicator)).top);
            View pending = row(find(root, "投顾基础服务"));
            assertEquals("999.00元", beside(pending, "金额"));
            assertEquals("3个月", beside(pending, "服务期"));

            // placed two days ago and still unpaid: past its deadline, the order lists as overdue
            String twoDaysAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() - 48 * 3600_000L));
            for (JsonObject o : orders(server)) o.addProperty("create_time", twoDaysAgo);
            MyOrderActivity again = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
            View list = again.getWindow().getDecorView();
            tap(list, "已过期");
            TradeTestLogin.waitFor(() -> onScreen(list, "投顾基础服务") && onScreen(list, twoDaysAgo));
            assertTrue(has(row(find(list, twoDaysAgo)), "已过期"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void pendingRowDropsPackageTheOrderNoLongerNames() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            signIn(server);
            ConfirmOrderActivityTest.placeOrder();
            org.robolectric.android.controller.ActivityController<MyOrderActivity> page = Robolectric.buildActivity(MyOrderActivity.class).setup();
            View root = page.get().getWindow().getDecorView();
            TradeTestLogin.waitFor(() -> find(root, "投顾基础服务") != null);
            // the order comes back without its package name and service period: back on the list, its row shows none
            String hourAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() - 3600_000L));
            for (JsonObject o : orders(server)) {
                o.remove("package_name");
                o.remove("service_time");
                o.addProperty("create_time", hourAgo);
            }
            page.pause().resume();
            TradeTestLogin.waitFor(() -> onScreen(root, hourAgo));
            assertFalse(onScreen(root, "投顾基础服务"));
            assertFalse(onScreen(root, "3个月"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void paidOrderGoesOnToItsSteps() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            signIn(server);
            Application app = RuntimeEnvironment.getApplication();
            // the second package, less the user's coupon for it; then paid (the payment stand-ins never pay)
            ConfirmOrderActivityTest.placeOrder(1, "¥2799.00");
            for (JsonObject o : orders(server)) {
                o.addProperty("is_confirming", false);
                o.addProperty("has_paid", true);
                o.add("paid_price", o.get("pay_price"));
                TradeApi.step(o);
            }
            // the main screen goes on with an order the lists hand it
            Robolectric.buildActivity(ZYTGActivity.class).setup();

            MyOrderActivity page = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
            View root = page.getWindow().getDecorView();
            tap(root, "已完成");
            TradeTestLogin.waitFor(() -> onScreen(root, "投顾进阶服务") && onScreen(root, "已支付") && onScreen(root, "2799.00元"));
            assertFalse(onScreen(root, "暂无已完成订单"));
            View paid = row(find(root, "投顾进阶服务"));
            assertEquals("2799.00元", beside(paid, "金额"));
            assertEquals("2799.00元", beside(paid, "实付款"));
            tap(root, "投顾进阶服务");

            // step 1: the questionnaire row opens a new questionnaire
            OrderStepActivity steps = Robolectric.buildActivity(OrderStepActivity.class, waitForStarted(app, OrderStepActivity.class)).setup().get();
            View stepRoot = steps.getWindow().getDecorView();
            assertTrue(onScreen(stepRoot, "步骤1：填写问卷") && onScreen(stepRoot, "签署服务合同"));
            tap(stepRoot, "去填写");
            NewASQActivity asq = Robolectric.buildActivity(NewASQActivity.class, waitForStarted(app, NewASQActivity.class)).setup().get();
            View asqRoot = asq.getWindow().getDecorView();
            for (int q = 1; q <= 2; q++) {
                int n = q;
                TradeTestLogin.waitFor(() -> String.valueOf(n).equals(((TextView) asq.findViewById(R.id.current_number_tv)).getText().toString())
                        && shows(asqRoot, "较多"));
                ((View) find(asqRoot, "较多").getParent()).performClick();
                asq.findViewById(R.id.next_tv).performClick();
            }
            ASQResultActivity result = Robolectric.buildActivity(ASQResultActivity.class, waitForStarted(app, ASQResultActivity.class)).setup().get();
            TradeTestLogin.waitFor(() -> "C4".equals(((TextView) result.findViewById(R.id.asq_grade_tv)).getText().toString()));
            // the result is linked to the order, and the main screen goes on with it
            tap(result.getWindow().getDecorView(), "确定");

            // step 2: the questionnaire is done, and the contract row opens the certification that signing needs
            OrderStepActivity next = Robolectric.buildActivity(OrderStepActivity.class, waitForStarted(app, OrderStepActivity.class)).setup().get();
            View nextRoot = next.getWindow().getDecorView();
            assertTrue(onScreen(nextRoot, "步骤2：签署合同") && onScreen(nextRoot, "已完成"));
            tap(nextRoot, "去填写");
            assertNotNull(waitForStarted(app, CertificationActivity.class));
        } finally {
            server.stop();
        }
    }

    /** The first load finds the server down; once it is back, the error view's refresh lists the pending order. */
    @Test
    public void refreshAfterFailedLoadListsPendingOrder() throws Exception {
        int port;
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            port = free.getLocalPort();
        }
        LocalServer server = new LocalServer(port).start();
        try {
            signIn(server);
            ConfirmOrderActivityTest.placeOrder();
            server.stop();
            MyOrderActivity page = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
            View root = page.getWindow().getDecorView();
            TradeTestLogin.waitFor(() -> onScreen(root, "刷新"));
            server.start();
            tap(root, "刷新");
            TradeTestLogin.waitFor(() -> onScreen(root, "投顾基础服务"));
        } finally {
            server.stop();
        }
    }

    /** The list row that v stands in. */
    private static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The shown texts in row right of its caption and level with it, '|' between. */
    private static String beside(View row, String caption) {
        Rect c = box(find(row, caption));
        StringBuilder found = new StringBuilder();
        textsBeside(row, c, found);
        return found.toString();
    }

    private static void textsBeside(View v, Rect caption, StringBuilder found) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            Rect b = box(v);
            if (b.left >= caption.right && b.centerY() >= caption.top && b.centerY() < caption.bottom) {
                found.append(found.length() == 0 ? "" : "|").append(((TextView) v).getText());
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) textsBeside(((ViewGroup) v).getChildAt(i), caption, found);
        }
    }

    private static Rect box(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    private static java.util.List<JsonObject> orders(LocalServer server) {
        java.util.List<JsonObject> all = new java.util.ArrayList<>();
        for (Store.User u : server.store.users.values()) {
            for (JsonElement e : u.orders) all.add(e.getAsJsonObject());
        }
        return all;
    }
}
