/*
 * Tracks which type names are shown as sub-charts and as main-chart types, builds one
 * SubChartViewItem per sub-chart type plus one main view, and saves choices through
 * IndexCacheUtils. subChartTypes holds order and membership, and subChartViews maps each type to
 * its view. The add and remove methods change both together, and a removed type keeps its map key
 * with a null view. Type lists are read from the cache whenever they are found empty.
 */
package com.obtato.zytg.dz.app.main.market.chart.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obtato.zytg.dz.app.main.index.IndexCacheUtils;
import com.obtato.zytg.dz.app.main.market.chart.utils.ChartUtils;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubChartManager {
    private final Context context;
    /**
     * Read each time a view is created, so setSubChartHeight also changes the height of views made
     * later.
     */
    private int subChartHeight = ChartUtils.getDimen(R.dimen.chart_view_sub_index_height);

    private List<String> subChartTypes;
    private List<String> mainChartTypes;
    private HashMap<String, SubChartViewItem> subChartViews;
    private SubChartViewItem mainSubChartView;
    private String mainIndexType;
    /**
     * 最大副图数量
     */
    private final int maxSubCharts;

    public SubChartManager(final Context context, int maxSubCharts, boolean depend) {
        this.context = context;
        // A limit of zero or less is stored as 0, which makes every addSubChartPersisted call
        // return false.
        if (maxSubCharts <= 0) {
            maxSubCharts = 0;
        }
        this.maxSubCharts = maxSubCharts;
        subChartTypes = new ArrayList<>(maxSubCharts);
        mainChartTypes = new ArrayList<>(3);
        subChartViews = new HashMap<>(maxSubCharts);

        mainSubChartView = new SubChartViewItem(context, 0);
        mainSubChartView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, subChartHeight));
        // With depend true no saved types are loaded, so views are made only as types are added.
        // getSubChartTypes returns a copy, so this loop is not disturbed.
        if (!depend) {
            List<String> subChartTypes = getSubChartTypes();
            for (String type : subChartTypes) {
                createSubChartView(type);
            }
        }

    }

    SubChartManager(final Context context) {
        this(context, 5, false);
    }

    /**
     * Unlike addSubChart, this does no empty, duplicate or limit check and persists nothing. The
     * old type and its view leave the sub-chart list, and the old type joins the main-chart list.
     */
    public void replaceSubChart(String old, String sub) {
        removeSubChartView(old, false);
        addMainChart(old, false);
        createSubChartView(sub);
        subChartTypes.add(sub);
    }

    public boolean addSubChart(String sub) {
        return addSubChartPersisted(sub, true);
    }

    public boolean addSubChartPersisted(String sub, boolean persisted) {
        // All three checks must pass: a non-empty name, not already listed, and fewer than
        // maxSubCharts types. With a limit of 5 and five types listed, the call returns false and
        // nothing changes.
        if (!TextUtils.isEmpty(sub) && !subChartTypes.contains(sub) && subChartTypes.size() < maxSubCharts) {
            subChartTypes.add(sub);
            createSubChartView(sub);
            if (persisted) {
                // Only the new type is written here, while removal writes the whole remaining
                // list.
                IndexCacheUtils.writeSubChart(context, sub);
            }
            return true;
        }
        return false;
    }

    public void createSubChartView(String newSubChartType) {
        // This method does not add the view to any layout. A type that already has a view gets a
        // new one, and the old one is dropped from the map.
        SubChartViewItem subChartViewItem = new SubChartViewItem(context, newSubChartType);
        subChartViewItem.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, subChartHeight));
        subChartViews.put(newSubChartType, subChartViewItem);
    }

    public boolean removeSubChart(String sub) {
        return removeSubChartView(sub, true);
    }

    public boolean removeSubChartView(String sub, boolean persisted) {
        // Returns true for any non-empty name, even one that was not listed or had no view.
        if (!TextUtils.isEmpty(sub)) {
            subChartTypes.remove(sub);
            SubChartViewItem chartViewItem = this.subChartViews.get(sub);
            if (chartViewItem != null) {
                try {
                    // A view with no parent gives a null parent, and the exception from removeView
                    // is caught and printed, so the view is still released from the map.
                    final ViewGroup parent = (ViewGroup) chartViewItem.getParent();
                    parent.removeView(chartViewItem);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The key stays with a null value, so getSubChartView returns null for this
                    // type until createSubChartView runs again.
                    this.subChartViews.put(sub, null);
                }
            }
            if (persisted) {
                IndexCacheUtils.writeSubChart(context, subChartTypes, "");
            }
            return true;
        }
        return false;
    }

    boolean removeMainChart(String main, boolean persisted) {
        if (!TextUtils.isEmpty(main) && mainChartTypes.contains(main)) {
            mainChartTypes.remove(main);
            if (persisted) {
                IndexCacheUtils.writeMainChart(context, mainChartTypes, "");
            }
            return true;
        }
        return false;
    }

    SubChartViewItem getSubChartView(String indexType) {
        return subChartViews.get(indexType);
    }

    SubChartViewItem getMainSubChartView() {
        return mainSubChartView;
    }

    /**
     * Hides only the views of types currently listed; views of removed types are not touched.
     */
    void showOnlyMainSubChart() {
        mainSubChartView.setVisibility(View.VISIBLE);
        List<SubChartViewItem> subChartViews = getSubChartViews();
        for (SubChartViewItem subChartView : subChartViews) {
            subChartView.setVisibility(View.GONE);
        }
    }

    List<SubChartViewItem> getSubChartViews() {
        // Views come back in subChartTypes order, skipping types whose map entry is null or
        // absent.
        List<SubChartViewItem> views = new ArrayList<>(subChartTypes.size());
        for (String type : subChartTypes) {
            SubChartViewItem view = subChartViews.get(type);
            if (view != null) {
                views.add(view);
            }
        }
        return views;
    }

    boolean containsSubChart(String subChart) {
        return !(TextUtils.isEmpty(subChart) || !subChartTypes.contains(subChart));
    }

    public int getSubChartCount() {
        return subChartTypes.size();
    }

    List<String> getSubChartTypes() {
        // An empty list counts as not yet loaded, so after every type has been removed the next
        // call reads the cache again. The result is a copy the caller may change freely.
        if (subChartTypes == null || subChartTypes.size() == 0) {
            if (subChartTypes == null) {
                subChartTypes = new ArrayList<>();
            }
            List<String> subChartCacheList = IndexCacheUtils.readSubChart(context);
            List<String> filterList = IndexCacheUtils.filterSkillFromCommonMap(context, subChartCacheList, false);
            subChartTypes.addAll(filterList);
        }
        List<String> temp = new ArrayList<>(subChartTypes.size());
        temp.addAll(subChartTypes);
        return temp;
    }

    List<String> getMainChartTypes() {
        if (mainChartTypes.size() == 0) {
            List<String> mainChartCacheList = IndexCacheUtils.readMainChart(context);
            List<String> filterList = IndexCacheUtils.filterSkillFromCommonMap(context, mainChartCacheList, true);
            mainChartTypes.addAll(filterList);
        }
        List<String> temp = new ArrayList<>(mainChartTypes.size());
        temp.addAll(mainChartTypes);
        return temp;
    }

    /**
     * Unlike getMainChartTypes, this never reads the cache, so it returns an empty list before the
     * main types have been loaded.
     */
    List<String> copyMainChartTypes() {
        List<String> temp = new ArrayList<>(mainChartTypes.size());
        temp.addAll(mainChartTypes);
        return temp;
    }

    String getMainIndexType() {
        // Only a non-empty value is kept; an empty read is repeated on the next call.
        if (!TextUtils.isEmpty(this.mainIndexType)) {
            return this.mainIndexType;
        }
        this.mainIndexType = readMainIndexType();

        return this.mainIndexType;
    }

    String readMainIndexType() {
        return IndexCacheUtils.readNewMainIndexType(context);
    }

    void addMainChart(String mains, boolean persisted) {
        if (!TextUtils.isEmpty(mains) && !mainChartTypes.contains(mains)) {
            mainChartTypes.add(mains);
        }
        // The write happens whether or not the list changed, including for an empty or duplicate
        // name.
        if (persisted) {
            IndexCacheUtils.writeMainChart(context, mains);
        }
    }


    int getWeightType() {
        return IndexCacheUtils.readWeightType(context);
    }

    void setWeightType(int type) {
        IndexCacheUtils.writeWeightType(context, type);
    }

    void setSubChartHeight(int height) {
        // Heights of zero or less are ignored. Every view got layout params when it was created,
        // so they are not null here; requestLayout re-measures and postInvalidate redraws.
        if (height > 0) {
            this.subChartHeight = height;
            applyViewHeight(mainSubChartView, height);
            for (SubChartViewItem item : getSubChartViews()) {
                applyViewHeight(item, height);
            }
        }
    }

    private void applyViewHeight(SubChartViewItem view, int height) {
        view.getLayoutParams().height = height;
        view.requestLayout();
        view.postInvalidate();
    }
}
