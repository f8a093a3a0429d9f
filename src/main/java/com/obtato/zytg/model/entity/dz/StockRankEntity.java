/*
 * Models ranking data for an expandable, multi-type list: the outer class is one ranking group and
 * the nested SymbolBean is one quote row in that group. The group reports item type, bean type and
 * level 0, while each SymbolBean reports item and bean type 1, so the two kinds can be told apart
 * by these values. The group keeps its rows in its own symbol list, apart from the sub-item
 * storage of the expandable base class. SymbolBean holds quote numbers that start as NaN and can
 * be reset with cleanData. It also computes a change value against the right base price and
 * matches itself against a Finance record by market and code.
 */
package com.obtato.zytg.model.entity.dz;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obtato.zytg.callback.BeanTypeProvider;
import com.obtato.zytg.dz.app.main.market.quotation.MarketUtils;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.model.bean.dz.quotation.entity.Finance;

import java.io.Serializable;
import java.util.List;

/**
 * 排行数据
 */
public class StockRankEntity extends AbstractExpandableItem<StockRankEntity.SymbolBean> implements MultiItemEntity, BeanTypeProvider {

    /**
     * String id of the group; SymbolBean has its own int rankId, which is not linked to this one.
     */
    private String rankId;
    private String title;
    /**
     * beginpos, totalcount and getquote are stored exactly as set; nothing here checks them
     * against the size of symbol.
     */
    private int beginpos;
    private int totalcount;
    private int getquote;
    /**
     * Null until setSymbol is called. setSymbol calls none of the base class's sub-item methods,
     * so this list and the base class's sub-items are kept apart.
     */
    private List<SymbolBean> symbol;

    public String getRankId() {
        return rankId;
    }

