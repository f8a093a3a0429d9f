/*
 * Shows a paged list of articles for one category, with pull-to-refresh and load-more. The
 * category key and an optional title come from the launching intent, and initData requests the
 * first page from XzfColumnLoader, passing the status view. The loader reports back through
 * getAssignArticlesData or failed, with a flag saying whether the request was a refresh. Load-more
 * pages are chained by passing the feed_id of the last article of the latest page as the cursor.
 * The isLoadMore flag stops further paging after an empty page, and the next refresh clears it.
 */
package com.obtato.zytg.view.activity.discovery;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obtato.zytg.callback.XZFCallback;
import com.obtato.zytg.column.XzfColumnLoader;
import com.obtato.zytg.model.bean.ArticlesBean;
import com.obtato.zytg.model.bean.CategoriesXZFBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.activity.web.FileBrowserActivity;
import com.obtato.zytg.view.adapter.WeekWarNewspaperAdapter;
import com.obtato.zytg.view.widget.statusview.StatusView;

import java.util.ArrayList;
import java.util.List;

public class WeekWarNewspaperActivity extends BaseActivity implements XZFCallback {
    @BindView(R.id.back_iv)
    FrameLayout back_iv;
    @BindView(R.id.recyclerView)
    RecyclerView week_war_rv;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.status_view)
    StatusView statusViewManager;
    private WeekWarNewspaperAdapter mWeekWarAdapter;
    private XzfColumnLoader mWeekWarfPresenter;
    /**
     * Holds only the group articles of the most recently received page, not the whole list,
     * because only its last element is needed as the load-more cursor.
     */
    private List<ArticlesBean.GroupArticlesBean> groupArticlesBeanList = new ArrayList<>();
    /**
     * 加载更多没有数据后不再加载
     */
    private boolean isLoadMore = true;
    /**
     * Read from the intent in initData and sent with every request, so refresh and load-more stay
     * on the same category.
     */
    private String categoryKey;
    /**
     * Page size sent with every request, the first load and refresh as well as load-more.
     */
    private final int pageSize = 20;

    @Override
    public int getLayoutId() {
        return R.layout.activity_week_war;
    }

    @Override
    public void initViews() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        week_war_rv.setLayoutManager(new LinearLayoutManager(context.getApplicationContext()));
        mWeekWarAdapter = new WeekWarNewspaperAdapter(getApplicationContext());
        week_war_rv.setAdapter(mWeekWarAdapter);
        mWeekWarAdapter.setArticleClickListener(new WeekWarNewspaperAdapter.ArticleClickListener() {
            @Override
            public void onArticleClick(ArticlesBean.GroupArticlesBean articlesBean) {
                // Only articles with a non-empty source URL open the file browser, which shows
                // that URL under the article's title.
                if (!CheckUtil.isEmpty(articlesBean.getSource_url())) {
                    if (articlesBean == null) {
                        return;
                    }
                    FileBrowserActivity.start(WeekWarNewspaperActivity.this, articlesBean.getSource_url(), articlesBean.getTitle(), "周战报-详情");
                }
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts over from cursor "0", so paging is allowed again even if an
                // earlier load-more came back empty.
                isLoadMore = true;
                mWeekWarfPresenter.loadArticles(categoryKey, "0", pageSize, true, null, context);
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Load-more needs both a previous non-empty page and a last article to take the
                // cursor from; otherwise the footer is closed at once so it does not keep
                // spinning.
                if (isLoadMore && !CheckUtil.isEmpty(groupArticlesBeanList)) {
                    // Example: if the last page ended with feed_id "X", the next request asks for
                    // the 20 articles after "X".
                    String feed_id = groupArticlesBeanList.get(groupArticlesBeanList.size() - 1).getFeed_id();
                    mWeekWarfPresenter.loadArticles(categoryKey, feed_id, pageSize, false, null, context);
                } else {
                    smartRefreshLayout.finishLoadmore();
                }
            }
        });
    }

    @Override
    public void initListener() {
        setOnClick(back_iv);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        // A missing or empty title falls back to the R.string.zhouzhanbao resource.
        String title = bundle.getString("title");
        categoryKey = getIntent().getStringExtra("categoryKey");
        if (TextUtils.isEmpty(title)) {
            title_tv.setText(R.string.zhouzhanbao);
        } else {
            title_tv.setText(title);
        }
        // The loader is built with this activity as its callback, so its results arrive in
        // getAssignArticlesData and failed below.
        mWeekWarfPresenter = new XzfColumnLoader(getApplicationContext(), this);
        mWeekWarfPresenter.loadArticles(categoryKey, "0", pageSize, true, statusViewManager, context);
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    public void getXZFColumn(List<CategoriesXZFBean> beans) {

    }

    @Override
    public void getAssignArticlesData(List<ArticlesBean> articleList, boolean isRefresh, boolean no_root) {
        // Both indicators are closed because this one callback serves the first load, refreshes
        // and load-more alike.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadmore();
        // An empty first page hides the list and shows the no-file state. An empty later page
        // stops further load-more until the next refresh.
        if (CheckUtil.isEmpty(articleList) || articleList.size() <= 0) {
            if (isRefresh) {
                smartRefreshLayout.setVisibility(View.GONE);
                statusViewManager.setVisibility(View.VISIBLE);
                statusViewManager.showNoFileState();
            } else {
                isLoadMore = false;
            }
            return;
        }
        // Undoes the empty state that an earlier empty first page may have left showing.
        smartRefreshLayout.setVisibility(View.VISIBLE);
        statusViewManager.setVisibility(View.GONE);
        statusViewManager.showSuccess();
        // Only the first element of the result is used; its group articles become the cursor
        // source for the next load-more.
        groupArticlesBeanList = articleList.get(0).getGroup_articles();
        // A refresh replaces the adapter's content, while load-more appends to it.
        if (isRefresh) {
            mWeekWarAdapter.setArticles(articleList.get(0));
        } else {
            mWeekWarAdapter.appendArticles(articleList.get(0));
        }
    }

    @Override
    public void failed(boolean isRefresh) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadmore();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
