package com.obtato.zytg;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.DownLocalH5Manager;
import com.obtato.zytg.utils.file.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

import localserver.LocalServer;
import localserver.MarketApi;

import static com.obtato.zytg.TestScreens.idle;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * On Wi-Fi, outside trading hours, after a minute with no touch, the main screen fetches the offline H5
 * packages the discovery page permits. The idle minute is counted on Robolectric's clock (the handler's class is
 * instrumented so its System.currentTimeMillis follows it); the trading hours on the quote server's clock, set to
 * 20:00 Beijing time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.obtato.zytg.config.AppInitializer", "com.obtato.zytg.utils.DownLoadH5Handler"})
public class OfflineH5IdleDownloadTest {

    @Test
    public void idleOnWifiAfterHoursFetchesPackages() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Calendar evening = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            evening.set(Calendar.HOUR_OF_DAY, 12);
            evening.set(Calendar.MINUTE, 0);
            MarketApi.clockShift = evening.getTimeInMillis() - System.currentTimeMillis();
            ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            FileUtils.deleteDir(new File(DownLocalH5Manager.getInstance().filePath));
            signIn(server);

            ZYTGActivity main = Robolectric.buildActivity(ZYTGActivity.class).setup().get();
            main.findViewById(R.id.ll_discovery).performClick();
            waitUntil(() -> server.requests.contains("GET /api/v2/discovery/columns") && server.requests.contains("GET /app.php"));
            File index = new File(DownLocalH5Manager.getInstance().filePath + "zlapp/index.html");
            idle(() -> false, 10);
            assertFalse(index.exists()); // the user was about less than a minute ago

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            waitUntil(() -> index.exists() && index.length() > 0);
            assertTrue(server.requests.contains("GET /h5/zlapp.zip"));
            assertTrue(index.exists());
        } finally {
            MarketApi.clockShift = 0;
            server.stop();
        }
    }
}
