/*
 * Feeds a RecyclerView with a list of reply comments, and shows a single placeholder row when the
 * list is null or empty. A full bind fills the avatar, medal, name, badges, emoji text, like count
 * and like icon, and rebuilds a container of inflated child-comment views. A partial bind with
 * payload 11 refreshes only the like counts and icons, of the row and of the child views already
 * inflated. Clicks on the like area, row, medal and child views all go to one callback. The
 * adapter holds the caller's list itself, so setData, addData, moveToTop and getData all work on
 * that same list.
 */
package com.obtato.zytg.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.callback.CommentViewClickCallback;
import com.obtato.zytg.dz.util.ObjectUtils;
import com.obtato.zytg.model.bean.ReplyCommentBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.EmojiUtils;
import com.obtato.zytg.utils.common.GlideUtils;
import com.zy.core.utils.log.ZyLogger;

import java.util.List;

public class CommentDetailAdapter extends RecyclerView.Adapter {
    /**
     * Built once from the activity and used to inflate child-comment views; onCreateViewHolder
     * inflates from the activity directly.
     */
    private final LayoutInflater inflater;
    private Activity activity;
    /**
     * Shared with the caller rather than copied: setData stores the given list and addData appends
     * to it, so changes made outside show after the next refresh.
     */
    private List<ReplyCommentBean> items;
    /**
     * May be null; each click checks it only when fired, so a listener set after binding still
     * receives clicks.
     */
    private CommentViewClickCallback listener;

    /**
     * View type ids returned by getItemViewType: 1 selects the empty placeholder layout and 2 the
     * comment row.
     */
    private final int viewTypeEmpty = 1;
    private final int viewTypeItem = 2;


