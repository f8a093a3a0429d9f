/*
 * Drives one-tap phone-number login through the verification SDK, falling back to the password
 * LoginActivity. init starts a pre-verification, and isPreVerifyDone tracks it. secVerify and
 * secVerifyLogin need that to be finished, set OneKeyLoginPage as the auth page, then run a second
 * preVerify followed by verify. The token from verify goes to freeLogin, and the response leads to
 * the cancel-account dialog, the change-password screen or ZYTGActivity. Failures open
 * LoginActivity and report false through the stored IMobLogin. secVerifyLogin never sets that
 * listener, so verifyLogin reports to whichever one secVerify stored last.
 */
package com.obtato.zytg.utils.mob;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.fly.FlySDK;
import cn.fly.verify.FlyVerify;
import cn.fly.verify.GetTokenCallback;
import cn.fly.verify.OperationCallback;
import cn.fly.verify.PreVerifyCallback;
import cn.fly.verify.common.exception.VerifyException;
import cn.fly.verify.datatype.VerifyResult;
import cn.fly.verify.ui.component.CommonProgressDialog;

import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.address.UserSessionRepository;
import com.obtato.zytg.model.form.FreeLoginForm;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.ActivityStack;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.view.activity.person.ChangePasswordActivity;
import com.obtato.zytg.view.activity.person.LoginActivity;
import com.obtato.zytg.view.activity.person.OneKeyLoginPage;
import com.obtato.zytg.view.dialog.CancelAccountDialogHelper;
import com.zy.core.app.AppContext;
import com.zy.core.loading.LoadingDialog;

import java.lang.ref.WeakReference;

public class SecVerifyUtils {

    private static final int TIME_OUT_GO_PWD_LOGIN = 2;
    private static final int TIME_OUT_HINT = 1;

    private SecVerifyUtils() {
    }

    /**
     * Gets false on each fallback to password login and true for one result code of the auth page
     * callback.
     */
    public interface IMobLogin {
        void isSecVerifySuccess(boolean isSuccess);
    }

    public static SecVerifyUtils getInstance() {
        return Hold.INSTANCE;
    }

    /**
     * Refreshed from the SDK each time secVerify or secVerifyLogin starts.
     */
    private boolean isVerifySupport = false;//是否支持秒验登录

    /**
     * Starts true, so secVerify can proceed before init. It is false while init's pre-verification
     * runs and becomes true on either outcome.
     */
    private boolean isPreVerifyDone = true;//是否初始化结束（无论结果成功、失败）
    /**
     * Set for the duration of a verify attempt and cleared in its callbacks.
     */
    private Activity context;
    private IMobLogin iMobLogin;

    /**
     * Must be set before freeLogin returns a cancel status, since that branch dereferences it
     * without a null check.
     */
    private WeakReference<Activity> activityWeakReference;

