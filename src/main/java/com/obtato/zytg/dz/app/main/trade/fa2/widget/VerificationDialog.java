/*
 * Dialog that asks for a verification code sent to the user's phone or email and binds a device
 * with that code. setData and the other setters store their values for initView and also post view
 * updates through mHandler, so they can be called before or after the views are found. The send
 * button calls TwoFactorRepository.sendCode. On success the button shows a 60-second countdown,
 * and on error a tip dialog appears. The submit button calls bindDevice and hands the first result
 * item to the submitSuccess hook, which subclasses can override along with onClose. An
 * OnVerificationActionListener can take over close, send and submit by returning true. The static
 * VerificationMessageDialogs builds the confirmation and tip dialogs used here and elsewhere.
 */
package com.obtato.zytg.dz.app.main.trade.fa2.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.app.main.trade.fa2.TwoFactorStore;
import com.obtato.zytg.dz.app.main.trade.fa2.verification.TwoFactorRepository;
import com.obtato.zytg.dz.app.main.trade.support.TradeHelperImpl;
import com.obtato.zytg.dz.app.main.trade.twofa.model.BoundDevice;
import com.obtato.zytg.dz.app.main.trade.twofa.model.ConfigItem;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.dz.callback.ResultCallback;
import com.obtato.zytg.dz.app.widget.dialog.BaseDialog;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.web.WebActvity;

import java.util.List;

public class VerificationDialog extends BaseDialog {
    private String mAccount;
    private String mPhoneOrEmail;
    private String mDeviceToken;
    private String mDeviceName;

    /**
     * Blocks a new send-code request while one is pending or the 60 s countdown runs. It is set when
     * a send starts and cleared when the countdown finishes or the send fails.
     */
    private boolean hasSentCode = false;
    /**
     * Remembers a hideCustomerTips call, so initView can hide the tip if the call came before the
     * views existed.
     */
    private boolean hideCustomerTip = false;

    /**
     * Bound to the looper of the thread that built the dialog; repository callbacks post through
     * it before they touch views.
     */
    private Handler mHandler = new Handler();

    private TextView mTitleView;
    private TextView mAccountView;
    private TextView mPhoneEmailView;
    private TextView mCustomerTipView;
    private EditText mCodeView;
    private Button mSendCodeBtn;

    private OnVerificationActionListener mOnViewClickListener;

