/*
 * Sets a ListView's height to the measured heights of all adapter rows plus the dividers between
 * them, so the list can take its full length; without an adapter the view is left unchanged.
 */
package com.obtato.zytg.view.widget.scrollviewhorizontal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewHeightUtils {

    public static void setListViewHeightByItems(ListView listView) {
        // 获取ListView的adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // 获取listView的item的总数
        int count = listAdapter.getCount();

        // 总高度
        int totalHeight = 0;

        for (int i = 0; i < count; i++) {
            // Each row is built fresh with no recycled view and measured unconstrained, so it
            // reports its natural height.
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项的高
            listItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();

        }

        // 获取listView的布局参数
        ViewGroup.LayoutParams params = listView.getLayoutParams();


        // For example, three rows of 40 px with a 2 px divider give 120 + 2 × 2 = 124, and
        // Math.max keeps an empty list's divider total at zero. The list view must already have
        // layout params.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
}
