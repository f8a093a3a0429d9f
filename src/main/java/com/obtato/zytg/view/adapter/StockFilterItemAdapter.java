/*
 * Shows filter indicators as tappable rows, each with a title and an optional tag holding the
 * chosen child indicator. A row with a child indicator is drawn as selected: the tag shows, the
 * title takes the pressed colour and the row gets the selected background. Without one, the tag is
 * hidden and the default colours are used. A tap reports the indicator, and whether its tag was
 * showing, to one listener. setIndicators replaces the list and redraws every row.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.bean.IndicatorBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;

import java.util.ArrayList;
import java.util.List;

public class StockFilterItemAdapter extends RecyclerView.Adapter<StockFilterItemAdapter.StockFilterItemViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Starts empty so getItemCount returns 0 before setIndicators; a null list set later also
     * yields 0.
     */
    private List<IndicatorBean> indicators = new ArrayList<>();
    private OnFilterItemClickListener listener;

    /**
     * 添加或刷新数据
     *
     * @param indicators 筛选指标
     */
    public void setIndicators(List<IndicatorBean> indicators) {
        this.indicators = indicators;
        notifyDataSetChanged();
    }

    public void setFilterItemClickListener(OnFilterItemClickListener listener) {
        this.listener = listener;
    }


    public StockFilterItemAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public StockFilterItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        return newViewHolder(viewGroup, position);
    }

    @Override
    public void onBindViewHolder(@NonNull StockFilterItemViewHolder viewHolder, int position) {
        bindItem(viewHolder, position);
    }

    public StockFilterItemViewHolder newViewHolder(ViewGroup parent, int position) {
        View view = inflater.inflate(R.layout.item_stock_filter_item_layout, parent, false);
        return new StockFilterItemViewHolder(view);
    }

    public void bindItem(StockFilterItemViewHolder viewHolder, int position) {
        IndicatorBean indicator = indicators.get(position);

        if(!CheckUtil.isEmpty(indicator.getTitle())){
            viewHolder.stock_filter_item_title_tv.setText( indicator.getTitle());
        }

        // Both branches set tag visibility, title colour and background, so a recycled row never
        // keeps the other state's look.
        if(!CheckUtil.isEmpty(indicator.getChildIndicator()) ){
            viewHolder.stock_filter_item_tag_tv.setText(indicator.getChildIndicator());
            viewHolder.stock_filter_item_tag_tv.setVisibility(View.VISIBLE);

            viewHolder.stock_filter_item_title_tv.setTextColor(ContextCompat.getColor(context.getApplicationContext(),R.color.main_icon_pressed));
            viewHolder.item_parent_linear.setBackground(ContextCompat.getDrawable(context.getApplicationContext(),R.drawable.filter_item_bg_selected));

        } else {
            viewHolder.stock_filter_item_tag_tv.setVisibility(View.GONE);

            viewHolder.stock_filter_item_title_tv.setTextColor(ContextCompat.getColor(context.getApplicationContext(),R.color.black3));
            viewHolder.item_parent_linear.setBackground(ContextCompat.getDrawable(context.getApplicationContext(),R.drawable.filter_item_bg_default));
        }

        // The listener is replaced on every bind and captures this bind's indicator and holder.
        viewHolder.item_parent_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Indicators with an empty id are not reported to the listener, but the click is
                // still tracked below.
                if(listener != null && !CheckUtil.isEmpty(indicator.getIndicatorId())){
                    // The flag is read from the tag's visibility at click time, so it is true for
                    // a row bound with a child indicator, e.g. a selected row reports true.
                    if(viewHolder.stock_filter_item_tag_tv.getVisibility() == View.VISIBLE){
                        listener.onFilterItemClick(indicator, true);
                    } else {
                        listener.onFilterItemClick(indicator, false);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    @Override
    public int getItemCount() {
        return indicators == null ? 0 : indicators.size();
    }


    /**
     * The constructor fills these three views through ButterKnife.bind, and bindItem reads them.
     */
    static class StockFilterItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.stock_filter_item_title_tv)
        TextView stock_filter_item_title_tv;

        @BindView(R.id.stock_filter_item_tag_tv)
        TextView stock_filter_item_tag_tv;

        @BindView(R.id.item_parent_linear)
        LinearLayout item_parent_linear;


        public StockFilterItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The boolean is true when the tapped row was showing its tag.
     */
    public interface OnFilterItemClickListener {
        void onFilterItemClick(IndicatorBean indicatorBean, boolean isRemoveTag);
    }
}
