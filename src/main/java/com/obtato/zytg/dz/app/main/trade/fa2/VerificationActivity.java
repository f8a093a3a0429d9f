/*
 * Runs SMS or email code verification for one of two flows chosen by the launch bundle: binding
 * this device, or unbinding a BoundDevice passed in the extras. The user picks phone or email and
 * requests a code, which starts a two-minute resend lock, then submits it. onVerified routes the
 * code to bindDevice or unbindDevice on TwoFactorRepository. Results go back to a caller view read
 * from a static holder on VerificationPresenter or DeviceUnbindPresenter. Leaving without success
 * reports clean-and-error or a -1 cancel result to that view.
 */
package com.obtato.zytg.dz.app.main.trade.fa2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.binding.ContainerBinding;
import com.obtato.zytg.dz.app.base.AppBaseActivity;
import com.obtato.zytg.dz.app.base.AppUrls;
import com.obtato.zytg.dz.app.main.trade.fa2.verification.DeviceUnbindPresenter;
import com.obtato.zytg.dz.app.main.trade.fa2.verification.TwoFactorContract;
import com.obtato.zytg.dz.app.main.trade.fa2.verification.TwoFactorRepository;
import com.obtato.zytg.dz.app.main.trade.fa2.verification.VerificationPresenter;
import com.obtato.zytg.dz.app.main.trade.fa2.widget.VerificationDialog;
import com.obtato.zytg.dz.app.main.trade.support.TradeHelperImpl;
import com.obtato.zytg.dz.app.main.trade.twofa.model.BoundDevice;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.callback.ResultCallback;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.ToastUtil;

import java.util.List;

/**
 * Description: 短信/邮箱验证码验证
 */

public class VerificationActivity extends AppBaseActivity {

    private EditText mAuthCodeEdit;
    /**
     * Selected channel, true for phone; changed only through check.
     */
    private boolean isPhoneChecked = true;
    /**
     * Blocks a second code request while one is in flight or the countdown runs; cleared on a
     * request error or when the timer finishes.
     */
    private boolean hasSentCode = false;
    private TextView mPhoneChooser;
    private TextView mEmailChooser;
    private TextView mBindMessageView;
    private String mMobile;
    private String mEmail;
    private TextView mSendCodeBtn;
    private TextView mTipView;
    private CountDownTimer cdtimer;


    /**
     * Caller views for bind mode and unbind mode respectively; readBundle sets at most one of
     * them, and onDestroy nulls both.
     */
    private TwoFactorContract.UnbindView mCallback;
    private TwoFactorContract.DeviceListView mQueryCallback;
    private BoundDevice mDeviceInfo;
    //0.绑定设备     1.解绑设备
    private int verifyMode = 0;

    private static final int BIND_MODE = 0;
    private static final int UNBIND_MODE = 1;

    /**
     * Set on success so the exit paths report no failure or cancel for a flow that already
     * finished.
     */
    private boolean isVerifySuccess = false;
    private boolean isUnbindSuccess = false;


    public static void start(Context context) {
        Bundle bundle = new Bundle();
        start(context, false, bundle, VerificationActivity.class);
    }

    public static void start(Context context, BoundDevice data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", data);
        start(context, false, bundle, VerificationActivity.class);
    }

