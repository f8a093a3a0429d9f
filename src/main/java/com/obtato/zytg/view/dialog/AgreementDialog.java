/*
 * Shows a consent dialog that cannot be cancelled, whose text links two bracketed titles to web
 * pages and whose buttons record the user's consent. onCreate inflates the layout, registers a
 * one-time height cap, wires the buttons and builds the linked text, in that order, because each
 * later step needs the views found first. Agreeing marks the user as agreed, runs app
 * initialization and then notifies the optional listener. Declining opens a second prompt that
 * either exits the app or takes the same agree path.
 */
package com.obtato.zytg.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.callback.LoadCallback;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppConstants;
import com.obtato.zytg.config.AppInitializer;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.DialogUtils;
import com.obtato.zytg.utils.common.ActivityStack;
import com.obtato.zytg.utils.screen.ScreenUtils;
import com.obtato.zytg.view.activity.web.WebActvity;

/**
 * App用户协议对话框
 */
public class AgreementDialog extends Dialog implements View.OnClickListener {

    private TextView agreeView;
    private TextView disagreeView;//不同意
    private TextView contentView;
    private Context context;
    /**
     * Used as the starting point for the link clicks. It is set only by showDialog, so a dialog
     * shown through plain show() has it null when a link is tapped.
     */
    private Activity activity;
    private LinearLayout rootLayout;
    private AgreeListener agreeListener;

    public interface AgreeListener {
        void onAgree();
    }

    /**
     * Returns null for a null context instead of constructing, so callers must check the result
     * before calling showDialog.
     */
    public static AgreementDialog create(Context context) {
        if (context != null) {
            return new AgreementDialog(context);
        } else
            return null;
    }

    private AgreementDialog(Context context) {
        super(context, R.style.theme_bg_dialog);
        this.context = context;
        // With both flags off, neither the back key nor an outside tap can close the dialog; only
        // the buttons can.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void showDialog(Activity activity) {
        this.activity = activity;
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreement);
        initViews();
        bindListeners();
        setupAgreementText();
    }

    private void initViews() {
        agreeView = findViewById(R.id.tv_agree);
        disagreeView = findViewById(R.id.tv_cancel);
        contentView = findViewById(R.id.tv_content);
        rootLayout = findViewById(R.id.lyRoot);
        final int screenHeight = ScreenUtils.getScreenHeight();
        // Caps the root at 80% of the screen height once the first measure is done. For example, a
        // 2000 px screen gives a 1600 px limit, so an 1800 px layout is cut to 1600 while a 1200
        // px one is left alone.
        rootLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int height = rootLayout.getMeasuredHeight();
                if (height > (int) (screenHeight * 0.8)) {
                    ViewGroup.LayoutParams lp = rootLayout.getLayoutParams();
                    lp.height = (int) (screenHeight * 0.8);
                    rootLayout.requestLayout();
                }
                // The listener removes itself after its first pass, so the cap is checked only
                // once; returning true lets that frame draw.
                rootLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    private void bindListeners() {
        disagreeView.setOnClickListener(this);
        agreeView.setOnClickListener(this);
    }

    private void setupAgreementText() {
        String text = context.getResources().getString(R.string.user_use_agreement);
        // The first 《…》 pair becomes the platform link and the last pair the privacy link. In
        // "a《X》b《Y》" this gives start 1, end 4 and start2 5, end2 8; the +1 takes in the closing
        // bracket. The string must contain both brackets, because a missing one yields -1 and an
        // invalid span range.
        int start = text.indexOf("《");
        int end = text.indexOf("》") + 1;

        int start2 = text.lastIndexOf("《");
        int end2 = text.lastIndexOf("》") + 1;

        SpannableString str = new SpannableString(text);
        str.setSpan(new ForegroundColorSpan(Color.BLUE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置文本可点击
        contentView.setMovementMethod(LinkMovementMethod.getInstance());

        str.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActvity.startWebActivity(activity, AppConstants.platformUrl, "", "", false);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);    //去下划线
            }
        }, start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        str.setSpan(new ForegroundColorSpan(Color.BLUE), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        str.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActvity.startWebActivity(activity, AppConstants.privacyUrl, "", "", false);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);    //去下划线
            }
        }, start2, end2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView.setText(str);
    }

    @Override
    public void onClick(View arg0) {
        // Both consent paths run dismiss and setUserAgreed before agreeAndEnter and call the
        // listener last, so the listener sees the user already marked as agreed and the app
        // already initialized.
        switch (arg0.getId()) {
            case R.id.tv_agree:
                dismiss();
                AppConfig.setUserAgreed(true);
                agreeAndEnter();
                if (agreeListener != null) {
                    agreeListener.onAgree();
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                // The decline path closes this dialog first and hands control to a second
                // two-button prompt. Its onLoadFailed callback exits the app through
                // ActivityStack, and its onLoad callback repeats the agree steps.
                DialogUtils.showSimpleDialog(context,
                        "不同意则无法使用App",
                        "不同意", context.getResources().getColor(R.color.black99),
                        "同意并继续", context.getResources().getColor(R.color.like_red),
                        new LoadCallback() {

                            @Override
                            public void onLoadFailed() {
                                ActivityStack.appExit(context);
                            }

                            @Override
                            public void onLoad() {
                                dismiss();
                                AppConfig.setUserAgreed(true);
                                agreeAndEnter();
                                if (agreeListener != null) {
                                    agreeListener.onAgree();
                                }
                            }
                        });
                break;
        }
        // Runs after either branch, so every button tap is reported to the analytics tracker.
        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);

    }

    private void agreeAndEnter() {
        dismiss();
        AppConfig.setUserAgreed(true);
        // Initializes the app with the dialog's own context once consent has been stored.
        AppInitializer.initApp(getContext());
    }

    public void setAgreeListener(AgreeListener agreeListener) {
        this.agreeListener = agreeListener;
    }
}
