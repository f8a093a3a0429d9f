/*
 * Supplies the pages of a tabbed order screen. Positions 0, 1 and 2 map to pending, completed and
 * overdue order fragments, and the number of pages comes from the titles list. getItem builds a
 * new fragment on each call and also stores it in the field of its type.
 */
package com.obtato.zytg.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obtato.zytg.view.fragment.base.BaseFragment;
import com.obtato.zytg.view.fragment.order.CompletedOrderFragment;
import com.obtato.zytg.view.fragment.order.OverdueOrderFragment;
import com.obtato.zytg.view.fragment.order.PendingOrderFragment;

import java.util.ArrayList;
import java.util.List;

public class MyOrderPagerAdapter extends FragmentPagerAdapter {

    private List<String> titles;

    private List<BaseFragment> baseFragments = new ArrayList<>();

    private PendingOrderFragment pendingOrderFragment;

    private CompletedOrderFragment completedOrderFragment;
    private OverdueOrderFragment overdueOrderFragment;


    public MyOrderPagerAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0–2 falls through the switch and returns null, so titles must hold at
        // most three entries.
        BaseFragment fragment = null;
        switch (position){
            case 0:
                //待支付
                pendingOrderFragment = new PendingOrderFragment();
                fragment = pendingOrderFragment;
                break;
            case 1:
                //已完成
                completedOrderFragment = new CompletedOrderFragment();
                fragment = completedOrderFragment;
                break;
            case 2:
                //已过期
                overdueOrderFragment = new OverdueOrderFragment();
                fragment = overdueOrderFragment;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // titles must be non-null; its size alone sets the page count, and its strings are not
        // read anywhere in this class.
        return titles.size();
    }

}
