/*
 * Symbol mark with an idtype. The code-only constructor defaults it to 1, the trade-code
 * constructor leaves the code empty, and every constructor sets pushType to 1.
 */
package com.obtato.zytg.dz.app.main.market.quotation;

public class SimpleStock extends SymbolMark {

    public static SimpleStock EMPTY = new SimpleStock(-1, "");

    public SimpleStock(int marketId, String codeNum) {
        this(marketId, codeNum, 1);
    }

    public SimpleStock(int marketId, int tradeCode) {
        this(marketId, "", tradeCode);
    }

    public SimpleStock(int marketId, String codeNum, int tradeCode) {
        super(marketId, codeNum);
        idtype = tradeCode;
        pushType = 1;
    }


}
