/*
 * Feeds a RecyclerView with a mixed list of articles and ads and picks one of four row layouts for
 * each item. getItemViewType maps each item to an ItemType ordinal from its class and, for an
 * article, from its media type and thumbnail. onCreateViewHolder inflates the matching layout.
 * onBindViewHolder works out the type again to choose the bind method. Every bind method scales
 * text sizes by the locally stored font factor, and every tap goes to the optional
 * ItemClickListener and then to the analytics click tracker. The item list is shared by reference
 * with callers through setItems and getItems.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.callback.BeanTypeProvider;
import com.obtato.zytg.model.bean.ArticlesBean;
import com.obtato.zytg.model.bean.InfoAdBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.TimeHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.GlideUtils;
import com.obtato.zytg.view.widget.widget.RadiuImageView;

import java.util.ArrayList;
import java.util.List;

public class DPFXAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as an empty list, so getItemCount and appendItems work before setItems is called.
     * setItems replaces it with the caller's own list, so later appends write into that list.
     */
    private List<BeanTypeProvider> items = new ArrayList<>();

    /**
     * Each bind method wires exactly one of these callbacks. Taps are still tracked when no
     * listener is set.
     */
    public interface ItemClickListener {
        void onArticleClick(ArticlesBean.GroupArticlesBean item, View view);
        void onAdClick(InfoAdBean ad, View view);
    }

    /**
     * 纯文本
     * 文本 + 图片
     * 文本 + 视频
     * 广告
     */
    public enum ItemType {
        /**
         * View types are these constants' ordinals, 0 to 3. Reordering the constants changes the
         * ints that pass between getItemViewType and onCreateViewHolder.
         */
        ITEM_TYPE_TEXT,
        ITEM_TYPE_TEXT_PICTURE,
        ITEM_TYPE_TEXT_VIDEO,
        ITEM_TYPE_AD
    }

    private Context context;
    private LayoutInflater inflater;
    private String keyword;
    private ItemClickListener listener;
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public DPFXAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }


    /**
     * Every row is redrawn because the new list may differ from the old one at any position.
     */
    public void setItems(List<BeanTypeProvider> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * The current list must accept addAll. Only the new tail is announced, so existing rows are
     * not rebound.
     */
    public void appendItems(List<BeanTypeProvider> items) {
        this.items.addAll(items);
        // The insert start is the old size. For example, with 10 rows and 5 new ones, the start is
        // 15 - 5 = 10 and the count is 5.
        notifyItemRangeInserted(this.items.size() - items.size(), items.size());
    }

    /**
     * Returns the live list, not a copy. A caller that changes it must call one of the adapter's
     * notify methods afterwards.
     */
    public List<BeanTypeProvider> getItems() {
        return items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is compared with ordinals. Any value not matched above, including the
        // TEXT_VIDEO ordinal, falls through to the video row. With attachToRoot set to false,
        // RecyclerView attaches each row itself.
        if (viewType == ItemType.ITEM_TYPE_TEXT.ordinal()) {
            return new TextViewHolder(inflater.inflate(R.layout.item_learn_text, parent, false));
        } else if (viewType == ItemType.ITEM_TYPE_TEXT_PICTURE.ordinal()) {
            return new TextPictureViewHolder(inflater.inflate(R.layout.item_learn_text_picture, parent, false));
        } else if (viewType == ItemType.ITEM_TYPE_AD.ordinal()) {
            return new AdViewHolder(inflater.inflate(R.layout.item_advertise_layout, parent, false));
        } else {
            return new TextVideoViewHolder(inflater.inflate(R.layout.item_learn_text_video, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding reads the item and its view type again. A holder whose class does not match that
        // type is left unbound rather than cast wrongly. Items that are neither articles nor ads
        // bind nothing.
        BeanTypeProvider item = items.get(position);
        if (item instanceof ArticlesBean.GroupArticlesBean) {
            ArticlesBean.GroupArticlesBean groupArticlesBean = (ArticlesBean.GroupArticlesBean) item;
            if (getItemViewType(position) == DPFXAdapter.ItemType.ITEM_TYPE_TEXT.ordinal()) {
                if (holder instanceof TextViewHolder)
                    bindTextItem((TextViewHolder) holder, groupArticlesBean);
            } else if (getItemViewType(position) == DPFXAdapter.ItemType.ITEM_TYPE_TEXT_PICTURE.ordinal()) {
                if (holder instanceof TextPictureViewHolder)
                    bindTextPictureItem((TextPictureViewHolder) holder, groupArticlesBean);
            } else if (getItemViewType(position) == DPFXAdapter.ItemType.ITEM_TYPE_TEXT_VIDEO.ordinal()) {
                if (holder instanceof TextVideoViewHolder)
                    bindTextVideoItem((TextVideoViewHolder) holder, groupArticlesBean);
            }
        } else if (item instanceof InfoAdBean){
            if (holder instanceof AdViewHolder)
                bindAdItem((AdViewHolder)holder, (InfoAdBean)item);
        }
    }

    /**
     * 绑定 文本的数据
     * @param holder
     * @param bean
     */
    private void bindTextItem(final TextViewHolder holder, final ArticlesBean.GroupArticlesBean bean) {
        // With a font factor of 1.2, the title becomes 16 × 1.2 = 19.2sp, the summary 18sp and the
        // time 15.6sp. Sizes are set on every bind because a recycled holder keeps its earlier
        // settings.
        float value = (float) AppConfig.getLocalFontSize();
        holder.item_title_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 * value);
        holder.item_home_content_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,15 * value);
        holder.item_time_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,13 * value);
        // Empty fields are shown as empty text.
        if (!CheckUtil.isEmpty(bean.getTitle())) {
            holder.item_title_tv.setText(bean.getTitle());
        } else {
            // Setting empty text, rather than skipping the call, clears text that a recycled row
            // still shows from its previous item.
            holder.item_title_tv.setText("");
        }
        if(!CheckUtil.isEmpty(bean.getSummary())) {
            holder.item_home_content_tv.setText(bean.getSummary());
        } else {
            holder.item_home_content_tv.setText("");
        }

        if (!CheckUtil.isEmpty(bean.getAdd_time())) {
            holder.item_time_tv.setText(TimeHandleUtils.getProcessedTime(bean.getAdd_time()));
        } else {
            holder.item_time_tv.setText("");
        }

        // The tap target is the whole-row container item_linear.
        bindClick(holder.item_linear, bean);
    }

    /**
     * A new click listener replaces any earlier one on the recycled view, so the captured bean is
     * always the item bound last. The adapter's listener is read at tap time, so a listener set
     * after binding still takes effect. Tracking runs after the callback whether or not a listener
     * is set.
     */
    private  void bindClick(View view, final ArticlesBean.GroupArticlesBean bean){
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onArticleClick(bean, v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 绑定 文本 + 图片的数据
     * @param holder
     * @param bean
     */
    private void bindTextPictureItem(final TextPictureViewHolder holder, final ArticlesBean.GroupArticlesBean bean) {
        float value = (float) AppConfig.getLocalFontSize();
        holder.item_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 * value);
        holder.item_home_content_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,15 * value);
        holder.item_time_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,13 * value);
        if (!CheckUtil.isEmpty(bean.getTitle())){
            holder.item_title.setText(bean.getTitle());
        } else {
            holder.item_title.setText("");
        }
        if (!CheckUtil.isEmpty(bean.getSummary())) {
            holder.item_home_content_tv.setText(bean.getSummary());
        } else {
            holder.item_home_content_tv.setText("");
        }

        if (!CheckUtil.isEmpty(bean.getAdd_time())) {
            holder.item_time_tv.setText(TimeHandleUtils.getProcessedTime(bean.getAdd_time()));
        } else {
            holder.item_time_tv.setText("");
        }
        // With a thumbnail URL, the image loads with thumb_fail_img as its fallback. Without one,
        // the previous drawable is removed and thumb_fail_img is shown as the background, so a
        // recycled row does not keep the last item's picture.
        if (!CheckUtil.isEmpty(bean.getThumb_cdn_url())) {
            GlideUtils.loadImageView(context, bean.getThumb_cdn_url(), holder.item_home_picture_image, R.drawable.thumb_fail_img);
        } else {
            holder.item_home_picture_image.setImageDrawable(null);
            holder.item_home_picture_image.setBackgroundResource(R.drawable.thumb_fail_img);
        }

        bindClick(holder.item_linear, bean);
    }

    /**
     * 绑定文本 + 视频的数据
     * @param holder
     * @param bean
     */
    private void bindTextVideoItem(final TextVideoViewHolder holder, final ArticlesBean.GroupArticlesBean bean) {
        float value = (float) AppConfig.getLocalFontSize();
        holder.item_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 * value);
        holder.item_home_content_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,15 * value);
        holder.item_time_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,13 * value);
        if (!CheckUtil.isEmpty(bean.getTitle())) {
            holder.item_title.setText(bean.getTitle());
        }
        if (!CheckUtil.isEmpty(bean.getSummary())) {
            holder.item_home_content_tv.setText(bean.getSummary());
        }

        if (!CheckUtil.isEmpty(bean.getAdd_time())) {
            holder.item_time_tv.setText(TimeHandleUtils.getProcessedTime(bean.getAdd_time()));
        }
        if (!CheckUtil.isEmpty(bean.getThumb_cdn_url())) {
            GlideUtils.loadImageView(context, bean.getThumb_cdn_url(), holder.item_home_picture_image);
        }

        // Video rows open through the same onArticleClick path as text rows; there is no separate
        // video callback.
        bindClick(holder.item_linear, bean);
    }


    /**
     * 绑定广告的数据
     * @param holder
     * @param ad
     */
    private void bindAdItem(final AdViewHolder holder, final InfoAdBean ad) {
        // Ad rows scale only their summary text, from a 15sp base.
        float value = (float) AppConfig.getLocalFontSize();
        holder.summary_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15 * value);

        if (!CheckUtil.isEmpty(ad.getTitle())) {
            holder.summary_tv.setText(ad.getTitle());
        } else {
            holder.summary_tv.setText("");
        }

        if (!CheckUtil.isEmpty(ad.getPoster_url())) {
            GlideUtils.loadImageView(context, ad.getPoster_url(), holder.thumb_img, R.drawable.thumb_fail_img);
        } else {
            // Without a poster URL the image is cleared, so a recycled row drops the previous ad's
            // picture.
            holder.thumb_img.setImageDrawable(null);
        }

        // Ad taps use content_linear rather than item_linear, and they pass the InfoAdBean itself
        // to onAdClick.
        holder.content_linear.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onAdClick(ad, v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // mixed_image_text and quote_image_text always get a picture row. general_image_text and
        // video need a non-empty thumbnail and otherwise fall back to a text row. For example, a
        // video with an empty thumb_cdn_url is shown as plain text. Any other media type is also
        // shown as text.
        BeanTypeProvider item = items.get(position);
        if (item instanceof ArticlesBean.GroupArticlesBean) {
            ArticlesBean.GroupArticlesBean bean = (ArticlesBean.GroupArticlesBean) item;
            // equals is called on the media type, so a null media type throws
            // NullPointerException. Each article must therefore carry one.
            if (bean.getMedia_type().equals("mixed_image_text")) {
                return ItemType.ITEM_TYPE_TEXT_PICTURE.ordinal();
            } else if (bean.getMedia_type().equals("quote_image_text")) {
                return ItemType.ITEM_TYPE_TEXT_PICTURE.ordinal();
            } else if (bean.getMedia_type().equals("general_image_text")) {
                if (!CheckUtil.isEmpty(bean.getThumb_cdn_url())) {
                    return ItemType.ITEM_TYPE_TEXT_PICTURE.ordinal();
                } else {
                    return ItemType.ITEM_TYPE_TEXT.ordinal();
                }
            } else if (bean.getMedia_type().equals("video")) {
                if (!CheckUtil.isEmpty(bean.getThumb_cdn_url())) {
                    return ItemType.ITEM_TYPE_TEXT_VIDEO.ordinal();
                } else {
                    return ItemType.ITEM_TYPE_TEXT.ordinal();
                }
            } else {
                return ItemType.ITEM_TYPE_TEXT.ordinal();
            }
        } else if (item instanceof InfoAdBean){
            // Any other BeanTypeProvider type gets the text layout below, but onBindViewHolder
            // binds nothing into it.
            return ItemType.ITEM_TYPE_AD.ordinal();
        }
        else {
            return ItemType.ITEM_TYPE_TEXT.ordinal();
        }
    }

    @Override
    public int getItemCount() {
        // Counts from the same list that getItemViewType and onBindViewHolder index, so all three
        // stay consistent after setItems or appendItems.
        return items.size();
    }

    /**
     * Each holder fills its annotated fields in its constructor through ButterKnife.bind, which
     * uses the matching _ViewBinding class. The field names and types here must stay in step with
     * that class.
     */
    static class TextViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_title_tv)
        TextView item_title_tv;
        @BindView(R.id.item_home_content_tv)
        TextView item_home_content_tv;
        @BindView(R.id.item_time_tv)
        TextView item_time_tv;
        @BindView(R.id.item_linear)
        LinearLayout item_linear;

        public TextViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class TextPictureViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_title)
        TextView item_title;
        @BindView(R.id.item_home_content_tv)
        TextView item_home_content_tv;
        @BindView(R.id.item_time_tv)
        TextView item_time_tv;
        /**
         * RadiuImageView here must match the type that the binding class looks up for this id.
         */
        @BindView(R.id.item_home_picture_image)
        RadiuImageView item_home_picture_image;
        @BindView(R.id.item_content_linear)
        LinearLayout item_content_linear;
        @BindView(R.id.item_linear)
        LinearLayout item_linear;

        public TextPictureViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class TextVideoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_title)
        TextView item_title;
        @BindView(R.id.item_home_content_tv)
        TextView item_home_content_tv;
        @BindView(R.id.item_time_tv)
        TextView item_time_tv;
        /**
         * This is a plain ImageView, unlike the RadiuImageView that the picture row uses for the
         * same id.
         */
        @BindView(R.id.item_home_picture_image)
        ImageView item_home_picture_image;
        @BindView(R.id.item_home_video_rl)
        RelativeLayout item_home_video_rl;
        @BindView(R.id.item_content_linear)
        LinearLayout item_content_linear;
        @BindView(R.id.item_linear)
        LinearLayout item_linear;

        public TextVideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the three views that bindAdItem fills: the poster, the title text and the tap
     * container.
     */
    static class AdViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.thumb_img)
        RadiuImageView thumb_img;
        @BindView(R.id.summary_tv)
        TextView summary_tv;
        @BindView(R.id.content_linear)
        LinearLayout content_linear;


        public AdViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Can be called at any time, because click handlers read the field when a tap happens.
     */
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
