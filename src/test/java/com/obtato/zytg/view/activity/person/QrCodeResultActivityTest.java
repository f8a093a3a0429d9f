/*
 * Tests the scan flow from the My page. A helper taps the scan entry, follows the started intent
 * and builds the scanner, and the test then feeds a string straight to its onScanned. A string
 * that is not a login code gets the refusal text on the result screen. The local server's PC login
 * URL leads to a web screen whose url extra carries a scanState and the current session id. A code
 * from another host gets the scanState but no session id. Camera permission is granted before
 * scanning, and each test stops its server in finally.
 */
package com.obtato.zytg.view.activity.person;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.web.WebActvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.nextStarted;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * "scan" on the My page; a PC login code opens the web confirmation with the session, any
 * other code is refused on the result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class QrCodeResultActivityTest {

    @Test
    public void scannedLoginCodeOpensConfirmationWithSession() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            signIn(server);
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

            PersonCenterActivity my = Robolectric.buildActivity(PersonCenterActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            // a code that is no PC login
            ScanCodeActivity scanner = scan(app, my);
            // onScanned is called directly instead of decoding an image, so the test controls the
            // exact scanned text.
            scanner.onScanned("hello");
            QrCodeResultActivity refused = Robolectric.buildActivity(QrCodeResultActivity.class, nextStarted(app, QrCodeResultActivity.class)).setup().get();
            assertEquals("暂不支持识别该二维码，请重新扫描", ((TextView) refused.findViewById(R.id.tv_result_status)).getText().toString());

            // the PC site's login code
            String code = server.baseUrl() + "/pc/login?token=7f3a9c";
            // A fresh scanner is opened for the second code, since the first one has already
            // handled its scan.
            scan(app, my).onScanned(code);
            // Only setup is run on the result screen, with no tap; the web screen's intent is
            // expected right after it.
            Robolectric.buildActivity(QrCodeResultActivity.class, nextStarted(app, QrCodeResultActivity.class)).setup();
            Intent toWeb = nextStarted(app, WebActvity.class);
            assertNotNull(toWeb);
            String url = toWeb.getStringExtra("url");
            // The url keeps the scanned code as its prefix, with scanState=0 added directly after
            // it.
            assertTrue(url, url.startsWith(code + "&scanState=0"));
            assertTrue(url, url.endsWith("&sessionId=" + UserSession.getSessionId()));
            // The appended session id is the one UserSession holds, and the server's store must
            // know it as a session.
            assertTrue(server.store.findSession(UserSession.getSessionId()) != null);
        } finally {
            server.stop();
        }
    }

    /** Another site's code with a token opens as before, but the session stays in the app. */
    @Test
    public void otherSitesCodeGetsNoSession() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            signIn(server);
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
            PersonCenterActivity my = Robolectric.buildActivity(PersonCenterActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            String code = "https://www.example.org/event?token=42";
            scan(app, my).onScanned(code);
            Robolectric.buildActivity(QrCodeResultActivity.class, nextStarted(app, QrCodeResultActivity.class)).setup();
            String url = nextStarted(app, WebActvity.class).getStringExtra("url");
            assertTrue(url, url.startsWith(code + "&scanState=0"));
            // Checked on the whole url, so the session id appears neither as a parameter nor
            // anywhere else.
            assertFalse(url, url.contains("sessionId"));
        } finally {
            server.stop();
        }
    }

    /** Taps "scan" on the My page and opens the scanner the way the app starts it. */
    private static ScanCodeActivity scan(Application app, PersonCenterActivity my) {
        tap(my.getWindow().getDecorView(), "扫一扫");
        // Idles after the tap, so a start posted to the main looper is recorded before the intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent toScanner = nextStarted(app, ScanCodeActivity.class);
        assertNotNull(toScanner);
        return Robolectric.buildActivity(ScanCodeActivity.class, toScanner).setup().get();
    }
}