    /**
     * Submits policy consent right after SDK init and before any verification call, then starts
     * pre-verification.
     */
    public void init() {
        FlySDK.init(AppContext.getContext(), "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
        FlySDK.submitPolicyGrantResult(true);
        preVerify();
    }

    public void setActivityWeakReference(Activity activity) {
        activityWeakReference = new WeakReference<>(activity);
    }

    /**
     * Both callbacks set the flag; only completion matters here, not success. The timeout is 5000
     * ms.
     */
    private void preVerify() {
        isPreVerifyDone = false;
        FlyVerify.setTimeOut(5000);
        FlyVerify.setDebugMode(false);
        FlyVerify.preVerify(new PreVerifyCallback() {
            @Override
            public void onComplete(Void data) {
                isPreVerifyDone = true;
            }

            @Override
            public void onFailure(VerifyException e) {
                isPreVerifyDone = true;
            }
        });
    }

    /**
     * Asks the SDK directly and does not update isVerifySupport.
     */
    public boolean isVerifySupport() {
        return FlyVerify.isVerifySupport();
    }


    /**
     * Waits 1500 ms, then runs the two-argument overload with no listener; the activity is held
     * until the delay runs.
     */
    public final void secVerify(AppCompatActivity activity) {
        AppContext.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                secVerify(activity, null);
            }
        }, 1500L);

    }

    /**
     * 秒验登录
     */
    public final void secVerify(AppCompatActivity activity, IMobLogin listener) {

        // Pre-verification still running: go straight to password login and report failure.
        if (isPreVerifyDone == false) {
            LoadingDialog.dismissAll();
            LoginActivity.start(activity);
            if (listener != null) {
                listener.isSecVerifySuccess(false);
            }
            return;
        }

        FlyVerify.setUiSettings(null);
        FlyVerify.setAdapterClass(OneKeyLoginPage.class);
        // The auth page must then be closed explicitly, as finishOAuthPage does for one result
        // code.
        FlyVerify.autoFinishOAuthPage(false);
        isVerifySupport = FlyVerify.isVerifySupport();

        if (isVerifySupport) {
            // The listener is stored only on this path and stays set for later attempts, including
            // verifyLogin.
            iMobLogin = listener;
            verify(activity);
        } else {
            LoadingDialog.dismissAll();
            LoginActivity.start(activity);
            if (listener != null) {
                listener.isSecVerifySuccess(false);
            }
            ToastUtil.showCenterLongToast(activity.getString(R.string.str_secVerify_login_fail));
        }
    }

    /**
     * 秒验
     */
    private void verify(AppCompatActivity activity) {
        LoadingDialog.show(activity);
        this.context = activity;
        // A fresh preVerify runs before each verify; if it fails, password login opens.
        FlyVerify.preVerify(new OperationCallback<Object>() {
            @Override
            public void onComplete(Object data) {
                // Result code 6119150 closes the auth page and exits the app, 6119140 reports
                // success to the listener, and any other code opens LoginActivity.
                FlyVerify.verify((code, result) -> {
                    LoadingDialog.dismissAll();
                    SecVerifyUtils.this.context = null;
                    if (code == 6119150) {
                        FlyVerify.finishOAuthPage();
                        ActivityStack.appExit(activity);
                    } else if (code == 6119140) {
                        if (iMobLogin != null) {
                            iMobLogin.isSecVerifySuccess(true);
                        }
                    } else {
                        LoginActivity.start(activity);
                    }
                }, new GetTokenCallback() {
                    @Override
                    public void onComplete(VerifyResult data) {
                        // The token, operator token and operator from the SDK form the request
                        // body for freeLogin.
                        LoadingDialog.dismissAll();
                        SecVerifyUtils.this.context = null;
                        FreeLoginForm form = new FreeLoginForm();
                        form.clientToken = data.getToken();
                        form.opToken = data.getOpToken();
                        form.operator = data.getOperator();
                        new UserSessionRepository(activity).freeLogin(activity, form, entity -> {
                            // Cancel status 1 or 2 shows the cancel-account dialog if the
                            // referenced activity is still alive, otherwise password login with
                            // the server message. Either way the main screen is not opened.
                            if (entity.getData().getCancelStatus() == 1 || entity.getData().getCancelStatus() == 2) {
                                if (activityWeakReference.get() != null) {
                                    CommonProgressDialog.dismissProgressDialog();
                                    CancelAccountDialogHelper cancelAccountDialogHelper = new CancelAccountDialogHelper();
                                    cancelAccountDialogHelper.showCancelAccountDialog(activityWeakReference.get(), entity.getMsg(), entity.getData().getCancelWithDrawTicket(),
                                            entity.getData().getCancelStatus(), false, true);
                                } else {
                                    LoginActivity.start(activity);
                                    ToastUtil.showToast(entity.getMsg());
                                }

                                return;
                            }
                            // Action 2 sends the user to change the password with the same tokens
                            // and the returned mobile number; any other action opens the main
                            // screen.
                            if (entity.getData().getAction() == 2) {
                                JumpChangePassword(
                                        activity,
                                        "signin",
                                        data.getOpToken(),
                                        data.getOperator(),
                                        data.getToken(),
                                        entity.getData().getUser().getMobile());
                            } else {
                                ZYTGActivity.start(activity);
                            }

                        });
                    }

                    @Override
                    public void onFailure(VerifyException exception) {
                        LoadingDialog.dismissAll();
                        SecVerifyUtils.this.context = null;
                        LoginActivity.start(activity);
                        if (iMobLogin != null) {
                            iMobLogin.isSecVerifySuccess(false);
                        }
                    }
                });
            }

            @Override
            public void onFailure(VerifyException exception) {
                LoadingDialog.dismissAll();
                SecVerifyUtils.this.context = null;
                LoginActivity.start(activity);
                if (iMobLogin != null) {
                    iMobLogin.isSecVerifySuccess(false);
                }
            }
        });
    }

    /**
     * 秒验登录，失败时额外弹出提示
     */
    private void verifyLogin(AppCompatActivity activity) {
        // Same flow as verify, but token and pre-verify failures also show a toast, and iMobLogin
        // is not assigned here.
        LoadingDialog.show(activity);
        this.context = activity;
        FlyVerify.preVerify(new OperationCallback<Object>() {
            @Override
            public void onComplete(Object data) {
                FlyVerify.verify((code, result) -> {
                    LoadingDialog.dismissAll();
                    SecVerifyUtils.this.context = null;
                    if (code == 6119150) {
                        FlyVerify.finishOAuthPage();
                        ActivityStack.appExit(activity);
                    } else if (code == 6119140) {
                        if (iMobLogin != null) {
                            iMobLogin.isSecVerifySuccess(true);
                        }
                    } else {
                        LoginActivity.start(activity);
                    }
                }, new GetTokenCallback() {
                    @Override
                    public void onComplete(VerifyResult data) {
                        LoadingDialog.dismissAll();
                        SecVerifyUtils.this.context = null;
                        FreeLoginForm form = new FreeLoginForm();
                        form.clientToken = data.getToken();
                        form.opToken = data.getOpToken();
                        form.operator = data.getOperator();
                        new UserSessionRepository(activity).freeLogin(activity, form, entity -> {

                            if (entity.getData().getCancelStatus() == 1 || entity.getData().getCancelStatus() == 2) {
                                if (activityWeakReference.get() != null) {
                                    CommonProgressDialog.dismissProgressDialog();
                                    CancelAccountDialogHelper cancelAccountDialogHelper = new CancelAccountDialogHelper();
                                    cancelAccountDialogHelper.showCancelAccountDialog(activityWeakReference.get(), entity.getMsg(), entity.getData().getCancelWithDrawTicket(),
                                            entity.getData().getCancelStatus(), false, true);
                                } else {
                                    LoginActivity.start(activity);
                                    ToastUtil.showToast(entity.getMsg());
                                }

                                return;
                            }
                            if (entity.getData().getAction() == 2) {
                                JumpChangePassword(activity, "signin",
                                        data.getOpToken(),
                                        data.getOperator(),
                                        data.getToken(),
                                        entity.getData().getUser().getMobile());


                            } else {
                                ZYTGActivity.start(activity);
                            }

                        });
                    }

                    @Override
                    public void onFailure(VerifyException exception) {
                        LoadingDialog.dismissAll();
                        SecVerifyUtils.this.context = null;
                        ToastUtil.showCenterLongToast(activity.getString(R.string.str_secVerify_login_fail));
                        LoginActivity.start(activity);
                        if (iMobLogin != null) {
                            iMobLogin.isSecVerifySuccess(false);
                        }
                    }
                });
            }

            @Override
            public void onFailure(VerifyException exception) {
                LoadingDialog.dismissAll();
                LoginActivity.start(activity);
                if (iMobLogin != null) {
                    iMobLogin.isSecVerifySuccess(false);
                }
                SecVerifyUtils.this.context = null;
                ToastUtil.showCenterLongToast(activity.getString(R.string.str_secVerify_login_fail));
            }
        });
    }

    private static class Hold {
        public static final SecVerifyUtils INSTANCE = new SecVerifyUtils();
    }

    /**
     * Unlike secVerify, a null activity is ignored, and a pending pre-verification or missing
     * support only shows a toast, with no LoginActivity.
     */
    public void secVerifyLogin(AppCompatActivity activity) {
        if (activity == null) {
            return;
        }
        if (isPreVerifyDone == false) {
            ToastUtil.showCenterLongToast(activity.getString(R.string.str_secVerify_login_fail));
            return;
        }

        FlyVerify.setUiSettings(null);
        // The landscape UI settings are also reset here, while secVerify resets only the portrait
        // ones.
        FlyVerify.setLandUiSettings(null);
        FlyVerify.setAdapterClass(OneKeyLoginPage.class);
        FlyVerify.autoFinishOAuthPage(false);
        isVerifySupport = FlyVerify.isVerifySupport();
        if (isVerifySupport) {
            verifyLogin(activity);
        } else {
            ToastUtil.showCenterLongToast(activity.getString(R.string.str_secVerify_login_fail));
        }
    }

    /**
     * 秒验登录后跳转修改密码页面
     */
    private void JumpChangePassword(Activity activity, String opcode, String optoken, String operator, String clienttoken, String phoneNumber) {
        // Packs the op code, both tokens, the operator, the phone number and where=2 for
        // ChangePasswordActivity. ActivityStack.exit() runs first, and the passed activity is used
        // to launch the screen.
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_OPCODE", opcode);
        bundle.putString("BUNDLE_OPTOKEN", optoken);
        bundle.putString("BUNDLE_OPERATOR", operator);
        bundle.putString("BUNDLE_CLIENT_TOKEN", clienttoken);
        bundle.putString("phoneNumber", phoneNumber);
        bundle.putInt("where", 2);

        ActivityStack.exit();
        activity.startActivity(new Intent(activity, ChangePasswordActivity.class).putExtras(bundle));
    }
}
