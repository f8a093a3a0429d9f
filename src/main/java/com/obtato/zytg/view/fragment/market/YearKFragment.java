/*
 * Configures the vertical K-line base fragment to use period "Year1" with page set to 12.
 */
package com.obtato.zytg.view.fragment.market;

/**
 * @Describe 年K线Fragment
 */

public class YearKFragment extends KLineVerticalBaseFragment {
    @Override
    void initPeriodPage() {
        page = 12;
        pagePeriod = "Year1";
    }
}
