package com.obtato.zytg.view.activity.trainCamp;

import android.widget.TextView;

import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 49: a training round reveals the stock's bars one at a time and shows the running profit of the trades. */
@RunWith(RobolectricTestRunner.class)
public class TrainingPageActivityTest {

    @Test
    public void roundRevealsBarsAndShowsProfit() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            TrainingPageActivity page = TrainRounds.startRound(TrainRounds.openCamp(server));
            assertTrue(server.requests.contains("GET /api/v2/sc/kLineTraining/get-data"));
            assertTrue(server.requests.contains("DZ 150"));
            // 600001's 20 day bars: the first 10 are shown, 10 wait to be revealed
            assertEquals("10", ((TextView) page.findViewById(R.id.tv_kline_count)).getText().toString());
            assertEquals("9.10", ((TextView) page.findViewById(R.id.tv_close)).getText().toString());

            TrainRounds.play(page);
            // seven bars revealed; bought at 8.97 and sold at 9.39: 9.39 / 8.97 - 1
            assertEquals("07", ((TextView) page.findViewById(R.id.tv_add_count)).getText().toString());
            assertEquals("4.68%", ((TextView) page.findViewById(R.id.tv_profit)).getText().toString());
            assertEquals("买入", ((TextView) page.findViewById(R.id.tv_left_button)).getText().toString());
            assertEquals("9.28", ((TextView) page.findViewById(R.id.tv_close)).getText().toString());
        } finally {
            server.stop();
        }
    }
}
