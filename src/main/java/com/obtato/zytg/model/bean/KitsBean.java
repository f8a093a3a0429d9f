/*
 * Describes a kit with a purchase flag, category key, name, detail URL, code, cover URL and a list
 * of nested reports. Kit and report each implement BeanTypeProvider with a different fixed value,
 * so one list can mix kits and their reports and still tell the rows apart by getBeanType alone.
 * Only expand on the kit and group_id on a report have setters; every other field has only a
 * getter.
 */
package com.obtato.zytg.model.bean;

import com.obtato.zytg.callback.BeanTypeProvider;
import java.util.List;

public class KitsBean implements BeanTypeProvider {

    private int is_bought;

    /**
     * Null when never set, so a caller checks it before iterating.
     */
    private List<KitsBean.ReportsBean> reports;

    private String category_key;

    private String name;

    private String kit_detail_url;

    private String code;

    private String cover_url;

    /**
     * Starts false; setExpand is the only way callers change it, and the bean does nothing else
     * with it.
     */
    private boolean expand;

    /**
     * A kit is a group row (type 0) in TipsFoldAdapter; its reports are type 1.
     */
    @Override
    public int getBeanType() {
        return 0;
    }

    public int getIs_bought() {
        return is_bought;
    }

    public List<KitsBean.ReportsBean> getReports() {
        return reports;
    }

    public String getCategory_key() {
        return category_key;
    }

    public String getName() {
        return name;
    }

    public String getKit_detail_url() {
        return kit_detail_url;
    }

    public String getCode() {
        return code;
    }

    public String getCover_url() {
        return cover_url;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public static class ReportsBean implements BeanTypeProvider {

        private String category_key;

        private String report_id;

        private String group_id;

        private String title;

        private String summary;

        private String start_at;

        private String cover_url;

        /**
         * A report is a child row (type 1) under its kit in TipsFoldAdapter.
         */
        @Override
        public int getBeanType() {
            return 1;
        }

        public String getCategory_key() {
            return category_key;
        }

        public String getReport_id() {
            return report_id;
        }

        /**
         * group_id is the only report field with a setter, so a caller can stamp each report with
         * a group id after creation.
         */
        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public String getStart_at() {
            return start_at;
        }

        public String getCover_url() {
            return cover_url;
        }

        public String getGroup_id() {
            return group_id;
        }
    }
}
