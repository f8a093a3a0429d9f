/*
 * Pages a fixed list of fragments that already exist, with optional titles. Positions past the end
 * of the list or the titles array give null instead of throwing, and a null list gives zero pages.
 */
package com.obtato.zytg.dz.app.main.market.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MarketAdapter extends FragmentPagerAdapter {
    private List<? extends Fragment> data;
    private String[] titles;

    public MarketAdapter(FragmentManager fm, List<? extends Fragment> data, String[] titles) {
        super(fm);
        this.data = data;
        this.titles = titles;
    }

    public MarketAdapter(FragmentManager fm, List<? extends Fragment> data) {
        // Without titles, every getPageTitle call returns null.
        this(fm, data, null);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A titles array shorter than the fragment list leaves the later pages untitled.
        if (titles != null && titles.length > position) return titles[position];
        else return null;
    }

    @Override
    public Fragment getItem(int position) {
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
