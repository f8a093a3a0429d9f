/*
 * Menu screen that sends each trade function tile to its own activity. Every click first checks
 * TradeSession.isRiskDisclosed(); when that is false the user goes to TradeLoginActivity instead,
 * and click tracking runs either way. A separate logout path asks for confirmation, shows a
 * loading dialog and calls TradeApi2.queryStockList. On the reply it returns to the main thread
 * through mHandler, where it resets the session, stops TradeService, broadcasts "trade_login.exit"
 * and closes the screen.
 */
package com.obtato.zytg.dz.app.main.trade.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.cyvivio.app.main.trade.activity.IPOActivity;
import com.cyvivio.app.main.trade.activity.TradeOrderActivity;
import com.cyvivio.app.main.trade.activity.TradeSubBaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.app.common.AppUtils2;
import com.obtato.zytg.dz.app.main.trade.request.TradeApi2;
import com.obtato.zytg.dz.app.main.trade.fa2.DeviceListActivity;
import com.obtato.zytg.dz.app.main.trade.support.TradeHelperImpl;
import com.obtato.zytg.dz.app.main.trade.support.TradeSession;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.dz.callback.ResultCallback;
import com.obtato.zytg.dz.config.AppConfig;
import com.obtato.zytg.model.bean.dz.bean.Result2;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.JumpUtil;
import com.zy.core.utils.log.ZyLogger;

import java.util.List;

/**
 * 描述: 交易全部功能界面
 */
