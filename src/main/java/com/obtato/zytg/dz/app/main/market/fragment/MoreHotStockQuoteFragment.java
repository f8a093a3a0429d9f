/*
 * Shows a paged list of HotStock rows for one hot type and one market id, both read from the
 * fragment arguments in setPresenter. initChildData sets sort type 2 with desc 1 before the base
 * class initialises. Each request wraps a single Parameter, keyed by mHotType, in a SparseArray
 * and passes it to HotStockHelper.loadHotStocks. The listener forwards the list found at the
 * returned sign to onUpdateDataList, or reports an empty list. An up/down result that is not empty
 * triggers a redraw of the right columns. Pushes are ignored here, and both the push list and the
 * detail list are null.
 */
package com.obtato.zytg.dz.app.main.market.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.detail.HotStockHelper;
import com.obtato.zytg.dz.app.main.market.detail.HotStockLoader;
import com.obtato.zytg.dz.app.main.market.adapter.HotStockAdapter;
import com.obtato.zytg.dz.app.main.market.quotation.Parameter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.market.quotation.SymbolMark;
import com.obtato.zytg.dz.app.main.market.util.TransferUtils;
import com.obtato.zytg.dz.app.widget.quote.LeftColumnAdapter;
import com.obtato.zytg.dz.app.widget.quote.SingleColumnAdapter;
import com.obtato.zytg.dz.app.widget.quote.MultiColumnAdapter;
import com.obtato.zytg.model.bean.StockDetailBean;
import com.obtato.zytg.model.bean.dz.bean.HotStock;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.UpDownNum;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

@SensorsDataFragmentTitle(title = "更多热门列表")
public class MoreHotStockQuoteFragment extends AbsListStockQuoteFragment<HotStock> {

    private HotStockHelper mPresenter;

    /**
     * Written by request and read by getParameter, so request must set it before it builds the
     * Parameter.
     */
    private int mBegin = 0;
    private int mHotType;
    private int mMarketId;

    @Override
    protected void initChildData() {
        // These are set before super.initChildData so the base initialisation already sees sort
        // type 2 and desc 1.
        mField.setSortType(2);
        mField.setDesc(1);
        super.initChildData();
    }

    @Override
    public void updatePushList(List<Symbol> pushList) {

    }

    @Override
    protected SingleColumnAdapter<HotStock> createLeftAdapter() {
        return new LeftColumnAdapter<HotStock>(getActivity(), this) {

            @Override
            protected boolean bindCell(SingleColumnAdapter.SingleColumnHolder holder, HotStock bean) {
                // The display name comes from TransferUtils.transferName. A null or empty result
                // is shown as "--".
                String text = TransferUtils.transferName(context, bean.hotStock);

                text = TextUtils.isEmpty(text) ? "--" : text;

                // Adds 10dp of left padding, converted to pixels by StockUiUtils.dpToPx, before
                // binding the text. The title is then coloured black.
                getCellRenderer().setCellPadding(holder.itemView, StockUiUtils.dpToPx(10), 0, 0, 0);
                getCellRenderer().bindLeftCell(holder.itemView, text, null, null);
                ((TextView) holder.itemView.findViewById(R.id.title_id)).setTextColor(StockUiUtils.getColorRes(R.color.black));
                return true;
            }
        };
    }

    @Override
    protected MultiColumnAdapter<HotStock> createRightAdapter() {
        return new HotStockAdapter(getActivity(), this);
    }

    @Override
    protected List<SymbolMark> createPushStockList(List<HotStock> dataList) {
        return null;
    }

    @Override
    protected List<StockDetailBean> createStockDetailList(List<HotStock> dataList) {
        return null;
    }

    @Override
    protected void request(int begin, int count) {
        // Stored first because getParameter copies mBegin into the new Parameter.
        mBegin = begin;

        SparseArray<Parameter> array = new SparseArray<>(1);
        // getParameter sets count to 20, but the caller's count replaces it. For example,
        // request(40, 30) sends begin 40 and count 30.
        Parameter parameter = getParameter();
        parameter.count = count;
        array.put(mHotType, parameter);
        mPresenter.loadHotStocks(this, array, new HotStockLoader.HotStockListener() {
            @Override
            public void onHotStocksLoaded(int sign, SparseArray<List<HotStock>> array, int code1) {
                // Any non-empty result is read at key sign and handed to the normal list update
                // with code 0. An empty SparseArray goes to onUpdateEmptyList instead.
                if (array.size() > 0) {
                    onUpdateDataList(array.get(sign), 0, "");
                } else {
                    onUpdateEmptyList("no data");
                }
            }

            @Override
            public void onSymbolsLoaded(int sign, SparseArray<List<HotStock>> array, int code, List<Symbol> arrays) {

            }

            @Override
            public void onUpDownLoaded(int sign, SparseArray<List<HotStock>> array, int code, List<UpDownNum> arrays) {
                // Only a non-empty up/down list causes a redraw, and that redraw is posted to the
                // handler.
                if (!arrays.isEmpty()) {
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            getRightAdapter().notifyDataSetChanged();
                        }
                    });
                }
            }

            @Override
            public Context getContext() {
                // Falls back to the application context once the fragment has no activity.
                return getActivity() != null ? getActivity() : StockUiUtils.getAppContext();
            }
        });
    }

    @Override
    public void setPresenter() {
        // Without arguments, mHotType and mMarketId stay at 0. A new HotStockHelper is still
        // created.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mHotType = bundle.getInt("type");
            mMarketId = bundle.getInt("what");
        }
        mPresenter = new HotStockHelper();
    }

    @Override
    public void onUpdateDataList(List<HotStock> dataList, int code, String message) {
        super.onUpdateDataList(dataList, code, message);
    }

    private Parameter getParameter() {
        // A fresh Parameter is built on every call, so the current mField sort settings and mBegin
        // are read each time. Its only stock entry is mMarketId with an empty code.
        Parameter parameter = new Parameter();
        parameter.count = 20;
        parameter.getQuote = 1;
        parameter.begin = mBegin;
        parameter.desc = mField.getDesc();
        parameter.sortFieldType = Stocks.getSortFieldBySortType(mField.getSortType());
        List<SimpleStock> list = new ArrayList<>(1);
        list.add(new SimpleStock(mMarketId, ""));
        parameter.stocks = list;
        return parameter;
    }

    @Override
    protected int getTitleStringArrayId() {
        return R.array.hot_titles;
    }

}
