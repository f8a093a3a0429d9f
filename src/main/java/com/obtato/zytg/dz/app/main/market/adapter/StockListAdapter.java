/*
 * Shows a list of stocks as centered single-line text rows, each built in code as a TextView
 * rather than inflated from a layout. A row reads the stock's name followed by its code, or by its
 * trade code for futures markets when one is present, and its text colour follows the stock's
 * selected flag. Tapping a row passes that stock to the registered click listener, if any, and
 * reports the click to the analytics tracker. The constructor stores the caller's list by
 * reference, so callers that change it must notify the adapter themselves.
 */
package com.obtato.zytg.dz.app.main.market.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.prod.R;

import java.util.List;

public class StockListAdapter extends RecyclerView.Adapter<StockListAdapter.StockViewHolder> {
    private final Context context;
    /**
     * Held as given; a null list is counted as zero items.
     */
    private List<BaseStock> baseStocks;
    /**
     * Optional; while null, taps are only reported to the tracker and not delivered.
     */
    private OnStockClickListener listener;


   public StockListAdapter(Context context, List<BaseStock> baseStocks) {
        this.context = context;
        this.baseStocks = baseStocks;
    }

    public void setOnStockClickListener(OnStockClickListener l){
        this.listener = l;
    }

    @Override
    public StockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // The row view is the TextView itself, which StockViewHolder casts back; wrapping it
            // in another view would break that cast.
            TextView textView = new TextView(context);
            RecyclerView.LayoutParams layoutParams =
                    new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
            // Minimum height of 35dp; because the height is wrap_content, longer text can still
            // grow the row.
            textView.setMinHeight(StockUiUtils.dpToPx(35));
            textView.setBackgroundColor(StockUiUtils.resolveColorAttr(context, R.attr.market_stock_detail_lands_change_stock_bg));
            textView.setTextColor(StockUiUtils.resolveColorAttr(context, R.attr.market_stock_detail_lands_change_stock_normal));
            textView.setTextSize(14);
            textView.setGravity(Gravity.CENTER);
            return new StockViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(StockViewHolder holder, int position) {
        // The holder's adapter position is used instead of the passed position; getStock returns
        // null for out-of-range values such as NO_POSITION (-1), and the row then keeps whatever
        // it was last bound to.
        int adapterPosition = holder.getAdapterPosition();
        BaseStock stock = getStock(adapterPosition);
        if (stock == null) {
            return ;
        }
        String stockName = stock.name;
        final String stockCode = stock.code;
        int marketId = stock.marketId;
        String tradeCode = stock.tradeCode;
        // The code is the default label; for futures a non-empty tradeCode replaces it, so name
        // "X", code "c1" and tradeCode "T1" show "X\t\tT1".
        String show = stockCode;
        if (Stocks.isFutures(marketId)) {
            if (!TextUtils.isEmpty(tradeCode)) {
                show = tradeCode;
            }
        }
        String text = stockName + "\t\t" + show;
        holder.textView.setText(text);
        // A fresh listener is set on every bind so that a recycled view reports the stock
        // currently bound to it.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener!=null){
                    listener.onStockClick(stock);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Both branches set a colour because a recycled view would otherwise keep the colour of
        // its previous stock.
        if (stock.isSelected()) {
            holder.textView.setTextColor(StockUiUtils.resolveColorAttr(context, R.attr.market_stock_detail_lands_change_stock_checked));
        } else {
            //未选中显示的颜色
            holder.textView.setTextColor(StockUiUtils.resolveColorAttr(context, R.attr.market_stock_detail_lands_change_stock_normal));
        }
    }

    @Override
    public int getItemCount() {
        return baseStocks == null ? 0 : baseStocks.size();
    }


    static class StockViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public StockViewHolder(View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder passes a TextView as the item view.
            textView = (TextView) itemView;
        }
    }

    /**
     * Returns null instead of throwing for any index outside 0..size-1, including every index when
     * the list is null (size 0).
     */
    private BaseStock getStock(int position) {
        if (position >= 0
                && position < getItemCount()) {
            return baseStocks.get(position);
        }
        return null;
    }

    public interface OnStockClickListener{
        void onStockClick(BaseStock stock);
    }
}
