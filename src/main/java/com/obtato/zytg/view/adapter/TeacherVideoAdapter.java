/*
 * Shows a feed of teacher videos in a RecyclerView and passes row clicks to a VideoClickListener.
 * setVideos replaces the list, appendVideos grows it, and getLastFeedId reports the feed id of the
 * last item. Each row shows a thumbnail, title, summary, formatted time and category name. When a
 * video's access_deny is 1, the thumbnail is hidden, a no-permission tip appears and the summary
 * may shrink to one line.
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
import com.obtato.zytg.model.TeacherHomeVideoBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.TimeHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.GlideUtils;
import com.obtato.zytg.view.widget.widget.RadiuImageView;

import java.util.ArrayList;
import java.util.List;

public class TeacherVideoAdapter extends RecyclerView.Adapter<TeacherVideoAdapter.TeacherViewHolder> {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Starts as an empty list so appendVideos works before any setVideos call.
     */
    private List<TeacherHomeVideoBean> videos = new ArrayList<>();
    /**
     * Stays null until setClickListener is called. Until then clicks are still tracked but not
     * passed on.
     */
    private VideoClickListener listener;

    public TeacherVideoAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void setVideos(List<TeacherHomeVideoBean> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    /**
     * Adds into whatever list is held, which after setVideos is the caller's own list object, then
     * redraws all rows.
     */
    public void appendVideos(List<TeacherHomeVideoBean> videos) {
        this.videos.addAll(videos);
        notifyDataSetChanged();
    }

    public List<TeacherHomeVideoBean> getVideos() {
        return videos;
    }

    /**
     * Example: with items whose feed ids are 10, 11 and 12 this returns 12. An empty or null list
     * gives 0.
     */
    public int getLastFeedId() {
        return this.videos != null && this.videos.size() > 0 ? videos.get(videos.size() - 1).getFeed_id() : 0;
    }

    @NonNull
    @Override
    public TeacherViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TeacherViewHolder(layoutInflater.inflate(R.layout.item_teacher_video_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TeacherViewHolder holder, int position) {
        TeacherHomeVideoBean video = videos.get(position);
        // The thumbnail shows only when a URL exists and access is not denied. The same drawable
        // serves as both placeholder and error image.
        if (!CheckUtil.isEmpty(video.getThumb_cdn_url()) && video.getAccess_deny() != 1) {
            holder.thumb_img.setVisibility(View.VISIBLE);
            GlideUtils.loadImageViewLoding(context, video.getThumb_cdn_url(),
                    holder.thumb_img, R.drawable.thumb_fail_img, R.drawable.thumb_fail_img);
        } else {
            holder.thumb_img.setVisibility(View.GONE);
        }
        if (!CheckUtil.isEmpty(video.getTitle())) {
            holder.title_tv.setText(video.getTitle());
        } else {
            holder.title_tv.setText("");
        }
        if (!CheckUtil.isEmpty(video.getSummary())) {
            holder.summary_tv.setText(video.getSummary());
            // Posted so the line count is read after the text is laid out. A denied video whose
            // summary fits on one line keeps one line, and every other summary gets two.
            holder.summary_tv.post(() -> {
                if (holder.summary_tv.getLineCount() == 1 && video.getAccess_deny() == 1) {
                    holder.summary_tv.setLines(1);
                } else {
                    holder.summary_tv.setLines(2);
                }
            });
        } else {
            holder.summary_tv.setText("");
        }
        if (!CheckUtil.isEmpty(video.getAdd_time())) {
            holder.time_tv.setText(TimeHandleUtils.getProcessedWithoutSecondTime(video.getAdd_time()));
        } else {
            holder.time_tv.setText("");
        }
        if (!CheckUtil.isEmpty(video.getCategory_name())) {
            holder.source_tv.setText(video.getCategory_name());
        } else {
            holder.source_tv.setText("");
        }
        // Set in both branches so a recycled holder does not keep the tip from an earlier video.
        if (video.getAccess_deny() == 1) {
            holder.no_permission_tip_linear.setVisibility(View.VISIBLE);
        } else {
            holder.no_permission_tip_linear.setVisibility(View.GONE);
        }

        holder.root_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after binding still
                // receives clicks.
                if (listener != null) {
                    listener.onItemClick(video, v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }

    static class TeacherViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root_linear)
        LinearLayout root_linear;
        @BindView(R.id.title_tv)
        TextView title_tv;
        @BindView(R.id.summary_tv)
        TextView summary_tv;
        @BindView(R.id.thumb_img)
        RadiuImageView thumb_img;
        @BindView(R.id.time_tv)
        TextView time_tv;
        @BindView(R.id.source_tv)
        TextView source_tv;
        @BindView(R.id.no_permission_tip_linear)
        LinearLayout no_permission_tip_linear;

        public TeacherViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setClickListener(VideoClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the bound video bean and the clicked root view.
     */
    public interface VideoClickListener {
        void onItemClick(TeacherHomeVideoBean video, View view);
    }
}
