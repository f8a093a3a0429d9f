/*
 * Maps a lowercase color name to a chart color constant, falling back to the chart's default
 * color.
 */
package com.obtato.zytg.utils.common;

import com.obtato.zytg.kchart.color.ChartColors;

public class ColorUtils {

    public static int getColorFromStr(String strColor) {
        String tempStr = strColor;
        int tempColor = ChartColors.colorDefault;
        // A null argument throws NullPointerException in a string switch, and matching is
        // case-sensitive, so "Blue" gives colorDefault.
        switch (tempStr) {
            case "blue" :
                tempColor = ChartColors.colorBlue;
                break;
            case "green":
                tempColor = ChartColors.colorGreen;
                break;
            case "magenta":
                tempColor = ChartColors.colorMagenta;
                break;
            default:
                break;
        }
        return tempColor;
    }

}
