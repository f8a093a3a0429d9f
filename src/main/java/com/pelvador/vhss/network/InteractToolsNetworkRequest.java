/*
 * Sends requests for in-room tools: lottery, sign-in, surveys, likes, gifts, push-screen cards,
 * goods, orders and coupons. Each method builds a parameter set, signs it and posts it via
 * VHNetApi with a CoreNetCallback bound to the caller's CallBack and, where given, a result class
 * for the reply. Three request shapes appear: form maps through getSignParam and getBaseRequest,
 * the same maps through getBaseRequestGET for goods endpoints, and JSONObject bodies through
 * getJsonSignParam and getJsonBaseRequest for orders and coupons. Methods wrapped in try/catch
 * turn an exception thrown while building or posting into onError(-1, message); the others let it
 * reach the caller.
 */
package com.pelvador.vhss.network;

import android.text.TextUtils;

import com.pelvador.httpclient.api.VHNetApi;
import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.data.CardsInfoData;
import com.pelvador.vhss.data.CouponInfoData;
import com.pelvador.vhss.data.GiftListData;
import com.pelvador.vhss.data.GoodsInfoData;
import com.pelvador.vhss.data.GoodsOrderSetting;
import com.pelvador.vhss.data.LotteryCheckData;
import com.pelvador.vhss.data.LotteryPrizeData;
import com.pelvador.vhss.data.LotteryPrizeListData;
import com.pelvador.vhss.data.LotteryWinnerListData;
import com.pelvador.vhss.data.LotteryWinningDetailData;
import com.pelvador.vhss.data.LotteryWinningUserInfoData;
import com.pelvador.vhss.data.OrderInfoData;
import com.pelvador.vhss.data.SurveyInfoData;
import com.pelvador.vhss.data.TimerInfoData;
import com.pelvador.vhss.netutils.CoreNetCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 互动相关接口调用
 */
public class InteractToolsNetworkRequest extends BaseNetwork {

