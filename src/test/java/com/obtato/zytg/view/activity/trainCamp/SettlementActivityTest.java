package com.obtato.zytg.view.activity.trainCamp;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obtato.zytg.TestScreens;
import com.obtato.zytg.model.bean.TrainDetailBean;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 50: settling a round shows its profit and win rate, and 复盘 opens the round's record. */
@RunWith(RobolectricTestRunner.class)
public class SettlementActivityTest {

    @Test
    public void settlementShowsResultAndReview() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            TrainingPageActivity page = TrainRounds.startRound(TrainRounds.openCamp(server));
            TrainRounds.play(page);
            TestScreens.tap(page.getWindow().getDecorView(), "结算");
            idle(() -> shadowOf(page).peekNextStartedActivity() != null);
            assertTrue(server.requests.contains("POST /api/v2/sc/kLineTraining/settlement"));
            Intent started = shadowOf(page).getNextStartedActivity();
            assertEquals(SettlementActivity.class.getName(), started.getComponent().getClassName());

            SettlementActivity result = Robolectric.buildActivity(SettlementActivity.class, started).setup().get();
            assertEquals("4.68%", ((TextView) result.findViewById(R.id.profit_text)).getText().toString());
            // the user's only round made money
            assertEquals("100.0%", ((TextView) result.findViewById(R.id.win_rate_text)).getText().toString());
            assertEquals("示例银行", ((TextView) result.findViewById(R.id.stock_name_text)).getText().toString());

            result.findViewById(R.id.review_button).performClick();
            idle(() -> shadowOf(result).peekNextStartedActivity() != null);
            assertTrue(server.requests.contains("GET /api/v2/sc/kLineTraining/detail"));
            TrainingPageActivity review = Robolectric.buildActivity(TrainingPageActivity.class, shadowOf(result).getNextStartedActivity()).setup().get();
            TrainDetailBean detail = review.getTrainDetailBean();
            // the stand-in's own reckoning from the bars and the two marks
            assertEquals(4.68, detail.getProfitPercent(), 0.001);
            View reviewRoot = review.getWindow().getDecorView();
            assertTrue(TestScreens.onScreen(reviewRoot, "共2笔操作"));
            assertTrue(TestScreens.onScreen(reviewRoot, "示例银行"));
            assertEquals("4.68%", TrainRounds.beside(reviewRoot, "收益率"));
        } finally {
            server.stop();
        }
    }
}
