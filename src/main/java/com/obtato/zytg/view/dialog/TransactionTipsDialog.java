/*
 * Shows a top banner for a transaction message with coloured placeholders and closes it after a
 * fixed delay or on a tap. Setup mirrors the training-camp banner: the constructor inflates the
 * view, sets a top, full-width, non-modal window and schedules the auto-dismiss, and detaching the
 * window cancels it. bindMessage fills in the title and, when both a description and its
 * TractionBean list exist, puts each entry's title and colour into the description. Tapping the
 * body opens the message URL in the web screen.
 */
package com.obtato.zytg.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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
import com.obtato.zytg.model.TractionBean;
import com.obtato.zytg.model.bean.InboxMessageBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.GlideUtils;
import com.obtato.zytg.utils.message.MessageDialogManager;
import com.obtato.zytg.view.activity.web.WebActvity;
import com.zy.core.app.AppContext;

import java.util.List;

public class TransactionTipsDialog extends Dialog implements View.OnClickListener {
    private TextView timeView;
    private TextView titleView;
    private RelativeLayout contentLayout;
    private LinearLayout closeLayout;
    private ImageView closeIcon;
    public Context context;
    private InboxMessageBean message;
    private Runnable dismissTask;

    public TransactionTipsDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView();
    }

    private void initView() {
        View messageView = LayoutInflater.from(context).inflate(R.layout.financial_transaction_tips, null);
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
            // Touches outside the banner reach the window below and key focus stays there, so the
            // banner does not block the screen it covers.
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
                if (TransactionTipsDialog.this.isShowing()) {
                    TransactionTipsDialog.this.dismiss();
                }
            }
        };
        // The delay is counted from construction, not from show.
        AppContext.getHandler().postDelayed(dismissTask, MessageDialogManager.showMessageDialogTime);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lyClose:
                dismiss();
                break;
            case R.id.lyContent:
                // With a URL, the tap opens it and closes the banner; without one, the tap is only
                // tracked and the banner stays up. The cast requires the context passed to the
                // constructor to be an Activity.
                if (this.message != null && !CheckUtil.isEmpty(this.message.getUrl())) {
                    WebActvity.startWebActivity((Activity) context, this.message.getUrl(),
                            "", "");
                    dismiss();
                } else {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void bindMessage(InboxMessageBean message) {
        if (CheckUtil.isEmpty(message)) return;
        this.message = message;
        // The close icon is loaded as an animated GIF from a raw resource each time a non-empty
        // message is bound.
        GlideUtils.loadGifImage(context, R.raw.close, closeIcon);
        if (!CheckUtil.isEmpty(message.getTitle())) {
            if (titleView != null) {
                titleView.setText(message.getTitle());
            }
        }

        // The description is shown only when its substitution list is also non-empty; otherwise
        // timeView keeps its earlier or layout text.
        if (!CheckUtil.isEmpty(message.getAppInternalDesc()) && timeView != null) {
            if (!CheckUtil.isEmpty(message.getExtJson())) {
                timeView.setText(buildHighlightedText(message.getAppInternalDesc(), message.getExtJson()));
            }
        }
    }

    /**
     * Replaces each "%s" in rawText, left to right, with the matching entry's title and colours
     * that title with the entry's colour string. For "A %s and %s" with the titles "X" and "YY",
     * the first pass finds index 2 and gives "A X and %s" with a span over 2–3; the second pass
     * finds index 8 and colours 8–10. Extra entries stop at the first missing placeholder, and
     * extra placeholders stay as a literal "%s".
     */
    public static SpannableStringBuilder buildHighlightedText(String rawText, List<TractionBean> updates) {
        SpannableStringBuilder sb = new SpannableStringBuilder(rawText);

        for (int i = 0; i < updates.size(); i++) {
            // 在当前文本中查找 %s 的位置
            int placeholderStart = sb.toString().indexOf("%s");
            if (placeholderStart == -1) break;

            // 替换为新的标题文本
            sb.replace(placeholderStart, placeholderStart + 2, updates.get(i).getTitle());

            // 设置前景色（仅改变字体颜色）
            sb.setSpan(
                    new ForegroundColorSpan(Color.parseColor(updates.get(i).getColor())), // 目标颜色
                    placeholderStart,
                    placeholderStart + updates.get(i).getTitle().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }
        return sb;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Swallows touches on the dialog itself, so no default Dialog touch handling runs.
        return true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (dismissTask != null) {
            AppContext.getHandler().removeCallbacks(dismissTask);
        }
    }
}
