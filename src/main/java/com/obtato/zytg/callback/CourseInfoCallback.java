/*
 * Single-method callback receiving a CourseInfoEntity result.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.entity.CourseInfoEntity;

public interface CourseInfoCallback {

    void getCourseInfoData(CourseInfoEntity courseInfo);
}
