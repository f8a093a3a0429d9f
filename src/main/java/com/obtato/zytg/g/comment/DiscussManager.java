/*
 * Loads and publishes messages in a live show's discussion. loadDiscussList requests one page by
 * index and page size and hands the data list to the listener, and its failures are ignored.
 * publishDiscuss posts a message and calls resetPublishing on both success and failure, so the
 * caller's in-progress state is always cleared. On a success response that carries data, the new
 * message is passed to setPublishSuccess before that reset.
 */
package com.obtato.zytg.g.comment;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.LiveDiscussCallback;
import com.obtato.zytg.model.bean.LiveDiscussBean;
import com.obtato.zytg.model.entity.PublishDiscussEntity;
import com.obtato.zytg.model.entity.Result;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscussManager {

    private Context context;
    private LiveDiscussCallback discussListener;

    public DiscussManager(Context context, LiveDiscussCallback discussListener){
        this.context=context;
        this.discussListener=discussListener;
    }

    /**
     * index and page_size are sent as given, and the list is passed on without a null or empty
     * check.
     */
    public void loadDiscussList(String talkshow_code, int index, int page_size, LifecycleOwner owner){
        Request2.builder()
                .url("/api/v2/client/live/discuss/new/list")
                .param("talkshow_code", talkshow_code)
                .param("index", index)
                .param("page_size", page_size)
                .lifecycle(owner)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                })
                .builder()
                .get()
                .execute(new SuccessCallback<Result<List<LiveDiscussBean>>>() {
                    @Override
                    public void success(Result<List<LiveDiscussBean>> result) {
                        handleResult(result);
                    }

                    public void handleResult(Result<List<LiveDiscussBean>> result) {
                        if(discussListener!=null){
                            discussListener.setDiscussList(result.getData());
                        }
                    }
                });
    }

    public void publishDiscuss(String talkshow_code,String live_code,String content, StatusViewManager statusViewManager, LifecycleOwner owner){
        Map<String, Object> params = new HashMap<>();
        params.put("talkshow_code", talkshow_code);
        // live_code is sent under the name live_room_code.
        params.put("live_room_code", live_code);
        params.put("content", content);
        Request2.builder()
                .url("/api/v2/interaction/live/discuss")
                .params(params)
                .lifecycle(owner)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        // This call, and the reset in the success handler, run without the null
                        // check used elsewhere, so publishDiscuss needs a non-null listener.
                        discussListener.resetPublishing();
                    }
                })
                .builder()
                .post()
                .execute(new SuccessCallback<PublishDiscussEntity>(){
                    @Override
                    public void success(PublishDiscussEntity result) {
                        handleResult(result);
                    }

                    public void handleResult(PublishDiscussEntity result){
                        if(discussListener!=null && result.getData()!=null){
                            discussListener.setPublishSuccess(result.getData().getDiscuss());
                        }
                        // The reset runs after setPublishSuccess and also when data is null, so
                        // every response clears the publishing state.
                        discussListener.resetPublishing();
                    }
                });
    }
}
