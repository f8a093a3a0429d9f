/*
 * Vertical K-line page for the five-minute period.
 */
package com.obtato.zytg.view.fragment.market;

/**
 * 五分钟
 *
 */
public class FiveMinuteKFragment extends KLineVerticalBaseFragment {

    @Override
    void initPeriodPage() {
        // Page index 6, paired with period key "Min5".
        page = 6;
        pagePeriod = "Min5";
    }
}
