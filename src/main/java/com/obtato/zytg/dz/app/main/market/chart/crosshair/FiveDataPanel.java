/*
 * Shows a quote panel with five levels of bid and ask prices and volumes, plus a trade tick list;
 * a pair of radio buttons switches between the two views. createView inflates the layout once and
 * caches the views. It also wires paging on the tick list and schedules a resize once layout is
 * done. updateSymbol fills the price levels from each new quote, hands the price precision to the
 * tick adapter and asks for fresh ticks. Nothing is drawn until createView has run, because
 * updateSymbol returns early while viewCreated is false. The tick adapter and loading state come
 * from BaseTickChart.
 */
package com.obtato.zytg.dz.app.main.market.chart.crosshair;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.Tick;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.base.BaseBindingActivity;

public class FiveDataPanel extends BaseTickChart {

    /**
     * In all four arrays, index 0 is level 1, the level nearest the market, and index 4 is level
     * 5.
     */
    private TextView[] buyPriceViews = new TextView[5];
    private TextView[] buyTurnoverViews = new TextView[5];
    private TextView[] sellPriceViews = new TextView[5];
    private TextView[] sellTurnoverViews = new TextView[5];
    private ViewSwitcher tickSwitcher;

    FiveDataPanel(BaseBindingActivity activity, ViewGroup container, BaseStock stock) {
        super(activity, container, stock);
    }

