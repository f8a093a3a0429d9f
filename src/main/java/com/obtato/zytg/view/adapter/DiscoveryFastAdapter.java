/*
 * Fills a RecyclerView of quick-access entries on the Discovery screen from BannerBean items. Each
 * row shows a round poster icon, a title scaled by the app's font setting, and a live animation
 * for entries flagged as live. setData swaps the data and redraws. A tap hands the bean, its
 * red-dot view and the tapped view to the FastItemClickListener, then reports the click to the
 * analytics helper.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.model.bean.BannerBean;
import com.obtato.zytg.model.bean.BannerList;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.GlideUtils;
import com.obtato.zytg.view.widget.widget.CircularAnimotaionView;
import com.zy.core.utils.dimen.SizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 发现界面 快速访问列表
 *
 */
public class DiscoveryFastAdapter extends RecyclerView.Adapter {
    /**
     * The row count comes only from this list. It starts empty, so the adapter reports 0 rows
     * before setData is called.
     */
    private List<BannerBean> bannerList =new ArrayList<>();
    private List<BannerList> bannerListItems =new ArrayList<>();

    private FastItemClickListener itemClickListener;
    private LayoutInflater inflater;
    private Context context;

    public DiscoveryFastAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps both given references and rebinds every row. bannerList must not be null, because
     * getItemCount reads its size.
     */
    public void setData(List<BannerBean> bannerList,List<BannerList> bannerListItems) {
        this.bannerList = bannerList;
        this.bannerListItems = bannerListItems;
        notifyDataSetChanged();
    }

    @androidx.annotation.NonNull
    @Override
    public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        // There is a single row type, so every holder is a FastViewHolder, which the cast in
        // onBindViewHolder depends on.
        return createFastViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return bannerList.size();
    }


    public FastViewHolder createFastViewHolder(ViewGroup parent, int viewType) {
        return new FastViewHolder(inflater.inflate(R.layout.item_fast_content, parent, false));
    }


    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
         bindFastItem((FastViewHolder) holder,  position);
    }

    public void bindFastItem(final FastViewHolder holder, final int position) {
        final BannerBean bannerBean = bannerList.get(position);

        // Only is_live equal to 1 shows the animation; any other value hides it. The else branch
        // resets a recycled holder that last showed a live entry.
        if (bannerBean.getIs_live() == 1) {
            holder.anim_live_divfind.setVisibility(View.VISIBLE);
        } else {
            holder.anim_live_divfind.setVisibility(View.GONE);
        }

        // The bean is fixed for this binding, but itemClickListener is read at tap time, so a
        // listener set after binding still receives taps. The tracking call runs whether or not a
        // listener is set.
        holder.item_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(bannerBean, holder.red_dot_iv, v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // With an empty URL no load starts, and the icon shows the default image.
        if (!CheckUtil.isEmpty(bannerBean.getPoster_url())) {
            GlideUtils.loadCircleImageTag(context, bannerBean.getPoster_url(), holder.icon_iv, R.drawable.icon_user_default); //头像图标
        } else {
            holder.icon_iv.setImageResource(R.drawable.icon_user_default);
        }
        if (!CheckUtil.isEmpty(bannerBean.getTitle())) {
            // The pixel size is the font factor times the base size. For example, if dp2px(12)
            // returns 36 and the factor is 1.2, the text is set to 43.2 px. The size is set only
            // when a title exists, so an empty title keeps the previous size.
            float amplification = (float) AppConfig.getLocalFontSize();
            holder.tv_title.setText(bannerBean.getTitle() + "");        //标题
            // This is a case-sensitive substring test on the manufacturer string; matching devices
            // get an 11 dp base instead of 12 dp.
            if (Build.MANUFACTURER.contains("OnePlus")) {
                holder.tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, amplification * SizeUtils.dp2px(11));
            } else {
                holder.tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, amplification * SizeUtils.dp2px(12));    //标题
            }
        } else {
            holder.tv_title.setText("");
        }
    }


    /**
     * 一、第一步：定义一个点击事件的接口
     */
    public interface FastItemClickListener {

        /**
         * 点击事件
         *
         * @param bannerBean1
         * @param red_dot_iv
         * @param view
         */
        void onItemClick(BannerBean bannerBean, ImageView red_dot_iv, View view);
    }

    /**
     * 三、第三步：定义按钮的点击事件
     *
     * @param itemClickListener
     */
    public void setOnItemClickListener(FastItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


     static class FastViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon_iv)
        ImageView icon_iv;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.item_rl)
        RelativeLayout item_rl;
        @BindView(R.id.red_dot_iv)
        ImageView red_dot_iv;
        @BindView(R.id.anim_live_divfind)
        CircularAnimotaionView anim_live_divfind;

         public FastViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills all five fields through FastViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
