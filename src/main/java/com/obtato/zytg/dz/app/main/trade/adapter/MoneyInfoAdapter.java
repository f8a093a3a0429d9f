/*
 * Shows one card per AccountBalance in a RecyclerView. Each bind looks up the card's views from
 * the item view, formats six balance amounts to two decimals with thousands separators, and sets
 * the currency name and a flag icon from moneyType. setItems swaps the list and refreshes all
 * cards.
 */
package com.obtato.zytg.dz.app.main.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.dz.app.main.trade.model.AccountBalance;
import com.obtato.zytg.dz.app.main.trade.support.TradeHelperImpl;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.prod.R;

import java.util.List;

public class MoneyInfoAdapter extends RecyclerView.Adapter<MoneyInfoAdapter.MoneyViewHolder>{

    private Context context;
    /**
     * Held by reference, and getItemCount reads its size, so it must not be null once the adapter
     * is attached.
     */
    private List<AccountBalance> items;

    @Override
    public void onBindViewHolder(MoneyViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public MoneyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MoneyInfoAdapter(Context context, List<AccountBalance> items) {
        this.context =context;
        this.items = items;
    }

    /**
     * Replacing the list and calling notifyDataSetChanged makes RecyclerView re-query the count
     * and rebind every visible card.
     */
    public void setItems(List<AccountBalance> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public MoneyViewHolder createHolder(ViewGroup parent, int viewType) {

        // Inflates with the parent's context rather than the stored one, and attachToRoot false
        // leaves the attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_money_info,parent,false);
        return new MoneyViewHolder(view);
    }

    public void bindItem(MoneyViewHolder holder, int position) {

        // The holder keeps no view references, so every bind repeats the findViewById lookups.
        View itemView = holder.itemView;
        TextView available_id = itemView.findViewById(R.id.available_id);
        TextView frozen_id = itemView.findViewById(R.id.frozen_id);
        TextView available_get_id = itemView.findViewById(R.id.available_get_id);
        TextView available_translator = itemView.findViewById(R.id.available_translator);
        TextView market_value_id = itemView.findViewById(R.id.market_value_id);
        TextView asset_value_id = itemView.findViewById(R.id.asset_value_id);
        ImageView asset_ima = itemView.findViewById(R.id.asset_ima);
        TextView account_type = itemView.findViewById(R.id.account_type);


        AccountBalance balance = items.get(position);

        // Each amount is first formatted to two decimals, then NumberUtils.addCommas inserts
        // grouping separators into that string.
        available_id.setText(NumberUtils.addCommas(NumberUtils.format(balance.enableBalance,2,true)));
        frozen_id.setText(NumberUtils.addCommas(NumberUtils.format(balance.cashOnHold,2,true)));
        available_get_id.setText(NumberUtils.addCommas(NumberUtils.format(balance.fetchBalance,2,true)));
        available_translator.setText(NumberUtils.addCommas(NumberUtils.format(balance.transferBalance,2,true)));
        market_value_id.setText(NumberUtils.addCommas(NumberUtils.format(balance.marketValue,2,true)));
        asset_value_id.setText(NumberUtils.addCommas(NumberUtils.format(balance.asset,2,true)));

        account_type.setText(TradeHelperImpl.getInstance().getCurrencyName(context,balance.moneyType));
        // Only the codes "0", "2" and "1" set an icon; any other moneyType leaves the ImageView as
        // it was.
        if("0".equals(balance.moneyType)){
            asset_ima.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_cn));
        }else if("2".equals(balance.moneyType)){
            asset_ima.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_hk));
        }else if("1".equals(balance.moneyType)){
            asset_ima.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_us));
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The class is inner rather than static, so each holder keeps a reference to its adapter, and
     * it adds nothing beyond the item view.
     */
    class MoneyViewHolder extends RecyclerView.ViewHolder {
        MoneyViewHolder(View view){
            super(view);
        }
    }
}