    public static void start(Context context, boolean immersiveMode, Bundle bundle, Class clazz) {
        Intent intent = new Intent(context, clazz);
        intent.putExtras(bundle);

        if ((!(context instanceof Activity))) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * A BoundDevice under "object" selects unbind mode and takes its result view from
     * DeviceUnbindPresenter.viewHolder. Without it the activity is in bind mode and uses
     * VerificationPresenter.currentView. With no extras at all nothing is set, so the mode stays
     * bind and no caller view is attached.
     */
    protected void readBundle(Bundle bundle) {
        if (bundle != null) {

            BoundDevice object = (BoundDevice) bundle.getSerializable("object");
            if (object != null) {
                mDeviceInfo = object;
                mQueryCallback = DeviceUnbindPresenter.viewHolder.get();
                this.verifyMode = UNBIND_MODE;
            } else {
                mDeviceInfo = null;
                mCallback = VerificationPresenter.currentView.get();
                this.verifyMode = BIND_MODE;
            }

        }
    }

    @Override
    protected void initView(ContainerBinding container) {
        // Read before the base setup so verifyMode and the caller views are in place for
        // everything that runs after it.
        readBundle(getIntent().getExtras());
        super.initView(container);
    }

    @Override
    protected int getContentLayoutResource() {
        return R.layout.trade_activity_2fa_verification;
    }

    @Override
    protected void initContentView(View rootView) {
        // Reset so a rebuilt content view starts with no recorded success.
        isVerifySuccess = false;
        isUnbindSuccess = false;

        mAuthCodeEdit = rootView.findViewById(R.id.trade_2fa_verify_input_auth_code_id);
        mPhoneChooser = rootView.findViewById(R.id.trade_2fa_verify_choose_phone_id);
        mEmailChooser = rootView.findViewById(R.id.trade_2fa_verify_choose_email_id);
        mBindMessageView = rootView.findViewById(R.id.trade_2fa_verify_bind_msg_id);
        mTipView = rootView.findViewById(R.id.trade_2fa_verify_tip_id);
        TextView title1 = rootView.findViewById(R.id.trade_2fa_verify_title_id);
        mSendCodeBtn = rootView.findViewById(R.id.trade_2fa_verify_send_code_id);
        TextView submitBtn = rootView.findViewById(R.id.trade_2fa_verify_submit_id);


        mPhoneChooser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mEmailChooser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The email option is hidden when no email is stored; the literal text "null" counts as no
        // email here and in checkState.
        if (TextUtils.isEmpty(TwoFactorStore.getEmail()) || "null".equals(TwoFactorStore.getEmail())) {
            mEmailChooser.setVisibility(View.GONE);
        }

        mSendCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAuthCodeSent();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = mAuthCodeEdit.getText().toString();
                onVerified(code);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        setSubtitle(title1);

        mMobile = TwoFactorStore.getPhone();
        mEmail = TwoFactorStore.getEmail();
        checkState(mMobile, mEmail);
    }

    /**
     * Disables any channel with no stored contact and selects phone by default; email is selected
     * only when there is no phone but an email exists. With neither, phone stays selected but
     * disabled, so sendCode shows the no-mobile toast.
     */
    private void checkState(String mMobile, String mEmail) {
        boolean noMobile = TextUtils.isEmpty(mMobile);
        boolean noEmail = TextUtils.isEmpty(mEmail) || "null".equals(mEmail);
        if (noMobile) {
            mPhoneChooser.setEnabled(false);
        }
        if (noEmail) {
            mEmailChooser.setEnabled(false);
        }
        if (noMobile && !noEmail) {
            check(false);
        } else {
            check(true);
        }
    }

    /**
     * Swaps the highlighted style between the two choosers and refreshes the bound-contact line
     * for the chosen channel.
     */
    private void check(boolean checked) {
        this.isPhoneChecked = checked;
        if (isPhoneChecked) {
            mPhoneChooser.setBackgroundResource(R.drawable.trade_shape_2fa_border1);
            mPhoneChooser.setTextColor(Color.parseColor("#FA3D41"));
            mEmailChooser.setBackgroundResource(R.drawable.trade_shape_2fa_border2);
            mEmailChooser.setTextColor(Color.parseColor("#000000"));
        } else {
            mPhoneChooser.setBackgroundResource(R.drawable.trade_shape_2fa_border2);
            mPhoneChooser.setTextColor(Color.parseColor("#000000"));
            mEmailChooser.setBackgroundResource(R.drawable.trade_shape_2fa_border1);
            mEmailChooser.setTextColor(Color.parseColor("#FA3D41"));
        }
        onBindMessageChanged(checked);
    }

    protected void setSubtitle(TextView title1) {
        if (verifyMode == BIND_MODE) {
            title1.setText(R.string.trade_2fa_verify_title1);
            setTitle(R.string.trade_2fa_verify_title1);
        } else {
            title1.setText(R.string.trade_2fa_delete_device_title);
            setTitle(R.string.trade_2fa_delete_device_title);
        }
    }


    @Override
    protected void initContentData() {
        // The tip is set only when a service phone config exists; otherwise the layout text stays.
        if (TwoFactorStore.getServiceTelConfig() != null) {
            String string = getString(R.string.trade_2fa_verify_tip);
            mTipView.setText(string);
        }
    }

    /**
     * Builds tip + channel label + full-width colon + contact, falling back to "-" when the
     * contact is empty. An empty cached contact is first re-read from TwoFactorStore.
     */
    private void onBindMessageChanged(boolean isPhone) {
        String bindTip = getString(R.string.trade_2fa_verify_title5);
        if (isPhone) {
            String bindPhone = getString(R.string.trade_2fa_verify_title3);
            if (TextUtils.isEmpty(mMobile)) {
                mMobile = TwoFactorStore.getPhone();
            }
            mBindMessageView.setText(bindTip + bindPhone + "：" + (!TextUtils.isEmpty(mMobile) ? mMobile : "-"));
        } else {
            String bindEmail = getString(R.string.trade_2fa_verify_title4);
            if (TextUtils.isEmpty(mEmail)) {
                mEmail = TwoFactorStore.getEmail();
            }
            mBindMessageView.setText(bindTip + bindEmail + "：" + (!TextUtils.isEmpty(mEmail) ? mEmail : "-"));
        }
    }

    /**
     * hasSentCode is set as soon as the request is issued, not when it succeeds, so repeated taps
     * during the request send nothing; an error callback clears it again.
     */
    private void onAuthCodeSent() {
        if (!hasSentCode) {

            String deviceId = TwoFactorStore.getDeviceId();
            String loginToken = TradeHelperImpl.getInstance().getLoginToken();
            String appCode = AppUrls.getAppCode();
            if (sendCode(deviceId, loginToken, appCode)) {
                hasSentCode = true;
            }
        }
    }


    private void onVerified(String code) {
        // Empty input only shows a hint; otherwise the mode set by readBundle picks bind or
        // unbind.
        if (!TextUtils.isEmpty(code)) {
            if (verifyMode == BIND_MODE) {
                verify(code);
            } else {
                unbind(code);
            }
        } else {
            ToastUtil.showToast(getString(R.string.code_empty_hint));
        }
    }

    protected void verify(final String messageCode) {

        final String deviceId = TwoFactorStore.getDeviceId();
        final String loginToken = TradeHelperImpl.getInstance().getLoginToken();

        final String appCode = AppUrls.getAppCode();
        final String model = TradeHelperImpl.getInstance().getDeviceModel();
        // Only the data callback counts as success. The empty-list callback does nothing, so the
        // screen stays open. Both other handlers post to the UI thread before touching dialogs or
        // toasts.
        new TwoFactorRepository().bindDevice(this, deviceId, loginToken, model, messageCode, appCode, new ListUpdateListener<String>() {
            @Override
            public void onUpdateDataList(List<String> list, int tag, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        verifySuccess();
                    }
                });
            }

            @Override
            public void onUpdateError(int code, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(TextUtils.isEmpty(msg) ? getResources().getString(R.string.trade_2fa_bind_failed) : msg);
                    }
                });

            }

            @Override
            public void onUpdateEmptyList(String msg) {

            }
        });

    }

    private void unbind(String messageCode) {
        new TwoFactorRepository().unbindDevice(this, mDeviceInfo, TwoFactorStore.getDeviceId(), TwoFactorStore.getClientId(), messageCode, new ListUpdateAdapter<String>() {
            @Override
            public void onUpdateDataList(List<String> list, int tag, final String msg) {
                if (mQueryCallback != null) {
                    BoundDevice deviceInfo = mDeviceInfo;
                    // The reported text is the first returned entry, but for a device whose
                    // bindStatus is 0 its deviceToken is reported instead.
                    String result = list.get(0);
                    if (deviceInfo != null && deviceInfo.bindStatus == 0) {
                        result = deviceInfo.deviceToken;
                    }
                    mQueryCallback.onUnbindResult(0, result);
                }
                // Marking success before finish keeps the exit paths from sending a -1 cancel
                // afterwards.
                isUnbindSuccess = true;
                finish();
            }

            @Override
            public void onUpdateError(int code, final String msg) {
                if (mQueryCallback != null) {
                    mQueryCallback.onUnbindResult(code, msg);
                }
                // On failure the screen stays open so the user can retry with another code.
                isUnbindSuccess = false;
            }
        });
    }

    /**
     * Returns true once a request is issued. Returns false when a code was already sent or the
     * selected channel has no contact, and shows a toast in the second case.
     */
    private boolean sendCode(String deviceId, String loginToken, String appCode) {
        if (hasSentCode) {
            return false;
        }

        if (isPhoneChecked && !mPhoneChooser.isEnabled()) {
            ToastUtil.showToast(getString(R.string.trade_2fa_no_mobile));
            return false;
        }
        if (!isPhoneChecked && !mEmailChooser.isEnabled()) {
            ToastUtil.showToast(getString(R.string.trade_2fa_no_email));
            return false;
        }
        // 1 手机 2 邮箱
        final int type = isPhoneChecked ? 1 : 2;
        new TwoFactorRepository().sendCode(this, deviceId, loginToken, appCode, type, new ListUpdateAdapter<String>() {
            @Override
            public void onUpdateDataList(List<String> list, int tag, String msg) {
                hasSentCode = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        countDownTimer();
                    }
                });
            }

            @Override
            public void onUpdateError(int code, final String msg) {
                // Clearing the flag lets the user request a new code after an error. The message
                // is shown in a dialog whose result is ignored.
                hasSentCode = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new VerificationDialog.VerificationMessageDialogs(VerificationActivity.this).showTipDialog(msg, new ResultCallback<String>() {
                            @Override
                            public void onResult(String result, int code, String msg) {

                            }
                        });
                    }
                });
            }
        });
        return true;
    }

    /**
     * Counts 120000 ms in 1000 ms steps: with 119500 ms left, integer division gives 119, so the
     * button reads the retry text followed by 119. The button keeps the plain style until onFinish
     * restores the send text and clears hasSentCode.
     */
    private void countDownTimer() {
        // 两分钟倒计时，每秒刷新
        cdtimer = new CountDownTimer(1000 * 60 * 2, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int second = (int) (millisUntilFinished / 1000);//毫秒换算成秒
                String retry = getString(R.string.trade_2fa_retry);
                mSendCodeBtn.setText(retry + " " + second);
                mSendCodeBtn.setTextColor(Color.parseColor("#000000"));
                mSendCodeBtn.setBackgroundResource(R.drawable.trade_shape_2fa_border2);
            }

            @Override
            public void onFinish() {
                hasSentCode = false;
                mSendCodeBtn.setText(R.string.trade_2fa_send_code);
                mSendCodeBtn.setTextColor(Color.parseColor("#FA3D41"));
                mSendCodeBtn.setBackgroundResource(R.drawable.trade_shape_2fa_border1);
            }
        };
        cdtimer.start();
    }


    /**
     * The caller view opens the trade main screen, and this screen closes only after the dialog
     * reports back; with no caller view the screen stays open.
     */
    private void verifySuccess() {
        isVerifySuccess = true;
        VerificationDialog.VerificationMessageDialogs view = new VerificationDialog.VerificationMessageDialogs(this);
        view.showVerifySuccessDialog(new ResultCallback<String>() {
            @Override
            public void onResult(String result, int code, String msg) {
                if (mCallback != null) {
                    mCallback.showTradeMainActivity();
                    finish();
                }
            }
        });
    }


