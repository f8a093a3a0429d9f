package com.obtato.zytg.view.activity.discovery;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;

import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppInitializer;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.JumpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The big-image viewer: opened on an image link, it loads the picture full screen and a tap closes it. */
@RunWith(RobolectricTestRunner.class)
public class BigImageActivityTest {

    @Test
    public void imageLinkShowsPictureAndTapCloses() throws Exception {
        // a device as the app meets it: it has an ANDROID_ID
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c3e1a9b2d4c6e");
        LocalServer server = new LocalServer(0).start();
        ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
        AppConfig.setUserAgreed(true);
        AppInitializer.initApp(RuntimeEnvironment.getApplication());

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtil.startBigImage(from, server.baseUrl() + "/static/t1.png");
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(BigImageActivity.class.getName(), next.getComponent().getClassName());

        BigImageActivity viewer = Robolectric.buildActivity(BigImageActivity.class, next).setup().get();
        ImageView photo = viewer.findViewById(R.id.photo_view);
        waitUntil(() -> server.requests.contains("GET /static/t1.png") && photo.getDrawable() != null);
        assertTrue(server.requests.contains("GET /static/t1.png"));
        assertNotNull(photo.getDrawable());

        photo.performClick();
        assertTrue(viewer.isFinishing());
        server.stop();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
