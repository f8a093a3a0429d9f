package com.obtato.zytg;

import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.utils.DownLocalH5Manager;
import com.obtato.zytg.utils.file.FileUtils;
import com.obtato.zytg.view.fragment.market.MarketScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The main screen gets the offline H5 package list; a page that names a package fetches it, checks it and unpacks it, and the list is kept. */
@RunWith(RobolectricTestRunner.class)
public class OfflineH5PackageTest {

    @Test
    public void marketPageFetchesAndUnpacksItsPackage() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            // a fresh device: no unpacked packages
            FileUtils.deleteDir(new File(DownLocalH5Manager.getInstance().filePath));
            MarketScreens.openMarket(server);
            File index = new File(DownLocalH5Manager.getInstance().filePath + "zlapp/index.html");
            waitUntil(() -> index.exists() && index.length() > 0);

            assertTrue(server.requests.contains("GET /app.php"));
            assertTrue(server.requests.contains("GET /h5/zlapp.zip"));
            assertTrue(new String(Files.readAllBytes(index.toPath()), StandardCharsets.UTF_8).contains("行情专栏 v1"));
            assertEquals("zlapp", AppConfig.getOfflineH5().getData().get(0).getKey());
            assertEquals("1", AppConfig.getOfflineH5().getData().get(0).getVersion());
        } finally {
            server.stop();
        }
    }
}
