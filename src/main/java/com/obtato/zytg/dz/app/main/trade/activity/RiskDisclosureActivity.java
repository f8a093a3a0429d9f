/*
 * Shows the risk disclosure text with the agreement box already ticked. Pressing submit while the
 * box is ticked closes the screen and, at most once per instance, broadcasts "trade_login.success"
 * and may open the order screen with the stock and argument taken from the intent extras. Pressing
 * submit while the box is unticked only shows a reminder toast. The hardware back key is
 * swallowed, so the back icon is the only way out besides submitting.
 */
package com.obtato.zytg.dz.app.main.trade.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyvivio.app.main.trade.activity.TradeOrderActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.app.common.AppUtils2;
import com.obtato.zytg.dz.app.main.trade.support.TradeSession;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.prod.R;

/**
 * 描述: 风险揭示书
 */
public class RiskDisclosureActivity
extends TradeBaseActivity {

    /**
     * Guards go2TradeMainActivity, so repeated submit taps before the screen closes broadcast and
     * launch only once.
     */
    private boolean isInvoked = false;

    /**
     * 打开风险揭示页面
     *
     * @param context 上下文
     */
    public static void start(Context context) {
        TradeBaseActivity.start(context, context.getString(R.string.trade_risk_disclosure_title), RiskDisclosureActivity.class);
    }

    /**
     * 打开风险揭示页面
     *
     * @param context  上下文
     * @param paramObj 参数对象
     */
    public static void start(Context context, BaseStock paramObj, String arg) {
        // This overload forwards a stock and an argument to the base start. go2TradeMainActivity
        // later reads the extras "object" and "arg".
        TradeBaseActivity.start(context, paramObj, arg, RiskDisclosureActivity.class);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.trade_activity_risk_disclosure;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        TextView contentView = (TextView) findViewById(R.id.content_id);
        Button button = (Button) findViewById(R.id.btn_submit_id);
        final CheckBox checkBox = (CheckBox) findViewById(R.id.trade_risk_switch_id);
        View browIcon = findViewById(R.id.back_icon_layout_id);
        checkBox.setChecked(true);

        browIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The risk-shown flag is cleared on every tap, whether or not the box is ticked.
                TradeSession.setRiskShown(false);
                if (checkBox.isChecked()) {
                    // finish() only schedules the close, so the launch below still runs during
                    // this call.
                    finish();
                    //判断是否已经调用
                    if (!isInvoked) {
                        go2TradeMainActivity();
                    }
                } else {
                    toast(R.string.trade_risk_read_and_agree_tip);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        contentView.setText(R.string.trade_risk_disclosure_content);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so it neither closes this screen nor reaches the
        // base handler. All other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sets the one-time flag and broadcasts "trade_login.success". It opens TradeOrderActivity
     * only when the extras hold a non-null BaseStock under "object" and a non-empty "arg";
     * otherwise it stops after the broadcast.
     */
    private void go2TradeMainActivity() {
        isInvoked = true;
        AppUtils2.sendBroadcastAction((Context) this, "trade_login.success");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            BaseStock serializable = (BaseStock) extras.getSerializable("object");
            String arg = extras.getString("arg");
            if (serializable != null && !TextUtils.isEmpty(arg)) {
                TradeBaseActivity.start(mActivity, serializable, arg, 0, TradeOrderActivity.class);
            }
        }
    }
}
