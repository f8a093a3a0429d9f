/*
 * Holds the symbol cache age limit of 3,600,000, which deletedAndGet compares against updateTime
 * differences.
 */
package com.obtato.zytg.db.symbol;

public class SymbolExpirateDateConfig {
    //过期台阶
    public static final Long SYMBOL_CACHE_EXPIRATION_DATA = 1000 * 60 * 60l;

    public static final boolean isDebug = false;

}
