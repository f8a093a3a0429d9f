/*
 * Runs the trading-account login screen. Submit checks the fields locally, then calls
 * TradeApi2.queryOrders with login type 1; an empty reply retries once with type 2, and data leads
 * on to loading the fund account. With is2FANeeded at its initial true, a loaded fund account
 * starts VerificationPresenter, whose showTradeMainActivity callback may detour through the
 * password-expiry screen before go2TradeMainActivity routes on the request code from the launch
 * bundle. A local broadcast receiver, registered in initView and unregistered in onDestroy, closes
 * the screen on login success and shows the lock dialog on a lock notice.
 */
package com.obtato.zytg.dz.app.main.trade.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.cyvivio.app.main.trade.activity.TradeOrderActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.obtato.zytg.callback.VendorCallback;
import com.obtato.zytg.config.AppConstants;
import com.obtato.zytg.dz.app.common.AppUtils2;
import com.obtato.zytg.dz.app.common.BroadcastRegister;
import com.obtato.zytg.dz.app.common.callback.StepListener;
import com.obtato.zytg.dz.app.main.trade.fa2.DeviceListActivity;
import com.obtato.zytg.dz.app.main.trade.fa2.verification.TwoFactorContract;
import com.obtato.zytg.dz.app.main.trade.fa2.verification.VerificationPresenter;
import com.obtato.zytg.dz.app.main.trade.model.ApiResult;
import com.obtato.zytg.dz.app.main.trade.model.AccountSession;
import com.obtato.zytg.dz.app.main.trade.model.FundAccountInfo;
import com.obtato.zytg.dz.app.main.trade.request.TradeApi2;
import com.obtato.zytg.dz.app.main.trade.support.TradeHelperImpl;
import com.obtato.zytg.dz.app.main.trade.support.TradeSession;
import com.obtato.zytg.dz.app.widget.dialog.MessageDialog;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.config.AppConfig;
import com.obtato.zytg.model.bean.VendorBean;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.web.WebActvity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeLoginActivity extends TradeBaseActivity implements View.OnClickListener, ScreenAutoTracker, ListUpdateListener<AccountSession>, TwoFactorContract.UnbindView {

    private EditText mAccountEdit;
    private EditText mPasswordEdit;
    /**
     * Stock to open an order for after login, read from the "object" bundle entry; null when the
     * screen was started without one.
     */
    private BaseStock mStock;

    private BroadcastRegister mLoginRegister;
    /**
     * Order direction from the "arg" bundle entry; the order screen is opened only when this and
     * mStock are both set.
     */
    private String mEntrustBS;
    /**
     * Read from the "type" bundle entry. 78 and 77 make go2TradeMainActivity broadcast a status
     * action and close, and any other value falls through to the risk/order routing.
     */
    private int mRequestCode;

    private TradeApi2 presenter;
    /**
     * Built on first use and kept, so repeated lock notices reuse one dialog instead of stacking
     * new ones.
     */
    private MessageDialog mLockPasswordDialog;

    /**
     * Plain launch with no stock, direction or request code.
     */
    public static void start(Context context) {
        TradeBaseActivity.start(context, "", TradeLoginActivity.class);
    }

    /**
     * Launch whose request code picks the status broadcast sent after login.
     */
    public static void start(Context context, int request) {
        TradeBaseActivity.start(context, request, TradeLoginActivity.class);
    }

    /**
     * Launch that carries a stock and direction, so a successful login can continue to the order
     * screen.
     */
    public static void start(Context context, BaseStock stock, String entrustBS) {
        TradeBaseActivity.start(context, stock, entrustBS, TradeLoginActivity.class);
    }

    @Override
    protected void readBundle(Bundle bundle) {
        // A missing bundle leaves the fields at their defaults: null stock and direction, and
        // request code 0.
        if (bundle != null) {
            mStock = (BaseStock) bundle.getSerializable("object");
            mEntrustBS = bundle.getString("arg");
            mRequestCode = bundle.getInt("type");
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.trade_activity_login;
    }

    @Override
    protected void initView() {
        mAccountEdit = findViewById(R.id.et_account_id);
        mPasswordEdit = findViewById(R.id.et_password_id);

        findViewById(R.id.btn_submit_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only when both fields are non-empty; otherwise checkInput
                // has already shown a toast.
                if (checkInput()) {
                    onSubmit();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        findViewById(R.id.back_icon_layout_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //风险协议
        findViewById(R.id.risk_disclosure_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActvity.startWebActivity(TradeLoginActivity.this, AppConfig.forgetPhoneVerifyUrl(), "忘记密码", null, true, false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.btn_open_trade_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the account-opening URL and opens it in a web page. If the list is null
                // or empty, or the first entry has no open URL, it falls back to
                // AppConfig.openAccountGuideUrl(). The lookup's other callbacks do nothing, so an
                // error opens no page.
                new TradeApi2().queryTradeUrl(TradeLoginActivity.this, 3, "rfzq", new VendorCallback() {
                    @Override
                    public void getTradeUrl(List<VendorBean> tradeUrl, int requestCode) {
                        String url = AppConfig.openAccountGuideUrl();
                        if (tradeUrl != null && tradeUrl.size() > 0 && !TextUtils.isEmpty(tradeUrl.get(0).getOpenUrl())) {
                            url = tradeUrl.get(0).getOpenUrl();
                        }
                        WebActvity.startWebActivity(TradeLoginActivity.this, url, "瑞丰证券", null, true, true);
                    }

                    @Override
                    public void getOnlineVendorsInfo(List<VendorBean> onlineVendors) {

                    }

                    @Override
                    public void getTradeUrlError(String msg) {

                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.btn_open_trade_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActvity.startWebActivity(TradeLoginActivity.this, AppConstants.agreementUrl, "", "", false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Registered for three actions, but only "trade_login.success" and "lock.password" are
        // acted on; "login.success" reaches the receiver and is ignored.
        mLoginRegister = BroadcastRegister.createAndRegisterLocal(this, new BroadcastRegister.ReceiverCallback() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("trade_login.success".equals(action)) {
                    finish();
                } else if ("lock.password".equals(action)) {
                    dismissLoadingDialog();
                    // The ApiResult extra is keyed by the action name itself. A missing extra
                    // still dismisses the loading dialog but shows nothing.
                    ApiResult apiResult = (ApiResult) intent.getSerializableExtra(action);
                    if (apiResult != null)
                        showLockPasswordDialog(apiResult.message);
                }
            }
        }, "login.success", "trade_login.success", "lock.password");
    }

    @Override
    protected void initData() {
        presenter = new TradeApi2();
        // Prefills only the account name, and only when saving was enabled; the password field is
        // always left blank.
        if (TradeSession.isSaveAccount()) {
            String account = TradeSession.getAccountName();
            account = TextUtils.isEmpty(account) ? "" : account;
            mAccountEdit.setText(account);
        }
    }


    /**
     * Checks the account before the password, so only the first empty field gets a toast.
     */
    private boolean checkInput() {
        String account = mAccountEdit.getText().toString();
        String password = mPasswordEdit.getText().toString();
        if (TextUtils.isEmpty(account)) {
            toast(R.string.trade_input_account_hint);
            return false;
        } else if (TextUtils.isEmpty(password)) {
            toast(R.string.trade_input_pwd_hint);
            return false;
        }
        return true;
    }

    private void onSubmit() {
        showLoadingDialog();
        // Uses the current login type, normally 1, because both failure paths reset it. The
        // activity acts both as the call's context and as its result listener.
        presenter.queryOrders(intnumberType, mAccountEdit.getText().toString(), mPasswordEdit.getText().toString(), true, this, this);
    }

    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Starts true and nothing here changes it, so a successful fund-account load always goes
     * through two-factor verification.
     */
    private boolean is2FANeeded = true;
    /**
     * Login type passed to queryOrders. It is 1 for a first attempt and 2 for the single retry
     * made by onUpdateEmptyList.
     */
    private int intnumberType = 1;
    private String test;

    @Override
    public void onUpdateDataList(List<AccountSession> data, int code, String message) {
        requestFundAccountInfo();
    }

    /**
     * 检查密码是否即将过期，需要时跳转到修改密码页
     *
     * @return true:需要修改（已跳转）， false:无需修改
     */
    private boolean passwordTimeoutWarning() {
        // Only warningFlag 1 prompts. For example, expiryDays 5 formats the first tip string with
        // "5", while 0 or below uses the second tip. The loading dialog is left to the modify
        // screen's return path.
        AccountSession accountSession = TradeSession.getAccountInfo();
        if (accountSession != null && accountSession.warningFlag == 1) {
            String tips;
            if (accountSession.expiryDays > 0) {
                String format = TradeHelperImpl.getInstance().getResString(this, R.string.trade_modify_password_tips1);
                tips = String.format(format, accountSession.expiryDays + "");
            } else {
                tips = TradeHelperImpl.getInstance().getResString(this, R.string.trade_modify_password_tips2);
            }
            TradeModifyPasswordActivity.startForResult(this, TradeModifyPasswordActivity.REMIND_MODE, tips, TradeModifyPasswordActivity.REMIND_REQ_CODE);
            return true;
        }
        return false;
    }

    @Override
    public void onUpdateEmptyList(String message) {
        // Type 1 empty retries with the same credentials as type 2. Type 2 empty shows the message
        // or a generic failure and resets to 1, so the next submit starts again from type 1. Any
        // other value does nothing.
        if (intnumberType == 1) {
            intnumberType = 2;
            presenter.queryOrders(intnumberType, mAccountEdit.getText().toString(), mPasswordEdit.getText().toString(), true, this, this);
        } else if (intnumberType == 2) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoadingDialog();
                    if (!TextUtils.isEmpty(message)) {
                        toast(message);
                    } else {
                        toast(R.string.trade_login_failed);
                    }
                }
            });
            intnumberType = 1;
        }
    }

    @Override
    public void onUpdateError(int errCode, String err) {
        // Resets to type 1 before reporting, so a retry after an error starts again from the first
        // login type.
        intnumberType = 1;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                if (!TextUtils.isEmpty(err)) {
                    toast(err);
                } else {
                    toast(R.string.trade_login_failed);
                }
            }
        });
    }

    /**
     * 请求资金账户信息
     */
    private void requestFundAccountInfo() {
        // Called only after a successful login reply. The result callbacks may arrive off the UI
        // thread, so each branch posts its dialog and toast work through runOnUiThread.
        new TradeApi2().loadAccount(this, new ListUpdateAdapter<FundAccountInfo>() {
            @Override
            public void onUpdateDataList(List<FundAccountInfo> data, int code, String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With verification disabled this would jump straight to the expiry check
                        // and entry; here the presenter runs first and calls back
                        // showTradeMainActivity.
                        if (!is2FANeeded) {
                            boolean isModifyPassword = passwordTimeoutWarning();
                            if (!isModifyPassword) {
                                loginQuotationWithoutPassword();
                            }
                        } else
                            new VerificationPresenter(TradeLoginActivity.this, TradeLoginActivity.this).startVerification();
                    }
                });
            }

            @Override
            public void onUpdateEmptyList(String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        toast(R.string.trade_query_fund_account_failed);
                    }
                });
            }

            @Override
            public void onUpdateError(int errCode, String err) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        if (!TextUtils.isEmpty(err)) {
                            toast(err);
                        } else {
                            toast(R.string.trade_query_fund_account_failed);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected AlertDialog createLoadingDialog() {
        // Supplies the dialog that showLoadingDialog and dismissLoadingDialog operate on.
        return TradeHelperImpl.getInstance().createAlertDialog(this);
    }

    @Override
    public void showTradeMainActivity() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean isModifyPassword = passwordTimeoutWarning();
                if (!isModifyPassword) {
                    loginQuotationWithoutPassword();
                }
            }
        });
    }

    private void go2TradeMainActivity() {
        // Marks the risk notice as done and starts TradeService before the UI work, so both happen
        // whichever route is taken below.
        TradeSession.setRiskDisclosed(true);
        getContext().startService(new Intent(getContext(), TradeService.class));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();

                // Sent through the helper so any open modify-password dialog can close before the
                // next screen appears.
                TradeHelperImpl.getInstance().openIntent(TradeLoginActivity.this, new Intent("dismiss.modify.pwd.dialog"));
                if (mRequestCode == 78) {
                    AppUtils2.sendBroadcastAction(getContext(), "trade_login_status");
                    finish();
                } else if (mRequestCode == 77) {
                    AppUtils2.sendBroadcastAction(getContext(), "trade_login_status_change");
                    finish();
                } else {
                    // When the risk screen is due, it takes the stock and direction along;
                    // otherwise success is broadcast here, and this activity's own receiver then
                    // finishes it.
                    if (TradeSession.isRiskShown()) {
                        RiskDisclosureActivity.start(TradeLoginActivity.this, mStock, mEntrustBS);
                    } else {
                        AppUtils2.sendBroadcastAction(getContext(), "trade_login.success");
                        // With no stock or no direction, only the broadcast is sent, and the
                        // screen closes through the receiver.
                        if (null != mStock && !TextUtils.isEmpty(mEntrustBS)) {
                            TradeBaseActivity.start(mActivity, mStock, mEntrustBS, 0, TradeOrderActivity.class);
                        }
                    }
                }


            }
        });

    }

    private void loginQuotationWithoutPassword() {
        go2TradeMainActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("焦点", System.currentTimeMillis() + "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so the receiver does not outlive the activity.
        mLoginRegister.unregisterLocal();
    }

    @Override
    public void onError() {

    }


    @Override
    public Context getContext() {
        return this;
    }


    @Override
    public void onPreprocessVerification() {
        dismissLoadingDialog();
    }


    @Override
    public void onClean() {
        cleanLoginMessage();
    }

    private void cleanLoginMessage() {
        TradeSession.reset();
    }

    /**
     * 解绑成功之后跳转到设备列表页
     */
    @Override
    public void onUnbind() {
        finish();
        DeviceListActivity.start(this);
    }

    @Override
    public String getScreenUrl() {
        // No screen URL is given to the analytics tracker; only the properties below are reported.
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "交易");
        properties.put("$title", "瑞丰证券登录");
        return properties;
    }

    private void showLockPasswordDialog(String message) {
        // A dialog that is already showing is not updated, so a second lock notice with a
        // different text is dropped.
        if (mLockPasswordDialog == null) {
            mLockPasswordDialog = new MessageDialog(true);
        }
        if (!mLockPasswordDialog.isShowing()) {
            String msg;
            // An empty server message falls back to the lock tip string followed by a contact
            // number.
            if (TextUtils.isEmpty(message)) {
                msg = getString(R.string.trade_login_lock_pwd_err_tip) + "(852) 5550 0100";

            } else {
                msg = message;

            }
            // The step listener does nothing, so closing the dialog leaves the user on the login
            // screen.
            mLockPasswordDialog.show(this, msg, new StepListener() {
                @Override
                public void nextStep(int requestCode, String msg) {

                }
            });

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 从密码到期修改页返回后继续登录流程
        if (requestCode == TradeModifyPasswordActivity.REMIND_REQ_CODE) {
            showLoadingDialog();
            loginQuotationWithoutPassword();
        }
    }
}
