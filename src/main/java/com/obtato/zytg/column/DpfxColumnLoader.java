/*
 * Loads a tab list and paged article lists and forwards both to a DPFXCallback. loadTab fetches
 * the tabs and reports them together with the articles field, which nothing in this class adds to,
 * so it stays empty. loadArticles fetches one category page by scroll index and page size and
 * passes back the first element of the result. resetPage and the response's cache flag go back
 * with it. The context handed to each load method is cast to LifecycleOwner, so it must implement
 * that interface.
 */
package com.obtato.zytg.column;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.DPFXCallback;
import com.obtato.zytg.model.bean.ArticlesBean;
import com.obtato.zytg.model.entity.DPDXAssignEntity;
import com.obtato.zytg.model.entity.DPFXEntity;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.widget.statusview.StatusView;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

import java.util.ArrayList;
import java.util.List;

public class DpfxColumnLoader {
    private Context context;
    private DPFXCallback callback;
    private List<ArticlesBean> articles = new ArrayList<>();

    public DpfxColumnLoader(Context context, DPFXCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * No failure or error handler is set, so the callback is reached only on success; a
     * non-LifecycleOwner context throws ClassCastException.
     */
    public void loadTab(StatusViewManager loadingManager,Context context){
        Request2.builder()
                .url("/api/v2/client/xuetang/tab")
                .loader(loadingManager)
                .lifecycle((LifecycleOwner) context)
                .builder()
                .get()
                .success(new SuccessCallback<DPFXEntity>() {
                    @Override
                    public void success(DPFXEntity obj) {
                        DPFXEntity baseData = obj;
                        onTabLoaded(baseData);
                    }
                });
    }

    private void onTabLoaded(DPFXEntity baseData){
        if (callback!=null){
            callback.getDPFXData(baseData.getData(),articles);
        }
    }
    /**
     * scrollId is sent as the index query parameter and pageSize as page_size. resetPage is not
     * sent; it is only echoed back to the callback on failure and on success.
     */
    public void loadArticles(String category,String scrollId,int pageSize ,boolean resetPage, StatusView statusView, Context context){
        Request2.builder()
                .url("/api/v2/client/articles/{category}")
                .view(statusView)
                .pathParam("category", category)
                .queryParam("index", scrollId)
                .queryParam("page_size", pageSize)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable error) {
                        if (callback!=null){
                            callback.failed(resetPage);
                        }
                    }
                })
                .lifecycle((LifecycleOwner) context)
                .builder()
                .get()
                .success(new SuccessCallback<DPDXAssignEntity>() {
                    @Override
                    public void success(DPDXAssignEntity obj) {
                        DPDXAssignEntity baseData = obj;
                        onArticlesLoaded(baseData, resetPage);
                    }
                });
    }

    /**
     * With one or more elements only the first is passed. An empty data list still calls
     * getAssignData, with null in place of the item.
     */
    private void onArticlesLoaded(DPDXAssignEntity baseData, boolean resetPage){
        if (callback!=null&&baseData.getData().size() > 0){
            callback.getAssignData(baseData.getData().get(0),resetPage,baseData.isCache());
        }else if (callback!=null){
            callback.getAssignData(null,resetPage,baseData.isCache());
        }
    }
}
