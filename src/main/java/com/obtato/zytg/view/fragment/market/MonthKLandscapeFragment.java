/*
 * Landscape K-line page setting page 4 and period Day30; its lazy load and last-candle hooks do
 * nothing.
 */
package com.obtato.zytg.view.fragment.market;

public class MonthKLandscapeFragment extends KLineHorizontalBaseFragment {

  @Override
  void initPeriodPage() {
    page = 4;
    pagePeriod = "Day30";
  }

  @Override
  public void lazyload() {

  }

  @Override
  public void onLastKlineShow() {

  }
}
