/*
 * Shows a chat room's member entries in a RecyclerView, where each entry's hasAll flag picks
 * either the "all members" layout or the teacher layout. When showPushSwitch is on, each row shows
 * a push toggle; when it is off, a bell icon appears only on entries whose push is closed.
 * Toggling flips the entry's openPush flag on the shared object and redraws every row. Teacher
 * toggles also set pushChanged, which the host can read through isPushChanged and reset through
 * setPushChanged. Teacher row taps are recorded for analytics, then forwarded to the
 * OnTeacherClickListener.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.bean.ChatRoomUserBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.ViewClickTracker;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    private OnTeacherClickListener clickListener;
    /**
     * Starts empty so the counts work before setTeachers is called. setTeachers keeps the caller's
     * list itself and getTeachers returns it, so toggles made here show up in that same list.
     */
    private List<ChatRoomUserBean.TeacherBean> teachers = new ArrayList<>();
    private Context context;
    private final int TYPE_TEACHER = 1;
    private final int TYPE_ALL = 2;
    private String roomTitle;
    /**
     * 是否展示通知配置
     */
    private boolean showPushSwitch = false;
    /**
     * 是否已修改过推送配置
     */
    private boolean pushChanged = false;

    public ChatRoomUserAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setTeachers(List<ChatRoomUserBean.TeacherBean> teachers) {
        this.teachers = teachers;
        notifyDataSetChanged();
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
        notifyDataSetChanged();
    }

    public void setShowPushSwitch(boolean showPushSwitch) {
        this.showPushSwitch = showPushSwitch;
        notifyDataSetChanged();
    }

    public boolean isPushChanged() {
        return pushChanged;
    }

    public void setPushChanged(boolean pushChanged) {
        this.pushChanged = pushChanged;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type follows the data, and onBindViewHolder picks the binder by holder class,
        // so these two choices must stay in step.
        return teachers.get(position).isHasAll() ? TYPE_ALL : TYPE_TEACHER;
    }

    public List<ChatRoomUserBean.TeacherBean> getTeachers() {
        return teachers;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ALL) {
            return new AllUserViewHolder(inflater.inflate(R.layout.item_tou_gu_chat_user, parent, false));
        } else {
            return new TeacherViewHolder(inflater.inflate(R.layout.item_tou_gu_chat_teacher, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChatRoomUserBean.TeacherBean teacher = teachers.get(position);
        if (holder instanceof TeacherViewHolder) {
            bindTeacher((TeacherViewHolder) holder, teacher);
        } else {
            bindAllUser((AllUserViewHolder) holder, teacher);
        }
    }

    @Override
    public int getItemCount() {
        return teachers.size();
    }

    /**
     * 更新老师方信息
     */
    private void bindTeacher(TeacherViewHolder holder, ChatRoomUserBean.TeacherBean teacher) {
        // The click listener is attached before the member null check, so a row without member
        // info still forwards taps; in that case the tracked name is null.
        holder.rootRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    ViewClickTracker.getInstance().trackClick(v, roomTitle,
                            teacher.getMember() == null ? null : teacher.getMember().getName());
                    clickListener.onTeacherClick(teacher, v);
                }
                // Click analytics run even when no listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ChatRoomUserBean.TeacherBean.MemberInfoBean member = teacher.getMember();
        // Entries with no member stop here, so their toggle, avatar and name are not rebound.
        if (member == null) {
            return;
        }
        // Example: with showPushSwitch false and openPush false, the toggle is hidden and the bell
        // is visible. With showPushSwitch true, ivSet's selected state mirrors openPush.
        if (showPushSwitch) {
            holder.flSet.setVisibility(View.VISIBLE);
            holder.ivNotification.setVisibility(View.GONE);
            holder.ivSet.setSelected(teacher.isOpenPush());
        } else {
            holder.flSet.setVisibility(View.GONE);
            if (teacher.isOpenPush()) {
                holder.ivNotification.setVisibility(View.GONE);
            } else {
                holder.ivNotification.setVisibility(View.VISIBLE);
            }
        }
        holder.flSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changes the entry object in place and redraws every row, so the toggle's look is
                // taken from the data on the next bind.
                pushChanged = true;
                teacher.setOpenPush(!teacher.isOpenPush());
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // An empty icon URL falls back to the default avatar, so a recycled holder does not keep
        // another member's picture.
        if (!CheckUtil.isEmpty(member.getIconUrl())) {
            GlideUtils.loadImageViewWithBorder(context, member.getIconUrl(), holder.avatarIv, R.color.color_line);
        } else {
            holder.avatarIv.setImageResource(R.drawable.icon_user_default);
        }

        if (!CheckUtil.isEmpty(member.getName())) {
            holder.nameTv.setText(member.getName());
        } else {
            // Cleared explicitly for the same recycling reason.
            holder.nameTv.setText("");
        }
    }

    /**
     * 更新全员属性
     */
    private void bindAllUser(AllUserViewHolder holder, ChatRoomUserBean.TeacherBean teacher) {
        if (teacher == null) {
            return;
        }
        if (showPushSwitch) {
            holder.flSet.setVisibility(View.VISIBLE);
            holder.ivNotification.setVisibility(View.GONE);
            holder.ivSet.setSelected(teacher.isOpenPush());
        } else {
            holder.flSet.setVisibility(View.GONE);
            if (teacher.isOpenPush()) {
                holder.ivNotification.setVisibility(View.GONE);
            } else {
                holder.ivNotification.setVisibility(View.VISIBLE);
            }
        }
        holder.flSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the teacher-row toggle, this one leaves pushChanged untouched.
                teacher.setOpenPush(!teacher.isOpenPush());
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The label is the room title followed by "赢家"; with an empty title, the view keeps the
        // text it already had.
        if (!CheckUtil.isEmpty(roomTitle)) {
            holder.roomUserTv.setText(roomTitle + "赢家");
        }
    }

    public void setOnTeacherClickListener(OnTeacherClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Receives the tapped entry and its row view; only teacher rows call it.
     */
    public interface OnTeacherClickListener {
        void onTeacherClick(ChatRoomUserBean.TeacherBean teacher, View view);
    }

    /**
     * Caches the teacher row's views. flSet is the toggle's tap target and shows its on/off state
     * through ivSet's selected flag.
     */
    static class TeacherViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarIv;
        TextView nameTv;
        RelativeLayout rootRl;
        private ImageView ivNotification;
        private ImageView ivSet;
        private FrameLayout flSet;

        public TeacherViewHolder(View itemView) {
            super(itemView);
            avatarIv = itemView.findViewById(R.id.avatar_img);
            nameTv = itemView.findViewById(R.id.name_tv);
            rootRl = itemView.findViewById(R.id.root_rl);
            ivNotification = itemView.findViewById(R.id.ivNotification);
            ivSet = itemView.findViewById(R.id.ivSet);
            flSet = itemView.findViewById(R.id.flSet);
        }
    }

    static class AllUserViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarIv;
        TextView roomUserTv;
        RelativeLayout rootRl;
        ImageView ivNotification;
        ImageView ivSet;
        FrameLayout flSet;

        public AllUserViewHolder(View itemView) {
            super(itemView);
            avatarIv = itemView.findViewById(R.id.avatar_img);
            roomUserTv = itemView.findViewById(R.id.room_user);
            rootRl = itemView.findViewById(R.id.root_rl);
            ivNotification = itemView.findViewById(R.id.ivNotification);
            ivSet = itemView.findViewById(R.id.ivSet);
            flSet = itemView.findViewById(R.id.flSet);
        }
    }
}
