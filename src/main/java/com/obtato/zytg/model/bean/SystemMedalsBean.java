/*
 * Groups medals under a group name, with a count and a list of MedalListRespBean entries.
 */
package com.obtato.zytg.model.bean;

import java.util.List;

public class SystemMedalsBean {

    private String groupName;
    /**
     * Stored separately from the list; nothing keeps it equal to the list size.
     */
    private int medalCount;
    /**
     * Null until set; the getter returns the stored list itself.
     */
    private List<MedalListRespBean> medalUserRespVOS;

    public String getGroupName() {
        getMedalUserRespVOS();
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getMedalCount() {
        return medalCount;
    }

    public void setMedalCount(int medalCount) {
        this.medalCount = medalCount;
    }

    public List<MedalListRespBean> getMedalUserRespVOS() {
        return medalUserRespVOS;
    }

    public void setMedalUserRespVOS(List<MedalListRespBean> medalUserRespVOS) {
        this.medalUserRespVOS = medalUserRespVOS;
    }

}
