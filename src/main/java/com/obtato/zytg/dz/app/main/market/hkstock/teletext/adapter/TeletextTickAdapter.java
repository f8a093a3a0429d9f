/*
 * RecyclerView adapter that draws Tick records as rows of time, price and volume. Call setMarket
 * before binding, because the market (default 0) picks the time zone, the volume unit and the
 * digit thresholds. Data comes in through setTicks (replace), prependTicks (newest at the front,
 * capped at 1000) or appendTicks (older rows at the end), and each of these triggers
 * notifyDataSetChanged. layoutType, fixed at construction, decides which text view shows price and
 * which shows volume, their alignment, and whether the flag text follows the time.
 */
package com.obtato.zytg.dz.app.main.market.hkstock.teletext.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.quotation.MarketUtils;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.model.bean.dz.quotation.entity.Tick;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

public class TeletextTickAdapter extends RecyclerView.Adapter<TeletextTickAdapter.TickViewHolder> {
    private List<Tick> ticks;
    private int market;
    private Context context;
    private float textSize;
    private int priceDigits;
    private int tickRowHeight;
    /**
     * 2 swaps the price and volume views and left-aligns volume; 2 and 3 add flag text after the
     * time; any other value uses the plain layout.
     */
    private int layoutType = 2;

    public TeletextTickAdapter(Context context,int priceDigits,int layoutType){
        this.context = context;
        ticks = new ArrayList<>(10);
        this.priceDigits=priceDigits;
        this.layoutType=layoutType;
        // This default of 10 is applied to all three views on every bind, overriding the 13f or
        // 10f set in the holder.
        setTextSize(10);

    }
    public void setTextSize(float textSize){
        this.textSize=textSize;
    }

