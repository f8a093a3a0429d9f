/*
 * Draws a multi-day minute chart in MinuteView for the stock held by the parent
 * StockIndexDetailsFragment. On every onResume, initData makes a new MinuteTrendLoader and
 * requests data, unless the market is SH futures outside ZJS, where a text view is shown instead.
 * getMinuteData drops results for another symbol, stores the points and day labels, takes preClose
 * from the parent's stock info, draws the chart, and then subscribes to pushes. Tick pushes add
 * their amount to the last minute point, and quote pushes are merged by the loader; both redraw
 * with the stored day list and the loader's preClose. Button clicks and long presses are passed on
 * to the parent.
 */
package com.obtato.zytg.view.fragment.market;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.binding.MinuteTextBinding;
import com.obtato.zytg.callback.MinuteCallback;
import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.clue.MinuteTrendLoader;
import com.obtato.zytg.dz.app.main.market.quotation.PointSupplement;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.market.quotation.SymbolMark;
import com.obtato.zytg.dz.app.main.market.quotation.WebSocketContract;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.kchart.indicator.IndicatorTypes;
import com.obtato.zytg.model.bean.StockSummaryBean;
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

@SensorsDataFragmentTitle(title = "K线五日")
public class FiveDayKFragment extends BaseQuoteBindFragment<MinuteTextBinding> implements MinuteCallback, WebSocketContract.Push {

    MinuteView five_day_minute;

    private MinuteTrendLoader minuteChartDataPresenter;

    /**
     * Points on screen; getMinuteData refills this list and onQuoteListPush replaces it with the
     * loader's result.
     */
    private List<MinuteBean> minuteBeanList = new ArrayList<>();
    private List<String> dayList = new ArrayList<>();
    private StockIndexDetailsFragment stockIndexDetailsFragment;
    private String symbol;
    private String tag;

