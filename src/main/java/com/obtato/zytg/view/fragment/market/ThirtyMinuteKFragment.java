/*
 * Configures the vertical K-line base fragment to use period "Min30" with page set to 8.
 */
package com.obtato.zytg.view.fragment.market;

/**
 * @Describe 30分钟Fragment
 */

public class ThirtyMinuteKFragment extends KLineVerticalBaseFragment {

    @Override
    void initPeriodPage() {
        page = 8;
        pagePeriod = "Min30";
    }
}
