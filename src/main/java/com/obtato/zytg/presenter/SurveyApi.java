/*
 * Works with questionnaires through one path. A GET of /apiv2/survey/add with a template id
 * returns a template's questions, and a POST to the same path submits answers. A third call lists
 * the results stored for a phone number and template. All three report through one SurveyCallback
 * and pass the response data on even when it is null.
 */
package com.obtato.zytg.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.callback.SurveyCallback;
import com.obtato.zytg.model.bean.SurveyContentBean;
import com.obtato.zytg.model.bean.SurveyFormBean;
import com.obtato.zytg.model.bean.SurveyResultBean;
import com.obtato.zytg.model.entity.EntityCRMBase;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;
import com.zy.core.utils.gson.GsonUtil;

import java.util.List;

public class SurveyApi {
    private SurveyCallback surveyCallback;

    public SurveyApi(SurveyCallback surveyCallback) {
        this.surveyCallback = surveyCallback;
    }

    /**
     * 获取问卷模板
     *
     * @param templateId 问卷模板ID
     */
    public void addSurvey(Integer templateId, LifecycleOwner owner) {
        // The GET form of the add path fetches the template; templateId is an Integer and is sent
        // unchecked.
        Request2.builder().url("/apiv2/survey/add")
                .lifecycle(owner)
                .param("template_id", templateId)
                .build().get().execute(new SuccessCallback<EntityCRMBase<SurveyContentBean>>() {
            @Override
            public void success(EntityCRMBase<SurveyContentBean> entity) {
                handleSurveyAdded((EntityCRMBase<SurveyContentBean>) entity);
            }

            public void handleSurveyAdded(EntityCRMBase<SurveyContentBean> entityCRMBase) {
                if (surveyCallback != null) {
                    // A response without data hands null to getSurvey, so the callback must cope
                    // with a missing question list.
                    SurveyContentBean data = entityCRMBase.getData();
                    surveyCallback.getSurvey(data != null ? data.getQuestions() : null);
                }
            }
        });
    }

    /**
     * 提交问卷
     *
     * @param templateId 问卷模板ID
     * @param manager 用于控制页面加载动画
     */
    public void submitSurvey(int templateId, List<SurveyFormBean> survey, StatusViewManager manager, LifecycleOwner owner) {
        // Submitting needs a cached user to supply the phone number, and without one nothing is
        // sent.
        if (UserSession.getUser() == null) {
            return;
        }
        // The answer list is turned into one JSON string with the shared Gson and sent as the
        // single survey form value; two SurveyFormBean items, for example, become one JSON array
        // text.
        String formData = GsonUtil.getGsonInstance().toJson(survey);
        Request2.builder()
                .url("/apiv2/survey/add")
                .param("phone_number", UserSession.getUser().getMobile())
                .param("template_id", templateId)
                .param("survey", formData)
                .lifecycle(owner)
                .statusView(manager)
                .build().post().execute(new SuccessCallback<EntityCRMBase<SurveyResultBean>>() {
            @Override
            public void success(EntityCRMBase<SurveyResultBean> entity) {
                handleSurveySubmitted((EntityCRMBase<SurveyResultBean>) entity);
            }

            public void handleSurveySubmitted(EntityCRMBase<SurveyResultBean> entityCRMBase) {
                if (surveyCallback != null) {
                    // getData() may be null and is passed on as it is.
                    surveyCallback.submitSurveyResult(entityCRMBase.getData());
                }
            }
        });
    }

    /**
     * 获取问卷列表
     *
     * @param phoneNumber 手机号
     * @param templateId 问卷模板ID
     */
    public void loadSurveyList(String phoneNumber, int templateId, LifecycleOwner owner) {
        // The phone number here comes from the caller, not the session, and nothing is checked
        // before the POST.
        Request2.builder()
                .url("/apiv2/survey/list")
                .lifecycle(owner)
                .param("phone_number", phoneNumber)
                .param("template_id", templateId)
                .build().post()
                .execute(new SuccessCallback<EntityCRMBase<List<SurveyResultBean>>>() {
                    @Override
                    public void success(EntityCRMBase<List<SurveyResultBean>> entity) {
                        handleSurveyList((EntityCRMBase<List<SurveyResultBean>>) entity);
                    }

                    public void handleSurveyList(EntityCRMBase<List<SurveyResultBean>> entity) {
                        if (surveyCallback != null) {
                            // The list is passed on without a null check, so a response without
                            // data delivers null.
                            surveyCallback.getSurveyList(entity.getData());
                        }
                    }
                });
    }
}
