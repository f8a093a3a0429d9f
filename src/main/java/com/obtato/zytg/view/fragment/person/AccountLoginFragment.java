/*
 * Runs the phone-and-password login screen. initViews, initListener and initData set up the field
 * watchers, the click handlers, the clickable agreement text and the last saved phone number, and
 * processClick routes the taps. A login tap needs the agreement toggle and a valid phone and
 * password. After any earlier failure it first shows a slide-unlock dialog, whose unlock callback
 * checks the five-minute lockout before calling UserSessionRepository.loginByPassword. Results
 * come back through the LoginCallback methods: success saves the phone and moves on, while failure
 * adds one to a count kept in UserSession, and isShowSlideDialog, loginErrorCount and isLoginFair
 * carry state between taps and callbacks.
 */
package com.obtato.zytg.view.fragment.person;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.address.UserSessionRepository;
import com.obtato.zytg.address.WxLoginHelper;
import com.obtato.zytg.callback.LoginCallback;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppConstants;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.model.bean.BannerBean;
import com.obtato.zytg.model.bean.LoginSessionBean;
import com.obtato.zytg.model.entity.LoginSessionEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.CheckConditionUtil;
import com.obtato.zytg.utils.business.EditTextListeningUtil;
import com.obtato.zytg.utils.common.ACache;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.view.activity.guide.AdverActivity;
import com.obtato.zytg.view.activity.person.ForgetVerifyPhoneActivity;
import com.obtato.zytg.view.activity.person.LoginActivity;
import com.obtato.zytg.view.activity.web.WebActvity;
import com.obtato.zytg.view.dialog.CancelAccountDialog;
import com.obtato.zytg.view.dialog.CancelAccountDialogHelper;
import com.obtato.zytg.view.dialog.SlideUnlockDialog;
import com.obtato.zytg.view.fragment.base.BaseFragment;
import com.zy.core.app.AppContext;

/**
 * Serves as both the TextWatcher for phone_et and the LoginCallback handed to
 * UserSessionRepository, so the repository's results arrive in getLoginResult, getFair and
 * getCancelResult.
 */
@SensorsDataFragmentTitle(title = "账号登录")
public class AccountLoginFragment extends BaseFragment implements TextWatcher, LoginCallback {
    @BindView(R.id.phone_et)
    EditText phone_et;
    @BindView(R.id.phone_delete_iv)
    RelativeLayout phone_delete_iv;
    @BindView(R.id.phone_rl)
    RelativeLayout phone_rl;
    @BindView(R.id.password_et)
    EditText password_et;
    @BindView(R.id.forget_password_tv)
    TextView forget_password_tv;
    @BindView(R.id.password_delete_iv)
    FrameLayout password_delete_iv;
    @BindView(R.id.password_rl)
    RelativeLayout password_rl;
    @BindView(R.id.login_bt)
    Button login_bt;
    @BindView(R.id.account_remind_tv)
    TextView account_remind_tv;

    @BindView(R.id.root_rl)
    RelativeLayout root_rl;
    @BindView(R.id.check_box)
    ImageView checkBox;
    @BindView(R.id.frameCheck)
    FrameLayout frameCheck;

    /**
     * Created in initData with this fragment as its callback, and used by both the direct login
     * path and the slide-unlock path.
     */
    private UserSessionRepository loginPresenter;
    private WxLoginHelper oAuthLoginPresenter;
    private boolean isChecked = false;//是否勾选同意协议
    /**
     * Assigned in initViews by a cast, so a host activity that is not a LoginActivity throws
     * ClassCastException there.
     */
    private LoginActivity loginActivity;

    /**
     * Copy of the count stored in UserSession: loaded in initData and raised in getFair. At 1 or
     * more every valid login tap goes through the slide dialog, and at 5 or more the lockout check
     * in isShowErrorTipDialog applies.
     */
    private int loginErrorCount;//登录失败次数

