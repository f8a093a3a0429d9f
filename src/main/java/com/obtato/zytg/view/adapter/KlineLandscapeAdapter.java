/*
 * Pages landscape K-line fragments, one per stock detail entry. setData rebuilds a
 * position-to-fragment cache and refreshes, getItem serves pages from that cache and creates a
 * fragment on a miss, and destroyItem drops a page from the cache so it is created again when
 * revisited. Returning POSITION_NONE makes the pager discard and rebuild every page on each
 * refresh.
 */
package com.obtato.zytg.view.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obtato.zytg.model.bean.StockDetailBean;
import com.obtato.zytg.view.fragment.market.KlineLandscapeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * K线横屏适配器
 */
public class KlineLandscapeAdapter extends FragmentStatePagerAdapter {

    private List<StockDetailBean> stockList = new ArrayList<>();

    /**
     * Keyed by page position; entries exist only for pages created and not yet destroyed.
     */
    private SparseArray<KlineLandscapeFragment> stockFragmentArray = new SparseArray<>();

    public KlineLandscapeAdapter(FragmentManager fm) {
        super(fm);
    }


    public void setData(List<StockDetailBean> stockList) {
        this.stockList = stockList;
        stockFragmentArray.clear();
        for (int i = 0; i < stockList.size(); i++) {
            KlineLandscapeFragment fragment = KlineLandscapeFragment.create(stockList.get(i));
            stockFragmentArray.put(i, fragment);
        }
        notifyDataSetChanged();
    }


    @Override
    public Fragment getItem(int i) {
        KlineLandscapeFragment fragment = stockFragmentArray.get(i);
        if (fragment == null) {
            fragment = KlineLandscapeFragment.create(stockList.get(i));
            stockFragmentArray.put(i, fragment);
        }
        // Reads back from the cache, which holds the fragment in both the hit and the miss case.
        return stockFragmentArray.get(i);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        stockFragmentArray.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager.
        if (stockList == null)
            return 0;
        return stockList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
