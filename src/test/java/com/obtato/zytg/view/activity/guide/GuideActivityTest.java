/*
 * Resets device state, marks the agreement as accepted, and starts the splash screen, which must
 * start the guide. The test pages the guide's view pager to its last page, where the start button
 * becomes visible, clicks it, and runs three seconds of main-looper time. It then checks that the
 * guide flag in AppConfig is set and that login was started. No local server is used.
 */
package com.obtato.zytg.view.activity.guide;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.person.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static com.obtato.zytg.TestScreens.freshDevice;
import static com.obtato.zytg.TestScreens.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An agreed first start shows the guide; its last page's button records it and goes on to login. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void guideEndsInLogin() {
        freshDevice();
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.setUserAgreed(true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Idling the main looper runs the splash screen's posted work, which is where the guide
        // gets started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent toGuide = nextStarted(app, GuideActivity.class);
        assertNotNull(toGuide);

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, toGuide).setup().get();
        ViewPager pager = guide.findViewById(R.id.view_pager);
        View start = guide.findViewById(R.id.start_travel_bt);
        // The start button must be hidden on the first page.
        assertFalse(start.getVisibility() == View.VISIBLE);
        // Pages are visited one at a time without animation, so each page change is reported; the
        // loop stops at the last index, count minus one.
        for (int page = 1; page < pager.getAdapter().getCount(); page++) pager.setCurrentItem(page, false);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        // The button's effects are checked only after three seconds of queued main-thread work
        // have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertTrue(AppConfig.isShowGuide());
        assertNotNull(nextStarted(app, LoginActivity.class));
    }
}
