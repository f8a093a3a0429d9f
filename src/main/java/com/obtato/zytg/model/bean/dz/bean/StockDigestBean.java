/*
 * A request-style holder of capitalized int settings plus a list of market entries, each pairing
 * an idtype with a marketid.
 */
package com.obtato.zytg.model.bean.dz.bean;

import java.util.List;

public class StockDigestBean {

    private int Desc;
    private int BlockID;
    private int StartPos;
    private int Type;
    private int Count;
    /**
     * This field is not initialized, so getMarket returns null until setMarket is called.
     */
    private List<MarketBean> market;

    public int getDesc() {
        return Desc;
    }

    public void setDesc(int desc) {
        Desc = desc;
    }

    public int getBlockID() {
        return BlockID;
    }

    public void setBlockID(int blockID) {
        BlockID = blockID;
    }

    public int getStartPos() {
        return StartPos;
    }

    public void setStartPos(int startPos) {
        StartPos = startPos;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public List<MarketBean> getMarket() {
        return market;
    }

    public void setMarket(List<MarketBean> market) {
        this.market = market;
    }

    /**
     * A static nested class, so it can be created without an enclosing StockDigestBean; it has
     * only the default no-argument constructor.
     */
    public static class MarketBean {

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
    }
}
