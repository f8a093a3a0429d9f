package com.obtato.zytg.view.activity.person;

import android.provider.Settings;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppInitializer;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My bets: a round just joined waits for its draw, a drawn round is listed with its result. */
@RunWith(RobolectricTestRunner.class)
public class MyGuessActivityTest {

    @Test
    public void listsPendingAndDrawnRounds() throws Exception {
        // a device as the app meets it: it has an ANDROID_ID
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c3e1a9b2d4c6e");
        LocalServer server = new LocalServer(0).start();
        ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
        AppConfig.setUserAgreed(true);
        AppInitializer.initApp(RuntimeEnvironment.getApplication());
        MyPointsActivityTest.logIn(server);
        // joined from the home page's bet banner
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/v2/uc/integral/bet/join?activityId=1&chose=2").openConnection();
        c.setRequestProperty("X-SessionId", UserSession.getSessionId());
        assertEquals(200, c.getResponseCode());

        MyGuessActivity screen = Robolectric.buildActivity(MyGuessActivity.class).setup().get();
        RecyclerView drawn = screen.findViewById(R.id.recycler);
        RecyclerView pending = screen.findViewById(R.id.head_guess_recycler);
        for (int i = 0; i < 60 && (((BaseQuickAdapter<?, ?>) drawn.getAdapter()).getData().isEmpty()
                || pending.getAdapter().getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // seed: the user's round 2 is drawn; round 1 was just joined
        assertEquals(1, ((BaseQuickAdapter<?, ?>) drawn.getAdapter()).getData().size());
        assertEquals(1, pending.getAdapter().getItemCount());
        server.stop();
    }
}
