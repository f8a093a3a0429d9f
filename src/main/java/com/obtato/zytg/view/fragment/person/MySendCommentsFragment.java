/*
 * Shows the comments the user has sent as a list with pull-to-refresh and load-more, and lets the
 * user act on one comment through a bottom dialog. CommentManager is created with this fragment as
 * all four of its callbacks, so list pages, original-content results and like results all come
 * back here. Tapping a row stores that row's id and position and then shows the dialog. The chosen
 * option acts on those stored values, and the later like result redraws the row at the stored
 * position.
 */
package com.obtato.zytg.view.fragment.person;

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
import com.obtato.zytg.callback.ExamineCallback;
import com.obtato.zytg.callback.UgcLikeCallback;
import com.obtato.zytg.callback.RecOrSendCallback;
import com.obtato.zytg.g.comment.CommentManager;
import com.obtato.zytg.model.bean.OperateAgreeStatusBeanEntity;
import com.obtato.zytg.model.bean.ReplyCommentBean;
import com.obtato.zytg.model.bean.ZsVodDataCommentZanBeanEntity;
import com.obtato.zytg.model.entity.ContentDetailsEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.presenter.content.ContentRequest;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.adapter.MySendCommentsAdapter;
import com.obtato.zytg.view.dialog.BottomFragmentDialog;
import com.obtato.zytg.view.fragment.base.BaseFragment;
import com.zy.core.utils.log.ZyLogger;

import java.util.List;

@SensorsDataFragmentTitle(title = "我发出的")
public class MySendCommentsFragment extends BaseFragment implements CommentListCallback, ExamineCallback,
        UgcLikeCallback, RecOrSendCallback, MySendCommentsAdapter.ItemSendListener, BottomFragmentDialog.DialogItemClickListener {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.helper_linear)
    RelativeLayout helper_linear;

    private static final String TAG = "MySendCommentsFragment";
    private CommentManager commentPresenter;
    private ContentRequest contentDetailPresenter;
    private MySendCommentsAdapter sendCommentsAdapter;
    private BottomFragmentDialog fragment;
    /**
     * Tag under which the bottom dialog is shown in the fragment manager.
     */
    public final String DIALOG_TAG = "buttom_dialog";
    /**
     * Id of the most recently tapped comment, kept as a string; it stays null until a row is
     * tapped.
     */
    private String id;
    /**
     * Adapter index of the most recently tapped row, used when the like result arrives.
     */
    private int position;
    private StatusViewManager statusViewManager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_send_my;
    }

    @Override
    public void initViews() {
        // Must run after the views are bound, since it uses helper_linear. It is later handed to
        // loadReplyContent and released in onDestroyView.
        statusViewManager = new StatusViewManager(context, helper_linear);
        commentPresenter = new CommentManager(getContext(), this, this, this, this);
        initRecycler();

    }

    @Override
    public void initListener() {


    }

    @Override
    public void processClick(View v) {


    }

    @Override
    public void initData() {
        // Requests the first page of sent comments with the arguments "send", "0" and a size of
        // "20". The pull-to-refresh listener repeats the same call.
        commentPresenter.loadCommentList("send", "0", "20");

    }


    @Override
    public void getRecOrSendCommentListResult(List<ReplyCommentBean> comments) {
        smartRefreshLayout.finishRefresh();
        // An empty or null result leaves the rows already shown as they are instead of clearing
        // the list.
        if (!CheckUtil.isEmpty(comments)) {
            sendCommentsAdapter.setComments(comments);
        }
    }

    private void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        sendCommentsAdapter = new MySendCommentsAdapter(getContext(), this);
        recyclerView.setAdapter(sendCommentsAdapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                commentPresenter.loadCommentList("send", "0", "20");

            }
        });

        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                if (commentPresenter != null) {
                    // Paging uses the last shown comment as a cursor: an id of 1234 is sent as
                    // "1234" to fetch the next 20. With no rows there is nothing to page from, so
                    // the load-more spinner is simply stopped.
                    ReplyCommentBean comment = sendCommentsAdapter.getLastComment();
                    if (comment != null) {
                        commentPresenter.loadReplyList("send", comment.getId() + "", "20",
                                false, smartRefreshLayout, null, MySendCommentsFragment.this);
                    } else {
                        smartRefreshLayout.finishLoadmore();
                    }
                }

            }
        });
    }

    @Override
    public void onItemClick(int pos, String txt) {
        ZyLogger.i("onStockClick=" + pos + ";item=" + txt + ";id=" + id);
        // Option indices follow the array built in setItemSendListener: 0 is the view-original
        // entry and 1 is the like or cancel-like entry. Both act on the id stored by the last row
        // tap.
        if (pos == 0) {
            // Skips the request while no row has been tapped yet and id is still empty.
            if (!CheckUtil.isEmpty(id))
                commentPresenter.loadReplyContent(id, statusViewManager, this);

        } else if (pos == 1) {
            String ugc_id = id;
            commentPresenter.likeUgc("article_reply", ugc_id, "udid");
        }

    }

    @Override
    public void getExamineStatusResult(OperateAgreeStatusBeanEntity.DataBean comment, int code) {


    }


    @Override
    public void getLookOriginaltTextResult(ContentDetailsEntity item) {

        // Goes on only when startLogin returns true for this activity; otherwise the content jump
        // is not posted.
        if (!JumpUtil.startLogin(activity)) {
            return;
        }
        // Created on the first result and reused afterwards.
        if (contentDetailPresenter == null)
            contentDetailPresenter = new ContentRequest(null);
        contentDetailPresenter.postContentJumpEvent(item);

    }


    @Override
    public void getOperateUGCLikeResult(ZsVodDataCommentZanBeanEntity.DataBean data) {
        sendCommentsAdapter.updateLikeState(data);
        // Notifies the row at position + 1, one past the index stored on tap, and passes payload 1
        // so the adapter can rebind only part of the row.
        sendCommentsAdapter.notifyItemChanged(position + 1, 1);

    }


    @Override
    public void setItemSendListener(int position, ReplyCommentBean reply) {
        // Stored for the dialog callbacks that follow: onItemClick reads id and
        // getOperateUGCLikeResult reads position.
        this.id = String.valueOf(reply.getId());
        this.position = position;

        // An is_like of 0 offers like as the second option; any other value offers cancel-like.
        if (reply.getIs_like() == 0) {
            fragment = BottomFragmentDialog.newInstance(new String[]{
                    "查看原文", "点赞"}, this);

        } else {
            fragment = BottomFragmentDialog.newInstance(new String[]{
                    "查看原文", "取消点赞"}, this);

        }
        if (!fragment.isAdded()) {
            fragment.show(getFragmentManager(), DIALOG_TAG);
        }
    }

    @Override
    public void getRecOrSendCommentListReslt(List<ReplyCommentBean> comments, boolean refresh) {
        // With refresh false the page is appended, and an empty page shows the no-more-data toast.
        // With refresh true all rows are replaced, even by an empty list.
        if (!refresh) {
            smartRefreshLayout.finishLoadmore();
            sendCommentsAdapter.appendComments(comments);
            if (CheckUtil.isEmpty(comments))
                ToastUtil.showToast("没有更多数据了");

        } else {
            smartRefreshLayout.finishRefresh();
            sendCommentsAdapter.setComments(comments);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the status view manager built in initViews once the view hierarchy is gone.
        statusViewManager.onDestroy();
    }
}
