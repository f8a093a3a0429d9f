package com.obtato.zytg.view.activity.trainCamp;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.TestScreens;
import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.fragment.market.MarketScreens;

import org.robolectric.Robolectric;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.idle;
import static com.obtato.zytg.TestScreens.layout;
import static org.robolectric.Shadows.shadowOf;

/** The way a signed-in user plays a K-line training round: discovery tab, the camp, its first tactic, the round's buttons. */
public final class TrainRounds {

    private TrainRounds() {
    }

    /** The main screen after start-up, discovery tab, entry K线训练营: the camp once its tactics are listed. */
    public static KLineTrainCampActivity openCamp(LocalServer server) throws Exception {
        ZYTGActivity main = MarketScreens.openMarket(server);
        main.findViewById(R.id.ll_discovery).performClick();
        View home = main.getWindow().getDecorView();
        idle(() -> {
            layout(home);
            return find(home, "K线训练营") != null;
        });
        click(find(home, "K线训练营"));
        Intent started = TestScreens.nextStarted(main.getApplication(), KLineTrainCampActivity.class);
        KLineTrainCampActivity camp = Robolectric.buildActivity(KLineTrainCampActivity.class, started).setup().get();
        RecyclerView tactics = camp.findViewById(R.id.recycle_zb);
        // a row's title is set once the window has laid the list out
        idle(() -> {
            layout(tactics);
            if (find(tactics, "均线突破") != null) return true;
            tactics.requestLayout();
            return false;
        });
        return camp;
    }

    /** Starts the round of the camp's first tactic (均线突破, the list's first row); returns its page once the round's bars are shown. */
    public static TrainingPageActivity startRound(KLineTrainCampActivity camp) throws Exception {
        // the list's first row's start button (the tactics come before the time-limited tasks)
        TestScreens.tap(camp.getWindow().getDecorView(), "立即挑战");
        idle(() -> shadowOf(camp).peekNextStartedActivity() != null);
        Intent started = shadowOf(camp).getNextStartedActivity();
        TrainingPageActivity page = Robolectric.buildActivity(TrainingPageActivity.class, started).setup().get();
        TextView toReveal = page.findViewById(R.id.tv_kline_count);
        idle(() -> toReveal.getText().length() > 0);
        return page;
    }

    /** Watches three bars, buys, holds two bars, sells: on 600001 a buy at the close of 12-02 (8.97) and a sell at 12-07 (9.39). */
    public static void play(TrainingPageActivity page) throws Exception {
        String[] buttons = {"观望", "观望", "观望", "买入", "持有", "持有", "卖出"};
        for (String word : buttons) {
            TestScreens.tap(page.getWindow().getDecorView(), word);
            idle(() -> false, 1);
        }
    }

    /** The value the screen shows beside (after) its caption, laid out as on the phone. */
    public static String beside(View root, String caption) {
        layout(root);
        TextView label = find(root, caption);
        ViewGroup row = (ViewGroup) label.getParent();
        return ((TextView) row.getChildAt(row.indexOfChild(label) + 1)).getText().toString();
    }

    static void click(View v) {
        while (v != null && !v.isClickable()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        v.performClick();
    }
}
