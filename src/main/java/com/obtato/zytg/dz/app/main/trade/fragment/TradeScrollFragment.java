/*
 * Hosts a horizontally and vertically scrollable trade table in a NestHVScrollView wrapped by a
 * StateLayout, together with an account picker, date and search controls, and a helper that opens
 * a stock's detail page from its code. fragmentType is read from the arguments and controls the
 * behaviour: type 0 hides the account row and never wires or toggles pull-to-refresh.
 * Swipe-to-refresh, the retry button and account selection all call refresh, which does nothing in
 * this class. baseRecyclerAdapter and flatView are public fields that callers assign; initViewData
 * uses them together with the views found in initLayoutView.
 */
package com.obtato.zytg.dz.app.main.trade.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.trade.adapter.BaseTradeAdapter;
import com.obtato.zytg.dz.app.main.trade.request.AccountSelector;
import com.obtato.zytg.dz.app.main.trade.support.TradeHelperImpl;
import com.obtato.zytg.dz.app.main.trade.support.TradeSession;
import com.obtato.zytg.dz.app.main.trade.widget.NestHVScrollView;
import com.obtato.zytg.dz.app.main.trade.widget.StateLayout;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.model.bean.StockDetailBean;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.view.activity.market.HkStockDetailActivity;
import com.obtato.zytg.view.activity.market.StockIndexActivity;

import java.util.ArrayList;
import java.util.List;

public class TradeScrollFragment extends TradeBaseFragment {

    public NestHVScrollView hvScrollview;
    public BaseTradeAdapter baseRecyclerAdapter;
    public LinearLayout fundRootLayout;
    public TextView accountView;
    public View flatView;
    public StateLayout mStateLayout;

    private ViewPager viewPager;
    private int fragmentType;

    public TextView startTimeTv;
    public TextView endTimeTv;
    public TextView searchTv;
    public LinearLayout searchLayout;

