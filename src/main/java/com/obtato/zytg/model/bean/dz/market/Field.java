/*
 * Describes one requested stock list: a type constant, a sort column code, an order code and an
 * optional list of SimpleStock entries. One constructor wraps a single stock, another turns each
 * market id into a SimpleStock with an empty code, and the (sortType, desc) form builds a ranking
 * field. Only sortType and desc can change after construction. getMarketIds never returns null.
 */
package com.obtato.zytg.model.bean.dz.market;

import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Field implements Serializable {
    /**
     * 个股涨幅榜，个股跌幅榜，个股换手率榜等
     */
    public static final int TYPE_RANKING = 0;
    /**
     * 组件
     */
    public static final int TYPE_COMPONENT = 1;
    /**
     * 指数
     */
    public static final int TYPE_INDEXES = 2;
    /**
     * 九宫格的股票(A股,港股,美股,期货,汇率)
     */
    public static final int TYPE_MARKETS = 3;
    /**
     * 热搜股票
     */
    public static final int TYPE_HOT = 4;

    private int type = TYPE_RANKING;

    private int sortType = 0;

    private int desc = 0;

    /**
     * Stays null when a constructor gets a null stock or a null array, or when the no-argument
     * constructor is used.
     */
    private List<SimpleStock> mStocks = null;

    public Field(int type, int sortType, int desc, SimpleStock stock) {
        this.type = type;
        this.sortType = sortType;
        this.desc = desc;
        if (stock != null) {
            mStocks = new ArrayList<>(1);
            mStocks.add(stock);
        }
    }

    public Field(int type, int sortType, int desc, int[] marketIds) {
        this.type = type;
        this.sortType = sortType;
        this.desc = desc;
        if (marketIds != null) {
            // Sized to the array; for example {1, 2} yields SimpleStock(1, "") and SimpleStock(2,
            // "").
            mStocks = new ArrayList<>(marketIds.length);
            for (int marketId : marketIds) {
                mStocks.add(new SimpleStock(marketId, ""));
            }
        }
    }

    public Field() {
    }

    /**
     * @param sortType 排序类型:0:最新价;1:涨跌幅;2:涨跌额;4:总量;5:均价;6:总额;7:开盘;8:昨收;9:最高;10:最低;11:涨速;12:换手率;13:量比;14:市盈率.
     * @param desc     排序类型: 0:降序;1:升序;2:默认排序;3:升序字母顺序;4:降序字母顺序;5:升序强弱排序;6:降序强弱排序;7:升序最优排序;8:降序最优排序;9:升序绝对强弱
     */
    public Field(int sortType, int desc) {
        // The placeholder stock with market -1 makes getMarketIds return one entry rather than an
        // empty list.
        this(TYPE_RANKING, sortType, desc, new SimpleStock(-1, ""));
    }

    public int getType() {
        return type;
    }

    public int getSortType() {
        return sortType;
    }

    public int getDesc() {
        return desc;
    }

    public List<SimpleStock> getMarketIds() {
        // Returns the stored list itself, so a caller's edits change this field. When the list is
        // null, a new empty list is returned each time and is not stored.
        return mStocks == null ? new ArrayList<>(0) : mStocks;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setDesc(int desc) {
        this.desc = desc;
    }
}
