/*
 * Starts the splash screen on a freshly reset device and runs the main looper so that the
 * agreement dialog shows. Before agreeing, the dialog must be showing with non-empty content, the
 * agreement flag must be false, and no screen may be started. Clicking agree must set the flag
 * and, after another idle, start the guide screen.
 */
package com.obtato.zytg.view.activity.guide;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.obtato.zytg.TestScreens.freshDevice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher screen: the user agreement gates everything, agreeing opens the guide on a first run. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstStartShowsAgreementAndAgreeOpensGuide() {
        freshDevice();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The dialog appears only after posted work runs, so the looper is idled before the latest
        // dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        assertTrue(((TextView) agreement.findViewById(R.id.tv_content)).getText().length() > 0);
        assertFalse(AppConfig.isUserAgreed());
        // Nothing may be started while the agreement is still open.
        assertNull(shadowOf(splash).getNextStartedActivity());

        agreement.findViewById(R.id.tv_agree).performClick();
        // The agree handler's follow-up work is posted, so the looper is idled again before
        // checking.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AppConfig.isUserAgreed());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
    }
}
