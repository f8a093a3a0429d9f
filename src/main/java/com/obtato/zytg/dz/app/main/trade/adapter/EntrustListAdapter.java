/*
 * Binds one EntrustRecord order into a row showing a buy or sell badge, status text, price,
 * entrusted, dealt and remaining amounts, and the order date and time. All amounts are taken as
 * absolute values, so their sign never shows in the display. The remaining amount is computed here
 * rather than read from the record. Each distinct move_layout is stored in rowViews, and
 * getItemViews returns that same list.
 */
package com.obtato.zytg.dz.app.main.trade.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtato.zytg.dz.app.main.trade.model.EntrustRecord;
import com.obtato.zytg.dz.app.main.trade.support.TradeHelperImpl;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

public class EntrustListAdapter extends BaseTradeAdapter<EntrustRecord> {

    private ArrayList<View> rowViews = new ArrayList<>();
    private Context mContext;
    
    public EntrustListAdapter(Context context, List<EntrustRecord> dataList, int layoutRes) {
        super(context, dataList, layoutRes);
        this.mContext = context;
    }
    
    @Override
    public void bindItem(ViewHolder2 holder, EntrustRecord data) {
        LinearLayout linearLayout = holder.findView(R.id.move_layout);
        if (!rowViews.contains(linearLayout)) {
            rowViews.add(linearLayout);
        }
        
        TextView tvBuyOrSell = holder.findView(R.id.buy_or_sell);
        TextView tvStockState = holder.findView(R.id.stock_state);
        TextView tvStockName = holder.findView(R.id.stock_name);
        TextView tvStockCode = holder.findView(R.id.stock_code);
        TextView tvStockPrice = holder.findView(R.id.stock_price);
        TextView tvStockDealAmount = holder.findView(R.id.stock_amount_deal);
        TextView tvStockAmount = holder.findView(R.id.stock_amount);
        TextView tvStockNotDealAmount = holder.findView(R.id.stock_amount_not_deal);
        TextView tvStockTime = holder.findView(R.id.stock_time);
        TextView tvStockDate = holder.findView(R.id.stock_date);
        
        // Only the exact string "B" selects buy; any other value, including null, falls through to
        // sell. In both branches TradeHelperImpl picks the background from the raw flag.
        if ("B".equals(data.entrustBS)) {
            tvBuyOrSell.setText(mContext.getResources().getString(R.string.trade_buy));
            tvBuyOrSell.setBackgroundResource(TradeHelperImpl.getInstance().getBgColorRes(mContext, data.entrustBS));
        } else {
            tvBuyOrSell.setText(mContext.getResources().getString(R.string.trade_sell));
            tvBuyOrSell.setBackgroundResource(TradeHelperImpl.getInstance().getBgColorRes(mContext, data.entrustBS));
        }
        
        // An empty or null exchangeType leaves the code alone. Otherwise a space and the market
        // name are appended.
        tvStockCode.setText(
                TextUtils.isEmpty(data.exchangeType) ? data.stockCode : data.stockCode + " " + TradeHelperImpl.getInstance().getMarketName(data.exchangeType));
        // Shows stockNamegb and falls back to stockName when stockNamegb is null or empty.
        tvStockName.setText(TextUtils.isEmpty(data.stockNamegb) ? data.stockName : data.stockNamegb);
        tvStockState.setText(data.entrustStatusDescription);
        tvStockPrice.setText(TradeHelperImpl.getInstance().formatPrice(data.exchangeType, data.entrustPrice));
        
        tvStockDealAmount.setText(NumberUtils.format2(Math.abs(data.businessAmount), 0, false));
        tvStockAmount.setText(NumberUtils.format2(Math.abs(data.entrustAmount), 0, false));
        // The remaining amount is entrusted minus dealt, both taken as absolutes. For example,
        // 1000 entrusted and 300 dealt gives "700", which is passed as a string to format2. If the
        // dealt amount exceeds the entrusted amount, the result is negative.
        String text = String.valueOf(Math.abs(data.entrustAmount) - Math.abs(data.businessAmount));
        tvStockNotDealAmount.setText(NumberUtils.format2(text, 0, false));
        // Date and time are turned into strings with String.valueOf before TradeHelperImpl formats
        // them.
        tvStockDate.setText(TradeHelperImpl.getInstance().formatDate(String.valueOf(data.entrustDate)));
        tvStockTime.setText(TradeHelperImpl.getInstance().formatTime(String.valueOf(data.entrustTime)));
    }
    
    @Override
    public ArrayList<View> getItemViews() {
        return rowViews;
    }
}
