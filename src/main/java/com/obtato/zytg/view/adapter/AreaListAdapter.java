/*
 * Lists one level of a region, state and city picker in a RecyclerView; the level (0, 1 or 2) is
 * fixed by the constructor. All levels share one areas list typed as BeanTypeProvider, and
 * bindItem casts each entry to the bean type for this adapter's level, so the setter used must
 * match that level. A tap ticks one entry, clears the previous one through selectedIndex, and
 * posts EventBus events: a TextCountEvent with the chosen name and level, and, for entries with
 * children, a RegionPickerData that carries the child list with level + 1 as its target level.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.callback.BeanTypeProvider;
import com.obtato.zytg.event.RegionPickerData;
import com.obtato.zytg.event.TextCountEvent;
import com.obtato.zytg.model.bean.AddressBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AreaListAdapter extends RecyclerView.Adapter<AreaListAdapter.AreaListViewHolder> {
    private final LayoutInflater inflater;
    private Context context;
    /**
     * Holds beans of a single level; an entry of another level's type makes the cast in bindItem
     * throw ClassCastException.
     */
    private List<BeanTypeProvider> areas = new ArrayList<>();
    /**
     * Index of the ticked entry, or -1 for none. It is not reset when the list is replaced, so the
     * click handlers range-check it before clearing the old entry.
     */
    private int selectedIndex = -1;
    private int level;

    public AreaListAdapter(Context context, int level) {
        this.context = context;
        this.level = level;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Unlike states and cities, region flags are not cleared here, so a region ticked earlier
     * keeps its tick.
     */
    public void setRegions(List<AddressBean> regions) {
        // 区域数据
        this.areas.clear();
        this.areas.addAll(regions);
        notifyDataSetChanged();
    }

    /**
     * Clears every state's select flag before showing the list, so each new list starts with no
     * tick.
     */
    public void setStates(List<AddressBean.RegionBean.StateBean> states) {

        // 州数据
        for (AddressBean.RegionBean.StateBean stateBean : states) {
            stateBean.setSelect(false);
        }
        this.areas.clear();
        this.areas.addAll(states);
        notifyDataSetChanged();

    }

    public void setCities(List<AddressBean.RegionBean.StateBean.CityBean> cities) {
        // 城市市数据
        for (AddressBean.RegionBean.StateBean.CityBean cityBean : cities) {
            cityBean.setSelect(false);
        }
        this.areas.clear();
        this.areas.addAll(cities);
        notifyDataSetChanged();
    }

    @Override
    public AreaListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(AreaListViewHolder holder, int position) {
        bindItem(holder, position);
    }


    public AreaListViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        return new AreaListViewHolder(inflater.inflate(R.layout.item_area_layout, parent, false));
    }

    // 需要加入默认空白区域
    public void bindItem(final AreaListViewHolder holder, final int position) {

        // Only the first row shows the top spacer, which adds blank space at the start of the
        // list.
        if(position==0){
            holder.top_space.setVisibility(View.VISIBLE);
        }else{
            holder.top_space.setVisibility(View.GONE);
        }
        // 区域
        if (level == 0) {
            final AddressBean address = (AddressBean) areas.get(position);
            bindRegionItem(holder, address, position);
        } else if (level == 1) {
            // 州
            final AddressBean.RegionBean.StateBean state = (AddressBean.RegionBean.StateBean) areas.get(position);
            bindStateItem(holder, state, position);
        } else if (level == 2) {
            final AddressBean.RegionBean.StateBean.CityBean city = (AddressBean.RegionBean.StateBean.CityBean) areas.get(position);

            bindCityItem(holder, city, position);
        }

    }

    /**
     * Cities are the last level, so a tap only posts the name and posts no RegionPickerData.
     */
    private void bindCityItem(AreaListViewHolder holder, final AddressBean.RegionBean.StateBean.CityBean city, final int position) {

        if (!CheckUtil.isEmpty(city.getName())) {
            holder.area_name_tv.setText(city.getName());
        } else {
            holder.area_name_tv.setText("");
        }

        holder.select_img.setVisibility(city.isSelect() ? View.VISIBLE : View.INVISIBLE);

        holder.area_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the old tick by index, which is only correct while areas still holds the
                // list the index was taken from.
                if (selectedIndex >= 0 && selectedIndex < areas.size()) {
                    AddressBean.RegionBean.StateBean.CityBean city = (AddressBean.RegionBean.StateBean.CityBean) areas.get(selectedIndex);
                    city.setSelect(false);
                }

                selectedIndex = position;
                city.setSelect(true);
                notifyDataSetChanged();

                EventBus.getDefault().post(new TextCountEvent(city.getName(), level));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void bindStateItem(AreaListViewHolder holder, final AddressBean.RegionBean.StateBean state, final int position) {

        if (!CheckUtil.isEmpty(state.getName())) {
            holder.area_name_tv.setText(state.getName());
        } else {
            holder.area_name_tv.setText("");
        }

        holder.select_img.setVisibility(state.isSelect() ? View.VISIBLE : View.INVISIBLE);

        holder.area_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A state with no cities posts a TextCountEvent with visible set to false and no
                // RegionPickerData. Otherwise it posts the name and hands its city list on as
                // level + 1. In both cases the events are posted before the tick moves.
                if (CheckUtil.isEmpty(state.getCity())) {
                    TextCountEvent textCountEvent = new TextCountEvent(state.getName(), level);
                    textCountEvent.visible = false;
                    EventBus.getDefault().post(textCountEvent);
                } else {
                    EventBus.getDefault().post(new TextCountEvent(state.getName(), level));
                    EventBus.getDefault().post(new RegionPickerData(null, state.getCity(), level + 1));
                }
                if (selectedIndex >= 0 && selectedIndex < areas.size()) {
                    AddressBean.RegionBean.StateBean stateBean = (AddressBean.RegionBean.StateBean) areas.get(selectedIndex);
                    stateBean.setSelect(false);
                }

                selectedIndex = position;
                state.setSelect(true);
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void bindRegionItem(AreaListViewHolder holder, final AddressBean address, final int position) {

        // A region bean with a null region shows an empty name and no tick, and a click on it only
        // records the view click.
        if (address.getRegion() != null && !CheckUtil.isEmpty(address.getRegion().getName())) {
            holder.area_name_tv.setText(address.getRegion().getName());
        } else {
            holder.area_name_tv.setText("");
        }
        holder.select_img.setVisibility(address.getRegion() != null && address.getRegion().isSelect() ? View.VISIBLE : View.INVISIBLE);

        holder.area_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (address.getRegion() == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                EventBus.getDefault().post(new TextCountEvent(address.getRegion().getName(), level));
                EventBus.getDefault().post(new RegionPickerData(address.getRegion().getState(), null, level + 1));

                // Assumes the previously ticked entry has a non-null region. This holds because an
                // entry becomes selected only after the null check above has returned early for
                // entries without one.
                if (selectedIndex >= 0 && selectedIndex < areas.size()) {
                    AddressBean addressBean = (AddressBean) areas.get(selectedIndex);
                    addressBean.getRegion().setSelect(false);
                }

                selectedIndex = position;
                address.getRegion().setSelect(true);
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
    }

    @Override
    public int getItemCount() {
        return areas == null ? 0 : areas.size();
    }


    static class AreaListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.area_name_tv)
        TextView area_name_tv;
        @BindView(R.id.select_img)
        ImageView select_img;
        @BindView(R.id.area_linear)
        LinearLayout area_linear;
        @BindView(R.id.top_space)
        Space top_space;

        public AreaListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
