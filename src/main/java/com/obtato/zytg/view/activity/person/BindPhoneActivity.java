/*
 * Collects a phone number and a text or voice verification code, then submits them to bind the
 * number to the login. The get-code and voice buttons first check the number, then ask SmsRequests
 * to send a code. Its callbacks store the returned smsToken, start the shared countdown and may
 * fill in the code. The complete button sends the number, the code and that token through
 * WxLoginHelper, whose result comes back in getBindPhone. That handler either shows an
 * account-cancellation dialog, opens ChangePasswordActivity with the same credentials, or starts
 * ZYTGActivity.
 */
package com.obtato.zytg.view.activity.person;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.fly.verify.FlyVerify;
import cn.fly.verify.ui.component.CommonProgressDialog;

import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.callback.SmsCallback;
import com.obtato.zytg.callback.BindPhoneCallback;
import com.obtato.zytg.address.WxLoginHelper;
import com.obtato.zytg.address.SmsRequests;
import com.obtato.zytg.model.bean.SmsBean;
import com.obtato.zytg.model.entity.LoginSessionEntity;
import com.obtato.zytg.model.entity.Result;
import com.obtato.zytg.model.form.UserWxForm;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.CheckConditionUtil;
import com.obtato.zytg.utils.business.EditTextListeningUtil;
import com.obtato.zytg.utils.business.TimeCountUtil;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.dialog.CancelAccountDialogHelper;

/**
 * 绑定手机页面
 */
public class BindPhoneActivity extends BaseActivity implements SmsCallback, BindPhoneCallback {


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


    @BindView(R.id.complete_bt)
    Button complete_bt;

    @BindView(R.id.root_linear)
    LinearLayout root_linear;
    @BindView(R.id.voice_sms_tv)
    TextView voice_sms_tv;



    private WxLoginHelper oAuthLoginPresenter;

    private SmsRequests smsPresenter;
    /**
     * Token from the last successful text or voice send; it stays null until one of those
     * callbacks sets it, and it goes to both the bind request and ChangePasswordActivity.
     */
    private String smsToken;

    private StatusViewManager statusViewManager;
    /**
     * Countdown shared by the text and voice code buttons; the callbacks check isStart first, so a
     * second send while it runs does not restart it.
     */
    private TimeCountUtil timeCountUtil;

