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

/**
 * Picks the handicap, chart and teletext fragments for one stock type, which is fixed at
 * construction. The same type always maps to the same fragment classes.
 */
public class FragmentFactory {

    private int mStockType;//股票的不同分类（比如A股、港股美股等等）

    public FragmentFactory(int stockType) {
        mStockType = stockType;
    }

    /**
     * Portrait variant. Types 6, 9 and 11 fall to the default StockHandicapFragment here, unlike
     * the landscape factory, and no arguments are set.
     */
    public DzBaseFragment createTaxisFragment() {
            switch (mStockType) {
                case 0:
                case 5:
                case 7:
                case 10:
                case 12:
                    return new IndexHandicapFragment();
                case 1:
                case 8:
                    return new HKStockHandicapFragment();
                case 3:
                    return new OptionHandicapFragment();
                case 2:
                    return new WarrantHandicapFragment();
                default:
                    return new StockHandicapFragment();
            }
    }

    /**
     * Landscape variant. Every fragment except the forex one gets arguments with "type" set to 1.
     */
    public DzBaseFragment createLandscapeTaxisFragment() {
        Bundle arguments = new Bundle();
        arguments.putInt("type", 1);
        AbsHandicapFragment fragment = null;
        switch (mStockType) {
            case 0:
            case 5:
            case 7:
            case 10:
            case 12:
                fragment = new IndexHandicapFragment();
                break;
            case 1:
            case 8:
                fragment = new HKStockHandicapFragment();
                break;
            case 2:
                fragment = new WarrantHandicapFragment();
                break;
            case 3:
                fragment = new OptionHandicapFragment();
                break;
            case 6:
                fragment = new AStockHandicapFragment();
                break;
            case 9:
                fragment = new FuturesHandicapFragment();
                break;
            // Returns at once, so the forex fragment skips the "type" argument set below.
            case 11:
                return new ForexHandicapFragment();
            default:
                break;
        }
        // Unlisted types fall back to the generic handicap fragment, so this method never returns
        // null.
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
     * Only types 1, 2 and 8 get a teletext page. For every other type this returns null, and
     * callers must handle that.
     */
    public DzBaseFragment createTeletextFragment() {
        if (mStockType == 1
                || mStockType == 2
                || mStockType == 8) {
            return new TeletextFragment();
        } else {
            return null;
        }
    }
}
