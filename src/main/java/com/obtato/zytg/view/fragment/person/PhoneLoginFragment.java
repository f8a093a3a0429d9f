/*
 * Runs a phone-number and SMS-code login screen inside LoginActivity. Clicks go through
 * processClick, which checks the input and then calls SmsRequests to send a text or voice code, or
 * UserSessionRepository to log in. The results come back through the SmsCallback and LoginCallback
 * methods. A successful send stores smsToken and starts the shared countdown, and login needs the
 * phone, the code and that token. Every failed login raises a failure count kept in UserSession.
 * Any failure makes later code requests pass a slide-unlock dialog first, and after five failures
 * a stored timestamp can lock login for five minutes.
 */
package com.obtato.zytg.view.fragment.person;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.address.SmsRequests;
import com.obtato.zytg.address.UserSessionRepository;
import com.obtato.zytg.address.WxLoginHelper;
import com.obtato.zytg.callback.LoginCallback;
import com.obtato.zytg.callback.SmsCallback;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppConstants;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.data.config.ConfigRepository;
import com.obtato.zytg.model.bean.BannerBean;
import com.obtato.zytg.model.bean.CommConfigBean;
import com.obtato.zytg.model.bean.LoginSessionBean;
import com.obtato.zytg.model.bean.SmsBean;
import com.obtato.zytg.model.entity.LoginSessionEntity;
import com.obtato.zytg.model.entity.Result;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.CheckConditionUtil;
import com.obtato.zytg.utils.business.EditTextListeningUtil;
import com.obtato.zytg.utils.business.TimeCountUtil;
import com.obtato.zytg.utils.common.ACache;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.activity.guide.AdverActivity;
import com.obtato.zytg.view.activity.person.ChangePasswordActivity;
import com.obtato.zytg.view.activity.person.LoginActivity;
import com.obtato.zytg.view.activity.web.WebActvity;
import com.obtato.zytg.view.dialog.CancelAccountDialog;
import com.obtato.zytg.view.dialog.CancelAccountDialogHelper;
import com.obtato.zytg.view.dialog.SlideUnlockDialog;
import com.obtato.zytg.view.dialog.TwoTextDialog;
import com.obtato.zytg.view.fragment.base.BaseFragment;
import com.zy.core.app.AppContext;

@SensorsDataFragmentTitle(title = "手机登录")
public class PhoneLoginFragment extends BaseFragment implements TextWatcher, LoginCallback, SmsCallback {

    @BindView( R.id.phone_et )
    EditText phone_et;
    @BindView( R.id.phone_delete_iv )
    RelativeLayout phone_delete_iv;//手机输入清除按钮
    @BindView( R.id.code_et )
    EditText code_et;//验证码输入筐
    @BindView( R.id.get_code_tv )
    TextView get_code_tv;//获取验证码
    @BindView( R.id.code_delete_iv )
    FrameLayout code_delete_iv;//验证码清除按钮
    @BindView( R.id.kindly_remind_tv )
    TextView kindly_remind_tv;//温馨提示和协议
    @BindView( R.id.login_bt )
    Button login_bt;//登录按钮
    @BindView( R.id.root_rl )
    RelativeLayout root_rl;
    @BindView( R.id.voice_sms_tv )
    TextView voice_sms_tv;//语音短信按钮
    @BindView( R.id.check_box )
    ImageView checkBox;
    @BindView( R.id.frameCheck )
    FrameLayout frameCheck;
    @BindView( R.id.voice_sms_linear )
    LinearLayout voice_sms_linear;
    private StatusViewManager statusViewManager;
    private SmsRequests smsPresenter;
    /**
     * Set only by a successful SMS or voice-code result; it is sent with the login request and
     * passed on to the change-password screen.
     */
    private String smsToken;
    private UserSessionRepository loginPresenter;//登录的接口
    private WxLoginHelper oAuthLoginPresenter;//第三方登录的接口
    private LoginActivity loginActivity;//登录的Activity
    private CommConfigBean configBean;

