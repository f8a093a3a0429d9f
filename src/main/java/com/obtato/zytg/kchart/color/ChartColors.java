/*
 * Looks up the K-line chart colours from app resources once, through the application context, and
 * keeps them as static ints for the renderers to read. The values are filled when the class is
 * first loaded, so AppContext must already hold a context by then. Later resource or theme changes
 * are not picked up, because nothing reads the resources again.
 */
package com.obtato.zytg.kchart.color;

import androidx.core.content.ContextCompat;

import com.obtato.zytg.prod.R;
import com.zy.core.app.AppContext;

/**
 * @description: K线图的颜色统一取值
 */
public class ChartColors {

    /**
     * Each ContextCompat.getColor call returns a resolved ARGB int, not a resource id, so these
     * fields can be passed straight to paint setters.
     */
    public static int colorSlot01 = ContextCompat.getColor(AppContext.getContext(), R.color.kchart_slot01_line);
    public static int colorSlot02 = ContextCompat.getColor(AppContext.getContext(), R.color.kchart_slot02);
    public static int colorSlot03 = ContextCompat.getColor(AppContext.getContext(), R.color.kchart_slot03);
    public static int colorSlot04 = ContextCompat.getColor(AppContext.getContext(), R.color.kchart_slot04_link);
    public static int colorSlot05 = ContextCompat.getColor(AppContext.getContext(), R.color.kchart_slot05_fill);
    public static int colorSlot06 = ContextCompat.getColor(AppContext.getContext(), R.color.kchart_slot06_text);
    public static int colorSlot07 = ContextCompat.getColor(AppContext.getContext(), R.color.kchart_slot07_rise);
    public static int colorSlot08 = ContextCompat.getColor(AppContext.getContext(), R.color.kchart_slot08);
    public static int colorSlot09 = ContextCompat.getColor(AppContext.getContext(), R.color.kchart_slot09);
    public static int colorSlot10 = ContextCompat.getColor(AppContext.getContext(), R.color.kchart_slot10_fall);
    public static int colorSlot11 = ContextCompat.getColor(AppContext.getContext(), R.color.kchart_slot11);
    public static int colorSlot12 = ContextCompat.getColor(AppContext.getContext(), R.color.kchart_slot12_label_text);
    public static int colorSlot13 = ContextCompat.getColor(AppContext.getContext(), R.color.kchart_slot13_label_bg);
    public static int colorSlot14 = ContextCompat.getColor(AppContext.getContext(), R.color.kchart_slot14_point);
    public static int colorSlot15 = ContextCompat.getColor(AppContext.getContext(), R.color.kchart_slot15);
    public static int colorSlot16 = ContextCompat.getColor(AppContext.getContext(), R.color.kchart_slot16);
    public static int colorSlot17 = ContextCompat.getColor(AppContext.getContext(), R.color.kchart_slot17);

    // the renderers read the same slots under these names
    public static int riseColor = colorSlot07, upColor = colorSlot07;
    public static int fallColor = colorSlot10, downColor = colorSlot10;
    public static int labelBgColor = colorSlot13, textBackgroundColor = colorSlot13;
    /**
     * Four names share slot 06, so changing that resource recolours plain text, labels and the
     * default colour together.
     */
    public static int textColor = colorSlot06, labelTextColor = colorSlot06, labelColor = colorSlot06, defaultColor = colorSlot06;
    /**
     * Date and scale text both take slot 12, the same resource as the label text colour.
     */
    public static int dateTextColor = colorSlot12, scaleTextColor = colorSlot12;

}
