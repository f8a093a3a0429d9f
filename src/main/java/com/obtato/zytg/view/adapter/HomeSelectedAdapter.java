/*
 * Binds a mixed home-feed list in a RecyclerView, one item layout per numeric view type. Each
 * row's MultiItemData carries a bean under ItemKey.OBJECT_DATA. convertItem picks a bind method
 * from the bean's class and the row's item type. That method fills the inflated views and attaches
 * click handlers. Every handler forwards to the one OnItemActionListener registered through
 * setOnItemActionListener and then reports the click to the analytics helper. The font scale is
 * held as shared state and multiplies most text sizes at bind time, so a change only affects rows
 * bound afterwards.
 */
package com.obtato.zytg.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.callback.BeanTypeProvider;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.model.bean.FeedsBean;
import com.obtato.zytg.model.bean.InfoAdBean;
import com.obtato.zytg.model.bean.ReferBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.TimeHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.GlideUtils;
import com.obtato.zytg.view.widget.recycler.ItemKey;
import com.obtato.zytg.view.widget.recycler.MultiItemData;
import com.obtato.zytg.view.widget.recycler.MultipleRecyclerAdapter;
import com.obtato.zytg.view.widget.recycler.MultipleViewHolder;
import com.obtato.zytg.view.widget.widget.RadiuImageView;
import com.zy.core.utils.dimen.SizeUtils;

/**
 * Each bind method looks up views by id in the holder, so the layout registered for a type must
 * contain every id its bind method reads. Recycled holders are rebound, which is why most fields
 * are given a value or a visibility in both branches of each check.
 */
public class HomeSelectedAdapter extends MultipleRecyclerAdapter {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Renders summaries and titles into TextViews through applyLinksDefault, and builds the vote
     * card's prefixed title through setTextWithSizeSpan; created once per adapter from the same
     * context.
     */
    private ContentLinkRenderer richTextHelper;

    /**
     * Single receiver for all row clicks; each handler reads it when the click happens, so it may
     * be set or replaced after rows are bound, and a null listener only skips the callback.
     */
    private com.obtato.zytg.view.adapter.HomeSelectedAdapter.OnItemActionListener listener;

    /**
     * Read from AppConfig when the adapter is constructed; multiplies the sp sizes of most text
     * views, for example a scale of 1.2 gives a 15 sp name 18 sp and a 16 sp title 19.2 sp.
     */
    float fontScale = (float) AppConfig.getLocalFontSize();

    /**
     * The activity is kept as the context for inflating, loading resources and starting image
     * loads.
     */
    public HomeSelectedAdapter(Activity context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        richTextHelper = new ContentLinkRenderer(context);

        // Maps each item type to its layout: 17 refer, 18 picture-only, 19 selected, 20 pdf, 21
        // advertise, 22 vote picture. convertItem routes these same numbers, so a new type needs
        // an entry here and a case there.
        addItemType(18, R.layout.item_home_only_picture_layout);
        addItemType(20, R.layout.item_home_pdf_layout);
        addItemType(17, R.layout.item_home_refer_layout);
        addItemType(19, R.layout.item_home_selected_layout);
        addItemType(21, R.layout.item_home_advertise_layout);
        addItemType(22, R.layout.item_home_vote_picture_layout);
    }

    /**
     * Takes effect only for rows bound after the call; the caller must refresh the list for
     * visible rows to pick up the new sizes.
     */
    public void setFontScale(float fontScale) {
        this.fontScale = fontScale;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object entity) {
        // Both casts assume the list only holds MultiItemData rows inside MultipleViewHolder
        // holders; any other type throws ClassCastException here.
        convertItem((MultipleViewHolder) helper, (MultiItemData) entity);
    }

