/*
 * Configures a generic section container to show a list of hot stocks. Once the base reports it is
 * initialized, the header icon and top divider are hidden, the mark is shown, the section is
 * expanded, the loading state is cleared and the bottom divider is shown. setStocks then pushes
 * data into the first content child.
 */
package com.obtato.zytg.dz.app.main.market.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.obtato.zytg.dz.app.widget.SectionLayout;
import com.obtato.zytg.dz.app.widget.StockHotLayout;
import com.obtato.zytg.model.bean.dz.bean.HotStock;

import java.util.List;

public class HotSectionLayout extends SectionLayout<HotStock> {

    public HotSectionLayout(Context context) {
        super(context);
    }

    public HotSectionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotSectionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onInitialized() {
        iconView.setVisibility(GONE);
        topDivider.setVisibility(GONE);
        markView.setVisibility(VISIBLE);

        performExpandClick();
        hideLoading();
        showBottomDivider();
    }

    @Override
    protected boolean shouldSkipClickBinding() {
        return true;
    }

    public void setStocks(List<HotStock> hotStocks) {
        // Null or empty lists return early, so the previously bound stocks stay on screen.
        if (hotStocks == null || hotStocks.size() <= 0) {
            return;
        }
        View view = getContentChildAt(0);
        // Only a StockHotLayout in the first content slot receives the data. It is also handed the
        // base's itemSelectedListener.
        if (view != null && view instanceof StockHotLayout) {
            StockHotLayout layout = (StockHotLayout) view;
            layout.bindStocks(hotStocks);
            layout.setOnItemSelectedListener(itemSelectedListener);
        }
    }
}
