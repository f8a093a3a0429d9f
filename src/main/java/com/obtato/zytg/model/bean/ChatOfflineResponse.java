/*
 * Response for fetching offline messages. It adds one data object to EntityBase holding the
 * message check results and three lookup maps for medals, emoji and cards, all keyed by Integer.
 * The sample payload keys these maps with strings such as "336", so the Integer key type relies on
 * the deserializer turning them into numbers. Every field is a plain property that stays null when
 * absent.
 */
package com.obtato.zytg.model.bean;

import com.obtato.zytg.db.chatSocket.CardInfo;
import com.obtato.zytg.db.chatSocket.MessageBean;
import com.obtato.zytg.model.entity.EntityBase;

import java.util.HashMap;
import java.util.List;

/**
 * 消息 - 获取离线消息
 */
public class ChatOfflineResponse extends EntityBase {

    /**
     * errMsg :
     * errNo : 0
     * data : {"checkMsgIdInfo":{"passMsgIdList":[1,2,3],"failMsgIdList":[1,2,3],"delMsgIdList":[1,2,3]},"userMedalMap":{"1":[{"medalName":"老司机","medalIcon":"http://xxx/yyy.jpg"},{"medalName":"老司机","medalIcon":"http://xxx/yyy.jpg"}]},"emojiMap":{"307":[{"imageCode":"IMAGE_001","imageSort":1}]},"cardInfoMap":{"336":{"cardType":"STOCK","cardInfoId":12,"msgId":336,"exInfo":"{\"currentPrice\":32,\"stockName\":\"测试\",\"stockCode\":\"sh333332\"}"}}}
     */

    private DataBean data;

    /**
     * Returns null until setData has run; callers must check before reading the maps.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Bundles the per-message side data returned along with offline messages. Each map may be null
     * if the payload left it out, so check each one before lookup.
     */
    public static class DataBean {
        /**
         * checkMsgIdInfo : {"passMsgIdList":[1,2,3],"failMsgIdList":[1,2,3],"delMsgIdList":[1,2,3]}
         * userMedalMap : {"1":[{"medalName":"老司机","medalIcon":"http://xxx/yyy.jpg"},{"medalName":"老司机","medalIcon":"http://xxx/yyy.jpg"}]}
         * emojiMap : {"307":[{"imageCode":"IMAGE_001","imageSort":1}]}
         * cardInfoMap : {"336":{"cardType":"STOCK","cardInfoId":12,"msgId":336,"exInfo":"{\"currentPrice\":32,\"stockName\":\"测试\",\"stockCode\":\"sh333332\"}"}}
         */

        private CheckMsgIdInfo checkMsgIdInfo;
        /**
         * Values are single SendMedalInfoBean objects, keyed by Integer, and stay null when
         * absent.
         */
        private HashMap<Integer, SendMedalInfoBean> userMedalMap;
        /**
         * Maps an Integer key to a list of emoji entries. Lookups must use an Integer, so get(307)
         * finds the sample entry while get("307") returns null.
         */
        private HashMap<Integer, List<MessageBean.EmojiListVO>> emojiMap;
        /**
         * In the sample, the key 336 equals the card's own msgId, so this map is looked up by
         * message id, for example get(336).
         */
        private HashMap<Integer, CardInfo> cardInfoMap;

        public CheckMsgIdInfo getCheckMsgIdInfo() {
            return checkMsgIdInfo;
        }

        public void setCheckMsgIdInfo(CheckMsgIdInfo checkMsgIdInfo) {
            this.checkMsgIdInfo = checkMsgIdInfo;
        }

        public HashMap<Integer, SendMedalInfoBean> getUserMedalMap() {
            return userMedalMap;
        }

        public void setUserMedalMap(HashMap<Integer, SendMedalInfoBean> userMedalMap) {
            this.userMedalMap = userMedalMap;
        }

        public HashMap<Integer, List<MessageBean.EmojiListVO>> getEmojiMap() {
            return emojiMap;
        }

        public void setEmojiMap(HashMap<Integer, List<MessageBean.EmojiListVO>> emojiMap) {
            this.emojiMap = emojiMap;
        }

        /**
         * Returns the live map rather than a copy, so changes made through it alter this response.
         */
        public HashMap<Integer, CardInfo> getCardInfoMap() {
            return cardInfoMap;
        }

        public void setCardInfoMap(HashMap<Integer, CardInfo> cardInfoMap) {
            this.cardInfoMap = cardInfoMap;
        }
    }
}
