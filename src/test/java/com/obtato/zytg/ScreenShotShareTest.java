/*
 * Drives the screenshot share flow under Robolectric: signs in against the local server, registers
 * the WeChat package as installed, opens the main screen and waits for its common config call. It
 * then writes a real PNG, puts MediaStoreImages at the media store authority and sends a change
 * notice for external images, so whatever observes that URI queries the provider and gets the new
 * file. The test waits for the share sheet, taps the chat-friend target and checks the last intent
 * that went to the WeChat package.
 */
package com.obtato.zytg;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.idle;
import static com.obtato.zytg.TestScreens.installWeChat;
import static com.obtato.zytg.TestScreens.lastStartedIn;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** A system screenshot taken on the main screen brings up the share sheet, and the shot goes to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class ScreenShotShareTest {

    @Test
    public void screenshotOffersShareToWeChat() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            signIn(server);
            installWeChat(app);

            ZYTGActivity main = Robolectric.buildActivity(ZYTGActivity.class).setup().get();
            // Runs the main looper up to 40 steps of 200 ms and stops early once the config list
            // was requested and a client id is set; the test goes on either way.
            idle(() -> server.requests.contains("POST /api/v2/uc/config/common/list") && UserSession.clientId != null);

            // The system saves a screenshot and the media store tells its observers.
            File shot = new File(app.getExternalFilesDir(null), "Pictures/Screenshots/Screenshot_20261217.png");
            // getExternalFilesDir gives only the base folder, and without the Screenshots folder
            // the FileOutputStream would throw FileNotFoundException.
            shot.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(shot)) {
                Bitmap.createBitmap(108, 192, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The provider is registered before the notice, so the query the notice leads to lands
            // on it.
            Robolectric.setupContentProvider(MediaStoreImages.class, MediaStore.AUTHORITY);
            // latest is static, so the provider instance Robolectric created sees the path set
            // here.
            MediaStoreImages.latest = shot.getAbsolutePath();
            app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
            // Waiting for a dialog alone is not enough; only the share sheet holds
            // share_dd_linear.
            idle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.share_dd_linear) != null);

            Dialog sheet = ShadowDialog.getLatestDialog();
            assertNotNull(sheet.findViewById(R.id.share_dd_linear));
            sheet.findViewById(R.id.share_wx_friend_linear).performClick();
            Intent toWeChat = lastStartedIn(app, "com.tencent.mm");
            assertNotNull(toWeChat);
            // The -1 default makes a missing scene extra fail the check rather than match.
            assertEquals(0, toWeChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        } finally {
            server.stop();
        }
    }

    /** The system's media store as far as the app reads it: the latest image and when it was added. */
    public static class MediaStoreImages extends ContentProvider {
        /**
         * Null gives an empty cursor, as if no image had been added.
         */
        static String latest;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor row = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED});
            // DATE_ADDED is in seconds and set to now, so the row reads as a just-added image.
            if (latest != null) row.addRow(new Object[]{latest, System.currentTimeMillis() / 1000});
            return row;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
