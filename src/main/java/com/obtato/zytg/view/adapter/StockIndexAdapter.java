/*
 * Fills market list rows from StockRankEntity.SymbolBean items through BaseQuickAdapter, which
 * inflates item_market_child and calls convert for each row. Each row shows the name, the code, a
 * price and the percent change coloured by direction. A tap reports the stock and its index in the
 * adapter's data to one listener.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.model.entity.dz.StockRankEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.widget.recycler.MultipleViewHolder;
import com.zy.core.app.AppContext;

public class StockIndexAdapter  extends BaseQuickAdapter<StockRankEntity.SymbolBean, MultipleViewHolder>  {
    private OnStockClickListener listener;

    public StockIndexAdapter() {
        super(R.layout.item_market_child);
    }

    @Override
    protected void convert(MultipleViewHolder holder, StockRankEntity.SymbolBean item) {
       bindItem(holder,item);
    }

    /**
     * An empty name or code, or a NaN price, is skipped, and that view keeps the text it already
     * had.
     */
    protected void bindItem(MultipleViewHolder holder,final StockRankEntity.SymbolBean symbol) {
        if(!CheckUtil.isEmpty(symbol.getName())){
            holder.setText(R.id.stock_name_tv,symbol.getName());
        }
        if(!CheckUtil.isEmpty(symbol.getCode())){
            holder.setText(R.id.stock_number_tv,symbol.getCode());
        }
        if(!Double.isNaN(symbol.getNow())){
            // A current price of zero falls back to the last close, so a stock with no current
            // trade still shows a price.
            if(symbol.getNow() == 0){
                holder.setText(R.id.current_price_tv, QuoteUtils.getPrice(symbol.getLastclose(), 2));
            }else{
                holder.setText(R.id.current_price_tv, QuoteUtils.getPrice(symbol.getNow(), 2));
            }
        }

        // changePercent is scaled to a percent, e.g. 0.0123 becomes 1.23. NaN becomes 0.
        double changePercent = QuoteUtils.getChangPercent(symbol.getNow(),symbol.getLastclose());
        if (!Double.isNaN(changePercent)) {
            changePercent = changePercent * 100;
        } else {
            changePercent = 0.00;
        }
        if (Double.isNaN(changePercent)) {
            changePercent = 0.00;
        }

        // A positive change gets a plus sign and color_E0373B. A negative change keeps its minus
        // sign and gets color_119655. Exactly zero, which includes a NaN result, shows -- in
        // black6.
        if(changePercent > 0){
            holder.setText(R.id.range_tv, "+" + QuoteUtils.getPrice(changePercent, 2) + "%");
            holder.setTextColor(R.id.range_tv, ContextCompat.getColor(AppContext.getContext(), R.color.color_E0373B));
        } else if(changePercent < 0){
            holder.setText(R.id.range_tv,  QuoteUtils.getPrice(changePercent, 2) + "%");
            holder.setTextColor(R.id.range_tv, ContextCompat.getColor(AppContext.getContext(), R.color.color_119655));
        } else {
            holder.setText(R.id.range_tv, "--");
            holder.setTextColor(R.id.range_tv, ContextCompat.getColor(AppContext.getContext(), R.color.black6));
        }

        // The bound item is stored as the root view's tag, so the click handler reads the item
        // this row currently shows.
        holder.getView(R.id.root_rl).setTag(symbol);
        holder.getView(R.id.root_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StockRankEntity.SymbolBean tag = (StockRankEntity.SymbolBean) view.getTag();
                if(listener != null ){
                    // The index comes from scanning getData for the first element equal to the
                    // tagged item, so with equal duplicates the first index is reported. Nothing
                    // is reported if the item is no longer in the data.
                    for(int i =0;i< getData().size(); i++){
                        if(tag.equals(getData().get(i))){
                            listener.onStockClick(symbol,i);
                            break;
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public void setStockClickListener(OnStockClickListener listener) {
        this.listener = listener;
    }

    public interface OnStockClickListener {
        void onStockClick(StockRankEntity.SymbolBean symbolBean,int index);
    }
}
