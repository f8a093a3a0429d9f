/*
 * Shows a Hong Kong stock's financial reports in four tabs (indicators, profit, balance sheet,
 * cash flow) as a scrollable table. Each tab owns a ParamCache that holds its loaded FinanceBean
 * list plus its own year and report-type filter. Tab clicks and spinner picks update mPosition or
 * that cache, and onTitleClicked then either asks FinancePresenter for data or rebuilds the table
 * from the cache. FinanceTableBuilder turns the beans and filters into headers and rows on a
 * worker or callback thread, and results are posted to the fragment's handler, where they are
 * shown only if their tab is still selected. mLock guards mPosition between click handlers and
 * data callbacks.
 */
package com.obtato.zytg.dz.app.main.info.fragment;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.dz.app.base.DzBaseFragment;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.info.presenter.FinancePresenter;
import com.obtato.zytg.dz.app.widget.TableScrollView;
import com.obtato.zytg.dz.app.widget.UnderlineTextView;
import com.obtato.zytg.dz.app.widget.dialog.MinutesPopup;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.dz.util.ThreadUtils;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.model.bean.dz.bean.FinanceBean;
import com.obtato.zytg.model.bean.dz.bean.KeyValueBean;
import com.obtato.zytg.model.bean.dz.quotation.entity.Finance;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

@SensorsDataFragmentTitle(title = "财务")
public class FinanceStockFragment extends DzBaseFragment {
	/**
	 * Bundle keys written by createFragment; getArgumentData reads back only CODE_KEY.
	 */
	public static final String MARKET_KEY = "market";
	public static final String CODE_KEY = "code";

	/**
	 * Root view kept across onCreateView calls so the same inflated hierarchy is reused.
	 */
	private View view;
	private String code;

	/**
	 * Guards mPosition: tab clicks write it and data callbacks compare against it, possibly on
	 * different threads, so both sides take this lock.
	 */
	private Lock mLock;
	/**
	 * Index of the selected tab, 0 to 3, matching mTitleViews and the four ParamCache fields.
	 */
	private int mPosition = 0;

	private UnderlineTextView[] mTitleViews;

	/**
	 * 年和类型布局
	 */
	private View mSpinnerLayout;

	/**
	 * 选择年
	 */
	private TextView mSpinnerYears;

	/**
	 * 选择类型
	 */
	private TextView mSpinnerTypes;

	/**
	 * 切换View
	 */
	private ViewSwitcher mSwitcher;

	/**
	 * 正在加载的文本
	 */
	private TextView mLoadingView;

	/**
	 * 加载失败信息显示View
	 */
	private TextView mLoadingErrorView;

	/**
	 * 表格View
	 */
	private TableScrollView mTableView;

	/**
	 * 每个Tab的参数信息
	 */
	private ParamCache mRateInfoParam;// 财务指标

	private ParamCache mIncomeInfoParam;// 利润整合

	private ParamCache mBalanceInfoParam;// 资产负债

	private ParamCache mCashInfoParam;// 现金流量

	/**
	 * These mirror the spinner texts for the selected tab; a spinner pick writes both into that
	 * tab's cache, and switching tabs reloads both from the new tab's cache.
	 */
	private String mYears;// 当前选择的年份

	private String mReportType;// 当前选择的报表类型(年报表或中期报表)

