package com.obtato.zytg.view.activity.discovery;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppInitializer;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.person.MyPointsActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Comment details: a bullet comment from an advisor room opens with the day's discussion around it. */
@RunWith(RobolectricTestRunner.class)
public class DanmuDetailsActivityTest {

    @Test
    public void bulletOpensWithTodaysDiscussion() throws Exception {
        // a device as the app meets it: it has an ANDROID_ID
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c3e1a9b2d4c6e");
        LocalServer server = new LocalServer(0).start();
        ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
        AppConfig.setUserAgreed(true);
        AppInitializer.initApp(RuntimeEnvironment.getApplication());
        MyPointsActivityTest.logIn(server);
        // the bullet the room is showing, as the danmaku view holds it
        JsonObject bullet;
        try (InputStreamReader in = new InputStreamReader(new URL(server.baseUrl()
                + "/api/v2/interaction/bullet/chat/list?room_id=kgs_q").openStream(), StandardCharsets.UTF_8)) {
            bullet = JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("data")
                    .getAsJsonArray("bullet_chat_list").get(0).getAsJsonObject();
        }
        assertEquals("老师讲得清楚", bullet.get("content").getAsString());

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DanmuDetailsActivity.start(from, bullet.get("id").getAsInt(), "kgs_q");
        Intent next = shadowOf(from).getNextStartedActivity();
        DanmuDetailsActivity details = Robolectric.buildActivity(DanmuDetailsActivity.class, next).setup().get();
        View root = details.getWindow().getDecorView();
        waitUntil(() -> shows(root, "老师讲得清楚") && shows(root, "学习了"));
        assertEquals("更多讨论", ((TextView) details.findViewById(R.id.title_tv)).getText().toString());
        assertTrue(shows(root, "张三"));
        assertTrue(shows(root, "老师讲得清楚"));
        assertTrue(shows(root, "学习了"));
        server.stop();
    }

    private static boolean shows(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return find(root, text);
    }

    private static boolean find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (find(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
