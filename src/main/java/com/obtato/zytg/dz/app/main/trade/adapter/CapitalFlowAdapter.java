/*
 * Fills a capital flow row from a TradeDetail with its business name, serial number, balance and
 * currency name. The currency name is looked up through TradeHelperImpl, and the balance goes
 * through NumberUtils.format and then addCommas. Like the sibling adapters, it records each
 * distinct move_layout in rowViews and returns that same list from getItemViews.
 */
package com.obtato.zytg.dz.app.main.trade.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtato.zytg.dz.app.main.trade.model.TradeDetail;
import com.obtato.zytg.dz.app.main.trade.support.TradeHelperImpl;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

public class CapitalFlowAdapter extends BaseTradeAdapter<TradeDetail> {
    
    private ArrayList<View> rowViews = new ArrayList<>();
    private Context mContext;
    
    public CapitalFlowAdapter(Context context, List<TradeDetail> dataList, int layoutRes) {
        super(context, dataList, layoutRes);
        this.mContext = context;
    }
    
    @Override
    public void bindItem(ViewHolder2 holder, TradeDetail data) {
        // Rows are recycled, so the same layout can come back on many binds, and the contains
        // check keeps it listed only once.
        LinearLayout linearLayout = holder.findView(R.id.move_layout);
        if (!rowViews.contains(linearLayout)) {
            rowViews.add(linearLayout);
        }
        
        TextView tvTradeName = holder.findView(R.id.trade_name);
        TextView tvChangeMoney = holder.findView(R.id.change_money);
        TextView tvBusinessName = holder.findView(R.id.business_name);
        TextView tvTradeNo = holder.findView(R.id.trade_no);
        
        tvTradeName.setText(data.businessName);
        // This is the same balance formatting as the business history rows: format with 2 and
        // true, then addCommas on the result.
        tvChangeMoney.setText(NumberUtils.addCommas(NumberUtils.format(data.balance, 2, true)));
        tvBusinessName.setText(TradeHelperImpl.getInstance().getCurrencyName(mContext, data.moneyType));
        tvTradeNo.setText(data.serialNo);
        
    }
    
    @Override
    public ArrayList<View> getItemViews() {
        return rowViews;
    }
}
