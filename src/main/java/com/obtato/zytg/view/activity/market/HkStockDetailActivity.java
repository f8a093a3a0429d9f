/*
 * Shows the detail screen for a Hong Kong quote (stock or index), with its bottom menu,
 * delayed-quote banner and watchlist ("optional") controls. The static start methods reduce the
 * caller's list to the chosen stock and place it in StockQuoteHelper.stockCache. They then launch
 * this activity with a title and index 0. After creation, initChildData sets up the menu flags and
 * the repositories and asks for the stock's group membership. The watchlist path goes from
 * doOptionals through the group dialogs to addStockToGroup or removeStockGroup. Repository
 * callbacks (getMyStockList, removeStock, selectRemoveStock) then update the shared
 * OptionalStockListUtil cache, and setAddOptionalState keeps isAlreadyAdd matching the button.
 */
package com.obtato.zytg.view.activity.market;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.obtato.zytg.binding.StockDetailBaseBinding;
import com.obtato.zytg.callback.MyStockCallback;
import com.obtato.zytg.callback.TwoActionCallback;
import com.obtato.zytg.config.ModuleAccess;
import com.obtato.zytg.dz.app.common.HkQuoteConfig;
import com.obtato.zytg.dz.app.common.StockQuoteHelper;
import com.obtato.zytg.dz.app.main.market.activity.AbsCommonDetailActivity;
import com.obtato.zytg.dz.app.main.market.activity.StockDetailLandscapeActivity;
import com.obtato.zytg.dz.app.main.market.chart.fragment.AbstractChartFragment;
import com.obtato.zytg.dz.app.main.market.fragment.page.PagerFragment;
import com.obtato.zytg.dz.app.main.market.hkstock.hkoption.activity.HKOptionActivity;
import com.obtato.zytg.dz.app.main.market.hkstock.warrant.activity.WarrantActivity;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.clue.MyStockGroupRepository;
import com.obtato.zytg.clue.UserStockRepository;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.tracking.ViewClickTracker;
import com.obtato.zytg.model.bean.MyGroupsBean;
import com.obtato.zytg.model.bean.StockSummaryBean;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.bean.HotStock;
import com.obtato.zytg.model.bean.dz.quotation.entity.RelativeWarrantOption;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.Warrant;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.DialogUtils;
import com.obtato.zytg.utils.business.OptionalStockListUtil;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.view.dialog.OptionalGroupDialog;
import com.obtato.zytg.view.widget.GroupTipToast;
import com.zy.core.app.AppContext;
import com.zy.core.utils.log.ZyLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 港股详情（包括指数/个股）
 */
@SensorsDataIgnoreTrackAppViewScreen
public class HkStockDetailActivity extends AbsCommonDetailActivity implements MyStockCallback, AbstractChartFragment.LandscapeInvokeListener {
    public static final String TAG = "HkStockDetailActivity";
    /**
     * Intent key for the screen title; start writes it and onCreate reads it.
     */
    private static final String BUNDLE_TITLE = "bundle_title";
    /**
     * Becomes true only when the title equals the warrant origin's title, and is passed on to the
     * landscape chart screen.
     */
    public boolean isWarrant = false;
    private UserStockRepository mOptionalStockPresenter;
    private MyStockGroupRepository mOptionalGroupPresenter;
    /**
     * Created once and reused each time the set-optional dialog's primary action runs.
     */
    private OptionalGroupDialog resetOptionalDialog;
    /**
     * Created anew each time a group dialog is opened from editGroup or removeStockGroup.
     */
    private OptionalGroupDialog groupDialog;
    /**
     * Reused one-element list that holds the target group for a quick add.
     */
    private List<Integer> defaultGroup = new ArrayList<>();
    /**
     * Hides the add-optional banner; addStockToGroup posts it 3000 ms after a quick add and
     * onDestroy removes it.
     */
    private Runnable runnable;
    /**
     * Shared scratch list that is cleared and refilled before each removal call, so each call
     * carries only the latest stock.
     */
    private List<StockSummaryBean> deleteStocks = new ArrayList<>();
    /**
     * Read from the "groupId" intent extra, -1 when absent; any value of 0 or more makes a quick
     * add go to that group.
     */
    private int groupId;
    /**
     * Cached watchlist state; doOptionals uses it to choose between the set-optional dialog and a
     * direct add.
     */
    private boolean isAlreadyAdd;
    public String title;
    /**
     * Set when the landscape chart is opened, so the next onResume only clears it and returns.
     */
    private boolean isGotoLandsActivity = false;
    /**
     * Sticky OR of the warrant results, so one report of a relative symbol keeps the warrant entry
     * shown.
     */
    private boolean hasWarrantFlag = false;

