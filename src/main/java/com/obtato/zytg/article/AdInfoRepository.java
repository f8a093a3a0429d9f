/*
 * Requests the client ad list and reports the outcome to the AdInfoCallback given at construction.
 * The failure handler and the error handler both call getAdInfoError, so the caller gets one error
 * signal whether the request throws or returns an error status. On success, the list inside the
 * Result envelope is passed on.
 */
package com.obtato.zytg.article;

import com.obtato.zytg.callback.AdInfoCallback;
import com.obtato.zytg.model.entity.AdInfoEntity;
import com.obtato.zytg.model.entity.Result;
import com.zy.core.http.callback.ErrorCallback;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

import java.util.List;

public class AdInfoRepository {
    /**
     * May be null. Every use below is guarded, so with a null listener the request still runs but
     * no one is notified.
     */
    private AdInfoCallback adListener;

    public AdInfoRepository(AdInfoCallback adListener) {
        this.adListener = adListener;
    }

    /**
     * 获取广告信息
     */
    public void loadAdInfo() {
        Request2.builder()
                .url("/api/v2/client/info-ad")
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable t) {
                        if (adListener != null) {
                            adListener.getAdInfoError();
                        }
                    }
                })
                .execute(new ErrorCallback() {
                    @Override
                    public void onError(int statusCode, String errorMsg) {
                        if (adListener != null) {
                            adListener.getAdInfoError();
                        }
                    }
                })
               .builder().get()
                .onSuccess(new SuccessCallback<Result<List<AdInfoEntity>>>() {
                    @Override
                    public void success(Result<List<AdInfoEntity>> o) {
                        handleResult(o);
                    }

                    private void handleResult(Result<List<AdInfoEntity>> data) {
                        if (adListener != null) {
                            // The list is taken straight from the envelope; no status code is
                            // checked before it is delivered.
                            adListener.getAdInfo(data.getData());
                        }
                    }
                });
    }
}
