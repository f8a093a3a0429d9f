/*
 * Holds one webinar's WebinarInfo and turns each exam call into an ExamNetworkRequest, adding the
 * stored webinar_id and wrapping the caller's callback in a VhssSimpleCallBack. Instances come
 * only from Builder.build(), which validates the webinar info before the private constructor
 * registers the optional message callback. Every network method follows the same guard: with no
 * webinar info it reports -1 to a non-null callback and sends nothing. The URL methods instead
 * build strings through ExamInternal.createExamUrl with the mode "owner" or "rank", and their
 * static forms accept a WebinarInfo so they work without a server instance.
 */
package com.pelvador.business.module.exam;

import android.content.Context;

import com.pelvador.business.NewH5ImManager;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.RequestDataCallbackV2;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.impl.VhssSimpleCallBack;
import com.pelvador.business.utils.ExamInternal;
import com.pelvador.vhss.data.ExamAnswerPaperHistoryData;
import com.pelvador.vhss.data.ExamInfoData;
import com.pelvador.vhss.data.ExamListData;
import com.pelvador.vhss.data.ExamRankListData;
import com.pelvador.vhss.data.ExamScoreInfoData;
import com.pelvador.vhss.data.ExamUserFormCheckData;
import com.pelvador.vhss.data.ExamUserFormData;
import com.pelvador.vhss.network.ExamNetworkRequest;

/**
 * 考试相关业务类
 */
public class ExamServer implements IExam {
    //视频号数据
    private WebinarInfo webinarInfo;
    //用户绑定的默认监听
    private ExamMessageCallBack examMessageCallBack;
    //context
    private Context context;

    /**
     * Registers the callback with the shared NewH5ImManager under the fixed key "key_exam"; a null
     * callback skips registration. Unlike CardServer, construction sends no report.
     */
    private ExamServer(Builder builder) {
        this.context = builder.context;
        this.webinarInfo = builder.webinarInfo;
        this.examMessageCallBack = builder.examMessageCallBack;
        if (examMessageCallBack != null) {
            NewH5ImManager.getInstance().setMessageCallBackMap("key_exam", examMessageCallBack);
        }
    }

    /**
     * 验证用户所填的信息和直播平台用户信息匹配情况
     */
    @Override
    public void examUserFormCheck(String switch_id, String real_user_name, String real_user_phone, RequestDataCallbackV2<ExamUserFormCheckData> callback) {
        // switch_id comes from the caller here, whereas examGetPushedPaperList uses the stored
        // webinarInfo.switch_id.
        if (webinarInfo != null) {
            ExamNetworkRequest.examUserFormCheck(webinarInfo.webinar_id, switch_id, real_user_name, real_user_phone, new VhssSimpleCallBack<ExamUserFormCheckData>(callback));
        } else {
            if (callback != null) {
                callback.onError(-1, "webinarInfo can not be null");
            }
        }
    }

    /**
     * 获取当前考试场次用户填写表单信息
     */
    @Override
    public void examGetUserFormInfo(String switch_id, RequestDataCallbackV2<ExamUserFormData> callback) {
        if (webinarInfo != null) {
            ExamNetworkRequest.examGetUserFormInfo(webinarInfo.webinar_id, switch_id, new VhssSimpleCallBack<ExamUserFormData>(callback));
        } else {
            if (callback != null) {
                callback.onError(-1, "webinarInfo can not be null");
            }
        }
    }

    /**
     * 考试用户填报表单，发送短信验证码.
     */
    @Override
    public void examSendVerifyCode(String kab_info_id, String phone, RequestCallback callback) {
        if (webinarInfo != null) {
            // The caller's RequestCallback is wrapped the same way as the data callbacks, so
            // success and error both pass through VhssSimpleCallBack.
            ExamNetworkRequest.examSendVerifyCode(webinarInfo.webinar_id, kab_info_id, phone, new VhssSimpleCallBack<>(callback));
        } else {
            if (callback != null) {
                callback.onError(-1, "webinarInfo can not be null");
            }
        }
    }

    /**
     * 考试用户填报表单，校验短信验证码.
     */
    @Override
    public void examVerifyCode(String kab_info_id, String phone, String code, String token, RequestCallback callback) {
        if (webinarInfo != null) {
            // phone, code and token are forwarded unchecked; only the stored webinar info is
            // tested.
            ExamNetworkRequest.examVerifyCode(webinarInfo.webinar_id, kab_info_id, phone, code, token, new VhssSimpleCallBack<>(callback));
        } else {
            if (callback != null) {
                callback.onError(-1, "webinarInfo can not be null");
            }
        }
    }

