/*
 * Holds one webinar's WebinarInfo and forwards card requests to WebinarInfoRemote, using the
 * stored webinar_id (and switch_id for the list) so callers pass only page or card arguments.
 * Instances come only from Builder.build(), which validates the webinar info before the private
 * constructor registers the optional message callback and sends a report. The static overloads
 * skip the builder and take the ids directly, either as strings or from a CardInfo. Failures found
 * before a request is sent go to callback.onError with code -1 when a callback is given.
 */
package com.pelvador.business.module.card;

import android.content.Context;

import com.pelvador.business.NewH5ImManager;
import com.pelvador.business.common.LogReportManager;
import com.pelvador.business.data.RequestDataCallbackV2;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.WebinarInfoRemote;
import com.pelvador.vhss.data.CardsInfoData;

/**
 * 关注卡等相关业务类
 */
public class CardServer implements ICard {
    //视频号数据
    private WebinarInfo webinarInfo;
    //用户绑定的默认监听
    private CardMessageCallBack cardMessageCallBack;
    //context
    private Context context;

    /**
     * Registers the callback with the shared NewH5ImManager under the fixed key "key_card"; a null
     * callback skips registration. The report call runs on every construction, with or without a
     * callback.
     */
    private CardServer(Builder builder) {
        this.context = builder.context;
        this.webinarInfo = builder.webinarInfo;
        this.cardMessageCallBack = builder.cardMessageCallBack;
        if (cardMessageCallBack != null) {
            NewH5ImManager.getInstance().setMessageCallBackMap("key_card", cardMessageCallBack);
        }
        LogReportManager.doReport("115044");
    }

    /**
     * 获取关注卡列表
     */
    @Override
    public void getCardList(int page, int pageSize, RequestDataCallbackV2<CardsInfoData> callback) {
        // Out-of-range paging is normalised before the request: for example page 0 with pageSize
        // -5 is sent as page 1 with pageSize 10, while page 3 with pageSize 20 passes unchanged.
        if (webinarInfo != null) {
            if (pageSize <= 0) {
                pageSize = 10;
            }
            if (page < 1) {
                page = 1;
            }
            WebinarInfoRemote.getCardList(webinarInfo.webinar_id,webinarInfo.switch_id, page, pageSize, callback);
        } else {
            // With a null callback the error is silently dropped and no request is made.
            if (callback != null) {
                callback.onError(-1, "webinarInfo can not be null");
            }
        }
    }
    /**
     * 获取关注卡详情--实例方法
     */
    @Override
    public void getCardInfo(String card_id,RequestDataCallbackV2<CardsInfoData.CardInfo> callback) {
        if (webinarInfo != null) {
            // Only the stored webinar_id is taken from the instance; card_id is passed through
            // without any check.
            WebinarInfoRemote.getCardInfo(webinarInfo.webinar_id, card_id, callback);
        } else {
            if (callback != null) {
                callback.onError(-1, "webinarInfo can not be null");
            }
        }
    }
    /**
    获取关注卡详情--静态方法
     */
    public static void getCardInfo(CardsInfoData.CardInfo card,RequestDataCallbackV2<CardsInfoData.CardInfo> callback){
        // A null card returns without touching the callback, so the caller gets neither success
        // nor error.
        if (card != null) {
            CardServer.getCardInfo(card.webinar_id,card.id, callback);
        }
    }
    /**
     获取关注卡详情--静态方法
     */
    public static void getCardInfo(String webinar_id,String card_id,RequestDataCallbackV2<CardsInfoData.CardInfo> callback){
        // Only webinar_id is checked; card_id may be null and is forwarded as is.
        if (webinar_id != null) {
            WebinarInfoRemote.getCardInfo(webinar_id, card_id, callback);
        } else {
            if (callback != null) {
                callback.onError(-1, "webinar_id can not be null");
            }
        }
    }
    /**
     点击关注卡接口上报--静态方法
     */
    public static void cardClicked(CardsInfoData.CardInfo card,RequestDataCallbackV2<String> callback){
        // As with getCardInfo(CardInfo, ...), a null card returns quietly; otherwise the card's
        // own webinar_id, switch_id and id are used rather than any server instance's data.
        if (card != null) {
            CardServer.cardClicked(card.webinar_id,card.switch_id,card.id, callback);
        }
    }
    /**
     点击关注卡接口静态方法上报
     */
    public static void cardClicked(String webinar_id,String switch_id,String card_id,RequestDataCallbackV2<String> callback){
        if (webinar_id != null) {
            // switch_id and card_id are not checked here; only a null webinar_id yields the -1
            // error.
            WebinarInfoRemote.cardClicked(webinar_id, switch_id,card_id, callback);
        } else {
            if (callback != null) {
                callback.onError(-1, "webinar_id can not be null");
            }
        }
    }

    private void CardServer() {}

    public static class Builder {
        //context
        Context context;
        //用户绑定的默认监听
        CardMessageCallBack cardMessageCallBack;
        //视频号数据
        WebinarInfo webinarInfo;

        public Builder() {
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder cardMessageCallBack(CardMessageCallBack cardMessageCallBack) {
            this.cardMessageCallBack = cardMessageCallBack;
            return this;
        }

        public Builder webinarInfo(WebinarInfo webinarInfo) {
            this.webinarInfo = webinarInfo;
            return this;
        }

        /**
         * 构造CardServer
         *
         * @return CardServer
         */
        public CardServer build() {
            // A missing webinarInfo is rejected with an exception rather than a callback, so
            // build() must run inside a try block when the info may be absent.
            if (webinarInfo == null) {
                throw new IllegalArgumentException("webinarInfo can not be null");
            }
            // When is_new_version is 3, the info must also carry non-null WebinarInfoData with a
            // non-null interact field; this throws with the same message as the null case, so the
            // two failures cannot be told apart by message.
            if (webinarInfo.is_new_version == 3 && (webinarInfo.getWebinarInfoData() == null ||
                    webinarInfo.getWebinarInfoData().interact == null)) {
                throw new IllegalArgumentException("webinarInfo can not be null");
            }
            return new CardServer(this);
        }
    }
}
