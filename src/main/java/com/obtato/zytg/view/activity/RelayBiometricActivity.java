/*
 * Short-lived biometric login screen. onCreate shrinks its window to a 50-pixel square and makes
 * it non-touch-modal, loads the newest stored biometric record, and starts a hardware support
 * check. After support is confirmed, it checks for a private key and enrolment, then prompts for
 * authentication. A success signs the stored user id with that key and sends it to
 * BiometricLoginService, whose callbacks land in the login methods below. Every tip dialog closes
 * the activity when either of its buttons is pressed.
 */
package com.obtato.zytg.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.address.BiometricLoginService;
import com.obtato.zytg.callback.BiometricLoginCallback;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.db.biomitric.BiometricDbManager;
import com.obtato.zytg.db.biomitric.BiometricInfo;
import com.obtato.zytg.dz.util.StatusBarCompat;
import com.obtato.zytg.event.ExitEvent;
import com.obtato.zytg.model.bean.LoginSessionBean;
import com.obtato.zytg.model.entity.LoginSessionEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.KeyStoreUtils;
import com.obtato.zytg.utils.SignatureUtils;
import com.obtato.zytg.utils.biometric.BiometricUtils;
import com.obtato.zytg.utils.common.ActivityStack;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.view.dialog.CancelAccountDialog;
import com.obtato.zytg.view.dialog.CancelAccountDialogHelper;

import org.greenrobot.eventbus.EventBus;