    /**
     * 当前考试用户填写表单信息保存. 示例：{"records":[{"field_name":"姓名","content":"123"},{"field_name":"公司","content":"456"},{"field_name":"职位","content":"789"}]}
     */
    @Override
    public void examSaveUserForm(String kab_info_id, String token, String userFrom, RequestCallback callback) {
        if (webinarInfo != null) {
            // ExamNetworkRequest takes token before kab_info_id, the reverse of this method's
            // parameter order, so keep that order when editing. userFrom is the JSON string shown
            // in the comment above, passed through without parsing.
            ExamNetworkRequest.examSaveUserForm(webinarInfo.webinar_id, token, kab_info_id, userFrom, new VhssSimpleCallBack<>(callback));
        } else {
            if (callback != null) {
                callback.onError(-1, "webinarInfo can not be null");
            }
        }
    }

    /**
     * 获取直播间考试列表
     */
    @Override
    public void examGetPushedPaperList(RequestDataCallbackV2<ExamListData> callback) {
        if (webinarInfo != null) {
            // Both ids come from the stored webinar info, so the list always belongs to the
            // webinar this server was built for.
            ExamNetworkRequest.examGetPushedPaperList(webinarInfo.webinar_id, webinarInfo.switch_id, new VhssSimpleCallBack<ExamListData>(callback));
        } else {
            if (callback != null) {
                callback.onError(-1, "webinarInfo can not be null");
            }
        }
    }

    /**
     * 获取试卷信息(观看端)
     */
    @Override
    public void examGetPaperInfoForWatch(String kab_info_id, RequestDataCallbackV2<ExamInfoData> callback) {
        if (webinarInfo != null) {
            ExamNetworkRequest.examGetPaperInfoForWatch(webinarInfo.webinar_id, kab_info_id, new VhssSimpleCallBack<ExamInfoData>(callback));
        } else {
            if (callback != null) {
                callback.onError(-1, "webinarInfo can not be null");
            }
        }
    }

    /**
     * 提交答案
     */
    @Override
    public void examAnswerQuestion(String kab_info_id, String question_id, String answer, RequestCallback callback) {
        if (webinarInfo != null) {
            // One call submits one answer for one question_id; answer is sent as the raw string.
            ExamNetworkRequest.examAnswerQuestion(webinarInfo.webinar_id, kab_info_id, question_id, answer, new VhssSimpleCallBack<>(callback));
        } else {
            if (callback != null) {
                callback.onError(-1, "webinarInfo can not be null");
            }
        }
    }

    /**
     * 手动提交考卷
     */
    @Override
    public void examInitiativeSubmitPaper(String kab_info_id, RequestCallback callback) {
        if (webinarInfo != null) {
            ExamNetworkRequest.examInitiativeSubmitPaper(webinarInfo.webinar_id, kab_info_id, new VhssSimpleCallBack<>(callback));
        } else {
            if (callback != null) {
                callback.onError(-1, "webinarInfo can not be null");
            }
        }
    }

    /**
     * 查看考卷-已提交的考卷
     */
    @Override
    public void examGetUserAnswerPaperHistory(String kab_info_id, RequestDataCallbackV2<ExamAnswerPaperHistoryData> callback) {
        if (webinarInfo != null) {
            ExamNetworkRequest.examGetUserAnswerPaperHistory(webinarInfo.webinar_id, kab_info_id, new VhssSimpleCallBack<ExamAnswerPaperHistoryData>(callback));
        } else {
            if (callback != null) {
                callback.onError(-1, "webinarInfo can not be null");
            }
        }
    }

    /**
     * 获取精简排行榜.默认20条
     */
    public void examGetSimpleRankList(String kab_info_id, String rank_type, RequestDataCallbackV2<ExamRankListData> callback) {
        // Delegates with limit "20", which the overload then treats as already valid.
        examGetSimpleRankList(kab_info_id, rank_type, "20", callback);
    }

