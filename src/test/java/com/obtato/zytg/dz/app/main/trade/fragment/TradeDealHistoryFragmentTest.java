package com.obtato.zytg.dz.app.main.trade.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obtato.zytg.dz.app.main.trade.TradeTestLogin;
import com.obtato.zytg.dz.app.main.trade.activity.TAllActivity;
import com.obtato.zytg.dz.app.main.trade.activity.TradeQueryActivity;
import com.obtato.zytg.prod.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static org.robolectric.Shadows.shadowOf;

/** Jobs 13 and 14: a buy above the last price fills; the deal shows in today's deals and in the deal history. */
@RunWith(RobolectricTestRunner.class)
public class TradeDealHistoryFragmentTest {

    private void openFromMenu(int tile) throws Exception {
        TAllActivity menu = Robolectric.buildActivity(TAllActivity.class).setup().get();
        menu.findViewById(tile).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        TradeQueryActivity query = Robolectric.buildActivity(TradeQueryActivity.class, next).setup().get();
        View root = query.getWindow().getDecorView();
        TextView end = root.findViewById(R.id.end_time_id);
        if (end != null && end.isShown()) {
            // history: the user picks today as the end date (the default range ends yesterday) and searches
            end.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE).format(new Date()));
            root.findViewById(R.id.search).performClick();
        }
        // filled at the last price 388.2 for 100 shares
        TradeTestLogin.waitFor(() -> TradeTestLogin.texts(root).contains("00700") && TradeTestLogin.texts(root).contains("388.200"));
    }

    @Test
    public void filledOrderShowsInTodayAndHistoryDeals() throws Exception {
        LocalServer server = TradeTestLogin.startServer();
        try {
            TradeTestLogin.login();
            TradeTestLogin.placeBuyOrder(390.0, 100);
            openFromMenu(R.id.deal_today_id);
            openFromMenu(R.id.deal_history_id);
        } finally {
            server.stop();
        }
    }
}
