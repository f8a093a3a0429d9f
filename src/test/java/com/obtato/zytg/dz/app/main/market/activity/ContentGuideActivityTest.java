/*
 * Starts the guide overlay with a point extra, taps the ring it draws, and checks that the tap
 * finishes the activity.
 */
package com.obtato.zytg.dz.app.main.market.activity;

import android.content.Intent;
import android.graphics.Point;

import com.obtato.zytg.TestScreens;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** The guide overlay marks the point it is given; a tap on the mark closes it. */
@RunWith(RobolectricTestRunner.class)
public class ContentGuideActivityTest {

    @Test
    public void tapOnTheMarkClosesTheGuide() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentGuideActivity.class).putExtra("point", new Point(300, 500));
        ContentGuideActivity guide = Robolectric.buildActivity(ContentGuideActivity.class, intent).setup().get();
        // The ring is found by its drawable, not by an id or a text.
        TestScreens.tapIcon(guide.getWindow().getDecorView(), R.drawable.content_guide_ring);
        assertTrue(guide.isFinishing());
    }
}
