/*
 * Each public method turns screen-level arguments into the shape its QuotationModel call expects
 * and wraps the listener for that one request. List-style requests go through a Parameter built
 * from the stock list and filled with paging and sort fields. Other requests pass ids, codes or
 * single stocks straight through. Methods that need a trade window take the trade day and the
 * first-open and last-close minutes from a MarketInfo, and fall back to an empty day and 0 minutes
 * when it is null. One model serves every request and is created from the constructor's
 * LifecycleOwner.
 */
package com.obtato.zytg.dz.app.main.market.quotation;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.dz.callback.ListCallbackDispatcher;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.model.bean.CallAutionEntity;
import com.obtato.zytg.model.bean.dz.quotation.DebtBean;
import com.obtato.zytg.model.bean.dz.quotation.entity.BrokerSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.DealStatistics;
import com.obtato.zytg.model.bean.dz.quotation.entity.Finance;
import com.obtato.zytg.model.bean.dz.quotation.entity.KlineDataSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.MarketInfo;
import com.obtato.zytg.model.bean.dz.quotation.entity.Option;
import com.obtato.zytg.model.bean.dz.quotation.entity.RelativeWarrantOption;
import com.obtato.zytg.model.bean.dz.quotation.entity.SpreadTable;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.SymbolOCTime;
import com.obtato.zytg.model.bean.dz.quotation.entity.SymbolWarrant;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.TrendDataSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.UpDownNum;
import com.obtato.zytg.model.bean.dz.quotation.entity.Warrant;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The screens' entry to the quote server: builds the request parameters, hands them to a
 * QuotationModel bound to the owner, and delivers each result to a ListUpdateListener through
 * ListCallbackDispatcher (data, empty or error).
 */
public class QuotationPresenter {
    /** Bars asked for when a 52-week high/low is computed from day K-lines. */
    private static final int WEEK52_DAYS = 250;
    /**
     * Passed as the klineType of the 52-week request.
     */
    private static final int KLINE_DAY = 10;

    /**
     * Shared by every request of this presenter and built once in the constructor.
     */
    private final QuotationModel model;

    public QuotationPresenter(LifecycleOwner owner) {
        this.model = new QuotationModel(owner);
    }

    /**
     * A new dispatcher per request, so each result reaches only the listener given with that call.
     */
    private static <T> ListCallbackDispatcher<T> dispatch(ListUpdateListener<T> listener) {
        return new ListCallbackDispatcher<>(listener);
    }

    /**
     * The stocks are added to a fresh Parameter, so later changes to the caller's list do not
     * alter a request already built. A null list gives an empty stock list.
     */
    private static Parameter parameter(List<SimpleStock> stocks) {
        Parameter parameter = new Parameter();
        if (stocks != null) {
            parameter.stocks.addAll(stocks);
        }
        return parameter;
    }

    /** Real-time quotes (153), answered from the local symbol cache where it is fresh. */
    public void requestSymbolQuotation(List<SimpleStock> stocks, ListUpdateListener<Symbol> listener) {
        model.requestSymbolQuotation(parameter(stocks), dispatch(listener));
    }

    /** Symbol detail (51); hk false asks for real-time quotes (153) instead. */
    public void requestSymbolDetail(List<SimpleStock> stocks, boolean hk, ListUpdateListener<Symbol> listener) {
        if (hk) {
            model.requestSymbolDetail(parameter(stocks), dispatch(listener));
        } else {
            model.requestSymbolQuotation(parameter(stocks), dispatch(listener));
        }
    }

    /**
     * Always asks for symbol detail, whatever the market.
     */
    public void requestSymbolDetail(List<SimpleStock> stocks, ListUpdateListener<Symbol> listener) {
        model.requestSymbolDetail(parameter(stocks), dispatch(listener));
    }

    /** Ranked list (53) over the given markets. */
    public void requestSymbolRankingList(List<SimpleStock> stocks, int sortFieldType, int begin, int count, int desc,
                                         int getQuote, ListUpdateListener<Symbol> listener) {
        // Sort field, page start, page size, direction and the getQuote flag are copied as given,
        // with no range check here.
        Parameter parameter = parameter(stocks);
        parameter.sortFieldType = sortFieldType;
        parameter.begin = begin;
        parameter.count = count;
        parameter.desc = desc;
        parameter.getQuote = getQuote;
        model.requestSymbolRankingList(parameter, dispatch(listener));
    }

