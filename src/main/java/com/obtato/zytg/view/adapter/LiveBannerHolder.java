/*
 * Fills one live-course banner slide. createView inflates the layout and caches its child views,
 * and bindView then loads the head image through Glide with rounded corners and sets the title,
 * teacher name, start time and status display from a BannerList. createView must run first, since
 * bindView uses the context and views it stored rather than its own context argument. The status
 * switch also writes a live flag back onto the bound item.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.obtato.zytg.model.bean.BannerList;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.TimeUtils;
import com.obtato.zytg.utils.glide.GlideApp;
import com.obtato.zytg.view.widget.banner.BannerHolder;
import com.obtato.zytg.view.widget.widget.RectAnimotaionView;
import com.obtato.zytg.view.widget.widget.TextAnimotaionView;

public class LiveBannerHolder implements BannerHolder<BannerList> {
    private Context context;
    private TextView liveTimeView;
    private TextView liveNameView;
    private TextView liveStatusView;
    private TextView titleView;
    private TextAnimotaionView liveAnim;
    private RectAnimotaionView liveBannerAnim;
    private ImageView headImage;
    /**
     * Holds the last bound item; bindView stores the caller's object here, so setIs_Live changes
     * that same BannerList.
     */
    BannerList item = new BannerList();


    @Override
    public View createView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner_image_list, null);
        titleView = (TextView) view.findViewById(R.id.title_tv);
        liveNameView = (TextView) view.findViewById(R.id.live_name);
        liveTimeView = (TextView) view.findViewById(R.id.live_time);
        liveAnim = (TextAnimotaionView) view.findViewById(R.id.anim_live);
        liveStatusView = (TextView) view.findViewById(R.id.text_live);
        liveBannerAnim = (RectAnimotaionView) view.findViewById(R.id.anim_live_banner);
        headImage = (ImageView) view.findViewById(R.id.head_image);
        return view;
    }


    @Override
    public void bindView(Context context, int position, BannerList data) {
        item = data;
        // The 4dp corner radius is converted with dp2px using the context saved by createView.
        RequestOptions option = RequestOptions.bitmapTransform(new RoundedCorners(dp2px(this.context, 4)));
        if (!CheckUtil.isEmpty(data.getIcon_url())) {
            GlideApp.with(this.context)
                    .load(data.getIcon_url())
                    .apply(option)
                    .into(headImage);

        } else {
            // Without an icon URL the placeholder drawable is loaded with the same rounding, so a
            // reused slide still gets a new image.
            GlideApp.with(this.context)
                    .load(R.drawable.home_thumb_fail_img)
                    .apply(option)
                    .into(headImage);
        }


        // An empty title, name or time leaves the view's current text in place rather than
        // clearing it.
        if (!CheckUtil.isEmpty(data.getTitle()))
            titleView.setText(data.getTitle());
        if (!CheckUtil.isEmpty(data.getTeacher_user_name()))
            liveNameView.setText(data.getTeacher_user_name());
        if (!CheckUtil.isEmpty(Integer.valueOf(data.getStart_time())))
            liveTimeView.setText(TimeUtils.TimeStamp2Date(data.getStart_time() + "", "HH:mm"));
        // 30: before start, 40: live, 50: ended
        switch (data.getStatus()) {
            // Only statuses 30 and 40 set the live flag, to 0 and 1; other statuses leave it as
            // the item had it.
            case 30:
                liveBannerAnim.setVisibility(View.VISIBLE);
                liveStatusView.setText("即将开始");
                liveStatusView.setTextColor(Color.parseColor("#FFFFFF"));
                item.setIs_Live(0);
                break;
            case 40:
                liveAnim.setVisibility(View.VISIBLE);
                item.setIs_Live(1);
                liveBannerAnim.setVisibility(View.VISIBLE);
                liveBannerAnim.startAnimations();
                break;
            case 50:
                liveAnim.setVisibility(View.GONE);
                liveStatusView.setText("直播已结束");
                break;
            default:
                liveAnim.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * 将dp转换为像素
     */
    private static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to nearest: 3dp at density 1.5
        // gives 4.5 + 0.5 = 5.0, cast to 5, where a plain cast of 4.5 would give 4.
        return (int) (dpValue * scale + 0.5f);
    }
}
