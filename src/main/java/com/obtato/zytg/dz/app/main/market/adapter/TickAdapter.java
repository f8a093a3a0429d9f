/*
 * Shows trade ticks in a RecyclerView, one TickRowView per tick with its time and flag, price and
 * volume. The adapter stores ticks in the reverse of the order setTicks receives them.
 * prependTicks inserts at the top, and appendTicks reverses the incoming batch before adding it at
 * the bottom. The market set through setMarket decides price decimals, volume decimals and the
 * time zone for every row.
 */
package com.obtato.zytg.dz.app.main.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.fragment.page.TickRowView;
import com.obtato.zytg.dz.app.main.market.quotation.MarketUtils;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.dz.util.ListUtils;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.model.bean.dz.quotation.entity.Tick;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TickAdapter extends RecyclerView.Adapter<TickAdapter.TickViewHolder> {
    private Context context;

    /**
     * Null until the first non-null setTicks; prependTicks and appendTicks do nothing before that.
     */
    private List<Tick> ticks;

    /**
     * Stays 0 until setMarket is called; changing it does not rebind rows already shown.
     */
    private int market;

    public TickAdapter(Context context) {
        this.context = context;
    }

    @Override
    public TickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows start blank in the neutral tick color at size 14, 25 dp tall.
        int color = StockUiUtils.resolveColorAttr(context, R.attr.market_stock_detail_teletext_tick_text);
        final TickRowView view = new TickRowView(context);
        view.setTime("", color, 14);
        view.setPrice("", color, 14);
        view.setVolume("", color, 14);
        view.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StockUiUtils.dpToPx(25)));

        // The row object and its root view are kept together so binds can call the row's setters.
        return new TickViewHolder(view, view.getView());
    }

    @Override
    public void onBindViewHolder(TickViewHolder holder, int position) {
        Tick tick = getTick(position);
        // Null only when position is out of range, in which case the row keeps its earlier
        // contents.
        if (tick != null) {
            holder.bindTick(context, tick, market);
        }
    }

    @Override
    public int getItemCount() {
        return ticks != null ? ticks.size() : 0;
    }

    /**
     * Copies in reverse, e.g. input [t1, t2, t3] is stored as [t3, t2, t1]; null input keeps the
     * old list but still notifies.
     */
    public void setTicks(List<Tick> ticks) {
        if (ticks != null) {
            if (this.ticks == null) {
                this.ticks = new ArrayList<>();
            }
            this.ticks.clear();
            for (int i = ticks.size() - 1; i >= 0; i--) {
                this.ticks.add(ticks.get(i));
            }
        }

        notifyDataSetChanged();
    }

    public void prependTicks(List<Tick> ticks) {
        if (this.ticks != null) {
            for (Tick tick : ticks) {
                // Each tick goes to index 0 in turn, so the last tick of the batch ends on top:
                // prepending [t1, t2] to [a, b] gives [t2, t1, a, b].
                this.ticks.add(0, tick);
            }
            notifyDataSetChanged();
        }
    }

    public void appendTicks(List<Tick> ticks) {
        if (this.ticks != null && ticks != null) {
            List<Tick> snapshot = new ArrayList<>(this.ticks);

            // Reverses the caller's list in place before it is appended.
            Collections.reverse(ticks);

            // The field is replaced by whatever list ListUtils.appendMore returns.
            this.ticks = ListUtils.appendMore(this.ticks, ticks);

            snapshot.clear();

            notifyDataSetChanged();
        }
    }

    public Tick getTick(int index) {
        // Returns null for negative or too-large indexes, so getLastTick on an empty list gives
        // null.
        if (this.ticks != null && this.ticks.size() > index && index >= 0) {
            return this.ticks.get(index);
        }
        return null;
    }

    public Tick getLastTick() {
        return getTick(getItemCount() - 1);
    }

    public void setMarket(int market) {
        this.market = market;
    }

    static class TickViewHolder extends RecyclerView.ViewHolder {
        TickRowView tickView;

        TickViewHolder(TickRowView tickView, View itemView) {
            super(itemView);
            this.tickView = tickView;
        }

        private void bindTick(Context context, Tick tick, int market) {
            String type = tick.getFlagString();
            int typeColor;
            // Flag "A" takes the up color, "B" the down color, and anything else the neutral text
            // color; the time text always uses the neutral color.
            if ("A".equals(type)) {
                typeColor = StockUiUtils.resolveColorAttr(context, R.attr.up_color);
            } else if ("B".equals(type)) {
                typeColor = StockUiUtils.resolveColorAttr(context, R.attr.down_color);
            } else {
                typeColor = StockUiUtils.resolveColorAttr(context, R.attr.market_stock_detail_teletext_tick_text);
            }

            int pointCount = Stocks.getDecByMarket(market);
            MarketUtils.getShowVolumeUnit(context, market);
            int timeZone = MarketUtils.getTimeZone(context, market);
            // The zone offset in hours is converted to milliseconds, e.g. 8 gives 28,800,000.
            long realTime = DateTimeUtils.getTime(tick.time, timeZone * 3600 * 1000);
            // The volume is passed with unit 0L before formatting.
            double volume = QuoteUtils.getVolume(tick.volume, 0L);

            String time = DateTimeUtils.convertToDate(realTime, "HH:mm:ss");

            int color = StockUiUtils.resolveColorAttr(context, R.attr.market_stock_detail_teletext_tick_text);
            // The flag string follows the formatted time, separated by a space.
            tickView.setTime(time + " " + type, color, 14);
            tickView.setPrice(QuoteUtils.getPrice(tick.price, pointCount), typeColor, 14);
            tickView.setVolume(QuoteUtils.getVolume(volume, pointCount, true, null), typeColor, 14);
        }
    }
}
