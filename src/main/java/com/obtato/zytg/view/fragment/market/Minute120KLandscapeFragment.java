/*
 * Landscape K-line chart on the Min120 period, page 10, whose lazyload does nothing.
 */
package com.obtato.zytg.view.fragment.market;

public class Minute120KLandscapeFragment extends KLineHorizontalBaseFragment {
    @Override
    void initPeriodPage() {
        page = 10;
        pagePeriod = "Min120";
    }

    @Override
    public void lazyload() {

    }

}
