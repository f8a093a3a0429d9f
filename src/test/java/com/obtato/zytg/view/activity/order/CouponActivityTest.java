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
import static com.obtato.zytg.TestScreens.layout;
import static com.obtato.zytg.TestScreens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** My coupons lists the usable coupon (seed: one usable, one used) and not the used one; its history the used one. */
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

            // the history's used tab lists the used one
            page.findViewById(R.id.right_text_tv).performClick();
            HistoryCouponActivity history = Robolectric.buildActivity(HistoryCouponActivity.class,
                    shadowOf(page).getNextStartedActivity()).setup().get();
            View used = history.findViewById(R.id.used_coupon_recycler);
            TradeTestLogin.waitFor(() -> {
                layout(used);
                return find(used, "新人体验券") != null;
            });
            // with a used coupon listed, the page's empty notice stays hidden
            assertNull(find(history.getWindow().getDecorView(), "无已使用优惠券"));
        } finally {
            server.stop();
        }
    }
}
