/*
 * Gives the stock-detail screen an add, edit and remove flow for putting the currently shown stock
 * into the user's watchlist groups. Each action first builds a StockSummaryBean from
 * getCurrentItem(), using the stock code plus its market suffix as the symbol. Writes go through
 * UserStockRepository, which reports back through the MyStockCallback methods implemented here
 * (getMyStockList, removeStock, selectRemoveStock). Group lists for the dialogs come from
 * MyStockGroupRepository. The isAlreadyAdd flag, the OptionalStockListUtil singleton cache and the
 * reused deleteStocks list are shared by all of these paths. initData must run first, because it
 * creates the stock repositories that every later path uses.
 */
package com.obtato.zytg.view.activity.market;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.obtato.zytg.binding.StockDetailBaseBinding;
import com.obtato.zytg.callback.MyStockCallback;
import com.obtato.zytg.callback.TwoActionCallback;
import com.obtato.zytg.clue.MyStockGroupRepository;
import com.obtato.zytg.clue.UserStockRepository;
import com.obtato.zytg.dz.app.common.HkQuoteConfig;
import com.obtato.zytg.dz.app.common.StockQuoteHelper;
import com.obtato.zytg.dz.app.main.market.hkstock.teletext.activity.TeletextActivity;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.model.bean.MyGroupsBean;
import com.obtato.zytg.model.bean.StockSummaryBean;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.utils.business.DialogUtils;
import com.obtato.zytg.utils.business.OptionalStockListUtil;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.view.dialog.OptionalGroupDialog;
import com.obtato.zytg.view.widget.GroupTipToast;
import com.zy.core.app.AppContext;

import java.util.ArrayList;
import java.util.List;

public class HKTeletextActivity extends TeletextActivity implements MyStockCallback {

    private OptionalGroupDialog groupDialog;
    private OptionalGroupDialog resetOptionalDialog;
    /**
     * Holds the one group id passed to addStockToGroup when adding. It is cleared and refilled on
     * each add.
     */
    private List<Integer> defaultGroup = new ArrayList<>();
    /**
     * Reused one-element buffer handed to the repository remove calls. It is cleared before each
     * use, so only the latest stock is ever sent.
     */
    private List<StockSummaryBean> deleteStocks = new ArrayList<>();
    /**
     * Created lazily in doOptionals only. editGroup, showSetOptional and removeStockGroup return
     * without doing anything while it is still null.
     */
    private MyStockGroupRepository mOptionalGroupPresenter;
    private UserStockRepository optionalStockPresenter;

    private UserStockRepository mOptionalStockPresenter;
    private Runnable runnable;
    private int groupId;//添加自选的默认分组   -1 默认分组  其他为指定分组
    /**
     * Tracks whether the current stock is in any group, and chooses between the set dialog and a
     * direct add in doOptionals. setAddOptionalState, isOptionalAdded and getMyStockList keep it
     * in step with the UI.
     */
    private boolean isAlreadyAdd;

    /**
     * Does nothing when HkQuoteConfig disables the time quote. Otherwise the list goes through the
     * static StockQuoteHelper.stockCache rather than the Intent, and only the selected position
     * travels as the "arg" extra.
     */
    public static void start(Context context, List<BaseStock> list, int position) {
        if (!HkQuoteConfig.isHkTimeQuoteEnabled()) return;
        Bundle bundle = new Bundle();
        StockQuoteHelper.stockCache.set(list);
        bundle.putInt("arg", position);
        start(context, false, bundle, HKTeletextActivity.class);
    }


