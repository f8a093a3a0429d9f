package com.obtato.zytg.view.activity.trader;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.obtato.zytg.dz.app.main.trade.TradeTestLogin;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.view.activity.order.MyOrderActivity;
import com.obtato.zytg.view.activity.order.SubmitOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.idle;
import static com.obtato.zytg.TestScreens.onScreen;
import static com.obtato.zytg.TestScreens.shows;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.tap;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Content the user has not bought opens the paywall; its buy button leads to the package order page for that access,
 * and its reminder of an unfinished order to the user's orders.
 */
@RunWith(RobolectricTestRunner.class)
public class NoPermissionActivityTest {

    @Test
    public void buyLeadsToPackages() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            signIn(server);
            // an order of the user's placed an hour ago, still to be paid
            JsonObject order = new JsonObject();
            order.addProperty("order_no", "T20261201001");
            order.addProperty("has_paid", false);
            order.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() - 3600_000L)));
            server.store.users.get("13800138000").orders.add(order);

            // a content page of the members' room (seed: 会员内参, access zytg_kgs_vip), which the user has not bought
            Activity content = Robolectric.buildActivity(Activity.class).setup().get();
            JumpUtil.startTrySee(content, "1", "", "kgs_vip");
            NoPermissionActivity paywall = Robolectric.buildActivity(NoPermissionActivity.class, shadowOf(content).getNextStartedActivity()).setup().get();
            View root = paywall.getWindow().getDecorView();
            idle(() -> onScreen(root, "您有待处理的订单"));
            tap(root, "查看订单");
            assertEquals(MyOrderActivity.class.getName(), shadowOf(paywall).getNextStartedActivity().getComponent().getClassName());
            // taps less than 400 ms apart (on the wall clock) count as one
            Thread.sleep(450);
            tap(root, "立即购买");

            Intent[] next = new Intent[1];
            TradeTestLogin.waitFor(() -> (next[0] = shadowOf(paywall).getNextStartedActivity()) != null);
            assertEquals(SubmitOrderActivity.class.getName(), next[0].getComponent().getClassName());
            assertEquals("zytg_kgs_vip", next[0].getStringExtra("access_level"));
            assertTrue(server.requests.contains("POST /apiv2/customer/detail"));
            // the package page offers the room's products (seed: 投顾基础服务, 投顾进阶服务), not another access level's
            View packages = Robolectric.buildActivity(SubmitOrderActivity.class, next[0]).setup().get().getWindow().getDecorView();
            waitUntil(() -> shows(packages, "投顾进阶服务"));
            assertTrue(shows(packages, "投顾基础服务"));
            assertFalse(shows(packages, "波段精选组合"));
        } finally {
            server.stop();
        }
    }
}
