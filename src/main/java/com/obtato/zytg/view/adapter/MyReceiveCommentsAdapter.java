/*
 * Shows the comments the user has received, with a single placeholder row when the list is empty.
 * bindItem fills a row from one ReplyCommentBean. When a session user exists, it also applies the
 * role rows, the caption, the review buttons (bindStatus, then bindTopState), the click handlers
 * and the quoted parent comment. Clicks go to a CommentActionListener. The update methods change
 * beans in place without redrawing.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.model.bean.OperateAgreeStatusBeanEntity;
import com.obtato.zytg.model.bean.ReplyCommentBean;
import com.obtato.zytg.model.bean.ZsVodDataCommentZanBeanEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.EmojiUtils;
import com.obtato.zytg.utils.common.GlideUtils;

import java.util.List;

/** 我收到的评论 适配器 **/
public class MyReceiveCommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    private List<ReplyCommentBean> replyList;

    public LayoutInflater inflater;
    /**
     * View-type codes returned by getItemViewType; onCreateViewHolder maps 1 to the placeholder
     * and 2 to a comment row.
     */
    private int emptyViewType = 1;
    private int itemViewType = 2;

    private CommentActionListener listener;

    public MyReceiveCommentsAdapter(Context context, CommentActionListener listener) {
        this.listener = listener;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == itemViewType) {
            View view = inflater.inflate(R.layout.item_my_receive_comment, parent, false);
            return new MyReceiveCommentViewHolder(view);
        } else if(viewType == emptyViewType){
            return new EmptyCommentViewHolder(inflater.inflate(R.layout.teacher_empty_layout, parent, false));
        } else {
          return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof MyReceiveCommentViewHolder) {
            bindItem((MyReceiveCommentViewHolder)holder, i);
        }

        if(holder instanceof EmptyCommentViewHolder){
            // This holder is created only when the list is empty, so the check passes in practice;
            // the view is made visible here and never hidden.
            if (CheckUtil.isEmpty(replyList)) {
                ((EmptyCommentViewHolder)holder).teacherEmptyLinear.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * position indexes replyList directly, which works because comment rows exist only for a
     * non-empty list and their count equals its size.
     */
    private void bindItem(MyReceiveCommentViewHolder holder,final int position) {
        GlideUtils.loadCircleImage(context, replyList.get(position).getIcon_url(), holder.ivHead, R.drawable.icon_user_default);
        holder.tvTimeComment.setText(replyList.get(position).getSend_time_text());
        holder.tvName.setText(replyList.get(position).getNickname());
        if(!CheckUtil.isEmpty(replyList.get(position).getContent())){
            holder.tvComment.setText(EmojiUtils.getEmotionContent( context, holder.tvComment,  replyList.get(position).getContent()));
        }else {
            holder.tvComment.setText("");
        }
        // Without a session user the method stops here, so the role rows, caption, buttons, quoted
        // comment and click listeners are not set for this row.
        if(UserSession.getUser() ==null){
            return;
        }
        // With a role code, the divider and review block are shown only for ROLE_TG and hidden for
        // any other role; with no role code, their visibility is left as it was.
        if(!CheckUtil.isEmpty(UserSession.getUser().getRoleCode())){
            if(UserSession.getUser().getRoleCode().equals("ROLE_TG")){
                holder.llLine.setVisibility(View.VISIBLE);
                holder.llIsteacher.setVisibility(View.VISIBLE);
            }else {
                holder.llLine.setVisibility(View.GONE);
                holder.llIsteacher.setVisibility(View.GONE);
            }
        }
        // Picks one of three fixed captions: a positive ref_id wins; with ref_id 0, a forward flag
        // of 1 or 0 picks one of the other two; any other combination, such as ref_id 0 with flag
        // 2, leaves the previous text.
        if(replyList.get(position).getRef_id() > 0){
            holder.tvNameFrom.setText("\u56de\u590d\u4e86\u6211");
        }else if(replyList.get(position).getRef_id() == 0 &&  replyList.get(position).getForward_to_twitter() == 1){
            holder.tvNameFrom.setText("\u8bc4\u8bba\u5e76\u8f6c\u53d1\u4e86\u6211");
        }else if(replyList.get(position).getRef_id() == 0 &&  replyList.get(position).getForward_to_twitter() == 0){
            holder.tvNameFrom.setText("\u8bc4\u8bba\u4e86\u6211");
        }

        bindStatus(holder, replyList.get(position));

        // Must run after bindStatus: for status 10, bindStatus resets the top label and icon, and
        // this call then overwrites them from placed_status, so a placed comment shows the cancel
        // label.
        bindTopState(holder, replyList.get(position));

        bindActions(holder, replyList.get(position), position);

        bindReference(holder, position);

        // The avatar handler reads the bean from the list at click time, not at bind time.
        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!= null){
                    listener.onAvatarClick( replyList.get(position));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * The row, agree, refuse and top views share one callback; the listener can tell them apart
     * only by the view passed to onItemClick.
     */
    private void bindActions(MyReceiveCommentViewHolder holder,final ReplyCommentBean bean, int position) {
        setItemClick(holder.llItemOnclick, bean, position);

        // 通过
        setItemClick(holder.llAgree, bean, position);
        //拒绝
        setItemClick(holder.llRefuse, bean, position);
        //置顶
        setItemClick(holder.llTop, bean, position);
    }

    /**
     * Captures the bean and position as they were when the row was bound.
     */
    void setItemClick(View view, final ReplyCommentBean bean, final int position){
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!= null){
                    listener.onItemClick(v,bean, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 根据审核状态显示通过/拒绝/置顶按钮
     */
    void  bindStatus(MyReceiveCommentViewHolder holder, ReplyCommentBean bean){
        // Status 10 shows agree and refuse with their default labels; top is shown only when
        // ref_id is not above 0.
        if(bean.getStatus() == 10){
            holder.tvAgree.setText("\u901a\u8fc7");
            holder.tvAgree.setTextColor(context.getResources().getColor(R.color.black66));
            holder.ivAgree.setBackgroundResource(R.mipmap.img_yes_no);


            holder.tvRefuse.setText("\u62d2\u7edd");
            holder.tvRefuse.setTextColor(context.getResources().getColor(R.color.black66));
            holder.ivNo.setBackgroundResource(R.mipmap.img_no);

            holder.tvTop.setText("\u7f6e\u9876");
            holder.tvTop.setTextColor(context.getResources().getColor(R.color.black66));
            holder.ivTop.setBackgroundResource(R.mipmap.img_top);

            if(bean.getRef_id()> 0){
                holder.llTop.setVisibility(View.GONE);
            }else {
                holder.llTop.setVisibility(View.VISIBLE);
            }
            holder.llAgree.setVisibility(View.VISIBLE);
            holder.llRefuse.setVisibility(View.VISIBLE);

        }else if(bean.getStatus() == 20){
            // Status 20 keeps agree with its done label and hides refuse; top follows the same
            // ref_id rule as status 10.
            holder.tvAgree.setText("\u5df2\u901a\u8fc7");
            holder.tvAgree.setTextColor(context.getResources().getColor(R.color.black66));
            holder.ivAgree.setBackgroundResource(R.drawable.img_agree);
            holder.llAgree.setVisibility(View.VISIBLE);

            if(bean.getRef_id()> 0){
                holder.llTop.setVisibility(View.GONE);
            }else {
                holder.llTop.setVisibility(View.VISIBLE);
            }
            holder.llRefuse.setVisibility(View.GONE);
        }else if(bean.getStatus() == 30){
            // Status 30 keeps only refuse, with its done label; any other status value leaves the
            // button visibility as it was.
            holder.tvRefuse.setText("\u5df2\u62d2\u7edd");
            holder.ivNo.setBackgroundResource(R.drawable.img_refuse);
            holder.tvRefuse.setTextColor(context.getResources().getColor(R.color.black66));
            holder.llRefuse.setVisibility(View.VISIBLE);
            holder.llAgree.setVisibility(View.GONE);
            holder.llTop.setVisibility(View.GONE);
        }

        if(bean.getRef_id()== 1){
        }else if(bean.getRef_id() > 1){
        }
    }

    void bindReference(MyReceiveCommentViewHolder holder,final int  position) {
        // 引用我的评论
        if (replyList.get(position).getRef_id()> 0) {
            holder.llCommentList.setVisibility(View.VISIBLE);
            // With an empty nickname, the block is shown but tvContent is not set in this call.
            if(!CheckUtil.isEmpty(replyList.get(position).getRef_nickname())){
                String refNickname = replyList.get(position).getRef_nickname() + ":  ";
                // length marks the prefix to style: for the nickname Ann, the prefix is "Ann:  "
                // with two spaces, giving a length of 6, so both spans cover characters 0 to 5 and
                // the quoted text keeps the view's own style.
                int length = refNickname.length();
                String content = refNickname +replyList.get(position).getRef_content();
                SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
                // An int AbsoluteSizeSpan with no dip flag is in pixels, so the name is 45 px at
                // any screen density.
                spannableString.setSpan(new AbsoluteSizeSpan(45), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvContent.setText(EmojiUtils.getEmotionContent( context, holder.tvContent, spannableString));
            }
        } else {
            holder.llCommentList.setVisibility(View.GONE);
        }
    }

    /**
     * Sets only the top label and icon, for placed_status 0 or 1; other values keep what
     * bindStatus set, and visibility is left to bindStatus.
     */
    void bindTopState (MyReceiveCommentViewHolder holder,ReplyCommentBean bean) {
        switch (bean.getPlaced_status()){
            case 0:
                //显示待置顶状态
                holder.tvTop.setText("\u7f6e\u9876");
                holder.tvTop.setTextColor(context.getResources().getColor(R.color.black66));
                holder.ivTop.setBackgroundResource(R.mipmap.img_top);
                break;
            case 1:
                //显示可取消置顶状态
                holder.tvTop.setText("\u53d6\u6d88\u7f6e\u9876");
                holder.tvTop.setTextColor(context.getResources().getColor(R.color.black66));
                holder.ivTop.setBackgroundResource(R.mipmap.cancel_top);
                break;
        }
    }

    @Override
    public int getItemCount() {
       // When the list is empty, one row is counted for the placeholder; otherwise the count is
       // the list size.
       if (CheckUtil.isEmpty(replyList)){
            return 1;
        }else {
            return replyList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if(CheckUtil.isEmpty(replyList)){
            return emptyViewType;
        }else {
            return itemViewType;
        }
    }

    /**
     * Keeps the caller's list object itself, which appendData and replaceData later act on, then
     * redraws everything.
     */
    public void setData(List<ReplyCommentBean> list) {
        replyList = list;
        notifyDataSetChanged();
    }

    // 刷新审核及置顶状态
    public void updateAgreeStatus(OperateAgreeStatusBeanEntity.DataBean data) {
        // Copies status and placed_status onto the first bean whose id matches; nothing is
        // redrawn, so the caller must refresh.
        if(CheckUtil.isEmpty(data)){
            return ;
        }

        for (ReplyCommentBean bean : replyList) {
            if (data.getReply().getId() == bean.getId()) {
                bean.setStatus(data.getReply().getStatus());
                bean.setPlaced_status(data.getReply().getPlaced_status());
                break;
            }
        }
    }

    public void updateLikeStatus(ZsVodDataCommentZanBeanEntity.DataBean data) {
        // reply_id is text, so each numeric id is turned into a string for the match (id 42
        // matches "42"); the like flag and count go onto the first match, with no refresh.
        if(!CheckUtil.isEmpty(data.getReply_id())){
            for (ReplyCommentBean item : replyList) {
                if ((data.getReply_id()).equals(String.valueOf(item.getId()))) {
                    item.setIs_like(data.getIs_like());
                    item.setLike_sum(data.getLike_sum());
                    break;
                }
            }
        }

    }

    public void updateReplyStatus(ReplyCommentBean replyBean, ReplyCommentBean bean) {

        // The loop only checks whether an item with bean's id exists; the status fields are then
        // copied from replyBean onto bean itself.
        if(CheckUtil.isEmpty(replyBean.getId())){
            return ;
        }
        for (ReplyCommentBean item: replyList) {
            if(item.getId() ==bean.getId()){
                bean.setStatus(replyBean.getStatus());
                bean.setPlaced_status(replyBean.getPlaced_status());
                break;
            }
        }
    }

    public ReplyCommentBean getLastComment() {
        if (!CheckUtil.isEmpty( replyList)) {
            return  replyList.get( replyList.size() - 1);
        }
        return null;
    }

    /**
     * Adds to the list given to setData, so setData must have been called first; an empty batch
     * causes no refresh.
     */
    public void appendData(List<ReplyCommentBean> list) {
        if (!CheckUtil.isEmpty(list)) {
            replyList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the current list object before switching to the new one, so anyone still holding the
     * old list sees it cleared.
     */
    public void replaceData(List<ReplyCommentBean> list){
        replyList.clear();
        replyList = list;
        notifyDataSetChanged();
    }

    /**
     * ButterKnife.bind in the constructor fills these fields through the matching view-binding
     * class.
     */
    public class MyReceiveCommentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_head)
        ImageView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_name_from)
        TextView tvNameFrom;
        @BindView(R.id.tv_time_comment)
        TextView tvTimeComment;
        @BindView(R.id.tv_comment)
        TextView tvComment;
        @BindView(R.id.rl_comment_child)
        LinearLayout rlCommentChild;
        @BindView(R.id.iv_agree)
        ImageView ivAgree;
        @BindView(R.id.tv_agree)
        TextView tvAgree;
        @BindView(R.id.ll_agree)
        LinearLayout llAgree;
        @BindView(R.id.iv_no)
        ImageView ivNo;
        @BindView(R.id.tv_refuse)
        TextView tvRefuse;
        @BindView(R.id.ll_refuse)
        LinearLayout llRefuse;
        @BindView(R.id.iv_top)
        ImageView ivTop;
        @BindView(R.id.tv_top)
        TextView tvTop;
        @BindView(R.id.ll_top)
        LinearLayout llTop;
        @BindView(R.id.iv_more)
        ImageView ivMore;
        @BindView(R.id.ll_item_onclick)
        LinearLayout llItemOnclick;

        @BindView(R.id.rl_receiver_list)
        RelativeLayout rlReceiverList;

        @BindView(R.id.tv_content)
        TextView tvContent;

        @BindView(R.id.ll_comment_list)
        LinearLayout llCommentList;


        @BindView(R.id.ll_isteacher)
        LinearLayout llIsteacher;
        @BindView(R.id.ll_line)
        View llLine;

        public MyReceiveCommentViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class EmptyCommentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.teacher_empty_linear)
        LinearLayout teacherEmptyLinear;

        public EmptyCommentViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * onItemClick gets the clicked view, bean and bound position; onAvatarClick gets only the
     * bean.
     */
    public interface CommentActionListener {

        void onItemClick(View view, ReplyCommentBean bean, int position);

        void onAvatarClick(ReplyCommentBean bean);
    }

}
