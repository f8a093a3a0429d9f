/*
 * Shows an article the user may not open in full. It has a header with author, time, category,
 * summary and title above a reply list that can page further, plus a try button that opens the
 * article's source URL in WebActvity. initData reads the article from the intent and renders it
 * directly, or fetches it through ArticleDetailLoader, whose result arrives in
 * getContentDetailsResult. Both paths use setFirstViewData for the header and setUIData for the
 * list, title and try URL. More replies are requested from CommentManager and delivered to
 * getMoreReplyListResult.
 */
package com.obtato.zytg.view.activity.trader;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.obtato.zytg.callback.ContentDetailsCallback2;
import com.obtato.zytg.callback.ReplyMoreCallback;
import com.obtato.zytg.model.bean.ReplyCommentBean;
import com.obtato.zytg.model.entity.ContentDetailsEntity;
import com.obtato.zytg.g.comment.ArticleDetailLoader;
import com.obtato.zytg.g.comment.CommentManager;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.TimeHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.GlideUtils;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.view.activity.web.WebActvity;
import com.obtato.zytg.view.adapter.ContentLinkRenderer;
import com.obtato.zytg.view.adapter.DetailMessageAdapter;
import com.zy.core.utils.log.ZyLogger;

import java.util.List;

public class NoPermissionActivity extends BuyBaseActivity implements ReplyMoreCallback, ContentDetailsCallback2 {


