package com.obtato.zytg.dz.app.main.info.fragment;

import android.view.View;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.market.HkStockDetailActivity;
import com.obtato.zytg.view.activity.market.HkStockDetailActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.idle;
import static com.obtato.zytg.TestScreens.layout;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The HK detail's F10 tabs show the company profile and its financial ratios from the info host. */
@RunWith(RobolectricTestRunner.class)
public class ProfileStockFragmentTest {

    @Test
    public void showsHkProfileAndFinance() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            HkStockDetailActivity screen = HkStockDetailActivityTest.open(server);
            View root = screen.getWindow().getDecorView();
            String profileTab = screen.getString(R.string.info_tab_hk_profile);
            idle(() -> {
                layout(root);
                return find(root, profileTab) != null;
            });
            find(root, profileTab).performClick();
            idle(() -> {
                layout(root);
                return find(root, "互联网服务") != null;
            });
            assertTrue(server.requests.toString(), server.requests.contains("POST /f10/profile/query_profile"));
            // profile rows: the industry from the F10 facts, the lot size from the quote seed
            assertNotNull(find(root, "互联网服务"));
            assertNotNull(find(root, "每手股数"));

            find(root, screen.getString(R.string.info_tab_hk_finance)).performClick();
            idle(() -> {
                layout(root);
                return find(root, "每股盈利") != null;
            });
            assertTrue(server.requests.contains("POST /f10/feature/rate_info"));
            // earnings per share of the 2025 annual report: 194B / 9.2B shares
            assertNotNull(find(root, "每股盈利"));
            assertNotNull(find(root, "21.09"));
        } finally {
            server.stop();
        }
    }
}
