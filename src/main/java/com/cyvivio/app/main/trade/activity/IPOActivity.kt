/*
 * Hosts the IPO subscription center screen. initView sets up the title bar and attaches a single
 * IPOMainFragment, while initData registers a local broadcast receiver that onDestroy unregisters.
 * The optional right-hand "my subscriptions" entry leads to MySubscriptionActivity or to trade
 * login, depending on TradeSession.isRiskDisclosed. When a login-status broadcast arrives, the
 * screen finishes and starts a fresh copy of itself. Page properties for Sensors Data tracking
 * come from getTrackProperties.
 */
package com.cyvivio.app.main.trade.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.cyvivio.app.main.trade.fragment.IPOMainFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.obtato.zytg.dz.app.main.trade.activity.TradeBaseActivity
import com.obtato.zytg.dz.app.main.trade.activity.TradeLoginActivity
import com.obtato.zytg.dz.app.main.trade.support.TradeSession
import com.obtato.zytg.prod.R
import com.obtato.zytg.tracking.ViewClickTracker
import org.json.JSONException
import org.json.JSONObject

/**
 * @ClassName IPOActivity
 * @Description 打新中心
 */
class IPOActivity : TradeSubBaseActivity(), View.OnClickListener, ScreenAutoTracker {

    /**
     * Fragment tag. showMainFragment looks this tag up so that a fragment the FragmentManager
     * already restored is shown again instead of a second one being added.
     */
    private val TAG_IPO = "ipo"
    private val mIPOFragment = IPOMainFragment()

    override fun initView() {
        initViews()
        showMainFragment()
    }

    override fun initData() {

        //监听登录状态
        LocalBroadcastManager.getInstance(this).registerReceiver(tradeLoginReceiver, IntentFilter("trade_login_status_change"))
    }

    override fun onDestroy() {
        super.onDestroy()
        //取消登录监听
        LocalBroadcastManager.getInstance(this).unregisterReceiver(tradeLoginReceiver)
    }


    /**
     * 初始化view
     */
    private fun initViews() {
        requireViewById<TextView>(R.id.ipo_title_text).text = getString(R.string.trade_ipo_subscribe_center)
        requireViewById<LinearLayout>(R.id.back_layout).setOnClickListener(this)

        // needShowMySubscribe returns false here, so the else branch runs: the right-hand text
        // stays hidden and gets no click listener.
        if (needShowMySubscribe()) {
            requireViewById<TextView>(R.id.right_text).text = getString(R.string.trade_my_ipo)
            requireViewById<TextView>(R.id.right_text).setOnClickListener(this)
            requireViewById<TextView>(R.id.right_text).visibility = View.VISIBLE
        }else{
            requireViewById<TextView>(R.id.right_text).visibility = View.GONE
        }
    }

    /**
     * 显示主界面
     */
    private fun showMainFragment() {
        // After a configuration change the FragmentManager may already hold the tagged fragment.
        // The field instance is added to ipo_container only when no fragment with this tag is
        // found.
        val fragment = supportFragmentManager.findFragmentByTag(TAG_IPO)
        if (fragment != null) {
            supportFragmentManager.beginTransaction().show(fragment).commit()
        } else {
            supportFragmentManager.beginTransaction()
                .add(R.id.ipo_container, mIPOFragment, TAG_IPO).commit()
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_trade_ipo
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.back_layout -> finish()
            R.id.right_text -> {
                //跳转我的申购
                onMySubscribeClicked()
                ViewClickTracker.getInstance().trackClickWithScreen(v,
                    "新股中心", "我的申购", "新股中心")

            }
        }
        // Every click, including back, is reported to Sensors Data after the handling above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * 跳转我的申购
     */
    protected fun onMySubscribeClicked() {
        // Users with the risk-disclosure flag go straight to their subscriptions. Everyone else is
        // sent to the trade login screen, with 77 passed as its second argument.
        if (TradeSession.isRiskDisclosed()) {
            startActivity(Intent(this, MySubscriptionActivity::class.java))
        } else {
            TradeLoginActivity.start(this, 77)
        }
    }

    override fun getScreenUrl(): String? {
        return null
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val properties = JSONObject()
        // The dollar signs are escaped so that the keys are the literal names $title and
        // $screen_name rather than Kotlin string templates.
        properties.put("\$title", "新股中心")
        properties.put("\$screen_name", "新股中心")
        return properties
    }


    //监听登录状态：状态变化时重新打开页面
    private val tradeLoginReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            when (intent!!.action) {
                "trade_login_status_change" ->{
                    // Finishing first and then starting a new IPOActivity rebuilds the page from
                    // scratch for the new login state.
                    finish()
                    TradeBaseActivity.start(context, IPOActivity::class.java)
                }
            }
        }
    }

    //是否需要显示我的申购
    protected fun needShowMySubscribe():Boolean
    {
        return false
    }

}
