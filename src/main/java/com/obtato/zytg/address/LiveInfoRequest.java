/*
 * Looks up one live session by id with a GET tied to the owner's lifecycle. Its data goes to the
 * callback only when a listener exists and the reply code is 0; every other outcome is dropped
 * without notice.
 */
package com.obtato.zytg.address;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.LiveInfoCallback;
import com.obtato.zytg.model.entity.LiveListEntity;
import com.obtato.zytg.model.entity.Result;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

public class LiveInfoRequest {

    private LiveInfoCallback listener;

    public LiveInfoRequest(LiveInfoCallback listener) {
        this.listener = listener;
    }

    public void loadLiveInfo(int liveId, LifecycleOwner owner) {
        Request2.builder()
                .url("/api/v2/client/live/info")
                .param("id", liveId)
                .lifecycle(owner).build().get()
                .request(new SuccessCallback<Result<LiveListEntity.DataBean.TalkshowListBean>>() {
                    @Override
                    public void success(Result<LiveListEntity.DataBean.TalkshowListBean> o) {
                        handleResult(o);
                    }

                    private void handleResult(Result<LiveListEntity.DataBean.TalkshowListBean> result) {
                        if (listener != null && result.getCode() == 0) {
                            listener.getLiveInfo(result.getData());
                        }
                    }
                });
    }
}
