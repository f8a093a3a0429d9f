/*
 * Binds hot-stock lists to sections keyed by type id. createSectionLayout builds each section as a
 * HotSectionLayout holding one StockHotLayout. setHotStocks walks the type ids of the incoming
 * SparseArray, looks up the matching section, hands it that type's list and sends its item clicks
 * to the inherited dataSource. A type id with no section or with a null list is skipped, and a
 * null or empty map does nothing.
 */
package com.obtato.zytg.dz.app.main.market.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obtato.zytg.dz.app.widget.SectionLayout;
import com.obtato.zytg.dz.app.widget.StockHotLayout;
import com.obtato.zytg.dz.callback.ItemSelectListener;
import com.obtato.zytg.model.bean.dz.bean.HotStock;

import java.util.List;

public class HotStockAdapter extends SectionBinder<HotStock> {

    public HotStockAdapter(ViewGroup contentLayout) {
        super(contentLayout);
    }

    @Override
    protected SectionLayout createSectionLayout(Context context) {
        HotSectionLayout destLayout = new HotSectionLayout(context);
        // The inner layout fills the section's width and takes the height of its content.
        destLayout.addContentChildView2(new StockHotLayout(context), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return destLayout;
    }

    public void setHotStocks(SparseArray<List<HotStock>> hotMap) {
        if (hotMap != null && hotMap.size() > 0) {
            int[] typeIds = toIntArray(hotMap);
            for (int typeId : typeIds) {
                // The cast relies on this binder's sections being made by createSectionLayout
                // above, which only builds HotSectionLayout.
                HotSectionLayout sectionLayout = (HotSectionLayout) findSectionByType(typeId);
                final List<HotStock> stocks = hotMap.get(typeId);
                if (sectionLayout != null && stocks != null) {
                    // The listener captures this type's own list, so a click reports its section's
                    // full list along with the tapped item and position.
                    sectionLayout.setOnItemSelectedListener(new ItemSelectListener<HotStock>() {
                        @Override
                        public void onItemSelected(View v, HotStock item, int position) {
                            handleItemSelected(v, item, position);
                        }

                        public void handleItemSelected(View v, HotStock item, int position) {
                            // dataSource is read at click time, so it may be set or cleared after
                            // the listener is attached.
                            if (dataSource != null) {
                                dataSource.onItemClick(stocks, v, item, position);
                            }
                        }
                    });
                    sectionLayout.setStocks(stocks);
                }
            }
        }
    }
}
