/*
 * Single entry point for quote subscriptions. It owns two QuotePushClient sockets plus a chat
 * channel and an indicator channel, each created on first use. subscribeAll and
 * subscribeAllWithType post to the AppContext handler, split the marks by market and hand each
 * group to the socket that serves it. Nothing is subscribed while AppConfig.accessList is empty.
 * unsubscribeAll and reconnectAll act only on sockets already created.
 */
package com.obtato.zytg.chat;

import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.dz.app.common.HkQuoteConfig;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.market.quotation.SymbolMark;
import com.obtato.zytg.dz.app.main.market.quotation.WebSocketContract.Push;
import com.obtato.zytg.utils.common.CheckUtil;
import com.zy.core.app.AppContext;
import com.zy.core.utils.log.ZyLogger;

import java.util.ArrayList;
import java.util.List;

public class QuotePushManager {

    /**
     * Holder idiom: the instance is created when getInstance first loads the holder class.
     */
    private static class SingletonHolder {
        private static final QuotePushManager instance = new QuotePushManager();
    }

    public static QuotePushManager getInstance() {
        return SingletonHolder.instance;
    }

    private QuotePushClient primarySocket;
    private QuotePushClient secondarySocket;

    private ChatSocketClient otherChannel;
    private IndicatorSocketClient pushChannel;

    /**
     * Built on first use with a host chosen by pickRandomHost; later calls reuse that client and
     * host.
     */
    private QuotePushClient getSecondarySocket() {
        if (secondarySocket == null) {
            secondarySocket = new QuotePushClient(com.obtato.zytg.dz.config.AppConfig.pickRandomHost());
        }
        return secondarySocket;
    }

    /**
     * Built on first use against the HK socket address from HkQuoteConfig.
     */
    private QuotePushClient getPrimarySocket() {
        if (primarySocket == null) {
            String socketIp = HkQuoteConfig.getHkSocketIp();
            primarySocket = new QuotePushClient(socketIp);
        }
        return primarySocket;
    }

    /**
     * Only channels that exist and report not connected are reopened, and a quote socket's
     * reconnect resubscribes every stock that still has a listener. otherChannel is not touched
     * here.
     */
    public void reconnectAll() {
        if (!CheckUtil.isEmpty(secondarySocket) && !secondarySocket.isConnected()) {
            secondarySocket.reconnect();
        }
        if (!CheckUtil.isEmpty(primarySocket) && !primarySocket.isConnected()) {
            primarySocket.reconnect();
        }
        if (!CheckUtil.isEmpty(pushChannel) && !pushChannel.isConnected()) {
            pushChannel.reconnect();
        }
    }

