/*
 * Offers the lottery operations as static calls that check their string arguments and then hand
 * them to PelvadorSDK, which delivers results to the given callback. A failed check is reported
 * through PelvadorCallback.ErrorCallback, with 20003 for bad parameters and 20004 when no user is
 * logged in, and no request is sent. An instance is created only through the Builder, which
 * requires a WebinarInfo and a Context, registers an optional LotteryMessageCallBack with
 * NewH5ImManager under "key_lottery" and sends a report. None of the static methods read the
 * instance fields, so they can be called whether or not a LotteryServer was built.
 */
package com.pelvador.business.module.lottery;

import android.content.Context;
import android.text.TextUtils;

import com.pelvador.business.ErrorCode;
import com.pelvador.business.NewH5ImManager;
import com.pelvador.business.PelvadorCallback;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.common.LogReportManager;
import com.pelvador.business.data.LotteryPrizeListInfo;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.RequestDataCallback;
import com.pelvador.business.data.RequestDataCallbackV2;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.vhss.data.LotteryWinningDetailData;
import com.pelvador.vhss.data.LotteryWinningUserInfoData;

import java.util.List;

/**
 * 抽奖模块
 */
public class LotteryServer {
    private Context context;
    private WebinarInfo webinarInfo;
    private LotteryMessageCallBack lotteryMessageCallBack;
    private LotteryServer(Builder builder) {
        this.context = builder.context;
        this.webinarInfo = builder.webinarInfo;
        this.lotteryMessageCallBack = builder.lotteryMessageCallBack;
        // The callback is registered under the fixed key "key_lottery", which differs from the
        // like module's key. Without a callback, no registration call is made.
        if (lotteryMessageCallBack != null) {
            NewH5ImManager.getInstance().setMessageCallBackMap("key_lottery", lotteryMessageCallBack);
        }
        initNetRequestInfo();
        //上报
        LogReportManager.doReport("115044");
    }

    private void LotteryServer() {
        initNetRequestInfo();
    }

    /**
     * Builder构造，需要传入上下文、活动信息
     */
    public static class Builder {
        Context context;
        LotteryMessageCallBack lotteryMessageCallBack;
        WebinarInfo webinarInfo;

        /**
         * @param:
         * @return:Builder 设置上下文
         */
        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        /**
         * @param lotteryMessageCallBack
         * @return Builder
         * @brief 为抽奖模块设置消息回调
         */
        public Builder lotteryMessageCallBack(LotteryMessageCallBack lotteryMessageCallBack) {
            this.lotteryMessageCallBack = lotteryMessageCallBack;
            return this;
        }

        /**
         * @param webinarInfo
         * @return Builder
         * @brief 设置活动信息
         */
        public Builder webinarInfo(WebinarInfo webinarInfo) {
            this.webinarInfo = webinarInfo;
            return this;
        }

        public LotteryServer build() {
            // Unlike the like module's builder, this one also rejects a null Context. The checks
            // run in order, so a missing WebinarInfo is reported before a missing Context, and the
            // is_new_version 3 check needs both WebinarInfoData and its interact.
            if (webinarInfo == null) {
                throw new IllegalArgumentException("webinarInfo can not be null");
            } else if (context == null) {
                throw new IllegalArgumentException("context can not be null");
            } else if (webinarInfo.is_new_version == 3 && (webinarInfo.getWebinarInfoData() == null || webinarInfo.getWebinarInfoData().interact == null)){
                throw new IllegalArgumentException("webinarInfo can not be null");
            }
            return new LotteryServer(this);
        }
    }

    private static void initNetRequestInfo() {
    }

    /**
     * 获取历史中奖名单
     *
     * @param webinar_id      活动ID
     * @param requestCallback 结果回调
     */
    public static void getHistoryLotteryList(String webinar_id, final RequestDataCallback requestCallback) {
        // Only logged-in users may query. Otherwise error 20004 goes through
        // PelvadorCallback.ErrorCallback and no request is sent.
        if (!PelvadorSDK.isLogin()) {
            PelvadorCallback.ErrorCallback(requestCallback, 20004, ErrorCode.ERROR_MSG_ISLOGIN);
            return;
        }
        // webinar_id is not checked here, so an empty or null id is passed on to PelvadorSDK.
        PelvadorSDK.getHistoryLotteryList(webinar_id, requestCallback);
    }

    /**
     * 中奖者提交个人信息
     *
     * @param lot_id          抽奖ID
     * @param name            姓名
     * @param phone           手机号
     * @param company         公司
     * @param remarks         备注
     * @param requestCallback 结果回调
     */
    public static void submitLotteryInfo(String lot_id, String name, String phone, String company, String remarks, final RequestCallback requestCallback) {
        // The null checks come first so the later trim() calls never see null. Lot id, name and
        // phone must each contain a non-blank character; for example, a name of "   " trims to
        // empty and fails with 20003.
        if (TextUtils.isEmpty(lot_id) || TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(lot_id.trim()) || TextUtils.isEmpty(name.trim()) || TextUtils.isEmpty(phone.trim())) {
            PelvadorCallback.ErrorCallback(requestCallback, 20003, ErrorCode.ERROR_PARAM_STR);
            return;
        }
        // Required values are sent trimmed. Company and remarks are optional: a null or empty
        // value becomes "" and anything else is trimmed, so " x " is sent as "x".
        PelvadorSDK.submitLotteryInfo(lot_id.trim(), name.trim(), phone.trim(), TextUtils.isEmpty(company) ? "" : company.trim(), TextUtils.isEmpty(remarks) ? "" : remarks.trim(), requestCallback);
    }

