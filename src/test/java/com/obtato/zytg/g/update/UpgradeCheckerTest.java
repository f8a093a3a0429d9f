/*
 * Drives the settings screen's update check against a LocalServer. Each test signs in, edits the
 * seeded "upgrade" record that the backend serves, builds SecurityCenterActivity and taps 检查更新.
 * askForUpdate polls the main looper and Robolectric's latest dialog until the update dialog's own
 * layout shows, and the tests that need the dialog go through it. The seeded versionCode decides
 * the outcome: the larger value brings the dialog, while the value used in sameBuildIsUpToDate
 * brings only the 已是最新版本 toast. The third test adds kindId 1, a download URL and an md5, and makes
 * the download fail to check the forced path.
 */
package com.obtato.zytg.g.update;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.person.SecurityCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.tap;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Check for an update from settings: a newer build on the backend shows the update dialog; the app's own build (3.24.8) is up to date. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckerTest {

    @Test
    public void newerBuildShowsUpdateDialog() throws Exception {
        LocalServer server = new LocalServer(0).start();
        signIn(server);
        // The seed object is changed in place, so the next upgrade answer carries this
        // versionCode. It is larger than the 250603008 that sameBuildIsUpToDate treats as the
        // app's own build, which is why a dialog is expected here.
        server.store.seed.getAsJsonObject("upgrade").addProperty("versionCode", 250703008);

        SecurityCenterActivity settings = Robolectric.buildActivity(SecurityCenterActivity.class).setup().get();
        Dialog update = askForUpdate(settings);
        // server.requests records each request as "METHOD path", so this proves the tap reached
        // the upgrade endpoint.
        assertTrue(server.requests.contains("GET /api/v2/uc/apps/upgrade"));
        assertNotNull(update);
        // The description is read through the window's decor view, for the reason given inside
        // askForUpdate.
        assertTrue(((TextView) update.getWindow().getDecorView().findViewById(R.id.upgrade_description_tv)).getText().toString().startsWith("修复已知问题"));
        // an optional update: put off, then asked again and taken (the app store opens)
        tap(update.getWindow().getDecorView(), "以后再说");
        assertFalse(update.isShowing());
        // Clearing the queue of started activities drops anything started earlier, so the intent
        // read after 更新 can only come from that tap.
        shadowOf(settings.getApplication()).clearNextStartedActivities();
        update = askForUpdate(settings);
        assertNotNull(update);
        tap(update.getWindow().getDecorView(), "更新");
        assertFalse(update.isShowing());
        // Only the action is checked, so any ACTION_VIEW intent started by the 更新 tap passes.
        Intent store = shadowOf(settings.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        server.stop();
    }

    /** Taps 检查更新 in settings; the update dialog it shows, or null. */
    private static Dialog askForUpdate(SecurityCenterActivity settings) throws InterruptedException {
        tap(settings.getWindow().getDecorView(), "检查更新");
        // There are up to 60 rounds, each advancing the main looper by 100 ms of virtual time and
        // sleeping 50 ms of real time so that network threads can deliver. That gives about 3 s of
        // wall time and 6 s of looper time before it gives up.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            // The latest dialog may be some other dialog or one already dismissed. Only a showing
            // dialog whose window holds upgrade_description_tv counts.
            Dialog latest = ShadowDialog.getLatestDialog();
            // the update dialog's own layout sits in its window (MaterialDialog.findViewById only searches its stock layout)
            if (latest != null && latest.isShowing() && latest.getWindow().getDecorView().findViewById(R.id.upgrade_description_tv) != null) {
                return latest;
            }
        }
        // Returning null lets the caller fail on assertNotNull instead of failing inside the loop.
        return null;
    }

    @Test
    public void sameBuildIsUpToDate() throws Exception {
        LocalServer server = new LocalServer(0).start();
        signIn(server);
        // The test treats this versionCode as the app's own build, so the check is expected to
        // answer with the toast rather than a dialog.
        server.store.seed.getAsJsonObject("upgrade").addProperty("versionCode", 250603008);

        SecurityCenterActivity settings = Robolectric.buildActivity(SecurityCenterActivity.class).setup().get();
        tap(settings.getWindow().getDecorView(), "检查更新");
        // String.valueOf turns a missing toast text (null) into "null", so the comparison never
        // throws while the test waits.
        waitUntil(() -> "已是最新版本".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("已是最新版本", String.valueOf(ShadowToast.getTextOfLatestToast()));
        server.stop();
    }

    @Test
    public void forcedUpdateStopsProgressWhenDownloadFails() throws Exception {
        LocalServer server = new LocalServer(0).start();
        signIn(server);
        server.store.seed.getAsJsonObject("upgrade").addProperty("versionCode", 250703008);
        // kindId 1 is what this test pairs with a forced dialog: after the download fails, the
        // dialog must still be showing.
        server.store.seed.getAsJsonObject("upgrade").addProperty("kindId", 1);
        server.store.seed.getAsJsonObject("upgrade").addProperty("dexUrl", "{base}/patch/app.apk");
        server.store.seed.getAsJsonObject("upgrade").addProperty("md5", "0123456789abcdef0123456789abcdef");
        // the patch's size comes; the request for its bytes loses its connection with no answer
        server.on("GET", "/patch/{name}", c -> new LocalServer.Raw("application/octet-stream", c.header("Range") == null ? new byte[4096] : null));

        SecurityCenterActivity settings = Robolectric.buildActivity(SecurityCenterActivity.class).setup().get();
        Dialog update = askForUpdate(settings);
        assertNotNull(update);
        // The tap starts the download against the /patch handler above. That handler gives a
        // 4096-byte body of zeros only to requests without a Range header, and null to ranged
        // requests.
        tap(update.getWindow().getDecorView(), "立即更新");
        // the failed download sends the user to the web page, and the forced dialog stays
        waitUntil(() -> shadowOf(settings.getApplication()).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(settings.getApplication()).getNextStartedActivity().getAction());
        assertTrue(update.isShowing());
        // and the progress stops coming to the screen
        boolean[] quiet = {false};
        waitUntil(() -> {
            // Each round runs the queued main-looper work, waits 100 ms for worker threads, then
            // asks whether anything new was posted in that time. The wait ends at the first round
            // where the looper stays idle, meaning no progress update arrived.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            return quiet[0] = shadowOf(Looper.getMainLooper()).isIdle();
        });
        // Checks that the last round really saw an idle looper.
        assertTrue(quiet[0]);
        server.stop();
    }
}