    /**
     * Always subscribes with pushType 1; subscribeAllWithType applies the same routing with a type
     * chosen by the caller.
     */
    public void subscribeAll(final List<? extends SymbolMark> list, final Push push) {
        AppContext.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // 港股线路在可用列表中时走第二条线路
                boolean canUseHkVendor = false;
                if (!CheckUtil.isEmpty(AppConfig.accessList)) {
                    canUseHkVendor = AppConfig.accessList.contains(HkQuoteConfig.getHkSocketIp());
                }

                // 走第二条线路订阅的行情
                List<SymbolMark> symbols = new ArrayList<>();
                // 走港股线路订阅的行情
                List<SymbolMark> hkSymbols = new ArrayList<>();
                // Mainland, fund, debt, block and SH futures markets are tested first and always
                // go to the secondary socket. An HK market goes there too when accessList includes
                // the HK socket address, and otherwise to the primary socket. Any other market is
                // logged and not subscribed.
                for (SymbolMark mark : list) {
                    if (Stocks.isHSMarket(mark.marketId)
                            || Stocks.isFund(mark.marketId)
                            || Stocks.isDebt(mark.marketId)
                            || Stocks.isBlockMarket(mark.marketId)
                            || Stocks.isSHFutures(mark.marketId)) {
                        symbols.add(mark);
                    } else {
                        if (canUseHkVendor && Stocks.isHKMarket(mark.marketId)) {
                            symbols.add(mark);
                        } else if (Stocks.isHKMarket(mark.marketId)) {
                            hkSymbols.add(mark);
                        } else {
                            ZyLogger.e("不能识别的订阅股票：--------------->" + mark.code + ":" + mark.marketId);
                        }
                    }
                }
                // For example, when accessList is non-empty but lacks the HK address, a list with
                // one HS mark and one HK mark sends one request on each socket.
                if (!CheckUtil.isEmpty(symbols) && !CheckUtil.isEmpty(AppConfig.accessList)) {
                    getSecondarySocket().subscribe2(symbols, push, 1);
                }
                if (!CheckUtil.isEmpty(hkSymbols) && !CheckUtil.isEmpty(AppConfig.accessList)) {
                    getPrimarySocket().subscribe2(hkSymbols, push, 1);
                }


            }
        });
    }

    public void subscribeAllWithType(final List<? extends SymbolMark> list, final int pushType, final Push push) {
        AppContext.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // 港股线路在可用列表中时走第二条线路
                boolean canUseHkVendor = false;
                if (!CheckUtil.isEmpty(AppConfig.accessList)) {
                    canUseHkVendor = AppConfig.accessList.contains(HkQuoteConfig.getHkSocketIp());
                }

                // 走第二条线路订阅的行情
                List<SymbolMark> symbols = new ArrayList<>();
                // 走港股线路订阅的行情
                List<SymbolMark> hkSymbols = new ArrayList<>();
                for (SymbolMark mark : list) {
                    if (Stocks.isHSMarket(mark.marketId)
                            || Stocks.isFund(mark.marketId)
                            || Stocks.isDebt(mark.marketId)
                            || Stocks.isBlockMarket(mark.marketId)
                            || Stocks.isSHFutures(mark.marketId)) {
                        symbols.add(mark);
                    } else {
                        if (canUseHkVendor && Stocks.isHKMarket(mark.marketId)) {
                            symbols.add(mark);
                        } else if (Stocks.isHKMarket(mark.marketId)) {
                            hkSymbols.add(mark);
                        } else {
                            ZyLogger.e("不能识别的订阅股票：--------------->" + mark.code + ":" + mark.marketId);
                        }
                    }
                }
                if (!CheckUtil.isEmpty(symbols) && !CheckUtil.isEmpty(AppConfig.accessList)) {
                    getSecondarySocket().subscribe2(symbols, push, pushType);
                }
                if (!CheckUtil.isEmpty(hkSymbols) && !CheckUtil.isEmpty(AppConfig.accessList)) {
                    getPrimarySocket().subscribe2(hkSymbols, push, pushType);
                }
            }
        });
    }

    public void subscribeSingle(SymbolMark symbolMark, Push push) {
        List<SymbolMark> list = new ArrayList<>();
        list.add(symbolMark);
        subscribeAll(list, push);
    }

    public void subscribeSingleWithType(SymbolMark symbolMark, int pushType, Push push) {
        List<SymbolMark> list = new ArrayList<>();
        list.add(symbolMark);
        subscribeAllWithType(list, pushType, push);
    }

    /**
     * Each client ignores a listener it never registered, so both can be called without knowing
     * where the listener subscribed.
     */
    public void unsubscribeAll(Push push) {
        if (secondarySocket != null) {
            secondarySocket.unsubscribe(push);
        }
        if (primarySocket != null) {
            primarySocket.unsubscribe(push);
        }

    }

    /**
     * Created on first request; reconnectAll never reconnects it.
     */
    public ChatSocketClient getOtherChannel() {
        if (otherChannel == null) {
            otherChannel = new ChatSocketClient();
        }
        return otherChannel;
    }

    public IndicatorSocketClient getPushChannel() {
        if (pushChannel == null) {
            pushChannel = new IndicatorSocketClient();
        }
        return pushChannel;
    }
}