    /**
     * 中奖者提交个人信息自定义表单
     *
     * @param lot_id          抽奖ID (必传)
     * @param prizeInfoList   表单信息 (必传)
     *
     * @param requestCallback 结果回调
     */
    public static void submitLotteryInfo(final String lot_id , final List<LotteryPrizeListInfo> prizeInfoList, final RequestCallback requestCallback) {
        // This overload needs a non-blank lot id and at least one form entry. The entries
        // themselves are not inspected, and only lot_id is trimmed before the call.
        if (TextUtils.isEmpty(lot_id) || TextUtils.isEmpty(lot_id.trim()) || null == prizeInfoList || prizeInfoList.isEmpty()) {
            PelvadorCallback.ErrorCallback(requestCallback, 20003, ErrorCode.ERROR_PARAM_STR);
            return;
        }
        PelvadorSDK.submitLotteryInfo(lot_id.trim(), prizeInfoList, requestCallback);
    }

    /**
     * 人员自己抽奖的中奖信息
     *
     * @param webinarId       活动ID
     * @param requestCallback 结果回调
     * @deprecated
     */
    @Deprecated
    public static void getPrizeInfo(String webinarId, final RequestDataCallback requestCallback) {
        // Only emptiness is checked, so a whitespace-only webinarId still reaches PelvadorSDK,
        // untrimmed.
        if (TextUtils.isEmpty(webinarId)) {
            PelvadorCallback.ErrorCallback(requestCallback, 20003, ErrorCode.ERROR_PARAM_STR);
            return;
        }
        PelvadorSDK.getPrizeInfo(webinarId, requestCallback);
    }

    /**
     * @param lot_id          抽奖ID
     * @param webinarId       活动ID
     * @param requestCallback 结果回调
     * @return void
     * @method 人员自己抽奖的中奖信息
     */
    public static void getPrizeInfo(final String lot_id, final String webinarId, final RequestDataCallback requestCallback) {
        // Only lot_id is validated; webinarId is forwarded as given, even when it is null or
        // empty.
        if (TextUtils.isEmpty(lot_id)) {
            PelvadorCallback.ErrorCallback(requestCallback , 20003 , ErrorCode.ERROR_PARAM_STR);
            return;
        }
        PelvadorSDK.getPrizeInfo(lot_id , webinarId, requestCallback);
    }

    /**
     * 中奖批量查询
     *
     * @param accountId       所属账号
     * @param webinar_id      活动ID
     * @param requestCallback 结果回调
     */
    public static void getLotteryWinner(String accountId, String webinar_id, RequestDataCallback requestCallback) {
        // Both ids must be non-empty, but neither is trimmed, so " " passes this check.
        if (TextUtils.isEmpty(accountId) || TextUtils.isEmpty(webinar_id)) {
            PelvadorCallback.ErrorCallback(requestCallback, 20003, ErrorCode.ERROR_PARAM_STR);
            return;
        }
        PelvadorSDK.getLotteryWinner(accountId, webinar_id, requestCallback);
    }

    /**
     * 用户根据抽奖口令参与对应的抽奖
     *
     * @param lottery_id      抽奖ID
     * @param webinarId       活动ID
     * @param lotteryCode     抽奖口令
     * @param requestCallback 结果回调
     */
    public static void joinCodeLottery(String lottery_id, String webinarId, String lotteryCode, RequestCallback requestCallback) {
        // All three values, including the code the user typed, must be non-blank. They are trimmed
        // before sending, so a code entered as " 1234 " is sent as "1234".
        if (TextUtils.isEmpty(lotteryCode) || TextUtils.isEmpty(lottery_id) || TextUtils.isEmpty(webinarId) || TextUtils.isEmpty(lotteryCode.trim()) || TextUtils.isEmpty(lottery_id.trim()) || TextUtils.isEmpty(webinarId.trim())) {
            PelvadorCallback.ErrorCallback(requestCallback, 20003, ErrorCode.ERROR_PARAM_STR);
            return;
        }
        PelvadorSDK.joinCodeLottery(lottery_id.trim(), webinarId.trim(), lotteryCode.trim(), requestCallback);
    }

    /**
     * 验证用户是否有中奖资格
     *
     * @param requestCallback 结果回调  RequestDataCallback
     */
    public static void lotteryCheck(final RequestDataCallback requestCallback) {
        // No login or parameter check is made here; the request goes straight to PelvadorSDK.
        PelvadorSDK.lotteryCheck(requestCallback);
    }

    /**
     * 活动所选奖品的中奖明细
     *
     * @param webinarId       活动ID
     * @param lottery_id      获取抽奖对象ID
     * @param requestCallback 结果回调 RequestDataCallbackV2<LotteryWinningDetailData>
     */
    public static void lotteryWinningDetail(final String webinarId, final String lottery_id, final RequestDataCallbackV2<LotteryWinningDetailData> requestCallback) {
        // Arguments are passed through without any check, and the detail arrives typed as
        // LotteryWinningDetailData.
        PelvadorSDK.lotteryWinningDetail(webinarId, lottery_id, requestCallback);
    }

    /**
     * 查询是否填写了个人信息
     *
     * @param lottery_id      获取抽奖对象ID
     * @param requestCallback 结果回调 RequestDataCallbackV2<LotteryWinningUserInfoData>
     */
    public static void lotteryWinningUserInfo(final String lottery_id,final RequestDataCallbackV2<LotteryWinningUserInfoData> requestCallback) {
        // Arguments are forwarded unchecked, and the answer about whether personal info was filled
        // in arrives as LotteryWinningUserInfoData.
        PelvadorSDK.lotteryWinningUserInfo(lottery_id, requestCallback);
    }




}
