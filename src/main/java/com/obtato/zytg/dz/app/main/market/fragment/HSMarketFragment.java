/*
 * Configures one child page of AbsChildMarketFragment by answering its hooks: index stocks come
 * from Stocks.getHSIndexStocks, the ranking query covers four market entries, and five ranking
 * Parameter sets are keyed 7 to 11. The base class drives loading through these hooks. Here the
 * hot-market block returns null, up/down fetching is switched off, and the up/down and
 * index-container callbacks do nothing. Market id 1 and the push name "hs_market" identify the
 * page to the base class.
 */
package com.obtato.zytg.dz.app.main.market.fragment;

import android.os.Bundle;
import android.util.SparseArray;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.dz.app.main.market.quotation.Parameter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.SortField;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.market.widget.HotStockAdapter;
import com.obtato.zytg.dz.app.main.market.widget.RankingStockAdapter;
import com.obtato.zytg.model.bean.dz.quotation.entity.UpDownNum;

import java.util.ArrayList;
import java.util.List;

@SensorsDataFragmentTitle(title = "行情-沪深市场页面")
public class HSMarketFragment extends AbsChildMarketFragment {

    /**
     * Stores isCurrent under "arg". When it is true, the factory calls onFragmentShown on the new
     * instance straight away, before the fragment is attached to anything.
     */
    public static HSMarketFragment create(boolean isCurrent) {
        Bundle args = new Bundle();
        args.putBoolean("arg", isCurrent);
        HSMarketFragment fragment = new HSMarketFragment();
        fragment.setArguments(args);

        if (isCurrent) {
            fragment.onFragmentShown();
        }

        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initHotHandler(HotStockAdapter adapter) {
    }

    @Override
    protected void initRankingHandler(RankingStockAdapter adapter) {
        // Ranking sections come from RankingStockAdapter.getHsRankingSections and are bound with
        // the host activity.
        adapter.bindSections(mActivity, RankingStockAdapter.getHsRankingSections(mActivity));
    }

    @Override
    protected List<SimpleStock> getIndexStocks() {
        return Stocks.getHSIndexStocks();
    }

    @Override
    protected java.util.List<SimpleStock> getRankingStocks() {
        // Each of the four entries has an empty code, so each one stands for a whole market id
        // rather than a single stock. The ArrayList keeps them in the order they are added.
        java.util.List<SimpleStock> list = new ArrayList<>(4);
        list.add(new SimpleStock(1, ""));
        list.add(new SimpleStock(1001, ""));
        list.add(new SimpleStock(1004, ""));
        list.add(new SimpleStock(1008, ""));
        return list;
    }

    @Override
    protected SparseArray<Parameter> getRankingParameters() {
        // Each Parameter starts from getDefaultParameter, so any field not set here keeps the base
        // default. All five set getQuote to 1. parameter2 differs from parameter1 only by desc =
        // 0, so keys 7 and 8 sort by rise percent in two directions. Keys 9, 10 and 11 sort by
        // trade rate, total amount and amplitude.
        SparseArray<Parameter> array = new SparseArray<>(5);

        Parameter parameter1 = getDefaultParameter();
        parameter1.getQuote = 1;
        parameter1.sortFieldType = SortField.FIELD_RISE_PCT;
        array.put(7, parameter1);

        Parameter parameter2 = getDefaultParameter();
        parameter2.getQuote = 1;
        parameter2.sortFieldType = SortField.FIELD_RISE_PCT;
        parameter2.desc = 0;
        array.put(8, parameter2);

        Parameter parameter3 = getDefaultParameter();
        parameter3.getQuote = 1;
        parameter3.sortFieldType = SortField.FIELD_TRADE_RATE;
        array.put(9, parameter3);

        Parameter parameter4 = getDefaultParameter();
        parameter4.getQuote = 1;
        parameter4.sortFieldType = SortField.FIELD_AMOUNT_TOTAL;
        array.put(10, parameter4);

        Parameter parameter5 = getDefaultParameter();
        parameter5.getQuote = 1;
        parameter5.sortFieldType = SortField.FIELD_AMPLITUDE;
        array.put(11, parameter5);
        return array;
    }

    @Override
    protected SparseArray<Parameter> getHotMarketBlock() {
        // Returning null supplies no hot-market block parameters to the base class.
        return null;
    }

    @Override
    protected boolean needGettingUpDownData() {
        // With false the base class is not asked to fetch up/down counts, which is why both
        // updateMarketUpDown overloads below are empty.
        return false;
    }

    public void updateMarketUpDown(List<UpDownNum> list) {

    }

    @Override
    public void updateMarketUpDown(UpDownNum num) {
    }

    @Override
    protected void initIndexContainer(LinearLayout container) {
    }

    @Override
    protected int getMarketId() {
        // Market id 1, the same id as the first entry in getRankingStocks.
        return 1;
    }

    @Override
    String getPushName() {
        return "hs_market";
    }

}
