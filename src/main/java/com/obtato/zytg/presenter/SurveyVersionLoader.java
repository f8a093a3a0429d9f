/*
 * Fetches the survey template id for the fixed product line "default", stores it on the saved user
 * and reports it to the callback.
 */
package com.obtato.zytg.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.SurveyVersionCallback;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.model.bean.SurveyVersionBean;
import com.obtato.zytg.model.bean.UserBean;
import com.obtato.zytg.model.entity.Result;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

/**
 * 获取调查问卷的版本
 */

public class SurveyVersionLoader {
    private SurveyVersionCallback callback;

    public SurveyVersionLoader(SurveyVersionCallback callback) {
        this.callback = callback;
    }

    public void requestSurveyVersion(LifecycleOwner owner) {
        Request2.builder().url("/api/v1/client/surveys")
                .param("product_line", "default")
                .bindLifecycle(owner)
                .build().get()
                .execute(new SuccessCallback<Result<SurveyVersionBean>>() {
                    @Override
                    public void success(Result<SurveyVersionBean> o) {
                        handleResult(o);
                    }

                    public void handleResult(Result<SurveyVersionBean> result) {
                        // Without data nothing is saved or reported.
                        if (result.getData() == null) {
                            return;
                        }
                        // The user is updated and saved before the callback runs; when getUser
                        // returns null, only the callback fires.
                        if (UserSession.getUser() != null) {
                            UserBean user = UserSession.getUser();
                            user.setSurveyVerson(result.getData().getSurvey_template_id());
                            UserSession.saveUser(user);
                        }
                        if (callback != null) {
                            callback.getSurveyVersion(result.getData().getSurvey_template_id());
                        }
                    }
                });
    }
}
