/*
 * A list page with pull-to-refresh and load-more, built on HSHKStockQuoteFragment. The last
 * RefreshLayout handed to either listener is remembered. When new data arrives, a posted task
 * stops both of that layout's indicators before the data goes to the superclass. The static craete
 * factory rebuilds the arguments from an incoming Bundle and swaps the stock for a list-specific
 * SimpleStock chosen by its code.
 */
package com.obtato.zytg.dz.app.main.market.hkstock.hkhs.fragment;

import android.os.Bundle;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.StockType;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;

import java.util.List;

/**
 * 港股通列表
 */
public class HSHKPagerFragment extends HSHKStockQuoteFragment implements OnLoadmoreListener, OnRefreshListener {

    private RefreshLayout refreshlayout;

    /**
     * The new Bundle holds only "type" and the mapped "object". With null data, type stays -1 and
     * the object becomes new SimpleStock(-1, "", 1).
     */
    public static HSHKPagerFragment craete(Bundle data) {
        BaseStock stock = new BaseStock(-1, "");
        SimpleStock stockExt = SimpleStock.EMPTY;
        int type = -1;
        if (data != null) {
            type = data.getInt("type");
            SimpleStock serializable = (SimpleStock) data.getSerializable("object");
            if (serializable != null) {
                stock.marketId = serializable.marketId;
                stock.code = serializable.code;
                stockExt = serializable;
            }
        }
        stockExt = getSimpleStockForList(stockExt);
        HSHKPagerFragment pageFragment = new HSHKPagerFragment();
        data = new Bundle();
        data.putInt("type", type);
        data.putSerializable("object", stockExt);
        pageFragment.setArguments(data);
        return pageFragment;
    }

    /**
     * Four known codes map to StockType constants, for example "SZHK05" to HS_SZHK_STOCK2. Any
     * other code, or null, yields a fresh SimpleStock(-1, "", 1).
     */
    private static SimpleStock getSimpleStockForList(SimpleStock simpleStock) {
        if (simpleStock != null) {
            if ("SHHK04".equals(simpleStock.code)) {
                return StockType.HK_HKSH_STOCK2;
            } else if ("SZHK04".equals(simpleStock.code)) {
                return StockType.HK_HKSZ_STOCK2;
            } else if ("SHHK05".equals(simpleStock.code)) {
                return StockType.HS_SHHK_STOCK2;
            } else if ("SZHK05".equals(simpleStock.code)) {
                return StockType.HS_SZHK_STOCK2;
            }
        }
        return new SimpleStock(-1, "", 1);
    }

    @Override
    public void onUpdateDataList(List<Symbol> data, int countCode, final String serverTime) {
        // Both indicators are finished whichever gesture started the request. refreshlayout is
        // null until a listener callback has fired.
        post(new Runnable() {
            @Override
            public void run() {
                if (refreshlayout != null) {
                    refreshlayout.finishLoadmore();
                    refreshlayout.finishRefresh();
                }
            }
        });
        super.onUpdateDataList(data, countCode, serverTime);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Stored so that onUpdateDataList can stop this layout's indicator once data arrives.
        this.refreshlayout = refreshlayout;
        onLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        this.refreshlayout = refreshlayout;
        onRefresh();
    }

}
