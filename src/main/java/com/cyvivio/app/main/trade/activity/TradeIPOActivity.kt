/*
 * Shows the Hong Kong shares IPO screen, whose title bar offers a back button and a "my IPO" entry
 * above a container holding IPOPurchaseFragment. initView fills in the title texts and click
 * listeners, initData adds the fragment, and onClick routes taps on the two title bar views.
 */
package com.cyvivio.app.main.trade.activity

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.obtato.zytg.dz.app.main.trade.fragment.IPOPurchaseFragment
import com.obtato.zytg.prod.R

class TradeIPOActivity : TradeSubBaseActivity(), View.OnClickListener {
    override fun initView() {
        initViews()
    }

    override fun initData() {
        // The purchase fragment is added to ipo_container as the screen's content when data is
        // initialised, unless one was restored with the activity.
        val fragment = IPOPurchaseFragment()
        if (supportFragmentManager.findFragmentById(R.id.ipo_container) == null)
            supportFragmentManager.beginTransaction().add(R.id.ipo_container, fragment).commit()
    }

    override fun getLayoutResource(): Int = R.layout.activity_trade_ipo

    private fun initViews() {
        requireViewById<TextView>(R.id.ipoTitleText).text = getString(R.string.trade_hk_shares_ipo)
        requireViewById<TextView>(R.id.myIpoText).text = getString(R.string.trade_my_ipo)
        requireViewById<LinearLayout>(R.id.ipoBackLayout).setOnClickListener(this)
        // The same view gets its text and its click listener, so it is both the label and the link
        // to the subscription records.
        requireViewById<TextView>(R.id.myIpoText).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Only the two views registered in initViews send clicks here; any other id does nothing
        // but still gets tracked.
        when (v!!.id) {
            R.id.ipoBackLayout -> finish()
            R.id.myIpoText -> {
                //申购记录
                startActivity(Intent(this, MySubscriptionActivity::class.java))
            }
        }
        // Runs after the branch, so a back tap is tracked even though finish() has already been
        // called.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
