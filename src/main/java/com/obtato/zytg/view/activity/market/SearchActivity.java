/*
 * A stock search screen built on AbsSearchActivity. Its static start methods check for a logged-in
 * user, put the entry source ("type") and optionally a market list, group id or request code into
 * the intent, then open the screen. initData reads those extras back and, when the cached
 * watchlist groups are empty, asks UserStockRepository to load them; getMyStockList caches the
 * result and rebuilds the search history on the UI thread. Result and history rows are flagged as
 * already added by matching symbols against OptionalStockListUtil's cached stocks, and a tapped
 * row opens a detail screen chosen first by entry source, then by market id.
 */
package com.obtato.zytg.view.activity.market;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.callback.MyStockCallback;
import com.obtato.zytg.clue.MyStockGroupRepository;
import com.obtato.zytg.clue.UserStockRepository;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.dz.app.main.market.hkstock.warrant.activity.WarrantActivity;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.search.activity.AbsSearchActivity;
import com.obtato.zytg.model.bean.MyGroupsBean;
import com.obtato.zytg.model.bean.StockDetailBean;
import com.obtato.zytg.model.bean.StockSummaryBean;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.bean.SearchBean;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.business.OptionalStockListUtil;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.view.activity.discovery.DiagnoseStockActivity;
import com.obtato.zytg.view.dialog.OptionalGroupDialog;
import com.obtato.zytg.view.widget.GroupTipToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desciption： 股票搜索界面
 */
@SensorsDataFragmentTitle(title = "股票搜索")
public class SearchActivity extends AbsSearchActivity implements MyStockCallback {


	/**
	 * Intent extra key for the serializable list of market ids that getMarkets limits the screen
	 * to.
	 */
	private static final String MARKET_LIST = "market_list";// 已选市场列表

	/**
	 * Intent extra key for a boolean that initData copies into isNeedH5; it reads as false when
	 * absent.
	 */
	private static final String NEED_BACK_H5 = "need_back_h5";//是否需要返回h5页面

	/**
	 * Created in initData with this activity as the callback; it loads the watchlist groups and
	 * saves added stocks.
	 */
	private UserStockRepository mOptionalStockPresenter;
	/**
	 * Market ids taken from the intent; null or empty means the parent's default markets are used.
	 */
	private List<Integer> list;
	/**
	 * Read from the intent with -1 as the default; any value of 0 or more makes addOptional skip
	 * the group choice.
	 */
	private int groupId;
	/**
	 * Created on first use in addOptional and kept for later adds.
	 */
	private OptionalGroupDialog groupDialog;
	private MyStockGroupRepository mOptionalGroupPresenter;
	/**
	 * Reused one-element list that is cleared before each direct add.
	 */
	private List<Integer> defaultGroup = new ArrayList<>();


	/**
	 * Without a logged-in user this opens login instead, and the cast throws ClassCastException if
	 * the context is not an Activity.
	 */
	public static void start(Context context) {
		if (UserSession.getUser() == null) {
			JumpUtil.startLogin((Activity) context);
			return;
		}
		// "from all" is the one source that initSearchHistory does not filter by market.
		start(context, "from all");
	}

