/*
 * Sets the shared vertical K-line fragment to the 15-minute period.
 */
package com.obtato.zytg.view.fragment.market;

public class FifteenMinuteKFragment extends KLineVerticalBaseFragment {

    @Override
    void initPeriodPage() {
        page = 7;
        pagePeriod = "Min15";
    }
}
