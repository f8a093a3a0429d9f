/*
 * Pages a caller-supplied fragment list through FragmentStatePagerAdapter, which saves and removes
 * off-screen pages instead of keeping them attached. Tab titles can come from a list or an array.
 * The fragment list is kept by reference and read on each getItem and getCount.
 */
package com.obtato.zytg.view.widget.viewpage;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * description :Fragment Adapter
 */
public class PublicFragmentStatePagerAdapter<T extends Fragment> extends FragmentStatePagerAdapter {
    private List<T> mList;
    private List<String> mStringsList = new ArrayList<>();
    private String []mStrings;

    public PublicFragmentStatePagerAdapter(FragmentManager fm, List<T> mList) {
        super(fm);
        this.mList = mList;
    }

    public PublicFragmentStatePagerAdapter(FragmentManager fm, List<T> mList, List<String> stringsList) {
        super(fm);
        this.mList = mList;
        this.mStringsList=stringsList;
    }

    public PublicFragmentStatePagerAdapter(FragmentManager fm, List<T> mList, String []strings) {
        super(fm);
        this.mList = mList;
        this.mStrings=strings;
    }
    @Override
    public Fragment getItem(int i) {
        return mList.get(i);
    }

    @Override
    public int getCount() {
        // Unlike the null-tolerant count elsewhere, this needs a non-null list; pass an empty list
        // for no pages.
        return mList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come first from a non-empty list, then from the array, then from the superclass.
        // A position past the end returns an empty string, so 3 titles at position 3 gives an
        // empty title.
        if (mStringsList != null && mStringsList.size() > 0) {
           if (position>=mStringsList.size())
           {
               return "";
           }
            return mStringsList == null ? super.getPageTitle(position) : mStringsList.get(position);
        } else {
           if (mStrings != null && position>=mStrings.length)
           {
               return "";
           }
            return mStrings == null ? super.getPageTitle(position) : mStrings[position];
        }
    }
}
