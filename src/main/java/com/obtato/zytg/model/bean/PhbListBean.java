/*
 * Serializable wrapper pairing an int rankType with the list of PhbBean rows. The list is null
 * until set, and the getter returns it without copying, so edits to it change the bean.
 */
package com.obtato.zytg.model.bean;

import java.io.Serializable;
import java.util.List;

public class PhbListBean implements Serializable {
    private int rankType;

    private List<PhbBean> trainingRankDetailRespVOList;

    public int getRankType() {
        return rankType;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public List<PhbBean> getTrainingRankDetailRespVOList() {
        return trainingRankDetailRespVOList;
    }

    public void setTrainingRankDetailRespVOList(List<PhbBean> trainingRankDetailRespVOList) {
        this.trainingRankDetailRespVOList = trainingRankDetailRespVOList;
    }
}
