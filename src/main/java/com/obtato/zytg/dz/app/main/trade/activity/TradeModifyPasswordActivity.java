/*
 * Handles changing the trading password, opened either by start or by startForResult with
 * REMIND_MODE from the login screen when the password is about to expire. The "flag" extra sets
 * the mode, which decides whether cancel is shown, whether the old password comes from the field
 * or from TradeSession, and how success, cancel and back leave the screen. Submit runs checkInput
 * and then sends old and new passwords through TradeApi2.queryCapital. In remind mode success
 * returns RESULT_OK to the caller; otherwise it clears session credentials, broadcasts logout and
 * reopens login.
 */
package com.obtato.zytg.dz.app.main.trade.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.app.base.AppBaseActivity;
import com.obtato.zytg.dz.app.common.AppUtils2;
import com.obtato.zytg.dz.app.main.trade.request.TradeApi2;
import com.obtato.zytg.dz.app.main.trade.support.TradeSession;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.model.bean.dz.bean.Result2;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.DialogUtils;
import com.obtato.zytg.utils.common.ToastUtil;

import java.util.List;

public class TradeModifyPasswordActivity extends AppBaseActivity {
    /**
     * Used when the intent has no extras; the old password then comes from TradeSession instead of
     * the field.
     */
    public static final int DEFAULT_MODE = -1;
    public static final int NORMAL_MODE = 0;
    public static final int REMIND_MODE = 1;

    /**
     * The login screen matches this code in onActivityResult to resume its flow.
     */
    public static final int REMIND_REQ_CODE = 110;
    private EditText mNewPasswordEdit;
    private EditText mConfirmNewPasswordEdit;
    private EditText mOldPasswordEdit;

    /**
     * Set once in initViews; checkInput, getOldPassword, onKeyDown and the result handler all
     * branch on it.
     */
    private int type = DEFAULT_MODE; // -1: 默认值, 0： 正常, 1：即将过期

