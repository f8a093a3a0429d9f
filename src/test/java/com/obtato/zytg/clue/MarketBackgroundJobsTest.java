/*
 * Robolectric tests of two background market jobs, each run against a local server. One starts the
 * app and polls the local stock table until the server's code mapping has been written into it.
 * The other signs in, builds the main activity, and waits until the user's indicator permissions
 * are stored in the session. Both tests check that the expected request was made and inspect the
 * stored result.
 */
package com.obtato.zytg.clue;

import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.db.ZyDatabase;
import com.obtato.zytg.db.stock.StockDbManager;
import com.obtato.zytg.model.entity.ZyIndicatorListEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.idle;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The background market jobs the app start and the main screen run. */
@RunWith(RobolectricTestRunner.class)
public class MarketBackgroundJobsTest {

    /** The app start fills the local code table (Room stock_digest) from the server's mapping. */
    @Test
    public void startSyncsStockTable() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            startApp(server);
            // The sync is asynchronous, so the test polls until a lookup for this code returns a
            // row.
            idle(() -> !StockDbManager.getStockByCode("600001").isEmpty());
            assertTrue(server.requests.contains("GET /api/v2/sc/market/dzMapping"));
            // The code table maps the plain code to a symbol with a market suffix.
            assertEquals("600001.SS", StockDbManager.getStockByCode("600001").get(0).symbol);
            // Index codes are looked up separately from stocks, and exactly one index row must
            // match this code.
            assertEquals(1, StockDbManager.getIndexByCode("000001").size());
        } finally {
            server.stop();
        }
    }

    /** The main screen stores the indicator catalogue with the user's grants. */
    @Test
    public void mainScreenStoresIndicatorPermissions() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            signIn(server);
            Robolectric.buildActivity(ZYTGActivity.class).setup();
            idle(() -> UserSession.getIndicatorPermission() != null);
            ZyIndicatorListEntity stored = UserSession.getIndicatorPermission();
            assertNotNull(stored);
            // The first catalogue item is "i_zcyl", and its grant value is 0, so the catalogue
            // also keeps items the user has not been granted.
            assertEquals("i_zcyl", stored.getData().get(0).getItem_code());
            assertEquals(0, stored.getData().get(0).getGranted());
            assertFalse(stored.getData().isEmpty());
        } finally {
            server.stop();
        }
    }
}
