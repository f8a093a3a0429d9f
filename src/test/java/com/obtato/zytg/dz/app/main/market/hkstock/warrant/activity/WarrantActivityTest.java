package com.obtato.zytg.dz.app.main.market.hkstock.warrant.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.obtato.zytg.TestScreens;
import com.obtato.zytg.dz.app.main.market.hkstock.warrant.data.WarrantQueryParams;
import com.obtato.zytg.dz.app.main.market.hkstock.warrant.fragment.WarrantStockQuoteFragment;
import com.obtato.zytg.dz.app.main.trade.TradeTestLogin;
import com.obtato.zytg.view.activity.market.SearchActivity;
import com.obtato.zytg.view.activity.market.HkStockDetailActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.idle;
import static com.obtato.zytg.TestScreens.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The HK detail offers its related warrants (DZ-87) in the "more" menu, which opens the warrant/CBBC list (DZ-77) with their quote columns, gearing and Black-Scholes figures among them. */
@RunWith(RobolectricTestRunner.class)
public class WarrantActivityTest {

    @Test
    public void listsWarrantsOfHkStock() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Intent intent = HkStockDetailActivityTest.openFromMoreMenu(HkStockDetailActivityTest.open(server, "00005", "样本银行", "65.350"),
                    server, "窝轮牛熊", WarrantActivity.class);

            WarrantActivity screen = Robolectric.buildActivity(WarrantActivity.class, intent).setup().get();
            View root = screen.getWindow().getDecorView();
            idle(() -> {
                layout(root);
                return find(root, "样银认购E") != null;
            });
            assertTrue(server.requests.contains("DZ 77"));
            // the underlying in the header, its warrant in the list
            assertNotNull(find(root, "00005 样本银行"));
            assertNotNull(find(root, "样银认购E"));
            // the right-hand columns hold the warrant's values, from 最新价 on: price, change, strike, end date, then
            // 杠杆比率 (65.35 / (0.12 x 10)), ... 换股比率 10, 引伸波幅, 实际杠杆 (杠杆比率 x 对冲值), ... 对冲值 (its call delta)
            String shown = TradeTestLogin.texts(root);
            String[] row = shown.substring(shown.indexOf("0.120\n+9.091%")).split("\n");
            assertEquals("70.000", row[5]);
            assertEquals("2027-06-29", row[6]);
            assertEquals("54.46", row[7]);
            assertEquals("10.000", row[11]);
            double volatility = Double.parseDouble(row[12]), effective = Double.parseDouble(row[13]), delta = Double.parseDouble(row[17]);
            assertTrue(shown, volatility > 0 && delta > 0 && delta < 1);
            assertEquals(65.35 / 1.2 * delta, effective, 0.03);
            // 筛选 a leverage of 1倍以下; opened again, the panel shows it, and a submit keeps it in the list's query
            // (the tabs start with the underline that marks an open panel, so a first tap may only clear it)
            TestScreens.tap(root, "筛选");
            if (find(root, "1倍以下") == null) TestScreens.tap(root, "筛选");
            TestScreens.tap(root, "1倍以下");
            TestScreens.tap(root, "提交");
            TestScreens.tap(root, "筛选");
            assertTrue(((RadioButton) find(root, "1倍以下")).isChecked());
            TestScreens.tap(root, "提交");
            WarrantQueryParams query = null;
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof WarrantStockQuoteFragment) query = (WarrantQueryParams) f.getArguments().getSerializable("object");
            }
            assertEquals(WarrantQueryParams.LEVERAGE_RATIO_1B, query.getData().getInt("leverageratio"));
            // the bar's search icon opens the stock search
            TestScreens.tap(root, "搜索");
            assertNotNull(TestScreens.nextStarted(RuntimeEnvironment.getApplication(), SearchActivity.class));
        } finally {
            server.stop();
        }
    }
}
