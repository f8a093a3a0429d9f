/*
 * Fills a RecyclerView with FeedsBean rows drawn in one of three layouts: plain text, text with a
 * picture, or text with a video thumbnail. getItemViewType picks the layout from each feed's media
 * type and thumbnail URL and returns an ItemType ordinal. onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder computes the type again and passes the holder to one of three bind
 * methods. Those methods copy owner, avatar, title, summary, time and action into the row, add a
 * lock icon after the title for feeds whose flag is 1, and attach a click handler that reports the
 * feed to the registered OnItemClickListener2.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.obtato.zytg.model.bean.FeedsBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.TimeHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.CutomImageSpan;
import com.obtato.zytg.utils.common.GlideUtils;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Package-visible and not assigned by this class's constructor or methods. Each callback
     * indexes it by adapter position, so its contents must match what getItemCount last reported.
     */
    List<FeedsBean> feeds;
    private LayoutInflater inflater;

    /**
     * Keeps the context for image loading and the lock-icon span, and builds the inflater once so
     * every onCreateViewHolder call reuses it.
     */
    public HomeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is an ItemType ordinal from getItemViewType. Any value other than the text and
        // picture ordinals, including ITEM_TYPE_TEXT_VIDEO, falls through to the video layout.
        if (viewType == ItemType.ITEM_TYPE_TEXT.ordinal()) {
            // attachToRoot is false because RecyclerView adds the row to the parent itself; the
            // parent is still passed so the row's layout params are resolved.
            return new TextViewHolder(inflater.inflate(R.layout.item_home_text, parent, false));
        } else if (viewType == ItemType.ITEM_TYPE_TEXT_PICTURE.ordinal()) {
            return new TextPictureViewHolder(inflater.inflate(R.layout.item_home_text_picture, parent, false));
        } else {
            return new TextVideoViewHolder(inflater.inflate(R.layout.item_home_text_video, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The feed is read once. getItemViewType is then evaluated again for the same position, so
        // it yields the type this holder was created for as long as the feed has not changed in
        // between.
        FeedsBean feed = feeds.get(position);
        if (getItemViewType(position) == ItemType.ITEM_TYPE_TEXT.ordinal()) {
            // The instanceof checks guard the casts. If the holder's class does not match the
            // computed type, the row is left unbound instead of failing with a ClassCastException.
            if (holder instanceof TextViewHolder) {
                TextViewHolder textViewHolder = (TextViewHolder) holder;
                bindTextViewHolder(textViewHolder, feed);
            }
        } else if (getItemViewType(position) == ItemType.ITEM_TYPE_TEXT_PICTURE.ordinal()) {
            if (holder instanceof TextPictureViewHolder) {
                TextPictureViewHolder pictureViewHolder = (TextPictureViewHolder) holder;
                bindTextPictureViewHolder(pictureViewHolder, feed);
            }
        } else if (getItemViewType(position) == ItemType.ITEM_TYPE_TEXT_VIDEO.ordinal()) {
            if (holder instanceof TextVideoViewHolder) {
                TextVideoViewHolder textVideoViewHolder = (TextVideoViewHolder) holder;
                bindTextVideoViewHolder(textVideoViewHolder, feed);
            }
        }
    }

    /**
     * Fills a plain-text row. The avatar, owner and title are cleared when empty; the other fields
     * are written only when their value is non-empty.
     */
    private void bindTextViewHolder(TextViewHolder holder, FeedsBean feed) {
        if (!CheckUtil.isEmpty(feed.getOwner_avatar())) {
            GlideUtils.loadImageView(context, feed.getOwner_avatar(), holder.item_type_image);
        } else {
            // Clearing the drawable keeps a recycled holder from still showing the previous feed's
            // avatar.
            holder.item_type_image.setImageDrawable(null);
        }
        if (!CheckUtil.isEmpty(feed.getFeed_owner())) {
            holder.item_type_tv.setText(feed.getFeed_owner());
        } else {
            holder.item_type_tv.setText("");
        }
        if (!CheckUtil.isEmpty(feed.getTitle())) {
            holder.item_title_tv.setText(feed.getTitle());
        } else {
            holder.item_title_tv.setText("");
        }
        // Hidden both for an empty summary and for media type module, even when that feed has a
        // summary. For example, a module feed with summary text shows only its title.
        if (CheckUtil.isEmpty(feed.getSummary()) || "module".equals(feed.getMedia_type())) {
            holder.item_home_content_tv.setVisibility(View.GONE);
        } else {
            holder.item_home_content_tv.setVisibility(View.VISIBLE);
            holder.item_home_content_tv.setText(feed.getSummary());
        }
        if (!CheckUtil.isEmpty(feed.getFeed_time())) {
            holder.item_time_tv.setText(TimeHandleUtils.getProcessedTime(feed.getFeed_time()));
        }
        // Runs after the title text is set, so the icon lands at the end: a flagged feed titled
        // Hello reads Hello, a space, then the icon. Moving this above the title setText would
        // erase the icon.
        if (feed.getFeed_flag() == 1) {
            CutomImageSpan span = new CutomImageSpan(context, R.drawable.home_icon_lock, 2);
            SpannableString ss = new SpannableString("vip");
            // The span covers characters 0 to 3, the whole placeholder word, so the span and not
            // the letters decides how that word is shown. EXCLUSIVE_EXCLUSIVE keeps text inserted
            // at either edge outside the span.
            ss.setSpan(span, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.item_title_tv.append(" ");
            holder.item_title_tv.append(ss);
        }

        if (!CheckUtil.isEmpty(feed.getAction())) {
            holder.action_tv.setText(feed.getAction());
        }

        // Set on every bind so the handler carries the feed now at this position, replacing the
        // one left from the holder's previous feed.
        setItemClickListener(holder.item_linear, feed);
    }

    /**
     * The listener field is read when the click happens, not when the handler is built, so a
     * listener set after binding still takes effect. The analytics tracking call runs on every
     * click, with or without a listener.
     */
    private void setItemClickListener(View item_linear, FeedsBean feed) {
        item_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(feed);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Fills a picture row. Unlike the plain-text row, the summary is always visible and is blanked
     * when empty, and the thumbnail is either loaded or cleared. Time and action are written only
     * when non-empty.
     */
    private void bindTextPictureViewHolder(TextPictureViewHolder holder, FeedsBean feed) {
        if (!CheckUtil.isEmpty(feed.getOwner_avatar())) {
            GlideUtils.loadImageView(context, feed.getOwner_avatar(), holder.item_type_image);
        } else {
            holder.item_type_image.setImageDrawable(null);
        }
        if (!CheckUtil.isEmpty(feed.getFeed_owner())) {
            holder.item_type_tv.setText(feed.getFeed_owner());
        } else {
            holder.item_type_tv.setText("");
        }
        if (!CheckUtil.isEmpty(feed.getTitle())) {
            holder.item_title.setText(feed.getTitle());
        } else {
            holder.item_title.setText("");
        }
        if (!CheckUtil.isEmpty(feed.getSummary())) {
            holder.item_home_content_tv.setText(feed.getSummary());
        } else {
            holder.item_home_content_tv.setText("");
        }
        if (!CheckUtil.isEmpty(feed.getFeed_time())) {
            holder.item_time_tv.setText(TimeHandleUtils.getProcessedTime(feed.getFeed_time()));
        }
        if (!CheckUtil.isEmpty(feed.getThumb_cdn_url())) {
            // getItemViewType picks this layout only for a non-empty thumbnail URL. The else
            // branch still clears the image so a recycled view cannot keep an old picture.
            GlideUtils.loadImageView(context, feed.getThumb_cdn_url(), holder.item_home_picture_image);
        } else {
            holder.item_home_picture_image.setImageDrawable(null);
        }
        if (!CheckUtil.isEmpty(feed.getAction())) {
            holder.action_tv.setText(feed.getAction());
        }
        // Placed after the title setText, so the lock icon follows the title text rather than
        // being replaced by it.
        if (feed.getFeed_flag() == 1) {
            CutomImageSpan span = new CutomImageSpan(context, R.drawable.home_icon_lock, 2);
            SpannableString ss = new SpannableString("vip");
            ss.setSpan(span, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.item_title.append(" ");
            holder.item_title.append(ss);
        }
        setItemClickListener(holder.item_linear, feed);
    }

    /**
     * Fills a video row the same way as a picture row, loading the thumbnail URL into
     * item_home_picture_image. item_home_video_rl and item_content_linear are bound on the holder
     * but not touched here.
     */
    private void bindTextVideoViewHolder(TextVideoViewHolder holder, FeedsBean feed) {
        if (!CheckUtil.isEmpty(feed.getOwner_avatar())) {
            GlideUtils.loadImageView(context, feed.getOwner_avatar(), holder.item_type_image);
        } else {
            holder.item_type_image.setImageDrawable(null);
        }
        if (!CheckUtil.isEmpty(feed.getFeed_owner())) {
            holder.item_type_tv.setText(feed.getFeed_owner());
        } else {
            holder.item_type_tv.setText("");
        }
        if (!CheckUtil.isEmpty(feed.getTitle())) {
            holder.item_title.setText(feed.getTitle());
        } else {
            holder.item_title.setText("");
        }
        if (!CheckUtil.isEmpty(feed.getSummary())) {
            holder.item_home_content_tv.setText(feed.getSummary());
        } else {
            holder.item_home_content_tv.setText("");
        }
        if (!CheckUtil.isEmpty(feed.getFeed_time())) {
            holder.item_time_tv.setText(TimeHandleUtils.getProcessedTime(feed.getFeed_time()));
        }
        if (!CheckUtil.isEmpty(feed.getThumb_cdn_url())) {
            GlideUtils.loadImageView(context, feed.getThumb_cdn_url(), holder.item_home_picture_image);
        } else {
            holder.item_home_picture_image.setImageDrawable(null);
        }
        if (!CheckUtil.isEmpty(feed.getAction())) {
            holder.action_tv.setText(feed.getAction());
        }
        if (feed.getFeed_flag() == 1) {
            CutomImageSpan span = new CutomImageSpan(context, R.drawable.home_icon_lock, 2);
            SpannableString ss = new SpannableString("vip");
            ss.setSpan(span, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.item_title.append(" ");
            holder.item_title.append(ss);
        }
        setItemClickListener(holder.item_linear, feed);
    }

    @Override
    public int getItemViewType(int position) {
        // An empty media type maps to plain text before any equals call is made on it.
        if (CheckUtil.isEmpty(feeds.get(position).getMedia_type())) {
            return ItemType.ITEM_TYPE_TEXT.ordinal();
        }

        // Traced cases: text gives TEXT; news with a thumbnail URL gives TEXT_PICTURE, and without
        // one gives TEXT; video with a thumbnail URL gives TEXT_VIDEO, and without one gives TEXT;
        // any other value, such as module, reaches the final TEXT return.
        if (feeds.get(position).getMedia_type().equals("text")) {
            return ItemType.ITEM_TYPE_TEXT.ordinal();
        } else if (feeds.get(position).getMedia_type().equals("news")) {
            if (!CheckUtil.isEmpty(feeds.get(position).getThumb_cdn_url())) {
                return ItemType.ITEM_TYPE_TEXT_PICTURE.ordinal();
            } else {
                return ItemType.ITEM_TYPE_TEXT.ordinal();
            }
        } else if (feeds.get(position).getMedia_type().equals("video")) {
            if (!CheckUtil.isEmpty(feeds.get(position).getThumb_cdn_url())) {
                return ItemType.ITEM_TYPE_TEXT_VIDEO.ordinal();
            } else {
                return ItemType.ITEM_TYPE_TEXT.ordinal();
            }
        }
        return ItemType.ITEM_TYPE_TEXT.ordinal();
    }

    @Override
    public int getItemCount() {
        // Reports 0 whenever CheckUtil.isEmpty treats the list as empty, so no bind runs against
        // it.
        return CheckUtil.isEmpty(feeds) ? 0 : feeds.size();
    }

    /**
     * Holder for the plain-text row. ButterKnife.bind fills its fields in the constructor, so
     * item_home_text must contain every annotated id.
     */
    static class TextViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_type_image)
        ImageView item_type_image;
        @BindView(R.id.item_type_tv)
        TextView item_type_tv;
        @BindView(R.id.action_tv)
        TextView action_tv;
        @BindView(R.id.item_time_tv)
        TextView item_time_tv;
        /**
         * This holder's title id is item_title_tv, while both other holders use item_title.
         */
        @BindView(R.id.item_title_tv)
        TextView item_title_tv;
        @BindView(R.id.item_home_content_tv)
        TextView item_home_content_tv;
        @BindView(R.id.item_linear)
        LinearLayout item_linear;

        public TextViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the picture row; item_content_linear is bound but not read by the adapter.
     */
    static class TextPictureViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_type_image)
        ImageView item_type_image;
        @BindView(R.id.item_type_tv)
        TextView item_type_tv;
        @BindView(R.id.action_tv)
        TextView action_tv;
        @BindView(R.id.item_time_tv)
        TextView item_time_tv;
        @BindView(R.id.item_title)
        TextView item_title;
        @BindView(R.id.item_home_content_tv)
        TextView item_home_content_tv;
        @BindView(R.id.item_home_picture_image)
        ImageView item_home_picture_image;
        @BindView(R.id.item_content_linear)
        LinearLayout item_content_linear;
        @BindView(R.id.item_linear)
        LinearLayout item_linear;

        public TextPictureViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the video row. Its picture ImageView is where the video thumbnail is shown.
     */
    static class TextVideoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_type_image)
        ImageView item_type_image;
        @BindView(R.id.item_type_tv)
        TextView item_type_tv;
        @BindView(R.id.action_tv)
        TextView action_tv;
        @BindView(R.id.item_time_tv)
        TextView item_time_tv;
        @BindView(R.id.item_title)
        TextView item_title;
        @BindView(R.id.item_home_content_tv)
        TextView item_home_content_tv;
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
     * Null until setOnItemClickListener is called; until then a click only sends the analytics
     * tracking call.
     */
    private OnItemClickListener2 listener;

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    /**
     * Receives the FeedsBean of the clicked row.
     */
    public interface OnItemClickListener2 {
        void onItemClick(FeedsBean bean);
    }

    /**
     * Each constant's ordinal is used as the int view type. getItemViewType, onCreateViewHolder
     * and onBindViewHolder all compare ordinals, so reordering the constants changes the numbers
     * but keeps them consistent.
     */
    public enum ItemType {
        ITEM_TYPE_TEXT,
        ITEM_TYPE_TEXT_PICTURE,
        ITEM_TYPE_TEXT_VIDEO,
    }
}
