/*
 * Fetches the share QR link for the fixed code "appreg" and stores it in the static
 * UserSession.clientId. No callback is made, and a failure is only logged.
 */
package com.obtato.zytg.data.remote;

import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.model.entity.QuickMarkEntity;
import com.obtato.zytg.utils.common.CheckUtil;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;
import com.zy.core.utils.log.ZyLogger;

public class QuickMarkRequester {

    public void loadQuickMark() {
        Request2.builder()
                .url("/api/v2/uc/share/qr/{code}")
                .pathParam("code", "appreg")
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        ZyLogger.i("getQuickMark() ---> onFailure");
                    }
                })
                .build()
                .get()
                .execute(new SuccessCallback<QuickMarkEntity>() {
                    @Override
                    public void success(QuickMarkEntity loaderResponse) {
                        handleQuickMark(loaderResponse);
                    }

                    private void handleQuickMark(QuickMarkEntity entity){
                        if (entity == null) return;
                        // A null body, null data or an empty link returns here, leaving
                        // UserSession.clientId at its previous value.
                        if (entity.getData() == null || CheckUtil.isEmpty(entity.getData().getQrLink())) return;
                        // The write goes to shared static state, so any later reader of
                        // UserSession sees the link once this asynchronous response has arrived.
                        UserSession.clientId = entity.getData().getQrLink();
                    }
                });
    }

}
