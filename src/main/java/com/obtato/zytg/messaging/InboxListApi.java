/*
 * Loads one page of the inbox home list, twenty entries at a time and keyed by a last-received
 * time, and hands the page data to the InboxCallback. Every outcome, whether server error,
 * transport failure or success, dismisses all loading dialogs first, so a dialog shown by the
 * caller closes however the request ends.
 */
package com.obtato.zytg.messaging;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.InboxCallback;
import com.obtato.zytg.model.entity.InboxListPageEntity;
import com.zy.core.http.callback.ErrorCallback;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;
import com.zy.core.loading.LoadingDialog;

public class InboxListApi {
    private InboxCallback inboxListener;
    private Context context;

    public InboxListApi(InboxCallback inboxListener, Context context) {
        this.inboxListener = inboxListener;
        this.context = context;
    }

    /**
     * lastRecvTime serves as the paging cursor; the lifecycle owner comes in per call rather than
     * from the stored context.
     */
    public void loadInboxList(LifecycleOwner lifecycleOwner, String lastRecvTime) {
        Request2.builder()
                .url("/api/v2/uc/inbox/home/page")
                .lifecycle(lifecycleOwner)
                .param("pageSize", 20)
                .param("lastRecvTime", lastRecvTime)
                .error(new ErrorCallback() {
                    // Server-reported errors only close the dialogs; nothing reaches the listener.
                    @Override
                    public void onError(int errorCode, String message) {
                        LoadingDialog.dismissAll();
                    }
                })
                .failure(new FailureCallback() {
                    // Transport failures behave the same way: dialogs close and the listener is
                    // not called.
                    @Override
                    public void onFailure(Throwable e) {
                        LoadingDialog.dismissAll();
                    }
                })
                .build()
                .get()
                .execute(new SuccessCallback<InboxListPageEntity>() {
                    @Override
                    public void success(InboxListPageEntity response) {
                        InboxListPageEntity entity = response;
                        handleResult(entity);
                    }

                    void handleResult(InboxListPageEntity entity) {
                        LoadingDialog.dismissAll();
                        // A null body or null data still leaves the dialogs dismissed but skips
                        // the listener.
                        if (entity == null || entity.getData() == null) {
                            return;
                        }
                        inboxListener.getInboxList(entity.getData());

                    }
                });
    }


}
