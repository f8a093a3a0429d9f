/*
 * Serves the stock-detail screen by turning each request into a call on a newly created
 * QuotationPresenter or TickPresenter bound to the stored LifecycleOwner, and passing the outcome
 * on to the stored view. Each request builds its own listener that maps the data, empty and error
 * outcomes to one StockDetailView callback. The empty and error outcomes are tagged with a fixed
 * request id: 0 symbol, 1 finance, 2 broker, 3 tick, 4 deal statistics. Owner and view are set
 * only in the constructor and never replaced. Every callback checks the view for null first, so a
 * null view silently discards results. The spread-table request skips the view and reports
 * straight to the caller's listener.
 */
package com.obtato.zytg.dz.app.main.market.detail;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.dz.app.common.HkQuoteConfig;
import com.obtato.zytg.dz.app.main.market.chart.callback.TickPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.PointSupplement;
import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.model.bean.dz.quotation.entity.BrokerSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.DealStatistics;
import com.obtato.zytg.model.bean.dz.quotation.entity.Finance;
import com.obtato.zytg.model.bean.dz.quotation.entity.MarketInfo;
import com.obtato.zytg.model.bean.dz.quotation.entity.SpreadTable;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickSet;

import java.util.ArrayList;
import java.util.List;

public class StockDetailPresenterImpl implements QuotationContract.StockDetailPresenter {

    /**
     * Read inside each asynchronous callback. A null value makes that callback do nothing rather
     * than throw.
     */
    private QuotationContract.StockDetailView detailView;
    /**
     * Passed to every presenter this class creates, so each request is tied to this owner's
     * lifecycle.
     */
    private LifecycleOwner owner;

    public StockDetailPresenterImpl(LifecycleOwner owner, QuotationContract.StockDetailView detailView) {
        this.detailView = detailView;
        this.owner = owner;
    }

    @Override
    public void requestTickData2(SimpleStock simpleStock, int totalPage) {
        // A new presenter is created for each call, so requests share no presenter state with one
        // another.
        QuotationPresenter presenter = new QuotationPresenter(owner);
        ListUpdateListener<TickSet> listener = new ListUpdateAdapter<TickSet>() {
            @Override
            public void onUpdateDataList(List<TickSet> dataList, int requestId, String msg) {
                if (detailView != null) {
                    // A full list that replaces the tick data. Compare requestChartTickData, which
                    // reports through onUpdateMoreTickDataList instead.
                    detailView.onUpdateTickDataList(dataList);
                }
            }

            @Override
            public void onUpdateEmptyList(String msg) {
                if (detailView != null) {
                    detailView.onUpdateEmpty(3);
                }
            }

            @Override
            public void onUpdateError(int errCode, String msg) {
                if (detailView != null) {
                    detailView.onUpdateError(3, errCode, msg);
                }
            }
        };
        // Passes the caller's totalPage on unchanged, with the fixed page size of 250 from
        // getPageSize.
        presenter.requestTickData(simpleStock, totalPage, getPageSize(), listener);
    }

    @Override
    public void requestDealStatistics(MarketInfo marketInfo, SimpleStock simpleStock) {
        QuotationPresenter presenter = new QuotationPresenter(owner);
        ListUpdateListener<DealStatistics> listener = new ListUpdateAdapter<DealStatistics>() {
            @Override
            public void onUpdateDataList(List<DealStatistics> dataList, int requestId, String msg) {
                if (detailView != null) {
                    detailView.onUpdateDealStatisticsDataList(dataList);
                }
            }

            @Override
            public void onUpdateEmptyList(String msg) {
                if (detailView != null) {
                    // Request id 4 marks deal statistics.
                    detailView.onUpdateEmpty(4);
                }
            }

            @Override
            public void onUpdateError(int errCode, String msg) {
                if (detailView != null) {
                    detailView.onUpdateError(4, errCode, msg);
                }
            }
        };
        presenter.requestDealStatisticsList(marketInfo, simpleStock, listener);
    }

    @Override
    public void requestBrokerList2(SimpleStock simpleStock, int totalPage) {
        QuotationPresenter presenter = new QuotationPresenter(owner);
        ListUpdateListener<BrokerSet> listener = new ListUpdateAdapter<BrokerSet>() {
            @Override
            public void onUpdateDataList(List<BrokerSet> dataList, int requestId, String msg) {
                if (detailView != null) {
                    // Only the first BrokerSet reaches the view. get(0) needs a non-empty list
                    // here, because empty results are expected to come through onUpdateEmptyList.
                    detailView.onUpdateBrokerDataList(dataList.get(0));
                }
            }

            @Override
            public void onUpdateEmptyList(String msg) {
                if (detailView != null) {
                    // Request id 2 marks the broker list.
                    detailView.onUpdateEmpty(2);
                }
            }

            @Override
            public void onUpdateError(int errCode, String msg) {
                if (detailView != null) {
                    detailView.onUpdateError(2, errCode, msg);
                }
            }
        };
        presenter.requestBrokerList(simpleStock, totalPage, listener);
    }