    @BindView(R.id.bg_linear)
    LinearLayout bg_linear;
    /**
     * Source URL of the current article, set only by setUIData; the try button does nothing while
     * it is empty.
     */
    private String tryUrl;
    @BindView(R.id.try_see_bt)
    TextView try_see_bt;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refrsh)
    SmartRefreshLayout smart_refrsh;
    private ContentLinkRenderer contentParserAdapter;
    private DetailMessageAdapter commentDetailAdapter;

    /**
     * The article being shown, taken either from the intent or from the network result; setUIData
     * replaces it.
     */
    private ContentDetailsEntity.DataBean detailsBean;

    private String detailId;
    private String feedId;

    private ArticleDetailLoader vodPresenter;
    @BindView(R.id.helper_linear) //内层
            LinearLayout root_linear;

    /**
     * Header views are found by hand in setFirstViewData rather than bound, because the header is
     * inflated separately and added to the adapter.
     */
    ImageView teacher_head_img;
    TextView teacher_name_tv;
    TextView tv_time;
    ImageView picture_img;
    TextView content_tv;
    LinearLayout teacher_info_linear;
    ImageView iv_zan_status;
    TextView tv_praisedNum;
    LinearLayout item_refer_container;
    ImageView iv_refer_img;
    TextView tv_refer_title;
    TextView tv_source;
    RelativeLayout rl_zan;
    private CommentManager commentPresenter;
    private TextView tvTitle;

    @Override
    public void initViews() {
        super.initViews();
    }

    private void initRecycleView() {
        smart_refrsh.setEnableRefresh(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        commentDetailAdapter = new DetailMessageAdapter(R.layout.vodcomment_listitem, null, this);
        recyclerView.setAdapter(commentDetailAdapter);

        smart_refrsh.setEnableAutoLoadmore(false);
        smart_refrsh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                ZyLogger.i("onLoadMore() ..... ");

                // The last loaded reply is the paging cursor: with three replies loaded, the one
                // at index 2 supplies type, article id and reply id. Nothing is requested when the
                // list is empty, and the spinner is closed right after the request is sent, not
                // when the result comes back.
                if (commentPresenter != null) {
                    List<ReplyCommentBean> listData = commentDetailAdapter.getData();
                    if (!CheckUtil.isEmpty(listData)) {
                        ReplyCommentBean replyCommentBean = listData.get(listData.size() - 1);
                        //加载更多评论
                        commentPresenter.loadMoreReplies(replyCommentBean.getType(), replyCommentBean.getArticle_id(), replyCommentBean.getId(), false, null, NoPermissionActivity.this);
                    }
                    if (smart_refrsh.isLoading()) {
                        smart_refrsh.finishLoadmore();
                    }
                }
            }
        });


        // Returning false consumes no touch, so the list keeps its normal scrolling and clicks.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });


    }

    @Override
    public void initListener() {
        super.initListener();
        setOnClick(try_see_bt);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_no_permission;
    }

    @Override
    public void initData() {
        super.initData();

        // The renderer must exist before setFirstViewData applies links to the summary.
        contentParserAdapter = new ContentLinkRenderer(this);

        // The extras "detailId" and "feedId" are used only by the network fetch; a serialized
        // "contentDetails" bean, when present, skips that fetch.
        detailId = getIntent().getStringExtra("detailId");
        feedId = getIntent().getStringExtra("feedId");
        detailsBean = (ContentDetailsEntity.DataBean) getIntent().getSerializableExtra("contentDetails");

        vodPresenter = new ArticleDetailLoader(this, NoPermissionActivity.this);

        commentPresenter = new CommentManager(this, this);

        // The adapter must exist before either path runs, because setFirstViewData adds its header
        // to it and setUIData fills it.
        initRecycleView();
        if (detailsBean != null) {
            setFirstViewData(detailsBean);

            setUIData(this.detailsBean);
        } else {
            getContentDetail();
        }
    }

    private void setFirstViewData(ContentDetailsEntity.DataBean data) {

        // Passing root_linear with attach false gives the header layout params from that parent
        // without adding it there; the adapter shows it instead.
        View headerView = LayoutInflater.from(context).inflate(R.layout.item_zsvod_layout, root_linear, false);

        teacher_head_img = headerView.findViewById(R.id.teacher_head_img);
        teacher_name_tv = headerView.findViewById(R.id.teacher_name_tv);
        tv_time = headerView.findViewById(R.id.tv_time);
        picture_img = headerView.findViewById(R.id.picture_img);
        content_tv = headerView.findViewById(R.id.content_tv);
        teacher_info_linear = headerView.findViewById(R.id.teacher_info_linear);
        iv_zan_status = headerView.findViewById(R.id.iv_zan_status);
        tv_praisedNum = headerView.findViewById(R.id.tv_praisedNum);

        item_refer_container = headerView.findViewById(R.id.item_refer_container);
        iv_refer_img = headerView.findViewById(R.id.iv_refer_img);
        tv_refer_title = headerView.findViewById(R.id.tv_refer_title);
        tv_source = headerView.findViewById(R.id.tv_source);

        tvTitle = headerView.findViewById(R.id.tv_title);
        rl_zan = headerView.findViewById(R.id.rl_zan);
        rl_zan.setVisibility(View.GONE);


        teacher_head_img.setOnClickListener(this);
        teacher_name_tv.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        picture_img.setOnClickListener(this);
        content_tv.setOnClickListener(this);
        teacher_info_linear.setOnClickListener(this);
        iv_zan_status.setOnClickListener(this);
        tv_praisedNum.setOnClickListener(this);
        item_refer_container.setOnClickListener(this);
        tv_source.setOnClickListener(this);
        // The header is added before the null check, so a null article still leaves an empty
        // header above the list.
        commentDetailAdapter.addHeaderView(headerView);
        if (data == null) {
            return;
        }

        if (!CheckUtil.isEmpty(data.getOwner_avatar())) {
            GlideUtils.loadCircleImage(context, data.getOwner_avatar(), teacher_head_img, R.drawable.icon_user_default);
        }
        if (!CheckUtil.isEmpty(data.getOwner_name())) {
            teacher_name_tv.setText(data.getOwner_name());
        }

        // The time gets a trailing space when present, and both texts fall back to empty strings,
        // so a missing value clears the view instead of keeping old text.
        String time = !CheckUtil.isEmpty(data.getAdd_time()) ? TimeHandleUtils.getProcessedWithoutSecondTime(data.getAdd_time()) + " " : "";
        String source = !CheckUtil.isEmpty(data.getCategory_name()) ? data.getCategory_name() : "";

        tv_time.setText(time);
        tv_source.setText(source);


        if (!CheckUtil.isEmpty(data.getSummary())) {
            String newStr = data.getSummary();

            contentParserAdapter.applyLinksDefault(content_tv, newStr);
            // Auto-link detection is switched off, so only the links applied by the renderer stay
            // on the summary.
            content_tv.setAutoLinkMask(0);
        }
        if (!CheckUtil.isEmpty(data.getTitle())) {
            tvTitle.setText(data.getTitle());
        }


    }

    /**
     * 通过网络请求获取文章详情
     */
    private void getContentDetail() {
        if (vodPresenter != null) {
            // category is an inherited field; the result comes back through
            // getContentDetailsResult.
            vodPresenter.loadArticleDetail(detailId, category, feedId, null, this, false);
        }
    }

    @Override
    public void processClick(View v) {
        super.processClick(v);

        switch (v.getId()) {
            case R.id.try_see_bt:
                // tryUrl is set together with detailsBean in setUIData, so a non-empty URL means
                // detailsBean is there to supply the page title.
                if (!CheckUtil.isEmpty(tryUrl)) {
                    WebActvity.startWebActivity(this, tryUrl, detailsBean.getTitle(), "");
                }
                break;
        }
    }

    @Override
    public void getMoreReplyListResult(List<ReplyCommentBean> commentData, boolean isRefresh) {
        // A refresh replaces the list; otherwise replies are appended, and an empty page shows a
        // no-more-data toast after appending nothing.
        if (isRefresh) {
            commentDetailAdapter.setNewData(commentData);
        } else {
            commentDetailAdapter.addData(commentData);
            if (CheckUtil.isEmpty(commentData)) {
                ToastUtil.showToast("没有更多数据了");
            }
        }
    }


    /**
     * 文章详情页网络请求列表加载成功
     */
    @Override
    public void getContentDetailsResult(ContentDetailsEntity.DataBean dataInfo, boolean isRefresh) {
        setFirstViewData(dataInfo);
        setUIData(dataInfo);
    }

    private void setUIData(ContentDetailsEntity.DataBean data) {
        // Returns early when CheckUtil.isEmpty judges the bean empty, leaving the previous
        // article, title and try URL unchanged.
        if (CheckUtil.isEmpty(data)) {
            return;
        }
        detailsBean = data;
        if (!CheckUtil.isEmpty(data.getTitle())) {
            title_tv.setText(detailsBean.getTitle());
        }

        tryUrl = data.getSource_url();

        // With no replies, load-more is disabled, since paging needs a last reply as its cursor.
        if (CheckUtil.isEmpty(data.getReply_list())) {
            smart_refrsh.setEnableLoadmore(false);
        }
        // Replaces whatever replies were shown before with this article's list.
        commentDetailAdapter.setNewData(data.getReply_list());

    }


}
