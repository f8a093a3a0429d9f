package com.obtato.zytg.view.activity.order;

import android.provider.Settings;
import android.view.View;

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
import static org.junit.Assert.assertFalse;

/** Job 49: My coupons lists the usable coupon (seed: one usable, one used) and not the used one. */
@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

    @Test
    public void listsUsableCoupons() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c3e1a9b2d4c6e");
        LocalServer server = new LocalServer(0).start();
        try {
            ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
            AppConfig.setUserAgreed(true);
            AppInitializer.initApp(RuntimeEnvironment.getApplication());
            MyPointsActivityTest.logIn(server);

            CouponActivity page = Robolectric.buildActivity(CouponActivity.class).setup().get();
            View root = page.getWindow().getDecorView();
            TradeTestLogin.waitFor(() -> MyOrderActivityTest.shows(root, "进阶服务立减券"));
            assertFalse(MyOrderActivityTest.shows(root, "新人体验券"));
            assertEquals(View.GONE, page.findViewById(R.id.coupon_blank_layout).getVisibility());
        } finally {
            server.stop();
        }
    }
}
