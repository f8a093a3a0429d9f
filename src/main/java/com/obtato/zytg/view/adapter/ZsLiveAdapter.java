/*
 * Feeds a ViewPager with two fixed pages, a live Q&A fragment at index 0 and a live list fragment
 * at index 1. Both are created once in the constructor. The page count comes from the titles list.
 */
package com.obtato.zytg.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obtato.zytg.view.fragment.zsplayer.ZsLiveListFragment;
import com.obtato.zytg.view.fragment.zsplayer.ZsLiveQAFragment;

import java.util.HashMap;
import java.util.List;

public class ZsLiveAdapter extends FragmentPagerAdapter {

    /**
     * Per instance, so each adapter keeps its own map; the constructor fills pages 0 and 1 with new
     * fragments.
     */
    private HashMap<Integer,Fragment> mSavedFragment = new HashMap<>();
    private List<String> titles;

    public ZsLiveAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        this.titles = titles;
        mSavedFragment.put(0, new ZsLiveQAFragment());
        mSavedFragment.put(1, new ZsLiveListFragment());
    }



    @Override
    public Fragment getItem(int position) {
        // HashMap.get returns null for any index other than 0 or 1.
        return mSavedFragment.get(position);
    }

    @Override
    public int getCount() {
        // The count follows the titles list rather than the number of stored fragments.
        return this.titles.size();
    }

}
