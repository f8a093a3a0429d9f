/*
 * Consent dialog with confirm and cancel buttons, a check box, and an agreement line whose two
 * bracketed titles open web pages. The setters only store text and listeners. onCreate then finds
 * the views, bindData applies what was stored and setListeners wires the clicks, so the setters
 * must run before show. The buttons only call their listeners and never dismiss, and outside taps
 * are ignored, so the listeners decide when the dialog closes. showNeverLayout changes views
 * directly and therefore works only after show.
 */
package com.obtato.zytg.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.config.AppConstants;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.activity.web.WebActvity;
import com.obtato.zytg.view.widget.AlignBothTextView;

public class BiometricAccountDialog extends Dialog
{
    private TextView titleView;
    private TextView messageView;
    private TextView agreeView;
    private Button confirmButton;
    private Button cancelButton;
    private View lineView;
    private AlignBothTextView alignTextView;
    private ImageView checkBox;
    private String title;
    private String message;
    private String agreeText;
    private String alignText;
    private String confirmText;
    private String cancelText;
    private int textColor = -1;
    private OnYesClickListener confirmListener;
    private OnNoClickListener cancelListener;
    private OnCheckChangedListener checkListener;
    /**
     * Held as an Activity because it supplies the resources for the link color and is the context
     * the web pages are started from.
     */
    private Activity activity;
    /**
     * Current check-box state: set by setCheckListener, shown in bindData and flipped by taps. It
     * is false if setCheckListener was never called.
     */
    private boolean checked;
    private View placeholderView;
    private LinearLayout neverLayout;

    public BiometricAccountDialog(Activity context, int theme)
    {
        super(context, theme);
        this.activity = context;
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

    /**
     * isChecked is only the starting value. Each tap flips it, then hands the new value to the
     * listener.
     */
    public void setCheckListener(boolean isChecked, OnCheckChangedListener listener)
    {
        checked = isChecked;
        checkListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_biometric_account);
        setCanceledOnTouchOutside(false);
        initViews();
        bindData();
        setListeners();
    }

    private void initViews()
    {
        confirmButton = (Button) findViewById(R.id.yes);
        cancelButton = (Button) findViewById(R.id.no);
        lineView = findViewById(R.id.view_line);
        titleView = (TextView) findViewById(com.pelvador.lss.R.id.title);
        messageView = (TextView) findViewById(com.bun.miitmdid.R.id.message);
        alignTextView = (AlignBothTextView) findViewById(R.id.tv_alignBothTextView);
        agreeView = findViewById(R.id.tv_agree);
        placeholderView = findViewById(R.id.v_zw);
        neverLayout = findViewById(R.id.layout_never);
        checkBox = findViewById(R.id.check_box);
    }

    /**
     * Each value is applied only when set, so anything left unset keeps the layout's own text.
     * When alignText is set, the justified text view replaces the message view.
     */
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
        // The button labels and the agreement text are skipped when empty as well as when null,
        // unlike the title and message.
        if (!CheckUtil.isEmpty(confirmText))
        {
            confirmButton.setText(confirmText);
        }
        if (textColor != -1)
        {
            confirmButton.setTextColor(textColor);
        }
        if (!CheckUtil.isEmpty(cancelText))
        {
            cancelButton.setText(cancelText);
        }
        if (!CheckUtil.isEmpty(agreeText))
        {
            agreeView.setText(agreeText);
            setAgreeSpans(agreeText);
        }
        checkBox.setSelected(checked);
    }

    // The first and the last bracketed title in the text become links
    private void setAgreeSpans(String text)
    {
        // Span ends are exclusive, so +1 takes in the closing bracket. For "x《A》y《B》", the first
        // range is 1..4 covering 《A》 and the second is 5..8 covering 《B》. With a single pair, both
        // ranges are the same. The text must contain both brackets: a missing one yields -1 and
        // setSpan throws.
        int biometricStartIndex = text.indexOf("《");
        int biometricLastIndex = text.indexOf("》") + 1;
        int commonStartIndex = text.lastIndexOf("《");
        int commonLastIndex = text.lastIndexOf("》") + 1;
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_oo7afd))
                , biometricStartIndex, biometricLastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
        agreeView.setMovementMethod(LinkMovementMethod.getInstance());
        spannableString.setSpan(new ClickableSpan()
        {
            @Override
            public void onClick(View view)
            {
                WebActvity.startWebActivity(activity, "https://static.example/static/uc/biometrics-privacy.html", "", "", false);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            @Override
            public void updateDrawState(TextPaint ds)
            {
                // Removes the underline; the color comes from the ForegroundColorSpan set over the
                // same range.
                ds.setUnderlineText(false);
            }
        }, biometricStartIndex, biometricLastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_oo7afd))
                , commonStartIndex, commonLastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan()
        {
            @Override
            public void onClick(View view)
            {
                WebActvity.startWebActivity(activity, AppConstants.privacyUrl, "", "", false);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            @Override
            public void updateDrawState(TextPaint ds)
            {
                ds.setUnderlineText(false);
            }
        }, commonStartIndex, commonLastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Replaces the plain text set in bindData with the spanned version.
        agreeView.setText(spannableString);
    }

    private void setListeners()
    {
        confirmButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (confirmListener != null)
                {
                    confirmListener.onYesClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (cancelListener != null)
                {
                    cancelListener.onNoClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        checkBox.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Without a listener, taps do nothing and the box keeps its starting state.
                if (checkListener != null)
                {
                    checked = !checked;
                    checkBox.setSelected(checked);
                    checkListener.onCheckChanged(checked);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public void setAgreeText(String agreeText)
    {
        this.agreeText = agreeText;
    }

    /**
     * Needs onCreate to have run, because both views are found there; otherwise they are still
     * null. Shows the extra row in place of the placeholder view.
     */
    public void showNeverLayout()
    {
        neverLayout.setVisibility(View.VISIBLE);
        placeholderView.setVisibility(View.GONE);
    }

    public interface OnYesClickListener
    {
        void onYesClick();
    }

    public interface OnNoClickListener
    {
        void onNoClick();
    }

    public interface OnCheckChangedListener
    {
        void onCheckChanged(boolean checked);
    }
}
