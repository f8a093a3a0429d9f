/*
 * Keeps one OptionalGroupView per stock group, keyed by group name, and serves these views as
 * ViewPager pages. setGroups replaces the group list and drops cached views whose group name is
 * gone. instantiateItem then reuses a cached view or builds and caches a new one, while
 * destroyItem only detaches the view, so a page keeps its state between visits. updateSymbols
 * pushes fresh quotes to every cached view, whether or not it is attached. The click, long-click
 * and visible-area listeners must be set before pages are first built, since only newly built
 * views receive them.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.obtato.zytg.model.bean.MyGroupsBean;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.view.widget.OptionalGroupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class OptionalGroupPagerAdapter extends PagerAdapter {
    private Context context;
    private List<MyGroupsBean> groups = new ArrayList<>();
    /**
     * Insertion-ordered cache of page views by group name; entries survive destroyItem and are
     * removed only by setGroups.
     */
    private LinkedHashMap<String, OptionalGroupView> groupViews = new LinkedHashMap<>();
    public OptionalGroupView.OptionalStockClickListener stockClickListener;
    public OptionalGroupView.OptionalStockLongClickListener stockLongClickListener;

    public void setStockClickListener(OptionalGroupView.OptionalStockClickListener stockClickListener) {
        this.stockClickListener = stockClickListener;
    }

    public void setStockLongClickListener(OptionalGroupView.OptionalStockLongClickListener stockLongClickListener) {
        this.stockLongClickListener = stockLongClickListener;
    }

    public void setVisibleAreaListener(OptionalGroupView.VisibleAreaListener visibleAreaListener) {
        this.visibleAreaListener = visibleAreaListener;
    }

    public OptionalGroupView.VisibleAreaListener visibleAreaListener;

    public OptionalGroupPagerAdapter(Context context) {
        this.context = context;
    }


    /**
     * A null map is ignored; otherwise each cached view gets the same quote map, including pages
     * the pager has detached, so they show current prices when scrolled back into view.
     */
    public void updateSymbols(HashMap<String, Symbol> symbols) {
        if (symbols == null) {
            return;
        }
        for (String key : groupViews.keySet()) {
            OptionalGroupView groupView = groupViews.get(key);
            if (groupView == null) {
                continue;
            }
            groupView.updateQuotes(symbols);
        }
    }

    /**
     * Groups are matched only by name, so renaming a group discards its view and the next
     * instantiateItem builds a new one. Removal goes through a second list because removing from
     * keySet() while iterating over it would throw ConcurrentModificationException.
     */
    public void setGroups(List<MyGroupsBean> groups) {
        // Cached views for group names no longer present are pruned.
        {
            List<String> removeList = new ArrayList<>();
            for (String old : groupViews.keySet()) {
                boolean isContains = false;
                for (MyGroupsBean groupsBean : groups) {
                    if (old.equals(groupsBean.getGroupName())) {
                        isContains = true;
                        break;
                    }
                }
                if (!isContains) {
                    removeList.add(old);
                }
            }
            for (String oldKey : removeList) {
                groupViews.remove(oldKey);
            }
        }
        this.groups.clear();
        // The caller's list is copied, so later changes to it do not reach the pager until
        // setGroups is called again.
        this.groups.addAll(groups);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String groupName = groups.get(position).getGroupName();
        OptionalGroupView groupView = groupViews.get(groupName);
        if (groupView != null) {
            boolean isContains = false;
            // Adding a view that already has a parent throws, so a cached view is re-added, and
            // given its group's current stocks, only when it is not already a child of the
            // container.
            for (int i = 0; i < container.getChildCount(); i++) {
                if (container.getChildAt(i) == groupView) {
                    isContains = true;
                    break;
                }
            }
            if (!isContains) {
                groupView.setData(groups.get(position).getStocks());
                container.addView(groupView);
            }
            return groupView;
        }
        // A new view gets the listeners held at this moment; views built earlier keep the ones
        // they were given then.
        groupView = new OptionalGroupView(context, groups.get(position));
        groupView.setData(groups.get(position).getStocks());
        container.addView(groupView);
        groupView.setStockOnClickListener(stockClickListener);
        groupView.setOptionalStockOnLongClickListener(stockLongClickListener);
        groupView.setVisibleAreaListener(visibleAreaListener);
        groupViews.put(groupName, groupView);
        return groupView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays in groupViews for reuse.
        container.removeView((View) object);
    }

    public OptionalGroupView getGroupView(String groupName) {
        // Returns null for a group whose page has never been built or was pruned by setGroups.
        return groupViews.get(groupName);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as changed makes the pager destroy and re-instantiate all pages on
        // notifyDataSetChanged, so a new list or order from setGroups always takes effect.
        return POSITION_NONE;
    }
}
