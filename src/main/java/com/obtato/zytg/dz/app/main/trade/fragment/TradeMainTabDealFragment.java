/*
 * Uses the new_trade_scroll_fragment layout and otherwise keeps TradeDealFragment's behaviour
 * unchanged.
 */
package com.obtato.zytg.dz.app.main.trade.fragment;

import com.obtato.zytg.prod.R;

public class TradeMainTabDealFragment extends TradeDealFragment {

    @Override
    protected int getLayoutResource() {
        return R.layout.new_trade_scroll_fragment;
    }
}
