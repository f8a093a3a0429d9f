/*
 * Display and layout settings for an indicator panel: the visible bar span, titles, line names and
 * values, line style, visibility and a shared listener.
 */
package com.obtato.zytg.dz.app.main.market.chart.data;

import com.obtato.zytg.dz.app.main.market.chart.callback.KlineDataListener;

import java.util.ArrayList;
import java.util.List;

public class IndicatorParams {
    public int startPos;
    public int endPos;
    public int pointCount;
    public String titleText;
    public int selectedIndex = -1;
    public List<String> names;
    public List<String> valueList;
    public String subtitle;

    public int lineWidth;
    public String colorText;
    public int highlightIndex = -1;

    public String styleName;
    public boolean visible;

    public KlineDataListener templateLine;

    /**
     * A null source leaves this object unchanged. The name and value lists are copied into new
     * lists, so later edits to either object's lists do not affect the other. A null source list
     * keeps this object's current list. selectedIndex and highlightIndex are not copied, and
     * templateLine is shared by reference.
     */
    public void copyFrom(IndicatorParams other) {
        if (other == null) {
            return;
        }
        this.startPos = other.startPos;
        this.endPos = other.endPos;
        this.pointCount = other.pointCount;
        this.titleText = other.titleText;
        this.subtitle = other.subtitle;
        this.lineWidth = other.lineWidth;
        this.colorText = other.colorText;
        this.styleName = other.styleName;
        this.visible = other.visible;
        if (other.names != null) {
            this.names = new ArrayList<String>(other.names.size());
            this.names.addAll(other.names);
        }
        if (other.valueList != null) {
            this.valueList = new ArrayList<String>(other.valueList.size());
            this.valueList.addAll(other.valueList);
        }
        this.templateLine = other.templateLine;
    }
}
