/*
 * Sends the user's stock-group edits (add, remove, rename, reorder) and group-name lookups to the
 * server. Results of add, remove and rename go to the GroupEditCallback given at construction,
 * while loadGroups answers through its own MyGroupsCallback and sortGroups only shows the server's
 * message as a toast. Each method returns without a request when its key input is empty, and none
 * of them report a failed request to a callback.
 */
package com.obtato.zytg.clue;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.GroupEditCallback;
import com.obtato.zytg.model.bean.MyGroupsBean;
import com.obtato.zytg.model.entity.MyStockEntity;
import com.obtato.zytg.model.entity.MyStockListEntity;
import com.obtato.zytg.model.entity.Result;
import com.obtato.zytg.model.form.StockGroupAddForm;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;
import com.zy.core.utils.log.ZyLogger;

import java.util.ArrayList;
import java.util.List;

public class MyStockGroupRepository {

    /**
     * May be null; every use checks it before calling.
     */
    private GroupEditCallback groupCallback;
    private Context context;
    private List<Integer> pendingGroupIds = new ArrayList<>();

    public MyStockGroupRepository(Context context, GroupEditCallback groupCallback) {
        this.context = context;
        this.groupCallback = groupCallback;
    }

    /**
     * 添加分组
     */
    public void addGroup(final String groupName, Context context, LifecycleOwner lifecycleOwner) {
        // An empty name ends the call without a request or a callback.
        if (CheckUtil.isEmpty(groupName)) return;
        StockGroupAddForm form = new StockGroupAddForm();
        form.setName(groupName);
        // A new group is always created with an empty symbol list.
        form.setSymbols(new ArrayList<String>());
        Request2.builder().url("/api/v2/sc/stocks/my/groups/add")
                .context(context).body(form)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        // A failure is only logged, so the callback hears nothing about it.
                        ZyLogger.i("net_error", "error");
                    }
                })
                .lifecycle(lifecycleOwner)
                .build().post()
                .execute(new SuccessCallback<MyStockEntity>() {
                    @Override
                    public void success(MyStockEntity entity) {
                        // The callback gets the new group only when both the entity and its data
                        // are non-empty.
                        if (CheckUtil.isEmpty(entity)) return;
                        if (groupCallback != null) {
                            if (CheckUtil.isEmpty(entity.getData())) return;
                            groupCallback.addGroup(entity.getData());
                        }
                    }
                });
    }

    /**
     * 删除分组
     */
    public void removeGroup(final Integer groupDbId, StatusViewManager statusViewManager, LifecycleOwner lifecycleOwner) {
        // An empty id ends the call without a request.
        if (CheckUtil.isEmpty(groupDbId)) return;
        StockGroupAddForm form = new StockGroupAddForm();
        form.setGroupId(groupDbId);
        form.setSymbols(new ArrayList<String>());
        Request2.builder().url("/api/v2/sc/stocks/my/groups/remove")
                .body(form)
                .lifecycle(lifecycleOwner)
                .build().post()
                .execute(new SuccessCallback<Result>() {
                    @Override
                    public void success(Result entity) {
                        if (groupCallback != null) {
                            // The callback receives the id that was sent, not anything read from
                            // the response, and the result's content is never checked.
                            groupCallback.removeGroup(groupDbId);
                        }

                    }
                });
    }

    /**
     * 重命名分组
     */
    public void renameGroup(Integer groupId, String groupName, StatusViewManager statusViewManager, LifecycleOwner lifecycleOwner) {
        if (CheckUtil.isEmpty(groupId) || CheckUtil.isEmpty(groupName)) {
            return;
        }
        StockGroupAddForm form = new StockGroupAddForm();
        form.setName(groupName);
        // The group id fills the {id} path segment and the new name goes in the body; unlike add
        // and remove, no symbol list is set.
        Request2.builder().url("/api/v2/sc/stocks/my/groups/save/{id}")
                .pathParam("id", groupId)
                .body(form)
                .lifecycle(lifecycleOwner)
                .build().post()
                .execute(new SuccessCallback<MyStockEntity>() {
                    @Override
                    public void success(MyStockEntity entity) {
                        if (entity == null) return;
                        if (groupCallback != null) {
                            if (CheckUtil.isEmpty(entity.getData())) return;
                            groupCallback.changeGroup(entity.getData());
                        }
                    }
                });

    }

    /**
     * 保存分组排序
     */
    public void sortGroups(List<MyGroupsBean> groups) {
        // An empty list sends no request.
        if (CheckUtil.isEmpty(groups)) return;
        final StringBuilder url = new StringBuilder();
        // Joins repeated groupIds pairs in list order with '&' between them and none trailing. For
        // example, ids 4, 9 and 2 give "groupIds=4&groupIds=9&groupIds=2", which is passed as the
        // value for the {groupIds} placeholder.
        for (int i = 0; i < groups.size(); i++) {
            url.append("groupIds=");
            url.append(groups.get(i).getGroupId());
            if (i != groups.size() - 1) {
                url.append('&');
            }
        }
        Request2.builder().url("/api/v2/sc/stocks/my/groups/sort?{groupIds}")
                .pathParam("groupIds", url)
                .build().post()
                .execute(new SuccessCallback<Result>() {
                    @Override
                    public void success(Result result) {
                        // The server's message is toasted whatever the result says.
                        ToastUtil.showToast(result.getMsg());
                    }
                });
    }


    /**
     * Looks up the groups for one symbol. An empty code returns without a request, and
     * onResultListener is never called in that case.
     */
    public void loadGroups(String code, StatusViewManager manager, LifecycleOwner lifecycleOwner, final MyGroupsCallback onResultListener) {
        if (CheckUtil.isEmpty(code)) {
            return;
        }
        Request2.builder().url("/api/v2/sc/stocks/my/groups/names")
                .param("symbol", code)
                .lifecycle(lifecycleOwner)
                .build().get()
                .execute(new SuccessCallback<MyStockListEntity>() {
                    @Override
                    public void success(MyStockListEntity entity) {
                        // Only an empty entity is filtered out; its data list goes to the listener
                        // as is, even when empty.
                        if (CheckUtil.isEmpty(entity)) return;
                        if (onResultListener != null) {
                            onResultListener.onGroupsLoaded(entity.getData());
                        }
                    }
                });
    }


    /**
     * Receives the groups list taken from the loadGroups response.
     */
    public interface MyGroupsCallback {
        void onGroupsLoaded(List<MyGroupsBean> list);
    }
}
