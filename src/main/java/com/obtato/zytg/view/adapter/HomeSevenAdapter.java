/*
 * Shows a list of time-stamped news summaries, each with an optional two-column grid of related
 * stocks below it. setItems or appendItems feed the list, and bindItem fills each row. It sets the
 * time and summary and, when the item has tickers, places a fresh HomeSevenStockAdapter in the
 * row's nested RecyclerView. One spacing decoration, made in the constructor, is shared by every
 * nested grid.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtato.zytg.model.bean.SevenNewsBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.TimeHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.DipPxConversion;
import com.obtato.zytg.utils.common.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class HomeSevenAdapter extends RecyclerView.Adapter<HomeSevenAdapter.HomeSevenViewHolder>{

    private LayoutInflater inflater;
    private List<SevenNewsBean> items = new ArrayList<>();
    private Context context;
    /**
     * Built once from 12dp and 8dp converted to pixels plus the value 2. The same instance is
     * attached to each nested list.
     */
    private final SpaceItemDecoration itemDecoration;

    public HomeSevenAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        itemDecoration = new SpaceItemDecoration(DipPxConversion.dipToPx(context.getApplicationContext(), 12), DipPxConversion.dipToPx(context.getApplicationContext(), 8), 2);
    }

    public void setItems(List<SevenNewsBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Unlike setItems, this adds into the current list object, then rebinds all rows rather than
     * only the new range.
     */
    public void appendItems(List<SevenNewsBean> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public List<SevenNewsBean> getItems() {
        return items;
    }


    @Override
    public HomeSevenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public HomeSevenViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new HomeSevenViewHolder(
                inflater.inflate(R.layout.item_home_seven_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(HomeSevenViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(HomeSevenViewHolder itemHolder, int position) {
        SevenNewsBean item = items.get(position);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemHolder.time_linear.getLayoutParams();
        // Only the first row gets a 10dp top margin on its time block. Other rows reset it to
        // zero, which matters because holders are reused across positions.
        if (position == 0) {
            params.setMargins(0, DipPxConversion.dipToPx(context.getApplicationContext(), 10), 0, 0);
        } else {
            params.setMargins(0, 0, 0, 0);
        }
        itemHolder.time_linear.setLayoutParams(params);

        // Empty time or summary clears the text, so a reused row never shows the previous item's
        // values.
        if (!CheckUtil.isEmpty(item.getTime())) {
            itemHolder.time_tv.setText(TimeHandleUtils.getProcessedWithoutSecondTime(item.getTime()));
        } else {
            itemHolder.time_tv.setText("");
        }

        if (!CheckUtil.isEmpty(item.getSummary())) {
            itemHolder.content_tv.setText(item.getSummary());
        } else {
            itemHolder.content_tv.setText("");
        }

        if (!CheckUtil.isEmpty(item.getTickers())) {
            itemHolder.related_stock_recycler.setVisibility(View.VISIBLE);
            // A new two-column grid manager and a new adapter are set on every bind, so the nested
            // list always shows this item's tickers.
            itemHolder.related_stock_recycler.setLayoutManager(new GridLayoutManager(context.getApplicationContext(), 2));
            HomeSevenStockAdapter homeSevenStockAdapter = new HomeSevenStockAdapter(context);
            itemHolder.related_stock_recycler.setAdapter(homeSevenStockAdapter);
            // Removing before adding keeps the shared decoration from being applied twice on a row
            // that is bound again.
            itemHolder.related_stock_recycler.removeItemDecoration(itemDecoration);
            itemHolder.related_stock_recycler.addItemDecoration(itemDecoration);
            homeSevenStockAdapter.setTickers(item.getTickers());
        } else {
            // Rows without tickers hide the grid entirely.
            itemHolder.related_stock_recycler.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list from setItems counts as empty.
        return items == null ? 0 : items.size();
    }


    /**
     * Static holder whose fields are set by ButterKnife.bind through the matching ViewBinding
     * class.
     */
    static class HomeSevenViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.time_tv)
        TextView time_tv;
        @BindView(R.id.red_view)
        View red_view;
        @BindView(R.id.content_tv)
        TextView content_tv;
        @BindView(R.id.root_linear)
        LinearLayout root_linear;
        @BindView(R.id.time_linear)
        LinearLayout time_linear;
        @BindView(R.id.content_linear)
        LinearLayout content_linear;
        @BindView(R.id.related_stock_recycler)
        RecyclerView related_stock_recycler;

        public HomeSevenViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
