/*
 * Shows a confirmation dialog for one side of a guess, styled red or blue by that side, with an
 * optional cost line. Callers get an instance from create and then call setData, which stores the
 * guess, side and callback and shows the dialog. The first show runs onCreate, which binds the
 * views and fills them from those stored fields. Pressing the confirm image hands the guess and
 * side back through the callback, the close area dismisses, and every click is then passed to the
 * analytics click tracker.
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
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.callback.HomeGuessCallback;
import com.obtato.zytg.model.bean.HomeGuessBean;
import com.obtato.zytg.prod.R;

public class GuessSelectDialog extends Dialog implements View.OnClickListener {

    private HomeGuessBean guess;

    private ImageView backgroundView, logoView, sureButton;
    private TextView titleText, option1Text, contentText;
    private View dottedLineView, marginView;
    private FrameLayout closeLayout;
    private HomeGuessCallback listener;
    /**
     * Side 1 selects the red assets and the first chosen option; any other value selects the blue
     * assets and the second option.
     */
    private int side;
    private Activity activity;

    private GuessSelectDialog(Activity context) {
        super(context, R.style.theme_bg_dialog);
        activity = context;
        // Taps outside the window do not close the dialog; it is closed from inside through the
        // close area.
        setCanceledOnTouchOutside(false);
    }

    public static GuessSelectDialog create(Activity context) {
        return new GuessSelectDialog(context);
    }

    /**
     * updateContent reads these fields only from onCreate, so they must be set before the first
     * show, and the show() call here is what triggers that onCreate.
     */
    public void setData(HomeGuessBean bean, int side, HomeGuessCallback listener) {
        this.guess = bean;
        this.listener = listener;
        this.side = side;
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_guess_select);
        initViews();
        updateContent();
    }

    private void initViews() {
        backgroundView = findViewById(R.id.bg_container);
        logoView = findViewById(R.id.iv_logo);
        // option1Text is bound to tv_title and carries the chosen option text, while the guess
        // title goes to titleText on tv_top_title.
        option1Text = findViewById(R.id.tv_title);
        dottedLineView = findViewById(R.id.dotted_line);
        contentText = findViewById(R.id.tv_content);
        marginView = findViewById(R.id.view_margin);
        sureButton = findViewById(R.id.img_sure);
        titleText = findViewById(R.id.tv_top_title);

        sureButton.setOnClickListener(this);
        closeLayout = findViewById(R.id.close_iv);
        closeLayout.setOnClickListener(this);
    }

    private void updateContent() {
        // Without a guess, every view keeps its layout defaults.
        if (guess == null) {
            return;
        }

        boolean showBubble = false;
        // Only a positive cost shows the cost line; a cost of zero or below hides it and shows the
        // spacer instead.
        if (guess.getIntegralCost() > 0) {
            showBubble = true;
        }
        if (side == 1) {
            backgroundView.setBackgroundResource(R.mipmap.bg_guess_red_not_inter);
            logoView.setBackgroundResource(R.mipmap.img_guess_red_logo);
            sureButton.setBackgroundResource(R.mipmap.btn_guess_red);
            dottedLineView.setBackgroundResource(R.mipmap.red_dotted_line);
            option1Text.setText(guess.getChosenOption1());
        } else {
            backgroundView.setBackgroundResource(R.mipmap.bg_guess_blue_not_inter);
            logoView.setBackgroundResource(R.mipmap.img_guess_blue_logo);
            sureButton.setBackgroundResource(R.mipmap.btn_guess_blue);
            dottedLineView.setBackgroundResource(R.mipmap.blue_dotted_line);
            option1Text.setText(guess.getChosenOption2());
        }

        titleText.setText(guess.getTitle());
        if (showBubble) {
            dottedLineView.setVisibility(View.VISIBLE);
            contentText.setVisibility(View.VISIBLE);
            marginView.setVisibility(View.GONE);

            // The message is str1, then the cost digits, then str2, and only the digits are
            // colored.
            String str1 = activity.getString(R.string.str_guess_dialog_content1);
            String str2 = activity.getString(R.string.str_guess_dialog_content2);
            String cost = String.valueOf(guess.getIntegralCost());
            SpannableString spanString = new SpannableString(str1 + cost + str2);
            ForegroundColorSpan span = new ForegroundColorSpan(activity.getResources().getColor(R.color.color_FA3D41));

            // Example: if str1 has 4 characters and the cost is 30, cost is "30", position is 4
            // and last is 6, so exactly the two digits are colored.
            int position = str1.length();
            int last = position + cost.length();

            // EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at either edge
            // of the digits.
            spanString.setSpan(span, position, last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentText.setText(spanString);
        } else {
            // With no cost, the spacer view takes the place of the dotted line and the cost text.
            dottedLineView.setVisibility(View.GONE);
            contentText.setVisibility(View.GONE);
            marginView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_sure:
                if (listener != null) {
                    // The dialog stays open after confirming; closing is left to the callback or
                    // to the close area.
                    listener.onGuessResult(guess, side);
                }
                break;
            case R.id.close_iv:
                dismiss();
                break;
            default:
                break;
        }

        //神策统计按钮点击事件
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
