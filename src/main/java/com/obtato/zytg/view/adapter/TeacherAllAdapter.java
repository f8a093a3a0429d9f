/*
 * Shows a list of FeedsBean items in a RecyclerView and picks one of five row layouts for each
 * item from its media type. getItemViewType maps the media type to a code, onCreateViewHolder
 * inflates the matching layout into a holder whose views ButterKnife binds, and onBindViewHolder
 * passes the item at that position to the matching bind method. The bind methods fill in text,
 * images and visibility from the item. All of them except bindVote use access_deny to cap line
 * counts and show a no-permission tip, and most summary text goes through the shared
 * ContentLinkRenderer. Every click goes to the optional ItemActionListener and is also reported to
 * SensorsDataAutoTrackHelper.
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

public class TeacherAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for resources, image loading and emoji conversion. It must be an Activity, because the
     * constructor casts it.
     */
    private Context context;

    /**
     * Created once from context and reused for every row that is inflated.
     */
    private LayoutInflater inflater;

    /**
     * Starts as an empty list, so getItemCount and addFeeds work before setFeeds is called.
     */
    private List<FeedsBean> feeds = new ArrayList<>();

    /**
     * One renderer shared by all rows. It renders the summaries and refer titles with links, and
     * the vote title with a size span.
     */
    private ContentLinkRenderer textSetter;

    /**
     * Null until setListener is called. Every click handler checks it, so without a listener a
     * click is only tracked.
     */
    private ItemActionListener listener;

    /**
     * context is cast to Activity for the renderer, so a context that is not an Activity throws
     * ClassCastException here.
     */
    public TeacherAllAdapter(Context context) {
        this.context = context;

        this.inflater = LayoutInflater.from(context);

        textSetter = new ContentLinkRenderer((Activity) context);

        // The source label is set once on the shared renderer, and every row bound afterwards uses
        // it.
        textSetter.setSource("达人主页");
    }

    /**
     * Keeps the caller's list itself, not a copy, so addFeeds later appends into that list and it
     * must be mutable. Passing null leaves getItemCount at 0, but a later addFeeds would then
     * throw.
     */
    public void setFeeds(List<FeedsBean> feeds) {
        this.feeds = feeds;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list and redraws every row, not just the new range. A null argument,
     * or a current list that cannot be modified, makes addAll throw.
     */
    public void addFeeds(List<FeedsBean> feeds) {
        this.feeds.addAll(feeds);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list. Changes made through it only appear after a notify call.
     */
    public List<FeedsBean> getFeeds() {
        return feeds;
    }

    /**
     * viewType comes from getItemViewType: 1 is big picture, 0 is refer, 3 is pdf and 4 is vote.
     * Code 2, and any other value, falls through to the small-picture holder built on
     * item_teacher_video_layout. Layouts are inflated with attachToRoot set to false, so the
     * RecyclerView attaches them itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
//            大图
            return new WithBigPictureViewHolder(inflater.inflate(R.layout.item_teacher_bigimage_layout, parent, false));
        } else if (viewType == 0) {
//            引用
            return new WithReferViewHolder(inflater.inflate(R.layout.item_teacher_refer_layout, parent, false));
        } else if (viewType == 3) {
            return new WithPdfViewHolder(inflater.inflate(R.layout.item_teacher_pdf_layout, parent, false));
        } else if (viewType == 4) {
            return new VoteViewHolder(inflater.inflate(R.layout.item_teacher_vote_layout, parent, false));
        } else {
            return new WithSmallPictureViewHolder(inflater.inflate(R.layout.item_teacher_video_layout, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the item at this position, so feeds must not change
        // between creating and binding a row without a notify call.
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                if (holder instanceof WithReferViewHolder) {
                    bindRefer((WithReferViewHolder) holder, feeds.get(position));
                }
                break;
            case 1:
                if (holder instanceof WithBigPictureViewHolder) {
                    bindBigPicture((WithBigPictureViewHolder) holder, feeds.get(position));
                }
                break;
            case 2:
                if (holder instanceof WithSmallPictureViewHolder) {
                    bindSmallPicture((WithSmallPictureViewHolder) holder, feeds.get(position));
                }
                break;
            case 3:
                if (holder instanceof WithPdfViewHolder) {
                    bindPdf((WithPdfViewHolder) holder, feeds.get(position));
                }
            case 4:
                if (holder instanceof VoteViewHolder){
                    bindVote((VoteViewHolder) holder,feeds.get(position));
                }


        }
    }


    /**
     * Fills a big-picture row with the picture, summary, time, category label and permission tip,
     * then attaches click handlers that capture this feed.
     */
    private void bindBigPicture(WithBigPictureViewHolder holder, FeedsBean feed) {

        // The picture needs both a non-empty thumbnail URL and access_deny exactly 0. For example,
        // access_deny 2 hides it here, while bindSmallPicture would still show its thumbnail
        // because it only tests for != 1.
        if (!CheckUtil.isEmpty(feed.getThumb_cdn_url()) && feed.getAccess_deny() == 0) {
            holder.picture_img.setVisibility(View.VISIBLE);
            GlideUtils.loadImageView(context, feed.getThumb_cdn_url(), holder.picture_img);
        } else {
            holder.picture_img.setVisibility(View.GONE);
        }
//        未订阅 摘要最多显示 2行
        if (!CheckUtil.isEmpty(feed.getSummary())) {
            if (feed.getAccess_deny() == 1) {
                holder.content_tv.setMaxLines(2);
            } else {
                // 99 lines lets the full summary show on rows the user can access.
                holder.content_tv.setMaxLines(99);
            }
            holder.content_tv.setVisibility(View.VISIBLE);
            // EmojiUtils converts the summary for this TextView, and toString then turns its
            // CharSequence result into a plain String before applyLinksDefault adds links.
            textSetter.applyLinksDefault(holder.content_tv, EmojiUtils.getEmotionContent(context, holder.content_tv, feed.getSummary()).toString());
        } else {
            holder.content_tv.setVisibility(View.GONE);
        }

        if (!CheckUtil.isEmpty(feed.getFeed_time())) {
            // TimeHandleUtils does the formatting. An empty time clears the text, so a recycled
            // row shows no stale value.
            holder.time_tv.setText(TimeHandleUtils.getProcessedWithoutSecondTime(feed.getFeed_time()));
        } else {
            holder.time_tv.setText("");
        }

        // An empty category or one equal to the zan_zhuan string leaves source_tv empty. One equal
        // to teacher_review hides it, and any other category is shown.
        holder.source_tv.setText("");
        if (!CheckUtil.isEmpty(feed.getCategory_name())) {
            if (!context.getResources().getString(R.string.zan_zhuan).equals(feed.getCategory_name())){
                if (context.getResources().getString(R.string.teacher_review).equals(feed.getCategory_name())) {
                    holder.source_tv.setVisibility(View.GONE);
                }else {
                    holder.source_tv.setVisibility(View.VISIBLE);
                    holder.source_tv.setText(feed.getCategory_name());
                }

            }

        }

        // access_deny 1 shows the no-permission tip, and every other value hides it.
        if (feed.getAccess_deny() == 1) {
            holder.no_permission_tip_linear.setVisibility(View.VISIBLE);
        } else {
            holder.no_permission_tip_linear.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind and capture this row's feed, so a recycled holder
        // reports the item it currently shows.
        holder.root_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(feed, v);
                }
                // The click is tracked even when no listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // content_tv gets its own handler and passes itself as v, so the listener can tell a tap
        // on the text from a tap on the row.
        holder.content_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(feed, v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Fills a refer row. The summary, time and permission tip work as in bindBigPicture, and the
     * referenced item's title and thumbnail are added when getRefer() is non-null. Unlike
     * bindBigPicture, the category is shown as it is, with no zan_zhuan or teacher_review checks.
     */
    private void bindRefer(WithReferViewHolder holder, FeedsBean feed) {
//        未订阅 摘要最多显示 2行
        if (!CheckUtil.isEmpty(feed.getSummary())) {
            if (feed.getAccess_deny() == 1) {
                holder.content_tv.setMaxLines(2);
            } else {
                holder.content_tv.setMaxLines(99);
            }
            holder.content_tv.setVisibility(View.VISIBLE);
            textSetter.applyLinksDefault(holder.content_tv, EmojiUtils.getEmotionContent(context, holder.content_tv, feed.getSummary()).toString());
        } else {
            holder.content_tv.setVisibility(View.GONE);
        }

        if (!CheckUtil.isEmpty(feed.getFeed_time())) {
            holder.time_tv.setText(TimeHandleUtils.getProcessedWithoutSecondTime(feed.getFeed_time()));
        } else {
            holder.time_tv.setText("");
        }

        if (!CheckUtil.isEmpty(feed.getCategory_name())) {
            holder.source_tv.setText(feed.getCategory_name());
        } else {
            holder.source_tv.setText("");
        }

        if (feed.getAccess_deny() == 1) {
            holder.no_permission_tip_linear.setVisibility(View.VISIBLE);
        } else {
            holder.no_permission_tip_linear.setVisibility(View.GONE);
        }

//        显示 item_refer_container
        if (feed.getRefer() != null) {
            holder.item_refer_container.setVisibility(View.VISIBLE);
            // The refer title goes through the same emoji conversion and link rendering as the
            // summary.
            textSetter.applyLinksDefault(holder.tv_refer_title, EmojiUtils.getEmotionContent(context, holder.tv_refer_title, feed.getRefer().getRef_title()).toString());
            // A refer without a thumbnail still shows its container, with only the title.
            if (!CheckUtil.isEmpty(feed.getRefer().getRef_thumb())) {
                holder.iv_refer_img.setVisibility(View.VISIBLE);
                GlideUtils.loadRoundedImage(context, feed.getRefer().getRef_thumb(), holder.iv_refer_img, 4, R.drawable.img_trans_default);
            } else {
                holder.iv_refer_img.setVisibility(View.GONE);
            }
        } else {
            holder.item_refer_container.setVisibility(View.GONE);
        }

        // This handler is attached only when a refer exists, and it passes the ReferBean, not the
        // feed, to onReferClick.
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

        holder.root_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(feed, v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.content_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(feed, v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Fills a vote card row. It ignores access_deny entirely, so there is no line cap and no
     * permission tip. Time and category are set as in bindRefer.
     */
    private void bindVote(VoteViewHolder holder,FeedsBean feed){
        if (!CheckUtil.isEmpty(feed.getFeed_time())) {
            holder.time_tv.setText(TimeHandleUtils.getProcessedWithoutSecondTime(feed.getFeed_time()));
        } else {
            holder.time_tv.setText("");
        }
        if (!CheckUtil.isEmpty(feed.getCategory_name())) {
            holder.source_tv.setText(feed.getCategory_name());
        } else {
            holder.source_tv.setText("");
        }

        // The title has three cases. With both a summary and card type text, it goes through
        // setTextWithSizeSpan with both strings, size 13 and two color resources. With a summary
        // alone, it is set as plain text. With no summary, the title is hidden even if card type
        // text exists.
        if (!CheckUtil.isEmpty(feed.getSummary()) && !CheckUtil.isEmpty(feed.getCard_type_text())){
            holder.title_tv.setVisibility(View.VISIBLE);
            textSetter.setTextWithSizeSpan(holder.title_tv, feed.getCard_type_text(),feed.getSummary(), 13, context.getResources().getColor(R.color.color_fa6900),context.getResources().getColor(R.color.color_f8f4f2), 1,3);
        }else if (!CheckUtil.isEmpty(feed.getSummary()) && CheckUtil.isEmpty(feed.getCard_type_text())){
            holder.title_tv.setVisibility(View.VISIBLE);
            holder.title_tv.setText(feed.getSummary());
        } else {
            holder.title_tv.setVisibility(View.GONE);
        }

        if (!CheckUtil.isEmpty(feed.getThumb_cdn_url())){
            // The height is (screen width in pixels minus dp2px(56)) / 2.823, truncated to an int.
            // For example, a width of 1080 with dp2px(56) = 168 gives 912 / 2.823 ≈ 323.06, so 323
            // px. The existing layout params are changed in place and then set again so the new
            // height takes effect.
            int height = (int) ((context.getResources().getDisplayMetrics().widthPixels - SizeUtils.dp2px(56)) / 2.823);
            ViewGroup.LayoutParams layoutParams = holder.img_vote.getLayoutParams();
            layoutParams.height = height;
            holder.img_vote.setLayoutParams(layoutParams);
            holder.img_vote.setVisibility(View.VISIBLE);
            holder.img_vote.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtils.loadImageView(context,feed.getThumb_cdn_url(),holder.img_vote, R.mipmap.img_vote_deflaut);
        }else {
            holder.img_vote.setVisibility(View.GONE);
        }

        holder.root_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(feed, v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // title_tv and img_vote each get the same item-click handler and pass themselves as v.
        holder.title_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(feed, v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.img_vote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(feed, v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Fills a pdf row with the same summary, time, category and permission-tip logic as
     * bindBigPicture, and adds the file name and size. Only root_linear and content_tv get click
     * handlers here.
     */
    private void bindPdf(WithPdfViewHolder holder, FeedsBean feed) {
//        未订阅 摘要最多显示 2行
        if (!CheckUtil.isEmpty(feed.getSummary())) {
            if (feed.getAccess_deny() == 1) {
                holder.content_tv.setMaxLines(2);
            } else {
                holder.content_tv.setMaxLines(99);
            }
            holder.content_tv.setVisibility(View.VISIBLE);
            textSetter.applyLinksDefault(holder.content_tv, EmojiUtils.getEmotionContent(context, holder.content_tv, feed.getSummary()).toString());
        } else {
            holder.content_tv.setVisibility(View.GONE);
        }

        if (!CheckUtil.isEmpty(feed.getFeed_time())) {
            holder.time_tv.setText(TimeHandleUtils.getProcessedWithoutSecondTime(feed.getFeed_time()));
        } else {
            holder.time_tv.setText("");
        }

        // The category handling below matches bindBigPicture exactly.
        holder.source_tv.setText("");
        if (!CheckUtil.isEmpty(feed.getCategory_name())) {
            if (!context.getResources().getString(R.string.zan_zhuan).equals(feed.getCategory_name())){
                if (context.getResources().getString(R.string.teacher_review).equals(feed.getCategory_name())) {
                    holder.source_tv.setVisibility(View.GONE);
                }else {
                    holder.source_tv.setVisibility(View.VISIBLE);
                    holder.source_tv.setText(feed.getCategory_name());
                }

            }

        }

        if (feed.getAccess_deny() == 1) {
            holder.no_permission_tip_linear.setVisibility(View.VISIBLE);
        } else {
            holder.no_permission_tip_linear.setVisibility(View.GONE);
        }

        // The file name and size are set only when present. When empty, the text is cleared.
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


        holder.root_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(feed, v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.content_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(feed, v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Fills the default row, used for every media type that getItemViewType does not match. Title
     * and summary are separate here, and the title, not the summary, gets the 2 or 99 line cap
     * based on access_deny.
     */
    private void bindSmallPicture(WithSmallPictureViewHolder holder, FeedsBean feed) {
        // The thumbnail is shown unless the URL is empty or access_deny is exactly 1.
        if (!CheckUtil.isEmpty(feed.getThumb_cdn_url()) && feed.getAccess_deny() != 1) {
            holder.thumb_img.setVisibility(View.VISIBLE);
            GlideUtils.loadImageViewLoding(context, feed.getThumb_cdn_url(), holder.thumb_img, R.drawable.thumb_fail_img, R.drawable.thumb_fail_img);
        } else {
            holder.thumb_img.setVisibility(View.GONE);
        }
        if (!CheckUtil.isEmpty(feed.getTitle())) {
            holder.title_tv.setText(feed.getTitle());
            holder.title_tv.setVisibility(View.VISIBLE);
            if (feed.getAccess_deny() == 1) {
                holder.title_tv.setMaxLines(2);
            } else {
                holder.title_tv.setMaxLines(99);
            }
        } else {
            holder.title_tv.setVisibility(View.GONE);
        }
        if (!CheckUtil.isEmpty(feed.getSummary())) {
            holder.summary_tv.setVisibility(View.VISIBLE);
            textSetter.applyLinksDefault(holder.summary_tv, EmojiUtils.getEmotionContent(context, holder.summary_tv, feed.getSummary()).toString());
            // Posting delays the check until the TextView has laid out the new text; before that,
            // getLineCount can be 0 or reflect earlier text. For example, a one-line summary with
            // access_deny 1 gets setLines(1). The same summary with access_deny 0, or any two-line
            // summary, gets setLines(2).
            holder.summary_tv.post(() -> {
                if (holder.summary_tv.getLineCount() == 1 && feed.getAccess_deny() == 1) {
                    holder.summary_tv.setLines(1);
                } else {
                    holder.summary_tv.setLines(2);
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the summary's space in the row when there is no
            // summary.
            holder.summary_tv.setVisibility(View.INVISIBLE);
        }

        if (!CheckUtil.isEmpty(feed.getFeed_time())) {
            holder.time_tv.setText(TimeHandleUtils.getProcessedWithoutSecondTime(feed.getFeed_time()));
        } else {
            holder.time_tv.setText("");
        }

        // Here the category is compared with a literal string, not the zan_zhuan resource used in
        // bindBigPicture and bindPdf, and teacher_review gets no special case.
        if (!CheckUtil.isEmpty(feed.getCategory_name()) && !"赞评转".equals(feed.getCategory_name())) {
            holder.source_tv.setText(feed.getCategory_name());
        } else {
            holder.source_tv.setText("");
        }

        if (feed.getAccess_deny() == 1) {
            holder.no_permission_tip_linear.setVisibility(View.VISIBLE);
        } else {
            holder.no_permission_tip_linear.setVisibility(View.GONE);
        }

        holder.root_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(feed, v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so setFeeds(null) shows no rows.
        return feeds == null ? 0 : feeds.size();
    }

    /**
     * getMedia_type() must be non-null, because equals is called on it. The mapping is
     * mixed_image_text to 1, quote_image_text to 0, pdf to 3, card to 4 and anything else to 2.
     * onCreateViewHolder and onBindViewHolder rely on these same codes.
     */
    @Override
    public int getItemViewType(int position) {

        if (feeds.get(position).getMedia_type().equals("mixed_image_text")) {
            return 1;
        } else if (feeds.get(position).getMedia_type().equals("quote_image_text")) {
            return 0;
        } else if (feeds.get(position).getMedia_type().equals("pdf")) {
            return 3;
        } else if (feeds.get(position).getMedia_type().equals("card")) {
            return 4;
        } else {
            return 2;
        }
    }

    /**
     * Holder for the default (type 2) row. ButterKnife.bind fills the annotated fields from
     * itemView, so the fields must not be private.
     */
    static class WithSmallPictureViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.root_linear)
        LinearLayout root_linear;

        @BindView(R.id.title_tv)
        TextView title_tv;

        @BindView(R.id.summary_tv)
        TextView summary_tv;

        @BindView(R.id.thumb_img)
        RadiuImageView thumb_img;

        @BindView(R.id.time_tv)
        TextView time_tv;

        @BindView(R.id.source_tv)
        TextView source_tv;

        @BindView(R.id.no_permission_tip_linear)
        LinearLayout no_permission_tip_linear;//无权限提示

        public WithSmallPictureViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Holder for card (type 4) rows. Unlike the other holders, it has no no-permission tip view.
     */
    static class VoteViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_tv)
        TextView title_tv;

        @BindView(R.id.img_vote)
        ImageView img_vote;

        @BindView(R.id.root_linear)
        LinearLayout root_linear;

        @BindView(R.id.time_tv)
        TextView time_tv;

        @BindView(R.id.source_tv)
        TextView source_tv;
        public VoteViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Holder for mixed_image_text (type 1) rows.
     */
    static class WithBigPictureViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.root_linear)
        LinearLayout root_linear;

        @BindView(R.id.content_tv)
        TextView content_tv;

        @BindView(R.id.picture_img)
        ImageView picture_img;

        @BindView(R.id.time_tv)
        TextView time_tv;

        @BindView(R.id.source_tv)
        TextView source_tv;

        @BindView(R.id.no_permission_tip_linear)
        LinearLayout no_permission_tip_linear;//无权限提示

        public WithBigPictureViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for quote_image_text (type 0) rows, with extra views for the referenced item.
     */
    static class WithReferViewHolder extends RecyclerView.ViewHolder {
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
        LinearLayout no_permission_tip_linear;//无权限提示

        public WithReferViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Holder for pdf (type 3) rows. Every id it binds must exist in item_teacher_pdf_layout, or
     * binding throws.
     */
    static class WithPdfViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.content_tv)
        TextView content_tv;
        @BindView(R.id.time_tv)
        TextView time_tv;
        @BindView(R.id.source_tv)
        TextView source_tv;
        @BindView(R.id.item_pdf_container)
        LinearLayout item_pdf_container;
        @BindView(R.id.iv_pdf_img)
        ImageView iv_pdf_img;
        @BindView(R.id.tv_pdf_title)
        TextView tv_pdf_title;
        @BindView(R.id.tv_pdf_size)
        TextView tv_pdf_size;
        @BindView(R.id.root_linear)
        LinearLayout root_linear;
        @BindView(R.id.no_permission_tip_linear)
        LinearLayout no_permission_tip_linear;//无权限提示

        public WithPdfViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Can be called before or after rows are bound, because the handlers read this field when a
     * click happens, not when the row is bound. Passing null stops the callbacks but not the
     * tracking.
     */
    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }


    /**
     * onItemClick receives the row's feed and the tapped view, which is root_linear, content_tv,
     * title_tv or img_vote depending on the row type. onReferClick receives only the refer of a
     * quote row.
     */
    public interface ItemActionListener {
        void onItemClick(FeedsBean feedsBean, View v);

        void onReferClick(ReferBean referBean);
    }
}
