/*
 * Orders IndicatorParamBean objects by ascending integer id, via Integer.compare so no subtraction
 * can overflow.
 */
package com.obtato.zytg.utils.business;

import com.obtato.zytg.model.bean.IndicatorParamBean;

import java.util.Comparator;

public class SelectStockSort implements Comparator<IndicatorParamBean> {
    @Override
    public int compare(IndicatorParamBean s1, IndicatorParamBean s2) {
        return Integer.compare(s1.getId(), s2.getId());
    }
}
