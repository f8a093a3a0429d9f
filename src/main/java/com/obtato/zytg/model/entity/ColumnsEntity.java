/*
 * Wraps a list of ColumnBean, which getData returns as the stored list.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.ColumnBean;
import java.util.List;

public class ColumnsEntity {

    private List<ColumnBean> data;

    public List<ColumnBean> getData() {
        return data;
    }
}
