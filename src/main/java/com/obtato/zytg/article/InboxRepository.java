/*
 * Fetches inbox data: push message details, the private-chat badge total, one sender's badge, and
 * the unread total for the Discovery tab. The Discovery count takes two steps. First,
 * loadDiscoveryColumns gets the column list, either from the AppConfig.discoveryEntity cache or
 * from the server, storing it on first load. Then loadInboxDiscovery fetches unread inbox entries
 * and countDiscoveryUnread matches them against the columns' categories. Results go to the
 * listeners given at construction, except loadPushMessage, which takes its own callback.
 */
package com.obtato.zytg.article;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.InboxMessageCallback;
import com.obtato.zytg.callback.PrivateBadgeCallback;
import com.obtato.zytg.callback.RedCountCallback;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.model.bean.DiscoveryBean;
import com.obtato.zytg.model.bean.InboxBean;
import com.obtato.zytg.model.entity.DiscoveryEntity;
import com.obtato.zytg.model.entity.InboxListEntity;
import com.obtato.zytg.model.entity.InboxMessageDetailEntity;
import com.obtato.zytg.model.entity.InboxSingleEntity;
import com.obtato.zytg.model.entity.LoginSessionEntity;
import com.obtato.zytg.utils.common.CheckUtil;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;
import com.zy.core.utils.gson.GsonUtil;
import com.zy.core.utils.log.ZyLogger;

import java.util.List;

public class InboxRepository {
    /**
     * Cast to LifecycleOwner for several requests and to ComponentActivity in
     * loadDiscoveryColumns, so it has to be an activity for those methods.
     */
    private Context context;
    private RedCountCallback redCountListener;
    /**
     * Left null by the two-argument constructor, in which case loadSingleBadge results are
     * dropped.
     */
    private PrivateBadgeCallback badgeListener;

    public InboxRepository(Context context, RedCountCallback redCountListener, PrivateBadgeCallback badgeListener) {
        this.context = context;
        this.redCountListener = redCountListener;
        this.badgeListener = badgeListener;
    }

    public InboxRepository(Context context, RedCountCallback redCountListener) {
        this.context = context;
        this.redCountListener = redCountListener;
    }

