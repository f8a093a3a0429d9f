/*
 * Runs the app's start-up with the agreement marked as accepted and a user logged in against a
 * LocalServer. It then pushes an error through RxJavaPlugins.onError so that the app logs it. The
 * test waits until the app holds access keys fetched from appLog/sts, then reports an upgrade
 * error. Finally it waits for log_data.dat in the files directory to hold that error under the
 * net_log topic.
 */
package com.obtato.zytg.log;

import android.provider.Settings;

import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppInitializer;
import com.obtato.zytg.dz.app.main.trade.TradeTestLogin;
import com.obtato.zytg.view.activity.person.MyPointsActivityTest;
import com.zy.core.utils.mmap.MmkvUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import io.reactivex.plugins.RxJavaPlugins;
import localserver.LocalServer;

import static org.junit.Assert.assertTrue;

/** An app error is logged; the log service refuses it until the app fetches its access keys, then keeps the next one. */
@RunWith(RobolectricTestRunner.class)
public class LogReporter2Test {

    @Test
    public void errorLogFetchesKeysThenIsKept() throws Exception {
        // A fixed ANDROID_ID is written before initApp, so the device identity is in place before
        // start-up reads anything.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c3e1a9b2d4c6e");
        LocalServer server = new LocalServer(0).start();
        try {
            ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
            MmkvUtils.getInstance().encode("SWITCH_UPLOAD_URL", server.baseUrl() + "/qiniu/up");
            // The flag is set before initApp, so start-up takes the path it follows once the user
            // has accepted the agreement.
            AppConfig.setUserAgreed(true);
            AppInitializer.initApp(RuntimeEnvironment.getApplication());
            MyPointsActivityTest.logIn(server);

            // RxJavaPlugins.onError is RxJava's global error hook. Feeding it an exception makes
            // the app log an error, which the class comment ties to the key fetch checked next.
            RxJavaPlugins.onError(new IllegalStateException("stream broke"));
            TradeTestLogin.waitFor(() -> AppConfig.getStsInfo() != null);
            assertTrue(server.requests.contains("GET /api/v2/uc/appLog/sts"));

            LogReporter2.getInstance().reportUpgradeError("package corrupt");
            // The log file is looked up by name in the app's files directory, and the test waits
            // for it to appear rather than reading it at once.
            File kept = new File(RuntimeEnvironment.getApplication().getFilesDir(), "log_data.dat");
            TradeTestLogin.waitFor(kept::exists);
            String text = new String(Files.readAllBytes(kept.toPath()), "UTF-8");
            // The file text doubles as the assertion message, so a failure shows what was actually
            // written.
            assertTrue(text, text.contains("package corrupt") && text.contains("\"__topic__\":\"net_log\""));
        } finally {
            server.stop();
        }
    }
}
