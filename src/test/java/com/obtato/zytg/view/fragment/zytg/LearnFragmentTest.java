package com.obtato.zytg.view.fragment.zytg;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppInitializer;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.home.TouGuMessageDetailActivity;
import com.obtato.zytg.view.activity.person.MyPointsActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The learn tab: opened from the main screen, its columns come from the backend as tabs, the market-analysis column lists its articles, and a tap opens one. */
@RunWith(RobolectricTestRunner.class)
public class LearnFragmentTest {

    @Test
    public void learnTabShowsColumnsAndMarketArticles() throws Exception {
        // a device as the app meets it: it has an ANDROID_ID
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c3e1a9b2d4c6e");
        LocalServer server = new LocalServer(0).start();
        ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
        AppConfig.setUserAgreed(true);
        AppInitializer.initApp(RuntimeEnvironment.getApplication());
        MyPointsActivityTest.logIn(server);

        ZYTGActivity main = Robolectric.buildActivity(ZYTGActivity.class).setup().get();
        main.findViewById(R.id.ll_learn).performClick();
        View root = main.getWindow().getDecorView();
        waitUntil(() -> shows(root, "年末行情展望"));
        assertTrue(server.requests.contains("GET /api/v2/client/xuetang/tab"));
        assertTrue(shows(root, "大盘分析"));
        assertTrue(shows(root, "学战法"));
        assertTrue(shows(root, "年末行情展望"));

        // a tap on the article opens its page
        View row = text(root, "年末行情展望");
        while (row != null && !row.isClickable()) row = row.getParent() instanceof View ? (View) row.getParent() : null;
        row.performClick();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertTrue(server.requests.contains("GET /api/v2/client/articles/article/a1001"));
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(TouGuMessageDetailActivity.class.getName(), page.getComponent().getClassName());
        server.stop();
    }

    private static boolean shows(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return find(root, text);
    }

    private static View text(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = text(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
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
