/*
 * Delivers the select-course video list data bean together with a success flag.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.entity.SelectCourseVideoListEntity;

public interface SelectCourseVideoCallback {
    void getSelectCourseVideoList(SelectCourseVideoListEntity.DataBean dataBean, boolean success);
}
