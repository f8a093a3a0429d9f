/*
 * Sends the exam-flow calls to the service. Each method copies its arguments into a new HashMap
 * under fixed field names and signs it with getSignParam. It then turns the map into a form POST
 * with the inherited getBaseRequest and hands it to VHNetApi's doPost with a CoreNetCallback.
 * Calls written as ChatNetworkRequest.getBaseRequest reach the same static BaseNetwork method, so
 * every request is built the same way. When a data class is given, it is passed to CoreNetCallback
 * with the callback; otherwise only the callback is passed. Required arguments are never checked,
 * so a null id is still put into the map and signed as the text "null".
 */
package com.pelvador.vhss.network;

import android.text.TextUtils;

import com.pelvador.httpclient.api.VHNetApi;
import com.pelvador.httpclient.core.IVHRequest;
import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.data.ExamAnswerPaperHistoryData;
import com.pelvador.vhss.data.ExamInfoData;
import com.pelvador.vhss.data.ExamListData;
import com.pelvador.vhss.data.ExamRankListData;
import com.pelvador.vhss.data.ExamScoreInfoData;
import com.pelvador.vhss.data.ExamUserFormCheckData;
import com.pelvador.vhss.data.ExamUserFormData;
import com.pelvador.vhss.data.WebinarinfoListData;
import com.pelvador.vhss.netutils.CoreNetCallback;

import java.util.HashMap;

/**
 * 考试
 */
public class ExamNetworkRequest extends BaseNetwork {


    /**
     * 参会人验证并获取用户状态对应接口名称
     *
     * @param webinarId
     * @param userName
     * @param headImg
     * @param mobile
     * @param callBack
     */
    public static void examUserFormCheck(String webinarId, String userName, String headImg, String mobile, CallBack<ExamUserFormCheckData> callBack) {
        // Optional fields go in only when non-empty, so an empty or null name, avatar or mobile
        // changes neither the fields sent nor the signature. webinar_id is sent in every case.
        HashMap<String, String> reqData = new HashMap<>();
        reqData.put("webinar_id", webinarId);
        if (!TextUtils.isEmpty(userName)) reqData.put("user_name", userName);
        if (!TextUtils.isEmpty(headImg)) reqData.put("head_img", headImg);
        if (!TextUtils.isEmpty(mobile)) reqData.put("mobile", mobile);
        //防重放攻击
        IVHRequest request = getBaseRequest(getSignParam(reqData), "interacts/exam/user-form-check");
        VHNetApi.getNetApi().doPost(request, new CoreNetCallback(callBack, ExamUserFormCheckData.class));
    }


    public static void examGetUserFormInfo(String webinarId, String paperId, CallBack<ExamUserFormData> callBack) {
        // Both ids are sent exactly as given. The reply is parsed into ExamUserFormData.
        HashMap<String, String> reqData = new HashMap<>();
        reqData.put("webinar_id", webinarId);
        reqData.put("paper_id", paperId);
        //防重放攻击
        IVHRequest request = ChatNetworkRequest.getBaseRequest(getSignParam(reqData), "interacts/exam/get-user-form-info");
        VHNetApi.getNetApi().doPost(request, new CoreNetCallback(callBack, ExamUserFormData.class));
    }

    /**
     * 参会人发送验证码
     *
     * @param webinarId   房间ID
     * @param phone       手机号
     * @param countryCode 国家简码 默认CN
     * @param callBack
     */
    public static void examSendVerifyCode(String webinarId, String phone, String countryCode, CallBack callBack) {
        // The template and sign ids are fixed literals sent with every code request and cannot be
        // set by the caller.
        HashMap<String, String> reqData = new HashMap<>();
        reqData.put("webinar_id", webinarId);
        reqData.put("phone", phone);
        reqData.put("msg_template_id", "YOUR_MSG_TEMPLATE_ID");
        reqData.put("msg_sign_id", "YOUR_MSG_SIGN_ID");
        //国家简码，为空时默认CN
        if (TextUtils.isEmpty(countryCode)) {
            // An empty or null countryCode is sent as "CN"; any other value is sent unchanged.
            reqData.put("country_code", "CN");
        } else {
            reqData.put("country_code", countryCode);
        }
        //防重放攻击
        IVHRequest request = ChatNetworkRequest.getBaseRequest(getSignParam(reqData), "interacts/exam/send-verify-code");
        VHNetApi.getNetApi().doPost(request, new CoreNetCallback(callBack));
    }

