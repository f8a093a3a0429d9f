/*
 * Sets the horizontal K-line base to period "Year1" with page 12, and overrides lazyload with an
 * empty body.
 */
package com.obtato.zytg.view.fragment.market;

/**
 * @Describe 年K线横屏Fragment
 */

public class YearKLandFragment extends KLineHorizontalBaseFragment {

    @Override
    void initPeriodPage() {
        page = 12;
        pagePeriod = "Year1";
    }

    @Override
    public void lazyload() {
    }

}
