/*
 * Sets up the landscape K-line base fragment for 60-minute bars by setting page to 9 and
 * pagePeriod to "Min60".
 */
package com.obtato.zytg.view.fragment.market;

/**
 * 横屏KLine的实现，需求：60分钟
 */

public class SixtyMinuteKLandscapeFragment extends KLineHorizontalBaseFragment {
    @Override
    void initPeriodPage() {
        page = 9;
        pagePeriod = "Min60";
    }

    @Override
    public void lazyload() {
    }

}