    public CommentDetailAdapter(Activity _context) {
        activity = _context;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the two types exist, so any type other than viewTypeEmpty builds a comment row.
        if (viewType == viewTypeEmpty) {
            View view = LayoutInflater.from(activity).inflate(R.layout.vod_reply_empty, parent, false);
            return new EmptyViewHolder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.vodcomment_listitem, parent, false);
            return new CommentViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The placeholder row has no data, so only comment holders are bound.
        if (holder instanceof CommentViewHolder) {
            CommentViewHolder mHolder = (CommentViewHolder) holder;
            bindViewHolder(mHolder, position);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        ZyLogger.i("onBindViewHolder ---> position : " + position + " payloads : " + payloads);

        // No payload means a full rebind, the same as the two-argument overload.
        if (payloads.isEmpty()) {
            if (holder instanceof CommentViewHolder) {
                CommentViewHolder mHolder = (CommentViewHolder) holder;
                bindViewHolder(mHolder, position);
            }
        } else {

            // The first payload must be an Integer. The value 11 asks for a like-only refresh,
            // which keeps the avatar and child views in place instead of rebuilding them; any
            // other value binds nothing.
            if ((Integer) payloads.get(0) == 11
                    && holder instanceof CommentViewHolder) {
                CommentViewHolder mHolder = (CommentViewHolder) holder;
                bindLikeState(mHolder, position);
            }
        }
    }

    /**
     * Holder for the placeholder row shown when there are no comments; it has nothing to bind.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Refreshes only the like count text, like icon and text color of the row at position, then
     * does the same for its child views. An out-of-range position or an empty list does nothing.
     */
    void bindLikeState(CommentViewHolder holder, int position) {
        if (CheckUtil.isEmpty(items) || position < 0 || position >= items.size()) {
            return;
        }

        // 通过 位置 获取到 评论数据
        ReplyCommentBean replyCommentBean = items.get(position);

        if (!CheckUtil.isEmpty(replyCommentBean.getLike_sum())) {
            // Count text rule: 0 shows the 赞 label, 1 to 999 the number, above 999 the fixed text
            // 999+, and anything else (a negative count) the plain number. For example, 42 shows
            // 42 and 1500 shows 999+.
            if (replyCommentBean.getLike_sum() == 0) {
                holder.tv_count.setText("赞");
            } else if (replyCommentBean.getLike_sum() > 0 && replyCommentBean.getLike_sum() <= 999) {
                holder.tv_count.setText(replyCommentBean.getLike_sum() + "");
            } else if (replyCommentBean.getLike_sum() > 999) {
                holder.tv_count.setText("999+");
            } else {
                holder.tv_count.setText(replyCommentBean.getLike_sum() + "");
            }
        }

        // is_like 0 gives the normal icon and black66 text, and 1 gives the highlight icon and
        // like_red text; any other value changes neither view.
        if (replyCommentBean.getIs_like() == 0) {
            holder.iv_like.setBackgroundResource(R.mipmap.like_small_normal);
            holder.tv_count.setTextColor(activity.getResources().getColor(R.color.black66));
        } else if (replyCommentBean.getIs_like() == 1) {
            holder.iv_like.setBackgroundResource(R.mipmap.icon_like_small_highlight);
            holder.tv_count.setTextColor(activity.getResources().getColor(R.color.like_red));
        }

        // Child views exist only if a full bind already inflated them, so this updates them in
        // place without inflating any.
        if (!CheckUtil.isEmpty(replyCommentBean.getRef_content_list())) {
            bindChildLikes(holder, replyCommentBean.getRef_content_list());
        }
    }


    // 更新子评论的点赞状态
    private void bindChildLikes(CommentViewHolder holder, List<ReplyCommentBean> refContentList) {
        // 遍历子评论数据
        int viewIndex = 0;
        for (int i = 0; i < refContentList.size(); i++) {
            // Pairs each list entry that was given a view with the next view in ll_comment_child.
            // Indexes with no view, or views without both like widgets, are skipped.
            ReplyCommentBean childComment = refContentList.get(i);
            // Uses the same skip rule as addChildComments, which inflated no view for these
            // entries, so viewIndex advances only for entries that have a view.
            if (childComment.getNickname() == null || childComment.getRef_content() == null) continue;

            // 通过 位置 获取到 子评论视图 更新点赞数据
            View childView = holder.ll_comment_child.getChildAt(viewIndex++);  // 获取对应位置的子项视图
            if (childView != null) {  // 如果视图存在
                ImageView iv_child_like = childView.findViewById(R.id.iv_like);  // 获取点赞图标
                TextView tv_child_count = childView.findViewById(R.id.tv_count);  // 获取点赞数量

                // 当ImageView和TextView都为非空时才执行
                if (iv_child_like != null && tv_child_count != null) {
                    // 更新点赞数
                    if (!CheckUtil.isEmpty(childComment.getLike_sum())) {
                        // Same count rule as the parent row; for example, 1000 shows 999+.
                        if (childComment.getLike_sum() == 0) {
                            tv_child_count.setText("赞");
                        } else if (childComment.getLike_sum() > 0 && childComment.getLike_sum() <= 999) {
                            tv_child_count.setText(String.valueOf(childComment.getLike_sum()));
                        } else if (childComment.getLike_sum() > 999) {
                            tv_child_count.setText("999+");
                        } else {
                            tv_child_count.setText(String.valueOf(childComment.getLike_sum()));
                        }
                    }

                    // 更新图标
                    if (childComment.getIs_like() == 0) {
                        iv_child_like.setBackgroundResource(R.mipmap.like_small_normal);
                        tv_child_count.setTextColor(activity.getResources().getColor(R.color.black66));
                    } else if (childComment.getIs_like() == 1) {
                        iv_child_like.setBackgroundResource(R.mipmap.icon_like_small_highlight);
                        tv_child_count.setTextColor(activity.getResources().getColor(R.color.like_red));
                    }
                }
            }
        }
    }


    /**
     * Full bind of one comment row; an out-of-range position or an empty list returns before any
     * view is touched. Child comments are rebuilt from scratch, and click listeners are attached
     * last, bound to this row's bean.
     */
    void bindViewHolder(CommentViewHolder holder, int position) {
        if (CheckUtil.isEmpty(items) || position < 0 || position >= items.size()) {
            return;
        }

        // 通过 位置 获取到 评论数据
        ReplyCommentBean data = items.get(position);
        ReplyCommentBean bean = data;

        // An empty icon url shows the default avatar, so a reused holder never keeps the previous
        // row's image.
        if (!CheckUtil.isEmpty(bean.getIcon_url())) {
            GlideUtils.loadImageView(activity, bean.getIcon_url(), holder.iv_head, true);
        } else {
            holder.iv_head.setImageResource(R.drawable.icon_user_default);
        }


        // Each branch here and below sets visibility explicitly because holders are reused across
        // rows.
        if (!ObjectUtils.isEmpty(bean.getDiscuss_img())) {
            holder.iv_medal.setVisibility(View.VISIBLE);
            GlideUtils.loadImageViewNoFailedView(activity, bean.getDiscuss_img(), holder.iv_medal);
        } else {
            holder.iv_medal.setVisibility(View.GONE);
        }

        // If the nickname is empty, the name text is cleared. The same holds for the content below.
        if (!CheckUtil.isEmpty(bean.getNickname())) {
            holder.tv_name.setText(bean.getNickname());
        } else {
            holder.tv_name.setText("");
        }

        // The badge shows only when is_teacher is exactly 1; any other value hides it.
        if (1 == bean.getIs_teacher()) {
            holder.iv_superman.setVisibility(View.VISIBLE);
        } else {
            holder.iv_superman.setVisibility(View.GONE);
        }

        if (!CheckUtil.isEmpty(bean.getContent())) {
            holder.tv_comment.setText(EmojiUtils.getEmotionContent(activity, holder.tv_comment, bean.getContent()));
        } else {
            holder.tv_comment.setText("");
        }

        // iv_stick shows only for placed_status 1; moveToTop copies this status onto the comment
        // it moves, so the next full bind reflects it.
        if (bean.getPlaced_status() == 1) {
            holder.iv_stick.setVisibility(View.VISIBLE);
        } else {
            holder.iv_stick.setVisibility(View.GONE);
        }

        // Old children must be removed before adding because the holder may have shown another
        // comment; without this, child views from earlier rows would pile up. bindChildLikes
        // relies on the views added here, in list order.
        if (!CheckUtil.isEmpty(bean.getRef_content_list())) {
            // 如果有子评论，则循环添加到子评论容器中
            holder.ll_comment_child.setVisibility(View.VISIBLE);

            // 移除所有子评论的视图
            holder.ll_comment_child.removeAllViews();

            // 动态添加子评论
            addChildComments(holder.ll_comment_child, bean.getRef_content_list());

        } else {
            holder.ll_comment_child.setVisibility(View.GONE);
        }

        // 设置 赞

        if (!CheckUtil.isEmpty(bean.getLike_sum())) {
            if (bean.getLike_sum() == 0) {
                holder.tv_count.setText("赞");
            } else if (bean.getLike_sum() > 0 && bean.getLike_sum() <= 999) {
                holder.tv_count.setText(bean.getLike_sum() + "");
            } else if (bean.getLike_sum() > 999) {
                holder.tv_count.setText("999+");
            } else {
                holder.tv_count.setText(bean.getLike_sum() + "");
            }
        }

        if (bean.getIs_like() == 0) {
            holder.iv_like.setBackgroundResource(R.mipmap.like_small_normal);
            holder.tv_count.setTextColor(activity.getResources().getColor(R.color.black66));
        } else if (bean.getIs_like() == 1) {
            holder.iv_like.setBackgroundResource(R.mipmap.icon_like_small_highlight);
            holder.tv_count.setTextColor(activity.getResources().getColor(R.color.like_red));
        }


        // 绑定点击监听事件
        bindClickListeners(holder, bean);
    }


    // 添加子评论的UI
    private void addChildComments(LinearLayout parentLayout, List<ReplyCommentBean> childComments) {
        // Inflates one view per child entry, in list order, skipping entries with a null nickname
        // or null ref_content. bindChildLikes depends on this exact order and skip rule to find
        // each view by index.
        for (int i = 0; i < childComments.size(); i++) {
            ReplyCommentBean childComment = childComments.get(i);

            if (childComment.getNickname() == null) continue;
            if (childComment.getRef_content() == null) continue;

            // 创建子评论的视图
            View childView = inflater.inflate(R.layout.vodcomment_child_listitem, parentLayout, false);


            // 设置子评论的数据
            TextView tv_child_name = childView.findViewById(R.id.tv_child_name);
            TextView tv_child_comment = childView.findViewById(R.id.tv_child_comment);
            ImageView iv_child_medal = childView.findViewById(R.id.iv_child_medal);

            // Each child view is freshly inflated, so an empty nickname or empty content just
            // leaves the layout's default text.
            if (!CheckUtil.isEmpty(childComment.getNickname())) {
                tv_child_name.setText(childComment.getNickname());
            }

            if (1 == childComment.getIs_teacher()) {
                childView.findViewById(R.id.iv_child_superman).setVisibility(View.VISIBLE);   // 老师
            } else {
                childView.findViewById(R.id.iv_child_superman).setVisibility(View.GONE);   // 不是老师
            }

            if (!CheckUtil.isEmpty(childComment.getContent())) {
                tv_child_comment.setText(EmojiUtils.getEmotionContent(activity, tv_child_comment, childComment.getContent()));
            }

            if (!ObjectUtils.isEmpty(childComment.getDiscuss_img())) {
                iv_child_medal.setVisibility(View.VISIBLE);
                GlideUtils.loadImageViewNoFailedView(activity, childComment.getDiscuss_img(), iv_child_medal);
            } else {
                iv_child_medal.setVisibility(View.GONE);
            }


            // 设置 赞
            ImageView iv_child_like = childView.findViewById(R.id.iv_like);
            TextView tv_child_count = childView.findViewById(R.id.tv_count);

            if (!CheckUtil.isEmpty(childComment.getLike_sum())) {
                if (childComment.getLike_sum() == 0) {
                    tv_child_count.setText("赞");
                } else if (childComment.getLike_sum() > 0 && childComment.getLike_sum() <= 999) {
                    tv_child_count.setText(childComment.getLike_sum() + "");
                } else if (childComment.getLike_sum() > 999) {
                    tv_child_count.setText("999+");
                } else {
                    tv_child_count.setText(childComment.getLike_sum() + "");
                }
            }

            if (childComment.getIs_like() == 0) {
                iv_child_like.setBackgroundResource(R.mipmap.like_small_normal);
                tv_child_count.setTextColor(activity.getResources().getColor(R.color.black66));
            } else if (childComment.getIs_like() == 1) {
                iv_child_like.setBackgroundResource(R.mipmap.icon_like_small_highlight);
                tv_child_count.setTextColor(activity.getResources().getColor(R.color.like_red));
            }

            // The child like area and child medal report clicks with the child's own bean, so the
            // shared callback can tell a child click from a parent click by the bean and the
            // clicked view.
            View ll_child_zan = childView.findViewById(R.id.ll_child_zan);
            // 绑定点击监听事件
            setItemClickListener(ll_child_zan, childComment);

            View iv_child_medal_disclaimer = childView.findViewById(R.id.iv_child_medal);
            // 绑定点击监听事件
            setItemClickListener(iv_child_medal_disclaimer, childComment);



            // 将子评论的视图添加到父容器中
            parentLayout.addView(childView);
        }
    }




    /**
     * The like area, whole row and medal of a comment all report to the same callback with the
     * row's bean; the receiver tells them apart by the clicked view.
     */
    void bindClickListeners(CommentViewHolder holder, ReplyCommentBean replyCommentBean) {
        setItemClickListener(holder.ll_like_zan, replyCommentBean);

        setItemClickListener(holder.ll_container, replyCommentBean);

        setItemClickListener(holder.iv_medal, replyCommentBean);


    }

    /**
     * setOnClickListener replaces any earlier listener on the view, so rebinding a reused holder
     * keeps only the current bean's listener. The tracking call runs on every click, even when no
     * callback is set.
     */
    void setItemClickListener(View view, ReplyCommentBean replyCommentBean) {
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCommentAllViewClick(v, replyCommentBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });
    }


