package com.obtato.zytg.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /api/v2/client/tab/{type}/list: the tabs of a tabbed list (for "collect_tab" the
 * collection screen's tabs), each a code and a title.
 */
public class CollectionTabBean implements Serializable {

    private int code;
    private String msg;
    private List<TabBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<TabBean> getData() {
        return data;
    }

    public static class TabBean implements Serializable {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
