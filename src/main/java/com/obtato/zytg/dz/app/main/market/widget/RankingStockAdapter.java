/*
 * Supplies ranking sections per market and binds ranking lists to them. Each static factory
 * returns SectionItems that pair a title string with a type id: 0 to 3 and 12 to 14 for the hk
 * lists, 6 for us and 7 to 11 for hs. setRankingStocks uses those same ids as the keys of its
 * SparseArray. For each key it finds the section of that type, gives it the list, and then sends
 * that section's item clicks to the inherited dataSource.
 */
package com.obtato.zytg.dz.app.main.market.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.obtato.zytg.dz.app.widget.SectionLayout;
import com.obtato.zytg.dz.callback.ItemSelectListener;
import com.obtato.zytg.model.bean.dz.bean.RankingStock;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

public class RankingStockAdapter extends SectionBinder<RankingStock> {

    /**
     * Type ids 0 to 3 in this order; a ranking map must use the same ids for its lists to reach
     * these sections.
     */
    public static List<SectionLayout.SectionItem> getHkRankingSections(Context context) {
        List<SectionLayout.SectionItem> sectionItems = new ArrayList<>(4);
        sectionItems.add(createSection(context, R.string.hk_rise_ranking, 0));
        sectionItems.add(createSection(context, R.string.hk_fall_ranking, 1));
        sectionItems.add(createSection(context, R.string.hk_volume_ranking, 2));
        sectionItems.add(createSection(context, R.string.hk_amount_ranking, 3));
        return sectionItems;
    }

    /**
     * Three sections with ids 12 to 14; the capacity of 4 is only an initial size.
     */
    public static List<SectionLayout.SectionItem> getHkMainGemRankingSections(Context context) {
        List<SectionLayout.SectionItem> sectionItems = new ArrayList<>(4);
        sectionItems.add(createSection(context, R.string.hk_rise_main_gem_ranking, 12));
        sectionItems.add(createSection(context, R.string.hk_rise_main_ranking, 13));
        sectionItems.add(createSection(context, R.string.hk_rise_gem_ranking, 14));
        return sectionItems;
    }

    /**
     * A single section with type id 6.
     */
    public static List<SectionLayout.SectionItem> getUsRankingSections(Context context) {
        List<SectionLayout.SectionItem> sectionItems = new ArrayList<>(4);
        sectionItems.add(createSection(context, R.string.us_rise_ranking, 6));
        return sectionItems;
    }

    /**
     * Five sections with type ids 7 to 11; none of the factories here uses ids 4 or 5.
     */
    public static List<SectionLayout.SectionItem> getHsRankingSections(Context context) {
        List<SectionLayout.SectionItem> sectionItems = new ArrayList<>(4);
        sectionItems.add(createSection(context, R.string.hs_rise_ranking, 7));
        sectionItems.add(createSection(context, R.string.hs_fall_ranking, 8));
        sectionItems.add(createSection(context, R.string.hs_change_hands_ranking, 9));
        sectionItems.add(createSection(context, R.string.hs_amount_ranking, 10));
        sectionItems.add(createSection(context, R.string.hs_amplitude_ranking, 11));
        return sectionItems;
    }

    public RankingStockAdapter(ViewGroup contentLayout) {
        super(contentLayout);
    }

    @Override
    protected SectionLayout createSectionLayout(Context context) {
        // Every section is a RankingSectionLayout, and the cast in setRankingStocks relies on
        // this.
        return new RankingSectionLayout(context);
    }

    /**
     * A null or empty map does nothing, and a key with no matching section or with a null list is
     * skipped. Example: a map holding key 7 fills the section built with type 7 by
     * getHsRankingSections, if this binder holds that section.
     */
    public void setRankingStocks(SparseArray<List<RankingStock>> rankingMap) {
        if (rankingMap != null && rankingMap.size() > 0) {
            int[] typeIds = toIntArray(rankingMap);
            for (int typeId : typeIds) {
                RankingSectionLayout sectionLayout = (RankingSectionLayout) findSectionByType(typeId);
                final List<RankingStock> stocks = rankingMap.get(typeId);
                if (sectionLayout != null && stocks != null) {
                    sectionLayout.setRankingStocks(stocks);
                    // The listener captures this type's list, so a click hands the whole list
                    // along with the tapped item and its position.
                    sectionLayout.setOnItemSelectedListener(new ItemSelectListener<RankingStock>() {
                        @Override
                        public void onItemSelected(View v, RankingStock item, int position) {
                            handleItemSelected(v, item, position);
                        }

                        public void handleItemSelected(View v, RankingStock item, int position) {
                            // dataSource is read at click time, so it may be set after binding.
                            if (dataSource != null) {
                                dataSource.onItemClick(stocks, v, item, position);
                            }
                        }
                    });
                }
            }
        }
    }
}
