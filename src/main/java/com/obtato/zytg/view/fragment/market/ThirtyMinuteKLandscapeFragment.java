/*
 * Sets the horizontal K-line base to period "Min30" with page 8, and overrides lazyload with an
 * empty body.
 */
package com.obtato.zytg.view.fragment.market;

/**
 * @Describe 30分钟横屏Fragment
 */

public class ThirtyMinuteKLandscapeFragment extends KLineHorizontalBaseFragment {

    @Override
    void initPeriodPage() {
        page = 8;
        pagePeriod = "Min30";
    }


    @Override
    public void lazyload() {
    }

}
