/*
 * Shows a list of live talk-show sessions, one row per entry of the list given to the constructor.
 * Binding runs in two steps per row: bindTexts writes the times, title and teacher name and then
 * styles the row by play status, and bindClick attaches the status icon listener. The icon passes
 * a tap to the registered PlayClickListener only for entries with status 60, while every tap is
 * tracked.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.entity.LiveListEntity;
import com.obtato.zytg.prod.R;

import java.util.List;

public class LiveListAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference from the constructor and never replaced by this adapter, so changes the
     * owner makes to this list show on the next refresh.
     */
    private List<LiveListEntity.DataBean.TalkshowListBean> talkshowList;

    private LayoutInflater inflater;

    private Context context;

    public LiveListAdapter(Context context, List<LiveListEntity.DataBean.TalkshowListBean> talkshowList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.talkshowList = talkshowList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Every holder comes from createLiveViewHolder, which ignores the view type, so this cast
        // always holds.
        LiveViewHolder holder = (LiveViewHolder) viewHolder;
        bindLiveViewHolder(holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createLiveViewHolder(viewGroup, viewType);
    }


    public LiveViewHolder createLiveViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_live_list_layout, parent, false);
        return new LiveViewHolder(inflate);
    }

    public void bindLiveViewHolder(LiveViewHolder holder, int position) {
        bindTexts(holder, position);
        bindClick(holder, position);
    }

    void bindTexts(LiveViewHolder holder, int position) {
        LiveListEntity.DataBean.TalkshowListBean itemData = talkshowList.get(position);
        // A null entry skips every text and style update for this row.
        if (itemData == null) {
            return;
        }

        // Concatenating with an empty string turns any value into text, so a null start time
        // appears as the word null.
        holder.tv_startTime.setText("" + itemData.getStart_time());//开始时间
        holder.tv_endTime.setText("" + itemData.getEnd_time());//结束时间
        holder.tv_title.setText("" + itemData.getTitle());//标题

        holder.tv_name.setText("" + itemData.getTeacher_name());//老师名字
        bindStatus(holder, itemData);
    }

    void bindClick(LiveViewHolder holder, int position) {
        // Final so the anonymous listener can capture this entry.
        final LiveListEntity.DataBean.TalkshowListBean itemData = talkshowList.get(position);
        if (itemData == null) {
            return;
        }
        holder.icon_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only status 60, the one bindStatus gives the playback icon, reaches the
                // listener; other statuses and a missing listener do nothing besides tracking.
                if (playClickListener != null && itemData.getPlay_status() == 60) {
                    playClickListener.onPlayClick(itemData);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Sets the time icon, line colour, status icon and the title, name and tv_temp text colours
     * for statuses 10 through 60 in steps of ten; any other status changes nothing.
     */
    void bindStatus(LiveViewHolder holder, LiveListEntity.DataBean.TalkshowListBean itemData) {
        // 按播放状态设置图标和文字颜色
        int play_status = itemData.getPlay_status();
        switch (play_status) {
            // Statuses 10, 20 and 30 share the preparing icon and black99 text.
            case 10:
            case 20:
            case 30:
                holder.icon_time.setImageResource(R.drawable.icon_time_prevue);
                holder.view_line.setBackgroundColor(context.getResources().getColor(R.color.cutting_line_color));
                holder.tv_title.setTextColor(context.getResources().getColor(R.color.black99));
                holder.icon_status.setImageResource(R.drawable.icon_preparing);
                holder.tv_temp.setTextColor(context.getResources().getColor(R.color.black99));
                holder.tv_name.setTextColor(context.getResources().getColor(R.color.black99));
                break;

            // Status 40 uses the living icon with darker text colours.
            case 40:
                holder.icon_time.setImageResource(R.drawable.icon_time_playback);
                holder.view_line.setBackgroundColor(context.getResources().getColor(R.color.main_icon_pressed));
                holder.tv_title.setTextColor(context.getResources().getColor(R.color.font_black));
                holder.icon_status.setImageResource(R.drawable.icon_living);
                holder.tv_temp.setTextColor(context.getResources().getColor(R.color.black66));
                holder.tv_name.setTextColor(context.getResources().getColor(R.color.black66));
                break;

            // Status 50 matches status 60 except for the grey playback icon.
            case 50:
                holder.icon_time.setImageResource(R.drawable.icon_time_playback);
                holder.view_line.setBackgroundColor(context.getResources().getColor(R.color.main_icon_pressed));
                holder.tv_title.setTextColor(context.getResources().getColor(R.color.font_black));
                holder.icon_status.setImageResource(R.mipmap.icon_playback_gray);
                holder.tv_temp.setTextColor(context.getResources().getColor(R.color.black66));
                holder.tv_name.setTextColor(context.getResources().getColor(R.color.black66));
                break;

            case 60:
                holder.icon_time.setImageResource(R.drawable.icon_time_playback);
                holder.view_line.setBackgroundColor(context.getResources().getColor(R.color.main_icon_pressed));
                holder.tv_title.setTextColor(context.getResources().getColor(R.color.font_black));
                holder.icon_status.setImageResource(R.mipmap.icon_playback);
                holder.tv_temp.setTextColor(context.getResources().getColor(R.color.black66));
                holder.tv_name.setTextColor(context.getResources().getColor(R.color.black66));

                break;

        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if (talkshowList == null) {
            return 0;
        }
        return talkshowList.size();
    }


    static class LiveViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.icon_time)
        ImageView icon_time;

        @BindView(R.id.tv_startTime)
        TextView tv_startTime;

        @BindView(R.id.tv_endTime)
        TextView tv_endTime;

        @BindView(R.id.view_line)
        View view_line;

        @BindView(R.id.tv_title)
        TextView tv_title;

        @BindView(R.id.tv_name)
        TextView tv_name;

        @BindView(R.id.tv_temp)
        TextView tv_temp;

        @BindView(R.id.icon_status)
        ImageView icon_status;

        public LiveViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Optional; while it is null, status icon taps are only tracked.
     */
    private PlayClickListener playClickListener;

    public void setPlayClickListener(PlayClickListener playClickListener) {
        this.playClickListener = playClickListener;
    }

    /**
     * Receives the entry whose status icon was tapped while its status was 60.
     */
    public interface PlayClickListener {
        void onPlayClick(LiveListEntity.DataBean.TalkshowListBean itemData);
    }
}