    @Override
    public View createView() {
        if (viewCreated) {
            return chartView;
        }

        // With a non-null root, inflate attaches the layout to container and returns container.
        // chartView is therefore the container, and the lookups below search it.
        View root = LayoutInflater.from(activity).inflate(R.layout.item_five_data_tick, container);
        chartView = root;

        sellPriceViews[4] = root.findViewById(R.id.stock_detial_fund_chartview_sell_price5);
        sellPriceViews[3] = root.findViewById(R.id.stock_detial_fund_chartview_sell_price4);
        sellPriceViews[2] = root.findViewById(R.id.stock_detial_fund_chartview_sell_price3);
        sellPriceViews[1] = root.findViewById(R.id.stock_detial_fund_chartview_sell_price2);
        sellPriceViews[0] = root.findViewById(R.id.stock_detial_fund_chartview_sell_price1);
        buyPriceViews[0] = root.findViewById(R.id.stock_detial_fund_chartview_buy_price1);
        buyPriceViews[1] = root.findViewById(R.id.stock_detial_fund_chartview_buy_price2);
        buyPriceViews[2] = root.findViewById(R.id.stock_detial_fund_chartview_buy_price3);
        buyPriceViews[3] = root.findViewById(R.id.stock_detial_fund_chartview_buy_price4);
        buyPriceViews[4] = root.findViewById(R.id.stock_detial_fund_chartview_buy_price5);

        sellTurnoverViews[0] = root.findViewById(R.id.stock_detial_fund_chartview_sell_turnover1);
        sellTurnoverViews[1] = root.findViewById(R.id.stock_detial_fund_chartview_sell_turnover2);
        sellTurnoverViews[2] = root.findViewById(R.id.stock_detial_fund_chartview_sell_turnover3);
        sellTurnoverViews[3] = root.findViewById(R.id.stock_detial_fund_chartview_sell_turnover4);
        sellTurnoverViews[4] = root.findViewById(R.id.stock_detial_fund_chartview_sell_turnover5);
        buyTurnoverViews[0] = root.findViewById(R.id.stock_detial_fund_chartview_buy_turnover1);
        buyTurnoverViews[1] = root.findViewById(R.id.stock_detial_fund_chartview_buy_turnover2);
        buyTurnoverViews[2] = root.findViewById(R.id.stock_detial_fund_chartview_buy_turnover3);
        buyTurnoverViews[3] = root.findViewById(R.id.stock_detial_fund_chartview_buy_turnover4);
        buyTurnoverViews[4] = root.findViewById(R.id.stock_detial_fund_chartview_buy_turnover5);

        RecyclerView tickListView = root.findViewById(R.id.stock_detail_tick_list_view_id);
        tickListView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        tickListView.setAdapter(tickAdapter);
        tickListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads older ticks only when three things hold: the list is at its end, no load
                // is running, and the adapter holds at least the scroll threshold of rows. This
                // keeps short lists and repeated scroll events from firing extra requests. The
                // last row is taken as the oldest tick, and its serverTime sets where the next
                // page starts.
                if (isScrolledToEnd(recyclerView)
                        && !isLoadingMore()
                        && tickAdapter.getItemCount() >= getScrollThreshold()) {
                    // Locks on the class object, so the check and request here are serialized
                    // across every FiveDataPanel instance.
                    synchronized (FiveDataPanel.class) {
                        Tick oldest = tickAdapter.getLastTick();
                        if (oldest != null) {
                            loadTicksBefore(oldest.serverTime);
                        }
                    }
                }
            }
        });

        tickSwitcher = root.findViewById(R.id.stock_detail_five_data_tick_switcher_id);

        RadioButton radioBtnFiveData = root.findViewById(R.id.stock_detail_fivedata_id);
        RadioButton radioBtnTick = root.findViewById(R.id.stock_detail_tick_id);

        // Child 0 of the switcher is the five-level view and child 1 is the tick list. Each
        // listener acts only on becoming checked, so the button being unchecked does nothing.
        radioBtnFiveData.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tickSwitcher.setDisplayedChild(0);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        radioBtnTick.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tickSwitcher.setDisplayedChild(1);

                    // Ticks are fetched the first time the tick list is shown. They are fetched
                    // again only while the list is empty.
                    if (tickAdapter.getTickCount() == 0) {
                        requestTicks();
                    }
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        // The flag is set before the posted task runs, so a second createView call returns the
        // cached view.
        viewCreated = true;
        // Posted so it runs after layout, when the switcher has a measured height. Measured before
        // layout, the height would be 0.
        tickSwitcher.post(new Runnable() {
            @Override
            public void run() {
                adjustListHeight();
            }
        });

        return root;
    }

    /**
     * Gives the tick adapter the switcher's measured height as a fixed row area height.
     */
    protected void adjustListHeight() {
        int height = tickSwitcher.getMeasuredHeight();
        tickAdapter.setFixedHeight(height);
    }

    @Override
    public void updateSymbol(Symbol symbol) {
        if (symbol == null) {
            return;
        }

        if (!viewCreated) {
            return;
        }
        // stock.time is kept in step with the latest quote time.
        setTradeTime(symbol.time);
        stock.time = symbol.time;
        String[] bidPrices = symbol.getBuyPrices(); //委买价
        String[] askPrices = symbol.getSellPrices(); //委卖价

        String[] bidTurnovers = symbol.getBuyVolumes(activity);
        String[] askTurnovers = symbol.getSellVolumes(activity);

        int[] buyColors = symbol.getBuyColors(activity);
        int[] sellColors = symbol.getSellColors(activity);

        // Assumes each array from the symbol has at least five entries. A shorter array throws
        // ArrayIndexOutOfBoundsException partway through the update.
        for (int i = 0; i < 5; i += 1) {
            buyPriceViews[i].setText(bidPrices[i]);
            sellPriceViews[i].setText(askPrices[i]);

            buyTurnoverViews[i].setText(bidTurnovers[i]);
            sellTurnoverViews[i].setText(askTurnovers[i]);

            buyPriceViews[i].setTextColor(buyColors[i]);
            sellPriceViews[i].setTextColor(sellColors[i]);
        }

        if (tickAdapter != null) {
            tickAdapter.setPrecision(symbol.getDec());
        }

        // Ticks are requested on every quote update, even while the five-level view is showing.
        requestTicks();
    }

    /**
     * Package-level access to the price views, so other classes here can read or restyle them.
     */
    final TextView[] getBuyPriceViews() {
        return buyPriceViews;
    }

    final TextView[] getSellPriceViews() {
        return sellPriceViews;
    }
}
