/*
 * Lists indicator options as rows showing each title, and reports which one was tapped. setData
 * replaces the list and redraws everything. RecyclerView creates holders through
 * createItemViewHolder and fills them through bindItem. A click on the whole row passes the
 * captured indicator to the listener, if one is set, and then to analytics tracking.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.bean.IndicatorParamBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseIndicatorAdapter extends RecyclerView.Adapter<ChooseIndicatorAdapter.ChooseIndicatorViewHolder> {

    /**
     * The list starts empty, and a null list set later is counted as zero items.
     */
    private List<IndicatorParamBean> indicators  = new ArrayList<>();

    private Context context;

    private LayoutInflater inflater;

    public ChooseIndicatorAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The given list is stored as is, so the adapter and the caller share the same object.
     */
    public void setData(List<IndicatorParamBean> indicators) {
        this.indicators = indicators;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ChooseIndicatorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ChooseIndicatorViewHolder holder, int position) {

        bindItem(holder, position);
    }

    public ChooseIndicatorViewHolder createItemViewHolder(
            ViewGroup parent, int viewType) {

        // The parent is used only for layout params, and RecyclerView does the attaching.
        return new ChooseIndicatorViewHolder(
                inflater.inflate(R.layout.item_choose_indicator_layout, parent, false));
    }

    /**
     * The title is shown when non-empty and cleared otherwise.
     */
    public void bindItem(ChooseIndicatorViewHolder holder, final int position) {
        // The position must be below getItemCount.
        final IndicatorParamBean indicator = indicators.get(position);
        if (!CheckUtil.isEmpty(indicator.getTitle())) {
            holder.indicator_tv.setText(indicator.getTitle());
        } else {
            // The empty string is set to keep a recycled row's old title from showing.
            holder.indicator_tv.setText("");
        }

        // The listener is attached to the row's outer layout so that a tap anywhere in the row
        // counts. It is replaced on every bind.
        holder.item_parent_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onIndicatorClick(indicator);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return indicators == null ? 0 : indicators.size();
    }


    /**
     * This field is read when a click happens, so it can be set after binding.
     */
    private OnIndicatorClickListener clickListener;


    public void setOnIndicatorClickListener(OnIndicatorClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public interface OnIndicatorClickListener {
        void onIndicatorClick(IndicatorParamBean indicator);
    }


    /**
     * ButterKnife fills these package-private fields through the generated binding class.
     */
    static class ChooseIndicatorViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.indicator_tv)         TextView indicator_tv;       //指标
        @BindView(R.id.item_parent_linear)   LinearLayout item_parent_linear;    //整行线性布局

        public ChooseIndicatorViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
