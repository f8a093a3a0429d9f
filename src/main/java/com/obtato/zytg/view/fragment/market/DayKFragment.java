/*
 * Vertical daily K-line chart: sets page 2 and period Day1.
 */
package com.obtato.zytg.view.fragment.market;

/**
 * 日K
 */
public class DayKFragment extends KLineVerticalBaseFragment {

    @Override
    void initPeriodPage() {
        page = 2;
        pagePeriod = "Day1";
    }
}
