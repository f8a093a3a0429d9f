/*
 * Shows bound devices as rows that swipe left to reveal a delete button, and keeps at most one
 * row's menu open. The adapter registers itself as each row's sliding listener, so a row that
 * opens reports itself through onMenuIsOpen and asks the adapter to close any other open row
 * first. Row taps and delete taps go to the hosting Context when it implements
 * OnItemActionListener. A tap on a row while a menu is open only closes that menu. The item list
 * is owned here and replaced as a whole through setItems.
 */
package com.obtato.zytg.dz.app.main.trade.fa2.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.app.main.trade.twofa.model.BoundDevice;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器
 */
public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.ItemViewHolder> implements LeftSlideView.OnSlidingButtonListener {
    /**
     * The row whose delete menu is currently open, or null when none is; a tap on any row closes
     * it, and so does opening another row.
     */
    private LeftSlideView openedMenuView = null;


    public interface OnItemActionListener {
        void onItemClick(View view, int position);
        void onDeleteBtnClick(View view, int position);
    }

    private final Context mContext;
    private final List<BoundDevice> items;
    private OnItemActionListener listener;

    /**
     * The listener is taken from the context by a cast; a context that does not implement
     * OnItemActionListener throws ClassCastException, which leaves listener null so clicks are
     * still tracked but not reported.
     */
    public DeviceListAdapter(Context context) {
        mContext = context;
        items = new ArrayList<>(10);
        try {
            listener = (OnItemActionListener) context;
        } catch (Exception e) {
            listener = null;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public void bindItem(final ItemViewHolder holder, final int position) {
        BoundDevice item = items.get(position);
        holder.titleView.setText(!TextUtils.isEmpty(item.name) ? item.name : "--");
        // The content is set to the full screen width in pixels on every bind, because holders are
        // reused across rows.
        holder.contentLayout.getLayoutParams().width = mContext.getResources().getDisplayMetrics().widthPixels;
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a menu is open, a tap on a row only closes it and is not reported as an
                // item click.
                if (hasOpenMenu()) {
                    closeOpenMenu();
                } else {
                    // The position is read when the click happens, not from the position captured
                    // at bind time, because rows can move after binding.
                    int n = holder.getLayoutPosition();
                    if (listener != null) {
                        listener.onItemClick(v, n);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int n = holder.getLayoutPosition();
                if (listener != null) {
                    listener.onDeleteBtnClick(v, n);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public ItemViewHolder createItemHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.trade_activity_2fa_device_list_item, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * The inflated root view must be a LeftSlideView; the constructor casts it and registers this
     * adapter as its listener.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView deleteButton;
        TextView titleView;
        ViewGroup contentLayout;

        ItemViewHolder(View itemView) {
            super(itemView);
            deleteButton = itemView.findViewById(R.id.delete_id);
            titleView = itemView.findViewById(R.id.title_id);
            contentLayout = itemView.findViewById(R.id.layout_content);
            ((LeftSlideView) itemView).setOnSlidingButtonListener(DeviceListAdapter.this);
        }
    }

    @Override
    public void onMenuIsOpen(View view) {
        openedMenuView = (LeftSlideView) view;
    }

    @Override
    public void closeOtherMenus(LeftSlideView view) {
        // A row that is itself the open one is left alone, so only a different row's menu gets
        // closed.
        if (hasOpenMenu() && openedMenuView != view) {
            closeOpenMenu();
        }
    }

    public void closeOpenMenu() {
        if (openedMenuView != null) {
            openedMenuView.closeMenu();
        }
        // Cleared even when nothing was open, so hasOpenMenu stays in step with the closed state.
        openedMenuView = null;
    }

    private Boolean hasOpenMenu() {
        return openedMenuView != null;
    }

    public BoundDevice getItem(int index) {
        // Returns null instead of throwing for an index outside the list, for example -1 or one
        // equal to the item count.
        return (index < 0 || index >= getItemCount()) ? null : items.get(index);
    }

    public void setItems(List<BoundDevice> list) {
        // A null list is ignored and the current rows stay; an empty list clears every row.
        if (list != null) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }
    }
}
