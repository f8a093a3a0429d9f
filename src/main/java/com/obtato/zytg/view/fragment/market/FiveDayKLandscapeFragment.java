/*
 * Shows a five-day minute trend chart in landscape inside the parent KlineLandscapeFragment, which
 * supplies the symbol, stock beans and long-press handling. On each resume, initData builds a
 * MinuteTrendLoader and refreshes it. The loader answers through getMinuteData, which fills the
 * shared minuteBeanList and dayList, draws the chart and only then subscribes to pushes. Later
 * quote pushes replace the list through the loader, and tick pushes add amounts to the last
 * minute's balance. Both push paths use the loader's stored previous close, so they depend on
 * getMinuteData having run first.
 */
package com.obtato.zytg.view.fragment.market;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.binding.MinuteChartTextBinding;
import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.clue.MinuteTrendLoader;
import com.obtato.zytg.callback.MinuteCallback;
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
import com.obtato.zytg.view.fragment.base.BaseQuoteBindFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 五日分时线
 */
@SensorsDataFragmentTitle(title = "K线五日")
public class FiveDayKLandscapeFragment extends BaseQuoteBindFragment<MinuteChartTextBinding> implements MinuteCallback, WebSocketContract.Push {

    private KlineLandscapeFragment klineLandscapeFragment;

    private MinuteTrendLoader minuteChartDataPresenter;
    private String symbol;

    @Override
    protected void initView(MinuteChartTextBinding binding) {
        // The parent must be a KlineLandscapeFragment, because any other parent type fails this
        // cast.
        klineLandscapeFragment = (KlineLandscapeFragment) getParentFragment();
        symbol = klineLandscapeFragment.getSymbol();
        // Returning here skips initKLine, so the chart gets no long-press listener when the view
        // or the stock detail is missing.
        if (mbind.minuteView == null || klineLandscapeFragment.getStockDetailBean() == null) return;
        if (Stocks.isStock(klineLandscapeFragment.getStockDetailBean().market)
                || Stocks.isFund(klineLandscapeFragment.getStockDetailBean().market)
                || Stocks.isDebt(klineLandscapeFragment.getStockDetailBean().market)) {
            mbind.minuteView.setToCalculateAvg(false);
        } else {
            mbind.minuteView.setToCalculateAvg(false);
        }
        initKLine();
    }

    public void subscribeStock() {
        if (!CheckUtil.isEmpty(klineLandscapeFragment) && !CheckUtil.isEmpty(klineLandscapeFragment.getStockDetailBean())) {
            // Subscribes this fragment as the push callback for the detail bean's market and code,
            // with type 3 passed as it stands. This runs after every successful getMinuteData.
            QuotePushManager.getInstance().subscribeSingleWithType(new SymbolMark(klineLandscapeFragment.getStockDetailBean().market, klineLandscapeFragment.getStockDetailBean().code), 3, this);
        }
    }

    @Override
    protected List<SimpleStock> getSubscribeStockList() {
        // Returns no list; this fragment subscribes through subscribeStock instead.
        return null;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, and initData creates a fresh loader each time.
        initData();
    }

    private void initKLine() {
        mbind.minuteView.setToShowAvg(true);
        mbind.minuteView.setIsDaysMinute(true);
        mbind.minuteView.setOnLongListener(new MinuteView.LongPressListener() {
            @Override
            public void onLongPressSelect(MinuteBean minuteBean, boolean isLeft) {
                // Forwards the pressed point and its side to the parent. A cancel sends null and
                // false so the parent clears its display.
                if (klineLandscapeFragment != null) {
                    klineLandscapeFragment.setMinuteDotData(minuteBean, isLeft);
                }
            }

            @Override
            public void onLongPressCancel() {
                if (klineLandscapeFragment != null) {
                    klineLandscapeFragment.setMinuteDotData(null, false);
                }
            }
        });
    }

    /**
     * 请求分时数据
     */
    public void initData() {
        if (klineLandscapeFragment.getStockBean() == null) return;
        // For these futures markets (ZJS excluded), only the text view is shown. No loader is
        // created, so no chart is drawn and no subscription is made.
        if (klineLandscapeFragment.getStockDetailBean() != null && Stocks.isSHFutures(klineLandscapeFragment.getStockDetailBean().market) && !Stocks.isZJS(klineLandscapeFragment.getStockDetailBean().market)) {
            mbind.textView.setVisibility(View.VISIBLE);
        } else {
            mbind.textView.setVisibility(View.GONE);
            minuteChartDataPresenter = new MinuteTrendLoader(this, klineLandscapeFragment.getStockBean(), this);
            minuteChartDataPresenter.refresh();
        }
    }

