/*
 * Shows a card with an employee's avatar, display name and number, plus a call button that hands
 * the user to a UserCallback. Instances come from newInstance. showEmployee stores the user and
 * callback, then calls show(); its first run invokes onCreate, which builds the views and binds
 * the user. Touching outside does not close it; the close button, the call action or the back key
 * do.
 */
package com.obtato.zytg.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.callback.UserCallback;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.model.bean.UserBean;
import com.obtato.zytg.model.entity.PersonCardInfoEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.GlideUtils;

/**
 * @Description 员工信息弹窗
 */
public class EmployeeInfoDialog extends Dialog implements View.OnClickListener {
    private FrameLayout closeLayout;
    private TextView callButton;
    private ImageView avatarView;
    private TextView nameView;
    private TextView noView;

    private Context context;
    private UserBean user;

    private UserCallback callListener;

    /**
     * The constructor is private, so callers go through newInstance; it applies the
     * theme_bg_dialog style.
     */
    private EmployeeInfoDialog(Context context) {
        super(context, R.style.theme_bg_dialog);
        this.context = context;
        setCanceledOnTouchOutside(false);//点击空白区域不消失
    }

    public static EmployeeInfoDialog newInstance(Context context) {
        return new EmployeeInfoDialog(context);
    }

    public void showEmployee(PersonCardInfoEntity.DataBean bean, UserCallback callListener) {
        this.callListener = callListener;
        // bean must be non-null, but its user may be null. In that case nothing is bound and the
        // call button does nothing.
        this.user = bean.getUser();
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_employee_info);
        initViews();
        // bindUser runs only here, and Dialog calls onCreate once per instance. Showing the same
        // instance again with another bean keeps the first user's text on screen, while the call
        // button acts on the new user.
        bindUser();
    }

    private void initViews(){
        avatarView = (ImageView) findViewById(R.id.iv_head);
        nameView = (TextView) findViewById(R.id.tv_name);
        noView = (TextView) findViewById(R.id.tv_no);
        callButton = (TextView) findViewById(R.id.tv_call);
        callButton.setOnClickListener(this);
        closeLayout = (FrameLayout) findViewById(R.id.fl_close);
        closeLayout.setOnClickListener(this);
    }

    private void bindUser() {
        if (user == null) return;
        // A field that is empty keeps whatever the layout shows; no placeholder is written.
        if (!CheckUtil.isEmpty(user.getIconUrl())) {
            GlideUtils.loadCircleImage(context, user.getIconUrl(), avatarView, R.drawable.icon_user_default);
        }
        // The display name prefers the real name, then the name, then the nickname.
        if (!CheckUtil.isEmpty(user.getRealName())) {
            nameView.setText(user.getRealName());
        } else if (!CheckUtil.isEmpty(user.getName())) {
            nameView.setText(user.getName());
        } else if (!CheckUtil.isEmpty(user.getNickName())) {
            nameView.setText(user.getNickName());
        }
        if (!CheckUtil.isEmpty(user.getEmployeeNo())) {
            noView.setText(user.getEmployeeNo());
        }
        // The call button is hidden when the logged-in user's role code is "ROLE_TG" and shown
        // otherwise.
        if (UserSession.getUser().getRoleCode().equals("ROLE_TG")) {
            callButton.setVisibility(View.GONE);
        } else {
            callButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_close:
                dismiss();
                break;
            case R.id.tv_call:
                // The dialog stays open when there is no callback or user. Otherwise it hands the
                // user to onCallUser and then closes.
                if (callListener != null && user != null) {
                    callListener.onCallUser(user);
                    dismiss();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
