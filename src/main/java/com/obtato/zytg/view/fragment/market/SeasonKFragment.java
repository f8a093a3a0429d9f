/*
 * Vertical K-line page configured with page number 11 and period "Quarter".
 */
package com.obtato.zytg.view.fragment.market;

public class SeasonKFragment extends KLineVerticalBaseFragment {



    @Override
    void initPeriodPage() {
        page = 11;
        pagePeriod = "Quarter";
    }

}