    protected VerificationDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.trade_dialog_2fa_verification;
    }

    @Override
    protected float getWidthScale() {
        // The dialog asks BaseDialog for a width scale of 0.85.
        return 0.85f;
    }

    @Override
    protected void initView() {
        // Only the close button or a listener can end the dialog; a tap outside it does nothing.
        setCanceledOnTouchOutside(false);

        mTitleView=findViewById(R.id.trade_title_id);
        mAccountView = findViewById(R.id.trade_account_id);
        mPhoneEmailView = findViewById(R.id.trade_phone_email_id);
        TextView phoneEmailTitleView=findViewById(R.id.trade_phone_email_title_id);
        mCustomerTipView = findViewById(R.id.trade_no_code_tip_id);
        mCodeView = findViewById(R.id.trade_verification_code_id);
        mSendCodeBtn = findViewById(R.id.trade_send_code_id);
        mCodeView.requestFocus();

        TextView submitView = findViewById(R.id.trade_submit_id);
        View closeView = findViewById(R.id.trade_close_id);

        // The layout's own text stays unless setData supplied a non-empty value.
        if (mAccountView != null && !TextUtils.isEmpty(mAccount)) {
            mAccountView.setText(mAccount);
        }
        if (mPhoneEmailView != null && !TextUtils.isEmpty(mPhoneOrEmail)) {
            mPhoneEmailView.setText(mPhoneOrEmail);
            if(phoneEmailTitleView!=null){
                phoneEmailTitleView.setText(mPhoneOrEmail.contains("@")?R.string.trade_2fa_email_title:R.string.trade_2fa_phone_title);
            }
        }
        if(hideCustomerTip&&mCustomerTipView!=null){
            mCustomerTipView.setVisibility(View.GONE);
        }
        if(mCustomerTipView!=null){
            String customerStr=getString(R.string.trade_2fa_customer_title);
            ConfigItem cycleItem= TwoFactorStore.getAuthCodeExpiryConfig();
            ConfigItem serviceTelItem=TwoFactorStore.getServiceTelConfig();
            // The expiry config title fills the first placeholder, with "5" when there is no
            // config, and the service-phone title fills the second, with "--" when there is none.
            // The text is built even when the tip is hidden.
            customerStr= String.format(customerStr, cycleItem !=null?cycleItem.title :"5", serviceTelItem !=null?serviceTelItem.title :"--");
            mCustomerTipView.setText(customerStr);
        }

        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener that returns true consumes the click, so the dialog stays open
                    // and onClose is not called.
                    if (mOnViewClickListener != null && mOnViewClickListener.interceptClose()) {
                        //拦截点击关闭按钮事件
                    } else {
                        //关闭Dialog
                        dismiss();
                        onClose();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        if (mSendCodeBtn != null) {
            mSendCodeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the listener returns true, no request is sent and the countdown does
                    // not start.
                    if (mOnViewClickListener != null && mOnViewClickListener.interceptSendCode()) {
                        //拦截发送验证码按钮事件
                    } else {
                        //默认发送验证码接口请求，可以继续发送验证码
                        sendCode(mAccount, mDeviceToken, TwoFactorStore.getClientId());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        if (submitView != null) {
            submitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnViewClickListener != null && mOnViewClickListener.interceptSubmit()) {
                        //拦截提交绑定按钮事件
                    } else {
                        // The raw text of the code field is passed on, with no trimming or empty
                        // check here.
                        submit(mAccount, mDeviceToken, mDeviceName, mCodeView.getText().toString());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    public void setData(final String account, final String phoneOrEmail, String token, String deviceName) {
        mAccount = account;
        mPhoneOrEmail = phoneOrEmail;
        // An empty token falls back to the current login token, and an empty name falls back to
        // "android device.".
        mDeviceToken = TextUtils.isEmpty(token)?TradeHelperImpl.getInstance().getLoginToken():token;
        mDeviceName = TextUtils.isEmpty(deviceName)?"android device." : deviceName;
        // Posted so the views are updated once they exist; initView also reads the stored fields.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mAccountView != null) {
                    mAccountView.setText(account);
                }
                if (mPhoneEmailView != null) {
                    mPhoneEmailView.setText(phoneOrEmail);
                }
            }
        });
    }

    /**
     * Posted for the same reason as setData, since mTitleView may still be null.
     */
    public void setTitle(final String title) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(mTitleView!=null){
                    mTitleView.setText(title);
                }
            }
        });
    }
    @Override
    public void setTitle(final int titleRes) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(mTitleView!=null){
                    mTitleView.setText(titleRes);
                }
            }
        });
    }

    public void hideCustomerTips(){
        hideCustomerTip=true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(mCustomerTipView!=null){
                    mCustomerTipView.setVisibility(View.GONE);
                }
            }
        });
    }

    public void setOnViewClickListener(OnVerificationActionListener listener) {
        mOnViewClickListener = listener;
    }

    private void sendCode(String account, String deviceToken, String clientId) {
        if (hasSentCode) {
            return;
        }
        hasSentCode = true;
        // Uses the same "@" test as the title, with 2 for email and 1 for phone. mPhoneOrEmail
        // must be non-null, so setData has to run with a phone or email before sending.
        final int type = mPhoneOrEmail.contains("@")? 2 : 1;

        TwoFactorRepository repository = new TwoFactorRepository();
        // The owner activity is cast to LifecycleOwner, so when one is set it must implement that
        // interface.
        repository.sendCode((LifecycleOwner) getOwnerActivity(), account, deviceToken, clientId, type, new ListUpdateAdapter<String>() {
            @Override
            public void onUpdateDataList(List<String> items, int resultCode, String resultMsg) {
                // Kept true so that a second send stays blocked until the countdown's onFinish.
                hasSentCode = true;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Counts 60,000 ms with 1,000 ms ticks; a tick at 59,400 ms left truncates
                        // to 59 and shows the retry text followed by "(59)".
                        new CountDownTimer(1000 * 60, 1000) {
                            @Override
                            public void onTick(long l) {
                                int second = (int) (l / 1000);
                                String sendCodeTxt = getString(R.string.trade_2fa_retry);
                                mSendCodeBtn.setText(sendCodeTxt + "(" + second + ")");
                                mSendCodeBtn.setTextColor(TradeHelperImpl.getInstance().getThemeColor(getContext(),R.attr.trade_2fa_btn_border_normal));
                                mSendCodeBtn.setBackgroundResource(R.drawable.trade_shape_2fa_border2);
                            }
                            @Override
                            public void onFinish() {
                                // Clearing the flag here re-enables sending once the countdown
                                // ends.
                                hasSentCode = false;
                                mSendCodeBtn.setText(R.string.trade_2fa_send_code);
                                mSendCodeBtn.setTextColor(TradeHelperImpl.getInstance().getThemeColor(getContext(),R.attr.trade_2fa_btn_border_checked));
                                mSendCodeBtn.setBackgroundResource(R.drawable.trade_shape_2fa_border1);
                            }
                        }.start();
                    }
                });
            }

            @Override
            public void onUpdateError(final int code, final String message) {
                // The flag is reset at once so the user can retry, and the server message is shown
                // in a tip dialog whose callback does nothing.
                hasSentCode = false;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        new VerificationMessageDialogs(getContext()).showTipDialog(message, new ResultCallback<String>() {
                            @Override
                            public void onResult(String result, int code, String msg) {
                            }
                        });
                    }
                });
            }
        });

    }

    /**
     * Hook run after the close button dismisses the dialog; it is empty here.
     */
    protected void onClose() {
    }

    /**
     * Shows the success dialog on the owner activity when one is set, otherwise on the dialog's
     * own context.
     */
    protected void verifySuccess(ResultCallback<String> callback) {
        Activity owner = getOwnerActivity();
        new VerificationMessageDialogs(owner != null ? owner : getContext()).showVerifySuccessDialog(callback);
    }

    protected void submit(final String account, final String deviceToken, String deviceName, String vCode) {
        TwoFactorRepository repository = new TwoFactorRepository();
        // The account sent is TwoFactorStore.getDeviceId(), not the account parameter, and the
        // client id also comes from the store.
        repository.bindDevice((LifecycleOwner) getOwnerActivity(), TwoFactorStore.getDeviceId(), deviceToken, deviceName, vCode, TwoFactorStore.getClientId(), new ListUpdateAdapter<String>() {
            @Override
            public void onUpdateDataList(final List<String> items, int resultCode, String resultMsg) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first item is handed on, so a success result must carry at
                        // least one item.
                        submitSuccess(items.get(0));
                    }
                });
            }

            @Override
            public void onUpdateError(int code, final String message) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the server message, or the generic bind-failed string when the
                        // message is empty.
                        TradeHelperImpl.getInstance().showToast(getContext(), TextUtils.isEmpty(message)?getContext().getResources().getString(R.string.trade_2fa_bind_failed):message);
                    }
                });
            }
        });
    }

    /**
     * Hook for a successful bind that receives the first result item; it is empty here.
     */
    protected void submitSuccess(String data) {
    }

    /**
     * Each method returns true to take over that button; false keeps the dialog's default
     * handling.
     */
    public interface OnVerificationActionListener {
        boolean interceptClose();
        boolean interceptSubmit();
        boolean interceptSendCode();
    }

    /**
     * Builds non-cancelable ConfirmDialog variants on the context it is given; it holds no state
     * beyond that context.
     */
    public static class VerificationMessageDialogs {
        private Context mContext;

        public VerificationMessageDialogs(Context context) {
            mContext = context;
        }

        public void showVerifySuccessDialog(final ResultCallback<String> callback) {
            final ConfigItem info=TwoFactorStore.getUnbindDetailConfig();

            // Fills the message with "Android" plus the OS release and the current login token.
            String content = String.format(getStringById(R.string.trade_2fa_verification_success_tip), "Android"+Build.VERSION.RELEASE, TradeHelperImpl.getInstance().getLoginToken());
            String tip=getStringById(R.string.trade_2fa_verification_success_tip2);
            String clickTip=getStringById(R.string.trade_2fa_verification_success_tip3);

            String color= UIUtils.toStringColor(UIUtils.getColorByAttr(mContext,R.attr.trade_2fa_confirm_content));
            // HTML subtitle with the tip in grey, followed by the unbind link text in the theme
            // color, italic and underlined. The link text comes from the unbind config content, or
            // tip3 when that is absent.
            String subtitle="<font color='#A3A3A3'>"+tip+"</font><font color='"+color+"'><i><u>"
                    +((info==null||TextUtils.isEmpty(info.content))?clickTip:info.content)+"</u></i></font>";

            String title = getStringById(R.string.trade_2fa_bind_success);
            String submit = getStringById(R.string.trade_i_know);
            ConfirmDialog confirmDialog = new ConfirmDialog(mContext) {
                @Override
                protected void onClose() {
                    // Closing behaves like submitting, so the callback gets a success result
                    // either way.
                    onSubmit();
                }

                @Override
                protected void onSubmit() {
                    dismiss();
                    if (callback != null) {
                        callback.onResult("", 0, "Success");
                    }
                }

                @Override
                protected void onSubtitleClicked() {
                    if(info!=null&&!TextUtils.isEmpty(info.title)){
                        // This mHandler is the ConfirmDialog's own field, since the static nested
                        // class cannot reach the outer dialog's. The page opens after a 1,000 ms
                        // delay, and only when the config has a non-empty title.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // mContext is cast to Activity, so this dialog must be built with
                                // an Activity context.
                                WebActvity.startWebActivity((Activity) mContext,info.title,
                                        mContext.getResources().getString(R.string.trade_2fa_verification_success_tip3),
                                        "",false);
                            }
                        },1000);
                    }
                }
            };
            confirmDialog.setCancelable(false);
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.setTitle(title)
                    .setTitleColor(TradeHelperImpl.getInstance().getThemeColor(mContext,R.attr.trade_2fa_confirm_bind_success_title))
                    .setContent(content)
                    .setSubtitle(Html.fromHtml(subtitle))
                    .setServiceTelViewVisibility(View.GONE)
                    .setSubmit(submit)
                    .show();
        }

        public void showDeleteDeviceDialog(BoundDevice device, final ResultCallback<String> callback) {
            // The device must be non-null; its type and name give the type label, and its token
            // fills the second placeholder.
            String content = String.format(getStringById(R.string.trade_2fa_delete_device_tip), getDeviceTypeName(device.type, device.name),device.deviceToken);
            String title = getStringById(R.string.trade_2fa_delete_device_title);
            String submit = getStringById(R.string.trade_sure);
            ConfirmDialog confirmDialog = new ConfirmDialog(mContext) {
                @Override
                protected void onSubmit() {
                    dismiss();
                    if (callback != null) {
                        // The callback receives the deleted device's name.
                        callback.onResult(device.name, 0, "Success");
                    }
                }
            };
            confirmDialog.setCancelable(false);
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.setTitle(title)
                    .setContent(content)
                    .setSubtitleViewVisibility(View.GONE)
                    .setServiceTelViewVisibility(View.GONE)
                    .setSubmit(submit)
                    .show();
        }

        /**
         * Maps type codes 1 to 5 to fixed labels and returns "" for any other code. For type 3, a
         * name containing "_Android" gives the text after the underscore, so "Pixel_Android13"
         * yields "Android13".
         */
        private String getDeviceTypeName(int deviceType,String deviceName) {
            String typeName = "";
            switch (deviceType) {
                case 1:
                    typeName = "Windows";
                    break;
                case 2:
                    typeName = "iPhone iOS";
                    break;
                case 3:
                    typeName="Android";
                    if(!TextUtils.isEmpty(deviceName)){
                        int firstIndex=deviceName.indexOf("_Android");
                        if(firstIndex!=-1){
                            typeName=deviceName.substring(firstIndex+1);
                        }
                    }
                    break;
                case 4:
                    typeName = "Web";
                    break;
                case 5:
                    typeName = "H5";
                    break;
                default:
                    break;
            }
            return typeName;
        }

        /**
         * Submit dismisses and reports code 0 with "Success". Close reports code -1 with "Close"
         * and does not call dismiss itself. Both pass the content back.
         */
        public void showConfirmDialog(String title, final String content, String submit, final ResultCallback<String> callback) {
            ConfirmDialog confirmDialog = new ConfirmDialog(mContext) {
                @Override
                protected void onSubmit() {
                    dismiss();
                    if (callback != null) {
                        callback.onResult(content, 0, "Success");
                    }
                }

                @Override
                protected void onClose() {
                    if (callback != null) {
                        callback.onResult(content, -1, "Close");
                    }
                }
            };
            confirmDialog.setCancelable(false);
            confirmDialog.setCanceledOnTouchOutside(false);
            // An empty title is skipped and leaves ConfirmDialog's default title.
            if(!TextUtils.isEmpty(title)){
                confirmDialog.setTitle(title);
            }
            confirmDialog.setContent(content)
                    .setSubtitleViewVisibility(View.GONE)
                    .setServiceTelViewVisibility(View.GONE)
                    .setSubmit(submit)
                    .show();
        }

        public void showConfirmDialogByRes(int titleId, String content, int submitId, final ResultCallback<String> callback) {
            String title = getStringById(titleId);
            String submit = getStringById(submitId);
            showConfirmDialog(title, content, submit, callback);
        }

        /**
         * Uses the tips title and the confirm button text from resources.
         */
        public void showTipDialog(String content, final ResultCallback<String> callback) {
            showConfirmDialog(getStringById(R.string.subscribe_tips), content, getStringById(R.string.trade_sure), callback);
        }

        /**
         * An id missing from resources throws Resources.NotFoundException.
         */
        private String getStringById(int stringId) {
            return mContext.getResources().getString(stringId);
        }
    }
}