    @Override
    public void requestSymbolDetail2(Context context, SimpleStock simpleStock) {
        // requestSymbolDetail takes a list, so the single stock is wrapped in a one-element list.
        List<SimpleStock> stocks = new ArrayList<>(1);
        stocks.add(simpleStock);
        // Worked out from the context and the stock's marketId before the request, then passed to
        // requestSymbolDetail as its boolean flag.
        boolean hk = HkQuoteConfig.isHkMarket(context, simpleStock.marketId);
        QuotationPresenter presenter = new QuotationPresenter(owner);
        ListUpdateListener<Symbol> listener = new ListUpdateAdapter<Symbol>() {
            @Override
            public void onUpdateDataList(List<Symbol> dataList, int requestId, String msg) {
                if (detailView != null) {
                    // Only one stock was requested, so only the first Symbol is forwarded.
                    Symbol symbol = dataList.get(0);
                    detailView.onUpdateSymbolQuotation(symbol);
                }
            }

            @Override
            public void onUpdateEmptyList(String msg) {
                if (detailView != null) {
                    // Request id 0 marks symbol detail.
                    detailView.onUpdateEmpty(0);
                }
            }

            @Override
            public void onUpdateError(int errCode, String msg) {
                if (detailView != null) {
                    detailView.onUpdateError(0, errCode, msg);
                }
            }
        };
        presenter.requestSymbolDetail(stocks, hk, listener);
    }

    @Override
    public void requestFinanceData3(SimpleStock stock) {
        QuotationPresenter presenter = new QuotationPresenter(owner);
        ListUpdateListener<Finance> listener = new ListUpdateAdapter<Finance>() {
            @Override
            public void onUpdateDataList(List<Finance> dataList, int requestId, String msg) {
                if (detailView != null) {
                    // Only the first Finance entry is forwarded to the view.
                    detailView.onUpdateFinanceData(dataList.get(0));
                }
            }

            @Override
            public void onUpdateEmptyList(String msg) {
                if (detailView != null) {
                    // Request id 1 marks finance data.
                    detailView.onUpdateEmpty(1);
                }
            }

            @Override
            public void onUpdateError(int errCode, String msg) {
                if (detailView != null) {
                    detailView.onUpdateError(1, errCode, msg);
                }
            }
        };
        presenter.requestFinanceData(stock, listener);
    }

    @Override
    public void requestSpreadTable2(int marketId, ListUpdateListener<SpreadTable> listener) {
        QuotationPresenter presenter = new QuotationPresenter(owner);
        // Results go only to the caller's listener. detailView is not involved and no request id
        // is attached.
        presenter.requestSpreadTable(marketId, listener);
    }

    @Override
    public void requestChartTickData(SimpleStock simpleStock, String dateTime) {
        PointSupplement pointSupplement = PointSupplement.getInstance();
        // date is the day that PointSupplement derives from the server time string. Both strings
        // are then turned into millisecond times so their gap can be measured.
        String date = pointSupplement.getDayByServerTime(dateTime);
        long zero = DateTimeUtils.getTime(date);
        long time = DateTimeUtils.getTime(dateTime);
        // Integer division by 60,000 ms gives whole minutes. For example, a gap of 5,400,000 ms
        // gives 90, and a gap of 5,459,999 ms still gives 90. The (int) cast truncates the long
        // result.
        int totalPage = (int) ((time - zero) / (60 * 1000));//相差分钟
        // An anonymous TickView bridges the TickPresenter's callbacks to detailView. Its
        // setPresenter is a no-op because the presenter is held only in this local variable.
        TickPresenter presenter = new TickPresenter(new TickPresenter.TickView() {
            @Override
            public void setPresenter(TickPresenter presenter) {

            }

            @Override
            public void onUpdateDataList(List<TickSet> dataList, int requestId, String msg) {
                if (detailView != null) {
                    // Results go to the "load more" callback, so the view appends them after its
                    // existing tick list rather than replacing it.
                    detailView.onUpdateMoreTickDataList(dataList);
                }
            }

            @Override
            public void onUpdateEmptyList(String msg) {
                if (detailView != null) {
                    // Uses the same id 3 as requestTickData2, so an empty or error notice does not
                    // tell the view which of the two tick loads produced it.
                    detailView.onUpdateEmpty(3);
                }
            }

            @Override
            public void onUpdateError(int errCode, String msg) {
                if (detailView != null) {
                    detailView.onUpdateError(3, errCode, msg);
                }
            }
        }, owner);
        // Sends the derived day string, the minute count as totalPage, and the fixed page size of
        // 250.
        presenter.requestTickDataBySkill(simpleStock, date, totalPage, getPageSize());
    }

    @Override
    public int getPageSize() {
        // The one page size used by both requestTickData2 and requestChartTickData.
        return 250;
    }
}
