/*
 * Runs three checks of the My page against a local server. The first checks that a signed-in
 * user's name and assistant appear after the user_center request. The second taps the avatar and
 * picks 拍照, then acts as the camera by writing a JPEG to the path CameraImageBean holds and
 * returning RESULT_OK. It expects an upload to /qiniu/up, a person/info POST, an icon URL under
 * the server's /qiniu/file/ and a fetch of that image. The third checks that a signed-out user
 * tapping 登录/注册 is sent to LoginActivity.
 */
package com.obtato.zytg.view.fragment.zytg;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.camera.CameraImageBean;
import com.obtato.zytg.utils.file.FileUtils;
import com.obtato.zytg.view.activity.person.LoginActivity;
import com.obtato.zytg.view.activity.person.PersonCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.nextStarted;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.startApp;
import static com.obtato.zytg.TestScreens.tap;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "My" page: the signed-in user's card and the investment assistant from the person card call; a new avatar. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @Test
    public void showsUserAndAssistant() throws Exception {
        LocalServer server = new LocalServer(0).start();
        signIn(server);

        Activity screen = Robolectric.buildActivity(PersonCenterActivity.class).setup().get();
        TextView assistant = screen.findViewById(R.id.tv_saler_name);
        waitUntil(() -> "张助理".equals(assistant.getText().toString()));
        assertEquals("张助理", assistant.getText().toString());
        assertEquals("测试用户", ((TextView) screen.findViewById(R.id.user_name_tv)).getText().toString());
        // The server logs each request as "METHOD path", without host or query.
        assertTrue(server.requests.contains("GET /api/v2/client/functions/user_center"));
        server.stop();
    }

    @Test
    public void changedAvatarIsUploadedAndShown() throws Exception {
        LocalServer server = new LocalServer(0).start();
        signIn(server);
        // The camera permission is granted up front so the camera choice is not held up by a
        // runtime permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // FileUtils keeps the folders of the first test in this JVM that used it: the storage is that test's
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(FileUtils.PICTURE.substring(0, FileUtils.PICTURE.indexOf("/Android/"))));

        Activity screen = Robolectric.buildActivity(PersonCenterActivity.class).setup().get();
        screen.findViewById(R.id.user_avatar_iv).performClick();
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 0 must be 拍照 for the item click below to pick the camera.
        assertEquals("拍照", choices.getListView().getAdapter().getItem(0));
        // performItemClick takes a null view, position 0 and id 0, which is enough to fire the
        // list's item listener.
        choices.getListView().performItemClick(null, 0, 0);
        // the camera app writes its photo to the file the intent names
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The app later reads the photo from this file, the one the capture intent named, just as
        // a camera app would write it.
        try (OutputStream out = new FileOutputStream(CameraImageBean.getInstance().getPath().getPath())) {
            // Any small decodable image will do, so a blank 40×40 bitmap is saved as a quality-90
            // JPEG.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result data is null, which works only because the photo is taken from the file
        // rather than from the returned intent.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);

        waitUntil(() -> server.requests.contains("POST /api/v2/uc/person/info"));
        String icon = UserSession.getUser().getIconUrl();
        // The URL is passed as the message so a failure shows it, and the prefix ties the new icon
        // to a file uploaded to this server.
        assertTrue(icon, icon.startsWith(server.baseUrl() + "/qiniu/file/"));
        assertTrue(server.requests.contains("POST /qiniu/up"));
        // the My page shows the uploaded picture
        waitUntil(() -> server.requests.contains("GET " + icon.substring(server.baseUrl().length())));
        // Stripping the base URL turns <base>/qiniu/file/abc into "GET /qiniu/file/abc", the form
        // the request log uses.
        assertTrue(server.requests.contains("GET " + icon.substring(server.baseUrl().length())));
        server.stop();
    }

    @Test
    public void signedOutNameOpensLogin() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            // startApp without a sign-in leaves the app logged out, so the name area shows 登录/注册
            // instead of a user.
            startApp(server);
            Activity screen = Robolectric.buildActivity(PersonCenterActivity.class).setup().get();
            tap(screen.getWindow().getDecorView(), "登录/注册");
            assertNotNull(nextStarted(RuntimeEnvironment.getApplication(), LoginActivity.class));
        } finally {
            server.stop();
        }
    }
}
