package com.obtato.zytg.dz.app.main.trade.fragment;

import android.view.View;
import android.widget.TextView;

import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.dz.app.main.trade.TradeTestLogin;
import com.obtato.zytg.dz.app.main.trade.support.TradeSession;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.fragment.trader.TradeNotLoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5 and 22: the trade tab shows the account's assets; leaving trade from the account menu logs out. */
@RunWith(RobolectricTestRunner.class)
public class TradeMainFragmentTest {

    @Test
    public void tradeTabShowsAssetsAndLogsOut() throws Exception {
        LocalServer server = TradeTestLogin.startServer();
        try {
            ZYTGActivity main = TradeTestLogin.loginOnMainScreen(server);
            View page = TradeTestLogin.openTradeTab(main).getView();
            TradeTestLogin.waitForAssets(page);
            // 可取: the seed's HKD cash, none of it tied up
            assertEquals("200,000.00", ((TextView) page.findViewById(R.id.enable_get_money)).getText().toString());

            ((View) page.findViewById(R.id.account_view_id).getParent()).performClick();
            View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            menu.findViewById(R.id.btn_exit_account).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
            TradeTestLogin.waitFor(() -> !TradeSession.isRiskDisclosed() && shown(main) instanceof TradeNotLoginFragment);
            assertFalse(TradeSession.isRiskDisclosed());
        } finally {
            server.stop();
        }
    }
}
