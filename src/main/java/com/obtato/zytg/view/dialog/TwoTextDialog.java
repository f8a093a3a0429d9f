/*
 * Shows a two-button dialog with optional title, message and content text. The setters only store
 * strings and listeners; onCreate, which runs on the first show, copies any non-null values into
 * the layout and wires the buttons, so texts set after the first show do not reach the views.
 * Neither button closes the dialog itself, so the listeners must call dismiss when needed.
 */
package com.obtato.zytg.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.prod.R;

public class TwoTextDialog extends Dialog {

    private TextView yesView;
    private TextView noView;
    private View lineView;
    private TextView titleView;
    private TextView messageView;
    private TextView contentView;

    private String yesText;
    /**
     * -1 means keep the layout's button colour; applyTexts applies only other values.
     */
    private int textColor = -1;
    private String noText;
    private String titleText;
    private String messageText;
    private String contentText;
    private NegativeListener noListener;
    private PositiveListener yesListener;


    public interface NegativeListener {
        void onCancel();
    }

    public interface PositiveListener {
        void onConfirm();
    }


    /**
     * A null name keeps the earlier or layout label. The listener is always replaced, so a null
     * listener leaves the button only reporting the tap.
     */
    public void setNegative(String name, NegativeListener cancel) {
        if (name != null) {
            noText = name;
        }
        noListener = cancel;
    }

    public void setPositive(String name, PositiveListener confirm) {
        if (name != null) {
            yesText = name;
        }
        yesListener = confirm;
    }


    public TwoTextDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_two_text);
        // Only outside taps are blocked; the back key can still cancel this dialog.
        this.setCanceledOnTouchOutside(false);
        initViews();
        applyTexts();
        bindListeners();
    }

    private void initViews() {
        yesView = (TextView) findViewById(R.id.yes);
        noView = (TextView) findViewById(R.id.no);
        lineView = findViewById(R.id.view_line);
        titleView = (TextView) findViewById(com.pelvador.lss.R.id.title);
        messageView = (TextView) findViewById(com.bun.miitmdid.R.id.message);
        contentView = findViewById(R.id.tv_content);
    }

    private void applyTexts() {
        // Each text is applied only when it was set, so unset ones keep the layout's text.
        if (titleText != null) {
            titleView.setText(titleText);
        }
        if (messageText != null) {
            messageView.setText(messageText);
        }

        if (contentText != null) {
            contentView.setText(contentText);
        }
        if (yesText != null) {
            yesView.setText(yesText);
        }
        if (textColor != -1) {
            yesView.setTextColor(textColor);
        }
        if (noText != null) {
            noView.setText(noText);
        }

    }

    private void bindListeners() {
        yesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so calling setPositive after the first show
                // still changes the action even though the label stays.
                if (yesListener != null) {
                    yesListener.onConfirm();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        noView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noListener != null) {
                    noListener.onCancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

}
