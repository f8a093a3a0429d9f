/*
 * Builds a custom one-key login screen over a login SDK page. It hides the SDK's own body and
 * title, inflates its own layout into the SDK container, and forwards its login button to the
 * SDK's hidden button once the SDK agreement box is ticked. Every login entry (one-key, the two
 * WxLoginHelper methods, biometric) is gated on the page's own agreement checkbox. The agreement
 * text is built as spans whose operator link depends on the cellular operator type. Results arrive
 * through the LoginCallback methods, and an EventBus event registered in onCreate hides the
 * biometric entry.
 */
package com.obtato.zytg.view.activity.person;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import cn.fly.verify.ui.component.CommonProgressDialog;
import cn.fly.verify.ui.component.LoginAdapter;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.address.WxLoginHelper;
import com.obtato.zytg.callback.AlternateActionCallback;
import com.obtato.zytg.callback.LoginCallback;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppConstants;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.db.biomitric.BiometricDbManager;
import com.obtato.zytg.db.biomitric.BiometricInfo;
import com.obtato.zytg.event.ExitEvent;
import com.obtato.zytg.model.bean.LoginSessionBean;
import com.obtato.zytg.model.entity.LoginSessionEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.ActivityStack;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.OperatorUtils;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.mob.SecVerifyUtils;
import com.obtato.zytg.utils.net.NetworkUtil;
import com.obtato.zytg.view.activity.RelayBiometricActivity;
import com.obtato.zytg.view.activity.web.WebActvity;
import com.obtato.zytg.view.dialog.CancelAccountDialogHelper;
import com.zy.core.app.AppContext;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Runs as an SDK login adapter, so its lifecycle methods are driven by the SDK page and
 * getActivity() gives the hosting activity.
 */
public class OneKeyLoginPage extends LoginAdapter implements LoginCallback {

    private ViewGroup bodyView;
    private LinearLayout containerView;
    private RelativeLayout titlelayout;
    private Button button;
    private TextView pageDescView;
    private CheckBox agreementCheckBox;
    private String operatorName;
    /**
     * Root of the inflated custom layout; every custom view and listener is looked up from it.
     */
    private View autoLoginView;
    private Activity activity;
    /**
     * The page's own agreement checkbox, which every custom login entry checks; the SDK's
     * agreementCheckBox is separate and is only ticked just before the forwarded click.
     */
    private AppCompatCheckBox checkBox;
    private WxLoginHelper wxLoginHelper;
    /**
     * Operator agreement link set by genLoginPageDesc and read when its span is clicked; it stays
     * null when the operator type is not 1, 2 or 3, and openAgreement then returns without opening
     * anything.
     */
    private String agreement;
    private TextView biometricTv;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registers before the views exist; onBiometricEvent only touches biometricTv, which
        // initView sets in this same call.
        EventBus.getDefault().register(this);
        initView();
        initStatusBar();

