/*
 * Lists survey results in a RecyclerView and lets the user pick one when the adapter is built for
 * single choice. The chosen row is tracked in two places: selectedPosition in the adapter and a
 * selected flag on each SurveyResultBean. A click moves the flag, repaints only the previously
 * chosen row's icon through a payload of 1, and notifies the OnSurveySelectedListener.
 * getSelectedItem later reads the choice back.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.bean.SurveyResultBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;

import java.util.ArrayList;
import java.util.List;

public class MyASQListAdapter extends RecyclerView.Adapter<MyASQListAdapter.MyASQListViewHolder> {

    private Context context;
    /**
     * When false, the choice icon is hidden and getSelectedItem always returns null, although
     * clicks still update the selection.
     */
    private boolean singleChoice;
    private List<SurveyResultBean> items = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * -1 means nothing is chosen; any other value is an index into items.
     */
    private int selectedPosition = -1;

    OnSurveySelectedListener listener;

    public MyASQListAdapter(Context context, boolean singleChoice) {
        this.context = context;
        this.singleChoice = singleChoice;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Resets selectedPosition to -1 so it cannot point into the new list.
     */
    public void setData(List<SurveyResultBean> items) {
        this.items = items;
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * The bounds check guards against stale indexes: with selectedPosition 2 and only two items,
     * it returns null.
     */
    public SurveyResultBean getSelectedItem() {
        if (singleChoice) {
            if (0 <= selectedPosition && selectedPosition < items.size()) {
                return items.get(selectedPosition);
            }
        }

        return null;
    }

    @Override
    public MyASQListAdapter.MyASQListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MyASQListAdapter.MyASQListViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * RecyclerView calls this overload for every bind; payloads is empty when a full bind is
     * needed.
     */
    @Override
    public void onBindViewHolder(MyASQListViewHolder holder, int position, List<Object> payloads) {
        bindViewHolderWithPayloads(holder, position, payloads);
    }

    public MyASQListAdapter.MyASQListViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new MyASQListAdapter.MyASQListViewHolder(inflater.inflate(R.layout.item_my_asq, parent, false));
    }

    public void bindItem(MyASQListViewHolder holder, int position) {
        holder.choose_icon_img.setVisibility(singleChoice ? View.VISIBLE : View.GONE);
        final SurveyResultBean bean = items.get(position);

        if (!CheckUtil.isEmpty(bean.getCode())) {
            holder.receipt_number_tv.setText(bean.getCode());
        } else {
            holder.receipt_number_tv.setText("");
        }

        if (!CheckUtil.isEmpty(bean.getTime())) {
            String[] strs = bean.getTime().split(" ");
            // Shows the text before the first space when there is one, so "a b" gives "a". Text
            // with no space is shown whole.
            String str_time = strs.length > 1 ? strs[0] : bean.getTime();
            holder.date_tv.setText(str_time);
        } else {
            holder.date_tv.setText("");
        }

        if (!CheckUtil.isEmpty(bean.getScore())) {
            // intValue drops any fraction, so a score of 87.6 shows as 87 followed by the suffix
            // character.
            holder.grade_tv.setText(bean.getScore().intValue() + "分");
        } else {
            holder.grade_tv.setText("");
        }

        if (!CheckUtil.isEmpty(bean.getGrade())) {
            holder.type_tv.setText(bean.getGrade().trim());
        } else {
            holder.type_tv.setText("");
        }

        // The icon follows the bean's flag, so a recycled row shows the correct state.
        if (bean.isSelected()) {
            holder.choose_icon_img.setImageResource(R.drawable.choose_icon_choose_selected);
        } else {
            holder.choose_icon_img.setImageResource(R.drawable.choose_icon_choose_default);
        }

        // Marks this row at once, clears the previous bean's flag and sets this one. It then
        // repaints the old row with payload 1, unless the old row is this same row. position is
        // the value from this bind.
        holder.item_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.choose_icon_img.setImageResource(R.drawable.choose_icon_choose_selected);
                if (selectedPosition >= 0) {
                    items.get(selectedPosition).setSelected(false);
                }
                bean.setSelected(true);

                if (selectedPosition >= 0 && selectedPosition != position)
                    notifyItemChanged(selectedPosition, 1);
                selectedPosition = position;

                if (null != listener) {
                    listener.onSurveySelected(bean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Payload 1 redraws only the choice icon from the bean's flag, and an empty payload list means
     * a full bind. The first payload is cast to int, so it must be an Integer.
     */
    public void bindViewHolderWithPayloads(MyASQListViewHolder holder, int position, List<Object> payloads) {
        final SurveyResultBean bean = items.get(position);
        if (!payloads.isEmpty()) {
            int index = (int) payloads.get(0);
            if (index == 1) {
                //选择人投资类型
                if (bean.isSelected()) {
                    holder.choose_icon_img.setImageResource(R.drawable.choose_icon_choose_selected);
                } else {
                    holder.choose_icon_img.setImageResource(R.drawable.choose_icon_choose_default);
                }
            }
        } else {
            bindItem(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // Returns zero when setData received null.
        return null == items ? 0 : items.size();
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setOnItemSelectedListener(OnSurveySelectedListener listener) {
        this.listener = listener;
    }

    public interface OnSurveySelectedListener {
        void onSurveySelected(SurveyResultBean bean);
    }

    /**
     * ButterKnife.bind fills these fields from itemView.
     */
    static class MyASQListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.receipt_number_tv)
        TextView receipt_number_tv;

        @BindView(R.id.date_tv)
        TextView date_tv;

        @BindView(R.id.grade_tv)
        TextView grade_tv;

        @BindView(R.id.type_tv)
        TextView type_tv;

        @BindView(R.id.choose_icon_img)
        ImageView choose_icon_img;

        @BindView(R.id.choose_relative)
        RelativeLayout choose_relative;

        @BindView(R.id.item_relative)
        RelativeLayout item_relative;

        public MyASQListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
