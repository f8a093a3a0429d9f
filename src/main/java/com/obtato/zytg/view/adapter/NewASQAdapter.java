/*
 * Shows the options of one survey question as selectable rows and records the choice on that
 * question. setSelectedQuestion supplies the question, and getItemCount counts its options.
 * bindOption shows each option's title and marks the row whose value equals the question's value.
 * A row click writes that option's value back to the question and redraws every row.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.bean.SurveyContentBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;

import java.util.ArrayList;
import java.util.List;

public class NewASQAdapter extends RecyclerView.Adapter {
    private List<SurveyContentBean.QuestionsBean> questions = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * The question whose options are shown; its value field holds the current answer, and row
     * clicks change it directly.
     */
    private SurveyContentBean.QuestionsBean selectedQuestion;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindOption((NewASQViewHolder) viewHolder, i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    public NewASQAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the question, which may be null, and refreshes the rows.
     */
    public void setSelectedQuestion(SurveyContentBean.QuestionsBean question) {
        this.selectedQuestion = question;
        notifyDataSetChanged();
    }

    public NewASQViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new NewASQViewHolder(inflater.inflate(R.layout.item_new_asq, parent, false));
    }

    public void bindOption(NewASQViewHolder holder, int position) {
        // position indexes straight into the question's option list, which getItemCount used to
        // size the list.
        final SurveyContentBean.QuestionsBean.OptionsBean option = selectedQuestion.getOptions().get(position);
        if (!CheckUtil.isEmpty(option.getTitle()))
            holder.choose_tv.setText(option.getTitle());
        else
            holder.choose_tv.setText("");
        // Only a non-empty question value can mark a row: with value "B", the option whose value
        // is "B" gets the selected icon and every other row gets the default icon.
        if (!CheckUtil.isEmpty(selectedQuestion.getValue()) && selectedQuestion.getValue().equals(option.getValue())) {
            holder.choose_img.setImageResource(R.drawable.choose_icon_choose_selected);
        } else {
            holder.choose_img.setImageResource(R.drawable.choose_icon_choose_default);
        }

        holder.item_root_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Setting the value and then redrawing all rows moves the selected icon from the
                // old option to the clicked one; the click is then reported to the analytics
                // helper.
                selectedQuestion.setValue(option.getValue());
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows while no question is set, or while the question has no option list.
        return selectedQuestion != null && selectedQuestion.getOptions() != null ? selectedQuestion.getOptions().size() : 0;
    }

    static class NewASQViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.choose_tv)
        TextView choose_tv;
        @BindView(R.id.choose_img)
        ImageView choose_img;
        @BindView(R.id.item_root_linear)
        LinearLayout item_root_linear;

        public NewASQViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
