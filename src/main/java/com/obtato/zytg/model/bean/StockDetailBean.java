/*
 * Parcelable description of one stock (symbol, trade code, code, market id and name) that Android
 * can pass between components. writeToParcel, the Parcel constructor and readFromParcel must all
 * use the same field order: symbol, code, market, name, tradeCode.
 */
package com.obtato.zytg.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StockDetailBean implements Parcelable {

    /**
     * 带交易所code的股票代码
     */
    public String symbol;

    /**
     * 交易代码
     */
    public String tradeCode;

    /**
     * 股票代码
     */
    public String code;

    /**
     * 股票交易所id
     */
    public int market = -1;

    /**
     * Defaults to empty, but a parcel that holds a null name reads it back as null.
     */
    public String name = "";

    public StockDetailBean() {
    }

    protected StockDetailBean(Parcel in) {
        symbol = in.readString();
        code = in.readString();
        market = in.readInt();
        name = in.readString();
        tradeCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(symbol);
        dest.writeString(code);
        dest.writeInt(market);
        dest.writeString(name);
        dest.writeString(tradeCode);
    }

    @Override
    public int describeContents() {
        // 0 means no special objects, such as file descriptors, are written into the parcel.
        return 0;
    }

    /**
     * The Parcelable contract requires this to rebuild single instances and arrays from a parcel.
     */
    public static final Creator<StockDetailBean> CREATOR = new Creator<StockDetailBean>() {
        @Override
        public StockDetailBean createFromParcel(Parcel in) {
            return new StockDetailBean(in);
        }

        @Override
        public StockDetailBean[] newArray(int size) {
            return new StockDetailBean[size];
        }
    };

    /**
     * Fills an existing instance in the same order as the constructor, so both must change
     * together with writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        this.symbol = in.readString();
        this.code = in.readString();
        this.market = in.readInt();
        this.name = in.readString();
        this.tradeCode = in.readString();
    }
}
