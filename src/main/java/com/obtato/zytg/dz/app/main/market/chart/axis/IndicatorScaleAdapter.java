/*
 * Supplies axis labels for an indicator chart grid. Only the top left label (index 0) is filled,
 * from a value list that setValues copies in; right and bottom labels are empty strings. Every row
 * label takes the default chart title colour from the app theme.
 */
package com.obtato.zytg.dz.app.main.market.chart.axis;

import android.content.Context;
import android.text.TextUtils;

import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.GridView2;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 坐标类
 */
public class IndicatorScaleAdapter extends GridView2.LabelFormatter<String> {
    private List<String> values = null;
    private List<String> rightValues = null;
    private String[] units;
    private List<Long> timestamps = null;
    private int decimals;

    public IndicatorScaleAdapter(Context context, int market,int decimals) {
        this.decimals = decimals;
        this.units = new String[]{"万", "亿", "萬", "億"};
        values = new ArrayList<>();
        rightValues = new ArrayList<>();
    }

    @Override
    public String getLeftLabel(
            List<String> list, int selected, int count, int index, int length) {
        // Only row 0 is labelled; every other row stays blank.
        if (values != null && values.size() > index && index == 0) {
            String left = values.get(index);
            // Text that already carries a magnitude unit (the Chinese ten-thousand or
            // hundred-million unit in simplified or traditional form, or K, M or B) is shown as it
            // is; anything else is formatted to decimals places.
            if(!TextUtils.isEmpty(left) && (left.contains(units[0])||
                    left.contains(units[1])||left.contains(units[2])||left.contains(units[3])
                    ||left.contains("K")||left.contains("M")||left.contains("B"))){
                return left;
            }else{
                return NumberUtils.format(left,decimals,true);
            }
        }
        return "";
    }


    @Override
    protected int getRowColor(List<String> list, int selected, int count, int index, int length) {
        return StockUiUtils.resolveColorAttr(StockUiUtils.getAppContext(), R.attr.market_stock_detail_chart_default_title);
    }

    public void setValues(List<String> values) {
        // Copies the entries, so later changes to the caller's list do not alter the labels; null
        // leaves the list empty.
        this.values.clear();
        if (values != null) {
            this.values.addAll(values);
        }
    }

    @Override
    public String getRightLabel(List<String> list, int selected, int count, int index, int length) {
        return "";
    }

    @Override
    public String getColumnLabel(List<String> list, int selected, int count, int index, int length) {
        return "";
    }
}
