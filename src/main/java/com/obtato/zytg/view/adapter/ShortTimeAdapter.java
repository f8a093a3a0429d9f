/*
 * Shows each ItemsBean as one row: its title followed by a colon and two spaces, then its score
 * description, with a spacer below every row except the last. setItems swaps in the caller's list
 * by reference and redraws everything.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtato.zytg.model.bean.TermBean.DetailBean.ItemsBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 股票短周期数据评价列表适配器
 */
public class ShortTimeAdapter extends RecyclerView.Adapter<ShortTimeAdapter.ShortTimeViewHolder> {

    private Context context;
    private final LayoutInflater inflater;
    private List<ItemsBean> items =new ArrayList<>();

    public ShortTimeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ShortTimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShortTimeViewHolder(inflater.inflate(R.layout.item_short_time_data_appraise_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(ShortTimeViewHolder holder, int position) {
        ItemsBean itemsBean = items.get(position);
        // Middle rows set the spacer visible again explicitly because a recycled holder may have
        // been last before. With four items, position 3 hides the spacer and positions 0 to 2 show
        // it.
        if(items.size()-1==position){
            holder.space.setVisibility(View.GONE);
        } else {
            holder.space.setVisibility(View.VISIBLE);
        }
        // Empty fields are set to "" rather than skipped so that a recycled holder does not keep
        // the previous row's text.
        if (!CheckUtil.isEmpty(itemsBean.getTitle())) {
            holder.property_tv.setText(itemsBean.getTitle()+":  ");
        } else {
            holder.property_tv.setText("");
        }
        if (!CheckUtil.isEmpty(itemsBean.getScoreDesc())){
            holder.result_tv.setText(itemsBean.getScoreDesc());
        } else {
            holder.result_tv.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // If setItems passed null, the count is 0 and onBindViewHolder never reads the list.
        return items==null?0:items.size();
    }

    public void setItems(List<ItemsBean> items){
        this.items=items;
        notifyDataSetChanged();
    }

    static class ShortTimeViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.property_tv)
        TextView property_tv;

        @BindView(R.id.result_tv)
        TextView result_tv;

        @BindView(R.id.space)
        Space space;

        public ShortTimeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
