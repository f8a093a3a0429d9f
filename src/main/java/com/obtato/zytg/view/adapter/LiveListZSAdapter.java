/*
 * Fills a RecyclerView with talk show entries, one row layout per entry, showing start time,
 * title, teacher name, a thumbnail and a status marker chosen from the entry's play status. Data
 * enters through setTalkshowList or appendTalkshows. Each bind runs bindItemContent, which paints
 * text, background, thumbnail and divider and then calls bindStatus; bindClickListener follows and
 * hands the row's entry to the registered listener. The selected id is shared by all rows: the row
 * whose entry id matches gets the assist background, and setSelectedId triggers no refresh, so the
 * caller must notify for the change to show.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.entity.LiveListEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.GlideUtils;
import com.obtato.zytg.utils.glide.GlideApp;
import com.obtato.zytg.view.widget.widget.TextAnimotaionView;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频直播列表
 */
public class LiveListZSAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Backing list read by position in both bind steps; setTalkshowList swaps in the caller's list
     * object itself, and appendTalkshows then adds into that same object, so it must accept
     * additions.
     */
    private List<LiveListEntity.DataBean.TalkshowListBean> talkshowList = new ArrayList<>();
    //准备中
    private final static int STATUS_READY = 10;
    /**
     * This value shares its display with STATUS_READY; bindStatus shows "准备中" for both.
     */
    private final static int STATUS_RUNNING = 20;
    //待讲解
    private final static int STATUS_WAIT = 30;
    //讲解中
    private final static int STATUS_EXPLAINING = 40;
    //讲解结束
    private final static int STATUS_EXPLAIN_END = 50;
    //已结束
    private final static int STATUS_END = 60;
    private LayoutInflater inflater;

    /**
     * Entry id whose row gets the highlight background; -1 highlights nothing unless some entry
     * carries that id.
     */
    private int selectedId = -1;

    public LiveListZSAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the given list as it is and rebinds every row; a null list gives zero rows in
     * getItemCount.
     */
    public void setTalkshowList(List<LiveListEntity.DataBean.TalkshowListBean> talkshowList) {
        this.talkshowList = talkshowList;
        notifyDataSetChanged();
    }


    /**
     * A full refresh is used rather than a range insert because the row that was last before the
     * append also changes: bindItemContent colours the last row's divider differently from all the
     * others.
     */
    public void appendTalkshows(List<LiveListEntity.DataBean.TalkshowListBean> appendList) {
        talkshowList.addAll(appendList);
        notifyDataSetChanged();
    }

    /**
     * Only stores the id; rows already on screen keep their old background until they are bound
     * again, so the caller has to notify the adapter afterwards.
     */
    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    public List<LiveListEntity.DataBean.TalkshowListBean> getTalkshowList() {
        return talkshowList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLiveViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because every holder this adapter makes comes from createLiveViewHolder,
        // whatever the view type.
        bindViewHolder((LiveViewHolder) viewHolder, i);
    }

    public LiveViewHolder createLiveViewHolder(ViewGroup parent, int viewType) {
        return new LiveViewHolder(inflater.inflate(R.layout.item_live_list_zs_layout, parent, false));
    }

    /**
     * Content is painted before the click listener is attached, and both steps look the entry up
     * again by position.
     */
    public void bindViewHolder(LiveViewHolder viewHolder, int position) {
        bindItemContent(viewHolder, position);
        bindClickListener(viewHolder, position);
    }



    void bindItemContent(LiveViewHolder itemHolder, int itemPosition) {
        // A null entry stops binding, so a reused holder keeps whatever its previous row painted.
        final LiveListEntity.DataBean.TalkshowListBean bean = talkshowList.get(itemPosition);
        if (bean == null) {
            return;
        }

        // Both branches set a background, since a recycled holder may still show the highlight of
        // another row.
        if (bean.getId() == selectedId) {
            itemHolder.ll_item_live_list_zs.setBackgroundResource(R.color.color_assist_bg);
        } else {
            itemHolder.ll_item_live_list_zs.setBackgroundResource(R.color.white);
        }

        // Concatenating with an empty string turns any value, including a number, into text; a
        // null value appears as the text null.
        itemHolder.tv_startTime.setText("" + bean.getStart_time());//开播时间
        itemHolder.tv_title.setText("" + bean.getTitle());//直播标题

        itemHolder.tv_name.setText("" + bean.getTeacher_name());//讲师

        // Every status handled in bindStatus overrides these default colours; they remain only
        // when the play status matches none of its cases.
        itemHolder.tv_title.setTextColor(Color.parseColor("#333333"));
        itemHolder.tv_name.setTextColor(Color.parseColor("#999999"));


        // A non-empty URL is loaded with the fail image as fallback; otherwise the fail image
        // itself is shown with 4 dp rounded corners, converted to pixels through dpToPx.
        if (!CheckUtil.isEmpty(bean.getIcon_url())) {
            GlideUtils.loadImageView(context, bean.getIcon_url(), itemHolder.head_imageview, R.drawable.home_thumb_fail_img);
        } else {
            GlideApp.with(context)
                    .load(R.drawable.home_thumb_fail_img)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(dpToPx(context, 4))))
                    .into(itemHolder.head_imageview);
        }

        itemHolder.icon_time.setImageResource(R.drawable.icon_time_playback_new);
        // The last row's divider takes the same colour as its own background (assist colour when
        // selected, white otherwise), so it blends into the row; every other row's divider gets
        // banner_main_icon_pressed as a visible separator.
        if (itemPosition == talkshowList.size() - 1) {
            if (bean.getId() == selectedId) {
                itemHolder.view_line.setBackgroundColor(context.getResources().getColor(R.color.color_assist_bg));
            } else {
                itemHolder.view_line.setBackgroundColor(Color.parseColor("#ffffff"));
            }

        } else {
            itemHolder.view_line.setBackgroundColor(context.getResources().getColor(R.color.banner_main_icon_pressed));
        }
        bindStatus(itemHolder, bean, itemPosition);


    }

    void bindClickListener(LiveViewHolder itemHolder, int itemPosition) {
        // The entry is captured at bind time, so a click reports the entry this row held when it
        // was last bound.
        final LiveListEntity.DataBean.TalkshowListBean bean = talkshowList.get(itemPosition);

        if (bean == null) {
            return;
        }
        itemHolder.itme_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // clicks; with none set, the click is only tracked.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(bean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Maps the play status onto the visibility of icon_status, anim_live, icon_status_status and
     * text_live and onto the text colours. Each case sets all four visibilities because holders
     * are reused across statuses. A status outside the six constants changes nothing here and
     * leaves the previous row's markers in place.
     */
    void bindStatus(LiveViewHolder itemHolder, LiveListEntity.DataBean.TalkshowListBean bean, int itemPosition) {
        int statu = bean.getPlay_status();
        switch (statu) {
            case STATUS_END://已结束
                itemHolder.icon_status.setVisibility(View.VISIBLE);
                itemHolder.icon_status.setImageResource(R.mipmap.icon_playback);
                itemHolder.anim_live.setVisibility(View.GONE);
                itemHolder.icon_status_status.setVisibility(View.GONE);
                itemHolder.text_live.setVisibility(View.GONE);
                //已结束
                itemHolder.tv_title.setTextColor(context.getResources().getColor(R.color.color_title_text));
                itemHolder.tv_temp.setTextColor(context.getResources().getColor(R.color.color_assist_text));
                itemHolder.tv_name.setTextColor(context.getResources().getColor(R.color.color_assist_text));

                break;
            // Same arrangement as the ended case, but with the gray playback icon and every text
            // in the assist colour.
            case STATUS_EXPLAIN_END://停止讲解
                itemHolder.icon_status.setVisibility(View.VISIBLE);
                itemHolder.icon_status.setImageResource(R.mipmap.icon_playback_gray);
                itemHolder.anim_live.setVisibility(View.GONE);
                itemHolder.icon_status_status.setVisibility(View.GONE);
                itemHolder.text_live.setVisibility(View.GONE);
                itemHolder.tv_title.setTextColor(context.getResources().getColor(R.color.color_assist));
                itemHolder.tv_title.setTextColor(context.getResources().getColor(R.color.color_assist));
                itemHolder.tv_temp.setTextColor(context.getResources().getColor(R.color.color_assist));
                itemHolder.tv_name.setTextColor(context.getResources().getColor(R.color.color_assist));
                break;

            case STATUS_EXPLAINING://讲解中
                itemHolder.icon_status.setVisibility(View.GONE);
                itemHolder.anim_live.setVisibility(View.VISIBLE);
                // The animated marker is configured again on every bind: a 3.0 radius, text size
                // 13, a 5.0 right margin and a fixed colour.
                itemHolder.anim_live.setStatus(false);
                itemHolder.anim_live.setDefaultRadius(3.0f);
                itemHolder.anim_live.setTextSize(13);
                itemHolder.anim_live.setCircleRightMargin(5.0f);
                itemHolder.anim_live.setAnimColor(255, 11, 157, 255);
                itemHolder.icon_status_status.setVisibility(View.GONE);
                itemHolder.tv_title.setTextColor(context.getResources().getColor(R.color.color_title_text));
                itemHolder.tv_temp.setTextColor(context.getResources().getColor(R.color.color_assist_text));
                itemHolder.tv_name.setTextColor(context.getResources().getColor(R.color.color_assist_text));
                itemHolder.text_live.setVisibility(View.GONE);
                break;
            // In this branch the label and all row texts take the assist colour.
            case STATUS_READY:
            case STATUS_RUNNING:
                itemHolder.icon_status.setVisibility(View.GONE);
                itemHolder.icon_status_status.setVisibility(View.VISIBLE);
                itemHolder.icon_status_status.setImageResource(R.drawable.icon_list_live);
                itemHolder.anim_live.setVisibility(View.GONE);
                itemHolder.text_live.setVisibility(View.VISIBLE);
                itemHolder.text_live.setText("准备中");
                itemHolder.text_live.setTextColor(context.getResources().getColor(R.color.color_assist));
                itemHolder.tv_title.setTextColor(context.getResources().getColor(R.color.color_assist));
                itemHolder.tv_temp.setTextColor(context.getResources().getColor(R.color.color_assist));
                itemHolder.tv_name.setTextColor(context.getResources().getColor(R.color.color_assist));
                break;
            // Shows the blue live icon and a blue "即将开始" label, while the title and name keep
            // their normal colours.
            case STATUS_WAIT:
                itemHolder.icon_status.setVisibility(View.GONE);
                itemHolder.icon_status_status.setVisibility(View.VISIBLE);
                itemHolder.icon_status_status.setImageResource(R.drawable.icon_list_live_blue);
                itemHolder.anim_live.setVisibility(View.GONE);
                itemHolder.text_live.setVisibility(View.VISIBLE);
                itemHolder.text_live.setText("即将开始");
                itemHolder.text_live.setTextColor(Color.parseColor("#0B9DFF"));
                //未开始
                itemHolder.tv_title.setTextColor(context.getResources().getColor(R.color.color_title_text));
                itemHolder.tv_temp.setTextColor(context.getResources().getColor(R.color.color_assist_text));
                itemHolder.tv_name.setTextColor(context.getResources().getColor(R.color.color_assist_text));
                break;
        }

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return talkshowList == null ? 0 : talkshowList.size();
    }


    /**
     * Set through setOnItemClickListener and read only when a row is clicked.
     */
    private OnItemClickListener2 itemClickListener;

    public interface OnItemClickListener2 {
        void onItemClick(LiveListEntity.DataBean.TalkshowListBean data);
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.itemClickListener = listener;
    }

    /**
     * ButterKnife.bind fills each annotated field in the constructor, and each id must exist in
     * item_live_list_zs_layout or binding fails.
     */
    static class LiveViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.itme_linear)
        LinearLayout itme_linear;

        @BindView(R.id.tv_title)
        TextView tv_title;

        @BindView(R.id.anim_live)
        TextAnimotaionView anim_live;

        @BindView(R.id.icon_status_status)
        ImageView icon_status_status;

        @BindView(R.id.tv_name)
        TextView tv_name;

        @BindView(R.id.tv_temp)
        TextView tv_temp;

        @BindView(R.id.icon_status)
        ImageView icon_status;

        @BindView(R.id.head_imageview)
        ImageView head_imageview;

        @BindView(R.id.icon_time)
        ImageView icon_time;

        @BindView(R.id.view_line)
        View view_line;

        @BindView(R.id.tv_startTime)
        TextView tv_startTime;

        @BindView(R.id.text_live)
        TextView text_live;


        @BindView(R.id.ll_item_live_list_zs)
        LinearLayout ll_item_live_list_zs;


        public LiveViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Multiplies by the screen density and adds 0.5 so the cast rounds to the nearest pixel; 4 dp
     * at density 2.625 is 10.5, plus 0.5 gives 11.0, so 11 px.
     */
    private static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


}
