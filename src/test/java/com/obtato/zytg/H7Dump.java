package com.obtato.zytg;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Temporary (h7): prints a view tree. */
public final class H7Dump {
    public static String dump(View v, String in) {
        StringBuilder sb = new StringBuilder(in + v.getClass().getSimpleName() + " " + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight()
                + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "") + "\n");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(dump(((ViewGroup) v).getChildAt(i), in + " "));
        return sb.toString();
    }
}
