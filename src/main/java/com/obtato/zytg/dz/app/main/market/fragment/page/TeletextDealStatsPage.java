/*
 * Shows deal statistics for a stock in a vertical list: initView builds a DealStatisticsAdapter,
 * onUpdateDataList hands it the statistics rows, and updateSymbol gives it the previous close, the
 * price decimal count and the total volume.
 */
package com.obtato.zytg.dz.app.main.market.fragment.page;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.obtato.zytg.dz.app.main.market.adapter.DealStatisticsAdapter;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.quotation.entity.DealStatistics;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.widget.InterceptTouchRecyclerView;

import java.util.List;

public class TeletextDealStatsPage extends PageTabHandler<DealStatistics> {

    private BaseStock stock;
    private DealStatisticsAdapter adapter;

    TeletextDealStatsPage(Fragment fragment, BaseStock stock) {
        super(fragment, stock);
        this.stock = stock;
    }

    @Override
    int getLayoutId() {
        return R.layout.fragment_market_stock_detail_teletext_tab4;
    }

    @Override
    void initView(View view) {
        InterceptTouchRecyclerView recyclerView = view.findViewById(R.id.recycle_view_id);
        recyclerView.setLayoutManager(new LinearLayoutManager(mFragment.getContext(), LinearLayoutManager.VERTICAL, false));
        super.mNoDataView = view.findViewById(R.id.stats_no_data_id);

        adapter = new DealStatisticsAdapter(mFragment.getContext());
        // With nested scrolling off, this list does not pass its scrolling on to a parent
        // scrolling container.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onUpdateDataList(List<DealStatistics> dataList, int startOffset, String error) {
        // The adapter is null before initView, so this relies on data arriving after the view is
        // built.
        adapter.setDeals(dataList);
    }

    @Override
    public void updateSymbol(Symbol symbol) {

        // Symbols that arrive before initView are dropped, not stored, so the adapter only gets
        // values from later calls.
        if (adapter != null && symbol != null) {
            adapter.setPreClose(symbol.lastClose);
            adapter.setPriceDecimals(symbol.getDec());
            adapter.setTotalVolume(symbol.volume);
        }
    }
}
