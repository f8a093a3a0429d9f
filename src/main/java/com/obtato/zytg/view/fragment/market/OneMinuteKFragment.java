/*
 * K-line page on the vertical base that sets page 5 and period Min1.
 */
package com.obtato.zytg.view.fragment.market;

public class OneMinuteKFragment extends KLineVerticalBaseFragment {
  @Override
  void initPeriodPage() {
    page = 5;
    pagePeriod = "Min1";
  }

}
