/*
 * Renders a row of sortable tabs and tracks which tab is active and in which sort direction.
 * Tapping a title either selects a new tab in ascending order or flips the direction of the
 * current tab. The listener then gets the index and direction, every TabItem's selected flag is
 * rewritten, and all rows are redrawn. Binding reads each TabItem's selected flag, while the click
 * logic compares against selectedIndex, so the two only stay in step through clicks.
 */
package com.obtato.zytg.dz.app.main.market.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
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

public class IndexTopTabsAdapter extends RecyclerView.Adapter {
    // 包含项目数据的列表
    private List<TabItem> tabs = new ArrayList<>();

    private Context context;

    // 布局填充器，用于创建项的视图
    private final LayoutInflater inflater;

    /**
     * Compared with the tapped position on each click. It is kept apart from the TabItem flags,
     * which setSelectedIndex leaves unchanged.
     */
    private int selectedIndex = 1; // 当前选中的 Tab 索引，默认为 1
    /**
     * Only affects the selected tab's arrow. Choosing a different tab sets it back to false.
     */
    private boolean descending = false; // true=降序，false=升序

    public IndexTopTabsAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

    }

    public void setTabs(List<TabItem> tabs) {
        // A null list is ignored, and the current tabs stay shown.
        if (tabs != null) {
            // 更新项目列表并刷新视图
            this.tabs.clear();
            this.tabs.addAll(tabs);
            // 通知RecyclerView数据已更改
            notifyDataSetChanged();
        }
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }


    // 创建项目视图的视图持有者
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int ViewType) {
        // 为项目充气视图
        View view = inflater.inflate(R.layout.item_index_top_tabs_content, parent, false);
        return new IndexTopTabsAdapter.ItemViewHolder(view);
    }

    private OnTabSelectedListener tabListener;

    // 将项目数据绑定到视图
    public void bindItem(final ItemViewHolder holder, final int position) {
        // The background is set on every bind, so a recycled row looks the same whatever it showed
        // before.
        holder.liear_toptabs.setBackgroundColor(Color.parseColor("#F8F8F8"));

        holder.title_toptabs.setText(tabs.get(position).title);
        // 根据选中状态切换图标
        if (tabs.get(position).selected) {
            holder.image_linear_layout.setVisibility(View.VISIBLE);
            holder.title_toptabs.setTextColor(holder.defaultTitleColors);

            if (descending) {
                holder.image_toptabs.setBackgroundResource(R.drawable.group_desend_up);
            } else {
                holder.image_toptabs.setBackgroundResource(R.drawable.group_desend_down);
            }
        } else {
            // Unselected tabs still show the icon container, with the neutral icon and a gray
            // title.
            holder.image_linear_layout.setVisibility(View.VISIBLE);
            // 未选中时使用默认图标，文字置灰
            holder.image_toptabs.setBackgroundResource(R.drawable.group_desend_normal);
            holder.title_toptabs.setTextColor(context.getResources().getColor(R.color.font_gray));
        }
        // 文字单击监听
        holder.title_toptabs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with selectedIndex 1, tapping tab 1 twice gives descending true, then
                // false. Tapping tab 2 after that sets selectedIndex to 2 and descending to false.
                if (selectedIndex != position) {
                    // 点击新的按钮：重置排序方向
                    selectedIndex = position;
                    descending = false;
                } else {
                    // 点击同一个按钮：切换升降序
                    descending = !descending;
                }

                // The listener runs before the selected flags are updated, so reading getTabs
                // inside the callback still shows the previous selection.
                if (tabListener != null) {
                    tabListener.onTabSelected(selectedIndex, descending);
                }

                // 刷新所有 Tab 状态
                for (int i = 0; i < tabs.size(); i++) {
                    tabs.get(i).selected = (i == selectedIndex);
                }
                // A full refresh is needed because the previously selected tab must also redraw
                // with the neutral icon and gray title.
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    // 创建项的视图持有者
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    // 将项目数据绑定到视图
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ItemViewHolder instances.
        bindItem((IndexTopTabsAdapter.ItemViewHolder) holder, position);
    }

    // 获取项目总数
    @Override
    public int getItemCount() {
        return tabs.size();
    }


    // 获取当前 Tab 列表
    public List<TabItem> getTabs() {
        // Returns the adapter's own list, so changes made through it only show after the caller
        // triggers a refresh.
        return tabs;
    }

    // ✅ 回调接口：选中哪个 + 升降序
    public interface OnTabSelectedListener {
        void onTabSelected(int index, boolean descending);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.tabListener = listener;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_toptabs)
        TextView title_toptabs;
        @BindView(R.id.image_toptabs)
        ImageView image_toptabs;
        @BindView(R.id.liear_toptabs)
        LinearLayout liear_toptabs;
        @BindView(R.id.image_linear_layout)
        LinearLayout image_linear_layout;
        /**
         * Read before any bind changes the colour, so a tab that was grayed can get back the
         * layout's own colours when it becomes selected.
         */
        ColorStateList defaultTitleColors;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            defaultTitleColors = title_toptabs.getTextColors();
        }
    }

    // 定义 tabs 的数据结构
    public static class TabItem {
        public String title;
        /**
         * Decides the tab's look in bindItem. Each title tap rewrites it for every tab.
         */
        public boolean selected;

        public TabItem(String title, boolean selected) {
            this.title = title;
            this.selected = selected;
        }
    }
}