    /**
     * 根据msgId获取推送消息详情(点击推送时，获取消息详情)
     */
    public void loadPushMessage(final long id, final boolean isClick, final InboxMessageCallback callback) {
        // isClick picks the tag query value, "apnsclick" for a tapped notification and "apns"
        // otherwise, and is also passed back to the callback.
        String tag = isClick ? "apnsclick" : "apns";

        Request2.builder()
                .url("/api/v2/uc/inbox/messages/{msgId}")
                .pathParam("msgId", id)
                .queryParam("tag", tag)
                .gson(GsonUtil.getGsonInstance().newBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssXX").create())
                .builder().get()
                .onSuccess(new SuccessCallback<InboxMessageDetailEntity>() {
                    @Override
                    public void success(InboxMessageDetailEntity o) {
                        handleResult(o);
                    }

                    private void handleResult(InboxMessageDetailEntity data) {
                        // A response without data skips the callback. Otherwise callback is called
                        // without a null check, so it must be non-null.
                        if (data.getData() == null) {
                            return;
                        }
                        ZyLogger.i("主页的信鸽 发送了一次  PushMessageViewEvent : isClick --》 " + isClick);
                        callback.handleMsg(data.getData(), isClick);
                    }
                });

    }

    /**
     * 获取所有私聊红点数
     */
    public void loadRedBadges() {
        Request2.builder()
                .url("/api/v2/uc/inbox/badges")
                .lifecycle((LifecycleOwner) context)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable t) {
                        ZyLogger.i("getRedNum() ---> onFailure");
                    }
                })
               .builder().get()
                .onSuccess(new SuccessCallback<LoginSessionEntity>() {
                    @Override
                    public void success(LoginSessionEntity o) {
                        handleResult(o);
                    }

                    private void handleResult(LoginSessionEntity data) {

                        if (data == null) {
                            return;
                        }

                        // Only code 0 updates the listener; other codes are ignored without
                        // notice.
                        if (data.getCode() == 0) {
                            if (redCountListener != null)
                                redCountListener.getRedCount(data.getData());
                        }
                    }
                });
    }

    /**
     * 获取发现红点数
     */
    public void loadDiscoveryColumns() {
        // While AppConfig.discoveryEntity holds a column list, it is reused and only the unread
        // counts are fetched again.
        if (AppConfig.discoveryEntity != null) {
            loadInboxDiscovery(AppConfig.discoveryEntity.getData());
            return;
        }
        Request2.builder()
                .url("/api/v2/discovery/columns")
                .lifecycle((LifecycleOwner) (ComponentActivity) context)
               .builder().get()
                .onSuccess(new SuccessCallback<DiscoveryEntity>() {
                    @Override
                    public void success(DiscoveryEntity o) {
                        handleResult(o);
                    }

                    private void handleResult(DiscoveryEntity data) {
                        // Only a non-empty column list is cached, so an empty response leaves the
                        // cache unset and the next call asks the server again.
                        if (CheckUtil.isEmpty(data)) return;
                        if (CheckUtil.isEmpty(data.getData())) {
                            return;
                        }
                        AppConfig.discoveryEntity = data;
                        loadInboxDiscovery(data.getData());
                    }
                });

    }

    /**
     * 根据分类编码获取未读消息列表
     */
    public void loadInboxDiscovery(List<DiscoveryEntity.DiscoveryColumnBean> discoveryChildren) {
        // No lifecycle is attached to this request, unlike the badge requests.
        Request2.builder()
                .url("/api/v2/uc/inbox/discovery")
               .builder().get()
                .onSuccess(new SuccessCallback<InboxListEntity>() {
                    @Override
                    public void success(InboxListEntity o) {
                        handleResult(o);
                    }

                    private void handleResult(InboxListEntity data) {
                        // Null data means no count is reported at all, which is different from
                        // reporting zero.
                        if (data.getData() == null) {
                            return;
                        }
                        countDiscoveryUnread(data.getData(), discoveryChildren);
                    }
                });
    }

    /**
     * 计算发现tab下的未读消息总数
     */
    private void countDiscoveryUnread(List<InboxBean> inboxList, List<DiscoveryEntity.DiscoveryColumnBean> discoveryChildren) {
        // Every inbox entry is checked against every category of every column. An entry adds its
        // unread total once per matching category, so box code "a" with 3 unread that matches two
        // categories adds 6.
        List<DiscoveryBean> children;
        int totalUnread = 0;
        for (InboxBean itemUnread : inboxList) {
            String boxCode = itemUnread.getBoxCode();
            for (DiscoveryEntity.DiscoveryColumnBean column : discoveryChildren) {
                children = column.getCategories();
                for (DiscoveryBean discovery : children) {
                    // Entries with an empty box code are skipped. The check sits in the innermost
                    // loop, so it runs once per category.
                    if (CheckUtil.isEmpty(boxCode))
                        continue;
                    // A case-insensitive match on either the category key or the room id counts.
                    boolean flagAll = (boxCode.equalsIgnoreCase(discovery.getCategory_key())
                            || boxCode.equalsIgnoreCase(discovery.getRoom_id()));
                    if (flagAll) {
                        int unreads = itemUnread.getTotalUnread().intValue();
                        totalUnread += unreads;
                    }
                }
            }
        }
        // Reported even when the total is 0, so the listener can clear the badge.
        if (redCountListener != null)
            redCountListener.getDiscoverRedCount(totalUnread);
    }

    /**
     * 获取单个私聊红点
     */
    public void loadSingleBadge(String sender) {
        // sender fills the path and appCode is fixed at "31".
        Request2.builder()
                .url("/api/v2/uc/inbox/badge/{sender}")
                .lifecycle((LifecycleOwner) context)
                .pathParam("sender", sender)
                .queryParam("appCode", "31")
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable e) {
                        ZyLogger.i("pullDevicesInfo ---> onFailure");
                    }
                })
               .builder().get()
                .onSuccess(new SuccessCallback<InboxSingleEntity>() {
                    @Override
                    public void success(InboxSingleEntity o) {
                        handleResult(o);
                    }

                    private void handleResult(InboxSingleEntity data) {
                        if (data == null)
                            return;
                        if (data.getCode() == 0) {
                            if (badgeListener != null) {
                                // The badge listener is called only when the code is 0 and the
                                // data is non-null.
                                if (data.getData() != null)
                                    badgeListener.privateBadge(data.getData());
                            }
                        }
                    }
                });
    }
}
