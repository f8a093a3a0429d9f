/*
 * Runs the phone-number sign-up screen. The user enters a phone number, asks for a text or voice
 * verification code, may add a recommend code, ticks the agreement box and submits. Code requests
 * go through SmsRequests and the submit goes through UserSessionRepository, and both answer back
 * through this activity's SmsCallback and LoginCallback methods. The token that comes back with a
 * sent code is kept in smsToken, and submitting is refused until one has arrived. A login result
 * forwards the phone, code and token to ChangePasswordActivity.
 */
package com.obtato.zytg.view.activity.person;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obtato.zytg.callback.LoginCallback;
import com.obtato.zytg.callback.SmsCallback;
import com.obtato.zytg.config.AppConstants;
import com.obtato.zytg.kchart.color.ChartColors;
import com.obtato.zytg.model.bean.LoginSessionBean;
import com.obtato.zytg.model.bean.SmsBean;
import com.obtato.zytg.model.entity.LoginSessionEntity;
import com.obtato.zytg.model.entity.Result;
import com.obtato.zytg.address.SmsRequests;
import com.obtato.zytg.address.UserSessionRepository;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.CheckConditionUtil;
import com.obtato.zytg.utils.business.EditTextListeningUtil;
import com.obtato.zytg.utils.business.TimeCountUtil;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.loadstateutil.LoadViewHelper;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.utils.loadstateutil.VaryViewHelperX;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.activity.web.WebActvity;

public class RegisterActivity extends BaseActivity implements LoginCallback,SmsCallback {

