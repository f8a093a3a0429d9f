/*
 * Lists the comments the signed-in user has received, with pull-to-refresh and cursor paging, and
 * lets the user review, pin, like, reply to or forward each one. initViews builds the status
 * helpers and the comment manager, and only wires the list and the reply keyboard when a user is
 * in session; initData then asks for the first "receive" page. Row taps arrive through
 * onItemClick, which stores the tapped row's position and bean in fields that later result
 * callbacks read to choose which row to redraw or which menu to build. A row-body tap and an
 * avatar tap both load the commenter's person card; isTure decides whether the result builds an
 * action list dialog or a customer or employee info dialog.
 */
package com.obtato.zytg.view.fragment.person;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.callback.CommentListCallback;
import com.obtato.zytg.callback.CustomerNumberCallback;
import com.obtato.zytg.callback.ExamineCallback;
import com.obtato.zytg.callback.GoUpCallback;
import com.obtato.zytg.callback.MedalCallback;
import com.obtato.zytg.callback.PublishReplyCallback;
import com.obtato.zytg.callback.RecOrSendCallback;
import com.obtato.zytg.callback.UgcLikeCallback;
import com.obtato.zytg.callback.UserCallback;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.model.bean.CustomerNumberBean;
import com.obtato.zytg.model.bean.MedalListRespBean;
import com.obtato.zytg.model.bean.OperateAgreeStatusBeanEntity;
import com.obtato.zytg.model.bean.ReplyCommentBean;
import com.obtato.zytg.model.bean.UserBean;
import com.obtato.zytg.model.bean.ZsVodDataCommentZanBeanEntity;
import com.obtato.zytg.model.entity.ContentDetailsEntity;
import com.obtato.zytg.model.entity.PersonCardInfoEntity;
import com.obtato.zytg.g.comment.CommentManager;
import com.obtato.zytg.presenter.content.ContentRequest;
import com.obtato.zytg.address.CustomerRequests;
import com.obtato.zytg.address.PersonInfoLoader;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.CenterDialogUtils;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.loadstateutil.LoadViewHelper;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.utils.loadstateutil.VaryViewHelperX;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.adapter.MyReceiveCommentsAdapter;
import com.obtato.zytg.view.dialog.EmployeeInfoDialog;
import com.obtato.zytg.view.dialog.ListDialog;
import com.obtato.zytg.view.dialog.PersonInfoDialog;
import com.obtato.zytg.view.fragment.base.BaseFragment;
import com.obtato.zytg.view.widget.CommentKeyboardView;
import com.zy.core.utils.log.ZyLogger;

import java.util.List;

/*
 * 我收到的评论
 * */
