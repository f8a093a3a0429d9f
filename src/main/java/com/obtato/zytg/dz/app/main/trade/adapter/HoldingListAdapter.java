/*
 * Binds a StockHolding position into a row showing name, code and market, held amount, cost price,
 * latest price, market value, floating profit or loss and its rate. When newPrice is empty, every
 * quote-dependent field shows "--" in the theme's trade_query_value colour. Otherwise profit and
 * rate are red when above zero and green when not. The rate is recomputed here from the displayed
 * prices. Each distinct move_layout is kept in rowViews, and getItemViews returns that same list.
 */
package com.obtato.zytg.dz.app.main.trade.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtato.zytg.dz.app.main.trade.model.StockHolding;
import com.obtato.zytg.dz.app.main.trade.support.TradeHelperImpl;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

public class HoldingListAdapter extends BaseTradeAdapter<StockHolding> {

    private ArrayList<View> rowViews = new ArrayList<>();
    
    public HoldingListAdapter(Context context, List<StockHolding> dataList, int layoutRes) {
        super(context, dataList, layoutRes);
        // This assigns the context field inherited from the base class, since the class declares
        // none of its own. applyQueryValueColor and the colour lookups read this field.
        this.context = context;
    }
    
    @Override
    public void bindItem(ViewHolder2 holder, StockHolding data) {
        LinearLayout linearLayout = holder.findView(R.id.move_layout);
        if (!rowViews.contains(linearLayout)) {
            rowViews.add(linearLayout);
        }
        TextView tvStockName = holder.findView(R.id.stock_name);
        TextView tvStockCode = holder.findView(R.id.stock_code);
        TextView tvMarketValue = holder.findView(R.id.market_value);
        TextView tvTotalAmount = holder.findView(R.id.total_amount);
        TextView tvEarningRate = holder.findView(R.id.profit_loss_rate);
        TextView tvStockCostPrice = holder.findView(R.id.cost_price);
        TextView tvStockNewPrice = holder.findView(R.id.new_price);
        TextView tvFloatEarning = holder.findView(R.id.profit_loss_value);
        
        tvStockCostPrice.setText(TradeHelperImpl.getInstance().formatPrice(data.exchangeType, data.costPrice));
        
        if (!TextUtils.isEmpty(data.newPrice)) {
            tvStockNewPrice.setText(data.newPrice);
            tvMarketValue.setText(data.newMarketValue);
            tvFloatEarning.setText(NumberUtils.add2Commas(NumberUtils.format2(String.valueOf(data.floatValue), 2, true)));
            
            int colorRed = context.getResources().getColor(R.color.stock_red);
            int colorGreen = context.getResources().getColor(R.color.stock_green);
            
            // A profit of exactly zero counts as not positive, so it is shown green.
            tvFloatEarning.setTextColor(data.floatValue > 0 ? colorRed : colorGreen);
            
            // With a zero cost price the rate would divide by zero, and a negative cost would flip
            // its sign, so "--" is shown instead.
            if (data.costPrice <= 0) {
                applyQueryValueColor(tvEarningRate);
                tvEarningRate.setText("--");
            } else {
                // The cost price is first put through formatPrice, so the rate matches the shown
                // figures. For example, a new price of "11.00" against a formatted cost of "10.00"
                // gives (11 - 10) / 10 * 100 = 10.0. newPrice must parse as a double, or this
                // throws NumberFormatException.
                double rate = (Double.parseDouble(data.newPrice)
                        - Double.parseDouble(TradeHelperImpl.getInstance().formatPrice(data.exchangeType, data.costPrice)))
                        / Double.parseDouble(TradeHelperImpl.getInstance().formatPrice(data.exchangeType, data.costPrice)) * 100.0;
                
                tvEarningRate.setText(QuoteUtils.getPrice(rate, 2) + "%");
                tvEarningRate.setTextColor(rate > 0 ? colorRed : colorGreen);
            }
        } else {
            // Without a latest price no profit can be derived, so the quote fields fall back to
            // placeholders in the neutral colour.
            tvStockNewPrice.setText("--");
            tvMarketValue.setText("--");
            tvFloatEarning.setText("--");
            applyQueryValueColor(tvFloatEarning);
            applyQueryValueColor(tvEarningRate);
            tvEarningRate.setText("--");
        }
        
        tvStockCode.setText(
                TextUtils.isEmpty(data.exchangeType) ? data.stockCode : data.stockCode + " " + TradeHelperImpl.getInstance().getMarketName(data.exchangeType));
        tvStockName.setText(data.stockNamegb);
        tvTotalAmount.setText(NumberUtils.format2(Math.abs(data.currentAmount), 0, false));
        
    }

    // trade_query_value is a theme attribute, so its colour has to be resolved from the theme
    private void applyQueryValueColor(TextView textView) {
        TypedValue typedValue = new TypedValue();
        // If the theme lacks the attribute, the text keeps its previous colour, which on a
        // recycled row may be red or green from an earlier bind.
        if (context.getTheme().resolveAttribute(R.attr.trade_query_value, typedValue, true)) {
            textView.setTextColor(typedValue.data);
        }
    }
    
    @Override
    public ArrayList<View> getItemViews() {
        return rowViews;
    }
    
}
