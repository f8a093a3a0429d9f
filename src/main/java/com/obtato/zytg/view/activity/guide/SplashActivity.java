/*
 * Picks the first screen at launch and closes the splash once it hands off. A positive stored
 * push-message id jumps straight to ZYTGActivity; otherwise the steps run in order: agreement
 * consent, then the guide flag, then login state. A logged-in user's session is renewed through
 * SessionVerifier only when near expiry, after which loginValidRunnable opens the ad or main
 * screen. Otherwise secure verification or the biometric screen starts. SSL failures come back
 * through onFair, which switches to local IP mode and retries.
 */
package com.obtato.zytg.view.activity.guide;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.address.SessionVerifier;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.IpConfig;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.db.biomitric.BiometricDbManager;
import com.obtato.zytg.dz.util.StatusBarCompat;
import com.obtato.zytg.model.bean.BannerBean;
import com.obtato.zytg.model.bean.LoginSessionBean;
import com.obtato.zytg.model.entity.LoginSessionEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.ActivityStack;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.mob.SecVerifyUtils;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.activity.person.BiometricActivity;
import com.obtato.zytg.view.dialog.AgreementDialog;
import com.zy.core.utils.log.ZyLogger;
import com.zy.core.utils.mmap.MmkvUtils;

@SensorsDataIgnoreTrackAppViewScreen
public class SplashActivity extends BaseActivity implements SessionVerifier.SslFailureCallback {


    /**
     * Static; onDestroy dismisses and clears it, so a later splash creates its own instance
     * bound to that activity.
     */
    private static AgreementDialog agreementDialog;
    /**
     * Built only on the logged-in path; opens the next screen once the session is known to be
     * valid, either from the verifier's callback or directly from onRefresh.
     */
    private Runnable loginValidRunnable;
    /**
     * Created in initViews; onRefresh dereferences it, so it must exist before the logged-in path
     * runs.
     */
    private SessionVerifier sessionVerifier;

    /**
     * Bound by SplashActivity_ViewBinding; holds the btn_refresh retry button and is passed to the
     * verifier.
     */
    @BindView(R.id.error_view)
    View errorView;

