/*
 * Shows four quote-detail tabs for one stock in a ViewFlipper driven by an UnderlineHelper tab
 * bar. Tab pages are built lazily on first selection and cached by position, as
 * TeletextBuySellPage, TeletextBrokerPage, TeletextTickPage and TeletextDealStatsPage. Selecting
 * tab 1, 2 or 3 also asks the presenter for that tab's data. Presenter results and pushes are
 * posted and routed to the page at a fixed index. The latest Symbol is cached and fanned out to
 * every built page. Empty and error results change a page's placeholder only when that page's tab
 * is current.
 */
package com.obtato.zytg.dz.app.main.market.fragment.page;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.dz.app.common.HkQuoteConfig;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.common.callback.StepListener;
import com.obtato.zytg.dz.app.main.market.chart.utils.ChartUtils;
import com.obtato.zytg.dz.app.main.market.detail.QuotationContract;
import com.obtato.zytg.dz.app.main.market.detail.StockDetailPresenterImpl;
import com.obtato.zytg.dz.app.main.market.quotation.MarketUtils;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.market.util.IUpdateBrokerPushView;
import com.obtato.zytg.dz.app.main.market.util.IUpdateQuotePushView;
import com.obtato.zytg.dz.app.main.market.util.IUpdateTickPushView;
import com.obtato.zytg.dz.app.main.market.util.IUpdateView;
import com.obtato.zytg.dz.app.main.market.util.UnderlineHelper;
import com.obtato.zytg.dz.app.widget.UnderlineTextView;
import com.obtato.zytg.dz.callback.ItemSelectListener;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.quotation.entity.BrokerSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.DealStatistics;
import com.obtato.zytg.model.bean.dz.quotation.entity.Finance;
import com.obtato.zytg.model.bean.dz.quotation.entity.MarketInfo;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickPush;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickSet;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.tracking.ViewClickTracker;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.activity.market.HkStockDetailActivity;

import java.util.List;

/**
 * 经纪盘
 * 包括买卖经济，买卖盘、分笔成交， 成交统计
 */
