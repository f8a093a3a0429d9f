/*
 * The phone-verification step of account cancellation. It shows the signed-in user's mobile masked
 * and lets the user request an SMS or voice code for it. Each code response stores the SMS token,
 * may prefill the code, and starts a countdown that blocks both request links. The next button is
 * enabled only while the code field is non-empty; it submits the cancellation with the reason and
 * feedback passed in by startBindPhone. The result message is shown in a dialog, and confirming
 * that dialog logs out, clears cached data and returns to the login screen.
 */
package com.obtato.zytg.view.activity.person;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackViewOnClick;
import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.binding.DestroyAccountConfirmBinding;
import com.obtato.zytg.callback.CertificationCallback;
import com.obtato.zytg.callback.SmsCallback;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.dz.util.StringUtils;
import com.obtato.zytg.kchart.cache.KChartDataManager;
import com.obtato.zytg.model.bean.CheckCertificationBean;
import com.obtato.zytg.model.bean.SmsBean;
import com.obtato.zytg.model.entity.LoginSessionEntity;
import com.obtato.zytg.model.entity.Result;
import com.obtato.zytg.address.AccountStatusHelper;
import com.obtato.zytg.address.SmsRequests;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.ViewClickTracker;
import com.obtato.zytg.utils.business.CheckConditionUtil;
import com.obtato.zytg.utils.common.ActivityStack;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.view.activity.base.BaseBindingActivity;
import com.obtato.zytg.view.dialog.CancelAccountDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class DestroyAccountConfirmActivity extends BaseBindingActivity<DestroyAccountConfirmBinding> implements CertificationCallback, SmsCallback {

    /**
     * Countdown length in seconds.
     */
    private int smsIntervalTime = 120;
    private Disposable subscribe;
    private SmsRequests smsPresenter;
    private AccountStatusHelper personCenterPresenter;

    private static final String CANCEL_REASON = "CANCEL_REASON";

    private static final String FEEDBACK = "FEEDBACK";

    private String cancelReason;

    private String feedback;

    private String smsToken;
    private String mobile;

    /**
     * Entry point; the reason and feedback travel as extras and are read back in initView.
     */
    public static void startBindPhone(Activity activity, String cancelReason, String feedback) {
        final Intent intent = new Intent(activity, DestroyAccountConfirmActivity.class);
        intent.putExtra(CANCEL_REASON, cancelReason);
        intent.putExtra(FEEDBACK, feedback);
        activity.startActivity(intent);
    }

    @Override
    protected void initView(DestroyAccountConfirmBinding binding) {
        initTitleBar();
        // Called once up front so the next button starts disabled while the code field is empty.
        updateButtonStatus();
        smsPresenter = new SmsRequests(getApplicationContext(), this);
        // The activity is passed both as the context and as the callback.
        personCenterPresenter = new AccountStatusHelper(this, this);
        cancelReason = getIntent().getStringExtra(CANCEL_REASON);
        feedback = getIntent().getStringExtra(FEEDBACK);
        mbind.phoneInput.setEnabled(false);
        mbind.phoneInput.setShowIcon(false);
        // Requires a signed-in user, since getUser's result is dereferenced directly. Code
        // requests go to this stored mobile, not to the masked text shown in the field.
        mobile = UserSession.getUser().getMobile();
        mbind.phoneInput.setText(StringUtils.getSecretMobile(mobile));
        mbind.phoneInput.setTextColor(getResources().getColor(R.color.color_assist));
        mbind.codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateButtonStatus();
            }
        });
    }

    private void updateButtonStatus() {
        // requireNonNull turns a null editable into an immediate exception rather than a silent
        // length check.
        if (Objects.requireNonNull(mbind.codeInput.getText()).length() > 0) {
            mbind.nextButton.setEnabled(true);
            mbind.nextButton.setBackgroundResource(R.drawable.next_button_bg);
            mbind.nextButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            mbind.nextButton.setEnabled(false);
            mbind.nextButton.setBackgroundResource(R.drawable.next_bt_disable_bg);
            mbind.nextButton.setTextColor(getResources().getColor(R.color.alp_40_white));
        }
    }

    private void initTitleBar() {
        mbind.titleText.setText(getString(R.string.str_account_title));
        mbind.backView.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @SensorsDataTrackViewOnClick
    public void clickGetSms(View view) {
        ViewClickTracker.getInstance().trackClick(view, "申请注销-手机号验证", "获取验证码");
        // The check runs on the displayed text, but the SMS is sent to the stored mobile.
        if (CheckConditionUtil.checkPhoneNumber(mbind.phoneInput.getText().toString().trim()))
            smsPresenter.sendCancelVerifySms(mobile, this);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void countDownTimer() {
        mbind.getCodeText.setClickable(false);
        mbind.voiceCodeText.setClickable(false);
        // intervalRange(0, 120, 0, 1s) emits 0 through 119, starting immediately. The label
        // therefore runs from "120s" down to "1s", and completion restores the link text, colour
        // and clickability. doOnNext and doOnComplete sit before observeOn and run on the
        // interval's scheduler, which is why they go through runOnUiThread.
        subscribe = Observable.intervalRange(0, smsIntervalTime, 0, 1, TimeUnit.SECONDS)
                .doOnNext(aLong -> runOnUiThread(() -> {
                    mbind.getCodeText.setText(smsIntervalTime - aLong + "s");
                    mbind.getCodeText.setTextColor(ContextCompat.getColor(DestroyAccountConfirmActivity.this, R.color.color_assist));
                }))
                .doOnComplete(() -> runOnUiThread(() -> {
                    mbind.getCodeText.setText(R.string.btn_get_code);
                    mbind.getCodeText.setTextColor(ContextCompat.getColor(DestroyAccountConfirmActivity.this, R.color.like_red));
                    mbind.getCodeText.setClickable(true);
                    mbind.voiceCodeText.setClickable(true);
                })).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops the countdown so its callbacks do not touch views after the screen is
        // destroyed.
        if (subscribe != null)
            subscribe.dispose();
    }

    @SensorsDataTrackViewOnClick
    public void clickGetVoiceCode(View view) {
        ViewClickTracker.getInstance().trackClick(view, "申请注销-手机号验证", "语音验证码");
        if (CheckConditionUtil.checkPhoneNumber(mbind.phoneInput.getText().toString().trim()))
            smsPresenter.sendVoiceSms(mobile, "sms_cancel_verify", null, this);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataTrackViewOnClick
    public void clickNextStep(View view) {
        ViewClickTracker.getInstance().trackClick(view, "申请注销-手机号验证", "确认注销");
        Tool.hideKeyboard(this);
        // Submits only when the check passes for the mobile, the trimmed code and the smsToken
        // obtained from an earlier code response.
        if (CheckConditionUtil.checkPhoneAndSms(mobile, mbind.codeInput.getText().toString().trim(), smsToken))
            smsPresenter.applyCancelAccount(mobile, cancelReason, feedback, mbind.codeInput.getText().toString(), smsToken, this);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Confirm-only dialog: the cancel button and divider are hidden, so the only way on is through
     * exit().
     */
    private void showDialog(String msg) {
        CancelAccountDialog dialog = new CancelAccountDialog(this,
                R.style.CancelDialog);
        dialog.setTitle(getResources().getString(R.string.feed_success));
        dialog.setMessage(msg);
        dialog.setCancelVisibility(View.GONE);
        dialog.setLineVisibility(View.GONE);
        dialog.setConfirmButton(getResources().getString(R.string.trade_i_know), new CancelAccountDialog.OnYesClickListener() {
            @Override
            public void onYesOnclick() {
                dialog.dismiss();
                exit();
            }
        });
        dialog.show();
    }

    /**
     * Logs out on the server and locally, opens the login screen, clears the ad banner, access
     * keys and chart indicators, then finishes this screen. Last, every stacked activity except
     * ZYTGActivity is finished.
     */
    private void exit() {
        personCenterPresenter.logout();
        UserSession.logout();
        LoginActivity.start(this);
        AppConfig.clearAdBanner();
        AppConfig.clearAccessKeys();
        KChartDataManager.getInstance().clearIndicators();
        ToastUtil.showToast(getString(R.string.logout_succeed));
        finish();
        ActivityStack.finishActivityExcept(ZYTGActivity.class);
    }

    /**
     * Required by CertificationCallback; this screen does not use certification results.
     */
    @Override
    public void certification(boolean isHas, CheckCertificationBean.CertificationInfoBean certificationInfoBean) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_destroy_account_confirm;
    }

    @Override
    public void getSmsResult(SmsBean smsBean) {
        // The token is replaced only by a non-empty value, so a blank response keeps the one from
        // a previous request.
        if (!CheckUtil.isEmpty(smsBean.getSmsToken()))
            smsToken = smsBean.getSmsToken();
        if (!CheckUtil.isEmpty(smsBean.getSmsCode()))
            mbind.codeInput.setText(smsBean.getSmsCode());
        // The countdown starts on every response, even one without a token.
        countDownTimer();
    }

    @Override
    public void getVoiceSms(SmsBean smsBean) {
        // Same handling as getSmsResult, for a voice code response.
        if (!CheckUtil.isEmpty(smsBean.getSmsToken()))
            smsToken = smsBean.getSmsToken();
        if (!CheckUtil.isEmpty(smsBean.getSmsCode()))
            mbind.codeInput.setText(smsBean.getSmsCode());
        countDownTimer();
    }

    @Override
    public void getCancelResult(Result result) {
        // The server's message is shown in the dialog; confirming it runs exit().
        showDialog(result.getMsg());
    }

    /**
     * Logout results are not handled here; exit() does not wait for the server logout before
     * clearing the session.
     */
    @Override
    public void logout(LoginSessionEntity loginSessionEntity) {

    }

    /**
     * Voice code errors are ignored, so no countdown starts and the links stay clickable.
     */
    @Override
    public void getVoiceSmsError(int error, String msg) {

    }
}
