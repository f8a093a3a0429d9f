/*
 * Landscape daily K-line page: initPeriodPage sets page 2 and period Day1, and lazyload is
 * overridden to do nothing.
 */
package com.obtato.zytg.view.fragment.market;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;

/**
 * 日K
 */
@SensorsDataFragmentTitle(title = "日K")
public class DayKLandscapeFragment extends KLineHorizontalBaseFragment {

    @Override
    void initPeriodPage() {
        page = 2;
        pagePeriod = "Day1";
    }

    @Override
    public void lazyload() {

    }
}
