/*
 * Supplies one DPFXContentView page per category to a ViewPager. Each page is built from the
 * category's key and granted value together with the adapter-wide mode. Pages are created lazily
 * in instantiateItem, kept in the views list while attached and dropped in destroyItem, so the
 * list mirrors the pages the pager currently holds. The pager reports the page on screen through
 * setPrimaryItem, and getPrimaryView returns it. releaseViews lets the owner call
 * notifyDataChanged on every live page.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.obtato.zytg.model.bean.ColumnsBean;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.widget.DPFXContentView;

import java.util.ArrayList;
import java.util.List;

public class CategoryPagerAdapter extends PagerAdapter {


    private DPFXContentView primaryView;
    private DPFXContentView latestView;

    private List<ColumnsBean.CategoriesBean> categories;
    private Context context;
    private List<DPFXContentView> views = new ArrayList<>();
    private int mode;

    public CategoryPagerAdapter(Context context, List<ColumnsBean.CategoriesBean> categories, int mode) {
        this.context = context;
        this.categories = categories;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        primaryView = ((DPFXContentView) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (!CheckUtil.isEmpty(categories)) {
            DPFXContentView contentView = new DPFXContentView(context, categories.get(position).getCategory_key(), categories.get(position).getGranted(), mode);
            // latestView holds the page most recently built, which is not necessarily the one on
            // screen.
            latestView = contentView;
            container.addView(contentView);
            // views keeps the pages currently instantiated. destroyItem removes a page from the
            // container and from this list.
            views.add(contentView);
            return contentView;
        }
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        views.remove(object);
    }

    /**
     * Walks only the pages still in views, so pages the pager has already destroyed are not
     * notified.
     */
    public void releaseViews() {
        if (!CheckUtil.isEmpty(views)) {
            for (DPFXContentView model : views) {
                if (model != null) model.notifyDataChanged();
            }
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getCategory_name();
    }

    public DPFXContentView getPrimaryView() {
        return primaryView;
    }
}
