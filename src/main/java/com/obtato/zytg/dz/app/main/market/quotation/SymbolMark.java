package com.obtato.zytg.dz.app.main.market.quotation;

import android.text.TextUtils;

import com.obtato.zytg.dz.callback.KeyProvider;

import java.io.Serializable;

/**
 * 提供识别股票的信息
 */
public class SymbolMark implements KeyProvider, Serializable, Comparable<SymbolMark> {
    /**
     * Identity is the pair marketId and code, and equals() also compares pushType.
     */
    public int marketId;
    public String code;
    public int sortId = 0;
    public int idtype = 1; //标的 id 类型
    public int pushType = 1;
    public int language = 0;

    public SymbolMark(int marketId, String code) {
        this.marketId = marketId;
        this.code = code;
    }

    @Override
    final public String getKey() {
        return Stocks.getKey(marketId, code);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof SymbolMark) {
            SymbolMark s = (SymbolMark)o;
            // A mark with an empty or null code equals nothing, not even itself.
            return marketId == s.marketId && !TextUtils.isEmpty(code) && code.equals(s.code) && pushType == s.pushType;
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        int result = marketId;
        // pushType is left out, so marks that a subclass's equals matches by market and code alone
        // (BaseStock) also hash alike.
        result = 31 * result + (code == null ? 0 : code.hashCode());
        return result;
    }

    @Override
    public int compareTo(SymbolMark mark) {
        // Orders by marketId, then code (a null code first), then pushType, so marks that equals()
        // matches compare as 0.
        int result = Integer.compare(marketId, mark.marketId);
        if (result == 0) result = code == null ? (mark.code == null ? 0 : -1) : (mark.code == null ? 1 : code.compareTo(mark.code));
        return result != 0 ? result : Integer.compare(pushType, mark.pushType);
    }
}