        // Created after initView, but the click lambdas read the field only when tapped, so it is
        // set by then.
        wxLoginHelper = new WxLoginHelper(getActivity(), this);
    }

    private void initView() {
        bodyView = getBodyView();
        containerView = (LinearLayout) getContainerView();

        activity = getActivity();
        // Paired with removeActivity in onDestroy.
        ActivityStack.addActivity(activity);

        titlelayout = getTitlelayout();
        button = getLoginBtn();
        pageDescView = getSecurityPhoneText();
        agreementCheckBox = getAgreementCheckbox();
        operatorName = getOperatorName();

        // The SDK views stay in the hierarchy but hidden, so the SDK login button can still be
        // clicked programmatically.
        bodyView.setVisibility(View.GONE);
        titlelayout.setVisibility(View.GONE);

        autoLoginView = View.inflate(activity, R.layout.adapter_customer_auto_login, null);
        checkBox = autoLoginView.findViewById(R.id.check_box);
        // MATCH_PARENT for both width and height, so the custom layout fills the SDK
        // container.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);// 设置控件的大小
        containerView.addView(autoLoginView, params);

        TextView yzdlTv = autoLoginView.findViewById(R.id.yjdl_tv);
        yzdlTv.setVisibility(View.GONE);
        // Needs autoLoginView and checkBox already assigned; the biometric listener finds its view
        // by id, so it does not depend on biometricTv being set yet.
        initListener();

        biometricTv = autoLoginView.findViewById(R.id.biometric_tv);

        // 判断是否有保存 生物识别
        BiometricInfo defDet = BiometricDbManager.getNewEstBiometricDb();
        // With no stored biometric record the biometric entry is hidden until the next onCreate.
        if (CheckUtil.isEmpty(defDet)){
            biometricTv.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        TextView phone = autoLoginView.findViewById(R.id.phone);
        // Copies the masked number the SDK shows into the custom layout.
        phone.setText(getSecurityPhoneText().getText());
        phone.setOnClickListener(view -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        Button login = autoLoginView.findViewById(R.id.login_button);
        login.setOnClickListener(view -> {
            // Unticked agreement shows a toast ("please tick and agree to the agreements") and
            // stops; tracking is still recorded before returning.
            if (!checkBox.isChecked()) {
                ToastUtil.showCenterLongToast("请先勾选并同意相关协议");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (!NetworkUtil.isNetworkConnected(AppContext.getContext())) {
                ToastUtil.showCenterLongToast("登录失败，请检查网络设置");
            } else {
                // 勾选 SDK 自带的协议框后触发 SDK 的一键登录按钮
                agreementCheckBox.setChecked(true);
                // Hands the current activity to SecVerifyUtils before the SDK flow starts.
                SecVerifyUtils.getInstance().setActivityWeakReference(getActivity());
                button.performClick();
            }
            // Reached both when the network check fails and when the SDK click is forwarded.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });


        View otherLogin = autoLoginView.findViewById(R.id.other_login_button);
        otherLogin.setOnClickListener(view -> {
            LoginActivity.startCanBack(getActivity());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        TextView agreeTv = autoLoginView.findViewById(R.id.agreement);
        agreeTv.setMovementMethod(LinkMovementMethod.getInstance());
        agreeTv.setHighlightColor(0x00000000);
        agreeTv.setText(genLoginPageDesc());

        autoLoginView.findViewById(R.id.wechat_tv).setOnClickListener(view -> {

            // Assigned before the agreement check, so it changes even when the tap is rejected.
            UserSession.loginConfigKey = "UserConfig_login";
            if (!checkBox.isChecked()) {
                ToastUtil.showCenterLongToast("请先勾选并同意相关协议");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            wxLoginHelper.loginWeixin();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        autoLoginView.findViewById(R.id.company_wechat_tv).setOnClickListener(v -> {
            if (!checkBox.isChecked()) {
                ToastUtil.showCenterLongToast("请先勾选并同意相关协议");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            wxLoginHelper.loginWeCom();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        autoLoginView.findViewById(R.id.biometric_tv).setOnClickListener(v -> {

            // activity is set in initView; a null value ends the tap without any action.
            if (activity == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (!checkBox.isChecked()) {
                ToastUtil.showCenterLongToast("请先勾选并同意相关协议");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // When the flag is set, only an informational dialog with no-op callbacks is shown and
            // the biometric screen is not opened.
            if (AppConfig.disabledFlag){
                new CancelAccountDialogHelper().showConfirmDialog(activity, activity.getResources().getString(R.string.tips),
                        activity.getResources().getString(R.string.str_biometric_error), activity.getResources().getString(R.string.feed_my_kown),
                        new AlternateActionCallback() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onStop() {

                            }
                        });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            activity.startActivity(new Intent(activity, RelayBiometricActivity.class));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every listener and rebuilds the agreement text on each resume;
        // setOnClickListener replaces the previous listener, so handlers do not stack.
        initListener();
    }

    private SpannableString genLoginPageDesc() {

        String operatorText = "";
        // The operator type is read once per branch tested, up to three calls.
        if (OperatorUtils.getCellularOperatorType() == 1) {
            agreement = "https://wap.cmpassport.com/resources/html/contract.html";
            operatorText = "《中国移动认证服务条款》";
        } else if (OperatorUtils.getCellularOperatorType() == 2) {
            agreement = "https://ms.zzx9.cn/html/oauth/protocol2.html";
            operatorText = "《中国联通认证服务条款》";
        } else if (OperatorUtils.getCellularOperatorType() == 3) {
            agreement = "https://e.189.cn/sdk/agreement/content.do?type=main&appKey=&hidetop=true&returnUrl=";
            operatorText = "《中国电信认证服务条款》";
        }

        // With an unknown operator type operatorText is empty and the remind text is formatted
        // with an empty string.
        String text = String.format(activity.getString(R.string.one_key_login_remind), operatorText);

        // 隐私条款颜色
        int unColor = Color.parseColor("#666666");
        int color = Color.parseColor("#FF4E96FF");

        SpannableString spanStr = new SpannableString(text);
        // Example: with an empty operatorText, indexOf returns 0, so the operator click and color
        // spans cover the empty range 0 to 0.
        int index = text.indexOf(operatorText);

        // 1. 整段提示文字颜色设置
        ForegroundColorSpan foregroundColorSpan  = new ForegroundColorSpan(unColor);
        // Grey is laid over the whole text first; the blue spans added later on the titles take
        // precedence for those ranges.
        spanStr.setSpan(foregroundColorSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 2. 运营商隐私条款和隐私条款内容设置
        ClickableSpan operaterClickSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                openAgreement(agreement, "");
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);//设置是否带下划线
            }
        };

        spanStr.setSpan(operaterClickSpan, index, index + operatorText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanStr.setSpan(new ForegroundColorSpan(color), index, index + operatorText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // 3. 服务协议字体颜色和点击事件
        String zhtgServiceLicense = "《众赢财富通平台用户协议》";
        if (!TextUtils.isEmpty(zhtgServiceLicense)) {
            // First occurrence of the user agreement title; a title missing from the remind string
            // gives -1 and is left unlinked.
            index = text.indexOf(zhtgServiceLicense);

            ClickableSpan zhtgClickSpan = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    openAgreement(AppConstants.platformUrl, null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);//设置是否带下划线
                }
            };

            // The title is linked only where the remind string contains it exactly.
            if (index >= 0) {
                spanStr.setSpan(zhtgClickSpan, index, index + zhtgServiceLicense.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanStr.setSpan(new ForegroundColorSpan(color), index, index + zhtgServiceLicense.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // 4. 隐私条例内容设置
        String zhtgPrivacyLicense = "《众赢财富通平台隐私保护政策》";
        if (!TextUtils.isEmpty(zhtgPrivacyLicense)) {
            // Uses the last occurrence, unlike the service title lookup.
            index = text.lastIndexOf(zhtgPrivacyLicense);

            ClickableSpan privacyClickSpan = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    openAgreement(AppConstants.privacyUrl, null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);//设置是否带下划线

                }
            };

            if (index >= 0) {
                spanStr.setSpan(privacyClickSpan, index, index + zhtgPrivacyLicense.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanStr.setSpan(new ForegroundColorSpan(color), index, index + zhtgPrivacyLicense.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spanStr;
    }

    private void openAgreement(String url, String txt) {
        // Both null and empty URLs return here; the page title passed on is always empty.
        if (TextUtils.isEmpty(url)){
            return;
        }
        WebActvity.startWebActivity(activity, url, "", null, false);
    }

    private void initStatusBar() {
        // Immersive layout with a transparent status bar so the custom layout draws behind it.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Replaces, not adds to, the earlier flags: on API 23 and up LAYOUT_STABLE is dropped
            // and dark status bar icons are requested.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // Lets the container draw under the transparent status bar instead of being padded below
        // it.
        containerView.setFitsSystemWindows(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // On API 28 and up the window may extend into the display cutout along the short
            // edges.
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(params);
        }
    }

    @Override
    public void getLoginResult(LoginSessionBean loginSessionBean) {
        // Toasts success only for cancel status 0; other statuses show nothing here.
        if (loginSessionBean.getCancelStatus() == 0) {
            ToastUtil.showToast(getActivity().getApplicationContext().getResources().getString(R.string.login_succeed));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the same activity instance added in initView.
        if (!CheckUtil.isEmpty(activity)) {
            ActivityStack.removeActivity(activity);
        }
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void getFair(int code, String msg) {

    }


    @Override
    public void getCancelResult(LoginSessionEntity result) {
        // Only statuses 1 and 2 dismiss the SDK progress dialog and open the cancel-account dialog
        // with the message and withdraw ticket; other statuses are ignored.
        if (result.getData().getCancelStatus() == 1 || result.getData().getCancelStatus() == 2) {
            // getActivity() is checked here because the dialog needs a live activity.
            if (getActivity() != null) {
                CommonProgressDialog.dismissProgressDialog();
                CancelAccountDialogHelper dialog = new CancelAccountDialogHelper();
                dialog.showCancelAccountDialog(getActivity(),
                        result.getMsg(),
                        result.getData().getCancelWithDrawTicket(),
                        result.getData().getCancelStatus(),
                        false,
                        false);

            }
        }
    }


    /**
     * 生物识别状态变化后隐藏生物识别登录入口
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBiometricEvent(ExitEvent event) {
        // Runs on the main thread per the subscription, which the view update requires.
        biometricTv.setVisibility(View.GONE);
    }
}
