/*
 * Vertical K-line chart using the Min120 period and landscape page 10.
 */
package com.obtato.zytg.view.fragment.market;

public class Minute120KFragment extends KLineVerticalBaseFragment {
    @Override
    void initPeriodPage() {
        page = 10;
        pagePeriod = "Min120";
    }
}
