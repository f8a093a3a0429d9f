/*
 * Shows indicator modules as rows, each with a title and a three-column grid of indicators fed by
 * a nested StockFilterItemAdapter, and records which indicator conditions the user picked. setData
 * clears every indicator's child label before display. updateIndicatorSelection finds a module by
 * title and an indicator by id, sets or clears that indicator's label, and adds or removes its
 * entry in the shared selectedParams list. Grid taps either clear an indicator directly or go to
 * the FilterChangeListener, which can answer with a chosen parameter through
 * updateIndicatorSelection. After each update the listener receives the new selection count and
 * every row redraws.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtato.zytg.model.bean.IndicatorBean;
import com.obtato.zytg.model.bean.IndicatorParamBean;
import com.obtato.zytg.model.entity.AllIndicatorEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.DipPxConversion;
import com.obtato.zytg.utils.common.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SelectStockFilterAdapter extends RecyclerView.Adapter<SelectStockFilterAdapter.SelectStockFilterViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private FilterChangeListener listener;
    private List<AllIndicatorEntity.DataBean> data = new ArrayList<>();

    /**
     * Holds at most one entry per indicator id, because addParam drops older entries with the same
     * id before appending. getSelectedParams hands out this live list, not a copy.
     */
    private List<IndicatorParamBean> selectedParams = new ArrayList<>();

    /**
     * A single decoration instance shared by every row's grid, built once from two dip sizes
     * converted to pixels and a count of 3, the same number used as the grid's span count.
     */
    private SpaceItemDecoration itemDecoration;

    public SelectStockFilterAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        itemDecoration=new SpaceItemDecoration(DipPxConversion.dipToPx(this.context.getApplicationContext(),9),DipPxConversion.dipToPx(this.context.getApplicationContext(),10),3);
    }

    /**
     * The list is kept by reference, so later label changes write into the caller's beans. The
     * list and each module's indicator list must be non-null for the loop to run. selectedParams
     * is left untouched here.
     */
    public void setData(List<AllIndicatorEntity.DataBean> data) {
        for (AllIndicatorEntity.DataBean dataBean : data) {
            for (IndicatorBean indicator : dataBean.getIndicators()) {
                indicator.setChildIndicator(null);
            }
        }
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Uses the first module whose title equals upperTitle and, inside it, the first indicator with
     * this id. A null paramBean clears the label and the stored condition. Otherwise the param's
     * title becomes the label when it is non-empty, and the param is stored. The listener is told
     * the count and the list redraws even when nothing matched. With empty data it returns before
     * any of that happens.
     */
    public void updateIndicatorSelection(IndicatorParamBean paramBean, String upperTitle, int id, String defaultUnit) {
        if(CheckUtil.isEmpty(data)){
            return;
        }
        for (AllIndicatorEntity.DataBean dataBean : data) {
                if (dataBean.getTitle().equals(upperTitle) && !CheckUtil.isEmpty(dataBean.getIndicators())) {
                    for (IndicatorBean bean : dataBean.getIndicators()) {
                        if (bean.getIndicatorId() == id) {
                            if (paramBean == null) {
                                bean.setChildIndicator(null);
                                removeParamById(id);
                                break;
                            }
                            if (!CheckUtil.isEmpty(paramBean.getTitle())) {
                                bean.setChildIndicator(paramBean.getTitle());
                            }
                            addParam(id, paramBean, defaultUnit);
                            break;//跳出指标
                        }
                    }
                    // Stops after the first module with a matching title, whether or not the
                    // indicator id was found in it.
                    break;//跳出模块
                }

        }
        if (listener != null) {
            listener.onIndicatorRemoved(selectedParams == null ? 0 : selectedParams.size());
        }
         notifyDataSetChanged();
    }

    /**
     * Removes only the first entry with this id. The break right after remove is what keeps the
     * for-each from going on over a list that has just been changed.
     */
    private void removeParamById(int indicatorId) {
        if (CheckUtil.isEmpty(this.selectedParams)) {
            return;
        }
        for (IndicatorParamBean selectedParam : selectedParams) {
            if (selectedParam.getId() == indicatorId) {
                this.selectedParams.remove(selectedParam);
                break;
            }
        }
    }

    /**
     * Stamps the param with defaultUnit as its upper title and with the indicator id, then
     * replaces any older entry for the same id. Nothing is stored when defaultUnit is empty.
     */
    private void addParam(int id, IndicatorParamBean paramBean, String defaultUnit) {
        if (CheckUtil.isEmpty(defaultUnit) || CheckUtil.isEmpty(id)) {
            return;
        }
        paramBean.setUpperTitle(defaultUnit);
        paramBean.setId(id);
        if (this.selectedParams != null && this.selectedParams.size() == 0) {
            this.selectedParams.add(paramBean);
        } else {
            // 移除同一指标的旧条件后再添加
            Iterator<IndicatorParamBean> iterator = this.selectedParams.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getId() == id) {
                    iterator.remove();
                }
            }
            this.selectedParams.add(paramBean);
        }
    }

    public List<IndicatorParamBean> getSelectedParams() {
        return selectedParams;
    }


    @Override
    public SelectStockFilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectStockFilterViewHolder(inflater.inflate(R.layout.item_stock_filter_layout, parent, false));
    }

    /**
     * Each bind builds a fresh layout manager and item adapter for the row's grid, so a recycled
     * holder never shows another module's indicators.
     */
    @Override
    public void onBindViewHolder(SelectStockFilterViewHolder holder, int position) {
        AllIndicatorEntity.DataBean dataBean = data.get(position);
        if (!CheckUtil.isEmpty(dataBean.getTitle())) {
            holder.title_tv.setText(dataBean.getTitle());
        }
        if (!CheckUtil.isEmpty(dataBean.getIndicators())) {
            holder.item_filter_recycler.setLayoutManager(new GridLayoutManager(context.getApplicationContext(), 3));

            //listener给了Item
            StockFilterItemAdapter adapter = new StockFilterItemAdapter(context);
            adapter.setFilterItemClickListener(new StockFilterItemAdapter.OnFilterItemClickListener() {
                @Override
                public void onFilterItemClick(IndicatorBean bean, boolean isAll) {
                    // An "all" tap clears this indicator through updateIndicatorSelection with a
                    // null param, which removes its label and condition and reports the count. Any
                    // other tap is passed to the listener along with the module title.
                    if(isAll){
                        updateIndicatorSelection(null, dataBean.getTitle(), bean.getIndicatorId(), "");
                    }else {
                        if (listener != null && !CheckUtil.isEmpty(bean)) {
                            listener.onIndicatorSelected(bean, dataBean.getTitle());
                        }
                    }
                }
            });
            // Removing before adding keeps a recycled holder's grid from carrying the shared
            // decoration twice.
            holder.item_filter_recycler.removeItemDecoration(itemDecoration);
            holder.item_filter_recycler.addItemDecoration(itemDecoration);

            holder.item_filter_recycler.setAdapter(adapter);
            adapter.setIndicators(dataBean.getIndicators());

        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }


    static class SelectStockFilterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_tv)
        TextView title_tv;

        @BindView(R.id.item_filter_recycler)
        RecyclerView item_filter_recycler;

        public SelectStockFilterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setFilterChangeListener(FilterChangeListener listener) {
        this.listener = listener;
    }

    /**
     * onIndicatorSelected fires for ordinary grid taps. onIndicatorRemoved fires after every
     * updateIndicatorSelection call, including ones that add a condition, with the current size of
     * selectedParams.
     */
    public interface FilterChangeListener {
        void onIndicatorSelected(IndicatorBean indicatorBean, String attrType);
        void onIndicatorRemoved(int selectedCount);
    }
}
