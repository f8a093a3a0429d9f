/*
 * Lists indicator menu entries in a RecyclerView and colours each name by its lit flag and, for
 * entries that indicatorIsZy reports true for, by whether indicatorHasPermission allows them.
 * setLightIndicators clears every lit flag, sets it again for the given names with the same
 * permission rule, and redraws the list. Tapping a row passes the entry's indicator name and show
 * name to the NameValueCallback. Items are only ever appended through addMenuItems.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.callback.NameValueCallback;
import com.obtato.zytg.kchart.utils.IndicatorUtils;
import com.obtato.zytg.model.bean.MenuBean;
import com.obtato.zytg.model.bean.StockDetailBean;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

public class MenuListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Public and mutable; direct changes need a notify call before they show, and addMenuItems
     * appends without removing duplicates.
     */
    public ArrayList<MenuBean> menuItems = new ArrayList<>();
    private StockDetailBean stockDetail;

    private NameValueCallback listener;

    public MenuListAdapter(Context context, StockDetailBean stockDetail) {
        this.context = context;
        this.stockDetail = stockDetail;
        inflater = LayoutInflater.from(context);
    }

    public void addMenuItems(ArrayList<MenuBean> items) {
        this.menuItems.addAll(items);
        notifyDataSetChanged();
    }

    public void setListener(NameValueCallback listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new MenuViewHolder(inflater.inflate(R.layout.item_index_right_chooes, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof MenuViewHolder) {
            bindMenuItem((MenuViewHolder) viewHolder, menuItems.get(position));
        }
    }

    /**
     * Colour order: lit rows are like_red; otherwise a Zy indicator is title colour with
     * permission and assist colour without, and any other indicator is title colour. A Zy
     * indicator without permission is never lit by lightIndicator, so it always shows the assist
     * colour.
     */
    void bindMenuItem(MenuViewHolder holder, MenuBean bean) {
        holder.titleView.setText(bean.getShowName());
        if (bean.isLight()) {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.like_red));
        } else {
            if (IndicatorUtils.getInstance().indicatorIsZy(bean.getIndicatorName())) {
                if (IndicatorUtils.getInstance().indicatorHasPermission(bean.getIndicatorName())) {
                    holder.titleView.setTextColor(context.getResources().getColor(R.color.color_title_text));
                } else {
                    holder.titleView.setTextColor(context.getResources().getColor(R.color.color_assist));
                }
            } else {
                holder.titleView.setTextColor(context.getResources().getColor(R.color.color_title_text));
            }
        }
        // A new listener is set on each bind and captures this bean, so a recycled holder reports
        // the bean it was last bound to.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.apply(bean.getIndicatorName(), bean.getShowName());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    /**
     * Clearing first makes names missing from the list lose their highlight; an empty list turns
     * every highlight off.
     */
    public void setLightIndicators(List<String> indicators) {
        clearLightStates();
        for (String indicator : indicators) {
            lightIndicator(indicator);
        }
        notifyDataSetChanged();
    }

    void clearLightStates() {
        for (MenuBean menuBean : menuItems) {
            menuBean.setLight(false);
        }
    }

    void lightIndicator(String indicator) {
        for (MenuBean menuBean : menuItems) {
            // Every bean whose indicator name matches is lit, so duplicate entries for one name
            // all light up.
            if (menuBean.getIndicatorName().equals(indicator)) {
                if (IndicatorUtils.getInstance().indicatorIsZy(indicator)) {
                    // Restricted indicators light up only with permission
                    if (IndicatorUtils.getInstance().indicatorHasPermission(indicator)) {
                        menuBean.setLight(true);
                    }
                } else {
                    menuBean.setLight(true);
                }
            }
        }
    }

    static class MenuViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        RelativeLayout rootView;

        public MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.content_tv);
            rootView = itemView.findViewById(R.id.root_rl);
        }
    }
}
