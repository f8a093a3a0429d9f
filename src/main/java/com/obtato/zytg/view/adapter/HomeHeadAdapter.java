/*
 * Feeds a RecyclerView with one row per FeedsBean passed to setItems, inflating
 * item_home_head_topp_layout for each row and filling it in bindHeadItem. Sizes scale with a font
 * factor in two ways: the row height reads AppConfig's local font size on every bind, while the
 * text sizes use the fontSize field, which starts from that same setting and can be replaced
 * through setFontScale. A tap on a row's list layout hands its feed to the OnFeedClickListener
 * registered with setOnFeedClickListener.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.model.bean.FeedsBean;
import com.obtato.zytg.model.bean.enums.FontSizeEnum;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.ViewClickTracker;
import com.obtato.zytg.utils.common.EmojiUtils;

import java.util.List;

/**
 * 首页顶部推荐文章适配器
 */
public class HomeHeadAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference as passed to setItems, not copied; null means no rows, as getItemCount
     * returns 0.
     */
    private List<FeedsBean> items;
    private LayoutInflater inflater;
    /**
     * Read once when the adapter is built and multiplied into the base sp sizes on each bind;
     * setFontScale replaces it without notifying, so rows already on screen change only when they
     * are bound again.
     */
    private double fontSize = AppConfig.getLocalFontSize();
    /**
     * Optional; while it is null a tap neither reaches a callback nor calls ViewClickTracker.
     */
    private OnFeedClickListener listener;


    public HomeHeadAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<FeedsBean> items) {
        this.items = items;
        // Rebinds every row, because the old and new lists are not compared.
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once per inflation so that binds reuse them.
     */
    public static class HeadViewHolder extends RecyclerView.ViewHolder {

        LinearLayout listLayout;
        TextView titleView;
        TextView sourceView;
        TextView likeView;
        ImageView topIcon;


        public HeadViewHolder(View itemView) {
            super(itemView);
            listLayout = itemView.findViewById(R.id.home_head_list_linear);
            titleView = itemView.findViewById(R.id.head_title);
            sourceView = itemView.findViewById(R.id.source_title);
            likeView = itemView.findViewById(R.id.give_thumbs_up_number);
            topIcon = itemView.findViewById(R.id.home_topping_jurisdiction);
        }
    }

    @Override
    public int getItemCount() {
        if (items == null) return 0;
        return items.size();
    }

    public HeadViewHolder createHeadViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        return new HeadViewHolder(inflater.inflate(R.layout.item_home_head_topp_layout, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHeadViewHolder(parent, viewType);
    }

    public void bindHeadItem(HeadViewHolder holder, int position) {

        final FeedsBean feed = items.get(position);

        ViewGroup.LayoutParams params = holder.listLayout.getLayoutParams();
        // Base height is 108 dp times the font scale, with EXTRA_LARGE capped at LARGE's scale;
        // for example a scale of 1.1 gives round(118.8) = 119 dp.
        int textSize = 108;
        if (AppConfig.getLocalFontSize() == FontSizeEnum.EXTRA_LARGE.getScale()) {
            textSize = (int) Math.round(FontSizeEnum.LARGE.getScale() * textSize);
        } else {
            textSize = (int) Math.round(AppConfig.getLocalFontSize() * textSize);
        }

        // The scaled dp value is converted to pixels before it is written into the layout params.
        params.height = StockUiUtils.dpToPx(textSize);
        holder.listLayout.setLayoutParams(params);



           // Falls back to the summary when the title is empty or null; whichever text is chosen
           // passes through EmojiUtils.getEmotionContent with the TextView before it is shown.
           if ("".equals(feed.getTitle()) || feed.getTitle() == null) {
               holder.titleView.setText(EmojiUtils.getEmotionContent(holder.titleView.getContext(), holder.titleView, feed.getSummary()));
            } else {
               holder.titleView.setText(EmojiUtils.getEmotionContent(holder.titleView.getContext(), holder.titleView, feed.getTitle()));
            }

        // Base sizes are 15 sp for the title and 12 sp for the source and like count; with
        // fontSize 1.2 the title becomes 18 sp.
        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (15 * fontSize));
        holder.likeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (12 * fontSize));
        holder.sourceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (12 * fontSize));

        holder.sourceView.setText(feed.getCategory_name());
        // Counts above 999 are capped in the text, so 1500 shows as "999+人已赞" while 999 shows as
        // "999人已赞".
        if (feed.getVote_cnt() <= 999) {
            holder.likeView.setText(String.valueOf(feed.getVote_cnt()) + "人已赞");
        } else {
            holder.likeView.setText(String.valueOf("999+" + "人已赞"));
        }

        // The icon is shown only when access_deny equals 1; both branches set the visibility
        // because holders are reused across positions.
        if (feed.getAccess_deny()==1) {
            holder.topIcon.setVisibility(View.VISIBLE);
        } else {
            holder.topIcon.setVisibility(View.GONE);
        }

        // A new listener is set on each bind so that it captures the feed of the position being
        // bound.
        holder.listLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // This tracking call runs only when a listener is set, while the
                    // SensorsDataAutoTrackHelper call below runs on every tap.
                    ViewClickTracker.getInstance().trackClickWithScreen(v, "精选推荐位", feed.getTitle(), "首页");
                    listener.onFeedClick(feed);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    public void setFontScale(double fontScale) {
        this.fontSize = fontScale;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates HeadViewHolder.
        bindHeadItem((HeadViewHolder) holder, position);
    }

    public void setOnFeedClickListener(OnFeedClickListener listener) {
        this.listener = listener;
    }

    public interface OnFeedClickListener {
        void onFeedClick(FeedsBean feed);
    }

}
