/*
 * Holds a medal summary: global and regional ranks, a total count, a region name, a showRank value
 * and the list of medal entries, each read and set through plain accessors.
 */
package com.obtato.zytg.model.bean;

import java.util.List;

public class PersonMedalsBean {

    /**
     * globalRank : 3
     * regionRank : 3
     * totalCount : 3
     * medalListRespVOS : [{"accessStatus":0,"countOfGet":2,"medalConfigResp":{"medalId":1,"gainModel":1,"medalLabel":1,"medalIconUrlColor":"url1","medalIconUrlGray":"url2","medalName":"medalName1","medalDesc":"medalDesc1","sortNum":1},"timeOfLastGet":"2015-01-01"},{"accessStatus":1,"countOfGet":3,"medalConfigResp":{"medalId":2,"gainModel":2,"medalLabel":2,"medalIconUrlColor":"url3","medalIconUrlGray":"url4","medalName":"medalName2","medalDesc":"medalDesc2","sortNum":2},"timeOfLastGet":"2015-01-02"}]
     * region : 吉林省
     * showRank : 3
     */

    private int globalRank;
    private int regionRank;
    /**
     * Stored separately from the list. The sample reports totalCount 3 with two medal entries, so
     * this is not medalListRespVOS.size() and must not be replaced by it.
     */
    private int totalCount;
    private String region;
    /**
     * An int beside globalRank and regionRank, holding 3 in the sample like both ranks; this class
     * does not say which rank, if either, it mirrors.
     */
    private int showRank;
    /**
     * Null until set, and the getter returns the stored list itself rather than a copy.
     */
    private List<MedalListRespBean> medalListRespVOS;

    public int getGlobalRank() {
        return globalRank;
    }

    public void setGlobalRank(int globalRank) {
        this.globalRank = globalRank;
    }

    public int getRegionRank() {
        return regionRank;
    }

    public void setRegionRank(int regionRank) {
        this.regionRank = regionRank;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<MedalListRespBean> getMedalListRespVOS() {
        return medalListRespVOS;
    }

    public void setMedalListRespVOS(List<MedalListRespBean> medalListRespVOS) {
        this.medalListRespVOS = medalListRespVOS;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public int getShowRank() {
        return showRank;
    }

    public void setShowRank(int showRank) {
        this.showRank = showRank;
    }


}
