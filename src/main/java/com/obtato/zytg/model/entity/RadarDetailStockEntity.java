/*
 * Holds quote data for one stock on a radar detail screen: market id, group and rank numbers, a
 * symbol, a Symbol with market data, and a list of RadarSummaryBean tags. Both classes implement
 * Parcelable by hand. writeToParcel writes the fields in a fixed order and the Parcel constructor
 * reads them back in that same order, with CREATOR calling that constructor. Adding, removing or
 * reordering a field means changing both methods the same way, or later fields are read from the
 * wrong bytes.
 */
package com.obtato.zytg.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;

import java.util.ArrayList;
import java.util.List;

/**
 * 雷达详情：个股行情数据
 */

public class RadarDetailStockEntity implements Parcelable {

    private String dzMarketId;
    /**
     * Read as an int flag by callers; this class gives no meaning to particular values.
     */
    private int inGroup;//判断是否可以加入股池
    private int industryRank;
    private String symbol;//港股需要用到的
    private List<RadarSummaryBean> radarSummary;
    /**
     * Goes through the Parcel with writeSerializable, which relies on Symbol being Serializable.
     * That is slower than the Parcelable path used for the other fields.
     */
    private Symbol marketData;

    public Symbol getMarketData() {
        return marketData;
    }

    public void setMarketData(Symbol marketData) {
        this.marketData = marketData;
    }

    public String getDzMarketId() {
        return dzMarketId;
    }

    public void setDzMarketId(String dzMarketId) {
        this.dzMarketId = dzMarketId;
    }

    public int getInGroup() {
        return inGroup;
    }

    public void setInGroup(int inGroup) {
        this.inGroup = inGroup;
    }

    public int getIndustryRank() {
        return industryRank;
    }

    public void setIndustryRank(int industryRank) {
        this.industryRank = industryRank;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public List<RadarSummaryBean> getRadarSummary() {
        return radarSummary;
    }

    public void setRadarSummary(List<RadarSummaryBean> radarSummary) {
        this.radarSummary = radarSummary;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is dzMarketId, inGroup, industryRank, symbol, radarSummary, marketData. The
     * Parcel constructor must read the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString gives null back, so a null market id or symbol
        // survives the trip.
        dest.writeString(this.dzMarketId);
        dest.writeInt(this.inGroup);
        dest.writeInt(this.industryRank);
        dest.writeString(this.symbol);
        // writeList stores each element through writeValue; RadarSummaryBean elements go as
        // Parcelables tagged with their class name.
        dest.writeList(this.radarSummary);
        dest.writeSerializable(this.marketData);
    }

    /**
     * No-arg constructor for building the object directly, apart from the Parcel path.
     */
    public RadarDetailStockEntity() {
    }

    protected RadarDetailStockEntity(Parcel in) {
        this.dzMarketId = in.readString();
        this.inGroup = in.readInt();
        this.industryRank = in.readInt();
        this.symbol = in.readString();
        // readList only appends into an existing list, so a fresh list is made first. A null list
        // written earlier therefore comes back as an empty list, not null.
        this.radarSummary = new ArrayList<RadarSummaryBean>();
        // The loader lets readList find RadarSummaryBean's class and its CREATOR for each element.
        in.readList(this.radarSummary, RadarSummaryBean.class.getClassLoader());
        // Cast back to Symbol; a null written earlier reads back as null.
        this.marketData = (Symbol) in.readSerializable();
    }

    /**
     * Static CREATOR field required by the Parcelable contract; Android looks it up by this exact
     * name to unparcel the class.
     */
    public static final Parcelable.Creator<RadarDetailStockEntity> CREATOR = new Parcelable.Creator<RadarDetailStockEntity>() {
        @Override
        public RadarDetailStockEntity createFromParcel(Parcel source) {
            return new RadarDetailStockEntity(source);
        }

        @Override
        public RadarDetailStockEntity[] newArray(int size) {
            return new RadarDetailStockEntity[size];
        }
    };


    /**
     * One radar tag with a color, codes, an int tag and a title; Parcelable so it can travel
     * inside the outer list.
     */
    public static class RadarSummaryBean implements Parcelable {

        private String colorHex;
        private String radarCode;
        private String relBlockCode;
        private String relSensCode;
        private int tag;
        private String title;

        public String getColorHex() {
            return colorHex;
        }

        public void setColorHex(String colorHex) {
            this.colorHex = colorHex;
        }

        public String getRadarCode() {
            return radarCode;
        }

        public void setRadarCode(String radarCode) {
            this.radarCode = radarCode;
        }

        public String getRelBlockCode() {
            return relBlockCode;
        }

        public void setRelBlockCode(String relBlockCode) {
            this.relBlockCode = relBlockCode;
        }

        public String getRelSensCode() {
            return relSensCode;
        }

        public void setRelSensCode(String relSensCode) {
            this.relSensCode = relSensCode;
        }

        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Order is colorHex, radarCode, relBlockCode, relSensCode, tag, title, matched one to one
         * by the Parcel constructor below.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.colorHex);
            dest.writeString(this.radarCode);
            dest.writeString(this.relBlockCode);
            dest.writeString(this.relSensCode);
            dest.writeInt(this.tag);
            dest.writeString(this.title);
        }

        public RadarSummaryBean() {
        }

        /**
         * Must read the same types in the same order as writeToParcel. Swapping two strings would
         * not fail, but it would silently swap their values.
         */
        protected RadarSummaryBean(Parcel in) {
            this.colorHex = in.readString();
            this.radarCode = in.readString();
            this.relBlockCode = in.readString();
            this.relSensCode = in.readString();
            this.tag = in.readInt();
            this.title = in.readString();
        }

        /**
         * Found through the class loader given to readList in the outer class.
         */
        public static final Parcelable.Creator<RadarSummaryBean> CREATOR = new Parcelable.Creator<RadarSummaryBean>() {
            @Override
            public RadarSummaryBean createFromParcel(Parcel source) {
                return new RadarSummaryBean(source);
            }

            @Override
            public RadarSummaryBean[] newArray(int size) {
                return new RadarSummaryBean[size];
            }
        };
    }
}
