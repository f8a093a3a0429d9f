/*
 * Feeds a RecyclerView with followed-content cards built from a list of FeedsBean, picking one of
 * five row layouts from each item's media type. getItemViewType maps media_type to a view-type
 * code, and onCreateViewHolder inflates the matching layout into a holder whose views ButterKnife
 * binds. onBindViewHolder maps the same code to a binder that fills the author, time, category,
 * text, images and no-permission tip. Each binder scales most text by textScale and registers
 * click handlers that pass the bound feed, or its quoted refer, to the single FeedClickListener if
 * one is set, then report the click to the analytics helper. The list, the scale and the listener
 * are adapter state that is read at bind time or click time.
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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.model.bean.FeedsBean;
import com.obtato.zytg.model.bean.ReferBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.TimeHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.EmojiUtils;
import com.obtato.zytg.utils.common.GlideUtils;
import com.obtato.zytg.view.widget.widget.RadiuImageView;
import com.zy.core.utils.dimen.SizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页已关注内容适配器
 *
 */
public class HomeFollowedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list for every position. It starts empty, setFeeds replaces it by reference and
     * addFeeds appends to it; getItemCount treats null as zero items.
     */
    private List<FeedsBean> feeds = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * Multiplier for the base sp sizes of scaled text, read once from AppConfig when the adapter
     * is built. For example, 1.0 keeps a 16sp title at 16sp and 1.25 makes it 20sp.
     */
    float textScale = (float) AppConfig.getLocalFontSize();
    /**
     * Renders summaries and card titles into TextViews; the binders use its applyLinksDefault and
     * setTextWithSizeSpan.
     */
    private ContentLinkRenderer textHighlighter;

    /**
     * Only stores the scale. Rows already on screen keep their old sizes until they are bound
     * again, for example after notifyDataSetChanged.
     */
    public void setTextScale(double textScale) {
        this.textScale = (float) textScale;
    }

    /**
     * The Activity serves as the Context for inflating rows, loading images, reading resources and
     * building the text renderer.
     */
    public HomeFollowedAdapter(Activity context) {
        this.context = context;
        // The inflater is created once and reused for every row.
        this.inflater = LayoutInflater.from(context);
        this.textHighlighter = new ContentLinkRenderer(context);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later addFeeds calls append into that
     * same list and getFeeds returns it. Every row is then rebound.
     */
    public void setFeeds(List<FeedsBean> feeds) {
        this.feeds = feeds;
        notifyDataSetChanged();
    }

    /**
     * Appends in place to the current list. notifyDataSetChanged rebinds all rows, not only the
     * new range.
     */
    public void addFeeds(List<FeedsBean> feeds) {
        this.feeds.addAll(feeds);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy; changes made through it appear only after the
     * adapter is notified.
     */
    public List<FeedsBean> getFeeds() {
        return feeds;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Chooses the layout from the code returned by getItemViewType: 18 is picture-only, 20 is
        // PDF, 17 is quoted article, 22 is vote card, and anything else (19) is the default
        // article layout.
        if (viewType == 18) {
            // Each row is inflated with parent so it gets matching layout params but is not
            // attached, because RecyclerView attaches it itself.
            return new OnlyPictureViewHolder(inflater.inflate(R.layout.item_home_only_picture_layout, parent, false));
        } else if (viewType == 20) {
            return new HomeFollowedPdfViewHolder(inflater.inflate(R.layout.item_home_pdf_layout, parent, false));
        } else if (viewType == 17) {
            return new HomeFollowedReferViewHolder(inflater.inflate(R.layout.item_home_refer_layout, parent, false));
        } else if (viewType == 22) {
            return new HomeFollowedVoteViewHolder(inflater.inflate(R.layout.item_home_vote_picture_layout, parent, false));
        } else {
            return new HomeFollowedViewHolder(inflater.inflate(R.layout.item_home_selected_layout, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputes the view type for the position and calls the matching binder with that item.
        // Each branch binds only when the holder has the class that onCreateViewHolder builds for
        // that code; otherwise the row is left as it was.
        if (getItemViewType(position) == 18) {
            if (holder instanceof OnlyPictureViewHolder) {
                bindOnlyPictureViewHolder((OnlyPictureViewHolder) holder, feeds.get(position));
            }
        } else if (getItemViewType(position) == 20) {
            if (holder instanceof HomeFollowedPdfViewHolder) {
                bindPdfViewHolder((HomeFollowedPdfViewHolder) holder, feeds.get(position));
            }
        } else if (getItemViewType(position) == 17) {
            if (holder instanceof HomeFollowedReferViewHolder) {
                bindReferViewHolder((HomeFollowedReferViewHolder) holder, feeds.get(position));
            }
        } else if (getItemViewType(position) == 22) {
            if (holder instanceof HomeFollowedVoteViewHolder) {
                bindVoteViewHolder((HomeFollowedVoteViewHolder) holder, feeds.get(position));
            }
        } else {
            if (holder instanceof HomeFollowedViewHolder) {
                bindHomeFollowedViewHolder((HomeFollowedViewHolder) holder, feeds.get(position));
            }
        }
    }


    /**
     * Binds a vote card, media type card: a header, an optional title and a banner image sized
     * from the screen width. Unlike the other binders it has no summary and no permission tip.
     */
    private void bindVoteViewHolder(HomeFollowedVoteViewHolder holder, final FeedsBean feed) {
        // Base sizes in sp are multiplied by textScale. With a scale of 1.2 the name becomes 18sp,
        // the time and category 14.4sp, and the title 19.2sp.
        holder.teacher_name_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textScale * 15);
        holder.time_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textScale * 12);
        holder.source_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textScale * 12);
        holder.title_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textScale * 16);
        // An empty avatar URL shows the default teacher icon directly; otherwise GlideUtils loads
        // a circular image with that icon passed along. Every view is set in both branches, so a
        // recycled row never keeps the previous feed's values.
        if (!CheckUtil.isEmpty(feed.getOwner_avatar())) {
            GlideUtils.loadCircleImage(context, feed.getOwner_avatar(), holder.avatar_img, R.drawable.icon_teacher_default);
        } else {
            holder.avatar_img.setImageResource(R.drawable.icon_teacher_default);
        }
        if (!CheckUtil.isEmpty(feed.getFeed_owner())) {
            holder.teacher_name_tv.setText(feed.getFeed_owner());
        } else {
            holder.teacher_name_tv.setText("");
        }
        // Time text goes through TimeHandleUtils.getProcessedWithoutSecondTime; an empty time
        // clears the view.
        if (!CheckUtil.isEmpty(feed.getFeed_time())) {
            holder.time_tv.setText(TimeHandleUtils.getProcessedWithoutSecondTime(feed.getFeed_time()));
        } else {
            holder.time_tv.setText("");
        }

        // The category is shown unless it is empty or equals the R.string.zan_zhuan text, in which
        // case the source view is blanked.
        if (!CheckUtil.isEmpty(feed.getCategory_name()) && !context.getResources().getString(R.string.zan_zhuan).equals(feed.getCategory_name())) {
            holder.source_tv.setText(feed.getCategory_name());
        } else {
            holder.source_tv.setText("");
        }
        // With both a title and a card type text, the renderer combines them through
        // setTextWithSizeSpan, passing 13, two colour resources, 1 and 3. With only a title it is
        // set as plain text, and with no title the view is removed from the layout.
        if (!CheckUtil.isEmpty(feed.getShow_title()) && !CheckUtil.isEmpty(feed.getCard_type_text())) {
            holder.title_tv.setVisibility(View.VISIBLE);
            holder.title_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textScale * 16);
            textHighlighter.setTextWithSizeSpan(holder.title_tv, feed.getCard_type_text(), feed.getShow_title(), 13,
                    context.getResources().getColor(R.color.color_fa6900),
                    context.getResources().getColor(R.color.color_f8f4f2), 1, 3);
        } else if (!CheckUtil.isEmpty(feed.getShow_title()) && CheckUtil.isEmpty(feed.getCard_type_text())) {
            holder.title_tv.setVisibility(View.VISIBLE);
            holder.title_tv.setText(feed.getShow_title());
        } else {
            holder.title_tv.setVisibility(View.GONE);
        }

        // The banner keeps the full width and gets a derived height. Its layout params are
        // rewritten on every bind because holders are reused across feeds.
        if (!CheckUtil.isEmpty(feed.getThumb_cdn_url())) {
            holder.img_vote.setVisibility(View.VISIBLE);
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels - SizeUtils.dp2px(56f);
            // The height is the screen width minus 56dp, divided by 2.823 and truncated. On a
            // 1080px screen at density 3, 56dp is 168px, so 912 / 2.823 gives 323px.
            int height = (int) ((double) screenWidth / 2.823);
            ViewGroup.LayoutParams params = holder.img_vote.getLayoutParams();
            params.height = height;
            holder.img_vote.setLayoutParams(params);
            // CENTER_CROP fills the fixed-height box and crops whatever does not fit that ratio.
            holder.img_vote.setScaleType(ImageView.ScaleType.CENTER_CROP);

            GlideUtils.loadImageView(context, feed.getThumb_cdn_url(), holder.img_vote,R.mipmap.img_vote_deflaut);
        } else {
            holder.img_vote.setVisibility(View.GONE);
        }

        // The title, the image and the row all open the feed. Each anonymous handler captures the
        // final feed, so a click reports the feed that was bound at that time, and each bind
        // replaces the previous handler. The listener field is read at click time, so a listener
        // set after binding still takes effect.
        holder.title_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(feed);
                }
                // The analytics call runs after the callback, whether or not a listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.img_vote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(feed);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.root_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(feed);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The avatar, name and time all go to the owner callback through notifyOwnerClick.
        holder.avatar_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyOwnerClick(feed);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        holder.teacher_name_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyOwnerClick(feed);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        holder.time_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyOwnerClick(feed);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
    }

    /**
     * 仅有图片的文章卡片
     */
    private void bindOnlyPictureViewHolder(OnlyPictureViewHolder holder, final FeedsBean feed) {
        // Picture-only cards put the summary into title_tv, scaled from a 16sp base.
        holder.teacher_name_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textScale * 15);
        holder.time_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textScale * 12);
        holder.source_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textScale * 12);
        holder.title_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textScale * 16);
        // The permission tip text uses a fixed 12dip and is not scaled.
        holder.tvPermission.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        if (!CheckUtil.isEmpty(feed.getOwner_avatar())) {
            GlideUtils.loadCircleImage(context, feed.getOwner_avatar(), holder.avatar_img, R.drawable.icon_teacher_default);
        } else {
            holder.avatar_img.setImageResource(R.drawable.icon_teacher_default);
        }
        if (!CheckUtil.isEmpty(feed.getFeed_owner())) {
            holder.teacher_name_tv.setText(feed.getFeed_owner());
        } else {
            holder.teacher_name_tv.setText("");
        }
        if (!CheckUtil.isEmpty(feed.getFeed_time())) {
            holder.time_tv.setText(TimeHandleUtils.getProcessedWithoutSecondTime(feed.getFeed_time()));
        } else {
            holder.time_tv.setText("");
        }
        if (!CheckUtil.isEmpty(feed.getCategory_name()) && !context.getResources().getString(R.string.zan_zhuan).equals(feed.getCategory_name())) {
            holder.source_tv.setText(feed.getCategory_name());
        } else {
            holder.source_tv.setText("");
        }

        // The summary is rendered by applyLinksDefault. Locked cards, those with access_deny 1,
        // are cut to 2 lines and all others to 3.
        if (!CheckUtil.isEmpty(feed.getSummary())) {
            holder.title_tv.setVisibility(View.VISIBLE);
            textHighlighter.applyLinksDefault(holder.title_tv, feed.getSummary());
            if (feed.getAccess_deny() == 1) {
                holder.title_tv.setMaxLines(2);
            } else {
                holder.title_tv.setMaxLines(3);
            }
        } else {
            holder.title_tv.setVisibility(View.GONE);
        }
        // The thumbnail appears only when a URL exists and access_deny is exactly 0, so any other
        // value hides it, not just 1. The default binder hides it only for 1.
        if (!CheckUtil.isEmpty(feed.getThumb_cdn_url()) && feed.getAccess_deny() == 0) {
            holder.thumb_img.setVisibility(View.VISIBLE);
            GlideUtils.loadImageView(context, feed.getThumb_cdn_url(), holder.thumb_img);
        } else {
            holder.thumb_img.setVisibility(View.GONE);
        }
        // The no-permission tip depends on access_deny == 1 alone.
        if (feed.getAccess_deny() == 1) {
            holder.no_permission_tip_linear.setVisibility(View.VISIBLE);
        } else {
            holder.no_permission_tip_linear.setVisibility(View.GONE);
        }


        // Only the row and the header views take clicks here; thumb_img gets no handler of its
        // own.
        holder.root_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(feed);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.avatar_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyOwnerClick(feed);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.teacher_name_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyOwnerClick(feed);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.time_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyOwnerClick(feed);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 引用的文章卡片
     */
    private void bindReferViewHolder(HomeFollowedReferViewHolder holder, final FeedsBean feed) {
        // Quoted-article cards also scale the summary from a 16sp base, while the tip stays at a
        // fixed 12dip.
        holder.teacher_name_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textScale * 15);
        holder.time_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textScale * 12);
        holder.source_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textScale * 12);
        holder.title_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textScale * 16);
        holder.tvPermission.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        holder.summary_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textScale * 16);

        if (!CheckUtil.isEmpty(feed.getOwner_avatar())) {
            GlideUtils.loadCircleImage(context, feed.getOwner_avatar(), holder.avatar_img, R.drawable.icon_teacher_default);
        } else {
            holder.avatar_img.setImageResource(R.drawable.icon_teacher_default);
        }
        if (!CheckUtil.isEmpty(feed.getFeed_owner())) {
            holder.teacher_name_tv.setText(feed.getFeed_owner());
        } else {
            holder.teacher_name_tv.setText("");
        }
        if (!CheckUtil.isEmpty(feed.getFeed_time())) {
            holder.time_tv.setText(TimeHandleUtils.getProcessedWithoutSecondTime(feed.getFeed_time()));
        } else {
            holder.time_tv.setText("");
        }
        // Unlike the other binders, this one shows any non-empty category, including the
        // R.string.zan_zhuan text.
        if (!CheckUtil.isEmpty(feed.getCategory_name())) {
            holder.source_tv.setText(feed.getCategory_name());
        } else {
            holder.source_tv.setText("");
        }

        if (!CheckUtil.isEmpty(feed.getTitle()) && !feed.getMedia_type().equals("message")) {
            holder.title_tv.setVisibility(View.VISIBLE);
            holder.title_tv.setText(feed.getTitle());
        } else {
            holder.title_tv.setVisibility(View.GONE);
        }
        // The summary view stays visible when either the summary text or the thumbnail URL exists,
        // although this layout has no thumbnail view; it is removed only when both are empty.
        if (CheckUtil.isEmpty(feed.getSummary()) && CheckUtil.isEmpty(feed.getThumb_cdn_url())) {//当摘要文字与缩略图都空时隐藏摘要
            holder.summary_tv.setVisibility(View.GONE);
        } else {
            holder.summary_tv.setVisibility(View.VISIBLE);
            textHighlighter.applyLinksDefault(holder.summary_tv, feed.getSummary());
            if (feed.getAccess_deny() == 1) {
                holder.summary_tv.setMaxLines(2);
            } else {
                holder.summary_tv.setMaxLines(3);
            }
        }
        if (feed.getAccess_deny() == 1) {
            holder.no_permission_tip_linear.setVisibility(View.VISIBLE);
        } else {
            holder.no_permission_tip_linear.setVisibility(View.GONE);
        }

        // The quoted block is shown only when getRefer() is non-null, and is hidden otherwise so
        // that a recycled row does not show the last feed's quote.
        if (feed.getRefer() != null) {
            holder.item_refer_container.setVisibility(View.VISIBLE);
            // The refer title passes through EmojiUtils.getEmotionContent, and a null title
            // becomes an empty string. Its image, if any, is loaded by loadRoundedImage with 4 and
            // R.drawable.img_trans_default.
            holder.tv_refer_title.setText(EmojiUtils.getEmotionContent(context, holder.tv_refer_title, feed.getRefer().getRef_title() == null ? "" : "" + feed.getRefer().getRef_title()));
            if (!CheckUtil.isEmpty(feed.getRefer().getRef_thumb())) {
                holder.iv_refer_img.setVisibility(View.VISIBLE);
                GlideUtils.loadRoundedImage(context, feed.getRefer().getRef_thumb(), holder.iv_refer_img, 4, R.drawable.img_trans_default);
            } else {
                holder.iv_refer_img.setVisibility(View.GONE);
            }
        } else {
            holder.item_refer_container.setVisibility(View.GONE);
        }

        // Clicks on the quoted block report the refer object, not the feed, through onReferClick.
        // The handler is set only when a refer exists; when it is null the container is hidden
        // above and receives no clicks.
        if (feed.getRefer() != null) {
            holder.item_refer_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onReferClick(feed.getRefer());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // Row and header clicks behave as in the other binders: the row goes to onItemClick, and
        // the avatar, name and time go to onOwnerClick.
        holder.root_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(feed);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.avatar_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyOwnerClick(feed);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.teacher_name_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyOwnerClick(feed);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.time_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyOwnerClick(feed);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Default article card for any media type that is not mapped to another layout: header, title,
     * a content row holding the summary and thumbnail, and the permission tip.
     */
    private void bindHomeFollowedViewHolder(HomeFollowedViewHolder holder, final FeedsBean feed) {
        holder.teacher_name_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textScale * 15);
        holder.time_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textScale * 12);
        holder.source_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textScale * 12);
        holder.title_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textScale * 16);
        // Only the tip uses a fixed 12dip; the summary and title share the same 16sp base times
        // textScale.
        holder.tvPermission.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        holder.summary_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textScale * 16);
        if (!CheckUtil.isEmpty(feed.getOwner_avatar())) {
            GlideUtils.loadCircleImage(context, feed.getOwner_avatar(), holder.avatar_img, R.drawable.icon_teacher_default);
        } else {
            holder.avatar_img.setImageResource(R.drawable.icon_teacher_default);
        }
        if (!CheckUtil.isEmpty(feed.getFeed_owner())) {
            holder.teacher_name_tv.setText(feed.getFeed_owner());
        } else {
            holder.teacher_name_tv.setText("");
        }
        if (!CheckUtil.isEmpty(feed.getFeed_time())) {
            holder.time_tv.setText(TimeHandleUtils.getProcessedWithoutSecondTime(feed.getFeed_time()));
        } else {
            holder.time_tv.setText("");
        }
        //内容来源
        if (!CheckUtil.isEmpty(feed.getCategory_name()) && !context.getResources().getString(R.string.zan_zhuan).equals(feed.getCategory_name())) {
            holder.source_tv.setText(feed.getCategory_name());
        } else {
            holder.source_tv.setText("");
        }

        if (!CheckUtil.isEmpty(feed.getTitle())) {
            holder.title_tv.setVisibility(View.VISIBLE);
            holder.title_tv.setText(feed.getTitle());
        } else {
            holder.title_tv.setVisibility(View.GONE);
        }
        // The whole content row is removed when both the summary and the thumbnail URL are empty,
        // so neither child needs handling in that case.
        if (CheckUtil.isEmpty(feed.getSummary()) && CheckUtil.isEmpty(feed.getThumb_cdn_url())) {//当摘要文字与缩略图都空时隐藏摘要线性布局
            holder.content_linear.setVisibility(View.GONE);
        } else {
            holder.content_linear.setVisibility(View.VISIBLE);
            if (!CheckUtil.isEmpty(feed.getSummary())) {
                holder.summary_tv.setVisibility(View.VISIBLE);
                textHighlighter.applyLinksDefault(holder.summary_tv, feed.getSummary());
                if (feed.getAccess_deny() == 1) {
                    holder.summary_tv.setMaxLines(2);
                } else {
                    holder.summary_tv.setMaxLines(3);
                }
            } else {
                // A missing summary is made INVISIBLE rather than GONE, so it still takes its
                // space inside the content row next to a visible thumbnail.
                holder.summary_tv.setVisibility(View.INVISIBLE);
            }

            // The thumbnail is hidden for locked cards with access_deny 1 even when a URL exists,
            // and is loaded with R.drawable.thumb_fail_img passed to GlideUtils.
            if (!CheckUtil.isEmpty(feed.getThumb_cdn_url()) && feed.getAccess_deny() != 1) {//当即不是权限卡片又有图片
                holder.thumb_img.setVisibility(View.VISIBLE);
                GlideUtils.loadImageView(context, feed.getThumb_cdn_url(), holder.thumb_img, R.drawable.thumb_fail_img);
            } else {
                holder.thumb_img.setVisibility(View.GONE);
            }

        }
        // The tip is set outside the content-row branch, so it still shows for a locked card with
        // no summary and no thumbnail.
        if (feed.getAccess_deny() == 1) {
            holder.no_permission_tip_linear.setVisibility(View.VISIBLE);
        } else {
            holder.no_permission_tip_linear.setVisibility(View.GONE);
        }


        holder.root_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(feed);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.avatar_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyOwnerClick(feed);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.teacher_name_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyOwnerClick(feed);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.time_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyOwnerClick(feed);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 带有PDF的文章卡片
     */
    private void bindPdfViewHolder(HomeFollowedPdfViewHolder holder, final FeedsBean feed) {
        // PDF cards scale the header and summary with textScale. The file title, file size and tip
        // keep fixed dip sizes whatever the font setting, for example 15dip, 13dip and 12dip even
        // when the scale is 1.5.
        holder.teacher_name_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textScale * 15);
        holder.time_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textScale * 12);
        holder.source_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textScale * 12);
        holder.tv_pdf_size.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        holder.tv_pdf_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        holder.tvPermission.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        holder.summary_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textScale * 16);

        if (!CheckUtil.isEmpty(feed.getOwner_avatar())) {
            GlideUtils.loadCircleImage(context, feed.getOwner_avatar(), holder.avatar_img, R.drawable.icon_teacher_default);
        } else {
            holder.avatar_img.setImageResource(R.drawable.icon_teacher_default);
        }
        if (!CheckUtil.isEmpty(feed.getFeed_owner())) {
            holder.teacher_name_tv.setText(feed.getFeed_owner());
        } else {
            holder.teacher_name_tv.setText("");
        }
        if (!CheckUtil.isEmpty(feed.getFeed_time())) {
            holder.time_tv.setText(TimeHandleUtils.getProcessedWithoutSecondTime(feed.getFeed_time()));
        } else {
            holder.time_tv.setText("");
        }
        if (!CheckUtil.isEmpty(feed.getCategory_name()) && !context.getResources().getString(R.string.zan_zhuan).equals(feed.getCategory_name())) {
            holder.source_tv.setText(feed.getCategory_name());
        } else {
            holder.source_tv.setText("");
        }
        // An empty summary removes the view; otherwise locked cards get 2 lines and others 3, as
        // in the other binders.
        if (CheckUtil.isEmpty(feed.getSummary())) {
            holder.summary_tv.setVisibility(View.GONE);
        } else {
            holder.summary_tv.setVisibility(View.VISIBLE);
            textHighlighter.applyLinksDefault(holder.summary_tv, feed.getSummary());
            if (feed.getAccess_deny() == 1) {
                holder.summary_tv.setMaxLines(2);
            } else {
                holder.summary_tv.setMaxLines(3);
            }
        }
        // The name and size are written when present and cleared otherwise.
        if (!CheckUtil.isEmpty(feed.getFile_name())) {
            holder.tv_pdf_title.setText(feed.getFile_name());
        } else {
            holder.tv_pdf_title.setText("");
        }
        if (!CheckUtil.isEmpty(feed.getFile_size())) {
            holder.tv_pdf_size.setText(feed.getFile_size());
        } else {
            holder.tv_pdf_size.setText("");
        }
        // Locked cards still show the file name and size; only the tip marks the lock, and a row
        // click still reports the feed.
        if (feed.getAccess_deny() == 1) {
            holder.no_permission_tip_linear.setVisibility(View.VISIBLE);
        } else {
            holder.no_permission_tip_linear.setVisibility(View.GONE);
        }

        // Only the row and the header views take clicks here; item_pdf_container gets no handler
        // of its own.
        holder.root_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(feed);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.avatar_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyOwnerClick(feed);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.teacher_name_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyOwnerClick(feed);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.time_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyOwnerClick(feed);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Shared by the avatar, name and time handlers of every binder; it does nothing when no
     * listener is set.
     */
    private void notifyOwnerClick(FeedsBean bean) {
        if (listener != null) {
            listener.onOwnerClick(bean);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Maps media_type to the code used by onCreateViewHolder and onBindViewHolder:
        // mixed_image_text gives 18, quote_image_text 17, pdf 20 and card 22. The item's value is
        // the receiver of equals, so every item needs a non-null media type. For example, an item
        // with media_type pdf returns 20 and is inflated from item_home_pdf_layout.
        if (feeds.get(position).getMedia_type().equals("mixed_image_text")) {
            return 18;
        } else if (feeds.get(position).getMedia_type().equals("quote_image_text")) {
            return 17;
        } else if (feeds.get(position).getMedia_type().equals("pdf")) {
            return 20;
        } else if (feeds.get(position).getMedia_type().equals("card")) {
            return 22;
        }
        // Every other media type, including unknown ones, falls back to 19 and the default article
        // layout.
        return 19;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, for example after setFeeds(null).
        return feeds == null ? 0 : feeds.size();
    }

    /**
     * Callbacks for the three click targets: the whole card, the quoted article inside a quote
     * card, and the author area made of the avatar, name and time.
     */
    public interface FeedClickListener {
        void onItemClick(FeedsBean feed);

        void onReferClick(ReferBean refer);

        void onOwnerClick(FeedsBean feed);
    }

    /**
     * A single listener that each setOnFeedClickListener call replaces; while it is null, clicks
     * reach only the analytics helper.
     */
    private FeedClickListener listener;

    public void setOnFeedClickListener(FeedClickListener listener) {
        this.listener = listener;
    }

    /**
     * Holder for the default article layout. Its fields are package-private so the matching
     * binding class can assign them, and ButterKnife.bind in the constructor fills them from the
     * row view.
     */
    static class HomeFollowedViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar_img)
        ImageView avatar_img;//作者头像
        @BindView(R.id.time_tv)
        TextView time_tv;//时间
        @BindView(R.id.source_tv)
        TextView source_tv;//来源
        @BindView(R.id.title_tv)
        TextView title_tv;//标题
        @BindView(R.id.teacher_name_tv)
        TextView teacher_name_tv;//老师姓名
        @BindView(R.id.summary_tv)
        TextView summary_tv;//摘要文字
        @BindView(R.id.thumb_img)
        RadiuImageView thumb_img;//缩略图片
        @BindView(R.id.no_permission_tip_linear)
        LinearLayout no_permission_tip_linear;
        @BindView(R.id.root_linear)
        LinearLayout root_linear;
        @BindView(R.id.content_linear)
        LinearLayout content_linear;
        /**
         * Bound to R.id.tvNoPermission even though the field has a different name.
         */
        @BindView(R.id.tvNoPermission)
        TextView tvPermission;


        public HomeFollowedViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for PDF cards: the header, summary, permission tip and a file block with a title and
     * a size.
     */
    static class HomeFollowedPdfViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar_img)
        ImageView avatar_img;//作者头像
        @BindView(R.id.time_tv)
        TextView time_tv;//时间
        @BindView(R.id.source_tv)
        TextView source_tv;//来源
        @BindView(R.id.teacher_name_tv)
        TextView teacher_name_tv;//老师姓名
        @BindView(R.id.summary_tv)
        TextView summary_tv;//摘要文字
        @BindView(R.id.no_permission_tip_linear)
        LinearLayout no_permission_tip_linear;
        @BindView(R.id.item_pdf_container)
        LinearLayout item_pdf_container;
        @BindView(R.id.tv_pdf_title)
        TextView tv_pdf_title;
        @BindView(R.id.tv_pdf_size)
        TextView tv_pdf_size;
        @BindView(R.id.root_linear)
        LinearLayout root_linear;
        @BindView(R.id.tvNoPermission)
        TextView tvPermission;


        public HomeFollowedPdfViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Holder for quote cards. Beyond the default fields, minus the thumbnail and content row, it
     * adds the quoted block's container, image and title.
     */
    static class HomeFollowedReferViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar_img)
        ImageView avatar_img;//作者头像
        @BindView(R.id.time_tv)
        TextView time_tv;//时间
        @BindView(R.id.source_tv)
        TextView source_tv;//来源
        @BindView(R.id.title_tv)
        TextView title_tv;//标题
        @BindView(R.id.teacher_name_tv)
        TextView teacher_name_tv;//老师姓名
        @BindView(R.id.summary_tv)
        TextView summary_tv;//摘要文字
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
        @BindView(R.id.tvNoPermission)
        TextView tvPermission;

        public HomeFollowedReferViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for picture-only cards; when bound, title_tv carries the summary text.
     */
    static class OnlyPictureViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar_img)
        ImageView avatar_img;//作者头像
        @BindView(R.id.teacher_name_tv)
        TextView teacher_name_tv;//老师姓名
        @BindView(R.id.time_tv)
        TextView time_tv;//时间
        @BindView(R.id.source_tv)
        TextView source_tv;//来源
        @BindView(R.id.title_tv)
        TextView title_tv;//摘要文字
        @BindView(R.id.thumb_img)
        RadiuImageView thumb_img;//缩略图片
        @BindView(R.id.no_permission_tip_linear)
        LinearLayout no_permission_tip_linear;
        @BindView(R.id.root_linear)
        LinearLayout root_linear;
        @BindView(R.id.tvNoPermission)
        TextView tvPermission;

        public OnlyPictureViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for vote cards. It has no summary, permission tip or tvNoPermission view, so its
     * layout does not need to contain them.
     */
    static class HomeFollowedVoteViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar_img)
        ImageView avatar_img;//作者头像
        @BindView(R.id.time_tv)
        TextView time_tv;//时间
        @BindView(R.id.source_tv)
        TextView source_tv;//来源
        @BindView(R.id.title_tv)
        TextView title_tv;//标题
        @BindView(R.id.teacher_name_tv)
        TextView teacher_name_tv;//老师姓名
        @BindView(R.id.img_vote)
        ImageView img_vote;//调查图片
        @BindView(R.id.root_linear)
        LinearLayout root_linear;

        public HomeFollowedVoteViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
