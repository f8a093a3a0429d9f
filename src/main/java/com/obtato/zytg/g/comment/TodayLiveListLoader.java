/*
 * Fetches today's talk-show list with a GET request bound to the given lifecycle owner and status
 * view. The list goes to the TodayLiveCallback listener together with the caller's refresh flag.
 * Failures go to an empty callback, so the listener is not called then.
 */
package com.obtato.zytg.g.comment;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.TodayLiveCallback;
import com.obtato.zytg.model.entity.LiveListEntity;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

public class TodayLiveListLoader {

    private Context context;
    private TodayLiveCallback listener;

    public TodayLiveListLoader(Context context,TodayLiveCallback listener){
        this.context=context;
        this.listener=listener;
    }

    /**
     * No parameters are sent; refresh is only echoed back to the listener.
     */
    public void loadTodayLiveList(boolean refresh, StatusViewManager statusViewManager, LifecycleOwner owner){
        Request2.builder()
                .url("/api/v2/client/talkshow/today-list")
                .lifecycle(owner)
                .statusView(statusViewManager)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                })
                .builder()
                .get()
                .execute(new SuccessCallback<LiveListEntity>(){
                    @Override
                    public void success(LiveListEntity result) {
                        handleResult(result);
                    }

                    public void handleResult(LiveListEntity result){
                        // A null data object or a null talk-show list means no callback; an empty
                        // list is still passed on.
                        if(listener!=null&&result.getData()!=null&&result.getData().getTalkshow_list()!=null){
                            listener.getTodayAllListResult(result.getData().getTalkshow_list(),refresh);
                        }
                    }
                });
    }
}
