package com.obtato.zytg.view.activity.person;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.prod.R;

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
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // seed: one course watched
        assertEquals(1, list.getAdapter().getItemCount());
        // the course's one video is in the user's history
        com.obtato.zytg.TestScreens.layout(screen.getWindow().getDecorView());
        assertTrue(shows(list, "学习进度：1/1"));
        server.stop();
    }
}
