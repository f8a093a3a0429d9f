/*
 * Fills trade-detail rows from TradeRecord items and registers each row's move_layout in the list
 * returned by getItemViews. Binding sets the direction label and color, stock code with market, a
 * name with a "--" fallback, price, quantity, amount, date and a market label, and hides the time
 * view. Lookups and formatting come from the TradeHelperImpl singleton and NumberUtils.
 */
package com.obtato.zytg.dz.app.main.trade.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtato.zytg.dz.app.main.trade.model.TradeRecord;
import com.obtato.zytg.dz.app.main.trade.support.TradeHelperImpl;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

public class DealDetailAdapter extends BaseTradeAdapter<TradeRecord>{

    /**
     * Kept for the adapter's lifetime and handed out as is by getItemViews; bindItem appends to
     * it, and nothing here clears it.
     */
    private ArrayList<View>    moveLayouts   = new ArrayList<>();

    public DealDetailAdapter(Context context, List<TradeRecord> items, int layoutRes) {
        super(context, items, layoutRes);
        this.mContext = context;
    }


    /**
     * Same Context as the base class field, set in the constructor.
     */
    private Context mContext;


    @Override
    public void bindItem(ViewHolder2 holder, TradeRecord entrustDetail) {

        LinearLayout move_layout = (LinearLayout)holder.findView(R.id.move_layout);
        // Each row's move_layout is added once to the list returned by getItemViews.
        if (!moveLayouts.contains(move_layout)) {
            moveLayouts.add(move_layout);
        }

        TextView buyOrSell = (TextView)holder.findView(R.id.buy_or_sell);
        TextView stockName = (TextView)holder.findView(R.id.stock_name);
        TextView stockCode = (TextView)holder.findView(R.id.stock_code);
        TextView dealPrice = (TextView)holder.findView(R.id.deal_price);
        TextView dealAmount = (TextView)holder.findView(R.id.deal_amount);
        TextView dealMoney = (TextView)holder.findView(R.id.deal_money);
        TextView stockDate = (TextView)holder.findView(R.id.stock_date);
        TextView stockTime = (TextView)holder.findView(R.id.stock_time);
        TextView marketId = (TextView)holder.findView(R.id.market_id);
        // The time view is hidden on every bind, so this row shows the date only.
        stockTime.setVisibility(View.GONE);
        buyOrSell.setVisibility(View.VISIBLE);
        // "B" selects the buy label, and anything else, null included, selects sell, while the
        // background comes from the raw flag either way.
        if ("B".equals(entrustDetail.entrustBs)) {
            buyOrSell.setText(mContext.getResources().getString(R.string.trade_buy));
            buyOrSell.setBackgroundResource(TradeHelperImpl.getInstance().getBgColorRes(mContext,entrustDetail.entrustBs));
        }else{
            buyOrSell.setText(mContext.getResources().getString(R.string.trade_sell));
            buyOrSell.setBackgroundResource(TradeHelperImpl.getInstance().getBgColorRes(mContext,entrustDetail.entrustBs));
        }

        // An empty or null exchangeType leaves just the code; otherwise a space and the market
        // name follow.
        stockCode.setText(TextUtils.isEmpty(entrustDetail.exchangeType)?entrustDetail.stockCode:entrustDetail.stockCode + " " + TradeHelperImpl.getInstance().getMarketName(entrustDetail.exchangeType));
        // Empty or null names show "--" instead of blank text.
        if(TextUtils.isEmpty(entrustDetail.stockNamegb)){
            stockName.setText("--");
        }else {
            stockName.setText(entrustDetail.stockNamegb);
        }

        dealPrice.setText(TradeHelperImpl.getInstance().formatPrice(entrustDetail.exchangeType,entrustDetail.businessPrice));
        // Quantity loses its sign through Math.abs and shows without decimals, while the amount
        // keeps two decimals via NumberUtils.format.
        dealAmount.setText(NumberUtils.format2(Math.abs(entrustDetail.businessAmount),0,false));
        dealMoney.setText(NumberUtils.format(entrustDetail.businessBalance,2,true));
        stockDate.setText(TradeHelperImpl.getInstance().formatDate(entrustDetail.initDate));
        // The market label is looked up from exchangeName, while the code suffix above uses
        // exchangeType.
        marketId.setText(TradeHelperImpl.getInstance().getMarketName(entrustDetail.exchangeName));

    }

    @Override
    public ArrayList<View> getItemViews() {
        return moveLayouts;
    }
}
