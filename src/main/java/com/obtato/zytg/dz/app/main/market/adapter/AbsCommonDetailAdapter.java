/*
 * Pages one fragment per stock in a list. Each fragment is made lazily by the subclass and cached
 * by position, so later lookups and show/hide calls reach the same instance. Before a fragment is
 * cached, getItem stores the stock under "object" and the position under "arg" in its arguments,
 * keeping any arguments the subclass already set. showFragment walks the cache and tells each base
 * fragment whether it is the page now visible.
 */
package com.obtato.zytg.dz.app.main.market.adapter;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obtato.zytg.dz.app.base.DzBaseFragment;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsCommonDetailAdapter<T extends BaseStock> extends FragmentStatePagerAdapter {

    private List<T> mList;
    /**
     * Cache keyed by page position; entries are added in getItem and never removed here.
     */
    private SparseArray<Fragment> mFragments;

    public AbsCommonDetailAdapter(FragmentManager fm, List<T> list) {
        super(fm);
        mList = list;
        // A null list becomes an empty list, so getCount returns 0 instead of failing.
        if (mList == null) {
            mList = new ArrayList<>(1);
        }
        mFragments = new SparseArray<>(list == null ? 0 : list.size());
    }


    @Override
    public Fragment getItem(int position) {
        T baseStock = mList.get(position);
        // A cached fragment is returned as is, so its arguments are written only the first time
        // its position is requested.
        Fragment fragment = mFragments.get(position);
        if (fragment == null) {
            fragment = createFragment(position);
            if (fragment == null) {
                // The subclass may decline a position; nothing is cached then, and the next call
                // tries createFragment again.
                return null;
            }
            Bundle arg = fragment.getArguments();
            if (null == arg) arg = new Bundle();
            arg.putSerializable("object", baseStock);
            arg.putInt("arg", position);
            fragment.setArguments(arg);
            mFragments.put(position, fragment);
        }
        return fragment;
    }

    protected abstract Fragment createFragment(int index);

    @Override
    public int getCount() {
        return mList.size();
    }

    public T getItemData(int position) {
        // Out-of-range positions give null here, whereas getItem would throw from the list.
        if (position < 0 || position >= getCount()) return null;
        return mList.get(position);
    }

    public Fragment getFragment(int key) {
        return mFragments.get(key);
    }

    public void showFragment(int position) {
        // Negative positions are ignored. A position with no cached fragment still makes every
        // cached base fragment receive onFragmentHidden.
        if (position < 0) return;
        // Only fragments already created by getItem are notified. For example, with pages 0 and 2
        // cached and position 2, page 0 is hidden and page 2 shown.
        for (int key : StockUiUtils.getSparseArrayKeys(mFragments)) {
            Fragment fragment = mFragments.get(key);
            if (fragment instanceof DzBaseFragment) {
                DzBaseFragment hfc = (DzBaseFragment) fragment;
                if (key != position) {
                    hfc.onFragmentHidden();
                } else {
                    hfc.onFragmentShown();
                }
            }
        }
    }

    public List<T> getList() {
        return mList;
    }
}
