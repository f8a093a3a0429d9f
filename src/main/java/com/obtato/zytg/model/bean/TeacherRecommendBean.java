/*
 * A list of recommended teachers, each with an enterprise user id, icon url, name and selected
 * flag.
 */
package com.obtato.zytg.model.bean;

import java.util.List;

public class TeacherRecommendBean {

    private List<TeacherListBean> teacher_list;

    public List<TeacherListBean> getTeacher_list() {
        return teacher_list;
    }

    public static class TeacherListBean {

        private String enterprise_userid;

        private String icon_url;

        private String name;

        /**
         * UI selection state and the only field with a setter. It defaults to false, so no teacher
         * starts selected.
         */
        private boolean selected;

        public String getEnterprise_userid() {
            return enterprise_userid;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
