/*
 * Lists ReplyCommentBean comments in a RecyclerView, with one placeholder row when there are none.
 * The list is held in replyComments, which setComments replaces and appendComments extends.
 * getItemCount and getItemViewType both read it to choose between a single placeholder row and one
 * comment row per entry, and onCreateViewHolder and onBindViewHolder then build and fill the
 * matching holder. A click on a comment row goes to the ItemSendListener given at construction,
 * together with the row position and its bean.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.bean.ReplyCommentBean;
import com.obtato.zytg.model.bean.ZsVodDataCommentZanBeanEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.EmojiUtils;
import com.obtato.zytg.utils.common.GlideUtils;

import java.util.List;

public class MySendCommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int EMPTY_VIEW_TYPE = 1;
    private final int COMMENT_VIEW_TYPE = 2;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Null until setComments runs; while it is null or empty, the adapter shows only the
     * placeholder row.
     */
    private List<ReplyCommentBean> replyComments;
    private ItemSendListener itemSendListener;

    public MySendCommentsAdapter(Context context, ItemSendListener itemSendListener){
        this.context = context;
        this.itemSendListener=itemSendListener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the last comment, or null for a null or empty list; with three comments it returns
     * the one at index 2.
     */
    public ReplyCommentBean getLastComment() {
        if (!CheckUtil.isEmpty(replyComments))
            return replyComments.get(replyComments.size() - 1);
        else
            return null;
    }

    /**
     * 讨论追加数据的方法
     *
     * @param comments
     */
    public void appendComments(List<ReplyCommentBean> comments) {
        // Does nothing before setComments has supplied a list, or when comments is null or empty;
        // otherwise the new items go after the existing ones and the whole list is redrawn.
        if (replyComments != null && !CheckUtil.isEmpty(comments)) {
            replyComments.addAll(comments);
            notifyDataSetChanged();
        }
    }

    /**
     * 设置讨论
     * @param comments
     */
    public void setComments(List<ReplyCommentBean> comments) {
        // Empties the old list before the field takes the caller's list, which the adapter then
        // keeps and appendComments adds to.
        if (!CheckUtil.isEmpty(replyComments))
            replyComments.clear();
        this.replyComments = comments;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == EMPTY_VIEW_TYPE) {
            View emptyView = inflater.inflate(R.layout.teacher_empty_layout, parent, false);
            return new EmptyCommentViewHolder(emptyView);
        } else if (viewType == COMMENT_VIEW_TYPE) {
            View commentView = inflater.inflate(R.layout.item_my_receive_comment, parent, false);
            return new MySendCommentViewHolder(commentView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MySendCommentViewHolder) {
            bindCommentItem((MySendCommentViewHolder) holder,position);
        }
        if (holder instanceof EmptyCommentViewHolder) {
            // The placeholder is made visible only while there are no comments.
            if (CheckUtil.isEmpty(replyComments))
                ((EmptyCommentViewHolder) holder).teacherEmptyLinear.setVisibility(View.VISIBLE);
        }
    }

    private void bindCommentItem(MySendCommentViewHolder holder, final int position) {
        // llIsteacher and llLine are hidden on every bound row, so a recycled view never shows
        // them.
        holder.llIsteacher.setVisibility(View.GONE);
        holder.llLine.setVisibility(View.GONE);
        //图片的映入
        GlideUtils.loadCircleImage(context, replyComments.get(position).getIcon_url(), holder.ivHead, R.drawable.icon_user_default);
        //评论的时间
        holder.tvTimeComment.setText(replyComments.get(position).getSend_time_text());
        //author name
        holder.tvName.setText(replyComments.get(position).getNickname());
        //评论的内容
        if (!CheckUtil.isEmpty(replyComments.get(position).getContent())) {
            // EmojiUtils.getEmotionContent builds the text for tvComment from the content; empty
            // content clears the view, so a recycled row drops its earlier text.
            holder.tvComment.setText(EmojiUtils.getEmotionContent(context, holder.tvComment, replyComments.get(position).getContent()));
        } else {
            holder.tvComment.setText("");
        }
        // Any positive ref_id gives the reply label, whatever the forward flag. With ref_id 0,
        // forward_to_twitter 1 or 0 picks one of the other two labels, and any other combination
        // leaves tvNameFrom as it was.
        if (replyComments.get(position).getRef_id()>0){
            holder.tvNameFrom.setText("回复了");
        }else if(replyComments.get(position).getRef_id()==0&&replyComments.get(position).getForward_to_twitter()==1){
            holder.tvNameFrom.setText("评论并转发了");
        }else if(replyComments.get(position).getRef_id()==0&&replyComments.get(position).getForward_to_twitter()==0){
            holder.tvNameFrom.setText("评论了");
        }

        if (replyComments.get(position).getRef_id()>0){
            holder.llCommentList.setVisibility(View.VISIBLE);
            // The prefix is ref_nickname, a colon and two spaces, and its length marks where the
            // styled span ends. For a two-letter nickname such as ab, the prefix is "ab:  " with
            // length 5, so characters 0 to 4 get the 45-pixel size and the fixed color, and the
            // quoted content keeps the view's default style.
            String nickName=replyComments.get(position).getRef_nickname()+":"+"  ";
            int nickNameLength=nickName.length();
            String content=replyComments.get(position).getRef_content();
            String textContent=nickName+content;
            SpannableStringBuilder spannableString=new SpannableStringBuilder(textContent);
            //1. 设置文字的大小
            spannableString.setSpan(new AbsoluteSizeSpan(45),0,nickNameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //2. 设置文字的颜色
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),0,nickNameLength,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvContent.setText(EmojiUtils.getEmotionContent(context, holder.tvContent, spannableString));
        } else {
            holder.llCommentList.setVisibility(View.GONE);
        }
        // The listener captures the position this row was bound with and reads the bean at that
        // index when clicked; the click is then reported to the analytics helper.
        holder.llItemOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemSendListener.setItemSendListener(position,replyComments.get(position));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always at least one row, so the placeholder appears for a null or empty list.
        if (CheckUtil.isEmpty(replyComments))
            return 1;
        else
            return replyComments.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (CheckUtil.isEmpty(replyComments))
            return EMPTY_VIEW_TYPE;
        else
            return COMMENT_VIEW_TYPE;
    }

    /**
     * 更新对应讨论的点赞状态
     */
    public void updateLikeState(ZsVodDataCommentZanBeanEntity.DataBean bean) {
        // Copies the like flag and like count onto the first comment whose id, as a string, equals
        // reply_id; for example, reply_id "42" matches the bean with id 42. An empty reply_id
        // returns at once. No notify call follows, so rows show the new values only when they are
        // next bound.
        if (CheckUtil.isEmpty(bean.getReply_id()))
            return;
        for (ReplyCommentBean replyCommentBean : replyComments) {
            if (bean.getReply_id().equals(String.valueOf(replyCommentBean.getId()))) {
                replyCommentBean.setIs_like(bean.getIs_like());
                replyCommentBean.setLike_sum(bean.getLike_sum());
                break;
            }
        }
    }

    public class MySendCommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_comment)
        TextView tvComment;
        @BindView(R.id.iv_head)
        ImageView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_name_from)
        TextView tvNameFrom;
        @BindView(R.id.tv_time_comment)
        TextView tvTimeComment;
        @BindView(R.id.ll_comment_list)
        LinearLayout llCommentList;
        @BindView(R.id.ll_item_onclick)
        LinearLayout llItemOnclick;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.ll_isteacher)
        LinearLayout llIsteacher;
        @BindView(R.id.ll_line)
        View llLine;

        public MySendCommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class EmptyCommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.teacher_empty_linear)
        LinearLayout teacherEmptyLinear;

        public EmptyCommentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface ItemSendListener {
        void setItemSendListener(int position,ReplyCommentBean comment);
    }
}
