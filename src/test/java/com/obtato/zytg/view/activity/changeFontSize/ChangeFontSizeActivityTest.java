/*
 * Opens ChangeFontSizeActivity on a fresh device and moves the font SeekBar to its last step with
 * synthetic touch events. It then taps 返回 and 保存 in the dialog that appears. The test checks the
 * step name shown, the scale stored in AppConfig, and that the screen finishes.
 */
package com.obtato.zytg.view.activity.changeFontSize;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.obtato.zytg.TestScreens.freshDevice;
import static com.obtato.zytg.TestScreens.layout;
import static com.obtato.zytg.TestScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Font size: a new step is offered for saving on back, and saving stores its scale. */
@RunWith(RobolectricTestRunner.class)
public class ChangeFontSizeActivityTest {

    @Test
    public void backAfterChangeSavesScale() {
        freshDevice();
        ChangeFontSizeActivity screen = Robolectric.buildActivity(ChangeFontSizeActivity.class).setup().get();
        // a tap at the bar's right end picks its last step
        SeekBar bar = screen.findViewById(R.id.fontSizeSeekBar);
        // layout gives the views real sizes; without it the bar's width is 0 and the touch point
        // below could not land on its right end.
        layout(screen.getWindow().getDecorView());
        long now = SystemClock.uptimeMillis();
        // x is one pixel inside the right edge and y is the vertical middle. For a bar 600 wide
        // and 40 high, the touch lands at (599, 20).
        float x = bar.getWidth() - 1, y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A DOWN and then an UP 50 ms later at the same point form a tap at the bar's maximum end.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals("超大", ((TextView) screen.findViewById(R.id.tv_font_name)).getText().toString());

        tap(screen.getWindow().getDecorView(), "返回");
        Dialog save = ShadowDialog.getLatestDialog();
        assertTrue(save.isShowing());
        tap(save.getWindow().getDecorView(), "保存");

        // 1.55 is the scale expected for the last step. It is compared with a 0.001 tolerance
        // because the stored value is floating point.
        assertEquals(1.55, AppConfig.getLocalFontSize(), 0.001);
        assertTrue(screen.isFinishing());
    }
}
