/*
 * Shows a list of course video titles and marks one row as selected. setData supplies the list and
 * the selected index. Each bind colours a row red on the tinted background when its index matches
 * selectedPosition, and dark on white otherwise. A tap records the new index, notifies the
 * listener and rebinds every row so the highlight moves, then ignores further taps for 2500 ms
 * until enableClickRunnable runs on the handler.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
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
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.model.entity.CourseVideoListEntityAdd;
import com.obtato.zytg.prod.R;

import java.util.List;

public class CourseVideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<CourseVideoListEntityAdd.DataBean> data;
    private CourseVideoItemClickListener itemClickListener;
    /**
     * -1 matches no row index, so nothing is highlighted until a tap or setData picks a row.
     */
    private int selectedPosition = -1;
    private boolean clickEnabled = true;
    /**
     * Created with no Looper argument, so it uses the looper of the thread that builds the
     * adapter, and enableClickRunnable runs there after the delay.
     */
    private Handler handler = new Handler();

    public CourseVideoListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CourseVideoViewHolder(inflater.inflate(R.layout.item_course_video_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CourseVideoListEntityAdd.DataBean item = data.get(position);
        if (item == null)
            return;

        CourseVideoViewHolder videoHolder = ((CourseVideoViewHolder) holder);
        videoHolder.course_video_title.setText(item.getTitle());
        videoHolder.course_video_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickEnabled && itemClickListener!=null){
                    // Set before notifyDataSetChanged so the rebind below paints this row as
                    // selected and the previously selected row as plain.
                    selectedPosition = position;
                    itemClickListener.onItemClick(item, position, v);
                    clickEnabled = false;
                    // During the next 2500 ms taps fail the clickEnabled check and only reach the
                    // analytics call.
                    handler.postDelayed(enableClickRunnable,2500);
                    notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Scales the 15 sp base size by AppConfig.getLocalFontSize(); a factor of 1.2 gives 18 sp.
        videoHolder.course_video_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (AppConfig.getLocalFontSize() * 15.0));

        // Both branches set text colour and background because holders are reused, so the else
        // branch resets a row that was highlighted for an earlier position.
        if (selectedPosition == position){
            videoHolder.course_video_title.setTextColor(videoHolder.course_video_title.getResources().getColor(R.color.red));
            videoHolder.course_video_rl.setBackgroundColor(videoHolder.course_video_rl.getResources().getColor(R.color.course_video_list_bg));
        }else {
            videoHolder.course_video_title.setTextColor(videoHolder.course_video_title.getResources().getColor(R.color.black33));
            videoHolder.course_video_rl.setBackgroundColor(videoHolder.course_video_rl.getResources().getColor(R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        // data stays null until setData is called, and until then the list shows no rows.
        return data!=null?data.size():0;
    }

    Runnable enableClickRunnable = new Runnable() {
        @Override
        public void run() {
            clickEnabled = true;
        }
    };

    static class CourseVideoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.course_video_img)
        ImageView course_video_img;
        @BindView(R.id.course_video_title)
        TextView course_video_title;
        @BindView(R.id.course_video_rl)
        RelativeLayout course_video_rl;

        public CourseVideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * position is the index to highlight, and -1 highlights nothing. The list is kept by
     * reference, not copied.
     */
    public void setData(List<CourseVideoListEntityAdd.DataBean> data, int position) {
        this.data = data;
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(CourseVideoItemClickListener listener) {
        this.itemClickListener = listener;
    }

    //item的点击事件
    public interface CourseVideoItemClickListener {
        void onItemClick(CourseVideoListEntityAdd.DataBean data, int position, View view);
    }
}
