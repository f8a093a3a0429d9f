package com.obtato.zytg.view.activity.trainCamp;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.obtato.zytg.TestScreens;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.trainKChart.KlineFlingHelper;
import com.obtato.zytg.trainKChart.TrainKChartCanvasView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A training round reveals the stock's bars one at a time and shows the running profit of the trades, with a tip on a rising bar held. */
@RunWith(RobolectricTestRunner.class)
public class TrainingPageActivityTest {

    @Test
    public void roundRevealsBarsAndShowsProfit() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            TrainingPageActivity page = TrainRounds.startRound(TrainRounds.openCamp(server));
            assertTrue(server.requests.contains("GET /api/v2/sc/kLineTraining/get-data"));
            assertTrue(server.requests.contains("DZ 150"));
            View root = page.getWindow().getDecorView();
            // the round's title in the bar at the top, over the bar's values under their captions
            assertTrue(TestScreens.onScreen(root, "均线突破"));
            View values = (View) find(root, "收盘").getParent().getParent();
            assertTrue(page.findViewById(R.id.title_bar).getBottom() <= values.getTop());
            // 600001's 20 day bars: the first 10 are shown, the round trains on the other 10
            assertEquals("10", TrainRounds.beside(root, "本局K线"));
            assertEquals("9.10", TrainRounds.beside(root, "收盘"));
            // the round's chart takes the page between the bar's values and the buttons
            assertTrue(page.findViewById(R.id.kline_view).getHeight() > root.getHeight() / 2);

            TrainRounds.play(page);
            // seven bars revealed; bought at 8.97 and sold at 9.39: 9.39 / 8.97 - 1
            assertEquals("07", TrainRounds.beside(root, "已训练K线"));
            assertEquals("4.68%", TrainRounds.beside(root, "收益率"));
            assertTrue(TestScreens.onScreen(root, "买入"));
            assertEquals("9.28", TrainRounds.beside(root, "收盘"));
            assertEquals("10", TrainRounds.beside(root, "本局K线"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void risingBarShowsTipAndRoundSettles() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            KLineTrainCampActivity camp = TrainRounds.openCamp(server);
            // the first round (600001) left at once; the next one is 300003, whose bar of 2026-12-10 rises 3.42 %
            TrainRounds.startRound(camp).onBackPressed();
            TrainingPageActivity page = TrainRounds.startRound(camp);
            View root = page.getWindow().getDecorView();
            for (String word : new String[]{"观望", "观望", "观望", "观望", "观望", "观望", "观望", "买入", "持有"}) {
                TestScreens.tap(root, word);
                TestScreens.idle(() -> false, 1);
            }
            assertEquals("54.13", TrainRounds.beside(root, "收盘"));
            // the tip's animation in place of the word 收益率
            LottieAnimationView tip = page.findViewById(R.id.lottie_profit_tip);
            TestScreens.waitUntil(() -> tip.getComposition() != null);
            assertNotNull(tip.getComposition());
            assertEquals(View.VISIBLE, tip.getVisibility());
            assertFalse(TestScreens.onScreen(root, "收益率"));

            TestScreens.tap(root, "结算");
            assertNotNull(TestScreens.waitForStarted(page.getApplication(), SettlementActivity.class));
            assertTrue(server.requests.contains("POST /api/v2/sc/kLineTraining/settlement"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void secondSettlementTapWithNoPositionSubmitsOnce() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            TrainingPageActivity page = TrainRounds.startRound(TrainRounds.openCamp(server));
            View root = page.getWindow().getDecorView();
            TestScreens.tap(root, "观望");
            TestScreens.idle(() -> false, 1);
            // no position held: a second tap before the answer must not submit the round again
            TestScreens.tap(root, "结算");
            TestScreens.tap(root, "结算");
            assertNotNull(TestScreens.waitForStarted(page.getApplication(), SettlementActivity.class));
            TestScreens.idle(() -> false, 5);
            int posts = 0;
            synchronized (server.requests) {
                for (String r : server.requests) if (r.equals("POST /api/v2/sc/kLineTraining/settlement")) posts++;
            }
            assertEquals(1, posts);
        } finally {
            server.stop();
        }
    }

    @Test
    public void leftFlingMovesTheChartAsFarAsRightFling() {
        // the same fling speed each way, 7 px a bar, both ends out of reach: the bars moved, summed over the frames
        int[] moved = new int[2];
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        for (int way = 0; way < 2; way++) {
            final int w = way;
            TrainKChartCanvasView chart = new TrainKChartCanvasView(host) {
                @Override
                public float getItemWidth() {
                    return 7;
                }

                @Override
                public boolean moveKline(int amount) {
                    moved[w] += amount;
                    return true;
                }
            };
            host.setContentView(chart);
            new KlineFlingHelper(chart).fling(5000, way == 0 ? 3000 : -3000, 0, 10000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        assertTrue(moved[0] > 10);
        assertEquals(moved[0], -moved[1], 1);
    }
}
