/*
 * Shows a short message in a Toast whose custom view, inflated from custom_toast, sits centered on
 * screen. The constructor builds the view once, and setMessage changes its text and returns the
 * same object so a call can chain into show.
 */
package com.obtato.zytg.view.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obtato.zytg.prod.R;

public class CustomToast {

    public TextView messageView;
    private LayoutInflater inflater;
    public Context context;
    private Toast toast = null;

    public CustomToast(Context context) {
        this.context = context;

        initView();
    }

    private void initView() {
        inflater = LayoutInflater.from(context);
        // Inflated without a parent, so layout parameters on the layout's root element are not
        // applied.
        View view = inflater.inflate(R.layout.custom_toast, null, false);
        messageView = (TextView) view.findViewById(R.id.toast_msg);
        toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
    }

    public CustomToast setMessage(String msg) {
        messageView.setText(msg);
        return this;
    }

    public void show() {
        toast.show();
    }
}
