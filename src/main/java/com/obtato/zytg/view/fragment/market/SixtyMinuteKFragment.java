/*
 * Vertical K-line page configured with page number 9 and period "Min60".
 */
package com.obtato.zytg.view.fragment.market;

public class SixtyMinuteKFragment extends KLineVerticalBaseFragment {



    @Override
    void initPeriodPage() {
        page = 9;
        pagePeriod = "Min60";
    }

}
