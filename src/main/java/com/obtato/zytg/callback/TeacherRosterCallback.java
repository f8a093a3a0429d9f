/*
 * Delivers a list of teacher info beans in a single call.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.TeacherInfoBean;

import java.util.List;

public interface TeacherRosterCallback {
    void getTeacherList(List<TeacherInfoBean> list);
}
