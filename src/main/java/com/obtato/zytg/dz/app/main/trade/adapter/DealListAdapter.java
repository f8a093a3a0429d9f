/*
 * Binds a CapitalFlowDetail deal record into a row with a buy or sell badge, stock name, code with
 * market, absolute deal amount, business name and formatted date. The badge text chooses between
 * two string resources based on businessFlag. Its background comes from TradeHelperImpl for the
 * raw flag. As in the sibling adapters, each distinct move_layout is collected into rowViews and
 * returned as that same list by getItemViews.
 */
package com.obtato.zytg.dz.app.main.trade.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtato.zytg.dz.app.main.trade.model.CapitalFlowDetail;
import com.obtato.zytg.dz.app.main.trade.support.TradeHelperImpl;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

public class DealListAdapter extends BaseTradeAdapter<CapitalFlowDetail> {

    private ArrayList<View> rowViews = new ArrayList<>();
    private Context mContext;
    
    public DealListAdapter(Context context, List<CapitalFlowDetail> dataList, int layoutRes) {
        super(context, dataList, layoutRes);
        this.mContext = context;
    }
    
    @Override
    public void bindItem(ViewHolder2 holder, CapitalFlowDetail data) {
        LinearLayout linearLayout = holder.findView(R.id.move_layout);
        if (!rowViews.contains(linearLayout)) {
            rowViews.add(linearLayout);
        }
        
        TextView tvBuyOrSell = holder.findView(R.id.buy_or_sell);
        TextView tvStockName = holder.findView(R.id.stock_name);
        TextView tvStockCode = holder.findView(R.id.stock_code);
        TextView tvStockDealAmount = holder.findView(R.id.deal_amount);
        TextView tvBusinessName = holder.findView(R.id.business_name);
        TextView tvStockDate = holder.findView(R.id.stock_date);
        TextView tvStockTime = holder.findView(R.id.stock_time);
        
        // A recycled row can carry any earlier visibility, so the badge is set visible on every
        // bind.
        tvBuyOrSell.setVisibility(View.VISIBLE);
        // Only the exact string "B" selects the buy label. Null, empty or any other flag shows the
        // sell label.
        if ("B".equals(data.businessFlag)) {
            tvBuyOrSell.setText(mContext.getResources().getString(R.string.trade_buy));
            tvBuyOrSell.setBackgroundResource(TradeHelperImpl.getInstance().getBgColorRes(mContext, data.businessFlag));
        } else {
            tvBuyOrSell.setText(mContext.getResources().getString(R.string.trade_sell));
            tvBuyOrSell.setBackgroundResource(TradeHelperImpl.getInstance().getBgColorRes(mContext, data.businessFlag));
        }
        // With a null or empty exchangeType the code is shown alone. Otherwise a code such as
        // 600000 becomes "600000 " followed by the market name from TradeHelperImpl.
        tvStockCode.setText(
                TextUtils.isEmpty(data.exchangeType) ? data.stockCode : data.stockCode + " " + TradeHelperImpl.getInstance().getMarketName(data.exchangeType));
        tvStockName.setText(data.stockNamegb);
        // Math.abs makes a negative amount display as positive before format2 receives it with 0
        // and false.
        tvStockDealAmount.setText(NumberUtils.format2(Math.abs(data.amount), 0, false));
        tvBusinessName.setText(data.businessName);
        tvStockDate.setText(TradeHelperImpl.getInstance().formatDate(data.businessDate));
        
    }
    
    @Override
    public ArrayList<View> getItemViews() {
        return rowViews;
    }
}
