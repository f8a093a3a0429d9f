/*
 * Carries the video course selection data of an EntityBase reply: a course list and a program
 * list, both lists of ArticlesBean.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.ArticlesBean;

import java.util.List;

/**
 * @类说明：视频选课的节目列表与课程列表
 */

public class SelectCourseVideoListEntity extends EntityBase {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Plain nested holder; either list can be null on its own when unset.
     */
    public static class DataBean {
        private List<ArticlesBean> course_list;
        private List<ArticlesBean> program_list;

        public List<ArticlesBean> getCourse_list() {
            return course_list;
        }

        public void setCourse_list(List<ArticlesBean> course_list) {
            this.course_list = course_list;
        }

        public List<ArticlesBean> getProgram_list() {
            return program_list;
        }

        public void setProgram_list(List<ArticlesBean> program_list) {
            this.program_list = program_list;
        }
    }
}
