package com.obtato.zytg.view.activity.changeFontSize;

import android.app.Dialog;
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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Font size: a new step is offered for saving on back, and saving stores its scale. */
@RunWith(RobolectricTestRunner.class)
public class ChangeFontSizeActivityTest {

    @Test
    public void backAfterChangeSavesScale() {
        freshDevice();
        ChangeFontSizeActivity screen = Robolectric.buildActivity(ChangeFontSizeActivity.class).setup().get();
        ((SeekBar) screen.findViewById(R.id.fontSizeSeekBar)).setProgress(2);
        assertEquals("大", ((TextView) screen.findViewById(R.id.tv_font_name)).getText().toString());

        screen.onBackPressed();
        Dialog save = ShadowDialog.getLatestDialog();
        assertTrue(save.isShowing());
        save.findViewById(R.id.yes).performClick();

        assertEquals(1.24, AppConfig.getLocalFontSize(), 0.001);
        assertTrue(screen.isFinishing());
    }
}
