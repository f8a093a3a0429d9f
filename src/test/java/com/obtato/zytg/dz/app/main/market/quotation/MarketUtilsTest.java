package com.obtato.zytg.dz.app.main.market.quotation;

import com.obtato.zytg.model.bean.dz.quotation.entity.BigMarket;
import com.obtato.zytg.model.bean.dz.quotation.entity.SubMarket;

import org.junit.Test;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The market config kept in memory: a config that names big markets and no sub markets still maps each big market. */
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
}
