/*
 * Declares the contracts between the market screens (overview, hot ranking, stock detail) and
 * their presenters, plus two small trigger listeners. Each screen pairs a presenter interface,
 * whose request methods start loading, with a view interface whose update methods receive the
 * results. Each view also extends PresenterAware, so it is handed its presenter through
 * setPresenter. For the stock-detail screen, empty and error results arrive with an int request id
 * that tells the view which data section the notice belongs to. EmptyStockDetailView supplies a
 * do-nothing view for that screen.
 */
package com.obtato.zytg.dz.app.main.market.detail;

import android.content.Context;
import android.util.SparseArray;

import com.obtato.zytg.dz.app.main.market.quotation.BlockStock;
import com.obtato.zytg.dz.app.main.market.quotation.Parameter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.callback.PresenterAware;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.bean.HotStock;
import com.obtato.zytg.model.bean.dz.bean.RankingStock;
import com.obtato.zytg.model.bean.dz.quotation.entity.BrokerSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.DealStatistics;
import com.obtato.zytg.model.bean.dz.quotation.entity.Finance;
import com.obtato.zytg.model.bean.dz.quotation.entity.MarketInfo;
import com.obtato.zytg.model.bean.dz.quotation.entity.SpreadTable;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.SymbolWarrant;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.UpDownNum;

import java.util.List;

public interface QuotationContract {
    /**
     * Callbacks raised from a stock entry: one carries the code, close value and an int type for a
     * change-percentage trigger, the other only the code.
     */
    interface StockTriggerListener {
        void onChangePctTriggered(String symbolCode, String symbolClose, int type);

        void onStockCodeTriggered(String symbolCode);
    }

    interface PushTriggerListener {
        void onPushTriggered();
    }

    interface MarketOverviewPresenter {
        void requestMarketUpDown(int marketId);

        void requestSymbolWarrant(SimpleStock stock, boolean more);

        void requestFinanceData2(SimpleStock stock);

        void requestBlockStockQuotation(BlockStock stock, int type);

        void requestSymbolQuotation(SimpleStock stock);
    }

    /**
     * As a PresenterAware, an implementation also gets its MarketOverviewPresenter through
     * setPresenter, in addition to the four update callbacks.
     */
    interface MarketOverviewView extends PresenterAware<MarketOverviewPresenter> {
        void updateMarketUpDown(UpDownNum upDownNum);

        void updateSymbolWarrant(SymbolWarrant symbolWarrant);

        void updateFinanceData(Finance finance);

        void updateSymbolQuotation(List<Symbol> symbols);
    }

    interface HotRankingPresenter {
        void requestMarketUpDown(int marketId);

        void requestRankingStock(SparseArray<Parameter> param);

        void requestHotStock(SparseArray<Parameter> param, List<SimpleStock> simpleStockList);

        void requestStockIndex(List<SimpleStock> simpleStocks);
    }

    interface HotRankingView extends PresenterAware<HotRankingPresenter> {
        void updateMarketUpDown(UpDownNum upDownNum);

        void updateRankingStock(SparseArray<List<RankingStock>> data);

        void updateHotStock(SparseArray<List<HotStock>> hotStock);

        void updateStockIndex(List<BaseStock> sticks);
    }

    interface StockDetailPresenter {
        /**
         * In StockDetailPresenterImpl, totalPage is passed on unchanged together with
         * getPageSize() as the page size.
         */
        void requestTickData2(SimpleStock stock, int totalPage);

        void requestDealStatistics(MarketInfo marketInfo, SimpleStock stock);

        void requestBrokerList2(SimpleStock stock, int totalPage);

        void requestSymbolDetail2(Context context, SimpleStock stock);

        void requestFinanceData3(SimpleStock stock);

        /**
         * Unlike the other requests, the results go to the listener passed in here, not to a
         * StockDetailView callback.
         */
        void requestSpreadTable2(int marketId, ListUpdateListener<SpreadTable> listener);

        void requestChartTickData(SimpleStock stock, String dateTime);

        /**
         * StockDetailPresenterImpl returns a fixed 250, which it uses as the page size for both
         * tick requests.
         */
        int getPageSize();
    }

    interface StockDetailView extends PresenterAware<StockDetailPresenter> {
        /**
         * 更新逐笔数据
         */
        void onUpdateTickDataList(List<TickSet> dataList);

        /**
         * 加载更多逐笔数据，接在已有数据之后
         */
        void onUpdateMoreTickDataList(List<TickSet> dataList);

        /**
         * 更新成交统计列表
         */
        void onUpdateDealStatisticsDataList(List<DealStatistics> dataList);

        /**
         * 更新经纪商买卖档数据
         */
        void onUpdateBrokerDataList(BrokerSet brokerSet);

        /**
         * 更新股票行情
         */
        void onUpdateSymbolQuotation(Symbol dataList);

        /**
         * 更新基本信息
         */
        void onUpdateFinanceData(Finance data);

        /**
         * 更新数据状态
         */
        void onUpdateEmpty(int requestId);

        /**
         * requestId uses the same codes as onUpdateEmpty. In StockDetailPresenterImpl, 0 is symbol
         * detail, 1 is finance, 2 is broker list, 3 is tick data (both list and chart loads) and 4
         * is deal statistics.
         */
        void onUpdateError(int requestId, int errorCode, String msg);
    }

    /**
     * Every callback, including setPresenter and the empty and error notices, has an empty body.
     * Passing an instance as the view therefore drops every result without a null check.
     */
    class EmptyStockDetailView implements StockDetailView {

        @Override
        public void onUpdateTickDataList(List<TickSet> dataList) {

        }

        @Override
        public void onUpdateMoreTickDataList(List<TickSet> dataList) {

        }

        @Override
        public void onUpdateDealStatisticsDataList(List<DealStatistics> dataList) {

        }

        @Override
        public void onUpdateBrokerDataList(BrokerSet brokerSet) {

        }

        @Override
        public void onUpdateSymbolQuotation(Symbol dataList) {

        }

        @Override
        public void onUpdateFinanceData(Finance data) {

        }

        @Override
        public void setPresenter(StockDetailPresenter presenter) {

        }

        @Override
        public void onUpdateEmpty(int requestId) {

        }

        @Override
        public void onUpdateError(int requestId, int errorCode, String msg) {

        }
    }
}
