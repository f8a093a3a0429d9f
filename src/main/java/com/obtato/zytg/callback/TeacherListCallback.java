/*
 * Delivers six teacher lists through separate methods, each paired with a success flag. The all
 * and Jiepan lists both use FeedsBean, and course lists reuse ArticlesBean, so the element type
 * alone does not tell these lists apart.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.TeacherHomeVideoBean;
import com.obtato.zytg.model.bean.ArticlesBean;
import com.obtato.zytg.model.bean.FeedsBean;
import com.obtato.zytg.model.bean.KitsBean;
import com.obtato.zytg.model.bean.TeacherArticleBean;

import java.util.List;

public interface TeacherListCallback {
    void getTeacherAllList(List<FeedsBean> list, boolean success);

    void getTeacherArticleList(List<TeacherArticleBean> list, boolean success);

    void getTeacherKitsList(List<KitsBean> list, boolean success);

    void getTeacherCourseList(List<ArticlesBean> list, boolean success);

    void getTeacherJiepanList(List<FeedsBean> list, boolean success);

    void getTeacherVideoList(List<TeacherHomeVideoBean> list, boolean success);
}
