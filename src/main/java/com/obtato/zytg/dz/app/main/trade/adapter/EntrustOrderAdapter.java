/*
 * Fills order rows from EntrustDetail items and registers each row's move_layout for getItemViews.
 * Besides direction, code with market, name, status text, price and time, it shows the ordered
 * quantity, the filled quantity and an unfilled quantity computed from the two. The date view is
 * hidden, and formatting goes through the TradeHelperImpl singleton and NumberUtils.
 */
package com.obtato.zytg.dz.app.main.trade.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtato.zytg.dz.app.main.trade.model.EntrustDetail;
import com.obtato.zytg.dz.app.main.trade.support.TradeHelperImpl;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

public class EntrustOrderAdapter extends BaseTradeAdapter<EntrustDetail>{


    /**
     * Returned as is by getItemViews and appended to by every bind, so it lives as long as the
     * adapter.
     */
    private ArrayList<View>    moveLayouts   = new ArrayList<>();
    /**
     * Points at the hide_layout of whichever row was bound last, since each bind overwrites it.
     */
    LinearLayout hideLayout ;

    public EntrustOrderAdapter(Context context, List<EntrustDetail> items, int layoutRes) {
        super(context, items, layoutRes);
        this.mContext = context;
    }


    private Context mContext;


    @Override
    public void bindItem(ViewHolder2 holder, EntrustDetail entrustDetail) {

        LinearLayout move_layout = (LinearLayout)holder.findView(R.id.move_layout);
        // Each row's move_layout is added once to the list returned by getItemViews.
        if (!moveLayouts.contains(move_layout)) {
            moveLayouts.add(move_layout);
        }

        TextView buyOrSell = (TextView)holder.findView(R.id.buy_or_sell);
        TextView stockState = (TextView)holder.findView(R.id.stock_state);
        TextView stockName = (TextView)holder.findView(R.id.stock_name);
        TextView stockCode = (TextView)holder.findView(R.id.stock_code);
        TextView stockPrice = (TextView)holder.findView(R.id.stock_price);
        TextView stockAmountDeal = (TextView)holder.findView(R.id.stock_amount_deal);
        TextView stockAmount = (TextView)holder.findView(R.id.stock_amount);
        TextView stockAmountNotDeal = (TextView)holder.findView(R.id.stock_amount_not_deal);
        TextView stockTime = (TextView)holder.findView(R.id.stock_time);
        TextView stockDate = (TextView)holder.findView(R.id.stock_date);
        hideLayout = (LinearLayout)holder.findView(R.id.hide_layout);
        // The date view is hidden on every bind, and the time view carries the timestamp.
        stockDate.setVisibility(View.GONE);
        // "B" selects the buy label, and any other value, null included, selects sell; the raw
        // flag picks the background either way.
        if ("B".equals(entrustDetail.entrustBS)) {
            buyOrSell.setText(mContext.getResources().getString(R.string.trade_buy));
            buyOrSell.setBackgroundResource(TradeHelperImpl.getInstance().getBgColorRes(mContext,entrustDetail.entrustBS));
        }else{
            buyOrSell.setText(mContext.getResources().getString(R.string.trade_sell));
            buyOrSell.setBackgroundResource(TradeHelperImpl.getInstance().getBgColorRes(mContext,entrustDetail.entrustBS));
        }
        // An empty or null exchangeType shows the bare code; otherwise a space and the market name
        // are added.
        stockCode.setText(TextUtils.isEmpty(entrustDetail.exchangeType)?entrustDetail.stockCode:entrustDetail.stockCode + " " + TradeHelperImpl.getInstance().getMarketName(entrustDetail.exchangeType));
        stockName.setText(entrustDetail.stockNamegb);
        stockState.setText(entrustDetail.entrustStatusDescription);
        stockPrice.setText(TradeHelperImpl.getInstance().formatPrice(entrustDetail.exchangeType,entrustDetail.entrustPrice));
        stockAmountDeal.setText(NumberUtils.format2(Math.abs(entrustDetail.businessAmount),0,false));
        stockAmount.setText(NumberUtils.format2(Math.abs(entrustDetail.entrustAmount),0,false));
        // The unfilled quantity is |entrustAmount| minus |businessAmount|, so 1000 ordered and 300
        // filled gives 700. The difference is passed to format2 as a string and shown with no
        // decimals.
        stockAmountNotDeal.setText(NumberUtils.format2(String.valueOf(Math.abs(entrustDetail.entrustAmount)-Math.abs(entrustDetail.businessAmount)),0,false));
        stockTime.setText(TradeHelperImpl.getInstance().formatTime(String.valueOf(entrustDetail.entrustTime)));

    }

    @Override
    public ArrayList<View> getItemViews() {
        return moveLayouts;
    }
}