@SensorsDataFragmentTitle(title = "我收到的")
public class MyReceiveCommentsFragment extends BaseFragment
        implements CommentListCallback, GoUpCallback, ExamineCallback, UgcLikeCallback, MedalCallback,
        PublishReplyCallback, RecOrSendCallback, CustomerNumberCallback, MyReceiveCommentsAdapter.CommentActionListener {
    /**
     * Set by the binding class below from the layout's recyclerView id, and set back to null on
     * unbind.
     */
    @BindView(R.id.recyclerView)
    RecyclerView xrecyclerview;

    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.keyboardView)
    CommentKeyboardView keyboardView;


    /**
     * Created only in initRecycler, so it stays null when no user was in session at initViews.
     */
    private MyReceiveCommentsAdapter myReceiveCommentsAdapter;

    /**
     * The comment last handed to showListDialog; the keyboard's onSend posts its reply against
     * this bean.
     */
    private ReplyCommentBean replyCommentBean;

    private CommentManager commentPresenter;
    /**
     * Row index from the last onItemClick; the like and pin callbacks redraw this row, so it must
     * be set before either request is sent.
     */
    private int position;
    /**
     * The bean from the last row-body tap, used to build the action list once that commenter's
     * person card arrives.
     */
    private ReplyCommentBean replyCommentBeanNew;
    private PersonInfoLoader personInfoPresenter;
    /**
     * The last person card with a user, read by the customer and employee info dialogs.
     */
    private PersonCardInfoEntity.DataBean targetDataBean;
    private ContentRequest contentDetailPresenter;
    private LoadViewHelper helper;
    @BindView(R.id.helper_linear)
    RelativeLayout helper_linear;
    private StatusViewManager statusViewManager;
    /**
     * Chooses what getPersonCardInfo opens: true after a row-body tap (action list), false after
     * an avatar tap (info dialog).
     */
    private boolean isTure = false;
    private ListDialog showListDialog;
    private CustomerRequests tzzlPresenter;

    @Override
    public void processClick(View v) {

    }

    @Override
    public void initViews() {
        // Both helpers wrap helper_linear; statusViewManager is passed to requests that show a
        // loading state and is released in onDestroyView.
        helper = new LoadViewHelper(new VaryViewHelperX(helper_linear));
        statusViewManager = new StatusViewManager(context, helper_linear);
        // The fragment is passed as every callback, so list, like, review, pin and reply results
        // all come back to this class.
        commentPresenter = new CommentManager(getContext(), this, this, this, this, this, this);

        // Without a user, neither the list nor the keyboard is set up.
        if (!CheckUtil.isEmpty(UserSession.getUser())) {
            initRecycler();
            initKeyBoardView();
        }
    }

    /*
     * 回复输入框
     * */
    private void initKeyBoardView() {

        // Forward mode is chosen from the role code below, so setup stops when there is none.
        if (UserSession.getUser().getRoleCode() == null) {
            return;
        }

        // Kept hidden until "回复" is picked from the action list.
        keyboardView.setVisibility(View.GONE);
        keyboardView.setContext((BaseActivity) getContext());
        // Forward mode is on only for the "ROLE_TG" role.
        keyboardView.setForwardMode(UserSession.getUser().getRoleCode().equals("ROLE_TG") ? true : false);
        keyboardView.setListener(new CommentKeyboardView.KeyboardListener() {
            @Override
            public void onCallBackForArtical(View view) {
            }

            @Override
            public void onSend(boolean isForword, boolean isAppend, String msg) {

                // Only non-forward sends post a reply; a forward send does nothing here.
                if (!isForword) {

                    // With a bean set, isAppend true gives 1 and false gives 0.
                    Integer forward = replyCommentBean == null ? 1 : (isAppend ? 1 : 0);//是否追加回复
                    // Reply fields come from the comment being answered; the author id and comment
                    // id become strings by appending "".
                    commentPresenter.postReply(replyCommentBean.getType(), replyCommentBean.getArticle_id(), replyCommentBean.getArticle_title(), replyCommentBean.getArticle_author_user_id() + "",
                            msg, replyCommentBean.getId() + "", replyCommentBean.getContent(), replyCommentBean.getOpen_id(),
                            forward, null, MyReceiveCommentsFragment.this);
                }
            }

            @Override
            public void onZanClick(View view) {
            }

            @Override
            public void onCollectionClick(View view) {
            }
        });

    }


    /*
     * 评论成功后
     * */
    @Override
    public void getPublishReplySucessReuslt() {
        // After a reply succeeds the keyboard is reset and hidden, and the list reloads from the
        // first page.
        keyboardView.showHint(true);
        keyboardView.setVisibility(View.GONE);
        refreshCommentList();//刷新列表
    }

    /*
     * 重新加载第一页评论
     * */
    void refreshCommentList() {
        if (commentPresenter != null) {
            // Uses "0" as the starting point and "20" per page, the same page size the load-more
            // request asks for.
            commentPresenter.loadCommentList("receive", "0", "20");
        }
    }

    private void initRecycler() {

        xrecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        myReceiveCommentsAdapter = new MyReceiveCommentsAdapter(context, this);
        xrecyclerview.setAdapter(myReceiveCommentsAdapter);
        ((SimpleItemAnimator) xrecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);

        // Any touch on the list hides the keyboard; returning false lets the list still scroll and
        // take clicks.
        xrecyclerview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                keyboardView.showHint(true);
                keyboardView.setVisibility(View.GONE);

                return false;
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshCommentList();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (commentPresenter != null) {
                    // Paging is by cursor: the last loaded comment's id is sent as the start, e.g.
                    // a last id of 1234 sends "1234" with "20". With nothing loaded there is no
                    // cursor, so the footer is closed at once.
                    ReplyCommentBean bean = myReceiveCommentsAdapter.getLastComment();
                    if (!CheckUtil.isEmpty(bean)) {
                        commentPresenter.loadReplyList("receive", bean.getId() + "", "20", false, null, null, MyReceiveCommentsFragment.this);
                    } else {
                        smartRefreshLayout.finishLoadmore();
                    }
                }
            }
        });
    }

    /*
     * 刷新和加载更多的时候会回调
     * ture 是刷新，false就是加载更多
     * */
    @Override
    public void getRecOrSendCommentListReslt(List<ReplyCommentBean> dataList, boolean isRefesh) {
        // Load more closes the footer and appends, with a toast when the page is empty; refresh
        // closes the header and replaces all rows.
        if (!isRefesh) {
            smartRefreshLayout.finishLoadmore();
            myReceiveCommentsAdapter.appendData(dataList);
            if (CheckUtil.isEmpty(dataList)) {
                ToastUtil.showToast("没有更多数据了");
            }
        } else {
            smartRefreshLayout.finishRefresh();
            myReceiveCommentsAdapter.replaceData(dataList);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_receive_my;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        commentPresenter.loadCommentList("receive", "0", "20");
        personInfoPresenter = new PersonInfoLoader(getActivity(), this);
        tzzlPresenter = new CustomerRequests(getActivity(), this);
    }

    /*
     * 查看原文的结果回调，跳转到内容详情
     * */
    @Override
    public void getLookOriginaltTextResult(ContentDetailsEntity entity) {

        // Stops when JumpUtil.startLogin returns false.
        if (!JumpUtil.startLogin(activity)) {
            return;
        }
        // Built once on first use and reused for later jumps.
        if (contentDetailPresenter == null) {
            contentDetailPresenter = new ContentRequest(null);
        }
        contentDetailPresenter.postContentJumpEvent(entity);

    }

    @Override
    public void getRecOrSendCommentListResult(List<ReplyCommentBean> dataList) {

        // The result can arrive after the fragment is detached, when getContext is null; the views
        // are then left alone.
        if (getContext() == null) {
            return;
        }

        // An empty result only closes the header and keeps the rows already shown.
        smartRefreshLayout.finishRefresh();
        if (!CheckUtil.isEmpty(dataList)) {
            myReceiveCommentsAdapter.setData(dataList);
        }

    }

    @Override
    public void getOperateUGCLikeResult(ZsVodDataCommentZanBeanEntity.DataBean data) {
        myReceiveCommentsAdapter.updateLikeStatus(data);
        // Payload 1 asks for a partial rebind of the row stored by onItemClick.
        myReceiveCommentsAdapter.notifyItemChanged(position, 1);//刷新列表中点赞ui
    }

    @Override
    public void getExamineStatusResult(OperateAgreeStatusBeanEntity.DataBean data, int pos) {
        myReceiveCommentsAdapter.updateAgreeStatus(data);
        // The review result carries its own row index, so this path does not read the position
        // field.
        myReceiveCommentsAdapter.notifyItemChanged(pos, 1);

    }

    /**
     * Status 10 is approved at once with code "20". On an already approved comment (status 20),
     * confirming the dialog sends "30", so the button toggles. Any other status does nothing.
     */
    public void onAgreeItemClick(ReplyCommentBean bean, int pos) {
        if (bean.getStatus() == 10) {
            commentPresenter.examineReply(String.valueOf(bean.getId()), "20", pos);//通过
        }
        if (bean.getStatus() == 20) {
            // This dialog keeps its default title, unlike the one on the refuse path.
            final CenterDialogUtils centerDialog = new CenterDialogUtils();
            centerDialog.showCentreDialog(context);
            centerDialog.setOnListener(new CenterDialogUtils.onListener() {
                @Override
                public void onCancel() {
                    centerDialog.close();
                }

                @Override
                public void onSure() {
                    commentPresenter.examineReply(String.valueOf(bean.getId()), "30", pos);//不通过
                    centerDialog.close();
                }
            });


        }
    }

    /**
     * Mirrors onAgreeItemClick: status 10 is rejected at once with "30", and a rejected comment
     * (status 30) is switched to "20" after confirmation.
     */
    public void onRefuseItemClick(ReplyCommentBean bean, int pos) {
        if (bean.getStatus() == 10) {
            commentPresenter.examineReply(String.valueOf(bean.getId()), "30", pos);//不通过
        }
        if (bean.getStatus() == 30) {
            final CenterDialogUtils centerDialog = new CenterDialogUtils();
            centerDialog.setTitle("确定要将审核状态变更为通过么？");
            centerDialog.showCentreDialog(context);
            centerDialog.setOnListener(new CenterDialogUtils.onListener() {
                @Override
                public void onCancel() {
                    centerDialog.close();
                }

                @Override
                public void onSure() {
                    commentPresenter.examineReply(String.valueOf(bean.getId()), "20", pos);//通过
                    centerDialog.close();
                }
            });
        }

    }


    public void onOperateGoUpClick(ReplyCommentBean bean) {
        // The result returns through getGoUpResult, which redraws the row at position.
        commentPresenter.placeReplyOnTop(bean);//置顶
    }

    @Override
    public void onAvatarClick(ReplyCommentBean replyCommentBeanNew) {
        // Clearing isTure makes the card result open an info dialog. This path passes
        // statusViewManager so a loading state shows, unlike the row-body path, which passes null.
        isTure = false;
        String user_id = replyCommentBeanNew.getOpen_id();
        // The commenter's open id is sent as the user id; the other arguments are empty strings.
        personInfoPresenter.loadPersonCardByUser("", user_id + "", "", statusViewManager, MyReceiveCommentsFragment.this);

    }

    @Override
    public void getGoUpResult(ReplyCommentBean blank, ReplyCommentBean replyList) {

        // The adapter receives both returned beans, but only the row at position is redrawn.
        myReceiveCommentsAdapter.updateReplyStatus(blank, replyList);
        myReceiveCommentsAdapter.notifyItemChanged(position, 1);//刷新列表ui
    }


    @Override
    public void onItemClick(View view, final ReplyCommentBean replyCommentBeanNew, int pos) {

        // Stored before the switch so the like and pin callbacks redraw this row.
        this.position = pos;

        switch (view.getId()) {

            case R.id.ll_top://置顶
                onOperateGoUpClick(replyCommentBeanNew);
                break;

            case R.id.ll_item_onclick:

                // Kept so getPersonCardInfo can build the action list for this comment.
                this.replyCommentBeanNew = replyCommentBeanNew;
                isTure = true;
                String user_id = replyCommentBeanNew.getOpen_id();
                personInfoPresenter.loadPersonCardByUser("", user_id + "", "", null, MyReceiveCommentsFragment.this);

                break;

            case R.id.ll_agree://赞成一下
                onAgreeItemClick(replyCommentBeanNew, pos);
                break;

            case R.id.ll_refuse://反对一下
                onRefuseItemClick(replyCommentBeanNew, pos);
                break;

        }
    }

    @Override
    public void getPersonCardInfo(PersonCardInfoEntity personCardInfoEntity) {

        // A card without a user is ignored, leaving targetDataBean and any dialog unchanged.
        if (personCardInfoEntity.getData().getUser() == null) {
            return;
        }
        targetDataBean = personCardInfoEntity.getData();
        if (personCardInfoEntity.getData().getUser() == null) {
            return;
        }

        if (!isTure) {
            showDialog();
        } else {
            showBootomDialog(replyCommentBeanNew, personCardInfoEntity.getData());
        }
    }

    void showDialog() {
        UserBean user = targetDataBean.getUser();
        ZyLogger.e("TARGTdATA:" + user.toString());
        if (user == null) return;

        // "ROLE_CUSTOMER" opens the customer dialog and "ROLE_CA" opens the employee dialog; any
        // other role opens nothing.
        if (user.getRoleCode().equals("ROLE_CUSTOMER")) { //显示客户信息
            showCustomerInfoDialog();
        } else if (user.getRoleCode().equals("ROLE_CA")) { //显示业务员或者专家信息
            showEmployeeInfoDialog();
        }

    }

    void showCustomerInfoDialog() {
        PersonInfoDialog.create(context).setData(targetDataBean, new UserCallback() {
            @Override
            public void onCallUser(UserBean user) {
                // The call action loads customer numbers only for customer or user roles; the list
                // comes back to getCustomerNumberListResult.
                if (user.getRoleCode().equals("ROLE_CUSTOMER") || user.getRoleCode().equals("ROLE_USER")) { //获取客户信息
                    Integer ziyuanId = 0;


                    // The id is parsed from its string form; if parsing fails it stays 0.
                    try {
                        ziyuanId = Integer.parseInt(targetDataBean.getZiyuanId() + "");
                    } catch (Exception e) {

                    }

                    tzzlPresenter.loadCustomerNumbers(user.getCustomerCode(), ziyuanId,
                            UserSession.getUser().getQyUserId(), statusViewManager, MyReceiveCommentsFragment.this);
                }
            }

            @Override
            public void onMessageUser(UserBean user) {
            }
        });

    }

    void showEmployeeInfoDialog() {
        EmployeeInfoDialog.newInstance(context).showEmployee(targetDataBean, new UserCallback() {
            @Override
            public void onCallUser(UserBean user) {
                if (user.getRoleCode().equals("ROLE_CA")) {
                    // For a "ROLE_CA" user, the call action asks for the employee's call info by
                    // their qyUserId.
                    tzzlPresenter.loadCallSalerInfo(user.getQyUserId(), statusViewManager, MyReceiveCommentsFragment.this);
                }
            }

            @Override
            public void onMessageUser(UserBean user) {

            }
        });
    }

    /*
     * 点击评论内容后，进行操作的dialog
     * */
    public void showBootomDialog(ReplyCommentBean bean, PersonCardInfoEntity.DataBean data) {

        // The label follows is_like: 0 gives "点赞", any other value gives "取消点赞"; the list listener
        // matches both strings.
        String collectOperation = "";
        if (bean.getIs_like() == 0) {
            collectOperation = "点赞";
        } else {
            collectOperation = "取消点赞";
        }
        /*
         * 如果当前用户是投顾身份，并且评论的对象角色是客户的情况下再下拉框中显示转发功能
         * */
        String forword = "";
        // The forward entry is offered only to a "ROLE_TG" viewer when the commenter is a customer
        // or user role.
        if (UserSession.getUser() != null) {
            if ("ROLE_TG".equals(UserSession.getUser().getRoleCode()) && data != null && data.getUser() != null) {
                if (data.getUser().getRoleCode().equals("ROLE_CUSTOMER") || data.getUser().getRoleCode().equals("ROLE_USER")) {
                    forword = "转发至业务员跟进";
                }
            }

        }

        // Example: ref_id 0, is_auth 1, status 20, a ROLE_TG viewer, a ROLE_CUSTOMER commenter and
        // is_like 0 give ["查看原文", "转发至业务员跟进", "回复", "点赞"]. A ref_id above 0 never offers reply,
        // and status 30 drops the like entry. A negative ref_id, or ref_id 0 with is_auth other
        // than 0 or 1, builds no list.
        if (bean.getRef_id() > 0) {

            if (bean.getStatus() == 30) {//不通过的状态
                if (forword.equals("")) {
                    /*
                     * 仅仅显示查看原文
                     * */
                    showListDialog(new String[]{"查看原文"}, bean, data);
                } else {
                    /*
                     * 查看原文，转发至业务员跟进
                     * */
                    showListDialog(new String[]{"查看原文", forword}, bean, data);
                }

            } else {
                /*
                 * 查看原文，点赞
                 * */
                if (forword.equals("")) {
                    showListDialog(new String[]{"查看原文", collectOperation}, bean, data);
                } else {
                    /*
                     * 查看原文，转发至业务员跟进，点赞
                     * */
                    showListDialog(new String[]{"查看原文", forword, collectOperation}, bean, data);
                }
            }


        } else if (bean.getRef_id() == 0 && bean.getIs_auth() == 1) {

            if (bean.getStatus() == 30) {
                /*
                 * 查看原文，回复
                 * */
                if (forword.equals("")) {
                    showListDialog(new String[]{"查看原文", "回复"}, bean, data);
                } else {
                    //查看原文，转发至业务员跟进，回复
                    showListDialog(new String[]{"查看原文", forword, "回复"}, bean, data);
                }

            } else {
                //查看原文，回复，点赞
                if (forword.equals("")) {
                    showListDialog(new String[]{"查看原文", "回复", collectOperation}, bean, data);
                } else {
                    //查看原文，转发至业务员跟进，回复，点赞
                    showListDialog(new String[]{"查看原文", forword, "回复", collectOperation}, bean, data);
                }
            }

        } else if (bean.getRef_id() == 0 && bean.getIs_auth() == 0) {

            if (bean.getStatus() == 30) {
                //查看原文，回复
                if (forword.equals("")) {
                    showListDialog(new String[]{"查看原文", "回复"}, bean, data);
                } else {
                    //查看原文，转发至业务员跟进，回复
                    showListDialog(new String[]{"查看原文", forword, "回复"}, bean, data);
                }
            } else {
                //查看原文，回复，点赞
                if (forword.equals("")) {
                    showListDialog(new String[]{"查看原文", "回复", collectOperation}, bean, data);
                } else {
                    //查看原文，转发至业务员跟进，回复，点赞
                    showListDialog(new String[]{"查看原文", forword, "回复", collectOperation}, bean, data);
                }
            }

        }

    }

/*
 * 显示底部popWin
 * */

    private void showListDialog(final String[] title, final ReplyCommentBean bean, final PersonCardInfoEntity.DataBean data) {

        // Stored before the empty check, so the keyboard replies to this comment even if no list
        // is built.
        replyCommentBean = bean;

        if (CheckUtil.isEmpty(title)) return;

        // A fresh ListDialog is made on every call, each with this call's items and listener.
        if (showListDialog == null) {
            showListDialog = new ListDialog(getContext());
        }

        if (showListDialog != null) {
            showListDialog = new ListDialog(getContext());
            showListDialog.setItems(title);
            showListDialog.setListener(new ListDialog.ListDialogListener() {

                @Override
                public void onItemSelected(String title1, int pos) {

                    // Actions are chosen by label text, so these strings must match the ones built
                    // in showBootomDialog.
                    if (title1.equals("查看原文")) {
                        // The loaded content returns through getLookOriginaltTextResult, which
                        // jumps to the content page.
                        commentPresenter.loadReplyContent(String.valueOf(bean.getId()), statusViewManager, MyReceiveCommentsFragment.this);
                    } else if (title1.equals("回复")) {

                        // Shows the keyboard with a cleared input; onSend then replies to the bean
                        // stored in replyCommentBean.
                        keyboardView.setVisibility(View.VISIBLE);
                        keyboardView.resetInputState();
                    } else if (title1.equals("点赞") || title1.equals("取消点赞")) {
                        //操作ugc
                        String article_reply = String.valueOf(bean.getId());
                        // The like request names type "article_reply" and the comment id; its
                        // result redraws the row at position.
                        commentPresenter.likeUgc("article_reply", article_reply, "udid");

                    } else if (title1.equals("转发至业务员跟进")) { //转跟进
                        // Opens the forwarding screen with the comment and the commenter's card
                        // data.
                        JumpUtil.startForwardToSalesman(getActivity(), bean, data, 10, null);
                    }
                }
            });
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the status manager once the view is gone, since requests were given it to show
        // loading states.
        statusViewManager.onDestroy();
    }

    @Override
    public void getMedalInfo(MedalListRespBean bean, boolean refresh) {

    }

    @Override
    public void getCustomerNumberListResult(List<CustomerNumberBean> customerNumbers) {

    }

    @Override
    public void getRoamNumberListResult(List<String> customerNumbers) {

    }
}
