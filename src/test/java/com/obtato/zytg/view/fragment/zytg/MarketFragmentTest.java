/*
 * Tests the market tab of the main activity. The first test clears the offline H5 folder, lets the
 * market screen download its package, and opens the tracking page. It then asks the web view's
 * client to answer a request for the package's index file and expects the package's contents. The
 * second test removes watch-list access from the signed-in user on the server and checks that the
 * price tab, reached from the tracking tab, shows the quotation page. The get and read helpers
 * build a minimal GET request for shouldInterceptRequest and turn its answer stream into UTF-8
 * text.
 */
package com.obtato.zytg.view.fragment.zytg;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.DownLocalH5Manager;
import com.obtato.zytg.utils.file.FileUtils;
import com.obtato.zytg.view.fragment.market.MarketScreens;
import com.obtato.zytg.view.fragment.market.QuotationOptionBaseFragment;
import com.obtato.zytg.view.fragment.web.WebFragment;
import com.obtato.zytg.view.widget.viewpage.PublicFragmentPageAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.idle;
import static com.obtato.zytg.TestScreens.onScreen;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.tap;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The market tab's tracking page is the market H5 page, and the page is answered from the offline package this machine serves. */
@RunWith(RobolectricTestRunner.class)
public class MarketFragmentTest {

    @Test
    public void trackingPageServedFromPackage() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            // Deleting the package folder first means the index file can exist only after this
            // run's download.
            FileUtils.deleteDir(new File(DownLocalH5Manager.getInstance().filePath));
            MarketScreens.openMarket(server); // the first visit fetches the page's package
            File index = new File(DownLocalH5Manager.getInstance().filePath + "zlapp/index.html");
            waitUntil(index::exists);

            // the next start of the main screen, on the market tab's tracking page
            ZYTGActivity main = Robolectric.buildActivity(ZYTGActivity.class).setup().get();
            idle(() -> false, 10);
            main.findViewById(R.id.ll_market).performClick();
            idle(() -> false, 5);
            MarketFragment market = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof MarketFragment) market = (MarketFragment) f;
            }
            assertNotNull(market);
            // Clicking gold_tv should move the pager to its last page, which holds the web
            // fragment, as the assertions below check.
            market.getView().findViewById(R.id.gold_tv).performClick();
            idle(() -> false, 5);
            ViewPager pages = market.getView().findViewById(R.id.vp_content);
            WebFragment web = null;
            for (Fragment f : market.getChildFragmentManager().getFragments()) {
                if (f instanceof WebFragment) web = (WebFragment) f;
            }
            assertNotNull(web);
            // The tracking page is the pager's last page: with 4 pages, for example, the current
            // item must be 3.
            assertTrue(pages.getCurrentItem() == pages.getAdapter().getCount() - 1);

            WebView view = web.getView().findViewById(R.id.web_view);
            String page = shadowOf(view).getLastLoadedUrl();
            assertTrue(page.contains("/zlapp/"));
            // The loaded URL has its fragment and query removed and index.html appended. The
            // request therefore points at the package's entry file whatever parameters the page
            // was loaded with.
            Uri file = Uri.parse(page).buildUpon().fragment(null).clearQuery().appendPath("index.html").build();
            // The client is asked directly, without loading anything, so a non-null answer with
            // the package's text shows that it serves the file from disk.
            WebResourceResponse answer = shadowOf(view).getWebViewClient().shouldInterceptRequest(view, get(file));
            assertNotNull(answer);
            assertTrue(read(answer.getData()).contains("行情专栏 v1"));
        } finally {
            server.stop();
        }
    }

    /** A user without the watch-list module: the price tab opens the price page after the tracking tab. */
    @Test
    public void priceTabWithoutWatchList() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            signIn(server);
            // Access is removed in the server's session store after sign-in and before the main
            // activity starts, so the app's later access request returns the user without this
            // module.
            server.store.findSession(UserSession.getSessionId()).user.access.remove("zytg_market_optional");
            ZYTGActivity main = Robolectric.buildActivity(ZYTGActivity.class).setup().get();
            // Waits for the access request, a non-empty rotate list and the tab text, so the tap
            // lands after the tabs are built.
            waitUntil(() -> server.requests.contains("POST /api/v2/uc/access/category") && !AppConfig.rotateList.isEmpty()
                    && onScreen(main.getWindow().getDecorView(), "行情"));
            tap(main.getWindow().getDecorView(), "行情");
            idle(() -> false, 5);
            MarketFragment market = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof MarketFragment) market = (MarketFragment) f;
            }
            assertNotNull(market);
            // Tapping tracking first means the price tab is reached by switching from another tab,
            // not by being shown by default.
            tap(market.getView(), "跟踪");
            tap(market.getView(), "行情");
            idle(() -> false, 2);
            ViewPager pages = market.getView().findViewById(R.id.vp_content);
            // getItem returns the adapter's fragment at the current position, and its type shows
            // which page the price tab led to.
            assertTrue(((PublicFragmentPageAdapter<?>) pages.getAdapter()).getItem(pages.getCurrentItem()) instanceof QuotationOptionBaseFragment);
        } finally {
            server.stop();
        }
    }

    /**
     * Only getUrl and getMethod carry data; every flag is false and there are no headers.
     */
    private static WebResourceRequest get(Uri url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return url;
            }

            public boolean isForMainFrame() {
                return false;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads in 4096-byte chunks until read returns no bytes, then closes the stream and
        // decodes the collected bytes as UTF-8.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