public class RelayBiometricActivity extends AppCompatActivity
        implements BiometricLoginCallback {
    private static final String TAG = "RelayBiometricActivity";
    private BiometricUtils biometricUtils;
    private BiometricInfo biometricInfo;
    private BiometricLoginService onBiometricLoginPresenter;
    private String privateKey;
    /**
     * Set when the support check reports no enrolment; startBiomertic reads it before prompting.
     */
    private boolean noHasBiometricInfo; //没有BiometricInfo 创建的时机
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.compatLightMode(this, Color.parseColor("#ffffff"));
        ActivityStack.addActivity(RelayBiometricActivity.this);
        // FLAG_NOT_TOUCH_MODAL lets touches outside this window pass to the windows behind it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                , WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        Window window = this.getWindow();
        //设置window窗口为50像素
        WindowManager.LayoutParams wl = window.getAttributes();
        // WindowManager.LayoutParams sizes are in pixels.
        wl.height = 50;
        wl.width = 50;
        wl.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        window.setAttributes(wl);
        initBiometric();
        // The service is created after initBiometric starts the check, which is why
        // loginBiometricData tests it for null.
        onBiometricLoginPresenter = new BiometricLoginService(this, this);
    }

    private void initBiometric() {
        // If the newest record is empty, privateKey stays null, and startBiomertic then shows the
        // invalidation tip.
        biometricInfo = BiometricDbManager.getNewEstBiometricDb();
        if (!CheckUtil.isEmpty(biometricInfo)) {
            privateKey = biometricInfo.getPrivateKey();
        }
        biometricUtils = new BiometricUtils(this, new BiometricUtils.BiometricCallback() {
            @Override
            public void onBiometricNoHardware(String message) {

            }

            @Override
            public void onBiometricSupportSuccess() {
                startBiomertic();  //验证生物识别是否过期
            }

            @Override
            public void onBiometricNotEnrolled(String message) {
                noHasBiometricInfo = true;
                showTipDialog(getResources().getString(R.string.str_biometric_setting),
                        getResources().getString(R.string.str_qsz), 1);
            }

            @Override
            public void onBiometricHardwareUnavailable(String message) {

            }

            @Override
            public void onAuthenticationSucceeded() {
                loginBiometricData();
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                if (errorCode == 7) { //尝试次数过多被锁定
                    // Sets a shared flag in AppConfig before showing the tip.
                    AppConfig.disabledFlag = true;
                    showTipDialog(getResources().getString(R.string.str_biometric_error),
                            getResources().getString(R.string.feed_my_kown), 0);

                } else if (errorCode == 11) { //未录入生物识别
                    showTipDialog(getResources().getString(R.string.str_biometric_setting),
                            getResources().getString(R.string.str_qsz), 1);
                } else {
                    // Any other error code closes the screen without a message.
                    finish();
                }
            }
            @Override
            public void onAuthenticationFailed() {

            }
        });
        biometricUtils.checkBiometricSupport();
    }


    private void loginBiometricData() {
        // It does nothing when either the service or the stored record is missing.
        if (onBiometricLoginPresenter != null && biometricInfo != null) {
            String uniqueId = biometricInfo.getUserId();
            if (CheckUtil.isEmpty(uniqueId)) {
                return;
            }
            // Signs the stored user id with the stored private key. An empty signature shows a
            // toast and stops, leaving the screen open.
            String biometricSignStr = SignatureUtils.signData(uniqueId, biometricInfo.getPrivateKey());

            if (CheckUtil.isEmpty(biometricSignStr)) {
                ToastUtil.showToast("登录异常，请使用账号密码登录");
                return;
            }
            // The result returns through onBiometricLoginSuccess, onBiometricLoginError or
            // onCancelResult on this activity.
            onBiometricLoginPresenter.biometricLogin(this, biometricSignStr, uniqueId);
        }
    }

    private void startBiomertic() {
        // The key check comes first, so a missing key shows the invalidation tip even when
        // enrolment is also missing.
        if (CheckUtil.isEmpty(privateKey)) {
            showTipDialog(getResources().getString(R.string.str_biometric_invalidation),
                    getResources().getString(R.string.feed_my_kown), 0);
            return;
        }
        if (noHasBiometricInfo) { //没有生物识别  请设置
            showTipDialog(getResources().getString(R.string.str_biometric_setting),
                    getResources().getString(R.string.str_qsz), 1);
            return;
        }
        if (biometricUtils != null) {
            biometricUtils.startBiometricAuthentication();
        }
    }

    //type  1 是设置生物识别；0只显示确定
    private void showTipDialog(String message, String bottomString, int type) {
        // Type 1 shows the cancel button and divider, and its confirm button opens enrolment. Type
        // 0 shows only the confirm button. Both buttons dismiss the dialog and finish the
        // activity.
        final CancelAccountDialog dialog = new CancelAccountDialog(this, R.style.CancelDialog);
        dialog.setTitle(getResources().getString(R.string.tips));
        dialog.setMessage(message);
        dialog.setConfirmTextColor(getResources().getColor(R.color.color_FA3D41));
        dialog.setConfirmButton(bottomString, new CancelAccountDialog.OnYesClickListener() {
            @Override
            public void onYesOnclick() {
                dialog.dismiss();
                if (type == 1) {
                    // Enrolment is prompted just before finish, so this screen closes either way.
                    biometricUtils.promptEnroll(dialog);
                }
                finish();
            }
        });
        dialog.setCancelButton(getResources().getString(R.string.str_cancel), new CancelAccountDialog.OnNoClickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
        dialog.setCancelVisibility(type == 1 ? View.VISIBLE : View.GONE);
        dialog.setLineVisibility(type == 1 ? View.VISIBLE : View.GONE);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.i(TAG, "dispatchTouchEvent");
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
        Log.i(TAG, "finish");
        // Passing 0 and 0 removes the exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBiometricLoginSuccess(LoginSessionBean data) {
        // Opens ZYTGActivity; this screen is not finished here.
        ZYTGActivity.start(this);
    }

    @Override
    public void onBiometricLoginError(int errorCode, String errorMessage) {
        if (errorCode == 600001) {  //密钥错误  这里只是把key删除了，db里面并没有删除
            KeyStoreUtils.clearKeys(biometricInfo.getPhone());
            // Any EventBus subscribers to ExitEvent are notified after the keys are cleared. Other
            // error codes take no action.
            EventBus.getDefault().post(new ExitEvent());
            showTipDialog(getResources().getString(R.string.str_biometric_invalidation),
                    getResources().getString(R.string.feed_my_kown), 0);
        }
    }

    @Override
    public void onCancelResult(LoginSessionEntity entity) {
        // Only cancel statuses 1 and 2 show the cancel-account dialog; any other status does
        // nothing.
        if (entity.getData().getCancelStatus() == 1 || entity.getData().getCancelStatus() == 2) {
            CancelAccountDialogHelper helper = new CancelAccountDialogHelper();
            helper.showCancelAccountDialog(this, entity.getMsg(), entity.getData().getCancelWithDrawTicket(),
                    entity.getData().getCancelStatus(), false, false);
        }
    }
}