    /**
     * ButterKnife.bind fills these fields in the constructor, which
     * CommentDetailAdapter$CommentViewHolder_ViewBinding does by id lookup using the ids in the
     * annotations.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_item_onclick)
        LinearLayout ll_container;
        @BindView(R.id.iv_head)
        ImageView iv_head;
        @BindView(R.id.iv_medal)
        ImageView iv_medal;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.iv_superman)
        ImageView iv_superman;
        @BindView(R.id.iv_stick)
        ImageView iv_stick;
        @BindView(R.id.ll_like_zan)
        LinearLayout ll_like_zan;
        @BindView(R.id.iv_like)
        ImageView iv_like;
        @BindView(R.id.tv_count)
        TextView tv_count;
        @BindView(R.id.tv_comment)
        TextView tv_comment;
        // 添加子评论容器
        @BindView(R.id.ll_comment_child)
        LinearLayout ll_comment_child;

        public CommentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type: the placeholder type when items is null or empty, and
        // the row type otherwise.
        if (CheckUtil.isEmpty(items)) {
            return viewTypeEmpty;
        } else {
            return viewTypeItem;
        }
    }


    @Override
    public int getItemCount() {
        int position = 0;

        // With no data the count is 1 so the placeholder row still shows; for example, a null list
        // gives 1 and a list of 5 gives 5.
        if (CheckUtil.isEmpty(items)) {
            position = 1;
        } else {
            position = items.size();
        }

        return position;
    }


    /**
     * Stores the list itself and redraws everything; a null or empty list switches to the
     * placeholder row.
     */
    public void setData(List<ReplyCommentBean> list) {
        items = list;
        notifyDataSetChanged();
    }

    public void addData(List<ReplyCommentBean> list) {
        // A null or empty batch is ignored; otherwise it is appended to the stored list, so
        // setData must already have supplied a list that accepts additions.
        if (!CheckUtil.isEmpty(list)) {
            items.addAll(list);
            notifyDataSetChanged();
        }
    }


    public void setCommentClickListener(CommentViewClickCallback listener) {
        this.listener = listener;
    }


    public List<ReplyCommentBean> getData() {
        return items;
    }



    /**
     * Moves bean to the front after giving it data's placed_status, and the membership check and
     * removal use the list's equals. For example, with [A, B, C] and bean C the list becomes [C,
     * A, B] and the whole list is redrawn. Nothing happens if the list is empty or bean is absent.
     */
    public void moveToTop(ReplyCommentBean data, ReplyCommentBean bean) {
        if (CheckUtil.isEmpty(items))
            return;

        if (items.contains(bean)) {
            bean.setPlaced_status(data.getPlaced_status());
            // 存在才删除
            items.remove(bean);
            items.add(0, bean);
            notifyDataSetChanged();
        }
    }
}