    /**
     * Posts room_id and lottery_id with LotteryWinnerListData as the result class; there is no
     * try/catch, so an exception thrown while building or posting reaches the caller instead of
     * back.
     */
    public static void lotteryGetWinner(String roomId, String lotteryId, CallBack<LotteryWinnerListData> back) {
        HashMap<String, String> map = new HashMap<>();
        map.put("room_id", roomId);
        map.put("lottery_id", lotteryId);
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), "vss/lottery/users-get"),
                new CoreNetCallback(back, LotteryWinnerListData.class));
    }

    /**
     * The anonymous subclass {} keeps ArrayList<LotteryPrizeListData> as its generic superclass,
     * which a plain ArrayList.class would lose to erasure, so the element type stays readable from
     * the class handed to CoreNetCallback.
     */
    public static void getPrizeInfo(String webinarId, CallBack<ArrayList<LotteryPrizeListData>> back) {
        HashMap<String, String> map = new HashMap<>();
        map.put("webinar_id", webinarId);
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), "vss/lottery/watch/get-draw-prize-info"),
                new CoreNetCallback(back, new ArrayList<LotteryPrizeListData>() {
                }.getClass()));
    }


    /**
     * Overload of getPrizeInfo: adding a draw id switches to a different endpoint and a single
     * LotteryPrizeData result, and the draw id is sent under the key lottery_id.
     */
    public static void getPrizeInfo(String webinarId, String drawId, CallBack<LotteryPrizeData> back) {
        HashMap<String, String> map = new HashMap<>();
        map.put("webinar_id", webinarId);
        map.put("lottery_id", drawId);
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), "vss/lottery/get-receive-award-setting"),
                new CoreNetCallback(back, LotteryPrizeData.class));
    }

    /**
     * 获取即将或正在进行的抽奖
     *
     * @param back
     */
    public static void lotteryCheck(CallBack<LotteryCheckData> back) {
        // The map is empty but still goes through getSignParam, so the request is built the same
        // way as those with fields; getTimerInfo passes null in its place.
        HashMap<String, String> map = new HashMap<>();
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), "vss/lottery/check"),
                new CoreNetCallback(back, LotteryCheckData.class));
    }

    /**
     * 抽奖
     *
     * @param roomId
     * @param lotteryId
     * @param back
     */
    public static void lotteryJoin(String roomId, String lotteryId, CallBack back) {
        HashMap<String, String> map = new HashMap<>();
        map.put("room_id", roomId);
        map.put("lottery_id", lotteryId);
        // No result class is passed to CoreNetCallback for this call, as for lotteryCommit,
        // signJoin, userLike, sendGift and wechatSubmit.
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), "vss/lottery/participation"),
                new CoreNetCallback(back));
    }

    /**
     * 中奖填写信息后提交
     *
     * @param roomId
     * @param lotteryId
     * @param userName
     * @param userPhone
     * @param userRemark
     * @param back
     */
    public static void lotteryCommit(String roomId, String lotteryId, String userName, String userPhone, String userRemark, CallBack back) {
        HashMap<String, String> map = new HashMap<>();
        // The winner fields are put in as given with no empty check, so a null or blank name,
        // phone or remark reaches getSignParam unchanged.
        map.put("room_id", roomId);
        map.put("lottery_id", lotteryId);
        map.put("lottery_user_name", userName);
        map.put("lottery_user_phone", userPhone);
        map.put("lottery_user_remark", userRemark);
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), "vss/lottery/award"),
                new CoreNetCallback(back));
    }

    /**
     * 中奖详情
     *
     * @param roomId
     * @param lotteryId
     * @param back
     */
    public static void lotteryWinningDetail(String roomId, String lotteryId, CallBack<LotteryWinningDetailData> back) {
        HashMap<String, String> map = new HashMap<>();
        map.put("room_id", roomId);
        map.put("lottery_id", lotteryId);
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), "vss/lottery/user-detail"),
                new CoreNetCallback(back, LotteryWinningDetailData.class));
    }

    /**
     * 已中奖信息
     *
     * @param roomId
     * @param back
     */
    public static void lotteryWinningUserInfo(String roomId, CallBack<LotteryWinningUserInfoData> back) {
        HashMap<String, String> map = new HashMap<>();
        map.put("room_id", roomId);
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), "vss/lottery/user-info"),
                new CoreNetCallback(back, LotteryWinningUserInfoData.class));
    }

    /**
     * 签到
     *
     * @param roomId
     * @param signId
     * @param back
     */
    public static void signJoin(String roomId, String signId, CallBack back) {
        HashMap<String, String> map = new HashMap<>();
        map.put("room_id", roomId);
        map.put("sign_id", signId);
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), "interacts/sign/user-sign"),
                new CoreNetCallback(back));
    }

    /**
     * 获取历史(或实时)问卷
     *
     * @param switchId 1-直播(实时)；2-回放(历史) 未来会拓展多场次
     * @param roomId
     * @param webinarId
     * @param back
     */
    public static void getHistorySurvey(String switchId, String roomId, String webinarId, CallBack<ArrayList<SurveyInfoData>> back) {
        HashMap<String, String> map = new HashMap<>();
        map.put("room_id", roomId);
        map.put("webinar_id", webinarId);
        // switchId is sent as a string; per the doc "1" asks for live and "2" for playback
        // surveys.
        map.put("switch_id", switchId);
        // An exception thrown while the request is built or posted is reported as onError(-1,
        // message), and back is null-checked first so a null callback does not throw a second
        // time.
        try {
            VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), "vss/survey/get-webinar-history-survey"), new CoreNetCallback(back, new ArrayList<SurveyInfoData>() {
            }.getClass()));
        } catch (Exception e) {
            if (back != null) back.onError(-1, e.getMessage());
        }
    }

    /**
     * 获取中奖列表
     *
     * @param showWinners 默认0不展示获奖名单，1-展示获奖名单
     * @param back
     */
    public static void getHistoryLotteryList(String showWinners, CallBack<ArrayList<LotteryCheckData>> back) {
        HashMap<String, String> map = new HashMap<>();
        // showWinners goes under the key show_all; per the doc "0" hides and "1" shows the winner
        // list.
        map.put("show_all", showWinners);
        try {
            VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), "vss/lottery/check-list"), new CoreNetCallback(back, new ArrayList<LotteryCheckData>() {
            }.getClass()));
        } catch (Exception e) {
            if (back != null) back.onError(-1, e.getMessage());
        }
    }

    /**
     * 计时器
     *
     * @param back
     */
    public static void getTimerInfo(CallBack<TimerInfoData> back) {
        try {
            // getSignParam receives null here rather than an empty map, so no fields of this call
            // are passed in before the request is built.
            VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(null), "interacts/timer/info"), new CoreNetCallback(back, TimerInfoData.class));
        } catch (Exception e) {
            if (back != null) back.onError(-1, e.getMessage());
        }
    }

    /**
     * 点赞
     *
     * @param roomId
     * @param num
     * @param back
     */
    public static void userLike(String roomId, String num, CallBack back) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("room_id", roomId);
            map.put("num", num);
            VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), "interacts/like/create-user-like"), new CoreNetCallback(back));
        } catch (Exception e) {
            if (back != null) back.onError(-1, e.getMessage());
        }
    }

    /**
     * 点赞总量
     *
     * @param roomId
     * @param callBack
     */
    public static void getRoomLike(String roomId, CallBack<Integer> callBack) {

        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("room_id", roomId);
            VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), "interacts/like/get-room-like"),
                    new CoreNetCallback(new CallBack<String>() {
                        @Override
                        public void onSuccess(String data) {
                            try {
                                JSONObject result;
                                int total;
                                // The reply is parsed twice: data is read back as text and parsed
                                // again as an object. For {"data":{"total":12}}, optString("data")
                                // yields {"total":12}, which parses and gives total 12.
                                result = new JSONObject(data);
                                // optString returns "" when data is absent, so that case reports
                                // onError(-1, "no data") instead of a total.
                                if (!TextUtils.isEmpty(result.optString("data"))) {
                                    result = new JSONObject(result.optString("data"));
                                    // optInt returns 0 when total is missing or not a number, so a
                                    // data object without total still reports success with 0.
                                    total = result.optInt("total");
                                    if (callBack != null)
                                        callBack.onSuccess(total);
                                } else {
                                    if (callBack != null)
                                        callBack.onError(-1, "no data");
                                }
                            } catch (Exception e) {
                                // If the reply or its data text is not a JSON object, the
                                // JSONException lands here and is sent as onError(-1, message).
                                if (callBack != null)
                                    callBack.onError(-1, e.getMessage());
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            // Errors from the request pass through with their original code and
                            // message, not -1.
                            if (callBack != null) callBack.onError(code, msg);
                        }
                    }));
        } catch (Exception e) {
            if (callBack != null) callBack.onError(-1, e.getMessage());
        }
    }

    /**
     * 所有点赞
     *
     * @param callBack
     */
    public static void getAllLike(CallBack<Integer> callBack) {
        try {
            HashMap<String, String> map = new HashMap<>();
            // Same parsing as getRoomLike; only the endpoint and the empty parameter map differ.
            VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), "interacts/like/get-all-like"),
                    new CoreNetCallback(new CallBack<String>() {
                        @Override
                        public void onSuccess(String data) {
                            try {
                                JSONObject result;
                                int total;
                                result = new JSONObject(data);
                                if (!TextUtils.isEmpty(result.optString("data"))) {
                                    result = new JSONObject(result.optString("data"));
                                    total = result.optInt("total");
                                    if (callBack != null)
                                        callBack.onSuccess(total);
                                } else {
                                    if (callBack != null)
                                        callBack.onError(-1, "no data");
                                }
                            } catch (Exception e) {
                                if (callBack != null)
                                    callBack.onError(-1, e.getMessage());
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            if (callBack != null) callBack.onError(code, msg);
                        }
                    }));
        } catch (Exception e) {
            if (callBack != null) callBack.onError(-1, e.getMessage());
        }
    }


    public static void getGiftList(String roomId, CallBack<GiftListData> back) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("room_id", roomId);
            VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), "interacts/gift/get-webinar-using-gift-list"), new CoreNetCallback(back, GiftListData.class));
        } catch (Exception e) {
            if (back != null) back.onError(-1, e.getMessage());
        }
    }

    public static void sendGift(String roomId, String id, String channel, String serviceCode, String openId, CallBack back) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("room_id", roomId);
            map.put("gift_id", id);
            map.put("channel", channel);
            map.put("service_code", serviceCode);
            // open_id is left out when openId is null or empty, rather than sent blank; the other
            // four fields are put even when null.
            if (!TextUtils.isEmpty(openId)) {
                map.put("open_id", openId);
            }
            VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), "interacts/gift/send-gift"), new CoreNetCallback(back));
        } catch (Exception e) {
            if (back != null) back.onError(-1, e.getMessage());
        }
    }

    public static void wechatSubmit(String webinarId, String phone, String code, CallBack back) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("webinar_id", webinarId);
            map.put("phone", phone);
            // code is likewise omitted when empty, so the request then carries only webinar_id and
            // phone.
            if (!TextUtils.isEmpty(code)) {
                map.put("code", code);
            }
            VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), "interacts/notice/notice-wechat-submit"), new CoreNetCallback(back));
        } catch (Exception e) {
            if (back != null) back.onError(-1, e.getMessage());
        }
    }

    public static void getCardList(String webinarId, String switchId, int currPage, int pageSize, CallBack<CardsInfoData> back) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("webinar_id", webinarId);
            map.put("switch_id", switchId);
            // currPage and pageSize are appended to "" to make decimal strings, so page 2 of size
            // 20 becomes "2" and "20"; no range check is made, so 0 or negative values are sent as
            // they are.
            map.put("curr_page", currPage + "");
            map.put("page_size", pageSize + "");
            VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), "interacts/push-screen-card/push-list"), new CoreNetCallback(back, CardsInfoData.class));
        } catch (Exception e) {
            if (back != null) back.onError(-1, e.getMessage());
        }
    }

    public static void getCardInfo(String webinarId, String cardId, CallBack<CardsInfoData.CardInfo> back) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("webinar_id", webinarId);
            // The card id goes under "id" here but under "card_id" in cardClicked.
            map.put("id", cardId);
            VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), "interacts/push-screen-card/info"), new CoreNetCallback(back, CardsInfoData.CardInfo.class));
        } catch (Exception e) {
            if (back != null) back.onError(-1, e.getMessage());
        }
    }

    public static void cardClicked(String webinarId, String switchId, String cardId, CallBack<String> back) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("webinar_id", webinarId);
            map.put("card_id", cardId);
            map.put("switch_id", switchId);
            // null is passed as the result class, while the CallBack is typed for String.
            VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), "interacts/push-screen-card/click"), new CoreNetCallback(back, null));
        } catch (Exception e) {
            if (back != null) back.onError(-1, e.getMessage());
        }
    }

    /**
     * 商品列表
     *
     * @param webinarId
     * @param status
     * @param back
     */
    public static void getGoodsList(String webinarId, int status, CallBack<ArrayList<GoodsInfoData.GoodsInfo>> back) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("webinar_id", webinarId);
            map.put("status", status + "");
            // The goods requests are built with getBaseRequestGET, unlike the other calls here,
            // but still posted with doPost. Only webinar_id and status are put in the map.
            VHNetApi.getNetApi().doPost(getBaseRequestGET(getSignParam(map), "goods/webinar/get-online-goods"), new CoreNetCallback(back, new ArrayList<GoodsInfoData.GoodsInfo>() {
            }.getClass()));
        } catch (Exception e) {
            if (back != null) back.onError(-1, e.getMessage());
        }
    }

    /**
     * 商品详情
     *
     * @param goodsId
     * @param back
     */
    public static void getGoodsInfo(String goodsId, CallBack<GoodsInfoData.GoodsInfo> back) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("goods_id", goodsId);
            VHNetApi.getNetApi().doPost(getBaseRequestGET(getSignParam(map), "goods/webinar/get-online-goods-info"), new CoreNetCallback(back, GoodsInfoData.GoodsInfo.class));
        } catch (Exception e) {
            if (back != null) back.onError(-1, e.getMessage());
        }
    }

    /**
     * 商品设置
     *
     * @param webinarId
     * @param back
     */
    public static void getGoodsOrderSetting(String webinarId, CallBack<GoodsOrderSetting> back) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("webinar_id", webinarId);
            VHNetApi.getNetApi().doPost(getBaseRequestGET(getSignParam(map), "goods/webinar-setting/get-info"), new CoreNetCallback(back, GoodsOrderSetting.class));
        } catch (Exception e) {
            if (back != null) back.onError(-1, e.getMessage());
        }
    }

    /**
     * 发起者列表
     *
     * @param webinarId
     * @param back
     */
    public static void getGoodsPartnerList(String webinarId, CallBack<String> back) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("webinar_id", webinarId);
            // String.class is passed as the result type, matching the String-typed callback, and
            // no data class is named for the partner list.
            VHNetApi.getNetApi().doPost(getBaseRequestGET(getSignParam(map), "goods/partner/get-list"), new CoreNetCallback(back, String.class));
        } catch (Exception e) {
            if (back != null) back.onError(-1, e.getMessage());
        }
    }

    /**
     * 创建订单
     *
     * @param param
     * @param back
     * @throws JSONException
     */
    public static void goodsOrderCreate(JSONObject param, CallBack<OrderInfoData> back) throws JSONException {
        // The method declares JSONException and has no try/catch, so exceptions thrown while
        // signing, building or posting reach the caller instead of back.
        VHNetApi.getNetApi().doPost(getJsonBaseRequest(getJsonSignParam(param), "goods/order/create"), new CoreNetCallback(back, OrderInfoData.class));
    }

    /**
     * 查询订单
     *
     * @param orderNo
     * @param back
     */
    public static void getGoodsOrderInfo(String orderNo, CallBack<OrderInfoData> back) {
        try {
            JSONObject map = new JSONObject();
            // JSONObject.put can throw JSONException; the catch turns it into onError(-1, message)
            // like the other guarded calls.
            map.put("order_no", orderNo);
            VHNetApi.getNetApi().doPost(getJsonBaseRequest(getJsonSignParam(map), "goods/order/my-order-info"), new CoreNetCallback(back, OrderInfoData.class));
        } catch (Exception e) {
            if (back != null) back.onError(-1, e.getMessage());
        }
    }

    public static void getCouponAvailableList(String webinarId, String goodsId, Integer goodsNum, CallBack<ArrayList<CouponInfoData.CouponItem>> back) {
        try {
            JSONObject map = new JSONObject();
            map.put("webinar_id", webinarId);
            map.put("goods_id", goodsId);
            // goodsNum is an Integer, so it is stored as a JSON number; if it is null,
            // JSONObject.put removes the key and goods_num is left out of the body.
            map.put("goods_num", goodsNum);
            VHNetApi.getNetApi().doPost(getJsonBaseRequest(getJsonSignParam(map), "goods/coupon-webinar/available-list"),
                    new CoreNetCallback(back, new ArrayList<CouponInfoData.CouponItem>() {
                    }.getClass()));
        } catch (Exception e) {
            if (back != null) back.onError(-1, e.getMessage());
        }
    }

    public static void getCouponUnavailableList(String webinarId, String goodsId, Integer goodsNum, CallBack<ArrayList<CouponInfoData.CouponItem>> back) {
        try {
            JSONObject map = new JSONObject();
            map.put("webinar_id", webinarId);
            map.put("goods_id", goodsId);
            map.put("goods_num", goodsNum);
            // Same fields as getCouponAvailableList; the two differ only by endpoint, so the
            // caller fetches each coupon list with its own request.
            VHNetApi.getNetApi().doPost(getJsonBaseRequest(getJsonSignParam(map), "goods/coupon-webinar/unavailable-list"),
                    new CoreNetCallback(back, new ArrayList<CouponInfoData.CouponItem>() {
                    }.getClass()));
        } catch (Exception e) {
            if (back != null) back.onError(-1, e.getMessage());
        }
    }
}
