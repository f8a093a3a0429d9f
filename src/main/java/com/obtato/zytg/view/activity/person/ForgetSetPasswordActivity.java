/*
 * Final step of a password reset: the user types a new password twice, and the request object
 * sends the change only when both entries pass the checks and the phone number, SMS code and SMS
 * token from the intent are all non-empty. The outcome comes back through getChangeResult, the
 * BoolChangeCallback method. On success in the reset flow (where is 0) it opens the login screen.
 * When the device holds a stored biometric record with a private key for this same phone number, a
 * tip dialog is shown first. A visibility toggle switches the first password field between masked
 * and plain text.
 */
package com.obtato.zytg.view.activity.person;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obtato.zytg.callback.AlternateActionCallback;
import com.obtato.zytg.callback.BoolChangeCallback;
import com.obtato.zytg.db.biomitric.BiometricDbManager;
import com.obtato.zytg.db.biomitric.BiometricInfo;
import com.obtato.zytg.address.PasswordChangeRequest;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.CheckConditionUtil;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.EditTextUtils;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.dialog.CancelAccountDialogHelper;

/**
 * 忘记密码-设置密码页面
 */
public class ForgetSetPasswordActivity extends BaseActivity implements BoolChangeCallback {

    @BindView(R.id.back_iv)
    FrameLayout back_iv;

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_text_tv)
    TextView right_text_tv;
    @BindView(R.id.password_et)
    EditText password_et;
    @BindView(R.id.again_password_et)
    EditText again_password_et;
    @BindView(R.id.password_visible_iv)
    ImageView password_visible_iv;
    @BindView(R.id.password_visible_rl)
    RelativeLayout  password_visible_rl;
    @BindView(R.id.complete_bt)
    Button  complete_bt;

    /**
     * These three values are read from intent extras in initData and are only read, never changed,
     * here; a missing extra leaves its value null, and the complete button then sends nothing.
     */
    private String phoneNumber;
    private String smsCode;
    private String smsToken;
    //0是忘记密码 1是修改密码
    private int where;

    /**
     * Created in initData with this activity as the callback, so getChangeResult receives the
     * outcome of changePassword.
     */
    private PasswordChangeRequest changeAccountPresenter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_set_password;
    }

    @Override
    public void initViews() {

    }


    @Override
    public void initListener() {
        setOnClick(back_iv);
        setOnClick(password_visible_rl);
        setOnClick(complete_bt);
    }

    @Override
    public void initData() {
        title_tv.setText(R.string.set_login_password);
        changeAccountPresenter = new PasswordChangeRequest(getApplicationContext(), this);

        phoneNumber = getIntent().getStringExtra("phoneNumber");
        smsCode = getIntent().getStringExtra("smsCode");
        smsToken = getIntent().getStringExtra("smsToken");
        where = getIntent().getIntExtra("where", 0);
    }

    @Override
    public void processClick(View view) {

        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.password_visible_rl:
                showPassword();
                break;
            case R.id.complete_bt:
                // Both entries are trimmed before they are checked and sent, so leading or
                // trailing spaces never reach the checks or the request; the second check runs
                // only if the first returns true.
                if (CheckConditionUtil.checkPassword(password_et.getText().toString().trim()) &&
                        CheckConditionUtil.checkPasswordSame(password_et.getText().toString().trim(), again_password_et.getText().toString().trim())) {
                    // A tap with any of the three values empty passes the password checks and then
                    // does nothing further.
                    if (!CheckUtil.isEmpty(phoneNumber) && !CheckUtil.isEmpty(smsCode) && !CheckUtil.isEmpty(smsToken)) {
                        changeAccountPresenter.changePassword(phoneNumber, smsCode, smsToken, password_et.getText().toString().trim());
                    }
                }
                break;
        }
    }

    /**
     * Tracks whether password_et is currently masked; starts true and each call to showPassword
     * flips it.
     */
    private boolean isHidden = true;

    /**
     * Picks the transformation and eye icon from isHidden before flipping the flag, so the first
     * tap shows plain text. Only password_et is switched; again_password_et keeps its own
     * transformation.
     */
    private void showPassword() {
        if (isHidden) {
            //设置EditText文本为可见的
            password_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            password_visible_iv.setImageResource(R.drawable.login_icon_open);
        } else {
            //设置密码为隐藏的
            password_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
            password_visible_iv.setImageResource(R.drawable.login_icon_close);
        }
        isHidden = !isHidden;
        password_et.postInvalidate();
        //切换后将EditText光标置于末尾
        CharSequence charSequence = password_et.getText();
        // Placing the cursor at the text length puts it after the last character, e.g. index 8 for
        // an 8-character entry.
        EditTextUtils.setCursorPosition(password_et, charSequence.length());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void getChangeResult(boolean success) {
        // 忘记密码 成功修改后 查看当前设备是否有存储生物识别 有的话 提醒
        if (success&&where==0){
            BiometricInfo biometricDb = BiometricDbManager.getBiometricDb(phoneNumber);

            if (CheckUtil.isEmpty(biometricDb)){
                LoginActivity.start(this);
            }else {
                String privateKey = biometricDb.getPrivateKey();
                String phone = biometricDb.getPhone();
                if (CheckUtil.isEmpty(privateKey)||!phoneNumber.equals(phone)){
                    LoginActivity.start(this);
                }else{
                    showTipDialog();
                }
            }
        }

    }

    /**
     * The login screen opens only when the dialog helper calls onStart; onStop does nothing, so
     * the user stays on this screen in that case.
     */
    private void showTipDialog() {
        CancelAccountDialogHelper cancelAccountDialogHelper = new CancelAccountDialogHelper();
        cancelAccountDialogHelper.showConfirmDialog(this,
                getResources().getString(R.string.tips),
                getResources().getString(R.string.str_biometric_change_password),
                getResources().getString(R.string.feed_my_kown),
                new AlternateActionCallback() {
                    @Override
                    public void onStart() {
                        LoginActivity.start(ForgetSetPasswordActivity.this);
                    }

                    @Override
                    public void onStop() {

                    }
                });

    }
}
