/*
 * Runs the app's launch path against the local server and records what it shows. It sets an
 * ANDROID_ID, starts the server and stores the API host, chat socket URL, upload URL and trade RSA
 * key before SplashActivity is built. If an agreement dialog is showing after the looper idles,
 * its texts are printed and its agree button tapped; the activity the splash started is then built
 * from its intent. The texts of the final screen and any open dialog are printed, and the screen
 * is drawn at 1080x1920 to target/screen.png.
 */
package com.obtato.zytg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.guide.SplashActivity;
import com.zy.core.utils.mmap.MmkvUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import localserver.LiveApi;
import localserver.LocalServer;
import localserver.TradeApi;

import static com.obtato.zytg.TestScreens.layout;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command, not a test: the host's part only. Starts the backend stand-in, points the
 * app's host settings at it, launches the launcher activity (Robolectric has created ZYApplication), taps
 * through the user agreement as a user would, prints the screen's visible texts and saves it as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // A device has an ANDROID_ID; Robolectric's host leaves it unset.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c3e1a9b2d4c6e");
        LocalServer server = new LocalServer(0).start();
        // Set before the splash is built, so the app's first requests go to the local server.
        ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
        MmkvUtils.getInstance().encode("SWITCH_CHAT_URL", LiveApi.current.chat.url());
        MmkvUtils.getInstance().encode("SWITCH_UPLOAD_URL", server.baseUrl() + "/qiniu/up");
        MmkvUtils.getInstance().encode("TRADE_RSA_PUBLIC_KEY", TradeApi.rsaPublicKey());
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the work the splash posted, so a dialog it opens is showing by the next line.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            print("agreement dialog", agreement.getWindow().getDecorView());
            agreement.findViewById(R.id.tv_agree).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only the first queued start is followed, so a screen that this next activity starts in
        // turn is not opened.
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next != null) {
            // The same intent is passed in, so the started screen gets its extras.
            screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next)
                    .setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = screen.getWindow().getDecorView();
        print(screen.getClass().getSimpleName(), root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) print("dialog", dialog.getWindow().getDecorView());
        // Without measure and layout the root has no size and the bitmap stays blank.
        layout(root);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, so the file lands under the working directory of the test run.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + png.getAbsolutePath());
        server.stop();
    }

    private static void print(String title, View root) {
        System.out.println("== " + title);
        printTexts(root);
    }

    private static void printTexts(View v) {
        // Views that are INVISIBLE or GONE are skipped along with everything inside them.
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out; a TextView that is also a ViewGroup would be printed and then
        // walked.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println(((TextView) v).getText());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printTexts(((ViewGroup) v).getChildAt(i));
        }
    }
}
