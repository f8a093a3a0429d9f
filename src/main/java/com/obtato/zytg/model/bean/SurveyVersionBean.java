/*
 * Holds one survey template id as a boxed Integer.
 */
package com.obtato.zytg.model.bean;

public class SurveyVersionBean {

    /**
     * 问卷模板编号
     */
    private Integer survey_template_id = -1;

    public Integer getSurvey_template_id() {
        return survey_template_id;
    }

    public void setSurvey_template_id(Integer survey_template_id) {
        this.survey_template_id = survey_template_id;
    }
}
