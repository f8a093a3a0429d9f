/*
 * Lists followed teachers in a RecyclerView, with one extra row at the end for more. setTeachers
 * appends a blank TeacherInfoBean, so the last index is that row; getItemViewType marks it as type
 * 1, and onCreateViewHolder inflates the more layout for it. Taps go to the FollowItemListener:
 * the follow icon reports the bean and its position, the row body reports the bean, and the more
 * row calls onMoreClick. updateFollowState changes a bean's flag and triggers a partial rebind
 * that swaps only the follow icon.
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

/**
 * 我的关注列表
 *
 */

public class FollowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty, so getItemCount is 0 until setTeachers runs.
     */
    private List<TeacherInfoBean> teachers = new ArrayList<TeacherInfoBean>();
    private Context context;
    private LayoutInflater inflater;
    private FollowItemListener followListener;
    private boolean showMore;
    /**
     * The blank bean is added to the passed list itself. For example, 3 teachers give 4 rows, with
     * positions 0 to 2 as teachers and 3 as the more row. An empty list gives only the more row.
     */
    public void setTeachers(List<TeacherInfoBean> teachers) {
        this.teachers = teachers;
        TeacherInfoBean teacherInfoBean = new TeacherInfoBean();
        this.teachers.add(teacherInfoBean);
        notifyDataSetChanged();
    }



    /**
     * The bean is found by qy_userid, but the redraw uses the given position, so the caller must
     * pass that teacher's current adapter position. Only the first match is changed. Payload 1
     * sends the redraw to the payload bind, which touches only the follow icon.
     */
    public void updateFollowState(String qy_userid, boolean follow, int position) {

        for (TeacherInfoBean b : teachers) {
            if (b.getQy_userid().equals(qy_userid)) {
                b.setFollow(follow ? 1 : 0);
                break;
            }
        }
        notifyItemChanged(position,1);
    }


    public FollowAdapter(Context context,boolean showMore) {
        this.context = context;
        this.showMore=showMore;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is what getItemViewType returns for the last position.
        if(viewType==1){ //关注更多
            return new MoreViewHolder(inflater.inflate(R.layout.followed_more_layout, parent, false));
        }else{
            return new FollowViewHolder(inflater.inflate(R.layout.item_follow_layout, parent, false));

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type=getItemViewType(position);
        switch (type){
            case 1:
                bindMore((MoreViewHolder) holder);
                break;
            default:
                // The instanceof guard skips binding when a type-0 position gets a holder of
                // another class.
                if(holder instanceof FollowViewHolder){
                    bindFollow((FollowViewHolder) holder,position);
                }
                break;
        }
    }

    private void bindMore(MoreViewHolder holder) {
         holder.more_followed_tv.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 // The listener is read at tap time, so one set after binding still receives the
                 // tap.
                 if(followListener!=null){
                     followListener.onMoreClick();
                 }
                 SensorsDataAutoTrackHelper.trackViewOnClick(view);
             }
         });
    }

    private void bindFollow(FollowViewHolder holder, int position) {
         final TeacherInfoBean teacher  = teachers.get(position);
        if (!CheckUtil.isEmpty(teacher.getIcon_url()))
            GlideUtils.loadCircleImage(context, teacher.getIcon_url(), holder.teacher_head_img,R.drawable.icon_teacher_default);
        else
            holder.teacher_head_img.setImageResource(R.drawable.icon_teacher_default);


        if (!CheckUtil.isEmpty(teacher.getName()))
            holder.teacher_name_tv.setText(teacher.getName());
        else
            holder.teacher_name_tv.setText("");

        if (!CheckUtil.isEmpty(teacher.getDescription()))
            holder.introduce_tv.setText(teacher.getDescription());
        else
            holder.introduce_tv.setText("");

        // The count is formatted into the follow_num string resource, so that resource's
        // placeholder must accept the type getFollow_count returns.
        holder.follow_num.setText(String.format(context.getApplicationContext().getString(R.string.follow_num),teacher.getFollow_count()));

        // Only 0 counts as not followed; any other value shows the followed image.
        if (teacher.getFollow() == 0) {
            holder.follow_img.setImageResource(R.drawable.my_follow_select_state_img);
        } else {
            holder.follow_img.setImageResource(R.drawable.already_followed_botton);
        }
        holder.follow_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(followListener!=null){
                    // The position reported is the one this row was bound at.
                    followListener.onFollowClick(teacher, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        holder.root_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(followListener!=null){
                    followListener.onRootClick(teacher);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        TeacherInfoBean teacher  = teachers.get(position);
        // With payloads, only a FollowViewHolder whose first payload is 1 changes: its icon is
        // reset from the bean's current follow value, and other payloads change nothing. Empty
        // payloads fall back to the full bind.
        if(!payloads.isEmpty()){
            if(holder instanceof FollowViewHolder){
                FollowViewHolder followViewHolder=(FollowViewHolder) holder;
                // The first payload is unboxed as an int, so payloads sent to this adapter must be
                // Integers; updateFollowState sends 1.
                int val=(int) payloads.get(0);
                if(val==1){
                    if (teacher.getFollow() == 0) {
                        followViewHolder.follow_img.setImageResource(R.drawable.my_follow_select_state_img);
                    } else {
                        followViewHolder.follow_img.setImageResource(R.drawable.already_followed_botton);
                    }
                }
            }

        }else {
            onBindViewHolder(holder,position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 4 items position 3 returns 1 and positions 0 to 2 return 0.
        if(teachers.size()-1==position){
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return teachers==null?0:teachers.size();
    }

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
            // ButterKnife.bind fills all seven fields through FollowViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
    static class MoreViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.more_followed_tv)
        TextView more_followed_tv;
        public MoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * 一、第一步：定义一个点击事件的接口
     */
    public interface FollowItemListener {
        void onRootClick(TeacherInfoBean root);
        /**
         * The position given here is the kind of adapter position that updateFollowState takes for
         * its redraw.
         */
        void onFollowClick(TeacherInfoBean follow,int position);
        void onMoreClick();
    }

    /**
     * 三、第三步：定义按钮的点击事件
     *
     * @param followListener
     */
    public void setOnFollowListener(FollowItemListener followListener) {
        this.followListener = followListener;
    }
}
