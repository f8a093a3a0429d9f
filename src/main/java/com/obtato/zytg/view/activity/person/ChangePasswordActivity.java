/*
 * A screen where the user types a new login password twice and submits it. Each field's show/hide
 * icon toggles its own masking. On the complete button, the password is validated and compared
 * with its repeat, then sent through PasswordChangeRequest by one or both of two routes: the phone
 * number, SMS code and SMS token from the launching intent, or a form built around an operator
 * token. The request reports back through getChangeResult. On success, a tip dialog is shown first
 * if a stored biometric record matches the signed-in user's mobile; in every other case the user
 * is marked as having a password and ZYTGActivity is opened.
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

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.callback.AlternateActionCallback;
import com.obtato.zytg.callback.BoolChangeCallback;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.db.biomitric.BiometricDbManager;
import com.obtato.zytg.db.biomitric.BiometricInfo;
import com.obtato.zytg.model.bean.UserBean;
import com.obtato.zytg.model.form.ChangePasswordForm;
import com.obtato.zytg.address.PasswordChangeRequest;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.CheckConditionUtil;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.EditTextUtils;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.dialog.CancelAccountDialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

@SensorsDataFragmentTitle(title = "设置登录密码")
public class ChangePasswordActivity extends BaseActivity implements BoolChangeCallback {

    /**
     * Intent extra keys read in initData; callers put the operator-verification values under these
     * names.
     */
    public static final String BUNDLE_OPCODE = "BUNDLE_OPCODE";
    public static final String BUNDLE_OPERATOR = "BUNDLE_OPERATOR";
    public static final String BUNDLE_OPTOKEN = "BUNDLE_OPTOKEN";
    public static final String BUNDLE_CLIENT_TOKEN = "BUNDLE_CLIENT_TOKEN";

    @BindView(R.id.back_iv)
    FrameLayout back_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_text_tv)
    TextView right_text_tv;
    @BindView(R.id.password_et)
    EditText password_et;
    @BindView(R.id.password_visible_iv)
    ImageView password_visible_iv;
    @BindView(R.id.password_visible_rl)
    RelativeLayout password_visible_rl;
    @BindView(R.id.complete_bt)
    Button complete_bt;
    @BindView(R.id.again_password_et)
    EditText again_password_et;
    @BindView(R.id.again_password_visible_iv)
    ImageView again_password_visible_iv;
    @BindView(R.id.again_password_visible_rl)
    RelativeLayout again_password_visible_rl;

    /**
     * Each flag is true while its field masks its text; the matching toggle method flips it after
     * applying the new transformation.
     */
    private boolean isHidden = true;
    private boolean isHiddenAgain = true;
    /**
     * Built in initData with this activity as the callback, so the outcome of either request
     * arrives in getChangeResult.
     */
    private PasswordChangeRequest changeAccountPresenter;
    private String phoneNumber;
    private String smsCode;
    private String smsToken;
    private String opCode;
    private String operator;
    private String opToken;
    private String clientToken;
    /**
     * Launch mode from the "where" extra. Value 2 shows a skip link, hides the back control, and
     * makes a back press with an opCode also open ZYTGActivity.
     */
    private int where;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_password;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListener() {
        // The cases in processClick handle exactly these five view ids.
        setOnClick(back_iv);
        setOnClick(password_visible_rl);
        setOnClick(again_password_visible_rl);
        setOnClick(complete_bt);
        setOnClick(right_text_tv);
    }

    @Override
    public void initData() {
        title_tv.setText(R.string.change_login_password);
        changeAccountPresenter = new PasswordChangeRequest(getApplicationContext(), this);
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        smsCode = getIntent().getStringExtra("smsCode");
        smsToken = getIntent().getStringExtra("smsToken");
        opCode = getIntent().getStringExtra(BUNDLE_OPCODE);
        operator = getIntent().getStringExtra(BUNDLE_OPERATOR);
        opToken = getIntent().getStringExtra(BUNDLE_OPTOKEN);
        clientToken = getIntent().getStringExtra(BUNDLE_CLIENT_TOKEN);
        where = getIntent().getIntExtra("where", 0);
        if (where == 2) {
            right_text_tv.setText(R.string.jump_over);
            back_iv.setVisibility(View.GONE);
        }
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.right_text_tv:
                // Skip link: opens the main activity without sending any request and without
                // finishing this screen.
                ZYTGActivity.start(this);
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.password_visible_rl:
                showPassword();
                break;
            case R.id.again_password_visible_rl:
                showAgainPassword();
                break;
            case R.id.complete_bt:
                // First route, used only when the intent carried all three SMS values.
                if (CheckConditionUtil.checkPassword(password_et.getText().toString().trim()) &&
                        CheckConditionUtil.checkPasswordSame(password_et.getText().toString().trim(), again_password_et.getText().toString().trim())
                        && !CheckUtil.isEmpty(phoneNumber) && !CheckUtil.isEmpty(smsCode) && !CheckUtil.isEmpty(smsToken)) {
                    changeAccountPresenter.changePassword(phoneNumber, smsCode, smsToken, password_et.getText().toString().trim());
                }
                // Second route, keyed only on opToken. It is not exclusive with the first, so an
                // intent carrying both the SMS values and an opToken sends two requests. operator,
                // opCode, clientToken and phoneNumber are copied as given and may be null.
                if (CheckConditionUtil.checkPassword(password_et.getText().toString().trim()) &&
                        CheckConditionUtil.checkPasswordSame(password_et.getText().toString().trim(), again_password_et.getText().toString().trim())
                        && !CheckUtil.isEmpty(opToken)) {
                    // 调用修改密码的接口
                    final ChangePasswordForm changePasswordForm = new ChangePasswordForm();
                    changePasswordForm.setPasswd(password_et.getText().toString().trim());
                    changePasswordForm.setOpToken(opToken);
                    changePasswordForm.setOperator(operator);
                    changePasswordForm.setOpCode(opCode);
                    changePasswordForm.setClientToken(clientToken);
                    changePasswordForm.setMobile(phoneNumber);
                    changeAccountPresenter.changePasswordWithForm(changePasswordForm);
                }
                break;
        }
    }

    private void showAgainPassword() {
        // 控制是否可以看到密码
        if (isHiddenAgain) {
            // While masked, switching to HideReturnsTransformationMethod shows the characters and
            // the icon changes to the open eye; the else branch restores masking.
            again_password_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            again_password_visible_iv.setImageResource(R.drawable.login_icon_open);
        } else {
            again_password_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
            again_password_visible_iv.setImageResource(R.drawable.login_icon_close);
        }
        // Flipped only after the change so the flag describes what is now on screen.
        isHiddenAgain = !isHiddenAgain;
        // Requests a redraw so the new transformation is shown at once.
        again_password_et.postInvalidate();
        // 切换后将EditText光标置于末尾
        EditTextUtils.setCursorPosition(again_password_et, again_password_et.length());
    }

    /**
     * Same toggle as showAgainPassword, applied to the first password field with its own flag and
     * icon.
     */
    private void showPassword() {
        // 控制是否可以看到密码
        if (isHidden) {
            password_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            password_visible_iv.setImageResource(R.drawable.login_icon_open);
        } else {
            password_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
            password_visible_iv.setImageResource(R.drawable.login_icon_close);
        }
        isHidden = !isHidden;
        password_et.postInvalidate();
        // 切换后将EditText光标置于末尾
        EditTextUtils.setCursorPosition(password_et, password_et.length());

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
    public void getChangeResult(boolean isSuccess) {
        // A failed change does nothing here, so the user stays on this screen with the input
        // intact.
        if (isSuccess) {
            UserBean userBean = UserSession.getUser();
            // With no signed-in user there is no biometric record to check, so the change
            // completes at once.
            if (CheckUtil.isEmpty(userBean)) {
                changeSuccess();
                return;
            }
            // The biometric record is looked up by the signed-in user's mobile number.
            BiometricInfo biometricInfo = BiometricDbManager.getBiometricDb(userBean.getMobile());
            if (CheckUtil.isEmpty(biometricInfo)) {
                changeSuccess();
                return;
            }
            String privateKey = biometricInfo.getPrivateKey();
            String phone = biometricInfo.getPhone();
            String mobile = userBean.getMobile();
            // The tip dialog appears only when the record holds a private key and its phone equals
            // the user's mobile; otherwise the change completes immediately.
            if (CheckUtil.isEmpty(privateKey) || !mobile.equals(phone)) {
                changeSuccess();
                return;
            }
            // Completion is deferred to the dialog's onStart callback.
            showTipDialog();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The base call runs first; afterwards, when an opCode was supplied and where is 2, the
        // main activity is opened as well. The hardware back key still works even though back_iv
        // is hidden in that mode.
        if (!CheckUtil.isEmpty(opCode) && where == 2) {
            ZYTGActivity.start(this);
        }
    }

    @Override
    protected JSONObject getPropertiesJsonObject() throws JSONException {
        final JSONObject json = new JSONObject();
        // Screen-name property for analytics events from this page.
        json.put("$screen_name", "修改登录密码");
        return json;
    }

    /**
     * Shared completion step, reached from the three early exits in getChangeResult and from the
     * tip dialog. The cached user is flagged as having a password and saved before the main
     * activity opens.
     */
    private void changeSuccess() {
        UserBean userBean = UserSession.getUser();
        if (!CheckUtil.isEmpty(userBean)) {
            userBean.setPasswd(true);
            UserSession.saveUser(userBean);
        }
        ZYTGActivity.start(this);
    }

    private void showTipDialog() {
        // Only onStart continues to changeSuccess; onStop is empty, so that action leaves the user
        // on this screen.
        CancelAccountDialogHelper cancelAccountDialogHelper = new CancelAccountDialogHelper();
        cancelAccountDialogHelper.showConfirmDialog(this, getResources().getString(R.string.tips), getResources().getString(R.string.str_biometric_change_password),
                getResources().getString(R.string.feed_my_kown), new AlternateActionCallback() {
                    @Override
                    public void onStart() {
                        changeSuccess();
                    }

                    @Override
                    public void onStop() {

                    }
                });
    }
}
