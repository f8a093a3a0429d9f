/*
 * Trade screen that inflates activity_currency_exchange and leaves its bundle, view and data hooks
 * empty, so the layout shows exactly as defined.
 */
package com.obtato.zytg.dz.app.main.trade.activity;

import android.os.Bundle;

import com.obtato.zytg.prod.R;

/**
 * 描述: 外汇交易界面
 */
public class TCurrencyExchangeActivity
extends TradeBaseActivity {

    @Override
    public void readBundle(Bundle bundle) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_currency_exchange;
    }
}