    /**
     * Converts every adapter item to a BaseStock. A Symbol is copied with copyOnly, a Warrant is
     * copied with the view's context, a BaseStock is added as is, and a HotStock is unwrapped.
     * Items of any other type are dropped, so the result can be shorter than the adapter count.
     */
    protected static List<BaseStock> getParameters(AdapterView<?> parent) {
        BaseAdapter adapter = (BaseAdapter) parent.getAdapter();
        int size = adapter.getCount();
        List<BaseStock> data = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Symbol) {
                BaseStock bs = new BaseStock();
                bs.copyOnly((Symbol) item);
                data.add(bs);
            } else if (item instanceof BaseStock) {
                data.add((BaseStock) item);
            } else if (item instanceof HotStock) {
                data.add(((HotStock) item).getBaseStock());
            } else if (item instanceof Warrant) {
                BaseStock bs = new BaseStock();
                bs.copy((Warrant) item, parent.getContext());
                data.add(bs);
            }
        }

        return data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar(((StockDetailBaseBinding) mbind).bodyFrame);
        title = getIntent().getStringExtra(BUNDLE_TITLE);
        setTitle(title);
        // Warrant mode is detected only by the exact title that start writes for the warrant
        // origin.
        if ("窝轮牛熊详情".equals(title)) {
            isWarrant = true;
        }
    }

    @Override
    protected void updateHKStockBottomMenuState(BaseStock baseStock) {
        super.updateHKStockBottomMenuState(baseStock);
        ll_add_optional.setVisibility(View.VISIBLE);
        tv_buy_in.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.main_icon_pressed));
        tv_sell_out.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.data_color));
        tv_buy_in.setEnabled(true);
        tv_sell_out.setEnabled(true);
        buy_sell_center_line.setVisibility(View.GONE);
        ll_more.setVisibility(View.VISIBLE);
        if (bottomDialogBuilder != null) {
            bottomDialogBuilder.setShowTeletext(true);
            bottomDialogBuilder.setShowWarrant(false);
            bottomDialogBuilder.setShowOption(false);
        }
    }

    @Override
    protected void handleRelativeWarrantOption(RelativeWarrantOption warrantOption) {
        // Posts the work to the UI thread, so the menu builder is changed only on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (warrantOption != null) {
                    // An option result sets the option entry directly. Turbine or ushikuma results
                    // are ORed together: a turbine reporting true and then an ushikuma reporting
                    // false leaves the warrant entry shown.
                    if (warrantOption.isOption()) {
                        if (bottomDialogBuilder != null) {
                            bottomDialogBuilder.setShowOption(warrantOption.hasRelativeSymbol());
                        }
                    } else if (warrantOption.isTurbine() || warrantOption.isUshikuma()) {
                        hasWarrantFlag = hasWarrantFlag || warrantOption.hasRelativeSymbol();
                        if (bottomDialogBuilder != null) {
                            bottomDialogBuilder.setShowWarrant(hasWarrantFlag);
                        }
                    }
                } else {
                    // With no result, both the warrant and option entries are hidden.
                    if (bottomDialogBuilder != null) {
                        bottomDialogBuilder.setShowWarrant(false);
                        bottomDialogBuilder.setShowOption(false);
                    }
                }
            }
        });
    }

    @Override
    protected void initChildView() {
    }

    @Override
    protected void initChildData() {
        // Runs in order: state from the cache, the delay banner, the banner-hiding runnable, the
        // teletext flag, the repository and then the group status request.
        updateOptionalState();
        checkDelayQuoteServer();
        runnable = new Runnable() {
            @Override
            public void run() {
                ((StockDetailBaseBinding) mbind).stockAddOptionLayout.setVisibility(View.GONE);
            }
        };
        int marketId = getCurrentItem().marketId;
        int type = Stocks.getStockType(marketId);
        // Teletext is offered only for an HK stock whose Stocks.getStockType is not 0.
        if (Stocks.isHKStock(marketId) && type != 0) {
            if (bottomDialogBuilder != null) {
                bottomDialogBuilder.setShowTeletext(true);
            }
        } else {
            if (bottomDialogBuilder != null) {
                bottomDialogBuilder.setShowTeletext(false);
            }
        }
        // Registered with this activity as its MyStockCallback, so group loads and removals return
        // through getMyStockList, removeStock and selectRemoveStock.
        mOptionalStockPresenter = new UserStockRepository(getApplicationContext(), this);
        groupId = getIntent().getIntExtra("groupId", -1);
        // Groups are fetched only when the singleton list is empty; the result arrives in
        // getMyStockList.
        if (CheckUtil.isEmpty(OptionalStockListUtil.getInstance().getList())) {
            if (mOptionalStockPresenter != null) {
                mOptionalStockPresenter.loadMyGroups(true, this);
            }
        }
        getStockStatus();
    }

    @Override
    protected Fragment createFragment(int position) {
        Bundle args = new Bundle();
        args.putBoolean("what", position == mPosition);
        args.putString("from", mPageFrom);
        PagerFragment fragment = new PagerFragment();
        fragment.setTitleHandler(mTitleHandler);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keeps non-index HK stocks and moves the current stock to the front, so the teletext screen
     * can open at index 0. For example, [A, B(index), C] with mPosition 2 gives [C, A].
     */
    public List<BaseStock> getHKStocks() {
        List<BaseStock> list = mStocks;
        List<BaseStock> hks = new ArrayList<>();
        for (BaseStock stock : list) {
            if (Stocks.isHKMarket(stock.marketId)) {
                if (Stocks.isIndex(stock.marketId)) {
                    continue;
                }
                hks.add(stock);
            }
        }
        // If mPosition is out of range, the exception is caught and the filtered order is returned
        // unchanged.
        try {
            BaseStock temp = list.get(mPosition);
            hks.remove(temp);
            hks.add(0, temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hks;
    }

    @Override
    protected void onPagerChanged(int position) {
        super.onPagerChanged(position);
        // Re-evaluates the delay banner for the stock now shown, since the pages can differ in
        // market.
        checkDelayQuoteServer();
    }

    private void checkDelayQuoteServer() {
        // The banner shows only for an HK stock while HK real-time quotes are disabled.
        if (Stocks.isHKStock(getCurrentItem().marketId) && !HkQuoteConfig.isHkTimeQuoteEnabled()) {
            mDelayQuoteView.setVisibility(View.VISIBLE);
        } else {
            mDelayQuoteView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLandscapeInvoked(int index, String filter, String sort, int perd) {
        // The flag lets the onResume that follows the return from landscape skip its work. The
        // full list, position and warrant flag go to the landscape screen.
        isGotoLandsActivity = true;
        StockDetailLandscapeActivity.start(this, mStocks, mPosition, index, false, filter, sort, perd, isWarrant);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the flag set by onLandscapeInvoked.
        if (isGotoLandsActivity) {
            isGotoLandsActivity = false;
            return;
        }
    }

    @Override
    protected void onDelayQuoteClicked(View v) {
    }

    @Override
    public void setTitleBar(View titleBar) {
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarDarkIcon(true).statusBarColor(R.color.white).init();
    }

    public static void start(Context context, List<BaseStock> tmpStocks) {
        // These overloads all feed the four-argument list version, with position 0 and from null
        // as defaults.
        start(context, tmpStocks, 0);
    }

    public static void start(Context context, List<BaseStock> tmpStocks, int position) {
        start(context, tmpStocks, position, null);
    }

    public static void start(Context context, AdapterView<?> parent, int position, String from) {
        // The position applies to the converted list, which may be shorter than the adapter if
        // getParameters dropped items.
        start(context, getParameters(parent), position, from);
    }


    public static void start(Context context, AdapterView<?> parent, int position) {
        start(context, parent, position, null);
    }

    public static void start(final Context context, List<BaseStock> tmpStocks, final int position, final String from) {
        // Does nothing for an empty list or without market access.
        if (CheckUtil.isEmpty(tmpStocks)) {
            return;
        }
        if (!ModuleAccess.hasMarketAccess()) {
            return;
        }
        // Changes the caller's list in place: afterwards it holds only the chosen stock, which is
        // why "arg" is always 0.
        BaseStock baseStock = tmpStocks.get(position);
        tmpStocks.clear();
        tmpStocks.add(baseStock);
        final List<BaseStock> stocks = tmpStocks;
        // Posted to the main looper. The list reaches the new screen through
        // StockQuoteHelper.stockCache, set before the intent starts.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                StockQuoteHelper.stockCache.set(stocks);

                Bundle bundle = new Bundle();
                // The warrant and HK option origins give fixed titles; otherwise the title comes
                // from the market type of the chosen stock, and no title is set if none
                // matches.
                if ("窝轮牛熊详情".equals(from)) {
                    bundle.putString(BUNDLE_TITLE, "窝轮牛熊详情");
                } else if ("香港期权详情".equals(from)) {
                    bundle.putString(BUNDLE_TITLE, "香港期权详情");
                } else if (!stocks.isEmpty()) {
                    BaseStock bs = stocks.get(0);
                    if (Stocks.isIndex(bs.marketId)) {
                        bundle.putString(BUNDLE_TITLE, "指数详情");
                    } else if (Stocks.isStock(bs.marketId)) {
                        bundle.putString(BUNDLE_TITLE, "个股详情");
                    } else if (Stocks.isBlockMarket(bs.marketId)) {
                        bundle.putString(BUNDLE_TITLE, "板块详情");
                    }
                }

                Intent i = new Intent(context, HkStockDetailActivity.class);
                // "arg" is the index of the chosen stock in the trimmed list.
                bundle.putInt("arg", 0);
                bundle.putString("from", from);
                i.putExtras(bundle);
                context.startActivity(i);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setAddOptionalState(isOptionalAdded());
    }

    @Override
    protected void onBottomMenuClicked(View view, int pos) {
        if (0 == pos) {
            doOptionals(view);
        } else if (2 == pos) {
            if (HkQuoteConfig.isHkTimeQuoteEnabled()) {
                HKTeletextActivity.start(this, getHKStocks(), 0);
            } else {
                ToastUtil.showToast(getResources().getString(R.string.option_hk_leve2));
            }
        } else if (3 == pos) {
            WarrantActivity.start(this, getCurrentItem());
        } else if (4 == pos) {
            HKOptionActivity.start(this, getCurrentItem());
        }
    }

    void downloadHKTimeQuotePermission() {
    }

    public void getStockList(List<StockSummaryBean> list, boolean showToast, int clearHistory) {
    }

    /**
     * 获取当前股票的自选状态（分组信息）
     */
    private void getStockStatus() {
        // Creates the repository when initChildData has not done so.
        if (mOptionalStockPresenter == null) {
            mOptionalStockPresenter = new UserStockRepository(HkStockDetailActivity.this, this, null);
        }
        final BaseStock baseStock = getCurrentItem();
        // Without a current stock or code, no status is requested.
        if (baseStock == null || TextUtils.isEmpty(baseStock.code)) {
            return;
        }
        String symbol;
        // The symbol is the stock's own symbol, or else its code joined to Stocks.getMarkSuffix
        // for its market; editGroup, doOptionals, getSymbol and isOptionalAdded derive it the same
        // way.
        if (!TextUtils.isEmpty(baseStock.symbol)) {
            symbol = baseStock.symbol;
        } else {
            symbol = baseStock.code + Stocks.getMarkSuffix(baseStock.marketId);
        }

        StockSummaryBean bean = new StockSummaryBean();
        bean.setSymbol(symbol);
        bean.setMarketId(baseStock.marketId);
        bean.setName(baseStock.name);
        bean.setTradeCode(baseStock.tradeCode);
        mOptionalStockPresenter.loadSelectStatus(baseStock.marketId, symbol, HkStockDetailActivity.this)
                .observe(HkStockDetailActivity.this, new Observer<List<Integer>>() {
                    @Override
                    public void onChanged(List<Integer> groupIds) {
                        handleGroupIds(groupIds);
                    }

                    public void handleGroupIds(List<Integer> groupIds) {
                        // No group ids means the stock is in no group, so it is removed from the
                        // cache and the button shows not-added.
                        if (CheckUtil.isEmpty(groupIds)) {
                            OptionalStockListUtil.getInstance().removeStockBySymbol(bean.getSymbol(), null);
                            setAddOptionalState(false);
                        } else {
                            setAddOptionalState(true);
                            List<MyGroupsBean> groups = OptionalStockListUtil.getInstance().getList();
                            if (!CheckUtil.isEmpty(groups)) {
                                // For each cached group whose id is in the result, the bean is
                                // added only while the cache does not report the symbol as added.
                                // The inner loop stops at the first match.
                                for (int i = 0; i < groups.size(); i++) {
                                    for (int j = 0; j < groupIds.size(); j++) {
                                        if (groups.get(i).getGroupId() != groupIds.get(j)) {
                                            continue;
                                        }
                                        if (!OptionalStockListUtil.getInstance().isAlreadyAdd(bean.getSymbol())) {
                                            groups.get(i).getStocks().add(bean);
                                            OptionalStockListUtil.getInstance().getAllStocks().add(bean);
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                });
    }

    @Override
    protected void onEditGroup(View view) {
        editGroup();
    }

    /**
     * Acts only once mOptionalGroupPresenter exists, which doOptionals creates. It loads the
     * groups for the symbol and opens a new group dialog.
     */
    private void editGroup() {
        final BaseStock baseStock = getCurrentItem();
        if (baseStock == null || TextUtils.isEmpty(baseStock.code)) {
            return;
        }

        String symbol;
        if (!TextUtils.isEmpty(baseStock.symbol)) {
            symbol = baseStock.symbol;
        } else {
            symbol = baseStock.code + Stocks.getMarkSuffix(baseStock.marketId);
        }
        StockSummaryBean bean = new StockSummaryBean();
        bean.setSymbol(symbol);
        bean.setMarketId(baseStock.marketId);
        bean.setName(baseStock.name);
        bean.setTradeCode(baseStock.tradeCode);
        if (mOptionalGroupPresenter != null && !CheckUtil.isEmpty(symbol)) {
            String finalSymbol = symbol;
            mOptionalGroupPresenter.loadGroups(finalSymbol, null, this,
                    new MyStockGroupRepository.MyGroupsCallback() {
                        @Override
                        public void onGroupsLoaded(List<MyGroupsBean> groups) {
                            groupDialog = new OptionalGroupDialog(HkStockDetailActivity.this, false,
                                    false);
                            groupDialog.show();
                            groupDialog.updateGroups(groups, bean);
                            groupDialog.setListener(new OptionalGroupDialog.GroupConfirmListener() {
                                @Override
                                public void onConfirm(List<Integer> selectGroupIds, StockSummaryBean summary, boolean selected) {
                                    // Confirming with no group selected removes the stock, and
                                    // removeStock reports the result. Otherwise the selection is
                                    // applied in edit mode, so membership ends up equal to the
                                    // selection.
                                    if (CheckUtil.isEmpty(selectGroupIds)) {
                                        if (!CheckUtil.isEmpty(summary)) {
                                            deleteStocks.clear();
                                            deleteStocks.add(summary);
                                            mOptionalStockPresenter.removeStocksFromGroup(deleteStocks, null, null,
                                                    HkStockDetailActivity.this);
                                        }
                                    } else {
                                        addStockToGroup(selectGroupIds, summary, groups, true);
                                    }
                                }
                            });
                        }
                    });
        }
    }

    @Override
    protected void doOptionals(View view) {
        // Lazily creates the group repository that editGroup, showSetOptional and removeStockGroup
        // depend on.
        if (mOptionalGroupPresenter == null) {
            mOptionalGroupPresenter = new MyStockGroupRepository(this, null);
        }
        final BaseStock baseStock = getCurrentItem();
        if (baseStock == null || TextUtils.isEmpty(baseStock.code)) {
            return;
        }

        String symbol = baseStock.symbol;
        if (TextUtils.isEmpty(symbol)) {
            symbol = baseStock.code + Stocks.getMarkSuffix(baseStock.marketId);
        }
        StockSummaryBean bean = new StockSummaryBean();
        bean.setSymbol(symbol);
        bean.setMarketId(baseStock.marketId);
        bean.setName(baseStock.name);
        bean.setTradeCode(baseStock.tradeCode);
        // An added stock opens the set-optional dialog; otherwise it is added at once and only
        // that click is tracked.
        if (isAlreadyAdd) {
            showSetOptional(bean, view);
        } else {
            showChooseGroup(bean);
            //点击量-加自选
            ViewClickTracker.getInstance().trackClickWithSource(view, getCurrentItem().name + "-" + getCurrentItem().code,
                    "加自选", "个股详情(港股)", AnalyticsTracker.sourcePage, AnalyticsTracker.sourceEntrance);
        }
    }

    /**
     * Gives the same symbol derivation as the other methods, or "" when there is no code.
     * removeStock and selectRemoveStock use it to purge the cache.
     */
    private String getSymbol() {
        BaseStock baseStock = getCurrentItem();
        String symbol = baseStock.symbol;
        if (TextUtils.isEmpty(symbol)) {
            if (baseStock == null || TextUtils.isEmpty(baseStock.code)) {
                return "";
            }
            symbol = baseStock.code + Stocks.getMarkSuffix(baseStock.marketId);
        }
        return symbol;
    }

    private void showSetOptional(final StockSummaryBean bean, View view) {
        // The primary action reopens the group dialog with the current groups; the secondary
        // action removes the stock from its groups.
        DialogUtils.showSetOptionalDialog(this, new TwoActionCallback() {
            @Override
            public void onPrimary() {
                if (mOptionalGroupPresenter != null && !CheckUtil.isEmpty(bean.getSymbol())) {
                    mOptionalGroupPresenter.loadGroups(bean.getSymbol(), null, HkStockDetailActivity.this,
                            new MyStockGroupRepository.MyGroupsCallback() {
                                @Override
                                public void onGroupsLoaded(List<MyGroupsBean> groups) {
                                    // With no groups loaded, no dialog is shown.
                                    if (CheckUtil.isEmpty(groups)) {
                                        return;
                                    }
                                    if (resetOptionalDialog == null) {
                                        resetOptionalDialog = new OptionalGroupDialog(HkStockDetailActivity.this,
                                                false, false);
                                    }
                                    resetOptionalDialog.show();
                                    resetOptionalDialog.updateGroups(groups, bean);
                                    resetOptionalDialog.setListener(new OptionalGroupDialog.GroupConfirmListener() {
                                        @Override
                                        public void onConfirm(List<Integer> selectGroupIds, StockSummaryBean bean,
                                                              boolean isSelect) {
                                            // Same rule as editGroup: an empty selection removes
                                            // the stock and any selection is applied in edit mode.
                                            if(CheckUtil.isEmpty(selectGroupIds)){
                                                deleteStocks.clear();
                                                deleteStocks.add(bean);
                                                mOptionalStockPresenter.removeStocksFromGroup(deleteStocks, null, null,
                                                        HkStockDetailActivity.this);
                                            }else {
                                                addStockToGroup(selectGroupIds, bean, groups, true);
                                            }
                                        }
                                    });
                                }
                            });
                }
            }

            @Override
            public void onSecondary() {
                removeStockGroup(bean);
            }
        });
    }

    /**
     * Loads the groups, then collects the selected ones and clears their selected flag, so the
     * dialog starts with nothing ticked. Nothing happens when the stock is in no group.
     */
    private void removeStockGroup(StockSummaryBean bean) {
        if (mOptionalGroupPresenter != null && !CheckUtil.isEmpty(bean)) {
            mOptionalGroupPresenter.loadGroups(bean.getSymbol(), null, this, new MyStockGroupRepository.MyGroupsCallback() {
                @Override
                public void onGroupsLoaded(List<MyGroupsBean> groups) {
                    if (CheckUtil.isEmpty(groups)) {
                        return;
                    }
                    List<MyGroupsBean> selectGroups = new ArrayList<>();
                    for (MyGroupsBean group : groups) {
                        if (group.isSelected()) {
                            group.setSelected(false);
                            selectGroups.add(group);
                        }
                    }
                    if (CheckUtil.isEmpty(selectGroups)) {
                        return;
                    }
                    // With one group, isRemoveAll is true and no dialog is needed.
                    if (selectGroups.size() == 1) {//如果股票只在一个分组下直接将股票删除
                        deleteStocks.clear();
                        deleteStocks.add(bean);
                        List<Integer> selectGroupsId = new ArrayList<>();
                        selectGroupsId.add(selectGroups.get(0).getGroupId());
                        mOptionalStockPresenter.batchRemoveStocks(deleteStocks, selectGroupsId, groups, true, true,
                                null, HkStockDetailActivity.this);
                    } else {//如果股票在多个分组下，打开分组选择的弹框
                        // The dialog lists only the groups holding the stock.
                        groupDialog = new OptionalGroupDialog(HkStockDetailActivity.this, false, true);
                        groupDialog.show();
                        groupDialog.updateGroups(selectGroups, bean);
                        groupDialog.setListener(new OptionalGroupDialog.GroupConfirmListener() {
                            @Override
                            public void onConfirm(List<Integer> selectGroupIds, StockSummaryBean bean, boolean isSelect) {
                                deleteStocks.clear();
                                deleteStocks.add(bean);
                                boolean isRemoveAll = false;
                                // Remove-all only when every listed group is picked: a stock in 3
                                // groups with 2 picked gets false and stays added.
                                if(selectGroupIds.size() == selectGroups.size()){
                                    isRemoveAll = true;
                                }
                                mOptionalStockPresenter.batchRemoveStocks(deleteStocks, selectGroupIds, groups, isRemoveAll, true,
                                        null, HkStockDetailActivity.this);
                            }
                        });
                    }

                }
            });
        }
    }

    /**
     * 自选分组选择
     */
    private void showChooseGroup(final StockSummaryBean bean) {
        List<MyGroupsBean> groups = OptionalStockListUtil.getInstance().getList();
        if (groupId >= 0) {         //指定了分组时添加到该分组
            defaultGroup.clear();
            defaultGroup.add(groupId);
            addStockToGroup(defaultGroup, bean, null, false);
        } else { //否则默认选择分组的第一组
            if (!CheckUtil.isEmpty(groups)) {
                defaultGroup.clear();
                defaultGroup.add(groups.get(0).getGroupId());
                addStockToGroup(defaultGroup, bean, null, false);
            }
        }
    }

    /**
     * allGroups is read only in edit mode; quick-add callers pass null. Results arrive in onSaved
     * or onSaveFailed.
     */
    private void addStockToGroup(List<Integer> groupIds, StockSummaryBean bean, List<MyGroupsBean> allGroups, boolean isEditGroup) {
        if (mOptionalStockPresenter != null) {
            mOptionalStockPresenter.addStockToGroups(bean, groupIds, null, HkStockDetailActivity.this,
                    new UserStockRepository.StockSaveCallback() {
                        @Override
                        public void onSaved(StockSummaryBean bean) {
                            // A null bean from the repository ends the callback with no state
                            // change.
                            if (bean == null) return;
                            if (isEditGroup) {
                                // Edit mode removes the stock from every group outside the
                                // selection. With allGroups {1,2,3} and groupIds {2}, it is
                                // removed from 1 and 3. The false flags mean no remove-all and no
                                // toast from selectRemoveStock.
                                List<Integer> unSelectGroupId = new ArrayList<>();
                                for (MyGroupsBean tempGroup : allGroups) {
                                    if (!groupIds.contains(tempGroup.getGroupId())) {
                                        unSelectGroupId.add(tempGroup.getGroupId());
                                    }
                                }
                                deleteStocks.clear();
                                deleteStocks.add(bean);
                                mOptionalStockPresenter.batchRemoveStocks(deleteStocks, unSelectGroupId,
                                        allGroups,
                                        false, false, null,
                                        HkStockDetailActivity.this);
                                ToastUtil.showToast("已设置");
                            } else {
                                // Quick add appends to the cached stock list so
                                // isAlreadyAdd(symbol) sees it before the next reload.
                                if (OptionalStockListUtil.getInstance().getAllStocks() != null) {
                                    OptionalStockListUtil.getInstance().getAllStocks().add(bean);
                                }
                                setAddOptionalState(true);

                                // With just one group there is nothing to edit, so only a toast is
                                // shown.
                                if (!CheckUtil.isEmpty(OptionalStockListUtil.getInstance().getList())
                                        && OptionalStockListUtil.getInstance().getList().size() == 1) { //自选添加到分组时，仅有一个分组时只提示添加成功
                                    ToastUtil.showToast("添加自选股成功");
                                    return;
                                }
                                ((StockDetailBaseBinding) mbind).stockAddOptionLayout.setVisibility(View.VISIBLE);
                                tvEdit.setVisibility(View.VISIBLE);
                                if (!CheckUtil.isEmpty(runnable)) {
                                    AppContext.getHandler().postDelayed(runnable, 3000);
                                }
                            }
                        }

                        @Override
                        public void onSaveFailed(String message) {
                            // An empty failure message shows nothing.
                            if (!CheckUtil.isEmpty(message)) {
                                GroupTipToast toast = new GroupTipToast(HkStockDetailActivity.this);
                                toast.setLimitTips(message);
                                toast.show();
                            }
                        }
                    });
        }
    }


    @Override
    protected boolean isOptionalAdded() {
        BaseStock bs = getCurrentItem();
        if (bs != null && !TextUtils.isEmpty(bs.code)) {
            String symbol = bs.symbol;
            if (TextUtils.isEmpty(symbol)) {
                symbol = bs.code + Stocks.getMarkSuffix(bs.marketId);
            }
            isAlreadyAdd = OptionalStockListUtil.getInstance().isAlreadyAdd(symbol);
            return isAlreadyAdd;
        }
        return false;
    }

    @Override
    public void getMyStockList(List<MyGroupsBean> list, boolean showToast, int clearHistory) {
        if (CheckUtil.isEmpty(list)) return;
        OptionalStockListUtil.getInstance().setList(list);
        isAlreadyAdd = isOptionalAdded();
        setAddOptionalState(isAlreadyAdd);
    }

    @Override
    protected void setAddOptionalState(boolean isAdded) {
        super.setAddOptionalState(isAdded);
        this.isAlreadyAdd = isAdded;
    }

    public void clearHistory() {
    }

    public void addStock(StockSummaryBean bean) {
    }

    @Override
    public void removeStock(List<StockSummaryBean> list, List<Integer> list1) {
        setAddOptionalState(false);
        OptionalStockListUtil.getInstance().removeStockBySymbol(getSymbol(), list1);
        ToastUtil.showToast("已删除");
    }

    @Override
    public void selectRemoveStock(List<Integer> list, List<MyGroupsBean> list1, boolean isRemoveAll, boolean showToast) {
        // An empty id list changes nothing.
        if (CheckUtil.isEmpty(list)) {
            return;
        }
        OptionalStockListUtil.getInstance().removeStockBySymbol(getSymbol(), list);
        // The button is reset only when every group was removed; a partial removal leaves the
        // stock added.
        if (isRemoveAll) {
            setAddOptionalState(false);
        }
        if (!showToast) {
            return;
        }
        GroupTipToast toast = new GroupTipToast(this);
        StringBuilder title = new StringBuilder();
        int index = 0;
        // Joins the names of removed groups with "、" in list1 order. With ids [1,2] and groups
        // A(1), B(2), C(3), the title is "A、B".
        for (MyGroupsBean tempGroup : list1) {
            if (list.contains(tempGroup.getGroupId())) {
                title.append(tempGroup.getGroupName());
                if (index >= 0 && index < list.size() - 1 && list.size() > 1) { //显示顿号的条件之一
                    title.append("、");
                }
                index++;
            }
        }
        toast.setTitle(String.valueOf(title)).show();
    }

    @Override
    protected void onScreenOn() {
        // Refreshes only the page now shown, and only when it is a PagerFragment.
        if (mAdapter != null && mViewPager != null) {
            int position = mViewPager.getCurrentItem();
            Fragment fm = mAdapter.getFragment(position);
            if (fm instanceof PagerFragment) {
                PagerFragment pagerFragment = (PagerFragment) fm;
                pagerFragment.refresh();
            }
        }
        ZyLogger.i(getClass().getSimpleName(), "屏幕点亮，刷新界面请求");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending hide so it does not run after the screen is gone.
        if (runnable != null)
            AppContext.getHandler().removeCallbacks(runnable);
    }

    @Override
    protected JSONObject getPropertiesJsonObject() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$title", getCurrentItem().name + "-" + getCurrentItem().code);
        if (!TextUtils.isEmpty(mPageFrom)) {
            if (mPageFrom.equals("香港期权详情")) {
                properties.put("$screen_name", "香港期权");
            } else if (mPageFrom.equals("窝轮牛熊详情")) {
                properties.put("$screen_name", "窝轮牛熊");
            } else {
                properties.put("$screen_name", "个股详情(港股)");
            }
        } else {
            properties.put("$screen_name", "个股详情(港股)");
        }
        properties.put("source_page", AnalyticsTracker.sourcePage);
        properties.put("source_entrance", AnalyticsTracker.sourceEntrance);
        return properties;
    }

}
