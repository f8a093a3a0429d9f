/*
 * Binds the rows of a stock-detail news list where one adapter instance shows one kind of item,
 * chosen by the constructor's newsType. BaseQuickAdapter calls convert for each row, and bindItem
 * passes it to one of four binders: plain news, news with media, news with organisation, or
 * report. Each binder fills title, time and source text, then attaches a click handler. That
 * handler forwards the item and a click type to the optional NewsItemClickListener and then
 * reports the click to the analytics helper.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.callback.BeanTypeProvider;
import com.obtato.zytg.model.bean.NewsBean;
import com.obtato.zytg.model.bean.ReportsBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.widget.recycler.MultipleViewHolder;

public class StockNewsNoticeAdapter<E extends BeanTypeProvider> extends BaseQuickAdapter<E, MultipleViewHolder> {

    /**
     * Fixed per instance and used as the switch in bindItem: 1 is simple news, 0 is news with
     * media, 2 is news with organisation, and any other value is reports. The news binders also
     * pass it on as the click type.
     */
    private int newsType;


    @Override
    protected void convert(MultipleViewHolder helper, E item) {
        bindItem(helper, item);
    }


    public StockNewsNoticeAdapter(int newsType) {
        // All four item kinds inflate this one layout and differ only in which views they fill or
        // hide.
        super(R.layout.item_stock_details_news);
        this.newsType = newsType;
    }

    protected void bindItem(MultipleViewHolder helper, E item) {

        // The casts require NewsBean items when newsType is 0, 1 or 2 and ReportsBean items
        // otherwise; a mismatched list throws ClassCastException at bind time.
        if (newsType == 1) {
            // The simple binder never writes from_tv, so it is hidden here and keeps its space in
            // the row.
            helper.getView(R.id.from_tv).setVisibility(View.INVISIBLE);
            bindNewsSimple(helper, (NewsBean) item);
        } else if (newsType == 0) {
            bindNews(helper, (NewsBean) item);
        } else if (newsType == 2) {
            bindNewsWithOrg(helper, (NewsBean) item);
        } else {
            bindReport(helper, (ReportsBean) item);
        }
    }

    /**
     * Binds a report item; clicks are reported with type 3.
     * @param helper
     * @param report
     */
    private void bindReport(MultipleViewHolder helper, ReportsBean report) {
        helper.getView(R.id.from_tv).setVisibility(View.INVISIBLE);
        // Empty values are written as "" rather than skipped, so a recycled row never keeps the
        // previous item's text.
        if (!CheckUtil.isEmpty(report.getReport_title())) {
            helper.setText(R.id.title_tv, report.getReport_title());
        } else {
            helper.setText(R.id.title_tv, "");
        }

        // Only a non-empty summary makes the detail view visible; an empty one hides it.
        if (!CheckUtil.isEmpty(report.getReport_summary())) {
            helper.getView(R.id.content_details_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.content_details_tv, report.getReport_summary());
        } else {
            helper.getView(R.id.content_details_tv).setVisibility(View.GONE);
        }

        if (!CheckUtil.isEmpty(report.getReport_date())) {
            helper.setText(R.id.time_tv, report.getReport_date());
        } else {
            helper.setText(R.id.time_tv, "");
        }
        // The listener is set again on every bind, so a recycled row reports the item it currently
        // shows.
        helper.getView(R.id.root_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(report, 3, v);
                }
                // Runs whether or not a listener is set, so every tap is tracked.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Binds a news item showing its media as the source.
     * @param helper
     * @param news
     */
    private void bindNews(MultipleViewHolder helper, NewsBean news) {

        if (!CheckUtil.isEmpty(news.getTitle())) {
            helper.setText(R.id.title_tv, news.getTitle());
        } else {
            helper.setText(R.id.title_tv, "");
        }

        if (!CheckUtil.isEmpty(news.getPubl_date())) {

            // Keeps only the text before the first space. If the value starts with a space,
            // array[0] is "" and the time shows blank.
            String[] array = news.getPubl_date().split(" ");
            // A value made only of spaces splits to an empty array, so this branch shows the raw
            // value instead.
            if (array.length > 0) {
                helper.setText(R.id.time_tv, array[0]);
            } else {
                helper.setText(R.id.time_tv, news.getPubl_date());
            }

        } else {
            helper.setText(R.id.time_tv, "");
        }
        if (!CheckUtil.isEmpty(news.getMedia())) {
            // A fixed prefix followed by the media name; when the name is empty, the next branch
            // shows the prefix with a fixed fallback label.
            helper.setText(R.id.from_tv, "\u6765\u6e90\uff1a" + news.getMedia());
        } else {
            helper.setText(R.id.from_tv, "\u6765\u6e90\uff1a\u7f51\u7edc\u5a92\u4f53");
        }
        helper.getView(R.id.root_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The listener receives newsType as the click type, so these rows report 0, 1
                    // or 2 while report rows report 3.
                    clickListener.onItemClick(news, newsType, v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Binds a news item showing its organisation as the source.
     * @param helper
     * @param news
     */
    private void bindNewsWithOrg(MultipleViewHolder helper, NewsBean news) {

        if (!CheckUtil.isEmpty(news.getTitle())) {
            helper.setText(R.id.title_tv, news.getTitle());
        } else {
            helper.setText(R.id.title_tv, "");
        }

        if (!CheckUtil.isEmpty(news.getPubl_date())) {

            String[] array = news.getPubl_date().split(" ");
            if (array.length > 0) {
                helper.setText(R.id.time_tv, array[0]);
            } else {
                helper.setText(R.id.time_tv, news.getPubl_date());
            }

        } else {
            helper.setText(R.id.time_tv, "");
        }

        // Same as bindNews except that the source comes from the organisation name rather than the
        // media.
        if (!CheckUtil.isEmpty(news.getOrg_name())) {
            helper.setText(R.id.from_tv, "\u6765\u6e90\uff1a" + news.getOrg_name());
        } else {
            helper.setText(R.id.from_tv, "\u6765\u6e90\uff1a\u7f51\u7edc\u5a92\u4f53");
        }

        helper.getView(R.id.root_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(news, newsType, v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Binds a news item with only title and date.
     * @param helper
     * @param news
     */
    private void bindNewsSimple(MultipleViewHolder helper, NewsBean news) {

        if (!CheckUtil.isEmpty(news.getTitle())) {
            helper.setText(R.id.title_tv, news.getTitle());
        } else {
            helper.setText(R.id.title_tv, "");
        }

        // Reads getDate rather than getPubl_date and shows it unsplit.
        if (!CheckUtil.isEmpty(news.getDate())) {
            helper.setText(R.id.time_tv, news.getDate());
        } else {
            helper.setText(R.id.time_tv, "");
        }

        helper.getView(R.id.root_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(news, newsType, v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }


    /**
     * When this is null, taps are only tracked. The field is read at click time, so setting it
     * later also applies to rows already bound.
     */
    private NewsItemClickListener clickListener;

    public interface NewsItemClickListener {
        /**
         * data is the bound NewsBean or ReportsBean, and clickType is newsType for news rows or 3
         * for report rows.
         */
        void onItemClick(Object data, int clickType, View view);
    }

    public void setClickListener(NewsItemClickListener cb) {
        clickListener = cb;
    }
}
