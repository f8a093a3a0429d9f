/*
 * K-line page on the vertical base that sets page 4 and period Day30, with an empty last-candle
 * hook.
 */
package com.obtato.zytg.view.fragment.market;

public class MonthKFragment extends KLineVerticalBaseFragment {

  @Override
  void initPeriodPage() {
    page = 4;
    pagePeriod = "Day30";
  }

  @Override
  public void onLastKlineShow() {

  }
}
