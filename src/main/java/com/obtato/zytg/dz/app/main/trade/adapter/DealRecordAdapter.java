/*
 * Fills rows for EntrustStatus items. Each bind registers the row's move_layout for getItemViews,
 * then writes direction, currency, code with market, name, time, price, quantity and amount. Text
 * and colors for markets, currencies and times come from the TradeHelperImpl singleton, and
 * numbers go through NumberUtils.
 */
package com.obtato.zytg.dz.app.main.trade.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtato.zytg.dz.app.main.trade.model.EntrustStatus;
import com.obtato.zytg.dz.app.main.trade.support.TradeHelperImpl;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

public class DealRecordAdapter extends BaseTradeAdapter<EntrustStatus>{

    /**
     * Lives as long as the adapter and is returned directly by getItemViews, so callers share it
     * with bindItem.
     */
    private ArrayList<View>    moveLayouts   = new ArrayList<>();

    public DealRecordAdapter(Context context, List<EntrustStatus> items, int layoutRes) {
        super(context, items, layoutRes);
        this.mContext = context;

    }

    private Context mContext;

    @Override
    public void bindItem(ViewHolder2 holder, EntrustStatus entrustStatus) {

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
        TextView businessName = (TextView)holder.findView(R.id.business_name);
        TextView stockTime = (TextView)holder.findView(R.id.stock_time);

        // Visibility is set on every bind, so the label shows even on a reused row view where it
        // had been hidden.
        buyOrSell.setVisibility(View.VISIBLE);
        // Only "B" gives the buy label; other values, null included, give sell, and the raw flag
        // picks the background in either case.
        if ("B".equals(entrustStatus.entrustBs)) {
            buyOrSell.setText(mContext.getResources().getString(R.string.trade_buy));
            buyOrSell.setBackgroundResource(TradeHelperImpl.getInstance().getBgColorRes(mContext,entrustStatus.entrustBs));
        }else{
            buyOrSell.setText(mContext.getResources().getString(R.string.trade_sell));
            buyOrSell.setBackgroundResource(TradeHelperImpl.getInstance().getBgColorRes(mContext,entrustStatus.entrustBs));
        }
        // The business_name view carries the currency name looked up from moneyType.
        businessName.setText(TradeHelperImpl.getInstance().getCurrencyName(mContext, entrustStatus.moneyType));
        // With an empty or null exchangeType only the code shows; otherwise a space and the market
        // name are appended.
        stockCode.setText(TextUtils.isEmpty(entrustStatus.exchangeType)?entrustStatus.stockCode:entrustStatus.stockCode + " " + TradeHelperImpl.getInstance().getMarketName(entrustStatus.exchangeType));
        stockName.setText(entrustStatus.stockNamegb);
        stockTime.setText(TradeHelperImpl.getInstance().formatTime(entrustStatus.businessTime));
        dealPrice.setText(TradeHelperImpl.getInstance().formatPrice(entrustStatus.exchangeType,entrustStatus.businessPrice));
        // Math.abs strips the sign from the quantity, which shows with no decimals, while the
        // money column keeps two decimals.
        dealAmount.setText(NumberUtils.format2(Math.abs(entrustStatus.businessAmount),0,false));
        dealMoney.setText(NumberUtils.format(entrustStatus.businessBalance,2,true));

    }

    @Override
    public ArrayList<View> getItemViews() {
        return moveLayouts;
    }
}
