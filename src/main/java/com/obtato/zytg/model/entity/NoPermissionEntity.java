/*
 * Carries one ArticlesBean.GroupArticlesBean as the data of an EntityBase reply; null until set.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.ArticlesBean;

/**
 * @类说明： 无权限实体类
 */
public class NoPermissionEntity extends EntityBase {
    private ArticlesBean.GroupArticlesBean data;

    public ArticlesBean.GroupArticlesBean getData() {
        return data;
    }

    public void setData(ArticlesBean.GroupArticlesBean data) {
        this.data = data;
    }


}
