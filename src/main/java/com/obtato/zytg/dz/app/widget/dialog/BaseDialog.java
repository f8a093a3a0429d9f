/*
 * Base for app dialogs built from a layout resource. onCreate sets the subclass layout, then calls
 * initView so the subclass can find and bind its views, then sizes the window. Width is a fraction
 * of the screen width supplied by getWidthScale, which subclasses may override.
 */
package com.obtato.zytg.dz.app.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.obtato.zytg.prod.R;

public abstract class BaseDialog extends AlertDialog {
    protected Handler mHandler;

    public BaseDialog(Context context) {
        super(context, R.style.WhiteRoundCornerDialog);
        this.mHandler = new Handler();
    }

    protected BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    protected abstract int getLayoutResource();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutResource());
        initView();
        // Sizing runs after setContentView and initView, once the window and its content exist.
        setSize();
    }

    private void setSize() {
        Window window = getWindow();
        if (window != null) {
            // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard work with input fields inside
            // the dialog.
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Only the width is changed. Example: a 1080 px wide screen with the default scale
            // 0.95 gives (int) 1026.0 = 1026 px.
            layoutParams.width = (int) (metrics.widthPixels * getWidthScale());
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Fraction of the screen width applied in setSize; override it for narrower or wider dialogs.
     */
    protected float getWidthScale() {
        return 0.95f;
    }

    public final String getString(int resID) {
        return getContext().getResources().getString(resID);
    }

    public final int getColor(int resID) {
        return getContext().getResources().getColor(resID);
    }
}
