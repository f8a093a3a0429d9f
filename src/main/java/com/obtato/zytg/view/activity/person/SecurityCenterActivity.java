/*
 * Builds the settings screen for the signed-in user, showing password and binding state, the app
 * version, the cache size and the font size, and running the toggles for IP connection, message
 * tips and biometric login. initData reads the user from UserSession before initIp runs, because
 * the biometric switch state depends on that user. Biometric support is checked in initViews and
 * again in each onResume, and the callbacks set noHasBiometricInfo or hide the row. Turning
 * biometric login on goes through a dialog, then authentication, then key generation, then a
 * server bind whose result is observed from the view model and saved locally. onDestroy compares
 * the switch with its state at setup to report one analytics event.
 */
package com.obtato.zytg.view.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.address.UserCenterViewModel;
import com.obtato.zytg.address.WxLoginHelper;
import com.obtato.zytg.callback.AlternateActionCallback;
import com.obtato.zytg.callback.AppUpgradeCallback;
import com.obtato.zytg.callback.LoadCallback;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppConstants;
import com.obtato.zytg.config.IpConfig;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.db.biomitric.BiometricDbManager;
import com.obtato.zytg.db.biomitric.BiometricInfo;
import com.obtato.zytg.g.update.UpgradeChecker;
import com.obtato.zytg.model.bean.AppUpgradeBean;
import com.obtato.zytg.model.bean.UserBean;
import com.obtato.zytg.model.bean.enums.FontSizeEnum;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.tracking.ViewClickTracker;
import com.obtato.zytg.utils.ClearUtil;
import com.obtato.zytg.utils.KeyStoreUtils;
import com.obtato.zytg.utils.biometric.BiometricUtils;
import com.obtato.zytg.utils.business.DialogUtils;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.business.UpgradeUtil;
import com.obtato.zytg.utils.common.ActivityStack;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.utils.file.FileUtils;
import com.obtato.zytg.utils.message.MessageDialogManager;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.activity.changeFontSize.ChangeFontSizeActivity;
import com.obtato.zytg.view.activity.web.WebActvity;
import com.obtato.zytg.view.dialog.BiometricAccountDialog;
import com.obtato.zytg.view.dialog.CancelAccountDialog;
import com.obtato.zytg.view.dialog.CancelAccountDialogHelper;
import com.obtato.zytg.view.dialog.ClearDialog;
import com.zy.core.app.AppContext;
import com.zy.core.utils.mmap.MmkvUtils;

import java.io.File;
import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings activity. It also receives the results of the version check started from the update
 * row, through needUpgrade and noNeed.
 */
@SensorsDataFragmentTitle(title = "设置")
public class SecurityCenterActivity extends BaseActivity implements AppUpgradeCallback {

    @BindView(R.id.password_relative)
    RelativeLayout password_relative;

    @BindView(R.id.password_tv)
    TextView password_tv;

    @BindView(R.id.cancellation_account_relative)
    RelativeLayout cancellation_account_relative;

    @BindView(R.id.wechat_relative)
    RelativeLayout wechat_relative;

    @BindView(R.id.wechat_tv)
    TextView wechat_tv;

    @BindView(R.id.suggestions_relative)
    RelativeLayout suggestions_relative;

    @BindView(R.id.about_relative)
    RelativeLayout about_relative;

    @BindView(R.id.refresh_relative)
    RelativeLayout refresh_relative;

    @BindView(R.id.refresh_tv)
    TextView refresh_tv;

