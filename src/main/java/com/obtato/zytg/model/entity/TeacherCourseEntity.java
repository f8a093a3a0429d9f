/*
 * Response whose DataBean holds course_list, a list of ArticlesBean. The assign entities and
 * XZFXEntity use the same ArticlesBean type.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.ArticlesBean;
import java.util.List;

public class TeacherCourseEntity {

    private TeacherCourseEntity.DataBean data;

    public TeacherCourseEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ArticlesBean> course_list;

        public List<ArticlesBean> getCourse_list() {
            return course_list;
        }
    }
}
