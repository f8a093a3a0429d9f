/*
 * Requests the inbox configuration with a box code and passes the response data to the
 * FreeMessageCallback given at construction, but only when the response code is 0.
 */
package com.obtato.zytg.messaging;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.FreeMessageCallback;
import com.obtato.zytg.model.bean.MessageFreeBean;
import com.obtato.zytg.model.entity.MessageFreeEntity;
import com.obtato.zytg.utils.common.CheckUtil;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

public class InboxConfigApi {
    private Context context;
    private FreeMessageCallback messageListener;

    public InboxConfigApi(Context context, FreeMessageCallback messageListener) {
        this.context = context;
        this.messageListener = messageListener;
    }

    /**
     * The request is bound to the stored context's lifecycle, so that context must implement
     * LifecycleOwner or the cast throws ClassCastException.
     */
    public void loadInboxConfig(int appCode, String boxCode, int inboxId) {
        MessageFreeBean entity = new MessageFreeBean();
        entity.setAppCode(30);
        if (!CheckUtil.isEmpty(boxCode)) {
            entity.setBoxCode(boxCode);
        }
        entity.setInboxId(0);
        Request2.builder()
                .url("/api/v2/uc/inbox/config")
                .param("appCode", 30)
                .param("boxCode", boxCode)
                .param("inboxId", 0)
                .lifecycle((LifecycleOwner) context)
                .build()
                .get()
                .execute(new SuccessCallback<MessageFreeEntity>() {
                    @Override
                    public void success(MessageFreeEntity response) {
                        MessageFreeEntity messageFreeEntity = response;
                        handleResult(messageFreeEntity);
                    }

                    void handleResult(MessageFreeEntity entity) {
                        // A null body or any non-zero code ends handling with no callback, so the
                        // listener hears about neither case.
                        if (entity == null) {
                            return;
                        }
                        if (entity.getCode() == 0) {
                            if (messageListener != null) {
                                messageListener.getMessage(entity.getData());
                            }
                        }
                    }
                });
    }


}
