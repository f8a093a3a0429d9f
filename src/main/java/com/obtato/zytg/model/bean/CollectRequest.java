/*
 * Write-only request naming what to collect: a type, a category code and an article id, all
 * strings left null unless set.
 */
package com.obtato.zytg.model.bean;

public class CollectRequest {

    private String type;

    private String category_code;

    private String article_id;

    public void setType(String type) {
        this.type = type;
    }

    public void setCategory_code(String category_code) {
        this.category_code = category_code;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }
}
