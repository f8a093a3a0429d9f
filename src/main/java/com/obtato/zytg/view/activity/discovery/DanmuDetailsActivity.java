/*
 * Shows one bullet chat and a list of chats from the same room. start passes the chat id and room
 * id as Intent extras, and initData reads them back. initData then asks BulletChatApi for the
 * chat's details and for the first page of the room list, and the answers come back through the
 * BulletChatCallback methods implemented here. The details fill a header view added to the
 * RecyclerView adapter, including child rows for replies. List pages either replace the adapter
 * data or are appended when the user loads more. The callbacks write into the adapter and header
 * views that initViews creates.
 */
package com.obtato.zytg.view.activity.discovery;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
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
import com.obtato.zytg.callback.BulletChatCallback;
import com.obtato.zytg.messaging.BulletChatApi;
import com.obtato.zytg.model.bean.BulletChatInfoBean;
import com.obtato.zytg.model.bean.BulletChatListBean;
import com.obtato.zytg.model.bean.DanmuContentBean;
import com.obtato.zytg.model.entity.BulletChatDetailsEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.EmojiUtils;
import com.obtato.zytg.utils.common.GlideUtils;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.adapter.DanmuDetailsAdapter;

import java.util.List;

public class DanmuDetailsActivity extends BaseActivity implements BulletChatCallback {


    /**
     * These extra keys are shared by start and initData. Renaming one without the other leaves the
     * chat id at its default of 0 or the room id null.
     */
    private static final String buleet_chat_id = "buleet_chat_id";
    private static final String buleet_chat_room_id = "buleet_chat_room_id";
    /**
     * Chat id from the Intent; it is 0 when the extra is absent.
     */
    private int int_buleet_chat_id;

    /**
     * Room id from the Intent, passed unchanged to every list request.
     */
    private String string_buleet_chat_room_id;

