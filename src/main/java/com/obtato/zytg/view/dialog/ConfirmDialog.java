/*
 * Shows a two-button confirmation dialog. Setters store the title, message and button labels, and
 * onCreate copies them into the views once, when the dialog is first shown. onCreate inflates the
 * layout, looks up the views, writes any non-null stored text over the layout defaults, and then
 * wires each button to its optional callback followed by a click-tracking call. Neither button
 * dismisses the dialog itself, so a caller that wants it closed must do so from its callback.
 */
package com.obtato.zytg.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.prod.R;

public class ConfirmDialog extends Dialog {

    private Button yesButton;
    private Button noButton;
    private TextView titleTextView;
    private TextView messageTextView;
    private String titleStr;
    private String messageStr;
    private String yesButtonStr;
    private String noButtonStr;
    private OnNoClickListener noClickListener;
    private OnYesClickListener yesClickListener;

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * A null name keeps the earlier label, or the layout's own text if none was set. The listener
     * is replaced even when null, which leaves the No click with tracking only.
     */
    public void setNoOption(String name, OnNoClickListener listener) {
        if ((name != null)) {
            this.noButtonStr = name;
        }
        this.noClickListener = listener;
    }

    public void setYesOption(String name, OnYesClickListener listener) {
        if ((name != null)) {
            this.yesButtonStr = name;
        }
        yesClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_iop);
        setCanceledOnTouchOutside(false);
        initViews();
        initData();
        initListener();
    }

    private void initViews() {
        yesButton = findViewById(R.id.yes);
        noButton = findViewById(R.id.no);
        titleTextView = findViewById(R.id.title);
        messageTextView = findViewById(R.id.message);
    }

    /**
     * Runs once from onCreate, so text set after the first show does not reach the views. Each
     * null field leaves the layout text in place.
     */
    private void initData() {
        if (titleStr != null) {
            titleTextView.setText(titleStr);
        }
        if (messageStr != null) {
            messageTextView.setText(messageStr);
        }
        if (yesButtonStr != null) {
            yesButton.setText(yesButtonStr);
        }
        if (noButtonStr != null) {
            noButton.setText(noButtonStr);
        }
    }

    private void initListener() {
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesClickListener != null) {
                    yesClickListener.onYesClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noClickListener != null) {
                    noClickListener.onNoClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Only stores the value; it reaches the view in initData, so call this before the first show.
     */
    public void setTitleText(String title) {
        titleStr = title;
    }

    public void setMessageText(String message) {
        messageStr = message;
    }

    public interface OnNoClickListener {
        void onNoClick();
    }

    public interface OnYesClickListener {
        void onYesClick();
    }
}
