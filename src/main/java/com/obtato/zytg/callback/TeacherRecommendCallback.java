/*
 * Delivers recommended teachers, signals a successful submit, and passes a URL together with its
 * content string.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.TeacherRecommendBean;

import java.util.List;

public interface TeacherRecommendCallback {
    void getTeacherRecommend(List<TeacherRecommendBean.TeacherListBean> teacherListBeans);

    void submitTeacherSuccess();

    void doneUrl(String url, String content);
}
