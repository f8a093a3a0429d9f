/*
 * Wraps AndroidX biometric authentication, limited to BIOMETRIC_STRONG, and reports each outcome
 * through one BiometricCallback. A caller first runs checkBiometricSupport, which maps the
 * availability status to a callback. When no biometric is enrolled, the caller can run
 * promptEnroll, which opens the system enrollment screen through the launcher registered in the
 * constructor. On return, RESULT_OK goes straight to the prompt; any other result rechecks support
 * and shows the prompt only if strong biometrics are now available. startBiometricAuthentication
 * skips the checks, and each showing builds a new BiometricPrompt whose results are forwarded to
 * the callback.
 */
package com.obtato.zytg.utils.biometric;

import static androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.view.dialog.CancelAccountDialog;

import java.util.concurrent.Executor;

//生物识别登录
public class BiometricUtils {
    
    /**
     * Must be a FragmentActivity because both the result launcher and the BiometricPrompt are
     * bound to it.
     */
    private final FragmentActivity context;
    /**
     * May be null; every forwarding site checks it, so events are then only logged or dropped.
     */
    private final BiometricCallback callback;
    private BiometricPrompt.PromptInfo biometricPromptInfo;
    /**
     * Set by initBiometricPrompt; showBiometricPrompt needs it set first.
     */
    private BiometricPrompt biometricPrompt;
    private ActivityResultLauncher<Intent> biometricLauncher;
    public interface BiometricCallback {
        void onBiometricSupportSuccess();
        void onBiometricNoHardware(String s);
        void onBiometricHardwareUnavailable(String s);
        void onBiometricNotEnrolled(String s);
    
        void onAuthenticationSucceeded();
        void onAuthenticationFailed();
        void onAuthenticationError(int errorCode, CharSequence errStr);
    }
    
    /**
     * Registers the launcher right away, so the instance must be created while the activity is
     * being set up, since the Activity Result API throws if registration happens after the
     * lifecycle reaches STARTED.
     */
    public BiometricUtils(FragmentActivity context, BiometricCallback callback) {
        this.context = context;
        this.callback = callback;
        initializeLaunchers();
    }
    
    private void initializeLaunchers() {
        // The lambda runs when the enrollment screen started by promptEnroll returns.
        biometricLauncher = context.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        initBiometricPrompt();
                    } else {
                        // The user may have enrolled even without an OK result, so support is
                        // checked again rather than dropped.
                        twoCheckSupport();
                    }
                });
    }
    
    public void checkBiometricSupport() {
        BiometricManager biometricManager = BiometricManager.from(context);
        // Status codes without a case here, such as unsupported or unknown, produce no callback at
        // all.
        switch (biometricManager.canAuthenticate(BIOMETRIC_STRONG)) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                if (callback != null) {
                    callback.onBiometricSupportSuccess();
                }
                break;
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                if (callback != null) {
                    callback.onBiometricNoHardware("设备不支持生物识别");
                }
                break;
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                if (callback != null) {
                    callback.onBiometricHardwareUnavailable("生物识别功能当前不可用");
                }
                break;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                Log.d("生物识别登录", "未注册生物识别信息");
                if (callback != null) {
                    callback.onBiometricNotEnrolled("您还未注册生物识别信息，请在系统中注册后使用生物识别登录.");
                }
                break;
        }
    }
    
    /**
     * Unlike checkBiometricSupport, this reports nothing; it shows the prompt on BIOMETRIC_SUCCESS
     * and does nothing for every other status.
     */
    public void twoCheckSupport() {
        BiometricManager biometricManager = BiometricManager.from(context);
        int result = biometricManager.canAuthenticate(BIOMETRIC_STRONG);
        
        switch (result) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                initBiometricPrompt();
                break;
        }
    }
    
    public void startBiometricAuthentication() {
        initBiometricPrompt();
    }
    
    /**
     * If launching throws, for example when no screen handles the enrollment action, the given
     * dialog (null allowed) is dismissed and a toast tells the user to enable face or fingerprint
     * in settings.
     */
    public void promptEnroll(CancelAccountDialog cancelDialog) {
        try {
            Intent enrollIntent = new Intent(Settings.ACTION_BIOMETRIC_ENROLL);
            // Asks settings to enroll a biometric of the same strong class the prompt requires.
            enrollIntent.putExtra(Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED, BIOMETRIC_STRONG);
            biometricLauncher.launch(enrollIntent);
        } catch (Exception e) {
            e.printStackTrace();
            if (cancelDialog != null) {
                cancelDialog.dismiss();
            }
            ToastUtil.showToast("请在手机设置中开启人脸/指纹识别后，重新登陆再试...");
        }
    }
    
    private void initBiometricPrompt() {
        // The main executor makes every authentication callback arrive on the UI thread.
        Executor executor = ContextCompat.getMainExecutor(context);
        // A fresh prompt is built on each call, replacing any earlier one held in the field.
        biometricPrompt = new BiometricPrompt(context, executor,
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);
                        Log.d("生物识别登录", "认证成功");
                        if (callback != null) {
                            callback.onAuthenticationSucceeded();
                        }
                    }
                    
                    // Fires when a biometric was read but not recognised; the prompt stays open,
                    // so this can repeat before a success or an error.
                    @Override
                    public void onAuthenticationFailed() {
                        super.onAuthenticationFailed();
                        Log.d("生物识别登录", "认证失败");
                        if (callback != null) {
                            callback.onAuthenticationFailed();
                        }
                    }
                    
                    // Terminal outcome: the prompt has closed, which includes the user tapping the
                    // negative button or cancelling.
                    @Override
                    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                        super.onAuthenticationError(errorCode, errString);
                        Log.d("生物识别登录", "认证错误：errorCode:" + errorCode + "  errStrin:" + errString);
                        if (callback != null) {
                            callback.onAuthenticationError(errorCode, errString);
                        }
                    }
                });
        
        showBiometricPrompt();
    }
    
    /**
     * Public, but usable only after initBiometricPrompt has set biometricPrompt.
     */
    public void showBiometricPrompt() {
        // The negative text is mandatory here because device credentials are not among the allowed
        // authenticators; without it build() throws.
        biometricPromptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle("生物识别登录")
                .setSubtitle("请使用指纹或人脸识别登录")
                .setNegativeButtonText("取消")
                .setAllowedAuthenticators(BIOMETRIC_STRONG)
                .build();
        
        biometricPrompt.authenticate(biometricPromptInfo);
    }
}
