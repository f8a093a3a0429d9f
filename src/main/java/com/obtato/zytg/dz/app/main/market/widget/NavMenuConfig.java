/*
 * Describes navigation menu rows as three index-aligned int arrays: label string ids, unchecked
 * icon attribute ids and checked icon attribute ids. The only instance, hkMenuItems, rebuilds each
 * array on every call from feature flags in ModuleAccess. createMenuGroups wraps it as one group
 * holding one row, which NavigationPagerView renders and uses to map taps back to labels.
 */
package com.obtato.zytg.dz.app.main.market.widget;

import com.obtato.zytg.config.ModuleAccess;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

public abstract class NavMenuConfig {

    /**
     * The result is one page (group) containing one row, hkMenuItems; the list capacities are only
     * initial sizes.
     */
    static List<List<NavMenuConfig>> createMenuGroups() {
        List<List<NavMenuConfig>> menuGroupList = new ArrayList<List<NavMenuConfig>>(1);
        List<NavMenuConfig> menuList1 = new ArrayList<>(2);
        menuList1.add(hkMenuItems);
        menuGroupList.add(menuList1);
        return menuGroupList;
    }

    /**
     * Scratch lists reused by every getter call; each getter clears its list first so entries from
     * a previous call never carry over.
     */
    private static ArrayList<Integer> labelIds = new ArrayList<>();
    private static ArrayList<Integer> extraIds = new ArrayList<>();
    private static ArrayList<Integer> iconIds = new ArrayList<>();
    private static ArrayList<Integer> checkedIconIds = new ArrayList<>();

    //【注意】一个NavigationMenu中，labelIds,iconIds,checkedIconIds数量必须一一对应
    //-----------------------------港股--------------------------
    private static final NavMenuConfig hkMenuItems = new NavMenuConfig() {
        // The three getters must test the same flags in the same order, because icons are paired
        // with labels by index and a tap at position p is resolved through labelIds[p]. With both
        // features on the order is ipo, warrant, option, ranking (4 items); with the stock feature
        // off and options on it is warrant, option, ranking.
        @Override
        public int[] getLabelIds() {
            labelIds.clear();
            if (ModuleAccess.isFeatureEnabled(ModuleAccess.Feature.zytg_market_stock)) {
                labelIds.add(R.string.nav_hk_menu_ipo);
            }
            labelIds.add(R.string.nav_hk_menu_warrant);
            if (ModuleAccess.isFeatureEnabled(ModuleAccess.Feature.zytg_market_option)) {
                labelIds.add(R.string.nav_hk_menu_option);
            }

            labelIds.add(R.string.nav_hk_menu_ranking);
            // Copies the boxed list into a plain int array of the same length.
            int[] labelIdArray = new int[labelIds.size()];
            for (int i=0; i<labelIds.size(); i++){
                labelIdArray[i] = labelIds.get(i);
            }
            return labelIdArray;
        }

        @Override
        public int[] getIconIds() {
            iconIds.clear();
            if (ModuleAccess.isFeatureEnabled(ModuleAccess.Feature.zytg_market_stock)) {
                iconIds.add(R.attr.market_hk_nav_menu_ipo);
            }
            iconIds.add(R.attr.market_hk_nav_menu_warrant);
            if (ModuleAccess.isFeatureEnabled(ModuleAccess.Feature.zytg_market_option)) {
                iconIds.add(R.attr.market_hk_nav_menu_option);
            }
            iconIds.add(R.attr.market_hk_nav_menu_ranking);
            int[] iconIdArray = new int[iconIds.size()];
            for (int i=0; i<iconIds.size(); i++){
                iconIdArray[i] = iconIds.get(i);
            }
            return iconIdArray;
        }

        @Override
        public int[] getCheckedIconIds() {
            checkedIconIds.clear();
            if (ModuleAccess.isFeatureEnabled(ModuleAccess.Feature.zytg_market_stock)) {
                checkedIconIds.add(R.attr.market_hk_nav_menu_ipo_checked);
            }
            checkedIconIds.add(R.attr.market_hk_nav_menu_warrant_checked);
            if (ModuleAccess.isFeatureEnabled(ModuleAccess.Feature.zytg_market_option)) {
                checkedIconIds.add(R.attr.market_hk_nav_menu_option_checked);
            }
            checkedIconIds.add(R.attr.market_hk_nav_menu_ranking_checked);
            int[] idArray = new int[checkedIconIds.size()];
            for (int i=0; i<checkedIconIds.size(); i++){
                idArray[i] = checkedIconIds.get(i);
            }
            return idArray;
        }
    };

    /**
     * Private, so only the anonymous subclasses declared inside this class can exist.
     */
    private NavMenuConfig() {

    }

    /**
     * Returns string resource ids in display order.
     */
    public abstract int[] getLabelIds();

    /**
     * Returns theme attribute ids (R.attr) rather than drawable ids, one per label.
     */
    public abstract int[] getIconIds();

    public abstract int[] getCheckedIconIds();

}