    @Override
    protected void initViewData(Bundle savedInstanceState) {

        // Relies on hvScrollview and fundRootLayout already being found by initLayoutView;
        // flatView is passed as the header even if it is still null.
        hvScrollview.setFragmentType(fragmentType);

        hvScrollview.setHeaderListData(flatView);
        if (fragmentType == 0) {
            fundRootLayout.setVisibility(View.GONE);
        }
        // The adapter and view pager are attached only when an adapter was set. The pager comes
        // from setViewPage, so it must be set beforehand to be passed on.
        if (baseRecyclerAdapter != null) {
            hvScrollview.setAdapter(baseRecyclerAdapter);
            hvScrollview.setViewPage(viewPager);
        }
        // Only non-zero types get a swipe listener; type 0 keeps whatever default the refresh
        // layout has.
        if (fragmentType != 0) {
            hvScrollview.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                public void onRefresh() {
                    refresh();
                }
            });
        }
    }

    @Override
    protected void readBundle(Bundle bundle) {
        super.readBundle(bundle);
        // A missing key yields -1, which is non-zero and so gets the account row and
        // pull-to-refresh wiring like the other non-zero types.
        fragmentType = bundle.getInt("fragmentType", -1);
    }

    @Override
    protected void initLayoutView(View rootView) {

        searchLayout = rootView.findViewById(R.id.search_layout);

        hvScrollview = (NestHVScrollView) rootView.findViewById(R.id.trade_scroll_fragment_id);
        // The StateLayout wraps the scroll view so it can show state screens, including the retry
        // action below, around the table.
        mStateLayout = StateLayout.wrap(hvScrollview);

        startTimeTv = (TextView) rootView.findViewById(R.id.start_time_id);
        endTimeTv = (TextView) rootView.findViewById(R.id.end_time_id);
        searchTv = (TextView) rootView.findViewById(R.id.search);

        fundRootLayout = (LinearLayout) rootView.findViewById(R.id.account_root_layout_id);
        accountView = (TextView) rootView.findViewById(R.id.account_view_id);
        mStateLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Retry reloads only after risk has been disclosed in this session; the click is
                // tracked either way.
                if (TradeSession.isRiskDisclosed()) {
                    refresh();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The selector binds itself to accountView, and no reference to it is kept here; picking
        // an account triggers a reload.
        new AccountSelector(getContext(), accountView, new AccountSelector.OnAccountSelectListener() {
            @Override
            public void onSelectAccountItem(String accountId, int type) {
                refresh();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onFragmentShown(boolean isFirstShow) {

    }

    @Override
    protected void onFragmentHidden(boolean isFirstHidden) {

    }


    public void setRefreshing(boolean refreshing) {
        // For type 0, or when the scroll view has no refresh layout, this call has no effect.
        if (fragmentType != 0 && hvScrollview.refreshLayout != null) {
            hvScrollview.refreshLayout.setRefreshing(refreshing);
        }
    }

    public void setRefreshingEnable(boolean enable) {
        if (fragmentType != 0 && hvScrollview.refreshLayout != null) {
            hvScrollview.refreshLayout.setEnabled(enable);
        }
    }

    /**
     * Does nothing in this class; the swipe, retry and account-selection paths all end here.
     */
    public void refresh() {

    }

    /**
     * Stores the pager for initViewData, then calls the base class's no-argument onFragmentShown.
     */
    public void setViewPage(ViewPager viewPager) {
        this.viewPager = viewPager;
        onFragmentShown();
    }

    public void jumpToDetailActivity(String market, final String code) {
        // getMarketTypes maps the market string to search market types; an empty array means no
        // lookup and no navigation.
        int[] mks = TradeHelperImpl.getInstance().getMarketTypes(market);
        if (mks.length > 0) {
            setStockCode(code, mks);
        }
    }

    public void setStockCode(final String code, int[] mks) {
        // A new presenter is created for every lookup, tied to this fragment.
        QuotationPresenter presenter = new QuotationPresenter(TradeScrollFragment.this);
        if (!TextUtils.isEmpty(code) && (mks != null && mks.length > 0)) {
            presenter.requestSearchListByCode(mks, code, new ListUpdateAdapter<Symbol>() {
                public void onUpdateDataList(List<Symbol> symbols, int page, String message) {
                    for (Symbol symbol : symbols) {
                        // Only an exact code match navigates, and the break means at most one
                        // detail page opens even if several symbols match.
                        if (code.equals(symbol.code)) {
                            List<BaseStock> stocks = new ArrayList<>();
                            BaseStock stock = new BaseStock();
                            stock.code = symbol.code;
                            stock.marketId = symbol.market;
                            stock.tradeCode = symbol.tradeCode;
                            stock.name = symbol.name;
                            stocks.add(stock);

                            // Both analytics source fields are set to the same fixed label before
                            // either detail screen starts.
                            AnalyticsTracker.sourcePage = "交易相关页面";
                            AnalyticsTracker.sourceEntrance = "交易相关页面";
                            // Markets accepted by isSHMarket, isSZMarket or isBJMarket open
                            // StockIndexActivity with a StockDetailBean. All other markets open
                            // HkStockDetailActivity with the one-item list, and only when
                            // JumpUtil.startLogin returns true. That branch casts the fragment's
                            // context to Activity.
                            if (Stocks.isSHMarket(stock.marketId) || Stocks.isSZMarket(stock.marketId) || Stocks.isBJMarket(stock.marketId)) {
                                StockDetailBean detailBean = new StockDetailBean();
                                detailBean.code = symbol.code;
                                detailBean.name = symbol.name;
                                detailBean.market = symbol.market;
                                // The detail symbol is the stock code followed by the suffix that
                                // getMarkSuffix returns for its market.
                                detailBean.symbol = stock.code + Stocks.getMarkSuffix(stock.marketId);
                                StockIndexActivity.startStockDetail(getActivity(), detailBean);
                            } else {
                                if (JumpUtil.startLogin((Activity) getContext())) {
                                    HkStockDetailActivity.start(getContext(), stocks);
                                }
                            }
                            break;
                        }
                    }
                }

                // Empty and error results are ignored, so the tap simply opens nothing.
                public void onUpdateEmptyList(String message) {
                }

                public void onUpdateError(int errCode, String errMessage) {
                }
            });
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.trade_scroll_fragment;
    }
}
