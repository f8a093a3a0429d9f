/*
 * Supplies the pages of a tabbed pager: position 0 is a new IntelligentGroupFragment and position
 * 1 a new GroupFollowFragment, while the page count is the size of the titles list.
 */
package com.obtato.zytg.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obtato.zytg.view.fragment.discovery.GroupFollowFragment;
import com.obtato.zytg.view.fragment.discovery.IntelligentGroupFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能组合pageAdapter
 */


public class IntelligentGroupPagerAdapter extends FragmentPagerAdapter {

    private List<String> titles;

    private List<String> text = new ArrayList<>();

    public IntelligentGroupPagerAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        this.titles = titles;
    }



    /**
     * Positions past 1 return null, so the pager only works while titles holds at most two
     * entries.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position){
            case 0:
                return new IntelligentGroupFragment();
            case 1:
                return new GroupFollowFragment();

            default:
                break;
        }
        return null;
    }

    @Override
    public int getCount() {
        return titles.size();
    }


}
