/*
 * Feeds a pager from a fixed array of fragments and an optional array of titles, both given at
 * construction; the page count follows the fragment array.
 */
package com.obtato.zytg.dz.app.main.info.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class FragmentAdapter extends FragmentStatePagerAdapter {

    private Fragment[] fragments;
    private Context context;
    private String[] titleIds;

    public FragmentAdapter(FragmentManager fm, Context context, Fragment[] fragments, String[] titleIds) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.titleIds = titleIds;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Without a title array every page gets an empty title; otherwise titles are read by the
        // fragment position, so the array needs an entry for every page.
        return titleIds != null ? titleIds[position] : "";
    }

}
