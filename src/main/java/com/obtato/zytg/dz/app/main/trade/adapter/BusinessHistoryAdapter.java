/*
 * Binds one business history record into a recycled row, filling the date and year, name, balance,
 * currency name and serial number. TradeHelperImpl formats the date and looks up the currency
 * name, and NumberUtils formats the balance. Each distinct move_layout met while binding is added
 * to rowViews, and getItemViews hands back that same list, so the list grows as new rows are
 * bound.
 */
package com.obtato.zytg.dz.app.main.trade.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtato.zytg.dz.app.main.trade.model.TradeRecord2;
import com.obtato.zytg.dz.app.main.trade.support.TradeHelperImpl;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

public class BusinessHistoryAdapter extends BaseTradeAdapter<TradeRecord2> {
    
    /**
     * Each row's move_layout is stored here once, because the contains check in bindItem skips a
     * recycled row's layout that is already listed.
     */
    private ArrayList<View> rowViews = new ArrayList<>();
    private Context mContext;
    
    public BusinessHistoryAdapter(Context context, List<TradeRecord2> dataList, int layoutRes) {
        super(context, dataList, layoutRes);
        this.mContext = context;
    }
    
    @Override
    public void bindItem(ViewHolder2 holder, TradeRecord2 data) {
        LinearLayout linearLayout = holder.findView(R.id.move_layout);
        
        if (!rowViews.contains(linearLayout)) {
            rowViews.add(linearLayout);
        }
        
        TextView tvTradeDate = holder.findView(R.id.trade_date);
        TextView tvTradeYear = holder.findView(R.id.trade_year);
        TextView tvTradeName = holder.findView(R.id.trade_name);
        TextView tvChangeMoney = holder.findView(R.id.change_money);
        TextView tvBusinessName = holder.findView(R.id.business_name);
        TextView tvTradeNo = holder.findView(R.id.trade_no);
        
        // The slicing below needs a formatted string of at least five characters. The first four
        // characters go to the year view and everything from index 5 goes to the date view. A
        // shorter string throws StringIndexOutOfBoundsException.
        String businessDate = TradeHelperImpl.getInstance().formatDate(data.businessDate);
        tvTradeDate.setText(businessDate.substring(5));
        tvTradeYear.setText(businessDate.substring(0, 4));
        tvTradeName.setText(data.businessName);
        tvChangeMoney.setText(NumberUtils.addCommas(NumberUtils.format(data.balance, 2, true)));
        tvBusinessName.setText(TradeHelperImpl.getInstance().getCurrencyName(mContext, data.moneyType));
        tvTradeNo.setText(data.serialNo);
    }
    
    @Override
    public ArrayList<View> getItemViews() {
        return rowViews;
    }
}