    /**
     * 获取精简排行榜
     */
    @Override
    public void examGetSimpleRankList(String kab_info_id, String rank_type, String limit, RequestDataCallbackV2<ExamRankListData> callback) {
        // limit is normalised before the webinar check: "0" or "-3" become "20", and anything
        // parseInt rejects ("abc", " 5", null, or a value too large for an int) also becomes "20"
        // through the catch; "5" passes unchanged.
        try {
            if (Integer.parseInt(limit) < 1) {
                limit = "20";
            }
        } catch (Exception e) {
            limit = "20";
        }
        if (webinarInfo != null) {
            // The normalised limit is still sent as a string, exactly as the caller wrote it when
            // it parsed as 1 or more.
            ExamNetworkRequest.examGetSimpleRankList(webinarInfo.webinar_id, kab_info_id, rank_type, limit, new VhssSimpleCallBack<ExamRankListData>(callback));
        } else {
            if (callback != null) {
                callback.onError(-1, "webinarInfo can not be null");
            }
        }
    }

    /**
     * 用户考试成绩详情
     */
    @Override
    public void examPersonScoreInfo(String kab_info_id, RequestDataCallbackV2<ExamScoreInfoData> callback) {
        if (webinarInfo != null) {
            ExamNetworkRequest.examPersonScoreInfo(webinarInfo.webinar_id, kab_info_id, new VhssSimpleCallBack<ExamScoreInfoData>(callback));
        } else {
            if (callback != null) {
                callback.onError(-1, "webinarInfo can not be null");
            }
        }
    }


    /**
     * 获取考试URL实例方法
     */
    @Override
    public String getExamUrl(String kab_info_id) {
        // Returns an empty string instead of null when there is no webinar info, so callers should
        // test isEmpty() before loading the URL.
        if (webinarInfo != null) {
            return ExamInternal.createExamUrl(webinarInfo, kab_info_id, "owner");
        }else{
            return "";
        }
    }

    /**
     * 获取考试排行榜URL实例方法
     */
    @Override
    public String getExamRankUrl(String kab_info_id) {
        if (webinarInfo != null) {
            // Uses the "rank" mode of the same builder that getExamUrl uses with "owner".
            return ExamInternal.createExamUrl(webinarInfo, kab_info_id, "rank");
        }else{
            return "";
        }
    }
    /**
     * 获取考试URL静态方法
     */
    public static String getExamUrl(WebinarInfo webinarInfo, String kab_info_id) {
        // Same result as the instance method, but the webinar info is supplied by the caller, so
        // no built ExamServer is needed; null info gives "".
        if (webinarInfo != null) {
            return ExamInternal.createExamUrl(webinarInfo, kab_info_id, "owner");
        }else{
            return "";
        }
    }

    /**
     * 获取考试排行榜URL静态方法
     */
    public static String getExamRankUrl(WebinarInfo webinarInfo, String kab_info_id) {
        if (webinarInfo != null) {
            // Static form of getExamRankUrl; null webinarInfo returns "" rather than throwing.
            return ExamInternal.createExamUrl(webinarInfo, kab_info_id, "rank");
        }else{
            return "";
        }
    }

    private void ExamServer() {}

    public static class Builder {
        //context
        Context context;

        //用户绑定的默认监听
        ExamMessageCallBack examMessageCallBack;

        //视频号数据
        WebinarInfo webinarInfo;

        public Builder() {
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder examMessageCallBack(ExamMessageCallBack examMessageCallBack) {
            this.examMessageCallBack = examMessageCallBack;
            return this;
        }

        public Builder webinarInfo(WebinarInfo webinarInfo) {
            this.webinarInfo = webinarInfo;
            return this;
        }

        /**
         * 构造ExamServer
         *
         * @return ExamServer
         */
        public ExamServer build() {
            // A missing webinarInfo throws here, so after build() the stored field cannot be null
            // and the instance methods' null branches are not reached by built instances.
            if (webinarInfo == null) {
                throw new IllegalArgumentException("webinarInfo can not be null");
            }
            // For is_new_version 3 the WebinarInfoData and its interact field must both be
            // present; the exception message is the same as for a null webinarInfo.
            if (webinarInfo.is_new_version == 3 && (webinarInfo.getWebinarInfoData() == null ||
                    webinarInfo.getWebinarInfoData().interact == null)) {
                throw new IllegalArgumentException("webinarInfo can not be null");
            }
            return new ExamServer(this);
        }
    }
}
