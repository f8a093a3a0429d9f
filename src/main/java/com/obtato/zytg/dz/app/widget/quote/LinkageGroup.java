/*
 * Holds a lazily created list of views that are all scrolled to the same position together.
 * LinkageController owns two of these groups, and LinkageTarget is the interface through which
 * views and layout figures are registered.
 */
package com.obtato.zytg.dz.app.widget.quote;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 联动分组
 */
public class LinkageGroup {

    private List<View> views;

    /**
     * Does nothing until a view has been added; a view added twice is scrolled twice.
     */
    void scrollViews(int l, int t) {
        if (views != null) {
            for (View view : views)
                view.scrollTo(l, t);
        }
    }

    public void addLinkageView(View view) {
        if (views == null)
            views = new ArrayList<View>(4);
        views.add(view);
    }

    /**
     * 联动分组的目标，相互关联的控件添加到此目标中
     */
    public interface LinkageTarget {
        void addPositiveLinkageView(View view);
        void addNegativeLinkageView(View view);
        void setPadding(int padding);

        /**
         * 设置列的数量
         * @param count 列的数量
         */
        void setColumnCount(int count);
    }
}
