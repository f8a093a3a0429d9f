/*
 * Process-wide holder of the user's watchlist groups and a flattened list of every stock in them,
 * plus the current sort column and direction. setList replaces the groups and rebuilds the flat
 * list, which isAlreadyAdd searches by symbol, ignoring case. removeStockBySymbol edits both lists
 * together. updateState stores new sort settings, tells each registered group view to refresh, and
 * returns a sorted copy made by getSortResult.
 */
package com.obtato.zytg.utils.business;

import com.obtato.zytg.model.bean.MyGroupsBean;
import com.obtato.zytg.model.bean.StockSummaryBean;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.widget.OptionalGroupView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OptionalStockListUtil {
    private List<MyGroupsBean> groupsBeanList = new ArrayList<>();

    /**
     * Holds one entry per group membership, so a stock that sits in two groups appears here twice.
     */
    private List<StockSummaryBean> stockBeanList = new ArrayList<>();


    //排序显示
    private int sortName = SORT_TYPE_PRICE;
    //排序方式
    private int sortType = SORT_WAY_NORMAL;
    public static final int SORT_WAY_NORMAL = 0;
    public static final int SORT_WAY_NEGATIVE = 1;
    public static final int SORT_WAY_POSITIVE = 2;


    public static final int SORT_TYPE_NONE = 0;
    public static final int SORT_TYPE_PRICE = 0;
    public static final int SORT_TYPE_RATE = 1;
    public static final int SORT_TYPE_CHANGE_VALUE = 2;
    public static final int SORT_TYPE_CHANGE_HAND = 3;
    public static final int SORT_TYPE_OPTIONAL_CHANGE = 4;

    //刷新整个列表的回调
    public HashMap<OptionalGroupView, OptionalStockSortListener> callbackMap = new HashMap<>();
    public String currentSymbol;

    private OptionalStockListUtil() {
    }

    /**
     * The holder class creates the single instance lazily, the first time getInstance reads it.
     */
    public static synchronized OptionalStockListUtil getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        public static final OptionalStockListUtil instance = new OptionalStockListUtil();
    }


    /**
     * The given list is stored by reference. Edits made to the groups afterwards reach the flat
     * stock list only when setList runs again.
     */
    public void setList(List<MyGroupsBean> groupsBeanList) {
        this.groupsBeanList = groupsBeanList;
        setAllStocks();
    }


    public List<MyGroupsBean> getList() {
        return groupsBeanList;
    }


    //自选股票处理
    private void setAllStocks() {
        stockBeanList.clear();
        for (MyGroupsBean groupsBean : groupsBeanList) {
            if (!CheckUtil.isEmpty(groupsBean) && !CheckUtil.isEmpty(groupsBean.getStocks())) {
                for (StockSummaryBean stocksEntity : groupsBean.getStocks()) {
                    stockBeanList.add(stocksEntity);
                }
            }
        }
    }

    /**
     * Returns the internal list itself, so a caller that changes it changes this holder's state.
     */
    public List<StockSummaryBean> getAllStocks() {
        return stockBeanList;
    }

    /**
     * 判断股票是否已在自选中
     */
    public boolean isAlreadyAdd(String symbol) {
        if (CheckUtil.isEmpty(symbol) || CheckUtil.isEmpty(stockBeanList)) {
            return false;
        }
        for (StockSummaryBean stocksEntity : stockBeanList) {
            if (CheckUtil.isEmpty(stocksEntity.getSymbol())) {
                continue;
            }
            if (stocksEntity.getSymbol().equalsIgnoreCase(symbol)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param symbol
     * @param groupIds 传具体的groupId或者为空，令其删除指定的其中一个或者所有
     */
    public void removeStockBySymbol(String symbol, List<Integer> groupIds) {
        //获取股票在stocks表的位置，要删除所有自选里面的股票
        if (CheckUtil.isEmpty(symbol) || CheckUtil.isEmpty(stockBeanList)) {
            return;
        }
        List<Integer> indexList = new ArrayList<>();

        // Indices are collected first and removed afterwards, so removals don't shift positions
        // while the scan is still running.
        for (int i = 0; i < stockBeanList.size(); i++) {
            if (CheckUtil.isEmpty(stockBeanList.get(i).getSymbol())) {
                continue;
            }
            if (stockBeanList.get(i).getSymbol().equalsIgnoreCase(symbol)) {
                indexList.add(i);
            }
        }
        int count = 0;
        // Each earlier removal moves later entries down by one, so index - count is the current
        // position: matches at [2, 5] remove index 2, then index 4.
        for (int index : indexList) {
            // Removes every match from the flat list; copies still held by a group are re-added below.
            stockBeanList.remove(index - count);
            count++;
        }

        for (MyGroupsBean groupsBean : groupsBeanList) {
            if (!CheckUtil.isEmpty(groupsBean) && !CheckUtil.isEmpty(groupsBean.getStocks())) {//如果列表size为0那么默认不删除
                if (CheckUtil.isEmpty(groupIds) || groupIds.contains(groupsBean.getGroupId())) {//如果标签为空，则全删除，不为空，则判断存在
                    // Only the first matching stock in each group is removed. Breaking right after
                    // remove(i) also keeps the for-each loop from going on over a list that has
                    // just changed.
                    int i = 0;
                    for (StockSummaryBean stocksEntity : groupsBean.getStocks()) {
                        if (CheckUtil.isEmpty(stocksEntity.getSymbol())) {
                            i++;
                            continue;
                        }
                        if (stocksEntity.getSymbol().equalsIgnoreCase(symbol)) {
                            groupsBean.getStocks().remove(i);
                            break;
                        }
                        i++;
                    }
                }
            }
        }
        // Copies that other groups still hold go back into the flat list.
        for (MyGroupsBean groupsBean : groupsBeanList) {
            if (!CheckUtil.isEmpty(groupsBean) && !CheckUtil.isEmpty(groupsBean.getStocks())) {
                for (StockSummaryBean stocksEntity : groupsBean.getStocks()) {
                    if (symbol.equalsIgnoreCase(stocksEntity.getSymbol())) {
                        // Re-added entries go to the end of the flat list, so their position can
                        // differ from where they were before.
                        stockBeanList.add(stocksEntity);
                    }
                }
            }
        }
    }


    public List<StockSummaryBean> updateState(List<StockSummaryBean> list, int sortName, int sortType) {
        this.sortType = sortType;
        this.sortName = sortName;

        // The new sortName and sortType are stored before the listeners run, so getSortName and
        // getSortType already return them during the refresh.
        for (OptionalGroupView view : callbackMap.keySet()) {
            OptionalStockSortListener refreshSortListListener = callbackMap.get(view);
            if (refreshSortListListener != null) {
                refreshSortListListener.refreshSortList();
            }
        }
        return getSortResult(list);
    }

    public synchronized List<StockSummaryBean> getSortResult(List<StockSummaryBean> list) {
        try {
            // Sorting works on a new copy, so the caller's list keeps its order; an empty input
            // gives an empty list.
            List<StockSummaryBean> results = new CopyOnWriteArrayList<>();
            if (CheckUtil.isEmpty(list)) {
                return results;
            }
            results.addAll(list);

            // SORT_WAY_NORMAL matches neither branch, so the copy is returned in input order.
            if (SORT_WAY_NEGATIVE == sortType) {
                Collections.sort(results, new SortUtil(false, sortName));
            } else if (SORT_WAY_POSITIVE == sortType) {
                Collections.sort(results, new SortUtil(true, sortName));
            }
            return results;
        }catch (Exception e){//如果上述算法有异常，就返回原始list
            return list;
        }

    }


    public int getSortName() {
        return sortName;
    }

    public int getSortType() {
        return sortType;
    }

    /**
     * 对外提供刷新自选顺序接口，用于更新自选的其中一个标签
     */
    public interface OptionalStockSortListener {
        void refreshSortList();
    }

    /**
     * A null view is ignored, and registering the same view again replaces its listener.
     */
    public void addOptionalStockSortListener(OptionalGroupView optionalGroupView, OptionalStockSortListener refreshSortListListener) {
        if (optionalGroupView != null) {
            callbackMap.put(optionalGroupView, refreshSortListListener);
        }
    }

    /**
     * Clears every registered listener at once, not just the one for a single view.
     */
    public void removeOptionalStockSortListener() {
        callbackMap.clear();
    }
}