    /**
     * Set after any failed login and never cleared here, so later code requests from this instance
     * always go through the slide dialog.
     */
    private boolean isLoginFair;
    /**
     * Loaded from UserSession in initData and written back on each failure, so the count survives
     * a restart of the screen.
     */
    private int loginErrorCount;//记录错误登录的次数
    /**
     * 300000 ms is five minutes; LOCK_TIME / 5 is 60000 ms, which is used as one minute when the
     * remaining lock is shown.
     */
    private static final long LOCK_TIME = 300000L;//锁定时间
    /**
     * Read later by the delayed unlock runnable to decide whether to send a text code or open the
     * voice dialog.
     */
    private int type;//type=0 为获取验证码,type=1为语音验证码
    private ConfigRepository configPresenter;//用于获取接口得到的数据的
    private TimeCountUtil timeCountUtil;
    /**
     * Starts as null, so the first text change always counts as a new number and loads the voice
     * config.
     */
    private String currentPhone; //判断手机号是否发生改变
    /**
     * Agreement checkbox state; login is refused until it is true.
     */
    private boolean isChecked = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_phone_login;
    }

    @Override
    public void initViews() {
        initKindlyRemind();
        EditTextListeningUtil.setVisibleOrGone(phone_et, phone_delete_iv, code_et, login_bt);
        EditTextListeningUtil.setVisibleOrGone(code_et, code_delete_iv, phone_et, login_bt);
        configPresenter = new ConfigRepository();
        // One timer drives both the text-code and voice-code buttons. It is started by the send
        // results and cancelled in onDestroyView.
        timeCountUtil = new TimeCountUtil(get_code_tv, voice_sms_tv);
        // The cast requires the host to be LoginActivity; any other host throws ClassCastException
        // here, before statusViewManager is read.
        loginActivity = (LoginActivity) getActivity();
        statusViewManager = loginActivity.getStatusViewManager();
    }

    /**
     * Colors the first and the last 《…》 pair in the reminder text and makes each one clickable.
     * The +1 takes the closing 》 into the span because span ends are exclusive: in "a《b》c《d》" the
     * spans are 1..4 and 5..8. The string must contain both marks, or a -1 start makes setSpan
     * throw. With a single pair, both spans cover the same range.
     */
    private void initKindlyRemind() {
        String kindly_remind_str = context.getResources().getString(R.string.kindly_remind);
        int service_terms_start = kindly_remind_str.indexOf("《");
        int service_terms_end = kindly_remind_str.indexOf("》") + 1;
        int privacy_police_start = kindly_remind_str.lastIndexOf("《");
        int privacy_police_end = kindly_remind_str.lastIndexOf("》") + 1;
        SpannableString spannableString = new SpannableString(kindly_remind_str);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_oo7afd)), service_terms_start, service_terms_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not send taps to the ClickableSpans.
        kindly_remind_tv.setMovementMethod(LinkMovementMethod.getInstance());
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                WebActvity.startWebActivity(activity, AppConstants.platformUrl, "", "", false);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Drops the default link underline, so only the color marks the link.
                ds.setUnderlineText(false);
            }
        }, service_terms_start, service_terms_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_oo7afd)), privacy_police_start, privacy_police_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                WebActvity.startWebActivity(activity, AppConstants.privacyUrl, "", "", false);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, privacy_police_start, privacy_police_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        kindly_remind_tv.setText(spannableString);
    }

    @Override
    public void initListener() {
        setOnClick( phone_delete_iv );
        setOnClick( code_delete_iv );
        setOnClick( login_bt );
        setOnClick( get_code_tv );
        setOnClick( root_rl );
        setOnClick( voice_sms_tv );
        setOnClick( frameCheck );

        phone_et.addTextChangedListener( this );
    }

    @Override
    public void initData() {
        smsPresenter = new SmsRequests( context.getApplicationContext(), this );
        loginPresenter = new UserSessionRepository( context.getApplicationContext(), this );
        oAuthLoginPresenter = new WxLoginHelper( context, this );
        loginErrorCount = UserSession.getSmsLoginError();
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.phone_delete_iv://删除输入的手机号
                phone_et.setText( "" );
                break;
            case R.id.code_delete_iv://删除输入的验证码
                code_et.setText( "" );
                break;
            case R.id.get_code_tv://获取验证码
                type = 0;
                // An invalid trimmed number sends nothing.
                if (CheckConditionUtil.checkPhoneNumber( phone_et.getText().toString().trim() )) {
                    // After a failure the slide dialog sends the request itself when unlocked,
                    // using the type set just above.
                    if (isShowSlideDialog()) {
                        showSlideUnLockDialog();
                    } else {
                        smsPresenter.sendSigninSms( phone_et.getText().toString().trim(), statusViewManager, this );
                    }
                }

                break;
            case R.id.root_rl://根布局，点击隐藏键盘
                Tool.hideKeyboard( activity );
                break;
            case R.id.login_bt://登录
                Tool.hideKeyboard( context );
                // The agreement check comes before validation, so an unchecked box stops login
                // even with a valid phone and code.
                if (!isChecked) {
                    ToastUtil.showCenterLongToast( "请先勾选并同意相关协议" );
                    return;
                }
                if (CheckConditionUtil.checkPhoneAndSmsExcode( phone_et.getText().toString().trim(), code_et.getText().toString().trim(), smsToken )) {
                    //如果输入错误次数达到5次，那么需要锁定登录5分钟
                    if (isShowErrorTipDialog()) {
                        return;
                    }

                    loginPresenter.loginBySessionMobile( phone_et.getText().toString().trim(), code_et.getText().toString().trim(), smsToken );
                }
                break;

            case R.id.voice_sms_tv://语音短信
                type = 1;
                if (CheckConditionUtil.checkPhoneNumber( phone_et.getText().toString().trim() )) {
                    if (isShowSlideDialog()) {
                        showSlideUnLockDialog();
                    } else {
                        showSmsVoiceDialog();
                    }
                }
                break;

            case R.id.frameCheck:
                // The flag is mirrored into the image's selected state, which is the only visual
                // sign of the checkbox.
                isChecked = !isChecked;
                checkBox.setSelected( isChecked );
                break;
        }

    }

    /**
     * Returns true and shows the remaining time only when there are at least five failures and the
     * stored error time lies within LOCK_TIME. The minutes are rounded up: an error 61 s ago
     * leaves 239000 ms, and (239000 + 59999) / 60000 = 4. If no error time was ever stored, or
     * five minutes have passed, login goes ahead.
     */
    private boolean isShowErrorTipDialog() {
        if (loginErrorCount < 5) {
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        long errorTime = UserSession.getSmsLoginErrorTime();
        if (errorTime != 0) {
            long lockTime = LOCK_TIME - (currentTimeMillis - errorTime);
            if (lockTime > 0) {
                long forbidTime = (lockTime + (LOCK_TIME / 5) - 1) / (LOCK_TIME / 5);
                showTipDialog( String.format( "输入错误次数较多，请在 %d 分钟后重试", forbidTime < 1 ? 1 : forbidTime ) );
                return true;
            }

        }
        return false;
    }

    /**
     * True after a failure in this instance or when any failure was already persisted.
     */
    private boolean isShowSlideDialog() {
        if (isLoginFair) {
            return true;
        }
        return loginErrorCount >= 1;
    }

    /**
     * Lets the host read the agreement state.
     */
    public boolean getIsChecked() {
        return isChecked;
    }

    /**
     * A cached config decides the voice row through isVoice. Otherwise the config is loaded,
     * cached, and the row is shown when the sms section allows voice or no config arrives.
     */
    private void getCommonConfig() {
        if (!CheckUtil.isEmpty( configBean ) && !CheckUtil.isEmpty( configBean.getSms() )) {
            if (configBean.getSms().isVoice()) {
                voice_sms_linear.setVisibility( View.VISIBLE );
            } else {
                voice_sms_linear.setVisibility( View.INVISIBLE );
            }
        } else {
            //第一次进来拿数据，需要查询通用配置，通用配置没加载下来的情况，默认显示语音短信
            configPresenter.loadCommConfig( this, true ).observe( this, new Observer<CommConfigBean>() {
                @Override
                public void onChanged(CommConfigBean commConfigBean) {
                    applyConfig( commConfigBean );

                }

                public void applyConfig(CommConfigBean commonConfigBean) {
                    // When no config arrives, the voice row is shown by default.
                    if (CheckUtil.isEmpty( commonConfigBean )) {
                        voice_sms_linear.setVisibility( View.VISIBLE );
                        return;
                    }
                    // Once cached, later calls take the first branch of getCommonConfig and make
                    // no request.
                    configBean = commonConfigBean;
                    if (!CheckUtil.isEmpty( configBean.getSms() ) && configBean.getSms().isVoice()) {
                        voice_sms_linear.setVisibility( View.VISIBLE );
                    } else {
                        voice_sms_linear.setVisibility( View.INVISIBLE );
                    }
                }
            } );

        }
    }

    /**
     * 展示语音弹窗
     */
    private void showSmsVoiceDialog() {
        // Building a dialog on a finishing or destroyed activity is skipped.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            // The number is captured when the dialog opens, so confirm sends to it even if the
            // field changes meanwhile.
            String phone = phone_et.getText().toString().trim();
            TwoTextDialog dialog = new TwoTextDialog( getActivity(), R.style.CancelDialog );
            dialog.setTitleText( getResources().getString( R.string.tips ) );
            dialog.setMessageText( getString( R.string.str_send_vote ) );
            dialog.setContentText( phone );
            dialog.setPositive( getResources().getString( R.string.str_sure_send ), new TwoTextDialog.PositiveListener() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();

                    // The button is greyed and disabled at once to block repeat sends while the
                    // request runs. It is enabled again only when onTextChanged sees a new number.
                    voice_sms_tv.setTextColor( ContextCompat.getColor( context.getApplicationContext(), R.color.color_66AFFD ) );
                    voice_sms_tv.setEnabled( false );
                    smsPresenter.sendVoiceSms( phone, "signin", statusViewManager, PhoneLoginFragment.this );


                }
            } );
            dialog.setNegative( getResources().getString( R.string.str_cancel ), new TwoTextDialog.NegativeListener() {
                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            } );
            dialog.show();
        }
    }

    /**
     * 请求验证码成功
     */
    @Override
    public void getSmsResult(SmsBean smsBean) {
        // An empty result changes nothing. A token is stored and the countdown starts only if it
        // is not already running, so a second result does not restart it.
        if (CheckUtil.isEmpty( smsBean )) {
            return;
        }
        if (!CheckUtil.isEmpty( smsBean.getSmsToken() )) {
            smsToken = smsBean.getSmsToken();
            ToastUtil.showToast( "验证码已发送到您的手机" );
            if (timeCountUtil != null && !timeCountUtil.isStart()) {
                //加载验证码倒计时
                timeCountUtil.start();
            }
        }
        // When the response carries the code itself, it is filled into the code field.
        if (!CheckUtil.isEmpty( smsBean.getSmsCode() )) {
            code_et.setText( smsBean.getSmsCode() );
        }

    }

    @Override
    public void getVoiceSms(SmsBean smsBean) {
        if (smsBean == null) {
            return;
        }
        if (!CheckUtil.isEmpty( smsBean.getSmsToken() )) {
            smsToken = smsBean.getSmsToken();
            ToastUtil.showToast( "语音验证码已发送，请注意接听来自010-12345678电话的来电" );
            if (timeCountUtil != null && !timeCountUtil.isStart()) {
                //加载验证码倒计时
                timeCountUtil.start();
            }
            voice_sms_tv.setTextColor( ContextCompat.getColor( context.getApplicationContext(), R.color.color_66AFFD ) );
            voice_sms_tv.setEnabled( false );
        }

    }

    @Override
    public void getVoiceSmsError(int code, String msg) {
        ToastUtil.showToast( msg );
        if (code == 10101) {
            getCommonConfig();
        } else if (code == 10112) {
            //隐藏语音发送按钮
            voice_sms_linear.setVisibility( View.INVISIBLE );
        } else if (code == 10111) {
            //获取语音按钮变为灰色并禁用
            voice_sms_tv.setTextColor( getResources().getColor( R.color.color_66AFFD ) );
            voice_sms_tv.setEnabled( false );
        }

    }

    @Override
    public void getLoginResult(LoginSessionBean loginSessionBean) {

        ACache cache = ACache.get( context.getApplicationContext() );
        if (null != phone_et && phone_et.getText() != null) {
            cache.put( "lastMobile", phone_et.getText().toString().trim() );
        }
        ToastUtil.showToast( context.getApplicationContext().getResources().getString( R.string.login_succeed ) );
        if (loginSessionBean.getAction() == 2) {
            //跳转到修改密码页面
            JumpChangePassword();
            return;
        }
        //有广告则进入广告页，否则进入主页
        BannerBean bannerBean = AppConfig.getAdBanner();
        if (bannerBean == null || CheckUtil.isEmpty( bannerBean.getPoster_url() )) {
            ZYTGActivity.start( getActivity() );

        } else {
            //替换界面为广告页
            startEnterActivity( AdverActivity.class );
            // Only the ad branch finishes the host activity here.
            getActivity().finish();
        }

    }

    @Override
    public void getFair(int code, String msg) {
        if (code == 600003) {
            //记录锁定时间并提示
            UserSession.setSmsLoginErrorTime( System.currentTimeMillis() );
            showTipDialog( msg );
        } else {
            ToastUtil.showToast( msg );
        }
        isLoginFair = true;
        loginErrorCount = UserSession.getSmsLoginError();
        UserSession.setSmsLoginError( ++loginErrorCount );

    }

    /**
     * Does nothing if the view is not yet bound or the number is null. Setting the text fires
     * onTextChanged, which reloads the voice config for the new number.
     */
    public void setPhoneNum(String phoneNumber) {
        if (null != phone_et && phoneNumber != null) {
            phone_et.setText( phoneNumber );
            phone_et.setSelection( phoneNumber.length() );
        }

    }

    @Override
    public void getCancelResult(LoginSessionEntity entity) {
        if (entity.getData().getCancelStatus() == 1 || entity.getData().getCancelStatus() == 2) {
            CancelAccountDialogHelper helper = new CancelAccountDialogHelper();
            helper.showCancelAccountDialog( getActivity(), entity.getMsg(), entity.getData().getCancelWithDrawTicket(), entity.getData().getCancelStatus(), false, false );
        }

    }

    @Override
    public void getCancelResult(Result result) {

    }

    /**
     * Passes phone, code, token and where=2 so ChangePasswordActivity can continue from this SMS
     * login.
     */
    private void JumpChangePassword() {
        Bundle bundle = new Bundle();
        bundle.putString( "phoneNumber", phone_et.getText().toString().trim() );
        bundle.putString( "smsCode", code_et.getText().toString().trim() );
        bundle.putString( "smsToken", smsToken );
        bundle.putInt( "where", 2 );
        startEnterActivity( ChangePasswordActivity.class, bundle );
    }


    @Override//文字改变之前
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override//文字改变中
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String trim = phone_et.getText().toString().trim();
        if (!trim.equals( currentPhone )) {
            currentPhone = trim;
            // For a new number the voice row is set again from the common config.
            getCommonConfig();
            //语音短信按钮恢复为初始状态
            voice_sms_tv.setTextColor( getResources().getColor( R.color.color_oo7afd ) );
            voice_sms_tv.setEnabled( true );
        }
    }

    @Override//文字改变之后
    public void afterTextChanged(Editable s) {
        if (getActivity() == null)
            return;
        if (getActivity() instanceof LoginActivity) {
            ((LoginActivity) getActivity()).phoneNum = phone_et.getText().toString();
        }
    }

    /**
     * Skips the dialog for a finishing or destroyed activity. After unlock it waits 800 ms on the
     * main handler, closes the dialog, and then acts on type. The getView check drops the request
     * if the view was destroyed during the delay.
     */
    private void showSlideUnLockDialog() {


        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }

        SlideUnlockDialog dialog = new SlideUnlockDialog( getActivity(), R.style.CancelDialog );
        dialog.setSlideUnlockListener( new SlideUnlockDialog.SlideUnlockListener() {
            @Override
            public void onClose() {
                dialog.dismiss();
            }

            @Override
            public void onUnlock() {
                AppContext.getHandler().postDelayed( new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if (getView() == null) {
                            return;
                        }
                        if (type == 0) {
                            // The view lifecycle owner ties the request to the current view, which
                            // the getView check above has just confirmed exists.
                            smsPresenter.sendSigninSms( phone_et.getText().toString().trim(), statusViewManager, PhoneLoginFragment.this.getViewLifecycleOwner() );
                        } else {
                            showSmsVoiceDialog();
                        }
                    }
                }, 800 );
            }
        } );

        dialog.show();
    }

    /**
     * Shows a one-button notice. The cancel button and divider are hidden only after show() has
     * been called.
     */
    private void showTipDialog(String tip) {

        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }

        CancelAccountDialog dialog = new CancelAccountDialog( getActivity(), R.style.CancelDialog );
        dialog.setTitle( getResources().getString( R.string.tips ) );
        dialog.setMessage( tip );
        dialog.setConfirmTextColor( getResources().getColor( R.color.color_FA3D41 ) );
        dialog.setConfirmButton( getResources().getString( R.string.feed_my_kown ), new CancelAccountDialog.OnYesClickListener() {
            @Override
            public void onYesOnclick() {
                dialog.dismiss();
            }
        } );
        dialog.show();
        dialog.setCancelVisibility( View.GONE );
        dialog.setLineVisibility( View.GONE );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the countdown stops it from updating the code buttons after the view is gone.
        // The status view manager comes from the activity but is released here.
        if (timeCountUtil != null) {
            timeCountUtil.cancel();
        }
        statusViewManager.onDestroy();
    }
}
