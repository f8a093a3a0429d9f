/*
 * Lists timed training tasks in a RecyclerView, one row per task with its title, end time,
 * progress count and an action icon. Each bind picks the icon from progress (start, continue or
 * done) and asks KLineCampUtils, using this adapter's camp key, whether to show a "new" badge. It
 * also hides the divider under the last row. Tapping the icon of an unfinished task passes the
 * task and its position to the OnTaskClickListener, then rebinds that row. The list is empty until
 * setTasks is called.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.bean.TimeTaskListBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.KLineCampUtils;
import com.obtato.zytg.utils.common.CheckUtil;

import java.util.List;

public class TrainTimeTaskAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<TimeTaskListBean> tasks;
    private OnTaskClickListener listener;
    /**
     * Combined with each task's ids when deciding whether to show the "new" badge.
     */
    private String campKey;

    public TrainTimeTaskAdapter(Context context, String campKey) {
        this.context = context;
        this.campKey = campKey;
    }

    public void setTasks(List<TimeTaskListBean> tasks) {
        this.tasks = tasks;
        notifyDataSetChanged();
    }

    static class TaskViewHolder extends RecyclerView.ViewHolder {
        ImageView ivNew;
        TextView titleTv;
        TextView countTv;
        TextView timeTv;
        ImageView ljtzIv;
        View taskLine;
        ConstraintLayout consLayout;

        public TaskViewHolder(View itemView) {
            super(itemView);
            ivNew = itemView.findViewById(R.id.iv_new);
            titleTv = itemView.findViewById(R.id.title_tv);
            countTv = itemView.findViewById(R.id.count_tv);
            timeTv = itemView.findViewById(R.id.time_tv);
            ljtzIv = itemView.findViewById(R.id.iv_ljtz);
            taskLine = itemView.findViewById(R.id.task_line);
            consLayout = itemView.findViewById(R.id.cons_layout);
        }
    }

    public TaskViewHolder createTaskViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kline_traintime_task, parent, false);
        return new TaskViewHolder(view);
    }


    public void bindTask(TaskViewHolder holder, int position) {
        TimeTaskListBean task = tasks.get(position);
        // A task that CheckUtil reports as empty returns early, so the holder keeps the views it
        // was last bound with.
        if (CheckUtil.isEmpty(task)) {
            return;
        }
        if (!CheckUtil.isEmpty(task.getTitle())) {

            // The row's width is known only after layout, so the title's max width and text are
            // set in a one-shot layout listener. The listener removes itself first so it runs once
            // per bind. Tasks without a title get an empty title.
            holder.consLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    holder.consLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // The title's max width is the row width minus the dp_27 dimension; for
                    // example, a 360px row with dp_27 at 81px gives 279px.
                    int w = holder.consLayout.getWidth() - (int) context.getResources().getDimension(R.dimen.dp_27);
                    holder.titleTv.setMaxWidth(w);

                    // The text is set only inside the listener, so until the first layout pass
                    // after binding, the title shows whatever the holder had before.
                    holder.titleTv.setText(task.getTitle());
                }
            });
        } else {
            holder.titleTv.setText("");
        }
        if (!CheckUtil.isEmpty(task.getEndTime())) {
            holder.timeTv.setText(task.getEndTime());
        } else {
            holder.timeTv.setText("");
        }

        // The task key joins actId and configId with an underscore; for example, actId 12 and
        // configId 3 give "12_3". The finished count is passed along with it.
        if (KLineCampUtils.shouldShowTaskIvNew(campKey, task.getActId() + "_" + task.getConfigId(), task.getFinishedCount())) {
            holder.ivNew.setVisibility(View.VISIBLE);
        } else {
            holder.ivNew.setVisibility(View.GONE);
        }


        if (position == tasks.size() - 1) {
            holder.taskLine.setVisibility(View.GONE);
        } else {
            holder.taskLine.setVisibility(View.VISIBLE);
        }

        // For example, 2 finished out of 5 reads "进度(2/5)".
        holder.countTv.setText("进度(" + task.getFinishedCount() + "/" + task.getTrainingCount() + ")");
        // The checks run in order, and the first match wins: 0 or fewer finished gives the start
        // icon, finished at or above the training count gives the done icon, and anything else
        // gives the continue icon. For example, 2/5 shows continue, 5/5 shows done, and 0/0 shows
        // start.
        if (task.getFinishedCount() <= 0) {
            holder.ljtzIv.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_train_ks));
        } else if (task.getFinishedCount() >= task.getTrainingCount()) {
            holder.ljtzIv.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_train_wc));
        } else {
            holder.ljtzIv.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_train_jx));
        }
        holder.ljtzIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Completed tasks only record the click and never reach the listener.
                if (task.getFinishedCount() >= task.getTrainingCount()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (listener != null) {
                    listener.onTaskClick(task, position);
                    // Rebinds only this row after the listener runs, so changes to the task's
                    // fields show here. With no listener set, nothing is rebound.
                    notifyItemChanged(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, before setTasks is called, shows no rows.
        return tasks == null ? 0 : tasks.size();
    }

    public void setOnTaskClickListener(OnTaskClickListener listener) {
        this.listener = listener;
    }

    public interface OnTaskClickListener {
        void onTaskClick(TimeTaskListBean task, int position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createTaskViewHolder, so this cast always matches.
        bindTask((TaskViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createTaskViewHolder(parent, viewType);
    }
}
