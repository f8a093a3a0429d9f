package com.obtato.zytg.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obtato.zytg.view.fragment.hotspot.HotspotStockContentFragment;
import com.obtato.zytg.view.fragment.hotspot.QuantificationPatternFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Pages come from a per-instance map, so each adapter holds its own two fragments.
 */
public class HotspotStcokFragmentAdapter extends FragmentPagerAdapter {
    private List<String> tabList;
    private List<Fragment> fragments = new ArrayList<>();
    private HashMap<Integer, Fragment> mSavedFragment = new HashMap<>();

    public HotspotStcokFragmentAdapter(FragmentManager fm, List<String> tabList) {
        super(fm);
        this.tabList = tabList;
        // Each construction fills keys 0 and 1 with fresh fragments for this adapter
        // instance only.
        mSavedFragment.put(0,new HotspotStockContentFragment());
        mSavedFragment.put(1,new QuantificationPatternFragment());
    }

    @Override
    public Fragment getItem(int position) {
        // Only positions 0 and 1 are ever stored; any other position yields null from the map.
        return mSavedFragment.get(position);
    }



    @Override
    public int getCount() {
        return tabList.size();
    }
}
