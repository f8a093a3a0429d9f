package com.obtato.zytg.view.activity.trader;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppInitializer;
import com.obtato.zytg.dz.app.main.trade.TradeTestLogin;
import com.obtato.zytg.view.activity.order.NewASQActivityTest;
import com.obtato.zytg.view.activity.web.WebActvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 34: buying a stock, the user picks a third-party broker; a web broker opens its buy page. */
@RunWith(RobolectricTestRunner.class)
public class VendorChooseActivityTest {

    @Test
    public void webBrokerOpensBuyPage() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c3e1a9b2d4c6e");
        LocalServer server = new LocalServer(0).start();
        try {
            ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
            AppConfig.setUserAgreed(true);
            AppInitializer.initApp(RuntimeEnvironment.getApplication());

            // the stock page's buy button
            Activity stock = Robolectric.buildActivity(Activity.class).setup().get();
            VendorChooseActivity.start(stock, 1, null, "00700.HK");
            VendorChooseActivity page = Robolectric.buildActivity(VendorChooseActivity.class, shadowOf(stock).getNextStartedActivity()).setup().get();
            View root = page.getWindow().getDecorView();
            TradeTestLogin.waitFor(() -> NewASQActivityTest.find(root, "示例证券") != null && NewASQActivityTest.find(root, "网页券商") != null);
            ((View) NewASQActivityTest.find(root, "网页券商").getParent()).performClick();

            Intent web = shadowOf(page).getNextStartedActivity();
            assertEquals(WebActvity.class.getName(), web.getComponent().getClassName());
            assertEquals(server.baseUrl() + "/static/trade.html?bs=B", web.getStringExtra("url"));
        } finally {
            server.stop();
        }
    }
}
