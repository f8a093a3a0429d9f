/*
 * First step of both password flows: the user enters a phone number, asks for a text or voice
 * code, and moves on once a phone, code and token are present. The int extra where selects the
 * flow. At 0 it sends the forget-password text request and leads to ForgetSetPasswordActivity. Any
 * other value sends the change-password request. The token arrives through the SmsCallback methods
 * getSmsResult and getVoiceSms, which store it in smsToken and start the shared countdown. The
 * next button forwards phone, code, token and where in a bundle.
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

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.callback.SmsCallback;
import com.obtato.zytg.model.bean.SmsBean;
import com.obtato.zytg.model.entity.Result;
import com.obtato.zytg.address.SmsRequests;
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

import org.json.JSONException;
import org.json.JSONObject;

@SensorsDataFragmentTitle(title = "验证手机号码")

public class ForgetVerifyPhoneActivity extends BaseActivity implements SmsCallback {

    @BindView(R.id.back_iv)
    FrameLayout back_iv;

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_text_tv)
    TextView right_text_tv;
    @BindView(R.id.phone_et)
    EditText phone_et;
    @BindView(R.id.phone_delete_iv)
    RelativeLayout  phone_delete_iv;
    @BindView(R.id.code_et)
    EditText code_et;
    @BindView(R.id.get_code_tv)
    TextView get_code_tv;
    @BindView(R.id.code_delete_iv)
    FrameLayout code_delete_iv;
    @BindView(R.id.next_bt)
    Button next_bt;
    @BindView(R.id.root_linear)
    LinearLayout root_linear;
    @BindView(R.id.voice_sms_tv)
    TextView voice_sms_tv;

    private LoadViewHelper helper;

    private SmsRequests smsPresenter;
    private TimeCountUtil timeCountUtil;
    /**
     * Null until an SMS callback returns a non-empty token; each later response with a token
     * overwrites it. It is passed to checkPhoneAndSms with the phone and code.
     */
    private String smsToken;

    //0是忘记密码 1是修改密码
    private int where;

    /**
     * Created in initViews and handed to every text and voice request along with this activity as
     * the callback.
     */
    private StatusViewManager statusViewManager;


    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_phone;
    }

    @Override
    public void initViews() {
        // The two calls mirror each other: each watches one field with its own clear button and
        // passes the other field and next_bt.
        EditTextListeningUtil.setVisibleOrGone(phone_et, phone_delete_iv, code_et, next_bt);
        EditTextListeningUtil.setVisibleOrGone(code_et, code_delete_iv, phone_et, next_bt);
        // One countdown shared by the text and voice buttons; the callbacks start it and onDestroy
        // cancels it.
        timeCountUtil = new TimeCountUtil(get_code_tv, voice_sms_tv);

        helper = new LoadViewHelper(new VaryViewHelperX(root_linear));
        statusViewManager = new StatusViewManager(context, root_linear);
    }


    @Override
    public void initListener() {
        setOnClick(back_iv);
        setOnClick(phone_delete_iv);
        setOnClick(code_delete_iv);
        setOnClick(get_code_tv);
        setOnClick(next_bt);
        setOnClick(voice_sms_tv);
    }


    @Override
    public void initData() {
        title_tv.setText(R.string.verify_phone_number);

        where = getIntent().getIntExtra("where", 0);
        smsPresenter = new SmsRequests(getApplicationContext(), this);

    }

    @Override
    public void processClick(View view) {

        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.phone_delete_iv:
                phone_et.setText("");
                break;
            case R.id.code_delete_iv:
                code_et.setText("");
                break;
            case R.id.get_code_tv:
                // The trimmed phone number must pass the check before any request; otherwise the
                // tap sends nothing.
                if (CheckConditionUtil.checkPhoneNumber(phone_et.getText().toString().trim())) {
                    if (where == 0) {
                        smsPresenter.sendForgetPwdSms(phone_et.getText().toString().trim(), statusViewManager, this);
                    } else {
                        smsPresenter.sendChangePwdSms(phone_et.getText().toString().trim(), statusViewManager, this);
                    }
                }
                break;
            case R.id.next_bt:
                // The bundle keys match the ones ForgetSetPasswordActivity reads in initData.
                if (CheckConditionUtil.checkPhoneAndSms(phone_et.getText()
                        .toString()
                        .trim(), code_et.getText()
                        .toString()
                        .trim(), smsToken)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("phoneNumber", phone_et.getText()
                            .toString()
                            .trim());
                    bundle.putString("smsCode", code_et.getText()
                            .toString()
                            .trim());
                    bundle.putString("smsToken", smsToken);
                    bundle.putInt("where", where);
                    // Only where == 1 opens ChangePasswordActivity; 0 and any other value open
                    // ForgetSetPasswordActivity, while get_code_tv sends the change request for
                    // every non-zero value.
                    if (where == 1) {
                        startEnterActivity(ChangePasswordActivity.class, bundle);
                    } else {
                        startEnterActivity(ForgetSetPasswordActivity.class, bundle);
                    }
                }
                break;
            case R.id.voice_sms_tv:
                if (CheckConditionUtil.checkPhoneNumber(phone_et.getText().toString().trim())) {
                    // The voice code is requested for the same type as the text code: "forget_pwd"
                    // when where == 0, else "change_pwd".
                    smsPresenter.sendVoiceSms(phone_et.getText().toString().trim(), where == 0 ? "forget_pwd" : "change_pwd", statusViewManager, this);
                }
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
        // The timer is created in initViews; the null check covers teardown before that ran.
        if (timeCountUtil != null) {
            timeCountUtil.cancel();
        }
    }

    @Override
    public void getCancelResult(Result result) {

    }

    @Override
    public void getVoiceSmsError(int position, String errorMsg) {
    }


    @Override
    public void getVoiceSms(SmsBean result) {

        if (result == null) {
            return;
        }

        // A response without a token changes nothing. With one, the token is stored, a toast is
        // shown, the countdown starts if idle, and the voice button is greyed and disabled;
        // nothing in this file enables it again.
        if (!CheckUtil.isEmpty(result.getSmsToken())) {
            smsToken = result.getSmsToken();
            ToastUtil.showToast("语音验证码已发送，请注意接听来自010-55550123电话的来电");
            if (timeCountUtil != null) {
                // The isStart guard keeps a second response from restarting a countdown that is
                // already running.
                if (!timeCountUtil.isStart()) {
                    timeCountUtil.start();
                }
            }
            voice_sms_tv.setTextColor(ContextCompat.getColor(context.getApplicationContext(), R.color.black9));
            voice_sms_tv.setEnabled(false);
        }
    }

    @Override
    public void getSmsResult(SmsBean result) {
        if (CheckUtil.isEmpty(result)) {
            return;
        }
        if (!CheckUtil.isEmpty(result.getSmsToken())) {
            smsToken = result.getSmsToken();
            if (timeCountUtil != null) {
                if (!timeCountUtil.isStart()) {
                    timeCountUtil.start();
                }
            }
            ToastUtil.showToast("验证码已经发送到您的手机");
        }
        // When the response carries the code itself, it is written into code_et so the user need
        // not type it; this runs even when the token is empty.
        if (!CheckUtil.isEmpty(result.getSmsCode())) {
            code_et.setText(result.getSmsCode());
        }
    }

    @Override
    protected JSONObject getPropertiesJsonObject() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "安全中心");
        return properties;
    }

}
