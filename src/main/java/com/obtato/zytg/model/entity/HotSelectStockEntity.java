/*
 * Models a response made of two lists, radars and sectors, as a tree that can be flattened into an
 * Android Parcel and rebuilt from it. Each radar carries its own block and sensitivity lists, and
 * each sector carries indicator scores, so writing the root walks every level: writeList hands
 * each element to that element's own writeToParcel. Reading runs the same path back. Each
 * protected Parcel constructor reads its fields in the order writeToParcel wrote them, and each
 * static CREATOR gives the platform a way to build that type. The no-arg constructors and setters
 * serve instances filled any other way.
 */
package com.obtato.zytg.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the root of the tree. Its whole Parcel layout is the radars list followed by the sectors
 * list, with nothing written before or between them.
 */
public class HotSelectStockEntity implements Parcelable {

    /**
     * Null on an instance made with the no-arg constructor until setRadars runs; the Parcel
     * constructor always leaves it non-null, though possibly empty.
     */
    private List<RadarsBean> radars;

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * entity and in any later writeToParcel.
     */
    public List<RadarsBean> getRadars() {
        return radars;
    }

    public void setRadars(List<RadarsBean> radars) {
        this.radars = radars;
    }

    /**
     * One radar entry made of eight scalar fields plus a list of blocks and a list of
     * sensitivities, ten Parcel values in all, with the boolean sent as a byte.
     */
    public static class RadarsBean implements Parcelable {

        /**
         * Gson reads and writes this field under the JSON key "code", so the Java name codeX never
         * appears in the JSON; BlocksBean, SensitivitiesBean and SectorsBean use the same mapping.
         */
        @SerializedName(value = "code")
        private String codeX;
        private int id;
        private String remark;
        private boolean sensitivityFlag;
        private String title;
        private int totalBlock;
        private int totalStock;
        /**
         * Kept as a string; nothing in this class parses or checks its format.
         */
        private String updateTime;
        private List<BlocksBean> blocks;
        private List<SensitivitiesBean> sensitivities;

        public String getCodeX() {
            return codeX;
        }

