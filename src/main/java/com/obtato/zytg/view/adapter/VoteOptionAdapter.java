/*
 * Shows a poll's options in a RecyclerView, capped at four rows until showAll is set. Three
 * strings fixed at construction drive every row. displayMode decides where vote counts appear: on
 * every option for "showAll", or only on selected options for "showSelected". style "ash" greys
 * out and disables each row, and selectMode "single" makes a tap clear every other option's click
 * flag. Taps change the ChooseInfo objects in the shared list, redraw all rows, then notify the
 * OnChooseClickListener.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.db.chatSocket.ChooseInfo;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;

import java.util.List;

public class VoteOptionAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ChooseInfo> options;
    private OnChooseClickListener listener;
    private String selectMode;
    private String displayMode;
    /**
     * Assigning this field directly skips the insert and remove notifications that setShowAll
     * sends.
     */
    public boolean showAll = false;
    private boolean itemEnabled = false;
    private String style;

    public VoteOptionAdapter(Context context, String selectMode, String displayMode, String style) {
        this.context = context;
        this.selectMode = selectMode;
        this.displayMode = displayMode;
        this.style = style;
    }

    public void setOptions(List<ChooseInfo> options) {
        this.options = options;
        notifyDataSetChanged();
    }

    public List<ChooseInfo> getOptions() {
        return options;
    }

    public void setItemEnabled(boolean itemEnabled) {
        // No notify is sent, so the new value shows only on the next bind.
        this.itemEnabled = itemEnabled;
    }

    /**
     * Rows from index 4 onward are inserted or removed. For example, with 7 options, turning
     * showAll on inserts positions 4 to 6 (count 3).
     */
    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
        if (showAll) {
            notifyItemRangeInserted(4, options.size() - 4);
        } else {
            notifyItemRangeRemoved(4, options.size() - 4);
        }
    }


    static class VoteViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout reVote;
        TextView countTv;
        TextView contentTv;
        ImageView imgSelect;//已选标记

        public VoteViewHolder(View itemView) {
            super(itemView);
            reVote = itemView.findViewById(R.id.re_vote);
            countTv = itemView.findViewById(R.id.count_tv);
            contentTv = itemView.findViewById(R.id.content_tv);
            imgSelect = itemView.findViewById(R.id.img_select);

        }
    }

    public VoteViewHolder createVoteViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vote_list_layout, parent, false);
        return new VoteViewHolder(view);
    }


    public void bindVote(VoteViewHolder holder, int position) {
        ChooseInfo chooseInfo = options.get(position);
        if (CheckUtil.isEmpty(chooseInfo)) {
            return;
        }
        holder.contentTv.setText(chooseInfo.getChoiceTitle());
        // Example: in "showSelected" mode, an option with isSelected false has its count hidden.
        // An empty or unknown mode hides the count on every row.
        if (!CheckUtil.isEmpty(displayMode) && displayMode.equals("showAll")) {
            holder.countTv.setVisibility(View.VISIBLE);
            holder.countTv.setText(chooseInfo.getNum() + "票");
        } else if (!CheckUtil.isEmpty(displayMode) && displayMode.equals("showSelected")) {
            if (chooseInfo.isSelected()) {
                holder.countTv.setVisibility(View.VISIBLE);
                holder.countTv.setText(chooseInfo.getNum() + "票");
            } else {
                holder.countTv.setVisibility(View.GONE);
            }
        } else {
            holder.countTv.setVisibility(View.GONE);
        }

        // The selected mark follows isSelected, while the highlight colours below follow isClick.
        if (chooseInfo.isSelected()) {
            holder.imgSelect.setVisibility(View.VISIBLE);
        } else {
            holder.imgSelect.setVisibility(View.GONE);
        }
        // The enabled state comes first from itemEnabled; the "ash" style then forces it to
        // disabled.
        holder.reVote.setEnabled(itemEnabled);
        // The "ash" style takes precedence over click state, so a clicked option under "ash" still
        // looks grey.
        if (!CheckUtil.isEmpty(style) && style.equals("ash")) {
            holder.reVote.setEnabled(false);
            holder.reVote.setBackground(context.getResources().getDrawable(R.drawable.bg_f6f7fa_radius_8px));
            holder.contentTv.setTextColor(context.getResources().getColor(R.color.color_assist));
            holder.countTv.setTextColor(context.getResources().getColor(R.color.color_assist));
        } else if (chooseInfo.isClick()) {
            holder.reVote.setBackground(context.getResources().getDrawable(R.drawable.bg_feeff0_radius_8px));
            holder.contentTv.setTextColor(context.getResources().getColor(R.color.color_FA3D41));
            holder.countTv.setTextColor(context.getResources().getColor(R.color.color_FA3D41));
        } else {
            holder.reVote.setBackground(context.getResources().getDrawable(R.drawable.bg_f6f7fa_radius_8px));
            holder.contentTv.setTextColor(context.getResources().getColor(R.color.color_title_text));
            holder.countTv.setTextColor(context.getResources().getColor(R.color.color_assist_text));
        }

        holder.reVote.setOnClickListener(v -> {
            // In single mode, the tapped option is set and every option with a different id is
            // cleared, so tapping the same option again keeps it set. For example, with A clicked,
            // tapping B leaves B set and A cleared. Any other mode simply toggles the tapped
            // option.
            if (!CheckUtil.isEmpty(selectMode) && selectMode.equals("single")) {
                chooseInfo.setClick(true);
                for (ChooseInfo info : options) {
                    if (!info.getId().equals(chooseInfo.getId())) {
                        info.setClick(false);
                    }
                }
            } else {
                chooseInfo.setClick(!chooseInfo.isClick());
            }
            // Redraws every row because in single mode the other rows' flags may have changed too.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onChooseClick(chooseInfo);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public int getItemCount() {
        if (options == null) {
            return 0;
        }
        // For example, with 6 options and showAll false, the count is 4; with 3 options, it is 3
        // either way.
        if (!showAll && options.size() > 4) {
            return 4;
        } else {
            return options.size();
        }
    }

    public void setOnChooseClickListener(OnChooseClickListener listener) {
        this.listener = listener;
    }

    public interface OnChooseClickListener {
        void onChooseClick(ChooseInfo chooseInfo);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createVoteViewHolder, so this cast always matches.
        bindVote((VoteOptionAdapter.VoteViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createVoteViewHolder(parent, viewType);
    }
}