    public static void start(Context context, boolean flagNewTask, Bundle bundle, Class cls) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(bundle);
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a non-Activity
        // context such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onBottomMenuClicked(View v, int index) {
        // Only the first bottom-menu entry has an action here; other indices are ignored.
        if (index == 0) {
            doOptionals(v);
        }
    }

    @Override
    protected void onEditGroup(View view) {
        editGroup();
    }

    @Override
    protected void doOptionals(View view) {
        // Lazy creation here is the only place the group repository is built, so the edit paths
        // depend on this having run once.
        if (mOptionalGroupPresenter == null) {
            mOptionalGroupPresenter = new MyStockGroupRepository(this, null);
        }
        BaseStock stock = getCurrentItem();
        if (stock == null || TextUtils.isEmpty(stock.code)) {
            return;
        }
        // Builds the symbol from code plus suffix and ignores stock.symbol, unlike editGroup and
        // getStockStatus.
        String symbol = stock.code + Stocks.getMarkSuffix(stock.marketId);
        StockSummaryBean summaryBean = new StockSummaryBean();
        summaryBean.setSymbol(symbol);
        summaryBean.setName(stock.name);
        summaryBean.setMarketId(stock.marketId);
        summaryBean.setTradeCode(stock.tradeCode);
        if (isAlreadyAdd) {//设置
            showSetOptional(summaryBean);
        } else {//添加
            showChooseGroup(summaryBean);
        }
    }


    /**
     * Loads the groups for the stock and opens a new dialog each time. Confirming with no group
     * selected removes the stock entirely. Confirming with a selection adds it to those groups,
     * and addStockToGroup then strips it from the unselected ones.
     */
    private void editGroup() {
        BaseStock stock = getCurrentItem();
        if (stock == null || TextUtils.isEmpty(stock.code)) {
            return;
        }
        // Prefers the stock's own symbol and falls back to code plus market suffix only when it is
        // empty.
        String symbol = stock.symbol;
        if (TextUtils.isEmpty(symbol)) {
            symbol = stock.code + (Stocks.getMarkSuffix(stock.marketId));
        }
        StockSummaryBean summary = new StockSummaryBean();
        summary.setSymbol(symbol);
        summary.setMarketId(stock.marketId);
        summary.setName(stock.name);
        summary.setTradeCode(stock.tradeCode);
        if (mOptionalGroupPresenter != null && !CheckUtil.isEmpty(symbol)) {
            mOptionalGroupPresenter.loadGroups(symbol, null, this, list -> {
                groupDialog = new OptionalGroupDialog(this, false, false);
                groupDialog.show();

                groupDialog.updateGroups(list, summary);
                groupDialog.setListener(new OptionalGroupDialog.GroupConfirmListener() {
                    @Override
                    public void onConfirm(List<Integer> selectGroupIds, StockSummaryBean stockSummaryBean, boolean needMessage) {
                        if (CheckUtil.isEmpty(selectGroupIds)) {//删除自选股
                            if (!CheckUtil.isEmpty(stockSummaryBean)) {
                                deleteStocks.clear();
                                deleteStocks.add(stockSummaryBean);
                                mOptionalStockPresenter.removeStocksFromGroup(deleteStocks, null, null, HKTeletextActivity.this);
                            }
                        } else {
                            addStockToGroup(selectGroupIds, stockSummaryBean, list, true);
                        }
                    }
                });
            });
        }
    }


    /**
     * The primary action reopens group selection, with the same confirm rules as editGroup. The
     * secondary action goes to removeStockGroup.
     */
    private void showSetOptional(StockSummaryBean stockBean) {
        DialogUtils.showSetOptionalDialog(this, new TwoActionCallback() {
            @Override
            public void onPrimary() {
                if (mOptionalGroupPresenter == null || CheckUtil.isEmpty(stockBean.getSymbol())) {
                    return;
                }
                mOptionalGroupPresenter.loadGroups(stockBean.getSymbol(), null, HKTeletextActivity.this, new MyStockGroupRepository.MyGroupsCallback() {
                    @Override
                    public void onGroupsLoaded(List<MyGroupsBean> list) {
                        if (CheckUtil.isEmpty(list)) {
                            return;
                        }
                        // The reset dialog is created once and reused. Its groups and listener are
                        // replaced on every open, so old listeners do not pile up.
                        if (resetOptionalDialog == null) {
                            resetOptionalDialog = new OptionalGroupDialog(HKTeletextActivity.this, false, false);
                        }
                        resetOptionalDialog.show();
                        resetOptionalDialog.updateGroups(list, stockBean);
                        resetOptionalDialog.setListener(new OptionalGroupDialog.GroupConfirmListener() {
                            @Override
                            public void onConfirm(List<Integer> selectGroupIds, StockSummaryBean stockSummaryBean, boolean needMessage) {
                                if (CheckUtil.isEmpty(selectGroupIds)) {//删除自选股
                                    deleteStocks.clear();
                                    deleteStocks.add(stockSummaryBean);
                                    mOptionalStockPresenter.removeStocksFromGroup(deleteStocks, null, null, HKTeletextActivity.this);
                                } else {
                                    addStockToGroup(selectGroupIds, stockSummaryBean, list, true);
                                }

                            }
                        });

                    }
                });
            }

            @Override
            public void onSecondary() {
                removeStockGroup(stockBean);
            }
        });
    }

    /**
     * Works only on the groups the loaded list marks as selected. With one such group it removes
     * the stock directly. With several it asks which groups to remove it from.
     */
    private void removeStockGroup(StockSummaryBean stockBean) {
        if (mOptionalGroupPresenter == null || CheckUtil.isEmpty(stockBean)) {
            return;
        }
        mOptionalGroupPresenter.loadGroups(stockBean.getSymbol(), null, this, new MyStockGroupRepository.MyGroupsCallback() {
            @Override
            public void onGroupsLoaded(List<MyGroupsBean> list) {
                if (CheckUtil.isEmpty(list)) {
                    return;
                }
                List<MyGroupsBean> list1 = new ArrayList<>();
                for (MyGroupsBean bean : list) {
                    if (bean.isSelected()) {
                        // The selected flag is cleared on the loaded beans themselves before they
                        // are collected, so list1 reaches the dialog with every entry unselected.
                        bean.setSelected(false);
                        list1.add(bean);
                    }
                }
                if (CheckUtil.isEmpty(list1)) {
                    return;
                }
                // One containing group means the stock leaves every group, so the isTotal argument
                // is passed as true without a dialog. This path uses optionalStockPresenter, while
                // the other removals use mOptionalStockPresenter.
                if (list1.size() == 1) {//只有一个添加的分组
                    deleteStocks.clear();
                    deleteStocks.add(stockBean);

                    List<Integer> removeGroups = new ArrayList<>();
                    removeGroups.add(list1.get(0).getGroupId());
                    optionalStockPresenter.batchRemoveStocks(deleteStocks, removeGroups, list, true, true, null, HKTeletextActivity.this);
                    return;
                }
                //从多个分组删除
                groupDialog = new OptionalGroupDialog(HKTeletextActivity.this, false, true);
                groupDialog.show();
                groupDialog.updateGroups(list1, stockBean);
                groupDialog.setListener(new OptionalGroupDialog.GroupConfirmListener() {
                    @Override
                    public void onConfirm(List<Integer> groupIds, StockSummaryBean stockSummaryBean, boolean needMessage) {
                        deleteStocks.clear();
                        deleteStocks.add(stockSummaryBean);
                        // Removal counts as total only when every listed group is chosen. For
                        // example, with the stock in 3 groups and 2 picked, 2 != 3, so isTotal is
                        // false.
                        boolean isTotal = groupIds.size() == list1.size();
                        mOptionalStockPresenter.batchRemoveStocks(deleteStocks, groupIds, list, isTotal, true, null, HKTeletextActivity.this);
                    }
                });

            }

        });

    }

    /**
     * A groupId of 0 or more adds to that group. A groupId of -1 adds to the first cached group.
     * If the cache is empty in the -1 case, nothing is added. The null groups argument is fine
     * here because isModify is false, so groups is never iterated.
     */
    private void showChooseGroup(StockSummaryBean stockSummaryBean) {
        List<MyGroupsBean> groups = OptionalStockListUtil.getInstance().getList();
        if (groupId >= 0) {//指定分组
            defaultGroup.clear();
            defaultGroup.add(groupId);
            addStockToGroup(defaultGroup, stockSummaryBean, null, false);
        } else {//groupId = -1  默认分组
            if (!CheckUtil.isEmpty(groups)) {
                defaultGroup.clear();
                defaultGroup.add(groups.get(0).getGroupId());
                addStockToGroup(defaultGroup, stockSummaryBean, null, false);
            }
        }
    }

    @Override
    protected void initData() {
        // Both stock repositories and groupId are set before super.initData() runs. getStockStatus
        // runs after it and reads the current item at that point.
        this.mOptionalStockPresenter = new UserStockRepository(getApplicationContext(), this);
        optionalStockPresenter = new UserStockRepository(this, this, null);
        groupId = getIntent().getIntExtra("groupId", -1);
        // When the group cache is empty, the groups are fetched, and the result arrives in
        // getMyStockList, which fills the cache and refreshes the added state.
        if (CheckUtil.isEmpty(OptionalStockListUtil.getInstance().getList())) {
            if (mOptionalStockPresenter != null) {
                mOptionalStockPresenter.loadMyGroups(true, this);
            }
        }
        // Hides the add-confirmation layout. It is posted 3000 ms after a successful add and
        // removed in onDestroy.
        runnable = () -> ((StockDetailBaseBinding) mbind).stockAddOptionLayout.setVisibility(View.GONE);

        super.initData();
        getStockStatus();
    }


    private void getStockStatus() {
        if (mOptionalStockPresenter == null) {
            mOptionalStockPresenter = new UserStockRepository(this, this, null);
        }
        BaseStock stock = getCurrentItem();
        if (stock == null || TextUtils.isEmpty(stock.code)) {
            return;
        }


        String symbol = stock.symbol;
        if (TextUtils.isEmpty(symbol)) {
            symbol = stock.code + (Stocks.getMarkSuffix(stock.marketId));
        }
        StockSummaryBean summaryBean = new StockSummaryBean();
        summaryBean.setSymbol(symbol);
        summaryBean.setMarketId(stock.marketId);
        summaryBean.setName(stock.name);
        summaryBean.setTradeCode(stock.tradeCode);
        // The observed value is cast to a List of group ids that contain the symbol. An empty list
        // means the stock is in no group.
        mOptionalStockPresenter.loadSelectStatus(stock.marketId, symbol, this).observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                applySelectStatus((List) o);
            }

            private void applySelectStatus(List<Integer> groups) {
                if (CheckUtil.isEmpty(groups)) {//判断是否添加自选了
                    // Drops the symbol from the local cache so a later isOptionalAdded agrees with
                    // the server status.
                    OptionalStockListUtil.getInstance().removeStockBySymbol(summaryBean.getSymbol(), null);
                    setAddOptionalState(false);//未添加自选
                } else {
                    setAddOptionalState(true);//已添加自选
                    List<MyGroupsBean> myGroups = OptionalStockListUtil.getInstance().getList();
                    if (CheckUtil.isEmpty(myGroups)) {
                        return;
                    }
                    // For each cached group whose id appears in the returned ids, the summary is
                    // appended to that group and to the all-stocks list, unless the cache already
                    // reports the symbol as added. The break stops scanning ids once group i has
                    // matched.
                    for (int i = 0; i < myGroups.size(); i++) {
                        for (int j = 0; j < groups.size(); j++) {
                            if (myGroups.get(i).getGroupId() == groups.get(j)) {
                                if (!OptionalStockListUtil.getInstance().isAlreadyAdd(summaryBean.getSymbol())) {
                                    myGroups.get(i).getStocks().add(summaryBean);
                                    OptionalStockListUtil.getInstance().getAllStocks().add(summaryBean);
                                }
                                break;
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Saves the stock to groupIds. With isModify true, groups must be non-null. After the save
     * succeeds, it is removed from every group in groups not in groupIds. For example, groups
     * {1,2,3} and groupIds {1,3} give a removal from {2}.
     */
    private void addStockToGroup(List<Integer> groupIds, StockSummaryBean stockSummaryBean, List<MyGroupsBean> groups, boolean isModify) {
        if (mOptionalStockPresenter != null) {
            mOptionalStockPresenter.addStockToGroups(stockSummaryBean, groupIds, null, this, new UserStockRepository.StockSaveCallback() {
                @Override
                public void onSaved(StockSummaryBean bean) {
                    // A null bean from the save is treated as nothing saved, so no state changes.
                    if (bean == null) {
                        return;
                    }
                    if (isModify) {
                        List<Integer> removeGroups2 = new ArrayList<>();
                        for (MyGroupsBean bean1 : groups) {
                            if (!groupIds.contains(bean1.getGroupId())) {//删除多余的
                                removeGroups2.add(bean1.getGroupId());
                            }
                        }
                        deleteStocks.clear();
                        deleteStocks.add(bean);
                        // The isTotal and isSaveSuccess arguments are passed as false here. That
                        // keeps the added state as it was and skips the removal tip in
                        // selectRemoveStock, because the stock is still in the chosen groups.
                        mOptionalStockPresenter.batchRemoveStocks(deleteStocks, removeGroups2, groups, false, false, null, HKTeletextActivity.this);
                        ToastUtil.showToast("已设置");
                    } else {
                        if (OptionalStockListUtil.getInstance().getAllStocks() != null) {
                            OptionalStockListUtil.getInstance().getAllStocks().add(bean);
                        }
                        setAddOptionalState(true);
                        // The success toast shows only when exactly one group is cached.
                        if (!CheckUtil.isEmpty(OptionalStockListUtil.getInstance().getList()) && OptionalStockListUtil.getInstance().getList().size() == 1) {
                            ToastUtil.showToast("添加自选股成功");
                        }
                        ((StockDetailBaseBinding) mbind).stockAddOptionLayout.setVisibility(View.VISIBLE);
                        tvEdit.setVisibility(View.VISIBLE);
                        if (!CheckUtil.isEmpty(runnable)) {
                            // Schedules the runnable to hide the confirmation layout again after 3
                            // seconds.
                            AppContext.getHandler().postDelayed(runnable, 3000);
                        }
                    }
                }

                @Override
                public void onSaveFailed(String uiMsg) {
                    // A failure message is shown only when it is non-empty.
                    if (!CheckUtil.isEmpty(uiMsg)) {
                        GroupTipToast groupTipToast = new GroupTipToast(HKTeletextActivity.this);
                        groupTipToast.setLimitTips(uiMsg);
                        groupTipToast.show();
                    }
                }
            });
        }
    }


    @Override
    protected boolean isOptionalAdded() {
        BaseStock stock = getCurrentItem();
        if (stock == null || TextUtils.isEmpty(stock.code)) {
            return false;
        }

        // Recomputes membership from the local cache and stores the result in isAlreadyAdd as a
        // side effect.
        String symbol = stock.code + Stocks.getMarkSuffix(stock.marketId);
        isAlreadyAdd = OptionalStockListUtil.getInstance().isAlreadyAdd(symbol);
        return isAlreadyAdd;
    }

    @Override
    public void addStock(StockSummaryBean optionsBean) {

    }

    @Override
    public void getStockList(List<StockSummaryBean> list, boolean loadingStatus, int type) {

    }

    @Override
    public void getMyStockList(List<MyGroupsBean> groups, boolean loadingStatus, int type) {
        // A null list is ignored, so the cache and the added state stay unchanged.
        if (groups == null) {
            return;
        }
        OptionalStockListUtil.getInstance().setList(groups);
        isAlreadyAdd = isOptionalAdded();
        setAddOptionalState(isAlreadyAdd);
    }

    @Override
    public void clearHistory() {

    }

    @Override
    protected void setAddOptionalState(boolean optional) {
        super.setAddOptionalState(optional);
        // Overridden so the flag can never disagree with what the base class displays.
        isAlreadyAdd = optional;
    }


    /**
     * Runs after a full removal. It marks the stock not added and clears the symbol from the given
     * groups in the cache.
     */
    @Override
    public void removeStock(List<StockSummaryBean> list, List<Integer> removeGroup) {//批量删除回调
        this.setAddOptionalState(false);
        OptionalStockListUtil.getInstance().removeStockBySymbol(getSymbol(), removeGroup);
        ToastUtil.showToast("已删除");
    }

    @Override
    public void selectRemoveStock(List<Integer> removeGroup, List<MyGroupsBean> groups, boolean removeSymbol, boolean isSaveSuccess) {
        // An empty removal list means nothing changed, so neither the cache nor the state is
        // touched.
        if (CheckUtil.isEmpty(removeGroup)) {
            return;
        }
        OptionalStockListUtil.getInstance().removeStockBySymbol(getSymbol(), removeGroup);
        // Only a removal from all groups flips the screen back to not added.
        if (removeSymbol) {//删除了所有分组
            this.setAddOptionalState(false);
        }
        // Without a successful save, the cache is still updated, but no tip is shown.
        if (!isSaveSuccess) {
            return;
        }
        GroupTipToast tip = new GroupTipToast(this);
        StringBuilder title = new StringBuilder();
        int index = 0;
        // Joins the names of the removed groups with "、". For removeGroup [2,5] with names A and
        // B, index 0 adds "A、" because 0 < 1, and index 1 adds "B", giving "A、B". The separator
        // logic counts matched groups against removeGroup's size.
        for (MyGroupsBean bean : groups) {
            if (removeGroup.contains(bean.getGroupId())) {
                title.append(bean.getGroupName());
                if (index >= 0 && index < removeGroup.size() - 1 && removeGroup.size() > 1) {
                    title.append("、");
                }
                index++;
            }
        }
        tip.setTitle(title + "");
        tip.show();
    }

    /**
     * Returns an empty string when there is no current stock. It always uses code plus suffix,
     * matching isOptionalAdded.
     */
    private String getSymbol() {
        BaseStock stock = getCurrentItem();
        if (stock == null || TextUtils.isEmpty(stock.code)) {
            return "";
        }
        return stock.code + Stocks.getMarkSuffix(stock.marketId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending hide callback so it cannot touch the binding after the activity is
        // destroyed.
        if (runnable != null) {
            AppContext.getHandler().removeCallbacks(runnable);
        }
    }
}
