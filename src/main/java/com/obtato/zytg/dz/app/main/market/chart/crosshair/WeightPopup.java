/*
 * A themed dropdown for choosing a chart weighting or indicator, styled the same way as the minute
 * popup. Its items are 100dp wide, its text is 11sp, and its height is capped at 270dp. The list
 * always begins with two fixed string entries, followed by the name of each indicator in the
 * enabled list. Dividers come from a separate lookup of the main indicator list.
 */
package com.obtato.zytg.dz.app.main.market.chart.crosshair;

import android.content.Context;
import android.view.View;

import com.obtato.zytg.dz.app.main.index.IndexCacheUtils;
import com.obtato.zytg.dz.app.main.market.chart.utils.ChartUtils;
import com.obtato.zytg.dz.app.widget.dialog.MinutesPopup;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.model.entity.dz.IndexCacheData;
import com.obtato.zytg.prod.R;

import java.util.List;

public class WeightPopup extends MinutesPopup {
    public WeightPopup(Context context) {
        super(context);

        setBubbleColor(ChartUtils.getColorByAttr(context, R.attr.popup_list_bg));
        setTextColor(ChartUtils.getColorByAttr(context, R.attr.popup_list_normal));
        setSelectedTextColor(context.getResources().getColor(R.color.like_red));
        setDividerColor(ChartUtils.getColorByAttr(context, R.attr.popup_list_divide));
        setItemWidthDp(100);
    }

    public void showWeightPopup(View anchor, String startValue, OnItemSelectListener listener) {
        List<IndexCacheData> weights = IndexCacheUtils.getEnableSkillList(getContext2());
        // The array has two extra slots for the fixed entries. For example, with three enabled
        // indicators the array has length 5, and the names go into slots 2 to 4.
        String[] weightKeys = new String[weights.size() + 2];
        weightKeys[0] = UIUtils.getString(getContext2(), R.string.forward_weight);
        weightKeys[1] = UIUtils.getString(getContext2(), R.string.none_weight);
        for (int i = 0; i < weights.size(); i += 1) {
            weightKeys[i + 2] = weights.get(i).name;
        }

        super.show(anchor, weightKeys, startValue, listener);
    }

    @Override
    protected int[] getDividerPositions() {
        List<IndexCacheData> mainIndicators = IndexCacheUtils.readMainSkillList(getContext2());
        return new int[]{1, mainIndicators.size() + 1};
    }

    @Override
    protected int getTextSizeSp() {
        return 11;
    }

    @Override
    protected int getMaxHeightDp() {
        return 270;
    }
}
