/*
 * Shows an incoming inbox message as a non-focusable strip pinned to the top of the screen, and
 * closes it on a timer or when the user taps it. The constructor builds and configures the window
 * and also starts the auto-dismiss timer, so the timer counts from construction, not from show().
 * bindMessage fills in the texts afterwards, and a tap on the content opens ChatDialogActivity
 * with the bound message's ids. onDetachedFromWindow cancels the pending timer.
 */
package com.obtato.zytg.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StyleRes;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.bean.InboxMessageBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.message.MessageDialogManager;
import com.obtato.zytg.view.activity.discovery.ChatDialogActivity;
import com.obtato.zytg.view.adapter.ContentLinkRenderer;
import com.zy.core.app.AppContext;

public class ChatMessageTipDialog extends Dialog implements View.OnClickListener {

    public Context context;

    private TextView messageView;

    private LinearLayout contentLayout;

    private TextView titleView;

    /**
     * Last message given to bindMessage; it stays null until a non-empty message arrives, and
     * content taps do nothing while it is null.
     */
    private InboxMessageBean message;


    private ContentLinkRenderer linkRenderer;

    /**
     * Kept as a field so the same instance can be removed from the main handler on detach.
     */
    private Runnable dismissRunnable;



    public ChatMessageTipDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }


    private void initView() {
        View view = LayoutInflater.from(this.context).inflate(R.layout.chat_message_top_tips,null);
        this.messageView = (TextView) view.findViewById(R.id.tvMessage);
        this.contentLayout = (LinearLayout) view.findViewById(R.id.lyContent);
        this.titleView = (TextView) view.findViewById(R.id.tvTitle);
        this.contentLayout.setOnClickListener(this);
        setContentView(view);
        // The link renderer needs an Activity. With any other Context, linkRenderer stays null and
        // bindMessage falls back to plain setText.
        if (this.context instanceof Activity){
            this.linkRenderer = new ContentLinkRenderer((Activity) this.context);
        }

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // NOT_FOCUSABLE keeps input focus and the keyboard with the window behind, and
            // NOT_TOUCH_MODAL passes touches outside the tip through to it, so the screen
            // underneath stays usable.
            lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.TOP);
        }

        // Neither an outside tap nor the back key closes the tip; only the timer or a click does.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // 到时自动关闭提示
        dismissRunnable = new Runnable() {
            public void run() {
                if (ChatMessageTipDialog.this.isShowing()){
                    dismiss();
                }
            }
        };
        // The timer is posted here, at construction, so a dialog shown later is visible for less
        // than showMessageDialogTime.
        AppContext.getMainHandler().postDelayed(dismissRunnable, MessageDialogManager.showMessageDialogTime);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.lyContent:
                if (this.message != null){
                    ChatDialogActivity.start(this.context, this.message.getInboxId(), this.message.getBoxCode(), this.message.getAppCode(), this.message.getBoxTitle(), this.message.getTraceId());
                    dismiss();
                }
                break;
        }
        // Runs for every click, including ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void bindMessage(InboxMessageBean message){
        if (CheckUtil.isEmpty(message)){
            return;
        }
        this.message = message;
        boolean vip = false;
        // appCode 31 marks the vip case, which drops the sender prefix; intValue() needs a
        // non-null appCode here.
        if (this.message.getAppCode().intValue() == 31){
            vip = true;
        }
        String messageTitle = formatMessage(this.message.getTitle(), this.message.getSender(), vip);
        // The renderer path also runs for empty text, while the plain fallback skips empty text
        // and keeps whatever was shown before.
        if (this.linkRenderer != null && this.messageView != null){
            this.linkRenderer.setEmojiText(this.messageView, messageTitle);
        } else if (!CheckUtil.isEmpty(messageTitle) && this.messageView != null){
            this.messageView.setText(messageTitle);
        }
        // A null box title leaves the previous title in place.
        if (this.titleView != null && message.getBoxTitle() != null){
            this.titleView.setText(message.getBoxTitle());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the callback stops the delayed dismiss from running after the window is gone.
        if (this.dismissRunnable != null){
            AppContext.getMainHandler().removeCallbacks(this.dismissRunnable);
        }
    }

    /**
     * Non-vip example: sender "S" and title "T" give "S：T", with a full-width colon; a null sender
     * prints as the text null.
     */
    public synchronized  String formatMessage(String title, String sender, boolean vip) {
        if (vip) {
            return title;
        }
        return sender + "：" + title;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reporting every touch as handled means Dialog's own touch handling, which can cancel on
        // an outside tap, never runs.
        return true;
    }
}
