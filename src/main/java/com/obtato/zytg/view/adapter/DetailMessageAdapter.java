/*
 * Renders a list of comments, each with an avatar, a medal, a name, teacher and pinned badges,
 * emoji-aware text, a like counter and a nested list of replies. A full bind runs convert, then
 * bindItem, then bindComment, which fills the row, rebuilds the reply views through
 * addChildComments and wires clicks. A partial bind runs convertPayloads, then bindPayloads, then
 * updateLike, which only refreshes like counts and icons for the row and its existing reply views.
 * Both reply paths skip the same replies, so reply views line up with list entries by counting.
 * Wired clicks report the view and its comment to the registered CommentViewClickCallback, if any.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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

public class DetailMessageAdapter extends BaseQuickAdapter<ReplyCommentBean, BaseViewHolder> {
    public static int spanCount = 2;
    public static int columnCount = 2;
    /**
     * Inflates the reply rows that addChildComments adds under each comment.
     */
    private final LayoutInflater inflater;
    /**
     * Receives every click wired by bindItemClick. It may be null, in which case clicks are only
     * tracked.
     */
    private CommentViewClickCallback listener;
    private Context context;

    public DetailMessageAdapter(int layoutResId, List<ReplyCommentBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReplyCommentBean item) {
        bindItem(helper, item);
    }


    @Override
    protected void convertPayloads(BaseViewHolder helper, ReplyCommentBean item, List payloads) {
        bindPayloads(helper, item, payloads);
    }

    protected void bindItem(BaseViewHolder holder, ReplyCommentBean bean) {
        // A null item binds nothing, so a recycled row keeps whatever it showed before.
        if (bean != null) {
            bindComment(holder, bean);
        }
    }

    /**
     * Only the first payload is read, and it must be an Integer, because the int cast throws on
     * any other type. A value of 11 refreshes just the like state via updateLike. Other values and
     * an empty list change nothing here, so this path never redraws the whole row.
     */
    protected void bindPayloads(BaseViewHolder holder, ReplyCommentBean bean, List<Object> payloads) {
        ZyLogger.i("onBindViewHolder ---> payloads : " + payloads);
        if (!payloads.isEmpty()) {
            if (((int) payloads.get(0)) == 11) {
                updateLike(holder, bean);
            }
        }
    }

    void bindComment(BaseViewHolder holder, ReplyCommentBean bean) {
        ImageView iv_head = holder.getView(R.id.iv_head);
        ImageView medal = holder.getView(R.id.iv_medal);
        // Falls back to the default avatar when there is no icon URL, so a recycled row does not
        // keep the previous avatar.
        if (!ObjectUtils.isEmpty(bean.getIcon_url())) {
            GlideUtils.loadImageView(context, bean.getIcon_url(), iv_head, true);
        } else {
            iv_head.setImageResource(R.drawable.icon_user_default);
        }

        if (!ObjectUtils.isEmpty(bean.getDiscuss_img())) {
            medal.setVisibility(View.VISIBLE);
            GlideUtils.loadImageViewNoFailedView(context, bean.getDiscuss_img(), medal);
        } else {
            medal.setVisibility(View.GONE);
        }

        // A missing nickname clears the name text, just as the badges are always reset to VISIBLE
        // or GONE.
        if (!ObjectUtils.isEmpty(bean.getNickname()))
            holder.setText(R.id.tv_name, bean.getNickname());
        else
            holder.setText(R.id.tv_name, "");
        // Only is_teacher equal to 1 shows the teacher badge; any other value hides it.
        if (1 == bean.getIs_teacher()) {
            holder.getView(R.id.iv_superman).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_superman).setVisibility(View.GONE);
        }
        // The content is passed through EmojiUtils together with the target TextView, and the
        // returned text is what gets shown.
        if (!ObjectUtils.isEmpty(bean.getContent())) {
            TextView tv_comment = holder.getView(R.id.tv_comment);
            holder.setText(R.id.tv_comment, EmojiUtils.getEmotionContent(context, tv_comment, bean.getContent()));
        } else {
            holder.setText(R.id.tv_comment, "");
        }
        // placed_status 1 shows the pinned icon; any other value hides it.
        if (bean.getPlaced_status() == 1) {
            holder.getView(R.id.iv_stick).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_stick).setVisibility(View.GONE);
        }
        // 子评论
        LinearLayout llCommentInfo = holder.getView(R.id.ll_comment_child);
        if (!ObjectUtils.isEmpty(bean.getRef_content_list())) {
            llCommentInfo.setVisibility(View.VISIBLE);
            // Old reply views are removed first. Otherwise a recycled row would keep the previous
            // comment's replies and append the new ones after them.
            llCommentInfo.removeAllViews();
            addChildComments(llCommentInfo, bean.getRef_content_list());
        } else {
            llCommentInfo.setVisibility(View.GONE);
        }

        // The counter reads 赞 at 0, the number itself from 1 to 999, and 999+ above that; for
        // example, 1200 gives 999+. A negative count falls through to the last branch and is shown
        // as is.
        if (!ObjectUtils.isEmpty(bean.getLike_sum())) {
            if (bean.getLike_sum() == 0) {
                holder.setText(R.id.tv_count, "赞");
            } else if (bean.getLike_sum() > 0 && bean.getLike_sum() <= 999) {
                holder.setText(R.id.tv_count, String.valueOf(bean.getLike_sum()));
            } else if (bean.getLike_sum() > 999) {
                holder.setText(R.id.tv_count, "999+");
            } else {
                holder.setText(R.id.tv_count, String.valueOf(bean.getLike_sum()));
            }
        }
        holder.getView(R.id.iv_like);
        TextView tv_count = holder.getView(R.id.tv_count);
        // is_like 0 draws the normal icon in the assist text color, and 1 draws the highlight icon
        // in red. Any other value leaves the icon and color from the row's previous binding.
        if (bean.getIs_like() == 0) {
            holder.getView(R.id.iv_like).setBackgroundResource(R.mipmap.like_small_normal);
            tv_count.setTextColor(context.getResources().getColor(R.color.color_assist_text));
        } else if (bean.getIs_like() == 1) {
            holder.getView(R.id.iv_like).setBackgroundResource(R.mipmap.icon_like_small_highlight);
            tv_count.setTextColor(context.getResources().getColor(R.color.color_red));
        }
        // Listeners are set on every bind so that each click reports the current bean, not the one
        // a recycled row held before.
        bindClickListeners(holder, bean);
    }

    /**
     * 普通的评论
     *
     * @param llCommentChild 控件容器
     * @param comments       数据集
     */
    private void addChildComments(LinearLayout llCommentChild, List<ReplyCommentBean> comments) {
        for (int i = 0; i < comments.size(); i++) {
            final ReplyCommentBean replyComment = comments.get(i);
            // Replies with a null nickname or a null ref_content get no view. updateChildLikes
            // relies on this same rule to match views to replies.
            if (replyComment.getNickname() == null || replyComment.getRef_content() == null) {
                continue;
            }
            // Inflated with the container as parent for layout params but not attached; addView at
            // the end of the loop attaches it.
            View commentView = inflater.inflate(R.layout.vodcomment_child_listitem, llCommentChild, false);
            TextView tv_child_name = commentView.findViewById(R.id.tv_child_name);
            TextView tv_child_comment = commentView.findViewById(R.id.tv_child_comment);
            ImageView medal = commentView.findViewById(R.id.iv_child_medal);
            // An empty nickname or content leaves the text unset. Each child view is freshly
            // inflated, so nothing stale shows.
            if (!ObjectUtils.isEmpty(replyComment.getNickname()))
                tv_child_name.setText(replyComment.getNickname());
            if (1 == replyComment.getIs_teacher()) {
                commentView.findViewById(R.id.iv_child_superman).setVisibility(View.VISIBLE);
            } else {
                commentView.findViewById(R.id.iv_child_superman).setVisibility(View.GONE);
            }
            if (!ObjectUtils.isEmpty(replyComment.getContent())) {

                tv_child_comment.setText(EmojiUtils.getEmotionContent(context, tv_child_comment, replyComment.getContent()));
            }

            if (!ObjectUtils.isEmpty(replyComment.getDiscuss_img())) {
                medal.setVisibility(View.VISIBLE);
                GlideUtils.loadImageViewNoFailedView(context, replyComment.getDiscuss_img(), medal);
            } else {
                medal.setVisibility(View.GONE);
            }
            ImageView iv_like = commentView.findViewById(R.id.iv_like);
            TextView tv_count = commentView.findViewById(R.id.tv_count);
            // Same counter rule as the main row: 0 reads 赞, 1 to 999 shows the number, and above
            // 999 reads 999+.
            if (!ObjectUtils.isEmpty(replyComment.getLike_sum())) {
                if (replyComment.getLike_sum() == 0) {
                    tv_count.setText("赞");
                } else if (replyComment.getLike_sum() > 0 && replyComment.getLike_sum() <= 999) {
                    tv_count.setText(String.valueOf(replyComment.getLike_sum()));
                } else if (replyComment.getLike_sum() > 999) {
                    tv_count.setText("999+");
                } else {
                    tv_count.setText(String.valueOf(replyComment.getLike_sum()));
                }
            }
            if (replyComment.getIs_like() == 0) {
                iv_like.setBackgroundResource(R.mipmap.like_small_normal);
                tv_count.setTextColor(context.getResources().getColor(R.color.color_assist_text));
            } else if (replyComment.getIs_like() == 1) {
                iv_like.setBackgroundResource(R.mipmap.icon_like_small_highlight);
                tv_count.setTextColor(context.getResources().getColor(R.color.color_red));
            }
            // Both the like area and the medal of a reply report the reply itself, not the parent
            // comment, to the callback.
            bindItemClick(commentView.findViewById(R.id.ll_child_zan), replyComment);
            bindItemClick(commentView.findViewById(R.id.iv_child_medal), replyComment);
            llCommentChild.addView(commentView);
        }
    }

    /**
     * Refreshes the like count and like icon in place, first for the row and then for its reply
     * views, without rebuilding the replies. It assumes the reply views from the last full bind
     * are still in ll_comment_child.
     */
    public void updateLike(BaseViewHolder holder, ReplyCommentBean bean) {
        if (!ObjectUtils.isEmpty(bean.getLike_sum())) {
            if (bean.getLike_sum() == 0) {
                holder.setText(R.id.tv_count, "赞");
            } else if (bean.getLike_sum() > 0 && bean.getLike_sum() <= 999) {
                holder.setText(R.id.tv_count, String.valueOf(bean.getLike_sum()));
            } else if (bean.getLike_sum() > 999) {
                holder.setText(R.id.tv_count, "999+");
            } else {
                holder.setText(R.id.tv_count, String.valueOf(bean.getLike_sum()));
            }
        }
        holder.getView(R.id.iv_like);
        TextView tv_count = holder.getView(R.id.tv_count);
        if (bean.getIs_like() == 0) {
            holder.getView(R.id.iv_like).setBackgroundResource(R.mipmap.like_small_normal);
            tv_count.setTextColor(context.getResources().getColor(R.color.color_assist_text));
        } else if (bean.getIs_like() == 1) {
            holder.getView(R.id.iv_like).setBackgroundResource(R.mipmap.icon_like_small_highlight);
            tv_count.setTextColor(context.getResources().getColor(R.color.color_red));
        }
        // Replies are updated only when the list is non-empty. The views are not re-created here,
        // so the list must match the one used by the last addChildComments.
        if (!CheckUtil.isEmpty(bean.getRef_content_list())) {
            LinearLayout llCommentChild = holder.getView(R.id.ll_comment_child);
            updateChildLikes(llCommentChild, bean.getRef_content_list());
        }
    }

    /**
     * Pairs each reply with its child view, skipping replies that addChildComments gave no view
     * because of a null nickname or ref_content.
     */
    private void updateChildLikes(LinearLayout llCommentChild, List<ReplyCommentBean> refs) {
        // viewIndex counts only the replies that got a view. With replies A, B (null nickname) and
        // C, A maps to child 0, B is skipped, and C maps to child 1.
        int viewIndex = 0;
        for (int i = 0; i < refs.size(); i++) {
            ReplyCommentBean replyComment = refs.get(i);
            if (replyComment.getNickname() == null || replyComment.getRef_content() == null) {
                continue;
            }
            View commentView = llCommentChild.getChildAt(viewIndex++);
            // getChildAt returns null past the last child, so replies beyond the existing views
            // are ignored.
            if (commentView == null) {
                continue;
            }
            ImageView iv_like = commentView.findViewById(R.id.iv_like);
            TextView tv_count = commentView.findViewById(R.id.tv_count);
            if (iv_like == null || tv_count == null) {
                continue;
            }
            if (!CheckUtil.isEmpty(replyComment.getLike_sum())) {
                if (replyComment.getLike_sum() == 0) {
                    tv_count.setText("赞");
                } else if (replyComment.getLike_sum() > 0 && replyComment.getLike_sum() <= 999) {
                    tv_count.setText(String.valueOf(replyComment.getLike_sum()));
                } else if (replyComment.getLike_sum() > 999) {
                    tv_count.setText("999+");
                } else {
                    tv_count.setText(String.valueOf(replyComment.getLike_sum()));
                }
            }
            if (replyComment.getIs_like() == 0) {
                iv_like.setBackgroundResource(R.mipmap.like_small_normal);
                tv_count.setTextColor(context.getResources().getColor(R.color.black66));
            } else if (replyComment.getIs_like() == 1) {
                iv_like.setBackgroundResource(R.mipmap.icon_like_small_highlight);
                tv_count.setTextColor(context.getResources().getColor(R.color.like_red));
            }
        }
    }

    /**
     * 绑定带有ReplyCommentBean对象的点击事件
     *
     * @param holder 面板的viewholder
     * @param bean   ReplyCommentBean数据集
     */
    void bindClickListeners(BaseViewHolder holder, final ReplyCommentBean bean) {
        // Three areas share one callback. The callback receives the clicked view, which is how it
        // tells a like tap from a row tap or a medal tap.
        bindItemClick(holder.getView(R.id.ll_like_zan), bean);
        bindItemClick(holder.getView(R.id.ll_item_onclick), bean);
        bindItemClick(holder.getView(R.id.iv_medal), bean);
    }

    /**
     * 绑定按钮点击事件
     *
     * @param view 按钮
     * @param bean ReplyCommentBean数据集
     */
    void bindItemClick(View view, final ReplyCommentBean bean) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is read at click time, so a callback set after binding still receives
                // clicks.
                if (listener != null) {
                    listener.onCommentAllViewClick(v, bean);
                }
                // Click tracking runs after the callback, whether or not a callback is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    public void setCommentViewClickCallback(CommentViewClickCallback listener) {
        this.listener = listener;
    }
}
