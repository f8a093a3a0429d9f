/*
 * Configures a second child page of AbsChildMarketFragment through the same hooks. Index stocks
 * come from Stocks.getUSIndexStocks, and the ranking query covers the single market id 40000. One
 * ranking Parameter, keyed 6, gets its getQuote value from HkQuoteConfig.getMarketType for that
 * id. Hot blocks, up/down data and the index container are switched off or left empty. Each load
 * asks for 15 rows, and the page reports the push name "us_market".
 */
package com.obtato.zytg.dz.app.main.market.fragment;

import android.os.Bundle;
import android.util.SparseArray;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.dz.app.common.HkQuoteConfig;
import com.obtato.zytg.dz.app.main.market.quotation.Parameter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.SortField;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.market.widget.HotStockAdapter;
import com.obtato.zytg.dz.app.main.market.widget.RankingStockAdapter;
import com.obtato.zytg.model.bean.dz.quotation.entity.UpDownNum;

import java.util.ArrayList;
import java.util.List;

@SensorsDataFragmentTitle(title = "行情-美股市场页面")
public class USMarketFragment extends AbsChildMarketFragment {

    /**
     * Stores isCurrent under "arg". When it is true, the factory calls onFragmentShown on the new
     * instance before it is attached.
     */
    public static USMarketFragment create(boolean isCurrent) {
        Bundle args = new Bundle();
        args.putBoolean("arg", isCurrent);
        USMarketFragment fragment = new USMarketFragment();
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
        // Ranking sections come from RankingStockAdapter.getUsRankingSections.
        adapter.bindSections(mActivity, RankingStockAdapter.getUsRankingSections(mActivity));
    }

    @Override
    protected List<SimpleStock> getIndexStocks() {
        return Stocks.getUSIndexStocks();
    }

    @Override
    protected List<SimpleStock> getRankingStocks() {
        java.util.List<SimpleStock> list = new ArrayList<>(1);
        // One entry with an empty code, using the same id that getMarketId returns.
        list.add(new SimpleStock(40000, ""));
        return list;
    }

    @Override
    protected SparseArray<Parameter> getRankingParameters() {
        SparseArray<Parameter> array = new SparseArray<>(1);

        // getQuote comes from the market-type lookup for id 40000, not from a constant. The sort
        // is by rise percent, and the other fields keep the getDefaultParameter values.
        int marketType = HkQuoteConfig.getMarketType(mActivity, 40000);
        Parameter parameter = getDefaultParameter();
        parameter.getQuote = marketType;
        parameter.sortFieldType = SortField.FIELD_RISE_PCT;
        array.put(6, parameter);
        return array;
    }

    @Override
    protected SparseArray<Parameter> getHotMarketBlock() {
        // Returning null supplies no hot-market block parameters.
        return null;
    }

    @Override
    protected boolean needGettingUpDownData() {
        // With false no up/down counts are fetched, so the updateMarketUpDown overloads below stay
        // empty.
        return false;
    }

    public void updateMarketUpDown(List<UpDownNum> list) {

    }

    @Override
    public void updateMarketUpDown(UpDownNum num) {
    }

    @Override
    protected int getRequestCount() {
        // Overrides the base request size, so each load asks for 15 rows.
        return 15;
    }

    @Override
    protected void initIndexContainer(LinearLayout container) {
    }

    @Override
    protected int getMarketId() {
        return 40000;
    }

    @Override
    String getPushName() {
        return "us_market";
    }

}
