/*
 * Fills capital-flow rows from CapitalFlow items. Each bind records the row's move_layout in the
 * list that getItemViews hands out, then writes direction, stock code with market, name, amount,
 * business name and date into the row's text views. Lookups for markets, background colors and
 * dates go through the TradeHelperImpl singleton, and numbers go through NumberUtils.
 */
package com.obtato.zytg.dz.app.main.trade.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtato.zytg.dz.app.main.trade.model.CapitalFlow;
import com.obtato.zytg.dz.app.main.trade.support.TradeHelperImpl;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

public class BusinessRecordAdapter extends BaseTradeAdapter<CapitalFlow> {

    /**
     * The contains check in bindItem compares Views by identity, since View does not override
     * equals, so a reused row view is kept only once.
     */
    private ArrayList<View>    moveLayouts   = new ArrayList<>();

    private Context mContext;

    public BusinessRecordAdapter(Context context, List<CapitalFlow> items, int layoutRes) {
        super(context, items, layoutRes);
        this.mContext = context;
    }

    @Override
    public void bindItem(ViewHolder2 holder, CapitalFlow item) {
        LinearLayout move_layout = (LinearLayout)holder.findView(R.id.move_layout);
        // Appended once per distinct view, with no removal here. getItemViews returns this same list.
        if (!moveLayouts.contains(move_layout)) {
            moveLayouts.add(move_layout);
        }
        TextView buyOrSell = (TextView)holder.findView(R.id.buy_or_sell);
        TextView stockName = (TextView)holder.findView(R.id.stock_name);
        TextView stockCode = (TextView)holder.findView(R.id.stock_code);
        TextView dealAmount = (TextView)holder.findView(R.id.deal_amount);
        TextView businessName = (TextView)holder.findView(R.id.business_name);
        TextView stockDate = (TextView)holder.findView(R.id.stock_date);
        TextView stockTime = (TextView)holder.findView(R.id.stock_time);
        buyOrSell.setVisibility(View.VISIBLE);
        // Only the exact flag "B" gives the buy label, and any other value, null included, shows
        // the sell label. The background resource is looked up from the raw flag in both branches.
        if ("B".equals(item.businessFlag)) {
            buyOrSell.setText(mContext.getResources().getString(R.string.trade_buy));
            buyOrSell.setBackgroundResource(TradeHelperImpl.getInstance().getBgColorRes(mContext,item.businessFlag));
        }else{
            buyOrSell.setText(mContext.getResources().getString(R.string.trade_sell));
            buyOrSell.setBackgroundResource(TradeHelperImpl.getInstance().getBgColorRes(mContext,item.businessFlag));
        }
        // With an empty or null exchangeType the code stands alone; otherwise the market name is
        // appended after a space.
        stockCode.setText(TextUtils.isEmpty(item.exchangeType)?item.stockCode:item.stockCode + " " + TradeHelperImpl.getInstance().getMarketName(item.exchangeType));
        stockName.setText(item.stockNamegb);
        // Math.abs drops the sign, so an amount of -500 displays like 500, with no decimals.
        dealAmount.setText(NumberUtils.format2(Math.abs(item.amount), 0, false));
        businessName.setText(item.businessName);
        stockDate.setText(TradeHelperImpl.getInstance().formatDate(String.valueOf(item.businessDate)));

    }

    @Override
    public ArrayList<View> getItemViews() {
        return moveLayouts;
    }
}
