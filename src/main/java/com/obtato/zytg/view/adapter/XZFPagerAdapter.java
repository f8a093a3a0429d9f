/*
 * Backs a ViewPager of category pages, building an XZFFoldView when a category's is_grouping is 1
 * and an XZFContentView otherwise, each given the category key, its granted value and the page
 * type. Live pages are kept in two lists so refreshViews can reload every page currently built.
 * setPrimaryItem records the page on screen and its grouping flag for getPrimaryView and
 * isPrimaryGrouped. The presenter is handed to views only when they are created, so
 * setUserFlagPresenter must be called before the pager first builds pages.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.obtato.zytg.model.bean.CategoriesXZFBean;
import com.obtato.zytg.address.InboxRequests;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.widget.XZFContentView;
import com.obtato.zytg.view.widget.XZFFoldView;

import java.util.ArrayList;
import java.util.List;

public class XZFPagerAdapter extends PagerAdapter {
    private Context context;
    private List<CategoriesXZFBean> categories;
    private int pageType;
    private InboxRequests userFlagPresenter;

    private List<XZFFoldView> foldViews;
    private List<XZFContentView> contentViews;
    private View primaryView;
    private int primaryGrouping;

    public XZFPagerAdapter(Context context, List<CategoriesXZFBean> categories, int pageType) {
        this.foldViews = new ArrayList<>();
        this.contentViews = new ArrayList<>();
        this.context = context;
        this.categories = categories;
        this.pageType = pageType;
    }

    @Override
    public int getCount() {
        // A null category list yields zero pages.
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (categories.get(position).getIs_grouping() == 1) {
            XZFFoldView foldView = new XZFFoldView(context, categories.get(position).getCategory_key(), categories.get(position).getGranted(), pageType);
            foldView.setUserFlagPresenter(userFlagPresenter);
            container.addView(foldView);
            // Every live page is kept here so refreshViews can reach it; destroyItem takes it out
            // of the container and of this list.
            foldViews.add(foldView);
            return foldView;
        } else {
            XZFContentView contentView = new XZFContentView(context, categories.get(position).getCategory_key(), categories.get(position).getGranted(), pageType);
            contentView.setUserFlagPresenter(userFlagPresenter);
            container.addView(contentView);
            contentViews.add(contentView);
            return contentView;
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // A page sits in only one of the two lists; removing it from the other finds nothing and
        // changes nothing.
        foldViews.remove(object);
        contentViews.remove(object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getCategory_name();
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Both fields start as null and 0 until the pager's first call, so before then
        // getPrimaryView returns null and isPrimaryGrouped returns false.
        this.primaryView = (View) object;
        this.primaryGrouping = categories.get(position).getIs_grouping();
    }

    public View getPrimaryView() {
        return primaryView;
    }

    public void refreshViews() {
        // Fold pages reload their data while content pages refresh their adapter; null entries are
        // skipped.
        if (!CheckUtil.isEmpty(foldViews)) {
            for (XZFFoldView foldView : foldViews) {
                if (foldView != null) {
                    foldView.refreshData();
                }
            }
        }
        if (!CheckUtil.isEmpty(contentViews)) {
            for (XZFContentView contentView : contentViews) {
                if (contentView != null) {
                    contentView.refreshAdapter();
                }
            }
        }
    }

    public boolean isPrimaryGrouped() {
        // Only an is_grouping of exactly 1 counts; 0, the default before any primary item is set,
        // gives false.
        return !CheckUtil.isEmpty(Integer.valueOf(primaryGrouping)) && primaryGrouping == 1;
    }

    public void setUserFlagPresenter(InboxRequests userFlagPresenter) {
        this.userFlagPresenter = userFlagPresenter;
    }
}