    @Override
    protected void convertItem(MultipleViewHolder helper, MultiItemData itemData) {
        // The base class binds its share of the row before the type-specific binding below.
        super.convertItem(helper, itemData);
        // Routing uses the bean's class first and the item type second, so an InfoAdBean is bound
        // as an advertisement whatever its type number. A bean of any other class gets only the
        // base binding.
        BeanTypeProvider object = (BeanTypeProvider) itemData.getValue(ItemKey.OBJECT_DATA);
        if (object instanceof FeedsBean) {
            switch (itemData.getItemType()) {
                case 17:
                    bindReferFeed(helper, (FeedsBean) object);
                    break;
                case 18:
                    bindStandardFeed(helper, (FeedsBean) object);
                    break;
                case 19:
                    bindSelectedFeed(helper, (FeedsBean) object);
                    break;
                case 20:
                    bindPdfFeed(helper, (FeedsBean) object);
                    break;
                case 22:
                    bindVoteFeed(helper, (FeedsBean) object);
                    break;
                // Any other type number, 21 included, is bound with the selected-feed layout logic
                // when the bean is a FeedsBean.
                default:
                    bindSelectedFeed(helper, (FeedsBean) object);
                    break;
            }
        } else if (object instanceof InfoAdBean) {
            bindAdvertise(helper, (InfoAdBean) object);
        }
    }