    /**
     * 校验验证码
     *
     * @param webinarId   房间ID
     * @param phone       手机号
     * @param verifyCode  验证码
     * @param countryCode 国家简码 默认CN
     * @param callBack
     */
    public static void examVerifyCode(String webinarId, String paperId, String phone, String verifyCode, String countryCode, CallBack callBack) {
        // Unlike examSendVerifyCode, this call also sends paper_id and the code but no template or
        // sign ids. country_code follows the same "CN" default.
        HashMap<String, String> reqData = new HashMap<>();
        reqData.put("webinar_id", webinarId);
        reqData.put("phone", phone);
        reqData.put("paper_id", paperId);
        reqData.put("verify_code", verifyCode);

        if (TextUtils.isEmpty(countryCode)) {
            reqData.put("country_code", "CN");
        } else {
            reqData.put("country_code", countryCode);
        }
        //防重放攻击
        IVHRequest request = ChatNetworkRequest.getBaseRequest(getSignParam(reqData), "interacts/exam/verify-code");
        VHNetApi.getNetApi().doPost(request, new CoreNetCallback(callBack));
    }


    /**
     * 报名表提交 用户在报名表填写的数据
     *
     * @param webinarId  惟一标识
     * @param paperId    试卷ID
     * @param userDetail 用户信息(json格式如：[{"id":"","val":"","type":"","remark":""}])
     * @param verifyCode 不为空需要校验手机验证码
     * @param callBack
     */
    public static void examSaveUserForm(String webinarId, String paperId, String userDetail, String verifyCode, CallBack callBack) {
        // user_detail travels as one string field, so a JSON array is signed as its exact text and
        // any change in spacing or key order changes the signature. verify_code is added only when
        // non-empty and is otherwise absent from both the fields and the signature.
        HashMap<String, String> reqData = new HashMap<>();
        reqData.put("webinar_id", webinarId);
        reqData.put("paper_id", paperId);
        reqData.put("user_detail", userDetail);
        if (!TextUtils.isEmpty(verifyCode)) reqData.put("verify_code", verifyCode);
        //防重放攻击
        IVHRequest request = ChatNetworkRequest.getBaseRequest(getSignParam(reqData), "interacts/exam/save-user-form");
        VHNetApi.getNetApi().doPost(request, new CoreNetCallback(callBack));
    }

    /**
     * 直播推送过的列表
     *
     * @param webinarId 惟一标识
     * @param switchId  活动ID
     * @param callBack
     */
    public static void examGetPushedPaperList(String webinarId, String switchId, CallBack<ExamListData> callBack) {
        // Both ids are required fields here. The list reply is parsed into ExamListData.
        HashMap<String, String> reqData = new HashMap<>();
        reqData.put("webinar_id", webinarId);
        reqData.put("switch_id", switchId);
        //防重放攻击
        IVHRequest request = ChatNetworkRequest.getBaseRequest(getSignParam(reqData), "interacts/exam/get-pushed-paper-list");
        VHNetApi.getNetApi().doPost(request, new CoreNetCallback(callBack, ExamListData.class));
    }


    /**
     * 获取试卷信息数据(观看页用户获得问题接口)
     *
     * @param webinarId 惟一标识
     * @param paperId   试卷ID
     * @param callBack
     */
    public static void examGetPaperInfoForWatch(String webinarId, String paperId, CallBack<ExamInfoData> callBack) {
        // Same two-field shape as the other paper calls, but the reply is parsed into
        // ExamInfoData.
        HashMap<String, String> reqData = new HashMap<>();
        reqData.put("webinar_id", webinarId);
        reqData.put("paper_id", paperId);
        //防重放攻击
        IVHRequest request = ChatNetworkRequest.getBaseRequest(getSignParam(reqData), "interacts/exam/get-paper-info-for-watch");
        VHNetApi.getNetApi().doPost(request, new CoreNetCallback(callBack, ExamInfoData.class));
    }