    @BindView(R.id.back_iv)
    FrameLayout back_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_text_tv)
    TextView right_text_tv;
    @BindView(R.id.phone_et)
    EditText phone_et;
    @BindView(R.id.phone_delete_iv)
    RelativeLayout phone_delete_iv;
    @BindView(R.id.code_et)
    EditText code_et;
    @BindView(R.id.get_code_tv)
    TextView get_code_tv;
    @BindView(R.id.code_delete_iv)
    FrameLayout code_delete_iv;
    @BindView(R.id.tv_register_remind)
    TextView tv_register_remind;
    @BindView(R.id.register_bt)
    Button register_bt;
    @BindView(R.id.root_linear)
    LinearLayout root_linear;
    @BindView(R.id.voice_sms_tv)
    TextView voice_sms_tv;

    @BindView(R.id.recommend_code_et)
    EditText recommend_code_et;
    @BindView(R.id.recommend_code_delete_iv)
    RelativeLayout recommend_code_delete_iv;
    @BindView(R.id.check_box)
    AppCompatCheckBox checkBox;

    /**
     * Set only by getSmsResult or getVoiceSms when the response carries a token. It stays null
     * until a code has been requested, which is what the register check relies on. It is later
     * sent with the login call and forwarded to the next screen.
     */
    private String smsToken;
    private LoadViewHelper helper;
    private SmsRequests smsPresenter;
    private UserSessionRepository loginPresenter;
    private StatusViewManager statusViewManager;
    /**
     * Countdown tied to both the get-code and voice-code views. It is cancelled in onDestroy so
     * that it stops touching views once the activity is gone.
     */
    private TimeCountUtil timeCountUtil;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initViews() {
        initRegisterRemind();

        // Each field is paired with its clear control. The phone and code fields also pass each
        // other and the register button, so each one's listener can see the other input and the
        // button.
        EditTextListeningUtil.setVisibleOrGone(phone_et, phone_delete_iv, code_et, register_bt);
        EditTextListeningUtil.setVisibleOrGone(code_et, code_delete_iv, phone_et, register_bt);
        EditTextListeningUtil.setVisibleOrGone(recommend_code_et,recommend_code_delete_iv);
        timeCountUtil = new TimeCountUtil(get_code_tv, voice_sms_tv);
        helper = new LoadViewHelper(new VaryViewHelperX(root_linear));
        statusViewManager = new StatusViewManager(context, root_linear);
    }

    private void initRegisterRemind() {
        String remindText = context.getResources().getString(R.string.register_remind);
        // The resource string must contain two bracketed titles. For "x《ab》y《cd》", the first span
        // is [1,5) and the second is [6,10). If the brackets are missing, an index of -1 reaches
        // setSpan and makes it throw.
        int xieyi1 = remindText.indexOf("《");
        int xieyi2 = remindText.indexOf("》") + 1;
        int chuandong1 = remindText.lastIndexOf("《");
        int chuandong2 = remindText.lastIndexOf("》") + 1;
        SpannableString spannable = new SpannableString(remindText);
        spannable.setSpan(new ForegroundColorSpan(ChartColors.colorSlot04), xieyi1, xieyi2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, the ClickableSpans below would draw but never receive taps.
        tv_register_remind.setMovementMethod(LinkMovementMethod.getInstance());
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActvity.startWebActivity(RegisterActivity.this, AppConstants.platformUrl, "", "", false);
            }

            // Because super is not called, the default link color and underline are skipped, so
            // the ForegroundColorSpan above sets the color alone.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

        }, xieyi1, xieyi2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new ForegroundColorSpan(ChartColors.colorSlot04), chuandong1, chuandong2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActvity.startWebActivity(RegisterActivity.this, AppConstants.privacyUrl, "", "", false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

        }, chuandong1, chuandong2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_register_remind.setText(spannable);
    }

    @Override
    public void initListener() {
        setOnClick(back_iv);
        setOnClick(phone_delete_iv);
        setOnClick(code_delete_iv);
        setOnClick(get_code_tv);
        setOnClick(register_bt);
        setOnClick(voice_sms_tv);
        setOnClick(recommend_code_delete_iv);
    }

    @Override
    public void initData() {
        title_tv.setText(R.string.register);
        // Application context is passed so that the request objects do not hold this activity as
        // their context. The activity still receives results as the callback.
        smsPresenter = new SmsRequests(getApplicationContext(),this);
        loginPresenter = new UserSessionRepository(getApplicationContext(),this);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.get_code_tv:
                // A send is attempted only when the trimmed phone number passes the check. The
                // recommend code goes with the sign-up SMS request.
                if (CheckConditionUtil.checkPhoneNumber(phone_et.getText().toString().trim())) {
                    smsPresenter.sendSignupSms(phone_et.getText().toString().trim(),recommend_code_et.getText().toString().trim(),this);
                }
                break;
            case R.id.register_bt:
                // The checks run in order and the first failure shows a toast and returns. Empty
                // phone comes first, then a missing smsToken (no code requested yet), then an
                // unticked agreement box.
                if (CheckUtil.isEmpty(phone_et.getText().toString().trim())){
                    ToastUtil.showCenterLongToast("请输入手机号");
                    return;
                }
                if (CheckUtil.isEmpty(smsToken)){
                    ToastUtil.showCenterLongToast("请输入验证码");
                    return;
                }
                if (!checkBox.isChecked()){
                    ToastUtil.showCenterLongToast("请先勾选并同意相关协议");
                    return;
                }
                // The final combined check uses the typed code and the stored token. The login
                // call includes the analytics SDK's anonymous id, which ties the account to the
                // device's analytics identity.
                if (CheckConditionUtil.checkPhoneAndSms(phone_et.getText().toString().trim(), code_et.getText().toString().trim(), smsToken)) {
                    String sa3DeviceId = SensorsDataAPI.sharedInstance().getAnonymousId();
                    loginPresenter.loginByMobile(phone_et.getText().toString().trim(), code_et.getText().toString().trim(), recommend_code_et.getText().toString().trim(),smsToken,sa3DeviceId);
                }
                break;
            case R.id.phone_delete_iv:
                phone_et.setText("");
                break;
            case R.id.code_delete_iv:
                code_et.setText("");
                break;
            case R.id.voice_sms_tv:
                if (CheckConditionUtil.checkPhoneNumber(phone_et.getText().toString().trim())) {
                    // The "signup" string tells the request which flow the voice code belongs to.
                    // statusViewManager is passed along for the request's own status display.
                    smsPresenter.sendVoiceSms(phone_et.getText().toString().trim(), "signup",statusViewManager,this);
                }
                break;
            case R.id.recommend_code_delete_iv:
                recommend_code_et.setText("");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initViews has created the timer.
        if (timeCountUtil != null) {
            timeCountUtil.cancel();
        }
        statusViewManager.onDestroy();
    }

    @Override
    public void getFair(int failCode, String failInfo) {

    }

    @Override
    public void getSmsResult(SmsBean smsBean) {
        // A null or empty bean is ignored, so no token is stored and no countdown starts.
        if (CheckUtil.isEmpty(smsBean)) {
            return;
        }
        if (!CheckUtil.isEmpty(smsBean.getSmsToken())) {
            smsToken = smsBean.getSmsToken();
            ToastUtil.showToast("验证码已发送到您的手机");
            // The countdown starts only if it is not already running, so a second response while
            // counting down does not restart it.
            if (timeCountUtil != null && !timeCountUtil.isStart()) {
                timeCountUtil.start();
            }
        }

        // When the response also carries the code itself, it is filled into the code field, so the
        // user does not have to type it.
        if (!CheckUtil.isEmpty(smsBean.getSmsCode())) {
            code_et.setText(smsBean.getSmsCode());
        }
    }

    @Override
    public void getVoiceSms(SmsBean smsBean) {
        if (smsBean == null) {
            return;
        }
        if (!CheckUtil.isEmpty(smsBean.getSmsToken())) {
            smsToken = smsBean.getSmsToken();
            ToastUtil.showToast("语音验证码已发送，请注意接听来自010-00000000电话的来电");
            if (timeCountUtil != null && !timeCountUtil.isStart()) {
                timeCountUtil.start();
            }
            // After a voice code is sent, the voice button is greyed and disabled so it cannot be
            // tapped again from here.
            voice_sms_tv.setTextColor(ContextCompat.getColor(context.getApplicationContext(),R.color.black9));
            voice_sms_tv.setEnabled(false);
        }
    }

    @Override
    public void getLoginResult(LoginSessionBean loginSessionBean) {
        // The login result is not inspected. Any call moves on to the next screen.
        JumpChangePassword();
    }

    /**
     * Reads the fields again at call time, so it sends whatever is typed now rather than what was
     * submitted. The value 2 under "where" tells ChangePasswordActivity which flow opened it.
     */
    private void JumpChangePassword() {
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", phone_et.getText().toString().trim());
        bundle.putString("smsCode", code_et.getText().toString().trim());
        bundle.putString("smsToken", smsToken);
        bundle.putInt("where", 2);
        startEnterActivity(ChangePasswordActivity.class, bundle);
    }

    @Override
    public void getCancelResult(Result result) {

    }

    @Override
    public void getCancelResult(LoginSessionEntity loginSessionEntity) {

    }

    @Override
    public void getVoiceSmsError(int errorCode, String errorInfo) {

    }
}
