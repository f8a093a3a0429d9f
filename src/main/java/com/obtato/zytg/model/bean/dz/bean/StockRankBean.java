/*
 * A request-style holder with lowercase int settings and a list of market entries whose MarketBean
 * implements Android Parcelable. The outer class does not implement Parcelable itself.
 */
package com.obtato.zytg.model.bean.dz.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class StockRankBean {

    private int desc;
    private int getquote;
    private int beginpos;
    private int type;
    private int count;
    /**
     * This field is not initialized, so getMarket returns null until setMarket is called.
     */
    private List<MarketBean> market;
    private int getfinance;

    public int getDesc() {
        return desc;
    }

    public void setDesc(int desc) {
        this.desc = desc;
    }

    public int getGetquote() {
        return getquote;
    }

    public void setGetquote(int getquote) {
        this.getquote = getquote;
    }

    public int getBeginpos() {
        return beginpos;
    }

    public void setBeginpos(int beginpos) {
        this.beginpos = beginpos;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<MarketBean> getMarket() {
        return market;
    }

    public void setMarket(List<MarketBean> market) {
        this.market = market;
    }

    public int getGetfinance() {
        return getfinance;
    }

    public void setGetfinance(int getfinance) {
        this.getfinance = getfinance;
    }

    /**
     * Unlike StockDigestBean.MarketBean, this version declares two constructors and no no-argument
     * one, so every instance starts with both values given or read from a Parcel.
     */
    public static class MarketBean implements Parcelable{

        /**
         * Reads idtype and then marketid, the same order writeToParcel writes them. Swapping
         * either side would put each value into the other field.
         */
        protected MarketBean(Parcel in) {

            idtype = in.readInt();
            marketid = in.readInt();
        }

        /**
         * The parameter named type is stored in idtype.
         */
        public MarketBean(int type, int marketid) {
            this.idtype = type;
            this.marketid = marketid;
        }

        /**
         * Android looks up this static CREATOR field to rebuild instances from a Parcel.
         */
        public static final Creator<MarketBean> CREATOR = new Creator<MarketBean>() {
            @Override
            public MarketBean createFromParcel(Parcel in) {
                return new MarketBean(in);
            }

            @Override
            public MarketBean[] newArray(int size) {
                return new MarketBean[size];
            }
        };

        private int idtype;
        private int marketid;

        public int getIdtype() {
            return idtype;
        }

        public void setIdtype(int idtype) {
            this.idtype = idtype;
        }

        public int getMarketid() {
            return marketid;
        }

        public void setMarketid(int marketid) {
            this.marketid = marketid;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(idtype);
            dest.writeInt(marketid);
        }
    }
}
