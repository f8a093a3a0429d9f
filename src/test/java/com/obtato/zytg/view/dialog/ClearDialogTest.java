/*
 * Checks the cache-clearing dialog that opens from the security center screen. Each test starts a
 * local server, signs in and seeds data: a picture file for the regular clean, or a stored key for
 * the deep clean. It then opens SecurityCenterActivity and taps 清除缓存 to bring up the ClearDialog.
 * After tapping one of the dialog's two options, it checks that the seeded data is gone, that the
 * size label reads 0M and that the dialog has closed.
 */
package com.obtato.zytg.view.dialog;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.file.FileUtils;
import com.obtato.zytg.view.activity.person.SecurityCenterActivity;
import com.zy.core.utils.mmap.MmkvUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.onScreen;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Clear cache from settings: a regular clean deletes the saved pictures and shows 0M; a deep clean wipes the stored data while it shows its progress. */
@RunWith(RobolectricTestRunner.class)
public class ClearDialogTest {

    @Test
    public void regularCleanDeletesPictures() throws Exception {
        LocalServer server = new LocalServer(0).start();
        signIn(server);
        // The file holds 2048 zero bytes, so the cache is not empty before the clean. mkdirs comes
        // first because FileUtils.PICTURE may not exist yet in the test's file system.
        File picture = new File(FileUtils.PICTURE, "saved.png");
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), new byte[2048]);

        SecurityCenterActivity settings = Robolectric.buildActivity(SecurityCenterActivity.class).setup().get();
        tap(settings.getWindow().getDecorView(), "清除缓存");
        // Robolectric's ShadowDialog returns the dialog shown most recently, which here is the one
        // the tap just opened.
        Dialog clear = ShadowDialog.getLatestDialog();
        assertTrue(clear instanceof ClearDialog);
        tap(clear.getWindow().getDecorView(), "常规清理");

        // These checks follow the tap directly, with no looper idling, so the regular clean must
        // finish while the tap is handled.
        assertFalse(picture.exists());
        assertEquals("0M", ((TextView) settings.findViewById(R.id.clear_tv)).getText().toString());
        assertFalse(clear.isShowing());
        server.stop();
    }

    @Test
    public void deepCleanWipesStoredDataWhileShowingProgress() throws Exception {
        LocalServer server = new LocalServer(0).start();
        signIn(server);
        // The deep clean must remove this stored key, unlike the regular clean, which only touches
        // pictures.
        MmkvUtils.getInstance().encode("last_search", "演示医药");

        SecurityCenterActivity settings = Robolectric.buildActivity(SecurityCenterActivity.class).setup().get();
        tap(settings.getWindow().getDecorView(), "清除缓存");
        Dialog clear = ShadowDialog.getLatestDialog();
        View dialog = clear.getWindow().getDecorView();
        tap(dialog, "深度清理");
        // The progress text is read before the main looper clock is moved on, while the dialog is
        // still open.
        assertTrue(onScreen(dialog, "正在清理…"));
        assertFalse(MmkvUtils.getInstance().contains("last_search"));

        // the dialog closes after its animation (the app exits two seconds later: not run here)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        // The looper has just been advanced 2600 ms, so any close the dialog posted with a delay
        // of up to that time has run.
        assertFalse(clear.isShowing());
        assertEquals("0M", ((TextView) settings.findViewById(R.id.clear_tv)).getText().toString());
        server.stop();
    }
}
