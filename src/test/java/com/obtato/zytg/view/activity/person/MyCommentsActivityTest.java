package com.obtato.zytg.view.activity.person;

import android.provider.Settings;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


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

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My comments: the "sent" tab lists a comment the user wrote on an article. */
@RunWith(RobolectricTestRunner.class)
public class MyCommentsActivityTest {

    @Test
    public void sentTabListsMyComment() throws Exception {
        // a device as the app meets it: it has an ANDROID_ID
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c3e1a9b2d4c6e");
        LocalServer server = new LocalServer(0).start();
        ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
        AppConfig.setUserAgreed(true);
        AppInitializer.initApp(RuntimeEnvironment.getApplication());
        MyPointsActivityTest.logIn(server);
        // written on the article page
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/v2/interaction/reply").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("X-SessionId", UserSession.getSessionId());
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"article_id\":\"a1001\",\"type\":\"article\",\"article_title\":\"年末行情展望\",\"content\":\"分析很到位\"}"
                    .getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());

        MyCommentsActivity screen = Robolectric.buildActivity(MyCommentsActivity.class).setup().get();
        screen.findViewById(R.id.send_tv).performClick();
        for (int i = 0; i < 60 && !server.requests.contains("GET /api/v2/client/reply/list"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View root = screen.findViewById(R.id.comment_fl);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        assertTrue(texts(root), texts(root).contains("分析很到位"));
        server.stop();
    }

    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
