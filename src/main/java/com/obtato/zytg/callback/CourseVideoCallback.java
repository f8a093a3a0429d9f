/*
 * Carries a course video list of DataBean items, and separately reports which single DataBean was
 * clicked.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.entity.CourseVideoListEntityAdd;

import java.util.List;

public interface CourseVideoCallback {

    void getCourseVideoData(List<CourseVideoListEntityAdd.DataBean> dataList);

    void getOnItemClickEvent(CourseVideoListEntityAdd.DataBean dataBean);
}
