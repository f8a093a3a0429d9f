/*
 * Shows follow-up entries as RecyclerView rows, each with its labels drawn as tag views plus a
 * time, a content text and a status text. setData replaces the list and appendData adds to it;
 * both rebind every row. getItemViewType returns the position, so each position has its own view
 * type. Tapping a row's image passes its entry to the listener and then reports the click to the
 * analytics helper.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.bean.UpFollowList;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.CustomLayout;

import java.util.ArrayList;
import java.util.List;

public class UpFollowAdapter extends RecyclerView.Adapter {

    private List<UpFollowList> items = new ArrayList<>();
    private LayoutInflater inflater;
    private OnUpFollowClickListener listener;
    private Context context;

    public UpFollowAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setData(List<UpFollowList> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Adds to whatever list is held, which after setData is the caller's own list.
     * notifyDataSetChanged rebinds all rows, not only the new ones.
     */
    public void appendData(List<UpFollowList> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public UpFollowViewHolder createUpFollowViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_up_follow_layout, parent, false);
        return new UpFollowViewHolder(view);
    }

    static class UpFollowViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_time)
        TextView text_time;
        @BindView(R.id.linear_tag)
        CustomLayout linear_tag;
        @BindView(R.id.follow_content)
        TextView follow_content;
        @BindView(R.id.follow_status)
        TextView follow_status;
        @BindView(R.id.up_follow_image)
        ImageView up_follow_image;

        public UpFollowViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void bindUpFollowViewHolder(UpFollowViewHolder holder, int position) {
        if (holder instanceof UpFollowViewHolder) {
            String[] labels = items.get(position).getLabels();
            // Old tag views are removed first, because a holder bound again would otherwise keep
            // the labels of earlier binds.
            holder.linear_tag.removeAllViews();
            // Each label becomes a TextView with 12sp text, 20px side padding, 5px top and bottom
            // padding, the rounded background and one fixed text color. An empty labels array
            // leaves the tag row empty.
            for (int i = 0; i < labels.length; i++) {
                TextView view = new TextView(context);
                view.setText(labels[i]);
                view.setTextSize(12);
                view.setPadding(20, 5, 20, 5);
                view.setBackgroundResource(R.drawable.shape_round_half);
                view.setTextColor(Color.parseColor("#FA3D41"));
                holder.linear_tag.addView(view);
            }
            holder.text_time.setText(items.get(position).getCreate_time());
            holder.follow_content.setText(items.get(position).getContact_content());
            holder.follow_status.setText(items.get(position).getContact_status_title());
            // The entry is fetched with the position captured in this bind at the moment of the
            // tap, not when the row is bound.
            holder.up_follow_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onUpFollowClick(items.get(position));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setOnUpFollowClickListener(OnUpFollowClickListener listener) {
        this.listener = listener;
    }

    public interface OnUpFollowClickListener {
        void onUpFollowClick(UpFollowList upFollowList);
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type means RecyclerView reuses a holder only for that
        // same position, so onCreateViewHolder runs for each newly shown position.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createUpFollowViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates UpFollowViewHolder
        // instances.
        bindUpFollowViewHolder((UpFollowViewHolder) holder, position);
    }
}
