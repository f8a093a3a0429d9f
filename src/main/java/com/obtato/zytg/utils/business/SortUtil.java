/*
 * Compares StockSummaryBean rows for a list sort, with the field and direction fixed at
 * construction. sortName 0 to 4 selects current price, change rate, change value, trade rate or
 * optional change rate, and isUp selects ascending or descending. Cases 0 and 1 read empty or "--"
 * as 0.00, so those rows sort among real values. Cases 2 and 4, and NaN in case 3, put missing
 * values after all others in both directions.
 */
package com.obtato.zytg.utils.business;

import android.text.TextUtils;

import com.obtato.zytg.model.bean.StockSummaryBean;
import com.obtato.zytg.utils.common.CheckUtil;

import java.util.Comparator;

public class SortUtil implements Comparator<StockSummaryBean> {

    /**
     * True for ascending; descending is done by swapping the operands, not by negating the result.
     */
    private boolean isUp;
    /**
     * Selects the field to compare; values outside 0 to 4 reach the default case.
     */
    private int sortName;
    private boolean isPrice;

    public SortUtil(boolean isUp, int sortName) {
        this.isUp = isUp;
        this.sortName = sortName;
    }

    @Override
    public int compare(StockSummaryBean stockSummaryBean, StockSummaryBean stockSummaryBean1) {
        switch (sortName) {
            case 0: {
                String price = stockSummaryBean.getCurrent();
                String price1 = stockSummaryBean1.getCurrent();
                // Empty or "--" values sort as 0.00. Any other non-numeric text makes
                // Double.valueOf throw NumberFormatException.
                String num1 = (TextUtils.isEmpty(price) || "--".equals(price)) ? "0.00" : price;
                String num2 = (TextUtils.isEmpty(price1) || "--".equals(price1)) ? "0.00" : price1;
                if (isUp) {
                    return (Double.valueOf(num1).compareTo(Double.valueOf(num2)));

                } else {
                    return (Double.valueOf(num2).compareTo(Double.valueOf(num1)));
                }
            }
            // Same mapping as case 0; for example "--" against "1.5" compares 0.00 with 1.5, so
            // the "--" row comes first ascending and last descending.
            case 1: {
                String price = stockSummaryBean.getChange_rate();
                String price1 = stockSummaryBean1.getChange_rate();
                String num1 = (TextUtils.isEmpty(price) || "--".equals(price)) ? "0.00" : price;
                String num2 = (TextUtils.isEmpty(price1) || "--".equals(price1)) ? "0.00" : price1;

                if (isUp) {
                    return (Double.valueOf(num1).compareTo(Double.valueOf(num2)));

                } else {
                    return (Double.valueOf(num2).compareTo(Double.valueOf(num1)));
                }
            }
            case 2: {
                String price = stockSummaryBean.getChange_value();
                String price1 = stockSummaryBean1.getChange_value();
                // A missing value returns 1 or -1 no matter what isUp is, so "--" against "0.3"
                // returns 1 in both orders and rows without data stay at the bottom.
                if ((CheckUtil.isEmpty(price) || "--".equals(price)) && (CheckUtil.isEmpty(price1) || "--".equals(price1))) {
                    return 0;
                } else if (CheckUtil.isEmpty(price) || "--".equals(price)) {
                    return 1;
                } else if (CheckUtil.isEmpty(price1) || "--".equals(price1)) {
                    return -1;
                } else {
                    // Any text other than empty or "--" must parse as a double, or Double.valueOf
                    // throws NumberFormatException here just as in cases 0 and 1.
                    if (isUp) {
                        return (Double.valueOf(price).compareTo(Double.valueOf(price1)));

                    } else {
                        return (Double.valueOf(price1).compareTo(Double.valueOf(price)));
                    }
                }
            }
            case 3:{
                // Trade rate is a primitive double with NaN meaning missing; those rows go last in
                // both directions, the same as case 2.
                double price = stockSummaryBean.getTradeRate();
                double price1 = stockSummaryBean1.getTradeRate();
                if (Double.isNaN(price) && Double.isNaN(price1)){
                    return 0;
                }else if (Double.isNaN(price)){
                    return 1;
                }else if (Double.isNaN(price1)){
                    return -1;
                }else {
                    if (isUp) {
                        return Double.compare(price,price1);// price < price1 return -1 ,price == price1 return 0,price>price1 return 1
                    }else {
                        return Double.compare(price1,price); // price1>price return 1
                    }
                }
            }
            // Same rules as case 2, applied to the optional change rate string.
            case 4: {
                String price = stockSummaryBean.getOptionalChangeRate();
                String price1 = stockSummaryBean1.getOptionalChangeRate();
                if ((CheckUtil.isEmpty(price) || "--".equals(price)) && (CheckUtil.isEmpty(price1) || "--".equals(price1))) {
                    return 0;
                } else if (CheckUtil.isEmpty(price) || "--".equals(price)) {
                    return 1;
                } else if (CheckUtil.isEmpty(price1) || "--".equals(price1)) {
                    return -1;
                } else {
                    if (isUp) {
                        return (Double.valueOf(price).compareTo(Double.valueOf(price1)));

                    } else {
                        return (Double.valueOf(price1).compareTo(Double.valueOf(price)));

                    }
                }

            }

            // Any other sortName returns a fixed sign that does not depend on the two beans.
            default:
                return isUp ? 1 : -1;
        }
    }
}
