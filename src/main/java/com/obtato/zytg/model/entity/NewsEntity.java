/*
 * Wraps a list of NewsBean items in one read-only data field.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.NewsBean;
import java.util.List;

public class NewsEntity {

    private List<NewsBean> data;

    public List<NewsBean> getData() {
        return data;
    }
}
