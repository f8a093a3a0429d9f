/*
 * Shows a two-part quote list of Symbol rows: SymbolLeftColumnAdapter fills the fixed left column
 * and SymbolTabAdapter fills the scrolling right columns. request turns the current mField sort
 * settings and a market type into a StockListPresenter ranking query. The presenter is created in
 * setPresenter, so setPresenter must run before any request or data callback. When a list arrives,
 * onUpdateDataList lets the base class handle it first. It then loads up/down counts, merges them
 * into the same Symbol objects and redraws the right columns through the handler.
 */
package com.obtato.zytg.dz.app.main.market.fragment;

import com.obtato.zytg.dz.app.common.HkQuoteConfig;
import com.obtato.zytg.dz.app.main.market.detail.StockListPresenter;
import com.obtato.zytg.dz.app.main.market.adapter.SymbolTabAdapter;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.market.quotation.SymbolMark;
import com.obtato.zytg.dz.app.widget.quote.SingleColumnAdapter;
import com.obtato.zytg.dz.app.widget.quote.MultiColumnAdapter;
import com.obtato.zytg.dz.app.widget.quote.SymbolLeftColumnAdapter;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.model.bean.StockDetailBean;
import com.obtato.zytg.model.bean.dz.market.Field;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.UpDownNum;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

public class IndexListStockQuoteFragment extends AbsListStockQuoteFragment<Symbol> {

    protected StockListPresenter mPresenter;

    @Override
    public void updatePushList(List<Symbol> pushList) {

        // A pushed list is applied only while the user is not scrolling sideways and
        // isNeedInterceptPush is false; otherwise it is dropped for this call.
        if (!isLeftRightScrolling()) {
            if (!isNeedInterceptPush()) {
                handleSymbolPushing(pushList, getRightAdapter());
            }
        }
    }

    @Override
    protected SingleColumnAdapter<Symbol> createLeftAdapter() {
        return new SymbolLeftColumnAdapter(getContext(), this);
    }

    @Override
    protected MultiColumnAdapter<Symbol> createRightAdapter() {
        return new SymbolTabAdapter(getActivity(), this);
    }

    @Override
    protected List<SymbolMark> createPushStockList(List<Symbol> dataList) {
        // Builds one SymbolMark per row from its market and code. Capacity equals the input size,
        // so a null dataList throws here.
        List<SymbolMark> list = new ArrayList<>(dataList.size());
        for (Symbol stock : dataList) {
            list.add(new SymbolMark(stock.market, stock.code));
        }
        return list;
    }

    @Override
    protected List<StockDetailBean> createStockDetailList(List<Symbol> dataList) {
        // Returns null, so no stock-detail list is offered for these rows.
        return null;
    }

    @Override
    public void onUpdateDataList(final List<Symbol> symbols, int id, String message) {
        super.onUpdateDataList(symbols, id, message);

        // symbols is final so the callback can update the same Symbol objects that the base class
        // has just received.
        mPresenter.loadIndexUpDown(symbols, new ListUpdateAdapter<UpDownNum>() {
            @Override
            public void onUpdateDataList(List<UpDownNum> arrays, int id, String message) {

                // Calls Symbol.copy for every pair of symbol and UpDownNum. For example, 10
                // symbols and 3 counts make 30 calls, and copy decides which fields change.
                for (Symbol stock : symbols) {
                    for (UpDownNum t : arrays) {
                        stock.copy(t);
                    }
                }

                // The redraw is posted to the fragment's handler instead of being run inside the
                // presenter callback.
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        getRightAdapter().notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    protected void request(int begin, int count) {

        Field field = mField;
        // With no mField nothing is requested, and the list stays as it is.
        if (field != null) {

            // The market type is derived from mStocks, and the sort field is translated from the
            // Field sort type by Stocks.getSortFieldBySortType.
            int marketType = HkQuoteConfig.getMarketTypeForStocks(getActivity(), mStocks);
            mPresenter.loadRankingList(mStocks, Stocks.getSortFieldBySortType(field.getSortType()), begin, count, field.getDesc(), marketType);
        }
    }

    @Override
    protected void setPresenter() {
        mPresenter = new StockListPresenter(this, this);
    }

    @Override
    protected int getTitleStringArrayId() {
        return R.array.index_titles;
    }

    @Override
    protected String getFrom() {
        return "international index";
    }

}
