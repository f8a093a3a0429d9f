/*
 * Shows a list of markets in which exactly one row is highlighted, based on each bean's selected
 * flag. When a row is clicked, the OnMarketClickListener is called first. Then the selection flags
 * are rewritten in the shared list so that only the clicked position is selected, and all rows are
 * redrawn. setMarkets sends no notification, so the list must be set before the adapter is shown,
 * or a notify call must follow.
 */
package com.obtato.zytg.dz.app.main.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.bean.BottomMarketBean;
import com.obtato.zytg.prod.R;

import java.util.List;

public class BottomMarketAdapter extends RecyclerView.Adapter {

    /**
     * This is the caller's list, kept as given. Clicks change the selected flag of its beans in
     * place.
     */
    public List<BottomMarketBean> markets;
    public OnMarketClickListener stockAdapter;
    public Context context;
    private final LayoutInflater inflater;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMarketRow((MarketViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMarketViewHolder(parent, viewType);
    }

    public BottomMarketAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setMarkets(List<BottomMarketBean> markets) {
        this.markets = markets;
    }


    public void setStockAdapter(OnMarketClickListener stockAdapter) {
        this.stockAdapter = stockAdapter;
    }

    public MarketViewHolder createMarketViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_dialog_market_list, parent, false);
        return new MarketViewHolder(view);
    }

    public void bindMarketRow(MarketViewHolder holder, int position) {
        BottomMarketBean market = markets.get(position);

        holder.nameView.setText(market.getMarketName());

        // Both the background and the text colour are set in each branch, so a recycled row never
        // keeps the other state's look.
        if (market.isSelected()) {
            holder.rootLayout.setBackgroundResource(R.color.color_market_select);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.color_market_select_text));
        } else {
            holder.rootLayout.setBackgroundResource(R.color.white);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.color_title_text));
        }


        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stockAdapter != null) {
                    // The listener runs before the flags are updated, so during the callback the
                    // beans still show the previous selection.
                    stockAdapter.onItemClick(market, position);
                }

                // Every bean is rewritten, which clears the old selection and sets the clicked
                // one. For example, clicking position 2 of 4 leaves only index 2 selected.
                for (int i = 0; i < markets.size(); i++) {
                    markets.get(i).setSelected(i == position ? true : false);

                }
                // A full refresh is used because both the old row and the new row need their
                // colours redrawn.
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    @Override
    public int getItemCount() {
        // Before setMarkets is called, the list is null and the adapter reports no rows.
        return markets == null ? 0 : markets.size();
    }

    public class MarketViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public LinearLayout rootLayout;

        public MarketViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tvName);
            rootLayout = itemView.findViewById(R.id.lyRoot);

        }
    }


    public interface OnMarketClickListener {
        void onItemClick(BottomMarketBean bean, int position);
    }
}
