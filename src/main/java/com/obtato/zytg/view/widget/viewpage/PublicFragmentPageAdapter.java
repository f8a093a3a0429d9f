/*
 * Pages a caller-supplied list of fragments through FragmentPagerAdapter, with optional tab titles
 * from either a list or an array. The fragment list is kept by reference, so changes to it show up
 * after notifyDataSetChanged. getItemPosition keeps only the fragment marked by setCurrentItem in
 * place. It reports every other fragment as gone, so the pager rebuilds those pages.
 */
package com.obtato.zytg.view.widget.viewpage;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * description :Fragment Adapter
 */
public class PublicFragmentPageAdapter<T extends Fragment> extends FragmentPagerAdapter {
    private List<T> mList;
    private List<String> mStringsList = new ArrayList<>();
    private String []mStrings;
    private Fragment mCurrentFragment;

    public PublicFragmentPageAdapter(FragmentManager fm, List<T> mList) {
        super(fm);
        this.mList = mList;
    }

    public PublicFragmentPageAdapter(FragmentManager fm, List<T> mList, List<String> stringsList) {
        super(fm);
        this.mList = mList;
        this.mStringsList=stringsList;
    }

    public PublicFragmentPageAdapter(FragmentManager fm, List<T> mList, String []strings) {
        super(fm);
        this.mList = mList;
        this.mStrings=strings;
    }
    public void setCurrentItem(Fragment currentFragment)
    {
        this.mCurrentFragment=currentFragment;
    }

    @Override
    public Fragment getItem(int i) {
        return mList.get(i);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A non-empty title list wins over the array. For example, with titles [A, B], position 2
        // returns an empty string rather than throwing.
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
            // If the list is null or empty and there is no array, the title comes from the
            // superclass.
            return mStrings == null ? super.getPageTitle(position) : mStrings[position];
        }
    }

    @Override
    public int getItemPosition(Object object) {
        if(object == mCurrentFragment){
            return PagerAdapter.POSITION_UNCHANGED;
        }
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public long getItemId(int position) {
        // Each page is keyed by its fragment's hash code, so putting a different fragment at a
        // position gives it a new id and a new FragmentManager tag. The fragment already stored
        // for that position is not reused.
        return mList.get(position).hashCode();
    }
}
