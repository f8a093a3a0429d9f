package com.obtato.zytg.dz.app.main.market.hkstock.warrant.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.market.HkStockDetailActivity;
import com.obtato.zytg.view.activity.market.HkStockDetailActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.idle;
import static com.obtato.zytg.TestScreens.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 41: the HK detail offers its related warrants (DZ-87) in the "more" menu, which opens the warrant/CBBC list (DZ-77). */
@RunWith(RobolectricTestRunner.class)
public class WarrantActivityTest {

    @Test
    public void listsWarrantsOfHkStock() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            HkStockDetailActivity detail = HkStockDetailActivityTest.open(server);
            idle(() -> server.requests.contains("DZ 87"));
            idle(() -> false, 3);
            detail.findViewById(R.id.ll_more).performClick();
            Dialog menu = ShadowDialog.getLatestDialog();
            assertEquals(View.VISIBLE, menu.findViewById(R.id.ll_wolun).getVisibility());
            menu.findViewById(R.id.ll_wolun).performClick();
            Intent intent = shadowOf(detail).getNextStartedActivity();
            assertEquals(WarrantActivity.class.getName(), intent.getComponent().getClassName());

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
        } finally {
            server.stop();
        }
    }
}
