/*
 * Same shape as DPDXAssignEntity: a list of ArticlesBean items plus a cache flag that reads false
 * unless set.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.ArticlesBean;
import java.util.List;

public class XZFAssignEntity {

    private List<ArticlesBean> data;

    private boolean cache;

    public List<ArticlesBean> getData() {
        return data;
    }

    public boolean isCache() {
        return cache;
    }
}
