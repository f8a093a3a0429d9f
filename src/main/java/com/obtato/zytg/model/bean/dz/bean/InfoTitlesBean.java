/*
 * A title entry with a nested list of sub-entries that have the same string fields.
 */
package com.obtato.zytg.model.bean.dz.bean;

import java.util.ArrayList;

public class InfoTitlesBean {

    public String id;
    public String name;
    public String weight;
    public String code;
    public String traditionalName;
    public ArrayList<SubListInfo> subList;

    {
        subList = new ArrayList<SubListInfo>();
    }

    /**
     * This inner class is not static, so creating one needs an enclosing InfoTitlesBean instance.
     */
    public class SubListInfo {
        public String id;
        public String name;
        public String weight;
        public String code;
        public String traditionalName;
    }
}
