/*
 * Exercises the trade tab's logged-in page and three ways out of it, each after login on the main
 * screen and waiting for the assets. The first checks the withdrawable cash and logs out through
 * the account popup and its confirm dialog. The second routes trade requests to a handler
 * answering code 2018 and expects the same logout. The third ends the session on the counter,
 * refreshes, and expects a timeout dialog with no cancel, whose confirm clears the session flag
 * and starts the trade login screen. Logout is recognised by the risk-disclosed flag turning false
 * and the shown fragment becoming TradeNotLoginFragment.
 */
package com.obtato.zytg.dz.app.main.trade.fragment;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.dz.app.main.trade.TradeTestLogin;
import com.obtato.zytg.dz.app.main.trade.activity.TradeLoginActivity;
import com.obtato.zytg.dz.app.main.trade.request.TradeApi2;
import com.obtato.zytg.dz.app.main.trade.support.TradeSession;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.model.bean.dz.bean.Result2;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.fragment.trader.TradeNotLoginFragment;
import com.zy.core.utils.mmap.MmkvUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.has;
import static com.obtato.zytg.TestScreens.nextStarted;
import static com.obtato.zytg.TestScreens.onScreen;
import static com.obtato.zytg.TestScreens.shown;
import static com.obtato.zytg.TestScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The trade tab shows the account's assets; leaving trade from the account menu logs out, and
 * so does the only answer to the dialog of a session the counter no longer knows. */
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

            // The account row is tapped by its own current label text; "退出" is then tapped twice,
            // first in the popup menu and then in the confirm dialog.
            tap(page, ((TextView) page.findViewById(R.id.account_view_id)).getText().toString());
            tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getRootView(), "退出");
            tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出");
            // Both are required, since a cleared flag alone would not show that the tab has left
            // the logged-in page.
            TradeTestLogin.waitFor(() -> !TradeSession.isRiskDisclosed() && shown(main) instanceof TradeNotLoginFragment);
            assertFalse(TradeSession.isRiskDisclosed());
        } finally {
            server.stop();
        }
    }

    /** The counter answers the logout with "empty data" (2018): the trade tab still logs out. */
    @Test
    public void logoutAnsweredEmptyStillLogsOut() throws Exception {
        LocalServer server = TradeTestLogin.startServer();
        try {
            ZYTGActivity main = TradeTestLogin.loginOnMainScreen(server);
            View page = TradeTestLogin.openTradeTab(main).getView();
            TradeTestLogin.waitForAssets(page);
            // The handler sits under an /empty prefix, and SWITCH_TRADE_URL moves there only after
            // the assets have loaded, so login and the asset query use the normal counter while
            // later trade requests, the logout among them, get the 2018 reply.
            server.on("POST", "/empty/hs/trans/Handle.aspx", c -> {
                JsonObject reply = new JsonObject();
                reply.addProperty("code", 2018);
                reply.addProperty("message", "empty data");
                return reply;
            });
            MmkvUtils.getInstance().encode("SWITCH_TRADE_URL", server.baseUrl() + "/empty");
            tap(page, ((TextView) page.findViewById(R.id.account_view_id)).getText().toString());
            tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getRootView(), "退出");
            tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出");
            TradeTestLogin.waitFor(() -> !TradeSession.isRiskDisclosed() && shown(main) instanceof TradeNotLoginFragment);
        } finally {
            server.stop();
        }
    }

    @Test
    public void sessionTimeoutLeadsBackToLogin() throws Exception {
        LocalServer server = TradeTestLogin.startServer();
        try {
            ZYTGActivity main = TradeTestLogin.loginOnMainScreen(server);
            View page = TradeTestLogin.openTradeTab(main).getView();
            TradeTestLogin.waitForAssets(page);
            // the counter no longer knows the session (ended here by the app's own logout request)
            boolean[] ended = new boolean[1];
            // The callback sets the flag whatever data or retCode it receives; waiting on it makes
            // sure the request has returned before "刷新" is tapped.
            new TradeApi2().queryStockList(null, new ListUpdateAdapter<Result2>() {
                @Override
                public void onUpdateDataList(List<Result2> data, int retCode, String message) {
                    ended[0] = true;
                }
            });
            TradeTestLogin.waitFor(() -> ended[0]);

            tap(main.getWindow().getDecorView(), "刷新");
            TradeTestLogin.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && has(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "会话已超时"));
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            // The dialog must offer no "取消", leaving "确定" as the only answer.
            assertFalse(onScreen(dialog, "取消"));
            tap(dialog, "确定");
            assertFalse(TradeSession.isRiskDisclosed());
            assertNotNull(nextStarted(RuntimeEnvironment.getApplication(), TradeLoginActivity.class));
        } finally {
            server.stop();
        }
    }
}
