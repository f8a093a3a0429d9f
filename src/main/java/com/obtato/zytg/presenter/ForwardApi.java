/*
 * Backs a forward-contact flow with two calls: a GET for the selectable contact tags and a form
 * POST that adds a contact record. Both bind to a lifecycle owner and a StatusViewManager. Both
 * report through one ForwardDetailCallback: the tags go through getForwardTagData and the add
 * result's array through getForwardSalesmanData. Neither method checks its inputs before sending.
 */
package com.obtato.zytg.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.ForwardDetailCallback;
import com.obtato.zytg.model.bean.ForwardDetail;
import com.obtato.zytg.model.bean.ForwardDetailTag;
import com.obtato.zytg.model.entity.EntityCRMBase;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

import java.util.List;

public class ForwardApi {
    private ForwardDetailCallback forwardCallback;

    public ForwardApi(ForwardDetailCallback forwardCallback) {
        this.forwardCallback = forwardCallback;
    }

    /**
     * The tag list reaches the callback only when the response data is non-null.
     */
    public void loadForwardTags(StatusViewManager manager, LifecycleOwner owner) {
        Request2.builder()
                .url("/apiv3/task/contact/tag")
                .lifecycle(owner)
                .statusView(manager)
                .build().get().execute(new SuccessCallback<EntityCRMBase<List<ForwardDetailTag>>>() {
            @Override
            public void success(EntityCRMBase<List<ForwardDetailTag>> response) {
                handleForwardTags((EntityCRMBase<List<ForwardDetailTag>>) response);
            }

            public void handleForwardTags(EntityCRMBase<List<ForwardDetailTag>> entity) {
                if (forwardCallback != null && entity.getData() != null) {
                    forwardCallback.getForwardTagData(entity.getData());
                }
            }
        });
    }

    /**
     * No argument is checked before it is added as a form value, and source is sent as an int.
     */
    public void addForwardContact(String customerUserId, String customerPhone, int source,
                                  String sourceId, String fromUserQyId, String content,
                                  String remark, String[] labels,
                                  StatusViewManager manager, LifecycleOwner owner) {
        // The label ids go under the key "labels[]", brackets included, as one comma-separated form value
        // (the form map turns each value into one string).
        Request2.builder()
                .url("/apiv3/task/contact/add")
                .lifecycle(owner)
                .statusView(manager)
                .param("customer_qyuserid", customerUserId)
                .param("customer_phone", customerPhone)
                .param("source", source)
                .param("source_id", sourceId)
                .param("from_user_qyid", fromUserQyId)
                .param("content", content)
                .param("remark", remark)
                .param("labels[]", android.text.TextUtils.join(",", labels))
                .build().post().execute(new SuccessCallback<EntityCRMBase<ForwardDetail>>() {
            @Override
            public void success(EntityCRMBase<ForwardDetail> response) {
                handleForwardContact((EntityCRMBase<ForwardDetail>) response);
            }

            public void handleForwardContact(EntityCRMBase<ForwardDetail> entity) {
                if (forwardCallback != null && entity.getData() != null) {
                    // Only the array part of the returned ForwardDetail is forwarded, and a
                    // response without data produces no callback.
                    forwardCallback.getForwardSalesmanData(entity.getData().getArray());
                }
            }
        });
    }
}
