/*
 * Sets the vertical K-line base to period "Day7" with page 3, and overrides onLastKlineShow with
 * an empty body.
 */
package com.obtato.zytg.view.fragment.market;

/**
 * @Describe 周K线Fragment
 */

public class WeekKFragment extends KLineVerticalBaseFragment {


    @Override
    void initPeriodPage() {
        page = 3;
        pagePeriod = "Day7";
    }

    @Override
    public void onLastKlineShow() {
    }
}
