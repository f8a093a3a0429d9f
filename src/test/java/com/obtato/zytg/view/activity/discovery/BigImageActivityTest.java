/*
 * Starts BigImageActivity the way the app does, through JumpUtil.startBigImage from a bare
 * Activity, and checks that the intent names that class. The viewer is then built from that
 * intent. The test waits until the LocalServer has served /static/t1.png and photo_view holds a
 * drawable; a click on the photo must then finish the viewer.
 */
package com.obtato.zytg.view.activity.discovery;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.JumpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.startApp;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The big-image viewer: opened on an image link, it loads the picture full screen and a tap closes it. */
@RunWith(RobolectricTestRunner.class)
public class BigImageActivityTest {

    @Test
    public void imageLinkShowsPictureAndTapCloses() throws Exception {
        LocalServer server = new LocalServer(0).start();
        startApp(server);

        // A plain Activity is enough as the starting context, and its shadow records the intent
        // that startBigImage sends.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtil.startBigImage(from, server.baseUrl() + "/static/t1.png");
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(BigImageActivity.class.getName(), next.getComponent().getClassName());

        BigImageActivity viewer = Robolectric.buildActivity(BigImageActivity.class, next).setup().get();
        ImageView photo = viewer.findViewById(R.id.photo_view);
        // Both conditions are needed: the request shows the image was fetched from the server, and
        // the drawable shows it was decoded and set on the view.
        waitUntil(() -> server.requests.contains("GET /static/t1.png") && photo.getDrawable() != null);
        assertTrue(server.requests.contains("GET /static/t1.png"));
        assertNotNull(photo.getDrawable());

        photo.performClick();
        assertTrue(viewer.isFinishing());
        server.stop();
    }
}
