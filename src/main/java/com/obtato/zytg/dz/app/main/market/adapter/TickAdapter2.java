/*
 * Shows trade-by-trade ticks as rows of time, price and volume inflated from item_tick, using an
 * internal list that callers fill with setTicks, replaceTicks or prependTicks. Unless the market
 * is futures, setTicks drops trailing ticks whose day differs from the first tick's day, and
 * prependTicks caps the list at 1000 rows. Layout mode 2 swaps which views hold price and volume
 * and is read when holders are created, so changing it later only affects new holders, while the
 * volume gravity and the time flag read it on every bind. Market type, precision, text size and
 * fixed height are plain settings read during binding, so they take effect only on the next bind.
 */
package com.obtato.zytg.dz.app.main.market.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.chart.utils.ChartUtils;
import com.obtato.zytg.dz.app.main.market.quotation.MarketUtils;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.model.bean.dz.quotation.entity.Tick;
import com.obtato.zytg.prod.R;
import com.zy.core.utils.log.ZyLogger;

import java.util.ArrayList;
import java.util.List;

public class TickAdapter2 extends RecyclerView.Adapter<TickAdapter2.TickViewHolder> {
    private Context context;

    private List<Tick> ticks;
    /**
     * The initial 2 is overwritten by every constructor; the two-argument constructor passes 0.
     */
    private int layoutMode = 2;
    private int precision;
    private float textSize;
    /**
     * Total height in pixels shared by ten rows; 0 selects the default 17dp row height.
     */
    private int fixedHeight;
    /**
     * Drives the time zone, the volume unit, the volume digits and whether setTicks filters by
     * day; it stays 0 until setMarketType is called.
     */
    private int marketType;
    public TickAdapter2(Context context, int precision) {
        this(context, precision, 0);
    }

