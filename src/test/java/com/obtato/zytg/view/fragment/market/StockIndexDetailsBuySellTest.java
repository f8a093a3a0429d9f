package com.obtato.zytg.view.fragment.market;

import android.content.Intent;
import android.view.View;

import com.cyvivio.app.main.trade.activity.TradeOrderActivity;
import com.obtato.zytg.TestScreens;
import com.obtato.zytg.dz.app.main.trade.TradeTestLogin;
import com.obtato.zytg.dz.app.main.trade.activity.TradeLoginActivity;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.view.activity.market.StockIndexActivity;
import com.obtato.zytg.view.activity.trader.VendorChooseActivity;
import com.zy.core.utils.mmap.MmkvUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;
import localserver.TradeApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 33: buy and sell from the stock page. Before the trade login, 买入 leads through the broker
 * choice to the trade login; once logged in, 卖出 leads through the broker choice to the sell order page.
 */
@RunWith(RobolectricTestRunner.class)
public class StockIndexDetailsBuySellTest {

    @Test
    public void buyAndSellOpenBrokerThenOrderPage() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            StockIndexActivity detail = MarketScreens.openStockDetail(server, "示例银行").get();
            View screen = detail.getWindow().getDecorView();

            TestScreens.find(screen, "买入").performClick();
            VendorChooseActivity brokers = openBrokers(detail);
            View list = brokers.getWindow().getDecorView();
            ((View) TestScreens.find(list, "示例证券").getParent()).performClick();
            assertNotNull(TestScreens.nextStarted(RuntimeEnvironment.getApplication(), TradeLoginActivity.class));

            // the trade counter's key is a setting; the trade login then goes as on the login screen
            MmkvUtils.getInstance().encode("TRADE_RSA_PUBLIC_KEY", TradeApi.rsaPublicKey());
            TradeTestLogin.login();
            TestScreens.find(screen, "卖出").performClick();
            brokers = openBrokers(detail);
            list = brokers.getWindow().getDecorView();
            ((View) TestScreens.find(list, "示例证券").getParent()).performClick();
            Intent order = TestScreens.nextStarted(RuntimeEnvironment.getApplication(), TradeOrderActivity.class);
            assertNotNull(order);
            assertEquals("S", order.getStringExtra("arg"));
            assertEquals("600001", ((BaseStock) order.getSerializableExtra("object")).code);
            TradeOrderActivity page = Robolectric.buildActivity(TradeOrderActivity.class, order).setup().get();
            View form = page.getWindow().getDecorView();
            // the sell form, priced from the stock's quote
            TestScreens.idle(() -> TestScreens.shows(form, "确定(卖出)") && TestScreens.shows(form, "8.95"));
            assertTrue(TestScreens.shows(form, "确定(卖出)"));
            assertTrue(TestScreens.shows(form, "8.95"));
        } finally {
            server.stop();
        }
    }

    /** The broker choice the stock page started, with its brokers listed. */
    private static VendorChooseActivity openBrokers(StockIndexActivity detail) throws Exception {
        Intent started = TestScreens.nextStarted(RuntimeEnvironment.getApplication(), VendorChooseActivity.class);
        assertNotNull(started);
        VendorChooseActivity brokers = Robolectric.buildActivity(VendorChooseActivity.class, started).setup().get();
        View list = brokers.getWindow().getDecorView();
        TestScreens.idle(() -> TestScreens.shows(list, "示例证券"));
        return brokers;
    }
}
