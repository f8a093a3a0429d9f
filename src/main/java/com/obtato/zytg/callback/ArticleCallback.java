/*
 * Reports opening and closing of an article, passing the same bean type to both methods.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.ArticlesBean;

public interface ArticleCallback {
    void onArticleOpen(ArticlesBean articlesBean);

    void onArticleClose(ArticlesBean articlesBean);
}
