/*
 * A ProgressDialog with a wider window and a custom loading animation. After the standard creation
 * it sets the window width to 80% of the screen. If the layout has a progress bar, it swaps in the
 * loading_anim drawable at the same bounds as the indeterminate drawable it replaces.
 */
package com.obtato.zytg.dz.app.widget.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.obtato.zytg.prod.R;

/**
 * 定制ProgressDialog样式
 */
public class CustomColorProgressDialog extends ProgressDialog {

    private Context context;

    /**
     * The context must be an Activity, because onCreate casts it to read the display metrics.
     */
    public CustomColorProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CustomColorProgressDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 宽度设置
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Example: a 1080 px screen gives (int) 864.0 = 864 px.
        lp.width = (int) (metrics.widthPixels * 0.8); // 宽度设置为屏幕的0.8
        window.setAttributes(lp);

        // 加载动画设置
        ProgressBar progressBar = (ProgressBar) findViewById(android.R.id.progress);
        if (progressBar != null) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.loading_anim);
            // Copying the old drawable's bounds keeps the new animation in the same area the
            // default spinner used.
            Rect bounds = progressBar.getIndeterminateDrawable().getBounds();
            drawable.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
            progressBar.setIndeterminateDrawable(drawable);
        }
    }
}
