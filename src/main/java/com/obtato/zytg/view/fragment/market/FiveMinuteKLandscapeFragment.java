/*
 * Landscape K-line page for the five-minute period, page 6.
 */
package com.obtato.zytg.view.fragment.market;

/**
 * 横屏五分钟K线
 *
 */
public class FiveMinuteKLandscapeFragment extends KLineHorizontalBaseFragment {

    @Override
    void initPeriodPage() {
        page = 6;
        pagePeriod = "Min5";
    }

    @Override
    public void lazyload() {

    }
}
