/*
 * Declares the push-type flag values and the listener interface that receives pushed quote lists,
 * tick lists, broker sets and server time.
 */
package com.obtato.zytg.dz.app.main.market.quotation;

import com.obtato.zytg.model.bean.dz.quotation.entity.BrokerSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickPush;

import java.util.List;

/**
 * 自定义Socket请求契约
 */
public interface WebSocketContract {


    class PushParameter {
        public static final int QUOTE = 1;        // 推送详情
        public static final int TICK = 2;         // 推送Tick
        public static final int QUOTE_TICK = 3;   // 推送报价和Tick
        public static final int BROKER = 4;       // 推送broker
        /**
         * QUOTE, TICK and BROKER each take one bit, so combined values are sums: QUOTE_TICK is 1 +
         * 2 = 3 and ALL is 1 + 2 + 4 = 7.
         */
        public static final int ALL = QUOTE+TICK+BROKER;
    }

    /**
     * 推送集合
     */
    interface Push {
        /**
         * 行情列表推送
         */
        void onQuoteListPush(List<Symbol> mList);

        /**
         * 分笔列表推送
         */
        void onTickListPush(List<TickPush> mList);

        /**
         * broker推送
         */
        void onBrokerSetPush(BrokerSet mBroSet);

        void onServerTimePush(String timeStamp);
    }
}
