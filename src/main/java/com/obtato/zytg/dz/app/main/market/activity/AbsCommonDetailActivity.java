/*
 * Abstract base for a swipeable stock detail screen, one stock per pager page, whose fragments
 * come from subclasses. The stock list arrives through StockQuoteHelper.stockCache and the start
 * index through the intent. initView binds views and listeners, calls initChildView, registers a
 * screen on/off receiver and then runs initData, which builds the adapter, selects the start page
 * and calls initChildData. Each page change refreshes the title bar, the add-optional button and
 * the buy/sell/more bottom bar. Socket pushes received here are forwarded to the fragment of the
 * current page if it implements WebSocketContract.Push. Push subscription for stocks accepted by
 * HkQuoteConfig.isHkMarket is made in onResume and onPushTriggered and dropped in onPause.
 */
package com.obtato.zytg.dz.app.main.market.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obtato.zytg.binding.StockDetailBaseBinding;
import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.config.ModuleAccess;
import com.obtato.zytg.dz.app.common.BroadcastRegister;
import com.obtato.zytg.dz.app.common.HkQuoteConfig;
import com.obtato.zytg.dz.app.common.StockQuoteHelper;
import com.obtato.zytg.dz.app.main.market.adapter.AbsCommonDetailAdapter;
import com.obtato.zytg.dz.app.main.market.detail.QuotationContract;
import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.StockType;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.market.quotation.WebSocketContract;
import com.obtato.zytg.dz.app.main.market.widget.NewViewPager;
import com.obtato.zytg.dz.app.main.market.widget.TitleBar;
import com.obtato.zytg.dz.app.widget.dialog.BottomDialogBuilder;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.quotation.entity.BrokerSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.RelativeWarrantOption;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickPush;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.tracking.MarketTracker;
import com.obtato.zytg.view.activity.base.BaseBindingActivity;
import com.obtato.zytg.view.activity.market.SearchActivity;
import com.zy.core.utils.log.ZyLogger;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsCommonDetailActivity extends BaseBindingActivity<StockDetailBaseBinding> implements View.OnClickListener, QuotationContract.StockTriggerListener, QuotationContract.PushTriggerListener, WebSocketContract.Push, TitleBar.OnTitleBarClickListener {

    /**
     * Index values passed to onBottomMenuClicked to tell the subclass which entry was tapped: 0
     * comes from ll_add_optional in onClick, and 2 to 4 come from the bottom dialog items.
     */
    protected static final int BOTTOM_INDEX_AddOptional = 0;
    protected static final int BOTTOM_INDEX_Warn = 1;
    protected static final int BOTTOM_INDEX_DaLiShi = 2;
    protected static final int BOTTOM_INDEX_Wolun = 3;
    protected static final int BOTTOM_INDEX_Qiquan = 4;
    protected AbsCommonDetailAdapter mAdapter;
    protected TextView mDelayQuoteView;
    protected BottomDialogBuilder bottomDialogBuilder;
    protected NewViewPager mViewPager;
    /**
     * Stocks shown one per page; readDataByBundle sets this list and never leaves it empty,
     * because a missing or empty cache list is replaced by one blank BaseStock.
     */
    protected List<BaseStock> mStocks;
    protected int mCount;
    /**
     * Index of the page shown, kept in step by the page listener and the title-bar arrows, and
     * read by getCurrentItem.
     */
    protected int mPosition = 0;
    protected TextView tvEdit;
    protected TitleBar mTitleHandler;
    protected LinearLayout ll_more;
    protected TextView tv_buy_in;
    protected TextView tv_sell_out;
    protected LinearLayout ll_add_optional;
    protected View buy_sell_center_line;
    ImageView iv_add_optional;
    TextView tv_add_optional;
    LinearLayout ll_buy_sell;
    protected String mPageFrom;

    public MarketTracker stockEvent;

    /**
     * Set in onPause so that the next onResume re-runs onPagerChanged for the current page.
     */
    protected boolean isPause = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_market_abs_common_detail;
    }

    @Override
    protected void initView(StockDetailBaseBinding mbind) {
        View topLayout = findViewById(R.id.top_layout_id);
        AnalyticsTracker.generateContentId();
        stockEvent = new MarketTracker();

        mTitleHandler = new TitleBar(topLayout);
        mViewPager = (NewViewPager) findViewById(R.id.view_pager_id);
        mDelayQuoteView = (TextView) findViewById(R.id.delay_quote_id);
        mDelayQuoteView.setOnClickListener(this);
        ll_buy_sell = (LinearLayout) findViewById(R.id.ll_buy_sell);
        tvEdit = (TextView) findViewById(R.id.tvEditGroup);
        // When the sale feature is off, the whole buy/sell bar is hidden rather than just
        // disabled.
        if (!ModuleAccess.isFeatureEnabled(ModuleAccess.Feature.zytg_market_sale)) {
            ll_buy_sell.setVisibility(View.GONE);
        }
        tv_buy_in = (TextView) findViewById(R.id.tv_buy_in);
        tv_sell_out = (TextView) findViewById(R.id.tv_sell_out);
        ll_more = (LinearLayout) findViewById(R.id.ll_more);
        buy_sell_center_line = findViewById(R.id.buy_sell_center_line);
        ll_add_optional = (LinearLayout) findViewById(R.id.ll_add_optional);
        iv_add_optional = findViewById(R.id.iv_add_optional);
        tv_add_optional = findViewById(R.id.tv_add_optional);
        tv_buy_in.setOnClickListener(this);
        tv_sell_out.setOnClickListener(this);
        ll_more.setOnClickListener(this);
        ll_add_optional.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        initBottomDialogBuidler();
        mTitleHandler.setListener(this);
        // Keeps mPosition equal to the page actually shown after a swipe, so the arrows step from
        // the right index.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                onPagerChanged(position);
            }
        });
        findViewById(R.id.search_layout_id).setOnClickListener(this);

        // Runs after the base views and listeners are bound and before initData, so subclasses can
        // use those fields but must not rely on mStocks or mAdapter yet.
        initChildView();

        // Screen on/off broadcasts are routed to the onScreenOn and onScreenOff hooks, which are
        // empty here; onDestroy unregisters the receiver.
        mScreenRegister = BroadcastRegister.createAndRegister(this, new BroadcastRegister.ReceiverCallback() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ZyLogger.i("stock_detail", "action:" + intent.getAction());
                if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    onScreenOn();
                } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    onScreenOff();
                }
            }
        }, Intent.ACTION_SCREEN_ON, Intent.ACTION_SCREEN_OFF);

        // Comes last because it needs mViewPager, mTitleHandler and the bottom views already
        // bound.
        initData();
    }



    protected void onScreenOn() {}

    protected void onScreenOff() {}

    /**
     * The null guard builds the bottom dialog only once. Its clicks map ll_dalishi, ll_wolun and
     * ll_qiquan to the matching BOTTOM_INDEX values; any other id is only tracked.
     */
    void initBottomDialogBuidler() {
        if (bottomDialogBuilder == null) {
            bottomDialogBuilder = new BottomDialogBuilder();
            bottomDialogBuilder.init(this, new BottomDialogBuilder.OnBottomClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.ll_dalishi) {
                        onBottomMenuClicked(v, BOTTOM_INDEX_DaLiShi);
                    } else if (v.getId() == R.id.ll_wolun) {
                        onBottomMenuClicked(v, BOTTOM_INDEX_Wolun);
                    } else if (v.getId() == R.id.ll_qiquan) {
                        onBottomMenuClicked(v, BOTTOM_INDEX_Qiquan);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }, null);
        }
    }

    protected void initData() {
        // createPagerAdapter calls readDataByBundle, so mStocks and mPosition are set by the time
        // the next lines read them.
        mAdapter = createPagerAdapter();
        // Keeps up to three pages on each side of the current page alive.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mAdapter);
        mCount = mAdapter.getCount();
        // A start index past the end falls back to the first page; for example, arg 5 with 3
        // stocks gives page 0.
        mPosition = mPosition < mCount ? mPosition : 0;
        mAdapter.getItemData(mPosition);

        // With a single stock the title arrows are hidden, since there is nothing to step to.
        // onPagerChanged is called directly because ViewPager fires onPageSelected only when the
        // index changes, so selecting the already-current page 0 would not refresh the title.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mStocks.size() <= 1) {
                    mTitleHandler.hideIcons();
                }
                mViewPager.setCurrentItem(mPosition);
                onPagerChanged(mPosition);
            }
        });

        initChildData();
        SensorsDataAPI.sharedInstance().trackViewScreen(this);
    }

    protected abstract void initChildData();

    /**
     * The anonymous adapter hands fragment creation back to the subclass's createFragment.
     * readDataByBundle must run first so mStocks is set before it is passed in.
     */
    protected AbsCommonDetailAdapter createPagerAdapter() {
        readDataByBundle();

        return new AbsCommonDetailAdapter<BaseStock>(getSupportFragmentManager(), mStocks) {
            @Override
            protected Fragment createFragment(int position) {
                return AbsCommonDetailActivity.this.createFragment(position);
            }
        };
    }

    protected abstract Fragment createFragment(int position);


    /**
     * Returns the stock at mPosition, or a new blank BaseStock when the list is null or the index
     * is out of range, so callers never get null.
     */
    public BaseStock getCurrentItem() {
        if (mStocks != null && mStocks.size() > mPosition && mPosition >= 0) {
            return mStocks.get(mPosition);
        }
        return new BaseStock();
    }

    protected abstract void initChildView();

    protected void readDataByBundle() {
        Bundle bundle = getIntent().getExtras();
        // The shared cache is read and then cleared, so a list handed over for this launch is not
        // picked up again by a later one.
        List<BaseStock> list = StockQuoteHelper.stockCache.get();
        StockQuoteHelper.stockCache.set(null);

        if (bundle != null) {
            // "arg" is the start page index and defaults to 0; "from" records the source page.
            mPosition = bundle.getInt("arg", 0);
            mPageFrom = bundle.getString("from", null);
        }
        if (list == null) {
            list = new ArrayList<BaseStock>(1);
        }
        if (list.size() == 0) {
            list.add(new BaseStock());
        }
        mStocks = list;
    }

    @Override
    public void onBackClicked(View view) {
        finish();
    }

    @Override
    public void onLeftIconClicked(View view) {
        // Wraps around: stepping left from page 0 of 3 goes to page 2. setCurrentItem then fires
        // onPageSelected, which refreshes the page.
        if (--mPosition < 0) {
            mPosition = mCount - 1;
        }
        mViewPager.setCurrentItem(mPosition, true);
    }

    @Override
    public void onRightIconClicked(View view) {
        // Wraps around: stepping right from the last page, for example page 2 of 3, goes back to
        // page 0.
        if (++mPosition >= mCount) {
            mPosition = 0;
        }
        mViewPager.setCurrentItem(mPosition, true);
    }

    @Override
    public void onSearchClicked(View view) {
        // Records the source page for analytics before the search screen opens.
        AnalyticsTracker.sourcePage = "个股详情(港股)";
        SearchActivity.start(this);
    }

    /**
     * The title shows the name, or "--" if it is empty. The subtitle shows tradeCode for futures
     * with a non-empty tradeCode and code otherwise, also falling back to "--", and it is hidden
     * for block markets. The page's fragment is then shown, and the optional and bottom-menu
     * states are refreshed; a null item is replaced by a blank BaseStock so updateBottomMenuState
     * always gets an object.
     */
    protected void onPagerChanged(final int position) {
        final BaseStock data = mAdapter.getItemData(position);
        if (data != null) {
            String code = data != null ? ((Stocks.isFutures(data.marketId) && !TextUtils.isEmpty(data.tradeCode)) ? data.tradeCode : data.code) : "--";
            mTitleHandler.setTitle(!TextUtils.isEmpty(data.name) ? data.name : "--");
            mTitleHandler.setSubTitle(!TextUtils.isEmpty(code) ? code : "--");
            if (Stocks.isBlockMarket(data.marketId)) {
                mTitleHandler.setSubTitleVisibility(View.GONE);
            } else {
                mTitleHandler.setSubTitleVisibility(View.VISIBLE);
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null) {

                    mAdapter.showFragment(position);
                }
            }
        });
        updateOptionalState();
        updateBottomMenuState(data == null ? new BaseStock() : data);
    }


    private void initPush(BaseStock stockItem) {
        QuotePushManager.getInstance().subscribeSingle(stockItem, this);
    }

    private void updateBottomMenuState(BaseStock data) {
        // HK stocks other than HK indexes first get the subclass hook and then an asynchronous
        // request for related options. Each returned item goes to handleRelativeWarrantOption, and
        // an empty list or an error sends null so the subclass can reset the menu.
        if (Stocks.isHKStock(data.marketId) && Stocks.getStockType(data.marketId) != StockType.ST_HK_INDEX) {
            updateHKStockBottomMenuState(data);

            new QuotationPresenter(this).requestRelativeWarrantOption(data.code, new ListUpdateAdapter<RelativeWarrantOption>() {
                @Override
                public void onUpdateDataList(List<RelativeWarrantOption> itemList, int total, String extra) {
                    if (itemList != null && itemList.size() > 0) {
                        for (RelativeWarrantOption r : itemList) {
                            handleRelativeWarrantOption(r);
                        }
                    } else {
                        handleRelativeWarrantOption(null);
                    }
                }

                @Override
                public void onUpdateError(int errorCode, String msg) {
                    handleRelativeWarrantOption(null);
                }
            });
        } else { //禁用 买入，卖出

            // For every other market, buy and sell are disabled and greyed out, "more" is hidden
            // and the dialog's menu entries are disabled, leaving only add-optional usable.
            buy_sell_center_line.setVisibility(View.VISIBLE);
            tv_sell_out.setEnabled(false);
            tv_buy_in.setEnabled(false);
            tv_sell_out.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.gray));
            tv_buy_in.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.gray));
            ll_add_optional.setVisibility(View.VISIBLE);
            ll_more.setVisibility(View.GONE);
            if (bottomDialogBuilder != null) {
                bottomDialogBuilder.setMenuEnabled(false);
                bottomDialogBuilder.setQiquanEnabled(false);
                bottomDialogBuilder.setWolunEnabled(false);
            }
        }
    }

    /**
     * 港股底部餐单icon状态
     */
    protected void updateHKStockBottomMenuState(BaseStock data) {
    }

    /**
     * 窝轮界面 底部菜单 icon的状态
     */
    protected void handleRelativeWarrantOption(RelativeWarrantOption relativeWarrantOption) {
    }

    protected void updateOptionalState() {
        setAddOptionalState(isOptionalAdded());
    }


    /**
     * Switches the label, icon and text colour of the add-optional button between the added (red)
     * and not-added states.
     */
    protected void setAddOptionalState(boolean isOptionalAdded) {
        if (isOptionalAdded) {
            tv_add_optional.setText("设自选");
            iv_add_optional.setImageResource(R.mipmap.stock_img_set);
            tv_add_optional.setTextColor(ContextCompat.getColor(this, R.color.color_red));
        } else {
            tv_add_optional.setText("加自选");
            iv_add_optional.setImageResource(R.mipmap.icon_add_optional);
            tv_add_optional.setTextColor(ContextCompat.getColor(this, R.color.color_title_text));
        }
    }

    protected abstract boolean isOptionalAdded();

    @Override
    public void onClick(View view) {
        // Edit-group, search, add-optional and more are routed here. Other ids, such as delay
        // quote, buy and sell, fall through to the tracking call only.
        int i = view.getId();
        // 延时行情、买入、卖出的点击只做埋点
        if (i == R.id.tvEditGroup) {
            onEditGroup(view);

        } else if (i == R.id.search_layout_id) {
            onSearchClicked(view);


        } else if (i == R.id.ll_add_optional) {//加自选
            onBottomMenuClicked(view, BOTTOM_INDEX_AddOptional);


        } else if (i == R.id.ll_more) { //更多
            // The dialog is shown only if the builder created one.
            if (bottomDialogBuilder.dialog != null) {
                bottomDialogBuilder.dialog.show();
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    protected abstract void onEditGroup(View view);

    protected abstract void onDelayQuoteClicked(View view);

    protected void doOptionals(View view) {
    }

    /**
     * 底部菜单点击
     */
    protected abstract void onBottomMenuClicked(View view, int index);


    protected void setOptionalEnabled(boolean enabled) {
        ll_add_optional.setEnabled(enabled);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the handover cache again, so a list set for this screen but never read does not
        // leak into the next launch.
        StockQuoteHelper.stockCache.set(null);
        mScreenRegister.unregister();
    }

    private BroadcastRegister mScreenRegister;

    ///
    // WebSocketContract.Push接口
    ///

    @Override
    public void onTickListPush(List<TickPush> ticks) {
        // Each of the four push callbacks forwards to the current page's fragment through getPush
        // and drops the data when there is none.
        WebSocketContract.Push impl = getPush();
        if (impl != null) {
            impl.onTickListPush(ticks);
        }
    }

    @Override
    public void onQuoteListPush(List<Symbol> quotes) {
        WebSocketContract.Push impl = getPush();
        if (impl != null) {
            impl.onQuoteListPush(quotes);
        }
    }

    @Override
    public void onBrokerSetPush(BrokerSet brokerSet) {
        WebSocketContract.Push impl = getPush();
        if (impl != null) {
            impl.onBrokerSetPush(brokerSet);
        }
    }

    @Override
    public void onServerTimePush(String time) {
        WebSocketContract.Push impl = getPush();
        if (impl != null) {
            impl.onServerTimePush(time);
        }
    }

    /**
     * Looks up the fragment for the pager's current item and returns it only if it implements the
     * push interface. The result is null if the adapter or pager is not set or the fragment does
     * not exist yet.
     */
    private WebSocketContract.Push getPush() {
        WebSocketContract.Push impl = null;
        if (mAdapter != null && mViewPager != null) {
            int position = mViewPager.getCurrentItem();
            Fragment fragment = mAdapter.getFragment(position);
            if (fragment != null && fragment instanceof WebSocketContract.Push) {
                impl = (WebSocketContract.Push) fragment;
            }
        }
        return impl;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The pager's touch-intercept helper is registered as the StockQuoteHelper listener only
        // while resumed; onPause sets it back to null.
        StockQuoteHelper.setListener(mViewPager.getTouchInterceptHelper());
        //当活动回来需要刷新
        if (isPause) {
            isPause = false;
            onPagerChanged(mPosition);
        }
        final BaseStock stockItem = getCurrentItem();
        if (stockItem != null && HkQuoteConfig.isHkMarket(this, stockItem.marketId)) {
            initPush(stockItem);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        StockQuoteHelper.setListener(null);
        // Drops every quote subscription held by this activity while it is not visible; onResume
        // subscribes again.
        QuotePushManager.getInstance().unsubscribeAll(this);
    }

    @Override
    public void onChangePctTriggered(String symbolCode, String trade, int status) {
        if (mTitleHandler != null) {
            mTitleHandler.showSubTitle(symbolCode, trade, status);
        }
    }

    @Override
    public void onStockCodeTriggered(String symbolCode) {
        if (mTitleHandler != null) {
            mTitleHandler.restoreSubTitle(symbolCode);
        }
    }

    @Override
    public void onPushTriggered() {
        // Re-subscribes the current stock in the same way as onResume.
        final BaseStock stockItem = getCurrentItem();
        if (stockItem != null && HkQuoteConfig.isHkMarket(this, stockItem.marketId)) {
            initPush(stockItem);
        }

    }

    @Override
    public void onBackPressed() {
        // Back first closes the handicap panel and its shadow if the panel is visible; only a back
        // press with the panel closed leaves the screen.
        View view = findViewById(R.id.handicap_content_layout_id);
        View shadow_bg = findViewById(R.id.stock_shadow_background);

        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            shadow_bg.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

}
