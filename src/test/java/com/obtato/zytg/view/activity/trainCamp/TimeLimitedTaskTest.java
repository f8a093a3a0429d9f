package com.obtato.zytg.view.activity.trainCamp;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obtato.zytg.TestScreens;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.idle;
import static com.obtato.zytg.TestScreens.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The camp lists the server's time-limited task with the user's progress, and its button starts the task's round. */
@RunWith(RobolectricTestRunner.class)
public class TimeLimitedTaskTest {

    @Test
    public void taskShownAndItsRoundStarts() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            KLineTrainCampActivity camp = TrainRounds.openCamp(server);
            View tasks = camp.findViewById(R.id.liear_xsrw);
            View pager = camp.findViewById(R.id.viewPager);
            // the camp asks for its tasks on create and again on resume, and each answer builds new pages: the row is
            // taken once the second answer is in
            String tasksRequest = "GET /api/v2/sc/kLineTraining/time-limited-task";
            idle(() -> Arrays.stream(server.requests.toArray(new String[0])).filter(tasksRequest::equals).count() >= 2);
            idle(() -> false, 10);
            // a row's title is set once the window has laid the page out
            idle(() -> {
                layout(pager);
                if (find(pager, "限时挑战：均线突破两轮") != null) return true;
                pager.requestLayout();
                return false;
            });
            assertTrue(server.requests.contains(tasksRequest));
            assertEquals(View.VISIBLE, tasks.getVisibility());
            assertNotNull(find(pager, "限时挑战：均线突破两轮"));
            assertNotNull(find(pager, "进度(0/2)"));
            assertNotNull(find(pager, "2027-01-31 23:59"));

            // the task's start button, on the camp as laid out
            layout(camp.getWindow().getDecorView());
            TestScreens.tap(pager, "立即挑战");
            Intent started = TestScreens.waitForStarted(camp.getApplication(), TrainingPageActivity.class);
            assertNotNull(started);
            assertTrue(server.requests.contains("GET /api/v2/sc/kLineTraining/get-time-limited-data"));
            assertEquals("1001", started.getStringExtra("train_actId"));
            assertEquals(0, started.getIntExtra("train_type", 1));

            TrainingPageActivity page = Robolectric.buildActivity(TrainingPageActivity.class, started).setup().get();
            TextView toReveal = page.findViewById(R.id.tv_kline_count);
            idle(() -> toReveal.getText().length() > 0);
            // the round's stock: the first half of its 20 day bars shown, 10 to reveal
            assertEquals("10", TrainRounds.beside(page.getWindow().getDecorView(), "本局K线"));

            // the round played and settled: one of the task's two rounds done; the next one settled completes the task
            String[] buttons = {"继续任务（1/2）", "任务完成，返回主页"};
            for (String button : buttons) {
                TrainRounds.play(page);
                TestScreens.tap(page.getWindow().getDecorView(), "结算");
                SettlementActivity result = Robolectric.buildActivity(SettlementActivity.class,
                        TestScreens.waitForStarted(page.getApplication(), SettlementActivity.class)).setup().get();
                assertEquals(button, ((TextView) result.findViewById(R.id.action_button)).getText().toString());
                if (button.equals(buttons[1])) break;
                TestScreens.tap(result.getWindow().getDecorView(), button);
                page = Robolectric.buildActivity(TrainingPageActivity.class,
                        TestScreens.waitForStarted(result.getApplication(), TrainingPageActivity.class)).setup().get();
                TextView next = page.findViewById(R.id.tv_kline_count);
                idle(() -> next.getText().length() > 0);
            }
        } finally {
            server.stop();
        }
    }
}
