/*
 * Presents the result of a successful guess from a bean: a title picked by side, an optional
 * reward row and three labelled detail rows, with a confirm image and a close control. Callers
 * build it with create and call display, which stores the bean and callback and then shows the
 * dialog. The first show triggers onCreate, which inflates the layout, binds views and fills them
 * from the stored bean. Dialog runs onCreate only once per instance, so a second display on the
 * same dialog updates the stored bean and callback but not the visible text.
 */
package com.obtato.zytg.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.callback.GuessSuccessCallback;
import com.obtato.zytg.model.bean.GuessSuccessBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;

public class GuessSuccessDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private ImageView sureImage;
    private FrameLayout closeLayout;
    private LinearLayout goldLayout;
    private TextView titleText;
    private TextView integralText;
    private TextView ccText;
    private TextView resultText;
    private TextView timeText;
    private View marginView;
    private GuessSuccessCallback listener;
    private GuessSuccessBean guessSuccess;

    /**
     * Private, so instances come only from create. Taps outside the window do not cancel it.
     */
    private GuessSuccessDialog(Activity activity) {
        super(activity, R.style.theme_bg_dialog);
        this.activity = activity;
        setCanceledOnTouchOutside(false);
    }

    public static GuessSuccessDialog create(Activity activity) {
        return new GuessSuccessDialog(activity);
    }

    public void display(GuessSuccessBean guessSuccess, GuessSuccessCallback listener) {
        this.guessSuccess = guessSuccess;
        this.listener = listener;
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_guess_success);
        initViews();
        bindData();
    }

    private void initViews() {
        goldLayout = findViewById(R.id.gold_content);
        titleText = findViewById(R.id.tv_title);
        integralText = findViewById(R.id.tv_integral);
        ccText = findViewById(R.id.tv_cc);
        resultText = findViewById(R.id.tv_result);
        timeText = findViewById(R.id.tv_time);
        marginView = findViewById(R.id.view_margin);
        sureImage = findViewById(R.id.img_sure);
        sureImage.setOnClickListener(this);
        closeLayout = findViewById(R.id.close_iv);
        closeLayout.setOnClickListener(this);
    }

    private void bindData() {
        // With no bean, every view keeps its layout content.
        if (guessSuccess == null) {
            return;
        }
        // The title changes only for a non-empty activity title and a positive bet result. A value
        // of 1 picks the red-side string, and 2 or any other positive value picks the blue-side
        // string. Zero or a negative value keeps the layout title.
        if (!CheckUtil.isEmpty(guessSuccess.getActivityTitle()) && guessSuccess.getBetRes() > 0) {
            titleText.setText(guessSuccess.getBetRes() == 1 ? activity.getString(R.string.str_guess_success_red) : activity.getString(R.string.str_guess_success_blue));
        }
        // A positive award, e.g. 50, shows the gold row as "+50" with the accept image. Zero or
        // less hides that row, shows the spacer view in its place and uses the acknowledge image.
        boolean isHaveData = guessSuccess.getAward() > 0;
        if (isHaveData) {
            marginView.setVisibility(View.GONE);
            goldLayout.setVisibility(View.VISIBLE);
            integralText.setText("+" + guessSuccess.getAward());
            sureImage.setBackgroundResource(R.mipmap.img_guess_accept);
        } else {
            goldLayout.setVisibility(View.GONE);
            marginView.setVisibility(View.VISIBLE);
            sureImage.setBackgroundResource(R.mipmap.img_guess_i_know);
        }
        String cc = activity.getString(R.string.str_guess_success_cc);
        String result = activity.getString(R.string.str_guess_success_jg);
        String sj = activity.getString(R.string.str_guess_success_sj);
        if (!CheckUtil.isEmpty(guessSuccess.getActivityTitle())) {
            // The grey span covers only the label, from 0 to its length; SPAN_EXCLUSIVE_EXCLUSIVE
            // keeps the appended value in the view's normal colour. With a 5-character label the
            // span is [0, 5). The two rows below follow the same pattern, and a row with an empty
            // value keeps its layout text.
            SpannableString span = new SpannableString(cc + guessSuccess.getActivityTitle());
            span.setSpan(
                    new ForegroundColorSpan(activity.getResources().getColor(R.color.color_7a8297)),
                    0,
                    cc.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            ccText.setText(span);
        }
        if (!CheckUtil.isEmpty(guessSuccess.getResult())) {
            SpannableString span = new SpannableString(result + guessSuccess.getResult());
            span.setSpan(
                    new ForegroundColorSpan(activity.getResources().getColor(R.color.color_7a8297)),
                    0,
                    result.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            resultText.setText(span);
        }
        if (!CheckUtil.isEmpty(guessSuccess.getPrizeTimeStr())) {
            SpannableString span = new SpannableString(sj + guessSuccess.getPrizeTimeStr());
            span.setSpan(
                    new ForegroundColorSpan(activity.getResources().getColor(R.color.color_7a8297)),
                    0,
                    sj.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            timeText.setText(span);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_iv:
                dismiss();
                break;
            // The confirm image hands the bean back to the callback and leaves dismissal to it;
            // only the close control dismisses here.
            case R.id.img_sure:
                if (listener != null) {
                    listener.onGuessSuccess(guessSuccess);
                }
                break;
            default:
                break;
        }
        // Runs after every click, including ids that fall to the default branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
