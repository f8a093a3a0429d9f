package com.obtato.zytg.model.entity;

public class TeacherCourseEntity {

    private TeacherCourseEntity.DataBean data;

    public TeacherCourseEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {

    }
}
