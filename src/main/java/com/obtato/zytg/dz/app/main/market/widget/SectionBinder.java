/*
 * Fills a container ViewGroup with one SectionLayout per SectionItem, using the layout type a
 * subclass supplies through createSectionLayout. The more and expand listeners are only read while
 * bindSections builds the layouts, so they must be set before that call; changing them later does
 * not reach layouts already added. findSectionByType later finds a built layout through the
 * SectionItem stored in its tag.
 */
package com.obtato.zytg.dz.app.main.market.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.widget.SectionLayout;
import com.obtato.zytg.dz.callback.ItemClickListener;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.prod.R;
import com.zy.core.app.AppContext;

import java.util.List;

public abstract class SectionBinder<T> {

    private ViewGroup container;
    private SectionLayout.ExpandInterceptor expandClickListener;
    protected ItemClickListener<T> dataSource;
    protected View.OnClickListener moreClickListener;
    /**
     * Bottom margin, in pixels, placed under each section; the default is 1dp.
     */
    protected int itemMargin = StockUiUtils.dpToPx(1);

    /**
     * A null container is accepted; bindSections then returns at once and hasSections reports
     * false.
     */
    public SectionBinder(ViewGroup container) {
        this.container = container;
        if (container != null) {
            container.removeAllViews();
        }
    }

    public void setDataSource(ItemClickListener<T> dataSource) {
        this.dataSource = dataSource;
    }

    public void setMoreClickListener(View.OnClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    public void setExpandClickListener(SectionLayout.ExpandInterceptor listener) {
        this.expandClickListener = listener;
    }

    /**
     * Rebuilds all sections from scratch on each call. A null list returns early and keeps the
     * existing sections.
     */
    public final void bindSections(Context context, List<SectionLayout.SectionItem> sections) {
        if (container == null || sections == null) return;

        container.removeAllViews();
        for (SectionLayout.SectionItem section : sections) {
            SectionLayout layout = createSectionLayout(context);
            layout.setSection(section);
            layout.setOnMoreClickListener(moreClickListener);
            layout.setOnExpandClickListener(expandClickListener);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = itemMargin;
            container.addView(layout, lp);
        }
    }

    protected abstract SectionLayout createSectionLayout(Context context);

    public final int[] toIntArray(SparseArray array) {
        return StockUiUtils.getSparseArrayKeys(array);
    }

    /**
     * Takes dp and stores pixels. Only sections added by a later bindSections pick up the new
     * margin.
     */
    public void setItemMargin(int margin) {
        itemMargin = StockUiUtils.dpToPx(margin);
    }

    public SectionLayout findSectionByType(int sectionType) {
        if (hasSections()) {
            int count = container.getChildCount();
            SectionLayout layout;
            SectionLayout.SectionItem section;
            for (int i = 0; i < count; i++) {
                // Every child is cast to SectionLayout, so the container must hold nothing else.
                // The first layout whose tag is a SectionItem of the requested type is returned;
                // if none matches, the result is null.
                layout = (SectionLayout) container.getChildAt(i);
                section = (SectionLayout.SectionItem) layout.getTag();
                if (section != null && sectionType == section.getType()) return layout;
            }
        }
        return null;
    }

    public boolean hasSections() {
        return container != null && container.getChildCount() > 0;
    }

    static SectionLayout.SectionItem createSection(Context mContext, int titleId, int sectionType) {
        SectionLayout.SectionItem item = new SectionLayout.SectionItem(sectionType);
        // Both strings are resolved through AppContext.getContext(), and the subtitle is always
        // the "more" string.
        item.title = UIUtils.getString(AppContext.getContext(), titleId);
        item.subTitle = UIUtils.getString(AppContext.getContext(), R.string.more);
        return item;
    }
}
