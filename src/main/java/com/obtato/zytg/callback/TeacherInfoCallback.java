/*
 * Delivers teacher info as a bean, and the follow state as a boolean.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.TeacherInfoBean;

public interface TeacherInfoCallback {
    void getTeacherInfo(TeacherInfoBean teacherInfoBean);

    void followTeacher(boolean isFollow);
}
