/*
 * Serves pager pages from a fragment list given at construction, one page per entry.
 */
package com.obtato.zytg.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obtato.zytg.utils.common.CheckUtil;

import java.util.List;

public class LoginPagerAdapter extends FragmentPagerAdapter {

    private String[]        titles;
    private List<Fragment>  fragments;

    public LoginPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A null or empty list yields null instead of calling get.
        return CheckUtil.isEmpty(this.fragments) ? null : this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
