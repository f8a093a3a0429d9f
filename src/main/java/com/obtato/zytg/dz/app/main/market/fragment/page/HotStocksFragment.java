/*
 * Shows the member stocks of one hot board by reusing IndexStocksFragment's list. create stores
 * the board as a Serializable argument. createSimpleStockList turns the board's tradeCode into a
 * one-item SimpleStock list. initData installs a StockListPresenter and sorts by rise percentage.
 * The root view is registered with a CustomViewPager at position 1 by whichever of setViewPager or
 * onCreateView runs second.
 */
package com.obtato.zytg.dz.app.main.market.fragment.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtato.zytg.dz.app.main.market.quotation.SortField;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.app.main.market.detail.StockListPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.widget.CustomViewPager;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门板块的个股列表
 */
public class HotStocksFragment extends IndexStocksFragment implements ListUpdateListener<Symbol> {

    /**
     * Holds the root view from onCreateView, so setViewPager can register it if the pager arrives
     * later.
     */
    private View view;
    private CustomViewPager viewPager;

    public static HotStocksFragment create(BaseStock simpleStock) {

        HotStocksFragment fragment = new HotStocksFragment();
        Bundle bundle = new Bundle();
        // putSerializable needs a Serializable value, so any BaseStock passed here must serialize.
        bundle.putSerializable("object", simpleStock);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setViewPager(CustomViewPager viewPager) {
        // Registration needs both the view and the pager; if the view does not exist yet,
        // onCreateView registers it instead.
        if (null != view && viewPager != null)
            viewPager.setObjectForPosition(view, 1);
        this.viewPager = viewPager;
    }

    @Override
    protected List<SimpleStock> createSimpleStockList(BaseStock s) {
        List<SimpleStock> stocks = new ArrayList<>(1);
        // The board's tradeCode is converted with NumberUtils.toInt and becomes the only entry in
        // the list.
        stocks.add(new SimpleStock(NumberUtils.toInt(s.tradeCode), 3));
        return stocks;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = super.onCreateView(inflater, container, savedInstanceState);
        if (viewPager != null)
            viewPager.setObjectForPosition(view, 1);
        return view;
    }

    @Override
    protected void initData() {
        // The presenter receives this fragment in both argument slots, and it must be set before
        // sort runs.
        setPresenter(new StockListPresenter(this, this));
        // The list opens sorted on FIELD_RISE_PCT, with both flags false.
        sort(SortField.FIELD_RISE_PCT, false, false);
    }
}
