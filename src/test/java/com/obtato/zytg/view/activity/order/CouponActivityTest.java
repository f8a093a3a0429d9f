package com.obtato.zytg.view.activity.order;

import android.view.View;

import com.obtato.zytg.dz.app.main.trade.TradeTestLogin;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Job 49: My coupons lists the usable coupon (seed: one usable, one used) and not the used one. */
@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

    @Test
    public void listsUsableCoupons() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            signIn(server);

            CouponActivity page = Robolectric.buildActivity(CouponActivity.class).setup().get();
            View root = page.getWindow().getDecorView();
            TradeTestLogin.waitFor(() -> find(root, "进阶服务立减券") != null);
            assertNull(find(root, "新人体验券"));
            assertEquals(View.GONE, page.findViewById(R.id.coupon_blank_layout).getVisibility());
        } finally {
            server.stop();
        }
    }
}
