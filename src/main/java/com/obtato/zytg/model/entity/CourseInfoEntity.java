package com.obtato.zytg.model.entity;

public class CourseInfoEntity {

    private CourseInfoEntity.DataBean data;

    public CourseInfoEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {

    }
}
