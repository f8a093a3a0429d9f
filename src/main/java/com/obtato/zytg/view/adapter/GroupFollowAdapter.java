/*
 * Lists group feed entries, each with an avatar, owner name, time and title, and adds one warning
 * tip row after the last feed. getItemCount and getItemViewType map positions together: positions
 * 0 to size-1 are feeds and position size is the tip. setFeeds replaces the list, while addFeeds
 * appends to it, and both redraw the whole list. Tapping a feed row hands that feed to the
 * listener set by setOnFeedClickListener, if there is one, and then reports the click to Sensors
 * Data tracking.
 */
package com.obtato.zytg.view.adapter;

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
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupFollowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * typeWarning is 0, the same value as RecyclerView's default view type, which getItemViewType
     * returns when the list is empty.
     */
    private final int typeWarning=0;
    private final int typeFeed=1;
    /**
     * setFeeds keeps the caller's list object itself, so a later addFeeds appends into that same
     * list.
     */
    public List<FeedsBean> feeds=new ArrayList<>();


    public void setFeeds(List<FeedsBean> feeds) {
        this.feeds = feeds;
        notifyDataSetChanged();
    }

    public void addFeeds(List<FeedsBean> feeds) {
        this.feeds.addAll(feeds);
        notifyDataSetChanged();
    }

    public GroupFollowAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than typeFeed gets the warning tip layout.
        if (viewType==typeFeed){
            return new GroupFollowViewHolder(inflater.inflate(R.layout.item_group_follow, parent, false));
        }
        return new WarningViewHolder(inflater.inflate(R.layout.item_warning_tip, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, which matches getItemViewType. Only positions below
        // feeds.size() get a GroupFollowViewHolder, so feeds.get(position) stays in range.
        if (holder instanceof GroupFollowViewHolder){
            GroupFollowViewHolder groupFollowViewHolder= (GroupFollowViewHolder) holder;
            final FeedsBean feed=feeds.get(position);
            if (!CheckUtil.isEmpty(feed.getOwner_avatar())){
                GlideUtils.loadImageView(context,feed.getOwner_avatar(),groupFollowViewHolder.icon_img);
            }else {
                groupFollowViewHolder.icon_img.setImageResource(R.drawable.discover_icon_dynamic);
            }

            // An empty name, time or title clears that view's text. Only the
            // avatar has a fallback.
            if (!CheckUtil.isEmpty(feed.getFeed_owner())){
                groupFollowViewHolder.stock_name_tv.setText( DataHandleUtils.getStockAndCode(feed.getFeed_owner()));
            }else {
                groupFollowViewHolder.stock_name_tv.setText("");
            }

            if (!CheckUtil.isEmpty(feed.getAdd_time())){
                groupFollowViewHolder.add_time_tv.setText(feed.getAdd_time());
            }else {
                groupFollowViewHolder.add_time_tv.setText("");
            }
            if (!CheckUtil.isEmpty(feed.getTitle())){
                groupFollowViewHolder.content_tv.setText(feed.getTitle());
            }else {
                groupFollowViewHolder.content_tv.setText("");
            }

            // A new listener is set on each bind. It captures the final feed, so a recycled row
            // reports the feed it currently shows.
            groupFollowViewHolder.root_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        listener.onFeedClick(feed);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }else {
            WarningViewHolder warningViewHolder= (WarningViewHolder) holder;
            warningViewHolder.warning_tip.setVisibility(View.VISIBLE);
            warningViewHolder.warning_tip.setText(R.string.warning_tip);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With three feeds, positions 0 to 2 return typeFeed and position 3 returns typeWarning.
        if (feeds!=null&&feeds.size()>0){
            if (position!=feeds.size()){
                return typeFeed;
            }else {
                return typeWarning;
            }
        }else {
            return super.getItemViewType(position);
        }

    }

    @Override
    public int getItemCount() {
        // one extra row at the end for the warning tip
        if (feeds!=null&&feeds.size()>0){
            return feeds.size()+1;
        }else {
            // A null or empty list shows no rows at all, not even the tip.
            return 0;
        }
    }

    static class GroupFollowViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.stock_name_tv)
        TextView stock_name_tv;
        @BindView(R.id.add_time_tv)
        TextView add_time_tv;
        @BindView(R.id.content_tv)
        TextView content_tv;
        @BindView(R.id.root_linear)
        LinearLayout root_linear;
        @BindView(R.id.icon_img)
        ImageView icon_img;


        public GroupFollowViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class WarningViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.warning_tip)
        TextView warning_tip;


        public WarningViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Optional. While it is null, taps are only tracked and not handled.
     */
    private OnFeedClickListener listener;

    public void setOnFeedClickListener(OnFeedClickListener listener) {
        this.listener = listener;
    }

    public interface OnFeedClickListener{
        void onFeedClick(FeedsBean feed);
    }
}
