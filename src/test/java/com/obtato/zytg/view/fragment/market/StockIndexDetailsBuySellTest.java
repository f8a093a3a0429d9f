package com.obtato.zytg.view.fragment.market;

import android.content.Intent;
import android.view.View;

import com.obtato.zytg.TestScreens;
import com.obtato.zytg.view.activity.market.StockIndexActivity;
import com.obtato.zytg.view.activity.trader.VendorChooseActivity;
import com.obtato.zytg.view.activity.web.WebActvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Buy and sell from the stock page: 买入 and 卖出 lead through the broker choice (an A-share's brokers) to its buy and sell pages. */
@RunWith(RobolectricTestRunner.class)
public class StockIndexDetailsBuySellTest {

    @Test
    public void buyAndSellOpenBrokerThenTradePage() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            StockIndexActivity detail = MarketScreens.openStockDetail(server, "示例银行").get();
            View screen = detail.getWindow().getDecorView();

            // an A-share is traded through the web broker: its buy and sell pages
            for (String[] side : new String[][]{{"买入", "B"}, {"卖出", "S"}}) {
                TestScreens.find(screen, side[0]).performClick();
                VendorChooseActivity brokers = openBrokers(detail);
                View list = brokers.getWindow().getDecorView();
                assertNull(TestScreens.find(list, "示例证券"));
                ((View) TestScreens.find(list, "网页券商").getParent()).performClick();
                Intent web = TestScreens.nextStarted(RuntimeEnvironment.getApplication(), WebActvity.class);
                assertNotNull(web);
                assertEquals(server.baseUrl() + "/static/trade.html?bs=" + side[1], web.getStringExtra("url"));
            }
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
        TestScreens.idle(() -> TestScreens.shows(list, "网页券商"));
        return brokers;
    }
}
