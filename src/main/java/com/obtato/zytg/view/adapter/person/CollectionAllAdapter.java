/*
 * Shows a list of content items in a RecyclerView, choosing one of six row kinds for each item.
 * getItemViewType maps each item to a numeric kind from its invalid flag and media type, and
 * onCreateViewHolder inflates the matching layout and holder. onBindViewHolder recomputes the kind
 * and calls the matching bind method, which fills texts, images and visibility from the item and
 * attaches click handlers. The item list is shared state: setItems replaces it, addItems appends
 * to it, and every callback reads it, so changes should go through those methods to trigger a
 * redraw. Taps are forwarded to the ItemClickListener given to setItemClickListener, when one is
 * set.
 */
package com.obtato.zytg.view.adapter.person;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.bean.PersonCenterListBean;
import com.obtato.zytg.model.bean.ReferBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.TimeHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.EmojiUtils;
import com.obtato.zytg.utils.common.GlideUtils;
import com.obtato.zytg.view.widget.widget.RadiuImageView;

import java.util.ArrayList;
import java.util.List;

public class CollectionAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * It starts as an empty list so addItems works before setItems. setItems stores the caller's
     * list object itself, so getItems and addItems then act on that same list.
     */
    private List<PersonCenterListBean> items = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Used for image loading, string resources and EmojiUtils calls while binding.
     */
    private Context context;
    /**
     * This may stay null, and every handler checks it before forwarding. With none set, clicks are
     * only reported to the analytics tracker and long-presses do nothing.
     */
    private ItemClickListener itemClickListener;

    public CollectionAllAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the whole list and redraws every row; passing null makes getItemCount return 0.
     */
    public void setItems(List<PersonCenterListBean> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    // 添加新数据
    public void addItems(List<PersonCenterListBean> items) {
        // Appends in place and redraws every row, rather than notifying only the inserted range.
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    // 拿到集合
    public List<PersonCenterListBean> getItems() {
        // Returns the adapter's own list, not a copy, so changes made through it show only after a
        // notify call.
        return items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kind 21 is an invalid item, 18 image-only, 20 PDF, 17 quoted content and 22 external
        // link; these numbers must match getItemViewType.
        if (viewType == 21) {
            return new InvalidViewHolder(inflater.inflate(R.layout.item_invalid_layout, parent, false));
        } else if (viewType == 18) {
            return new OnlyPictureViewHolder(inflater.inflate(R.layout.item_home_only_picture_layout, parent,
                    false));
        } else if (viewType == 20) {
            return new HomePdfViewHolder(inflater.inflate(R.layout.item_home_pdf_layout, parent, false));
        } else if (viewType == 17) {
            return new HomeSelectedReferViewHolder(inflater.inflate(R.layout.item_home_refer_layout, parent, false));
        } else if (viewType == 22) {
            return new ExternalViewHolder(inflater.inflate(R.layout.item_external_layout, parent, false));
        }
        // Any other kind, including the 19 returned by getItemViewType, falls back to the mixed
        // text-and-image row.
        return new HomeSelectedViewHolder(inflater.inflate(R.layout.item_home_selected_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The kind is recomputed here rather than read from the holder, and each branch checks the
        // holder class. A holder of the wrong class is left unbound instead of causing a cast
        // error.
        if (getItemViewType(position) == 18) {
            if (holder instanceof OnlyPictureViewHolder) {
                bindOnlyPicture((OnlyPictureViewHolder) holder, items.get(position), position);
            }
        } else if (getItemViewType(position) == 20) {
            if (holder instanceof HomePdfViewHolder) {
                bindHomePdf((HomePdfViewHolder) holder, items.get(position), position);
            }
        } else if (getItemViewType(position) == 17) {
            if (holder instanceof HomeSelectedReferViewHolder) {
                bindHomeSelectedRefer((HomeSelectedReferViewHolder) holder, items.get(position), position);
            }
        } else if (getItemViewType(position) == 21) {
            if (holder instanceof InvalidViewHolder) {
                bindInvalid((InvalidViewHolder) holder, items.get(position), position);
            }
        }else if (getItemViewType(position) == 22) {
            if (holder instanceof ExternalViewHolder) {
                bindExternal((ExternalViewHolder) holder, items.get(position), position);
            }
        } else {
            if (holder instanceof HomeSelectedViewHolder) {
                bindHomeSelected((HomeSelectedViewHolder) holder, items.get(position), position);
            }
        }
    }

    /**
     * 绑定 只有图 类型
     */
    private void bindOnlyPicture(OnlyPictureViewHolder holder, PersonCenterListBean bean, int
            position) {
        // 按压状态
        holder.root_linear.setSelected(bean.isPressed());
        // 头像
        if (!CheckUtil.isEmpty(bean.getOwner_avatar())) {
            // Image-only rows set every view on each bind, because holders are recycled between
            // items. The avatar goes through the circle loader with the default teacher icon, and
            // an empty URL sets that icon directly so no earlier avatar stays.
            GlideUtils.loadCircleImage(context, bean.getOwner_avatar(),
                    holder.avatar_img, R.drawable.icon_teacher_default);
        } else {
            holder.avatar_img.setImageResource(R.drawable.icon_teacher_default);
        }
        // 老师名称
        if (!CheckUtil.isEmpty(bean.getOwner_name())) {
            holder.teacher_name_tv.setText(bean.getOwner_name());
        } else {
            holder.teacher_name_tv.setText("");
        }
        // 添加时间
        if (!CheckUtil.isEmpty(bean.getAdd_time())) {
            // The time text comes from getProcessedWithoutSecondTime; the external row uses a
            // different formatter.
            holder.time_tv.setText(TimeHandleUtils.getProcessedWithoutSecondTime(bean.getAdd_time()));
        } else {
            holder.time_tv.setText("");
        }
        // 类别名，来源
        holder.source_tv.setText("");
        // The source is cleared first, then set only when the category is non-empty and differs
        // from the R.string.zan_zhuan text. For example, a category equal to that string leaves
        // the source blank.
        if (!CheckUtil.isEmpty(bean.getCategory_name())) {
            if (!context.getResources().getString(R.string.zan_zhuan).equals(bean.getCategory_name())) {
                holder.source_tv.setText(bean.getCategory_name());
            }
        }
        // 标题
        if (!CheckUtil.isEmpty(bean.getSummary())) {
            // For this kind the summary, not the title, fills title_tv after passing through
            // EmojiUtils.getEmotionContent. Items with access_deny 1 get at most 2 lines, and all
            // others get 3.
            holder.title_tv.setVisibility(View.VISIBLE);
            // 处理表情
            holder.title_tv.setText(EmojiUtils.getEmotionContent(context, holder.title_tv, bean.getSummary()));
            // 无权限时最多显示两行
            if (bean.getAccess_deny() == 1) {
                holder.title_tv.setMaxLines(2);
            } else {
                holder.title_tv.setMaxLines(3);
            }
        } else {
            holder.title_tv.setVisibility(View.GONE);
        }

        // 缩略图
        if (!CheckUtil.isEmpty(bean.getThumb_cdn_url()) && bean.getAccess_deny() == 0) {
            // The thumbnail shows only when a URL exists and access_deny is exactly 0, so any
            // other value hides it. The mixed row tests access_deny != 1 instead.
            holder.thumb_img.setVisibility(View.VISIBLE);
            GlideUtils.loadImageView(context, bean.getThumb_cdn_url(),
                    holder.thumb_img);
        } else {
            holder.thumb_img.setVisibility(View.GONE);
        }
        // 无权限提示
        if (bean.getAccess_deny() == 1) {
            holder.no_permission_tip_linear.setVisibility(View.VISIBLE);
        } else {
            holder.no_permission_tip_linear.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind, so the lambda always captures the item now
        // shown. After forwarding, the tap is reported to the analytics click tracker.
        holder.root_linear.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(bean, v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    /**
     * 绑定 精选推荐 引用类型
     */
    private void bindHomeSelectedRefer(HomeSelectedReferViewHolder holder, PersonCenterListBean bean, int
            position) {
        // 按压状态
        holder.root_linear.setSelected(bean.isPressed());
        // 头像
        if (!CheckUtil.isEmpty(bean.getOwner_avatar())) {
            GlideUtils.loadCircleImage(context, bean.getOwner_avatar(),
                    holder.avatar_img, R.drawable.icon_teacher_default);
        } else {
            holder.avatar_img.setImageResource(R.drawable.icon_teacher_default);
        }
        // 老师名称
        if (!CheckUtil.isEmpty(bean.getOwner_name())) {
            holder.teacher_name_tv.setText(bean.getOwner_name());
        } else {
            holder.teacher_name_tv.setText("");
        }
        // 添加时间
        if (!CheckUtil.isEmpty(bean.getAdd_time())) {
            holder.time_tv.setText(TimeHandleUtils.getProcessedWithoutSecondTime(bean.getAdd_time()));
        } else {
            holder.time_tv.setText("");
        }
        // 类别名，来源
        holder.source_tv.setText("");
        // Unlike the other row kinds, any non-empty category is shown here, including the
        // R.string.zan_zhuan text.
        if (!CheckUtil.isEmpty(bean.getCategory_name())) {
            holder.source_tv.setText(bean.getCategory_name());
        }
        // 显示主题
        if (!CheckUtil.isEmpty(bean.getTitle())) {
            // Title and summary go to separate views here. The title is plain text, and the
            // summary goes through EmojiUtils with a 2-line cap when access_deny is 1 and 3 lines
            // otherwise.
            holder.title_tv.setVisibility(View.VISIBLE);
            holder.title_tv.setText(bean.getTitle());
        } else {
            holder.title_tv.setVisibility(View.GONE);
        }
        // 显示摘要
        if (CheckUtil.isEmpty(bean.getSummary())) {
            holder.summary_tv.setVisibility(View.GONE);
        } else {
            holder.summary_tv.setVisibility(View.VISIBLE);
            // 处理表情
            holder.summary_tv.setText(EmojiUtils.getEmotionContent(context, holder.summary_tv, bean.getSummary()));
            // 无权限时最多显示两行
            if (bean.getAccess_deny() == 1) {
                holder.summary_tv.setMaxLines(2);
            } else {
                holder.summary_tv.setMaxLines(3);
            }
        }

        // 无权限提示
        if (bean.getAccess_deny() == 1) {
            holder.no_permission_tip_linear.setVisibility(View.VISIBLE);
        } else {
            holder.no_permission_tip_linear.setVisibility(View.GONE);
        }

        if (bean.getRefer() != null) {
            holder.item_refer_container.setVisibility(View.VISIBLE);
            // A null quote title becomes an empty string before EmojiUtils sees it; any other
            // value is turned into a String by concatenation.
            String refer_title = bean.getRefer().getRef_title() == null ? "" : "" + bean.getRefer().getRef_title();
            // 显示标题
            holder.tv_refer_title.setText(EmojiUtils.getEmotionContent(context, holder.tv_refer_title, refer_title));
            // 显示缩略图
            if (!CheckUtil.isEmpty(bean.getRefer().getRef_thumb())) {
                holder.iv_refer_img.setVisibility(View.VISIBLE);
                // The quote thumbnail uses the rounded loader, with 4 as the corner argument and
                // img_trans_default passed as the drawable.
                GlideUtils.loadRoundedImage(context, bean.getRefer().getRef_thumb(), holder.iv_refer_img, 4, R
                        .drawable.img_trans_default);
            } else {
                holder.iv_refer_img.setVisibility(View.GONE);
            }
        } else {
            holder.item_refer_container.setVisibility(View.GONE);
        }

        // 引用内容的点击与长按事件
        if (bean.getRefer() != null) {
            // Handlers go on the quote block only when a quote exists. A gone view takes no
            // touches, so rows without a quote never reach them.
            holder.item_refer_container.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    // A tap on the quote forwards the ReferBean itself, not the row item.
                    itemClickListener.onReferClick(bean.getRefer());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            holder.item_refer_container.setOnLongClickListener(v -> {
                if (itemClickListener != null) {
                    // The long-press reports the root row view, not the quote block that was
                    // pressed, together with the adapter position.
                    itemClickListener.onItemLongClick(bean, position, holder.root_linear);
                }
                // Returning true consumes the long-press, so no click follows it.
                return true;
            });
        }
        // 整条点击事件
        holder.root_linear.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(bean, v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    /**
     * 绑定 精选推荐 混合类型
     */
    private void bindHomeSelected(HomeSelectedViewHolder holder, PersonCenterListBean bean, int
            position) {
        // For mixed rows the selected state mirrors the item's pressed flag, so it follows the
        // data rather than touch.
        holder.root_linear.setSelected(bean.isPressed());
        // 头像
        if (!CheckUtil.isEmpty(bean.getOwner_avatar())) {
            GlideUtils.loadCircleImage(context, bean.getOwner_avatar(),
                    holder.avatar_img, R.drawable.icon_teacher_default);
        } else {
            holder.avatar_img.setImageResource(R.drawable.icon_teacher_default);
        }
        // 老师名称
        if (!CheckUtil.isEmpty(bean.getOwner_name())) {
            holder.teacher_name_tv.setText(bean.getOwner_name());
        } else {
            holder.teacher_name_tv.setText("");
        }
        // 添加时间
        if (!CheckUtil.isEmpty(bean.getAdd_time())) {
            holder.time_tv.setText(TimeHandleUtils.getProcessedWithoutSecondTime(bean.getAdd_time()));
        } else {
            holder.time_tv.setText("");
        }
        // 类别名，来源
        holder.source_tv.setText("");
        if (!CheckUtil.isEmpty(bean.getCategory_name())) {
            if (!context.getResources().getString(R.string.zan_zhuan).equals(bean.getCategory_name())) {
                holder.source_tv.setText(bean.getCategory_name());
            }
        }
        // 标题
        if (!CheckUtil.isEmpty(bean.getTitle())) {
            holder.title_tv.setVisibility(View.VISIBLE);
            // The title is capped at 2 lines when access_deny is 1 and at 99 otherwise. Setting it
            // in both branches matters, because a recycled TextView keeps its last max-line value.
            holder.title_tv.setText(bean.getTitle());
            // 无权限时最多显示两行
            if (bean.getAccess_deny() == 1) {
                holder.title_tv.setMaxLines(2);
            } else {
                holder.title_tv.setMaxLines(99);
            }
        } else {
            holder.title_tv.setVisibility(View.GONE);
        }
        // 摘要
        if (CheckUtil.isEmpty(bean.getSummary()) && CheckUtil.isEmpty(bean.getThumb_cdn_url())) {
            // The content block is hidden only when both the summary and the thumbnail URL are
            // empty. With a thumbnail but no summary, the summary becomes INVISIBLE, keeping its
            // space, rather than GONE.
            holder.content_linear.setVisibility(View.GONE);
        } else {
            holder.content_linear.setVisibility(View.VISIBLE);
            if (!CheckUtil.isEmpty(bean.getSummary())) {
                holder.summary_tv.setVisibility(View.VISIBLE);
                // 处理表情
                holder.summary_tv.setText(EmojiUtils.getEmotionContent(context, holder.summary_tv, bean.getSummary()));
                // 无权限时最多显示两行
                if (bean.getAccess_deny() == 1) {
                    holder.summary_tv.setMaxLines(2);
                } else {
                    holder.summary_tv.setMaxLines(3);
                }
            } else {
                holder.summary_tv.setVisibility(View.INVISIBLE);
            }

            // 缩略图
            if (!CheckUtil.isEmpty(bean.getThumb_cdn_url()) && bean.getAccess_deny() != 1) {
                // Here the thumbnail shows for any access_deny except 1 and passes thumb_fail_img
                // to the loader, while the image-only row requires access_deny == 0.
                holder.thumb_img.setVisibility(View.VISIBLE);
                GlideUtils.loadImageView(context, bean.getThumb_cdn_url(),
                        holder.thumb_img, R.drawable.thumb_fail_img);
            } else {
                holder.thumb_img.setVisibility(View.GONE);
            }
        }
        // 无权限提示
        if (bean.getAccess_deny() == 1) {
            holder.no_permission_tip_linear.setVisibility(View.VISIBLE);
        } else {
            holder.no_permission_tip_linear.setVisibility(View.GONE);
        }

        holder.root_linear.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(bean, v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    /**
     * 绑定 PDF 类型
     */
    private void bindHomePdf(HomePdfViewHolder holder, PersonCenterListBean bean, int
            position) {
        // PDF rows share the header logic of the image-only row, including hiding the
        // R.string.zan_zhuan category, and add the file name and size.
        holder.root_linear.setSelected(bean.isPressed());
        // 头像
        if (!CheckUtil.isEmpty(bean.getOwner_avatar())) {
            GlideUtils.loadCircleImage(context, bean.getOwner_avatar(),
                    holder.avatar_img, R.drawable.icon_teacher_default);
        } else {
            holder.avatar_img.setImageResource(R.drawable.icon_teacher_default);
        }
        // 老师名称
        if (!CheckUtil.isEmpty(bean.getOwner_name())) {
            holder.teacher_name_tv.setText(bean.getOwner_name());
        } else {
            holder.teacher_name_tv.setText("");
        }
        // 添加时间
        if (!CheckUtil.isEmpty(bean.getAdd_time())) {
            holder.time_tv.setText(TimeHandleUtils.getProcessedWithoutSecondTime(bean.getAdd_time()));
        } else {
            holder.time_tv.setText("");
        }
        // 类别名，来源
        holder.source_tv.setText("");
        if (!CheckUtil.isEmpty(bean.getCategory_name())) {
            if (!context.getResources().getString(R.string.zan_zhuan).equals(bean.getCategory_name())) {
                holder.source_tv.setText(bean.getCategory_name());
            }
        }
        // 摘要
        if (CheckUtil.isEmpty(bean.getSummary())) {
            // An empty summary removes the view entirely; otherwise the summary follows the same
            // rule of 2 or 3 lines based on access_deny.
            holder.summary_tv.setVisibility(View.GONE);
        } else {
            holder.summary_tv.setVisibility(View.VISIBLE);
            // 处理表情
            holder.summary_tv.setText(EmojiUtils.getEmotionContent(context, holder.summary_tv, bean.getSummary()));
            // 无权限时最多显示两行
            if (bean.getAccess_deny() == 1) {
                holder.summary_tv.setMaxLines(2);
            } else {
                holder.summary_tv.setMaxLines(3);
            }
        }
        // 文件名
        if (!CheckUtil.isEmpty(bean.getFile_name())) {
            holder.tv_pdf_title.setText(bean.getFile_name());
        } else {
            holder.tv_pdf_title.setText("");
        }
        // 文件大小
        if (!CheckUtil.isEmpty(bean.getFile_size())) {
            // The file size is set as the item supplies it, with no formatting here.
            holder.tv_pdf_size.setText(bean.getFile_size());
        } else {
            holder.tv_pdf_size.setText("");
        }
        // 无权限提示
        if (bean.getAccess_deny() == 1) {
            // Apart from the summary line count, the tip is the only effect of access_deny in this
            // row; the file name and size show either way.
            holder.no_permission_tip_linear.setVisibility(View.VISIBLE);
        } else {
            holder.no_permission_tip_linear.setVisibility(View.GONE);
        }

        holder.root_linear.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(bean, v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    /**
     * 外链-时间来源标题
     */
    private void bindExternal(ExternalViewHolder holder, PersonCenterListBean bean, int
            position) {
        // External-link rows have no avatar, owner or permission handling. They show only the
        // time, a combined source line and the title, and the time uses getProcessedWithoutDate
        // instead of the formatter the other rows use.
        holder.root_linear.setSelected(bean.isPressed());
        if (!CheckUtil.isEmpty(bean.getAdd_time())) {
            holder.tv_time.setText(TimeHandleUtils.getProcessedWithoutDate(bean.getAdd_time()));
        } else {
            holder.tv_time.setText("");
        }

        // 来源分类
        String type_name = "";
        if (!CheckUtil.isEmpty(bean.getType_name())) {
            type_name = bean.getType_name();
        }
        // The source line joins the type name and author with " · " only when both exist. Type "A"
        // and author "B" give "A · B", an empty type gives just "B", and both empty give an empty
        // line.
        String author = "";
        if (!CheckUtil.isEmpty(bean.getAuthor())) {
            if (CheckUtil.isEmpty(type_name)) {
                author = bean.getAuthor();
            } else {
                author = " · " + bean.getAuthor();
            }
        }
        holder.tv_source.setText(type_name + author);

        // 标题
        if (CheckUtil.isEmpty(bean.getTitle())) {
            holder.title_tv.setVisibility(View.GONE);
        } else {
            // Here the title goes through EmojiUtils, unlike the plain title of the mixed and
            // quoted rows.
            holder.title_tv.setVisibility(View.VISIBLE);
            //处理表情
            holder.title_tv.setText(EmojiUtils.getEmotionContent(context, holder.title_tv, bean.getTitle()));
        }

        holder.root_linear.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(bean, v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 绑定 文章已失效 类型
     */
    private void bindInvalid(InvalidViewHolder holder, PersonCenterListBean bean, int
            position) {
        // 按压状态
        holder.root_linear.setSelected(bean.isPressed());
    }

    /**
     * The invalid flag wins over media type, so an item with is_invalid 1 and media type "pdf"
     * still gets 21. Otherwise "mixed_image_text" maps to 18, "quote_image_text" to 17, "pdf" to
     * 20, "external_image_text" to 22, and anything else to 19, which onCreateViewHolder treats as
     * the mixed row.
     */
    @Override
    public int getItemViewType(int position) {
        // 已失效
        if (items.get(position).getIs_invalid() == 1) {
            return 21;
        } else {
            // 只有图片类型
            if (items.get(position).getMedia_type().equals("mixed_image_text")) {
                return 18;
            } else if (items.get(position).getMedia_type().equals("quote_image_text")) {
                // 精选推荐，引用类型
                return 17;
            } else if (items.get(position).getMedia_type().equals("pdf")) {
                // PDF
                return 20;
            }else if (items.get(position).getMedia_type().equals("external_image_text")) {
                // 外链
                return 22;
            }
            else {
                // 普通情况
                return 19;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The null check means setItems(null) shows an empty list instead of crashing.
        return items == null ? 0 : items.size();
    }

    /**
     * The listener can be set or replaced at any time. Handlers read this field when tapped, not
     * when bound, so rows already shown use the new listener.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * onItemClick fires on a row tap for every kind except invalid rows, and onReferClick fires on
     * a tap on a quote block. onItemLongClick fires only on a long-press of a quote block.
     */
    public interface ItemClickListener {
        void onItemClick(PersonCenterListBean bean, View view);

        void onReferClick(ReferBean bean);

        void onItemLongClick(PersonCenterListBean beans, int position, View view);
    }

    /**
     * 精选推荐 混合类型 布局 与 数据绑定
     */
    static class HomeSelectedViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root_linear)
        LinearLayout root_linear;
        @BindView(R.id.avatar_img)
        ImageView avatar_img;
        @BindView(R.id.teacher_name_tv)
        TextView teacher_name_tv;
        @BindView(R.id.source_tv)
        TextView source_tv;
        @BindView(R.id.time_tv)
        TextView time_tv;
        @BindView(R.id.title_tv)
        TextView title_tv;
        @BindView(R.id.summary_tv)
        TextView summary_tv;
        @BindView(R.id.thumb_img)
        RadiuImageView thumb_img;
        @BindView(R.id.no_permission_tip_linear)
        LinearLayout no_permission_tip_linear;
        @BindView(R.id.content_linear)
        LinearLayout content_linear;


        /**
         * Binding happens once per holder at creation, so every field is set before any bind
         * method runs.
         */
        public HomeSelectedViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 只有图类型 布局 与 数据绑定
     */
    static class OnlyPictureViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root_linear)
        LinearLayout root_linear;
        @BindView(R.id.avatar_img)
        ImageView avatar_img;
        @BindView(R.id.teacher_name_tv)
        TextView teacher_name_tv;
        @BindView(R.id.source_tv)
        TextView source_tv;
        @BindView(R.id.time_tv)
        TextView time_tv;
        @BindView(R.id.title_tv)
        TextView title_tv;
        @BindView(R.id.thumb_img)
        RadiuImageView thumb_img;
        @BindView(R.id.no_permission_tip_linear)
        LinearLayout no_permission_tip_linear;


        public OnlyPictureViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 精选推荐 引用类型
     */
    static class HomeSelectedReferViewHolder extends RecyclerView.ViewHolder {
        /**
         * The layout item_home_refer_layout must provide all eleven ids, including the quote block
         * views, or holder creation fails.
         */
        @BindView(R.id.avatar_img)
        ImageView avatar_img;
        @BindView(R.id.teacher_name_tv)
        TextView teacher_name_tv;
        @BindView(R.id.source_tv)
        TextView source_tv;
        @BindView(R.id.time_tv)
        TextView time_tv;
        @BindView(R.id.title_tv)
        TextView title_tv;
        @BindView(R.id.summary_tv)
        TextView summary_tv;
        @BindView(R.id.no_permission_tip_linear)
        LinearLayout no_permission_tip_linear;
        @BindView(R.id.item_refer_container)
        LinearLayout item_refer_container;
        @BindView(R.id.iv_refer_img)
        ImageView iv_refer_img;
        @BindView(R.id.tv_refer_title)
        TextView tv_refer_title;
        @BindView(R.id.root_linear)
        LinearLayout root_linear;

        public HomeSelectedReferViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 文章已失效
     */
    static class InvalidViewHolder extends RecyclerView.ViewHolder {
        /**
         * This holder is for items flagged invalid. The adapter sets only the root's selected
         * state and attaches no click handler.
         */
        @BindView(R.id.tv_invalid)
        TextView tv_invalid;
        @BindView(R.id.root_linear)
        LinearLayout root_linear;

        public InvalidViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 外链-时间来源标题
     */
    static class ExternalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_source)
        TextView tv_source;
        @BindView(R.id.title_tv)
        TextView title_tv;
        /**
         * The binding looks this up as a ConstraintLayout, and the bind method uses it only for
         * the selected state and the click handler.
         */
        @BindView(R.id.root_linear)
        ConstraintLayout root_linear;


        public ExternalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * This holder is for PDF rows built from item_home_pdf_layout. Unlike the other content rows
     * it has no title view, so rows of this kind show no item title.
     */
    static class HomePdfViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar_img)
        ImageView avatar_img;
        @BindView(R.id.time_tv)
        TextView time_tv;
        @BindView(R.id.source_tv)
        TextView source_tv;
        @BindView(R.id.teacher_name_tv)
        TextView teacher_name_tv;

        @BindView(R.id.summary_tv)
        TextView summary_tv;
        @BindView(R.id.no_permission_tip_linear)
        LinearLayout no_permission_tip_linear;
        @BindView(R.id.root_linear)
        LinearLayout root_linear;
        @BindView(R.id.item_pdf_container)
        LinearLayout item_pdf_container;
        @BindView(R.id.tv_pdf_title)
        TextView tv_pdf_title;
        @BindView(R.id.tv_pdf_size)
        TextView tv_pdf_size;

        public HomePdfViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
