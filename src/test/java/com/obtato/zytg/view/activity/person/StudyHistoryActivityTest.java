/*
 * Robolectric tests of study history. The first opens the history screen against the LocalServer
 * and checks the single seeded course and its progress text. The second needs no server: it writes
 * a history row straight through StudyHistoryDbManager, records a partial play through
 * LocalRecordsUtils and waits for the row to change. It clears the table in finally, so its C1 row
 * does not remain for other tests.
 */
package com.obtato.zytg.view.activity.person;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.obtato.zytg.db.studyHistory.StudyHistoryDbManager;
import com.obtato.zytg.db.studyHistory.StudyHistoryDigest;
import com.obtato.zytg.model.entity.ContentDetailsEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.LocalRecordsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.shows;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Study history: the courses the user watched are listed. */
@RunWith(RobolectricTestRunner.class)
public class StudyHistoryActivityTest {

    @Test
    public void listsWatchedCourses() throws Exception {
        LocalServer server = new LocalServer(0).start();
        signIn(server);

        StudyHistoryActivity screen = Robolectric.buildActivity(StudyHistoryActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The list fills after a server round trip, so the count is awaited before it is asserted.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // seed: one course watched
        assertEquals(1, list.getAdapter().getItemCount());
        // the course's one video is in the user's history
        com.obtato.zytg.TestScreens.layout(screen.getWindow().getDecorView());
        // The row text is checked only after the explicit layout above, since RecyclerView binds
        // its rows during layout.
        assertTrue(shows(list, "学习进度：1/1"));
        server.stop();
    }

    @Test
    public void watchingVideo23AfterVideo123CountsIt() throws Exception {
        // video 123 of course C1 was watched to the end; now the user watches a quarter of video 23
        try {
            // Seed row: course C1 with video 123 already in the completed list and a played count
            // of 1.
            StudyHistoryDigest watched = new StudyHistoryDigest();
            watched.setCourse_code("C1");
            watched.setCourse_completed("123;");
            watched.setPlayed_cnt(1);
            StudyHistoryDbManager.add(watched);
            ContentDetailsEntity.DataBean video = new Gson().fromJson("{\"type\":\"course\",\"media_type\":\"video\",\"content_id\":\"23\",\"course_code\":\"C1\","
                    + "\"course_video_cnt\":3,\"played_cnt\":1,\"play_complete\":0}", ContentDetailsEntity.DataBean.class);

            // 30000 of 120000 is a quarter, which is the played_progress of 25 that the wait below
            // looks for.
            LocalRecordsUtils.toAssembleStudyHistory(video, System.currentTimeMillis(), 30000, 120000, true);
            waitUntil(() -> {
                StudyHistoryDigest now = StudyHistoryDbManager.getDataByCourseCode("C1");
                return now != null && now.getPlayed_progress() == 25;
            });

            // Video 23 counts as new even though the stored list "123;" contains "23;" as a
            // substring, so the count goes from 1 to 2 and 23 is put in front of the list.
            assertEquals(2, StudyHistoryDbManager.getDataByCourseCode("C1").getPlayed_cnt());
            assertEquals("23;123;", StudyHistoryDbManager.getDataByCourseCode("C1").getCourse_completed());
        } finally {
            StudyHistoryDbManager.deleteAll();
        }
    }
}
