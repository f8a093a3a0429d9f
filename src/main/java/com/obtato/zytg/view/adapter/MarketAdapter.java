/*
 * Pager adapter that serves fragments and optional tab titles from a list and an array given at
 * construction. A position past either one gives null, and a null list gives zero pages.
 */
package com.obtato.zytg.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MarketAdapter extends FragmentPagerAdapter {
    private List<? extends Fragment> data;
    private String[] titles;

    public MarketAdapter(FragmentManager fm, List<? extends Fragment> list, String[] titles) {
        super(fm);
        this.data = list;
        this.titles = titles;
    }

    public MarketAdapter(FragmentManager fm, List<? extends Fragment> list) {
        // Without titles, getPageTitle returns null for every page.
        this(fm, list, null);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The length check lets titles be shorter than the list. For example, 2 titles with 3
        // fragments gives a null title for page 2.
        return (titles != null && titles.length > position) ? titles[position] : null;
    }

    @Override
    public Fragment getItem(int position) {
        return (data != null && data.size() > position) ? data.get(position) : null;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }
}
