/*
 * A themed dropdown for picking a minute interval. It takes its bubble, text and divider colours
 * from theme attributes and marks the selected item with the like_red colour. Items are 80dp wide
 * and use 11sp text. showMinutePopup loads the item titles from the minute_titles string array and
 * passes startValue on to show, which uses it as the current choice.
 */
package com.obtato.zytg.dz.app.main.market.chart.crosshair;

import android.content.Context;
import android.view.View;

import com.obtato.zytg.dz.app.main.market.chart.utils.ChartUtils;
import com.obtato.zytg.dz.app.widget.dialog.MinutesPopup;
import com.obtato.zytg.prod.R;

public class MinutePopup extends MinutesPopup {
    public MinutePopup(Context context) {
        super(context);

        setBubbleColor(ChartUtils.getColorByAttr(context, R.attr.popup_list_bg));
        setTextColor(ChartUtils.getColorByAttr(context, R.attr.popup_list_normal));
        setSelectedTextColor(context.getResources().getColor(R.color.like_red));
        setDividerColor(ChartUtils.getColorByAttr(context, R.attr.popup_list_divide));
        setItemWidthDp(80);
    }

    @Override
    protected int getTextSizeSp() {
        return 11;
    }

    public void showMinutePopup(View anchor, String startValue, OnItemSelectListener listener) {

        String[] weightKeys = getContext2().getResources().getStringArray(R.array.minute_titles);

        super.show(anchor, weightKeys, startValue, listener);
    }


}
