/*
 * Loads the discovery page columns, publishes them to the DiscoveryCallback, and then loads inbox
 * entries. Each inbox entry is attached to the matching categories before the same columns are
 * published again, so the listener can receive the columns twice in one load. The columns are kept
 * in a field so that the inbox response, which arrives later, decorates the latest columns. The
 * raw columns response is also cached in AppConfig.discoveryEntity.
 */
package com.obtato.zytg.data.remote;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.DiscoveryCallback;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.model.bean.DiscoveryBean;
import com.obtato.zytg.model.bean.InboxBean;
import com.obtato.zytg.model.entity.DiscoveryEntity;
import com.obtato.zytg.model.entity.DiscoveryEntity.DiscoveryColumnBean;
import com.obtato.zytg.model.entity.InboxListEntity;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.zy.core.http.callback.ErrorCallback;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryRepository {
    private Context context;
    private DiscoveryCallback listener;
    private List<DiscoveryColumnBean> discoveryColumns = new ArrayList<>();

    public DiscoveryRepository(Context context, DiscoveryCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The status view is optional. When it is present, it receives the refresh callback and shows
     * a network error on a server error or a transport failure.
     */
    public void loadColumns(StatusViewManager statusView, LifecycleOwner owner, RefreshCallback refreshCallback) {
        if (statusView != null) {
            statusView.setRefreshListener(refreshCallback);
        }

        Request2.builder().url("/api/v2/discovery/columns").lifecycle(owner).statusView(statusView).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                if (statusView != null) {
                    statusView.showNetError();
                }
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure(Throwable t) {
                if (statusView != null) {
                    statusView.showNetError();
                }
            }
        }).build().get().execute(new SuccessCallback<DiscoveryEntity>() {
            @Override
            public void success(DiscoveryEntity discoveryEntity) {
                // The whole success path runs only when a listener exists, including the AppConfig
                // cache and the inbox load.
                if (listener != null) {
                    AppConfig.discoveryEntity = discoveryEntity;
                    // Expects a non-null data list, which is copied into discoveryColumns.
                    updateDiscoveryData(discoveryEntity.getData());
                    // The inbox is loaded after the columns are stored, so its entries bind
                    // against the fresh columns.
                    loadInbox();
                }
            }
        });
    }

    /**
     * When this is called before any columns are loaded, entries bind against an empty list. The
     * listener still receives that empty list if any entries arrived.
     */
    public void loadInbox() {
        Request2.builder().url("/api/v2/uc/inbox/discovery").build().get().execute(new SuccessCallback<InboxListEntity>() {
            @Override
            public void success(InboxListEntity inbox) {
                // Null data means no binding and no second callback.
                if (inbox.getData() == null) {
                    return;
                }
                bindInboxBeans(inbox.getData(), discoveryColumns);
            }
        });
    }

    // attaches each inbox entry to the categories whose key or room id matches its box code
    private void bindInboxBeans(List<InboxBean> inboxBeans, List<DiscoveryColumnBean> columns) {
        for (InboxBean inboxBean : inboxBeans) {
            for (DiscoveryColumnBean column : columns) {
                for (DiscoveryBean category : column.getCategories()) {
                    // Matching ignores case, and the category key is checked before the room id.
                    // For example, box code "ab" matches a category whose key is "AB". Every
                    // matching category in every column gets the bean. A later entry with the same
                    // code replaces an earlier one.
                    String boxCode = inboxBean.getBoxCode();
                    if (!CheckUtil.isEmpty(boxCode)) {
                        if (boxCode.equalsIgnoreCase(category.getCategory_key())) {
                            category.setInboxBean(inboxBean);
                        } else if (boxCode.equalsIgnoreCase(category.getRoom_id())) {
                            category.setInboxBean(inboxBean);
                        }
                    }
                }
            }
        }
        // The columns are published again whenever at least one entry arrived, even if none of
        // them matched.
        if (inboxBeans.size() > 0 && listener != null) {
            listener.getDiscoveryData(columns);
        }
    }

    /**
     * Refills the field in place rather than replacing it, and passes the caller's list to the
     * listener. The listener is not null-checked here, and the only caller checks it first.
     */
    private void updateDiscoveryData(List<DiscoveryColumnBean> columns) {
        discoveryColumns.clear();
        discoveryColumns.addAll(columns);
        listener.getDiscoveryData(columns);
    }
}
