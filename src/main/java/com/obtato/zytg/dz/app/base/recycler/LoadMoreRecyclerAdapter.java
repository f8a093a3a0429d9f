package com.obtato.zytg.dz.app.base.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.app.common.callback.ItemBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * A paging adapter that appends a footer view to the list
 * once the list holds at least a full page of data.
 */

public abstract class LoadMoreRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Reserved view type for the footer. getItemType must never return this value, or that item
     * would be built as a footer.
     */
    private static final int TUPLE_FOOTER_VIEW = 99999;

    private static final int STATE_LOADING = 1;
    private static final int STATE_EMPTY = 2;
    private static final int STATE_IDLE = 0;


    /**
     * The footer and load-more are active only once the data count reaches this size.
     */
    private int pageSize = 10;
    /**
     * Pull up to keep loading mode
     */
    private boolean loadMoreEnabled = true;
    /**
     * Bottom Hint view state
     */
    private int loadState = STATE_IDLE;
    protected List<T> items;

    protected Context context;

    protected LoadMoreRecyclerAdapter(Context context, @Nullable List<T> items) {
        this.context = context;
        // A separate list, so later changes to the caller's list do not reach the adapter.
        this.items = new ArrayList<>();
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        setLoadMoreEnabled(true);
    }

    /**
     * Creates the holder for a data item
     */
    protected abstract VH createItemHolder(ViewGroup parent, int viewType);

    /**
     * Binds data to an item holder
     */
    protected abstract void bindItemHolder(VH holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        if (type == TUPLE_FOOTER_VIEW) {
            return new FooterViewHolder(getContext());
        }
        return createItemHolder(parent, type);
    }

    @Override
    public final int getItemViewType(int position) {
        // For example, 10 items with pageSize 10 gives a count of 11, and position 10 is the
        // footer. With 9 items there is no footer.
        if (position + 1 == getItemCount()) {
            if (loadMoreEnabled && isPageFull()) {
                return TUPLE_FOOTER_VIEW;
            }
        }
        return getItemType(position);
    }

    /**
     * Item Type Implementation method, if the implementation class does not need to multi-type ViewHolder, override this method,
     * or call getItemViewType to get the implementation type
     */
    protected int getItemType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TUPLE_FOOTER_VIEW) {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            footerHolder.updateState(loadState);
        } else {
            // The position is captured at bind time, and the click uses it. getItem returns null
            // past the end.
            final int adapterPosition = holder.getAdapterPosition();
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.bindItem(holder, getItem(adapterPosition), adapterPosition);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Unchecked cast. createItemHolder must return VH for every non-footer type.
            VH holder1 = (VH) holder;
            bindItemHolder(holder1, adapterPosition);
        }
    }

    @Override
    public int getItemCount() {
        int itemCount = items.size();
        if (loadMoreEnabled && isPageFull()) {
            return itemCount + 1;
        } else {
            return itemCount;
        }
    }

    public boolean isPageFull() {
        return getDataCount() >= pageSize;
    }

    /**
     * Get the number of data
     */
    public int getDataCount() {
        return items.size();
    }

    /**
     * Gets the item data at the specified position
     *
     * @param index The index value
     */
    public T getItem(int index) {
        // An index at or beyond the size returns null, but a negative index throws from List.get.
        return items.size() > index ? items.get(index) : null;
    }

    /**
     * Replaces the data collection
     *
     * @param list The collection of data
     */
    public final void addItems(List<T> list) {
        updateData(list, false);
    }

    public final void updateData(final List<T> list, final boolean append) {
        // A null list changes nothing and triggers no refresh.
        if (list != null) {
            if (!append) {
                items.clear();
            }
            items.addAll(list);
            notifyDataSetChanged();
        }
    }


    /**
     * get the current ViewHolder in which the Context
     */
    public Context getContext() {
        return context;
    }

    /**
     * Enables or disables the load-more footer
     */
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }


    /**
     * Sets the footer state and refreshes the list
     */
    private void setLoadState(int state) {
        loadState = state;
        // Every footer state change redraws the whole list.
        notifyDataSetChanged();
    }

    /*
     * Show loading hint
     */
    public void showLoading() {
        setLoadState(STATE_LOADING);
    }

    /**
     * Show empty tip
     */
    public void setEmptyState() {
        setLoadState(STATE_EMPTY);
    }

    /**
     * Show the reset bottom hint
     */
    public void setIdleState() {
        setLoadState(STATE_IDLE);
    }

    /**
     * Sets the page size; values of 5 or less fall back to 10
     *
     * @param pageSize page size
     */
    public final void setPageSize(int pageSize) {
        // For example, 5 becomes 10 and 20 stays 20. This value sets the threshold for the footer
        // and load-more.
        this.pageSize = pageSize <= 5 ? 10 : pageSize;
    }

    private ItemBinder<T> itemClickListener;

    /**
     * Sets the item click listener
     */
    public void setItemClickListener(ItemBinder<T> clickListener) {
        this.itemClickListener = clickListener;
    }


}
