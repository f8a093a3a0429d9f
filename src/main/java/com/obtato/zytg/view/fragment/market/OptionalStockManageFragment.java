/*
 * Lets the user manage the stocks of one watchlist group: initData reads the group at index page
 * from the OptionalStockListUtil singleton and shows its stocks in a list the user can select from
 * and drag to reorder. Selected stocks can be removed or copied to another group through
 * UserStockRepository. The adapter's selection listener drives the select-all icon and the copy
 * and delete colours, while drag and move-to-top send the new order under the current group's id.
 * Delete records the chosen symbols in symbolList before the repository call, and the removeStock
 * callback later prunes stockBeanList by those symbols. groupsBeanList holds the other groups,
 * kept current by changeGroupName and addOrRemoveGroup.
 */
package com.obtato.zytg.view.fragment.market;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.callback.MyStockCallback;
import com.obtato.zytg.clue.UserStockRepository;
import com.obtato.zytg.model.bean.MyGroupsBean;
import com.obtato.zytg.model.bean.StockSummaryBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.OptionalStockListUtil;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.loadstateutil.LoadViewHelper;
import com.obtato.zytg.utils.loadstateutil.VaryViewHelperX;
import com.obtato.zytg.view.adapter.AddOptionalStockAdapter;
import com.obtato.zytg.view.dialog.OptionalGroupDialog;
import com.obtato.zytg.view.fragment.base.BaseFragment;
import com.obtato.zytg.view.widget.StockOrderDragCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SensorsDataFragmentTitle(title = "自选股管理")
public class OptionalStockManageFragment extends BaseFragment implements MyStockCallback {

