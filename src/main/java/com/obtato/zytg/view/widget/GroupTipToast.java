/*
 * Builds a centered Toast from custom_toast_view for group messages and switches it between two
 * blocks. setTitleWithTimes shows the tips block and hides the limit text, while setLimitTips does
 * the reverse and sets that text. The setters return the same object for chaining before show, and
 * startTimeText and endTimeText are public so callers can fill them.
 */
package com.obtato.zytg.view.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtato.zytg.prod.R;

public class GroupTipToast {
    public TextView titleText;
    private TextView limitTipsText;
    public TextView startTimeText;
    public TextView endTimeText;
    private LinearLayout tipsLayout;
    public Context context;
    private LayoutInflater inflater;
    private Toast toast = null;

    public GroupTipToast(Context context) {
        this.context = context;

        initView();
    }

    private void initView() {
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.custom_toast_view, null, false);
        titleText = view.findViewById(R.id.tvGroupName);
        startTimeText = view.findViewById(R.id.tvStart);
        endTimeText = view.findViewById(R.id.tvEnd);
        limitTipsText = view.findViewById(R.id.tvLimitTips);
        tipsLayout = view.findViewById(R.id.lyTips);
        toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
    }

    /**
     * Changes only the title; which block is visible stays as the layout or an earlier setter left
     * it.
     */
    public GroupTipToast setTitle(String title) {
        titleText.setText(title);

        return this;
    }

    public GroupTipToast setTitleWithTimes(String title, boolean isRenew) {
        titleText.setText(title);
        limitTipsText.setVisibility(View.GONE);
        tipsLayout.setVisibility(View.VISIBLE);
        // In this class the start and end texts are only ever hidden, never shown again. Reusing
        // an instance after a call with false therefore keeps them hidden.
        if (!isRenew) {
            endTimeText.setVisibility(View.GONE);
            startTimeText.setVisibility(View.GONE);
        }
        return this;
    }

    public GroupTipToast setLimitTips(String msg) {
        limitTipsText.setVisibility(View.VISIBLE);
        tipsLayout.setVisibility(View.GONE);
        limitTipsText.setText(msg);
        return this;
    }

    public void show() {
        toast.show();
    }
}