    @Override
    public int getLayoutId() {
        // The flag test means a launch that only brings an existing task forward finishes this
        // splash and returns 0 instead of a layout id.
        StatusBarCompat.fullScreenByHidingStatus(this, true);
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return 0;
        }
        return R.layout.activity_splash;
    }


    @Override
    public void initViews() {
        sessionVerifier = new SessionVerifier();
        sessionVerifier.setListener(this);
    }

    @Override
    public void initData() {
        if (isClickXGEnter()) {
            ZyLogger.i("信鸽注册回调....启动splash" + System.currentTimeMillis());
            ZYTGActivity.start(this);
        } else {
            judgeEnterNextPage();
        }
    }

    boolean isClickXGEnter() {
        // The -1 default covers a missing key, so only a stored id of 1 or more routes to the main
        // screen; 0 and negatives fall through to the normal checks.
        int clickId = MmkvUtils.getInstance().decodeInt("xg_msg_id", -1);
        return clickId > 0;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void processClick(View view) {

    }

    private void judgeShowOrHideUserAgreement() {
        // The static instance is reused if one already exists, so repeated calls do not stack
        // dialogs.
        if (agreementDialog == null) {
            agreementDialog = AgreementDialog.create(this);
        }
        if (agreementDialog != null) {
            agreementDialog.setAgreeListener(new AgreementDialog.AgreeListener() {
                @Override
                public void onAgree() {

                    // Mirrors step two of judgeEnterNextPage but skips the login and biometric
                    // checks: isShowGuide() false opens GuideActivity, true goes straight to
                    // secure verification.
                    if (!AppConfig.isShowGuide()) {
                        startEnterActivity(GuideActivity.class);
                        finish();
                    } else {
                        SecVerifyUtils.getInstance().secVerify(SplashActivity.this);
                    }
                }
            });
            agreementDialog.showDialog(this);
        }
    }

    private void judgeEnterNextPage() {
        //第一步 ： 用户是否同意协议
        if (!AppConfig.isUserAgreed()) {
            judgeShowOrHideUserAgreement();
        } else {  //第二步：判断是否显示引导页
            if (!AppConfig.isShowGuide()) {
                startEnterActivity(GuideActivity.class);
                finish();
            } else {
                // A dialog left over from an earlier splash is closed once consent is already
                // recorded.
                if (agreementDialog != null) {
                    agreementDialog.dismiss();
                }
                if (UserSession.isLogin()) {  //如果已经登录了

                    // The runnable must exist before onRefresh, which may run it at once. A stored
                    // banner with a non-empty poster URL opens AdverActivity and finishes the
                    // splash; otherwise the main screen starts with true and the splash is not
                    // finished here.
                    loginValidRunnable = () -> {
                        BannerBean bean = AppConfig.getAdBanner();
                        if (bean != null && !CheckUtil.isEmpty(bean.getPoster_url())) {
                            startEnterActivity(AdverActivity.class);
                            finish();
                        } else {
                            ZYTGActivity.start(this, true);
                        }
                    };

                    // Retry re-runs the whole session check; the tracking call reports the click
                    // to the analytics SDK.
                    errorView.findViewById(R.id.btn_refresh).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onRefresh();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    onRefresh();

                } else {  //第三步： 没有登录
                    // With no stored biometric record, secure verification starts; otherwise
                    // BiometricActivity opens. Neither branch finishes the splash.
                    if (CheckUtil.isEmpty(BiometricDbManager.getNewEstBiometricDb())) {
                        SecVerifyUtils.getInstance().secVerify(this);
                    } else {
                        Intent intent = new Intent(this, BiometricActivity.class);
                        startActivity(intent);
                    }
                }
            }
        }

    }

    public void onRefresh() {
        // Near expiry, the verifier gets errorView and the runnable. Otherwise the stored session
        // is wrapped in a new entity and replayed through onLoginSuccess, the activity is
        // registered in ActivityStack and the runnable runs; that step is skipped while no
        // runnable has been built.
        if (isNeedAutoLogin()) {
            sessionVerifier.verifySessionWithCallback(this, errorView, loginValidRunnable);

        } else {
            LoginSessionBean bean = UserSession.getLoginSession();
            LoginSessionEntity loginSessionEntity = new LoginSessionEntity();
            loginSessionEntity.setData(bean);
            UserSession.onLoginSuccess(loginSessionEntity);
            if (loginValidRunnable != null) {
                ActivityStack.addActivity(this);
                loginValidRunnable.run();
            }
        }

    }

    public boolean isNeedAutoLogin() {
        if (!UserSession.isLogin()) {
            return true;
        }
        LoginSessionBean bean = UserSession.getLoginSession();
        if (!CheckUtil.isEmpty(bean)) {
            int renewDays = AppConfig.getSessionRenew(); //续期天数
            // A configured 0 falls back to 3 days. With 3 days the threshold is 259,200,000 ms: a
            // session expiring in 5 days returns false, and one expiring in 2 days returns true.
            renewDays = renewDays == 0 ? 3 : renewDays;

            long exp = bean.getSessionExpire() - System.currentTimeMillis();   //过期时间
            if (exp >= renewDays * 24 * 60 * 60 * 1000L) { //不需要重新获取sessionId
                return false;
            }
            return true;
        }
        // An empty stored session is treated as needing renewal.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (agreementDialog != null) {
            agreementDialog.dismiss();
            agreementDialog = null;
        }

    }


    @Override
    public void onFair() {
        // Local IP mode is set before the retry so the next verification attempt uses it.
        IpConfig.setLocalIpMode(true);
        onRefresh();
    }
}
