/*
 * Shows the article list for one category key, with pull-to-refresh and load-more. In mode 0 it
 * shows a login prompt or a no-permission panel instead. The constructor inflates the layout,
 * wires the adapter and click handlers, and, for any nonzero mode, starts the first load through
 * XzfColumnLoader. Results come back through getAssignArticlesData(list, isRefresh, isLoading) or
 * through failed. Those callbacks refill or extend articleList, and load-more pages from the last
 * article's feed_id. A tap on an article can mark an inbox item read, then either opens a blank
 * page or requests details, and the details result is handed to
 * ContentRequest.postContentJumpEvent.
 */
package com.obtato.zytg.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.callback.BeanTypeProvider;
import com.obtato.zytg.callback.ContentDetailsCallback;
import com.obtato.zytg.callback.XZFCallback;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.model.bean.ArticlesBean;
import com.obtato.zytg.model.bean.CategoriesXZFBean;
import com.obtato.zytg.model.bean.InboxBean;
import com.obtato.zytg.model.bean.InfoAdBean;
import com.obtato.zytg.model.entity.ContentDetailsEntity;
import com.obtato.zytg.column.XzfColumnLoader;
import com.obtato.zytg.presenter.content.ContentRequest;
import com.obtato.zytg.address.InboxRequests;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.view.activity.person.LoginActivity;
import com.obtato.zytg.view.activity.person.RegisterActivity;
import com.obtato.zytg.view.adapter.DPFXAdapter;
import com.obtato.zytg.view.widget.statusview.StatusView;

import java.util.ArrayList;
import java.util.List;

/**
 * List results arrive through XZFCallback and detail results through ContentDetailsCallback.
 * getXZFColumn is left empty.
 */
public class XZFContentView extends RelativeLayout implements ContentDetailsCallback, XZFCallback {

    private RecyclerView recyclerView;

    private DPFXAdapter adapter;
    /**
     * Holds the items shown in the list. Load-more reads its last entry to build the paging
     * cursor.
     */
    private List<BeanTypeProvider> articleList;
    private Context context;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout nullPermissionLayout;
    private LinearLayout noLoginLayout;
    private Button registerButton, loginButton;
    private StatusView statusView;
    private TextView phoneTextView;
    private ContentRequest contentDetailsPresenter;
    private String categoryKey;
    /**
     * A returned page smaller than this turns load-more off.
     */
    private final int pageSize = 20;
    /**
     * Copied from each list callback, and read by reloadIfPending.
     */
    private boolean isLoading;
    private XzfColumnLoader listPresenter;
    private InboxRequests userFlagPresenter;
    /**
     * The value 0 means taps do not mark any inbox item read.
     */
    private int inboxId;

    /**
     * Any nonzero mode shows the list and loads it at once.
     */
    private int mode;//模式不同布局不同，0 是没权限

    public XZFContentView(Context context, String categoryKey, int mode, int inboxId) {
        super(context);
        articleList = new ArrayList<>();
        isLoading = false;
        this.context = context;
        this.categoryKey = categoryKey;
        this.mode = mode;
        this.inboxId = inboxId;
        listPresenter = new XzfColumnLoader(context.getApplicationContext(), this);
        // listPresenter must be assigned before initViews, because a nonzero mode starts a load
        // from inside it.
        initViews();
    }

    public void refreshAdapter() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public void scrollToTop() {
        recyclerView.smoothScrollToPosition(0);
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentDetailsPresenter = new ContentRequest(this);
        // With attachToRoot set to true, inflate returns this layout, so the lookups below search
        // its own children.
        View view = inflater.inflate(R.layout.dpfx_pager_layout, this, true);
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.smartRefresh);
        nullPermissionLayout = view.findViewById(R.id.null_permission_layout);
        noLoginLayout = view.findViewById(R.id.no_login_linear);
        registerButton = view.findViewById(R.id.go_register_bt);
        loginButton = view.findViewById(R.id.go_login_bt);
        phoneTextView = view.findViewById(R.id.phone_tv);
        statusView = view.findViewById(R.id.status_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DPFXAdapter(context);
        adapter.setKeyword(categoryKey);
        recyclerView.setAdapter(adapter);
        if (mode == 0) {
            // In mode 0, the login state decides which panel shows. The list is hidden and nothing
            // is loaded.
            if (!UserSession.isLogin()) {
                noLoginLayout.setVisibility(VISIBLE);
                nullPermissionLayout.setVisibility(GONE);
            } else {
                noLoginLayout.setVisibility(GONE);
                nullPermissionLayout.setVisibility(VISIBLE);
            }
            recyclerView.setVisibility(GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noLoginLayout.setVisibility(View.GONE);
            nullPermissionLayout.setVisibility(View.GONE);
            getAssignArticlesData();
        }

        registerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, RegisterActivity.class));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        loginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.start(context);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        phoneTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The displayed number is trimmed before it is passed to the dialler helper.
                Tool.callPhone(context, phoneTextView.getText().toString().trim());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        adapter.setListener(new DPFXAdapter.ItemClickListener() {

            @Override
            public void onArticleClick(ArticlesBean.GroupArticlesBean bean, View view) {
                // context is cast to Activity here, so this view must be created with an Activity.
                // The tap stops when startLogin returns false.
                if (!JumpUtil.startLogin((Activity) context)) return;
                if (bean == null) return;
                // The read mark is only sent when an inbox id was given and setUserFlagPresenter
                // has been called. The trace id is set only when the article has a detail id.
                if (inboxId != 0) {
                    InboxBean inboxBean = new InboxBean();
                    inboxBean.setInboxId(inboxId);
                    if (!CheckUtil.isEmpty(bean.getDetail_id()))
                        inboxBean.setTraceId(bean.getDetail_id());
                    if (userFlagPresenter != null)
                        userFlagPresenter.markInboxRead(context, inboxBean);
                }
                // These static analytics fields are set before either navigation path, so the next
                // page sees this source.
                AnalyticsTracker.sourcePage = "学堂";
                AnalyticsTracker.sourceEntrance = "学战法";
                // An access_deny value of 1 opens a blank page for the category. Any other value
                // requests the article details, which arrive in getContentDetailsResult.
                if (!CheckUtil.isEmpty(bean.getAccess_deny()) && bean.getAccess_deny() == 1) {
                    JumpUtil.startBlankDefault((Activity) context, bean.getCategory_key(), bean.getCategory_name());
                } else {
                    requestContentDetails(bean.getDetail_id(), bean.getCategory_key());
                }
            }

            @Override
            public void onAdClick(InfoAdBean bean, View view) {
            }

        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {//下拉刷新
                // A refresh restarts from cursor "0" with isRefresh true, and passes statusView
                // for the loader to use.
                listPresenter.loadArticles(categoryKey, "0", pageSize, true, statusView, context);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {//上拉加载更多
                // The last article's feed_id is the paging cursor. If the last item is an ad, the
                // one before it is used. An empty list stops the load. This assumes the list ends
                // with at most one ad, otherwise the get or cast fails.
                if (articleList.isEmpty()) {
                    // Finishing here stops the load-more footer from spinning when there is
                    // nothing to page from.
                    refreshlayout.finishLoadmore();
                    return;
                }
                BeanTypeProvider item = articleList.get(articleList.size() - 1);

                boolean isInfoAd = item instanceof InfoAdBean;
                if (isInfoAd) {
                    BeanTypeProvider dpfxItem = articleList.get(articleList.size() - 2);
                    item = dpfxItem;
                }
                String minIndex = ((ArticlesBean.GroupArticlesBean) item).getFeed_id();
                // Load-more passes no status view and isRefresh false, so its result is appended,
                // not used to replace the list.
                listPresenter.loadArticles(categoryKey, minIndex, pageSize, false, null, context);
            }
        });

    }