    /** The stocks of one market or block (52), a page at a time. */
    public void requestIndexStocksList(SimpleStock stock, int begin, int count, int sortFieldType, int desc, int getQuote,
                                       int reqid, ListUpdateListener<Symbol> listener) {
        // The one index or block stock is wrapped as the parameter's only entry.
        Parameter parameter = parameter(Collections.singletonList(stock));
        parameter.begin = begin;
        parameter.count = count;
        parameter.sortFieldType = sortFieldType;
        parameter.desc = desc;
        parameter.getQuote = getQuote;
        // A reqid of 0 or less leaves the Parameter's own reqid in place.
        if (reqid > 0) parameter.reqid = reqid;
        model.requestSymbolList(parameter, dispatch(listener));
    }

    /** The leading stock of each block (66); block ids travel as idtype. */
    public void requestFirstStockSymbolList(int[] blockIds, ListUpdateListener<Symbol> listener) {
        List<SimpleStock> stocks = new ArrayList<>();
        // Each block id fills both numeric slots of a SimpleStock that has an empty code. A null
        // array sends an empty list.
        if (blockIds != null) {
            for (int blockId : blockIds) {
                stocks.add(new SimpleStock(blockId, "", blockId));
            }
        }
        Parameter parameter = parameter(stocks);
        // The sort is fixed to rise percentage, descending, whatever the caller wants.
        parameter.sortFieldType = SortField.FIELD_RISE_PCT;
        parameter.desc = SortField.DESC;
        model.requestFirstStockSymbolList(parameter, dispatch(listener));
    }

    public void requestIndexUpDown(int marketId, ListUpdateListener<UpDownNum> listener) {
        // A single market is sent as a one-element array through the array overload.
        requestIndexUpDown(new int[]{marketId}, listener);
    }

    public void requestIndexUpDown(int[] marketIds, ListUpdateListener<UpDownNum> listener) {
        // Any number of market ids go out in one request.
        model.requestIndexUpDown(marketIds, dispatch(listener));
    }

    public void requestBlockUpDown(List<BlockStock> stocks, ListUpdateListener<UpDownNum> listener) {
        model.requestBlockUpDown(stocks, dispatch(listener));
    }

    public void requestFinanceData(SimpleStock stock, ListUpdateListener<Finance> listener) {
        model.requestFinanceData(stock, dispatch(listener));
    }

    public void requestFinanceData(List<SimpleStock> stocks, ListUpdateListener<Finance> listener) {
        model.requestFinanceData(stocks, dispatch(listener));
    }

    /**
     * The owner given here, not the constructor's, is the one handed to the model.
     */
    public void requestMarketInfo(LifecycleOwner owner, int marketId, ListUpdateListener<MarketInfo> listener) {
        model.requestMarketInfo(owner, new int[]{marketId}, dispatch(listener));
    }

    public void requestMarketInfos(LifecycleOwner owner, int[] marketIds, ListUpdateListener<MarketInfo> listener) {
        model.requestMarketInfo(owner, marketIds, dispatch(listener));
    }

    public void requestTradeTimeById(int tradeTimeId, ListUpdateListener<SymbolOCTime> listener) {
        // A single trade-time id is sent as a one-element array.
        model.requestTradeTimeById(new int[]{tradeTimeId}, dispatch(listener));
    }

    public void requestCallAutionData(SimpleStock stock, ListUpdateListener<CallAutionEntity> listener) {
        model.requestCallAution(stock, dispatch(listener));
    }

    /** Minute trend (152) of one trade day between two minutes of the day. */
    public void requestTrendData(SimpleStock stock, String tradeDay, int minuteStart, int minuteEnd,
                                 ListUpdateListener<TrendDataSet> listener) {
        // The 1 takes the slot that the five-day request fills with 5.
        model.requestTrendData(stock, tradeDay, 1, minuteStart, minuteEnd, dispatch(listener));
    }

    /** Five-day minute trend (158) ending at the market's current trade day. */
    public void requestFiveDayTrendData(LifecycleOwner owner, MarketInfo marketInfo, SimpleStock stock,
                                        ListUpdateListener<TrendDataSet> listener) {
        // With no MarketInfo the day is empty and both minutes are 0. Otherwise the trade day
        // comes from PointSupplement at the server time, and the window runs from the first open
        // to the last close.
        String tradeDay = marketInfo == null ? "" : PointSupplement.getInstance().getTradeDay(marketInfo.serverTime, marketInfo, null);
        int firstOpen = marketInfo == null ? 0 : marketInfo.getFirstOpen();
        int lastClose = marketInfo == null ? 0 : marketInfo.getLastClose();
        model.requestFiveDayTrendData(stock, tradeDay, 5, firstOpen, lastClose, dispatch(listener));
    }

