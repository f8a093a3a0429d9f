/*
 * Trade screen subclass whose view-setup and data-loading hooks do nothing and whose layout hook
 * returns 0.
 */
package com.obtato.zytg.dz.app.main.trade.activity;

/**
 * 资金账户转换
 */
public class ChangeFundAccountActivity
extends TradeBaseActivity {
    @Override
    protected int getLayoutResource() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