    public static void start(Context context, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("flag", type);
        start(context, false, bundle, TradeModifyPasswordActivity.class);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for non-Activity contexts, which cannot start an
     * activity without a task.
     */
    public static void start(Context context, boolean NEW_TASK, Bundle bundle, Class targetClass) {
        Intent intent = new Intent(context, targetClass);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The message becomes the tips text in remind mode; the result comes back to the caller's
     * onActivityResult under requestCode.
     */
    public static void startForResult(Activity activity, int type, String msg, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("flag", type);
        bundle.putString("message", msg);
        Intent intent = new Intent(activity, TradeModifyPasswordActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initContentView(View contentView) {
        initViews(contentView);

    }

    @Override
    protected int getContentLayoutResource() {
        return R.layout.trade_activity_modify_password2;
    }

    @Override
    protected void initContentData() {

    }

    private void initViews(View view) {
        Bundle bundle = getIntent().getExtras();
        String message = "";
        if (null != bundle) {
            // Bundle.getInt returns 0 for a missing key, so extras without "flag" give
            // NORMAL_MODE, while no extras at all keep DEFAULT_MODE.
            type = bundle.getInt("flag");
            message = bundle.getString("message");
        }
        mNewPasswordEdit = view.findViewById(R.id.trade_modify_pwd_edit1_id);
        mOldPasswordEdit = view.findViewById(R.id.trade_old_pwd_edit_id);
        mConfirmNewPasswordEdit = view.findViewById(R.id.trade_modify_pwd_edit2_id);
        TextView tips = view.findViewById(R.id.modify_tips);
        TextView submitView = view.findViewById(R.id.trade_modify_pwd_submit_id);
        TextView cancel = view.findViewById(R.id.trade_modify_pwd_cancel_id);

        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInput()) {
                    modifyPassword();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel is visible only in remind mode, and there it reports RESULT_OK so the
                // login flow carries on.
                if (type == REMIND_MODE) {
                    setResult(RESULT_OK);
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        setTitle(R.string.trade_modify_password);
        // Default mode hides only cancel; the old-password field and tips keep their layout
        // visibility.
        if (type == NORMAL_MODE) {
            cancel.setVisibility(View.GONE);
            mOldPasswordEdit.setVisibility(View.VISIBLE);
            tips.setVisibility(View.GONE);
        } else if (type == REMIND_MODE) {
            cancel.setVisibility(View.VISIBLE);
            mOldPasswordEdit.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(message)) {
                tips.setText(message);
            }
        } else {
            cancel.setVisibility(View.GONE);
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and stops. The new
     * password must be 6 to 32 characters inclusive: "abc12" (5) is rejected and "abc123" passes.
     */
    private boolean checkInput() {
        String password1 = mNewPasswordEdit.getText().toString();
        String password2 = mConfirmNewPasswordEdit.getText().toString();
        String oldPassword = mOldPasswordEdit.getText().toString();

        if (type == NORMAL_MODE || type == REMIND_MODE) {
            if (TextUtils.isEmpty(oldPassword)) {
                ToastUtil.showToast(getString(R.string.trade_old_password_hint));
                return false;
            }

        }

        if (TextUtils.isEmpty(password1)) {
            ToastUtil.showToast(getString(R.string.trade_new_password_hint));
            return false;
        }

        if (mNewPasswordEdit.length() < 6) {
            ToastUtil.showToast(getString(R.string.trade_password_length_hint1));
            return false;
        }

        if (mNewPasswordEdit.length() > 32) {
            ToastUtil.showToast(getString(R.string.trade_password_length_hint2));
            return false;
        }

        // Compares against the field text, so in default mode this check uses whatever is typed
        // there rather than the session password.
        if (password1.equals(oldPassword)) {
            ToastUtil.showToast(getString(R.string.trade_password_new_equals_old_hint));
            return false;
        }
        if (TextUtils.isEmpty(password2)) {
            ToastUtil.showToast(getString(R.string.trade_confirm_new_password_hint));
            return false;
        }

        if (!password1.equals(password2)) {
            ToastUtil.showToast(getString(R.string.trade_error_new_password_hint));
            return false;
        }

        return true;
    }


    protected ProgressDialog mProgressDialog;

    public void showWaitDialog() {
        showWaitDialog(true);
    }

    /**
     * Returns early while finishing, since showing a dialog on a finishing activity can fail. The
     * flag controls both outside-touch and back cancelling.
     */
    public void showWaitDialog(boolean cancel) {
        if (isFinishing()) {
            return;
        }
        mProgressDialog = DialogUtils.showWaitDialog(this, mProgressDialog, getWaitDialogMessage());
        mProgressDialog.setCanceledOnTouchOutside(cancel);
        mProgressDialog.setCancelable(cancel);
    }

    protected String getWaitDialogMessage() {
        return getString(R.string.loading_msg);
    }

    /**
     * 修改交易密码
     */
    private void modifyPassword() {

            // Not cancellable, so the request cannot be abandoned from the dialog while it is in
            // flight.
            showWaitDialog(false);
            String oldPassword = getOldPassword();
            String password = mNewPasswordEdit.getText().toString();

            // The old password comes from getOldPassword, which switches on the mode; the fixed
            // "2" argument is passed as is.
            new TradeApi2().queryCapital(oldPassword, password, "2", this, new ListUpdateAdapter<Result2>() {
                @Override
                public void onUpdateDataList(List<Result2> data, int code, String message) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissWaitDialog();
                            // Only the first result is read, and its message is shown whether or
                            // not the change succeeded; only code 0 leaves the screen.
                            Result2 result = data.get(0);
                            ToastUtil.showToast(result.message);
                            if (result.code == 0) {
                                if (type == REMIND_MODE) {
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    // Outside remind mode, login is reopened and the session is
                                    // cleared, so the user must sign in with the new password.
                                    TradeLoginActivity.start(TradeModifyPasswordActivity.this);
                                    afterExit();
                                    finish();
                                }
                            }
                        }
                    });
                }

                @Override
                public void onUpdateError(int errCode, String err) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissWaitDialog();
                            ToastUtil.showToast(err);
                        }
                    });
                }
            });

    }
    public void dismissWaitDialog() {
        DialogUtils.dismissDialog(mProgressDialog);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In remind mode back counts as skipping the change and returns RESULT_OK; other modes use
        // the default back behaviour.
        if (type == REMIND_MODE && keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears the risk flag and stored password, then broadcasts "trade_login.exit" so other
     * screens can react to the logout.
     */
    private void afterExit() {
        TradeSession.setRiskDisclosed(false);
        TradeSession.clearPassword();
        AppUtils2.sendBroadcastAction(this, "trade_login.exit");
    }

    private String getOldPassword() {
        // Field-entered modes use the typed text; default mode uses the password stored in
        // TradeSession.
        if (type == NORMAL_MODE || type == REMIND_MODE) {
            return mOldPasswordEdit.getText().toString();
        }
        return TradeSession.getPassword();
    }
}
