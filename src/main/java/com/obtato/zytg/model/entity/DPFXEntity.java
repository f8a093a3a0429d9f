/*
 * Wraps a list of ColumnsBean items in one read-only data field.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.ColumnsBean;
import java.util.List;

public class DPFXEntity {

    private List<ColumnsBean> data;

    public List<ColumnsBean> getData() {
        return data;
    }
}
