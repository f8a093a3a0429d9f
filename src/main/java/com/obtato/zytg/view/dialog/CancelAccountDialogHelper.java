/*
 * Builds CancelAccountDialog instances for three uses: a two-step account-cancellation flow, a
 * single-button confirm, and a two-button choice whose buttons map to AlternateActionCallback
 * onStart and onStop. Each method first requires a live activity, then sets text and listeners,
 * calls show, and only afterwards adjusts button and divider visibility, because those setters
 * need the views that show creates. The second step of the cancellation flow sends the request
 * through UserSessionRepository, which is given this class as its LoginCallback. Those callback
 * bodies are empty, so results are not acted on.
 */
package com.obtato.zytg.view.dialog;

import android.app.Activity;
import android.view.View;

import com.obtato.zytg.callback.AlternateActionCallback;
import com.obtato.zytg.callback.LoginCallback;
import com.obtato.zytg.model.bean.LoginSessionBean;
import com.obtato.zytg.model.entity.LoginSessionEntity;
import com.obtato.zytg.address.UserSessionRepository;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.activity.person.LoginActivity;
import com.zy.core.app.AppContext;

public class CancelAccountDialogHelper implements LoginCallback
{
    /**
     * Read when confirm is tapped, so it is the instance from the most recent submitCancelAccount
     * call.
     */
    private UserSessionRepository presenter;