    /**
     * The initial load uses the same request as pull-to-refresh.
     */
    private void getAssignArticlesData() {
        listPresenter.loadArticles(categoryKey, "0", pageSize, true, statusView, context);
    }

    @Override
    public void getAssignArticlesData(List<ArticlesBean> list, boolean isRefresh, boolean isLoading) {
        try {
            this.isLoading = isLoading;
            // Both indicators are finished because the callback does not say which action
            // triggered it.
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefresh();
            // An empty result leaves articleList unchanged. After load-more it only turns
            // load-more off, and after a refresh it shows the no-file state.
            if (CheckUtil.isEmpty(list)) {
                if (!isRefresh) {
                    refreshLayout.setEnableLoadmore(false);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    statusView.showNoFileState();
                }
                return;
            }
            // A refresh clears the old items first, so the new page replaces them instead of
            // adding to them.
            if(isRefresh) articleList.clear();
            if (list.size() > 0) {
                // Only the first ArticlesBean in the result is used, and any further elements are
                // ignored.
                articleList.addAll(list.get(0).getGroup_articles());
            }
            recyclerView.setVisibility(View.VISIBLE);
            statusView.setVisibility(GONE);
            if (isRefresh) {
                // A refresh whose first bean holds no articles still shows the empty state.
                if (articleList.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    statusView.showNoFileState();
                } else {
                    statusView.showSuccess();
                }
                adapter.setItems(articleList);
            } else {

                // articleList is the adapter's own list (setItems), so the new page is already in
                // it; only its insertion is notified.
                int added = list.get(0).getGroup_articles().size();
                // For example, with 20 items already shown and a page of 20 added, size becomes 40
                // and the range notified is positions 20 to 39.
                adapter.notifyItemRangeInserted(articleList.size() - added, added);
            }

            if (!CheckUtil.isEmpty(list.get(0)) && list.get(0).getGroup_articles() != null) {
                // For example, a page of 20 keeps load-more on, while a page of 12 means the end
                // was reached and turns it off.
                if (list.get(0).getGroup_articles().size() != 0 && list.get(0).getGroup_articles().size() >= pageSize) {
                    refreshLayout.setEnableLoadmore(true);
                } else {
                    refreshLayout.setEnableLoadmore(false);
                }
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void failed(boolean isRefresh) {
        // On failure, only the indicators stop. The list and load-more state stay as they were.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }

    void requestContentDetails(String id, String keyword) {
        if (contentDetailsPresenter != null) {
            contentDetailsPresenter.requestArticleDetail(id, "" + keyword, null, null, null);
        }
    }

    @Override
    public void getContentDetailsResult(ContentDetailsEntity entity) {
        // The details entity is passed straight back to the same ContentRequest to perform the
        // jump.
        contentDetailsPresenter.postContentJumpEvent(entity);
    }

    /**
     * Without this call, article taps never mark inbox items read.
     */
    public void setUserFlagPresenter(InboxRequests userFlagPresenter) {
        this.userFlagPresenter = userFlagPresenter;
    }

    @Override
    public void getXZFColumn(List<CategoriesXZFBean> list) {

    }

    public void onPause() {
    }

    public void reloadIfPending() {
        // This reloads the first page only if the last list callback reported isLoading. The flag
        // is cleared first, so a second call does nothing until another callback sets it again.
        if (listPresenter != null && isLoading) {
            isLoading = false;
            listPresenter.loadArticles(categoryKey, "0", pageSize, true, statusView, context);
        }
    }
}
