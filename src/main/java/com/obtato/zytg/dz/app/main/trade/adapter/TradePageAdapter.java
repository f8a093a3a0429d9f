/*
 * FragmentPagerAdapter that serves pages from a supplied fragment list and tab titles from a
 * parallel array. It tolerates a null list or a titles array shorter than the list.
 */
package com.obtato.zytg.dz.app.main.trade.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TradePageAdapter extends FragmentPagerAdapter {
    /**
     * The list is kept as passed. getCount and getItem read it on each call.
     */
    private List<? extends Fragment> data;
    private String[] titles;

    public TradePageAdapter(FragmentManager fm, List<? extends Fragment> data, String[] titles) {
        super(fm);
        this.data = data;
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null array or a position past its end yields a null title. For example, 3 titles with
        // 4 pages leave page 3 untitled.
        if (titles == null || titles.length <= position) {
            return null;
        }
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null for a position beyond the list, but getCount keeps requested positions
        // inside it.
        if (data != null && data.size() > position) {
            return data.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }
}
