/*
 * Shows a list of stock rows in a RecyclerView, each filled from one BlockStockBean.PageList with
 * name, price, change ratio, net turnover, net ratio and net count, and with price, change and
 * turnover tinted by their sign. The adapter owns one list: setStocks replaces its content,
 * addStocks extends it, and each then redraws every row with notifyDataSetChanged. A tap on a row
 * is passed to the StockClickListener with that row's adapter position.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.app.main.market.fragment.page.BlockCapitalFragment;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.model.bean.BlockStockBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 板块资金
 */
public class BlockStockAdapter extends RecyclerView.Adapter {

    /**
     * Receives the adapter position of a tapped row; while no listener is set, a tap only records
     * the analytics click event.
     */
    public interface StockClickListener {
        void onItemClick(int position);
    }


    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Owned by the adapter and never reassigned: setStocks and addStocks copy the caller's
     * elements in rather than keeping the caller's list.
     */
    private final List<BlockStockBean.PageList> stocks = new ArrayList<>();
    private StockClickListener listener;
    private final BlockCapitalFragment fragment;

    public BlockStockAdapter(Context context, BlockCapitalFragment fragment) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.fragment = fragment;
    }


    /**
     * Returns the live backing list, so a caller that changes it must notify the adapter itself.
     */
    public List<BlockStockBean.PageList> getStocks() {
        return stocks;
    }

    public void setListener(StockClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onCreateViewHolder builds a BlockStockViewHolder for every view
        // type.
        bindStockItem((BlockStockViewHolder) viewHolder, position);
    }

    public BlockStockViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_block_stock, parent, false);
        return new BlockStockViewHolder(view);
    }

    public void bindStockItem(BlockStockViewHolder holder, final int position) {
        // Each PageList must carry a ZhuliFlow object, because its net turnover and net ratio are
        // read below with no null check.
        final BlockStockBean.PageList stock = stocks.get(position);
        BlockStockBean.PageList.ZhuliFlow zhuliFlow = stock.getZhuliFlow();
        Log.d("tag服用", "onBindViewHolder>>" + holder.itemView);
        // A new listener is set on every bind, so a recycled row reports the position it shows
        // now, not the one it first held.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.changeText.setText(DataHandleUtils.formatTwo(stock.getChangeRatio()) + "%");
        holder.nameText.setText(stock.getName());
        holder.priceText.setText(QuoteUtils.getPrice(stock.getCurrentPrice(), 2));
        String[] bigUnits = context.getResources().getStringArray(R.array.number_unit);
        // The unit names come from R.array.number_unit and go to NumberUtils.format2Chinese with
        // two decimal places.
        holder.turnoverText.setText(NumberUtils.format2Chinese(zhuliFlow.getNetTurnover(), 2, true, bigUnits));

        holder.netRatioText.setText(DataHandleUtils.formatTwo(zhuliFlow.getNetRatio()) + "%");
        holder.netTimesText.setText(stock.getNetTimes() + "");

        // The change ratio's sign picks the color: below zero is green, above zero red, and
        // exactly zero the assist text color. For example, -1.25 tints both price and change
        // green, and because every branch sets a color a recycled row never keeps the last row's
        // tint.
        if (stock.getChangeRatio() < 0) {
            holder.priceText.setTextColor(context.getResources().getColor(R.color.color_green));
            holder.changeText.setTextColor(context.getResources().getColor(R.color.color_green));
        } else if (stock.getChangeRatio() > 0) {
            holder.priceText.setTextColor(context.getResources().getColor(R.color.color_red));
            holder.changeText.setTextColor(context.getResources().getColor(R.color.color_red));
        } else {
            holder.priceText.setTextColor(context.getResources().getColor(R.color.color_assist_text));
            holder.changeText.setTextColor(context.getResources().getColor(R.color.color_assist_text));
        }

        // Net turnover follows the same sign rule on its own, so a row can show a red price beside
        // a green turnover.
        if (zhuliFlow.getNetTurnover() < 0) {
            holder.turnoverText.setTextColor(context.getResources().getColor(R.color.color_green));
        } else if (zhuliFlow.getNetTurnover() > 0) {
            holder.turnoverText.setTextColor(context.getResources().getColor(R.color.color_red));
        } else {
            holder.turnoverText.setTextColor(context.getResources().getColor(R.color.color_assist_text));
        }
    }


    /**
     * Drops the old rows, copies the given ones in order and redraws the whole list.
     */
    public void setStocks(List<BlockStockBean.PageList> stocks) {
        this.stocks.clear();
        this.stocks.addAll(stocks);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows, yet still redraws every row instead of only the inserted
     * range.
     */
    public void addStocks(List<BlockStockBean.PageList> stocks) {
        this.stocks.addAll(stocks);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        if (CheckUtil.isEmpty(stocks)) {
            return 0;
        }
        return stocks.size();
    }

    /**
     * Holds the seven child views of item_block_stock, found once by id, so binding does not
     * repeat findViewById.
     */
    static class BlockStockViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout rootLayout;
        public TextView nameText;
        public TextView priceText;
        public TextView changeText;
        public TextView turnoverText;
        public TextView netRatioText;
        public TextView netTimesText;

        public BlockStockViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.ll_root);
            priceText = itemView.findViewById(R.id.tv_price);
            nameText = itemView.findViewById(R.id.tv_stock_name);
            changeText = itemView.findViewById(R.id.tv_changeRatio);
            turnoverText = itemView.findViewById(R.id.tv_turn_over);
            netRatioText = itemView.findViewById(R.id.tv_net_ratio);
            netTimesText = itemView.findViewById(R.id.tv_net_time);
        }
    }
}
