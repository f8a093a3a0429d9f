/*
 * Shows one page of the article column: a RelativeLayout that inflates its own layout and,
 * depending on viewType, shows either a login or no-permission panel or a vertical list filled
 * through XzfColumnLoader. The loader reports pages back through getAssignArticlesData, which
 * toggles the list against a StatusView and either replaces or appends adapter items. Tapping an
 * article may first mark an inbox item read. It then sets the tracking sources and either requests
 * the article detail through ContentRequest, whose result is posted as a jump event, or opens the
 * article with JumpUtil. resumeLoad repeats the first-page load when the last result asked for it.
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

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.callback.ContentDetailsCallback;
import com.obtato.zytg.callback.XZFCallback;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.model.bean.ArticlesBean;
import com.obtato.zytg.model.bean.CategoriesXZFBean;
import com.obtato.zytg.model.bean.InboxBean;
import com.obtato.zytg.model.entity.ContentDetailsEntity;
import com.obtato.zytg.model.entity.XZFFoldEntity;
import com.obtato.zytg.column.XzfColumnLoader;
import com.obtato.zytg.presenter.content.ContentRequest;
import com.obtato.zytg.address.InboxRequests;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.tracking.CourseLiveTracker;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.view.activity.person.LoginActivity;
import com.obtato.zytg.view.activity.person.RegisterActivity;
import com.obtato.zytg.view.adapter.XZFFoldAdapter;
import com.obtato.zytg.view.widget.statusview.StatusView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the callback for both ContentRequest, which returns detail results, and XzfColumnLoader,
 * which returns article pages and columns.
 */
public class XZFFoldView extends RelativeLayout implements ContentDetailsCallback, XZFCallback {
    private StatusView statusView;

    private Context context;
    private RecyclerView foldRecyclerView;
    private List<XZFFoldEntity> entities;
    private XZFFoldAdapter adapter;
    private LinearLayoutManager layoutManager;
    private ContentRequest contentDetailsPresenter;
    private InboxRequests userFlagPresenter;

    private String categoryId;
    /**
     * 0 shows only the panel, 1 opens articles by requesting their details, and any other value
     * lists articles but opens them through JumpUtil.
     */
    private int viewType;
    /**
     * Zero means article clicks leave the inbox alone.
     */
    private int inboxId;
    private LinearLayout nullPermissionLayout;
    private LinearLayout noLoginLayout;
    private TextView phoneText;
    private XzfColumnLoader articlePresenter;
    /**
     * Set by each successful page callback; resumeLoad reloads only while this is true.
     */
    private boolean pendingReload = false;

    public XZFFoldView(Context context, String categoryId, int viewType,int inboxId) {
        super(context);
        this.context = context;
        this.categoryId = categoryId;
        this.viewType = viewType;
        this.inboxId=inboxId;
        // Built with the application context before initViews, which can start a load through it
        // right away when viewType is not 0.
        this.articlePresenter = new XzfColumnLoader(context.getApplicationContext(), this);

        initViews();
    }

