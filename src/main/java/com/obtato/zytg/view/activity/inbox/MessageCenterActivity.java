/*
 * Shows the inbox in two RecyclerViews: pinned items on top and the full list below. InboxListApi
 * loads pages keyed by the lastRecvTime cursor, where an empty cursor asks for the first page.
 * Results come back through the getInboxList(DataBean) callback, which stores the next cursor,
 * turns load-more on or off, and replaces or appends items depending on pageNum. The EventBus
 * handlers reset pageNum to 1 and reload. Tapping an item clears its unread count, marks it read,
 * then opens a target chosen by its jump params or its app code.
 */
package com.obtato.zytg.view.activity.inbox;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.obtato.zytg.callback.InboxCallback;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.event.BadgeCountEvent;
import com.obtato.zytg.event.CommonJumpEvent;
import com.obtato.zytg.event.MessagePushEvent;
import com.obtato.zytg.model.bean.CommonJumpBean;
import com.obtato.zytg.model.bean.InboxBean;
import com.obtato.zytg.model.entity.InboxListPageEntity;
import com.obtato.zytg.messaging.InboxListApi;
import com.obtato.zytg.address.InboxRequests;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.tracking.ViewClickTracker;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.activity.discovery.PrivateWorkChatActivity;
import com.obtato.zytg.view.activity.order.MyOrderActivity;
import com.obtato.zytg.view.adapter.MessageCenterAdapter;
import com.obtato.zytg.view.adapter.MessageCenterTopAdapter;
import com.zy.core.loading.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageCenterActivity extends BaseActivity implements InboxCallback, MessageCenterAdapter.OnMessageItemClickListener, MessageCenterTopAdapter.OnItemClickListener2 {
    @BindView(R.id.message_recycler)
    RecyclerView message_recycler;
    @BindView(R.id.message_top_recycler)
    RecyclerView message_top_recycler;
    private InboxListApi messageCenterPresenter;
    private InboxRequests userFlagPresenter;
    /**
     * Rebuilt only from the first page, so pinned items that arrive on later pages are not added
     * here.
     */
    private List<InboxBean> messageTopList = new ArrayList<>();
    @BindView(R.id.message_smart_refresh_layout)
    SmartRefreshLayout message_smart_refresh_layout;

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.back_iv)
    FrameLayout back_iv;

    @BindView(R.id.help_relative)
    RelativeLayout help_relative;

    /**
     * Counts the pages received in this session, not the page number sent to the server, which
     * pages by lastRecvTime. A value of 1 means the next result replaces both lists instead of
     * appending to them.
     */
    private int pageNum = 1;

    /**
     * Paging cursor taken from the last response. Load-more does nothing while it is empty, which
     * is the case before the first reply arrives.
     */
    private String lastRecvTime = "";
    /**
     * The server's flag that more pages exist. It also stops onBackMessageCenterEvent from
     * reloading.
     */
    private boolean isPageFlag;
    private MessageCenterAdapter messageCenterAdapter;
    private MessageCenterTopAdapter mMessageCenterTopAdapter;
    private Integer mInboxId;
    private StatusViewManager statusViewManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
        initRecyclerView();
        userFlagPresenter = new InboxRequests();
        statusViewManager = new StatusViewManager(context, help_relative);

        LoadingDialog.show(this);
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        message_recycler.setLayoutManager(linearLayoutManager);
        messageCenterAdapter = new MessageCenterAdapter(getApplicationContext());
        messageCenterAdapter.setOnItemClickListener(this);
        message_recycler.setAdapter(messageCenterAdapter);

        message_top_recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mMessageCenterTopAdapter = new MessageCenterTopAdapter(this);
        message_top_recycler.setAdapter(mMessageCenterTopAdapter);
        mMessageCenterTopAdapter.setOnItemClickListener(this);

        // The activity is passed twice: once as the context and once as the InboxCallback whose
        // getInboxList receives the results.
        messageCenterPresenter = new InboxListApi(this, this);
        // Only load-more paging is used; pull-to-refresh is disabled
        message_smart_refresh_layout.setEnableRefresh(false);
        message_smart_refresh_layout.setEnableOverScrollDrag(false);
        message_smart_refresh_layout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

                // Requests the next page from the stored cursor, but only after a response has
                // supplied one.
                if (messageCenterPresenter != null && !CheckUtil.isEmpty(lastRecvTime)) {
                    messageCenterPresenter.loadInboxList(MessageCenterActivity.this, lastRecvTime);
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
        title_tv.setText(R.string.message_center);
        getInboxList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getInboxList() {
        // The retry hook reruns this whole method, so a retry always asks for the first page
        // again.
        statusViewManager.setRefreshListener(new RefreshCallback() {
            @Override
            public void refresh() {
                getInboxList();
            }
        });
        // The empty cursor asks for the first page.
        messageCenterPresenter.loadInboxList(this, "");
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
    public void getInboxList(InboxListPageEntity.DataBean inboxListPage) {
        // The spinners are stopped before the null check so that even a null result ends the
        // loading indicator.
        if (message_smart_refresh_layout.isLoading()) {
            message_smart_refresh_layout.finishLoadmore();
        }
        if (message_smart_refresh_layout.isRefreshing()) {
            message_smart_refresh_layout.finishRefresh();
        }
        if (inboxListPage == null) {
            return;
        }
        lastRecvTime = inboxListPage.getLastRecvTime();
        isPageFlag = inboxListPage.isPageFlag();
        // Load-more stays available only while the server reports more pages.
        message_smart_refresh_layout.setEnableLoadmore(isPageFlag);

        List<InboxBean> list = inboxListPage.getInboxList();

        // An empty first page returns without changing the lists. An empty later page shows a
        // toast and marks the footer as having no more data.
        if (CheckUtil.isEmpty(list)) {
            if (pageNum != 1) {
                ToastUtil.showToast("没有更多数据了");
                message_smart_refresh_layout.finishLoadmoreWithNoMoreData();
            }
            return;
        }

        // Example: a first response of 20 items, 3 of them pinned, gives the top adapter 3 items
        // and the main adapter all 20, and pageNum becomes 2. The next load-more of 20 items is
        // then appended, and pageNum becomes 3.
        if (pageNum == 1) {
            messageTopList.clear();
            for (InboxBean mInboxBean : list) {
                if (mInboxBean.getIfTop()) {
                    messageTopList.add(mInboxBean);
                }
            }
            if (mMessageCenterTopAdapter != null) {
                mMessageCenterTopAdapter.setData(messageTopList);
            }
        }

        if (messageCenterAdapter != null) {
            if (pageNum==1) {
                // The pinned list is passed to the main adapter along with each page.
                messageCenterAdapter.setMessages(list, messageTopList);
            }else {
                messageCenterAdapter.addMessages(list, messageTopList);
            }
        }

        // Advances only after a non-empty result; empty and null results return earlier.
        pageNum++;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessagePushEvent(MessagePushEvent event) {
        pageNum = 1;
        // Resets pageNum first so the reply replaces both lists instead of appending to them.
        messageCenterPresenter.loadInboxList(null, "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackMessageCenterEvent(BadgeCountEvent event) {
        if (event != null && event.getCount() != null) {
            // Keeps the event's count in mInboxId whenever one is present.
            mInboxId = event.getCount();
        }

        // While more pages exist the reload is skipped. A reload would reset pageNum and replace
        // the pages the user has already loaded.
        if (isPageFlag) return;

        pageNum = 1;
        messageCenterPresenter.loadInboxList(this, "");
    }

    @Override
    public void onItemClick(InboxBean inboxBeanTop, int position, View view) {
        // The unread count is cleared locally and the row is redrawn with payload 1 before the
        // server call, so the badge disappears at once.
        inboxBeanTop.setTotalUnread(0);
        if (inboxBeanTop.getIfTop()) {
            // position refers to the adapter the click came from, which is chosen here by
            // getIfTop.
            mMessageCenterTopAdapter.notifyItemChanged(position, 1);
        } else {
            messageCenterAdapter.notifyItemChanged(position, 1);
        }
        //消息标已读
        userFlagPresenter.markInboxRead(context, inboxBeanTop);

        AnalyticsTracker.sourcePage = "消息中心";
        AnalyticsTracker.sourceEntrance = "消息中心";
        // Jump params take priority: their fields are copied into a CommonJumpBean, posted as a
        // CommonJumpEvent, and the app code routing below is skipped.
        if (inboxBeanTop.getJumpParams() != null) {
            InboxBean.JumpParamBean jumpParams=inboxBeanTop.getJumpParams();
            CommonJumpBean commonJumpBean=new CommonJumpBean();
            commonJumpBean.setAccess_deny(jumpParams.getAccess_deny());
            commonJumpBean.setCategory(jumpParams.getCategory());
            commonJumpBean.setGuide_media(jumpParams.getGuide_media());
            commonJumpBean.setJump_type(jumpParams.getJump_type());
            commonJumpBean.setSourseUrl(jumpParams.getSource_url());
            commonJumpBean.setTitle(inboxBeanTop.getTitle());
            EventBus.getDefault().post(new CommonJumpEvent(commonJumpBean));
            return;
        }
        // Routes by app code: 30 opens startTouGuNewChat, 20 opens NoticeCenterActivity, 60 opens
        // MyOrderActivity with the inbox id, 10 and 11 open a private chat without a box code, and
        // 31 and 63 open one with the box code. Any other code only marks the item read.
        if (inboxBeanTop.getAppCode() == 30) {
            JumpUtil.startTouGuNewChat(MessageCenterActivity.this, inboxBeanTop.getInboxId(), inboxBeanTop.getBoxCode(), 30, inboxBeanTop.getTitle());
        } else if (inboxBeanTop.getAppCode() == 20) {
            ViewClickTracker.getInstance().trackClickWithScreen(view, "消息中心", "通知中心", "消息中心");
            NoticeCenterActivity.start(MessageCenterActivity.this, inboxBeanTop.getTitle(), inboxBeanTop.getInboxId(), inboxBeanTop.getBoxCode());
        } else if (inboxBeanTop.getAppCode() == 60) {
            Bundle bundle = new Bundle();
            bundle.putInt("inboxId", inboxBeanTop.getInboxId());
            startEnterActivity(MyOrderActivity.class, bundle);
        } else if (inboxBeanTop.getAppCode() == 10 || inboxBeanTop.getAppCode() == 11) {
            String bTitle = "";
            String QtitleTD = "";
            String title = "";
            // Codes 10 and 11 differ only in the second tracking label; both pass their own app
            // code to startPrivateWorkChat.
            if (inboxBeanTop.getAppCode() == 10) {
                bTitle = "消息中心";
                QtitleTD = "客服";
                title = "消息中心";
            } else {
                bTitle = "消息中心";
                QtitleTD = "老师答疑";
                title = "消息中心";
            }
            ViewClickTracker.getInstance().trackClickWithScreen(view, bTitle, QtitleTD, title);
            PrivateWorkChatActivity.startPrivateWorkChat(MessageCenterActivity.this, inboxBeanTop.getInboxId(), null, inboxBeanTop.getAppCode());
        } else if (inboxBeanTop.getAppCode() == 31 || inboxBeanTop.getAppCode() == 63) {
            PrivateWorkChatActivity.startPrivateWorkChat(MessageCenterActivity.this, inboxBeanTop.getInboxId(), inboxBeanTop.getBoxCode(), inboxBeanTop.getAppCode());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViews, so no event is delivered after destruction.
        EventBus.getDefault().unregister(this);
        statusViewManager.onDestroy();
    }

    @Override
    protected JSONObject getPropertiesJsonObject() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$title", "消息中心");
        properties.put("$screen_name", "消息中心");
        return properties;
    }
}
