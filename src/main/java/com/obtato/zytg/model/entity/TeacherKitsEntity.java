package com.obtato.zytg.model.entity;

public class TeacherKitsEntity {

    private TeacherKitsEntity.DataBean data;

    public TeacherKitsEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {

    }
}
