/*
 * Shows one post in detail and the replies under it, and lets the user like, bookmark, reply to,
 * forward and pin replies from a bottom CommentKeyboardView. The post arrives either whole in the
 * "contentDetails" intent extra or is fetched through ContentRequest using the ids in the
 * "serializable" extra. In both cases it lands in setData, which builds the reply list and a
 * header view holding the post itself. The field dataBean is the single copy of the post: every
 * request reads it, and the presenter callbacks write like, vote and bookmark results back into it
 * before the header and keyboard are redrawn. Reply paging keeps its cursor in page_index, and
 * replyCommentBean holds the reply that the next sent text answers. ContentLinkRenderer is created
 * in initData and used while the header is built, so setData can only run once initData has
 * created it.
 */
package com.obtato.zytg.view.activity.home;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.callback.CommentViewClickCallback;
import com.obtato.zytg.callback.ContentDetailsCallback;
import com.obtato.zytg.callback.ForwardCallback;
import com.obtato.zytg.callback.ReplyMoreCallback;
import com.obtato.zytg.callback.GoUpCallback;
import com.obtato.zytg.callback.GrantedInfoCallback;
import com.obtato.zytg.callback.UgcLikeCallback;
import com.obtato.zytg.callback.MedalCallback;
import com.obtato.zytg.callback.PraiseCallback;
import com.obtato.zytg.callback.PublishReplyCallback;
import com.obtato.zytg.callback.ReferInfoCallback;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.callback.MedalListCallback;
import com.obtato.zytg.dz.util.ObjectUtils;
import com.obtato.zytg.dz.util.StringUtils;
import com.obtato.zytg.data.remote.GrantedRepository;
import com.obtato.zytg.article.ArticleReferJumper;
import com.obtato.zytg.address.PersonInfoLoader;
import com.obtato.zytg.presenter.content.InteractionRequest;
import com.obtato.zytg.presenter.content.ContentRequest;
import com.obtato.zytg.g.comment.CommentManager;
import com.obtato.zytg.tracking.ContentOperateTracker;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.model.bean.ArticlesBean;
import com.obtato.zytg.model.bean.CommonJumpBean;
import com.obtato.zytg.model.bean.DiscoveryBean;
import com.obtato.zytg.model.bean.MedalListRespBean;
import com.obtato.zytg.model.bean.ReferBean;
import com.obtato.zytg.model.bean.ReplyCommentBean;
import com.obtato.zytg.model.bean.VoteMessageResponse;
import com.obtato.zytg.model.bean.ZsVodDataCommentZanBeanEntity;
import com.obtato.zytg.model.entity.CollectionEntity;
import com.obtato.zytg.model.entity.ContentDetailsEntity;
import com.obtato.zytg.model.entity.PersonCardInfoEntity;
import com.obtato.zytg.model.entity.PraiseResultOfForwardEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.LocalRecordsUtils;
import com.obtato.zytg.utils.WaterMark;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.business.TimeHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.EmojiUtils;
import com.obtato.zytg.utils.common.GlideUtils;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.common.ValueUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.activity.web.FileBrowserActivity;
import com.obtato.zytg.view.adapter.DetailMessageAdapter;
import com.obtato.zytg.view.adapter.ContentLinkRenderer;
import com.obtato.zytg.view.dialog.ListDialog;
import com.obtato.zytg.view.dialog.MedalInfoDialog;
import com.obtato.zytg.view.widget.CommentKeyboardView;
import com.zy.core.app.AppContext;
import com.zy.core.utils.log.ZyLogger;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SensorsDataIgnoreTrackAppViewScreen
public class TouGuMessageDetailActivity extends BaseActivity implements CommentViewClickCallback, ContentDetailsCallback,
        ForwardCallback, ReplyMoreCallback, GoUpCallback, GrantedInfoCallback, UgcLikeCallback, MedalCallback, PraiseCallback, PublishReplyCallback, ReferInfoCallback {
    /**
     * Global Sensors Data listener, created once in SCEventListener and unregistered in onStop; it
     * stores the post as recently viewed when a matching screen-view event fires.
     */
    private SAEventListener mSAEventListener;

    /**
     * Loading, error and retry UI wrapped around root_linear; it is passed to most network calls
     * and keeps one retry callback at a time.
     */
    private StatusViewManager statusViewManager;

    /**
     * Holds the reply rows plus one header (the post) and sometimes an empty-state footer, so
     * adapter positions are one ahead of indexes into getData().
     */
    private DetailMessageAdapter commentDetailAdapter;
    /**
     * Kept so removeSameData can scroll to a row after a merged page.
     */
    private LinearLayoutManager layoutManager;


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    LinearLayout linearLayout;

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.back_iv)
    FrameLayout back_iv;

    @BindView(R.id.keyboard_view)
    CommentKeyboardView keyboardView;

    @BindView(R.id.smart_refrsh)
    SmartRefreshLayout smart_refrsh;

    @BindView(R.id.ly_water)
    LinearLayout lyWater;

    ImageView teacher_head_img, picture_img, pdf_img, iv_refer_img, iv_zan_status;
    TextView content_tv, teacher_name_tv, tv_time, tv_source, tv_praisedNum;
    LinearLayout item_pdf_container, item_refer_container, teacher_info_linear;

    private InteractionRequest praiseInfoPresenter;
    private ContentRequest contentDetailPresenter;
    private CommentManager commentPresenter;
    /**
     * Reply that the next sent text answers; null means the text replies to the post itself. It is
     * set from the long-press dialog and cleared by onCallBackForArtical.
     */
    ReplyCommentBean replyCommentBean;
    @BindView(R.id.root_linear)
    LinearLayout root_linear;

    /**
     * The post currently shown, taken from the first element of the loaded list; null until
     * setData runs.
     */
    ContentDetailsEntity.DataBean dataBean;
    private AnalyticsTracker commonEvent;
    private ContentOperateTracker topicCircleEvent = new ContentOperateTracker();
    private ContentLinkRenderer contentParserAdapter;

    /**
     * Jump parameters from the intent, used to fetch the post when no details were passed in and
     * to reach the author's home page.
     */
    private CommonJumpBean.TouguDetailBean touguDetailBean;
    TextView tv_refer_title;
    TextView tv_pdf_title;
    TextView pdf_size;

    /**
     * Read from resources when the instance is built, through the application context, and reused
     * as the page title and as the link renderer's source.
     */
    private String title = AppContext.getContext().getString(R.string.str_tougu_msg_detail_title);

    @Override
    protected boolean isNeedChangeFontSize() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tougu_message_detail;
    }

    /**
     * Sets up the parts that need no post data: the analytics listener, the status view over
     * root_linear, and the comment keyboard.
     */
    @Override
    public void initViews() {
        SCEventListener();
        commonEvent = new AnalyticsTracker();
        statusViewManager = new StatusViewManager(context, root_linear);

        initKeyBoard();
    }


    /**
     * Builds the reply list for dataBean, so it must only run after setData has assigned a
     * non-null post.
     */
    private void initRecycleView() {
        // Draws the user id as a watermark over the screen; the colour 0x10000000 is black with
        // alpha 0x10, about 6% opaque.
        WaterMark.getInstance()
                .setText("ID:" + UserSession.getUser().getUserId())
                .setTextColor(0x10000000)
                .setTextSize(12)
                .showActivity(this);
        title_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        // Pull-to-refresh is turned off; only loading more at the bottom is used.
        smart_refrsh.setEnableRefresh(false);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        commentDetailAdapter = new DetailMessageAdapter(R.layout.vodcomment_listitem, dataBean.getReply_list(), this);

        // With no replies an empty-state view goes in as a footer and load-more is off;
        // getMoreReplyListResult removes the footer again once a non-empty page arrives.
        if (dataBean.getReply_list() == null || dataBean.getReply_list().size() == 0) {
            View viewHeader = LayoutInflater.from(this).inflate(R.layout.vod_reply_empty, root_linear, false);
            commentDetailAdapter.addFooterView(viewHeader);
            smart_refrsh.setEnableLoadmore(false);
        } else {
            smart_refrsh.setEnableLoadmore(true);
        }

        recyclerView.setAdapter(commentDetailAdapter);
        // Load-more runs only when the user drags past the end, never on its own when the end
        // scrolls into view.
        smart_refrsh.setEnableAutoLoadmore(false);
        commentDetailAdapter.setCommentViewClickCallback(this);

        initRecyclerViewHeader(dataBean);

        smart_refrsh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                ZyLogger.i("onLoadMore() ..... ");

                // Paging is by cursor: the id of the last loaded reply becomes page_index and is
                // sent as the start point, so a list ending with id 120 asks for replies after
                // 120. An empty list sends no request.
                if (commentPresenter != null) {
                    List<ReplyCommentBean> reply_citech_list = commentDetailAdapter.getData();
                    if (!CheckUtil.isEmpty(reply_citech_list)) {
                        ReplyCommentBean replyCommentBeanLast = reply_citech_list.get(reply_citech_list.size() - 1);
                        page_index = replyCommentBeanLast.getId();
                        commentPresenter.loadMoreReplies(replyCommentBeanLast.getType(), replyCommentBeanLast.getArticle_id(), page_index, false, null, TouGuMessageDetailActivity.this);
                    }

                    // Stops the load-more spinner right after the request is sent instead of
                    // waiting; getMoreReplyListResult also stops it when data comes back.
                    if (smart_refrsh.isLoading()) {
                        smart_refrsh.finishLoadmore();
                    }
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }
        });

        // Any touch on the list resets the keyboard hint; returning false leaves the event to the
        // RecyclerView so scrolling still works.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                keyboardView.showHint(false);
                return false;
            }
        });
    }

    /**
     * Inflates the header that shows the post (author, time, source, images, text, PDF or quoted
     * item, like count), wires its clicks to processClick, and fills it from dataBean.
     */
    private void initRecyclerViewHeader(ContentDetailsEntity.DataBean dataBean) {
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_tougu_detail_message_layout, root_linear, false);
        teacher_head_img = headerView.findViewById(R.id.teacher_head_img);
        teacher_name_tv = headerView.findViewById(R.id.teacher_name_tv);
        tv_time = headerView.findViewById(R.id.tv_time);
        linearLayout = headerView.findViewById(R.id.picture_img_linear);
        content_tv = headerView.findViewById(R.id.content_tv);
        teacher_info_linear = headerView.findViewById(R.id.teacher_info_linear);
        iv_zan_status = headerView.findViewById(R.id.iv_zan_status);
        tv_praisedNum = headerView.findViewById(R.id.tv_praisedNum);
        item_refer_container = headerView.findViewById(R.id.item_refer_container);
        iv_refer_img = headerView.findViewById(R.id.iv_refer_img);
        tv_refer_title = headerView.findViewById(R.id.tv_refer_title);
        tv_source = headerView.findViewById(R.id.tv_source);
        item_pdf_container = headerView.findViewById(R.id.item_pdf_container);
        tv_pdf_title = headerView.findViewById(R.id.tv_pdf_title);
        pdf_size = headerView.findViewById(R.id.pdf_size);
        pdf_img = headerView.findViewById(R.id.iv_pdf_img);

        teacher_head_img.setOnClickListener(this);
        teacher_name_tv.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        linearLayout.setOnClickListener(this);
        content_tv.setOnClickListener(this);
        teacher_info_linear.setOnClickListener(this);
        iv_zan_status.setOnClickListener(this);
        tv_praisedNum.setOnClickListener(this);
        item_refer_container.setOnClickListener(this);
        tv_source.setOnClickListener(this);
        item_pdf_container.setOnClickListener(this);

        // The header is attached before the null check, so an empty header still appears when
        // dataBean is null.
        commentDetailAdapter.addHeaderView(headerView);

        // Everything below needs the post; with null data the header keeps its layout defaults.
        if (dataBean == null) return;

        keyboardView.setVideoId(dataBean.getContent_id());

        if (!CheckUtil.isEmpty(dataBean.getOwner_avatar())) {
            GlideUtils.loadCircleImage(context, dataBean.getOwner_avatar(), teacher_head_img, R.drawable.icon_user_default);
        }

        if (!CheckUtil.isEmpty(dataBean.getOwner_name())) {
            teacher_name_tv.setText(dataBean.getOwner_name());
        }

        // Time text keeps a trailing space after the formatted time, and stays empty when add_time
        // is empty.
        String contentTime = "";
        if (!CheckUtil.isEmpty(dataBean.getAdd_time())) {
            contentTime = TimeHandleUtils.getProcessedWithoutSecondTime(dataBean.getAdd_time()) + " ";
        }
        // source keeps its earlier value when the category name is empty; it is also used as the
        // entrance in analytics and tracking calls.
        if (!CheckUtil.isEmpty(dataBean.getCategory_name())) {
            source = dataBean.getCategory_name();
            keyboardView.setContentTitle(dataBean.getCategory_name());
        }

        tv_time.setText(contentTime);
        tv_source.setText(source);

        // Old image views are removed first, so building the header twice does not duplicate
        // pictures.
        if (!CheckUtil.isEmpty(dataBean.getImage_url())) {
            String[] images = dataBean.getImage_url();
            linearLayout.removeAllViews();

            if(images.length > 0 ) {
                linearLayout.setVisibility(View.VISIBLE);
            }


            // Adds one wrap-content ImageView per URL, each with 10 px of margin above and below,
            // in the order the URLs arrive.
            for (int i = 0; i < images.length; i++) {
                ImageView view = new ImageView(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                );
                lp.setMargins(0, 10, 0, 10);
                view.setLayoutParams(lp);

                view.setAdjustViewBounds(true);

                GlideUtils.loadImageView(context, images[i], view);
                // Copied into a local so the click listener can capture the loop index; tapping
                // the third picture opens the viewer on the whole array at index 2.
                int finalI = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUtil.startImageActivity(TouGuMessageDetailActivity.this, images, finalI);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                linearLayout.addView(view);

            }
        }

        // Renders the summary through ContentLinkRenderer and then clears the TextView's auto-link
        // mask; an empty summary hides the text view.
        if (!CheckUtil.isEmpty(dataBean.getSummary())) {
            String contentText = dataBean.getSummary();
            contentParserAdapter.applyLinksDefault(content_tv, contentText);
            content_tv.setAutoLinkMask(0);

        } else {
            content_tv.setVisibility(View.GONE);
        }

        // A file URL takes priority: the PDF block is shown and the quoted-item block is hidden,
        // otherwise the quoted item is shown when there is one.
        if (!StringUtils.isEmpty(dataBean.getFile_url())) {
            // 设置文件PDF
            showPdfMessageUI(dataBean);
        } else {
            // 设置引用
            showReferMessageUI(dataBean.getRefer());
        }

        //初始化来赞状态
        showPraiseIconStatus(dataBean);
    }

    /**
     * Binds the keyboard's like, bookmark and send actions to the current post; each action checks
     * dataBean because the keyboard exists before the post has loaded.
     */
    private void initKeyBoard() {
        keyboardView.setContext(this);
        if (UserSession.getUser() != null && !CheckUtil.isEmpty(UserSession.getUser().getRoleCode())) {
            // Forward mode is on only for users whose role code is exactly "ROLE_TG"; with no user
            // or an empty role the keyboard keeps its default mode.
            keyboardView.setForwardMode(UserSession.getUser().getRoleCode().equals("ROLE_TG"));
        }
        keyboardView.setListener(new CommentKeyboardView.KeyboardListener() {

            @Override
            public void onZanClick(View view) {
                if (dataBean != null) {
                    praiseOrCancel(dataBean, view);
                }
            }

            @Override
            public void onCollectionClick(View view) {
                if (dataBean != null) {
                    collectionOrCancel(dataBean, view);
                }
            }

            // Forward mode reposts the typed text with the post; otherwise the text is sent as a
            // reply to the post or to replyCommentBean. Success comes back through
            // getForwardSuccessReuslt or getPublishReplySucessReuslt, which reload the list.
            @Override
            public void onSend(boolean isForwardMode, boolean isPlaced, String content) {
                if (isForwardMode) {
                    commentPresenter.forwardToTwitter(
                            content,
                            dataBean,
                            statusViewManager,
                            TouGuMessageDetailActivity.this);
                } else {
                    // Pin flag for the reply: 1 when replying to the post itself, otherwise 1 or 0
                    // from isPlaced. So isPlaced=false gives 0 only when a reply is targeted.
                    Integer isPlace = replyCommentBean == null ? 1 : (isPlaced ? 1 : 0);
                    commentPresenter.replyToContent(
                            content,
                            dataBean,
                            replyCommentBean,
                            isPlace,
                            statusViewManager,
                            null);
                }
            }

            // Switching the keyboard back to the post drops any reply target chosen in the dialog.
            @Override
            public void onCallBackForArtical(View view) {
                replyCommentBean = null;
            }
        });
    }

    @Override
    public void initListener() {
        setOnClick(back_iv);
    }

    /**
     * Creates the presenters, with this activity as their callback target, and then either shows
     * the passed-in details or starts a request for them.
     */
    @Override
    public void initData() {
        title_tv.setText(title);
        AnalyticsTracker.contentType = "圈子";
        // Both extras may be missing; getData then has no ids and nothing is requested.
        touguDetailBean = (CommonJumpBean.TouguDetailBean) getIntent().getSerializableExtra("serializable");
        ContentDetailsEntity serializableExtra = (ContentDetailsEntity) getIntent().getSerializableExtra("contentDetails");
        contentParserAdapter = new ContentLinkRenderer(this);
        contentParserAdapter.setSource(title);

        praiseInfoPresenter = new InteractionRequest(this);
        contentDetailPresenter = new ContentRequest(this);
        referInfoPresenter = new ArticleReferJumper(this);
        grantedPresenter = new GrantedRepository(this, this);

        commentPresenter = new CommentManager(this, this
                , this, this, this, this);

        // Passed-in details are used only when they hold a data list; otherwise the post is
        // fetched and arrives later through getContentDetailsResult.
        if (CheckUtil.isEmpty(serializableExtra) || CheckUtil.isEmpty(serializableExtra.getData())) {
            getData();
        } else {
            setData(serializableExtra);
        }
    }


    /**
     * Picks the first id present, in this order: article_id, then id, then feed_id. A feed id is
     * sent with an empty article id. With none of them no request is made.
     */
    private void getData() {
        if (touguDetailBean != null && !CheckUtil.isEmpty(touguDetailBean.getArticle_id())) {
            getContentDetailsData(touguDetailBean.getArticle_id(), touguDetailBean.getCategory_key(), null);
        } else if (touguDetailBean != null && !CheckUtil.isEmpty(touguDetailBean.getId())) {
            getContentDetailsData(touguDetailBean.getId(), touguDetailBean.getCategory_key(), null);
        } else if (touguDetailBean != null && !CheckUtil.isEmpty(touguDetailBean.getFeed_Id())) {
            getContentDetailsData("", touguDetailBean.getCategory_key(), touguDetailBean.getFeed_Id());
        }
    }


    /**
     * One click handler for the back button and the header views; each header branch checks its
     * own preconditions before jumping or sending a request.
     */
    @Override
    public void processClick(View v) {
        if (v.getId() == R.id.back_iv) {
            onBackPressed();
        }

        switch (v.getId()) {
            case R.id.teacher_head_img:
            case R.id.teacher_info_linear:
                if (touguDetailBean != null && !CheckUtil.isEmpty(touguDetailBean.getTeacherId())) {
                    JumpUtil.startTeacherHome(this, touguDetailBean.getTeacherId());
                }
                break;

            case R.id.iv_zan_status:
                if (dataBean != null) {


                    praiseOrCancel(dataBean, v);
                }
                break;


            case R.id.item_refer_container:
                if (dataBean != null && dataBean.getRefer() != null) {
                    getReferDetails("" + dataBean.getRefer().getRef_id(), dataBean.getRefer().getRef_category_code());
                }
                break;

            case R.id.pdf_content:
            case R.id.tv_pdf_title:
            case R.id.iv_pdf_img:
            case R.id.item_pdf_container:

                if (!StringUtils.isEmpty(dataBean.getFile_url())) {
                    FileBrowserActivity.start(this, dataBean.getFile_url(), dataBean.getFile_name());
                }
                break;

            case R.id.tv_source:
                toEventDetail();
                break;
        }
    }

    /**
     * finish() after super.onBackPressed() closes this activity even when the base class handles
     * back by itself.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Opens the column behind the post's category. It first asks GrantedRepository whether the
     * user has access, and the answer arrives in getGrantedInfo.
     */
    private void toEventDetail() {
        if (CheckUtil.isEmpty(dataBean.getCategory_key()) || grantedPresenter == null) {
            return;
        }

        // Static analytics fields are set before the request so the page opened from
        // getGrantedInfo can read where the user came from.
        AnalyticsTracker.sourcePage = "解盘详情";
        AnalyticsTracker.sourceEntrance = source;

        // Listed keys and any key starting with "kgs_" trigger the access check; any other
        // category does nothing on click.
        switch (dataBean.getCategory_key()) {
            case "zhouzhanbao":
            case "cyxg":
            case "cyzb":
            case "cyzh":
            case "zhengu":
            case "gpc":
            case "kgs_tj":
            case "kgs_zntj":
            case "kgs_q":
            case "kgs_c":
            case "kgs_lc":

                grantedPresenter.loadGrantedInfo(dataBean.getCategory_key());
                break;
            default:
                if (dataBean.getCategory_key().startsWith("kgs_")) {
                    grantedPresenter.loadGrantedInfo(dataBean.getCategory_key());
                }
                break;
        }
    }


    /**
     * Requests the post. The first call also registers a retry callback on the status view that
     * repeats the request with the arguments of that first call.
     */
    void getContentDetailsData(String articleId, String categoryKey, String feedId) {
        // The callback is built only once, so later calls with other ids keep retrying the first
        // ids.
        if (refreshContentListener == null) {
            refreshContentListener = new RefreshCallback() {
                @Override
                public void refresh() {
                    getContentDetailsData(articleId, categoryKey, feedId);
                }
            };
            statusViewManager.setRefreshListener(refreshContentListener);
        }
        if (contentDetailPresenter != null) {
            contentDetailPresenter.requestArticleDetail("" + articleId, "" + categoryKey, feedId, statusViewManager, context);
        }
    }

    /**
     * Loads the quoted item behind the header's quote block. It registers its own retry callback
     * on first use, which replaces whichever retry callback the status view held before.
     */
    void getReferDetails(String referId, String categoryCode) {
        if (referDetailListener == null) {
            referDetailListener = new RefreshCallback() {
                @Override
                public void refresh() {
                    getReferDetails(referId, categoryCode);
                }
            };
            statusViewManager.setRefreshListener(referDetailListener);
        }
        if (referInfoPresenter != null) {
            referInfoPresenter.fetchReferInfo(referId, categoryCode, statusViewManager, context);
        }
    }

    @Override
    public void getContentDetailsResult(ContentDetailsEntity contentDetailsEntity) {
        setData(contentDetailsEntity);
    }

    /**
     * Shows a loaded post: it keeps the first element of the list, builds the list and header, and
     * syncs the keyboard's like, bookmark and reply state. Each call rebuilds the adapter.
     */
    private void setData(ContentDetailsEntity contentDetailsEntity) {
        List<ContentDetailsEntity.DataBean> datas = contentDetailsEntity.getData();
        // Only index 0 is used; any further elements in the list are ignored.
        dataBean = datas.get(0);
        if (dataBean == null) return;

        initRecycleView();

        keyboardView.setLikeStatus(dataBean.getIs_vote() == 1, dataBean.getVote_cnt());
        keyboardView.setCollectionStatus(dataBean.getIs_collection() == 1);
        keyboardView.setCommentStatus(dataBean.getReply() == 1, getResources().getString(R.string.str_quote_rely));
        // The class is marked to skip automatic screen-view tracking, so the screen view is sent
        // here by hand once the post is known. That event is also what SCEventListener waits for.
        SensorsDataAPI.sharedInstance().trackViewScreen(this);
    }

    /**
     * Screen properties for analytics. They are filled only when a post is loaded, so an empty
     * object is returned before then, and twitter_id is added only when there is a detail id.
     */
    @Override
    protected JSONObject getPropertiesJsonObject() throws JSONException {
        JSONObject properties = new JSONObject();
        if (!CheckUtil.isEmpty(dataBean)) {
            if (!CheckUtil.isEmpty(dataBean.getDetail_id()))
                properties.put("twitter_id", dataBean.getDetail_id());

            properties.put("$screen_name", "解盘详情");
            properties.put("source_page", AnalyticsTracker.sourcePage);
            properties.put("source_entrance", AnalyticsTracker.sourceEntrance);

            if (!CheckUtil.isEmpty(dataBean.getCategory_name())) {
                properties.put("$title", dataBean.getCategory_name());
            }
        }

        return properties;
    }

    /**
     * Takes the global listener back off the shared Sensors Data instance so it stops recording
     * once the page is no longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mSAEventListener != null) {
            SensorsDataAPI.sharedInstance().removeEventListener(mSAEventListener);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        statusViewManager.onDestroy();
    }


    /**
     * Registers a listener on the shared Sensors Data instance that records the post in the local
     * recently-viewed list, using the event's own time.
     */
    private void SCEventListener() {
        if (mSAEventListener == null) {
            mSAEventListener = new SAEventListener() {
                @Override
                public void trackEvent(JSONObject eventJson) {
                    try {
                        String eventName = eventJson.getString("event");
                        JSONObject properties = eventJson.getJSONObject("properties");
                        String screenName = properties.getString("$screen_name");
                        long time = eventJson.getLong("time");

                        // Only screen views named "解盘详情" count. Events without properties,
                        // $screen_name or time throw JSONException inside the try and are only
                        // printed.
                        if (eventName.equals("$AppViewScreen") && screenName.equals("解盘详情")) {
                            LocalRecordsUtils.toAssembleRecentlyViewed(dataBean, time);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void login() {

                }

                @Override
                public void identify() {

                }

                @Override
                public void logout() {

                }

                @Override
                public void resetAnonymousId() {

                }
            };
            SensorsDataAPI.sharedInstance().addEventListener(mSAEventListener);
        }
    }


    // publish回复的内容
    @Override
    public void getPublishReplySucessReuslt() {
        keyboardView.showHint(true);
        refreshCommentList();
    }

    // 转发内容回复
    @Override
    public void getForwardSuccessReuslt() {
        keyboardView.showHint(true);
        refreshCommentList();
    }

    /**
     * Reloads replies from the start. page_index 0 makes getMoreReplyListResult replace the list
     * instead of merging into it.
     */
    void refreshCommentList() {
        if (commentPresenter != null) {
            page_index = 0;
            commentPresenter.loadMoreReplies(dataBean.getType(), dataBean.getContent_id(), 0, true, null, TouGuMessageDetailActivity.this);
        }

    }

    @Override
    public void getPersonCardInfo(PersonCardInfoEntity personCardInfoEntity) {

    }

    /**
     * Handles clicks inside reply rows; replyCommentBean here is the row's reply and hides the
     * field of the same name.
     */
    @Override
    public void onCommentAllViewClick(View view, ReplyCommentBean replyCommentBean) {
        switch (view.getId()) {
            // 长按回复框进行回复
            case R.id.ll_item_onclick:
                // The reply or pin menu appears only when the signed-in user owns the post and has
                // role "ROLE_TG".
                if (UserSession.getUser() != null && dataBean.getOwner_id().equals(UserSession.getUser().getQyUserId()) && UserSession.getUser().getRoleCode().equals("ROLE_TG")) {
                    // Placed status 0 means not pinned, so the menu offers to pin; any other value
                    // offers to unpin.
                    String strPlaced = replyCommentBean.getPlaced_status() == 0 ? "评论置顶" : "取消置顶";
                    showListDialog(new String[]{"回复", strPlaced}, replyCommentBean);
                }

                break;

            case R.id.ll_like_zan:
            case R.id.ll_child_zan:
                // 点赞 回复
                commentPresenter.likeUgc(
                        "article_reply",
                        "" + replyCommentBean.getId(), null);
                break;

            case R.id.iv_medal:
                if (!CheckUtil.isEmpty(replyCommentBean) && !CheckUtil.isEmpty(replyCommentBean.getMedal_id())) {
                    toGetMedalInfo(replyCommentBean.getMedal_id(), replyCommentBean.getIs_self());
                }
                break;
            case R.id.iv_child_medal:
                if (!CheckUtil.isEmpty(replyCommentBean) && !CheckUtil.isEmpty(replyCommentBean.getRef_medal_id())) {
                    toGetMedalInfo(replyCommentBean.getRef_medal_id(), replyCommentBean.getIs_self());
                }
                break;

        }
    }

    /**
     * Loads medal details through a lazily created loader; isSelf == 1 shows it as the user's own
     * medal. The result arrives in getMedalInfo.
     */
    private void toGetMedalInfo(int medalId, int isSelf) {
        if (personInfoPresenter == null) {
            personInfoPresenter = new PersonInfoLoader(this, this);
        }
        //展示自己的徽章（true）,展示别人的徽章（false）
        personInfoPresenter.loadMedalInfo(this, medalId, isSelf == 1);
    }

    /**
     * Receives a page of replies for both a full reload and load-more. It stops both spinners,
     * then replaces or merges depending on page_index.
     */
    @Override
    public void getMoreReplyListResult(List<ReplyCommentBean> list, boolean lLoadStatus) {
        isRemoveSameData = false;
        if (smart_refrsh.isLoading()) {
            smart_refrsh.finishLoadmore();
        }

        if (smart_refrsh.isRefreshing()) {
            smart_refrsh.finishRefresh();
        }

        // Any non-empty page removes the empty-state footer. With page_index 0 the page replaces
        // the list, otherwise it is merged by removeSameData.
        if (!CheckUtil.isEmpty(list)) {
            commentDetailAdapter.removeAllFooterView();
            if (page_index == 0) {
                commentDetailAdapter.setNewData(list);
            } else {
                removeSameData(list);
            }
        }

        // An empty page during load-more marks the end of the list; an empty reload changes
        // nothing.
        if (page_index != 0 && CheckUtil.isEmpty(list)) {
            ToastUtil.showToast("没有更多数据了");
            smart_refrsh.finishLoadmoreWithNoMoreData();
        }
    }

    /**
     * Merges a load-more page. Existing rows with the same id as an incoming row are dropped and
     * the page is appended. When anything was dropped, the list is reset and scrolled to the row
     * that was last before the load.
     */
    private void removeSameData(List<ReplyCommentBean> list) {
        List<ReplyCommentBean> data = commentDetailAdapter.getData();

        // Nothing loaded yet means nothing can overlap, so the page is appended as is.
        if (ObjectUtils.isEmpty(data)) {
            commentDetailAdapter.addData(list);
            return;
        }
        // Removes through the iterator, because removing from the list inside a for-each would
        // throw ConcurrentModificationException.
        Iterator<ReplyCommentBean> iterator = data.iterator();
        while (iterator.hasNext()) {
            ReplyCommentBean next = iterator.next();
            for (ReplyCommentBean bean : list) {
                if (next.getId() == bean.getId()) {
                    isRemoveSameData = true;
                    iterator.remove();
                    break;
                }
            }
        }

        // Example: rows [5,4,3], cursor 3, page [3,2]. Row 3 is dropped, giving [5,4] and then
        // [5,4,3,2]; the cursor row is at index 2 and the list scrolls to adapter position 3,
        // since the header takes position 0.
        if (isRemoveSameData) {
            data.addAll(list);
            commentDetailAdapter.setNewData(data);
            //获取需要跳到的位置的position
            int indexOf = -1;
            // If several rows share the cursor id, the last one found is used.
            for (ReplyCommentBean bean : data) {
                if (bean.getId() == page_index) {
                    indexOf = data.indexOf(bean);
                }
            }
            if (indexOf >= 0 && layoutManager != null) {
                layoutManager.scrollToPosition(indexOf + 1);
            }

        } else {
            commentDetailAdapter.addData(list);
        }
    }

    public void getNoPermissionData(ArticlesBean.GroupArticlesBean vodListBean) {

    }

    /**
     * Pin result: unpinning reloads the whole list from the server, while pinning moves the row
     * locally without a request.
     */
    @Override
    public void getGoUpResult(ReplyCommentBean replyGoUpResultBean, ReplyCommentBean replyCommentBean1) {
        // 取消置顶 调取接口
        if (replyGoUpResultBean.getPlaced_status() == 0) {
            refreshCommentList();
        } else {
            // 置顶操作本地处理
            operateGoUpUI(replyGoUpResultBean, replyCommentBean1);
        }
    }

    /**
     * 置顶本地处理
     */
    public void operateGoUpUI(ReplyCommentBean replyGoUpResultBean, ReplyCommentBean replyCommentBean1) {

        // Moves the pinned reply to the first row below the header, after copying the new placed
        // status onto it. Nothing happens if the adapter list is empty or no longer contains that
        // reply.
        List<ReplyCommentBean> data = commentDetailAdapter.getData();
        if (ObjectUtils.isEmpty(data)) return;
        if (data.contains(replyCommentBean1)) {
            // 同步置顶状态
            replyCommentBean1.setPlaced_status(replyGoUpResultBean.getPlaced_status());
            data.remove(replyCommentBean1);
            data.add(0, replyCommentBean1);
            commentDetailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reply like result: updates the matching reply or nested reply, then redraws its row. The
     * parameter hides the post field, so this.dataBean gives the post id for tracking.
     */
    @Override
    public void getOperateUGCLikeResult(ZsVodDataCommentZanBeanEntity.DataBean dataBean) {
        if (dataBean == null) return;
        int parentIndex = dealCommentBeanByIdAndGetParentIndex(commentDetailAdapter.getData(), dataBean);
        if (parentIndex >= 0) {
            // The index is moved up by one to skip the header; 11 is sent as the change payload so
            // the adapter can rebind only part of the row.
            commentDetailAdapter.notifyItemChanged(++parentIndex, 11);
        }

        // is_like 0 after the request means the like was removed.
        if (dataBean.getIs_like() == 0) {
            commonEvent.trackOperate("取消点赞", this.dataBean.getContent_id(), source, "");
        } else {
            commonEvent.trackOperate("点赞", this.dataBean.getContent_id(), source, "");
        }
    }

    /**
     * 动态回复 点赞
     */
    @Override
    public void praisedOrCancelStatusOfForwardResult(PraiseResultOfForwardEntity.DataBean dataBean) {
        // Copies the new vote state and count into the post, then redraws the header icon and the
        // keyboard from those values so both stay in step.
        if (dataBean != null && this.dataBean != null) {
            // 转发类型
            this.dataBean.setIs_vote(dataBean.getIs_like());
            this.dataBean.setVote_cnt(dataBean.getLike_sum());

            refreshFirstPartContentData(this.dataBean);

            keyboardView.setLikeStatus(this.dataBean.getIs_vote() == 1, this.dataBean.getVote_cnt());
        }
    }

    // 点赞操作
    @Override
    public void praisedOrCancelStatusOfKQSResult(VoteMessageResponse.VoteBean dataBean) {
        // Same update as the method above for a vote result that reports a voted flag and an
        // up-vote total.
        if (dataBean != null && this.dataBean != null) {
            this.dataBean.setIs_vote(dataBean.isVoted() ? 1 : 0);
            this.dataBean.setVote_cnt(dataBean.getTotalUp());

            refreshFirstPartContentData(this.dataBean);

            keyboardView.setLikeStatus(this.dataBean.getIs_vote() == 1, this.dataBean.getVote_cnt());
        }
    }

    /**
     * Copies the new bookmark flag into the post and the keyboard; a result without a post loaded
     * is ignored.
     */
    @Override
    public void collectionOrCancelStatusResult(CollectionEntity collectionEntity) {
        if (collectionEntity != null && this.dataBean != null) {
            // 数据同步
            this.dataBean.setIs_collection(collectionEntity.getData().getIs_collection());

            keyboardView.setCollectionStatus(collectionEntity.getData().getIs_collection() == 1);
        }
    }

    /**
     * Once the quoted item's details arrive, the jumper decides where to go with them.
     */
    @Override
    public void getReferInfoResult(ContentDetailsEntity contentDetailsEntity) {
        referInfoPresenter.postJumpEvent(contentDetailsEntity);
    }

    /**
     * Access check result from toEventDetail. Without access it opens an ad page when an ad image
     * is given, otherwise a blank page for the category. With access it opens the column.
     */
    @Override
    public void getGrantedInfo(DiscoveryBean discoveryBean) {
        if (discoveryBean.getGranted() == 0) {//没权限
            if (CheckUtil.isEmpty(discoveryBean.getAd_image_url())) {
                JumpUtil.startBlankDefault(this, discoveryBean.getCategory_key(), discoveryBean.getCategory_name());
            } else {
                JumpUtil.startPermissionAd(context, discoveryBean.getCategory_name(), discoveryBean.getAd_image_url(), discoveryBean.getCategory_key());
            }
        } else {
            JumpUtil.startColumn(this, discoveryBean);
        }
    }

    @Override
    public void getGrantedInfoError(String code) {

    }

    /**
     * Shows the medal in a dialog. When it was not opened from a detail click, the wearing flag is
     * set to 0 and the time is hidden.
     */
    @Override
    public void getMedalInfo(MedalListRespBean medalListRespBean, boolean clickDetail) {
        MedalInfoDialog medalInfoDialog = MedalInfoDialog.create(this);
        medalInfoDialog.setShowBottom(false);
        medalInfoDialog.setShowNewBadge(false);
        medalInfoDialog.setShowMyMedal(true);
        medalInfoDialog.setShowTime(clickDetail);
        if (!clickDetail) {
            medalListRespBean.setIfWearing(0);
        }
        medalInfoDialog.display(medalListRespBean, new MedalListCallback() {
            @Override
            public void onMedalList(MedalListRespBean medalListRespBean, int currentPosition) {

            }
        });
    }

    /**
     * Redraws only the like icon and count of the header, which also sends the like tracking event
     * once the first render is done.
     */
    void refreshFirstPartContentData(ContentDetailsEntity.DataBean mDataBean) {
        showPraiseIconStatus(mDataBean);
    }

    // 设置PDF文件内容布局状态
    void showPdfMessageUI(ContentDetailsEntity.DataBean dataBean) {
        // PDF layout: the text shows only when there is a summary, the quote block is hidden, and
        // title and size come from the file fields.
        if (StringUtils.isEmpty(dataBean.getSummary())) {
            content_tv.setVisibility(View.GONE);
        } else {
            content_tv.setVisibility(View.VISIBLE);
        }

        item_refer_container.setVisibility(View.GONE);
        item_pdf_container.setVisibility(View.VISIBLE);

        // The title shown is the file name after ValueUtil.removeSuffixPdf.
        String pdfTitle = ValueUtil.removeSuffixPdf(dataBean.getFile_name());

        tv_pdf_title.setText(pdfTitle);
        pdf_size.setText(dataBean.getFile_size());
        // The PDF icon is set only when the type is exactly "pdf"; other types keep the layout's
        // image.
        if (dataBean.getFile_type().equals("pdf")) {
            pdf_img.setImageResource(R.mipmap.icon_img_list_pdf);
        }

    }

    /**
     * Shows the quoted item's thumbnail, with corner radius 4, and its title with emoji rendered;
     * the default text is used when the title is empty. With a null quote the block is hidden.
     */
    void showReferMessageUI(ReferBean referBean) {
        if (referBean != null) {
            item_pdf_container.setVisibility(View.GONE);
            item_refer_container.setVisibility(View.VISIBLE);

            if (!CheckUtil.isEmpty(referBean.getRef_thumb())) {
                iv_refer_img.setVisibility(View.VISIBLE);
                GlideUtils.loadRoundedImage(context, referBean.getRef_thumb(), iv_refer_img, 4, R.drawable.img_trans_default);
            } else {
                iv_refer_img.setVisibility(View.GONE);
            }

            if (!CheckUtil.isEmpty(referBean.getRef_title())) {
                tv_refer_title.setText(EmojiUtils.getEmotionContent(this, tv_refer_title, referBean.getRef_title() + ""));
            } else {
                tv_refer_title.setText("" + context.getResources().getString(R.string.pic_jiepan_dongtai));
            }
        } else {
            item_refer_container.setVisibility(View.GONE);
        }
    }

    /**
     * Draws the header's like state. A vote value of 0 or 1 picks the icon and count colour, and
     * any other value leaves them as they were.
     */
    void showPraiseIconStatus(ContentDetailsEntity.DataBean mDataBean) {
        switch (mDataBean.getIs_vote()) {
            case 0:
                iv_zan_status.setImageResource(R.drawable.tougu_detail_icon_default);
                tv_praisedNum.setTextColor(context.getResources().getColor(R.color.like_red));
                break;

            case 1:
                iv_zan_status.setImageResource(R.drawable.tougu_detail_icon_pressed);
                tv_praisedNum.setTextColor(context.getResources().getColor(R.color.bg_white));
                break;
        }

        // The first call, made while the header is built, is not tracked. Later calls come from
        // like results and send a like or unlike event.
        if (!isFirstLoad) {
            try {
                String contentName = "";
                String referType = "";
                if (!CheckUtil.isEmpty(mDataBean.getCategory_name())) {
                    contentName = mDataBean.getCategory_name();
                }

                // A null category key throws here; the catch only prints it, the event is skipped,
                // and the count below is still updated.
                if (mDataBean.getCategory_key().startsWith("kgs_")) {
                    AnalyticsTracker.contentType = "圈子";
                    referType = contentName;

                } else {
                    AnalyticsTracker.contentType = "转发内容";
                }

                if (mDataBean.getIs_vote() == 1) {
                    topicCircleEvent.trackContentOperate(mDataBean.getContent_id(), "点赞"
                            , contentName, referType, mDataBean.getOwner_name(), mDataBean.getAdd_time(), "详情页点赞", iv_zan_status);
                } else {
                    topicCircleEvent.trackContentOperate(mDataBean.getContent_id(), "取消点赞"
                            , contentName, referType, mDataBean.getOwner_name(), mDataBean.getAdd_time(), "详情页点赞", iv_zan_status);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        // Count label: 0 shows "赞", up to 999 shows the number, above that "999+". For example
        // 1500 shows "999+".
        if (mDataBean.getVote_cnt() == 0) {
            tv_praisedNum.setText("赞");
        } else if (mDataBean.getVote_cnt() <= 999) {
            tv_praisedNum.setText("" + mDataBean.getVote_cnt());
        } else if (mDataBean.getVote_cnt() > 999) {
            tv_praisedNum.setText("999+");
        } else {
            tv_praisedNum.setText("" + mDataBean.getVote_cnt());
        }

        isFirstLoad = false;
    }

    // 给底层点赞状态赋值
    int dealCommentBeanByIdAndGetParentIndex(List<ReplyCommentBean> replies,
                                             ZsVodDataCommentZanBeanEntity.DataBean dataBean) {

        // Finds the reply named in a like result and copies is_like and like_sum onto it. It
        // returns the top-level index of the matching row, or -1 when there is none.
        if (CheckUtil.isEmpty(replies)) return -1;

        for (int index = 0; index < replies.size(); index++) {
            ReplyCommentBean replyComment = replies.get(index);

            // Ids are compared as strings, because the result carries the reply id as text.
            if (("" + replyComment.getId()).equals(dataBean.getReply_id())) {
                replyComment.setIs_like(dataBean.getIs_like());
                replyComment.setLike_sum(dataBean.getLike_sum());

                return index;
            }

            // A nested reply is redrawn through its parent row, so a match here returns the
            // parent's index.
            List<ReplyCommentBean> replyChildren = replyComment.getRef_content_list();
            if (!CheckUtil.isEmpty(replyChildren)) {
                for (ReplyCommentBean replyChildComment : replyChildren) {
                    if (("" + replyChildComment.getId()).equals(dataBean.getReply_id())) {
                        replyChildComment.setIs_like(dataBean.getIs_like());
                        replyChildComment.setLike_sum(dataBean.getLike_sum());

                        return index;
                    }
                }
            }
        }

        return -1;
    }


    /**
     * Shows the reply menu for one reply. One dialog is reused, and its listener is replaced on
     * each call so it acts on the reply that was just long-pressed.
     */
    void showListDialog(String[] strings, ReplyCommentBean commentBean) {
        if (CheckUtil.isEmpty(strings)) return;

        if (showListDialog == null) {
            showListDialog = new ListDialog(this);
        }
        if (showListDialog != null) {
            showListDialog.setItems(strings);
            showListDialog.setListener(new ListDialog.ListDialogListener() {
                @Override
                public void onItemSelected(String s, int position) {
                    // Position 0 ("回复") makes the next sent text answer this reply. Position 1
                    // asks to pin or unpin it, with the result coming back through getGoUpResult.
                    switch (position) {
                        case 0:
                            keyboardView.resetInputState();
                            replyCommentBean = commentBean;
                            break;

                        case 1:
                            //获取置顶
                            commentPresenter.placeReplyOnTop(commentBean);
                            break;
                    }
                }
            });
        }
    }

    // 点赞或取消点赞
    void praiseOrCancel(ContentDetailsEntity.DataBean dataBean, View view) {
        // Likes or unlikes the post; the request toggles it and the result arrives in one of the
        // two vote callbacks above. A missing category key sends nothing.
        if (praiseInfoPresenter != null && dataBean != null) {
            if (CheckUtil.isEmpty(dataBean.getCategory_key())) return;

            // Categories starting with "kgs_" vote on source_id; all others vote on content_id
            // together with the device id.
            if (dataBean.getCategory_key().startsWith("kgs_")) {
                if (!CheckUtil.isEmpty(dataBean.getSource_id())) {
                    praiseInfoPresenter.voteMessage("" + dataBean.getSource_id(), "", null, 0, view, this);
                } else {
                    ToastUtil.showToast("Source_id为空");
                }
            } else if (!CheckUtil.isEmpty(dataBean.getContent_id())) {
                praiseInfoPresenter.voteForward(dataBean.getType(), "" + dataBean.getContent_id(), UserSession.getDeviceId(), statusViewManager, view, context);
            } else {
                ToastUtil.showToast("Content_id为空");
            }
        }
    }

    // 收藏或取消收藏
    private void collectionOrCancel(ContentDetailsEntity.DataBean dataBean, View view) {
        // Bookmarks or un-bookmarks the post; the result comes back in
        // collectionOrCancelStatusResult.
        if (praiseInfoPresenter != null && dataBean != null) {
            // The event is chosen from the state before the request: is_collection 0 logs a
            // bookmark, anything else logs its removal. It is logged even when the request is not
            // sent.
            if (dataBean.getIs_collection() == 0) {
                commonEvent.trackOperate("收藏", dataBean.getContent_id(), source, "");
            } else {
                commonEvent.trackOperate("取消收藏", dataBean.getContent_id(), source, "");
            }

            if (!CheckUtil.isEmpty(dataBean.getContent_id())) {
                praiseInfoPresenter.collect(dataBean.getType(), dataBean.getCategory_key(), "" + dataBean.getContent_id(), view, this);
            } else {
                ToastUtil.showToast("Content_id为空");
            }
        }
    }


    /**
     * Created on the first long-press menu and reused afterwards.
     */
    private ListDialog showListDialog;
    private ArticleReferJumper referInfoPresenter;
    private PersonInfoLoader personInfoPresenter;

    /**
     * Retry callbacks for the status view, each built on first use, capturing the ids of that
     * first call.
     */
    private RefreshCallback referDetailListener, refreshContentListener;
    private GrantedRepository grantedPresenter;

    /**
     * True until the header's like state has been drawn once; it keeps the first render from
     * sending a like tracking event.
     */
    private boolean isFirstLoad = true;
    /**
     * Category name of the post, used as the tracking entrance and as the header's source text.
     */
    private String source;
    /**
     * Load-more cursor: 0 means load from the start, any other value is the id of the reply that
     * was last before the load.
     */
    private int page_index = 0;

    /**
     * Set by removeSameData when an incoming page overlapped the loaded rows; reset at the start
     * of each page result.
     */
    private boolean isRemoveSameData;
}
