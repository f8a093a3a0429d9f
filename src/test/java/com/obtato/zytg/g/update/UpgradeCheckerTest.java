package com.obtato.zytg.g.update;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.person.SecurityCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.signIn;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Check for an update from settings: the backend offers a newer build and the update dialog shows it. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckerTest {

    @Test
    public void newerBuildShowsUpdateDialog() throws Exception {
        LocalServer server = new LocalServer(0).start();
        signIn(server);

        SecurityCenterActivity settings = Robolectric.buildActivity(SecurityCenterActivity.class).setup().get();
        settings.findViewById(R.id.refresh_relative).performClick();
        Dialog update = null;
        for (int i = 0; i < 60 && update == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            Dialog latest = ShadowDialog.getLatestDialog();
            // the update dialog's own layout sits in its window (MaterialDialog.findViewById only searches its stock layout)
            if (latest != null && latest.isShowing() && latest.getWindow().getDecorView().findViewById(R.id.upgrade_description_tv) != null) {
                update = latest;
            }
        }
        assertTrue(server.requests.contains("GET /api/v2/uc/apps/upgrade"));
        assertNotNull(update);
        assertTrue(((TextView) update.getWindow().getDecorView().findViewById(R.id.upgrade_description_tv)).getText().toString().startsWith("修复已知问题"));
        server.stop();
    }
}
