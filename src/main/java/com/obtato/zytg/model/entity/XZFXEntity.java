/*
 * Response whose DataBean pairs a list of CategoriesXZFBean with a list of ArticlesBean. The two
 * lists are separate fields, and nothing here links an article to its category.
 */
package com.obtato.zytg.model.entity;

public class XZFXEntity {

    private XZFXEntity.DataBean data;

    public XZFXEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private java.util.List<com.obtato.zytg.model.bean.CategoriesXZFBean> categories;
        private java.util.List<com.obtato.zytg.model.bean.ArticlesBean> articles;

        public java.util.List<com.obtato.zytg.model.bean.CategoriesXZFBean> getCategories() {
            return categories;
        }

        public java.util.List<com.obtato.zytg.model.bean.ArticlesBean> getArticles() {
            return articles;
        }
    }
}
