package com.obtato.zytg.dz.app.main.market.quotation;

import android.content.Context;

import com.obtato.zytg.dz.util.PreferencesUtils;
import com.obtato.zytg.model.bean.dz.quotation.entity.BigMarket;
import com.obtato.zytg.model.bean.dz.quotation.entity.MarketInfo;
import com.obtato.zytg.model.bean.dz.quotation.entity.SpreadTable;
import com.obtato.zytg.model.bean.dz.quotation.entity.SubMarket;
import com.zy.core.utils.mmap.MmkvUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The market config kept in memory: a config that names big markets and no sub markets still maps each big market.
 * After a restart, market info and spread tables stored by the earlier run are found with a Context before any new put.
 * Marks sort by market, then code.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketUtilsTest {

    @Test
    public void subMarketMapOfConfigWithoutSubMarkets() {
        BigMarket hk = new BigMarket();
        hk.code = "2";
        hk.name = "港股";
        MarketUtils.fill(Collections.singletonList(hk), null);

        LinkedHashMap<String, List<SubMarket>> map = MarketUtils.getSubMarketMap(null);
        assertEquals(Collections.singleton("港股"), map.keySet());
        assertNull(map.get("港股"));
    }

    @Test
    public void marketInfoStoredByEarlierRunIsFoundAfterRestart() {
        MarketInfo hk = new MarketInfo();
        hk.market = 2002;
        hk.marketName = "港股主板";
        hk.timeZone = 8;
        // as written by MarketUtils.put(context, ...) in the earlier run
        MmkvUtils.getInstance().encode("market_2002", hk.toJsonString());

        Context context = RuntimeEnvironment.getApplication();
        assertEquals("港股主板", MarketUtils.getSimpleMarketName(context, 2002));
        assertEquals(8, MarketUtils.getTimeZone(context, 2002));
        assertTrue(MarketUtils.get(2002).isFromCacheFile());
    }

    @Test
    public void spreadTableStoredByEarlierRunIsFoundAfterRestart() {
        SpreadTable table = new SpreadTable();
        table.code = "01";
        table.number = 1;
        // as written by MarketUtils.put(context, ...) in the earlier run
        Context context = RuntimeEnvironment.getApplication();
        PreferencesUtils.putString(context, "spreads", "spread_2002_01", table.toJsonString());

        SpreadTable found = MarketUtils.getSpreadTable(context, 2002, "01");
        assertEquals("01", found.code);
        assertEquals(2002, found.market);
    }

    @Test
    public void marksSortByMarketThenCode() {
        SymbolMark hk700 = new SymbolMark(2002, "00700");
        SymbolMark hk5 = new SymbolMark(2002, "00005");
        SymbolMark sh600519 = new SymbolMark(1, "600519");
        List<SymbolMark> marks = new ArrayList<>(Arrays.asList(hk700, hk5, sh600519));

        Collections.sort(marks);
        assertEquals(Arrays.asList(sh600519, hk5, hk700), marks);
    }
}
