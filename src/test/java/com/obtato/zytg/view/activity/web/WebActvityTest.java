/*
 * Exercises the H5 web screens against pages served by the local server after signing in. The
 * tests check the title and the loaded URL, and the JavaScript interface registered as
 * hzhf_android answering app info and quotes once the main activity has filled AppConfig's pending
 * list. They also check that the interface goes silent after navigation to an outside address,
 * that a picture tap names no current image, that a recreated screen keeps one page fragment, and
 * that a load error on the main-force screen keeps its stock title. The last test needs no server
 * and checks that a map parsed from a page's JSON body survives a garbage collection.
 */
package com.obtato.zytg.view.activity.web;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.ProxyRequestUtils;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An H5 page: the web screen shows its title and loads the page; the page's JS bridge answers once the common config is in. */
@RunWith(RobolectricTestRunner.class)
public class WebActvityTest {

    @Test
    public void loadsPageWithTitle() throws Exception {
        LocalServer server = new LocalServer(0).start();
        signIn(server);

        String page = server.baseUrl() + "/static/help.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActvity.class)
                .putExtra("url", page).putExtra("title", "帮助中心");
        WebActvity screen = Robolectric.buildActivity(WebActvity.class, intent).setup().get();
        // Runs the work the screen posted during setup, so the WebView has been asked to load
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("帮助中心", ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
        WebView web = screen.findViewById(R.id.web_view);
        assertNotNull(web);
        // The shadow records the last URL passed to load, so this checks that the extra was loaded
        // unchanged.
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        server.stop();
    }

    @Test
    public void bridgeAnswersThePage() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            signIn(server);
            // Building the main activity starts the loading that fills AppConfig.pendingList,
            // which the wait below needs before the web screen exists.
            Robolectric.buildActivity(ZYTGActivity.class).setup();
            waitUntil(() -> !AppConfig.pendingList.isEmpty());

            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActvity.class)
                    .putExtra("url", server.baseUrl() + "/static/help.html").putExtra("title", "帮助中心");
            WebActvity screen = Robolectric.buildActivity(WebActvity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            WebView web = screen.findViewById(R.id.web_view);
            WebInterface bridge = (WebInterface) shadowOf(web).getJavascriptInterface("hzhf_android");

            // The app info carries the signed-in account's phone number.
            assertTrue(bridge.getAppInfoDatas().contains("13800138000"));
            // One instrument requested as a JSON array, with onQuotes as the page's callback name.
            bridge.nativeGetQuoteData("[{\"marketId\":1,\"code\":\"600001\"}]", "onQuotes");
            // String.valueOf keeps the wait from failing while no script has been evaluated yet
            // and the shadow returns null.
            waitUntil(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("600001"));
            // The answer reaches the page as a javascript: URL calling the named callback.
            assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("javascript:onQuotes("));
        } finally {
            server.stop();
        }
    }

    /** Once the page has gone on to an outside site, the bridge no longer answers it. */
    @Test
    public void bridgeStopsAnsweringAnOutsidePage() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            signIn(server);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActvity.class)
                    .putExtra("url", server.baseUrl() + "/static/help.html").putExtra("title", "帮助中心");
            WebActvity screen = Robolectric.buildActivity(WebActvity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            WebView web = screen.findViewById(R.id.web_view);
            WebInterface bridge = (WebInterface) shadowOf(web).getJavascriptInterface("hzhf_android");
            assertNotNull(bridge.getAppInfoDatas());

            // the user follows a link of the page to another site
            shadowOf(web).getWebViewClient().onPageStarted(web, "https://www.example.org/news", null);
            // After the outside address starts, the same bridge object returns null instead of app
            // info.
            assertNull(bridge.getAppInfoDatas());
        } finally {
            server.stop();
        }
    }

    @Test
    public void pictureWithoutCurrentUrlOpensTheFirstImage() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            signIn(server);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActvity.class)
                    .putExtra("url", server.baseUrl() + "/static/help.html").putExtra("title", "帮助中心");
            WebActvity screen = Robolectric.buildActivity(WebActvity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            WebInterface bridge = (WebInterface) shadowOf((WebView) screen.findViewById(R.id.web_view)).getJavascriptInterface("hzhf_android");

            // the page hands over its images but names none as the one tapped
            bridge.callNativePicture("", "", new String[]{"https://img.example/a.png", "https://img.example/b.png"}, "");
            shadowOf(Looper.getMainLooper()).idle();
            Intent viewer = shadowOf(screen).getNextStartedActivity();
            assertNotNull(viewer);
            assertEquals(H5BigImageActivity.class.getName(), viewer.getComponent().getClassName());
            // The first image opens, and the full list of two goes along with it for paging.
            assertEquals("https://img.example/a.png", viewer.getStringExtra("url"));
            assertEquals(2, viewer.getStringArrayListExtra("images").size());
        } finally {
            server.stop();
        }
    }

    @Test
    public void recreatedScreenKeepsOneWebPage() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            signIn(server);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActvity.class)
                    .putExtra("url", server.baseUrl() + "/static/help.html").putExtra("title", "帮助中心");
            ActivityController<WebActvity> controller = Robolectric.buildActivity(WebActvity.class, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            // a rotation rebuilds the screen; the restored page must not get a second one over it
            controller.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            int pages = 0;
            // Counts fragments placed in the frameLayout container; a restored fragment plus a
            // newly added one would make two.
            for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
                if (f.getId() == R.id.frameLayout) pages++;
            }
            assertEquals(1, pages);
        } finally {
            server.stop();
        }
    }

    /** A stock's main-force page loses the network while it loads: the screen stays, under its stock name. */
    @Test
    public void stockPageLosingNetworkKeepsItsScreen() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            signIn(server);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainForceWebActivity.class)
                    .putExtra("url", server.baseUrl() + "/static/help.html").putExtra(MainForceWebActivity.STOCK_NAME_KEY, "平安银行");
            MainForceWebActivity screen = Robolectric.buildActivity(MainForceWebActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            WebView web = screen.findViewById(R.id.web_view);

            ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null active network makes connectivity checks report no connection while the error
            // arrives.
            shadowOf(cm).setActiveNetworkInfo(null);
            // A main-frame GET for the same page, so the error counts as the page's own load
            // failing.
            WebResourceRequest page = new WebResourceRequest() {
                public Uri getUrl() { return Uri.parse(server.baseUrl() + "/static/help.html"); }
                public boolean isForMainFrame() { return true; }
                public boolean isRedirect() { return false; }
                public boolean hasGesture() { return false; }
                public String getMethod() { return "GET"; }
                public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
            };
            WebResourceError lost = new WebResourceError() {
                public int getErrorCode() { return -2; }
                public CharSequence getDescription() { return "net::ERR_INTERNET_DISCONNECTED"; }
            };
            // The error is delivered straight to the screen's client, as WebView would on a failed
            // load.
            shadowOf(web).getWebViewClient().onReceivedError(web, page, lost);
            shadowOf(Looper.getMainLooper()).idle();
            // The title is read after the looper runs, so any screen change caused by the error
            // has already happened.
            assertEquals("平安银行", ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
        } finally {
            server.stop();
        }
    }

    /** The JSON body a page hands the proxy keeps its fields when memory is reclaimed before it is sent. */
    @Test
    public void proxiedBodyKeepsItsFieldsThroughGarbageCollection() {
        // The JSON string is parsed into a map of its two fields.
        Map<String, Object> body = ProxyRequestUtils.getAuthenticationParams("{\"title\":\"周报\",\"page\":2}");
        // Asks for a collection between parsing and use; the map must still hold both entries
        // afterwards.
        System.gc();
        assertEquals("周报", body.get("title"));
        assertEquals(2, body.size());
    }
}