    public void setRankId(String rankId) {
        this.rankId = rankId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getBeginpos() {
        return beginpos;
    }

    public void setBeginpos(int beginpos) {
        this.beginpos = beginpos;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    public int getGetquote() {
        return getquote;
    }

    public void setGetquote(int getquote) {
        this.getquote = getquote;
    }

    public List<SymbolBean> getSymbol() {
        return symbol;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getSymbol.
     */
    public void setSymbol(List<SymbolBean> symbol) {
        this.symbol = symbol;
    }

    @Override
    public int getBeanType() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    /**
     * One quote row. Unlike the outer class it is Serializable, and all its fields are primitives
     * or Strings, which serialize without needing any other types.
     */
    public static class SymbolBean implements MultiItemEntity, BeanTypeProvider,Serializable {
        /**
         * 0 on construction but -1 after cleanData, so code that tests for -1 will not see a new
         * bean as unset.
         */
        private int postion;//位置
        /**
         * Starts at 1, and cleanData puts it back to 1, so this class never sets it to any other
         * value on its own.
         */
        private  int rankId=1;
        /**
         * These four fields are public and also have getters, so a write through either path
         * changes the same field. They start as NaN and are reset by cleanData.
         */
        public double perpureasset = Double.NaN;//核心数据 市净率 pb=perpureasset(每股净资产) /now股价
        public double marketcap = Double.NaN;//核心数据 总市值
        public double circcapital = Double.NaN;//核心数据 流通股(流通股本)
        public double allcapital = Double.NaN;//核心数据 总股本

        /**
         * The riserate field is declared below these accessors, which Java allows for fields.
         */
        public double getRiserate() {
            return riserate;
        }

        public void setRiserate(double riserate) {
            this.riserate = riserate;
        }

        private double riserate = Double.NaN;//涨跌幅

        /**
         * market, dec and lotsize start at 0 and are not touched by cleanData, so they keep their
         * old values across a reset.
         */
        private int market;
        private String code;
        private String tradecode;
        private String name;
        private String twname;
        private int dec;
        private int lotsize;
        private String time;
        /**
         * Price and volume fields start as NaN so that an unset value is distinct from 0.0; test
         * them with Double.isNaN.
         */
        private double now = Double.NaN;
        private double open = Double.NaN;
        private double high = Double.NaN;
        private double low = Double.NaN;
        private double avg = Double.NaN;
        private double lastclose = Double.NaN;
        private double lastsettle = Double.NaN;
        private double curvolume = Double.NaN;
        private double volume = Double.NaN;
        private double amount = Double.NaN;
        private double volumerate = Double.NaN;
        private double buyvolume = Double.NaN;
        private double sellvolume = Double.NaN;
        private double pe = Double.NaN;
        private double traderate = Double.NaN;
        private double moneyin = Double.NaN;
        private double sellamount = Double.NaN;
        /**
         * 0 on a new bean, but -1 after cleanData.
         */
        private int incomeseason;

        /**
         * Resets the row for reuse. Strings become empty rather than null, and price, volume and
         * core fields become NaN. postion, incomeseason and rankId are set to -1, -1 and 1, while
         * market, dec and lotsize are left as they were.
         */
        public void cleanData() {
            // Because code becomes an empty string, isSameAs returns false for any Finance until a
            // new code is set.
            code = "";
            tradecode = "";
            name = "";
            twname = "";
            time = "";
            now = Double.NaN;
            open = Double.NaN;
            high = Double.NaN;
            low = Double.NaN;
            avg = Double.NaN;
            lastclose = Double.NaN;
            lastsettle = Double.NaN;
            curvolume = Double.NaN;
            volume = Double.NaN;
            amount = Double.NaN;
            volumerate = Double.NaN;
            buyvolume = Double.NaN;
            sellvolume = Double.NaN;
            pe = Double.NaN;
            traderate = Double.NaN;
            moneyin = Double.NaN;
            sellamount = Double.NaN;
            incomeseason = -1;
            buyprice0 = Double.NaN;
            buyprice1 = Double.NaN;
            buyprice2 = Double.NaN;
            buyprice3 = Double.NaN;
            buyprice4 = Double.NaN;
            buyvol0 = Double.NaN;
            buyvol1 = Double.NaN;
            buyvol2 = Double.NaN;
            buyvol3 = Double.NaN;
            buyvol4 = Double.NaN;
            sellprice0 = Double.NaN;
            sellprice1 = Double.NaN;
            sellprice2 = Double.NaN;
            sellprice3 = Double.NaN;
            sellprice4 = Double.NaN;
            sellvol0 = Double.NaN;
            sellvol1 = Double.NaN;
            sellvol2 = Double.NaN;
            sellvol3 = Double.NaN;
            sellvol4 = Double.NaN;
            riselimit = Double.NaN;
            falllimit = Double.NaN;
            riserate = Double.NaN;
            postion = -1;
            rankId = 1;

            // The public core fields are cleared here too, so code that reads the fields directly
            // also sees NaN after a reset.
            perpureasset = Double.NaN;
            marketcap = Double.NaN;
            circcapital = Double.NaN;
            allcapital = Double.NaN;
        }

        /**
         * Five buy and five sell price and volume slots, numbered 0 to 4, each NaN until set.
         */
        private double buyprice0 = Double.NaN;
        private double buyprice1 = Double.NaN;
        private double buyprice2 = Double.NaN;
        private double buyprice3 = Double.NaN;
        private double buyprice4 = Double.NaN;
        private double buyvol0 = Double.NaN;
        private double buyvol1 = Double.NaN;
        private double buyvol2 = Double.NaN;
        private double buyvol3 = Double.NaN;
        private double buyvol4 = Double.NaN;
        private double sellprice0 = Double.NaN;
        private double sellprice1 = Double.NaN;
        private double sellprice2 = Double.NaN;
        private double sellprice3 = Double.NaN;
        private double sellprice4 = Double.NaN;
        private double sellvol0 = Double.NaN;
        private double sellvol1 = Double.NaN;
        private double sellvol2 = Double.NaN;
        private double sellvol3 = Double.NaN;
        private double sellvol4 = Double.NaN;
        /**
         * Limit prices also start as NaN and are cleared by cleanData.
         */
        private double riselimit = Double.NaN;
        private double falllimit = Double.NaN;

        /**
         * Picks a base price and passes it, together with now, to QuoteUtils.getChang. For a
         * market that MarketUtils reports as CN futures, lastsettle replaces lastclose when it is
         * not NaN; every other market uses lastclose. Example: lastclose 10.0 and lastsettle 10.2
         * give a base of 10.2 for a futures market but 10.0 for any other market.
         */
        public double getChange(Context context) {
            double baseClose = lastclose;
            //CN futures use the last settlement price when available
            if (MarketUtils.isCNFutures(context, market)) {
                // A NaN lastsettle, which is both the default and the state after cleanData, keeps
                // lastclose as the base even for futures.
                if (!Double.isNaN(lastsettle)) {
                    baseClose = lastsettle;
                }
            }
            // The context is used only for the market test; now and the base are passed on
            // unchanged, NaN included.
            return QuoteUtils.getChang(now, baseClose);
        }

        public int getPostion() {
            return postion;
        }

        public void setPostion(int postion) {
            this.postion = postion;
        }

        public int getRankId() {
            return rankId;
        }

        public void setRankId(int rankId) {
            this.rankId = rankId;
        }

        public int getMarket() {
            return market;
        }

        public void setMarket(int market) {
            this.market = market;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getTradecode() {
            return tradecode;
        }

        public void setTradecode(String tradecode) {
            this.tradecode = tradecode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTwname() {
            return twname;
        }

        public void setTwname(String twname) {
            this.twname = twname;
        }

        public int getDec() {
            return dec;
        }

        public void setDec(int dec) {
            this.dec = dec;
        }

        public int getLotsize() {
            return lotsize;
        }

        public void setLotsize(int lotsize) {
            this.lotsize = lotsize;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public double getNow() {
            return now;
        }

        public void setNow(double now) {
            this.now = now;
        }

        public double getOpen() {
            return open;
        }

        public void setOpen(double open) {
            this.open = open;
        }

        public double getHigh() {
            return high;
        }

        public void setHigh(double high) {
            this.high = high;
        }

        public double getLow() {
            return low;
        }

        public void setLow(double low) {
            this.low = low;
        }

        public double getAvg() {
            return avg;
        }

        public void setAvg(double avg) {
            this.avg = avg;
        }

        public double getLastclose() {
            return lastclose;
        }

        public void setLastclose(double lastclose) {
            this.lastclose = lastclose;
        }

        public double getLastsettle() {
            return lastsettle;
        }

        public void setLastsettle(double lastsettle) {
            this.lastsettle = lastsettle;
        }

        public double getCurvolume() {
            return curvolume;
        }

        public void setCurvolume(double curvolume) {
            this.curvolume = curvolume;
        }

        public double getVolume() {
            return volume;
        }

        public void setVolume(double volume) {
            this.volume = volume;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getVolumerate() {
            return volumerate;
        }

        public void setVolumerate(double volumerate) {
            this.volumerate = volumerate;
        }

        public double getBuyvolume() {
            return buyvolume;
        }

        public void setBuyvolume(double buyvolume) {
            this.buyvolume = buyvolume;
        }

        public double getSellvolume() {
            return sellvolume;
        }

        public void setSellvolume(double sellvolume) {
            this.sellvolume = sellvolume;
        }

        public double getPe() {
            return pe;
        }

        public void setPe(double pe) {
            this.pe = pe;
        }

        public double getTraderate() {
            return traderate;
        }

        public void setTraderate(double traderate) {
            this.traderate = traderate;
        }

        public double getMoneyin() {
            return moneyin;
        }

        public void setMoneyin(double moneyin) {
            this.moneyin = moneyin;
        }

        public double getSellamount() {
            return sellamount;
        }

        public void setSellamount(double sellamount) {
            this.sellamount = sellamount;
        }

        public int getIncomeseason() {
            return incomeseason;
        }

        public void setIncomeseason(int incomeseason) {
            this.incomeseason = incomeseason;
        }

        public double getBuyprice0() {
            return buyprice0;
        }

        public void setBuyprice0(double buyprice0) {
            this.buyprice0 = buyprice0;
        }

        public double getBuyprice1() {
            return buyprice1;
        }

        public void setBuyprice1(double buyprice1) {
            this.buyprice1 = buyprice1;
        }

        public double getBuyprice2() {
            return buyprice2;
        }

        public void setBuyprice2(double buyprice2) {
            this.buyprice2 = buyprice2;
        }

        public double getBuyprice3() {
            return buyprice3;
        }

        public void setBuyprice3(double buyprice3) {
            this.buyprice3 = buyprice3;
        }

        public double getBuyprice4() {
            return buyprice4;
        }

        public void setBuyprice4(double buyprice4) {
            this.buyprice4 = buyprice4;
        }

        public double getBuyvol0() {
            return buyvol0;
        }

        public void setBuyvol0(double buyvol0) {
            this.buyvol0 = buyvol0;
        }

        public double getBuyvol1() {
            return buyvol1;
        }

        public void setBuyvol1(double buyvol1) {
            this.buyvol1 = buyvol1;
        }

        public double getBuyvol2() {
            return buyvol2;
        }

        public void setBuyvol2(double buyvol2) {
            this.buyvol2 = buyvol2;
        }

        public double getBuyvol3() {
            return buyvol3;
        }

        public void setBuyvol3(double buyvol3) {
            this.buyvol3 = buyvol3;
        }

        public double getBuyvol4() {
            return buyvol4;
        }

        public void setBuyvol4(double buyvol4) {
            this.buyvol4 = buyvol4;
        }

        public double getSellprice0() {
            return sellprice0;
        }

        public void setSellprice0(double sellprice0) {
            this.sellprice0 = sellprice0;
        }

        public double getSellprice1() {
            return sellprice1;
        }

        public void setSellprice1(double sellprice1) {
            this.sellprice1 = sellprice1;
        }

        public double getSellprice2() {
            return sellprice2;
        }

        public void setSellprice2(double sellprice2) {
            this.sellprice2 = sellprice2;
        }

        public double getSellprice3() {
            return sellprice3;
        }

        public void setSellprice3(double sellprice3) {
            this.sellprice3 = sellprice3;
        }

        public double getSellprice4() {
            return sellprice4;
        }

        public void setSellprice4(double sellprice4) {
            this.sellprice4 = sellprice4;
        }

        public double getSellvol0() {
            return sellvol0;
        }

        public void setSellvol0(double sellvol0) {
            this.sellvol0 = sellvol0;
        }

        public double getSellvol1() {
            return sellvol1;
        }

        public void setSellvol1(double sellvol1) {
            this.sellvol1 = sellvol1;
        }

        public double getSellvol2() {
            return sellvol2;
        }

        public void setSellvol2(double sellvol2) {
            this.sellvol2 = sellvol2;
        }

        public double getSellvol3() {
            return sellvol3;
        }

        public void setSellvol3(double sellvol3) {
            this.sellvol3 = sellvol3;
        }

        public double getSellvol4() {
            return sellvol4;
        }

        public void setSellvol4(double sellvol4) {
            this.sellvol4 = sellvol4;
        }

        public double getRiselimit() {
            return riselimit;
        }

        public void setRiselimit(double riselimit) {
            this.riselimit = riselimit;
        }

        public double getFalllimit() {
            return falllimit;
        }

        public void setFalllimit(double falllimit) {
            this.falllimit = falllimit;
        }

        @Override
        public int getItemType() {
            return 1;
        }


        @Override
        public int getBeanType() {
            return 1;
        }

        /**
         * True only when both market and code match. A null Finance, or an empty or null code on
         * this bean, gives false, so two records that both have empty codes never match.
         */
        public boolean isSameAs(Finance other) {
            if (null == other)
                return false;
            // Example: market 1 and code "A1" against marketId 1 and code "A1" gives true;
            // marketId 2, or code "a1", gives false, since equals is case-sensitive.
            if ((market == other.marketId) &&
                    (!TextUtils.isEmpty(code) && code.equals(other.code))
                    ) {
                return true;
            } else
                return false;
        }

        /**
         * Returns the public field itself, so it reflects writes made without the setter.
         */
        public double getPerpureasset() {
            return perpureasset;
        }

        public void setPerpureasset(double perpureasset) {
            this.perpureasset = perpureasset;
        }

        public double getMarketcap() {
            return marketcap;
        }

        public void setMarketcap(double marketcap) {
            this.marketcap = marketcap;
        }

        public double getCirccapital() {
            return circcapital;
        }

        public void setCirccapital(double circcapital) {
            this.circcapital = circcapital;
        }

        public double getAllcapital() {
            return allcapital;
        }

        public void setAllcapital(double allcapital) {
            this.allcapital = allcapital;
        }
    }
}
