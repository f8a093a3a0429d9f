/*
 * Picks which market-detail fragments to build for one stock category, fixed when the factory is
 * constructed. The category is compared against StockType constants in a switch or an if test.
 * Each create method returns a new instance on every call, so callers own the fragment they
 * receive. Portrait and landscape handicap fragments come from separate methods. Only the
 * landscape path attaches a Bundle that marks the fragment as landscape.
 */
package com.obtato.zytg.dz.app.main.market.util;

import android.os.Bundle;

import com.obtato.zytg.dz.app.base.DzBaseFragment;
import com.obtato.zytg.dz.app.main.market.chart.fragment.StockChartFragment;
import com.obtato.zytg.dz.app.main.market.chart.fragment.StockChartLandscapeFragment;
import com.obtato.zytg.dz.app.main.market.fragment.page.AStockHandicapFragment;
import com.obtato.zytg.dz.app.main.market.fragment.page.AbsHandicapFragment;
import com.obtato.zytg.dz.app.main.market.fragment.page.ForexHandicapFragment;
import com.obtato.zytg.dz.app.main.market.fragment.page.FuturesHandicapFragment;
import com.obtato.zytg.dz.app.main.market.fragment.page.HKStockHandicapFragment;
import com.obtato.zytg.dz.app.main.market.fragment.page.IndexHandicapFragment;
import com.obtato.zytg.dz.app.main.market.fragment.page.OptionHandicapFragment;
import com.obtato.zytg.dz.app.main.market.fragment.page.StockHandicapFragment;
import com.obtato.zytg.dz.app.main.market.fragment.page.TeletextFragment;
import com.obtato.zytg.dz.app.main.market.fragment.page.WarrantHandicapFragment;
import com.obtato.zytg.dz.app.main.market.quotation.StockType;

public class FragmentFactory {

    private int mStockType;//股票的不同分类（比如A股、港股美股等等）

    /**
     * The category is stored once and never changed, so a stock of a different category needs a
     * new factory.
     */
    public FragmentFactory(int stockType) {
        mStockType = stockType;
    }

    /**
     * Builds the portrait handicap fragment with no arguments. Any category not listed falls to
     * StockHandicapFragment, including ST_HS_STOCK, ST_FUTURES and ST_FOREX. For example,
     * ST_US_STOCK shares HKStockHandicapFragment with ST_HK_STOCK.
     */
    public DzBaseFragment createTaxisFragment() {
            switch (mStockType) {
                case StockType.ST_HK_INDEX:
                case StockType.ST_HS_INDEX:
                case StockType.ST_US_INDEX:
                case StockType.ST_FUND:
                case StockType.ST_BLOCK:
                    return new IndexHandicapFragment();
                case StockType.ST_HK_STOCK:
                case StockType.ST_US_STOCK:
                    return new HKStockHandicapFragment();
                case StockType.ST_OPTION:
                    return new OptionHandicapFragment();
                case StockType.ST_HK_WARRANT:
                    return new WarrantHandicapFragment();
                default:
                    return new StockHandicapFragment();
            }
    }

    /**
     * Builds the landscape handicap fragment and passes the orientation through the "type"
     * argument. Unlike the portrait method, this one has dedicated fragments for ST_HS_STOCK and
     * ST_FUTURES.
     */
    public DzBaseFragment createLandscapeTaxisFragment() {
        Bundle arguments = new Bundle();
        // The Bundle is filled before the switch so every branch that reaches setArguments shares
        // it.
        arguments.putInt("type", AbsHandicapFragment.LANDSCAPE);
        AbsHandicapFragment fragment = null;
        switch (mStockType) {
            case StockType.ST_HK_INDEX:
            case StockType.ST_HS_INDEX:
            case StockType.ST_US_INDEX:
            case StockType.ST_FUND:
            case StockType.ST_BLOCK:
                fragment = new IndexHandicapFragment();
                break;
            case StockType.ST_HK_STOCK:
            case StockType.ST_US_STOCK:
                fragment = new HKStockHandicapFragment();
                break;
            case StockType.ST_HK_WARRANT:
                fragment = new WarrantHandicapFragment();
                break;
            case StockType.ST_OPTION:
                fragment = new OptionHandicapFragment();
                break;
            case StockType.ST_HS_STOCK:
                fragment = new AStockHandicapFragment();
                break;
            case StockType.ST_FUTURES:
                fragment = new FuturesHandicapFragment();
                break;
            case StockType.ST_FOREX:
                // This branch returns at once, so the forex fragment gets no "type" argument.
                return new ForexHandicapFragment();
            default:
                break;
        }
        // Categories that reach the default branch leave fragment null. This fallback then gives
        // them the generic handicap fragment.
        if (fragment == null) {
            fragment = new StockHandicapFragment();
        }

        fragment.setArguments(arguments);
        return fragment;
    }

    public DzBaseFragment createChartFragment() {
        return new StockChartFragment();
    }

    public DzBaseFragment createLandscapeChartFragment() {
        return new StockChartLandscapeFragment();
    }

    /**
     * Only HK stocks, HK warrants and US stocks get a teletext fragment. Every other category gets
     * null, so callers must check before adding it.
     */
    public DzBaseFragment createTeletextFragment() {
        if (mStockType == StockType.ST_HK_STOCK
                || mStockType == StockType.ST_HK_WARRANT
                || mStockType == StockType.ST_US_STOCK) {
            return new TeletextFragment();
        } else {
            return null;
        }
    }
}
