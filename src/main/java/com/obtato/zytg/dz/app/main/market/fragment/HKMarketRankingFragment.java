/*
 * Ranking page for a fixed market id. It hides the index strip and hot sectors, and defines four
 * ranking sections, each with its own sort parameter. Data loads in initData through requestAll,
 * and a timer refresh starts at init. Hiding the page stops the timer, and within this class only
 * the first showing starts it again. Up/down counts are not fetched, and both update callbacks
 * ignore their input.
 */
package com.obtato.zytg.dz.app.main.market.fragment;

import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.dz.app.main.market.quotation.Parameter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.SortField;
import com.obtato.zytg.dz.app.main.market.widget.HotStockAdapter;
import com.obtato.zytg.dz.app.main.market.widget.RankingStockAdapter;
import com.obtato.zytg.model.bean.dz.quotation.entity.UpDownNum;

import java.util.ArrayList;
import java.util.List;

@SensorsDataFragmentTitle(title = "行情-港股-排行列表")
public class HKMarketRankingFragment extends AbsChildMarketFragment {

    @Override
    String getPushName() {
        return "hk_market_ranking";
    }

    @Override
    protected int getMarketId() {
        // Fixed market id used by the base class.
        return 2002;
    }

    @Override
    protected void initIndexContainer(LinearLayout containerView) {
        // The index container argument is not used; the inherited index views are hidden instead.
        mIndexLayout.setVisibility(View.GONE);
        mFirstSpace.setVisibility(View.GONE);
    }

    @Override
    protected void initRankingHandler(RankingStockAdapter adapter) {
        // Rows get a margin of 10, and sections come from
        // RankingStockAdapter.getHkRankingSections.
        adapter.setItemMargin(10);
        adapter.bindSections(mActivity, RankingStockAdapter.getHkRankingSections(mActivity));
    }

    @Override
    protected void initHotHandler(HotStockAdapter adapter) {
        // 不显示热门行业
    }

    @Override
    protected void onFragmentShown(boolean firstShown) {
        super.onFragmentShown(firstShown);
        if (firstShown) {
            startTimerRefresh();
        }
    }

    @Override
    protected void onFragmentHidden(boolean firstHidden) {
        super.onFragmentHidden(firstHidden);
        // Stops the timer on every hide, not only the first.
        stopTimerRefresh();
    }

    @Override
    protected boolean needGettingUpDownData() {
        return false;
    }

    @Override
    public void updateMarketUpDown(UpDownNum upDownNum) {

    }

    public void updateMarketUpDown(List<UpDownNum> upDownNums) {

    }

    @Override
    protected void initData() {
        super.initData();
        requestAll();
        startTimerRefresh();
    }

    @Override
    protected List<SimpleStock> getIndexStocks() {
        return null;
    }

    @Override
    protected SparseArray<Parameter> getRankingParameters() {
        // Four sections keyed 0 to 3. Key 0 is rise percent in the default direction, key 1 is
        // rise percent with desc 0, key 2 is total volume and key 3 is total amount. Each starts
        // from a fresh getDefaultParameter, so settings do not carry between keys.
        SparseArray<Parameter> parameters = new SparseArray<>(4);

        Parameter parameter = getDefaultParameter();
        parameter.sortFieldType = SortField.FIELD_RISE_PCT;
        parameters.put(0, parameter);

        parameter = getDefaultParameter();
        parameter.sortFieldType = SortField.FIELD_RISE_PCT;
        parameter.desc = 0;
        parameters.put(1, parameter);

        parameter = getDefaultParameter();
        parameter.sortFieldType = SortField.FIELD_VOLUME_TOTAL;
        parameters.put(2, parameter);

        parameter = getDefaultParameter();
        parameter.sortFieldType = SortField.FIELD_AMOUNT_TOTAL;
        parameters.put(3, parameter);

        return parameters;
    }

    @Override
    protected SparseArray<Parameter> getHotMarketBlock() {
        return null;
    }

    @Override
    protected List<SimpleStock> getRankingStocks() {
        List<SimpleStock> stocks = new ArrayList<>(2);
        // A single stock built from 2900, "" and 3 is the only ranking source; the list's capacity
        // of 2 is larger than it needs.
        SimpleStock stock = new SimpleStock(2900, "", 3);
        stocks.add(stock);
        return stocks;
    }
}
