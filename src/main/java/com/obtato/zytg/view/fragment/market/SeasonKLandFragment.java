/*
 * Horizontal K-line page using page 11 and period "Quarter"; its lazyload does nothing.
 */
package com.obtato.zytg.view.fragment.market;

public class SeasonKLandFragment extends KLineHorizontalBaseFragment {
    @Override
    void initPeriodPage() {
        page = 11;
        pagePeriod = "Quarter";
    }

    @Override
    public void lazyload() {

    }
}