    @BindView(R.id.back_iv)
    FrameLayout back_iv;

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.view_line)
    View view_line;

    @BindView(R.id.clear_relative)
    RelativeLayout clear_relative;

    @BindView(R.id.clear_tv)
    TextView clear_tv;

    @BindView(R.id.check_update_img)
    FrameLayout check_update_img;

    /**
     * Message-tip switch. It gets its own click listener in initIp rather than going through
     * processClick.
     */
    @BindView(R.id.swMessage)
    Switch swMessage;

    /**
     * Biometric switch. Its checked state is driven by code after each dialog finishes, not by the
     * user's tap.
     */
    @BindView(R.id.sw_biometric)
    Switch sw_biometric;

    /**
     * IP-connection switch. A change is saved only after the user confirms the exit dialog.
     */
    @BindView(R.id.swIpConnect)
    Switch swIpConnect;

    @BindView(R.id.ll_biometric)
    RelativeLayout ll_biometric;

    @BindView(R.id.rl_font_size)
    RelativeLayout rlFontSize;

    @BindView(R.id.tv_font_size_name)
    TextView tvFontSizeName;

    @BindView(R.id.rl_third_party_sdk)
    RelativeLayout rl_third_party_sdk;
    @BindView(R.id.rl_privacy_manager)
    RelativeLayout rl_privacy_manager;

    /**
     * The three directories whose sizes are added together for the cache label; the same size sum
     * is what the clear dialog removes.
     */
    private File PDFfile;
    private File pictureFile;
    private File webFile;

    /**
     * Created on the first update check that finds no known download URL, then reused.
     */
    private UpgradeChecker versionPresenter;

    private ClearDialog clearDialog;

    private BiometricUtils biometricUtils;
    private CancelAccountDialog cancelDialog;
    private BiometricAccountDialog biometricOpenDialog;

    private WxLoginHelper oAuthLoginPresenter;
    /**
     * Set by the support callbacks: true when hardware exists but nothing is enrolled. It stays
     * false until a callback arrives, and the open dialog's confirm button reads it.
     */
    private boolean noHasBiometricInfo;

    private UserCenterViewModel personViewModel;

    /**
     * Snapshot of the session user, read again in initData and refreshPageState. It is null when
     * nobody is signed in, and every biometric helper returns early in that case.
     */
    private UserBean userBean;

    /**
     * Biometric switch state recorded in initIp; onDestroy compares it with the final state.
     */
    private boolean isBiometricOpen;
    /**
     * Created in initData; onDestroy returns early while it is still null.
     */
    private AnalyticsTracker commonEvent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_security_center;
    }

    @Override
    public void initViews() {
        view_line.setVisibility(View.GONE);
        // Starts the first support check; results arrive later through the BiometricCallback set
        // up here.
        initBiometric();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the session user again, so a bind or unbind done on another screen shows up on
        // return.
        refreshPageState();
        // Enrollment may have changed in system settings while away, so support is checked again.
        if (biometricUtils != null) {
            biometricUtils.checkBiometricSupport();
        }
    }

    @Override
    public void initListener() {
        // The three switches are not registered here; initIp gives each one its own listener.
        setOnClick(back_iv);
        setOnClick(password_relative);
        setOnClick(cancellation_account_relative);
        setOnClick(wechat_relative);
        setOnClick(rl_privacy_manager);
        setOnClick(rl_third_party_sdk);
        setOnClick(suggestions_relative);
        setOnClick(about_relative);
        setOnClick(refresh_relative);
        setOnClick(clear_relative);
        setOnClick(rlFontSize);
    }

    @Override
    public void initData() {
        title_tv.setText("设置");
        // The provider is scoped to this activity, so the same view model instance survives
        // configuration changes; bindBiometricData observes it.
        personViewModel = new ViewModelProvider(this).get(UserCenterViewModel.class);
        oAuthLoginPresenter = new WxLoginHelper(this);
        commonEvent = new AnalyticsTracker();

        // Must be assigned before initIp below, because swCheckBiometric reads this field.
        userBean = UserSession.getUser();

        if (userBean != null) {
            if (!userBean.getPasswd()) {
                password_tv.setText("未设置");
            } else {
                password_tv.setText("已设置");
            }
        } else {
            // INVISIBLE, not GONE, so the password row keeps its layout space when nobody is
            // signed in.
            password_tv.setVisibility(View.INVISIBLE);
        }

        // Fallback label used when no upgrade information has been loaded.
        if (AppConfig.upgradeBean == null) {
            refresh_tv.setText("V3.24.8");
        } else {
            refresh_tv.setText(AppConfig.upgradeBean.getTitle());
        }

        initIp();

        initUpData();

        // Each File is created only once, so a repeated initData call reuses the same objects.
        if (PDFfile == null) {
            PDFfile = new File(AppConstants.downloadDir);
        }
        if (pictureFile == null) {
            pictureFile = new File(FileUtils.PICTURE);
        }
        if (webFile == null) {
            webFile = new File(FileUtils.WEB_CACHE_DIR);
        }
        // The three directory sizes are added first and then formatted into one label.
        clear_tv.setText(FileUtils.FormetFileSize(FileUtils.getFileSize(PDFfile) +
                FileUtils.getFileSize(pictureFile) + FileUtils.getFileSize(webFile)));

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.password_relative:
                // Actions that need an account run only when JumpUtil.startLogin returns true;
                // otherwise this branch does nothing more.
                if (JumpUtil.startLogin(SecurityCenterActivity.this)) {
                    ViewClickTracker.getInstance().trackClickWithScreen(v, "安全中心", "修改登录密码", "安全中心");
                    Bundle bundle = new Bundle();
                    // The verify screen receives "where" = 1 from this entry point.
                    bundle.putInt("where", 1);
                    startEnterActivity(ForgetVerifyPhoneActivity.class, bundle);
                }
                break;
            case R.id.cancellation_account_relative:
                if (JumpUtil.startLogin(SecurityCenterActivity.this)) {
                    ViewClickTracker.getInstance().trackClickWithScreen(v, "安全中心", "注销账号", "安全中心");
                    startEnterActivity(CancellationAccountActivity.class);
                }
                break;
            case R.id.wechat_relative:
                if (JumpUtil.startLogin(SecurityCenterActivity.this)) {
                    ViewClickTracker.getInstance().trackClickWithScreen(v, "个人中心", "绑定微信", "个人中心");
                    // A null bind flag counts as bound, the same as in refreshPageState, so
                    // tapping the row then offers to unbind.
                    if (userBean.getBindWx() == null || userBean.getBindWx()) {
                        unbind("wx");
                    } else {
                        // The key is set before loginWeixin starts, so it is already in place for
                        // the whole login flow.
                        UserSession.loginConfigKey = "UserConfig_bind";
                        oAuthLoginPresenter.loginWeixin();
                    }
                }
                break;
            case R.id.suggestions_relative:
                ViewClickTracker.getInstance().trackClickWithScreen(v, "个人中心", "帮助与反馈", "个人中心");
                startHelperAndBack();
                break;
            case R.id.about_relative:
                ViewClickTracker.getInstance().trackClickWithScreen(v, "个人中心", "关于我们", "个人中心");
                startEnterActivity(AboutUsActivity.class);
                break;
            case R.id.refresh_relative:
                ViewClickTracker.getInstance().trackClickWithScreen(v, "个人中心", "检查更新", "个人中心");
                // When upgrade info with a URL is already known, it opens straight away. Otherwise
                // the server is asked, and the answer comes back through needUpgrade or noNeed.
                if (AppConfig.upgradeBean != null && !CheckUtil.isEmpty(AppConfig.upgradeBean.getUrl())) {
                    Tool.openWeb(context, AppConfig.upgradeBean.getUrl());
                } else {
                    if (versionPresenter == null) {
                        versionPresenter = new UpgradeChecker(context, this);
                    }
                    versionPresenter.checkVersion(String.valueOf(Tool.getVersionCode()), null);
                }
                break;
            case R.id.rl_privacy_manager:
                ViewClickTracker.getInstance().trackClickWithScreen(v, "个人中心", "隐私权限管理", "个人中心");
                startActivity(new Intent(this, PrivacyManagerActivity.class));
                break;
            case R.id.rl_third_party_sdk:
                ViewClickTracker.getInstance().trackClickWithScreen(v, "个人中心", "第三方SDK目录", "个人中心");
                WebActvity.startWebActivity(this, "https://static.app.example/static/uc/sdk-list.html", "第三方登录SDK目录", null, false);
                break;
            case R.id.clear_relative:
                ViewClickTracker.getInstance().trackClickWithScreen(v, "个人中心", "清除缓存", "个人中心");
                clearCache();
                break;
            case R.id.rl_font_size:
                ViewClickTracker.getInstance().trackClickWithScreen(v, "设置", "字体大小", "设置");
                startActivity(new Intent(this, ChangeFontSizeActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Asks for confirmation first; onLoad runs only on confirm. Only "wx" and "qywx" are handled,
     * and any other type does nothing.
     */
    private void unbind(String type) {
        DialogUtils.showDefaultDialog(context, "是否确认解除绑定？", new LoadCallback() {
            @Override
            public void onLoad() {
                if (oAuthLoginPresenter != null) {
                    if (type.equals("wx")) {
                        // The completion callback refreshes the page so the binding label shows
                        // the new state.
                        oAuthLoginPresenter.removeWxBinding(() -> refreshPageState());
                    } else if (type.equals("qywx")) {
                        oAuthLoginPresenter.removeQyWxBinding(() -> refreshPageState());
                    }
                }
            }

            @Override
            public void onLoadFailed() {
            }
        });
    }

    private void initIp() {
        swIpConnect.setChecked(IpConfig.isIpConnect());
        // A Switch flips itself before its click listener runs. Both dialog outcomes below
        // therefore reset the checked state from the stored value, and the new value applies only
        // after a confirmed restart.
        swIpConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String msg = "IP直连功能关闭，需退出APP再次打开才会生效，是否立即退出？";
                // The message describes the state after the flip: if the stored value is currently
                // off, the text says the feature is being turned on.
                if (!IpConfig.isIpConnect()) {
                    msg = "IP直连功能开启，需退出APP再次打开才会生效，是否立即退出？";
                }
                DialogUtils.showSimpleDialog(SecurityCenterActivity.this, msg, new LoadCallback() {
                    @Override
                    public void onLoad() {
                        IpConfig.saveIpConnect(!IpConfig.isIpConnect());
                        swIpConnect.setChecked(IpConfig.isIpConnect());
                        // The app exits right away because the new setting takes effect only on
                        // the next launch.
                        ActivityStack.appExit(SecurityCenterActivity.this);
                    }

                    @Override
                    public void onLoadFailed() {
                        swIpConnect.setChecked(IpConfig.isIpConnect());
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        swMessage.setChecked(AppConfig.showMessageDialogTips());
        swMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored value is read once, so the switch and the saved config both flip to
                // the same opposite value. The queued message list is cleared first.
                boolean showMessageDialog = AppConfig.showMessageDialogTips();
                MessageDialogManager.getInstance().cleanMessageList();
                swMessage.setChecked(!showMessageDialog);
                AppConfig.setMessageDialogTips(!showMessageDialog);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Saved for onDestroy, so that only a real change during this visit is reported.
        isBiometricOpen = swCheckBiometric();
        sw_biometric.setChecked(isBiometricOpen);
        sw_biometric.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the switch to the stored state, undoing the automatic flip. For example,
                // if stored is on and the user taps, the switch flips off, goes back to on, and
                // the close tip is shown; confirming that tip turns it off and deletes the record.
                sw_biometric.setChecked(swCheckBiometric());
                if (!swCheckBiometric()) {
                    showBiometricDialog();
                } else {
                    showTipDialog(getResources().getString(R.string.str_biometric_close), 0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * True only when a user exists, a local record is found for the user's mobile, the record's
     * key is non-empty, and the record's phone equals that mobile.
     */
    private boolean swCheckBiometric() {
        if (CheckUtil.isEmpty(userBean)) {
            return false;
        }

        BiometricInfo biometricDb = BiometricDbManager.getBiometricDb(userBean.getMobile());
        if (CheckUtil.isEmpty(biometricDb)) {
            return false;
        }

        String key = biometricDb.getPrivateKey();
        String phone = biometricDb.getPhone();
        String mobile = userBean.getMobile();
        return !CheckUtil.isEmpty(key) && mobile.equals(phone);
    }

    /**
     * 弹窗提示用户
     */
    private void showBiometricDialog() {
        // A new dialog is built on each call, so the field always holds the one most recently
        // shown.
        biometricOpenDialog = new BiometricAccountDialog(this, R.style.CancelDialog);
        String desc = getString(R.string.str_biometric_kt);
        biometricOpenDialog.setMessage(desc);
        biometricOpenDialog.setAgreeText(getString(R.string.str_biometric_ys));

        biometricOpenDialog.setConfirmButton("", new BiometricAccountDialog.OnYesClickListener() {
            @Override
            public void onYesClick() {
                // The flag comes from the latest support check, which also runs in onResume, so
                // enrolling in system settings and coming back changes this branch.
                if (noHasBiometricInfo) {
                    biometricOpenDialog.dismiss();
                    showTipDialog(getResources().getString(R.string.str_biometric_setting), 1);
                } else {
                    if (biometricUtils != null) {
                        // A successful authentication arrives at onAuthenticationSucceeded, which
                        // starts bindBiometricData.
                        biometricUtils.startBiometricAuthentication();
                    }
                }
            }
        });

        biometricOpenDialog.setCancelButton("", new BiometricAccountDialog.OnNoClickListener() {
            @Override
            public void onNoClick() {
                biometricOpenDialog.dismiss();
            }
        });
        biometricOpenDialog.show();
    }

    /**
     * Type 0 is the close confirmation with an OK button; any other type offers to go to
     * enrollment.
     */
    private void showTipDialog(String desc, int type) {
        cancelDialog = new CancelAccountDialog(this, R.style.CancelDialog);
        cancelDialog.setTitle(getResources().getString(R.string.tips));
        cancelDialog.setMessage(desc);
        cancelDialog.setConfirmTextColor(getResources().getColor(R.color.color_FA3D41));
        String text = type == 0 ? getResources().getString(R.string.str_ok) : getResources().getString(R.string.str_qsz);
        cancelDialog.setConfirmButton(text, new CancelAccountDialog.OnYesClickListener() {
            @Override
            public void onYesOnclick() {
                if (type == 0) {
                    cancelDialog.dismiss();
                    // The switch is turned off before the user check, so it shows off even when
                    // there is no user and no record is deleted.
                    sw_biometric.setChecked(false);
                    /* 清除本地数据库信息 */
                    if (CheckUtil.isEmpty(userBean)) {
                        return;
                    }
                    BiometricDbManager.deleteBiometricDb(userBean.getMobile());
                } else {
                    // Hands the open tip dialog to promptEnroll.
                    biometricUtils.promptEnroll(cancelDialog);
                }
            }
        });
        cancelDialog.setCancelButton(getResources().getString(R.string.str_cancel), new CancelAccountDialog.OnNoClickListener() {
            @Override
            public void onNoClick() {
                cancelDialog.dismiss();
            }
        });
        cancelDialog.show();
        cancelDialog.setCancelVisibility(View.VISIBLE);
        cancelDialog.setLineVisibility(View.VISIBLE);
    }

    /**
     * No hardware and unavailable hardware both hide the whole biometric row. The enrolled and
     * not-enrolled results only set noHasBiometricInfo.
     */
    private void initBiometric() {
        biometricUtils = new BiometricUtils(this, new BiometricUtils.BiometricCallback() {
            @Override
            public void onBiometricSupportSuccess() {
                noHasBiometricInfo = false;
            }

            @Override
            public void onBiometricNoHardware(String desc) {
                ll_biometric.setVisibility(View.GONE);
            }

            @Override
            public void onBiometricHardwareUnavailable(String errorMsg) {
                ll_biometric.setVisibility(View.GONE);
            }

            @Override
            public void onBiometricNotEnrolled(String desc) {
                noHasBiometricInfo = true;
            }

            @Override
            public void onAuthenticationSucceeded() {
                bindBiometricData();
            }

            @Override
            public void onAuthenticationFailed() {

            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // Code 7 closes the dialogs and shows a bind-error notice whose callbacks do
                // nothing. Code 11 takes the same path as confirming with nothing enrolled. Any
                // other code leaves the open dialogs as they are.
                if (errorCode == 7) {
                    dialogDismiss();
                    CancelAccountDialogHelper dialogHelper = new CancelAccountDialogHelper();
                    dialogHelper.showConfirmDialog(SecurityCenterActivity.this, getResources().getString(R.string.tips),
                            getResources().getString(R.string.str_biometric_bind_error), getResources().getString(R.string.feed_my_kown),
                            new AlternateActionCallback() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onStop() {

                                }
                            });
                } else if (errorCode == 11) {
                    dialogDismiss();
                    showTipDialog(getResources().getString(R.string.str_biometric_setting), 1);
                }
            }
        });
        biometricUtils.checkBiometricSupport();
    }

    /**
     * Either dialog may still be null if it was never shown, hence the checks.
     */
    private void dialogDismiss() {
        if (cancelDialog != null) {
            cancelDialog.dismiss();
        }
        if (biometricOpenDialog != null) {
            biometricOpenDialog.dismiss();
        }
    }

    /**
     * 绑定指纹数据
     */
    private void bindBiometricData() {
        if (personViewModel == null) {
            return;
        }
        // The key pair is kept in the keystore; only the encoded public key leaves this method,
        // and it is sent at the bind call below.
        PublicKey publicKey = KeyStoreUtils.generateAndStoreKey();
        if (CheckUtil.isEmpty(publicKey)) {
            return;
        }
        // Base64.DEFAULT inserts line breaks into long output; the server receives the string
        // exactly as encoded.
        String key = Base64.encodeToString(publicKey.getEncoded(), Base64.DEFAULT);
        if (CheckUtil.isEmpty(key)) {
            return;
        }
        // The observer is registered before the bind request, so the user it returns is seen here.
        // The value already held from an earlier bind is skipped, so only the new result is seen.
        final UserBean previousUser = personViewModel.getUser().getValue();
        // Observers from earlier bind attempts are removed first; otherwise each repeated bind
        // would add one more observer that saves and shows a toast again.
        personViewModel.getUser().removeObservers(this);
        personViewModel.getUser().observe(this, new Observer<UserBean>() {
            @Override
            public void onChanged(UserBean userBean) {
                // Reference comparison: a value that is the same object as the one held before is
                // skipped. Null is not skipped; it dismisses the dialogs and then returns below.
                if (userBean != null && userBean == previousUser) {
                    return;
                }
                dialogDismiss();
                if (CheckUtil.isEmpty(userBean)) {
                    return;
                }
                // The switch turns on as soon as a user comes back, even if the local save below
                // is skipped.
                sw_biometric.setChecked(true);
                String pendingLoginToken = UserSession.getPendingLoginToken();
                // The local record needs the pending token, mobile and user id. If any is missing,
                // nothing is saved, and swCheckBiometric will report off on the next check.
                if (CheckUtil.isEmpty(pendingLoginToken) || CheckUtil.isEmpty(userBean.getMobile()) || CheckUtil.isEmpty(userBean.getUserId())) {
                    return;
                }
                BiometricDbManager.saveBiometricDb(userBean.getMobile(), userBean.getUserId().toString(), pendingLoginToken);
                ToastUtil.showToast(getString(R.string.str_biometric_open_success));
                // Stores 1 as the biometric dialog count after a successful bind.
                AppConfig.saveBiometricDialogCount(1);
            }
        });
        personViewModel.bindBiometric(this, key);
    }

    /**
     * Opens help and feedback only when the login check passes.
     */
    private void startHelperAndBack() {
        if (JumpUtil.startLogin(SecurityCenterActivity.this)) {
            startEnterActivity(HelperAndBackActivity.class);
        }
    }

    /**
     * Every analytics event from this screen carries this screen name.
     */
    @Override
    protected JSONObject getPropertiesJsonObject() throws JSONException {

        JSONObject properties = new JSONObject();

        properties.put("$screen_name", "个人中心");

        return properties;
    }

    @Override
    public void needUpgrade(AppUpgradeBean upgradeBean) {
        UpgradeUtil.showUpdateDialog(SecurityCenterActivity.this, upgradeBean, null);
    }

    @Override
    public void noNeed() {
        ToastUtil.showToast("已是最新版本");
    }

    /**
     * The update marker is shown only when upgrade info is known, and the version label is set to
     * match.
     */
    private void initUpData() {
        if (AppConfig.upgradeBean == null) {
            check_update_img.setVisibility(View.INVISIBLE);
            refresh_tv.setText("V3.24.8");
        } else {
            check_update_img.setVisibility(View.VISIBLE);
            refresh_tv.setText(AppConfig.upgradeBean.getTitle());
        }
    }

    /**
     * The dialog is reused, and setListener replaces the previous listener each time. A regular
     * clear finishes at once, while a deep clear plays an animation and then exits the app through
     * clearLoading.
     */
    private void clearCache() {
        if (clearDialog == null) {
            clearDialog = new ClearDialog(this);
        }

        clearDialog.show();
        clearDialog.setListener(new ClearDialog.OnClearClickListener() {
            @Override
            public void onRegularClick(View view) {
                ClearUtil.getInstance().clearRegular(SecurityCenterActivity.this);
                // The label is set to "0M" directly rather than measured again after clearing.
                clear_tv.setText("0M");
                ToastUtil.showToast("清理成功");
                clearDialog.dismiss();
            }

            @Override
            public void onDeepClick(View view) {
                ClearUtil.getInstance().clearDeepCache(SecurityCenterActivity.this);
                clearDialog.startAnimation();
                clearLoading();
            }
        });
    }

    private void clearLoading() {
        // Both tasks are queued on the shared app handler: after 2500 ms the dialog closes and the
        // toast shows, and after 4500 ms, 2000 ms later, the app exits.
        AppContext.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (clearDialog != null) {
                    clearDialog.dismiss();
                }
                clear_tv.setText("0M");
                ToastUtil.showCenterLongToast("清除成功, 正在退出App");
            }
        }, 2500);
        AppContext.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityStack.appExit(SecurityCenterActivity.this);
            }
        }, 4500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (commonEvent == null) {
            return;
        }
        if (!isBiometricOpen && sw_biometric.isChecked()) {
            commonEvent.trackBiometricSettings("开启功能");
        } else if (isBiometricOpen && !sw_biometric.isChecked()) {
            commonEvent.trackBiometricSettings("关闭功能");
        }
    }

    private void refreshPageState() {
        // The user is re-read on each call, so the field tracks binds and unbinds made elsewhere.
        userBean = UserSession.getUser();
        // The account counts as bound unless the flag is exactly FALSE, so null shows as bound.
        if (userBean != null && !Boolean.FALSE.equals(userBean.getBindWx())) {
            String nickName = MmkvUtils.getInstance().decodeString("UserConfig_WX_NAME", "");
            // Without a saved nickname, the generic bound text is shown.
            if (CheckUtil.isEmpty(nickName)) {
                wechat_tv.setText(R.string.have_binding);
            } else {
                wechat_tv.setText(nickName);
            }
        } else {
            wechat_tv.setText(R.string.no_binding);
        }

        // The stored scale is mapped back to its enum so the row shows the size name.
        FontSizeEnum fontSizeEnum = FontSizeEnum.fromScale(AppConfig.getLocalFontSize());
        tvFontSizeName.setText(fontSizeEnum.getSizeName());
    }
}
