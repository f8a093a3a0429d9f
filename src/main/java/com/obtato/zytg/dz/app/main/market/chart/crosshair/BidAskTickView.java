/*
 * Shows a level-one bid and ask quote above a scrolling list of ticks, with older ticks paged in
 * as the list is scrolled down. createView inflates the layout into the container once, caches the
 * result, and wires the RecyclerView to the inherited tickAdapter. updateSymbol does nothing until
 * createView has set viewCreated. After that it writes the first buy and sell price, volume and
 * colour, starts the tick load while the list is empty, and posts a text auto-fit.
 */
package com.obtato.zytg.dz.app.main.market.chart.crosshair;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.Tick;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.base.BaseBindingActivity;

public class BidAskTickView extends BaseTickChart {

    private TextView buyPriceView;
    private TextView buyVolumeView;

    private TextView sellPriceView;
    private TextView sellVolumeView;

    private TextView sellTitleView;
    private TextView buyTitleView;

    /**
     * Tick rows use 9sp text, and the page size is 350, the same figure getScrollThreshold
     * returns.
     */
    BidAskTickView(BaseBindingActivity activity, ViewGroup container, BaseStock stock) {
        super(activity, container, stock);
        tickAdapter.setTextSize(9.0F);
        setPageSize(350);
    }

    @Override
    public View createView() {
        // Later calls return the cached view, so the layout is never inflated into the container a
        // second time.
        if (viewCreated) {
            return chartView;
        }
        // The two-argument inflate attaches the layout to container and returns container itself,
        // so the lookups below search the container.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_us_bs_tick_data_wrap, container);
        buyPriceView = view.findViewById(R.id.item_us_bs_tick_buy_price_id);
        buyVolumeView = view.findViewById(R.id.item_us_bs_tick_buy_volume_id);

        sellPriceView = view.findViewById(R.id.item_us_bs_tick_sell_price_id);
        sellVolumeView = view.findViewById(R.id.item_us_bs_tick_sell_volume_id);

        sellTitleView = view.findViewById(R.id.item_us_bs_tick_sell_title_id);
        buyTitleView = view.findViewById(R.id.item_us_bs_tick_buy_title_id);
        setTickTextSize();
        RecyclerView recycleView = view.findViewById(R.id.recycle_view_id);
        recycleView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recycleView.setAdapter(tickAdapter);
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Older ticks are requested only when the list is at its end, no load is running,
                // and at least 350 rows are listed; a list of 120 rows never pages.
                if (isScrolledToEnd(recyclerView) && !isLoadingMore() && tickAdapter.getItemCount() >= getScrollThreshold()) {
                    synchronized (BidAskTickView.class) {
                        // The last row's serverTime is the cursor for loadTicksBefore. An empty
                        // adapter gives null, and then nothing is requested.
                        Tick tick = tickAdapter.getLastTick();
                        if (tick != null) {
                            loadTicksBefore(tick.serverTime);
                        }
                    }
                }
            }
        });

        viewCreated = true;
        chartView = view;
        return view;
    }

    @Override
    public void updateSymbol(Symbol symbol) {
        if (symbol != null && viewCreated) {
            setTickTextSize();
            buyPriceView.setText(symbol.getBuyPrices()[0]);
            buyVolumeView.setText(symbol.getBuyVolumes(activity)[0]);

            sellPriceView.setText(symbol.getSellPrices()[0]);
            sellVolumeView.setText(symbol.getSellVolumes(activity)[0]);

            buyPriceView.setTextColor(symbol.getBuyColors(activity)[0]);
            sellPriceView.setTextColor(symbol.getSellColors(activity)[0]);
            // The first symbol update that finds no ticks starts the initial tick load.
            if (tickAdapter.getItemCount() == 0) {
                requestTicks();
            }

            tickAdapter.setPrecision(symbol.getDec());
            // Posting to the title view's queue delays the auto-fit until the prices set above
            // have been laid out.
            sellTitleView.post(autoFitRunnable);
        }
    }

    /**
     * Shrinks both price texts to fit their views; the same instance is reused on every post.
     */
    private final Runnable autoFitRunnable = new Runnable() {
        @Override
        public void run() {
            UIUtils.autoFitTextSizeWithoutPost(buyPriceView);
            UIUtils.autoFitTextSizeWithoutPost(sellPriceView);
        }
    };


    @Override
    int getScrollThreshold() {
        return 350;
    }

    private void setTickTextSize() {
        buyPriceView.setTextSize(10);
        buyVolumeView.setTextSize(10);

        sellPriceView.setTextSize(10);
        sellVolumeView.setTextSize(10);

        sellTitleView.setTextSize(10);
        buyTitleView.setTextSize(10);
    }
}