    /**
     * Hold the latest chart points and day labels, which both push handlers reuse.
     */
    private List<MinuteBean> minuteBeanList = new ArrayList<>();
    private List<String> dayList = new ArrayList<>();

    @Override
    public void getMinuteData(List<MinuteBean> minuteBeans, float preClose, List<String> timeList, List<MinuteBean> minuteNightBeans, TimeBean midTime) {
        if (getContext() == null) return;
        if (CheckUtil.isEmpty(minuteBeans)) return;
        // Drops a response whose first point belongs to another symbol, ignoring case, so late
        // data for a different stock cannot replace the chart.
        if (!symbol.equalsIgnoreCase(minuteBeans.get(0).getSymbol())) return;
        dayList.clear();
        if (!CheckUtil.isEmpty(timeList)) {
            dayList.addAll(timeList);
        }
        // The parent's pre_close, when a stock bean is present, overrides the preClose passed in
        // by the loader.
        if (klineLandscapeFragment != null && !CheckUtil.isEmpty(klineLandscapeFragment.getStockBean())) {
            preClose = Float.parseFloat(klineLandscapeFragment.getStockBean().getPre_close());
        }
        minuteBeanList.clear();
        minuteBeanList.addAll(minuteBeans);
        mbind.minuteView.setMinutePointCount(Stocks.isFutures(klineLandscapeFragment.getStockBean().getMarketId()), Stocks.isZJS(klineLandscapeFragment.getStockBean().getMarketId()), midTime,true);
        mbind.minuteView.setMinuteData(minuteBeans, preClose, dayList);
        // Stores the same previous close in the loader, where the push handlers read it back.
        minuteChartDataPresenter.setPreClose(preClose);
        //订阅
        subscribeStock();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_five_day_landscape;
    }

    @Override
    public void onTickListPush(List<TickPush> tickPushList) {
        TickPush tickPush = tickPushList.get(0);
        if (Double.isNaN(tickPush.amount)) return;
        if (!CheckUtil.isEmpty(minuteBeanList)) {
            String dateString = PointSupplement.getInstance().getDayByServerTime(tickPush.serverTime);
            // Minutes elapsed since the time parsed from dateString, plus one, so the first minute
            // counts as 1. For example, a difference of 90,000 gives 90,000 / 60,000 = 1, plus 1 =
            // 2.
            int currentMin = (int) ((DateTimeUtils.getTime(tickPush.serverTime) - DateTimeUtils.getTime(dateString)) / 60000L) + 1;
            MinuteBean index = minuteBeanList.get(minuteBeanList.size() - 1);
            // Only a tick that falls in the same minute as the last point is added; any other tick
            // is ignored here.
            if (currentMin == index.timeMills) {
                double dealBalance = Double.parseDouble(String.valueOf(tickPush.amount));
                // The balance is rebuilt as text from the long balance plus the tick amount. For
                // example, 1000 plus 250.0 is stored as "1250.0".
                index.setBalance(String.valueOf(index.balanceLong + dealBalance));
                mbind.minuteView.setMinuteData(minuteBeanList, minuteChartDataPresenter.getPreClose(), dayList);
            }
        }
    }

    @Override
    public void onQuoteListPush(List<Symbol> symbol) {
        if (getContext() == null) return;
        if (mbind.minuteView != null) {
            Symbol symbol1 = symbol.get(0);
            if (minuteChartDataPresenter != null) {
                // The loader returns the list to draw, and it replaces the field so later ticks
                // update the newest last point.
                minuteBeanList = minuteChartDataPresenter.appendPushTrend(minuteBeanList, symbol1, "1500");
                mbind.minuteView.setMinuteData(minuteBeanList, minuteChartDataPresenter.getPreClose(), dayList);
            }
        }
    }

    @Override
    public void onBrokerSetPush(BrokerSet brokerSet) {

    }

    @Override
    public void onServerTimePush(String serverTime) {

    }

    @Override
    public void lazyload() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
