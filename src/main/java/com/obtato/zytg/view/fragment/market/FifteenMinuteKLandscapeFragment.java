/*
 * Sets the landscape K-line fragment to the 15-minute period, with an empty lazyload.
 */
package com.obtato.zytg.view.fragment.market;

public class FifteenMinuteKLandscapeFragment extends KLineHorizontalBaseFragment {

    @Override
    void initPeriodPage() {
        page = 7;
        pagePeriod = "Min15";
    }

    @Override
    public void lazyload() {

    }
}
