package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.SurveyContentBean;
import com.obtato.zytg.model.bean.SurveyResultBean;

import java.util.List;

/**
 * 问卷回调
 */

public interface SurveyCallback {

    /**
     * 获取问卷列表
     *
     * @param surveyResultBeanList 问卷列表
     */
    void getSurveyList(List<SurveyResultBean> surveyResultBeanList);

    /**
     * 提交问卷回调
     *
     * @param surveyResult 提交问卷结果
     */
    void submitSurveyResult(SurveyResultBean surveyResult);

    /**
     * 获取问卷内容
     *
     * @param list
     */
    void getSurvey(List<SurveyContentBean.QuestionsBean> list);
}
