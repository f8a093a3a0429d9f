/*
 * Base class for trade sub-screens that react to session timeout and trade logout sent as local
 * broadcasts. onCreate registers for "session.timeout" and "trade_logout", and onDestroy
 * unregisters. A timeout arriving while the app is in the foreground shows a message dialog.
 * Confirming it resets the trade session, opens the trade login screen and broadcasts
 * "trade_logout", which finishes every other sub-screen that is still registered.
 */
package com.cyvivio.app.main.trade.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.obtato.zytg.dz.app.common.AppUtils2
import com.obtato.zytg.dz.app.common.BroadcastRegister
import com.obtato.zytg.dz.app.common.callback.StepListener
import com.obtato.zytg.dz.app.main.trade.activity.TradeBaseActivity
import com.obtato.zytg.dz.app.main.trade.activity.TradeLoginActivity
import com.obtato.zytg.dz.app.main.trade.model.ApiResult
import com.obtato.zytg.dz.app.main.trade.support.TradeSession
import com.obtato.zytg.dz.app.widget.dialog.MessageDialog

open class TradeSubBaseActivity : TradeBaseActivity() {
    
    private var mBroadcastRegister: BroadcastRegister? = null
    /**
     * Kept as a field so that repeated timeouts act on one dialog instance whose showing state can
     * be checked.
     */
    private val mTimeOutDialog = MessageDialog()
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lambda forwards each matching action to onReceiveImpl. This registration must be
        // paired with unregisterLocal in onDestroy.
        mBroadcastRegister = BroadcastRegister.createAndRegisterLocal(
            this,
            { context, intent ->
                onReceiveImpl(context, intent)
            },
            *arrayOf(
                "session.timeout",
                "trade_logout",
            )
        )
    }
    
    private fun onReceiveImpl(context: Context, intent: Intent) {
        when (intent.action) {
            "session.timeout" -> {
                if (AppUtils2.isAppInForeground(context)) {
                    // The sender must attach an ApiResult under the same key as the action; a
                    // missing extra makes this non-null cast throw.
                    val result = intent.getSerializableExtra("session.timeout") as ApiResult
                    val msg = result.message
                    showSessionTimeoutDialog(msg)
                }
            }
            "trade_logout" -> {
                // Every sub-screen receives this broadcast, including the one whose dialog sent
                // it.
                finish()
            }
        }
    }
    
    private fun showSessionTimeoutDialog(msg: String) {
        // A timeout that arrives while the dialog is already up dismisses it instead of opening a
        // second one.
        if (!mTimeOutDialog.isShowing()) {
            // Until TradeSession reports risk disclosure, a timeout shows nothing and logs nothing
            // out.
            if (!TradeSession.isRiskDisclosed()) return
            mTimeOutDialog.show(this, msg, object : StepListener {
                override fun nextStep(code: Int, msg: String?) {
                    // logout() finishes this screen first; the broadcast that follows closes the
                    // remaining sub-screens.
                    logout()
                    AppUtils2.sendBroadcastAction(this@TradeSubBaseActivity, "trade_logout")
                }
            })
        } else {
            mTimeOutDialog.dismiss()
        }
    }
    
    /**
     * Also broadcasts "trade_login.exit" after starting the login screen, so receivers of that
     * action can react to the session reset.
     */
    private fun logout() {
        TradeSession.reset()
        TradeLoginActivity.start(this)
        AppUtils2.sendBroadcastAction(this, "trade_login.exit")
        finish()
    }
    
    override fun onDestroy() {
        super.onDestroy()
        mBroadcastRegister?.unregisterLocal()
    }

    /**
     * Returns 0 here, so each subclass that shows a screen overrides this with its own layout.
     */
    override fun getLayoutResource(): Int = 0

    override fun initData() {
    }

    override fun initView() {
    }
    
}