    /**
     * Binds the picture-only row (type 18): author header, category, a linked summary in title_tv,
     * and a thumbnail shown only for rows that are not access-denied.
     */
    private void bindStandardFeed(MultipleViewHolder helper, FeedsBean feedsBean) {
        TextView tvTitle = helper.getView(R.id.title_tv);
        TextView tvTime = helper.getView(R.id.time_tv);
        TextView tvTeacherName = helper.getView(R.id.teacher_name_tv);
        ImageView imgThumb = helper.getView(R.id.thumb_img);
        TextView tvSource = helper.getView(R.id.source_tv);
        TextView tvNoPermission = helper.getView(R.id.tvNoPermission);

        // Sizes are fixed sp values multiplied by fontScale; the no-permission text scales here,
        // unlike in the refer, selected and pdf rows, which use a fixed 12 dip.
        tvTeacherName.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontScale * 15);
        tvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontScale * 12);
        tvSource.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontScale * 12);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontScale * 16);
        tvNoPermission.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontScale * 12);
        // Falls back to the default teacher icon both as the Glide placeholder and when no avatar
        // URL exists, so a recycled row never keeps another author's picture.
        if (!CheckUtil.isEmpty(feedsBean.getOwner_avatar())) {
            GlideUtils.loadCircleImage(context, feedsBean.getOwner_avatar(), (ImageView) helper.getView(R.id.avatar_img), R.drawable.icon_teacher_default);
        } else {
            ((ImageView) helper.getView(R.id.avatar_img)).setImageResource(R.drawable.icon_teacher_default);
        }
        // Each text field is cleared when empty rather than left alone, because the holder may
        // still show the previous row's value.
        if (!CheckUtil.isEmpty(feedsBean.getFeed_owner())) {
            tvTeacherName.setText(feedsBean.getFeed_owner());
        } else {
            tvTeacherName.setText("");
        }
        if (!CheckUtil.isEmpty(feedsBean.getFeed_time())) {
            tvTime.setText(TimeHandleUtils.getProcessedWithoutSecondTime(feedsBean.getFeed_time()));
        } else {
            tvTime.setText("");
        }
        // 去除source_tv 中的  赞转
        if (!CheckUtil.isEmpty(feedsBean.getCategory_name()) && !context.getResources().getString(R.string.zan_zhuan).equals(feedsBean.getCategory_name()))
            helper.setText(R.id.source_tv, feedsBean.getCategory_name());
        else
            tvSource.setText("");
        // title_tv shows the summary here, not the title; access-denied rows (access_deny == 1)
        // are cut to 2 lines, others to 3.
        if (!CheckUtil.isEmpty(feedsBean.getSummary())) {
            tvTitle.setVisibility(View.VISIBLE);
            richTextHelper.applyLinksDefault(tvTitle, feedsBean.getSummary());
            if (feedsBean.getAccess_deny() == 1) {
                tvTitle.setMaxLines(2);
            } else {
                tvTitle.setMaxLines(3);
            }
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        // The thumbnail needs both a URL and access_deny exactly 0, so any value other than 0
        // hides it, which is stricter than the != 1 test in the selected row.
        if (!CheckUtil.isEmpty(feedsBean.getThumb_cdn_url()) && feedsBean.getAccess_deny() == 0) {
            imgThumb.setVisibility(View.VISIBLE);
            GlideUtils.loadImageView(context, feedsBean.getThumb_cdn_url(), imgThumb);
        } else {
            imgThumb.setVisibility(View.GONE);
        }
        // The no-permission tip is tied only to access_deny == 1.
        if (feedsBean.getAccess_deny() == 1) {
            helper.getView(R.id.no_permission_tip_linear).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.no_permission_tip_linear).setVisibility(View.GONE);
        }
        // Tapping the row body reports the bean with the clicked view through onFeedViewClick.
        helper.getView(R.id.root_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFeedViewClick(feedsBean, v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Avatar, name and time taps go through dispatchFeedClick to onFeedClick instead, without
        // the view, so the listener can tell a header tap from a body tap.
        helper.getView(R.id.avatar_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchFeedClick(feedsBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvTeacherName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchFeedClick(feedsBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchFeedClick(feedsBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Binds the refer row (type 17): header as in the other feeds, an optional title, a linked
     * summary, and a quoted item from getRefer() with its own click route.
     */
    private void bindReferFeed(MultipleViewHolder helper, FeedsBean feedsBean) {
        TextView tvTitle = helper.getView(R.id.title_tv);
        TextView tvTime = helper.getView(R.id.time_tv);
        TextView tvTeacherName = helper.getView(R.id.teacher_name_tv);
        TextView tvSource = helper.getView(R.id.source_tv);
        TextView summary_tv = helper.getView(R.id.summary_tv);
        TextView tvNoPermission = helper.getView(R.id.tvNoPermission);

        tvTeacherName.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontScale * 15);
        tvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontScale * 12);
        tvSource.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontScale * 12);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontScale * 16);
        summary_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontScale * 16);
        // The no-permission text uses a fixed 12 dip and ignores fontScale.
        tvNoPermission.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        if (!CheckUtil.isEmpty(feedsBean.getOwner_avatar())) {
            GlideUtils.loadCircleImage(context, feedsBean.getOwner_avatar(), (ImageView) helper.getView(R.id.avatar_img), R.drawable.icon_teacher_default);
        } else {
            ((ImageView) helper.getView(R.id.avatar_img)).setImageResource(R.drawable.icon_teacher_default);
        }
        if (!CheckUtil.isEmpty(feedsBean.getFeed_owner())) {
            tvTeacherName.setText(feedsBean.getFeed_owner());
        } else {
            tvTeacherName.setText("");
        }
        if (!CheckUtil.isEmpty(feedsBean.getFeed_time())) {
            tvTime.setText(TimeHandleUtils.getProcessedWithoutSecondTime(feedsBean.getFeed_time()));
        } else {
            tvTime.setText("");
        }
        if (!CheckUtil.isEmpty(feedsBean.getCategory_name())) {
            tvSource.setText(feedsBean.getCategory_name());
        } else {
            tvSource.setText("");
        }

        // The title is hidden for media type "message" even when one is present; getMedia_type()
        // is dereferenced only when the title is non-empty.
        if (!CheckUtil.isEmpty(feedsBean.getTitle()) && !feedsBean.getMedia_type().equals("message")) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(feedsBean.getTitle());
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        // An empty summary removes the view entirely (GONE); otherwise it is limited to 2 lines
        // for denied rows and 3 for the rest.
        if (CheckUtil.isEmpty(feedsBean.getSummary())) {
            summary_tv.setVisibility(View.GONE);
        } else {
            summary_tv.setVisibility(View.VISIBLE);
            richTextHelper.applyLinksDefault(summary_tv, feedsBean.getSummary());
            if (feedsBean.getAccess_deny() == 1) {
                summary_tv.setMaxLines(2);
            } else {
                summary_tv.setMaxLines(3);
            }
        }
        if (feedsBean.getAccess_deny() == 1) {
            helper.getView(R.id.no_permission_tip_linear).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.no_permission_tip_linear).setVisibility(View.GONE);
        }

        // The quoted block is shown only when a ReferBean exists; its thumbnail loads with 4 as
        // the corner argument and a transparent placeholder, and is hidden when the thumb URL is
        // empty.
        if (feedsBean.getRefer() != null) {
            helper.getView(R.id.item_refer_container).setVisibility(View.VISIBLE);
            richTextHelper.applyLinksDefault((TextView) helper.getView(R.id.tv_refer_title), feedsBean.getRefer().getRef_title());
            if (!CheckUtil.isEmpty(feedsBean.getRefer().getRef_thumb())) {
                helper.getView(R.id.iv_refer_img).setVisibility(View.VISIBLE);
                GlideUtils.loadRoundedImage(context, feedsBean.getRefer().getRef_thumb(), (ImageView) helper.getView(R.id.iv_refer_img), 4, R.drawable.img_trans_default);
            } else {
                helper.getView(R.id.iv_refer_img).setVisibility(View.GONE);
            }
        } else {
            helper.getView(R.id.item_refer_container).setVisibility(View.GONE);
        }

        // The refer click handler is attached only when a ReferBean exists; without one the
        // container is GONE, so it cannot be tapped.
        if (feedsBean.getRefer() != null) {
            helper.getView(R.id.item_refer_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onReferClick(feedsBean.getRefer());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // A tap outside the quoted block opens the feed itself through onFeedViewClick.
        helper.getView(R.id.root_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFeedViewClick(feedsBean, v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        helper.getView(R.id.avatar_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchFeedClick(feedsBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvTeacherName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchFeedClick(feedsBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchFeedClick(feedsBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Binds the vote row (type 22): header, a title built from the card type text and summary, and
     * a banner image sized to the screen width. It has no no-permission handling.
     */
    private void bindVoteFeed(MultipleViewHolder helper, FeedsBean feedsBean) {
        TextView tvTitle = helper.getView(R.id.title_tv);
        TextView tvTime = helper.getView(R.id.time_tv);
        TextView tvTeacherName = helper.getView(R.id.teacher_name_tv);
        TextView tvSource = helper.getView(R.id.source_tv);
        ImageView imgThumb = helper.getView(R.id.img_vote);

        tvTeacherName.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontScale * 15);
        tvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontScale * 12);
        tvSource.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontScale * 12);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontScale * 16);

        if (!CheckUtil.isEmpty(feedsBean.getOwner_avatar())) {
            GlideUtils.loadCircleImage(context, feedsBean.getOwner_avatar(), (ImageView) helper.getView(R.id.avatar_img), R.drawable.icon_teacher_default);
        } else {
            ((ImageView) helper.getView(R.id.avatar_img)).setImageResource(R.drawable.icon_teacher_default);
        }
        if (!CheckUtil.isEmpty(feedsBean.getFeed_owner())) {
            tvTeacherName.setText(feedsBean.getFeed_owner());
        } else {
            tvTeacherName.setText("");
        }
        if (!CheckUtil.isEmpty(feedsBean.getFeed_time())) {
            tvTime.setText(TimeHandleUtils.getProcessedWithoutSecondTime(feedsBean.getFeed_time()));
        } else {
            tvTime.setText("");
        }
        // 去除source_tv 中的  赞转
        if (!CheckUtil.isEmpty(feedsBean.getCategory_name()) && !context.getResources().getString(R.string.zan_zhuan).equals(feedsBean.getCategory_name()))
            tvSource.setText(feedsBean.getCategory_name());
        else
            tvSource.setText("");
        // With both card type text and summary present, setTextWithSizeSpan joins them in title_tv
        // using the 13 size, the two color resources, 1.0f and 3 as passed.
        if (!CheckUtil.isEmpty(feedsBean.getSummary()) && !CheckUtil.isEmpty(feedsBean.getCard_type_text())) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontScale * 16);
            richTextHelper.setTextWithSizeSpan(tvTitle, feedsBean.getCard_type_text(), feedsBean.getSummary(),
                    13, context.getResources().getColor(R.color.color_fa6900), context.getResources().getColor(R.color.color_f8f4f2),
                    1.0f, 3);
        } else if (!CheckUtil.isEmpty(feedsBean.getSummary()) && CheckUtil.isEmpty(feedsBean.getCard_type_text())) {
            // With only a summary, it is set as plain text, without the link rendering used
            // elsewhere.
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(feedsBean.getSummary());
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        // The banner keeps a fixed aspect ratio and is center-cropped to fill it.
        if (!CheckUtil.isEmpty(feedsBean.getThumb_cdn_url())) {
            imgThumb.setVisibility(View.VISIBLE);
            // Banner width is the screen width minus 56 dp; for example on a 1080 px screen where
            // dp2px(56) gives 168 px, the width is 912 px.
            int width = context.getResources().getDisplayMetrics().widthPixels - SizeUtils.dp2px(56);
            // Height is width divided by 2.823 and truncated to int: 912 / 2.823 is about 323.06,
            // so the banner is 323 px tall.
            int height = (int) (width / 2.823);
            ViewGroup.LayoutParams params = imgThumb.getLayoutParams();
            params.height = height;
            imgThumb.setLayoutParams(params);
            imgThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtils.loadImageView(context, feedsBean.getThumb_cdn_url(), imgThumb, R.mipmap.img_vote_deflaut);
        } else {
            imgThumb.setVisibility(View.GONE);
        }

        // Title, banner and row body all report onFeedViewClick with the tapped view, so each
        // passes its own view to the listener.
        helper.getView(R.id.title_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFeedViewClick(feedsBean, v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        helper.getView(R.id.img_vote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFeedViewClick(feedsBean, v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        helper.getView(R.id.root_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFeedViewClick(feedsBean, v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        helper.getView(R.id.avatar_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchFeedClick(feedsBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvTeacherName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchFeedClick(feedsBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchFeedClick(feedsBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Binds the selected row (type 19 and unmatched types): header, a title, then a content block
     * holding a linked summary and a thumbnail, with access limits applied to each.
     */
    private void bindSelectedFeed(MultipleViewHolder helper, FeedsBean feedsBean) {

        TextView tvTitle = helper.getView(R.id.title_tv);
        TextView tvTime = helper.getView(R.id.time_tv);
        TextView tvTeacherName = helper.getView(R.id.teacher_name_tv);
        TextView tvSource = helper.getView(R.id.source_tv);
        TextView summary_tv = helper.getView(R.id.summary_tv);
        TextView tvNoPermission = helper.getView(R.id.tvNoPermission);

        tvTeacherName.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontScale * 15);
        tvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontScale * 12);
        tvSource.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontScale * 12);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontScale * 16);
        summary_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontScale * 16);
        tvNoPermission.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        if (!CheckUtil.isEmpty(feedsBean.getOwner_avatar())) {
            GlideUtils.loadCircleImage(context, feedsBean.getOwner_avatar(), (ImageView) helper.getView(R.id.avatar_img), R.drawable.icon_teacher_default);
        } else {
            ((ImageView) helper.getView(R.id.avatar_img)).setImageResource(R.drawable.icon_teacher_default);
        }
        if (!CheckUtil.isEmpty(feedsBean.getFeed_owner())) {
            tvTeacherName.setText(feedsBean.getFeed_owner());
        } else {
            tvTeacherName.setText("");
        }
        if (!CheckUtil.isEmpty(feedsBean.getFeed_time())) {
            tvTime.setText(TimeHandleUtils.getProcessedWithoutSecondTime(feedsBean.getFeed_time()));
        } else {
            tvTime.setText("");
        }
        // 去除source_tv 中的  赞转
        if (!CheckUtil.isEmpty(feedsBean.getCategory_name()) && !context.getResources().getString(R.string.zan_zhuan).equals(feedsBean.getCategory_name()))
            tvSource.setText(feedsBean.getCategory_name());
        else
            tvSource.setText("");

        // A permitted title is allowed 99 lines, which in effect shows it whole; a denied one is
        // cut to 2.
        if (!CheckUtil.isEmpty(feedsBean.getTitle())) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(feedsBean.getTitle());
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontScale * 16);
            if (feedsBean.getAccess_deny() == 1) {
                tvTitle.setMaxLines(2);
            } else {
                tvTitle.setMaxLines(99);
            }
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        // The content block is removed only when both summary and thumbnail URL are empty; if
        // either exists it is shown.
        if (CheckUtil.isEmpty(feedsBean.getSummary()) && CheckUtil.isEmpty(feedsBean.getThumb_cdn_url())) {
            helper.getView(R.id.content_linear).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.content_linear).setVisibility(View.VISIBLE);

            if (!CheckUtil.isEmpty(feedsBean.getSummary())) {
                summary_tv.setVisibility(View.VISIBLE);
                richTextHelper.applyLinksDefault(summary_tv, feedsBean.getSummary());
                if (feedsBean.getAccess_deny() == 1) {
                    summary_tv.setMaxLines(2);
                } else {
                    summary_tv.setMaxLines(3);
                }
            } else {
                // INVISIBLE rather than GONE keeps the summary's space when only a thumbnail is
                // present.
                summary_tv.setVisibility(View.INVISIBLE);
            }
            // Denied rows hide the thumbnail even when a URL exists; a failed load shows
            // thumb_fail_img.
            if (!CheckUtil.isEmpty(feedsBean.getThumb_cdn_url()) && feedsBean.getAccess_deny() != 1) {
                helper.getView(R.id.thumb_img).setVisibility(View.VISIBLE);
                GlideUtils.loadImageView(context, feedsBean.getThumb_cdn_url(), (ImageView) helper.getView(R.id.thumb_img), R.drawable.thumb_fail_img);

            } else {
                helper.getView(R.id.thumb_img).setVisibility(View.GONE);
            }
        }
        // The tip's text size is set again here, with the same 12 dip value used above.
        if (feedsBean.getAccess_deny() == 1) {
            helper.getView(R.id.no_permission_tip_linear).setVisibility(View.VISIBLE);
            tvNoPermission.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        } else {
            helper.getView(R.id.no_permission_tip_linear).setVisibility(View.GONE);
        }
        helper.getView(R.id.root_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFeedViewClick(feedsBean, v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        helper.getView(R.id.avatar_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchFeedClick(feedsBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvTeacherName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchFeedClick(feedsBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchFeedClick(feedsBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Binds the pdf row (type 20): header, linked summary, the file name and size, and the
     * no-permission tip.
     */
    private void bindPdfFeed(MultipleViewHolder helper, FeedsBean feedsBean) {
        TextView tvTime = helper.getView(R.id.time_tv);
        TextView tvTeacherName = helper.getView(R.id.teacher_name_tv);
        TextView tvSource = helper.getView(R.id.source_tv);
        TextView summary_tv = helper.getView(R.id.summary_tv);
        TextView tv_pdf_title = helper.getView(R.id.tv_pdf_title);
        TextView tv_pdf_size = helper.getView(R.id.tv_pdf_size);
        TextView tvNoPermission = helper.getView(R.id.tvNoPermission);


        tvTeacherName.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontScale * 15);
        tvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontScale * 12);
        tvSource.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontScale * 12);
        summary_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontScale * 16);
        // The file name and size use a fixed 15 dip and do not follow fontScale.
        tv_pdf_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        tv_pdf_size.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

        if (!CheckUtil.isEmpty(feedsBean.getOwner_avatar())) {
            GlideUtils.loadCircleImage(context, feedsBean.getOwner_avatar(), (ImageView) helper.getView(R.id.avatar_img), R.drawable.icon_teacher_default);
        } else {
            ((ImageView) helper.getView(R.id.avatar_img)).setImageResource(R.drawable.icon_teacher_default);
        }
        if (!CheckUtil.isEmpty(feedsBean.getFeed_owner())) {
            tvTeacherName.setText(feedsBean.getFeed_owner());
        } else {
            tvTeacherName.setText("");
        }
        if (!CheckUtil.isEmpty(feedsBean.getFeed_time())) {
            tvTime.setText(TimeHandleUtils.getProcessedWithoutSecondTime(feedsBean.getFeed_time()));
        } else {
            tvTime.setText("");
        }
        // 去除source_tv 中的  赞转
        if (!CheckUtil.isEmpty(feedsBean.getCategory_name()) && !context.getResources().getString(R.string.zan_zhuan).equals(feedsBean.getCategory_name()))
            tvSource.setText(feedsBean.getCategory_name());
        else
            tvSource.setText("");
        if (CheckUtil.isEmpty(feedsBean.getSummary())) {
            summary_tv.setVisibility(View.GONE);
        } else {
            summary_tv.setVisibility(View.VISIBLE);
            richTextHelper.applyLinksDefault(summary_tv, feedsBean.getSummary());
            if (feedsBean.getAccess_deny() == 1) {
                summary_tv.setMaxLines(2);
            } else {
                summary_tv.setMaxLines(3);
            }
        }
        // File name and size are written only when non-empty; otherwise the views keep whatever
        // text they already had.
        if (!CheckUtil.isEmpty(feedsBean.getFile_name())) {
            tv_pdf_title.setText(feedsBean.getFile_name());
        }
        if (!CheckUtil.isEmpty(feedsBean.getFile_size())) {
            helper.setText(R.id.tv_pdf_size, feedsBean.getFile_size());
        }
        // Denied rows show the tip; the summary line limit above also drops to 2 for them.
        if (feedsBean.getAccess_deny() == 1) {
            helper.getView(R.id.no_permission_tip_linear).setVisibility(View.VISIBLE);
            tvNoPermission.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        } else {
            helper.getView(R.id.no_permission_tip_linear).setVisibility(View.GONE);
        }

        helper.getView(R.id.root_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFeedViewClick(feedsBean, v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        helper.getView(R.id.avatar_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchFeedClick(feedsBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvTeacherName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchFeedClick(feedsBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchFeedClick(feedsBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Binds the advertisement row for any InfoAdBean: its title as linked text in summary_tv and
     * its poster in thumb_img, with clicks on the content block going to onInfoAdClick.
     */
    private void bindAdvertise(MultipleViewHolder helper, InfoAdBean infoAdBean) {
        TextView tvSummary = helper.getView(R.id.summary_tv);
        RadiuImageView imgThumb = helper.getView(R.id.thumb_img);
        LinearLayout layoutContent = helper.getView(R.id.content_linear);

        // Reads the font size from AppConfig directly rather than from the fontScale field, so
        // setFontScale does not change this text.
        tvSummary.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) AppConfig.getLocalFontSize() * 15);
        // Title and poster are applied only when non-empty; otherwise the views keep their current
        // content.
        if (!CheckUtil.isEmpty(infoAdBean.getTitle())) {
            richTextHelper.applyLinksDefault(tvSummary, infoAdBean.getTitle());
        }
        if (!CheckUtil.isEmpty(infoAdBean.getPoster_url())) {
            GlideUtils.loadImageView(context, infoAdBean.getPoster_url(), imgThumb, R.drawable.thumb_fail_img);
        }
        // Only content_linear is clickable here; the listener gets the ad bean and the tapped
        // view.
        layoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onInfoAdClick(infoAdBean, v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Shared route for header taps (avatar, name, time) to onFeedClick; with no listener set it
     * does nothing.
     */
    private void dispatchFeedClick(FeedsBean bean) {
        if (listener != null) {
            listener.onFeedClick(bean);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns off all row callbacks while the analytics
     * tracking in each handler still runs.
     */
    public void setOnItemActionListener(com.obtato.zytg.view.adapter.HomeSelectedAdapter.OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks the hosting screen implements to react to taps; the adapter itself performs no
     * navigation.
     */
    public interface OnItemActionListener {

        /**
         * Fired by header taps through dispatchFeedClick.
         */
        void onFeedClick(FeedsBean bean);

        /**
         * Fired by body taps on feed rows, with the view that was tapped.
         */
        void onFeedViewClick(FeedsBean bean, View view);

        /**
         * Fired when the quoted block of a refer row is tapped, with that row's ReferBean.
         */
        void onReferClick(ReferBean bean);

        /**
         * Fired when an advertisement's content block is tapped.
         */
        void onInfoAdClick(InfoAdBean data, View v);
    }
}