    @Override
    protected void initView(MinuteTextBinding mbind) {
        // The parent must be a StockIndexDetailsFragment, or the cast throws.
        stockIndexDetailsFragment = (StockIndexDetailsFragment) getParentFragment();
        symbol = stockIndexDetailsFragment.getSymbol();
        five_day_minute = mbind.minuteView;
        if (five_day_minute != null) {
            if (Stocks.isStock(stockIndexDetailsFragment.getBaseStock().marketId) || Stocks.isFund(stockIndexDetailsFragment.getBaseStock().marketId) || Stocks.isDebt(stockIndexDetailsFragment.getBaseStock().marketId)) {
                five_day_minute.setToCalculateAvg(false);
            } else {
                five_day_minute.setToCalculateAvg(false);
            }
            // Listeners are only set up when the binding has the chart view.
            initKLine();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The data is requested again on every resume, each time through a new loader.
        initData();
    }

    public void subscribeStock() {
        if (CheckUtil.isEmpty(stockIndexDetailsFragment) || CheckUtil.isEmpty(stockIndexDetailsFragment.getBaseStock())) {
            return;
        }
        // Runs after each accepted data load, so every reload subscribes again with this fragment
        // as the listener.
        QuotePushManager.getInstance().subscribeSingleWithType(new SymbolMark(stockIndexDetailsFragment.getBaseStock().marketId, stockIndexDetailsFragment.getBaseStock().code), 3, this);
    }


    private void initKLine() {
        //显示均线
        five_day_minute.setToShowAvg(true);
        //多日分时
        five_day_minute.setIsDaysMinute(true);
        five_day_minute.setOnMinuteBtnClickCallBack(new MinuteView.MinuteBtnClickCallBack() {
            @Override
            public void onClick() {
                // Normal indicators open landscape mode 1, and indicators matched by isZyIndicator
                // open mode 2.
                if (!IndicatorTypes.isZyIndicator(stockIndexDetailsFragment.getIndicatorName())) {//普通的指标
                    stockIndexDetailsFragment.toKlineLandscape(1);
                } else {
                    stockIndexDetailsFragment.toKlineLandscape(2);
                }
            }
        });
        five_day_minute.setOnLongListener(new MinuteView.LongPressListener() {
            @Override
            public void onLongPressSelect(MinuteBean minuteBean, boolean isTrend) {
                if (stockIndexDetailsFragment != null) {
                    stockIndexDetailsFragment.setMinuteDotData(minuteBean, isTrend);
                }
            }

            @Override
            public void onLongPressCancel() {
                if (stockIndexDetailsFragment != null) {
                    // Passing null clears the dot data shown by the parent.
                    stockIndexDetailsFragment.setMinuteDotData(null, false);
                }
            }
        });
    }

    @Override
    public void lazyload() {
    }

    public void initData() {
        // For SH futures outside ZJS the text view is shown and no chart data is requested.
        if (Stocks.isSHFutures(stockIndexDetailsFragment.getBaseStock().marketId) && !Stocks.isZJS(stockIndexDetailsFragment.getBaseStock().marketId)) {
            mbind.textView.setVisibility(View.VISIBLE);
        } else {
            mbind.textView.setVisibility(View.GONE);
            // The request is skipped while the parent has no stock info.
            if (stockIndexDetailsFragment.getStockInfo() != null) {
                beginRequestFiveDayMinuteChartData(stockIndexDetailsFragment.getStockInfo());
            }
        }
    }

    public void beginRequestFiveDayMinuteChartData(StockSummaryBean stockDetailBean) {
        minuteChartDataPresenter = new MinuteTrendLoader(this, stockDetailBean, this);
        minuteChartDataPresenter.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void getMinuteData(List<MinuteBean> beans, float preClose, List<String> dayList, List<MinuteBean> minuteBeans, TimeBean timeBean) {
        //获取分时数据
        if (CheckUtil.isEmpty(beans)) {
            return;
        }
        // Drops results whose first point has a different symbol, such as a late reply for a stock
        // that is no longer shown.
        if (!symbol.equalsIgnoreCase(beans.get(0).getSymbol())) {
            return;
        }
        // The parameter shadows the field, so the day labels are copied into the fragment's own
        // list.
        this.dayList.clear();
        if (!CheckUtil.isEmpty(dayList)) {
            this.dayList.addAll(dayList);
        }
        this.minuteBeanList.clear();
        this.minuteBeanList.addAll(beans);
        this.tag = beans.get(0).getSymbol();
        if (this.stockIndexDetailsFragment != null && !CheckUtil.isEmpty(this.stockIndexDetailsFragment.getStockInfo())) {
            // The parent's pre_close string overrides the loader's value; parseFloat throws if it
            // is not a number.
            preClose = Float.parseFloat(this.stockIndexDetailsFragment.getStockInfo().getPre_close());
        }
        if (five_day_minute != null) {
            five_day_minute.setMinutePointCount(Stocks.isFutures(this.stockIndexDetailsFragment.getBaseStock().marketId), Stocks.isZJS(this.stockIndexDetailsFragment.getBaseStock().marketId), timeBean, true);
            five_day_minute.setMinuteData(beans, preClose, this.dayList);
            if (minuteChartDataPresenter != null) {
                // Storing preClose in the loader lets later push redraws use the same base value.
                minuteChartDataPresenter.setPreClose(preClose);
            }
        }
        subscribeStock();
    }

    @Override
    public void onTickListPush(List<TickPush> list) {
        // Only the first tick of the batch is used.
        TickPush tickPush = list.get(0);
        // Ticks with a NaN amount are skipped.
        if (Double.isNaN(tickPush.amount)) {
            return;
        }
        if (!CheckUtil.isEmpty(minuteBeanList)) {
            // Works out the minute index from the trading day derived from server time, e.g. 90 s
            // after it gives 90000/60000 = 1, plus one = 2.
            String time = PointSupplement.getInstance().getDayByServerTime(tickPush.serverTime);
            //毫秒差转成分钟数，再加一
            int minutes = (int) ((DateTimeUtils.getTime(tickPush.serverTime) - DateTimeUtils.getTime(time)) / 60000) + 1;
            MinuteBean minuteBean = minuteBeanList.get(minuteBeanList.size() - 1);
            // Only a tick that falls in the last point's minute adds to it; other minutes leave
            // the chart unchanged.
            if (minutes == minuteBean.timeMills) {
                double balance = Double.parseDouble(String.valueOf(tickPush.amount));
                // The tick amount is added to the point's running balance and written back as a
                // string.
                double allAmount = balance + minuteBean.balanceLong;
                minuteBean.setBalance(String.valueOf(allAmount));
                mbind.minuteView.setMinuteData(minuteBeanList, minuteChartDataPresenter.getPreClose(), dayList);
            }
        }
    }

    @Override
    public void onQuoteListPush(List<Symbol> list) {
        if (mbind.minuteView == null) {
            return;
        }
        // Only the first quote is used; this local shadows the symbol field.
        Symbol symbol = list.get(0);
        if (minuteChartDataPresenter == null) {
            return;
        }
        // The loader returns the merged list, which replaces the field before the redraw.
        minuteBeanList = minuteChartDataPresenter.appendPushTrend(minuteBeanList, symbol, "1500");
        mbind.minuteView.setMinuteData(minuteBeanList, minuteChartDataPresenter.getPreClose(), dayList);
    }

    @Override
    public void onBrokerSetPush(BrokerSet set) {

    }

    @Override
    public void onServerTimePush(String timeLong) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_five_day;
    }

    @Override
    protected List<SimpleStock> getSubscribeStockList() {
        // No base-class subscription list; pushes are subscribed through subscribeStock instead.
        return null;
    }

}