    /**
     * Only rebinds items the adapter already holds; nothing is fetched.
     */
    public void refreshData() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void scrollToTop() {
        foldRecyclerView.smoothScrollToPosition(0);
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentDetailsPresenter = new ContentRequest(this);
        // Attached to this view, so view is this layout and findViewById searches its children.
        View view = inflater.inflate(R.layout.xzf_fold_pager_layout, this, true);
        this.foldRecyclerView = view.findViewById(R.id.xzf_fold_rv);
        this.nullPermissionLayout = view.findViewById(R.id.null_permission_layout);
        this.noLoginLayout = view.findViewById(R.id.no_login_linear);
        Button buttonRegister = view.findViewById(R.id.go_register_bt);
        Button buttonLogin = view.findViewById(R.id.go_login_bt);
        phoneText = view.findViewById(R.id.phone_tv);
        this.statusView = view.findViewById(R.id.status_view);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        foldRecyclerView.setLayoutManager(layoutManager);

        initEntities();
        adapter = new XZFFoldAdapter(context, 0);
        foldRecyclerView.setAdapter(adapter);

        if (viewType == 0) {
            // With no user, the login and register prompt is shown; a signed-in user sees the
            // no-permission panel instead.
            if (UserSession.getUser() == null) {
                noLoginLayout.setVisibility(View.VISIBLE);
                nullPermissionLayout.setVisibility(View.GONE);
            } else {
                noLoginLayout.setVisibility(View.GONE);
                nullPermissionLayout.setVisibility(View.VISIBLE);
            }
            foldRecyclerView.setVisibility(View.GONE);
        } else {//创建真数据
            foldRecyclerView.setVisibility(View.VISIBLE);
            noLoginLayout.setVisibility(View.GONE);
            nullPermissionLayout.setVisibility(View.GONE);
            // Only this branch loads on creation; with viewType 0 the loader is never called.
            loadAssignArticles();
        }

        //前往注册
        buttonRegister.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the view's context, as LoginActivity is below.
                Intent intent2 = new Intent(context, RegisterActivity.class);
                context.startActivity(intent2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //前往登陆
        buttonLogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.start(context);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //联系客户
        phoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dials whatever number the phone text shows, with surrounding spaces trimmed.
                Tool.callPhone(context, phoneText.getText().toString().trim());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        adapter.setGroupChangeListener(new XZFFoldAdapter.GroupChangeListener() {
            @Override
            public void onGroupChange(int groupPosition) {
                // Scrolls so that the changed group comes into view.
                foldRecyclerView.smoothScrollToPosition(groupPosition);
            }
        });

        adapter.setChildClickListener(new XZFFoldAdapter.ChildClickListener() {
            @Override
            public void onChildClick(ArticlesBean.GroupArticlesBean childBean, View v) {
                if (childBean == null) {
                    return;
                }
                // Marking needs both a nonzero inboxId and a presenter passed to
                // setUserFlagPresenter, otherwise it is skipped without notice. The trace id is
                // set only when the detail id is not empty.
                if(inboxId!=0){
                    InboxBean inboxBean = new InboxBean();
                    inboxBean.setInboxId(inboxId);
                    if (!CheckUtil.isEmpty(childBean.getDetail_id())){
                        inboxBean.setTraceId(childBean.getDetail_id());
                    }
                    if (userFlagPresenter != null){
                        userFlagPresenter.markInboxRead(context,inboxBean);
                    }
                }
                // These static tracker fields are set on every click, before either navigation
                // path.
                AnalyticsTracker.sourcePage = "学堂";
                AnalyticsTracker.sourceEntrance = "学战法";
                if (viewType == 1) {
                    CourseLiveTracker.courseSource = childBean.getCategory_name();
                    requestDetail(childBean.getDetail_id(), childBean.getCategory_key(), childBean.getGroup_id());
                } else {
                    // Casts context to Activity, so this path needs the view to have been built
                    // with an Activity context.
                    JumpUtil.startBlankDefault(((Activity) context), childBean.getCategory_key(), childBean.getCategory_name());
                }
            }
        });
    }

    private void loadAssignArticles() {
        // Uses the same arguments as resumeLoad, so both fetch the first page with refresh set.
        articlePresenter.loadArticles(categoryId, "0", 20, true, statusView, context);
    }

    private void initEntities() {
        // Builds five placeholder entities with ids "1" to "5", each set as its own child bean.
        entities = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            XZFFoldEntity entity = new XZFFoldEntity();
            entity.setItemId(i + "");
            entity.setType(0);
            entity.setChildBean(entity);
            entities.add(entity);
        }
    }

    //加载文章回调
    @Override
    public void getAssignArticlesData(List<ArticlesBean> data, boolean refresh, boolean pendingLoadMore) {
        // Stored before the empty check, so even an empty result can arm resumeLoad.
        pendingReload = pendingLoadMore;
        // This also applies when appending: an empty page hides the list and shows the no-file
        // state without touching the adapter's items.
        if (CheckUtil.isEmpty(data)){
            foldRecyclerView.setVisibility(GONE);
            statusView.setVisibility(VISIBLE);
            statusView.showNoFileState();
            return;
        }else {
            foldRecyclerView.setVisibility(VISIBLE);
            statusView.setVisibility(GONE);
        }
        if (refresh) {
            if (data.size() == 0) {
                foldRecyclerView.setVisibility(GONE);
                statusView.setVisibility(VISIBLE);
                statusView.showNoFileState();
            } else {
                statusView.showSuccess();
            }
            // A refresh replaces the adapter's items; any other call appends the page after them.
            adapter.setItems(data);
        } else {
            adapter.appendItems(data);
        }
    }

    @Override
    public void failed(boolean pendingLoadMore) {
    }

    /**
     * 资源详情
     */
    void requestDetail(String id, String subjectId, String groupId) {
        if (contentDetailsPresenter != null) {
            contentDetailsPresenter.requestArticleDetail(id, subjectId + "", null, null, null);
        }
    }

    @Override
    public void getContentDetailsResult(ContentDetailsEntity entity) {
        contentDetailsPresenter.postContentJumpEvent(entity);
    }

    @Override
    public void getXZFColumn(List<CategoriesXZFBean> data) {
        //这个布局不需要
    }

    /**
     * Without this call, article clicks skip inbox marking.
     */
    public void setUserFlagPresenter(InboxRequests userFlagPresenter) {
        this.userFlagPresenter = userFlagPresenter;
    }

    public void resumeLoad() {
        // The flag is cleared before loading, so one armed result triggers at most one reload
        // until the next callback sets it again.
        if (articlePresenter != null && pendingReload) {
            pendingReload = false;
            articlePresenter.loadArticles(categoryId, "0", 20, true, statusView, context);
        }
    }
}
