package com.obtato.zytg.view.adapter;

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

/**
 * One StockIndexDetailsFragment page per stock, cached by position so a page is built once until
 * the pager destroys it.
 */
public class StockDetailAdapter extends FragmentStatePagerAdapter {

    private List<StockDetailBean> stockList = new ArrayList<>();
    private SparseArray<StockIndexDetailsFragment> stockFragmentArray = new SparseArray<>();

    public StockDetailAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * stockList must not be null here because its size is read directly. Every page is created up
     * front.
     */
    public void setData(List<StockDetailBean> stockList ) {
        this.stockList = stockList;
        // Clearing first keeps pages left over from a longer previous list out of the cache.
        stockFragmentArray.clear();
        for(int i=0;i<stockList.size();i++) {
            StockDetailBean bean = stockList.get(i);
            BaseStock baseStock = new BaseStock();
            baseStock.symbol = bean.symbol;
            baseStock.code = bean.code;
            // The bean's market field maps to marketId.
            baseStock.marketId =  bean.market;
            StockIndexDetailsFragment fragment = StockIndexDetailsFragment.create(bean.symbol, baseStock);
            stockFragmentArray.put(i,fragment);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {

        // A page dropped by destroyItem is rebuilt from the bean at that position.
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
        stockFragmentArray.remove(position); //移除Fragment缓存
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return stockList == null ? 0 : stockList.size();
    }

}
