/*
 * Fetches one article's details with a GET request and passes the first item of the returned data
 * list to the ContentDetailsCallback2 listener, together with the caller's refresh flag. The
 * request is bound to the given lifecycle owner and status view. Failures go to an empty callback,
 * so the listener is not called when the request fails.
 */
package com.obtato.zytg.g.comment;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.ContentDetailsCallback2;
import com.obtato.zytg.model.entity.ContentDetailsEntity;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

public class ArticleDetailLoader {

    private Context context;
    private ContentDetailsCallback2 listener;

    public ArticleDetailLoader(Context context,ContentDetailsCallback2 listener){
        this.context=context;
        this.listener=listener;
    }

    /**
     * 获取资讯文章的详情
     */
    public void loadArticleDetail(String activity_id, String category_key, String feed_id, StatusViewManager statusViewManager, LifecycleOwner owner,boolean isRefresh){
        // An empty category key ends the call before any request is built, so the listener is not
        // called.
        if (CheckUtil.isEmpty(category_key)) {
            return;
        }
        // activity_id fills the {detailId} placeholder in the path, while category_key and feed_id
        // are sent as named parameters.
        Request2.builder()
                .url("/api/v2/client/articles/article/{detailId}")
                .pathParam("detailId", activity_id)
                .param("category_key", category_key)
                .param("feed_id", feed_id)
                .lifecycle(owner)
                .statusView(statusViewManager)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                })
                .builder()
                .get()
                .execute(new SuccessCallback<ContentDetailsEntity>(){
                    @Override
                    public void success(ContentDetailsEntity result) {
                        handleResult(result);
                    }

                    public void handleResult(ContentDetailsEntity result){
                        // Only element 0 is forwarded; a null or empty data list means no callback
                        // at all.
                        if(listener!=null&&result.getData()!=null&&result.getData().size()>0){
                            listener.getContentDetailsResult(result.getData().get(0),isRefresh);
                        }
                    }
                });
    }
}
