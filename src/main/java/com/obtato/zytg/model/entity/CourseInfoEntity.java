/*
 * Read-only response for a course: its data holds a DataBean, which holds a CourseBean with the
 * course name and a full text description. Any level that is not set reads null.
 */
package com.obtato.zytg.model.entity;

public class CourseInfoEntity {

    private CourseInfoEntity.DataBean data;

    public CourseInfoEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private CourseBean course;

        public CourseBean getCourse() {
            return course;
        }
    }

    public static class CourseBean {
        private String name;
        private String full_text_description;

        public String getName() {
            return name;
        }

        public String getFull_text_description() {
            return full_text_description;
        }
    }
}