public class TAllActivity
extends TradeSubBaseActivity
implements View.OnClickListener {

    /**
     * Created along with the activity on the main thread, so runnables posted to it run there. The
     * request callbacks go through it before touching toasts, dialogs or finish().
     */
    private Handler mHandler = new Handler();
    /**
     * Built lazily by showLogoutLoadingDialog and reset to null on dismiss, so each logout builds
     * a fresh dialog.
     */
    private AlertDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readBundle runs here and again from initData with the same extras. Its body is empty, so
        // both calls do nothing.
        readBundle(getIntent().getExtras());
    }

    @Override
    public void readBundle(Bundle bundle) {

    }

    @Override
    public void initView() {
        setBtnBack();
        setCenterTitle(getResources().getString(R.string.trade_all_function));

        this.findViewById(R.id.trade_order_id).setOnClickListener(this);
        this.findViewById(R.id.trade_exit_id).setOnClickListener(this);
        this.findViewById(R.id.hold_detail_id).setOnClickListener(this);
        this.findViewById(R.id.deal_today_id).setOnClickListener(this);
        this.findViewById(R.id.deal_history_id).setOnClickListener(this);
        this.findViewById(R.id.money_detail_id).setOnClickListener(this);
        this.findViewById(R.id.money_transfer_id).setOnClickListener(this);
        this.findViewById(R.id.money_history_detail).setOnClickListener(this);
        this.findViewById(R.id.stock_transfer_id).setOnClickListener(this);
        this.findViewById(R.id.stock_history_transfer_id).setOnClickListener(this);
        this.findViewById(R.id.ipo_subscribe_id).setOnClickListener(this);
        this.findViewById(R.id.trade_income_money_id).setOnClickListener(this);
        this.findViewById(R.id.current_money_id).setOnClickListener(this);
        this.findViewById(R.id.trade_cancel_order_id).setOnClickListener(this);
        this.findViewById(R.id.entrust_today_id).setOnClickListener(this);
        this.findViewById(R.id.entrust_history_id).setOnClickListener(this);
        this.findViewById(R.id.trade_modify_password_id).setOnClickListener(this);
    }

    @Override
    public void initData() {
        readBundle(getIntent().getExtras());
    }

    @Override
    public void onClick(View v) {
        // If the risk disclosure has not been accepted, every tile, the exit tile included, goes
        // to the login screen instead.
        if (!TradeSession.isRiskDisclosed()) {
            TradeLoginActivity.start(this);
        } else {
            int id = v.getId();
            if (id == R.id.trade_order_id) {
                Intent intent = new Intent(TAllActivity.this, TradeOrderActivity.class);
                startActivity(intent);
            } else if (id == R.id.hold_detail_id) {
                // Each query tile passes its own integer to TradeQueryActivity.start, where the
                // value is interpreted.
                TradeQueryActivity.start(this, 7);
            } else if (id == R.id.deal_today_id) {
                TradeQueryActivity.start(this, 0);
            } else if (id == R.id.deal_history_id) {
                TradeQueryActivity.start(this, 1);
            } else if (id == R.id.money_detail_id) {
                start(TMoneyActivity.class);
            } else if (id == R.id.money_transfer_id) {
                start(TMoneyTransferActivity.class);
            } else if (id == R.id.trade_income_money_id) {
                // Opens the deposit and withdrawal page at AppConfig.loginUrl() with a fixed
                // title, and passes false as the last argument.
                JumpUtil.startRFChuRuJinActivity(this, AppConfig.loginUrl(), "出入金",false);
            } else if (id == R.id.current_money_id) {
                TradeQueryActivity.start(this, 4);
            } else if (id == R.id.money_history_detail) {
                TradeQueryActivity.start(TAllActivity.this, 3);
            } else if (id == R.id.stock_transfer_id) {
                TradeQueryActivity.start(this, 5);
            } else if (id == R.id.stock_history_transfer_id) {
                TradeQueryActivity.start(TAllActivity.this, 6);
            } else if (id == R.id.ipo_subscribe_id) {
                IPOActivity.start(TAllActivity.this,IPOActivity.class);
            } else if (id == R.id.trade_exit_id) {
                // The exit tile opens DeviceListActivity, not the logout flow below.
                DeviceListActivity.start(this);
            } else if (id == R.id.trade_cancel_order_id) {
                TradeQueryActivity.start(this, 10);
            } else if (id == R.id.entrust_today_id) {
                TradeQueryActivity.start(this, 9);
            } else if (id == R.id.entrust_history_id) {
                TradeQueryActivity.start(this, 8);
            } else if (id == R.id.trade_modify_password_id) {
                TradeModifyPasswordActivity.start(this, 0);
            }
        }
        // Runs for every click, whether it was routed or redirected to login.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Plain launcher for tiles that need no extras.
     */
    public void start(Class act) {
        Intent intent = new Intent();
        intent.setClass(TAllActivity.this, act);
        startActivity(intent);
    }

    /**
     * Asks for confirmation, then calls exit() from the callback without checking its code or
     * data.
     */
    private void showExitTradeDialog() {
        String tip = TradeHelperImpl.getInstance().getResString(this, R.string.trade_exit_message);
        TradeHelperImpl.getInstance().showConfirmDialog(this, tip, R.string.exit, new ResultCallback<String>() {
            @Override
            public void onResult(String data, int code, String msg) {
                exit();
            }
        });
    }

    /**
     * The loading dialog is shown before the request. afterExit runs on error, on an empty answer,
     * and on success when the list holds at least one item.
     */
    private void exit() {
        showLogoutLoadingDialog();
        // Each callback posts its work to mHandler, so afterExit and the toast run on the main
        // thread.
        new TradeApi2().queryStockList(TAllActivity.this, new ListUpdateAdapter<Result2>() {
            @Override
            public void onUpdateDataList(List<Result2> datas, int code, String msg) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first result is read. Its message is shown in a toast when its
                        // code is 0, and afterExit runs whatever the code.
                        if (datas.size() > 0) {
                            Result2 data = datas.get(0);
                            if (data.code == 0) {
                                toast(data.message);
                            }
                            afterExit();
                            ZyLogger.i("trade_more", "code=" + data.code + ", msg=" + data.message);
                        }
                    }
                });
            }

            @Override
            public void onUpdateEmptyList(String message) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        afterExit();
                    }
                });
            }

            @Override
            public void onUpdateError(int code, String msg) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        afterExit();
                    }
                });
            }
        });
    }

    /**
     * Reuses the current dialog if there is one. The null check covers createTipDialog returning
     * null, in which case nothing is shown.
     */
    public final void showLogoutLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = TradeHelperImpl.getInstance().createTipDialog(this);
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
    }

    /**
     * Dismisses the dialog only if it is still on screen, but clears the reference in every case.
     */
    public final void dismissLogoutLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }

    private void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    /**
     * Clears the disclosure flag and the stored password, stops TradeService and broadcasts
     * "trade_login.exit". The dialog is dismissed before finish() so it is not left attached to a
     * closing activity.
     */
    private void afterExit() {
        TradeSession.setRiskDisclosed(false);
        TradeSession.clearPassword();
        Intent intent = new Intent(this, TradeService.class);
        stopService(intent);
        AppUtils2.sendBroadcastAction((Context) this, "trade_login.exit");
        dismissLogoutLoadingDialog();
        finish();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_all_funtion;
    }


}
