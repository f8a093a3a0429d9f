/*
 * Builds in code a list of 50dp text rows, one per entry of the string array in its arguments,
 * followed by a grey cancel row, all in a window pinned to the bottom at full width. newInstance
 * stores the array in the arguments bundle and keeps the listener in a plain field. onCreateDialog
 * reads the array back and builds each row through row(). Each item row dismisses with state loss
 * allowed before it calls the listener.
 */
package com.obtato.zytg.view.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A bottom sheet of text choices with a cancel row, as a DialogFragment; a choice goes to the
 * listener with its index and text.
 */
public class BottomFragmentDialog extends DialogFragment {

    public interface DialogItemClickListener {
        void onItemClick(int pos, String txt);
    }

    private static final String KEY_ITEMS = "items";

    /**
     * Not kept in the arguments bundle, so a fragment that the system re-creates starts with this
     * null; the null check in each row then lets a tap only dismiss.
     */
    private DialogItemClickListener listener;

    public static BottomFragmentDialog newInstance(String[] items, DialogItemClickListener listener) {
        BottomFragmentDialog dialog = new BottomFragmentDialog();
        Bundle args = new Bundle();
        args.putStringArray(KEY_ITEMS, items);
        dialog.setArguments(args);
        dialog.listener = listener;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout container = new LinearLayout(requireContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        // Missing arguments or a null array leave only the cancel row.
        String[] items = getArguments() != null ? getArguments().getStringArray(KEY_ITEMS) : null;
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                // pos and text are fixed for each pass, so each click lambda reports its own row;
                // for example, the third row reports pos 2 with items[2].
                final int pos = i;
                final String text = items[i];
                TextView row = row(text, Color.parseColor("#333333"));
                row.setOnClickListener(v -> {
                    // The sheet is dismissed before the listener runs, so the listener sees the
                    // dialog already closing.
                    dismissAllowingStateLoss();
                    if (listener != null) {
                        listener.onItemClick(pos, text);
                    }
                });
                container.addView(row);
            }
        }
        TextView cancel = row("取消", Color.parseColor("#999999"));
        cancel.setOnClickListener(v -> dismissAllowingStateLoss());
        container.addView(cancel);
        dialog.setContentView(container);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private TextView row(String text, int color) {
        TextView view = new TextView(requireContext());
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER);
        // Converts 50dp to pixels with the screen density, for example 150 pixels at density 3.0,
        // truncated by the cast.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }
}
