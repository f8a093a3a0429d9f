/*
 * Shows a vertical K-line chart for one stock and keeps its newest bar current from pushed quotes.
 * initView resolves the symbol, code and market from the parent StockIndexDetailsFragment.
 * initData then lets the subclass choose the period through initPeriodPage and starts a
 * KlineLoader, whose callbacks getKLineData, getMoreKLineData and getKLineError fill the chart.
 * While the fragment is resumed it is subscribed to quote pushes, and tick and quote pushes are
 * applied to the newest bar cached in KChartDataManager before the chart is redrawn from that
 * cache. The isUpdate flag pauses quote merging while a full update request is pending.
 */
package com.obtato.zytg.view.fragment.market;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.databinding.ViewDataBinding;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.clue.KlineLoader;
import com.obtato.zytg.db.kline.KlineBean;
import com.obtato.zytg.db.stock.StockDbManager;
import com.obtato.zytg.db.stock.StockDigest;
import com.obtato.zytg.dz.app.main.market.quotation.SymbolMark;
import com.obtato.zytg.dz.app.main.market.quotation.WebSocketContract;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.kchart.KChartCanvasView;
import com.obtato.zytg.kchart.KChartState;
import com.obtato.zytg.kchart.cache.KChartDataManager;
import com.obtato.zytg.kchart.data.KlineData;
import com.obtato.zytg.kchart.indicator.IndicatorTypes;
import com.obtato.zytg.model.bean.dz.quotation.entity.BrokerSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickPush;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.TimeUtils;
import com.obtato.zytg.view.widget.statusview.StatusView;

import java.util.ArrayList;
import java.util.List;

