package com.obtato.zytg.dz.app.main.trade.fragment;

import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.config.ModuleAccess;
import com.obtato.zytg.dz.app.main.trade.TradeTestLogin;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.person.MyPointsActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.shown;

/** Jobs 11 and 13 from the trade tab: its order tab lists today's pending order, its deal tab today's fill. */
@RunWith(RobolectricTestRunner.class)
public class TradeMainTabDealFragmentTest {

    @Test
    public void tradeTabListsTodaysOrdersAndDeals() throws Exception {
        LocalServer server = TradeTestLogin.startServer();
        try {
            MyPointsActivityTest.logIn(server);
            ZYTGActivity main = Robolectric.buildActivity(ZYTGActivity.class).setup().get();
            TradeTestLogin.waitFor(() -> ModuleAccess.isFeatureEnabled(ModuleAccess.Feature.zytg_center_trade));
            TradeTestLogin.login();
            TradeTestLogin.placeBuyOrder(380.0, 100); // stays pending
            TradeTestLogin.placeBuyOrder(390.0, 100); // fills at the last price 388.2
            main.findViewById(R.id.ll_trader).performClick();
            TradeTestLogin.waitFor(() -> shown(main) instanceof TradeMainFragment);
            TradeMainFragment trade = (TradeMainFragment) shown(main);

            trade.tabLayout.getTabAt(1).select();
            TradeTestLogin.waitFor(() -> trade.mEntrustFragment.getView() != null
                    && TradeTestLogin.texts(trade.mEntrustFragment.getView()).contains("380.000"));
            trade.tabLayout.getTabAt(2).select();
            TradeTestLogin.waitFor(() -> trade.mDealFragment.getView() != null
                    && TradeTestLogin.texts(trade.mDealFragment.getView()).contains("388.200"));
        } finally {
            server.stop();
        }
    }
}
