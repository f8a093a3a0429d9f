/*
 * Plays and settles one round, then opens the camp's records and ranking screens and checks that
 * both reflect it. The records screen must show one round, 4.68% as the best profit and 100.00% as
 * the win rate, and a list row that pairs the stock with its profit and tactic. The ranking screen
 * must place the user's 4.68% in a row with the tactic and the rank 2.
 */
package com.obtato.zytg.view.activity.trainCamp;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.TestScreens;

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

/** After a round, the camp's records show it with the user's totals, and the ranking places the user among the players. */
@RunWith(RobolectricTestRunner.class)
public class TrainingRecordsActivityTest {

    @Test
    public void recordsAndRankingShowTheRound() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            KLineTrainCampActivity camp = TrainRounds.openCamp(server);
            TrainingPageActivity page = TrainRounds.startRound(camp);
            TrainRounds.play(page);
            TestScreens.tap(page.getWindow().getDecorView(), "结算");
            // Waits for the settlement POST itself, since this test does not wait for the
            // settlement screen to be started.
            idle(() -> server.requests.contains("POST /api/v2/sc/kLineTraining/settlement"));
            // The condition never holds, so only the bound ends this idle and the app gets time to
            // handle the settlement's answer.
            idle(() -> false, 3);

            TestScreens.tap(camp.getWindow().getDecorView(), "训练记录");
            // Taken without waiting: the tap is expected to queue the records screen at once.
            Intent started = shadowOf(camp).getNextStartedActivity();
            TrainingRecordsActivity records = Robolectric.buildActivity(TrainingRecordsActivity.class, started).setup().get();
            View screen = records.getWindow().getDecorView();
            idle(() -> {
                layout(screen);
                return find(screen, "示例银行") != null;
            });
            assertEquals("1", TrainRounds.beside(screen, "总训练次数"));
            assertEquals("4.68%", TrainRounds.beside(screen, "最好收益"));
            // Two decimals here, against the single decimal the settlement screen uses for the
            // same rate.
            assertEquals("100.00%", TrainRounds.beside(screen, "总胜率"));
            // the round's row: its stock and its profit as the stand-in reckoned it
            View record = find(screen, "示例银行");
            while (!(record.getParent() instanceof RecyclerView)) record = (View) record.getParent();
            assertNotNull(find(record, "4.68%"));
            assertNotNull(find(record, "均线突破"));

            TestScreens.tap(camp.getWindow().getDecorView(), "排行榜");
            RankingsActivity rankings = Robolectric.buildActivity(RankingsActivity.class, shadowOf(camp).getNextStartedActivity()).setup().get();
            View board = rankings.getWindow().getDecorView();
            idle(() -> {
                layout(board);
                return find(board, "4.68%") != null;
            });
            assertTrue(server.requests.contains("GET /api/v2/sc/kLineTraining/ranking"));
            // best rounds in 均线突破: another player's 6.50 ahead of the user's 4.68
            TextView profit = find(board, "4.68%");
            // The search starts from the profit cell because the user's row is the one showing
            // 4.68%; the loop then lifts it to the whole row.
            View row = profit;
            while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
            assertNotNull(find(row, "均线突破"));
            assertNotNull(find(row, "2"));
        } finally {
            server.stop();
        }
    }
}
