/*
 * Shows the comment list for a course inside the teacher course screen, and lets the user like,
 * collect, forward, reply to and pin comments. Content comes first from the host activity's
 * detailsBean in initData, and later from ContentDetailsEvent posts on the main thread. Both paths
 * go through onEvent, which stores dataBean and fills the adapter and the input bar. User actions
 * go to CommentManager, InteractionRequest or PersonInfoLoader, and the callback methods here
 * update dataBean, the adapter list or the input bar. initViews must run before initData, because
 * onEvent needs the adapter, the input bar and the activity field that initViews sets.
 */
package com.obtato.zytg.view.fragment.learn;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.callback.CommentViewClickCallback;
import com.obtato.zytg.callback.ForwardCallback;
import com.obtato.zytg.callback.GoUpCallback;
import com.obtato.zytg.callback.MedalCallback;
import com.obtato.zytg.callback.MedalListCallback;
import com.obtato.zytg.callback.PraiseCallback;
import com.obtato.zytg.callback.PublishReplyCallback;
import com.obtato.zytg.callback.ReplyMoreCallback;
import com.obtato.zytg.callback.UgcLikeCallback;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.event.ContentDetailsEvent;
import com.obtato.zytg.model.bean.MedalListRespBean;
import com.obtato.zytg.model.bean.ReplyCommentBean;
import com.obtato.zytg.model.bean.VoteMessageResponse;
import com.obtato.zytg.model.bean.ZsVodDataCommentZanBeanEntity;
import com.obtato.zytg.model.entity.CollectionEntity;
import com.obtato.zytg.model.entity.ContentDetailsEntity;
import com.obtato.zytg.model.entity.PersonCardInfoEntity;
import com.obtato.zytg.model.entity.PraiseResultOfForwardEntity;
import com.obtato.zytg.g.comment.CommentManager;
import com.obtato.zytg.presenter.content.InteractionRequest;
import com.obtato.zytg.address.PersonInfoLoader;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.loadstateutil.LoadViewHelper;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.utils.loadstateutil.VaryViewHelperX;
import com.obtato.zytg.view.activity.teacher.TeacherCourseActivity;
import com.obtato.zytg.view.adapter.CommentDetailAdapter;
import com.obtato.zytg.view.dialog.ListDialog;
import com.obtato.zytg.view.dialog.MedalInfoDialog;
import com.obtato.zytg.view.fragment.base.BaseFragment;
import com.obtato.zytg.view.widget.CommentKeyboardView;
import com.zy.core.utils.log.ZyLogger;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Gives the analytics SDK a page title for this fragment.
 */
