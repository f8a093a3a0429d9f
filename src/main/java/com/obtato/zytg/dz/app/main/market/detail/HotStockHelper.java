/*
 * Starts a block-mode hot-stock load through a new HotStockLoader bound to the given owner,
 * passing results to the caller's HotStockListener.
 */
package com.obtato.zytg.dz.app.main.market.detail;

import android.util.SparseArray;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.dz.app.main.market.quotation.Parameter;

public class HotStockHelper {
    public void loadHotStocks(LifecycleOwner owner, SparseArray<Parameter> array, HotStockLoader.HotStockListener listener) {
        final HotStockLoader loader = new HotStockLoader(owner);
        loader.loadHotStocks(array, listener);
    }
}
