/*
 * Supplies a pager with a stock-management page at position 0 and a group-management page at
 * position 1, taking the page count from the size of the titles list.
 */
package com.obtato.zytg.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obtato.zytg.view.fragment.base.BaseFragment;
import com.obtato.zytg.view.fragment.market.OptionalGroupManageFragment;
import com.obtato.zytg.view.fragment.market.OptionalStockManageFragment;

import java.util.ArrayList;
import java.util.List;

public class OptionalManagePagerAdapter extends FragmentPagerAdapter {

    private OptionalStockManageFragment optionalStockManageFragment;
    private OptionalGroupManageFragment optionalGroupManageFragment;
    private List<String> titles = new ArrayList<>();
    /**
     * Passed to the stock page through setIndex each time that page is created.
     */
    private int page;

    public OptionalManagePagerAdapter(FragmentManager fm, List<String> titles, int page) {
        super(fm);
        this.titles = titles;
        this.page = page;
    }

    @Override
    public Fragment getItem(int position) {

        BaseFragment fragment = null;
        switch (position) {
            case 0:
                // A fresh fragment is built per call; FragmentPagerAdapter asks for one only when
                // the manager holds none for that position, so the field keeps the latest
                // instance.
                optionalStockManageFragment = new OptionalStockManageFragment();
                optionalStockManageFragment.setIndex(page);
                fragment = optionalStockManageFragment;
                break;
            case 1:
                optionalGroupManageFragment = new OptionalGroupManageFragment();
                fragment = optionalGroupManageFragment;
                break;
        }
        // Null for any position other than 0 or 1, so a titles list longer than two yields null
        // pages.
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.size();
    }
}
