/*
 * Landscape panel that combines a paged tick list with a large-order deal statistics list,
 * switched by a radio group through a ViewSwitcher. The first updateSymbol sends the tick request.
 * Later updates only refresh the stats totals and precision until the stats tab is chosen.
 * Choosing that tab requests the statistics and sets pendingStatsLoad again, so the next symbol
 * update reloads ticks. Scrolling to the bottom of a list of at least 250 ticks loads more ticks
 * from the last tick's server time.
 */
package com.obtato.zytg.dz.app.main.market.chart.crosshair;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.app.common.AppUtils2;
import com.obtato.zytg.dz.app.common.HkQuoteConfig;
import com.obtato.zytg.dz.app.main.market.adapter.DealStatisticsAdapter;
import com.obtato.zytg.dz.app.main.market.detail.QuotationContract.EmptyStockDetailView;
import com.obtato.zytg.dz.app.main.market.detail.StockDetailPresenterImpl;
import com.obtato.zytg.dz.app.main.market.quotation.MarketUtils;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.quotation.entity.DealStatistics;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.Tick;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.activity.base.BaseBindingActivity;

import java.util.List;

/**
 * 横屏时候的港股明细 & 大单统计
 */
public class HkTickStatsChart extends BaseTickChart {

    private TextView buyLevelText;
    private ViewSwitcher statsSwitcher;
    private DealStatisticsAdapter statsAdapter;
    /**
     * The latest symbol pushed in. It is null until the first updateSymbol, so the stats adapter
     * keeps the stock's values until then.
     */
    private Symbol symbol;
    /**
     * 为true时, 下次更新Symbol时重新请求明细
     */
    private boolean pendingStatsLoad = true;

    HkTickStatsChart(BaseBindingActivity activity, ViewGroup container, BaseStock stock) {
        super(activity, container, stock);
        // A page size of 250 matches getScrollThreshold, so one full first page is enough to make
        // load-more possible.
        tickAdapter.setLayoutMode(3);
        setPageSize(250);
    }

    @Override
    public View createView() {
        if (viewCreated) return chartView;
        // Inflating with container as root attaches the layout to it and returns the container, so
        // the lookups below search the container.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_hk_landscape_tick_stats, container);
        RecyclerView tickListView = view.findViewById(R.id.stock_detail_tick_list_view_id);
        RecyclerView statsListView = view.findViewById(R.id.stock_detail_stats_list_view_id);
        buyLevelText = view.findViewById(R.id.teletext_buy_level2_id);
        tickListView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        tickListView.setAdapter(tickAdapter);
        tickListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads only when the list is at its bottom, no load is running, and at least 250
                // items are shown.
                if (AppUtils2.isAtBottom(recyclerView) && !isLoadingMore() && tickAdapter.getItemCount() >= getScrollThreshold()) {
                    Tick tick = tickAdapter.getLastTick();
                    // An empty adapter has no last tick, so no request is sent.
                    if (tick != null) {
                        loadTicksBefore(tick.serverTime);
                    }
                }
            }
        });
        // Seeded with the stock's previous close and decimals. updateStatsFromSymbol then
        // overrides them if a symbol has already arrived.
        statsAdapter = new DealStatisticsAdapter(activity, 2);
        statsAdapter.setPreClose(stock.lastClose);
        statsAdapter.setPriceDecimals(stock.dec);
        updateStatsFromSymbol();
        statsListView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        statsListView.setAdapter(statsAdapter);

        RadioGroup group = view.findViewById(R.id.stock_detail_radio_group_id);
        // Each time the stats tab is chosen, a new statistics request is sent.
        group.setOnCheckedChangeListener((group1, checkedId) -> {
            if (checkedId == R.id.stock_detail_tick_id) {
                statsSwitcher.setDisplayedChild(0);
            } else if (checkedId == R.id.stock_detail_stats_id) {
                statsSwitcher.setDisplayedChild(1);
                requestDealStatistics();
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group1, checkedId);
        });

        statsSwitcher = view.findViewById(R.id.stock_detail_hk_tick_stats_switcher_id);
        // Posted so the switcher has been measured. The tick list is then fixed to the switcher's
        // height.
        statsSwitcher.post(() -> {
            int switcherHeight = statsSwitcher.getMeasuredHeight();
            tickAdapter.setFixedHeight(switcherHeight);
        });

        updateBuyLevelLabels();
        viewCreated = true;
        return view;
    }

    private void updateBuyLevelLabels() {
        // US label strings are used for a non-empty US stock, and HK strings otherwise. The label
        // is hidden when HK time quotes are enabled.
        boolean isUS = !CheckUtil.isEmpty(stock) && Stocks.isUSStock(stock.marketId);
        String labelText = activity.getResources().getString(isUS ? R.string.us_buy_level2 : R.string.hk_buy_level2);
        String text2 = activity.getResources().getString(isUS ? R.string.us_buy_level2_now : R.string.hk_buy_level2_now);
        buyLevelText.setText(labelText + "\n" + text2);
        buyLevelText.setVisibility(HkQuoteConfig.isHkTimeQuoteEnabled() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void updateSymbol(Symbol symbol) {
        this.symbol = symbol;
        updateStatsFromSymbol();
        if (tickAdapter != null) {
            tickAdapter.setPrecision(symbol.getDec());
        }

        // pendingStatsLoad starts true, so the first symbol update requests the first tick page.
        if (pendingStatsLoad) {
            pendingStatsLoad = false;
            requestTicks();
        }
    }

    private void updateStatsFromSymbol() {
        // Skipped before the first symbol and before createView has made statsAdapter.
        if (symbol != null && statsAdapter != null) {
            statsAdapter.setTotalVolume(symbol.volume);
            statsAdapter.setPreClose(symbol.lastClose);
            statsAdapter.setPriceDecimals(symbol.getDec());
        }
    }

    private void requestDealStatistics() {
        new StockDetailPresenterImpl(activity, new EmptyStockDetailView() {
            @Override
            public void onUpdateDealStatisticsDataList(List<DealStatistics> dealStatistics) {
                // The callback result is posted so the adapter is updated on the UI thread.
                statsSwitcher.post(() -> statsAdapter.setDeals(dealStatistics));
            }
        }).requestDealStatistics(MarketUtils.get(stock.marketId), new SimpleStock(stock.marketId, stock.code));
        // Sets the flag again so that the next updateSymbol requests ticks again.
        pendingStatsLoad = true;
    }

    @Override
    int getScrollThreshold() {
        return 250;
    }


}
