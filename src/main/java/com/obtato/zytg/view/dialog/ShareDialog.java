/*
 * Presents a bottom sheet with three share targets and reports the chosen type string to a
 * ShareListener. getInstance builds a new dialog on the top activity. For a logged-in user without
 * UserSession.clientId, it also starts loading that value through a shared QuickMarkRequester. A
 * choice is passed on only once clientId is filled; otherwise a toast appears and the sheet stays
 * open. Every dismissal, including one that follows a choice, also calls the listener's cancel.
 */
package com.obtato.zytg.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.data.remote.QuickMarkRequester;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.ActivityStack;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;

public class ShareDialog extends Dialog implements View.OnClickListener {

    private static ShareDialog instance;
    private LinearLayout wxFriendLayout;
    private LinearLayout wxCircleLayout;
    private LinearLayout ddLayout;
    private TextView cancelText;

    private ShareListener listener;

    /**
     * Each call replaces the static instance with a new dialog, so callers should keep the
     * returned object. The quick-mark request starts only when the user is logged in and clientId
     * is still empty.
     */
    public static synchronized ShareDialog getInstance() {
        instance = new ShareDialog();
        if (UserSession.isLogin() && CheckUtil.isEmpty(UserSession.clientId)) {
            if (helper == null) {
                helper = new QuickMarkRequester();
            }
            if (helper != null) {
                helper.loadQuickMark();
            }
        }
        return instance;
    }

    /**
     * Created lazily the first time it is needed, then reused by every later getInstance call.
     */
    private static QuickMarkRequester helper;

    private ShareDialog() {
        // Attaches to whichever activity is on top of the stack when the dialog is constructed.
        super(ActivityStack.getTopActivity());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_layout);
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        LayoutParams lp = dialogWindow.getAttributes();
        WindowManager m = dialogWindow.getWindowManager();
        @SuppressWarnings("deprecation")
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
        // Stretching the window to the display width and pinning it to the bottom with y 0 makes
        // the dialog sit flush along the screen's lower edge.
        lp.width = d.getWidth(); // 宽度设置为屏幕
        lp.gravity = Gravity.BOTTOM;
        if (lp.gravity == Gravity.BOTTOM) {
            lp.y = 0; // 新位置Y坐标
        }
        dialogWindow.setAttributes(lp);
        initViews();
    }

    private void initViews() {
        wxFriendLayout = (LinearLayout) findViewById(R.id.share_wx_friend_linear);
        wxCircleLayout = (LinearLayout) findViewById(R.id.share_wx_circle_linear);
        ddLayout = (LinearLayout) findViewById(R.id.share_dd_linear);
        cancelText = (TextView) findViewById(R.id.cancel_tv);

        wxFriendLayout.setOnClickListener(this);
        wxCircleLayout.setOnClickListener(this);
        ddLayout.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    /**
     * ddLayout is assigned only in initViews, so this must be called after the dialog has been
     * created by show.
     */
    public void setDdVisible(boolean visible) {
        if (visible) {
            ddLayout.setVisibility(View.VISIBLE);
        } else {
            ddLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                this.dismiss();
                break;
            case R.id.share_dd_linear:
                share("dd_share");
                break;
            case R.id.share_wx_circle_linear:
                share("wx_circle");
                break;
            case R.id.share_wx_friend_linear:
                share("wx_friend");
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void share(String type) {
        // clientId is filled by the quick-mark load started in getInstance. Until it arrives, a
        // tap only shows a toast and leaves the sheet open.
        if (TextUtils.isEmpty(UserSession.clientId)) {
            ToastUtil.showToast("分享链接获取失败");
            return;
        }

        if (listener != null) {
            listener.onShareChoose(type);
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        // Because share ends with dismiss, a listener receives onShareChoose followed by cancel. A
        // cancel on its own means the sheet closed without a choice.
        super.dismiss();
        if (listener != null) {
            listener.cancel();
        }
    }

    public void setShareListener(ShareListener listener) {
        this.listener = listener;
    }


    public interface ShareListener {
        void onShareChoose(String type);

        void cancel();
    }

}