@SensorsDataFragmentTitle(title = "经纪盘（大利市）")
public class TeletextFragment extends AbsCommonStockFragment implements ItemSelectListener<Integer>,
        StepListener, QuotationContract.StockDetailView, IUpdateBrokerPushView, IUpdateQuotePushView,
        IUpdateTickPushView, IUpdateView<Symbol> {
    /**
     * SIZE sets the tab count, the number of flipper placeholders and the length of the handler
     * array. The four views bound in initLayout and the four factory cases match it.
     */
    private static final int SIZE = 4;// 经纪盘选项卡个数
    private UnderlineHelper mUnderlineHelper;
    private ViewFlipper mFlipper;
    /**
     * Slot i holds the page for tab i once it is built and stays null until then, so every reader
     * checks for null or uses instanceof.
     */
    private PageTabHandler[] mTabHandlerArray = new PageTabHandler[SIZE];
    /**
     * Holds the tab last chosen through onTabClicked. It starts at 0 because the first page is
     * shown from initLayout without going through onTabClicked. showNoDataView uses it to decide
     * which page may show its placeholder.
     */
    private int mTabIndex = 0;
    private HkStockDetailActivity activity;
    private boolean needPay=true;

    private QuotationContract.StockDetailPresenter mPresenter;

    private TextView mBuyLevel2View;

    /**
     * Holds the latest quote from updateView. It is handed to each page as the page is built, and
     * it is null if no quote has arrived yet.
     */
    private Symbol mSymbol;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_market_stock_detail_teletext;
    }

    @Override
    protected void initLayout(View self) {
        activity = (HkStockDetailActivity) getActivity();
        UnderlineTextView[] views = new UnderlineTextView[SIZE];
        views[0] = self.findViewById(R.id.item1_id);
        views[1] = self.findViewById(R.id.item2_id);
        views[2] = self.findViewById(R.id.item3_id);
        views[3] = self.findViewById(R.id.item4_id);
        // For US stocks the second tab view is hidden, but page index 1 and its slot stay in
        // place.
        if (Stocks.isUSStock(mStock.marketId)) {
            self.findViewById(R.id.item2_id).setVisibility(View.GONE);
        } else {
            self.findViewById(R.id.item2_id).setVisibility(View.VISIBLE);
        }
        mUnderlineHelper = new UnderlineHelper(views);
        mUnderlineHelper.setOnItemSelectedListener(this);
        int c1 = StockUiUtils.resolveColorAttr(getContext(), R.attr.market_stock_detail_teletext_menu_normal);
        int c2 = StockUiUtils.resolveColorAttr(getContext(), R.attr.market_stock_detail_teletext_menu_checked);
        // c2 comes from the checked attribute and c1 from the normal one.
        mUnderlineHelper.setTextColor(c2, c1);
        mFlipper = (ViewFlipper) self.findViewById(R.id.view_flipper_id);
        mBuyLevel2View = self.findViewById(R.id.teletext_buy_level2_id);
        // One blank placeholder per tab keeps each flipper child index equal to its tab position.
        // This lets initTabHandler swap a real page in with removeViewAt and addView at the same
        // index.
        for (int i = 0; i < SIZE; i++) {
            mFlipper.addView(createEmptyChildView());
        }
        // The presenter is set before any tab can be clicked, because onTabClicked calls it
        // without a null check. Tab 0 is then built and shown, but no data request is made for it
        // here.
        setPresenter(new StockDetailPresenterImpl(this, this));
        setCurrentItem(0);
        initTabHandler(0);
    }

    @Override
    protected void initData() {
        // The two-line upgrade notice is hidden when HkQuoteConfig reports the timed quote as
        // enabled. It uses the US strings only when mStock is non-empty and a US stock.
        boolean hkPaid=HkQuoteConfig.isHkTimeQuoteEnabled();
        needPay=!hkPaid;
        boolean showByUS = CheckUtil.isEmpty(mStock) ? false : Stocks.isUSStock(mStock.marketId);

        String BuyLevel2=getString(showByUS?R.string.us_buy_level2:R.string.hk_buy_level2);
        String BuyLevelNow=getString(showByUS?R.string.us_buy_level2_now:R.string.hk_buy_level2_now);
        mBuyLevel2View.setText(BuyLevel2+"\n"+BuyLevelNow);
        mBuyLevel2View.setVisibility(hkPaid? View.GONE: View.VISIBLE);
    }

    /**
     * The placeholder is full width and filled with the teletext background color, so an unbuilt
     * tab still shows a plain area.
     */
    private View createEmptyChildView() {
        View c = new View(mActivity);
        int dec = ChartUtils.getColorByAttr(mActivity, R.attr.market_stock_detail_teletext_bg);
        c.setBackgroundColor(dec);
        c.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return c;
    }

    private void setCurrentItem(int index) {
        mUnderlineHelper.setCurrentItem(index);
    }

    @Override
    public void onItemSelected(View v, Integer item, int position) {
        // This label is used only for click tracking. Positions outside 0 to 3 reuse the
        // position-1 label.
        String elementContent = "";
        switch (position) {
            case 0:
                elementContent = "买买经济";
                break;
            case 1:
                elementContent = "买卖盘";
                break;
            case 2:
                elementContent = "分笔成交";
                break;
            case 3:
                elementContent = "成交统计";
                break;
            default:
                elementContent = "买卖盘";
        }
        ViewClickTracker.getInstance().trackClickWithSource(v, mStock.name + "-" + mStock.code, elementContent, "个股详情(港股)", AnalyticsTracker.sourcePage, AnalyticsTracker.sourceEntrance);

        // The page is built and shown before onTabClicked sends its request, so the reply finds
        // its slot filled.
        initTabHandler(position);
        onTabClicked(position);
    }

    /**
     * Records the current tab and requests its data. Tab 0 requests nothing. Tab 1 asks for the
     * broker list with 0 as the second argument. Tab 2 asks for tick data with the stock's
     * tradeTimeId. Tab 3 asks for deal statistics with the MarketInfo looked up by market id.
     * Every click requests again, even for a page that is already built.
     */
    private void onTabClicked(int position) {
        switch (position) {
            case 0:
                mTabIndex = 0;
                break;
            case 1:
                mTabIndex = 1;
                SimpleStock stock1 = new SimpleStock(mStock.marketId, mStock.code);
                mPresenter.requestBrokerList2(stock1, 0);
                break;
            case 2:
                mTabIndex = 2;
                SimpleStock stock2 = new SimpleStock(mStock.marketId, mStock.code);
                mPresenter.requestTickData2(stock2, mStock.tradeTimeId);
                break;
            case 3:
                mTabIndex = 3;
                SimpleStock stock3 = new SimpleStock(mStock.marketId, mStock.code);
                MarketInfo marketInfo = MarketUtils.get(mStock.marketId);
                mPresenter.requestDealStatistics(marketInfo, stock3);
                break;
            default:
                break;
        }
    }

    /**
     * A page is built only once. When the factory returns null, the blank placeholder stays and is
     * still displayed. setCurrentItem keeps the underline in step with the flipper.
     */
    private void initTabHandler(int position) {
        if (mTabHandlerArray[position] == null) {
            PageTabHandler h = TabHandlerFactory.createHandler(this, position, mStock);
            if (h != null) {
                mFlipper.removeViewAt(position);
                mFlipper.addView(h.getRootView(), position);
                mTabHandlerArray[position] = h;
                // A new page gets the cached mSymbol at once, which is null if updateView has not
                // run yet.
                h.updateSymbol(mSymbol);
            }
        }
        mFlipper.setDisplayedChild(position);
        setCurrentItem(position);
    }

    @Override
    public void onUpdateBrokerDataList(BrokerSet set) {
        // A msgId of -1 with tabIndex 2 hides page 1's placeholder, but only while tab 1 is
        // current. The set then goes to page 1 through the broker push path.
        if (mTabIndex == 1) {
            showNoDataView(-1, 2, false);
        }
        updateBrokerPush(set);
    }

    @Override
    public void onUpdateTickDataList(final List<TickSet> list) {
        // Page 2's placeholder is hidden the same way. The list is then delivered in a posted
        // Runnable with a cast to TeletextTickPage, so slot 2 must hold that type.
        if (mTabIndex == 2) {
            showNoDataView(-1, 3, false);
        }
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mTabHandlerArray[2] != null) {
                    TeletextTickPage page = (TeletextTickPage) mTabHandlerArray[2];
                    page.onUpdateDataList(list, 0, "");
                }
            }
        });
    }

    public void onUpdateMoreTickDataList(List<TickSet> list) {

    }

    @Override
    public void onUpdateDealStatisticsDataList(final List<DealStatistics> list) {
        // Page 3's placeholder is hidden when tab 3 is current. The statistics then go to the
        // TeletextDealStatsPage in slot 3, with 0 and an empty string as the extra arguments.
        if (mTabIndex == 3) {
            showNoDataView(-1, 4, false);
        }
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mTabHandlerArray[3] != null) {
                    TeletextDealStatsPage page = (TeletextDealStatsPage) mTabHandlerArray[3];
                    page.onUpdateDataList(list, 0, "");
                }
            }
        });
    }


    @Override
    public void onUpdateFinanceData(Finance finance) {
    }

    @Override
    public void updateView(Symbol symbol) {
        // The symbol is cached first, so pages built later also receive it.
        mSymbol = symbol;
        for (PageTabHandler h : mTabHandlerArray) {
            if (h != null) {
                h.updateSymbol(symbol);
            }
        }
    }

    @Override
    public void nextStep(int step, String content) {
    }

    @Override
    public void onUpdateSymbolQuotation(Symbol symbol) {

    }

    @Override
    public void setPresenter(QuotationContract.StockDetailPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Tick pushes go only to page 2. They are dropped if that page is unbuilt or does not
     * implement IUpdateTickPushView, and instanceof also rejects null.
     */
    @Override
    public void updateTickPushList(final List<TickPush> list) {
        post(new Runnable() {
            @Override
            public void run() {
                // 2为分笔成交界面
                PageTabHandler h = mTabHandlerArray[2];
                if (h instanceof IUpdateTickPushView) {
                    ((IUpdateTickPushView) h).updateTickPushList(list);
                }
            }
        });
    }

    /**
     * Quote pushes go only to page 0, under the same instanceof rule.
     */
    @Override
    public void updatePushList(final List<Symbol> list) {
        post(new Runnable() {
            @Override
            public void run() {
                // 0为买买经济界面
                PageTabHandler h = mTabHandlerArray[0];
                if (h instanceof IUpdateQuotePushView) {
                    ((IUpdateQuotePushView) h).updatePushList(list);
                }
            }
        });
    }

    /**
     * Broker pushes go only to page 1, under the same rule. onUpdateBrokerDataList reuses this
     * path.
     */
    @Override
    public void updateBrokerPush(final BrokerSet brokerSet) {
        post(new Runnable() {
            @Override
            public void run() {
                // 1为买卖盘界面
                PageTabHandler p = mTabHandlerArray[1];
                if (p instanceof IUpdateBrokerPushView) {
                    ((IUpdateBrokerPushView) p).updateBrokerPush(brokerSet);
                }
            }
        });
    }

    /**
     * 加载失败，显示可点击重试的提示
     */
    @Override
    public void onUpdateError(int tabIndex, int code, String msg) {
        // Shows the failure text with this fragment as the click listener, so a tap on the
        // placeholder reaches nextStep.
        showNoDataView(R.string.loading_fail_in_child, tabIndex, true);
    }

    /**
     * 暂无数据
     */
    @Override
    public void onUpdateEmpty(int tabIndex) {
        // 显示默认无数据
        showNoDataView(R.string.no_data_req, tabIndex, false);
    }

    /**
     * 显示没有数据的界面
     *
     * @param msgId         提示文字资源，小于等于0时隐藏提示
     * @param tabIndex      数据所属类型
     * @param isClickEnable 是否可点击重试
     */
    private void showNoDataView(final int msgId, final int tabIndex, final boolean isClickEnable) {
        // tabIndex follows the presenter's numbering: 0 maps to page 0, 2 to page 1, 3 to page 2
        // and 4 to page 3, and any other value matches nothing. For example, an error with
        // tabIndex 3 while mTabIndex is 2 makes page 2 show loading_fail_in_child and become
        // clickable. The same error while on tab 3 is dropped. A non-clickable call sets a null
        // callback, which clears any earlier retry listener.
        final StepListener listener = isClickEnable ? this : null;
        // The current-tab check runs inside the posted Runnable, so it sees mTabIndex as it is
        // when the Runnable runs.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (tabIndex == 4 && TeletextFragment.this.mTabIndex == 3) {
                    if (mTabHandlerArray[3] != null) {
                        mTabHandlerArray[3].showNoData(msgId);
                        mTabHandlerArray[3].setCallback(listener);
                    }
                } else if (tabIndex == 3 && TeletextFragment.this.mTabIndex == 2) {
                    if (mTabHandlerArray[2] != null) {
                        mTabHandlerArray[2].showNoData(msgId);
                        mTabHandlerArray[2].setCallback(listener);
                    }
                } else if (tabIndex == 2 && TeletextFragment.this.mTabIndex == 1) {
                    if (mTabHandlerArray[1] != null) {
                        mTabHandlerArray[1].showNoData(msgId);
                        mTabHandlerArray[1].setCallback(listener);
                    }
                } else if (tabIndex == 0 && TeletextFragment.this.mTabIndex == 0) {
                    if (mTabHandlerArray[0] != null) {
                        mTabHandlerArray[0].showNoData(msgId);
                        mTabHandlerArray[0].setCallback(listener);
                    }
                }
            }
        });
    }


    /**
     * Maps a tab position to its page type. A position outside 0 to 3 gives null, and
     * initTabHandler then keeps the placeholder.
     */
    private static class TabHandlerFactory {
        static PageTabHandler createHandler(Fragment fragment, int position, BaseStock stock) {
            switch (position) {
                case 0:
                    return new TeletextBuySellPage(fragment, stock);
                case 1:
                    return new TeletextBrokerPage(fragment, stock);
                case 2:
                    return new TeletextTickPage(fragment, stock);
                case 3:
                    return new TeletextDealStatsPage(fragment, stock);
                default:
                    return null;
            }
        }
    }

}
