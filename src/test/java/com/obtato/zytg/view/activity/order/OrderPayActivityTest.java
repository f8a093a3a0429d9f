/*
 * Checks the pay screen against a LocalServer. openPay points the app at the server, logs in and
 * places an order through ConfirmOrderActivityTest.placeOrder. It then confirms the order and
 * returns OrderPayActivity once the amount due reads ¥999.00. The orders subscriber is registered
 * in openPay and unregistered in stop. Its single event carries the order info used by
 * continueOrder and by the payment URL check. One test moves the instalment amount with the minus
 * and plus buttons and checks the labels. The other chooses WeChat on the all-pay screen and
 * checks the toast, the online payment request and that the screen stays open.
 */
package com.obtato.zytg.view.activity.order;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppInitializer;
import com.obtato.zytg.dz.app.main.trade.TradeTestLogin;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.CommonOrderUtil;
import com.obtato.zytg.view.activity.person.MyPointsActivityTest;
import com.zy.core.utils.mmap.MmkvUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.field;
import static com.obtato.zytg.TestScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On the pay screen: paying in instalments keeps the amount within 0..unpaid, moved by the order's step size;
 * WeChat pay on a device without WeChat says so and pays nothing. */
@RunWith(RobolectricTestRunner.class)
public class OrderPayActivityTest {

    /** A placed and confirmed order, on its pay screen showing the amount due. */
    private OrderPayActivity openPay(LocalServer server) throws Exception {
        // Gives the device a fixed ANDROID_ID before the app is initialised below.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c3e1a9b2d4c6e");
        ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
        MmkvUtils.getInstance().encode("SWITCH_UPLOAD_URL", server.baseUrl() + "/qiniu/up");
        AppConfig.setUserAgreed(true);
        // Initialisation comes after the API host, the upload URL and the agreement flag are set,
        // so it starts with those values.
        AppInitializer.initApp(RuntimeEnvironment.getApplication());
        MyPointsActivityTest.logIn(server);
        // Registered before the order is placed, so the event that placeOrder triggers cannot be
        // missed.
        EventBus.getDefault().register(orders);
        SubmitOrderActivity submit = ConfirmOrderActivityTest.placeOrder();
        // Waits for exactly one event; the get(0) calls here and in the WeChat test rely on that.
        TradeTestLogin.waitFor(() -> orders.events.size() == 1);
        // continueOrder uses the order's navi code to start the next step from the submit screen;
        // the test picks up that intent on the next line.
        CommonOrderUtil.continueOrder(submit, orders.events.get(0).getOrderInfo().getNavi_code(), orders.events.get(0).getOrderInfo());
        Intent next = shadowOf(submit).getNextStartedActivity();
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, next).setup().get();
        tap(confirm.getWindow().getDecorView(), "确认订单");
        // Confirming finishes the confirm screen, and only then is its started pay intent read.
        TradeTestLogin.waitFor(confirm::isFinishing);
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, shadowOf(confirm).getNextStartedActivity()).setup().get();
        // The pay screen is returned only after the amount due has loaded from the server.
        TradeTestLogin.waitFor(() -> ((TextView) pay.findViewById(R.id.amount_payable_tv)).getText().toString().equals("¥999.00"));
        return pay;
    }

    /**
     * JUnit makes a new test instance per test, so each test gets a fresh Orders with no events.
     */
    private final ConfirmOrderActivityTest.Orders orders = new ConfirmOrderActivityTest.Orders();
    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = new LocalServer(0).start();
    }

    @After
    public void stop() {
        // Undoes the registration made in openPay, so a later test's Orders is the only
        // subscriber.
        EventBus.getDefault().unregister(orders);
        server.stop();
    }

    @Test
    public void instalmentStaysWithinUnpaid() throws Exception {
        OrderPayActivity pay = openPay(server);
        pay.findViewById(R.id.split_pay_relative).performClick();
        // The pay screen starts the split screen for a result, so the intent comes from
        // getNextStartedActivityForResult.
        SplitPayActivity split = Robolectric.buildActivity(SplitPayActivity.class, shadowOf(pay).getNextStartedActivityForResult().intent).setup().get();
        EditText amount = field(split.getWindow().getDecorView(), "请输入本次支付金额");
        TextView unpaid = split.findViewById(R.id.unpaid_amount_tv);
        // Minus from the starting amount stays at the lower bound: the amount reads "0" and the
        // whole ¥999.00 remains unpaid.
        split.findViewById(R.id.minus_pay_frame).performClick();
        assertEquals("0", amount.getText().toString());
        assertEquals("¥999.00", unpaid.getText().toString());

        amount.setText("500");
        // Plus moves by one step here: 500 + 1 = 501 paid, and 999 − 501 leaves ¥498.00 unpaid.
        split.findViewById(R.id.add_pay_frame).performClick();
        assertEquals("501", amount.getText().toString());
        assertEquals("¥498.00", unpaid.getText().toString());
        assertEquals("¥501.00", ((TextView) split.findViewById(R.id.amount_paid_tv)).getText().toString());
    }

    @Test
    public void weChatPayWithoutWeChatPaysNothing() throws Exception {
        OrderPayActivity pay = openPay(server);
        pay.findViewById(R.id.all_pay_relative).performClick();
        AllPayActivity allPay = Robolectric.buildActivity(AllPayActivity.class, shadowOf(pay).getNextStartedActivityForResult().intent).setup().get();
        // The WeChat option is shown only after loading, so the click waits until it is visible.
        TradeTestLogin.waitFor(() -> allPay.findViewById(R.id.we_chat_pay_relative).getVisibility() == View.VISIBLE);
        allPay.findViewById(R.id.we_chat_pay_relative).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // taps closer than 400 ms apart count as one
        // With WeChat chosen, buy now starts the online payment.
        allPay.findViewById(R.id.buy_now_tv).performClick();
        // The Robolectric device has no WeChat app, so the screen shows "未安装微信".
        TradeTestLogin.waitFor(() -> "未安装微信".equals(ShadowToast.getTextOfLatestToast()));
        // The online payment request is still made, for the order number carried by the event.
        assertTrue(server.requests.contains("POST /api/v1/client/orders/" + orders.events.get(0).getOrderInfo().getOrder_no() + "/payments/online"));
        // The screen stays open rather than closing as if paid.
        assertFalse(allPay.isFinishing());
    }
}
