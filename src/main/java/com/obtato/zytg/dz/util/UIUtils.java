/*
 * Converts between dp, sp and pixels, reads strings, colours and drawables from resources or theme
 * attributes, and fits dialogs, touch areas and text to the screen. All methods are static and
 * share no state. expandViewTouchDelegate and autoFitTextSize post their work to the view so it
 * runs after the pending layout, when sizes are known. autoFitTextSizeWithoutPost does the
 * measuring and needs a laid-out view.
 */
package com.obtato.zytg.dz.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.TouchDelegate;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Unit conversion, resource and theme-attribute lookups, and text fitting for views.
 */
public final class UIUtils {

    private UIUtils() {
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel for positive values: 10 dp at density 2.75 gives
        // 27.5 + 0.5, cast to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public static int sp2px(Context context, int sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int px2sp(Context context, int px) {
        // Same rounding as sp2px, inverted: 42 px at scaledDensity 3 gives 14 + 0.5 = 14.5, cast
        // to 14.
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static float getDimen(Context context, int resId) {
        return context.getResources().getDimension(resId);
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    public static String[] getStrings(Context context, int[] resIds) {
        String[] strings = new String[resIds.length];
        for (int i = 0; i < resIds.length; i++) {
            strings[i] = context.getString(resIds[i]);
        }
        return strings;
    }

    public static String[] getStringArray(Resources resources, int arrayId) {
        return resources.getStringArray(arrayId);
    }

    /** The resource ids listed in a typed array resource. */
    public static int[] getResourceIds(Resources resources, int arrayId) {
        TypedArray array = resources.obtainTypedArray(arrayId);
        int[] ids = new int[array.length()];
        for (int i = 0; i < ids.length; i++) {
            // Entries that are not resource references come back as 0.
            ids[i] = array.getResourceId(i, 0);
        }
        // Recycling hands the array back to the system, so all reading must be done before this.
        array.recycle();
        return ids;
    }

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    public static int getColorByAttr(Context context, int attrId) {
        TypedValue value = new TypedValue();
        Resources.Theme theme = context.getTheme();
        if (context instanceof Application) {
            // The application context has the system's theme: the app's attributes come from the activities' theme
            theme = context.getResources().newTheme();
            theme.applyStyle(R.style.AppTheme_Rose_Red, true);
        }
        // An unresolved attribute returns 0, the same int as transparent black, so callers cannot
        // tell the two apart.
        if (!theme.resolveAttribute(attrId, value, true)) {
            return 0;
        }
        boolean isColorInt = value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
        // A colour literal sits in data; a reference to a colour resource is read through
        // ContextCompat instead.
        if (!isColorInt && value.resourceId != 0) {
            return ContextCompat.getColor(context, value.resourceId);
        }
        return value.data;
    }

    public static int[] getColorsByAttr(Context context, int[] attrIds) {
        int[] colors = new int[attrIds.length];
        for (int i = 0; i < attrIds.length; i++) {
            colors[i] = getColorByAttr(context, attrIds[i]);
        }
        return colors;
    }

    public static Drawable getDrawableByAttr(Context context, int attrId) {
        TypedValue value = new TypedValue();
        // Unlike getColorByAttr, this uses the context's own theme even for the application
        // context; an attribute without a resource reference gives null.
        if (context.getTheme().resolveAttribute(attrId, value, true) && value.resourceId != 0) {
            return ContextCompat.getDrawable(context, value.resourceId);
        }
        return null;
    }

    /** A colour int as "#RRGGBB". */
    public static String toStringColor(int color) {
        // The mask drops alpha and %06X pads to six digits: 0x80336699 gives "#336699", and
        // 0xFF0000FF gives "#0000FF".
        return String.format("#%06X", 0xFFFFFF & color);
    }

    public static Spanned fromHtml(String html) {
        if (html == null) html = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    public static List<String> asList(String[] array) {
        // Copies into a new ArrayList because Arrays.asList is fixed-size, so the result can grow;
        // null gives an empty list.
        return array == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(array));
    }

    public static String toString(List<String> list, String separator) {
        return list == null ? "" : TextUtils.join(separator, list);
    }

    public static float getPaintHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // ascent is negative, so 30 above and 8 below the baseline give 8 - (-30) = 38.
        return metrics.descent - metrics.ascent;
    }

    public static float getPaintHeight(TextPaint paint) {
        // The cast selects the Paint overload; without it the call would resolve to this method
        // again.
        return getPaintHeight((Paint) paint);
    }

    public static Rect getPaintRect(Paint paint, String text) {
        Rect rect = new Rect();
        // Null text leaves all four sides at 0; the bounds are measured from the baseline, so top
        // is usually negative.
        if (text != null) {
            paint.getTextBounds(text, 0, text.length(), rect);
        }
        return rect;
    }

    public static boolean isAPILevelUp26() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /** Sets the dialog window width to the screen width less the margin (dp) on each side. */
    public static void setDialogWidth(Context context, Window window, int marginDp) {
        if (window == null) return;
        WindowManager.LayoutParams params = window.getAttributes();
        // Example: a 1080 px screen with a 16 dp margin at density 3 gives 1080 - 2 × 48 = 984 px.
        params.width = getDisplayMetrics(context).widthPixels - 2 * dp2px(context, marginDp);
        window.setAttributes(params);
    }

    /** Widens the touch area of a view by the given pixels on each side. */
    public static void expandViewTouchDelegate(final View view, final int top, final int bottom, final int left, final int right) {
        final View parent = (View) view.getParent();
        if (parent == null) return;
        // Posting lets layout finish first, so getHitRect returns the view's laid-out bounds in
        // the parent's coordinates.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;
                // A parent keeps one TouchDelegate, so expanding a second child of the same parent
                // replaces the first.
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }

    /** Shrinks the text size once the view is laid out so its text fits on one line. */
    public static void autoFitTextSize(final TextView textView) {
        if (textView == null) return;
        textView.post(new Runnable() {
            @Override
            public void run() {
                autoFitTextSizeWithoutPost(textView);
            }
        });
    }

    public static void autoFitTextSizeWithoutPost(TextView textView) {
        if (textView == null || textView.getText() == null) return;
        int available = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        // A value of 0 or less means there has been no layout yet or the padding fills the view,
        // and the text is left alone.
        if (available <= 0) return;
        String text = textView.getText().toString();
        // This is a copy, so trying sizes never changes the view's own paint.
        Paint paint = new Paint(textView.getPaint());
        float size = textView.getTextSize();
        paint.setTextSize(size);
        // Shrinks one pixel per step until the text fits or the size reaches 1 px, and never grows
        // it. Text 300 px wide at 40 px, with 270 px of room, ends near 36 px.
        while (size > 1 && paint.measureText(text) > available) {
            size -= 1;
            paint.setTextSize(size);
        }
        if (size != textView.getTextSize()) {
            // getTextSize is in pixels, so the unit must be PX; the default sp unit would scale
            // the value again.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
