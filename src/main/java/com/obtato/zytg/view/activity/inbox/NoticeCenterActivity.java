/*
 * Shows the notices of one inbox box in a pull-to-refresh list and passes a tapped notice to
 * NoticeMsgDispatchUtils. initViews builds the presenters and the status view manager, and
 * initData uses them, so initViews must run first. Each loadNoticeList request reports back
 * through getNoticeList(List, boolean): clear true with 0L asks for the first page, and clear
 * false with a message id asks for the page after it. getContentDetailsResult uses the notice
 * tapped last to choose where restricted content goes. EventBus is registered in initViews and
 * unregistered in onDestroy.
 */
package com.obtato.zytg.view.activity.inbox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.obtato.zytg.callback.ContentDetailsCallback;
import com.obtato.zytg.callback.ExamineCallback;
import com.obtato.zytg.callback.InboxNoticeCallback;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.event.BadgeCountEvent;
import com.obtato.zytg.event.MessagePushEvent;
import com.obtato.zytg.g.comment.CommentManager;
import com.obtato.zytg.messaging.InboxNoticeApi;
import com.obtato.zytg.address.InboxRequests;
import com.obtato.zytg.model.bean.InboxMessageBean;
import com.obtato.zytg.model.bean.OperateAgreeStatusBeanEntity;
import com.obtato.zytg.model.entity.ContentDetailsEntity;
import com.obtato.zytg.model.form.InboxReadForm;
import com.obtato.zytg.presenter.content.ContentRequest;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.CommonJumpUtil;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.business.NoticeMsgDispatchUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.adapter.NoticeCenterAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeCenterActivity extends BaseActivity implements ContentDetailsCallback, InboxNoticeCallback, ExamineCallback {
    @BindView(R.id.back_iv)
    FrameLayout back_iv;
    /**
     * Intent extra keys written by start and read back in initData.
     */
    public static final String BOX_CODE = "boxCode";
    public static final String BOX_ID = "boxId";
    public static final String KEY_TITLE = "title";
    private String boxCode;
    /**
     * 0 when the launching intent has no box id extra.
     */
    private int boxId;
    private CommentManager commentPresenter;
    private ContentRequest contentDetailPresenter;
    private NoticeCenterAdapter noticeCenterAdapter;
    @BindView(R.id.notice_center_recycler)
    RecyclerView notice_center_recycler;
    @BindView(R.id.null_message_linear)
    LinearLayout null_message_linear;
    private InboxNoticeApi noticeCenterPresenter;
    /**
     * Holds only the most recently delivered non-empty page, not every loaded notice, and its last
     * element supplies the load-more cursor.
     */
    private List<InboxMessageBean> noticeList = new ArrayList();
    @BindView(R.id.smart_refrsh)
    SmartRefreshLayout smart_refrsh;
    @BindView(R.id.title_tv)
    TextView title_tv;
    private InboxRequests userFlagPresenter;
    /**
     * The notice tapped last, read by getContentDetailsResult for its trace id, message kind and
     * box title.
     */
    private InboxMessageBean inboxMessageBean;
    private StatusViewManager statusViewManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_center;
    }

    @Override
    public void initViews() {
        // Without this registration onNewMessagePushEvent would receive no events, and onDestroy
        // unregisters it to match.
        EventBus.getDefault().register(this);
        noticeCenterPresenter = new InboxNoticeApi(this, this);
        contentDetailPresenter = new ContentRequest(this);
        commentPresenter = new CommentManager(this);
        userFlagPresenter = new InboxRequests();
        // Wraps the recycler; it must exist before initData, because getNoticeList sets its retry
        // listener and passes it along.
        statusViewManager = new StatusViewManager(context, notice_center_recycler);
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        notice_center_recycler.setLayoutManager(linearLayoutManager);
        noticeCenterAdapter = new NoticeCenterAdapter(getApplicationContext());
        notice_center_recycler.setAdapter(noticeCenterAdapter);
        smart_refrsh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // With nothing loaded there is no last message id to page from, so the load-more
                // spinner is just stopped.
                if (CheckUtil.isEmpty(noticeList)) {
                    smart_refrsh.finishLoadmore();
                    return;
                }
                // Example: if the last page ended with msgId 812, the next request asks for
                // notices after 812 with clear false, so the result is appended.
                noticeCenterPresenter.loadNoticeList(noticeList.get(noticeList.size() - 1).getMsgId(), false, null, NoticeCenterActivity.this);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh always restarts from the first page, and the result replaces the
                // adapter contents.
                noticeCenterPresenter.loadNoticeList(0L, true, null, NoticeCenterActivity.this);
            }
        });
        noticeCenterAdapter.setOnNoticeClickListener(new NoticeCenterAdapter.OnNoticeClickListener() {
            @Override
            public void onNoticeClick(InboxMessageBean bean) {
                if (bean == null) {
                    return;
                }
                // Stored before dispatching so that a later content detail result can read this
                // notice's fields.
                inboxMessageBean = bean;
                NoticeMsgDispatchUtils.dispatchMessage(NoticeCenterActivity.this, bean, contentDetailPresenter, commentPresenter, statusViewManager, userFlagPresenter);
            }
        });
    }

    @Override
    public void initListener() {
        setOnClick(back_iv);
    }

    @Override
    public void initData() {
        // Missing extras give boxId 0 and a null code and title.
        boxId = getIntent().getIntExtra(BOX_ID, 0);
        boxCode = getIntent().getStringExtra(BOX_CODE);
        String title = getIntent().getStringExtra(KEY_TITLE);
        title_tv.setText(title);
        getNoticeList();
        InboxReadForm userRemindForm = new InboxReadForm();
        userRemindForm.setInboxId(boxId);
        // String concatenation turns a null code into the text "null" rather than passing null.
        userRemindForm.setBoxCode(boxCode + "");
        // Marks the box as read each time the screen's data is initialised, after the first page
        // has been requested.
        userFlagPresenter.postInboxRead(userRemindForm);
    }

    private void getNoticeList() {
        // A retry from the status view runs this method again, which sets the listener again and
        // asks for the first page once more.
        statusViewManager.setRefreshListener(new RefreshCallback() {
            @Override
            public void refresh() {
                getNoticeList();
            }
        });
        // This is the only list request that passes statusViewManager; refresh, load more and push
        // reloads pass null there.
        noticeCenterPresenter.loadNoticeList(0L, true, statusViewManager, this);
    }

    @Override
    public void processClick(View v) {
        if (v.getId() == R.id.back_iv) {
            finish();
        }
    }

    @Override
    public void getLookOriginaltTextResult(ContentDetailsEntity ent) {
        if (contentDetailPresenter != null) {
            contentDetailPresenter.postContentJumpEvent(ent);
        }
    }

    @Override
    public void getNoticeList(List<InboxMessageBean> noticeList, boolean clear) {
        // Both spinners are stopped whichever one started the request; the null check covers a
        // result that arrives after the views have been unbound.
        if (smart_refrsh != null) {
            smart_refrsh.finishRefresh();
            smart_refrsh.finishLoadmore();
        }
        // Example: a refresh that returns an empty list shows the empty view, gives the adapter a
        // new empty list, and then returns at the next check; an empty load-more page only hides
        // the empty view.
        if (clear && CheckUtil.isEmpty(noticeList)) {
            null_message_linear.setVisibility(View.VISIBLE);
            this.noticeList = new ArrayList<InboxMessageBean>();
            noticeCenterAdapter.setNotices(this.noticeList);
        } else {
            null_message_linear.setVisibility(View.GONE);
        }
        if (CheckUtil.isEmpty(noticeList)) {
            return;
        }
        // Keeping just this page is enough, because only its last message id is needed as the next
        // cursor.
        this.noticeList = noticeList;
        if (clear) {
            noticeCenterAdapter.setNotices(noticeList);
        } else {
            noticeCenterAdapter.appendNotices(noticeList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessagePushEvent(MessagePushEvent event) {
        if (CheckUtil.isEmpty(Integer.valueOf(event.getType()))) {
            return;
        }
        // Only push types 40 and 50 reload the first page, and this call passes null where the
        // other calls pass this activity.
        if (event.getType() == 40 || event.getType() == 50) {
            noticeCenterPresenter.loadNoticeList(0L, true, null, null);
        }

    }

    /**
     * The id is unboxed by putInt, so passing a null id throws a NullPointerException before the
     * activity is started.
     */
    public static void start(Context context, String title, Integer id, String code) {
        Bundle args = new Bundle();
        args.putString(NoticeCenterActivity.KEY_TITLE, title);
        args.putInt(NoticeCenterActivity.BOX_ID, id);
        args.putString(NoticeCenterActivity.BOX_CODE, code);
        context.startActivity(new Intent(context, NoticeCenterActivity.class).putExtras(args));
    }

    /**
     * 跳内容详情
     */
    @Override
    public void getContentDetailsResult(ContentDetailsEntity contentDetailsEntity) {
        // Only the first data entry is used; null or empty data does nothing.
        if (contentDetailsEntity.getData() != null && contentDetailsEntity.getData().size() > 0) {
            ContentDetailsEntity.DataBean dataBean = contentDetailsEntity.getData().get(0);

            // Any access_deny other than 1, or one that CheckUtil treats as empty, opens the
            // content directly through the public jump.
            if (CheckUtil.isEmpty(Integer.valueOf(dataBean.getAccess_deny())) || dataBean.getAccess_deny() != 1) { // 默认 0 可读内容 || 1 不可读内容
                CommonJumpUtil.switchToPublicJump(contentDetailsEntity);
            } else {
                // A false return from startLogin ends handling here, before any of the
                // restricted-content targets are tried.
                if (!JumpUtil.startLogin(this)) {
                    return;
                }
                // Restricted content is tried in order: the trial page when guide_media is "page"
                // and the notice has a trace id and kind, then the purchase ad when there is an ad
                // URL and a box title, and otherwise the blank default page for the category.
                if (!CheckUtil.isEmpty(dataBean.getGuide_media()) && dataBean.getGuide_media().equals("page")
                        && !CheckUtil.isEmpty(inboxMessageBean.getTraceId()) && !CheckUtil.isEmpty(inboxMessageBean.getMsgKind())) { // 前往试看
                    JumpUtil.startTrySee(this, "", inboxMessageBean.getTraceId(), inboxMessageBean.getMsgKind());
                } else if (!CheckUtil.isEmpty(dataBean.getCategory_ad_url()) && !CheckUtil.isEmpty(inboxMessageBean.getBoxTitle())) { // 购买权限
                    JumpUtil.startPermissionAd(this, inboxMessageBean.getBoxTitle(), dataBean.getCategory_ad_url(), dataBean.getCategory_key());
                } else {
                    JumpUtil.startBlankDefault(this, dataBean.getCategory_key(), dataBean.getCategory_name());
                }
            }
        }
    }

    @Override
    public void getExamineStatusResult(OperateAgreeStatusBeanEntity.DataBean bean, int position) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted with a null payload each time the screen is destroyed, before this activity
        // unregisters from the bus.
        EventBus.getDefault().post(new BadgeCountEvent(null));
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected JSONObject getPropertiesJsonObject() throws JSONException {
        JSONObject properties = new JSONObject();
        // The title and the screen name both carry the notice center label.
        properties.put("$title", "通知中心");
        properties.put("$screen_name", "通知中心");
        return properties;
    }
}
