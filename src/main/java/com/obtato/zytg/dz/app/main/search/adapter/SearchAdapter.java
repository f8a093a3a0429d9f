/*
 * Binds SearchBean rows into a RecyclerView. Each row shows the name, a code, an optional market
 * icon, and either an add icon or an already-added label according to isAddOptional. Taps on the
 * add icon and on the whole row go to two ItemBinder callbacks set by the owner, together with the
 * row's current adapter position. The list is held by reference and refreshed in place through
 * setDataList.
 */
package com.obtato.zytg.dz.app.main.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.common.callback.ItemBinder;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.market.util.TransferUtils;
import com.obtato.zytg.model.bean.dz.bean.SearchBean;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {
    private Context context;
    private List<SearchBean> dataList;
    private ItemBinder<SearchBean> addClickListener;
    private ItemBinder<SearchBean> itemClickListener;

    public SearchAdapter(Context context, List<SearchBean> list) {
        this.context = context;
        // A null list becomes an empty one; otherwise the caller's list object is kept, so changes
        // the caller makes to it show up here.
        this.dataList = list == null ? new ArrayList<>() : list;
    }

    public List<SearchBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<SearchBean> dataList) {
        // Null is ignored; otherwise the held list is emptied and refilled, keeping the same list
        // object rather than swapping it.
        if (dataList == null) return;
        this.dataList.clear();
        this.dataList.addAll(dataList);
    }

    public void setAddClickListener(ItemBinder<SearchBean> addClickListener) {
        this.addClickListener = addClickListener;
    }

    public void setItemClickListener(ItemBinder<SearchBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public SearchAdapter.SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_search_stock_all, parent, false);
        return new SearchViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull final SearchAdapter.SearchViewHolder holder, int position) {
        // This data is captured by both click listeners below and passed on to the binders, together
        // with the row's position at the time of the tap.
        int new_position = position;
        final SearchBean data = dataList.get(new_position);
        final String assetClass = Stocks.getMarkString(data.market);
        String code = data.code;
        // Futures rows show tradeCode when it is non-empty. A futures bean with both code and
        // tradeCode displays tradeCode; any other bean displays code.
        if (Stocks.isFutures(data.market) && !TextUtils.isEmpty(data.tradeCode)) {
            code = data.tradeCode;
        }
        holder.nameView.setText(TransferUtils.transferName(context, data));
        holder.codeView.setText(code);


        int marketIcon = StockUiUtils.getMarketIcon(assetClass);
        // An icon id of 0 means no icon for that market, and the view is hidden so a recycled row
        // does not keep a previous icon.
        if (marketIcon != 0) {
            holder.marketIcon.setImageResource(marketIcon);
            holder.marketIcon.setVisibility(View.VISIBLE);
        } else {
            holder.marketIcon.setVisibility(View.GONE);
        }
        // Both branches set both views because holders are reused across rows.
        if (data.isAddOptional) {
            holder.addStockIcon.setVisibility(View.GONE);
            holder.alreadyAddedText.setVisibility(View.VISIBLE);
        } else {
            holder.addStockIcon.setVisibility(View.VISIBLE);
            holder.alreadyAddedText.setVisibility(View.GONE);
        }
        holder.addStockIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than at bind time, since rows can move.
                // NO_POSITION, for example on a row being removed, skips the callback, but the
                // click is still tracked.
                int clickPosition = holder.getAdapterPosition();
                if (addClickListener != null && clickPosition != RecyclerView.NO_POSITION) {
                    addClickListener.bindItem(holder, data, clickPosition);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int clickPosition = holder.getAdapterPosition();
                if (itemClickListener != null && clickPosition != RecyclerView.NO_POSITION) {
                    itemClickListener.bindItem(holder, data, clickPosition);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Looks up the row's views once per inflated item, so binding reuses them instead of searching
     * the layout again.
     */
    class SearchViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView codeView;
        private ImageView addStockIcon, marketIcon;
        private AppCompatTextView alreadyAddedText;

        public SearchViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_name);
            codeView = view.findViewById(R.id.tv_code);
            marketIcon = view.findViewById(R.id.iv_mark);
            addStockIcon = view.findViewById(R.id.add_stock_iv);
            alreadyAddedText = view.findViewById(R.id.already_add_tv);
        }
    }
}