    /**
     * 回答问题，此接口只回答一道题，一场考试可有多道题
     *
     * @param webinarId 惟一标识
     * @param paperId   试卷ID
     * @param userAnswer   用户答案(单选直接传'A',多选按顺序逗号分隔传'A,B,D',问答题传数组)
     * @param questionId   问题ID
     * @param callBack
     */
    public static void examAnswerQuestion(String webinarId, String paperId,String userAnswer, String questionId, CallBack callBack) {
        // The answer goes as a single string, so a multiple-choice answer such as "A,B,D" is
        // signed exactly as given, and the order of options the caller uses becomes part of the
        // signature.
        HashMap<String, String> reqData = new HashMap<>();
        reqData.put("webinar_id", webinarId);
        reqData.put("paper_id", paperId);
        reqData.put("user_answer", userAnswer);
        reqData.put("question_id", questionId);
        //防重放攻击
        IVHRequest request = ChatNetworkRequest.getBaseRequest(getSignParam(reqData), "interacts/exam/answer-question");
        VHNetApi.getNetApi().doPost(request, new CoreNetCallback(callBack));
    }


    /**
     * 用户提交试卷
     *
     * @param webinarId 惟一标识
     * @param paperId   试卷ID
     * @param callBack
     */
    public static void examInitiativeSubmitPaper(String webinarId, String paperId, CallBack<WebinarinfoListData> callBack) {
        // The submit reply is parsed as WebinarinfoListData, not as one of the exam data types.
        HashMap<String, String> reqData = new HashMap<>();
        reqData.put("webinar_id", webinarId);
        reqData.put("paper_id", paperId);
        //防重放攻击
        IVHRequest request = ChatNetworkRequest.getBaseRequest(getSignParam(reqData), "interacts/exam/initiative-submit-paper");
        VHNetApi.getNetApi().doPost(request, new CoreNetCallback(callBack, WebinarinfoListData.class));
    }


    /**
     * 获取答卷历史
     *
     * @param webinarId 惟一标识
     * @param paperId   试卷ID
     * @param callBack
     */
    public static void examGetUserAnswerPaperHistory(String webinarId, String paperId, CallBack<ExamAnswerPaperHistoryData> callBack) {
        // The history reply is parsed into ExamAnswerPaperHistoryData.
        HashMap<String, String> reqData = new HashMap<>();
        reqData.put("webinar_id", webinarId);
        reqData.put("paper_id", paperId);
        //防重放攻击
        IVHRequest request = ChatNetworkRequest.getBaseRequest(getSignParam(reqData), "interacts/exam/get-user-answer-paper-history");
        VHNetApi.getNetApi().doPost(request, new CoreNetCallback(callBack, ExamAnswerPaperHistoryData.class));
    }

    /**
     * 获取简易排行列表
     * @param webinarId 惟一标识
     * @param paperId   试卷ID
     * @param pos  起始记录数
     * @param limit 每页记录数
     * @param callBack
     */
    public static void examGetSimpleRankList(String webinarId, String paperId, String pos,String limit,  CallBack<ExamRankListData> callBack) {
        // pos and limit pass through as strings with no default or page check, unlike the chat
        // list calls, which derive pos from a page number. For page 3 with 10 rows, pass pos "20"
        // and limit "10".
        HashMap<String, String> reqData = new HashMap<>();
        reqData.put("webinar_id", webinarId);
        reqData.put("paper_id", paperId);
        reqData.put("pos", pos);
        reqData.put("limit", limit);
        //防重放攻击
        IVHRequest request = ChatNetworkRequest.getBaseRequest(getSignParam(reqData), "interacts/exam/get-simple-rank-list");
        VHNetApi.getNetApi().doPost(request, new CoreNetCallback(callBack, ExamRankListData.class));
    }

    /**
     * 个人成绩信息
     *
     * @param webinarId 惟一标识
     * @param paperId   试卷ID
     * @param callBack
     */
    public static void examPersonScoreInfo(String webinarId, String paperId, CallBack<ExamScoreInfoData> callBack) {
        // Same request shape as the other per-paper calls; only the path and the ExamScoreInfoData
        // reply type differ.
        HashMap<String, String> reqData = new HashMap<>();
        reqData.put("webinar_id", webinarId);
        reqData.put("paper_id", paperId);
        //防重放攻击
        IVHRequest request = ChatNetworkRequest.getBaseRequest(getSignParam(reqData), "interacts/exam/person-score-info");
        VHNetApi.getNetApi().doPost(request, new CoreNetCallback(callBack, ExamScoreInfoData.class));
    }
}
