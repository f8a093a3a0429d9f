/*
 * Pages through a list of stocks, one StockIndexDetailsFragment per stock, using
 * FragmentStatePagerAdapter. A SparseArray keyed by position caches the built fragments. setData
 * rebuilds that cache from the new list, getItem fills gaps on demand, and destroyItem drops a
 * page from the cache when the pager destroys it. getItemPosition reads the same cache to tell the
 * pager whether a page stays or must be rebuilt, so a fragment missing from the cache is treated
 * as gone.
 */
package com.obtato.zytg.view.adapter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obtato.zytg.model.bean.StockDetailBean;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.view.fragment.market.StockIndexDetailsFragment;

import java.util.ArrayList;
import java.util.List;

public class StockDetailAdapter extends FragmentStatePagerAdapter {

    private List<StockDetailBean> stockList = new ArrayList<>();
    /**
     * Position-to-fragment cache; a fragment absent from it is reported as POSITION_NONE by
     * getItemPosition.
     */
    private SparseArray<StockIndexDetailsFragment> stockFragmentArray = new SparseArray<>();

    public StockDetailAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<StockDetailBean> stockList ) {
        this.stockList = stockList;
        // A built page whose stock still sits at its position is kept, so appending stocks does
        // not rebuild the pages on screen. Pages left over from a longer previous list are dropped.
        SparseArray<StockIndexDetailsFragment> oldFragments = stockFragmentArray;
        stockFragmentArray = new SparseArray<>();
        for(int i=0;i<stockList.size();i++) {
            StockDetailBean bean = stockList.get(i);
            StockIndexDetailsFragment kept = oldFragments.get(i);
            // A page is kept only if it holds a stock whose symbol equals the new bean's symbol at
            // the same index; TextUtils.equals also counts two nulls as equal.
            if (kept != null && kept.getBaseStock() != null && TextUtils.equals(kept.getBaseStock().symbol, bean.symbol)) {
                stockFragmentArray.put(i, kept);
                continue;
            }
            BaseStock baseStock = new BaseStock();
            baseStock.symbol = bean.symbol;
            baseStock.code = bean.code;
            baseStock.marketId =  bean.market;
            StockIndexDetailsFragment fragment = StockIndexDetailsFragment.create(bean.symbol, baseStock);
            stockFragmentArray.put(i,fragment);
        }
        // Called after the cache is rebuilt, so getItemPosition already sees the new position
        // mapping.
        this.notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {

        if(stockFragmentArray.get(position) == null) {
            StockDetailBean bean = stockList.get(position);
            BaseStock baseStock = new BaseStock();
            baseStock.symbol = bean.symbol;
            baseStock.code = bean.code;
            baseStock.marketId =  bean.market;
            StockIndexDetailsFragment fragment = StockIndexDetailsFragment.create(bean.symbol, baseStock);
            stockFragmentArray.put(position,fragment);
        }
        return stockFragmentArray.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the cache entry only if it still holds this fragment, so a newer fragment that
        // setData put at the same position is not evicted.
        if (stockFragmentArray.get(position) == object) {
            stockFragmentArray.remove(position); //移除Fragment缓存
        }
        super.destroyItem(container, position, object);
    }

    /**
     * A page kept by setData stays where it is; any other page is rebuilt for its position.
     */
    @Override
    public int getItemPosition(Object object) {
        int index = stockFragmentArray.indexOfValue((StockIndexDetailsFragment) object);
        return index >= 0 ? stockFragmentArray.keyAt(index) : POSITION_NONE;
    }

    @Override
    public int getCount() {
        return stockList == null ? 0 : stockList.size();
    }

}
