/*
 * Feeds a fixed list of fragments to a ViewPager through FragmentPagerAdapter, taking the page
 * count and page content directly from the list given to the constructor.
 */
package com.obtato.zytg.view.adapter.person;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CollectionPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private List<T> fragments = new ArrayList<>();

    public CollectionPagerAdapter(FragmentManager fm, List<T> frags) {
        super(fm);
        this.fragments = frags;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Defers to the base PagerAdapter, which reports POSITION_UNCHANGED, so
        // notifyDataSetChanged keeps existing pages in place.
        return super.getItemPosition(object);
    }
}