    /**
     * Each entry point first checks the activity is alive, because showing a dialog on a finishing
     * or destroyed activity throws. visible 1 shows the divider. visible 2 leaves only the cancel
     * button, relabelled and red. Other values keep the layout defaults. When finishActivity is
     * true, cancelling finishes the activity; when openLogin is true, it then opens LoginActivity.
     */
    public void showCancelAccountDialog(final Activity activity, String phone, final String content, int visible, final boolean finishActivity, final boolean openLogin)
    {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed())
        {
            final CancelAccountDialog dialog = new CancelAccountDialog(activity, R.style.CancelDialog);
            dialog.setTitle(activity.getResources().getString(R.string.tips));
            dialog.setMessage(phone);
            // Confirming cancels nothing yet: it closes this dialog and opens the second,
            // confirming step with the fixed tip message.
            dialog.setConfirmButton(activity.getResources().getString(R.string.str_account_phone_cancel), new CancelAccountDialog.OnYesClickListener()
            {
                @Override
                public void onYesOnclick()
                {
                    dialog.dismiss();
                    submitCancelAccount(activity, activity.getResources().getString(R.string.str_account_cancel_tip), content, finishActivity, openLogin);
                }
            });
            dialog.setCancelButton(activity.getResources().getString(R.string.trade_i_know), new CancelAccountDialog.OnNoClickListener()
            {
                @Override
                public void onNoClick()
                {
                    dialog.dismiss();
                    if (finishActivity)
                    {
                        activity.finish();
                    }
                    if (openLogin)
                    {
                        LoginActivity.start(activity);
                    }
                }
            });
            // show runs onCreate, which creates the views that the setters below need; before it,
            // they would be ignored or would throw.
            dialog.show();
            dialog.setCancelVisibility(View.VISIBLE);
            if (visible == 1)
            {
                dialog.setLineVisibility(View.VISIBLE);
            }
            else if (visible == 2)
            {
                dialog.setLineVisibility(View.GONE);
                dialog.setConfirmVisibility(View.GONE);
                dialog.setCancelText(activity.getResources().getString(R.string.trade_i_know));
                dialog.setCancelTextColor(activity.getResources().getColor(R.color.like_red));
            }
        }
    }

    private void submitCancelAccount(final Activity activity, String message, final String content, final boolean finishActivity, final boolean openLogin)
    {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed())
        {
            presenter = new UserSessionRepository(AppContext.getContext(), this);
            final CancelAccountDialog dialog = new CancelAccountDialog(activity, R.style.CancelDialog);
            dialog.setTitle(activity.getResources().getString(R.string.tips));
            dialog.setMessage(message);
            dialog.setConfirmButton(activity.getResources().getString(R.string.str_account_phone_sub_cancel), new CancelAccountDialog.OnYesClickListener()
            {
                @Override
                public void onYesOnclick()
                {
                    // The request is sent and the flow continues at once without waiting; the
                    // result reaches only the empty callbacks below.
                    presenter.cancelWithdraw(content);
                    dialog.dismiss();
                    if (finishActivity)
                    {
                        activity.finish();
                    }
                    if (openLogin)
                    {
                        LoginActivity.start(activity);
                    }
                }
            });
            dialog.setCancelButton(activity.getResources().getString(R.string.cancel), new CancelAccountDialog.OnNoClickListener()
            {
                @Override
                public void onNoClick()
                {
                    // Cancelling here honours finishActivity only; LoginActivity is not opened.
                    dialog.dismiss();
                    if (finishActivity)
                    {
                        activity.finish();
                    }
                }
            });
            dialog.show();
            dialog.setCancelVisibility(View.VISIBLE);
            dialog.setLineVisibility(View.VISIBLE);
        }
    }

    /**
     * Single-button variant: only confirm is wired, in red, and it calls callback.onStart before
     * dismissing. Cancel and the divider are hidden after show. A null callback just closes the
     * dialog.
     */
    public void showConfirmDialog(Activity activity, String title, String content, String btnText, final AlternateActionCallback callback)
    {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed())
        {
            final CancelAccountDialog dialog = new CancelAccountDialog(activity, R.style.CancelDialog);
            dialog.setTitle(title);
            dialog.setMessage(content);
            dialog.setConfirmTextColor(activity.getResources().getColor(R.color.color_FA3D41));
            // A null btnText keeps the layout's label, because setConfirmButton stores only
            // non-null text.
            dialog.setConfirmButton(btnText, new CancelAccountDialog.OnYesClickListener()
            {
                @Override
                public void onYesOnclick()
                {
                    if (callback != null)
                    {
                        callback.onStart();
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();

            dialog.setCancelVisibility(View.GONE);
            dialog.setLineVisibility(View.GONE);
        }
    }

    /**
     * right is the red confirm button, which calls onStart, and left is the cancel button, which
     * calls onStop. When CheckUtil reports left as empty, for example "", both cancel and the
     * divider are set GONE, leaving a one-button dialog.
     */
    public void showTwoButtonDialog(Activity activity, String title, String content, String left, String right, final AlternateActionCallback callback)
    {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed())
        {
            final CancelAccountDialog dialog = new CancelAccountDialog(activity, R.style.CancelDialog);
            dialog.setTitle(title);
            dialog.setMessage(content);
            dialog.setConfirmTextColor(activity.getResources().getColor(R.color.color_FA3D41));
            dialog.setConfirmButton(right, new CancelAccountDialog.OnYesClickListener()
            {
                @Override
                public void onYesOnclick()
                {
                    if (callback != null)
                    {
                        callback.onStart();
                    }
                    dialog.dismiss();
                }
            });
            dialog.setCancelButton(left, new CancelAccountDialog.OnNoClickListener()
            {
                @Override
                public void onNoClick()
                {
                    if (null != callback)
                    {
                        callback.onStop();
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
            dialog.setCancelVisibility(CheckUtil.isEmpty(left) ? View.GONE : View.VISIBLE);
            dialog.setLineVisibility(CheckUtil.isEmpty(left) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The outcome of cancelWithdraw is delivered to these callbacks. All three bodies are empty,
     * so nothing happens on success or failure.
     */
    @Override
    public void getCancelResult(LoginSessionEntity loginSessionEntity)
    {
    }

    @Override
    public void getLoginResult(LoginSessionBean loginSessionBean)
    {

    }

    @Override
    public void getFair(int type, String msg)
    {

    }

}
