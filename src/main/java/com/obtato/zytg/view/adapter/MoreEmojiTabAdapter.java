/*
 * Shows one icon per emoji tab and reports taps with the tab's position and name. The
 * recently-used tab draws a built-in icon, other tabs load an image URL with Glide, and each tab's
 * isSelected flag picks between the normal and selected look. The adapter never changes isSelected
 * itself, so showing a new selection needs the flags updated and the rows rebound, for example by
 * passing the list to setTabs again.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.bean.LocalEmojiTabsBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.GlideUtils;

import java.util.List;

public class MoreEmojiTabAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;

    private List<LocalEmojiTabsBean> tabs;

    private OnTabClickListener listener;

    public MoreEmojiTabAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setTabs(List<LocalEmojiTabsBean> tabs) {
        this.tabs = tabs;
        this.notifyDataSetChanged();
    }

    /**
     * Returns the held list itself, so edits made through it reach this adapter's rows on the next
     * rebind.
     */
    public List<LocalEmojiTabsBean> getTabs() {
        return tabs;
    }


    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one view type exists, so viewType is not used.
        return createTabViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTab((TabViewHolder) holder, position);
    }

    public class TabViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;

        public TabViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_emojiName);
        }
    }

    public TabViewHolder createTabViewHolder(ViewGroup parent, int viewType) {
        return new TabViewHolder(inflater.inflate(R.layout.item_more_emoji_tab, parent, false));
    }

    public void bindTab(TabViewHolder holder, final int position) {
        final LocalEmojiTabsBean tab = this.tabs.get(position);

        // -1: recently used tab
        if (tab.getEmojiType().intValue() == -1) {
            holder.icon.setImageResource(tab.isSelected() ? R.mipmap.icon_recently_selected : R.mipmap.icon_recently_normal);
        } else {
            // imgUrls needs at least two entries: index 0 is the normal icon and index 1 the
            // selected one. With fewer, nothing is loaded and a recycled holder keeps its old
            // image.
            if (!CheckUtil.isEmpty(tab.getImgUrls()) && tab.getImgUrls().size() > 1)
                GlideUtils.loadImageView(context,
                        tab.isSelected() ? tab.getImgUrls().get(1) : tab.getImgUrls().get(0),
                        holder.icon);
        }
        // position and tab are captured at bind time, so a tap reports the values from the most
        // recent bind of this row.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTabClick(position, tab.getTabName(), v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tabs == null ? 0 : tabs.size();
    }

    public interface OnTabClickListener {
        void onTabClick(int position, String name, View view);
    }
}
