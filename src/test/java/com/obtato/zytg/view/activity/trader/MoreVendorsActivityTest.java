package com.obtato.zytg.view.activity.trader;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppInitializer;
import com.obtato.zytg.dz.app.main.trade.TradeTestLogin;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.order.NewASQActivityTest;
import com.obtato.zytg.view.activity.web.WebActvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 36: quick account opening lists the brokers open online; a web broker's button opens its account-opening page in the app. */
@RunWith(RobolectricTestRunner.class)
public class MoreVendorsActivityTest {

    @Test
    public void opensBrokerAccountPage() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c3e1a9b2d4c6e");
        LocalServer server = new LocalServer(0).start();
        try {
            ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
            AppConfig.setUserAgreed(true);
            AppInitializer.initApp(RuntimeEnvironment.getApplication());

            MoreVendorsActivity page = Robolectric.buildActivity(MoreVendorsActivity.class).setup().get();
            View root = page.getWindow().getDecorView();
            TradeTestLogin.waitFor(() -> NewASQActivityTest.find(root, "示例证券") != null && NewASQActivityTest.find(root, "网页券商") != null);
            View row = (View) NewASQActivityTest.find(root, "网页券商").getParent();
            row.findViewById(R.id.open_account_bt).performClick();

            Intent web = shadowOf(page).getNextStartedActivity();
            assertEquals(WebActvity.class.getName(), web.getComponent().getClassName());
            assertEquals(server.baseUrl() + "/static/open_account.html", web.getStringExtra("url"));
            assertTrue(server.requests.contains("GET /api/v2/sc/vendors/online"));
        } finally {
            server.stop();
        }
    }
}