        public void setCodeX(String codeX) {
            this.codeX = codeX;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public boolean isSensitivityFlag() {
            return sensitivityFlag;
        }

        public void setSensitivityFlag(boolean sensitivityFlag) {
            this.sensitivityFlag = sensitivityFlag;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTotalBlock() {
            return totalBlock;
        }

        public void setTotalBlock(int totalBlock) {
            this.totalBlock = totalBlock;
        }

        public int getTotalStock() {
            return totalStock;
        }

        public void setTotalStock(int totalStock) {
            this.totalStock = totalStock;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public List<BlocksBean> getBlocks() {
            return blocks;
        }

        public void setBlocks(List<BlocksBean> blocks) {
            this.blocks = blocks;
        }

        public List<SensitivitiesBean> getSensitivities() {
            return sensitivities;
        }

        public void setSensitivities(List<SensitivitiesBean> sensitivities) {
            this.sensitivities = sensitivities;
        }

        /**
         * Zero means the parcelled content carries no file descriptors; every describeContents in
         * this file returns the same.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the ten values in the exact order the Parcel constructor reads them. Parcel
         * values carry no names, so adding, removing or swapping a write on only one side shifts
         * or swaps every later value on read.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.codeX);
            dest.writeInt(this.id);
            dest.writeString(this.remark);
            // The flag goes out as one byte, 1 for true and 0 for false, and the reader treats any
            // nonzero byte as true.
            dest.writeByte(this.sensitivityFlag ? (byte) 1 : (byte) 0);
            dest.writeString(this.title);
            dest.writeInt(this.totalBlock);
            dest.writeInt(this.totalStock);
            dest.writeString(this.updateTime);
            // writeList stores every element as a Parcel value, which for these Parcelable
            // elements means their own writeToParcel output. The BlocksBean and SensitivitiesBean
            // layouts therefore sit nested inside this one.
            dest.writeList(this.blocks);
            dest.writeList(this.sensitivities);
        }

        /**
         * Leaves every field at its Java default (null, 0 or false); used when an instance is
         * filled through setters or deserialization rather than from a Parcel.
         */
        public RadarsBean() {
        }

        /**
         * Rebuilds a radar from a Parcel positioned at the first value written by writeToParcel.
         * For example, a radar sent with two blocks comes back with a blocks list of size two,
         * read right after updateTime.
         */
        protected RadarsBean(Parcel in) {
            this.codeX = in.readString();
            this.id = in.readInt();
            this.remark = in.readString();
            this.sensitivityFlag = in.readByte() != 0;
            this.title = in.readString();
            this.totalBlock = in.readInt();
            this.totalStock = in.readInt();
            this.updateTime = in.readString();
            // A fresh ArrayList is made first because readList adds into the list it is given; the
            // element class's loader is what readList uses to find and rebuild each BlocksBean.
            this.blocks = new ArrayList<BlocksBean>();
            in.readList(this.blocks, BlocksBean.class.getClassLoader());
            this.sensitivities = new ArrayList<SensitivitiesBean>();
            in.readList(this.sensitivities, SensitivitiesBean.class.getClassLoader());
        }

        /**
         * The platform looks up this static field by name to rebuild RadarsBean values, including
         * those nested in the root's radars list.
         */
        public static final Creator<RadarsBean> CREATOR = new Creator<RadarsBean>() {
            @Override
            public RadarsBean createFromParcel(Parcel source) {
                return new RadarsBean(source);
            }

            @Override
            public RadarsBean[] newArray(int size) {
                return new RadarsBean[size];
            }
        };

        /**
         * One block inside a radar, parcelled as eight values in declaration order, with the two
         * dz fields last.
         */
        public static class BlocksBean implements Parcelable {

            @SerializedName(value = "code")
            private String codeX;
            private String colorHex;
            private int flash;
            private int id;
            private String tag;
            private String title;
            private String dzCode;// 大智慧代码
            private String dzMarketId;// 大智慧市场ID

            public String getDzCode() {
                return dzCode;
            }

            public void setDzCode(String dzCode) {
                this.dzCode = dzCode;
            }

            public String getDzMarketId() {
                return dzMarketId;
            }

            public void setDzMarketId(String dzMarketId) {
                this.dzMarketId = dzMarketId;
            }

            public String getCodeX() {
                return codeX;
            }

            public void setCodeX(String codeX) {
                this.codeX = codeX;
            }

            public String getColorHex() {
                return colorHex;
            }

            public void setColorHex(String colorHex) {
                this.colorHex = colorHex;
            }

            public int getFlash() {
                return flash;
            }

            public void setFlash(int flash) {
                this.flash = flash;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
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
             * The two dz values are written after title here and read after title in the
             * constructor below; a new field must be added at the same point on both sides to keep
             * them aligned.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.codeX);
                dest.writeString(this.colorHex);
                dest.writeInt(this.flash);
                dest.writeInt(this.id);
                dest.writeString(this.tag);
                dest.writeString(this.title);
                dest.writeString(this.dzCode);
                dest.writeString(this.dzMarketId);
            }

            public BlocksBean() {
            }

            /**
             * Reads the eight values back in the order writeToParcel wrote them. With no nested
             * lists, this class is the innermost level on the radars side.
             */
            protected BlocksBean(Parcel in) {
                this.codeX = in.readString();
                this.colorHex = in.readString();
                this.flash = in.readInt();
                this.id = in.readInt();
                this.tag = in.readString();
                this.title = in.readString();
                this.dzCode = in.readString();
                this.dzMarketId = in.readString();
            }

            /**
             * Found by name when a radar's blocks list is read back through readList.
             */
            public static final Creator<BlocksBean> CREATOR = new Creator<BlocksBean>() {
                @Override
                public BlocksBean createFromParcel(Parcel source) {
                    return new BlocksBean(source);
                }

                @Override
                public BlocksBean[] newArray(int size) {
                    return new BlocksBean[size];
                }
            };
        }

        /**
         * One sensitivity entry inside a radar. It shares codeX, colorHex, flash, id, tag and
         * title with BlocksBean, but adds level and has no dz fields.
         */
        public static class SensitivitiesBean implements Parcelable {

            @SerializedName(value = "code")
            private String codeX;
            private String colorHex;
            private int flash;
            private int id;
            private int level;
            private String tag;
            private String title;

            public String getCodeX() {
                return codeX;
            }

            public void setCodeX(String codeX) {
                this.codeX = codeX;
            }

            public String getColorHex() {
                return colorHex;
            }

            public void setColorHex(String colorHex) {
                this.colorHex = colorHex;
            }

            public int getFlash() {
                return flash;
            }

            public void setFlash(int flash) {
                this.flash = flash;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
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
             * Seven values, with level written between id and tag; the constructor below must keep
             * that same position.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.codeX);
                dest.writeString(this.colorHex);
                dest.writeInt(this.flash);
                dest.writeInt(this.id);
                dest.writeInt(this.level);
                dest.writeString(this.tag);
                dest.writeString(this.title);
            }

            public SensitivitiesBean() {
            }

            /**
             * Reads the seven values back in write order. A SensitivitiesBean parcel cannot be
             * read with the BlocksBean constructor, since the fifth value is an int here and a
             * string there.
             */
            protected SensitivitiesBean(Parcel in) {
                this.codeX = in.readString();
                this.colorHex = in.readString();
                this.flash = in.readInt();
                this.id = in.readInt();
                this.level = in.readInt();
                this.tag = in.readString();
                this.title = in.readString();
            }

            public static final Creator<SensitivitiesBean> CREATOR = new Creator<SensitivitiesBean>() {
                @Override
                public SensitivitiesBean createFromParcel(Parcel source) {
                    return new SensitivitiesBean(source);
                }

                @Override
                public SensitivitiesBean[] newArray(int size) {
                    return new SensitivitiesBean[size];
                }
            };
        }
    }

