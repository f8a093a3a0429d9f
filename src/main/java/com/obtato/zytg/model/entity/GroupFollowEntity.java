/*
 * Holds a list of FeedsBean items under data. It has the same shape as HomeListEntity but without
 * its constants.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.FeedsBean;

import java.util.List;

public class GroupFollowEntity extends EntityBase {

    private List<FeedsBean> data;

    public List<FeedsBean> getData() {
        return data;
    }

    public void setData(List<FeedsBean> data) {
        this.data = data;
    }

}