	/**
	 * @param from 跳转来源
	 */
	protected static void start(Context context, String from) {
		if (UserSession.getUser() == null) {
			JumpUtil.startLogin((Activity) context);
			return;
		}
		Intent starter = new Intent(context, SearchActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("type", from);
		starter.putExtras(bundle);
		// In picture-in-picture mode FLAG_ACTIVITY_CLEAR_TOP makes an existing SearchActivity in
		// the task come forward, finishing the activities above it, instead of stacking a new one.
		if (Tool.hasInPictureInPictureMode()) {
			starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		context.startActivity(starter);
	}

	/**
	 * @param groupId 添加自选时使用的分组
	 */
	public static void start(Context context, int groupId) {
		if (UserSession.getUser() == null) {
			JumpUtil.startLogin((Activity) context);
			return;
		}
		Intent starter = new Intent(context, SearchActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("type", "from all");
		bundle.putInt("groupId", groupId);
		starter.putExtras(bundle);
		if (Tool.hasInPictureInPictureMode()) {
			starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		context.startActivity(starter);
	}


	/**
	 * Used by the H5 entry: the analytics source fields are set before launch, and no "type" extra
	 * is put, only the market list and the H5 flag.
	 */
	public static void start(Context context, ArrayList<Integer> marketList, boolean isNeedH5) {
		if (UserSession.getUser() == null) {
			JumpUtil.startLogin((Activity) context);
			return;
		}
		AnalyticsTracker.sourceEntrance = "H5";
		AnalyticsTracker.sourcePage = "H5";
		Intent starter = new Intent(context, SearchActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable(MARKET_LIST, marketList);
		bundle.putBoolean(NEED_BACK_H5, isNeedH5);
		starter.putExtras(bundle);
		if (Tool.hasInPictureInPictureMode()) {
			starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		context.startActivity(starter);

	}

	/**
	 * 已添加自选界面跳转搜索
	 */
	public static void startFromOption(Activity activity) {
		if (UserSession.getUser() == null) {
			JumpUtil.startLogin(activity);
			return;
		}
		// Request code 1000 also goes into the "arg" extra, and "from option" makes the history
		// filtered by market.
		start(activity, "from option", "", 1000);

	}


	/**
	 * 点击条索引跳转过来
	 */
	public static void startFromTeletext(Context context) {
		// The "from teletext", "from warrant" and "from znzg" values are compared in jump2Detail
		// to pick the target screen.
		SearchActivity.start(context, "from teletext");
	}

	public static void startFromWarrant(Context context) {
		SearchActivity.start(context, "from warrant");
	}

	public static void startFromZNZG(Context context) {
		SearchActivity.start(context, "from znzg");

	}

	/**
	 * @param from     used to reload search history
	 * @param action   启动action
	 * @param arg      启动的参数
	 */
	protected static void start(Activity activity, String from, String action, int arg) {
		// Unlike the other starters this one does no login check; arg is both an extra and the
		// request code passed to startActivityForResult.
		Intent starter = new Intent(activity, SearchActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("arg", arg);
		bundle.putString("type", from);
		bundle.putString("action", action);
		starter.putExtras(bundle);
		if (Tool.hasInPictureInPictureMode()) {
			starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		activity.startActivityForResult(starter, arg);
	}

	@Override
	protected int[] getMarkets() {//只显示已选板块
		// Copies the list into an array in order, for example [1, 2] gives {1, 2}; null or empty
		// falls back to the parent's markets.
		if (CheckUtil.isEmpty(list)) {
			return super.getMarkets();
		}
		int[] markeys = new int[list.size()];
		for (int i = 0; i < list.size(); i++) {
			markeys[i] = list.get(i);
		}
		return markeys;
	}


	@Override
	protected void initData() {
		super.initData();
		setTitle("搜索");
		mOptionalStockPresenter = new UserStockRepository(getApplicationContext(), this);
		// The cast needs the extra to be an ArrayList of Integer; it is null when the extra is
		// absent.
		list = (ArrayList<Integer>) getIntent().getSerializableExtra(MARKET_LIST);
		isNeedH5 = getIntent().getBooleanExtra(NEED_BACK_H5, false);
		groupId = getIntent().getIntExtra("groupId", -1);
		if (UserSession.getUser() != null) {
			// With no cached groups the history is built later in getMyStockList after loading;
			// otherwise it is built at once. Without a user neither happens here.
			if (CheckUtil.isEmpty(OptionalStockListUtil.getInstance().getList())) {
				if (mOptionalStockPresenter != null) {
					mOptionalStockPresenter.loadMyGroups(true, this);
				}
			} else {
				initSearchHistory();
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-runs the symbol match on each resume so row flags follow the current cached stocks.
		if (adapter != null) {
			filterOptional(adapter.getDataList());
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void initView() {
		super.initView();
	}


	@Override
	protected void addOptional(SearchBean data, int position) {
		super.addOptional(data, position);
		// The parent's addOptional has already run; nothing more happens when JumpUtil.startLogin
		// returns false.
		if (!JumpUtil.startLogin(this)) return;
		StockSummaryBean stock = new StockSummaryBean();
		stock.setSymbol(data.symbol);//股票信息
		// Falls back to twName when name is empty.
		stock.setName(TextUtils.isEmpty(data.name) ? data.twName : data.name);
		stock.setMarketId(data.market);
		stock.setTradeCode(data.tradeCode);

		List<MyGroupsBean> list = OptionalStockListUtil.getInstance().getList();
		// Group choice order: explicit groupId, then the only existing group, then the dialog.
		// Example: groupId -1 and one group with id 5 gives defaultGroup [5].
		if (groupId >= 0) {
			defaultGroup.clear();
			defaultGroup.add(groupId);
			addStockToGroup(stock, defaultGroup);
		} else if (!CheckUtil.isEmpty(list) && list.size() == 1) {
			defaultGroup.clear();
			defaultGroup.add(list.get(0).getGroupId());
			addStockToGroup(stock, defaultGroup);
		} else {
			// The dialog is shown before its groups are filled, and the listener is replaced on
			// each call.
			if (groupDialog == null) {
				groupDialog = new OptionalGroupDialog(this, true, false);
			}
			if (groupDialog != null) {
				groupDialog.show();
				groupDialog.updateGroups(list, stock);
				groupDialog.setListener(new OptionalGroupDialog.GroupConfirmListener() {
					@Override
					public void onConfirm(List<Integer> groupIds, StockSummaryBean stock, boolean isAddGroup) {
						addStockToGroup(stock, groupIds);
					}

				});

			}
		}


	}

	private void addStockToGroup(StockSummaryBean stock, List<Integer> groupIds) {
		// Does nothing when the repository is missing, stock is null or no group ids are given.
		if (mOptionalStockPresenter != null && stock != null && !CheckUtil.isEmpty(groupIds)) {
			mOptionalStockPresenter.addStockToGroups(stock, groupIds, null, this, new UserStockRepository.StockSaveCallback() {
				@Override
				public void onSaved(StockSummaryBean addStock) {
					// Appending to the cached stocks keeps later filterOptional calls matching
					// this stock; then only the first row with the same symbol is flagged.
					if (addStock != null && OptionalStockListUtil.getInstance().getAllStocks() != null) {
						OptionalStockListUtil.getInstance().getAllStocks().add(addStock);
					}
					if (adapter != null) {
						for (SearchBean alldata : adapter.getDataList()) {
							if (alldata.symbol.equals(addStock.getSymbol())) {
								alldata.isAddOptional = true;
								break;
							}
						}
						adapter.notifyDataSetChanged();
					}
				}

				@Override
				public void onSaveFailed(String msg) {
					// A failure toast appears only when the message is not empty.
					if (!CheckUtil.isEmpty(msg)) {
						GroupTipToast tipToast = new GroupTipToast(SearchActivity.this);
						tipToast.setLimitTips(msg);
						tipToast.show();
					}
				}
			});

		}
	}

	@Override
	public void searchSuccess(List<SearchBean> searchBeans) {
		// Flags are set before the parent receives the list, so the rows it shows already carry
		// them.
		filterOptional(searchBeans);
		super.searchSuccess(searchBeans);
	}

	/**
	 * Each row is reset to false before matching by symbol, so rows removed elsewhere lose the
	 * mark. With no cached stocks, every row is cleared.
	 */
	private void filterOptional(List<SearchBean> searchBeans) {
		if (CheckUtil.isEmpty(searchBeans)) {
			return;
		}
		if (!CheckUtil.isEmpty(OptionalStockListUtil.getInstance().getAllStocks())) {
			for (SearchBean searchBean : searchBeans) {
				searchBean.isAddOptional = false;
				// Stops at the first matching symbol, so each row costs at most one pass over the
				// cached stocks.
				for (StockSummaryBean mstock : OptionalStockListUtil.getInstance().getAllStocks()) {
					if (mstock.getSymbol().equals(searchBean.symbol)) {
						searchBean.isAddOptional = true;
						break;
					}
				}
			}
		} else {
			for (SearchBean searchBean : searchBeans) {
				searchBean.isAddOptional = false;
			}
		}
	}

	@Override
	protected void initSearchHistory() {

		int[] markets = getMarkets();
		// History comes from presenter.search(mFrom) and is flagged as in filterOptional, except
		// that with no cached stocks the flags are left as loaded.
		List<SearchBean> list = presenter.search(mFrom);
		if (!CheckUtil.isEmpty(OptionalStockListUtil.getInstance().getAllStocks())) {
			for (SearchBean searchBean : list) {
				searchBean.isAddOptional = false;
				for (StockSummaryBean mstock : OptionalStockListUtil.getInstance().getAllStocks()) {
					if (mstock.getSymbol().equals(searchBean.symbol)) {
						searchBean.isAddOptional = true;
						break;
					}
				}
			}
		}
		int size = list.size();
		List<SearchBean> models;
		// For sources other than "from all", rows are grouped by market in getMarkets order,
		// newest last entry first. Example: markets {1, 2} and history [A(2), B(1), C(1)] gives
		// [C, B, A]; rows of other markets are dropped.
		if (!"from all".equals(mFrom)) {
			models = new ArrayList<>();
			for (int market : markets) {
				for (int j = size - 1; j >= 0; j--) {
					SearchBean model = list.get(j);
					if (model.market == market) {
						models.add(model);
					}
				}
			}
		} else {
			// For "from all" the whole history is just reversed.
			models = new ArrayList<>(size);
			for (int i = size - 1; i >= 0; i--) {
				models.add(list.get(i));
			}
		}
		// The history header and clear button are hidden together when nothing remains to show.
		if (models.size() == 0) {
			historyLayout.setVisibility(View.GONE);
			tvHistoryClear.setVisibility(View.GONE);
		} else {
			historyLayout.setVisibility(View.VISIBLE);
			tvHistoryClear.setVisibility(View.VISIBLE);
		}
		setRecyclerView(models);
	}

	public void addStock(StockSummaryBean myStockBean) {

	}

	@Override
	public void removeStock(List<StockSummaryBean> optionalStocks, List<Integer> dataId) {

	}

	@Override
	public void selectRemoveStock(List<Integer> myGroustIds, List<MyGroupsBean> selectGroups, boolean isSelectRemove, boolean mDeleteStockSelectAll) {

	}

	@Override
	public void getMyStockList(List<MyGroupsBean> list, boolean isServer, int code) {
		// A null result is ignored; the history rebuild touches views, so it is posted to the UI
		// thread.
		if (list == null) return;
		OptionalStockListUtil.getInstance().setList(list);
		runOnUiThread(() -> {
			initSearchHistory();
		});
	}

	public void getStockList(List<StockSummaryBean> myStockBeans, boolean isServer, int code) {

	}

	@Override
	protected void jump2Detail(BaseStock stock) {
		int marketId = stock.marketId;
		// Analytics source fields are set to search before any screen opens.
		AnalyticsTracker.sourceEntrance = "搜索";
		AnalyticsTracker.sourcePage = "搜索";
		List<BaseStock> list = new ArrayList<>(1);
		list.add(stock);
		// Entry source is checked before market; a market id matching no branch opens nothing.
		if ("from warrant".equals(mFrom)) {
			WarrantActivity.start(this, list.get(0));
		} else if ("from teletext".equals(mFrom)) {
			HKTeletextActivity.start(this, list, 0);
		} else if ("from znzg".equals(mFrom)) {
			// The diagnosis screen receives the code followed by the market's suffix.
			DiagnoseStockActivity.start(this, list.get(0).code + Stocks.getMarkSuffix(list.get(0).marketId));
		} else if (Stocks.isHKMarket(marketId) || Stocks.isUSMarket(marketId)) {
			HkStockDetailActivity.start(this, list);
		} else if (Stocks.isSHFutures(marketId) || Stocks.isSHMarket(marketId) || Stocks.isSZMarket(marketId) || Stocks.isBJMarket(marketId)
						|| marketId == 3 || marketId == 1003 || Stocks.isBlockMarket(marketId)) {
			// The detail bean's symbol is built the same way, code plus market suffix.
			String symbol = stock.code + Stocks.getMarkSuffix(marketId);
			StockDetailBean detailBean = new StockDetailBean();
			detailBean.code=stock.code;
			detailBean.name=stock.name;
			detailBean.market=stock.marketId;
			detailBean.symbol=symbol;
			StockIndexActivity.startStockDetail(this, detailBean);
		}
	}

	@Override
	protected JSONObject getPropertiesJsonObject() throws JSONException {
		JSONObject properties = new JSONObject();
		// Only the current source page is reported as a property.
		properties.put("$source_page", AnalyticsTracker.sourcePage);
		return properties;
	}

	public void clearHistory() {

	}
}
