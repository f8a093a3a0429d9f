/*
 * Renders a list of chat entries, each with an avatar, a name and emoji-processed content, plus a
 * nested list of replies built into a child container. BaseQuickAdapter calls convert for each
 * row, which passes through bindItem to fillItem. bindItem is protected, so a subclass can replace
 * the binding. The hosting Activity is kept for image loading, inflation and emoji rendering.
 */
package com.obtato.zytg.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obtato.zytg.model.bean.BulletChatListBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.EmojiUtils;
import com.obtato.zytg.utils.common.GlideUtils;

import java.util.List;

public class DanmuDetailsAdapter extends BaseQuickAdapter<BulletChatListBean, BaseViewHolder> {

    private Activity activity;

    @Override
    protected void convert(BaseViewHolder holder, BulletChatListBean item) {
        bindItem(holder, item);
    }

    public DanmuDetailsAdapter(Activity context) {
        // Every row uses the single danmu_first_item layout.
        super(R.layout.danmu_first_item);
        this.activity = context;
    }

    protected void bindItem(BaseViewHolder holder, BulletChatListBean bean) {
        fillItem(holder, bean);
    }


    private void fillItem(BaseViewHolder holder, BulletChatListBean bean) {
        if (!CheckUtil.isEmpty(bean.getIcon_url())) {
            GlideUtils.loadImageView(activity, bean.getIcon_url(), (ImageView) holder.getView(R.id.iv_head), true);
        } else {
            // Without an icon URL the default user icon is set, so a recycled row does not keep a
            // previous avatar.
            holder.setImageResource(R.id.iv_head, R.drawable.icon_user_default);
        }

        if (!CheckUtil.isEmpty(bean.getCustomer_name())) {
            holder.setText(R.id.tv_name, bean.getCustomer_name());
        } else {
            holder.setText(R.id.tv_name, "");
        }
        if (!CheckUtil.isEmpty(bean.getContent())) {
            holder.setText(R.id.tv_content, EmojiUtils.getEmotionContent(activity, (TextView) holder.getView(R.id.tv_content), bean.getContent()));
        } else {
            holder.setText(R.id.tv_content, "");
        }

        if (!CheckUtil.isEmpty(bean.getReply_content_list())) {
            LinearLayout linearLayout = holder.getView(R.id.ll_details_child);
            linearLayout.setVisibility(View.VISIBLE);
            // Old reply views are removed before new ones are added, so a recycled row does not
            // collect replies from earlier items. With no replies the container is hidden.
            linearLayout.removeAllViews();
            addReplies(linearLayout, bean.getReply_content_list());
        } else {
            holder.getView(R.id.ll_details_child).setVisibility(View.GONE);
        }

    }

    /**
     * 增加子回复
     *
     * @param layout
     * @param replyList
     */
    private void addReplies(LinearLayout layout, List<BulletChatListBean.ReplyContentListBean> replyList) {
        // Builds one child view per reply, in list order. Each child is inflated without
        // attaching, then added explicitly at the end of the loop.
        for (int i = 0; i < replyList.size(); i++) {
            BulletChatListBean.ReplyContentListBean replyContentListBean = replyList.get(i);
            View childView = LayoutInflater.from(activity).inflate(R.layout.danmu_reply_child_listitem, layout, false);
            TextView tv_child_customer_name = childView.findViewById(R.id.tv_child_customer_name);
            TextView tv_child_content = childView.findViewById(R.id.tv_child_content);


            // Each child is freshly inflated, so skipping an empty field leaves the layout's
            // default text rather than data from an earlier item.
            if (!CheckUtil.isEmpty(replyContentListBean.getCustomer_name())) {
                //昵称
                tv_child_customer_name.setText(replyContentListBean.getCustomer_name());
            }
            // The iv_child_superman image is shown only when the reply has content.
            if (!CheckUtil.isEmpty(replyContentListBean.getContent())) {
                //回复内容
                childView.findViewById(R.id.iv_child_superman).setVisibility(View.VISIBLE);
                tv_child_content.setText(EmojiUtils.getEmotionContent(activity, tv_child_content, replyContentListBean.getContent()));

            } else {
                childView.findViewById(R.id.iv_child_superman).setVisibility(View.GONE);
            }

            layout.addView(childView);
        }
    }
}
