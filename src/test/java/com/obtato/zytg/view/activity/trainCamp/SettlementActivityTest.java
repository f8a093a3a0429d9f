/*
 * Plays a K-line round, settles it and follows its screens: first the settlement screen built from
 * the page's started intent, then 复盘 opening the round's record on a new training page. A second
 * round on the same camp settles at a loss, and the camp's records screen must show that row with
 * the settlement screen's figure. Each screen is built from the intent the one before it queued,
 * so the taps must run in this order.
 */
package com.obtato.zytg.view.activity.trainCamp;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.TestScreens;
import com.obtato.zytg.model.bean.TrainDetailBean;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.idle;
import static com.obtato.zytg.TestScreens.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settling a round shows its profit and win rate, 复盘 opens the round's record, and the records list reads it as settled. */
@RunWith(RobolectricTestRunner.class)
public class SettlementActivityTest {

    @Test
    public void settlementShowsResultAndReview() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            KLineTrainCampActivity camp = TrainRounds.openCamp(server);
            TrainingPageActivity page = TrainRounds.startRound(camp);
            TrainRounds.play(page);
            TestScreens.tap(page.getWindow().getDecorView(), "结算");
            // Waits only until an intent is queued; peek leaves it in place for
            // getNextStartedActivity below to take.
            idle(() -> shadowOf(page).peekNextStartedActivity() != null);
            assertTrue(server.requests.contains("POST /api/v2/sc/kLineTraining/settlement"));
            Intent started = shadowOf(page).getNextStartedActivity();
            assertEquals(SettlementActivity.class.getName(), started.getComponent().getClassName());

            SettlementActivity result = Robolectric.buildActivity(SettlementActivity.class, started).setup().get();
            View resultRoot = result.getWindow().getDecorView();
            // 9.39 / 8.97 - 1 = 0.0468, shown to two decimals as 4.68%.
            assertEquals("4.68%", TrainRounds.beside(resultRoot, "本局收益率"));
            // the user's only round made money
            assertEquals("100.0%", TrainRounds.beside(resultRoot, "总胜率"));
            assertEquals("示例银行", ((TextView) result.findViewById(R.id.stock_name_text)).getText().toString());

            result.findViewById(R.id.review_button).performClick();
            idle(() -> shadowOf(result).peekNextStartedActivity() != null);
            // By the time the review intent is queued, the detail request has already been made.
            assertTrue(server.requests.contains("GET /api/v2/sc/kLineTraining/detail"));
            TrainingPageActivity review = Robolectric.buildActivity(TrainingPageActivity.class, shadowOf(result).getNextStartedActivity()).setup().get();
            // The review page holds the fetched record as a bean, so the profit is checked as a
            // number before it is checked as text.
            TrainDetailBean detail = review.getTrainDetailBean();
            // the stand-in's own reckoning from the bars and the two marks
            assertEquals(4.68, detail.getProfitPercent(), 0.001);
            View reviewRoot = review.getWindow().getDecorView();
            assertTrue(TestScreens.onScreen(reviewRoot, "共2笔操作"));
            assertTrue(TestScreens.onScreen(reviewRoot, "示例银行"));
            assertEquals("4.68%", TrainRounds.beside(reviewRoot, "收益率"));

            // the next round draws 演示医药, ex-rights on 12-08 (1.50 a share): the same trades, bought at 12-02's close and
            // sold at 12-07's, on the forward-adjusted bars 49.53 / 50.81 - 1 (-2.45% on the raw closes); the records list
            // reads the settled round as the settlement screen
            TrainingPageActivity next = TrainRounds.startRound(camp);
            // Plays the same seven taps as the first round, so only the stock and its bars differ.
            TrainRounds.play(next);
            TestScreens.tap(next.getWindow().getDecorView(), "结算");
            idle(() -> shadowOf(next).peekNextStartedActivity() != null);
            SettlementActivity settled = Robolectric.buildActivity(SettlementActivity.class, shadowOf(next).getNextStartedActivity()).setup().get();
            assertEquals("演示医药", ((TextView) settled.findViewById(R.id.stock_name_text)).getText().toString());
            // 49.53 / 50.81 - 1 = -0.0252, so the settled figure follows the adjusted bars and not
            // the raw closes.
            assertEquals("-2.52%", ((TextView) settled.findViewById(R.id.profit_text)).getText().toString());
            TestScreens.tap(camp.getWindow().getDecorView(), "训练记录");
            // startRound already took the camp's earlier started intents, so the next one queued
            // is the records screen's.
            TrainingRecordsActivity records = Robolectric.buildActivity(TrainingRecordsActivity.class, shadowOf(camp).getNextStartedActivity()).setup().get();
            View list = records.getWindow().getDecorView();
            // The records arrive after the screen is built; each pass lays the window out again
            // until the row's stock name can be found.
            idle(() -> {
                layout(list);
                return find(list, "演示医药") != null;
            });
            View record = find(list, "演示医药");
            while (!(record.getParent() instanceof RecyclerView)) record = (View) record.getParent();
            assertNotNull(find(record, "-2.52%"));
        } finally {
            // Stopped in finally so a failed assertion still shuts the server down.
            server.stop();
        }
    }
}
