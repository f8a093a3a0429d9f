/*
 * Builds its rows in code inside a vertical container, which the constructor sets as content in a
 * window anchored to the bottom at full width. setPhoneList, also reached through setData and
 * setNumbers, copies the list and rebuilds every row. setDailPhoneListener, also reached through
 * setOnItemClickListener and setListener, stores the listener and calls show(), so the list is
 * meant to be set before the listener.
 */
package com.obtato.zytg.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtato.zytg.model.bean.CustomerNumberBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet listing a customer's phone numbers. Setting the listener shows it; tapping a
 * number closes it and hands that number to the listener to dial.
 */
public class DailPhoneDialog extends Dialog {

    public interface DailPhoneListener {
        void onDial(CustomerNumberBean phone);
    }

    /**
     * The dialog's own copy of the caller's list; a later change to the caller's list does not
     * appear until setPhoneList is called again.
     */
    private final List<CustomerNumberBean> numbers = new ArrayList<>();
    private DailPhoneListener listener;
    private final LinearLayout container;

    public DailPhoneDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        setContentView(container);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setPhoneList(List<CustomerNumberBean> list) {
        // Clearing first makes each call replace the numbers instead of appending; a null list
        // leaves only the cancel row.
        numbers.clear();
        if (list != null) {
            numbers.addAll(list);
        }
        buildRows();
    }

    public void setData(List<CustomerNumberBean> list) {
        setPhoneList(list);
    }

    public void setNumbers(List<CustomerNumberBean> list) {
        setPhoneList(list);
    }

    public void setDailPhoneListener(DailPhoneListener listener) {
        this.listener = listener;
        // Every call shows the dialog, even when the same listener is passed again.
        show();
    }

    public void setOnItemClickListener(DailPhoneListener listener) {
        setDailPhoneListener(listener);
    }

    public void setListener(DailPhoneListener listener) {
        setDailPhoneListener(listener);
    }

    private void buildRows() {
        // Removing all views first keeps rows from doubling when the list is set a second time.
        container.removeAllViews();
        for (final CustomerNumberBean number : numbers) {
            // The label is getShow(), falling back to getDail_phone() only when getShow() is null;
            // an empty getShow() string is still used as is.
            String text = number.getShow() != null ? number.getShow() : number.getDail_phone();
            TextView row = row(text, Color.parseColor("#333333"));
            row.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    // The listener gets the whole bean, not only the shown text, and is read at
                    // tap time.
                    listener.onDial(number);
                }
            });
            container.addView(row);
        }
        TextView cancel = row("取消", Color.parseColor("#999999"));
        cancel.setOnClickListener(v -> dismiss());
        container.addView(cancel);
    }

    private TextView row(String text, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER);
        // 50dp in pixels at the current density, for example 100 at density 2.0.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                getContext().getResources().getDisplayMetrics());
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }
}