    @BindView(R.id.classify_rl)
    RelativeLayout classify_rl;//分类
    @BindView(R.id.option_stock_rv)
    RecyclerView option_stock_rv;//自选股
    @BindView(R.id.select_all_state_iv)
    ImageView select_all_state_iv;//已选择的所有
    @BindView(R.id.select_all_linear)
    LinearLayout select_all_linear;//全选
    @BindView(R.id.delete_state_iv)
    ImageView delete_state_iv;//删除icon
    @BindView(R.id.delete_tv)
    TextView delete_tv;//删除文字
    @BindView(R.id.copy_tv)
    TextView copy_tv;//复制文字
    @BindView(R.id.delete_linear)
    LinearLayout delete_linear;//删除
    @BindView(R.id.copy_linear)
    LinearLayout copy_linear;//复制
    @BindView(R.id.no_stock_reminder_tv)
    TextView no_stock_reminder_tv;//没有自选股展示
    private AddOptionalStockAdapter addOptionalStockAdapter;
    private List<StockSummaryBean> stockBeanList = new ArrayList<>();//自选股数据
    private boolean isAllSelected;//是否是全选转状态
    /**
     * Created in initData with this fragment as its callback, so it is null before then; the click
     * and move-to-top paths check it before use.
     */
    private UserStockRepository optionalStockPresenter;
    private OptionalGroupDialog optionalGroupDialog;
    /**
     * Symbols of the stocks last sent for removal; removeStock filters stockBeanList against this
     * list, so it must be filled before removeStocksFromGroup is called.
     */
    private List<String> symbolList = new ArrayList<>();
    private List<StockSummaryBean> selectedDataList;//选择的数据
    /**
     * Reused buffer holding the full symbol order after a drag, rebuilt on every order change.
     */
    private List<String> symbols = new ArrayList<>();
    private StockOrderDragCallback itemMoveHelper;
    /**
     * Index of this screen's group in OptionalStockListUtil's list; each lookup checks size() >
     * page before calling get(page), and setIndex should run before initData, which reads it to
     * pick the group.
     */
    private int page = 0;
    /**
     * Every group except the one shown, used as the copy targets offered by the dialog.
     */
    private List<MyGroupsBean> groupsBeanList = new ArrayList<>();//分类列表
    private LoadViewHelper helper;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_stock_manage;
    }

    @Override
    public void initViews() {
        helper = new LoadViewHelper(new VaryViewHelperX(option_stock_rv));
        initRecyclerView();
    }

    /**
     * Resets selection, the local stock list and the button look; it does nothing until
     * initRecyclerView has created the adapter.
     */
    private void clearData() {
        if (addOptionalStockAdapter != null) {
            addOptionalStockAdapter.clearSelection();
            stockBeanList.clear();
            setButtonState(false);
        }
    }

    /**
     * Renames the matching entry in groupsBeanList in place so the copy dialog shows the new name.
     * Input with an empty id or name is ignored, entries with empty ids are skipped, and the loop
     * stops at the first match.
     */
    public void changeGroupName(MyGroupsBean myGroupsBean) {
        if (myGroupsBean == null || CheckUtil.isEmpty(myGroupsBean.getGroupId())
                || CheckUtil.isEmpty(myGroupsBean.getGroupName())) {
            return;
        }
        for (MyGroupsBean myGroupsBean2 : groupsBeanList) {
            if (myGroupsBean2 == null || CheckUtil.isEmpty(myGroupsBean2.getGroupId()))
                continue;
            if (myGroupsBean2.getGroupId() == myGroupsBean.getGroupId()) {
                myGroupsBean2.setGroupName(myGroupsBean.getGroupName());
                return;
            }
        }
    }

    /**
     * With isAdd the bean is appended, and a null bean is ignored. Otherwise, if groupId is the
     * group this screen shows, selection and local data are cleared first. The first entry in
     * groupsBeanList with that id is then dropped.
     */
    public void addOrRemoveGroup(MyGroupsBean myGroupsBean, Integer groupId, boolean isAdd) {
        if (isAdd) {
            if (myGroupsBean != null) {
                groupsBeanList.add(myGroupsBean);
            }
        } else {
            // The size check keeps get(page) inside the list when the shared list holds fewer
            // groups than page + 1.
            if (!CheckUtil.isEmpty(OptionalStockListUtil.getInstance().getList()) && OptionalStockListUtil.getInstance().getList().size() > page) {
                if (!CheckUtil.isEmpty(groupId) && OptionalStockListUtil.getInstance().getList().get(page).getGroupId() == groupId) {
                    clearData();
                }
            }
            if (!CheckUtil.isEmpty(groupsBeanList) && !CheckUtil.isEmpty(groupId)) {
                for (MyGroupsBean myGroupsBean2 : groupsBeanList) {
                    if (myGroupsBean2 == null || CheckUtil.isEmpty(myGroupsBean2.getGroupId()))
                        continue;
                    if (myGroupsBean2.getGroupId() == groupId) {
                        groupsBeanList.remove(myGroupsBean2);
                        // Returning right after the removal ends the for-each, which would
                        // otherwise throw ConcurrentModificationException on its next step over
                        // the changed list.
                        return;
                    }
                }
            }
        }
    }


    /**
     * Sets up a vertical list with the selectable adapter and connects its two listeners: one
     * mirrors selection into the select-all icon and the buttons, the other sends moved-to-top
     * symbols for the current group.
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context.getApplicationContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        option_stock_rv.setLayoutManager(linearLayoutManager);
        addOptionalStockAdapter = new AddOptionalStockAdapter(context);
        option_stock_rv.setAdapter(addOptionalStockAdapter);
        addOptionalStockAdapter.setSelectionListener(new AddOptionalStockAdapter.SelectionListener() {
            @Override
            public void onSelectAllChanged(boolean allSelected) {
                if (allSelected) {
                    select_all_state_iv.setImageResource(R.drawable.choose_icon_choose_selected);
                } else {
                    select_all_state_iv.setImageResource(R.drawable.choose_icon_choose_default);
                }
                // Keeping isAllSelected in step with the adapter lets clickAllSelected toggle from
                // the real state, even after the user selects every row one by one.
                isAllSelected = allSelected;
            }

            @Override
            public void onHasSelectionChanged(boolean hasSelection) {
                setButtonState(hasSelection);
            }
        });
        addOptionalStockAdapter.setTopListener(new AddOptionalStockAdapter.TopListener() {
            @Override
            public void onTopMoved(List<String> symbolsList) {
                // The request is sent only when the repository exists, there are symbols, and the
                // current group index is in range.
                if (optionalStockPresenter != null && !CheckUtil.isEmpty(symbolsList) && !CheckUtil.isEmpty(OptionalStockListUtil.getInstance().getList()) &&
                        OptionalStockListUtil.getInstance().getList().size() > page) {
                    int group_id = OptionalStockListUtil.getInstance().getList().get(page).getGroupId();
                    optionalStockPresenter.moveStockToTop(symbolsList, null, group_id, null);
                }
            }
        });
    }

    /**
     * Changes only colours and the delete icon: dark text and a red icon with a selection, grey
     * otherwise. The click listeners stay attached, and copy and delete check the selection
     * themselves.
     */
    private void setButtonState(boolean hasSelection) {
        if (hasSelection) {
            copy_tv.setTextColor(ContextCompat.getColor(context.getApplicationContext(), R.color.black3));
            delete_tv.setTextColor(ContextCompat.getColor(context.getApplicationContext(), R.color.deleted_red_color));
            delete_state_iv.setImageResource(R.drawable.choose_icon_delete_red);
        } else {
            copy_tv.setTextColor(ContextCompat.getColor(context.getApplicationContext(), R.color.black9));
            delete_tv.setTextColor(ContextCompat.getColor(context.getApplicationContext(), R.color.black9));
            delete_state_iv.setImageResource(R.drawable.choose_icon_delete_gray);
        }
    }

    public void setIndex(int page) {
        this.page = page;
    }

    @Override
    public void initListener() {
        setOnClick(select_all_linear);
        setOnClick(delete_linear);
        setOnClick(copy_linear);
    }

    @Override
    public void initData() {
        // The repository reports results back through this fragment's MyStockCallback methods,
        // such as removeStock.
        optionalStockPresenter = new UserStockRepository(context, this, null);
        if (!CheckUtil.isEmpty(OptionalStockListUtil.getInstance().getList()) && OptionalStockListUtil.getInstance().getList().size() > page && OptionalStockListUtil.getInstance().getList().get(page) != null) {
            stockBeanList.clear();
            // The current group's stocks are copied into this fragment's own list, which the
            // adapter, the drag callback and removeStock all share.
            stockBeanList.addAll(OptionalStockListUtil.getInstance().getList().get(page).getStocks());
            // Drag support is attached only when the group exists, so itemMoveHelper can stay
            // null; removeStock checks for that.
            initItemMove();
            if (CheckUtil.isEmpty(stockBeanList)) {
                select_all_linear.setClickable(false);
            }
            if (addOptionalStockAdapter != null) {
                addOptionalStockAdapter.setStocks(stockBeanList, no_stock_reminder_tv);
            }
        }
        if (!CheckUtil.isEmpty(OptionalStockListUtil.getInstance().getList()) && OptionalStockListUtil.getInstance().getList().size() > page) {
            groupsBeanList.clear();
            groupsBeanList.addAll(OptionalStockListUtil.getInstance().getList());
            // remove(int) drops the entry at index page, so groups [A, B, C] with page 1 leave [A,
            // C] as copy targets.
            groupsBeanList.remove(page);
        }
    }

    /**
     * Attaches drag reordering over stockBeanList. The callback is handed the ItemTouchHelper it
     * belongs to. After a drop it rebuilds the full symbol order, skips stocks with empty symbols,
     * sends that order for the current group, and then redraws the list.
     */
    private void initItemMove() {
        itemMoveHelper = new StockOrderDragCallback(addOptionalStockAdapter, stockBeanList);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemMoveHelper);
        itemMoveHelper.setItemTouchHelper(itemTouchHelper);
        itemTouchHelper.attachToRecyclerView(option_stock_rv);
        itemMoveHelper.setOnOrderChangedListener(new StockOrderDragCallback.OnStockOrderChangedListener() {
            @Override
            public void onOrderChanged(int position, List<StockSummaryBean> stocks) {
                // Cleared first so the buffer holds only the new order and nothing from an earlier
                // drag.
                symbols.clear();
                for (StockSummaryBean stock : stocks) {
                    if (!CheckUtil.isEmpty(stock.getSymbol())) {
                        symbols.add(stock.getSymbol());
                    }
                }
                if (!CheckUtil.isEmpty(symbols) && !CheckUtil.isEmpty(OptionalStockListUtil.getInstance().getList()) &&
                        OptionalStockListUtil.getInstance().getList().size() > page) {
                    int group_id = OptionalStockListUtil.getInstance().getList().get(page).getGroupId();
                    optionalStockPresenter.sortStocksInGroup(symbols, group_id);
                }
                addOptionalStockAdapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.select_all_linear:
                clickAllSelected();
                break;
            case R.id.delete_linear://删除
                // Delete runs only with a selection. The selected symbols are saved in symbolList
                // before the repository call, because the removeStock callback prunes the list by
                // them.
                if (addOptionalStockAdapter != null && !CheckUtil.isEmpty(addOptionalStockAdapter.getSelectedStocks())) {
                    selectedDataList = addOptionalStockAdapter.getSelectedStocks();
                    symbolList.clear();
                    for (StockSummaryBean stockSummaryBean : selectedDataList) {
                        symbolList.add(stockSummaryBean.getSymbol());
                    }
                    if (optionalStockPresenter != null && !CheckUtil.isEmpty(OptionalStockListUtil.getInstance().getList()) &&
                            OptionalStockListUtil.getInstance().getList().size() > page) {
                        int group_id = OptionalStockListUtil.getInstance().getList().get(page).getGroupId();
                        optionalStockPresenter.removeStocksFromGroup(selectedDataList, group_id, null, this);
                    }
                }
                break;
            case R.id.copy_linear: {
                copyToOtherGroup();
                break;
            }
        }
    }


    /**
     * Copying needs a selection and at least one other group; with no other group a toast asks the
     * user to create one first. The dialog is built once and reused, and its listener is set again
     * on every open.
     */
    private void copyToOtherGroup() {
        if (CheckUtil.isEmpty(addOptionalStockAdapter.getSelectedStocks())) return;
        if (CheckUtil.isEmpty(groupsBeanList)){
            ToastUtil.showToast("没有其他分组，请先新建分组");
            return;
        }
        if (optionalGroupDialog == null) {
            optionalGroupDialog = new OptionalGroupDialog(context, true, false);
        }
        if (optionalGroupDialog != null) {
            optionalGroupDialog.show();
            if(CheckUtil.isEmpty(groupsBeanList)){
                return;
            }
            optionalGroupDialog.updateGroups(groupsBeanList,null);
            optionalGroupDialog.setListener(new OptionalGroupDialog.GroupConfirmListener() {

                @Override
                public void onConfirm(List<Integer> groupIds, StockSummaryBean stock, boolean fromStockList) {
                    if (optionalStockPresenter != null && !CheckUtil.isEmpty(groupIds) && addOptionalStockAdapter != null && !CheckUtil.isEmpty(addOptionalStockAdapter.getSelectedStocks())) {
                        // Only the first chosen id is used, so picking groups [5, 8] copies the
                        // selection into group 5 alone.
                        optionalStockPresenter.addStocksToGroup(groupIds.get(0), addOptionalStockAdapter.getSelectedStocks());
                    }


                }
            });
        }
    }

    /**
     * Toggles from the tracked state: when everything is selected, every row is cleared; otherwise
     * every row is selected.
     */
    private void clickAllSelected() {
        if (isAllSelected) {
            addOptionalStockAdapter.setAllSelected(false);
            select_all_state_iv.setImageResource(R.drawable.choose_icon_choose_default);
        } else {
            addOptionalStockAdapter.setAllSelected(true);
            select_all_state_iv.setImageResource(R.drawable.choose_icon_choose_selected);
        }
        isAllSelected = !isAllSelected;
    }

    /**
     * Repository results this screen does not act on have empty bodies.
     */
    public void getStockList(List<StockSummaryBean> stocks, boolean success, int errorCode) {

    }


    @Override
    public void getMyStockList(List<MyGroupsBean> myGroups, boolean success, int errorCode) {

    }

    @Override
    public void selectRemoveStock(List<Integer> groupIds, List<MyGroupsBean> groups, boolean isMyself, boolean success) {

    }

    public void addStock(StockSummaryBean stock) {
    }

    public void clearHistory() {

    }

    /**
     * Called after a removal. It prunes stockBeanList by symbolList, not by the stockSummaryBeans
     * argument. For example, [A, B, C] with symbolList [B] leaves [A, C]. The pruned list then
     * goes to the drag callback and the adapter, the selection is cleared, select-all is disabled
     * when nothing is left, and the buttons turn grey.
     */
    @Override
    public void removeStock(List<StockSummaryBean> stockSummaryBeans, List<Integer> groupIds) {
        for (Iterator<StockSummaryBean> iterator = stockBeanList.iterator(); iterator.hasNext(); ) {
            StockSummaryBean stockSummaryBean = iterator.next();
            if (symbolList.contains(stockSummaryBean.getSymbol())) {
                // Iterator.remove deletes during the loop without the
                // ConcurrentModificationException that list.remove would raise.
                iterator.remove();
            }
        }
        if(itemMoveHelper != null) {
            itemMoveHelper.setStocks(stockBeanList);
        }
        if (addOptionalStockAdapter != null) {
            addOptionalStockAdapter.setStocks(stockBeanList, no_stock_reminder_tv);
        }
        if (addOptionalStockAdapter != null) {
            addOptionalStockAdapter.getSelectedStocks().clear();
        }
        if (stockBeanList.size() == 0) {
            select_all_linear.setClickable(false);
            select_all_state_iv.setImageResource(R.drawable.choose_icon_choose_default);
        }
        setButtonState(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
