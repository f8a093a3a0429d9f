/*
 * Shows a list of teacher articles. Rows with denied access show a lock tip instead of a cover.
 * setArticles replaces the list and addArticles appends to it, and both trigger a full refresh.
 * RecyclerView calls onCreateViewHolder and onBindViewHolder, which go to createArticleViewHolder
 * and bindArticle. bindArticle fills the row from one TeacherArticleBean and sends taps to an
 * optional ArticleClickListener.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.bean.TeacherArticleBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.TimeHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.GlideUtils;
import com.obtato.zytg.view.widget.widget.RadiuImageView;

import java.util.ArrayList;
import java.util.List;

public class TeacherArticleAdapter extends RecyclerView.Adapter {

    /**
     * Replaced by setArticles with the caller's own list object, so later appends land in that
     * caller's list.
     */
    private List<TeacherArticleBean> articles = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;


    public TeacherArticleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setArticles(List<TeacherArticleBean> articles) {
        this.articles = articles;
        notifyDataSetChanged();
    }

    public void addArticles(List<TeacherArticleBean> articles) {
        // Appends in place to the list last given to setArticles, or to the initial empty list.
        this.articles.addAll(articles);
        notifyDataSetChanged();
    }


    public List<TeacherArticleBean> getArticles() {
        return articles;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createArticleViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindArticle((ArticleViewHolder) holder, position);
    }

    public ArticleViewHolder createArticleViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_teacher_video_layout, parent, false);
        return new ArticleViewHolder(view);
    }

    /**
     * Despite its name, viewType receives the adapter position from onBindViewHolder and is used
     * as an index into articles.
     */
    public void bindArticle(final ArticleViewHolder holder, int viewType) {
        final TeacherArticleBean article = articles.get(viewType);

        if (!CheckUtil.isEmpty(article.getTitle())) {
            holder.title_tv.setVisibility(View.VISIBLE);
            holder.title_tv.setText(article.getTitle());
        } else {
            holder.title_tv.setVisibility(View.GONE);
        }

        if (!CheckUtil.isEmpty(article.getSummary())) {
            holder.summary_tv.setText(article.getSummary());
            // The line count is only known after layout, so the choice waits until the view has
            // been laid out. A one-line summary on a denied article gets 1 line; any other summary
            // gets 2.
            holder.summary_tv.post(() -> {
                if (holder.summary_tv.getLineCount() == 1 && article.getAccess_deny() == 1) {
                    holder.summary_tv.setLines(1);
                } else {
                    holder.summary_tv.setLines(2);
                }
            });
        } else {
            holder.summary_tv.setText("");
        }

        // The cover is hidden both when there is no URL and when access is denied, so denied rows
        // never load an image.
        if (CheckUtil.isEmpty(article.getCover_url()) || article.getAccess_deny() == 1) {
            holder.thumb_img.setVisibility(View.GONE);
        } else {
            holder.thumb_img.setVisibility(View.VISIBLE);
            // thumb_fail_img is passed for both drawable arguments.
            GlideUtils.loadImageViewLoding(context, article.getCover_url(), holder.thumb_img, R.drawable.thumb_fail_img, R.drawable.thumb_fail_img);
        }

        if (!CheckUtil.isEmpty(article.getCreated_at())) {
            holder.time_tv.setText(TimeHandleUtils.getProcessedWithoutSecondTime(article.getCreated_at()));
        } else {
            holder.time_tv.setText("");
        }

        if (!CheckUtil.isEmpty(article.getCategory_name())) {
            holder.source_tv.setText(article.getCategory_name());
        } else {
            holder.source_tv.setText("");
        }

        // The tip is set in both branches so recycled rows do not keep the previous article's
        // state.
        if (article.getAccess_deny() == 1) {
            holder.no_permission_tip_linear.setVisibility(View.VISIBLE);
        } else {
            holder.no_permission_tip_linear.setVisibility(View.GONE);
        }

        // The listener gets the article captured for this bind, so a recycled row reports the
        // current article.
        holder.root_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onArticleClick(article, v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty here.
        return articles == null ? 0 : articles.size();
    }

    static class ArticleViewHolder extends RecyclerView.ViewHolder {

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
        @BindView(R.id.root_linear)
        LinearLayout root_linear;
        @BindView(R.id.no_permission_tip_linear)
        LinearLayout no_permission_tip_linear;

        public ArticleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    private ArticleClickListener clickListener;

    public interface ArticleClickListener {
        void onArticleClick(TeacherArticleBean data, View view);
    }

    public void setClickListener(ArticleClickListener cb) {
        clickListener = cb;
    }
}
