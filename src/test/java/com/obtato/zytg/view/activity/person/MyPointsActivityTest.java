package com.obtato.zytg.view.activity.person;

import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppInitializer;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.model.entity.LoginSessionEntity;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My points, from the services grid: the header shows the balance the backend keeps. */
@RunWith(RobolectricTestRunner.class)
public class MyPointsActivityTest {

    @Test
    public void showsPointBalance() throws Exception {
        LocalServer server = new LocalServer(0).start();
        ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
        AppConfig.setUserAgreed(true);
        AppInitializer.initApp(RuntimeEnvironment.getApplication());
        logIn(server);

        MyPointsActivity screen = Robolectric.buildActivity(MyPointsActivity.class).setup().get();
        TextView total = screen.findViewById(R.id.total_score_tv);
        for (int i = 0; i < 60 && !"90.00".equals(total.getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // seed: +10 and +100 earned, 20 staked in a bet
        assertEquals("90.00", total.getText().toString());
        server.stop();
    }

    /** Signs the test user in with the password call and stores the session as the login screen does. */
    public static void logIn(LocalServer server) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/v2/uc/session/password").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"mobile\":\"13800138000\",\"passwd\":\"Test1234\"}".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            UserSession.onLoginSuccess(new Gson().fromJson(in, LoginSessionEntity.class));
        }
    }
}
