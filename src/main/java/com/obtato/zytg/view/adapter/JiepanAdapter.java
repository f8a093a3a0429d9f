/*
 * RecyclerView adapter that shows a list of JiePanBean posts, each inflated from one item layout
 * into a JiepanViewHolder whose views Butter Knife binds. onBindViewHolder fills the content,
 * time, category, image, quoted reference and PDF attachment of one bean. It hides sections with
 * no data and restricts the view when getAccess_deny() is 1. Clicks on the row, the content text
 * and the reference container go to the single OnJiepanClickListener and are also reported to
 * Sensors Data tracking. setData replaces the list and addData appends to it, and both refresh
 * every row.
 */
package com.obtato.zytg.view.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.obtato.zytg.model.bean.JiePanBean;
import com.obtato.zytg.model.bean.ReferBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.TimeHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.EmojiUtils;
import com.obtato.zytg.utils.common.GlideUtils;
import com.obtato.zytg.utils.common.ValueUtil;
import com.zy.core.utils.log.ZyLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 解盘
 */
public class JiepanAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private ContentLinkRenderer helper;

    private List<JiePanBean> list = new ArrayList<>();
    private OnJiepanClickListener listener;

    public JiepanAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The context is cast to Activity, so constructing the adapter with any other kind of
        // Context throws ClassCastException.
        helper = new ContentLinkRenderer((Activity) context);
        // One renderer, given a fixed source label here, is shared by all rows.
        helper.setSource("\u8fbe\u4eba\u4e3b\u9875");
    }

    public void setData(List<JiePanBean> list) {
        // The caller's list is kept as is, not copied, so later addData calls append to that same
        // list. A null list shows 0 rows, but a following addData would throw.
        this.list = list;
        notifyDataSetChanged();
    }

    public void addData(List<JiePanBean> list) {
        // Appends, then refreshes all rows rather than notifying only the inserted range.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public List<JiePanBean> getData() {
        // Returns the live backing list, so changes made through it bypass the notify calls.
        return list;
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public JiepanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ZyLogger.i("onCreateViewHolder ------> viewType : " + viewType);
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = inflater.inflate(R.layout.item_jiepan_layout, parent, false);
        return new JiepanViewHolder(view);
    }

    /**
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ZyLogger.i("onBindViewHolder ------> position : " + position);
        final JiepanViewHolder holder = (JiepanViewHolder) viewHolder;
        final JiePanBean bean = list.get(position);

        // 设置解盘内容
        if (!CheckUtil.isEmpty(bean.getContent())) {
            // access_deny 1 clamps the content to two lines. Any other value allows up to 99
            // lines.
            if (bean.getAccess_deny() == 1) {
                holder.content_tv.setMaxLines(2);
            } else {
                holder.content_tv.setMaxLines(99);
            }
            holder.content_tv.setVisibility(View.VISIBLE);
            // Emoji are substituted first. toString then passes plain text, without spans, to the
            // link renderer.
            helper.applyLinksDefault(holder.content_tv, EmojiUtils.getEmotionContent(context, holder.content_tv, bean.getContent()).toString());
        } else {
            holder.content_tv.setVisibility(View.GONE);
        }
        // 设置时间和来源
        if (!CheckUtil.isEmpty(bean.getCreated_at())) {
            // Each branch sets the text, even to empty, so a recycled holder never shows a
            // previous row's time or category.
            holder.time_tv.setText(TimeHandleUtils.getProcessedWithoutSecondTime(bean.getCreated_at()));
        } else {
            holder.time_tv.setText("");
        }
        if (!CheckUtil.isEmpty(bean.getCategory_name())) {
            holder.source_tv.setText(bean.getCategory_name());
        } else {
            holder.source_tv.setText("");
        }
        // 设置附图
        if (!CheckUtil.isEmpty(bean.getImage_url()) && bean.getAccess_deny() == 0) {
            holder.picture_img.setVisibility(View.VISIBLE);
            GlideUtils.loadImageView(context, bean.getImage_url(), holder.picture_img);
        } else {
            holder.picture_img.setVisibility(View.GONE);
        }
        if (bean.getAccess_deny() == 1) {
            holder.no_permission_tip_linear.setVisibility(View.VISIBLE);
        } else {
            holder.no_permission_tip_linear.setVisibility(View.GONE);
        }
        // 设置引用
        if (bean.getRefer() != null) {
            holder.item_refer_container.setVisibility(View.VISIBLE);

            // Concatenating with an empty string makes the title a String; a null title becomes
            // the literal text null.
            holder.tv_refer_title.setText(EmojiUtils.getEmotionContent(context, holder.tv_refer_title, "" + bean.getRefer().getRef_title()));

            if (!CheckUtil.isEmpty(bean.getRefer().getRef_thumb())) {
                holder.iv_refer_img.setVisibility(View.VISIBLE);
                // Loads the thumbnail with corner value 4 and a default drawable.
                GlideUtils.loadRoundedImage(context, bean.getRefer().getRef_thumb(), holder.iv_refer_img, 4, R.drawable.img_trans_default);
            } else {
                holder.iv_refer_img.setVisibility(View.GONE);
            }
        } else {
            holder.item_refer_container.setVisibility(View.GONE);
        }

        // 设置附件
        if (bean.getMedia_type().equals("pdf")) {
            holder.item_pdf_container.setVisibility(View.VISIBLE);
            String fileTitle = ValueUtil.removeSuffixPdf(bean.getFile_name());
            // The title is shown only when something remains after the suffix is removed, else cleared.
            if (!CheckUtil.isEmpty(fileTitle)) {
                holder.tv_pdf_title.setText(fileTitle);
            } else {
                holder.tv_pdf_title.setText("");
            }
            // The size is shown exactly as the bean supplies it.
            holder.tv_pdf_size.setText(bean.getFile_size());
        } else {
            holder.item_pdf_container.setVisibility(View.GONE);
        }

        // When there is no reference, a recycled holder keeps its old listener, but the container
        // was hidden above, so it cannot be tapped.
        if (bean.getRefer() != null) {
            holder.item_refer_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listener is the adapter field read at click time, so a listener set after
                    // binding still receives the click.
                    if (listener != null) {
                        listener.onReferClick(bean.getRefer());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // This local variable shadows the field, so its body reaches the field through
        // JiepanAdapter.this.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JiepanAdapter.this.listener != null) {
                    // bean is captured at bind time, so the click reports the item this holder was
                    // last bound to.
                    JiepanAdapter.this.listener.onItemClick(bean, v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        // Both the row and the content text report the item click, each passing itself as the
        // tapped view.
        holder.root_linear.setOnClickListener(listener);
        holder.content_tv.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        ZyLogger.i("getItemCount ------>  count : " + (list != null ? list.size() : 0));
        // A null list yields 0 items.
        return list != null ? list.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        ZyLogger.i("getItemViewType ------> position : " + position);
        // Returns the default type for every position, so all rows share the single item layout.
        return super.getItemViewType(position);
    }

    static class JiepanViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.picture_img)
        ImageView picture_img;
        @BindView(R.id.content_tv)
        TextView content_tv;
        @BindView(R.id.time_tv)
        TextView time_tv;
        @BindView(R.id.source_tv)
        TextView source_tv;
        @BindView(R.id.item_refer_container)
        LinearLayout item_refer_container;
        @BindView(R.id.iv_refer_img)
        ImageView iv_refer_img;
        @BindView(R.id.tv_refer_title)
        TextView tv_refer_title;
        @BindView(R.id.root_linear)
        LinearLayout root_linear;
        @BindView(R.id.no_permission_tip_linear)
        LinearLayout no_permission_tip_linear;
        @BindView(R.id.item_pdf_container)
        LinearLayout item_pdf_container;
        @BindView(R.id.tv_pdf_title)
        TextView tv_pdf_title;
        @BindView(R.id.tv_pdf_size)
        TextView tv_pdf_size;

        public JiepanViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor sets every annotated field before any onBindViewHolder
            // call.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnJiepanClickListener(OnJiepanClickListener listener) {
        this.listener = listener;
    }

    public interface OnJiepanClickListener {
        /**
         * mTvView receives the tapped view, either the row container or the content text.
         */
        void onItemClick(JiePanBean bean, View mTvView);

        /**
         * Receives the bean's reference when the reference container is tapped.
         */
        void onReferClick(ReferBean bean);

    }
}