/**
 * True until the user leaves by the back button or back key. onDestroy runs the cleanup only when
 * the screen closed some other way, so those two paths are not notified again from onDestroy.
 */
private boolean isUnusualDestroy=true;

    @Override
    protected void onBackClicked() {
        super.onBackClicked();
        isUnusualDestroy = false;
        cleanTradeMessage();
        cancelUnbindDevice();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isUnusualDestroy = false;
            cleanTradeMessage();
            cancelUnbindDevice();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops ticks from updating views of a destroyed screen.
        if (cdtimer != null) {
            cdtimer.cancel();
            cdtimer = null;
        }
        if (isUnusualDestroy) {
            cleanTradeMessage();
            cancelUnbindDevice();
        }
        // The shared static holders are cleared along with the local references, so a later launch
        // does not pick up this screen's caller views.
        mCallback = null;
        mQueryCallback=null;
        mDeviceInfo=null;
        DeviceUnbindPresenter.viewHolder.set(null);
        VerificationPresenter.currentView.set(null);
    }

    /**
     * Runs only in bind mode and only without verification success: the caller view gets onClean
     * followed by onError.
     */
    private void cleanTradeMessage() {
        if(!isVerifySuccess) {
            if (mCallback != null && verifyMode == BIND_MODE) {
                mCallback.onClean();
                mCallback.onError();
            }
        }
    }

    /**
     * Runs only in unbind mode without success: the caller view gets code -1 with the cancel text,
     * which DeviceListActivity shows as a toast.
     */
    private void cancelUnbindDevice() {
        if(!isUnbindSuccess){
            if (mQueryCallback != null && verifyMode == UNBIND_MODE) {
                mQueryCallback.onUnbindResult(-1,getString(R.string.trade_2fa_unbind_cancel));
            }
        }
    }
}
