/*
 * Holds one channel subscription: the callback to notify, the channel name, optional symbol lists
 * and a period code derived from the caller's period value.
 */
package com.obtato.zytg.chat;

import com.obtato.zytg.callback.ChatMessageCallback;
import com.obtato.zytg.utils.common.CheckUtil;

import java.util.ArrayList;
import java.util.List;

public class ChannelSubscription {
    public ChatMessageCallback target;
    public String name;
    public List<String> symbols = new ArrayList<>();
    public List<String> alternateSymbols = new ArrayList<>();
    public int periodCode;
    /**
     * lastTick, lastIndex and lastCount start at -1 in both constructors.
     */
    public int lastTick;
    public int lastIndex;
    public int lastCount;


    /**
     * Empty symbol strings are skipped, so each symbol list holds zero or one entry afterwards.
     * Periods 30, 31, 10, 11 and 63 map to codes 10, 21, 23, 25 and 24; any other value keeps the
     * default 24, e.g. period 5 gives 24.
     */
    public ChannelSubscription(ChatMessageCallback target, String symbol, String alternateSymbol, String channel, int period) {
        this.name = "";
        this.periodCode = 24;
        this.lastTick = -1;
        this.lastIndex = -1;
        this.lastCount = -1;
        if (!CheckUtil.isEmpty(symbol)) {
            this.symbols.add(symbol);
        }
        if (!CheckUtil.isEmpty(alternateSymbol)) {
            this.alternateSymbols.add(alternateSymbol);
        }
        this.target = target;
        this.name = channel;
        if (period == 30) {
            this.periodCode = 10;
        } else if (period == 31) {
            this.periodCode = 21;
        } else if (period == 10) {
            this.periodCode = 23;
        } else if (period == 11) {
            this.periodCode = 25;
        } else if (period == 63) {
            this.periodCode = 24;
        }
    }

    /**
     * Uses the same period mapping but leaves both symbol lists empty, and sets name only from
     * channel, with no empty-string default first.
     */
    public ChannelSubscription(ChatMessageCallback target, String channel, int period) {
        this.periodCode = 24;
        this.lastTick = -1;
        this.lastIndex = -1;
        this.lastCount = -1;
        this.target = target;
        this.name = channel;
        if (period == 30) {
            this.periodCode = 10;
        } else if (period == 31) {
            this.periodCode = 21;
        } else if (period == 10) {
            this.periodCode = 23;
        } else if (period == 11) {
            this.periodCode = 25;
        } else if (period == 63) {
            this.periodCode = 24;
        }
    }
}
