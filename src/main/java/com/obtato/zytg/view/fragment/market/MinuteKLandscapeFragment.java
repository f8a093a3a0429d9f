/*
 * Shows an intraday minute chart on the landscape quote screen, next to a two-tab side panel
 * (five-range and detail child pages), inside a parent KlineLandscapeFragment. On every resume it
 * builds a MinuteTrendLoader, which returns its data through getMinuteData. That callback stores
 * the minute and call-auction lists, draws them and subscribes to pushes for the stock. After
 * that, quote pushes rebuild minuteBeanList through the loader, and tick pushes add their amount
 * to the last minute's balance. All three paths share minuteBeanList, callAutionList and the
 * loader's pre-close, while long-press points on the chart go up to the parent.
 */
package com.obtato.zytg.view.fragment.market;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.binding.MinuteViewLayoutBinding;
import com.obtato.zytg.callback.MinuteCallback;
import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.clue.MinuteTrendLoader;
import com.obtato.zytg.dz.app.main.market.quotation.PointSupplement;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.market.quotation.SymbolMark;
import com.obtato.zytg.dz.app.main.market.quotation.WebSocketContract;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.model.bean.TimeBean;
import com.obtato.zytg.model.bean.dz.quotation.entity.BrokerSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickPush;
import com.obtato.zytg.model.bean.stock.bean.MinuteBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.activity.stock.view.MinuteView;
import com.obtato.zytg.view.adapter.MinuteKLandscapeTabAdapter;
import com.obtato.zytg.view.fragment.base.BaseQuoteBindFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

@SensorsDataFragmentTitle(title = "K线分时")
public class MinuteKLandscapeFragment extends BaseQuoteBindFragment<MinuteViewLayoutBinding> implements MinuteCallback, WebSocketContract.Push {

  MinuteView minute_view;

  FrameLayout container_frame;

  MagicIndicator magic_indicator;

  LinearLayout minute_landscape_right_linear;

  private KlineLandscapeFragment klineLandscapeFragment;

  //指示器
  private FragmentContainerHelper mFragmentContainerHelper;

  /**
   * Tab labels; index 0 and 1 match the positions that switchPages handles.
   */
  private String[] titles = {"五档", "明细"};

  private DetailLandscapeFragment detailLandscapeFragment;
  private FiveRangeLandscapeFragment fiveRangeLandscapeFragment;

  /**
   * Current minute points: getMinuteData and each quote push replace them, and tick pushes edit
   * the last one in place.
   */
  private List<MinuteBean> minuteBeanList = new ArrayList<>();

  public List<MinuteBean> callAutionList = new ArrayList<>();

  private String tag;

  private MinuteTrendLoader minuteChartDataPresenter;

