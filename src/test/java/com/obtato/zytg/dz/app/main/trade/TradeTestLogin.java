package com.obtato.zytg.dz.app.main.trade;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvivio.app.main.trade.activity.IPOActivity;
import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.ModuleAccess;
import com.obtato.zytg.dz.app.main.trade.activity.TAllActivity;
import com.obtato.zytg.dz.app.main.trade.activity.TradeQueryActivity;
import com.obtato.zytg.dz.app.main.trade.fragment.TradeMainFragment;
import com.obtato.zytg.dz.app.main.trade.model.AccountSession;
import com.obtato.zytg.dz.app.main.trade.model.FundAccountInfo;
import com.obtato.zytg.dz.app.main.trade.request.TradeApi2;
import com.obtato.zytg.dz.app.main.trade.support.TradeSession;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.person.MyPointsActivityTest;
import com.zy.core.utils.mmap.MmkvUtils;

import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;
import localserver.TradeApi;

import static com.obtato.zytg.TestScreens.layout;
import static com.obtato.zytg.TestScreens.shown;
import static com.obtato.zytg.TestScreens.startApp;
import static com.obtato.zytg.TestScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test set-up for the trade screens after login: starts the backend stand-in, points the app at it and
 * signs in to the seeded trade account through the app's own trade requests (login, then fund accounts),
 * as the login screen does once the device is bound (TradeLoginActivityTest covers that screen).
 */
public final class TradeTestLogin {

    public static LocalServer startServer() {
        LocalServer server = new LocalServer(0).start();
        // as in a new app process: no trade session and no quote hosts left by an earlier test (they named its server)
        AppConfig.rotateList.clear();
        startApp(server);
        TradeSession.reset();
        MmkvUtils.getInstance().encode("TRADE_RSA_PUBLIC_KEY", TradeApi.rsaPublicKey());
        return server;
    }

    public static void login() throws InterruptedException {
        boolean[] done = new boolean[2];
        new TradeApi2().queryOrders(1, "80001234", "123456", true, null, new ListUpdateAdapter<AccountSession>() {
            @Override
            public void onUpdateDataList(List<AccountSession> data, int retCode, String message) {
                new TradeApi2().loadAccount(null, new ListUpdateAdapter<FundAccountInfo>() {
                    @Override
                    public void onUpdateDataList(List<FundAccountInfo> data, int retCode, String message) {
                        done[1] = true;
                    }
                });
            }
        });
        waitFor(() -> done[1]);
        TradeSession.setRiskDisclosed(true);
    }

    /**
     * The test user signed in (startServer first), the main screen started, and once its trade feature is on,
     * the trade login done in the running app (the main screen comes first, as for a user).
     */
    public static ZYTGActivity loginOnMainScreen(LocalServer server) throws Exception {
        MyPointsActivityTest.logIn(server);
        ZYTGActivity main = Robolectric.buildActivity(ZYTGActivity.class).setup().get();
        waitFor(() -> ModuleAccess.isFeatureEnabled(ModuleAccess.Feature.zytg_center_trade));
        login();
        return main;
    }

    /** Taps the main screen's trade button and waits until it shows the trade tab: that tab. */
    public static TradeMainFragment openTradeTab(ZYTGActivity main) throws InterruptedException {
        main.findViewById(R.id.ll_trader).performClick();
        waitFor(() -> shown(main) instanceof TradeMainFragment);
        return (TradeMainFragment) shown(main);
    }

    /** The trade tab's total assets, once they show the seeded account's (they start with 2). */
    public static TextView waitForAssets(View page) throws InterruptedException {
        TextView asset = page.findViewById(R.id.asset_value_id);
        waitFor(() -> asset.getText().toString().startsWith("2"));
        return asset;
    }

    /** Opens the IPO screen from the trade menu's IPO tile. */
    public static IPOActivity openIpoFromMenu() {
        TAllActivity menu = Robolectric.buildActivity(TAllActivity.class).setup().get();
        tap(menu.getWindow().getDecorView(), "新股认购");
        Intent next = shadowOf(menu).getNextStartedActivity();
        return Robolectric.buildActivity(IPOActivity.class, next).setup().get();
    }

    /** Places a buy order of the seeded stock 00700 through the app's order request, as the order screen does. */
    public static void placeBuyOrder(double price, int amount) throws InterruptedException {
        boolean[] done = new boolean[1];
        new TradeApi2().submitPriceOrder("00700", price, amount, "B", "e", 0, "K", null, new ListUpdateAdapter<String>() {
            @Override
            public void onUpdateDataList(List<String> data, int retCode, String message) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
    }

    /**
     * Opens a record screen from the trade menu's tile of that word (a history one searched up to today, as the
     * user picks today for its end date) and waits until it shows each of texts.
     */
    public static TradeQueryActivity openFromMenu(String tile, String... shown) throws InterruptedException {
        TAllActivity menu = Robolectric.buildActivity(TAllActivity.class).setup().get();
        tap(menu.getWindow().getDecorView(), tile);
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(TradeQueryActivity.class.getName(), next.getComponent().getClassName());
        TradeQueryActivity query = Robolectric.buildActivity(TradeQueryActivity.class, next).setup().get();
        View root = query.getWindow().getDecorView();
        TextView end = root.findViewById(R.id.end_time_id);
        if (end != null && end.isShown()) {
            end.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE).format(new Date()));
            root.findViewById(R.id.search).performClick();
        }
        waitFor(() -> {
            layout(root); // a list binds only the rows it lays out
            String texts = texts(root);
            for (String text : shown) if (!texts.contains(text)) return false;
            return true;
        });
        return query;
    }

    /** The first view of the given type under root, depth first. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts of the visible TextViews under root, in layout order, as the user sees them. */
    public static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        if (root.getVisibility() != View.VISIBLE) {
            return "";
        } else if (root instanceof TextView) {
            sb.append(((TextView) root).getText()).append('\n');
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** Runs the main looper until done holds (at most 20 s), for replies that come from a background thread. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // done is asked once a round and its answer kept: some checks take what they find (a started activity)
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 100 && !ok; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
            ok = done.getAsBoolean();
        }
        assertTrue(ok);
    }
}
