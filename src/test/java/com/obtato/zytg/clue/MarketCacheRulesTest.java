package com.obtato.zytg.clue;

import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.db.ZyDatabase;
import com.obtato.zytg.db.kline.KlineCache;
import com.obtato.zytg.db.kline.KlineDao;
import com.obtato.zytg.utils.common.TimeUtils;
import com.obtato.zytg.utils.common.Tool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.idle;
import static com.obtato.zytg.TestScreens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The signed-in main screen fetches the quote server's K-line cache rules and clears what they name. */
@RunWith(RobolectricTestRunner.class)
public class MarketCacheRulesTest {

    /** The stand-in's rule names market 1 (cached before 2026-01-01): only that market's K-line cache goes. */
    @Test
    public void ruleClearsOnlyItsMarket() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            signIn(server);
            // A returning user: this version has run before (its first run clears the whole cache) and cached two stocks.
            AppConfig.saveNewVersionFlag(Tool.getVersionCode());
            KlineDao dao = ZyDatabase.get().getDayKlineDao();
            dao.insertDayKlineCache(cached("600001.SS", 1, "600001"));
            dao.insertDayKlineCache(cached("000002.SZ", 2, "000002"));

            Robolectric.buildActivity(ZYTGActivity.class).setup();
            idle(() -> dao.getAllKlineCache().size() < 2);
            idle(() -> false, 10);
            assertTrue(server.requests.contains("DZ mf 112"));
            List<KlineCache> left = dao.getAllKlineCache();
            assertEquals(1, left.size());
            assertEquals("000002.SZ", left.get(0).getSymbol());
        } finally {
            server.stop();
        }
    }

    private static KlineCache cached(String symbol, int market, String code) {
        KlineCache cache = new KlineCache();
        cache.setSymbol(symbol);
        cache.setMarketId(market);
        cache.setCode(code);
        cache.setPeriod("quoteDay");
        cache.setUpdateTime(TimeUtils.string2Millis("2025-12-01 00:00:00"));
        return cache;
    }
}
