/*
 * Lays out its content in code in the constructor: a title, a SlideUnlockView of 280 by 44 dp
 * centred below it, and a close text, all in a padded white column. The slider's unlock goes to
 * whatever listener is set at that moment, so setSlideUnlockListener or setListener can be called
 * after construction. setCancelable(false) stops the back key from closing it, so the close text
 * is the way out.
 */
package com.obtato.zytg.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtato.zytg.view.widget.SlideUnlockView;

/**
 * The slide-to-verify check shown before an SMS code or a password login is sent: the user
 * drags the slider to the end (onUnlock) or closes the dialog (onClose / onCancel).
 */
public class SlideUnlockDialog extends Dialog {

    /** Implementers take the close callback they use. */
    public interface SlideUnlockListener {
        /**
         * Runs each time the slider reports an unlock. The dialog does not dismiss itself here, so
         * closing it is left to the implementer.
         */
        void onUnlock();

        /**
         * When a listener is set, the close text calls onClose and then onCancel and does not
         * dismiss, so an implementer closes the dialog in one of them.
         */
        default void onClose() {
        }

        default void onCancel() {
        }
    }

    private SlideUnlockListener listener;

    public SlideUnlockDialog(Context context, int themeResId) {
        super(context, themeResId);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int padding = dp(16);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(context);
        title.setText("请完成安全验证");
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40)));

        SlideUnlockView slider = new SlideUnlockView(context, null);
        slider.setOnUnlockListener(() -> {
            if (listener != null) {
                listener.onUnlock();
            }
        });
        LinearLayout.LayoutParams sliderParams = new LinearLayout.LayoutParams(dp(280), dp(44));
        sliderParams.gravity = Gravity.CENTER_HORIZONTAL;
        sliderParams.topMargin = dp(12);
        root.addView(slider, sliderParams);

        TextView close = new TextView(context);
        close.setText("关闭");
        close.setTextColor(Color.parseColor("#999999"));
        close.setGravity(Gravity.CENTER);
        // Without a listener the dialog dismisses itself; with one, both callbacks run in turn,
        // onClose first.
        close.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClose();
                listener.onCancel();
            } else {
                dismiss();
            }
        });
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40));
        closeParams.topMargin = dp(12);
        root.addView(close, closeParams);

        setContentView(root);
        setCancelable(false);
    }

    public void setSlideUnlockListener(SlideUnlockListener listener) {
        this.listener = listener;
    }

    public void setListener(SlideUnlockListener listener) {
        setSlideUnlockListener(listener);
    }

    /**
     * Converts dp to pixels and truncates; for example, 44 at density 1.33 gives 58.52, which
     * becomes 58.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
