/*
 * Serves questionnaires for a webinar. The Builder validates the webinar info, and the private
 * constructor stores it and registers an optional survey message callback with the shared
 * NewH5ImManager under "key_survey". Two calls then read from the stored info:
 * getHistorySurveyList asks PelvadorSDK for past questionnaires, and getSurveyUrl has
 * SurveyInternal build a questionnaire address.
 */
package com.pelvador.business.module.survey;

import android.content.Context;

import com.pelvador.business.NewH5ImManager;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.data.RequestDataCallback;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.utils.SurveyInternal;

/**
 * 问卷模块
 *
 */
public class SurveyServer implements ISurvey {
    private Context context;
    private SurveyMessageCallBack surveyMessageCallBack;
    private WebinarInfo webinarInfo;


    private SurveyServer(Builder builder) {
        this.context = builder.context;
        this.webinarInfo = builder.webinarInfo;
        this.surveyMessageCallBack = builder.surveyMessageCallBack;
        // No callback means no entry is registered under "key_survey"; the rest of the module
        // still works.
        if (surveyMessageCallBack != null) {
            NewH5ImManager.getInstance().setMessageCallBackMap("key_survey",surveyMessageCallBack) ;
        }
    }

    /**
     * 获取历史问卷列表
     *
     * @param callback
     */
    @Override
    public void getHistorySurveyList(RequestDataCallback callback) {
        // The request needs three identifiers from the same info (switch_id, vss_room_id and
        // webinar_id), so all three must be filled in before this call.
        if (webinarInfo != null) {
            PelvadorSDK.getHistorySurveyList(webinarInfo.switch_id, webinarInfo.vss_room_id, webinarInfo.webinar_id, callback);
        } else if (callback != null) {
            callback.onError(-1, "webinarInfo can not be null");
        }
    }

    /**
     * 获取问卷的url
     *
     * @return 问卷的url
     */
    @Override
    public String getSurveyUrl(String webinarInfoId) {
        // The URL is composed by SurveyInternal from the whole stored webinar info plus the passed
        // id. Without webinar info, an empty string comes back instead of null, so callers should
        // check for emptiness rather than null.
        if (webinarInfo != null) {
            return SurveyInternal.createSurveyUrl(webinarInfo, webinarInfoId);
        } else {
            return "";
        }
    }

    private void SurveyServer() {}

    public static class Builder {
        Context context;
        WebinarInfo webinarInfo;
        SurveyMessageCallBack surveyMessageCallBack;

        public Builder context(Context val) {
            context = val;
            return this;
        }

        public Builder surveyMessageCallBack(SurveyMessageCallBack val) {
            surveyMessageCallBack = val;
            return this;
        }

        public Builder webinarInfo(WebinarInfo val) {
            webinarInfo = val;
            return this;
        }

        public SurveyServer build() {
            if (webinarInfo == null) {
                throw new IllegalArgumentException("webinarInfo can not be null");
            }
            // For is_new_version 3, both the nested room data and its interact part must exist, or
            // build throws with the same message as for a null info.
            if (webinarInfo.is_new_version == 3) {
                if (webinarInfo.getWebinarInfoData() == null || webinarInfo.getWebinarInfoData().interact == null) {
                    throw new IllegalArgumentException("webinarInfo can not be null");
                }
            }
            return new SurveyServer(this);
        }
    }
}
