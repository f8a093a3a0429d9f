/*
 * Shows one column's article feed as a list with pull-to-refresh and load-more, or, when viewType
 * is 0, a login prompt or a no-permission panel with a phone number instead. Pages requested from
 * DpfxColumnLoader come back through getAssignData, where articles holds the current page and
 * videoArticles gathers playable items. insertAds weaves cached ads into the page, carrying
 * adIndex and adOffset between pages, and refreshAdapter replaces or appends adapter items.
 * Article clicks open the player directly or go through requestDetail, whose answer
 * getContentDetailsResult posts as a CommonJumpEvent. A page served from cache sets pendingReload
 * for reloadIfPending.
 */
package com.obtato.zytg.view.widget;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import com.obtato.zytg.callback.DPFXCallback;
import com.obtato.zytg.config.AdCache;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.event.CommonJumpEvent;
import com.obtato.zytg.model.bean.ArticlesBean;
import com.obtato.zytg.model.bean.ColumnsBean;
import com.obtato.zytg.model.bean.CommonJumpBean;
import com.obtato.zytg.model.bean.InboxBean;
import com.obtato.zytg.model.bean.InfoAdBean;
import com.obtato.zytg.model.entity.AdInfoEntity;
import com.obtato.zytg.model.entity.ContentDetailsEntity;
import com.obtato.zytg.column.DpfxColumnLoader;
import com.obtato.zytg.presenter.content.ContentRequest;
import com.obtato.zytg.address.InboxRequests;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.tracking.CourseLiveTracker;
import com.obtato.zytg.utils.UtilsBridge;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.view.adapter.DPFXAdapter;
import com.obtato.zytg.view.widget.statusview.StatusView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DPFXContentView extends RelativeLayout implements View.OnClickListener, ContentDetailsCallback, DPFXCallback {
    private Context context;
    /**
     * viewType 0 means no list is ever loaded. An inBoxId other than 0 makes each article click
     * mark that inbox entry read.
     */
    private int viewType, inBoxId;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private DPFXAdapter adapter;

    private String columnId;


    private LinearLayout nullPermissionLayout, noLoginLayout;
    private TextView phoneText;
    private StatusView statusView;
    private ContentRequest contentPresenter;
    private InboxRequests inboxPresenter;
    /**
     * articles holds only the latest page. videoArticles grows across pages, is cleared on refresh
     * and is handed to JumpUtil.startZvActivity.
     */
    private List<ArticlesBean.GroupArticlesBean> articles = new ArrayList<>(), videoArticles = new ArrayList<>();
    private final DpfxColumnLoader articlesLoader;
    private final int pageSize = 20;
    /**
     * Set from each result's isCache flag and consumed by reloadIfPending.
     */
    private boolean pendingReload = false;

    public DPFXContentView(Context context, String columnId, int viewType, int inBoxId) {
        super(context);
        this.context = context;
        this.viewType = viewType;
        this.columnId = columnId;
        this.inBoxId = inBoxId;
        // Built before initView, because initView may start the first load through this loader.
        articlesLoader = new DpfxColumnLoader(context.getApplicationContext(), this);
        initView();
    }

    public void setInBoxId(int inBoxId) {
        this.inBoxId = inBoxId;
    }

    public int getBoxId() {
        return inBoxId;
    }

    /**
     * Hands a listener to the adapter, the same call initView uses to install the built-in
     * navigation listener.
     */
    public void setClickListener(DPFXAdapter.ItemClickListener listener) {
        adapter.setListener(listener);
    }

    public void scrollToTop() {
        recyclerView.smoothScrollToPosition(0);
    }

    private void initView() {
        inboxPresenter = new InboxRequests();
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentPresenter = new ContentRequest(this);
        // attachToRoot is true, so f is this view itself and the layout's children become its
        // children.
        View f = mInflater.inflate(R.layout.dpfx_pager_layout, this, true);
        recyclerView = f.findViewById(R.id.recyclerView);
        refreshLayout = f.findViewById(R.id.smartRefresh);
        nullPermissionLayout = f.findViewById(R.id.null_permission_layout);
        phoneText = nullPermissionLayout.findViewById(R.id.phone_tv);
        noLoginLayout = f.findViewById(R.id.no_login_linear);
        statusView = f.findViewById(R.id.status_view);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new DPFXAdapter(context);
        recyclerView.setAdapter(adapter);
        phoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tool.callPhone(context, phoneText.getText().toString().trim());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // With viewType 0 no request is made. A logged-out user sees noLoginLayout and a logged-in
        // one sees the no-permission panel.
        if (viewType == 0) {
            if (!UserSession.isLogin()) {
                noLoginLayout.setVisibility(VISIBLE);
                nullPermissionLayout.setVisibility(GONE);
            } else {
                noLoginLayout.setVisibility(GONE);
                nullPermissionLayout.setVisibility(VISIBLE);
            }
            recyclerView.setVisibility(GONE);
        } else {
            recyclerView.setVisibility(VISIBLE);
            noLoginLayout.setVisibility(GONE);
            nullPermissionLayout.setVisibility(GONE);
            getAssignData();
        }
        adapter.setListener(new DPFXAdapter.ItemClickListener() {
            @Override
            public void onArticleClick(ArticlesBean.GroupArticlesBean articles, View view) {

                //跳转到详情页
                //跳转之前判读是否登录
                if (!JumpUtil.startLogin((Activity) context)) {
                    return;
                }
                // A false from JumpUtil.startLogin ends the click, as does a null item. The cast
                // above requires this view to be created with an Activity context.
                if (articles == null) {
                    return;
                }
                //判断是否来自收件箱传入的inBoxId是否为0
                if (inBoxId != 0) {
                    //保存对应的数据 在执行请求
                    InboxBean inboxBean = new InboxBean();
                    // When the article has a detail_id, it is sent as the trace id, and the inbox
                    // entry is marked read before any navigation.
                    inboxBean.setInboxId(inBoxId);

                    if (!CheckUtil.isEmpty(articles.getDetail_id())) {
                        inboxBean.setTraceId(articles.getDetail_id());
                    }
                    inboxPresenter.markInboxRead(context, inboxBean);
                }
                //判断是否试看 可以试看直接进来 不能试看去试看页面
                if (!CheckUtil.isEmpty(articles.getAccess_deny())) {
                    // access_deny 1 opens the trial page instead of the content. Any other value,
                    // or an empty one, continues to the normal jump.
                    if (articles.getAccess_deny() == 1) {
                        //不能试看跳转到试看界面
                        JumpUtil.startTrySee(context, articles.getDetail_id(), "", articles.getCategory_key());
                        return;
                    }
                }

                // These static analytics fields are set before either jump path runs, and
                // courseSource is set just after.
                AnalyticsTracker.sourcePage = "学堂";
                AnalyticsTracker.sourceEntrance = "大盘分析";
                // jump_type must be non-null here. video_pelvador opens the player directly with
                // videoArticles. Other types first request the detail, and the jump happens in
                // getContentDetailsResult.
                if (!articles.getJump_type().equals("video_pelvador")) {
                    requestDetail(articles.getDetail_id(), articles.getCategory_key());
                } else {
                    JumpUtil.startZvActivity(context, articles.getDetail_id(), articles.getCategory_key(), articles.getFeed_id(), videoArticles);
                }
                CourseLiveTracker.courseSource = articles.getCategory_name();
            }

            @Override
            public void onAdClick(InfoAdBean infoAdBean, View view) {
                //跳转广告页面
                if(CheckUtil.isEmpty(infoAdBean.getJump_url())){
                    ToastUtil.showToast("哎呀，找不到记录了～");
                    return;
                }else if(CheckUtil.isEmpty(infoAdBean.getJump_type())){
                    ToastUtil.showToast("哎呀，找不到记录了～");
                    return;
                }

                // No navigation happens here. The ad's fields go into a CommonJumpBean posted on
                // the default EventBus, and the jump is left to whatever subscribes to
                // CommonJumpEvent.
                CommonJumpBean commonJumpBean = new CommonJumpBean();
                commonJumpBean.setJump_type(infoAdBean.getJump_type());
                commonJumpBean.setJump_params(infoAdBean.getJump_params());
                commonJumpBean.setSourseUrl(infoAdBean.getJump_url());
                commonJumpBean.setTitle(infoAdBean.getTitle());
                EventBus.getDefault().post(new CommonJumpEvent(commonJumpBean));
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from feed id "0" with isRefresh true, which also resets
                // the ad cursors in insertAds.
                articlesLoader.loadArticles(columnId, "0", pageSize, true, statusView, context);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Paging is cursor based: the next request starts from the last shown article's
                // feed_id, so nothing loads while the adapter has no items.
                if (CheckUtil.isEmpty(adapter) || CheckUtil.isEmpty(adapter.getItems())) {
                    return;
                }
                BeanTypeProvider classObj = adapter.getItems().get(adapter.getItems().size() - 1);
                ArticlesBean.GroupArticlesBean curArticle;
                // 最后一项是广告时，取它前面的文章作为分页起点
                if (classObj instanceof InfoAdBean && adapter.getItems().size() >= 2) {
                    curArticle = (ArticlesBean.GroupArticlesBean) adapter.getItems().get(adapter.getItems().size() - 2);
                } else {
                    curArticle = (ArticlesBean.GroupArticlesBean) classObj;
                }
                articlesLoader.loadArticles(columnId, curArticle.getFeed_id(), pageSize, false, statusView, context);
            }
        });
    }

    private int adIndex = 0, adOffset = 0;

    private void getAssignData() {
        // The initial load makes the same request as pull-to-refresh.
        articlesLoader.loadArticles(columnId, "0", pageSize, true, statusView, context);
    }
    private boolean isRefresh;
    @Override
    public void getAssignData(ArticlesBean articlesBean, boolean isRefresh,boolean isCache) {
        Log.d("sdlfjweoadf","isCache:"+isCache);
        // Records whether this page came from cache, so reloadIfPending can replace it with a
        // fresh one.
        pendingReload =  isCache;
        // Both spinners are stopped, whichever request this result answers.
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefresh();
        this.isRefresh = isRefresh;
        if (CheckUtil.isEmpty(articlesBean)) {
            // An empty result on a later page only turns off load-more. On a refresh it replaces
            // the list with the no-file state.
            if (!isRefresh) {
                refreshLayout.setEnableLoadmore(false);
            } else {
                recyclerView.setVisibility(GONE);
                statusView.setVisibility(VISIBLE);
                statusView.showNoFileState();
            }
            return;
        }

        if(isRefresh){
            // A refresh starts the playable list over, while a later page appends to it.
            videoArticles.clear();
        }
        articles = articlesBean.getGroup_articles();


        //整理出文章+视频的详情数据
        for (int i = 0; i < articlesBean.getGroup_articles().size(); i++) {
            // Every item whose jump_type is not common_web is kept for the player. jump_type must
            // be non-null, since equals is called on it.
            if (!articlesBean.getGroup_articles().get(i).getJump_type().equals("common_web")) {
                videoArticles.add(articlesBean.getGroup_articles().get(i));
            }
        }
        recyclerView.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);

        if (isRefresh) {//刷新
            // A refresh with zero articles shows the empty state. refreshAdapter still runs and
            // sets an empty item list.
            if (articles.size() == 0) {//无数据
                recyclerView.setVisibility(View.GONE);
                statusView.setVisibility(VISIBLE);
                statusView.showNoFileState();
            } else {
                statusView.showSuccess();
            }
        }
        refreshAdapter();
        // A full page (pageSize, 20 items) keeps load-more on. A shorter page, e.g. 13 items, is
        // treated as the last one and switches it off.
        if (CheckUtil.isEmpty(articlesBean.getGroup_articles()) || articlesBean.getGroup_articles().size() < pageSize) {
            refreshLayout.setEnableLoadmore(false);
        } else {
            refreshLayout.setEnableLoadmore(true);
        }
    }

    /**
     * Ads are merged on the calling thread, and the adapter is updated on the UI thread. Any
     * exception is printed and the articles are shown without ads.
     */
    private void refreshAdapter() {

        try {
            final List<BeanTypeProvider> bean = insertAds(articles, isRefresh);
            UtilsBridge.runOnUiThread(() -> {
                if (isRefresh) {
                    adapter.setItems(bean);
                } else {
                    adapter.appendItems(bean);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback copies the raw page without ads and captures isRefresh in a local for
            // the lambda.
            final List<BeanTypeProvider> plain = new ArrayList<BeanTypeProvider>(articles);
            final boolean refresh = isRefresh;
            UtilsBridge.runOnUiThread(() -> {
                if (refresh) {
                    adapter.setItems(plain);
                } else {
                    adapter.appendItems(plain);
                }
            });
        }
    }

    // 按广告配置的起始位置和间隔把广告插入文章列表，分页时延续上一页的位置
    private List<BeanTypeProvider> insertAds(List<ArticlesBean.GroupArticlesBean> beans, boolean isHead) {
        // Works on a copy, so articles itself stays free of ads.
        final List<BeanTypeProvider> result = new ArrayList<BeanTypeProvider>(beans);
        // Ads are looked up under columnId + "_info". With no entry or an empty list, the copy
        // comes back unchanged and adIndex and adOffset keep their values.
        final AdInfoEntity ad = AdCache.findAdByCode(columnId+"_info");
        if (CheckUtil.isEmpty(ad) || CheckUtil.isEmpty(ad.getList())) {
            return result;
        }

        final List<BeanTypeProvider> ads = ad.getList();

        final int adInit = ad.getInit();
        final int adInterval = ad.getInterval();
        // offsetIndex is the index just past the last ad placed on this page, or 0 before any.
        // adOffset is how many articles must follow that point before the next ad.
        int offsetIndex = 0;
        // A first page starts with the first ad at position adInit. Later pages continue with the
        // ad and the distance left over from the previous page.
        if (isHead) {
            adIndex = 0;
            adOffset = adInit;
        }
        int i = this.adIndex;
        for (; i < ads.size(); ++i) {

            if (offsetIndex >= result.size()) {
                break;
            }
            final int pos;
            // When the remaining distance exceeds the page size, this page cannot hold the next
            // ad. The distance is reduced by the items after offsetIndex, and offsetIndex moves to
            // the end so the adjustment after the loop subtracts nothing more.
            if (adOffset > result.size()) {
                adOffset -= result.size() - offsetIndex;
                offsetIndex = result.size();
                break;
            } else {
                pos = offsetIndex + adOffset;
            }
            // A pos equal to the size is allowed and appends the ad after the last article.
            if (pos > result.size()) {
                break;
            }
            final BeanTypeProvider item = ads.get(i);
            result.add(pos, item);
            // Inserting shifts later items by one, so the next gap is counted from pos + 1.
            offsetIndex = pos + 1;
            adOffset = adInterval;
        }
        // Once every ad has been placed, adIndex equals ads.size(), and no further ads are
        // inserted until a refresh resets it.
        this.adIndex = i;
        // Example: adInit 3, adInterval 5 and a 20-article refresh page. Ads land at 3, 9, 15 and
        // 21, and the list grows to 24. pos 27 stops the loop with adIndex 4, and adOffset becomes
        // 5 - (24 - 22) = 3. The next page's first ad then goes at index 3, again five articles
        // after the last ad.
        adOffset = adOffset-(result.size() - offsetIndex );

        return result;
    }

    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getDPFXData(List<ColumnsBean> columnsBean, List<ArticlesBean> articlesBean) {
    }

    /**
     * Stops both the refresh and the load-more animations.
     */
    public void failed(boolean m) {

        if (m) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        } else {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }
    }

    public void setUserFlagPresenter(InboxRequests presenter) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }



    public void requestDetail(String detailId, String category) {
        // contentPresenter was built with this view, which implements ContentDetailsCallback, and
        // getContentDetailsResult handles the detail. The empty-string concatenation turns
        // category into text.
        if (contentPresenter != null)
            contentPresenter.requestArticleDetail(detailId, "" + category, null, null, null);

    }

    //跳转到对应的界面
    @Override
    public void getContentDetailsResult(ContentDetailsEntity articleDetailEntity) {

        // Only the first data item is used, and nothing happens when the list is null or empty.
        if (articleDetailEntity.getData() != null && articleDetailEntity.getData().size() > 0) {
            ContentDetailsEntity.DataBean dataBean = articleDetailEntity.getData().get(0);
            CommonJumpBean commantJumpBean = new CommonJumpBean();
            // If reading access_deny throws, the value is treated as 0.
            try {
                commantJumpBean.setAccess_deny(dataBean.getAccess_deny());
            } catch (Exception e) {
                commantJumpBean.setAccess_deny(0);
            }

            commantJumpBean.setCategory(dataBean.getCategory_key());

            commantJumpBean.setCategoryName(dataBean.getCategory_name());
            commantJumpBean.setDetailId(dataBean.getDetail_id());
            commantJumpBean.setFeedId("");

            commantJumpBean.setGuide_media(dataBean.getGuide_media());
            commantJumpBean.setJump_type(dataBean.getJump_type());
            Map<String, Object> map = new HashMap<>();
            dataBean.getJump_params();
            // The whole entity travels in the jump params under "vodDetails", as well as on the
            // bean itself.
            map.put("vodDetails",articleDetailEntity);

            commantJumpBean.setContentDetailsEntity(articleDetailEntity);
            commantJumpBean.setJump_params(map);
            commantJumpBean.setMedia_type(dataBean.getMedia_type());
            commantJumpBean.setSource_agent(dataBean.getSource_agent());
            commantJumpBean.setSourseUrl(dataBean.getSource_url());
            commantJumpBean.setTitle(dataBean.getTitle());

            EventBus.getDefault().post(new CommonJumpEvent(commantJumpBean));
        }

    }

    public void reloadIfPending() {
        if(articlesLoader == null){
            return;
        }
        // pendingReload is cleared before loading, so repeated calls fetch fresh data only once.
        // The next result sets it again from its own isCache.
        if(pendingReload){
            pendingReload = false;
            articlesLoader.loadArticles(columnId, "0", pageSize, true, statusView, context);
        }
    }

    public void release() {
    }

}
