/*
 * Shows a list of follow-up replies as a vertical timeline, one row per reply with its creation
 * time and content. setReplys swaps in a new list and redraws every row. Binding runs from
 * onCreateViewHolder to createHolder, and from onBindViewHolder through bindHolder to fillHolder,
 * which reads the reply at that position. The last row differs from the others in its icon and
 * line colour.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtato.zytg.model.bean.FollowTrackBean;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

public class FollowUpAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private Context context;

    /**
     * Starts empty so getItemCount returns 0 before setReplys is called. setReplys may replace it
     * with null, which getItemCount also counts as 0.
     */
    List<FollowTrackBean.Replys> replys=new ArrayList<>();

    public FollowUpAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public FollowUpHolder createHolder(ViewGroup parent, int viewType) {
        return new FollowUpHolder(inflater.inflate(R.layout.item_follow_up_layout, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((FollowUpHolder) holder, position);
    }

    public void bindHolder(FollowUpHolder holder, int position) {
        fillHolder(holder, position);
    }

    private void fillHolder(FollowUpHolder holder, int position) {
        FollowTrackBean.Replys replyBean=   replys.get(position);
        // A null entry leaves the row as it was last bound, because a recycled row keeps its
        // previous text and icons.
        if (replyBean==null){
            return;
        }

        // Concatenating with an empty string turns any value, including null, into a String for
        // setText.
        holder.tv_startTime.setText(""+replyBean.getCreate_time());
        holder.tv_title.setText(""+replyBean.getContent());

        // every entry except the last one continues the timeline in red
        if (position<replys.size()-1){
            holder.icon_tag.setVisibility(View.VISIBLE);
            holder.icon_time.setVisibility(View.GONE);
            holder.view_line.setBackgroundColor(Color.parseColor("#fa3d41"));
        }else {
            holder.icon_tag.setVisibility(View.GONE);
            holder.icon_time.setVisibility(View.VISIBLE);
            holder.view_line.setBackgroundColor(Color.parseColor("#FAFAFA"));
        }


    }

    @Override
    public int getItemCount() {
        return replys==null?0:replys.size();
    }

    public void setReplys(List<FollowTrackBean.Replys> replys) {
        this.replys = replys;
        notifyDataSetChanged();
    }

    static class FollowUpHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.icon_tag)
        ImageView icon_tag;
        @BindView(R.id.icon_time)
        ImageView icon_time;
        @BindView(R.id.tv_startTime)
        TextView tv_startTime;
        @BindView(R.id.view_line)
        View view_line;
        @BindView(R.id.tv_title)
        TextView tv_title;

        public FollowUpHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields through
            // FollowUpAdapter$FollowUpHolder_ViewBinding.
            ButterKnife.bind(this, itemView);

        }
    }

}
