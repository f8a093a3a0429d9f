/*
 * Shows a top banner for a training-camp message that closes itself after a fixed delay or on a
 * tap. The constructor inflates the view, configures the window and schedules the auto-dismiss, so
 * bindMessage can fill in the text right after construction and before show. Tapping the body
 * opens the training-camp screen unless that screen is already on the activity stack. Detaching
 * the window cancels the pending dismiss.
 */
package com.obtato.zytg.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.bean.InboxMessageBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ActivityStack;
import com.obtato.zytg.utils.message.MessageDialogManager;
import com.obtato.zytg.view.activity.trainCamp.KLineTrainCampActivity;
import com.zy.core.app.AppContext;

public class TrainCampTipsDialog extends Dialog implements View.OnClickListener {
    private TextView timeView;
    private TextView titleView;
    private RelativeLayout contentLayout;
    private LinearLayout closeLayout;
    private ImageView closeIcon;
    public Context context;
    private InboxMessageBean message;
    private Runnable dismissTask;

    public TrainCampTipsDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView();
    }

    private void initView() {
        View messageView = LayoutInflater.from(context).inflate(R.layout.financial_traincamp_tips, null);
        timeView = messageView.findViewById(R.id.tvTime);
        contentLayout = messageView.findViewById(R.id.lyContent);
        titleView = messageView.findViewById(R.id.tvTitle);
        closeLayout = messageView.findViewById(R.id.lyClose);
        closeIcon = messageView.findViewById(R.id.ivClose);
        contentLayout.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        this.setContentView(messageView);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // NOT_TOUCH_MODAL passes touches outside the banner to the window below, and
            // NOT_FOCUSABLE keeps key focus there, so the screen stays usable while the banner is
            // up. Assigning flags replaces any flags the theme had set.
            wl.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            window.setAttributes(wl);
            window.setGravity(Gravity.TOP);
        }
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        dismissTask = new Runnable() {
            @Override
            public void run() {
                // Checks isShowing so the task does nothing if the banner was already closed.
                if (TrainCampTipsDialog.this.isShowing()) {
                    TrainCampTipsDialog.this.dismiss();
                }
            }
        };
        // The delay starts at construction, not at show, so a dialog shown late stays up for less
        // than the full time.
        AppContext.getHandler().postDelayed(dismissTask, MessageDialogManager.showMessageDialogTime);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lyClose:
                dismiss();
                break;
            case R.id.lyContent:
                // When the camp screen is already open, the tap only closes the banner and reports
                // the tap. The early return needs its own tracking call because it skips the
                // shared one below.
                if (ActivityStack.isActivityExist(KLineTrainCampActivity.class)) {
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                Intent intent = new Intent(context, KLineTrainCampActivity.class);
                context.startActivity(intent);
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void bindMessage(InboxMessageBean message) {
        // A message for which CheckUtil.isEmpty holds is ignored, and earlier text stays in place.
        // The content field goes into timeView.
        if (CheckUtil.isEmpty(message)) return;
        this.message = message;
        if (!CheckUtil.isEmpty(message.getTitle())) {
            if (titleView != null) {
                titleView.setText(message.getTitle());
            }
        }
        if (!CheckUtil.isEmpty(message.getContent())) {
            if (timeView != null) {
                timeView.setText(message.getContent());
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches the dialog itself, so the default Dialog touch
        // handling does nothing.
        return true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending task from the shared handler so it does not run after the window is
        // gone.
        if (dismissTask != null) {
            AppContext.getHandler().removeCallbacks(dismissTask);
        }
    }
}
