/*
 * Response type whose payload is a list of TeacherHomeVideoBean. The list stays null until setData
 * is called, so callers must check it before iterating.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.TeacherHomeVideoBean;

import java.util.List;

public class TeacherVideoEntity extends EntityBase {

    private List<TeacherHomeVideoBean> data;

    public List<TeacherHomeVideoBean> getData() {
        return data;
    }

    public void setData(List<TeacherHomeVideoBean> data) {
        this.data = data;
    }

}
