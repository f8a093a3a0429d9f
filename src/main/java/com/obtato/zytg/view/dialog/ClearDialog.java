/*
 * Shows a bottom sheet offering regular or deep data cleaning, and can switch to a frame animation
 * while cleaning runs. Button taps go to an OnClearClickListener. The dialog runs the animation
 * only when startAnimation is called, and dismiss stops it. Each show() restores the choice view,
 * so a dialog reused after an animation opens with the buttons again. While the animation runs, a
 * touch does not close it.
 */
package com.obtato.zytg.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.prod.R;

/**
 * @Description 清理数据弹窗
 */
public class ClearDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Set only by startAnimation. Whether it is running decides if a touch may close the dialog.
     */
    private AnimationDrawable animationDrawable;

    TextView cancelButton;
    TextView regularCleanButton;
    LinearLayout deepCleanButton;
    ImageView loadImage;
    LinearLayout clearLayout;
    LinearLayout animationLayout;

    OnClearClickListener listener;

    public ClearDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void show() {
        super.show();

        // These run after super.show(), which calls onCreate on the first show and so creates the
        // views. They reset the dialog to the cleaning choices, undoing any earlier
        // startAnimation.
        if (clearLayout != null) clearLayout.setVisibility(View.VISIBLE);
        if (cancelButton != null) cancelButton.setVisibility(View.VISIBLE);
        if (animationLayout != null) animationLayout.setVisibility(View.GONE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_clear);

        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = window.getWindowManager().getDefaultDisplay().getWidth();
        wl.gravity = Gravity.BOTTOM;
        if (wl.gravity == Gravity.BOTTOM) {
            wl.y = 0;
        }
        window.setAttributes(wl);
        initViews();

        View decorView = window.getDecorView();
        decorView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A finger-up delivered to the decor view closes the dialog unless the cleaning
                // animation is running. Returning false leaves the event unconsumed.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (animationDrawable != null && animationDrawable.isRunning()) return false;
                    dismiss();
                }
                return false;
            }
        });

    }

    private void initViews() {
        cancelButton = findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(this);

        regularCleanButton = findViewById(R.id.tv_regular_clean);
        regularCleanButton.setOnClickListener(this);

        deepCleanButton = findViewById(R.id.tv_deep_clean);
        deepCleanButton.setOnClickListener(this);

        loadImage = findViewById(R.id.iv_clear_load);
        clearLayout = findViewById(R.id.ll_clear);
        animationLayout = findViewById(R.id.clear_annimation);
    }

    public void startAnimation() {
        // The dialog must have been shown first, since loadImage is set in onCreate. The image's
        // background must also be an AnimationDrawable, or the cast fails.
        animationDrawable = (AnimationDrawable) loadImage.getBackground();
        clearLayout.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        animationLayout.setVisibility(View.VISIBLE);
        loadImage.setVisibility(View.VISIBLE);
        animationDrawable.start();
    }

    @Override
    public void dismiss() {
        // The animation is stopped so it does not keep running while the dialog is gone. The null
        // checks cover a dismiss before any animation or before onCreate has run.
        if (animationDrawable != null) animationDrawable.stop();
        if (animationLayout != null) animationLayout.setVisibility(View.GONE);
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_regular_clean:

                // Regular and deep clean only notify the listener and leave the dialog open. The
                // caller decides whether to call startAnimation or dismiss.
                if (listener != null) {
                    listener.onRegularClick(view);
                }
                break;
            case R.id.tv_deep_clean:
                if (listener != null) {
                    listener.onDeepClick(view);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setListener(OnClearClickListener clickListener) {
        this.listener = clickListener;
    }

    public interface OnClearClickListener {
        void onRegularClick(View view);

        void onDeepClick(View view);
    }
}