    public TickAdapter2(Context context, int precision, int layoutMode) {
        this.context = context;
        ticks = new ArrayList<>(10);
        this.precision = precision;
        this.layoutMode = layoutMode;
        // Default of 10 sp; each bind applies this size to all three views, replacing the 13 or 10
        // set in the view holder.
        setTextSize(10);
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }

    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    @Override
    public TickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_tick, parent, false);
        return new TickViewHolder(itemView, this.layoutMode);
    }

    @Override
    public void onBindViewHolder(TickViewHolder holder, int position) {
        Tick tick = getTick(position);
        int height0 = UIUtils.dp2px(context, 17);
        // For example, fixedHeight 400 px gives 40 px per row so that ten rows fill it, while
        // fixedHeight 0 gives 17dp.
        int height = fixedHeight == 0 ? height0 : fixedHeight / 10;
        holder.timeView.setTextSize(textSize);
        holder.firstValueView.setTextSize(textSize);
        holder.secondValueView.setTextSize(textSize);
        float textPaintHeight =
                UIUtils.getPaintHeight(holder.timeView.getPaint());
        // The row is never shorter than the measured text height, so large text sizes raise the
        // row instead of being clipped.
        height = textPaintHeight > height ? (int) textPaintHeight : height;
        RecyclerView.LayoutParams params =
                (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        params.height = height;
        holder.itemView.setLayoutParams(params);
        if (tick != null) {
            // Flag 1 maps to up (1), flag 2 to down (-1) and any other value to neutral (0) for
            // the price colour.
            int flag = 0;
            if (tick.flag == 1) {
                flag = 1;
            } else if (tick.flag == 2) {
                flag = -1;
            }

            int flagColor = StockUiUtils.getPriceColor(context, flag, R.attr.market_stock_detail_tick_value);
            // The tick time is shifted by the market's time zone, converted from hours to
            // milliseconds; for example, 8 gives 28,800,000 ms.
            long timeMills = DateTimeUtils.getTime(tick.time, MarketUtils.getTimeZone(context, marketType) * 60 * 60 * 1000);

            String time = DateTimeUtils.convertToDate(timeMills, "HH:mm");
            // The direction text is appended to the time only in modes 2 and 3.
            String flagString = (this.layoutMode == 2 || this.layoutMode == 3) ? " " + tick.getFlagString() : "";
            holder.timeView.setText(time + flagString);
            holder.timeView.setTextColor(StockUiUtils.resolveColorAttr(context, R.attr.market_stock_detail_tick_value));

            long volumeUnit = MarketUtils.getShowVolumeUnit(context, marketType);
            // Volume is scaled by the market's display unit before the number of digits is chosen
            // from the scaled value.
            double totalVolume = QuoteUtils.getVolume(tick.volume, volumeUnit);
            int amountDigits = getAmountDigits(totalVolume, precision);
            String volumeString = QuoteUtils.getAmount(totalVolume, amountDigits, true, null);

            holder.secondValueView.setText(volumeString);
            if (layoutMode == 2) {
                holder.secondValueView.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
            } else {
                holder.secondValueView.setGravity(Gravity.END|Gravity.CENTER_VERTICAL);
            }

            holder.firstValueView.setText(QuoteUtils.getPrice(tick.price, precision));
            holder.firstValueView.setTextColor(flagColor);
            // Called after every setText, so each fit is computed from the final string.
            UIUtils.autoFitTextSize(holder.secondValueView);
            UIUtils.autoFitTextSize(holder.firstValueView);
            UIUtils.autoFitTextSize(holder.timeView);


        }

    }

    @Override
    public int getItemCount() {
        return ticks.size();
    }

    static class TickViewHolder extends RecyclerView.ViewHolder {
        TextView timeView;
        TextView firstValueView;
        TextView secondValueView;
        TickViewHolder(View itemView, int mode) {
            super(itemView);
            timeView = itemView.findViewById(R.id.time_id);

            // In mode 2 the ids are swapped, so the price text and flag colour go to volume_id and
            // the volume text to price_id; other modes keep price in price_id.
            if (mode == 2) {
                firstValueView = itemView.findViewById(R.id.volume_id);
                secondValueView = itemView.findViewById(R.id.price_id);
                timeView.setTextSize(13);
                firstValueView.setTextSize(13);
                secondValueView.setTextSize(13);
            } else {
                firstValueView = itemView.findViewById(R.id.price_id);
                secondValueView = itemView.findViewById(R.id.volume_id);
                timeView.setTextSize(10);
                firstValueView.setTextSize(10);
                secondValueView.setTextSize(10);
            }
            timeView.setTextColor(StockUiUtils.resolveColorAttr(itemView.getContext(), R.attr.market_stock_detail_tick_title));
            firstValueView.setTextColor(StockUiUtils.resolveColorAttr(itemView.getContext(), R.attr.market_stock_detail_tick_value));
            secondValueView.setTextColor(StockUiUtils.resolveColorAttr(itemView.getContext(), R.attr.market_stock_detail_tick_value));
        }
    }



    /**
     * 根据市场类型和真实的成交量计算需要保留的小数位数
     * @param amount 请传入成交量，
     * @param precision 默认精度
     */
    private int getAmountDigits(double amount,
                                int precision) {
        boolean isKis = false;
        // Large volumes keep precision decimals and smaller ones get none; the threshold is 1000
        // for HK and US markets and 10000 for all others, so 1500 gets precision digits on HK but
        // 0 elsewhere.
        if (Stocks.isHSMarket(marketType)) {
            isKis = amount >= 10000;
        } else if (Stocks.isHKMarket(marketType) || Stocks.isUSMarket(marketType)) {
            isKis = amount >= 1000;
        } else {
            isKis = amount >= 10000;
        }
        int digits = 0;
        if (isKis) {
            digits = precision;
        }
        return digits;
    }

    public Tick getTick(int position) {
        // Returns null for any position outside 0..size-1; getLastTick relies on this for an empty
        // list, where it asks for index -1.
        if (ticks.size() > position
                && position >= 0) {
            return ticks.get(position);
        }
        return null;
    }

    public void setMarketType(int marketType) {
        this.marketType = marketType;
    }

    public void prependTicks(List<Tick> ticks) {

        // The new batch is inserted ahead of the existing ticks and keeps its own order.
        this.ticks.addAll(0, ticks);

        int maxLength = 1000;//最多能有多少条
        if (this.ticks.size() > maxLength) {
            // Rows past maxLength are removed from this.ticks itself, so no view is kept.
            this.ticks.subList(maxLength, this.ticks.size()).clear();
        }
        this.notifyDataSetChanged();
    }

    public void replaceTicks(List<Tick> ticks) {
        this.ticks.clear();
        // Replaces the content without the day filter that setTicks applies.
        this.ticks.addAll(0, ticks);
        notifyDataSetChanged();
    }

    public void setTicks(List<Tick> ticks) {
        this.ticks.clear();
        this.ticks.addAll(ticks);
        //期货就不处理
        if (!Stocks.isFutures(marketType)) {
            // Filtering happens before the notify, so only rows from the first tick's day are ever
            // shown.
            filterToLatestDay();
        }
        this.notifyDataSetChanged();
    }

    /**
     * 移除末尾与第一笔日期不同的数据
     */
    private void filterToLatestDay() {
        // Works in place on the adapter's list, removing ticks from the end until the last tick's
        // day matches the first tick's; days [D2, D2, D1] lose only the last row. An exception
        // during the comparison stops filtering and is logged, and any rows already removed stay
        // removed.
        List<Tick> ticks = this.ticks;
        try {
            if (ticks.size() > 0) {
                String firstDay = ChartUtils.getDayOnly(ticks.get(0).serverTime);
                // The loop ends at the latest when only the first tick remains, since that tick
                // matches itself.
                while (ticks.size() > 0) {
                    int lastIndex = ticks.size() - 1;
                    Tick lastMinuteLine = ticks.get(lastIndex);
                    String lastD = ChartUtils.getDayOnly(lastMinuteLine.serverTime);
                    //和第一笔判断日期
                    if (firstDay.equals(lastD)) {
                        break;
                    }
                    ticks.remove(lastIndex);
                    ZyLogger.d("tick", "过滤这个时间：" + lastD);
                }
            }
        } catch (Exception e) {
            ZyLogger.d("tick", "执行分明明细过滤失败。" + e.getMessage());
        }
    }

    public void setFixedHeight(int fixedHeight) {
        this.fixedHeight = fixedHeight;
    }

    public int getTickCount() {
        return ticks.size();
    }

    public Tick getLastTick() {
        Tick tick = null;
        try {
            // For an empty list this asks for index -1, which getTick turns into null.
            tick = getTick(getTickCount() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tick;
    }

    /**
     * Returns the live internal list; changes made through it skip the adapter's notify calls.
     */
    public List<Tick> getTicks() {
        return this.ticks;
    }
}
