/*
 * Shows a teacher's profile card and routes taps to the teacher home page, a share-link callback
 * or a share-content callback. Callers set the display flags and message text, then call
 * showTeacher, which stores the user and callback before calling show(). On the first show,
 * onCreate finds the views, applies the flags and fills in the user's fields. Because views are
 * bound only in onCreate, flags or a user given after the first show are not applied to the
 * layout.
 */
package com.obtato.zytg.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.callback.ShareCallback;
import com.obtato.zytg.model.bean.UserBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.GlideUtils;

public class TeacherInfoDialog extends Dialog implements View.OnClickListener {
    private ImageView portraitView;
    private TextView nameView;
    private TextView certificateNumberView;
    private TextView specialityView;
    private Button sendMessageButton;
    private FrameLayout closeView;
    private TextView teacherHomeView;
    private Context context;
    private UserBean user;
    /**
     * Receives both share actions; it stays null until showTeacher is called.
     */
    private ShareCallback teacherListener;
    private TextView messageView;
    private LinearLayout certificateLinear;

    /**
     * These flags are read only in bindViews, so they must be set before the first show.
     */
    private boolean showSendButton = true;
    private boolean showMessage = true;//是否显示底部消息 默认为true

    /**
     * Read when the message view is tapped, not in onCreate, so it may be set after the dialog is
     * shown.
     */
    private String messageText;//底部消息内容
    private String extraText;

    private TeacherInfoDialog(Context context) {
        super(context, R.style.theme_bg_dialog);
        this.context = context;
        this.setCanceledOnTouchOutside(false);
    }

    public static TeacherInfoDialog create(Context context) {
        return new TeacherInfoDialog(context);
    }

    public void showTeacher(UserBean user, ShareCallback shareCallback) {
        this.teacherListener = shareCallback;
        this.user = user;
        this.show();
    }

    /**
     * 设置消息文本
     */
    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    /**
     * 设置扩展文本
     */
    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    /**
     * 是否显示消息
     */
    public void setShowMessage(boolean showMessage) {
        this.showMessage = showMessage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_teacher_info);
        bindViews();
        bindData();
    }

    /**
     * Returns this so the call can be chained after create(...) and before showTeacher.
     */
    public TeacherInfoDialog setShowSendButton(boolean showSendButton) {
        this.showSendButton = showSendButton;
        return this;
    }

    private void bindViews() {
        portraitView = findViewById(R.id.portrait_iv);
        nameView = findViewById(R.id.name_tv);
        certificateNumberView = findViewById(R.id.certificate_number_tv);
        specialityView = findViewById(R.id.speciality_tv);
        sendMessageButton = findViewById(R.id.send_message_bt);
        closeView = findViewById(R.id.close_iv);
        teacherHomeView = findViewById(R.id.teacher_home_tv);
        messageView = findViewById(R.id.teacher_message);
        certificateLinear = findViewById(R.id.certificate_number_linear);

        if (showSendButton) {
            sendMessageButton.setVisibility(View.VISIBLE);
        } else {
            sendMessageButton.setVisibility(View.GONE);
        }

        // This only hides the view; when showMessage is true, the layout's own visibility stands.
        if (!showMessage) {
            messageView.setVisibility(View.GONE);
        }

        messageView.setOnClickListener(this);
        sendMessageButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
        teacherHomeView.setOnClickListener(this);
        portraitView.setOnClickListener(this);
    }

    private void bindData() {
        // A null user leaves every field at its layout default; the click handlers also check user
        // before using it.
        if (user == null) {
            return;
        }

        //头像
        if (!CheckUtil.isEmpty(user.getIconUrl())) {
            GlideUtils.loadCircleImage(context, user.getIconUrl(), portraitView, R.drawable.icon_user_default);
        }

        ///昵称
        if (!CheckUtil.isEmpty(user.getRealName())) {
            nameView.setText(user.getRealName());
        } else if (!CheckUtil.isEmpty(user.getName())) {
            nameView.setText(user.getName());
        }

        //证书信息
        if (!CheckUtil.isEmpty(user.getQuaCertNo())) {
            certificateNumberView.setText(user.getQuaCertNo());
        } else {
            certificateLinear.setVisibility(View.GONE);
        }


        //描述信息
        if (!CheckUtil.isEmpty(user.getBio())) {
            specialityView.setText(user.getBio());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_iv:
                this.dismiss();
                break;
            case R.id.teacher_home_tv:
            case R.id.portrait_iv://老师主页
                // Both the home label and the portrait lead here, and the dialog closes even when
                // there is no id to open.
                if (user != null && !CheckUtil.isEmpty(user.getQyUserId())) {
                    JumpUtil.startTeacherHome(context, user.getQyUserId());
                }
                this.dismiss();
                break;
            case R.id.send_message_bt://发送消息
                // This case and the next dismiss only when their callback was invoked, so with no
                // callback the tap leaves the dialog open.
                if (teacherListener != null && user != null) {
                    teacherListener.shareLink(user.getOpenId(), user.getQyUserId());
                    this.dismiss();
                }
                break;
            case R.id.teacher_message://组装信息返回
                if (teacherListener != null) {
                    // Passes the stored message text, which is null if setMessageText was never
                    // called.
                    teacherListener.shareContent(context, messageText);
                    this.dismiss();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
