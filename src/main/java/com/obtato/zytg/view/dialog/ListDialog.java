/*
 * Keeps its own copy of the choices and rebuilds every row from that copy on each setItems call.
 * The array and list overloads, and setOptions, all run the same clear, copy and buildRows steps.
 * setListener, or setOnItemSelectedListener, stores the listener and shows the dialog at once, so
 * the choices are set first. The constructor creates the container, sets it as content, and puts
 * the window at the bottom at full width.
 */
package com.obtato.zytg.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A bottom sheet of text choices with a cancel row. Setting the listener shows it; a choice
 * closes it and goes to the listener with its text and index.
 */
public class ListDialog extends Dialog {

    public interface ListDialogListener {
        void onItemSelected(String item, int position);
    }

    private final List<String> items = new ArrayList<>();
    private ListDialogListener listener;
    private final LinearLayout container;

    public ListDialog(Context context) {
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

    /**
     * A null array clears the choices and leaves only the cancel row. addAll copies the element
     * references, so later writes into the array do not show.
     */
    public void setItems(String[] items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(Arrays.asList(items));
        }
        buildRows();
    }

    public void setItems(List<String> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        buildRows();
    }

    public void setOptions(String[] options) {
        setItems(options);
    }

    public void setOptions(List<String> options) {
        setItems(options);
    }

    public void setListener(ListDialogListener listener) {
        this.listener = listener;
        // Each call shows the dialog again.
        show();
    }

    public void setOnItemSelectedListener(ListDialogListener listener) {
        setListener(listener);
    }

    private void buildRows() {
        // Rows are rebuilt from scratch on each change of items, so the cancel row always stays
        // last.
        container.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            // position and item are fixed for each pass; for example, tapping the second row calls
            // onItemSelected(items.get(1), 1). The text comes before the index, unlike in the
            // other bottom sheets.
            final int position = i;
            final String item = items.get(i);
            TextView row = row(item, Color.parseColor("#333333"));
            row.setOnClickListener(v -> {
                // The dialog is dismissed first. The listener is read when the row is tapped, so a
                // listener set after the rows were built is the one that gets called.
                dismiss();
                if (listener != null) {
                    listener.onItemSelected(item, position);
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
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                getContext().getResources().getDisplayMetrics());
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        view.setClickable(true);
        return view;
    }

}
