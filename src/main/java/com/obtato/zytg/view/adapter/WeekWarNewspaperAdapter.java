/*
 * Adapts a group's article list to a RecyclerView in which each row shows a title, add time, file
 * size and thumbnail. setArticles replaces the rows and appendArticles adds a further page. Both
 * redraw the whole list, and only when the incoming bean has articles. The overridden create and
 * bind methods delegate to public typed variants. A row click goes to the optional
 * ArticleClickListener and then to Sensors analytics.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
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
import com.obtato.zytg.model.bean.ArticlesBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class WeekWarNewspaperAdapter extends RecyclerView.Adapter {

    /**
     * setArticles stores the bean's own list here, so a later appendArticles adds into that same
     * list object.
     */
    private List<ArticlesBean.GroupArticlesBean> articles = new ArrayList<>();

    private Context context;

    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    private final LayoutInflater inflater;

    private ArticleClickListener articleClickListener;

    /**
     * An empty or missing article list is ignored, so the old rows stay. For example, 10 shown
     * rows plus an empty response still show 10 rows.
     */
    public void setArticles(ArticlesBean articles) {
        if(!CheckUtil.isEmpty(articles.getGroup_articles())){
            this.articles = articles.getGroup_articles();
            notifyDataSetChanged();
        }
    }
    
    /**
     * Called before setArticles, this appends to the initial empty ArrayList. After setArticles it
     * grows the list taken from the bean.
     */
    public void appendArticles(ArticlesBean articles){
        if(!CheckUtil.isEmpty(articles.getGroup_articles())){
            this.articles.addAll(articles.getGroup_articles());
            notifyDataSetChanged();
        }
    }

    /**
    *  Callback for clicks on an article item.
    */
    public interface ArticleClickListener{
        void onArticleClick(ArticlesBean.GroupArticlesBean articles);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because every row uses the same layout.
        return createNewspaperViewHolder(parent, viewType);
    }

    public WeekWarNewspaperAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public WeekWarNewspaperViewHolder createNewspaperViewHolder(ViewGroup parent, int viewType) {
        WeekWarNewspaperViewHolder viewHolder = new WeekWarNewspaperViewHolder(
                inflater.inflate(R.layout.item_week_war_newspaper, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates WeekWarNewspaperViewHolder.
        bindViewHolder((WeekWarNewspaperViewHolder)holder, position);
    }

    public void bindViewHolder(WeekWarNewspaperViewHolder holder, int position) {
        final ArticlesBean.GroupArticlesBean article = articles.get(position);
        // An empty title clears the text view, and the same applies to time and size
        // below.
        if(!CheckUtil.isEmpty(article.getTitle())){
            holder.title_tv.setText(article.getTitle());
        }else {
            holder.title_tv.setText("");
        }

        if(!CheckUtil.isEmpty(article.getAdd_time())){
            holder.time_tv.setText(article.getAdd_time());
        }else {
            holder.time_tv.setText("");
        }

        if(!CheckUtil.isEmpty(article.getFile_size())){
            holder.size_tv.setText(article.getFile_size());
        }else {
            holder.size_tv.setText("");
        }

        // Each field is written on every bind, both when present and when empty, so a recycled row
        // never shows the previous article's data.
        if(!CheckUtil.isEmpty(article.getThumb_cdn_url())){
            GlideUtils.loadImageView(context,article.getThumb_cdn_url(),holder.file_icon_iv,R.drawable.thumb_fail_img);
        }else {
            // The drawable is cleared so that an image from a recycled row does not cover the
            // placeholder set as background.
            holder.file_icon_iv.setImageDrawable(null);
            holder.file_icon_iv.setBackgroundResource(R.drawable.thumb_fail_img);
        }

        // The listener is set again on every bind, so a recycled row reports the article it now
        // shows.
        holder.root_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(articleClickListener != null){
                    articleClickListener.onArticleClick(article);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    public void setArticleClickListener(ArticleClickListener articleClickListener) {
        this.articleClickListener = articleClickListener;
    }

    static class WeekWarNewspaperViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.title_tv)
        TextView title_tv;
        @BindView(R.id.time_tv)
        TextView time_tv;
        @BindView(R.id.size_tv)
        TextView size_tv;
        @BindView(R.id.root_rl)
        RelativeLayout root_rl;
        @BindView(R.id.file_icon_iv)
        ImageView file_icon_iv;

        public WeekWarNewspaperViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