    /**
     * Read from the launch intent's "where" extra, 0 when the extra is absent.
     */
    int where;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }


    @Override
    public void initViews() {
        // Registered once per field, each time naming the other field and the same complete
        // button, so both inputs are tied to that one button.
        EditTextListeningUtil.setVisibleOrGone(phone_et, phone_delete_iv, code_et, complete_bt);
        EditTextListeningUtil.setVisibleOrGone(code_et, code_delete_iv, phone_et, complete_bt);
        timeCountUtil = new TimeCountUtil(get_code_tv, voice_sms_tv);
        statusViewManager = new StatusViewManager(context, root_linear);
    }

    @Override
    public void initListener() {

        setOnClick(back_iv);
        setOnClick(right_text_tv);
        setOnClick(phone_delete_iv);
        setOnClick(code_delete_iv);
        setOnClick(get_code_tv);
        setOnClick(complete_bt);
        setOnClick(voice_sms_tv);

    }

    @Override
    public void initData() {
        title_tv.setText(R.string.bind_phone_number);
        oAuthLoginPresenter = new WxLoginHelper(getApplicationContext());
        // The bind result is delivered back to getBindPhone on this activity.
        oAuthLoginPresenter.setPhoneBindListener(this);

        where = getIntent().getIntExtra("where", 0);

        // Send results come back to getSmsResult, getVoiceSms or getVoiceSmsError here;
        // statusViewManager, built over root_linear, is passed with each send.
        smsPresenter = new SmsRequests(getApplicationContext(), this);

    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {

            case R.id.back_iv:
                finish();
                break;

            case R.id.right_text_tv:
                finish();
                break;

            case R.id.phone_delete_iv:
                phone_et.setText("");
                break;

            case R.id.code_delete_iv:
                code_et.setText("");
                break;

            case R.id.get_code_tv:
                String phoneNumber = phone_et.getText().toString().trim();
                // Nothing is sent unless the trimmed number passes the phone check.
                if (CheckConditionUtil.checkPhoneNumber(phoneNumber)) {
                    smsPresenter.sendSigninSms(phone_et.getText().toString().trim(), statusViewManager, BindPhoneActivity.this);
                }
                break;

            case R.id.complete_bt:
                savePhone();
                break;

            case R.id.voice_sms_tv:
                phoneNumber = phone_et.getText().toString().trim();
                if (CheckConditionUtil.checkPhoneNumber(phoneNumber)) {
                    // Voice sends carry the "bind_phone" tag, while the text send above passes
                    // none.
                    smsPresenter.sendVoiceSms(phone_et.getText().toString().trim(), "bind_phone", statusViewManager, this);
                }
                break;
        }
    }


    private void savePhone() {

        String phoneNumber = phone_et.getText().toString().trim();
        String smsCode = code_et.getText().toString().trim();


        String token = smsToken;

        // Phone, code and token are checked together before the bind request; the token can still
        // be null if no send has returned one.
        if(CheckConditionUtil.checkPhoneAndSms(phone_et.getText().toString().trim(),code_et.getText().toString().trim(),token)){


            oAuthLoginPresenter.loginWxWithPhone(phoneNumber,smsCode,token);//绑定手机号
        }



    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the running countdown when the screen is destroyed; the null check skips this if
        // the countdown was never created.
        if (timeCountUtil != null) {
            timeCountUtil.cancel();
        }
    }

    @Override
    public void getBindPhone(LoginSessionEntity response) {
        // Responses without data are ignored, with no dialog or navigation.
        if (CheckUtil.isEmpty(response.getData())) {
            return;
        }
        // Cancel status 1 or 2 stops here: the progress dialog is dismissed and the cancel-account
        // dialog gets the server message, the withdraw ticket and the status, and the
        // authorization page is left open.
        if (response.getData().getCancelStatus() == 1 || response.getData().getCancelStatus() == 2) {
            CommonProgressDialog.dismissProgressDialog();
            CancelAccountDialogHelper helper = new CancelAccountDialogHelper();
            helper.showCancelAccountDialog(this, response.getMsg(), response.getData().getCancelWithDrawTicket(), response.getData().getCancelStatus(), false, false);
            return;
        }
        // Action 2 sends the user on to set a password; any other value, for example 0 or 1, opens
        // ZYTGActivity, and both paths then close the authorization page.
        if (response.getData().getAction() == 2) {
            JumpChangePassword();
        } else {
            ZYTGActivity.start(this);
        }
        FlyVerify.finishOAuthPage();
    }

    @Override
    public void getCancelResult(Result response) {

    }

    //跳转到修改密码页面
    private void JumpChangePassword() {
        // Hands over the number, code and token just used for binding, with where = 2, so the next
        // screen can reuse them.
        Bundle b = new Bundle();
        b.putString("phoneNumber", phone_et.getText().toString().trim());
        b.putString("smsCode", code_et.getText().toString().trim());
        b.putString("smsToken", smsToken);
        b.putInt("where", 2);
        startEnterActivity(ChangePasswordActivity.class, b);

        FlyVerify.finishOAuthPage();
    }

    @Override
    public void getSmsResult(SmsBean response) {
        // A null or empty response is dropped without any feedback.
        if (CheckUtil.isEmpty(response)) {
            return;
        }
        // Only a response that carries a token counts as sent: it replaces smsToken, starts the
        // countdown if it is idle, and shows the toast.
        if (!CheckUtil.isEmpty(response.getSmsToken())) {
            smsToken = response.getSmsToken();
            if (timeCountUtil != null && !timeCountUtil.isStart()) {
                timeCountUtil.start();
            }
            ToastUtil.showToast("验证码已经发送到您的手机");
        }
        // When the response also carries the code itself, it is put into the code field so the
        // user need not type it.
        if (!CheckUtil.isEmpty(response.getSmsCode())) {
            code_et.setText(response.getSmsCode());
        }
    }

    @Override
    public void getVoiceSms(SmsBean smsBean) {
        {
            if(smsBean == null){
                return;
            }
            // Same token handling as getSmsResult, but a successful voice send also greys out and
            // disables the voice button.
            if (!CheckUtil.isEmpty(smsBean.getSmsToken())) {
                smsToken = smsBean.getSmsToken();
                ToastUtil.showToast( "语音验证码已发送，请注意接听来自010-55550123电话的来电");
                if (timeCountUtil != null && !timeCountUtil.isStart()) {
                    timeCountUtil.start();
                }
                voice_sms_tv.setTextColor(ContextCompat.getColor(context.getApplicationContext(),R.color.black9));
                voice_sms_tv.setEnabled(false);
            }



        }
    }

    @Override
    public void getVoiceSmsError(int statusCode ,String message) {
        // A voice send failure only shows the server message; smsToken and the countdown are left
        // as they were.
        ToastUtil.showToast(message);
    }

    @Override
    public void toBindPhone(UserWxForm userWxForm) {

    }
}
