/*
 * Fetches candlestick bars for one instrument through QuotationPresenter, converts each entry to a
 * KlineBean keyed by symbol, period, adjustment and time, and hands the result to a
 * KLineDataProvider. loadKline reverses the received order and can split the bars into a history
 * part and a training part. It merges the training part into the KChartDataManager cache and keeps
 * it as klineList. loadLatestDayKline asks for daily bars and passes the converted list straight
 * on, without caching or reordering. Both results come back through ListUpdateListener callbacks,
 * and both load methods and toKlineBean parse marketId with Integer.parseInt, so it must be a
 * decimal integer string.
 */
package com.obtato.zytg.trainKChart.kline;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.db.kline.KlineBean;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.CandleLine;
import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.kchart.cache.KChartDataManager;
import com.obtato.zytg.kchart.data.KlineData;
import com.obtato.zytg.model.bean.dz.quotation.entity.KlineDataSet;
import com.obtato.zytg.trainKChart.listener.KLineDataProvider;
import com.obtato.zytg.utils.common.CheckUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KlineLoader {
    /**
     * Holds the training bars from the latest loadKline response that had bars; when a later
     * response has no bars and limit is 0, this previous list is handed back to the listener.
     */
    private List<KlineBean> klineList = new ArrayList<>();
    private KLineDataProvider listener;
    private QuotationPresenter presenter;
    private String symbol;
    private String period;
    private String marketId;
    private String code;
    private String startTime;
    private String localTime = DateTimeUtils.getLocalTime();
    public boolean isReady = true;
    public boolean isLoading = false;
    private String adjustType;
    private LifecycleOwner lifecycleOwner;

    public KlineLoader(Context context, LifecycleOwner lifecycleOwner, KLineDataProvider klineListener, String symbol, String period, String marketId, String code) {
        this.listener = klineListener;
        this.symbol = symbol;
        this.period = period;
        this.marketId = marketId;
        this.code = code;
        this.lifecycleOwner = lifecycleOwner;
        presenter = new QuotationPresenter(lifecycleOwner);
    }

    /**
     * Same initialisation as the other constructor, with the provider moved to the last parameter.
     */
    public KlineLoader(Context context, LifecycleOwner lifecycleOwner, String symbol, String period, String marketId, String code, KLineDataProvider klineListener) {
        this.listener = klineListener;
        this.symbol = symbol;
        this.period = period;
        this.marketId = marketId;
        this.code = code;
        this.lifecycleOwner = lifecycleOwner;
        presenter = new QuotationPresenter(lifecycleOwner);
    }

    // 将周期名称转换为行情接口使用的周期类型
    private int toPeriodType(String period) {
        // Names not listed in the switch leave periodType at 0, and that 0 is sent in the request
        // unchanged; a null period throws NullPointerException from the string switch.
        int periodType = 0;
        switch (period) {
            case "Min1":
                periodType = 1;
                break;
            case "Min5":
                periodType = 2;
                break;
            case "Min15":
                periodType = 5;
                break;
            case "Min30":
                periodType = 6;
                break;
            case "Min60":
                periodType = 3;
                break;
            case "Min120":
                periodType = 7;
                break;
            case "Day1":
                periodType = 10;
                break;
            case "Day7":
                periodType = 11;
                break;
            case "Day30":
                periodType = 20;
                break;
            case "Quarter":
                periodType = 21;
                break;
            case "Year1":
                periodType = 30;
                break;
        }
        return periodType;
    }

    /**
     * Reports through the listener in four ways: a response with bars gives the reversed list,
     * split into training and history when isSplit is set. An empty bar list gives the previous
     * klineList if limit is 0, or null otherwise. An error gives nulls, and onUpdateEmptyList
     * gives no call at all. endTime is matched against KlineBean.getDay() to choose the split
     * point.
     */
    public void loadKline(String endTime, String fq, int limit, String start, String end, boolean isSplit) {
        // fq.equals is called on fq itself, so a null fq throws. "" selects code 0 and clears
        // adjustType, "re" selects 1 and "ex" selects 2. Any other value keeps code 0 and leaves
        // adjustType as it was.
        int activeFq = 0;
        if (fq.equals("")) {
            adjustType = null;
            activeFq = 0;
        } else if ("re".equals(fq)) {
            adjustType = "re";
            activeFq = 1;
        } else if ("ex".equals(fq)) {
            adjustType = "ex";
            activeFq = 2;
        }
        QuotationPresenter presenter = new QuotationPresenter(lifecycleOwner);
        presenter.requestKlineData(new SimpleStock(Integer.parseInt(marketId), code), 120, null, activeFq, toPeriodType(period), limit, start, end, new ListUpdateListener<KlineDataSet>() {
            @Override
            public void onUpdateDataList(List<KlineDataSet> dataList, int len, String msg) {
                // Only the first data set is read, so the callback expects dataList to have at
                // least one element.
                KlineDataSet loginChannelDataSet = dataList.get(0);
                if (!CheckUtil.isEmpty(loginChannelDataSet.klines)) {
                    // startTime is taken from the first entry as received, before conversion and
                    // reversal, and only when a non-zero limit was given.
                    if (limit != 0) {
                        startTime = loginChannelDataSet.klines.get(0).getTime();
                    }
                    List<KlineBean> newKlineList = new ArrayList<>();
                    for (CandleLine.KLineEntry kLineEntry : loginChannelDataSet.klines) {
                        KlineBean klineBean = toKlineBean(kLineEntry, fq);
                        newKlineList.add(klineBean);
                    }
                    if (!CheckUtil.isEmpty(newKlineList)) {
                        // The split below works on the reversed order, so historyKlines is the
                        // leading run of the reversed list.
                        Collections.reverse(newKlineList);
                        List<KlineBean> historyKlines = new ArrayList<>();
                        // Lists of two or fewer bars are never split and are delivered with an
                        // empty history list.
                        if (isSplit && newKlineList.size() > 2) {
                            if (!CheckUtil.isEmpty(endTime)) {
                                int millisIndex = -1;
                                for (int i = 0; i < newKlineList.size(); i++) {
                                    KlineBean klineBean1 = newKlineList.get(i);
                                    if (endTime.equals(klineBean1.getDay())) {
                                        millisIndex = i;
                                        break;
                                    }
                                }
                                // A match at index 0 falls through to the halving branch, because
                                // it would leave history empty.
                                if (millisIndex > 0 && millisIndex < newKlineList.size()) {
                                    historyKlines = new ArrayList<>(newKlineList.subList(0, millisIndex));
                                    newKlineList = newKlineList.subList(millisIndex, newKlineList.size());
                                } else {
                                    // Integer halving puts the odd bar into the training part: 7
                                    // bars give half 3, so history gets indices 0..2 and training
                                    // gets 3..6.
                                    int half = newKlineList.size() / 2;
                                    historyKlines = new ArrayList<>(newKlineList.subList(0, half));
                                    newKlineList = newKlineList.subList(half, newKlineList.size());
                                }
                            } else {
                                int half = newKlineList.size() / 2;
                                historyKlines = new ArrayList<>(newKlineList.subList(0, half));
                                newKlineList = newKlineList.subList(half, newKlineList.size());
                            }
                        }
                        // subList returns a view of the reversed list, so this copy gives
                        // klineList its own storage, while the KlineData below is built from the
                        // view.
                        List<KlineBean> trainKlineList = new ArrayList<>(newKlineList);
                        KlineData trainKlineData = new KlineData(newKlineList, period);
                        trainKlineData.setExtra(fq);
                        // The merge happens before the listener is called, so the
                        // KChartDataManager cache already holds the training bars when the
                        // provider receives them.
                        KChartDataManager.getInstance().mergeKlines(trainKlineData);
                        klineList = trainKlineList;
                        if (listener != null) {
                            listener.getKLineData(klineList, period, historyKlines);
                        }
                    }
                } else {
                    if (listener != null) {
                        // With limit 0, an empty response re-delivers the last training list,
                        // which is empty at first; with any other limit the provider gets null.
                        // History is null in both cases.
                        listener.getKLineData(limit == 0 ? klineList : null, period, null);
                    }
                }
            }

            @Override
            public void onUpdateEmptyList(String msg) {
            }

            @Override
            public void onUpdateError(int len, String msg) {
                if (listener != null) {
                    listener.getKLineData(null, period, null);
                }
            }
        });
    }

    /**
     * Requests daily bars with adjustment code 2, the same code loadKline sends for "ex", and
     * forwards the converted list in received order. Conversion uses the loader's own period
     * field, so each bean's stored period and time format follow that field rather than Day1.
     * Nothing is cached or kept in klineList, and error and empty responses produce no callback.
     */
    public void loadLatestDayKline(String fq, int limit, String start, String end) {
        QuotationPresenter presenter = new QuotationPresenter(lifecycleOwner);
        presenter.requestKlineData(new SimpleStock(Integer.parseInt(marketId), code), 1, null, 2, toPeriodType("Day1"), limit, start, end, new ListUpdateListener<KlineDataSet>() {
            @Override
            public void onUpdateDataList(List<KlineDataSet> dataList, int len, String msg) {
                KlineDataSet loginChannelDataSet = dataList.get(0);
                if (!CheckUtil.isEmpty(loginChannelDataSet.klines)) {
                    List<KlineBean> newKlineList = new ArrayList<>();
                    for (CandleLine.KLineEntry kLineEntry : loginChannelDataSet.klines) {
                        KlineBean klineBean = toKlineBean(kLineEntry, fq);
                        newKlineList.add(klineBean);
                    }
                    if (listener != null) {
                        listener.getKLineData(newKlineList, period, null);
                    }
                }
            }

            @Override
            public void onUpdateEmptyList(String msg) {
            }

            @Override
            public void onUpdateError(int len, String msg) {
            }
        });
    }

    /**
     * Copies the prices, volume, amount and rate as strings. hold is copied only when it is a
     * number, so a NaN leaves the bean's default value. Periods of a day or longer get a date-only
     * time, while minute periods also get hours, minutes and seconds.
     */
    public KlineBean toKlineBean(CandleLine.KLineEntry kLineEntry, String fq) {
        KlineBean klineBean = new KlineBean();
        klineBean.setHigh(String.valueOf(kLineEntry.getHeightPrice()));
        klineBean.setLow(String.valueOf(kLineEntry.getLowPrice()));
        klineBean.setOpen(String.valueOf(kLineEntry.getOpenPrice()));
        klineBean.setClose(String.valueOf(kLineEntry.getClosePrice()));
        klineBean.setVolume(String.valueOf(kLineEntry.getVolume()));
        klineBean.setPeriod(period);
        klineBean.setSymbol(symbol);
        klineBean.setFq(fq);
        if (!Double.isNaN(kLineEntry.getHold())) {
            klineBean.setHold(kLineEntry.getHold());
        }
        klineBean.setMarketId(Integer.parseInt(marketId));
        klineBean.setCode(code);
        klineBean.setBalance(String.valueOf(kLineEntry.getAmount()));
        klineBean.setTradeRate(String.valueOf(kLineEntry.getTradeRate()));

        if (period.equals("Day1") || period.equals("Quarter") || period.equals("Day7") || period.equals("Day30") || period.equals("Year1")) {
            klineBean.setTime(DateTimeUtils.getLocalTime(kLineEntry.getTime(), "yyyy-MM-dd"));
        } else {
            klineBean.setTime(DateTimeUtils.getLocalTime(kLineEntry.getTime(), "yyyy-MM-dd HH:mm:ss"));
        }
        // The key is plain concatenation: symbol S, period Day1, fq re and time T give "SDay1reT".
        // With fq "" the adjustment adds nothing to the key.
        klineBean.createPrimaryKey(klineBean.getSymbol() + klineBean.getPeriod() + klineBean.getFq() + klineBean.getTime());

        return klineBean;
    }


    /**
     * Gives the bar length in seconds for minute periods only, for example Min15 gives 60 * 15 =
     * 900; day and longer periods, and unknown names, return -1.
     */
    public int getPeriodSeconds(String period) {
        int secondsPerBar = -1;
        switch (period) {
            case "Min1":
                secondsPerBar = 60;
                break;
            case "Min5":
                secondsPerBar = 60 * 5;
                break;
            case "Min15":
                secondsPerBar = 60 * 15;
                break;
            case "Min30":
                secondsPerBar = 60 * 30;
                break;
            case "Min60":
                secondsPerBar = 60 * 60;
                break;
            case "Min120":
                secondsPerBar = 60 * 120;
                break;
        }
        return secondsPerBar;
    }
}
