/*
 * Shows a list of HotNewsBean items in one row layout. Each row has a title, an optional thumbnail
 * and a source-plus-time line, with text sized by a font multiplier. setNews replaces the list and
 * addNews appends to it, and both redraw every row; setTextScale only changes the multiplier used
 * by later binds. Each bound row passes clicks to the registered OnNewsClickListener and to
 * analytics tracking.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.model.bean.HotNewsBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.TimeHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeNewsAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty so getItemCount and addNews work before setNews is called. setNews stores the
     * caller's list itself, so later addNews calls append into that same list, which therefore has
     * to be mutable.
     */
    private List<HotNewsBean> newsList = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Multiplier read from AppConfig when the adapter is built. With 1.25, the title is 16 x 1.25
     * = 20 sp and the source line is 13 x 1.25 = 16.25 sp.
     */
    private float textScale = (float) AppConfig.getLocalFontSize();

    public HomeNewsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setNews(List<HotNewsBean> newsList) {
        this.newsList = newsList;
        notifyDataSetChanged();
    }

    public void addNews(List<HotNewsBean> newsList) {
        this.newsList.addAll(newsList);
        notifyDataSetChanged();
    }

    /**
     * No notify call is made here, so rows already on screen keep their size until they are bound
     * again.
     */
    public void setTextScale(float textScale) {
        this.textScale = textScale;
    }

    public List<HotNewsBean> getNews() {
        return newsList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createNewsViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createNewsViewHolder, which only creates
        // HomeNewsViewHolder.
        bindNewsViewHolder((HomeNewsViewHolder) holder, position);
    }

    public HomeNewsViewHolder createNewsViewHolder(ViewGroup parent, int viewType) {
        return new HomeNewsViewHolder(inflater.inflate(R.layout.item_home_news_layout, parent, false));
    }

    public void bindNewsViewHolder(HomeNewsViewHolder holder, int position) {
        HotNewsBean news = newsList.get(position);
        // Sizes are set in scaled pixels on every bind, so a recycled row picks up the current
        // textScale.
        holder.title_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 * textScale);
        holder.source_time_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13 * textScale);
        if (!CheckUtil.isEmpty(news.getTitle())) {
            holder.title_tv.setText(news.getTitle());
        } else {
            holder.title_tv.setText("");
        }

        if (!CheckUtil.isEmpty(news.getPicUrls())) {
            holder.thumb_img.setVisibility(View.VISIBLE);
            // Only the first picture URL is shown. With no pictures the image view is hidden
            // rather than cleared.
            GlideUtils.loadImageView(context, (String) news.getPicUrls().get(0), holder.thumb_img);
        } else {
            holder.thumb_img.setVisibility(View.GONE);
        }

        // Worked cases: source A with a publish time gives A, a space, then the time without
        // seconds; no source but a time gives a leading space before the time; neither leaves the
        // line empty.
        String source_time = "";
        if (!CheckUtil.isEmpty(news.getSource())) {
            source_time = news.getSource();
        }
        if (!CheckUtil.isEmpty(news.getPublishTime())) {
            source_time = source_time + " " + TimeHandleUtils.getProcessedWithoutSecondTime(news.getPublishTime());
        }

        holder.source_time_tv.setText(source_time);

        holder.item_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is read at click time, so one set after binding still receives clicks;
                // news is the item captured when this row was bound.
                if (listener != null) {
                    listener.onNewsClick(news);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Checks for null because setNews stores whatever list it is given.
        return newsList == null ? 0 : newsList.size();
    }


    static class HomeNewsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_tv)
        TextView title_tv;
        @BindView(R.id.source_time_tv)
        TextView source_time_tv;
        @BindView(R.id.thumb_img)
        ImageView thumb_img;
        @BindView(R.id.item_linear)
        LinearLayout item_linear;

        public HomeNewsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Null until setOnNewsClickListener is called; until then a click only triggers analytics
     * tracking.
     */
    private OnNewsClickListener listener;

    public void setOnNewsClickListener(OnNewsClickListener listener) {
        this.listener = listener;
    }

    public interface OnNewsClickListener {
        void onNewsClick(HotNewsBean news);
    }
}