    /**
     * K-lines (150). Arguments follow RequestUtils.getKlineRequest: count, skill, weight (fq),
     * klinetype, timetype, time0, time1.
     */
    public void requestKlineData(SimpleStock stock, int count, String skill, int fq, int klineType, int timeType,
                                 String startTime, String endTime, ListUpdateListener<KlineDataSet> listener) {
        model.requestKlineData(stock, count, skill, fq, klineType, timeType, startTime, endTime, dispatch(listener));
    }

    /** The last 250 day bars up to endDate, from which the 52-week range is taken. */
    public void requestKlineData52Week(SimpleStock stock, String endDate, ListUpdateListener<KlineDataSet> listener) {
        // Following the argument order above: no skill, fq 0, klineType KLINE_DAY, timeType 2,
        // endDate as time0 and no time1.
        model.requestKlineData(stock, WEEK52_DAYS, null, 0, KLINE_DAY, 2, endDate, null, dispatch(listener));
    }

    /** Tick list (151): pageSize ticks of page pageNumber. */
    public void requestTickData(SimpleStock stock, int pageNumber, int pageSize, ListUpdateListener<TickSet> listener) {
        // The model takes the page size before the page number, the reverse of this method's
        // order. The empty skill gives no day.
        model.requestTickData(stock, pageSize, pageNumber, 0, "", dispatch(listener));
    }

    /** Tick list (151) of one day given as skill. */
    public void requestTickData(SimpleStock stock, String skill, int pageNumber, int pageSize, ListUpdateListener<TickSet> listener) {
        // Same argument swap as the overload above.
        model.requestTickData(stock, pageSize, pageNumber, 0, skill, dispatch(listener));
    }

    /** Deal statistics (78) over the market's session of the current trade day. */
    public void requestDealStatisticsList(MarketInfo marketInfo, SimpleStock stock, ListUpdateListener<DealStatistics> listener) {
        // Same MarketInfo fallback as the five-day trend: an empty day and 0 minutes when it is
        // null.
        String tradeDay = marketInfo == null ? "" : PointSupplement.getInstance().getTradeDay(marketInfo.serverTime, marketInfo, null);
        int firstOpen = marketInfo == null ? 0 : marketInfo.getFirstOpen();
        int lastClose = marketInfo == null ? 0 : marketInfo.getLastClose();
        model.requestDealStatisticsList(stock, 1, firstOpen, lastClose, tradeDay, dispatch(listener));
    }

    /** Broker queue (76) with up to count brokers a side. */
    public void requestBrokerList(SimpleStock stock, int count, ListUpdateListener<BrokerSet> listener) {
        // The stock must not be null, since its language is read here.
        model.requestBrokerList(stock, stock.language, count, 1, dispatch(listener));
    }

    public void requestSpreadTable(int marketId, ListUpdateListener<SpreadTable> listener) {
        model.requestSpreadTable(marketId, 1, dispatch(listener));
    }

    public void requestOptionSymbolList(SimpleStock stock, int month, ListUpdateListener<Option> listener) {
        model.requestOptionSymbolList(stock, month, dispatch(listener));
    }

    /** Warrants and options on one underlying (87). */
    public void requestRelativeWarrantOption(String code, ListUpdateListener<RelativeWarrantOption> listener) {
        // Only the code is filled; the three other string filters go as empty strings.
        model.requestRelativeWarrantOption("", "", code, "", dispatch(listener));
    }

    public void requestSymbolOtherDetail(SimpleStock stock, ListUpdateListener<SymbolWarrant> listener) {
        model.requestSymbolOtherList(Collections.singletonList(stock), dispatch(listener));
    }

    public void requestWarrantSymbolList(JSONObject json, ListUpdateListener<Warrant> listener) {
        model.requestWarrantSymbolList(json, dispatch(listener));
    }

    /** Code search (58); the match is done by the server. */
    public void requestSearchListByCode(int[] markets, String code, ListUpdateListener<Symbol> listener) {
        // The code goes in the second string slot and the name in the fourth; the third is always
        // empty.
        model.requestSearchList(markets, code, "", "", dispatch(listener));
    }

    /** Name search (58). */
    public void requestSearchListByName(int[] markets, String name, ListUpdateListener<Symbol> listener) {
        // Same request as the code search, with the code slot left empty.
        model.requestSearchList(markets, "", "", name, dispatch(listener));
    }

    public void requestDebtInfo(int marketId, String code, ListUpdateListener<DebtBean> listener) {
        model.requestDebtInfo(marketId, code, dispatch(listener));
    }
}
