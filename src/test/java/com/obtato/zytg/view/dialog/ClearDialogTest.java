package com.obtato.zytg.view.dialog;

import android.app.Dialog;
import android.widget.TextView;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.file.FileUtils;
import com.obtato.zytg.view.activity.person.SecurityCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Clear cache from settings: a regular clean deletes the saved pictures and shows 0M. */
@RunWith(RobolectricTestRunner.class)
public class ClearDialogTest {

    @Test
    public void regularCleanDeletesPictures() throws Exception {
        LocalServer server = new LocalServer(0).start();
        signIn(server);
        File picture = new File(FileUtils.PICTURE, "saved.png");
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), new byte[2048]);

        SecurityCenterActivity settings = Robolectric.buildActivity(SecurityCenterActivity.class).setup().get();
        settings.findViewById(R.id.clear_relative).performClick();
        Dialog clear = ShadowDialog.getLatestDialog();
        assertTrue(clear instanceof ClearDialog);
        clear.findViewById(R.id.tv_regular_clean).performClick();

        assertFalse(picture.exists());
        assertEquals("0M", ((TextView) settings.findViewById(R.id.clear_tv)).getText().toString());
        assertFalse(clear.isShowing());
        server.stop();
    }
}
