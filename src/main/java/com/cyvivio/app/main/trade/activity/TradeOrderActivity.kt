/*
 * Hosts the trade order screen, with a back button in the title bar and a TradeOrderFragment as
 * the content. The fragment receives this activity's intent extras as its arguments, and all setup
 * runs in initView.
 */
package com.cyvivio.app.main.trade.activity

import android.widget.FrameLayout
import android.widget.TextView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.obtato.zytg.dz.app.main.trade.fragment.TradeOrderFragment
import com.obtato.zytg.prod.R

/**
 * 交易下单
 */
class TradeOrderActivity : TradeSubBaseActivity() {
    override fun getLayoutResource(): Int = R.layout.activity_trade_order

    override fun initView() {
        requireViewById<TextView>(R.id.orderTitleText).text = getString(R.string.trade_operation)
        requireViewById<FrameLayout>(R.id.orderBackLayout).setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        val fragment = TradeOrderFragment()
        // Extras are passed through unchanged, so the fragment sees whatever the caller put on the
        // launching intent, or null if nothing was put there.
        fragment.arguments = intent.extras
        // The "trade_order" tag lookup stops a second fragment being added while one with that tag
        // is already attached.
        if (supportFragmentManager.findFragmentByTag("trade_order") == null) supportFragmentManager.beginTransaction()
            .add(R.id.ll_trade_order_container, fragment, "trade_order").commit()
    }

    /**
     * Left empty because initView already does all the setup.
     */
    override fun initData() {
    }
}
