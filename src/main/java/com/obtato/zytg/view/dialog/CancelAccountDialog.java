/*
 * General two-button message dialog with a title, a message, confirm and cancel buttons, and a
 * divider line. setTitle, setMessage, setConfirmButton, setCancelButton and setConfirmTextColor
 * only store values, which bindData applies in onCreate, so they must be called before show. The
 * visibility setters, setCancelText and setCancelTextColor act on the views, which exist only
 * after show has run onCreate. The buttons call their listeners and report the click but never
 * dismiss the dialog.
 */
package com.obtato.zytg.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.AlignBothTextView;

public class CancelAccountDialog extends Dialog
{
    private TextView titleView;
    private TextView messageView;
    private TextView confirmButton;
    private TextView cancelButton;
    private View lineView;
    private AlignBothTextView alignTextView;
    private String title;
    private String message;
    private String confirmText;
    private String cancelText;
    private String alignText;
    /**
     * -1 means no color was chosen, so bindData leaves the layout's color.
     */
    private int textColor = -1;
    private OnYesClickListener confirmListener;
    private OnNoClickListener cancelListener;

    public CancelAccountDialog(Context context, int theme)
    {
        super(context, theme);
    }

    public void setCancelButton(String para, OnNoClickListener listener)
    {
        if (para != null)
        {
            cancelText = para;
        }
        cancelListener = listener;
    }

    public void setConfirmButton(String para, OnYesClickListener listener)
    {
        if (para != null)
        {
            confirmText = para;
        }
        confirmListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cancel_account);
        // Outside taps do not close the dialog; closing is left to the listeners or the back key.
        setCanceledOnTouchOutside(false);
        initViews();
        bindData();
        setListeners();
    }

    private void initViews()
    {
        confirmButton = (TextView) findViewById(R.id.yes);
        cancelButton = (TextView) findViewById(R.id.no);
        lineView = findViewById(R.id.view_line);
        titleView = (TextView) findViewById(com.pelvador.lss.R.id.title);
        messageView = (TextView) findViewById(com.bun.miitmdid.R.id.message);
        alignTextView = (AlignBothTextView) findViewById(R.id.tv_alignBothTextView);
    }

    private void bindData()
    {
        if (title != null)
        {
            titleView.setText(title);
        }
        if (message != null)
        {
            messageView.setText(message);
        }
        if (alignText != null)
        {
            alignTextView.setText(alignText);
            messageView.setVisibility(View.GONE);
            alignTextView.setVisibility(View.VISIBLE);
        }
        // Only null is skipped here, so an empty label does blank the button.
        if (confirmText != null)
        {
            confirmButton.setText(confirmText);
        }
        if (textColor != -1)
        {
            confirmButton.setTextColor(textColor);
        }
        if (cancelText != null)
        {
            cancelButton.setText(cancelText);
        }
    }

    private void setListeners()
    {
        confirmButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (null != confirmListener)
                {
                    confirmListener.onYesOnclick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (null != cancelListener)
                {
                    cancelListener.onNoClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public interface OnYesClickListener
    {
        void onYesOnclick();
    }

    public interface OnNoClickListener
    {
        void onNoClick();
    }

    /**
     * Overloads Dialog.setTitle for String, so a String argument is stored for the title view
     * rather than setting the window title.
     */
    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    /**
     * Before show the view is still null and the call is silently ignored, so callers apply
     * visibility after show.
     */
    public void setConfirmVisibility(int visibility)
    {
        if (confirmButton != null)
        {
            confirmButton.setVisibility(visibility);
        }
    }

    public void setConfirmTextColor(int color)
    {
        this.textColor = color;
    }

    public void setCancelVisibility(int visibility)
    {
        if (cancelButton != null)
        {
            cancelButton.setVisibility(visibility);
        }
    }

    /**
     * Requires show to have run, since cancelButton is assigned only in onCreate; this method and
     * setCancelTextColor do not check for null.
     */
    public void setCancelText(String text)
    {
        if (text != null)
        {
            cancelButton.setText(text);
        }
    }

    public void setCancelTextColor(int color)
    {
        cancelButton.setTextColor(color);
    }

    public void setLineVisibility(int visibility)
    {
        if (lineView != null)
        {
            lineView.setVisibility(visibility);
        }
    }
}
