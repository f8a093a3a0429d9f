/*
 * Shows a row of column header tabs and tracks which column sorts the list and in which direction.
 * Tapping any tab except the first either selects it in ascending order or, if it is already
 * selected, flips the direction. The tap then reports the position and direction to
 * OnTabSelectedListener and redraws every tab. bindItemViewHolder draws each tab from
 * selectedPosition and sortDescending; setSelectedPosition and setSortDescending do not redraw by
 * themselves.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

public class HotRadarDetailTopTabsAdapter extends RecyclerView.Adapter<HotRadarDetailTopTabsAdapter.ItemViewHolder> {
    private Context context;
    private List<TopTab> tabs = new ArrayList<>();
    /**
     * Starts at 3, so the fourth tab is shown as selected before any tap; a value of -1 shows no
     * tab as selected.
     */
    private int selectedPosition = 3;
    private boolean sortDescending = false;

    /**
     * A null list is ignored and the current tabs stay. Otherwise the given items are copied into
     * the adapter's own list and all tabs are redrawn.
     */
    public void setTabs(List<TopTab> tabs) {
        if (tabs != null) {
            this.tabs.clear();
            this.tabs.addAll(tabs);
            notifyDataSetChanged();
        }
    }

    public void setSortDescending(boolean descending) {
        this.sortDescending = descending;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public boolean isSortDescending() {
        return sortDescending;
    }

    @Override
    public HotRadarDetailTopTabsAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(HotRadarDetailTopTabsAdapter.ItemViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    private final LayoutInflater inflater;

    public HotRadarDetailTopTabsAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_hot_radar_top_tabs_content, parent, false);
        return new ItemViewHolder(itemView);
    }

    public void bindItemViewHolder(ItemViewHolder holder, final int position) {
        // The first tab is centred, and every other tab is right-aligned and vertically centred.
        if (position == 0){
            holder.liear_toptabs.setGravity(Gravity.CENTER);
        }else {
            holder.liear_toptabs.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        }
        holder.liear_toptabs.setBackgroundColor(Color.parseColor("#F8F8F8"));
        holder.title_toptabs.setText(tabs.get(position).title);
        // The first tab never shows a sort arrow and always stays grey.
        if (position == 0) {
            holder.image_linear_layout.setVisibility(View.GONE);
            holder.title_toptabs.setTextColor(context.getResources().getColor(R.color.font_gray));
        }

        if (position != 0) {
            // The selected tab turns red and shows an arrow: group_icon_negative when descending
            // and group_icon_positive otherwise.
            if (position == selectedPosition) {
                holder.image_linear_layout.setVisibility(View.VISIBLE);
                holder.title_toptabs.setTextColor(context.getResources().getColor(R.color.red));
                if (sortDescending) {
                    holder.image_toptabs.setBackgroundResource(R.drawable.group_icon_negative);
                } else {
                    holder.image_toptabs.setBackgroundResource(R.drawable.group_icon_positive);
                }
            } else {
                holder.image_linear_layout.setVisibility(View.GONE);
                holder.title_toptabs.setTextColor(context.getResources().getColor(R.color.font_gray));
            }
        }

        // A value of -1 overrides the styling above and shows every tab grey without an arrow.
        if (selectedPosition == -1) {
            holder.image_linear_layout.setVisibility(View.GONE);
            holder.title_toptabs.setTextColor(context.getResources().getColor(R.color.font_gray));
        }
        // position is captured at bind time, and notifyDataSetChanged after each tap rebinds every
        // tab. For example, with tab 2 selected ascending, tapping tab 2 makes it descending, and
        // tapping tab 4 next selects tab 4 ascending.
        holder.title_toptabs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 0) {
                    // 第一列不参与排序
                } else {
                    if (selectedPosition != position) {
                        selectedPosition = position;
                        sortDescending = false;
                    } else {
                        if (sortDescending) {
                            sortDescending = false;
                        } else {
                            sortDescending = true;
                        }
                    }
                    if (listener != null) {
                        listener.onTabSelected(selectedPosition, sortDescending);
                    }
                    notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    public static class TopTab {
        public String title;
        public boolean sortable;

        public TopTab(String title, boolean sortable) {
            this.title = title;
            this.sortable = sortable;
        }
    }

    private OnTabSelectedListener listener;

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, boolean sortDescending);
    }

    /**
     * ButterKnife.bind fills the four annotated fields from the item view by id.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_toptabs)
        TextView title_toptabs;
        @BindView(R.id.image_toptabs)
        ImageView image_toptabs;
        @BindView(R.id.liear_toptabs)
        LinearLayout liear_toptabs;
        @BindView(R.id.image_linear_layout)
        LinearLayout image_linear_layout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
