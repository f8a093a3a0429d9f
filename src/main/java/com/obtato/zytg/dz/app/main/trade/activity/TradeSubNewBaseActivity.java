/*
 * Base for trade screens that react to session expiry. onCreate registers a local broadcast
 * receiver for "session.timeout" and "trade_logout". When the app is in the foreground, a timeout
 * shows a dialog, and confirming it resets the session, opens the trade login screen, broadcasts
 * logout actions and finishes this activity. onDestroy unregisters the receiver.
 */
package com.obtato.zytg.dz.app.main.trade.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obtato.zytg.dz.app.common.AppUtils2;
import com.obtato.zytg.dz.app.common.BroadcastRegister;
import com.obtato.zytg.dz.app.common.callback.StepListener;
import com.obtato.zytg.dz.app.main.trade.support.TradeSession;
import com.obtato.zytg.dz.app.widget.dialog.MessageDialog;

public abstract class TradeSubNewBaseActivity extends TradeBaseActivity {
    /**
     * One dialog per activity, so repeated timeout broadcasts toggle the same dialog instead of
     * stacking new ones.
     */
    private MessageDialog mTimeOutDialog = new MessageDialog();
    public BroadcastRegister mBroadcastRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both actions reach onReceiveImpl, but only "session.timeout" has a case. "trade_logout"
        // falls through without effect here.
        mBroadcastRegister = BroadcastRegister.createAndRegisterLocal(this, this::onReceiveImpl,
                "session.timeout", "trade_logout");
    }

    /**
     * 应用在前台时收到session失效广播，则提示退出对话框
     */
    private void onReceiveImpl(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case "session.timeout":
                if (AppUtils2.isAppInForeground(context)) {
                    // The message comes from the serializable extra stored under the same
                    // "session.timeout" key.
                    showSessionTimeoutDialog(intent.getSerializableExtra("session.timeout").toString());
                }
                break;
        }
    }

    // 显示session失效对话框，已显示则关闭
    private void showSessionTimeoutDialog(String message) {
        // Shows the dialog only while TradeSession.isRiskDisclosed holds. If it is already
        // showing, this call closes it instead.
        if (!mTimeOutDialog.isShowing()) {
            if (TradeSession.isRiskDisclosed()) {
                mTimeOutDialog.show(this, message, new StepListener() {
                    @Override
                    public void nextStep(int step, String message) {
                        // The session is reset and the activity finished before "trade_logout"
                        // goes out to other listeners.
                        logout();

                        //退出交易广播
                        AppUtils2.sendBroadcastAction((Context) TradeSubNewBaseActivity.this, "trade_logout");
                    }
                });
            }
        } else {
            mTimeOutDialog.dismiss();
        }
    }

    /**
     * Clears the session before starting login and broadcasting "trade_login.exit". The activity
     * is finished last.
     */
    private void logout() {
        TradeSession.reset();
        TradeLoginActivity.start(TradeSubNewBaseActivity.this);
        //发送交易登录退出广播
        AppUtils2.sendBroadcastAction((Context) TradeSubNewBaseActivity.this, "trade_login.exit");
        TradeSubNewBaseActivity.this.finish();
    }

    @Override
    protected abstract int getLayoutResource();

    @Override
    protected abstract void initView();

    @Override
    protected abstract void initData();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running when onCreate did not assign the register.
        if (null != mBroadcastRegister) {
            mBroadcastRegister.unregisterLocal();
        }
    }
}
