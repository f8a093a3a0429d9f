/*
 * Base for a row of paired title and value TextViews. Subclasses supply the two arrays in slot
 * order, and the final setters here write titles, texts and colors by slot, bounded by the array
 * length. The one-line aliases at the top forward to these setters under other names.
 */
package com.obtato.zytg.dz.app.main.market.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * [一行对应多个TextView]
 */
public abstract class TextViewRow {

    /**
     * Static, so one value is shared by every row; zero means it has not been set yet.
     */
    private static float textScale;

    // the handicap pages call the setters below under these names
    public final void setValues(String... values) { setTexts(values); }
    public final void setPrices(String... values) { setTexts(values); }
    public final void setCommonValues(String... values) { setTexts(values); }
    public final void setHandicapValues(String... values) { setTexts(values); }
    public final void setValueAt(int position, String value) { setTextAt(position, value); }
    public final void setColorAt(int position, int color) { setTextColorAt(position, color); }
    public final void setValueColor(int position, int color) { setTextColorAt(position, color); }
    public final void setValueColorAt(int position, int color) { setTextColorAt(position, color); }
    public final void setDensity(float density) { setTextScale(density); }

    /**
     * Only the first non-zero scale sticks. setTextScale(1.5) followed by setTextScale(3) leaves
     * 1.5, and a call with 0 changes nothing. Because the field is static, the value applies to
     * every row.
     */
    public void setTextScale(float scale) {
        if (this.textScale == 0) {
            this.textScale = scale;
        }
    }

    public final void setTexts(String... array) {
        // A null array changes nothing.
        if (array == null) {
            return;
        }
        TextView[] textViews = getValueViews();
        // Values beyond the number of views are ignored, and views beyond the number of values
        // keep their text.
        int count = Math.min(textViews.length, array.length);
        for (int i = 0; i < count; i++) {
            String value = array[i];
            if (value == null) {
                continue; //use default value
            }
            // Applies only when the scale is set and at most 1.5. A value of 6 or more characters
            // such as "12.345" gets size 10, and a shorter one such as "9.87" gets 12; otherwise
            // the size is left alone.
            if (textScale > 0 && textScale <= 1.5) {
                if (value.length() >= 6) {
                    textViews[i].setTextSize(10);
                } else {
                    textViews[i].setTextSize(12);
                }
            }
            textViews[i].setText(value);
        }
    }

    public final void setTextAt(int position, String value) {
        if (value == null) {
            return; //use default value
        }
        TextView[] textViews = getValueViews();
        // Out-of-range positions are ignored.
        if (position < 0 || position >= textViews.length) {
            return;
        }
        textViews[position].setText(value);
    }

    public final void setTextColorAt(int position, int color) {
        TextView[] textViews = getValueViews();
        if (position < 0 || position >= textViews.length) {
            return;
        }
        textViews[position].setTextColor(color);
    }

    //set title contents: v1,v2,v3......
    public final void setTitles(String... array) {
        // A null array changes nothing.
        if (array == null) {
            return;
        }
        TextView[] titleViews = getTitleViews();
        TextView[] textViews = getValueViews();
        int count = Math.min(titleViews.length, array.length);
        for (int i = 0; i < count; i++) {
            // A non-empty title is shown and its value is reset to "--". An empty or null title
            // has its text cleared and only its value hidden, and the title keeps its current
            // visibility.
            if (!TextUtils.isEmpty(array[i])) {
                titleViews[i].setText(array[i]);
                titleViews[i].setVisibility(View.VISIBLE);
                textViews[i].setText("--");
                textViews[i].setVisibility(View.VISIBLE);
            } else {
                titleViews[i].setText("");
                textViews[i].setVisibility(View.INVISIBLE);
            }
        }
        // Slots past the given titles are fully hidden. Example: on four slots, setTitles("A", "",
        // "C") shows A and C with "--", clears slot 2's title and hides its value, and hides slot
        // 4.
        for (int i = count; i < titleViews.length; i++) {
            titleViews[i].setVisibility(View.INVISIBLE);
            textViews[i].setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Package-private, so only subclasses in this package can implement these.
     */
    abstract TextView[] getTitleViews();

    abstract TextView[] getValueViews();
}
