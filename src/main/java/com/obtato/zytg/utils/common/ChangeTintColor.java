/*
 * Loads a drawable resource through the app context, tints it with a color resource, and shows it
 * in the ImageView; both ids are resource ids, not raw colors.
 */
package com.obtato.zytg.utils.common;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.zy.core.app.AppContext;

public class ChangeTintColor {

    public static void changeColor(int id, int color, ImageView iv) {
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(AppContext.getContext(), id));
        DrawableCompat.setTint(drawable, ContextCompat.getColor(AppContext.getContext(), color));
        iv.setImageDrawable(drawable);
    }
}