    @NonNull
    @Override
    public TickViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createTickViewHolder(viewGroup, i);
    }
    /**
     * The view type argument is ignored; the layout variant comes only from the layoutType passed
     * to the constructor.
     */
    public TickViewHolder createTickViewHolder(ViewGroup viewGroup, int i) {
        View itemView=null;
        LayoutInflater layoutInflater=LayoutInflater.from(context);
        itemView=layoutInflater.inflate(R.layout.item_tick,viewGroup,false);
        return new TickViewHolder(itemView,this.layoutType);
    }
    @Override
    public int getItemCount() {
        return ticks.size();
    }
    public void bindTickViewHolder(TickViewHolder tickViewHolder, int i) {

        Tick tick=getTick(i);
        int defaultHeight = UIUtils.dp2px(context, 17);
        // A nonzero tickRowHeight is split across ten rows, so 340px gives 34px per row; otherwise
        // each row is 17dp.
        if (tickRowHeight != 0) {
            defaultHeight = tickRowHeight/ 10;
        }
        tickViewHolder.timeView.setTextSize(textSize);
        tickViewHolder.priceView.setTextSize(textSize);
        tickViewHolder.volumeView.setTextSize(textSize);
        float textHeight = UIUtils.getPaintHeight(tickViewHolder.timeView.getPaint());
        // A row never ends up shorter than the text's paint height, so 20px text in a 17px row
        // raises the row to 20px.
        if (textHeight>defaultHeight){
            defaultHeight=(int)textHeight;
        }
        // The cast relies on the item having been inflated against the RecyclerView parent in
        // createTickViewHolder.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) tickViewHolder.itemView.getLayoutParams();
        lp.height = defaultHeight;
        tickViewHolder.itemView.setLayoutParams(lp);

        if (tick != null) {
            int trend=0;
            // flag 1 maps to trend 1 and flag 2 to -1; any other value keeps trend 0 for
            // getPriceColor.
            if (tick.flag==1){
                trend=1;
            }else if (tick.flag==2){
                trend=-1;
            }
            int priceColor = StockUiUtils.getPriceColor(context, trend, R.attr.market_stock_detail_tick_value);
            // The market offset is given in hours and is turned into milliseconds here, so 8
            // becomes 28,800,000.
            long timestamp = DateTimeUtils.getTime(tick.time, MarketUtils.getTimeZone(context, market) * 3600 * 1000);
            String time = DateTimeUtils.convertToDate(timestamp, "HH:mm");
            String flag = "";
            // For layouts 2 and 3 the time reads as "HH:mm" followed by a space and the tick's
            // flag string.
            if (layoutType==2||layoutType==3){
                flag=" "+tick.getFlagString();
            }
            tickViewHolder.timeView.setText(time+flag);
            tickViewHolder.timeView.setTextColor(StockUiUtils.resolveColorAttr(context,R.attr.market_stock_detail_tick_value));
            long lotSize = MarketUtils.getShowVolumeUnit(context,market);
            double volume = QuoteUtils.getVolume(tick.volume,lotSize);
            String amount = QuoteUtils.getAmount(volume, resolveVolumeDigits(volume,priceDigits), true, null);
            tickViewHolder.volumeView.setText(amount);
            // In layout 2 the volume text sits in the price_id view and is aligned to the start;
            // in every other layout it is aligned to the end.
            if (layoutType==2){
                tickViewHolder.volumeView.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
            }else{
                tickViewHolder.volumeView.setGravity(Gravity.END|Gravity.CENTER_VERTICAL);
            }
            tickViewHolder.priceView.setText(QuoteUtils.getPrice(tick.price, priceDigits));
            tickViewHolder.priceView.setTextColor(priceColor);
            // These calls run after the text is set so the fitting measures the final strings.
            UIUtils.autoFitTextSize(tickViewHolder.volumeView);
            UIUtils.autoFitTextSize(tickViewHolder.priceView);
            UIUtils.autoFitTextSize(tickViewHolder.timeView);
        }
    }
    static class TickViewHolder extends RecyclerView.ViewHolder{
        TextView priceView;
        TextView timeView;
        TextView volumeView;
        TickViewHolder(View itemView,int layoutType) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.time_id);
            // Layout 2 crosses the ids: priceView is the R.id.volume_id view and volumeView is the
            // R.id.price_id view, so the two columns trade places.
            if (layoutType==2){
                priceView = (TextView) itemView.findViewById(R.id.volume_id);
                volumeView = (TextView) itemView.findViewById(R.id.price_id);
                timeView.setTextSize(13f);
                priceView.setTextSize(13f);
                volumeView.setTextSize(13f);
            }else{
                priceView = (TextView) itemView.findViewById(R.id.price_id);
                volumeView = (TextView) itemView.findViewById(R.id.volume_id);
                timeView.setTextSize(10f);
                priceView.setTextSize(10f);
                volumeView.setTextSize(10f);
            }

            timeView.setTextColor(StockUiUtils.resolveColorAttr(itemView.getContext(),R.attr.market_stock_detail_tick_title));
            priceView.setTextColor(StockUiUtils.resolveColorAttr(itemView.getContext(),R.attr.market_stock_detail_tick_value));
            volumeView.setTextColor(StockUiUtils.resolveColorAttr(itemView.getContext(),R.attr.market_stock_detail_tick_value));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final TickViewHolder tickViewHolder, final int i) {
        bindTickViewHolder(tickViewHolder, i);
    }

    /**
     * The caller passes priceDigits as volumeDigits. Below the market threshold the result is 0,
     * and at or above it the digits pass through unchanged. HS markets and any unmatched market
     * use 10000; HK and US use 1000. For example, an HK volume of 500 with 3 digits gives 0, while
     * 5000 keeps 3.
     */
    private int resolveVolumeDigits(double volume,int volumeDigits) {

        boolean isNeedFix = false;
        if (Stocks.isHSMarket(market))
        {
            isNeedFix = !(volume>=10000);
        }
        else if (Stocks.isHKMarket(market) || Stocks.isUSMarket(market))
        {
            isNeedFix = !(volume>=1000);
        }
        else
        {
            isNeedFix = !(volume>=10000);
        }

        if (isNeedFix)
        {
            volumeDigits=0;
        }

        return volumeDigits;
    }

    public Tick getTick(int position) {
        // Out-of-range positions, including -1, return null instead of throwing;
        // bindTickViewHolder then sizes the row but leaves its text untouched.
        if (ticks.size() > position && position >= 0) {
            return ticks.get(position);
        }
        return null;
    }

    public void setMarket(int market) {
        this.market = market;
    }

    public void setTicks(List<Tick> ticks) {
        // A null or empty list leaves the current ticks and the display unchanged, so it never
        // clears the rows.
        if (ticks != null && ticks.size() > 0) {
            this.ticks.clear();
            this.ticks.addAll(ticks);
            notifyDataSetChanged();
        }
    }

    /**
     * 按后插法插入Tick
     */
    public void appendTicks(List<Tick> ticks) {
        // Older ticks go after the ones shown, so the bottom row stays the oldest.
        this.ticks.addAll(ticks);
        notifyDataSetChanged();
    }

    /**
     * 按前插法插入Tick
     */
    public void prependTicks(List<Tick> ticks) {
        // New ticks go to the front, then the tail beyond 1000 is removed. For example, 995 rows
        // plus 10 new ones make 1005, and positions 1000 to 1004 are cleared.
        this.ticks.addAll(0,ticks);
        if (this.ticks.size()>1000){
            this.ticks.subList(1000,this.ticks.size()).clear();
        }
        notifyDataSetChanged();
    }

    public int getTickCount() {
        return ticks.size();
    }

    public Tick getLastTick() {
        try{
            // When the list is empty this asks for position -1, and getTick answers that with null
            // rather than an exception.
            return getTick(getTickCount()-1);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
