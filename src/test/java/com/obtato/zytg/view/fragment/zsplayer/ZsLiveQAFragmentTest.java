package com.obtato.zytg.view.fragment.zsplayer;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppInitializer;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.SchemeActivity;
import com.obtato.zytg.view.activity.person.MyPointsActivityTest;
import com.obtato.zytg.view.activity.zsplayer.ZsLivePlayerActivity;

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

/** Live comments: a live link opens the room, its discussion shows, and a comment the user sends is posted and listed. */
@RunWith(RobolectricTestRunner.class)
public class ZsLiveQAFragmentTest {

    @Test
    public void roomShowsDiscussionAndSentCommentIsListed() throws Exception {
        // a device as the app meets it: it has an ANDROID_ID
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c3e1a9b2d4c6e");
        LocalServer server = new LocalServer(0).start();
        Application app = RuntimeEnvironment.getApplication();
        ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
        AppConfig.setUserAgreed(true);
        AppInitializer.initApp(app);
        MyPointsActivityTest.logIn(server);

        Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("zytg-prod://app/live_video?live_id=1"))).setup();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(ZsLivePlayerActivity.class.getName(), next[0].getComponent().getClassName());
        ZsLivePlayerActivity room = Robolectric.buildActivity(ZsLivePlayerActivity.class, next[0]).setup().get();
        View root = room.getWindow().getDecorView();
        waitUntil(() -> shows(root, "欢迎来到早盘直播。"));
        assertTrue(shows(root, "欢迎来到早盘直播。"));

        ViewGroup keyboard = room.findViewById(R.id.live_keyboard);
        ((EditText) find(keyboard, "说点什么...", EditText.class)).setText("量能放大了");
        find(keyboard, "发送", TextView.class).performClick();
        waitUntil(() -> server.requests.contains("POST /api/v2/interaction/live/discuss") && shows(root, "量能放大了"));
        assertTrue(server.requests.contains("POST /api/v2/interaction/live/discuss"));
        assertTrue(shows(root, "量能放大了"));
        server.stop();
    }

    private static boolean shows(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return find(root, text, TextView.class) != null;
    }

    /** A view of the type whose text or hint holds the text. */
    private static View find(View v, String text, Class<? extends TextView> type) {
        if (type.isInstance(v) && (((TextView) v).getText().toString().contains(text)
                || String.valueOf(((TextView) v).getHint()).equals(text))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text, type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