    /**
     * Lockout window in milliseconds: 5 × 60 × 1000 = 300000, five minutes, counted from the time
     * stored on status 600003.
     */
    private static final long LOCK_TIME = 5 * 60 * 1000;
    /**
     * Stops slide dialogs from stacking. It is set when one is requested and cleared on cancel,
     * after the unlocked login is sent, by the tip dialog's confirm button and in onResume. It
     * shares its name with the method isShowSlideDialog(), which answers a different question.
     */
    private boolean isShowSlideDialog;//是否滑动解锁Dialog
    /**
     * Set in getFair for the life of this fragment, so the slide dialog is required after a
     * failure even if the stored count reads back as zero.
     */
    private boolean isLoginFair;//标识登录是否失败过

    public AccountLoginFragment() {
        // Required empty public constructor
    }

    @Override
    public void initViews() {
        loginActivity = (LoginActivity) getActivity();
        initAccountRemind();
        EditTextListeningUtil.setVisibleOrGone(phone_et, phone_delete_iv, password_et, login_bt);
        EditTextListeningUtil.setVisibleOrGone(password_et, password_delete_iv, phone_et, login_bt);
    }

    /**
     * Makes the first and last 《…》 in account_remind clickable. The first opens AppConstants.platformUrl and
     * the last opens AppConstants.privacyUrl. With only one pair, both spans cover the same range. The
     * string must contain both brackets, or indexOf returns -1 and setSpan throws.
     */
    private void initAccountRemind() {

        String content = context.getResources().getString(R.string.account_remind);
        int userTermsStart = content.indexOf("《");
        // Adding 1 makes the end exclusive and still covers the closing bracket; for content
        // 同意《A》和《B》 the first pair spans 2 to 5 and the last spans 6 to 9.
        int userTermsEnd = content.indexOf("》") + 1;

        int privacyStart = content.lastIndexOf("《");
        int privacyEnd = content.lastIndexOf("》") + 1;

        SpannableString spanText = new SpannableString(content);
        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_oo7afd)), userTermsStart, userTermsEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod passes touches on the TextView to the ClickableSpan onClick handlers;
        // without it the spans are colored but do nothing.
        account_remind_tv.setMovementMethod(LinkMovementMethod.getInstance());
        spanText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                WebActvity.startWebActivity(activity, AppConstants.platformUrl, "", "", false);
                // Reports the tap on the span to the analytics helper after the web page has been
                // launched.
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the underline only; the link color comes from the separate
                // ForegroundColorSpan on the same range.
                ds.setUnderlineText(false);
            }
        }, userTermsStart, userTermsEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_oo7afd)), privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActvity.startWebActivity(activity, AppConstants.privacyUrl, "", "", false);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);  //设置 是否显示下划线
            }
        }, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        account_remind_tv.setText(spanText);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void initListener() {
        setOnClick(phone_delete_iv);
        setOnClick(forget_password_tv);
        setOnClick(password_delete_iv);
        setOnClick(login_bt);
        setOnClick(root_rl);
        setOnClick(frameCheck);
        // Only phone_et gets this watcher, so only the phone number is mirrored into
        // LoginActivity.phoneNum.
        phone_et.addTextChangedListener(this);
    }

    @Override
    public void initData() {
        loginPresenter = new UserSessionRepository(context.getApplicationContext(), this);
        // lastMobile is written in getLoginResult after a successful login, so the field is
        // prefilled with the last phone that logged in, with the cursor placed at its end.
        String lasterPhone = ACache.get(context.getApplicationContext()).getAsString("lastMobile");
        if (!CheckUtil.isEmpty(lasterPhone)) {
            phone_et.setText(lasterPhone);
            phone_et.setSelection(lasterPhone.length());
        }
        // Restores the stored failure count, so a failure in an earlier session still forces the
        // slide dialog.
        loginErrorCount = UserSession.getPhoneLoginError();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_account_login;
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.phone_delete_iv://点击删除号码
                phone_et.setText("");
                break;
            case R.id.password_delete_iv://点击删除密码
                password_et.setText("");
                break;
            case R.id.login_bt://账号密码登录
                Tool.hideKeyboard(context);
                String phone = phone_et.getText().toString().trim();
                String password = password_et.getText().toString().trim();
                // The agreement check runs before validation, so an unchecked box blocks login
                // even with invalid input, and only this toast appears.
                if (!isChecked) {
                    ToastUtil.showCenterLongToast("请先勾选并同意相关协议");
                    return;
                }
                // If either check fails, no request is sent.
                if (CheckConditionUtil.checkPhoneNumber(phone) && CheckConditionUtil.checkPassword(password)) {
                    //是否显示滑动验证码
                    if (isShowSlideDialog()) {
                        // After a prior failure the request is not sent here; the dialog's
                        // onUnlock sends it instead and reads both fields again at that moment.
                        showSlideUnLockDialog();
                        return;
                    }
                    loginPresenter.loginByPassword(phone, password);
                }
                Tool.hideKeyboard(activity);
                break;
            case R.id.forget_password_tv://忘记密码
                Bundle bundle = new Bundle();
                bundle.putInt("where", 0);
                startEnterActivity(ForgetVerifyPhoneActivity.class, bundle);
                break;
            case R.id.root_rl:
                Tool.hideKeyboard(activity);
                break;
            case R.id.frameCheck:
                // This toggle is the only writer of isChecked, and checkBox's selected state
                // mirrors it for drawing.
                isChecked = !isChecked;
                checkBox.setSelected(isChecked);
                break;
        }
    }

    /**
     * 错误次数过多，登录锁定提示弹窗
     */
    private boolean isShowErrorTipDialog() {
        //已经超过5次
        if (loginErrorCount < 5) {
            return false;
        }
        // The lock applies only when getFair has stored a time on status 600003; if the stored
        // time is 0, the count alone does not block login.
        long currentTime = System.currentTimeMillis();
        long lastErrorTime = UserSession.getPhoneLoginErrorTime();
        if (lastErrorTime != 0) {
            // budTime is the lock time left. For a failure 2 minutes ago it is 300000 − 120000 =
            // 180000 ms, and rounding up gives (180000 + 59999) / 60000 = 3 minutes; 30000 ms left
            // rounds up to 1.
            long budTime = LOCK_TIME - (currentTime - lastErrorTime);
            if (budTime > 0) {
                //剩余时间不满一分钟按一分钟计算
                long waitMin = (budTime + 60 * 1000 - 1) / (60 * 1000);
                if (waitMin < 1) {
                    waitMin = 1;
                }
                String message = String.format("输入错误次数较多，请在 %d 分钟后重试", waitMin);
                showTipDialog(message);
                // Returning true makes the onUnlock runnable skip the login call.
                return true;
            }
        }
        return false;
    }

    /**
     * 登录失败过时显示滑动解锁验证码弹窗
     */
    private boolean isShowSlideDialog() {
        // True after a failure in this fragment's life or one in the stored count; the field of
        // the same name plays no part here.
        if (isLoginFair) {
            return true;
        }
        return loginErrorCount >= 1;
    }

    /**
     * 是否已阅读并同意相关协议
     */
    public boolean getIsChecked() {
        return isChecked;
    }


    @Override
    public void getLoginResult(LoginSessionBean loginBean) {
        // An empty result is ignored with no toast and no navigation.
        if (CheckUtil.isEmpty(loginBean)) {
            return;
        }
        if (phone_et != null && phone_et.getText() != null) {
            // Saves the trimmed phone under lastMobile, which initData reads back on the next
            // visit.
            ACache.get(context.getApplicationContext())
                    .put("lastMobile", phone_et.getText().toString().trim());
        }
        ToastUtil.showToast(context.getApplicationContext().getResources().getString(R.string.login_succeed));
        BannerBean adBanner = AppConfig.getAdBanner();
        // With no ad banner or an empty poster URL the main screen opens directly; otherwise
        // AdverActivity opens. Only the ad path finishes the current activity here.
        if (adBanner == null || CheckUtil.isEmpty(adBanner.getPoster_url())) {
            ZYTGActivity.start(getActivity());
        } else {
            startEnterActivity(AdverActivity.class);
            getActivity().finish();
        }
    }

    public void setPhoneNum(String strPhone) {
        // phone_et is null before binding and after unbind, hence the guard; null input leaves the
        // field unchanged.
        if (phone_et != null) {
            if (strPhone != null) {
                phone_et.setText(strPhone);
                phone_et.setSelection(strPhone.length());
            }
        }
    }

    @Override
    public void getFair(int statusCode, String msg) {
        // Status 600003 stores the failure time from which isShowErrorTipDialog counts the
        // five-minute lock, and shows msg in a dialog instead of a toast.
        if (statusCode == 600003) {//登录错误次数太多，需要稍后重试
            UserSession.setPhoneLoginErrorTime(System.currentTimeMillis());
            showTipDialog(msg);
        } else {
            ToastUtil.showToast(msg);
        }
        isLoginFair = true;//标示登录失败过
        // Reads the stored count again before adding one, so the stored value is the base; for
        // example, a stored 4 becomes 5, which turns on the lockout check at the next unlock.
        loginErrorCount = UserSession.getPhoneLoginError();
        loginErrorCount = loginErrorCount + 1;
        UserSession.setPhoneLoginError(loginErrorCount);
    }

    @Override
    public void getCancelResult(LoginSessionEntity loginSessionEntity) {
        // Only cancel statuses 1 and 2 show the dialog; any other status does nothing here.
        if (loginSessionEntity.getData().getCancelStatus() == 1
                || loginSessionEntity.getData().getCancelStatus() == 2) {//注销中
            CancelAccountDialogHelper cancelAccountDialogHelper = new CancelAccountDialogHelper();
            cancelAccountDialogHelper.showCancelAccountDialog(getActivity(),
                    loginSessionEntity.getMsg(),
                    loginSessionEntity.getData().getCancelWithDrawTicket(),
                    loginSessionEntity.getData().getCancelStatus(),
                    false, false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Copies each edit of phone_et into LoginActivity.phoneNum while the fragment is attached
        // to a LoginActivity, and skips it when detached.
        if (getActivity() != null) {
            if (getActivity() instanceof LoginActivity) {
                ((LoginActivity) getActivity()).phoneNum = phone_et.getText().toString();
            }
        }
    }

    private void showSlideUnLockDialog() {
        //是否显示滑动解锁
        if (isShowSlideDialog) {
            return;
        }
        // The flag is set before the activity check, so when the activity is gone it stays set
        // until onResume clears it.
        isShowSlideDialog = true;
        if (getActivity() == null
                || getActivity().isFinishing()
                || getActivity().isDestroyed()) {
            return;
        }
        SlideUnlockDialog slideDialog = new SlideUnlockDialog(getActivity(), R.style.CancelDialog);
        slideDialog.setListener(new SlideUnlockDialog.SlideUnlockListener() {
            @Override
            public void onCancel() {
                isShowSlideDialog = false;
                slideDialog.dismiss();
            }

            @Override
            public void onUnlock() {
                // Runs 500 ms after the unlock on the shared handler, and the fields are read at
                // that moment rather than when login was tapped.
                AppContext.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        slideDialog.dismiss();
                        //是否错误次数过多
                        if (isShowErrorTipDialog()) {
                            return;
                        }
                        String phone = phone_et.getText().toString().trim();
                        String password = password_et.getText().toString().trim();
                        loginPresenter.loginByPassword(phone, password);
                        isShowSlideDialog = false;
                    }
                }, 500);
            }
        });
        slideDialog.show();
    }

    private void showTipDialog(String message) {
        // Returns without showing anything when the activity is finishing, destroyed or detached.
        if (getActivity() == null
                || getActivity().isFinishing()
                || getActivity().isDestroyed()) {
            return;
        }
        CancelAccountDialog cancelAccountDialog = new CancelAccountDialog(getActivity(),
                R.style.CancelDialog);
        cancelAccountDialog.setTitle(getResources().getString(R.string.tips));
        cancelAccountDialog.setMessage(message);
        cancelAccountDialog.setConfirmTextColor(getResources().getColor(R.color.color_FA3D41));
        cancelAccountDialog.setConfirmButton(getResources().getString(R.string.feed_my_kown), new CancelAccountDialog.OnYesClickListener() {
            @Override
            public void onYesOnclick() {
                cancelAccountDialog.dismiss();
                isShowSlideDialog = false;
            }
        });
        // The cancel button and divider are hidden after show(), leaving only the confirm button.
        cancelAccountDialog.show();
        cancelAccountDialog.setCancelVisibility(View.GONE);
        cancelAccountDialog.setLineVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the guard, so a flag left set while the screen was away does not block the next
        // login tap.
        isShowSlideDialog = false;
    }
}