@SensorsDataFragmentTitle(title = "课程-精彩评论")
public class CourseCommentFragment extends BaseFragment implements CommentViewClickCallback, ForwardCallback, ReplyMoreCallback,
        GoUpCallback, UgcLikeCallback, MedalCallback, PraiseCallback, PublishReplyCallback {
    @BindView(R.id.root_linear)
    LinearLayout root_linear;
    @BindView(R.id.keyboardView)
    CommentKeyboardView keyboardView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refrsh)
    SmartRefreshLayout smart_refrsh;

    private CommentManager commentPresenter;
    private InteractionRequest praiseInfoPresenter;
    private PersonInfoLoader personInfoPresenter;
    private LinearLayoutManager layoutManager;
    private CommentDetailAdapter commentDetailAdapter;
    /**
     * Content currently shown. Every onEvent call replaces it, including with null, and the like,
     * collect, send and refresh paths read it.
     */
    ContentDetailsEntity.DataBean dataBean;
    /**
     * Target of the next reply. It is set when the user picks Reply in the list dialog and cleared
     * by onCallBackForArtical; null means the reply goes to the content itself.
     */
    ReplyCommentBean replyCommentBean;  //精彩评论对象，公用
    /**
     * Paging cursor: 0 means the first page, so a result replaces the list; otherwise it holds the
     * id of the last loaded reply.
     */
    private int page_index = 0;
    /**
     * Set by removeSameData when a loaded page overlaps rows already shown, and reset at the start
     * of every result.
     */
    private boolean isRemoveSameData;
    private String content_title;
    private String columnTitle;
    private AnalyticsTracker commonEvent;
    private ListDialog showListDialog;
    TeacherCourseActivity activity;
    private LoadViewHelper helper;
    private StatusViewManager statusViewManager;

    @Override
    public int getLayoutId() {
        // Adds the keep-screen-on flag to the host activity's window each time the layout id is
        // asked for.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//防止休眠
        return R.layout.fragment_course_comment;
    }

    @Override
    public void processClick(View view) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initViews() {
        // The matching unregister call is in onDestroyView.
        EventBus.getDefault().register(this);
        commonEvent = new AnalyticsTracker();
        helper = new LoadViewHelper(new VaryViewHelperX(root_linear));
        statusViewManager = new StatusViewManager(context, root_linear);
        // The cast requires the host to be TeacherCourseActivity; initData later reads its
        // detailsBean.
        activity = (TeacherCourseActivity) getActivity();
        // The input bar is hidden when getAccess_deny() returns 1 and shown for any other value.
        if (activity.getAccess_deny() == 1) {  //有权限 才能评论
            keyboardView.setVisibility(View.GONE);
        } else {
            keyboardView.setVisibility(View.VISIBLE);
        }
        initRecycleView();
        initKeyBoard();
    }

    @Override
    public void initData() {
        praiseInfoPresenter = new InteractionRequest(this);
        // The fragment itself serves as every callback the CommentManager constructor takes.
        commentPresenter = new CommentManager(context, this, this, this, this, this);
        // Fills the list from data the activity already holds, before any event arrives.
        onEvent(activity.detailsBean);
    }

    private void initRecycleView() {
        // Only pull-up loading is used; reloading from the top goes through refreshCommentList
        // instead of pull-to-refresh.
        smart_refrsh.setEnableRefresh(false);
        // 创建一个线性布局管理器
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        commentDetailAdapter = new CommentDetailAdapter(activity);
        smart_refrsh.setEnableAutoLoadmore(false);
        recyclerView.setAdapter(commentDetailAdapter);
        commentDetailAdapter.setCommentClickListener(this);
        smart_refrsh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                ZyLogger.i("onLoadMore() ..... ");
                //加载更多
                if (commentPresenter != null) {
                    List<ReplyCommentBean> list = commentDetailAdapter.getData();
                    if (!CheckUtil.isEmpty(list)) {
                        //取最后一组数据的ID 作为状态页数状态
                        ReplyCommentBean replyCommentBean = list.get(list.size() - 1);
                        // The last reply's id becomes the cursor. For example, rows with ids 9, 7,
                        // 4 give page_index 4, and the next page is requested from there.
                        page_index = replyCommentBean.getId();
                        // Uses the type and article id stored on the last reply, not on dataBean.
                        commentPresenter.loadMoreReplies(replyCommentBean.getType(), replyCommentBean.getArticle_id(), page_index, false, null,
                                CourseCommentFragment.this);
                    }
                    // The spinner is closed right after the request is sent, and again in
                    // getMoreReplyListResult; with an empty list nothing is requested at all.
                    if (smart_refrsh.isLoading()) {
                        smart_refrsh.finishLoadmore();
                    }
                }
            }
        });
        //recyclervie 触摸时 隐藏键盘
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (keyboardView != null) {
                    keyboardView.showHint(false);
                }
                // Returning false leaves the touch to the RecyclerView, so scrolling still works
                // after the hint is hidden.
                return false;
            }
        });
    }

    private void initKeyBoard() {
        keyboardView.setContext(activity);
        if (UserSession.getUser() != null) {
            // Forward mode is on only for users whose role code is ROLE_TG; with no logged-in user
            // it is not set here.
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

            @Override
            public void onSend(boolean isForward, boolean isChildReply, String content) {
                if (isForward) {
                    commentPresenter.forwardToTwitter(content, dataBean, statusViewManager, CourseCommentFragment.this);
                } else {
                    // Reply type is 1 when no reply is selected or the send is a child reply. For
                    // example, after choosing Reply on a comment and sending with isChildReply
                    // false, the type is 0.
                    Integer ortherType = replyCommentBean == null ? 1 : isChildReply ? 1 : 0;
                    commentPresenter.replyToContent(content, dataBean, replyCommentBean, ortherType, statusViewManager, null);
                }
            }

            @Override
            public void onCallBackForArtical(View view) {
                // Clears the reply target, so the next send replies to the content.
                replyCommentBean = null;
            }
        });
    }

    @Override
    public void onCommentAllViewClick(View view, ReplyCommentBean commentBean) {
        switch (view.getId()) {
            // The options dialog appears only for the logged-in owner of the content with role
            // ROLE_TG. The second label is the pin option when placed_status is 0, and the unpin
            // option otherwise.
            case R.id.ll_item_onclick:
                //回复，评论置顶，取消置顶操作 , 只有创建者自己才有权限 回复 只有达人才有回复
                if (null != UserSession.getUser() && dataBean.getOwner_id().equals(UserSession.getUser().getQyUserId()) &&
                        UserSession.getUser().getRoleCode().equals("ROLE_TG")) {
                    showListDialog(new String[]{"回复", (commentBean.getPlaced_status() == 0 ? "评论置顶" : "取消置顶")}, commentBean);
                }
                break;
            // The top-level like button and the child like button both send the row's id as the
            // reply id.
            case R.id.ll_like_zan:
            case R.id.ll_child_zan:
                commentPresenter.likeUgc("article_reply", commentBean.getId() + "", null);
                break;
            case R.id.iv_medal://勋章
                if (!CheckUtil.isEmpty(commentBean) && !CheckUtil.isEmpty(commentBean.getMedal_id())) {
                    toGetMedalInfo(commentBean.getMedal_id(), commentBean.getIs_self());
                }
                break;
            // A top-level row uses medal_id and a child row uses ref_medal_id; both take is_self
            // from the row.
            case R.id.iv_child_medal://勋章
                if (!CheckUtil.isEmpty(commentBean) && !CheckUtil.isEmpty(commentBean.getRef_medal_id())) {
                    toGetMedalInfo(commentBean.getRef_medal_id(), commentBean.getIs_self());
                }
                break;
        }
    }

    private void toGetMedalInfo(int medalId, int isSelf) {
        // The loader is created on the first medal click and reused after that.
        if (null == personInfoPresenter)
            personInfoPresenter = new PersonInfoLoader(getActivity(), this);
        // An is_self value of 1 becomes true; any other value becomes false.
        personInfoPresenter.loadMedalInfo(this, medalId, isSelf == 1);
    }

    /**
     * 转发成功回调
     */
    @Override
    public void getForwardSuccessReuslt() {
        keyboardView.showHint(true);
        refreshCommentList();
    }

    @Override
    public void getMoreReplyListResult(List<ReplyCommentBean> replyCommentList, boolean isUpdate) {
        // Reset before each result, so a flag left from an earlier page cannot make removeSameData
        // treat this page as overlapping.
        isRemoveSameData = false;
        if (smart_refrsh.isLoading()) {
            smart_refrsh.finishLoadmore();
        }
        if (smart_refrsh.isRefreshing()) {
            smart_refrsh.finishRefresh();
        }
        // An empty first page leaves the list as it is; an empty later page only shows a toast.
        if (CheckUtil.isEmpty(replyCommentList)) {
            //没有更多数据了
            if (page_index != 0) {
                ToastUtil.showToast("没有更多数据了");
            }
            return;
        }
        // The first page, including after refreshCommentList, replaces the whole list.
        if (page_index == 0) {
            commentDetailAdapter.setData(replyCommentList);
            return;
        }
        //加载更多 也要防止加载的和之前有一样数据   需要判断   有一样则删除  重新添加到总集合最后面
        removeSameData(replyCommentList);
    }

    //移除 原本集合中重复的数据 重新添加到底部
    private void removeSameData(List<ReplyCommentBean> replyCommentList) {
        // Removes every current row whose id also appears in the new page, then appends the whole
        // page, so overlapping rows move to the end in page order. For example, current ids [9, 7,
        // 4] with cursor 4 and page [4, 2] become [9, 7, 4, 2]; row 4 lands at position 2 and the
        // view scrolls to position 1. With no overlap the page is simply appended.
        List<ReplyCommentBean> replyCommentBeanList = commentDetailAdapter.getData();
        // With nothing shown yet, the page is appended unchanged.
        if (CheckUtil.isEmpty(replyCommentBeanList)) {
            commentDetailAdapter.addData(replyCommentList);
            return;
        }
        //和新拉取回来的数据比较  原集合是否有一样数据
        Iterator<ReplyCommentBean> iterator = replyCommentBeanList.iterator();
        ReplyCommentBean replyCommentBean;
        while (iterator.hasNext()) {
            replyCommentBean = iterator.next();
            for (ReplyCommentBean bean : replyCommentList) {
                // Ids are compared as ints. The break stops at the first match, since one match is
                // enough to drop the row.
                if (replyCommentBean.getId() == bean.getId()) {
                    isRemoveSameData = true;
                    iterator.remove();
                    break;
                }
            }
        }
        if (isRemoveSameData) {
            replyCommentBeanList.addAll(replyCommentList);
            commentDetailAdapter.setData(replyCommentBeanList);
            int position = -1;
            for (ReplyCommentBean replyCommentBean1 : replyCommentBeanList) {
                // Finds the row that was the paging cursor; if several rows share that id, the
                // last one found wins.
                if (replyCommentBean1.getId() == page_index) {
                    position = replyCommentBeanList.indexOf(replyCommentBean1);
                }
            }
            if (position >= 0) {
                // Row 0 is scrolled to the very top with offset 0; otherwise the view scrolls so
                // the row just above the cursor is visible.
                if (position == 0) {
                    layoutManager.scrollToPositionWithOffset(0, 0);
                } else {
                    layoutManager.scrollToPosition(position - 1);
                }
            }
        } else {
            //不存在 和以前重复的 则通通添加到底部
            commentDetailAdapter.addData(replyCommentList);
        }
    }

    @Override
    public void getGoUpResult(ReplyCommentBean topCommentBean, ReplyCommentBean parentBean) {
        // A placed_status of 0 after the call means the comment was unpinned, so the whole list is
        // reloaded from the first page; otherwise the comment moves to the top locally.
        if (topCommentBean.getPlaced_status() == 0) {
            //取消置顶
            refreshCommentList();
        } else {
            //置顶 移动到最顶部
            commentDetailAdapter.moveToTop(topCommentBean, parentBean);
        }
    }

    //点赞后 通过回调把当前评论点赞状态先更新 然后按照id去数据匹配有是否一致id数据 解析相应布局返回
    @Override
    public void getOperateUGCLikeResult(ZsVodDataCommentZanBeanEntity.DataBean dataBean) {
        // The parameter shadows the dataBean field. Below, this.dataBean is the shown content and
        // is used only for tracking.
        if (null == dataBean) {
            return;
        }
        // An is_like of 0 means the like was removed.
        if (dataBean.getIs_like() == 0) {
            commonEvent.trackOperate("取消点赞", this.dataBean.getContent_id(), content_title, columnTitle);
        } else {
            commonEvent.trackOperate("点赞", this.dataBean.getContent_id(), content_title, columnTitle);
        }
        List<ReplyCommentBean> replyCommentBeans = commentDetailAdapter.getData();
        // The new like state and count are written into the matching row or child row. The
        // top-level index comes back, so the whole row is rebound.
        int index = dealCommentBeanByIdAndGetParentIndex(replyCommentBeans, dataBean);
        if (index >= 0) {
            // Passing a payload lets the adapter rebind the row partially instead of fully.
            commentDetailAdapter.notifyItemChanged(index, 11);
        }
    }

    //转发点赞回调
    @Override
    public void praisedOrCancelStatusOfForwardResult(PraiseResultOfForwardEntity.DataBean data) {
        if (null == data || dataBean == null) {
            return;
        }
        // Copies the server's like state and count into dataBean, so later clicks and the input
        // bar agree.
        dataBean.setIs_vote(data.getIs_like());
        dataBean.setVote_cnt(data.getLike_sum());
        if (dataBean.getIs_vote() == 1) {
            commonEvent.trackOperate("点赞", dataBean.getContent_id(), content_title, columnTitle);
        } else {
            commonEvent.trackOperate("取消点赞", dataBean.getContent_id(), content_title, columnTitle);
        }
        keyboardView.setLikeStatus(dataBean.getIs_vote() == 1, dataBean.getVote_cnt());
    }

    //KQS点赞回调
    @Override
    public void praisedOrCancelStatusOfKQSResult(VoteMessageResponse.VoteBean data) {
        if (null == data || dataBean == null) {
            return;
        }
        // This response gives a boolean, which is mapped to 1 or 0 to match is_vote.
        dataBean.setIs_vote(data.isVoted() ? 1 : 0);
        dataBean.setVote_cnt(data.getTotalUp());
        keyboardView.setLikeStatus(dataBean.getIs_vote() == 1, dataBean.getVote_cnt());
    }

    //收藏回调
    @Override
    public void collectionOrCancelStatusResult(CollectionEntity collectionEntity) {
        if (null == collectionEntity || dataBean == null) {
            return;
        }
        // Stores the new collection state, so the next click tracks the right action.
        dataBean.setIs_collection(collectionEntity.getData().getIs_collection());
        keyboardView.setCollectionStatus(collectionEntity.getData().getIs_collection() == 1);
    }

    //发表评论成功回调
    @Override
    public void getPublishReplySucessReuslt() {
        // After a reply is posted, the list is reloaded from the first page.
        keyboardView.showHint(true);
        refreshCommentList();
    }

    void showListDialog(String[] lables, final ReplyCommentBean replyBean) {
        if (CheckUtil.isEmpty(lables)) {
            return;
        }
        // The dialog is created once and reused; its items and listener are replaced on each call.
        if (showListDialog == null) {
            showListDialog = new ListDialog(activity);
        }
        if (null != showListDialog) {
            showListDialog.setItems(lables);
            showListDialog.setListener(new ListDialog.ListDialogListener() {
                @Override
                public void onItemSelected(String clickTitle, int position) {
                    switch (position) {
                        case 0://回复
                            // Resets the input and makes this comment the target of the next send.
                            keyboardView.resetInputState();
                            replyCommentBean = replyBean;
                            break;
                        case 1://评论置顶 / 取消置顶
                            // Position 1 holds either the pin label or the unpin label, and this
                            // one call handles both.
                            commentPresenter.placeReplyOnTop(replyBean);
                            break;
                    }
                }
            });
        }
    }

    /*
     * 点赞取消
     * */
    void praiseOrCancel(ContentDetailsEntity.DataBean bean, View view) {
        if (praiseInfoPresenter == null || bean == null) {
            return;
        }
        // Categories kgs_c and kgs_q are liked by source id through voteMessage. Every other
        // category is liked by content id through voteForward, which also sends the device id.
        switch (bean.getCategory_key()) {
            case "kgs_c":
            case "kgs_q":
                if (!CheckUtil.isEmpty(bean.getSource_id())) {
                    praiseInfoPresenter.voteMessage(bean.getSource_id() + "", "", null, 0, view, getViewLifecycleOwner());
                } else {
                    ToastUtil.showToast("Source_id为空");
                }
                break;
            default:
                if (!CheckUtil.isEmpty(bean.getContent_id())) {
                    praiseInfoPresenter.voteForward(bean.getType(), bean.getContent_id() + "", UserSession.getDeviceId(),
                            statusViewManager, view, context);
                } else {
                    ToastUtil.showToast("Content_id为空");
                }
                break;
        }
    }

    /*
     * 收藏取消
     * */
    private void collectionOrCancel(ContentDetailsEntity.DataBean bean, View view) {
        if (praiseInfoPresenter == null || bean == null) {
            return;
        }
        // Tracking uses the state before the request: 0 logs a collect and anything else logs an
        // uncollect. It is logged even when the request is skipped because the content id is
        // empty.
        if (bean.getIs_collection() == 0) {
            commonEvent.trackOperate("收藏", bean.getContent_id(), content_title, columnTitle);
        } else {
            commonEvent.trackOperate("取消收藏", bean.getContent_id(), content_title, columnTitle);
        }
        if (!CheckUtil.isEmpty(bean.getContent_id())) {
            praiseInfoPresenter.collect(bean.getType(), bean.getCategory_key(), bean.getContent_id() + "", view, getViewLifecycleOwner());
        } else {
            ToastUtil.showToast("Content_id为空");
        }

    }

    void refreshCommentList() {
        if (null != commentPresenter) {
            // Resetting the cursor makes getMoreReplyListResult replace the list instead of
            // merging into it.
            page_index = 0;
            // Reads dataBean without a null check, so onEvent must already have set it.
            commentPresenter.loadMoreReplies(dataBean.getType(), dataBean.getContent_id(), 0, true, null, this);
        }
    }

    int dealCommentBeanByIdAndGetParentIndex(List<ReplyCommentBean> commentBeans, ZsVodDataCommentZanBeanEntity.DataBean dataBean) {
        if (CheckUtil.isEmpty(commentBeans)) {
            return -1;
        }
        for (int i = 0; i < commentBeans.size(); i++) {
            ReplyCommentBean bean = commentBeans.get(i);
            // The row id is turned into a string before it is compared with reply_id.
            if ((bean.getId() + "").equals(dataBean.getReply_id())) {
                bean.setIs_like(dataBean.getIs_like());
                bean.setLike_sum(dataBean.getLike_sum());
                return i;
            } else {
                // Child replies are searched only when the top-level row doesn't match; a child
                // match still returns its parent's index.
                List<ReplyCommentBean> refBean = bean.getRef_content_list();
                if (!CheckUtil.isEmpty(refBean)) {
                    for (ReplyCommentBean childBean : refBean) {
                        if ((childBean.getId() + "").equals(dataBean.getReply_id())) {
                            childBean.setIs_like(dataBean.getIs_like());
                            childBean.setLike_sum(dataBean.getLike_sum());
                            return i;
                        }
                    }
                }
            }
        }
        // Returns -1 when the list is empty or no row or child matches, and the caller then skips
        // the refresh.
        return -1;
    }

    //==============EventBus回调==================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseCommentEvent(final ContentDetailsEvent bean) {
        // Delivered on the main thread because of ThreadMode.MAIN; a null event is ignored.
        if (null != bean) {
            onEvent(bean.getContentDetails());
        }
    }

    private void onEvent(ContentDetailsEntity.DataBean contentBean) {
        // Assigned before the null check, so null content clears dataBean, and the later actions
        // that check it do nothing.
        dataBean = contentBean;
        if (null == contentBean) {
            return;
        }
        // Title and column name are kept only when non-empty, so an update without them keeps the
        // earlier values for tracking.
        if (!CheckUtil.isEmpty(contentBean.getTitle())) {
            content_title = contentBean.getTitle();
            keyboardView.setContentTitle(content_title);
        }
        if (!CheckUtil.isEmpty(contentBean.getCategory_name())) {
            columnTitle = contentBean.getCategory_name();
            keyboardView.setColumnTitle(contentBean.getCategory_name());
        }
        commentDetailAdapter.setData(contentBean.getReply_list());
        // With no replies, load-more is turned off.
        if (CheckUtil.isEmpty(contentBean.getReply_list())) {
            smart_refrsh.setEnableLoadmore(false);
        }
        keyboardView.setLikeStatus(contentBean.getIs_vote() == 1, contentBean.getVote_cnt());
        keyboardView.setCollectionStatus(contentBean.getIs_collection() == 1);
        keyboardView.setVideoId(contentBean.getContent_id());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops event delivery once the view is gone, since onEvent touches views.
        EventBus.getDefault().unregister(this);
        statusViewManager.onDestroy();
    }


    @Override
    public void getMedalInfo(MedalListRespBean medalInfo, boolean isWearing) {
        MedalInfoDialog dialog = MedalInfoDialog.create(getActivity());
        dialog.setShowBottom(false);
        dialog.setShowNewBadge(false);
        dialog.setShowMyMedal(true);
        dialog.setShowTime(isWearing);
        // When the medal is not being worn, its wearing flag is set to 0 before display.
        if (!isWearing) {
            medalInfo.setIfWearing(0);
        }
        dialog.display(medalInfo, new MedalListCallback() {
            @Override
            public void onMedalList(MedalListRespBean medalListBean, int position) {

            }
        });
    }

    @Override
    public void getPersonCardInfo(PersonCardInfoEntity personCardInfoEntity) {

    }
}
