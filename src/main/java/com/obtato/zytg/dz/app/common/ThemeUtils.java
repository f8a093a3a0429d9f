/*
 * Applies the rose-red theme to a context and stores or reads a font-size setting in the
 * "theme_data" preferences.
 */
package com.obtato.zytg.dz.app.common;

import android.content.Context;

import com.obtato.zytg.dz.util.PreferencesUtils;
import com.obtato.zytg.prod.R;

/**
 * Theme Utils
 */
public class ThemeUtils {

    public static void applyRoseRedTheme(Context ctx) {
        // Android applies a theme set here only to views inflated afterwards, so it is normally
        // called before setContentView.
        ctx.setTheme(R.style.AppTheme_Rose_Red);
    }

    public static void setFontSize(Context ctx, int fontSize) {
        PreferencesUtils.putInt(ctx,
                "theme_data", "font_size", fontSize);
    }

    public static int getFontSize(Context ctx) {
        // When no value has been stored, 2 is returned.
        return PreferencesUtils.getInt(ctx,
                "theme_data", "font_size",
                2);//默认不变
    }

}
