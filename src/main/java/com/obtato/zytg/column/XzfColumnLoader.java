/*
 * Loads course columns and their article lists, forwarding results to an XZFCallback. loadColumns
 * fetches categories together with articles, copies each article's grouping flag onto the category
 * sharing its key, and then reports only the categories. loadArticles fetches one category page,
 * stamps every grouped sub-article with its parent's group id, and passes the list on with
 * resetPage and the response's cache flag. Both load methods cast their context to LifecycleOwner.
 */
package com.obtato.zytg.column;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.XZFCallback;
import com.obtato.zytg.model.bean.ArticlesBean;
import com.obtato.zytg.model.bean.CategoriesXZFBean;
import com.obtato.zytg.model.entity.XZFAssignEntity;
import com.obtato.zytg.model.entity.XZFXEntity;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.widget.statusview.StatusView;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

import java.util.List;

public class XzfColumnLoader {
    private Context context;
    private XZFCallback callback;

    public XzfColumnLoader(Context context, XZFCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Only a success handler is set, so a failed request never reaches the callback.
     */
    public void loadColumns(StatusViewManager loadingManager,Context context){
        Request2.builder()
                .url("/api/v2/client/course/new")
                .loader(loadingManager)
                .lifecycle((LifecycleOwner) context)
                .builder()
                .get()
                .success(new SuccessCallback<XZFXEntity>() {
                    @Override
                    public void success(XZFXEntity obj) {
                        XZFXEntity baseData = obj;
                        onColumnsLoaded(baseData);
                    }
                });
    }
    /**
     * For each category, scans the articles and copies is_grouping from the first one with the
     * same category_key; break stops at that match. With categories A and B and articles (B,1),
     * (A,0), (A,1), A gets 0 and B gets 1. A category with no match keeps its own value.
     */
    private void onColumnsLoaded(XZFXEntity baseData){
        if (callback!=null){
            for (CategoriesXZFBean bean : baseData.getData().getCategories()) {
                for (ArticlesBean articlesBean : baseData.getData().getArticles()) {
                    if (bean.getCategory_key().equals(articlesBean.getCategory_key())) {
                        bean.setIs_grouping(articlesBean.getIs_grouping());
                        break;
                    }
                }
            }
            // The articles list served only to supply the flags; the callback gets the modified
            // categories.
            callback.getXZFColumn(baseData.getData().getCategories());
        }
    }
    /**
     * scrollId goes out as index and pageSize as page_size; resetPage stays local and is echoed to
     * failed or getAssignArticlesData.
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
                .success(new SuccessCallback<XZFAssignEntity>() {
                    @Override
                    public void success(XZFAssignEntity obj) {
                        XZFAssignEntity baseData = obj;
                        onArticlesLoaded(baseData, resetPage);
                    }
                });
    }

    /**
     * The objects are changed in place and the same list is passed on. Every article needs a
     * non-null group_articles list, or the inner loop throws.
     */
    private void onArticlesLoaded(XZFAssignEntity baseData, boolean resetPage){
        if (callback!=null){
            List<ArticlesBean> articlesBeans=baseData.getData();
            for (int i=0;i<articlesBeans.size();i++){
                ArticlesBean articlesBean=articlesBeans.get(i);
                // Each sub-article takes its parent's group id; a parent with group id 7 and two
                // sub-articles sets both to 7.
                for (int j=0;j<articlesBeans.get(i).getGroup_articles().size();j++){
                    articlesBeans.get(i).getGroup_articles().get(j).setGroup_id(articlesBeans.get(i).getGroup_id());
                }
            }

            callback.getAssignArticlesData(articlesBeans,resetPage,baseData.isCache());
        }
    }
}
