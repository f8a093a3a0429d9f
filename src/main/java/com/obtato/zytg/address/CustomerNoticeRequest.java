/*
 * Issues two independent GETs for the user centre. The summary goes to the listener fixed at
 * construction; the notice list goes to a listener passed with each call. The summary path reports
 * only a reply with code 0 and non-null data, and stays silent otherwise. The notice path sends
 * transport failures and server errors to the same getNoticeFailure method, and passes successful
 * data on without filtering.
 */
package com.obtato.zytg.address;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.CustomerSummaryCallback;
import com.obtato.zytg.callback.NoticeListCallback;
import com.obtato.zytg.model.NoticeListBean;
import com.obtato.zytg.model.bean.CustomerSummaryBean;
import com.obtato.zytg.model.entity.Result;
import com.zy.core.http.callback.ErrorCallback;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

import java.util.List;

public class CustomerNoticeRequest {
    private final CustomerSummaryCallback listener;

    public CustomerNoticeRequest(CustomerSummaryCallback listener) {
        this.listener = listener;
    }

    public void requestSummary(LifecycleOwner owner) {
        Request2.builder()
                .url("/api/v2/uc/summary")
                .lifecycle(owner)
                .build().get()
                .request(new SuccessCallback<Result<CustomerSummaryBean>>() {
                    @Override
                    public void success(Result<CustomerSummaryBean> o) {
                        handleSummary(o);
                    }

                    private void handleSummary(Result<CustomerSummaryBean> result) {
                        // A nonzero code is dropped silently, and the listener receives nothing.
                        if (result.getCode() == 0) {
                            if (listener != null && result.getData() != null) {
                                listener.getCustomerSummary(result.getData());
                            }
                        }
                    }
                });
    }

    /**
     * The listener parameter shadows the summary field, so all three callbacks in this method use
     * the notice callback.
     */
    public void requestNotices(LifecycleOwner owner, final NoticeListCallback listener) {
        Request2.builder().url("/api/v2/uc/notice/list").lifecycle(owner)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable e) {
                        if (listener != null) {
                            // e.getMessage may be null, and in that case null is passed as the
                            // failure text.
                            listener.getNoticeFailure(e.getMessage());
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String errMsg) {
                        if (listener != null) {
                            listener.getNoticeFailure(errMsg);
                        }
                    }
                })
                .build().get()
                .request(new SuccessCallback<Result<List<NoticeListBean>>>() {
                    @Override
                    public void success(Result<List<NoticeListBean>> o) {
                        handleResult(o);
                    }

                    // This handler checks no result code and passes getData as it is, possibly
                    // null.
                    private void handleResult(Result<List<NoticeListBean>> result) {
                        if (listener != null) {
                            listener.getNoticeList(result.getData());
                        }
                    }
                });
    }
}
