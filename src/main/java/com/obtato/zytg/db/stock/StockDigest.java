/*
 * Row type for the stock_digest table, keyed by the non-null stock_symbol. getMarket reduces the
 * comma-separated market value to one entry, and isHasMarket builds on that result.
 */
package com.obtato.zytg.db.stock;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import com.obtato.zytg.dz.app.main.market.quotation.StockType;

import java.io.Serializable;

@Entity(tableName = "stock_digest")
public class StockDigest implements Serializable {

    /**
     * Inserts with an existing symbol replace that row, and delete, update and queryBySymbol all
     * locate rows by it.
     */
    @PrimaryKey
    @ColumnInfo(name = "stock_symbol")
    @NonNull
    public String symbol;

    @ColumnInfo(name = "stock_code")
    public String dzCode;

    @ColumnInfo(name = "stock_market")
    public String dzMarket;

    @ColumnInfo(name = "sync_time")
    public long dzSyncTime;

    @ColumnInfo(name = "trade_code")
    public String dzTradeCode;

    public String kind;

    @ColumnInfo(name = "sector_kind")
    public String sectorKind;

    @ColumnInfo(name = "is_sh_2_hk")
    public boolean sh2hk;

    @ColumnInfo(name = "is_sz_2_hk")
    public boolean sz2hk;

    public String getMarket() {

        String market = dzMarket;
        // A null or empty value yields "" rather than null.
        if (!TextUtils.isEmpty(market)) {
            // split drops trailing empty parts, so "A," has one entry and returns "A".
            String[] markets = dzMarket.split(",");
            if (markets.length > 1) {
                // A leading 2016 or 2021 is skipped in favour of the second entry
                if (String.valueOf(StockType.HS_SHHK).equals(markets[0]) || String.valueOf(StockType.HS_SZHK).equals(markets[0])) {
                    market = markets[1];
                } else {
                    market = markets[0];
                }
            } else {
                market = markets[0];
            }
        } else {
            market = "";
        }
        return market;
    }


    public boolean isHSGT() {
        return this.sh2hk || this.sz2hk;
    }

    public boolean isHasMarket() {
        // False for a value like ",B": its first part is empty and not skipped, so getMarket
        // returns "".
        return !TextUtils.isEmpty(getMarket());
    }


}