  private String symbol;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_minute_landscape;
  }

  @Override
  protected List<SimpleStock> getSubscribeStockList() {
    return null;
  }

  @Override
  protected void initView(MinuteViewLayoutBinding viewBinding) {
    findView();

    // The parent must be a KlineLandscapeFragment, because the cast fails otherwise; it supplies
    // the symbol and the stock beans and receives long-press points.
    klineLandscapeFragment = (KlineLandscapeFragment) getParentFragment();
    symbol = klineLandscapeFragment.getSymbol();
    if (null != minute_view && null != klineLandscapeFragment.getStockDetailBean()) {
      if (Stocks.isStock(klineLandscapeFragment.getStockDetailBean().market)
          || Stocks.isFund(klineLandscapeFragment.getStockDetailBean().market) || Stocks.isDebt(klineLandscapeFragment.getStockDetailBean().market)) {
        //股票
        minute_view.setToCalculateAvg(false);
      } else {
        minute_view.setToCalculateAvg(false);
        // Markets other than stock, fund or debt hide the right-hand panel and give the chart a 10
        // px margin on each side instead.
        minute_landscape_right_linear.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams =
            (LinearLayout.LayoutParams) minute_view.getLayoutParams();
        layoutParams.setMargins(10, 0, 10, 0);
        minute_view.setLayoutParams(layoutParams);
      }
      // The index flag is set for every market, separately from the stock/fund/debt split above.
      minute_view.setIsIndex(Stocks.isIndex(klineLandscapeFragment.getStockDetailBean().market));
      initKLine();
    }
    initIndicator();
  }

  /**
   * Does nothing until the parent and its stock detail bean exist; otherwise it subscribes this
   * fragment to push type 3 for the stock. It runs at the end of every accepted getMinuteData.
   */
  public void subscribeStock() {
    if (CheckUtil.isEmpty(klineLandscapeFragment) || CheckUtil.isEmpty(klineLandscapeFragment.getStockDetailBean())) {
      return;
    }
    SymbolMark mark = new SymbolMark(klineLandscapeFragment.getStockDetailBean().market, klineLandscapeFragment.getStockDetailBean().code);
    QuotePushManager.getInstance().subscribeSingleWithType(mark, 3, this);
  }

  private void findView() {
    minute_view = mbind.minuteView;
    container_frame = mbind.getRoot().findViewById(R.id.container_frame);
    magic_indicator = mbind.getRoot().findViewById(R.id.magic_indicator);
    minute_landscape_right_linear = mbind.getRoot().findViewById(R.id.minute_landscape_right_linear);
  }

  private void initKLine() {
    minute_view.setToShowAvg(true);
    minute_view.setOnLongListener(new MinuteView.LongPressListener() {
      @Override
      public void onLongPressSelect(MinuteBean dot, boolean isShowDetail) {
        if (null != klineLandscapeFragment) {
          klineLandscapeFragment.setMinuteDotData(dot, isShowDetail);
        }
      }

      @Override
      public void onLongPressCancel() {
        if (null != klineLandscapeFragment) {
          klineLandscapeFragment.setMinuteDotData(null, false);
        }
      }
    });
  }

  private void initIndicator() {
    mFragmentContainerHelper = new FragmentContainerHelper();
    CommonNavigator commonNavigator = new CommonNavigator(getContext());
    commonNavigator.setAdjustMode(true);
    MinuteKLandscapeTabAdapter minuteKLandscapeTabAdapter = new MinuteKLandscapeTabAdapter(titles, this, mFragmentContainerHelper);
    commonNavigator.setAdapter(minuteKLandscapeTabAdapter);
    if (null != magic_indicator) {
      magic_indicator.setNavigator(commonNavigator);
    }
    mFragmentContainerHelper.attachMagicIndicator(magic_indicator);
    // Marks the first tab as selected in the indicator and shows its five-range page, so the panel
    // is not empty when it opens.
    mFragmentContainerHelper.handlePageSelected(0, false);
    switchPages(0);
  }

  public String getSymbol() {
    return symbol;
  }

  /**
   * Hides every child page that exists, then creates and adds the chosen one only on first use.
   * Each page is added to container_frame once, and later switches just toggle visibility; any
   * other position leaves both pages hidden.
   */
  public void switchPages(int position) {
    FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
    hideFragment(fragmentTransaction);
    switch (position) {
      case 0:
        if (null == fiveRangeLandscapeFragment) {
          fiveRangeLandscapeFragment = new FiveRangeLandscapeFragment();
          fragmentTransaction.add(R.id.container_frame, fiveRangeLandscapeFragment);
        }
        fragmentTransaction.show(fiveRangeLandscapeFragment);
        break;

      case 1:
        if (null == detailLandscapeFragment) {
          detailLandscapeFragment = new DetailLandscapeFragment();
          fragmentTransaction.add(R.id.container_frame, detailLandscapeFragment);
        }
        fragmentTransaction.show(detailLandscapeFragment);
        break;
      default:
        break;
    }
    fragmentTransaction.commit();
  }

  private void hideFragment(FragmentTransaction fragmentTransaction) {
    if (null != fiveRangeLandscapeFragment) {
      fragmentTransaction.hide(fiveRangeLandscapeFragment);
    }
    if (null != detailLandscapeFragment) {
      fragmentTransaction.hide(detailLandscapeFragment);
    }
  }

  @Override
  public void lazyload() {

  }

  /**
   * Runs on every resume and stops if there is no stock bean. Otherwise a new loader requests the
   * trend, whose result comes back in getMinuteData, and markets that are not stocks turn
   * call-auction drawing off.
   */
  public void initData() {
    if (null == klineLandscapeFragment.getStockBean()) {
      return;
    }
    minuteChartDataPresenter = new MinuteTrendLoader(this, klineLandscapeFragment.getStockBean(), this);
    minuteChartDataPresenter.loadTrend();
    if (null != fiveRangeLandscapeFragment) {
      fiveRangeLandscapeFragment.setNewData(klineLandscapeFragment.getStockBean());
    }

    if (!Stocks.isStock(klineLandscapeFragment.getStockBean().getMarketId())) {
      setNeedCallAution(false);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    initData();
  }

  @Override
  public void onServerTimePush(String serverTime) {

  }

  public void setNeedCallAution(boolean isNeedCallAuction) {
    mbind.minuteView.setIsNeedCallAution(isNeedCallAuction);
  }

  @Override
  public void getMinuteData(List<MinuteBean> minuteList, float pre_close, List<String> tickList, List<MinuteBean> callAutionList, TimeBean axisList) {
    if (null == getContext()) {
      return;
    }
    // The time axis and point count are set before the empty check, so the axis is applied even
    // when no points came back.
    mbind.minuteView.setTimeAxis(axisList);
    mbind.minuteView.setMinutePointCount(Stocks.isFutures(klineLandscapeFragment.getStockBean().getMarketId())
        , Stocks.isZJS(klineLandscapeFragment.getStockBean().getMarketId())
        , axisList, false);

    if (CheckUtil.isEmpty(minuteList) && CheckUtil.isEmpty(callAutionList)) {
      return;
    }
    // Drops results whose first point belongs to another symbol (compared ignoring case), so a
    // late response for an earlier stock cannot overwrite the chart. Because && binds before ||, a
    // mismatch in either list is enough.
    if (!CheckUtil.isEmpty(callAutionList) && !symbol.equalsIgnoreCase(callAutionList.get(0).getSymbol())
        || !CheckUtil.isEmpty(minuteList) && !symbol.equalsIgnoreCase(minuteList.get(0).getSymbol())) {
      return;
    }
    this.minuteBeanList.clear();
    this.minuteBeanList.addAll(minuteList);
    this.callAutionList.clear();
    this.callAutionList.addAll(callAutionList);

    if (null != klineLandscapeFragment && !CheckUtil.isEmpty(klineLandscapeFragment.getStockBean())) {
      // The parent's stock bean pre-close replaces the value passed in when the bean is present;
      // it is also stored on the loader for the push handlers below.
      pre_close = Float.parseFloat(klineLandscapeFragment.getStockBean().getPre_close());
    }
    if (null != minute_view) {
      minute_view.setCallAutionMinuteData(minuteList, pre_close, callAutionList);
      minuteChartDataPresenter.setPreClose(pre_close);
      if (null != fiveRangeLandscapeFragment) {
        fiveRangeLandscapeFragment.setNewData(klineLandscapeFragment.getStockBean());
      }
    }
    subscribeStock();
  }

  @Override
  public void onQuoteListPush(List<Symbol> symbol_list) {
    if (null == getContext()) {
      return;
    }
    if (mbind.minuteView != null) {
      // Uses only the first pushed symbol. The loader merges it into the current list, and the
      // list it returns becomes minuteBeanList.
      Symbol symbol = symbol_list.get(0);
      if (minuteChartDataPresenter != null) {
        minuteBeanList = minuteChartDataPresenter.appendPushTrend(minuteBeanList, symbol, "300");
        mbind.minuteView.setCallAutionMinuteData(minuteBeanList, this.minuteChartDataPresenter.getPreClose(), callAutionList);
      }
    }
  }

  @Override
  public void onTickListPush(List<TickPush> symbolTickList) {
    TickPush ticks = symbolTickList.get(0);
    // Skips NaN amounts and an empty list, since there is then no last point to add to.
    if (Double.isNaN(ticks.amount) || CheckUtil.isEmpty(minuteBeanList)) {
      return;
    }
    String dayByServerTime = PointSupplement.getInstance().getDayByServerTime(ticks.serverTime);
    long serverMinute_s = DateTimeUtils.getTime(ticks.serverTime);
    long dayMinute_s = DateTimeUtils.getTime(dayByServerTime);
    // Counts minutes from the day start that PointSupplement derives, starting at 1. For example,
    // a tick 90 s after that start gives 90000 / 60000 = 1, plus 1, so 2.
    int intervalMinutes = (int) ((serverMinute_s - dayMinute_s) / 60000) + 1;
    MinuteBean lastBean = minuteBeanList.get(minuteBeanList.size() - 1);
    // Only a tick in the same minute as the last point adds its amount to that point's balance and
    // redraws; ticks for any other minute are ignored here.
    if (intervalMinutes == lastBean.timeMills) {
      double newBalance = Double.parseDouble(String.valueOf(ticks.amount));
      lastBean.setBalance(String.valueOf(lastBean.balanceLong + newBalance));
      mbind.minuteView.setCallAutionMinuteData(minuteBeanList, minuteChartDataPresenter.getPreClose(), callAutionList);
    }
  }

  @Override
  public void onBrokerSetPush(BrokerSet brokerSet) {

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }
}