    /**
     * Declared after the RadarsBean class but written second, after radars, in the root's Parcel
     * layout; like radars, it is null on a no-arg instance until set.
     */
    private List<SectorsBean> sectors;

    public List<SectorsBean> getSectors() {
        return sectors;
    }

    public void setSectors(List<SectorsBean> sectors) {
        this.sectors = sectors;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only two nested lists are written here; everything else in the tree is reached through the
     * elements' own writeToParcel calls.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.radars);
        dest.writeList(this.sectors);
    }

    public HotSelectStockEntity() {
    }

    /**
     * Both fields get a new ArrayList before reading, so neither is null after this constructor;
     * radars must be read first because it was written first.
     */
    protected HotSelectStockEntity(Parcel in) {
        this.radars = new ArrayList<RadarsBean>();
        in.readList(this.radars, RadarsBean.class.getClassLoader());
        this.sectors = new ArrayList<SectorsBean>();
        in.readList(this.sectors, SectorsBean.class.getClassLoader());
    }

    /**
     * Entry point the platform uses to rebuild the whole tree; it reads radars and then sectors
     * through the Parcel constructor.
     */
    public static final Parcelable.Creator<HotSelectStockEntity> CREATOR = new Parcelable.Creator<HotSelectStockEntity>() {
        @Override
        public HotSelectStockEntity createFromParcel(Parcel source) {
            return new HotSelectStockEntity(source);
        }

        @Override
        public HotSelectStockEntity[] newArray(int size) {
            return new HotSelectStockEntity[size];
        }
    };

    /**
     * One sector with a code, an int kind id, a title and a list of indicator scores, parcelled as
     * four values in that order.
     */
    public static class SectorsBean implements Parcelable {

        @SerializedName(value = "code")
        private String codeX;
        private int kindId;
        private String title;
        private List<IndicatorScoresBean> indicatorScores;

        public String getCodeX() {
            return codeX;
        }

        public void setCodeX(String codeX) {
            this.codeX = codeX;
        }

        public int getKindId() {
            return kindId;
        }

        public void setKindId(int kindId) {
            this.kindId = kindId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<IndicatorScoresBean> getIndicatorScores() {
            return indicatorScores;
        }

        public void setIndicatorScores(List<IndicatorScoresBean> indicatorScores) {
            this.indicatorScores = indicatorScores;
        }

        /**
         * Smallest level of the tree: two strings with no code field, so it needs no
         * SerializedName mapping, and its Parcel layout is colorHex then scoreTips.
         */
        public static class IndicatorScoresBean implements Parcelable {

            private String colorHex;
            private String scoreTips;

            public String getColorHex() {
                return colorHex;
            }

            public void setColorHex(String colorHex) {
                this.colorHex = colorHex;
            }

            public String getScoreTips() {
                return scoreTips;
            }

            public void setScoreTips(String scoreTips) {
                this.scoreTips = scoreTips;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.colorHex);
                dest.writeString(this.scoreTips);
            }

            public IndicatorScoresBean() {
            }

            protected IndicatorScoresBean(Parcel in) {
                this.colorHex = in.readString();
                this.scoreTips = in.readString();
            }

            public static final Parcelable.Creator<IndicatorScoresBean> CREATOR = new Parcelable.Creator<IndicatorScoresBean>() {
                @Override
                public IndicatorScoresBean createFromParcel(Parcel source) {
                    return new IndicatorScoresBean(source);
                }

                @Override
                public IndicatorScoresBean[] newArray(int size) {
                    return new IndicatorScoresBean[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The indicator list goes last, so every nested IndicatorScoresBean is written after this
         * sector's three scalar values.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.codeX);
            dest.writeInt(this.kindId);
            dest.writeString(this.title);
            dest.writeList(this.indicatorScores);
        }

        public SectorsBean() {
        }

        /**
         * Reads code, kind id and title, then adds the scores into a fresh list. For a sector sent
         * with three scores, the list comes back with three entries in the same order.
         */
        protected SectorsBean(Parcel in) {
            this.codeX = in.readString();
            this.kindId = in.readInt();
            this.title = in.readString();
            this.indicatorScores = new ArrayList<IndicatorScoresBean>();
            in.readList(this.indicatorScores, IndicatorScoresBean.class.getClassLoader());
        }

        public static final Parcelable.Creator<SectorsBean> CREATOR = new Parcelable.Creator<SectorsBean>() {
            @Override
            public SectorsBean createFromParcel(Parcel source) {
                return new SectorsBean(source);
            }

            @Override
            public SectorsBean[] newArray(int size) {
                return new SectorsBean[size];
            }
        };
    }
}
