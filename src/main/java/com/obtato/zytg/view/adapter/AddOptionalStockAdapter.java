/*
 * Shows a checklist of StockSummaryBean rows in which each row can be toggled, all rows can be
 * selected at once, or a row can be moved to the top. Selection lives in each bean's selected flag
 * and is mirrored by the allSelected and selectedCount fields. Row taps adjust the count through
 * ItemClickListener and report through SelectionListener, while setAllSelected and clearSelection
 * reset the flags and the count together. getSelectedStocks rebuilds its result from the flags,
 * not from the count. Moving a row to the top requires a TopListener.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.bean.StockSummaryBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;

import java.util.ArrayList;
import java.util.List;

public class AddOptionalStockAdapter extends RecyclerView.Adapter<AddOptionalStockAdapter.AddOptionalStockViewHolder> {
    private final LayoutInflater inflater;
    private Context context;
    /**
     * Replaced by reference in setStocks, so moveToTop and clearSelection change the list the
     * caller passed in.
     */
    private List<StockSummaryBean> stocks = new ArrayList<>();
    private List<StockSummaryBean> selectedStocks = new ArrayList<>();
    private SelectionListener selectionListener;
    private TopListener topListener;
    /**
     * Collects the symbol of each row moved to the top, newest first. Nothing in this class clears
     * it.
     */
    private List<String> symbols = new ArrayList<>();
    /**
     * While true, bindItem draws every row as checked regardless of the bean's own flag.
     */
    private boolean allSelected;
    /**
     * Count of checked rows as tracked by taps and bulk operations, compared with stocks.size() to
     * decide whether all rows are selected.
     */
    private int selectedCount;

    public AddOptionalStockAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Resets only the counters. Each bean keeps its own selected flag, which still decides how its
     * row is drawn. textView is an optional empty-state label: it is hidden when the list has
     * items and shown otherwise.
     */
    public void setStocks(List<StockSummaryBean> stocks, TextView textView) {
        this.stocks = stocks;
        selectedCount = 0;
        allSelected = false;

        notifyDataSetChanged();

        if (textView != null) {
            if (!CheckUtil.isEmpty(this.stocks)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Empties the stock list itself, the same list given to setStocks, and tells the listener that
     * nothing is selected before redrawing.
     */
    public void clearSelection() {
        this.stocks.clear();
        this.selectedStocks.clear();
        selectedCount = 0;
        allSelected = false;
        if (selectionListener != null) {
            selectionListener.onSelectAllChanged(false);
            selectionListener.onHasSelectionChanged(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public AddOptionalStockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(AddOptionalStockViewHolder holder, int position) {
        bindItem(holder, position);
    }


    /**
     * Reuses the single selectedStocks list, so the returned list is cleared and refilled on the
     * next call; a caller that keeps it needs its own copy.
     */
    public List<StockSummaryBean> getSelectedStocks() {
        selectedStocks.clear();
        for (StockSummaryBean stock : stocks) {
            if (stock.getSelected()) {
                selectedStocks.add(stock);
            }
        }
        return selectedStocks;
    }


    public AddOptionalStockViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        return new AddOptionalStockViewHolder(inflater.inflate(R.layout.item_remove_optional_stock, parent, false));
    }

    /**
     * Each bind creates a fresh ItemClickListener holding this holder, bean and position, seeded
     * with the row's drawn checked state so the next tap toggles from what is on screen.
     */
    public void bindItem(final AddOptionalStockViewHolder holder, final int position) {

        final StockSummaryBean stock = stocks.get(position);
        final ItemClickListener clickListener = new ItemClickListener(holder, stock, position);
        holder.item_rl.setOnClickListener(clickListener);
        if (allSelected) {
            holder.state_iv.setImageResource(R.drawable.choose_icon_choose_selected);
            clickListener.selected = true;
        } else {
            if (stock.getSelected()) {
                holder.state_iv.setImageResource(R.drawable.choose_icon_choose_selected);
                clickListener.selected = true;
            } else {
                holder.state_iv.setImageResource(R.drawable.choose_icon_choose_default);
                clickListener.selected = false;
            }
        }

        if (!CheckUtil.isEmpty(stock.getName())) {
            holder.stock_name_tv.setText(stock.getName());
        }
        if (!CheckUtil.isEmpty(stock.getSymbol())) {
            holder.stock_number_tv.setText(DataHandleUtils.getSymbol(stock.getSymbol()));
        }

        holder.top_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToTop(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Does nothing without a TopListener. Example: with rows A, B, C, moving position 2 gives C,
     * A, B, symbols gains C at index 0, and the listener receives the whole accumulated symbol
     * list.
     */
    private void moveToTop(final int position) {
        if (topListener != null) {
            StockSummaryBean bean = stocks.get(position);
            stocks.remove(position);
            stocks.add(0, bean);
            symbols.add(0, bean.getSymbol());
            topListener.onTopMoved(symbols);
            notifyDataSetChanged();
        }
    }

    // 更新选中的标的
    private void updateSelectionState() {
        // Select-all is reported once the count reaches the list size, for example 3 of 3. An
        // empty list with a count of 0 also reports true, since 0 >= 0.
        if (selectionListener != null) {
            selectionListener.onSelectAllChanged(selectedCount >= stocks.size() ? true : false);
        }

        if (selectionListener != null) {
            selectionListener.onHasSelectionChanged(selectedCount > 0 ? true : false);
        }
    }

    // 选中所有
    public void setAllSelected(final boolean selected) {
        // Sets every bean's flag and the count to match, then calls only onHasSelectionChanged,
        // with the same value; onSelectAllChanged is not called from here.
        allSelected = selected;
        if (selected) {
            selectedCount = stocks.size();
        } else {
            selectedCount = 0;
        }

        for (StockSummaryBean stock : stocks) {
            stock.setSelected(selected);
        }

        notifyDataSetChanged();

        // 通知全选或者取消全选
        if (selectionListener != null) {
            selectionListener.onHasSelectionChanged(selected);
        }
    }

    @Override
    public int getItemCount() {
        // Guards against a null list passed to setStocks.
        return stocks == null ? 0 : stocks.size();
    }

    public static class AddOptionalStockViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.state_iv)
        ImageView state_iv;
        @BindView(R.id.stock_name_tv)
        TextView stock_name_tv;
        @BindView(R.id.stock_number_tv)
        TextView stock_number_tv;
        @BindView(R.id.bottom_view)
        View bottom_view;
        @BindView(R.id.item_rl)
        RelativeLayout item_rl;
        @BindView(R.id.top_img)
        FrameLayout top_img;

        public AddOptionalStockViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Non-static so that it can update the adapter's allSelected, selectedCount and stocks; one
     * instance is made per bind.
     */
    class ItemClickListener implements View.OnClickListener {

        public boolean selected;
        private AddOptionalStockViewHolder holder;
        private StockSummaryBean stock;
        private int position;

        public ItemClickListener(AddOptionalStockViewHolder holder, StockSummaryBean stock, int position) {
            this.holder = holder;
            this.stock = stock;
            this.position = position;
            this.selected = stock.getSelected();
        }

        @Override
        public void onClick(View v) {

            // Unchecking any row clears allSelected, so bindItem goes back to using each bean's
            // own flag.
            if (selected) {
                // selected = true 设置未选中状态
                allSelected = false;
                selectedCount--;
            } else {
                selectedCount++;
                // selected = false 设置选中状态
            }

            selected = !selected;
            // The flag is written both through the captured bean and through stocks at the
            // captured position.
            stock.setSelected(selected);

            stocks.get(position).setSelected(selected);
            // Redraws only this row, and that rebind makes a new listener seeded from the updated
            // flag.
            notifyItemChanged(position);

            updateSelectionState();

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    public void setTopListener(TopListener topListener) {
        this.topListener = topListener;
    }

    public interface SelectionListener {
        public void onSelectAllChanged(boolean selected);

        public void onHasSelectionChanged(boolean hasSelectionStocks);
    }

    public interface TopListener {
        public void onTopMoved(List<String> symbols);
    }

}
