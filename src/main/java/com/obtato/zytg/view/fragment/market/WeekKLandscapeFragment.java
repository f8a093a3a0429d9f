/*
 * Sets the horizontal K-line base to period "Day7" with page 3, and overrides lazyload with an
 * empty body.
 */
package com.obtato.zytg.view.fragment.market;

/**
 * @Describe 周k线横屏Fragment
 */

public class WeekKLandscapeFragment extends KLineHorizontalBaseFragment {

    @Override
    void initPeriodPage() {
        page = 3;
        pagePeriod = "Day7";
    }


    @Override
    public void lazyload() {
    }
}
