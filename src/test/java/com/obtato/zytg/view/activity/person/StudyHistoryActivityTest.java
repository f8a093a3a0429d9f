package com.obtato.zytg.view.activity.person;

import android.provider.Settings;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppInitializer;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Study history: the courses the user watched are listed. */
@RunWith(RobolectricTestRunner.class)
public class StudyHistoryActivityTest {

    @Test
    public void listsWatchedCourses() throws Exception {
        // a device as the app meets it: it has an ANDROID_ID
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c3e1a9b2d4c6e");
        LocalServer server = new LocalServer(0).start();
        ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
        AppConfig.setUserAgreed(true);
        AppInitializer.initApp(RuntimeEnvironment.getApplication());
        MyPointsActivityTest.logIn(server);

        StudyHistoryActivity screen = Robolectric.buildActivity(StudyHistoryActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        for (int i = 0; i < 60 && list.getAdapter().getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // seed: one course watched
        assertEquals(1, list.getAdapter().getItemCount());
        server.stop();
    }
}
