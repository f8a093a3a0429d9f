/*
 * Shows training records as RecyclerView rows, one row per TrainRecordBean. setData replaces the
 * list and appendData extends it, and each bind reads the record at its position. The type string
 * given to the constructor sets the row layout: "all" shows the type column with narrower name and
 * time columns, and any other value hides that column and widens them. A tap on a row passes its
 * record to the listener, if one is set, and then reports the click to the analytics helper.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.model.bean.TrainRecordBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.zy.core.utils.dimen.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class TrainRecordAdapter extends RecyclerView.Adapter {

    /**
     * Starts as an empty list, so appendData can add to it before any setData. setData stores the
     * caller's list reference itself, so later appends change that same list.
     */
    private List<TrainRecordBean> records = new ArrayList<>();
    private LayoutInflater inflater;
    private float fontScale;
    private OnTrainRecordClickListener listener;
    /**
     * Compared with "all" on every bind by calling equals on it, so it must not be null.
     */
    private String type;
    private Context context;
    public TrainRecordAdapter(Context context,String type) {
        fontScale = (float) AppConfig.getLocalFontSize();
        this.context = context;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<TrainRecordBean> items) {
        this.records = items;
        notifyDataSetChanged();
    }
    /**
     * The row just before the new items is notified as changed and the new items as inserted. For
     * example, with 10 rows and 5 appended, row 9 is changed and rows 10 to 14 are inserted.
     */
    public void appendData(List<TrainRecordBean> items) {
        int start = this.records.size();
        this.records.addAll(items);
        // With an empty list there is no earlier row to refresh, so only the insert is announced.
        if (start > 0)
            notifyItemChanged(start - 1);
        notifyItemRangeInserted(start, items.size());
    }

    /**
     * Returns the held list itself rather than a copy, so a caller's changes reach the rows only
     * after a notify call.
     */
    public List<TrainRecordBean> getData(){
        return this.records;
    }
    /**
     * Inflates item_tran_record without attaching it, because RecyclerView adds the row to the
     * parent itself. viewType is ignored since every row uses this one layout.
     */
    public RecordHolder createRecordHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_tran_record, parent, false);
        return new RecordHolder(view);
    }
    /**
     * Its five row views are looked up from the layout by ButterKnife.bind in the constructor.
     */
    static class RecordHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvChangeTime)
        TextView tvChangeTime;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvType)
        TextView tvType;
        @BindView(R.id.tvChangeSyl)
        TextView tvChangeSyl;
        @BindView(R.id.re_root)
        RelativeLayout re_root;
        public RecordHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    /**
     * Both branches set every layout value, because holders are reused: a row first bound in "all"
     * mode would otherwise keep its 74dp margin and narrow widths in another mode.
     */
    public void bindRecordHolder(RecordHolder holder, int position) {
        final TrainRecordBean trainRecordBean = records.get(position);

        // In "all" mode the profit-rate text keeps a 74dp right margin, the name is 66dp wide and
        // the time 93dp, all converted to pixels by SizeUtils.
        if(type.equals("all")){
            holder.tvType.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.tvChangeSyl.getLayoutParams();//取控件textView当前的布局参数
            params.rightMargin = SizeUtils.dp2px(74);
            holder.tvChangeSyl.setLayoutParams(params);

            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) holder.tvName.getLayoutParams();//取控件textView当前的布局参数
            params1.width = SizeUtils.dp2px(66);
            params1.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            holder.tvName.setLayoutParams(params1);

            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) holder.tvChangeTime.getLayoutParams();//取控件textView当前的布局参数
            params2.width = SizeUtils.dp2px(93);
            params2.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            holder.tvChangeTime.setLayoutParams(params2);
        }else {
            // Without the type column the margin drops to 0, and name and time widen to 85dp and
            // 123dp.
            holder.tvType.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.tvChangeSyl.getLayoutParams();//取控件textView当前的布局参数
            params.rightMargin = 0;
            holder.tvChangeSyl.setLayoutParams(params);

            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) holder.tvName.getLayoutParams();//取控件textView当前的布局参数
            params1.width = SizeUtils.dp2px(85);
            params1.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            holder.tvName.setLayoutParams(params1);

            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) holder.tvChangeTime.getLayoutParams();//取控件textView当前的布局参数
            params2.width = SizeUtils.dp2px(123);
            params2.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            holder.tvChangeTime.setLayoutParams(params2);
        }

        // Each text falls back to "--" when its value is empty, so a reused row never shows the
        // previous record's name, date or type.
        if(!CheckUtil.isEmpty(trainRecordBean.getStockName())){
            holder.tvName.setText(trainRecordBean.getStockName());
        }else {
            holder.tvName.setText("--");
        }

        if(!CheckUtil.isEmpty(trainRecordBean.getTrainingDate())){
            holder.tvChangeTime.setText(trainRecordBean.getTrainingDate());
        }else {
            holder.tvChangeTime.setText("--");
        }

        if(!CheckUtil.isEmpty(trainRecordBean.getAccessName())){
            holder.tvType.setText(trainRecordBean.getAccessName());
        }else {
            holder.tvType.setText("--");
        }

        // A non-empty rate is parsed as a double, shown through QuoteUtils.getPrice with two as
        // its second argument plus a percent sign, and the same number sets the text color.
        if(!CheckUtil.isEmpty(trainRecordBean.getProfitRate())){
            try {
                double num = Double.parseDouble(trainRecordBean.getProfitRate());
                holder.tvChangeSyl.setText(QuoteUtils.getPrice(num,2) + "%");
                DataHandleUtils.setTextviewColor(holder.tvChangeSyl,context,num);
            }catch (Exception e){
            }
        }else {
            holder.tvChangeSyl.setText("--");
        }

        // The record is captured from this bind, but the listener field is read at tap time, so a
        // listener set after binding still gets taps.
        holder.re_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(trainRecordBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list, which setData(null) can store, counts as zero rows.
        return records == null ? 0 : records.size();
    }

    public void setOnItemClickListener(OnTrainRecordClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public interface OnTrainRecordClickListener {
        void onItemClick(TrainRecordBean trainRecordBean);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createRecordHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates RecordHolder instances.
        bindRecordHolder((RecordHolder) holder, position);
    }
}
