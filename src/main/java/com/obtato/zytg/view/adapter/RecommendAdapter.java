/*
 * Shows a list of teachers in a RecyclerView, each row with avatar, name, description, follower
 * count and a follow icon, and reports taps to a registered OnFollowItemListener. setTeachers
 * replaces the list and redraws every row. updateFollowState changes one bean's follow flag and
 * requests a partial redraw with payload 1, which bindFollowItemWithPayloads handles by refreshing
 * only the follow icon. Full binds go through bindFollowItem, which also installs the click
 * handlers. All rows share one FollowViewHolder type.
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
import com.obtato.zytg.model.bean.TeacherInfoBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * Starts empty, so getItemCount is 0 before setTeachers runs; setTeachers stores the caller's
     * list object itself, not a copy.
     */
    private List<TeacherInfoBean> teachers = new ArrayList<>();

    private LayoutInflater inflater;

    private boolean followable;

    public RecommendAdapter(Context context, boolean followable) {
        this.context     = context;
        this.followable  = followable;
        this.inflater    = LayoutInflater.from(context);
    }

    /**
     * A null list is accepted, and getItemCount then reports 0.
     */
    public void setTeachers(List<TeacherInfoBean> teachers) {
        this.teachers = teachers;
        notifyDataSetChanged();
    }

    /**
     * Sets follow to 1 or 0 on the first bean whose qy_userid equals code. The search only changes
     * the data; the row that is redrawn comes from the position argument.
     */
    public void updateFollowState(String code, boolean isFollowed, int position) {
        for (TeacherInfoBean bean : teachers) {
            if (bean.getQy_userid().equals(code)) {
                bean.setFollow(isFollowed ? 1 : 0);
                break;
            }
        }
        // Payload 1 sends the rebind through the follow-icon branch of bindFollowItemWithPayloads
        // instead of a full bind.
        notifyItemChanged(position, 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createFollowViewHolder(parent, viewType);
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever creates FollowViewHolder instances.
        bindFollowItem((FollowViewHolder) holder,position);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindFollowItemWithPayloads((FollowViewHolder) holder, position, payloads);
    }

    public FollowViewHolder createFollowViewHolder(ViewGroup parent, int viewType) {


        return new FollowViewHolder(inflater.inflate(R.layout.item_follow_layout,parent,false));
    }

    /**
     * Empty icon, name or description resets that view to the default image or empty text, so a
     * recycled holder does not keep the previous teacher's value there.
     */
    public void bindFollowItem(FollowViewHolder holder, final int position) {

        final TeacherInfoBean teacher = teachers.get(position);

        if(!CheckUtil.isEmpty(teacher.getIcon_url())){

            GlideUtils.loadImageViewWithBorder(context,teacher.getIcon_url(),holder.teacher_head_img,R.drawable.icon_teacher_default,R.color.cutting_line_color);
        } else {
            holder.teacher_head_img.setImageResource(R.drawable.icon_teacher_default);
        }
        if(!CheckUtil.isEmpty(teacher.getName())){

            holder.teacher_name_tv.setText(teacher.getName());
        } else {
            holder.teacher_name_tv.setText("");
        }
        if(!CheckUtil.isEmpty(teacher.getDescription())){

            holder.introduce_tv.setText(teacher.getDescription());
        } else {
            holder.introduce_tv.setText("");
        }

        // Fills the format placeholder of the follow_num string resource with the teacher's
        // follow_count.
        holder.follow_num.setText(String.format(context.getApplicationContext().getString(R.string.follow_num),teacher.getFollow_count()));

        // A follow value of 0 shows the follow button; any other value shows the already-followed
        // image.
        if(teacher.getFollow() == 0){

            holder.follow_img.setImageResource(R.drawable.my_follow_select_state_img);
        }else {

            holder.follow_img.setImageResource(R.drawable.already_followed_botton);

        }

        // Both handlers capture teacher and position from this bind, and a payload-only rebind
        // does not replace them. listener is read on each tap, so setting it after binding still
        // takes effect.
        holder.follow_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFollowClick(teacher, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.root_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){

                    listener.onItemClick(teacher);

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Payloads must hold Integer values, and only the first one is read. An empty list means a
     * full bind through bindFollowItem. Type 1 refreshes just the follow icon from the bean's
     * current flag, and any other type leaves the row unchanged.
     */
    public void bindFollowItemWithPayloads(FollowViewHolder holder, int position, List<Object> payloads) {

        final TeacherInfoBean teacher = teachers.get(position);

        if (payloads.isEmpty()) {
            bindFollowItem(holder, position);
            return;
        } else {
            int type = (int) payloads.get(0);
            if(type == 1){

                if(teacher.getFollow() == 0){

                    holder.follow_img.setImageResource(R.drawable.my_follow_select_state_img);
                }else {

                    holder.follow_img.setImageResource(R.drawable.already_followed_botton);

                }
            }
        }

    }

    @Override
    public int getItemCount() {
        return teachers == null ? 0 : teachers.size();
    }

    /**
     * Holder for item_follow_layout; ButterKnife.bind fills the annotated fields through
     * RecommendAdapter$FollowViewHolder_ViewBinding.
     */
    static class FollowViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.teacher_head_img)
        ImageView teacher_head_img;

        @BindView(R.id.teacher_name_tv)
        TextView teacher_name_tv;

        @BindView(R.id.introduce_tv)
        TextView introduce_tv;

        @BindView(R.id.follow_num)
        TextView follow_num;

        @BindView(R.id.follow_img)
        ImageView follow_img;

        @BindView(R.id.follow_relative)
        RelativeLayout follow_relative;


        @BindView(R.id.root_rl)
        RelativeLayout root_rl;

        public FollowViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Callbacks for a tap on the row (onItemClick) and on the follow icon (onFollowClick, which
     * receives the position captured at bind time).
     */
    public interface OnFollowItemListener{

        void onItemClick(TeacherInfoBean teacherInfoBean);
        void onFollowClick(TeacherInfoBean teacherInfoBean, int pos);
    }

    /**
     * With no listener set, taps are only passed to SensorsDataAutoTrackHelper.
     */
    private OnFollowItemListener listener;
    public void setListener(OnFollowItemListener listener) {
        this.listener = listener;
    }
}
