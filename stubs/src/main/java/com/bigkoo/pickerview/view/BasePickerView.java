// Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview, not served): the picker shown as a bottom
// dialog with a cancel and a confirm button above the wheels (the framework's NumberPicker).
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds the cancel/confirm bar above the wheel row; confirm calls returnData and then dismisses,
 * and cancel calls the set listener and then dismisses.
 */
public abstract class BasePickerView {
    protected final Context context;
    protected final LinearLayout wheels;
    private final LinearLayout container;
    private Dialog dialog;
    private View.OnClickListener cancelListener;

    protected BasePickerView(Context context) {
        this.context = context;
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = button("取消");
        TextView confirm = button("确定");
        View gap = new View(context);
        bar.addView(cancel);
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(confirm);
        container.addView(bar);
        wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        container.addView(wheels);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) cancelListener.onClick(v);
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });
    }

    private TextView button(String text) {
        TextView button = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setText(text);
        button.setTextColor(0xFF057DFF);
        return button;
    }

    void setCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
    }

    /** Tells the listener the values under the wheels. */
    protected abstract void returnData();

    public Dialog getDialog() {
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(container);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    /**
     * Always shows a bottom Dialog, unlike the library, which by default adds the picker to the
     * activity's decor view unless dialog mode is set.
     */
    public void show() {
        getDialog().show();
    }

    private void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