@SensorsDataFragmentTitle(title = "K线竖屏")
public abstract class KLineVerticalBaseFragment<FragmentDayBinding> extends KLineBaseFragment implements WebSocketContract.Push {
    private KChartCanvasView kline_view;
    private KlineLoader lineChartDataPresenter;
    private StatusView statusView;
    /**
     * Period key set by initPeriodPage and used for cache lookups, the loader and push handling;
     * it stays empty until initData runs.
     */
    String pagePeriod = "";
    private StockIndexDetailsFragment stockIndexDetailsFragment;
    private String symbol;
    private String code, market;
    private String interval;
    private String fq;
    /**
     * Page index passed to toKlineLandscape when full screen is requested for a non-Zy indicator.
     */
    int page;
    private StockDigest digest;
    /**
     * True while pushed quotes may be merged into the chart; when false, the next getKLineData
     * clears the chart before drawing the returned bars.
     */
    boolean isUpdate = true;
    boolean isHidden = false;
    /**
     * Uptime in milliseconds of the last history load, used to throttle onLastKlineShow.
     */
    private long lastTime = 0L;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_day;
    }

    @Override
    public void lazyload() {

    }

    @Override
    protected void initView(ViewDataBinding binding) {
        kline_view = binding.getRoot().findViewById(R.id.kline_view);
        statusView = binding.getRoot().findViewById(R.id.status_view);
        // The parent must be a StockIndexDetailsFragment, otherwise this cast throws.
        stockIndexDetailsFragment = ((StockIndexDetailsFragment) getParentFragment());
        symbol = stockIndexDetailsFragment.getSymbol();
        // The base stock's code and market are preferred when its code is non-empty and its
        // marketId is not -1; otherwise both are looked up in the stock database by symbol.
        if (stockIndexDetailsFragment.getBaseStock() != null && !TextUtils.isEmpty(stockIndexDetailsFragment.getBaseStock().code) && stockIndexDetailsFragment.getBaseStock().marketId != -1) {
            code = stockIndexDetailsFragment.getBaseStock().code;
            market = String.valueOf(stockIndexDetailsFragment.getBaseStock().marketId);
        } else if (!TextUtils.isEmpty(symbol)) {
            digest = StockDbManager.getStockBySymbol(symbol);
            code = digest.dzCode;
            market = digest.getMarket();
        }
        // The digest is looked up again whenever a symbol exists, so it is set even when code and
        // market came from the base stock.
        if (!TextUtils.isEmpty(symbol)) {
            digest = StockDbManager.getStockBySymbol(symbol);
        }
        statusView.showLoading();
        initData();
    }

    /**
     * initPeriodPage runs first because later lines pass pagePeriod to the chart state and the
     * loader; if the chart view or its state is missing, the method returns before any loader is
     * created, and LoadData then does nothing.
     */
    public void initData() {
        initPeriodPage();
        fq = "re";
        if (kline_view == null) return;
        if (kline_view.getChartState() == null) {
            return;
        }
        kline_view.getChartState().setFq(fq);
        kline_view.getChartState().setSymbol(symbol);
        kline_view.getChartState().setPeriod(pagePeriod);
        kline_view.getChartPresenter().setListener(this);
        lineChartDataPresenter = new KlineLoader(getActivity(), this, this, symbol, pagePeriod, market, code);
        LoadData();
    }


    /**
     * Requests the first page of bars with the current fq; the result arrives in getKLineData.
     */
    protected void LoadData() {
        if (lineChartDataPresenter != null) lineChartDataPresenter.loadKline(0, fq);
    }

    @Override
    public void onServerTimePush(String time) {
    }


    @Override
    public void onResume() {
        super.onResume();
        // Market is parsed as an int for the subscription. When market or code is missing, the
        // method returns before subscribing and also skips the cache refresh below.
        if (!CheckUtil.isEmpty(market) && !CheckUtil.isEmpty(code)) {
            QuotePushManager.getInstance().subscribeSingleWithType(new SymbolMark(Integer.parseInt(market), code), 3, this);
        } else {
            return;
        }
        // Index 0 of the cached list is treated as the newest bar, and its time is where
        // requestKlineUpdate starts.
        List<KlineBean> klines = KChartDataManager.getInstance().getKlines(symbol, pagePeriod, fq);
        if (CheckUtil.isEmpty(klines)) return;
        lineChartDataPresenter.requestKlineUpdate(fq, 0, klines.get(0).time, klines);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Undoes the subscription made in onResume, so no pushes arrive while paused.
        QuotePushManager.getInstance().unsubscribeAll(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
    }

    @Override
    public void onBrokerSetPush(BrokerSet brokerSet) {

    }

    @Override
    public void onLastKlineShow() {
        // Loads older history at most once per 3000 ms: with calls at uptime 10000, 12000 and
        // 13500, the first fires, the second is skipped (gap 2000), and the third fires (gap
        // 3500).
        final long now = SystemClock.uptimeMillis();
        if (now - lastTime > 3000) {
            lastTime = now;
            getMoreHistoryData();
        }
    }

    private void getMoreHistoryData() {
        lineChartDataPresenter.loadMoreKline(0, fq);
    }

    @Override
    public void onDestroyView() {
        // The chart cache is cleared while the view still exists, before the superclass tears the
        // view down.
        if (kline_view != null)
            kline_view.clearCache();
        super.onDestroyView();
    }

    @Override
    public void getKLineData(List result, String period) {
        // The loading view is dismissed even when the result is empty, which leaves the chart as
        // it was.
        statusView.showSuccess();
        if (CheckUtil.isEmpty(result)) return;
        if (!CheckUtil.isEmpty(((KlineBean) result.get(0)).getPeriod()))
            interval = ((KlineBean) result.get(0)).getPeriod();
        if (kline_view != null) {
            // After a quote gap has set isUpdate to false, the old chart data is cleared so the
            // refreshed bars replace it; setting isUpdate back to true lets quote merging resume.
            if (!isUpdate) {
                kline_view.getChartPresenter().clearData();
            }
            kline_view.getChartPresenter().setKlineData(result);
            isUpdate = true;
        }
    }

    @Override
    public void getKLineError(String msg) {
        // Resetting isUpdate here lets quote merging resume after a failed refresh.
        statusView.showSuccess();
        isUpdate = true;
    }

    @Override
    public void getMoreKLineData(List result, String period) {
        if (CheckUtil.isEmpty(result)) return;
        if (CheckUtil.isEmpty(period)) return;
        // Responses whose period differs from pagePeriod, ignoring case, are dropped; accepted
        // ones replace the chart data entirely.
        if (!pagePeriod.equalsIgnoreCase(period)) return;
        if (!CheckUtil.isEmpty(((KlineBean) result.get(0)).getPeriod()))
            interval = ((KlineBean) result.get(0)).getPeriod();
        if (kline_view != null) {
            kline_view.getChartState().setFq(fq);
            kline_view.getChartPresenter().clearData();
            kline_view.getChartPresenter().setKlineData(result);
        }
    }


    //==============设置 KlineView的回调==================

    @Override
    public void onFillScreenClick(KChartState state) {
        // Zy indicators always open landscape page 2; all other indicators open this fragment's
        // page.
        if (!IndicatorTypes.isZyIndicator(stockIndexDetailsFragment.getIndicatorName())) {
            stockIndexDetailsFragment.toKlineLandscape(page);
        } else {
            stockIndexDetailsFragment.toKlineLandscape(2);
        }
    }

    @Override
    public void onKLineLongPressedMoving(KChartState state, KlineBean bean1, String type, KlineBean bean2) {
        if (stockIndexDetailsFragment != null)
            stockIndexDetailsFragment.setKLineDotData(bean1, bean2);
    }


    //==============设置 KlineView的回调==================


    @Override
    public void onTickListPush(List<TickPush> l) {
        try {
            if (kline_view == null || CheckUtil.isEmpty(l))
                return;
            TickPush quote = l.get(0);
            List<KlineBean> klines = KChartDataManager.getInstance().getKlines(symbol, pagePeriod, fq);
            if (CheckUtil.isEmpty(klines)) return;
            // For day-and-longer periods a tick is applied only when its time, shifted by eight
            // hours, formats to the same yyyy-MM-dd string as the newest bar's time.
            if (pagePeriod.equals("Day1") || pagePeriod.equals("Day7") || pagePeriod.equals("Day30") || pagePeriod.equals("Quarter") || pagePeriod.equals("Year1")) {
                String newTime = TimeUtils.TimeStamp2Date(String.valueOf((TimeUtils.string2Millis(quote.time) + 8 * 60 * 60 * 1000) / 1000), "yyyy-MM-dd");
                if (!newTime.equals(klines.get(0).time)) {
                    return;
                }
            } else {
                // For intraday periods both times are in seconds with the tick shifted by eight
                // hours; the tick is applied only when oldTime minus newTime is greater than 0 and
                // less than the period's seconds, and periods for which getPeriodSeconds returns
                // -1 are skipped.
                long newTime = (TimeUtils.string2Millis(quote.time) + 8 * 60 * 60 * 1000) / 1000;
                long oldTime = (TimeUtils.string2Millis(klines.get(0).time)) / 1000;
                int second = lineChartDataPresenter.getPeriodSeconds(pagePeriod);
                if (second == -1) {
                    return;
                }
                if (oldTime - newTime >= second) {
                    return;
                }
                if (oldTime - newTime <= 0) {
                    return;
                }
            }
            KlineBean bean = klines.get(0);
            //使用tick成交额累加K线的成交额
            if (Double.isNaN(quote.amount)) return;
            List<KlineBean> klineList = new ArrayList<>();
            double vol = Double.parseDouble(String.valueOf(quote.amount));
            bean.setBalance(String.valueOf(bean.balanceLong + vol));
            klineList.add(bean);
            KlineData klineData = new KlineData(klineList, pagePeriod);
            klineData.setExtra(fq);
            KChartDataManager.getInstance().mergeKlines(klineData);
            kline_view.getChartPresenter().setKlineData(KChartDataManager.getInstance().getKlines(symbol, pagePeriod, fq));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onQuoteListPush(List<Symbol> quoteList) {
        try {
            if (kline_view != null) {
                // An empty list makes get(0) throw, and the catch below drops that and any other
                // failure without logging.
                Symbol quote = quoteList.get(0);
                List<KlineBean> klines = KChartDataManager.getInstance().getKlines(symbol, pagePeriod, fq);
                if (CheckUtil.isEmpty(quote)) return;
                // Quotes are skipped only when QuoteUtils marks both the average and the price as
                // illegal.
                if (QuoteUtils.illegal(quote.average) && QuoteUtils.illegal(quote.price)) {
                    return;
                }
                if (CheckUtil.isEmpty(klines)) return;
                checkIsUpdateKline(klines, quote);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Decides whether a quote updates the newest bar, starts a new bar, or triggers a full
     * refresh; it does nothing unless a loader exists and isUpdate is true.
     */
    public void checkIsUpdateKline(List<KlineBean> klines, Symbol quote) {
        if (lineChartDataPresenter != null && isUpdate) {
            List<KlineBean> klineList = new ArrayList<>();
            KlineBean lastKline = klines.get(0);
            if (pagePeriod.equals("Day1") || pagePeriod.equals("Day7") || pagePeriod.equals("Day30") || pagePeriod.equals("Quarter") || pagePeriod.equals("Year1")) {
                // 28800000 ms is eight hours; the quote counts only if its shifted date equals the
                // newest bar's date, and chaTime here is only logged.
                long newTime = TimeUtils.string2Millis(quote.time) + 28800000;
                String newTimeStr = TimeUtils.TimeStamp2Date(String.valueOf(newTime / 1000), "yyyy-MM-dd");
                if (!newTimeStr.equals(lastKline.time)) {
                    return;
                }
                long chaTime = lastTime - newTime;
                Log.e("时间间隔11", "更新----" + chaTime);
                KlineBean bean = lineChartDataPresenter.updateKlineWithQuote(quote, fq, symbol, pagePeriod, lastKline, true);
                klineList.add(bean);
            } else {
                long newTime = (TimeUtils.string2Millis(quote.time) + 28800000) / 1000;
                long oldTime = (TimeUtils.string2Millis(lastKline.time)) / 1000;
                int second = lineChartDataPresenter.getPeriodSeconds(pagePeriod);
                if (second == -1) {
                    return;
                }
                long chaTime = oldTime - newTime;
                // Example with a period of 60 seconds and oldTime 1000: newTime 990 gives a gap of
                // 10 and updates the newest bar in place; newTime 1030 builds a new bar stamped at
                // the newest bar's time plus 60 s; newTime 1100 or 900 clears isUpdate and leads
                // to a full update.
                if (chaTime < second && oldTime > newTime) {
                    Log.e("时间间隔", "更新----" + chaTime);
                    KlineBean bean = lineChartDataPresenter.updateKlineWithQuote(quote, fq, symbol, pagePeriod, lastKline, true);
                    klineList.add(bean);
                } else if (newTime - oldTime >= 0 && (newTime - oldTime) < second) {
                    chaTime = newTime - oldTime;
                    Log.e("时间间隔", "新增----" + chaTime);
                    // The new bar time is computed in milliseconds and passed to
                    // buildKlineFromTick in seconds.
                    long time = (TimeUtils.string2Millis(lastKline.time) + second * 1000);
                    KlineBean lastNewKline = lineChartDataPresenter.buildKlineFromTick(lastKline, quote, fq, symbol, pagePeriod, time / 1000);
                    // If no bar can be built, nothing is merged.
                    if (CheckUtil.isEmpty(lastNewKline)) return;
                    klineList.add(lastNewKline);
                } else {
                    chaTime = newTime - oldTime;
                    Log.e("时间间隔", "异常----" + chaTime);
                    isUpdate = false;
                }
            }

            // Out-of-range gaps fall back to a full update request. While isUpdate is false, later
            // quotes are ignored until getKLineData or getKLineError sets it back to true.
            if (!isUpdate) {
                lineChartDataPresenter.requestKlineUpdate(fq, 0, lastKline.time, klines);
                return;
            }
            if (CheckUtil.isEmpty(klineList)) return;

            // The built or updated bar is merged into the cache, and the chart is cleared and
            // reset from the merged list.
            KlineData klineData = new KlineData(klineList, pagePeriod);
            klineData.setExtra(fq);
            KChartDataManager.getInstance().mergeKlines(klineData);
            kline_view.getChartPresenter().clearData();
            kline_view.getChartPresenter().setKlineData(KChartDataManager.getInstance().getKlines(symbol, pagePeriod, fq));
        }
    }

    /**
     * Subclasses set page and pagePeriod here; it runs first in initData.
     */
    abstract void initPeriodPage();
}
