package com.obtato.zytg.dz.app.main.market.hkstock.warrant.activity;

import android.content.Intent;
import android.view.View;

import com.obtato.zytg.view.activity.market.HkStockDetailActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.idle;
import static com.obtato.zytg.TestScreens.layout;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 41: the HK detail offers its related warrants (DZ-87) in the "more" menu, which opens the warrant/CBBC list (DZ-77) with their quote columns. */
@RunWith(RobolectricTestRunner.class)
public class WarrantActivityTest {

    @Test
    public void listsWarrantsOfHkStock() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Intent intent = HkStockDetailActivityTest.openFromMoreMenu(server, "窝轮牛熊", WarrantActivity.class);

            WarrantActivity screen = Robolectric.buildActivity(WarrantActivity.class, intent).setup().get();
            View root = screen.getWindow().getDecorView();
            idle(() -> {
                layout(root);
                return find(root, "示控熊D") != null;
            });
            assertTrue(server.requests.toString(), server.requests.contains("DZ 77"));
            // the underlying in the header, its warrants and CBBCs in the list
            assertNotNull(find(root, "00700 示例控股"));
            assertNotNull(find(root, "示控认购A"));
            assertNotNull(find(root, "示控牛C"));
            assertNotNull(find(root, "示控熊D"));
            // the right-hand columns hold each warrant's values: price, change, strike
            assertNotNull(find(root, "0.215"));
            assertNotNull(find(root, "-6.977%"));
            assertNotNull(find(root, "440.000"));
        } finally {
            server.stop();
        }
    }
}
