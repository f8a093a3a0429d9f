/*
 * Opens the file viewer on a PDF served by the local server, answers its storage permission
 * request as granted, and waits for the viewer to show. The file must have been fetched, saved
 * non-empty in the download folder under the given name plus .pdf, and read as a one-page
 * document.
 */
package com.obtato.zytg.view.activity.web;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.file.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.has;
import static com.obtato.zytg.TestScreens.startApp;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Viewing a file: it is downloaded under its name and the viewer replaces the placeholder. */
@RunWith(RobolectricTestRunner.class)
public class FileBrowserActivityTest {

    @Test
    public void downloadsAndShowsFile() throws Exception {
        LocalServer server = new LocalServer(0).start();
        startApp(server);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileBrowserActivity.class)
                .putExtra(FileBrowserActivity.FILE_URL, server.baseUrl() + "/static/cyzb-600001.pdf")
                .putExtra(FileBrowserActivity.FILE_NAME, "cyzb-600001");
        FileBrowserActivity screen = Robolectric.buildActivity(FileBrowserActivity.class, intent).setup().get();
        // The title is the passed name with the .pdf extension added.
        assertEquals("cyzb-600001.pdf", ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
        // the user allows the storage permission the screen asks for
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // Granting on the application as well makes later permission checks agree with the result
        // delivered below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // A fresh int array is all zeros, which is PackageManager.PERMISSION_GRANTED for every
        // permission asked.
        int[] granted = new int[asked.requestedPermissions.length];
        // The result is delivered to the screen directly, as the system would after the user
        // answers.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        File file = new File(FileUtils.DOWNLOAD_DIR, "cyzb-600001.pdf");
        View viewer = screen.findViewById(R.id.pdfView);
        // Waits for the viewer to replace the placeholder before checking the request and the
        // saved file.
        waitUntil(() -> viewer.getVisibility() == View.VISIBLE);
        assertTrue(server.requests.contains("GET /static/cyzb-600001.pdf"));
        assertTrue(file.length() > 0);
        assertEquals(View.VISIBLE, viewer.getVisibility());
        // the seeded report is a real PDF: the viewer reads its one page
        assertTrue(has(viewer, "cyzb-600001.pdf\n1 / 1"));
        server.stop();
    }
}