	private FinancePresenter presenter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reuse path: a View can have only one parent, and returning one still attached to the old
		// container would make the framework's addView throw IllegalStateException, so it is
		// detached first.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		} else {
			view = super.onCreateView(inflater, container, savedInstanceState);
		}
		return view;
	}

	/**
	 * Popup list used by both spinners, themed from the detail-page color attributes, with 100dp
	 * items, and shown 10dp higher than MinutesPopup would place it.
	 */
	private static class ChooserDialog extends MinutesPopup {
		ChooserDialog(Context context) {
			super(context);
			setBubbleColor(StockUiUtils.resolveColorAttr(context, R.attr.market_stock_detail_info_hk_f_table_chooser_item_bg));
			setTextColor(StockUiUtils.resolveColorAttr(context, R.attr.market_stock_detail_info_hk_f_title_text_normal));
			setSelectedTextColor(StockUiUtils.resolveColorAttr(context, R.attr.market_stock_detail_info_hk_f_title_text_end));
			setDividerColor(StockUiUtils.resolveColorAttr(context, R.attr.market_stock_detail_info_hk_f_table_bg));
			setItemWidthDp(100);
		}

		@Override
		protected Point calcPopupPoint(Context context) {
			Point point = super.calcPopupPoint(context);
			point.y -= StockUiUtils.dpToPx(10);
			return point;
		}
	}

	@Override
	protected void initLayout(View view) {
		//得到参数
		getArgumentData();

		// Both must exist before any click listener or load callback runs, since those use them
		// without null checks.
		mLock = new ReentrantLock();
		presenter = new FinancePresenter();

		mTitleViews = new UnderlineTextView[4];
		// 指标
		mTitleViews[0] = view.findViewById(R.id.finance_rate_id);
		// 利润
		mTitleViews[1] = view.findViewById(R.id.total_profit_id);
		// 资产
		mTitleViews[2] = view.findViewById(R.id.asset_about_id);
		// 现金
		mTitleViews[3] = view.findViewById(R.id.cash_flow_id);

		// 年和类型
		mSpinnerLayout = view.findViewById(R.id.spinner_layout_id);
		mSpinnerYears = view.findViewById(R.id.spinner_year_id);
		mSpinnerTypes = view.findViewById(R.id.spinner_type_id);
		mSwitcher = view.findViewById(R.id.view_switcher_id);
		mLoadingView = view.findViewById(R.id.tv_loading_id);
		mTableView = view.findViewById(R.id.table_scroll_view_id);

		mLoadingView = view.findViewById(R.id.tv_loading_id);
		mLoadingErrorView = view.findViewById(R.id.tv_error_id);

		//获取颜色
		int tableBg = getColorByAttr(R.attr.market_stock_detail_info_hk_f_table_bg);
		int itemBg = getColorByAttr(R.attr.market_stock_detail_info_hk_f_table_item_bg);
		int itemText = getColorByAttr(R.attr.market_stock_detail_info_hk_f_table_item_text);
		int firstItemBg = getColorByAttr(R.attr.market_stock_detail_info_hk_f_table_item_first_item_bg);
		int firstItemText = getColorByAttr(R.attr.market_stock_detail_info_hk_f_table_item_first_item_text);
		int firstColumnBg = getColorByAttr(R.attr.market_stock_detail_info_hk_f_table_item_first_col_bg);
		int firstColumnText = getColorByAttr(R.attr.market_stock_detail_info_hk_f_table_item_first_col_text);
		int firstRowBg = getColorByAttr(R.attr.market_stock_detail_info_hk_f_table_item_first_row_bg);
		int firstRowText = getColorByAttr(R.attr.market_stock_detail_info_hk_f_table_item_first_row_text);
		mTableView.setColors(tableBg, itemBg, itemText);
		mTableView.setFirstItemTextColor(firstItemBg, firstItemText);
		mTableView.setFirstRowBackground(firstRowBg, firstRowText);
		mTableView.setFirstColumnTextColor(firstColumnBg, firstColumnText);

		//设置UnderlineTextView 的头部颜色
		final int titleStartColor = getColorByAttr(R.attr.market_stock_detail_info_hk_f_title_text_start);
		final int titleEndColor = getColorByAttr(R.attr.market_stock_detail_info_hk_f_title_text_end);
		// The gradient runs from x=0 to the title's measured width, which is 0 before the view is
		// measured; posting moves shader creation to a later message on the handler.
		getHandler().post(new Runnable() {
			@Override
			public void run() {
				for (UnderlineTextView mTitleView : mTitleViews) {
					final UnderlineTextView textView = mTitleView;
					final Shader shader = new LinearGradient(0.0f, 0f, textView.getMeasuredWidth(), 0.0f,
							new int[]{titleStartColor, titleEndColor}, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP);
					textView.setShader(shader);
				}
			}
		});
	}

	/**
	 * Order matters here: the four caches must exist before checked(0), because checked calls
	 * onTitleClicked, which reads mRateInfoParam; checked(0) itself starts the first load of the
	 * indicators tab.
	 */
	@Override
	protected void initData() {
		// 创建每个列表的参数信息
		mRateInfoParam = createParamCache();
		mIncomeInfoParam = createParamCache();
		mBalanceInfoParam = createParamCache();
		mCashInfoParam = createParamCache();
		// 重置参数
		resetParamCacheCondition();
		// 设置监听事件
		setListener();
		// 设置当前选中的Title
		checked(0);
		// 显示正在加载的界面
		showLoadingMessage();
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.fragment_finance;
	}

	/**
	 * Each cache starts with the placeholder year and report-type strings. buildFinanceTable
	 * treats the placeholder year as all years, and a report type equal to neither the annual nor
	 * the interim label keeps both kinds.
	 */
	private ParamCache createParamCache() {
		ParamCache cache = new ParamCache();
		cache.year = getResString(R.string.finance_choose_year);
		cache.reportType = getResString(R.string.finance_choose_report_type);
		return cache;
	}

	private void setListener() {
		for (int i = 0, len = mTitleViews.length; i < len; i++) {
			final int index = i;
			mTitleViews[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// mPosition is written under mLock so that the check-and-render step in
					// onUpdateDataList cannot interleave with a tab switch; checked then restyles
					// the titles and loads or renders the tab.
					mLock.lock();
					try {
						mPosition = index;
					} finally {
						mLock.unlock();
					}
					checked(index);
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
				}
			});
		}

		mSpinnerYears.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Year choices come from the selected tab's loaded data, so they differ per tab
				// and fall back to a fixed list before data arrives.
				String[] years = getYears();
				ChooserDialog popup = new ChooserDialog(getContext());
				popup.setOffset(250);
				popup.show(mSpinnerLayout, years,
						mYears, new MinutesPopup.OnItemSelectListener() {
							@Override
							public void onItemSelected(View view, String text) {
								mSpinnerYears.setText(text);
								mYears = text;
								// Stores both current filter values into the selected tab's cache,
								// then onTitleClicked rebuilds that tab from the cache, or fetches
								// if it has no beans yet.
								setParamCacheCondition(mReportType, mYears);
								onTitleClicked(mPosition);
							}

							@Override
							public void onDismissed() {
							}
						});
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		mSpinnerTypes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Report types come from a fixed string array, unlike years.
				String[] types = getArrays(R.array.finance_types);
				ChooserDialog popup = new ChooserDialog(getContext());
				popup.setOffset(120);
				popup.show(mSpinnerLayout, types,
						mReportType, new MinutesPopup.OnItemSelectListener() {
							@Override
							public void onItemSelected(View view, String text) {
								mSpinnerTypes.setText(text);
								mReportType = text;
								setParamCacheCondition(mReportType, mYears);
								onTitleClicked(mPosition);
							}

							@Override
							public void onDismissed() {
							}
						});
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
	}

	/**
	 * With beans whose ftDate strings begin with two distinct four-character prefixes, the popup
	 * lists the year placeholder followed by those two prefixes in bean order, and repeats
	 * collapse. getYearList returns a new list on each call, so inserting the placeholder at index
	 * 0 leaves the cache untouched. The placeholder entry lets the user clear the year filter.
	 * With no beans, or an mPosition outside 0 to 3, the finance_years resource array is returned
	 * instead.
	 */
	private String[] getYears() {
		List<String> years = null;
		if (mPosition == 0) {
			if (mRateInfoParam != null) years = mRateInfoParam.getYearList();
		} else if (mPosition == 1) {
			if (mIncomeInfoParam != null) years = mIncomeInfoParam.getYearList();
		} else if (mPosition == 2) {
			if (mBalanceInfoParam != null) years = mBalanceInfoParam.getYearList();
		} else if (mPosition == 3) {
			if (mCashInfoParam != null) years = mCashInfoParam.getYearList();
		}

		if (years != null && years.size() > 0) {
			String item = getResString(R.string.finance_choose_year);
			years.add(0, item);
			return years.toArray(new String[years.size()]);
		} else {
			return getArrays(R.array.finance_years);
		}
	}

	/**
	 * Only the selected tab's cache is written; an mPosition outside 0 to 3 changes nothing.
	 */
	private void setParamCacheCondition(String currentReportType, String currentYears) {
		if (mPosition == 0) {
			mRateInfoParam.reportType = currentReportType;
			mRateInfoParam.year = currentYears;
		} else if (mPosition == 1) {
			mIncomeInfoParam.reportType = currentReportType;
			mIncomeInfoParam.year = currentYears;
		} else if (mPosition == 2) {
			mBalanceInfoParam.reportType = currentReportType;
			mBalanceInfoParam.year = currentYears;
		} else if (mPosition == 3) {
			mCashInfoParam.reportType = currentReportType;
			mCashInfoParam.year = currentYears;
		}
	}

	/**
	 * Puts the placeholders into the fields and spinners; initData calls this before the first tab
	 * is checked.
	 */
	private void resetParamCacheCondition() {
		mReportType = getResString(R.string.finance_choose_report_type);
		mYears = getResString(R.string.finance_choose_year);
		mSpinnerYears.setText(mYears);
		mSpinnerTypes.setText(mReportType);
	}

	/**
	 * Restores the tab's own filters into the fields and spinner labels, so each tab keeps its
	 * choice when the user switches back.
	 */
	private void resetParamCacheConditionBy(ParamCache cache) {
		mReportType = cache.reportType;
		mYears = cache.year;
		mSpinnerTypes.setText(cache.reportType);
		mSpinnerYears.setText(cache.year);
	}

	/**
	 * ViewSwitcher child 0 holds the loading and error texts and child 1 the table; the loading
	 * and error states share child 0 and only toggle which text is visible.
	 */
	private void showErrorMessage() {
		mSwitcher.setDisplayedChild(0);
		mLoadingView.setVisibility(View.GONE);
		mLoadingErrorView.setVisibility(View.VISIBLE);
	}

	private void showLoadingMessage() {
		mSwitcher.setDisplayedChild(0);
		mLoadingView.setVisibility(View.VISIBLE);
		mLoadingErrorView.setVisibility(View.GONE);
	}

	private void showDataMessage() {
		mSwitcher.setDisplayedChild(1);
		mLoadingView.setVisibility(View.VISIBLE);
		mLoadingErrorView.setVisibility(View.GONE);
	}

	/**
	 * The selected title gets the end color and an underline, and the others get the normal color
	 * without one; the load or render for that index follows.
	 */
	private void checked(int index) {
		for (int i = 0, len = mTitleViews.length; i < len; i++) {
			final UnderlineTextView view = mTitleViews[i];
			if (index == i) {
				view.setTextColor(StockUiUtils.resolveColorAttr(getContext(), R.attr.market_stock_detail_info_hk_f_title_text_end));
				view.setUnderlineVisible(true);
			} else {
				view.setTextColor(StockUiUtils.resolveColorAttr(getContext(), R.attr.market_stock_detail_info_hk_f_title_text_normal));
				view.setUnderlineVisible(false);
			}
		}
		onTitleClicked(index);
	}

	/**
	 * The stored code gets ".HK" appended, and this form is what each presenter request receives.
	 */
	private void getArgumentData() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			code = bundle.getString(CODE_KEY);
			code = code + ".HK";
		}
	}

	/**
	 * Factory that puts market and code into the arguments bundle; only the code is read back in
	 * this class.
	 */
	public static FinanceStockFragment createFragment(int market, String code) {
		FinanceStockFragment f = new FinanceStockFragment();
		Bundle args = new Bundle();
		args.putInt(MARKET_KEY, market);
		args.putString(CODE_KEY, code);
		f.setArguments(args);
		return f;
	}

	/**
	 * Each tab first shows its own filters and the loading view. It fetches only when its cache
	 * has no beans, so a tab whose last response was empty or failed fetches again on each visit,
	 * while a tab that has data is rebuilt from the cache on the executor. Index 0 uses
	 * loadFinanceList, 1 uses loadFinanceRanking, 2 uses loadFinanceDetail and 3 uses
	 * loadFinanceSummary, each with the same code, language and "1" arguments.
	 */
	private void onTitleClicked(int index) {
		if (index == 0) {
			resetParamCacheConditionBy(mRateInfoParam);
			showLoadingMessage();
			if (mRateInfoParam.beans == null || mRateInfoParam.beans.size() <= 0) {
				String language = getLanguage();
				presenter.loadFinanceList(code, language, "1", createUpdatableListener(mRateInfoParam, index), getActivity());
			} else {
				handleFinanceDataToViewInThread(mRateInfoParam);
			}
		} else if (index == 1) {
			resetParamCacheConditionBy(mIncomeInfoParam);
			showLoadingMessage();
			if (mIncomeInfoParam.beans == null || mIncomeInfoParam.beans.size() <= 0) {
				String language = getLanguage();
				presenter.loadFinanceRanking(code, language, "1", createUpdatableListener(mIncomeInfoParam, index), getActivity());
			} else {
				handleFinanceDataToViewInThread(mIncomeInfoParam);
			}
		} else if (index == 2) {
			resetParamCacheConditionBy(mBalanceInfoParam);
			showLoadingMessage();
			if (mBalanceInfoParam.beans == null || mBalanceInfoParam.beans.size() <= 0) {
				String language = getLanguage();
				presenter.loadFinanceDetail(code, language, "1", createUpdatableListener(mBalanceInfoParam, index), getActivity());
			} else {
				handleFinanceDataToViewInThread(mBalanceInfoParam);
			}
		} else if (index == 3) {
			resetParamCacheConditionBy(mCashInfoParam);
			showLoadingMessage();
			if (mCashInfoParam.beans == null || mCashInfoParam.beans.size() <= 0) {
				String language = getLanguage();
				presenter.loadFinanceSummary(code, language, "1", createUpdatableListener(mCashInfoParam, index), getActivity());
			} else {
				handleFinanceDataToViewInThread(mCashInfoParam);
			}
		}
	}

	/**
	 * Listener bound to one tab's cache and index. Data always lands in that cache, even if the
	 * user has moved to another tab, so returning to the tab later renders it without a new
	 * request.
	 */
	private ListUpdateListener<FinanceBean> createUpdatableListener(final ParamCache cache, final int index) {
		return new ListUpdateAdapter<FinanceBean>() {
			@Override
			public void onUpdateDataList(List<FinanceBean> beans, int pageSize, String reactCode) {
				// The list instance is kept and refilled, so new beans replace earlier ones rather
				// than being appended to them.
				if (cache.beans == null) {
					cache.beans = new ArrayList<>(beans.size());
				} else {
					cache.beans.clear();
				}
				cache.beans.addAll(beans);
				// The table is built while mLock is held, so a tab click on another thread waits
				// until building finishes; the view update itself is posted and checked again
				// later.
				mLock.lock();
				try {
					if (mPosition == index) {
						handleFinanceDataToView(cache);
					}
				} finally {
					mLock.unlock();
				}
			}

			@Override
			public void onUpdateEmptyList(String reactCode) {
				// Empty and error responses leave the cache unchanged. They switch to the error
				// text only if this tab is still selected when the posted message runs.
				getHandler().post(new Runnable() {
					@Override
					public void run() {
						mLock.lock();
						try {
							if (mPosition == index) {
								showErrorMessage();
							}
						} finally {
							mLock.unlock();
						}
					}
				});
			}

			@Override
			public void onUpdateError(int code, String msg) {
				getHandler().post(new Runnable() {
					@Override
					public void run() {
						mLock.lock();
						try {
							if (mPosition == index) {
								showErrorMessage();
							}
						} finally {
							mLock.unlock();
						}
					}
				});
			}
		};
	}

	/**
	 * Builds the table on the calling thread, then posts the view update. A cache with beans but
	 * none matching the year filter still yields unit, type and key headers plus two blank rows,
	 * so the table is shown; only a cache with no beans gives null headers and the error view.
	 */
	private void handleFinanceDataToView(final ParamCache paramCache) {
		FinanceTableBuilder builder = new FinanceTableBuilder();
		final TableData tableData = builder.buildTable(getContext(), paramCache);
		getHandler().post(new Runnable() {
			@Override
			public void run() {
				// The identity check drops results for a tab the user has left; for an
				// out-of-range mPosition, getCurrentParamCache returns null, which matches no
				// cache.
				if (paramCache != getCurrentParamCache()) {
					return;
				}
				if (tableData.headers == null || tableData.headers.size() == 0
						|| tableData.rows == null || tableData.rows.size() == 0) {
					showErrorMessage();
				} else {
					showDataMessage();
					mTableView.fillTable(tableData.headers, tableData.rows);
				}
			}
		});
	}

	private ParamCache getCurrentParamCache() {
		switch (mPosition) {
			case 0: return mRateInfoParam;
			case 1: return mIncomeInfoParam;
			case 2: return mBalanceInfoParam;
			case 3: return mCashInfoParam;
			default: return null;
		}
	}

	/**
	 * Runs the table build on the shared executor from ThreadUtils, keeping it off the thread that
	 * handled the click.
	 */
	private void handleFinanceDataToViewInThread(final ParamCache paramCache) {
		ThreadUtils.getService().execute(new Runnable() {
			@Override
			public void run() {
				handleFinanceDataToView(paramCache);
			}
		});
	}

	private String getResString(int id) {
		return UIUtils.getString(getContext(), id);
	}

	private int getColorByAttr(int colorAttr) {
		return StockUiUtils.resolveColorAttr(getContext(), colorAttr);
	}

	private String[] getArrays(int id) {
		return getContext().getResources().getStringArray(id);
	}

	/**
	 * Fixed language tag sent with every request.
	 */
	private String getLanguage() {
		return "zh-Hans";
	}

	public interface FinanceCallback {
		void onFinanceLoaded(Finance finance);
	}

	/**
	 * Per-tab state: only the load listener refills beans, and year and reportType start as the
	 * placeholders.
	 */
	private static class ParamCache {
		/**
		 * 表格数据
		 */
		private List<FinanceBean> beans;
		String year;// 选择的年份

		String reportType;// 选择的报告类型

		/**
		 * Union of the keys across all beans, in first-seen order, skipping null beans and beans
		 * without data. For example, keys [a, b] followed by [b, c] give [a, b, c].
		 */
		List<String> getKeys() {
			if (beans != null && beans.size() > 0) {
				int size = beans.size();
				List<String> keys = new ArrayList<>();
				FinanceBean bean;
				for (int i = 0; i < size; i++) {
					bean = beans.get(i);
					if (bean == null || bean.data == null) continue;
					int len = bean.data.size();
					for (int j = 0; j < len; j++) {
						KeyValueBean kv = bean.data.get(j);
						if (!keys.contains(kv.key)) {
							keys.add(kv.key);
						}
					}
				}
				return keys;
			}
			return new ArrayList<>(0);
		}

		/**
		 * Takes the first four characters of each ftDate's string form and keeps them in
		 * first-seen order without repeats; returns a new list each time, which is empty when
		 * there are no beans.
		 */
		List<String> getYearList() {
			if (beans != null && beans.size() > 0) {
				int size = beans.size();
				List<String> years = new ArrayList<>();
				FinanceBean bean;
				for (int i = 0; i < size; i++) {
					bean = beans.get(i);
					String year = String.valueOf(bean.ftDate).substring(0, 4);
					if (!years.contains(year)) {
						years.add(year);
					}
				}
				return years;
			}
			return new ArrayList<>(0);
		}
	}

	/**
	 * headers holds the column titles, and each row lines up with headers by index; headers stays
	 * null when the cache had no beans.
	 */
	private static class TableData {
		List<String> headers;
		// 表格内容
		List<List<String>> rows;
	}

	public static class FinanceTableBuilder {

		/**
		 * Returns a TableData with null headers and rows when there are no beans, which
		 * handleFinanceDataToView shows as the error state.
		 */
		TableData buildTable(Context context, ParamCache cache) {
			if (cache.beans == null || cache.beans.size() == 0) {
				return new TableData();
			}
			return buildFinanceTable(context, cache);
		}

		/**
		 * Two passes: the first filters beans into header-keyed maps while growing headers, and
		 * the second turns each map into a row in header order. Because rows are built only after
		 * all maps exist, every row has one cell per final header, with null where a bean lacks
		 * that key.
		 */
		private TableData buildFinanceTable(Context context, ParamCache cache) {
			int length = cache.beans.size();
			List<String> headers = new ArrayList<>();
			List<Map<String, String>> all_finances = new ArrayList<>(length);
			FinanceBean bean;
			String type_string = getString(context, R.string.finance_type);
			String year_string = getString(context, R.string.finance_type_year);
			String half_string = getString(context, R.string.finance_type_half_year);
			String unit_string = getString(context, R.string.finance_unit);
			// isYear and isHalf select the annual-only or interim-only filter; if cache.reportType
			// equals neither label, both kinds are kept. isChooseYear is true while the year is
			// still the placeholder, which turns off year filtering.
			boolean isYear = year_string.equals(cache.reportType);
			boolean isHalf = half_string.equals(cache.reportType);
			boolean isChooseYear = getString(context, R.string.finance_choose_year).equals(cache.year);
			for (int i = 0; i < length; i++) {
				bean = cache.beans.get(i);
				if (bean.data == null) continue;
				// Each bean's currency produces its own unit header, so beans with different
				// currencies add separate columns. Both headers are added before filtering, so
				// even excluded beans contribute them.
				String unitCurrency = unit_string + "：" + bean.currency;
				if (!headers.contains(unitCurrency)) {
					headers.add(unitCurrency);
				}
				if (!headers.contains(type_string)) {
					headers.add(type_string);
				}

				if (!isChooseYear) {
					String rightYear = String.valueOf(bean.ftDate);
					// The year filter is a string prefix match on ftDate.
					if (rightYear.startsWith(cache.year)) {
						// "F" rows are labelled annual and "I" rows interim; in the unfiltered
						// branch, any reportType other than "F" is labelled interim.
						if (isYear) {
							if ("F".equals(bean.reportType)) {
								Map<String, String> each_finance = buildRow(headers, bean, unitCurrency, type_string, year_string);
								all_finances.add(each_finance);
							}
						} else if (isHalf) {
							if ("I".equals(bean.reportType)) {
								Map<String, String> each_finance = buildRow(headers, bean, unitCurrency, type_string, half_string);
								all_finances.add(each_finance);
							}
						} else {
							String typeValue = "F".equals(bean.reportType) ? year_string : half_string;
							Map<String, String> each_finance = buildRow(headers, bean, unitCurrency, type_string, typeValue);
							all_finances.add(each_finance);
						}

					}
				} else {
					// Same report-type selection as above, applied to every bean because no year
					// is chosen.
					if (isYear) {
						if ("F".equals(bean.reportType)) {
							Map<String, String> each_finance = buildRow(headers, bean, unitCurrency, type_string, year_string);
							all_finances.add(each_finance);
						}
					} else if (isHalf) {
						if ("I".equals(bean.reportType)) {
							Map<String, String> each_finance = buildRow(headers, bean, unitCurrency, type_string, half_string);
							all_finances.add(each_finance);
						}
					} else {
						String typeValue = "F".equals(bean.reportType) ? year_string : half_string;
						Map<String, String> each_finance = buildRow(headers, bean, unitCurrency, type_string, typeValue);
						all_finances.add(each_finance);
					}
				}
			}

			int len = all_finances.size();
			// A capacity of 2 when nothing matched fits the two blank rows that buildEmptyTable
			// supplies.
			List<List<String>> rows = new ArrayList<>(len == 0 ? 2 : len);

			if (len > 0) {
				for (int i = 0; i < len; i++) {
					Map<String, String> finance = all_finances.get(i);
					List<String> row = new ArrayList<>(finance.size());
					for (String head : headers) {
						row.add(finance.get(head));
					}
					rows.add(row);
				}
				// A single matching row gets a second row of tab characters, so the table always
				// holds at least two rows.
				if (len == 1) {
					List<String> completeRow = new ArrayList<>(headers.size());
					for (int i = 0, size = headers.size(); i < size; i++) {
						completeRow.add("\t");
					}
					rows.add(completeRow);
				}
			} else {
				// When nothing matched, the unit header is fixed to HKD and the headers are
				// replaced wholesale, dropping any currency headers gathered above.
				String unitCurrency = unit_string + "：" + "HKD";
				// 没有数据时用空内容填充表格
				TableData data = buildEmptyTable(cache, type_string, unitCurrency);
				headers.clear();
				headers.addAll(data.headers);
				rows.clear();
				rows.addAll(data.rows);
			}
			TableData data = new TableData();
			data.headers = headers;
			data.rows = rows;
			return data;
		}

		/**
		 * Headers end up as unit, type, then every key found in any bean, because inserting type
		 * and then unit at index 0 yields that order; columns stay visible even when the filter
		 * excluded all beans. col1 and col2 are two blank rows, each with one tab per header.
		 */
		private TableData buildEmptyTable(ParamCache cache, String type_string, String unitCurrency) {
			List<String> headers = cache.getKeys();
			headers.add(0, type_string);
			headers.add(0, unitCurrency);

			List<List<String>> rows = new ArrayList<>();

			int size = headers.size();
			List<String> col1 = new ArrayList<>(size);
			List<String> col2 = new ArrayList<>(size);
			for (int i = 0; i < size; i++) {
				col1.add("\t");
				col2.add("\t");
			}
			rows.add(col1);
			rows.add(col2);

			TableData data = new TableData();
			data.headers = headers;
			data.rows = rows;
			return data;
		}

		private Map<String, String> buildRow(List<String> headers, FinanceBean bean, String unitCurrency, String type, String typeValue) {
			Map<String, String> each_finance = new HashMap<>(bean.data.size());
			each_finance.put(unitCurrency, String.valueOf(bean.ftDate));
			each_finance.put(type, typeValue);
			for (KeyValueBean finance_bean : bean.data) {
				if (!headers.contains(finance_bean.key)) {
					headers.add(finance_bean.key);
				}
				if (!TextUtils.isEmpty(finance_bean.value)
						&& !"null".equals(finance_bean.value)) {
					double value = NumberUtils.toDouble(finance_bean.value);
					each_finance.put(finance_bean.key, NumberUtils.format2ChinaHKs(value, 2, true));
				} else {
					each_finance.put(finance_bean.key, "--");
				}
			}
			return each_finance;
		}

		private String getString(Context context, int id) {
			return UIUtils.getString(context, id);
		}
	}
}
