package com.obtato.zytg.kchart.color;

import androidx.core.content.ContextCompat;

import com.zy.core.app.AppContext;

/**
 * @description: K线图的颜色统一取值
 */
public class ChartColors {

    /**
     * Resolved once when the class is first loaded, so AppContext must hold a context by then. The
     * fields are static, so later theme or resource changes are not picked up unless they are
     * reassigned.
     */
    public static int colorSlot01 = ContextCompat.getColor(AppContext.getContext(), 2131099753);
    public static int colorSlot02 = ContextCompat.getColor(AppContext.getContext(), 2131099709);
    public static int colorSlot03 = ContextCompat.getColor(AppContext.getContext(), 2131099855);
    public static int colorSlot04 = ContextCompat.getColor(AppContext.getContext(), 2131099996);
    public static int colorSlot05 = ContextCompat.getColor(AppContext.getContext(), 2131099758);
    public static int colorSlot06 = ContextCompat.getColor(AppContext.getContext(), 2131099752);
    public static int colorSlot07 = ContextCompat.getColor(AppContext.getContext(), 2131099757);
    public static int colorSlot08 = ContextCompat.getColor(AppContext.getContext(), 2131100165);
    public static int colorSlot09 = ContextCompat.getColor(AppContext.getContext(), 2131100225);
    public static int colorSlot10 = ContextCompat.getColor(AppContext.getContext(), 2131099756);
    public static int colorSlot11 = ContextCompat.getColor(AppContext.getContext(), 2131100000);
    public static int colorSlot12 = ContextCompat.getColor(AppContext.getContext(), 2131099754);
    public static int colorSlot13 = ContextCompat.getColor(AppContext.getContext(), 2131099763);
    public static int colorSlot14 = ContextCompat.getColor(AppContext.getContext(), 2131099759);
    public static int colorSlot15 = ContextCompat.getColor(AppContext.getContext(), 2131100212);
    public static int colorSlot16 = ContextCompat.getColor(AppContext.getContext(), 2131100099);
    public static int colorSlot17 = ContextCompat.getColor(AppContext.getContext(), 2131100162);

    // the renderers read the same slots under these names
    public static int riseColor = colorSlot07, upColor = colorSlot07;
    public static int fallColor = colorSlot10, downColor = colorSlot10;
    public static int labelBgColor = colorSlot13, textBackgroundColor = colorSlot13;
    public static int textColor = colorSlot06, labelTextColor = colorSlot06, labelColor = colorSlot06, defaultColor = colorSlot06;
    public static int dateTextColor = colorSlot12, scaleTextColor = colorSlot12;

}
