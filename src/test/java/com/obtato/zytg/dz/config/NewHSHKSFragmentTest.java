package com.obtato.zytg.dz.config;

import android.view.View;
import android.widget.TextView;

import com.obtato.zytg.TestScreens;
import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.ModuleAccess;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.fragment.market.MarketScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The market tab's 沪深港通 page shows the Connect quotas (153) and the 深股通 list (53). */
@RunWith(RobolectricTestRunner.class)
public class NewHSHKSFragmentTest {

    @Test
    public void connectPageShowsQuotaAndList() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            ZYTGActivity main = MarketScreens.openASharePage(server);
            View home = main.getWindow().getDecorView();
            TestScreens.idle(() -> TestScreens.onScreen(home, "沪深港通"));
            TestScreens.tap(home, "沪深港通");
            // the market pager keeps its pages alive, so the quotas and list may be in before the tap; the wait then
            // runs the app's clock on until the pager's slide brings the headings on screen (at the tap it has not moved)
            TestScreens.waitUntil(() -> TestScreens.shows(home, "演示医药") && "8.61亿".equals(text(home, R.id.deep_stock_pass))
                    && TestScreens.onScreen(home, "已用额度") && TestScreens.onScreen(home, "当日余额"));
            assertTrue(server.requests.contains("DZ 153"));
            assertTrue(server.requests.contains("DZ 53"));
            // 深股通 (SZHK05): quota used = the day's turnover of the Shenzhen stocks (2.27亿 + 6.33亿), left of 520亿
            assertEquals("8.61亿", text(home, R.id.deep_stock_pass));
            assertEquals("+511.39亿", text(home, R.id.hk_sh_entering));
            // each quota under its heading, in its channel's row
            View row = (View) home.findViewById(R.id.deep_stock_pass).getParent();
            assertTrue(TestScreens.onScreen(home, "已用额度") && TestScreens.onScreen(home, "当日余额") && TestScreens.has(row, "深股通"));
            View connect = ((View) row.getParent()).findViewById(R.id.view_pager_id);
            assertTrue(TestScreens.has(connect, "样本科技"));
            assertTrue(TestScreens.has(connect, "演示医药"));
        } finally {
            server.stop();
        }
    }

    /** A user without market access: the always-shown 港股通(沪) quota loads, the restricted 深股通 one does not. */
    @Test
    public void withoutMarketAccessShowsSouthboundQuota() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            TestScreens.signIn(server);
            server.store.findSession(UserSession.getSessionId()).user.access.remove("zytg_market_price");
            server.store.findSession(UserSession.getSessionId()).user.access.remove("zytg_market_optional");
            ZYTGActivity main = Robolectric.buildActivity(ZYTGActivity.class).setup().get();
            TestScreens.waitUntil(() -> server.requests.contains("POST /api/v2/uc/access/category") && !AppConfig.rotateList.isEmpty()
                    && !ModuleAccess.hasMarketAccess());
            assertTrue(!ModuleAccess.hasMarketAccess());
            NewHSHKSFragment page = new NewHSHKSFragment();
            main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            TestScreens.waitUntil(() -> !text(page.getView(), R.id.hk_stock_connect_sh).isEmpty());
            assertTrue(!text(page.getView(), R.id.hk_stock_connect_sh).isEmpty());
            assertEquals("", text(page.getView(), R.id.deep_stock_pass));
        } finally {
            server.stop();
        }
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}
