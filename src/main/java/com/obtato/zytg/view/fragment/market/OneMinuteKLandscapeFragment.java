/*
 * Landscape K-line page that sets page 5 and period Min1 and leaves lazy loading empty.
 */
package com.obtato.zytg.view.fragment.market;

public class OneMinuteKLandscapeFragment extends KLineHorizontalBaseFragment {

  @Override
  void initPeriodPage() {
    page = 5;
    pagePeriod = "Min1";
  }

  @Override
  public void lazyload() {

  }
}
