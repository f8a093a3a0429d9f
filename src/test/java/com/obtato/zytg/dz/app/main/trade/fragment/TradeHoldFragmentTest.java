package com.obtato.zytg.dz.app.main.trade.fragment;

import android.content.Intent;

import com.obtato.zytg.dz.app.main.trade.TradeTestLogin;
import com.obtato.zytg.dz.app.main.trade.activity.TAllActivity;
import com.obtato.zytg.dz.app.main.trade.activity.TradeQueryActivity;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: the holdings tile of the trade menu lists the account's positions from the trade counter. */
@RunWith(RobolectricTestRunner.class)
public class TradeHoldFragmentTest {

    @Test
    public void holdingsTileListsPositions() throws Exception {
        LocalServer server = TradeTestLogin.startServer();
        try {
            TradeTestLogin.login();
            TAllActivity menu = Robolectric.buildActivity(TAllActivity.class).setup().get();
            menu.findViewById(R.id.hold_detail_id).performClick();
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertEquals(TradeQueryActivity.class.getName(), next.getComponent().getClassName());

            TradeQueryActivity query = Robolectric.buildActivity(TradeQueryActivity.class, next).setup().get();
            TradeTestLogin.waitFor(() -> TradeTestLogin.texts(query.getWindow().getDecorView()).contains("00700"));
            String shown = TradeTestLogin.texts(query.getWindow().getDecorView());
            assertTrue(shown, shown.contains("200"));
            assertTrue(query.getSupportFragmentManager().findFragmentById(R.id.fragment_layout_id) instanceof TradeHoldFragment);
        } finally {
            server.stop();
        }
    }
}
