/*
 * Starts the splash screen on a fresh device, refuses the agreement dialog and checks that the
 * agreed flag stays false. It then confirms on the dialog that follows and checks that the flag
 * turns true and that the splash starts the guide. Idling the main looper after each step lets the
 * dialog and navigation work posted by the clicks run.
 */
package com.obtato.zytg.view.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.guide.GuideActivity;
import com.obtato.zytg.view.activity.guide.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.obtato.zytg.TestScreens.freshDevice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Refusing the agreement asks again; "agree and continue" there goes on like agreeing. */
@RunWith(RobolectricTestRunner.class)
public class AgreementDialogTest {

    @Test
    public void disagreeThenAgreeAndContinueOpensGuide() {
        freshDevice();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppConfig.isUserAgreed());

        // getLatestDialog now returns the dialog shown after the refusal, not the first one.
        Dialog secondChance = ShadowDialog.getLatestDialog();
        assertTrue(secondChance.isShowing());
        secondChance.findViewById(R.id.confirm_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AppConfig.isUserAgreed());
        // The guide is read as the next activity the splash started, which may only happen after
        // the second dialog's confirm.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
    }
}
