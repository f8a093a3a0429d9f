/*
 * Supplies the two pages of a history-coupon pager. Position 0 builds a UsedCouponFragment and
 * position 1 builds an OverdueCouponFragment, and each is stored in its own field. The page count
 * is the size of the titles list passed in.
 */
package com.obtato.zytg.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obtato.zytg.view.fragment.base.BaseFragment;
import com.obtato.zytg.view.fragment.order.OverdueCouponFragment;
import com.obtato.zytg.view.fragment.order.UsedCouponFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 历史优惠券适配器
 */
public class HistoryCouponPagerAdapter extends FragmentPagerAdapter {
    private List<String> titles;
    private UsedCouponFragment usedCouponFragment;
    private OverdueCouponFragment overdueCouponFragment;

    public HistoryCouponPagerAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        new ArrayList<>();
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;

        // FragmentPagerAdapter calls getItem only when it holds no fragment for that position, and
        // each call creates a fresh fragment that replaces the stored field.
        switch (position) {
            case 0:
                usedCouponFragment = new UsedCouponFragment();
                fragment = usedCouponFragment;
                break;
            case 1:
                overdueCouponFragment = new OverdueCouponFragment();
                fragment = overdueCouponFragment;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count follows titles, so titles must be non-null.
        return titles.size();
    }

}