    @BindView(R.id.bullte_chat_linear)
    LinearLayout bullte_chat_linear;
    @BindView(R.id.back_iv)
    FrameLayout back_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refrsh)
    SmartRefreshLayout smart_refrsh;

    /**
     * Header views, looked up in initRecycleViewAddHeader and filled by
     * onSuccessBulletChatDetails.
     */
    ImageView iv_head;
    TextView tv_name;
    TextView tv_content;
    LinearLayout ll_details_child;

    private DanmuDetailsAdapter danmuDetailsAdapter;

    private BulletChatApi bulletChatPresenter;

    /**
     * Does nothing when activity is null; otherwise it packs both ids as extras under the keys
     * initData reads.
     */
    public static void start(Activity activity, int buleet_chat_id, String string_buleet_chat_room_id) {
        if (activity == null) return;
        Intent intent = new Intent(activity, DanmuDetailsActivity.class);
        intent.putExtra(DanmuDetailsActivity.buleet_chat_id, buleet_chat_id);
        intent.putExtra(DanmuDetailsActivity.buleet_chat_room_id, string_buleet_chat_room_id);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_danmu_details;
    }

    @Override
    public void initViews() {
        // initRecycleView creates the adapter, so it must run first. The header step calls
        // addHeaderView on that adapter and would fail on a null one.
        initRecycleView();
        initRecycleViewAddHeader();
    }

    @Override
    public void initListener() {
        back_iv.setOnClickListener(this);
    }

    private void initRecycleViewAddHeader() {
        // bullte_chat_linear only supplies layout parameters here, since attachToRoot is false.
        // The header is attached through the adapter, not to that layout.
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_header_layout, bullte_chat_linear, false);
        danmuDetailsAdapter.addHeaderView(view);

        iv_head = view.findViewById(R.id.iv_head);
        tv_name = view.findViewById(R.id.tv_name);
        tv_content = view.findViewById(R.id.tv_content);
        ll_details_child = view.findViewById(R.id.ll_details_child);
    }

    @Override
    public void initData() {
        title_tv.setText("更多讨论");
        int_buleet_chat_id = getIntent().getIntExtra(buleet_chat_id, 0);
        string_buleet_chat_room_id = getIntent().getStringExtra(buleet_chat_room_id);

        bulletChatPresenter = new BulletChatApi(this, this);
        // The details answer arrives in onSuccessBulletChatDetails.
        bulletChatPresenter.getBulletChatDetails(int_buleet_chat_id, null, this);

        // Loads the first list page, whose result goes to onSuccessBulletChatList.
        refreshBulletChatList();
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    /**
     * Requests the room list with id 0 and refresh true, so the result replaces the adapter's data
     * instead of being appended. It does nothing until initData has created the API object.
     */
    void refreshBulletChatList() {
        if (bulletChatPresenter != null) {
            bulletChatPresenter.getTodayBulletChatList(string_buleet_chat_room_id, 0, true, null, this);
        }
    }

    /**
     * 初始化列表
     */
    private void initRecycleView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        danmuDetailsAdapter = new DanmuDetailsAdapter(this);
        recyclerView.setAdapter(danmuDetailsAdapter);

        // Only load-more is active, so onRefresh stays empty while pull-to-refresh is disabled.
        smart_refrsh.setEnableRefresh(false);//是否启用下拉刷新功能
        smart_refrsh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                if (bulletChatPresenter != null) {
                    // With no items there is no last id to page from, so the load indicator is
                    // stopped at once.
                    if (danmuDetailsAdapter.getData().isEmpty()) {
                        refreshLayout.finishLoadmore();
                        return;
                    }
                    // The last shown item's id is the paging cursor. If the list ends with id 57,
                    // the request passes 57 with refresh false, so its answer is appended.
                    BulletChatListBean bulletChatListBean = danmuDetailsAdapter.getData().get(danmuDetailsAdapter.getData().size() - 1);
                    if (bulletChatListBean != null)
                        bulletChatPresenter.getTodayBulletChatList(string_buleet_chat_room_id, bulletChatListBean.getId(), false, null, DanmuDetailsActivity.this);
                }
            }
        });
    }


    @Override
    public void onSuccessBulletChatList(List<BulletChatListBean> bulletChatListBeans, boolean refresh) {
        // Both indicators are stopped before the empty check, so an empty page still ends the
        // load-more spinner.
        if (smart_refrsh != null) {
            smart_refrsh.finishLoadmore();
            smart_refrsh.finishRefresh();
        }
        // An empty or missing page leaves the current rows as they are.
        if (CheckUtil.isEmpty(bulletChatListBeans)) return;
        if (!refresh) {
            danmuDetailsAdapter.addData(bulletChatListBeans);
        } else {
            danmuDetailsAdapter.setNewData(bulletChatListBeans);
        }
    }

    /**
     * 头部显示弹幕本身，或其引用的第一条回复
     */
    @Override
    public void onSuccessBulletChatDetails(BulletChatDetailsEntity.DataBean data) {
        // Without chat info the header views are left unchanged.
        if (data.getBullet_chat_info() == null) return;

        BulletChatInfoBean bullet_chat_info = data.getBullet_chat_info();
        // The first branch runs when the chat has replies, or when both reply lists are present
        // and empty; the header then shows the chat itself. Otherwise, if the referenced list has
        // items, the header shows its first entry. Example: with 0 replies and 2 references, the
        // first clause fails on size 0, and the second fails because the reference list is not
        // empty, so the else-if branch takes reference item 0. If the reply list is null, neither
        // part of the first test holds.
        if ((bullet_chat_info.getReply_content_list() != null && bullet_chat_info.getReply_content_list().size() > 0) || (bullet_chat_info.getReply_content_list() != null && bullet_chat_info.getRef_reply_content_list() != null && bullet_chat_info.getRef_reply_content_list().size() == 0 && bullet_chat_info.getReply_content_list().size() == 0)) {
            if (!CheckUtil.isEmpty(bullet_chat_info.getIcon_url())) {
                // A missing icon URL falls back to the default avatar.
                GlideUtils.loadImageView(context, bullet_chat_info.getIcon_url(), iv_head, true);
            } else {
                iv_head.setImageResource(R.drawable.icon_user_default);
            }

            if (!CheckUtil.isEmpty(bullet_chat_info.getCustomer_name())) {
                tv_name.setText(bullet_chat_info.getCustomer_name());
            } else {
                tv_name.setText("");
            }

            if (!CheckUtil.isEmpty(bullet_chat_info.getContent())) {
                tv_content.setText(EmojiUtils.getEmotionContent(context, tv_content, bullet_chat_info.getContent()));
            } else {
                tv_content.setText("");
            }

            // In the both-empty case this adds no rows, so the header shows only the chat.
            if (bullet_chat_info.getReply_content_list().size() > 0) {
                addChildReplycontentLayout(ll_details_child, bullet_chat_info);
            }
        } else if (bullet_chat_info.getRef_reply_content_list() != null && bullet_chat_info.getRef_reply_content_list().size() > 0) {
            DanmuContentBean danmuContentBean = bullet_chat_info.getRef_reply_content_list().get(0);
            if(!CheckUtil.isEmpty(danmuContentBean.getIcon_url())){
                GlideUtils.loadImageView(context, danmuContentBean.getIcon_url(), iv_head, true);
            } else {
                iv_head.setImageResource(R.drawable.icon_user_default);
            }

            if (!CheckUtil.isEmpty(danmuContentBean.getCustomer_name())) {
                tv_name.setText(danmuContentBean.getCustomer_name());
            } else {
                tv_name.setText("");
            }

            if (!CheckUtil.isEmpty(danmuContentBean.getContent())) {
                tv_content.setText(EmojiUtils.getEmotionContent(context, tv_content, danmuContentBean.getContent()));
            } else {
                tv_content.setText("");
            }

            if (bullet_chat_info.getRef_reply_content_list().size() > 0) {
                // The child row is built from the chat info itself, while the header above shows
                // the referenced entry.
                addChildReplycontentLayoutHufu(ll_details_child, bullet_chat_info);
            }
        }
    }

    /**
     * Adds one child row to ll_details_child from the chat's own name and content. The badge image
     * is shown only when content is present, and an empty name leaves the row's layout text
     * unchanged.
     */
    private void addChildReplycontentLayoutHufu(LinearLayout ll_details_child, BulletChatInfoBean bulletChatListBean) {

        View view = LayoutInflater.from(this).inflate(R.layout.danmu_reply_child_listitem, ll_details_child, false);
        TextView tv_customer_name = view.findViewById(R.id.tv_child_customer_name);
        TextView tv_content = view.findViewById(R.id.tv_child_content);

        if (!CheckUtil.isEmpty(bulletChatListBean.getCustomer_name())) {
            tv_customer_name.setText(bulletChatListBean.getCustomer_name());
        }

        if (!CheckUtil.isEmpty(bulletChatListBean.getContent())) {
            view.findViewById(R.id.iv_child_superman).setVisibility(View.VISIBLE);
            tv_content.setText(EmojiUtils.getEmotionContent(context, tv_content, bulletChatListBean.getContent()));
        } else {
            view.findViewById(R.id.iv_child_superman).setVisibility(View.GONE);
        }
        ll_details_child.addView(view);
    }

    /**
     * Builds one child row for each item of the chat's reply list.
     */
    private void addChildReplycontentLayout(LinearLayout ll_details_child, BulletChatInfoBean bulletChatListBean) {
        // Each call appends rows after any already in the layout.
        for (DanmuContentBean reply : bulletChatListBean.getReply_content_list()) {
            View view = LayoutInflater.from(this).inflate(R.layout.danmu_reply_child_listitem, ll_details_child, false);
            TextView tv_customer_name = view.findViewById(R.id.tv_child_customer_name);
            TextView tv_content = view.findViewById(R.id.tv_child_content);

            if (!CheckUtil.isEmpty(reply.getCustomer_name())) {
                tv_customer_name.setText(reply.getCustomer_name());
            }

            if (!CheckUtil.isEmpty(reply.getContent())) {
                view.findViewById(R.id.iv_child_superman).setVisibility(View.VISIBLE);
                tv_content.setText(EmojiUtils.getEmotionContent(context, tv_content, reply.getContent()));
            } else {
                view.findViewById(R.id.iv_child_superman).setVisibility(View.GONE);
            }
            ll_details_child.addView(view);
        }
    }
}
