package com.obtato.zytg.view.activity.order;

import android.provider.Settings;

import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppInitializer;
import com.obtato.zytg.dz.app.main.trade.TradeTestLogin;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.person.MyPointsActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;

/** Job 48: an order that is not paid gives no contract: My contracts shows its empty page. */
@RunWith(RobolectricTestRunner.class)
public class MyContractActivityTest {

    @Test
    public void unpaidOrderHasNoContract() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c3e1a9b2d4c6e");
        LocalServer server = new LocalServer(0).start();
        try {
            ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
            AppConfig.setUserAgreed(true);
            AppInitializer.initApp(RuntimeEnvironment.getApplication());
            MyPointsActivityTest.logIn(server);
            ConfirmOrderActivityTest.placeOrder();

            MyContractActivity page = Robolectric.buildActivity(MyContractActivity.class).setup().get();
            TradeTestLogin.waitFor(() -> MyOrderActivityTest.shows(page.getWindow().getDecorView(), "暂无合同"));
            assertEquals(0, ((androidx.recyclerview.widget.RecyclerView) page.findViewById(R.id.my_contract_recycler)).getAdapter().getItemCount());
        } finally {
            server.stop();
        }
    }
}
