/*
 * Drives the login screen: two login fragments sit in a ViewPager under a MagicIndicator tab bar,
 * and buttons start one-tap verification, the loginWeixin and loginWeCom flows, registration, or
 * biometric sign-in. initViews builds the helpers, which report back to this activity through
 * LoginCallback and BiometricLoginCallback. It also loads the last mobile number and the newest
 * stored biometric record, then probes biometric support; the flags that probe sets later gate the
 * biometric button. The selected page index in position routes agreement checks, the phone number
 * and login results to the matching fragment. The back key never closes the screen directly: a
 * second press within 2000 ms exits the app.
 */
package com.obtato.zytg.view.activity.person;

import android.content.Context;
import android.content.Intent;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.callback.BiometricLoginCallback;
import com.obtato.zytg.callback.LoginCallback;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.db.biomitric.BiometricDbManager;
import com.obtato.zytg.db.biomitric.BiometricInfo;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.dz.util.StatusBarCompat;
import com.obtato.zytg.model.bean.BannerBean;
import com.obtato.zytg.model.bean.LoginSessionBean;
import com.obtato.zytg.model.entity.LoginSessionEntity;
import com.obtato.zytg.address.BiometricLoginService;
import com.obtato.zytg.address.WxLoginHelper;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.KeyStoreUtils;
import com.obtato.zytg.utils.SignatureUtils;
import com.obtato.zytg.utils.biometric.BiometricUtils;
import com.obtato.zytg.utils.common.ACache;
import com.obtato.zytg.utils.common.ActivityStack;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.utils.mob.SecVerifyUtils;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.activity.guide.AdverActivity;
import com.obtato.zytg.view.adapter.LoginPagerAdapter;
import com.obtato.zytg.view.adapter.TriangleTabTitleAdapter;
import com.obtato.zytg.view.dialog.CancelAccountDialog;
import com.obtato.zytg.view.dialog.CancelAccountDialogHelper;
import com.obtato.zytg.view.fragment.person.AccountLoginFragment;
import com.obtato.zytg.view.fragment.person.PhoneLoginFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class LoginActivity extends BaseActivity implements ViewPager.OnPageChangeListener, LoginCallback, BiometricLoginCallback {

    @BindView(R.id.close_iv)
    FrameLayout close_iv;
    @BindView(R.id.register_tv)
    TextView register_tv;
    @BindView(R.id.indicator_magic)
    MagicIndicator indicator_magic;
    @BindView(R.id.login_viewpager)
    ViewPager login_viewpager;
    @BindView(R.id.root_linear)
    LinearLayout root_linear;
    @BindView(R.id.wechat_tv)
    TextView wechat_tv;
    @BindView(R.id.company_wechat_tv)
    TextView company_wechat_tv;

    private StatusViewManager statusViewManager;
    /**
     * Tab titles, in the same order as the fragments built in initIndicator: index 0 is the
     * account fragment and index 1 the phone fragment. Both the pager adapter and the tab adapter
     * read this array.
     */
    String[] indicatorTitles = {"帐号登录", "手机登录"};
    /**
     * Launch mode taken from the "where" extra: 1 from start (close button hidden), 2 from
     * startCanBack, 0 when the extra is missing.
     */
    private int where;
    private WxLoginHelper oAuthLoginPresenter;

    /**
     * Last mobile number read from ACache under "lastMobile"; handed to whichever fragment becomes
     * selected in onPageSelected.
     */
    public String phoneNum;
    private AccountLoginFragment accountLoginFragment;
    private PhoneLoginFragment phoneLoginFragment;
    private List<Fragment> fragments;
    private Fragment fragment;
    private LoginPagerAdapter loginPagerAdapter;
    /**
     * Index of the page on screen, updated only in onPageSelected; it starts at 0, the account
     * fragment, so it is correct before any swipe.
     */
    private int position;
    private BiometricLoginService onBiometricLoginPresenter;

    @BindView(R.id.biometric_tv)
    TextView biometric_tv;
    private BiometricUtils biometricUtils;
    /**
     * Set by the support probe's success callback; together with noHasBiometricInfo it decides
     * whether tapping biometric_tv starts anything.
     */
    private boolean isSupport;
    /**
     * True when the probe reports that nothing is enrolled; startBiomertic then offers the
     * enrolment dialog instead of prompting.
     */
    private boolean noHasBiometricInfo;
    /**
     * Newest stored biometric record, or empty when none exists; its user id is sent as the public
     * key and is signed with its private key.
     */
    private BiometricInfo biometricInfo;
    /**
     * Latched once the system reports lockout; from then on, tapping biometric_tv only shows the
     * error dialog for the life of this activity.
     */
    private boolean isError;

    @BindView(R.id.yjdl_tv)
    TextView yjdl_tv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Opens the login screen with where = 1, so the close button is hidden, then calls
     * ActivityStack.finishActivityExcept for LoginActivity after the start request.
     */
    public static void start(Context context) {
        Bundle bundle = new Bundle();
        bundle.putInt("where", 1);
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ActivityStack.finishActivityExcept(LoginActivity.class);
    }

    /**
     * Opens the login screen with where = 2, leaving the close button visible and the caller on
     * the stack.
     */
    public static void startCanBack(Context context) {
        Bundle bundle = new Bundle();
        bundle.putInt("where", 2);
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    public void initViews() {
        oAuthLoginPresenter = new WxLoginHelper(this, this);
        onBiometricLoginPresenter = new BiometricLoginService(this, this);
        phoneNum = ACache.get(context.getApplicationContext()).getAsString("lastMobile");
        StatusBarCompat.transparencyBar(this);
        setTitle("登录");
        // initIndicator must run before anything reads loginPagerAdapter, and statusViewManager
        // must exist before onDestroy uses it.
        initIndicator();
        statusViewManager = new StatusViewManager(context, root_linear);
        biometricInfo = BiometricDbManager.getNewEstBiometricDb();
        // The biometric entry is hidden when no stored record exists; the support probe below can
        // also hide it when the hardware is missing or unavailable.
        if (CheckUtil.isEmpty(biometricInfo)) {
            biometric_tv.setVisibility(View.GONE);
        }
        initBiometric();
        //  跨天 重置次数
        upLoginErrorCount();
    }

    /**
     * Creates the biometric helper and starts the capability check. The same callback object
     * records device capability from that check and later receives the outcome of the
     * authentication prompt.
     */
    private void initBiometric() {
        biometricUtils = new BiometricUtils(this, new BiometricUtils.BiometricCallback() {

            @Override
            public void onBiometricSupportSuccess() {
                isSupport = true;
            }

            @Override
            public void onBiometricNoHardware(String errMsg) {
                biometric_tv.setVisibility(View.GONE);

            }

            @Override
            public void onBiometricHardwareUnavailable(String errMsg) {
                biometric_tv.setVisibility(View.GONE);
            }

            @Override
            public void onBiometricNotEnrolled(String errMsg) {
                noHasBiometricInfo = true;
            }

            @Override
            public void onAuthenticationSucceeded() {
                loginBiometricData();
            }

            @Override
            public void onAuthenticationFailed() {

            }

            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                // Lockout, temporary or permanent, sets isError so later taps skip the prompt, and
                // shows a one-button dialog (type 0). Missing enrolment shows the two-button
                // enrolment dialog (type 1). Other error codes are ignored.
                if (errMsgId == BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT || errMsgId == BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT_PERMANENT) {//失败次数过多被锁定
                    isError = true;
                    showTipDialog(getResources().getString(R.string.str_biometric_error), getResources().getString(R.string.feed_my_kown), 0);
                } else if (errMsgId == BiometricPrompt.BIOMETRIC_ERROR_NO_BIOMETRICS) {
                    showTipDialog(getResources().getString(R.string.str_biometric_setting), getResources().getString(R.string.str_qsz), 1);
                }
            }
        });
        biometricUtils.checkBiometricSupport();
    }

    /**
     * Runs after a successful prompt. It signs the stored user id with the stored private key
     * through SignatureUtils and sends the signature and the user id to the biometric login
     * service; the answer comes back through onBiometricLoginSuccess or onBiometricLoginError. It
     * returns silently when the service, the record or the user id is missing, and an empty
     * signature only shows a toast.
     */
    private void loginBiometricData() {
        if (null == onBiometricLoginPresenter || null == biometricInfo) {
            return;
        }
        String publicKey = biometricInfo.getUserId();
        if (CheckUtil.isEmpty(publicKey)) {
            return;
        }
        String signData = SignatureUtils.signData(publicKey, biometricInfo.getPrivateKey());

        if (CheckUtil.isEmpty(signData)) {
            ToastUtil.showToast("登录异常，请使用账号密码登录");
            return;
        }
        onBiometricLoginPresenter.biometricLogin(this, signData, publicKey);
    }

    /**
     * 生物识别启动
     */
    private void startBiomertic() {
        if (CheckUtil.isEmpty(biometricInfo)) {
            showTipDialog(getResources().getString(R.string.str_biometric_invalidation), getResources().getString(R.string.feed_my_kown), 0);
            return;
        }
        if (noHasBiometricInfo) {
            showTipDialog(getResources().getString(R.string.str_biometric_setting), getResources().getString(R.string.str_qsz), 1);
            return;
        }
        if (null != biometricUtils) {
            biometricUtils.startBiometricAuthentication();
        }
    }

    /**
     * Shows a tips dialog with the given message and confirm label. With type 1 the cancel button
     * and divider are visible, and confirm also calls promptEnroll. With type 0 only confirm
     * shows, and it just dismisses. Nothing is shown once the activity is finishing or destroyed,
     * since a dialog cannot be attached to a window that is going away.
     */
    private void showTipDialog(String tipStr, String tipSure, int type) {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        CancelAccountDialog dialog = new CancelAccountDialog(LoginActivity.this, R.style.CancelDialog);
        dialog.setTitle(getResources().getString(R.string.tips));
        dialog.setMessage(tipStr);
        dialog.setConfirmTextColor(getResources().getColor(R.color.color_FA3D41));
        dialog.setConfirmButton(tipSure, new CancelAccountDialog.OnYesClickListener() {
            @Override
            public void onYesOnclick() {
                dialog.dismiss();
                if (type == 1) {
                    biometricUtils.promptEnroll(dialog);
                }
            }
        });
        dialog.setCancelButton(getResources().getString(R.string.str_cancel), new CancelAccountDialog.OnNoClickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setCancelVisibility(type == 1 ? View.VISIBLE : View.GONE);
        dialog.setLineVisibility(type == 1 ? View.VISIBLE : View.GONE);
    }


    public StatusViewManager getStatusViewManager() {
        return statusViewManager;
    }

    //点击黑屏软键盘收起
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Tool.hideKeyboardClickBlack(this, event);
        return super.onTouchEvent(event);
    }

    /**
     * Builds the two fragments in the same order as indicatorTitles and sets them on the pager. It
     * then sets up a CommonNavigator in adjust mode, where the tabs share the width, and
     * ViewPagerHelper.bind keeps the tab bar in step with the pager as it scrolls.
     */
    private void initIndicator() {
        fragments = new ArrayList<>();
        accountLoginFragment = new AccountLoginFragment();
        phoneLoginFragment = new PhoneLoginFragment();
        fragments.add(accountLoginFragment);
        fragments.add(phoneLoginFragment);
        loginPagerAdapter = new LoginPagerAdapter(getSupportFragmentManager(), fragments, indicatorTitles);
        login_viewpager.setAdapter(loginPagerAdapter);

        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setScrollPivotX(0.15f);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new TriangleTabTitleAdapter(indicatorTitles, login_viewpager));
        indicator_magic.setNavigator(navigator);
        ViewPagerHelper.bind(indicator_magic, login_viewpager);
    }

    @Override
    public void initListener() {
        setOnClick(close_iv);
        setOnClick(register_tv);
        setOnClick(biometric_tv);
        setOnClick(yjdl_tv);
        setOnClick(wechat_tv);
        setOnClick(company_wechat_tv);
        login_viewpager.addOnPageChangeListener(this);


    }

    @Override
    public void initData() {
        where = getIntent().getIntExtra("where", 0);
        // Only launches through start hide the close button; in every mode the back key still goes
        // through exitApp instead of closing this screen.
        if (where == 1) {
            close_iv.setVisibility(View.GONE);
        }
    }

    @Override
    public void processClick(View view) {

        switch (view.getId()) {
            case R.id.close_iv:
                finish();

                break;
            case R.id.yjdl_tv:
                SecVerifyUtils.getInstance().secVerifyLogin(this);
                break;
            case R.id.register_tv:
                startEnterActivity(RegisterActivity.class);
                break;

            case R.id.biometric_tv:
                if (!isChecked()) {
                    ToastUtil.showCenterLongToast("请先勾选并同意相关协议");
                    return;
                }
                if (isError) {
                    showTipDialog(getResources().getString(R.string.str_biometric_error), getResources().getString(R.string.feed_my_kown), 0);
                    return;
                }
                if (isSupport || noHasBiometricInfo) {
                    startBiomertic();
                }
                break;
            case R.id.wechat_tv:
                Tool.hideKeyboard(this);
                if (!isChecked()) {
                    ToastUtil.showCenterLongToast("请先勾选并同意相关协议");
                    return;
                }
                // The shared login config key is set before the loginWeixin flow; the loginWeCom
                // branch leaves it unchanged.
                UserSession.loginConfigKey = "UserConfig_login";
                oAuthLoginPresenter.loginWeixin();
                break;
            case R.id.company_wechat_tv:
                Tool.hideKeyboard(this);
                if (!isChecked()) {
                    ToastUtil.showCenterLongToast("请先勾选并同意相关协议");
                    return;
                }
                oAuthLoginPresenter.loginWeCom();
                break;
        }
    }

    /**
     * @return 是否同意协议
     */
    private boolean isChecked() {
        if (null == loginPagerAdapter) return false;
        Fragment fragment = loginPagerAdapter.getItem(position);
        if (fragment instanceof PhoneLoginFragment) {
            return ((PhoneLoginFragment) fragment).getIsChecked();
        }
        return ((AccountLoginFragment) fragment).getIsChecked();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the status view manager created in initViews.
        statusViewManager.onDestroy();
    }


    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    private long exitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back key event is consumed. Only the first ACTION_DOWN (repeat count 0) counts, so
        // holding the key down does not trigger an exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                exitApp();
            }
            //true表示不继续传播Back事件
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Two presses within 2000 ms exit the app. For example, a press at t=10000 shows the hint and
     * stores 10000. A press at t=11500 gives 1500, which is not above 2000, so
     * ActivityStack.appExit runs. A press at t=12500 would instead give 2500 and show the hint
     * again.
     */
    private void exitApp() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtil.showToast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            ActivityStack.appExit(this);
        }
    }

    @Override
    public void finish() {
        // Applies anim_empty for both enter and exit on every finish, including those from
        // close_iv and jumpAd.
        super.finish();
        overridePendingTransition(R.anim.anim_empty, R.anim.anim_empty);
    }

    /**
     * Opens AdverActivity and closes this screen only when an ad banner is configured and has a
     * non-empty poster URL; otherwise it does nothing.
     */
    public void jumpAd() {
        BannerBean b = AppConfig.getAdBanner();
        if (b != null) {
            if (!CheckUtil.isEmpty(b.getPoster_url())) {
                startEnterActivity(AdverActivity.class);
                finish();
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Stores the new index for isChecked and getLoginResult, then hands phoneNum to the
        // selected fragment, using the same two-way cast as isChecked.
        this.position = position;
        Fragment fg = loginPagerAdapter.getItem(position);
        if (fg instanceof PhoneLoginFragment) {
            ((PhoneLoginFragment) fg).setPhoneNum(phoneNum);
        } else {
            ((AccountLoginFragment) fg).setPhoneNum(phoneNum);
        }
    }

    @Override
    public void getFair(int code, String msg) {


    }

    @Override
    public void getLoginResult(LoginSessionBean loginSessionBean) {
        if (null == loginPagerAdapter) return;
        Fragment fragment = loginPagerAdapter.getItem(position);
        if (fragment instanceof PhoneLoginFragment) {
            ((PhoneLoginFragment) fragment).getLoginResult(loginSessionBean);
        } else {
            ((AccountLoginFragment) fragment).getLoginResult(loginSessionBean);
        }
    }

    @Override
    public void onBiometricLoginSuccess(LoginSessionBean loginSessionBean) {
        ZYTGActivity.start(this);
    }

    @Override
    public void onBiometricLoginError(int errCode, String errMsg) {
        // Only error code 600001 is handled: keys for the record's phone are cleared, the
        // biometric entry is hidden and the invalidation notice is shown. Other codes are ignored.
        if (errCode == 600001) {
            KeyStoreUtils.clearKeys(biometricInfo.getPhone());
            biometric_tv.setVisibility(View.GONE);
            showTipDialog(getResources().getString(R.string.str_biometric_invalidation), getResources().getString(R.string.feed_my_kown), 0);
        }
    }

    @Override
    public void onCancelResult(LoginSessionEntity loginSessionEntity) {
        // The account-cancellation dialog appears only when the cancel status is 1 or 2, with the
        // message, withdraw ticket and status passed through; other statuses do nothing.
        if (loginSessionEntity.getData().getCancelStatus() == 1 || loginSessionEntity.getData().getCancelStatus() == 2) {
            CancelAccountDialogHelper cancelAccountDialogHelper = new CancelAccountDialogHelper();
            cancelAccountDialogHelper.showCancelAccountDialog(LoginActivity.this, loginSessionEntity.getMsg(), loginSessionEntity.getData().getCancelWithDrawTicket(), loginSessionEntity.getData().getCancelStatus(), false, false);
        }
    }

    @Override
    public void getCancelResult(LoginSessionEntity bean) {
        // Same handling as onCancelResult, for results that arrive through this callback.
        if (bean.getData().getCancelStatus() == 1 || bean.getData().getCancelStatus() == 2) {
            CancelAccountDialogHelper cancelAccountDialogHelper = new CancelAccountDialogHelper();
            cancelAccountDialogHelper.showCancelAccountDialog(LoginActivity.this, bean.getMsg(), bean.getData().getCancelWithDrawTicket(), bean.getData().getCancelStatus(), false, false);
        }
    }

    /***
     *  登陆错误次数处理
     */
    private void upLoginErrorCount() {
        // When DateTimeUtils.isCrossDate reports a new day, both stored login error counters go
        // back to 0; this runs once on each initViews.
        if (DateTimeUtils.isCrossDate()) {
            UserSession.setSmsLoginError(0);
            UserSession.setPhoneLoginError(0);
        }
    }

}
