/*
 * Adapts one Discovery column's categories to a grid. getView inflates or reuses a cell, and
 * bindItem fills in the icon, the name and an unread red dot. A tap forwards the DiscoveryBean and
 * its red-dot view to the DiscoveryAdapter.ItemClickListener given through setOnItemClickListener.
 * DiscoveryAdapter creates one of these on each column bind.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.bean.DiscoveryBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.glide.GlideApp;

import java.util.List;

public class DiscoveryGridViewAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<DiscoveryBean> items;
    private DiscoveryAdapter.ItemClickListener itemClickListener;

    public DiscoveryGridViewAdapter(Context context, List<DiscoveryBean> items) {
        this.context = context;
        // The list is kept by reference, and getCount reads its size, so it must not be null.
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ids are positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new cell is inflated once and carries its holder as the view tag. A recycled cell gets
        // that holder back, skipping both inflation and view lookup.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_grid_discovery_content, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        bindItem(holder, items.get(position));
        return convertView;
    }

    public class ViewHolder {
        @BindView(R.id.icon_iv)
        ImageView icon_iv;
        @BindView(R.id.red_dot_iv)
        ImageView red_dot_iv;
        @BindView(R.id.tv_content_name)
        TextView tv_content_name;
        @BindView(R.id.item_rl)
        RelativeLayout item_rl;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }


    void bindItem(final ViewHolder holder, final DiscoveryBean bean) {
        if (bean == null) {
            return;
        }
        // An empty icon or category name leaves that view unchanged.
        if (!CheckUtil.isEmpty(bean.getIcon())) {
            GlideApp.with(context).load(bean.getIcon()).into(holder.icon_iv);
        }
        if (!CheckUtil.isEmpty(bean.getCategory_name())) {
            holder.tv_content_name.setText(bean.getCategory_name());
        }
        // The dot shows only when an inbox bean exists and its unread total is above 0. A total of
        // 0, a negative total or no inbox bean hides it.
        if (bean.getInboxBean()!=null&&bean.getInboxBean().getTotalUnread().intValue()>0) {
            holder.red_dot_iv.setVisibility(View.VISIBLE);
        } else {
            holder.red_dot_iv.setVisibility(View.GONE);
        }

        holder.item_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so a listener set after binding still
                // gets taps. The analytics call runs either way.
                if (itemClickListener != null && holder.red_dot_iv != null)
                    itemClickListener.onItemClick(bean, holder.red_dot_iv, v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * 三、第三步：定义按钮的点击事件
     *
     * @param itemClickListener
     */
    public void setOnItemClickListener(DiscoveryAdapter.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
