/*
 * Pages through a fixed list of ready-made GridViews in a ViewPager, adding a page's view when it
 * is instantiated and removing it when it is destroyed. The GridView itself is the page key, so
 * isViewFromObject compares identity.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * GridView 分页适配器
 */
public class GridPagerAdapter extends PagerAdapter {

    /**
     * 每个页面都是一个GridView
     */
    private List<GridView> pages;

    public GridPagerAdapter(List<GridView> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(pages.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView(pages.get(position));
        // Each GridView is reused rather than recreated, so it must have no other parent when it
        // is added.
        return pages.get(position);

    }
}
