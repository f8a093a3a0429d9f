/*
 * Drives an order-entry screen that places buy or sell orders, modifies an existing order, or
 * sells from a holding. The embedded TradeSearchPanel resolves a stock and hands it back through a
 * callback. onSymbolChanged then fills the code hint, price step, lot size, order type, price and
 * amount, and updateSymbol fills the buy/sell proportion bar and the two ten-level depth lists.
 * Each price edit schedules the debounced queryCanBuyTask, which asks TradeApi2 for the buyable
 * count or the sellable holding and shows the result. Submission goes through TradeOrderSubmitter,
 * and onSubmitCallback handles the result. Shared fields isBuy and entrustMode decide labels,
 * queries and which controls are enabled; initLayoutView must run before initViewData and before
 * the other methods, because they use the views and the panel it creates.
 */
package com.obtato.zytg.dz.app.main.trade.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.app.main.trade.presenter.entity.ClickQuoteResult;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.dz.app.common.AppUtils2;
import com.obtato.zytg.dz.app.common.BroadcastRegister;
import com.obtato.zytg.dz.app.common.HkQuoteConfig;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.market.widget.ProportionLayout;
import com.obtato.zytg.dz.app.main.trade.request.AccountSelector;
import com.obtato.zytg.dz.app.main.trade.request.TradeApi2;
import com.obtato.zytg.dz.app.main.trade.model.EntrustDetail;
import com.obtato.zytg.dz.app.main.trade.model.StockHolding;
import com.obtato.zytg.dz.app.main.trade.support.TradeHelper;
import com.obtato.zytg.dz.app.main.trade.support.TradeHelperImpl;
import com.obtato.zytg.dz.app.main.trade.support.TradeSession;
import com.obtato.zytg.dz.app.widget.UnderlineTextView;
import com.obtato.zytg.dz.callback.BaseListCallback;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.callback.ResultCallback;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.bean.Result2;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

/**
 * 交易下单界面
 */

@SensorsDataFragmentTitle(title = "交易、改单界面")
public class TradeOrderFragment extends TradeBaseFragment implements View.OnClickListener, TradeSearchPanel.SymbolUpdateListener {

    /**
     * Search panel that owns the current symbol (getStock), the side-specific quote price and the
     * lot size; most methods below read these values through it.
     */
    private TradeSearchPanel mQuotationAdapter;// 搜索股票代码
    /**
     * Submission helper built around this fragment; submit() hands the whole order over to it.
     */
    private TradeOrderSubmitter mSubmitAdapter; // 下单

    private Button mSubmitBtn;// 交易按钮
    private UnderlineTextView mBuyTextView;// 买 Tab
    private UnderlineTextView mSellTextView;// 卖 Tab
    /**
     * Read through getBSType as "B"/"S"; it chooses the submit label, the quote price used for the
     * price field, and which query queryCanBuyTask runs.
     */
    private boolean isBuy = true;// 买卖
    private EditText mOrderCodeEdit;// 股票代码
    /**
     * Mode 1 disables the tabs, code input, search button and order-type picker in setState, and
     * onSymbolChanged then leaves price and amount alone; hiding the fragment resets it to 0.
     */
    private int entrustMode = 0;// 委托方式 0=买卖委托 1=修改委托 2=持仓股卖出
    private TextView mPriceUnitView;// 价格档位
    private AutofitTextView mAmountUnitView;// 数量最小单位
    private TextView mTradeTypeView;// 委托类型
    /**
     * Display name of the order type; TradeHelperImpl maps it to a type code, and code "d" forces
     * the price to 0 and locks the price input.
     */
    private String mTradeTypeName;// 委托类型
    private EditText mPriceEdit;// 价格
    private EditText mAmountEdit;// 数量
    private View mSearchResultView;// 搜索结果
    private Button mSearchBtn;
    private BroadcastRegister mLoginStausReceiver;// 广播，监听登录状态

    private Button mPriceAddBtn; // 价格+
    private Button mPriceReduceBtn;// 价格-
    private Button mAmountAddBtn;// 数量+
    private Button mAmountReduceBtn;// 数量-

    private TextView tvCurrency;// 币种 HKD/CNY 显示
    private TextView mAccountView;
    private TextView mUpdateTimeView;// 报价时间

    private RecyclerView mBuyViews;// 买 报价
    private RecyclerView mSellViews;// 卖 报价

    private DepthAdapter mBuyAdapter;// 买 报价 adapter
    private DepthAdapter mSellAdapter;// 卖 报价 adapter

    private TextView mBuyRateView;// 买 占比
    private TextView mSellRateView;// 卖 占比

    private ProportionLayout mPlView;// 买卖 比例view

    private AccountSelector mManager;// 账户选择

    /**
     * Holds the order being modified; only onEntrustChanged with mode 1 sets it, and setState
     * clears it for any other mode.
     */
    private EntrustDetail mEntrustInfo = null;
    /**
     * Despite the name, it holds the sellable holding amount while the sell side is active; a
     * value of 0 makes updateAmount do nothing.
     */
    private int mCanBuyAmount = 0;// 能买的量

    // 买档报价
    private TextView mBuyLevel2View;
    private TextView mRemainCountView;
    private View mQuoteBuySellLayout;
    private View mClickQuoteLayout;// 点击报价

    // 点击报价
    private TextView mShowQuoteView;// 点击查看档位报价
    private View mGuestQuoteHintView; // 游客点击查看行情提示

    private TextView mCanBuyView;// 可买数量

    private RadioGroup mAmountSelectGroup;

    /**
     * Also handed to the search panel as its holding repository, so both query through the same
     * instance.
     */
    private TradeApi2 mPresenter = new TradeApi2();

    /**
     * Used to debounce queryCanBuyTask and to defer focus changes; on the main thread its
     * runnables execute on the UI thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Volume of the depth row the user last tapped; the next successful available-amount query
     * uses it once to cap the amount field and then clears it.
     */
    private int mSelectBuySellAmount = 0;// 选中的买、卖数量

    @Override
    public void onDestroy() {
        // Each cleanup is null-guarded because initLayoutView returns early on a null root, which
        // leaves both fields unset.
        super.onDestroy();
        if (mQuotationAdapter != null) {
            QuotePushManager.getInstance().unsubscribeAll(mQuotationAdapter);
        }
        if (mLoginStausReceiver != null) {
            mLoginStausReceiver.unregisterLocal();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        super.onFragmentShown();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.trade_fragment_order;
    }

    @Override
    protected void initLayoutView(View rootView) {
        // An early return leaves every view field null; later methods dereference them without
        // checks.
        if (rootView == null) return;

        // 下单
        mSubmitBtn = (Button) rootView.findViewById(R.id.order_ok);
        TextView mCurrentPriceView = (TextView) rootView.findViewById(R.id.order_currentPrice);// 当前价
        TextView mZdView = (TextView) rootView.findViewById(R.id.order_zd);// 涨跌
        TextView mZdfView = (TextView) rootView.findViewById(R.id.order_zdf);// 涨跌幅
        TextView mBuyPriceView = (TextView) rootView.findViewById(R.id.order_buyprice);// 买价
        TextView mSellPriceView = (TextView) rootView.findViewById(R.id.order_sellprice);// 卖价
        ImageView mOrderImg = (ImageView) rootView.findViewById(R.id.order_img);

        tvCurrency = (TextView) rootView.findViewById(R.id.tv_currency);// 币种 HKD/CNY
        mAccountView = (TextView) rootView.findViewById(R.id.account_view_id);
        mUpdateTimeView = (TextView) rootView.findViewById(R.id.tv_price_update_time);// 报价时间(buy)

        mShowQuoteView = (TextView) rootView.findViewById(R.id.tv_show_quote);// 点击查看档位报价
        mRemainCountView = (TextView) rootView.findViewById(R.id.tv_remain_counts);// 剩余点击查看档位次数
        mCanBuyView = (TextView) rootView.findViewById(R.id.tv_can_buy);// 可买数量
        mQuoteBuySellLayout = rootView.findViewById(R.id.fl_level2_buy_sell);// 档位报价
        mBuyLevel2View = (TextView) rootView.findViewById(R.id.tv_order_buy_level2_id);// 档位报价.买
        mClickQuoteLayout = rootView.findViewById(R.id.rl_click_quote);// 点击查看档位报价

        mPlView = (ProportionLayout) rootView.findViewById(R.id.order_proportion_id);// 买卖比例

        mBuyViews = (RecyclerView) rootView.findViewById(R.id.rv_buy_list);
        mSellViews = (RecyclerView) rootView.findViewById(R.id.rv_sell_list);

        mBuyRateView = (TextView) rootView.findViewById(R.id.tv_order_buy_rate_id);
        mSellRateView = (TextView) rootView.findViewById(R.id.tv_order_sell_rate_id);

        mGuestQuoteHintView = rootView.findViewById(R.id.tv_delay_quote);// 游客点击查看行情提示

        mAmountSelectGroup = (RadioGroup) rootView.findViewById(R.id.rg_entrust_amount);// 选择交易数量

        mSearchResultView = rootView.findViewById(R.id.fl_search_result);

        // Colours follow the argument order of setColors and setProportion: buy, neutral, sell.
        int colorBuy = Color.parseColor("#3264FF");
        int colorSell = Color.parseColor("#FF9128");
        int colorEqual = Color.parseColor("#7A8297");
        mPlView.setColors(colorBuy, colorEqual, colorSell);
        // Even 50/0/50 split shown until updateSymbol gets a non-zero total volume.
        mPlView.setProportion(50, 0, 50);
        mPlView.setLeftRightViewEnable(false);
        mPlView.setRoundRect(false);

        mCanBuyView.setText(String.format(getString(R.string.order_can_buy), "0"));
        mBuyViews.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mSellViews.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Placeholder symbol with 3 decimals, so both depth lists have something to bind before a
        // real stock arrives; side 0 is the buy list, side 1 the sell list.
        Symbol symbol = new Symbol();
        symbol.dec = 3;
        mBuyAdapter = new DepthAdapter(0, symbol);
        mSellAdapter = new DepthAdapter(1, symbol);
        mBuyViews.setAdapter(mBuyAdapter);
        mSellViews.setAdapter(mSellAdapter);

        // Tapping a depth row copies its price into the price field, which fires the price watcher
        // and schedules queryCanBuyTask. The stored row volume then caps the amount: if the row
        // shows 2000 and 800 can be bought, the amount becomes 800. An empty price ignores the
        // tap.
        OnPriceSelectListener listener = new OnPriceSelectListener() {
            @Override
            public void onPriceSelected(String price, String amount) {
                if (!TextUtils.isEmpty(price)) {
                    mPriceEdit.setText(price);
                    mSelectBuySellAmount = TextUtils.isEmpty(amount) ? 0 : Integer.parseInt(amount);
                }
            }
        };
        mBuyAdapter.setPriceSelectListener(listener);
        mSellAdapter.setPriceSelectListener(listener);

        String buyLevel2 = getString(R.string.hk_buy_level2);
        String buyLevel2Now = getString(R.string.hk_buy_level2_now);
        mBuyLevel2View.setText(buyLevel2 + "\n" + buyLevel2Now);
        mRemainCountView.setText("-");

        mQuotationAdapter = new TradeSearchPanel(this, new ResultCallback<Symbol>() {
            @Override
            public void onResult(Symbol data, int code, String message) {
                // Markets other than Shanghai and Shenzhen get HKD and the ELO type, otherwise CNY
                // and the A type; mTradeTypeName has to be set before onSymbolChanged, which
                // writes it into the type view.
                if (!Stocks.isSHMarket(data.market) && !Stocks.isSZMarket(data.market)) {// 美港

                    tvCurrency.setText(TradeHelperImpl.getInstance().getResString(getContext(), R.string.trade_currency_hkd));// 币种 = HKD
                    mTradeTypeName = TradeHelperImpl.getInstance().getResString(getContext(), R.string.trade_order_type_ELO);// 委托类型
                } else {
                    tvCurrency.setText(TradeHelperImpl.getInstance().getResString(getContext(), R.string.trade_currency_cny));// 币种 = CNY
                    mTradeTypeName = TradeHelperImpl.getInstance().getResString(getContext(), R.string.trade_order_type_A);
                }

                onSymbolChanged(data);
            }
        });
        mQuotationAdapter.setHoldingRepository(mPresenter);
        mQuotationAdapter.setPanelCallback(new TradeSearchPanel.SearchPanelCallback() {
            @Override
            public void onSearchSubmitted() {
                // A new search hides the depth block unless HK time quotes are enabled.
                if (!HkQuoteConfig.isHkTimeQuoteEnabled()) {
                    mQuoteBuySellLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResultPicked() {
                // Posted so it runs after the panel has finished handling the pick; focus then
                // moves to the focusable time view, which takes it away from the code input.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mOrderCodeEdit.clearFocus();
                        mUpdateTimeView.setFocusableInTouchMode(true);
                        mUpdateTimeView.requestFocus();
                    }
                });
            }

            @Override
            public void onFocusChanged(boolean hasFocus) {
                // Only recolours the hint when it shows a chosen "code(name)" rather than the
                // default prompt: black without focus, grey with focus.
                if (!mOrderCodeEdit.getHint().toString().equals(getString(R.string.trade_search_input_stock_code))) {
                    if (!hasFocus) {
                        int resColor = getResources().getColor(R.color.black);
                        mOrderCodeEdit.setHintTextColor(resColor);
                    } else {
                        int resColor = Color.parseColor("#a3a3a3");
                        mOrderCodeEdit.setHintTextColor(resColor);
                    }
                }
            }
        });
        // The panel writes the current price, change and change percentage, plus bid/ask prices
        // and the trend icon, into these views.
        mQuotationAdapter.bindPriceViews(mCurrentPriceView, mZdView, mZdfView);
        mQuotationAdapter.bindOrderViews(mBuyPriceView, null, mSellPriceView, null);
        mQuotationAdapter.bindTrendIcon(mOrderImg);
        mQuotationAdapter.setSymbolListener(this);

        // Created after the panel is configured.
        mSubmitAdapter = new TradeOrderSubmitter(this);

        // Default order type before any symbol has been resolved; the market callbacks may replace
        // it later.
        mTradeTypeName = TradeHelperImpl.getInstance().getResString(getContext(), R.string.trade_order_type_ELO);// 委托类型 = ELO
        String resTrade = TradeHelperImpl.getInstance().getResString(getContext(), R.string.trade_sure);// 确定交易

        mBuyTextView = (UnderlineTextView) rootView.findViewById(R.id.order_buy);// 买Tab
        mSellTextView = (UnderlineTextView) rootView.findViewById(R.id.order_sell);// 卖Tab
        // Delayed 500 ms so the buy tab has been measured. The gradient spans the centred text:
        // tab width 200 and text width 60 give startX 70 and endX 130. The sell tab reuses the
        // shader measured on the buy tab.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int nStartColor = Color.parseColor("#E9323E");
                int nEndColor = Color.parseColor("#FA3D41");
                float sweight = mBuyTextView.getMeasuredWidth();
                float fontLength = mBuyTextView.getPaint().measureText(mBuyTextView.getText().toString());
                float startX = (sweight - fontLength) / 2;
                float endX = (sweight + fontLength) / 2;

                LinearGradient shader = new LinearGradient(startX, 0, endX, 0,
                        new int[]{nStartColor, nEndColor}, new float[]{0, 1}, Shader.TileMode.CLAMP);
                mBuyTextView.setShader(shader);
                mSellTextView.setShader(shader);
            }
        }, 500);
        mBuyTextView.setOnClickListener(new View.OnClickListener() {// 买tab点击事件
            @Override
            public void onClick(View view) {
                // Clearing the ratio group calls its listener with -1, which matches no ratio in
                // updateAmount; the amount is then reset to one lot before the side changes.
                mAmountSelectGroup.clearCheck();
                setLotSize();
                checkOrderBS(R.id.order_buy);
                mQuotationAdapter.hideResults();

                if (!isBuy) {
                    queryCanBuyTask();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mSellTextView.setOnClickListener(new View.OnClickListener() {// 卖 tab 点击事件
            @Override
            public void onClick(View view) {
                mAmountSelectGroup.clearCheck();
                setLotSize();
                checkOrderBS(R.id.order_sell);
                mQuotationAdapter.hideResults();

                if (isBuy) {
                    queryCanBuyTask();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // isBuy starts true, so the first label uses the buy tab's text.
        mSubmitBtn.setText(resTrade + "(" + mBuyTextView.getText().toString() + ")");// 买
        mOrderCodeEdit = (EditText) rootView.findViewById(R.id.order_code);// 股票代码
        mSearchBtn = (Button) rootView.findViewById(R.id.order_search);
        mQuotationAdapter.bindSearchInput(mOrderCodeEdit, mSearchBtn);

        RecyclerView searchRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_search_result);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mQuotationAdapter.bindResultContainer(mSearchResultView, searchRecyclerView);

        mPriceUnitView = (TextView) rootView.findViewById(R.id.order_price_unit);// 价格的档位
        mAmountUnitView = (AutofitTextView) rootView.findViewById(R.id.order_amount_unit);// 股数的最小单位
        mTradeTypeView = (TextView) rootView.findViewById(R.id.order_trade_type);// 委托类型
        mPriceEdit = (EditText) rootView.findViewById(R.id.order_price_edit);// 价格
        mAmountEdit = (EditText) rootView.findViewById(R.id.order_amount_edit);// 股数
        mPriceAddBtn = (Button) rootView.findViewById(R.id.order_price_add);// 加价格
        mPriceReduceBtn = (Button) rootView.findViewById(R.id.order_price_reduce);// 减价格
        mAmountAddBtn = (Button) rootView.findViewById(R.id.order_amount_add);// 加股数
        mAmountReduceBtn = (Button) rootView.findViewById(R.id.order_amount_reduce);// 减股数

        mPriceAddBtn.setOnClickListener(this);
        mPriceReduceBtn.setOnClickListener(this);
        mAmountAddBtn.setOnClickListener(this);
        mAmountReduceBtn.setOnClickListener(this);
        mShowQuoteView.setOnClickListener(this);

        // Tapping the background closes the search result list.
        rootView.findViewById(R.id.fl_main_container).setOnClickListener(this);

        mAmountSelectGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // A ratio pick closes the search results and recomputes the amount from the last
                // available count.
                mSearchResultView.setVisibility(View.GONE);
                updateAmount(i);
                SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, i);
            }
        });

        // The unit shows a placeholder until onSymbolChanged supplies the real lot size.
        mAmountUnitView.setText(String.format(getString(R.string.stock_amount_unit), getString(R.string.none2)));// 默认买卖档位
        // 清除焦点
        mPriceEdit.clearFocus();
        mAmountEdit.clearFocus();
        mOrderCodeEdit.clearFocus();

        // Registers the step buttons again and adds the order-type and submit listeners.
        setClickListener();

        // Picking another account refreshes the available amount for the current stock.
        mManager = new AccountSelector(getContext(), mAccountView, new AccountSelector.OnAccountSelectListener() {
            @Override
            public void onSelectAccountItem(String clientId, int position) {
                onAccountRefresh();
            }
        });
        // Either broadcast action (quote kick-off or login success) re-applies the depth-block
        // visibility; onDestroy unregisters this receiver.
        mLoginStausReceiver = BroadcastRegister.createAndRegisterLocal(getContext(), new BroadcastRegister.ReceiverCallback() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("kick_quote_offline".equals(action)
                        || "login.success".equals(action)) {
                    checkUserSubscription();
                }
            }
        }, "kick_quote_offline", "login.success");
    }

    /**
     * 账户刷新
     */
    private void onAccountRefresh() {
        // Re-queries only when a stock code exists, because the available amount depends on both
        // account and stock; the panel then gets the side with a true flag, while checkOrderBS
        // passes false.
        mManager.refresh();

        if (getStock() != null && !TextUtils.isEmpty(getStock().code)) {
            queryCanBuyTask();
        }
        mQuotationAdapter.setTradeSide(getBSType(), true);
    }

    /**
     * 设置交易按钮显示内容
     */
    private String getSubmitString(boolean isBuy) {
        // Builds "label(tab text)"; in mode 1 it always uses the modify label, whatever the side.
        String resId = TradeHelperImpl.getInstance().getResString(getContext(), R.string.trade_sure);
        if (entrustMode == 1) {
            return resId + "(" + TradeHelperImpl.getInstance().getResString(getContext(), R.string.trade_modify_order2) + ")";
        }
        if (isBuy) {
            return resId + "(" + mBuyTextView.getText().toString() + ")";
        }
        return resId + "(" + mSellTextView.getText().toString() + ")";
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        // Only restores state when a bundle exists, using the keys "object", "arg" (default "B")
        // and "type" (default 0). Without a saved object it shows a fixed default symbol. An "S"
        // arg selects the sell side, anything else the buy side.
        if (savedInstanceState != null) {
            Serializable object = savedInstanceState.getSerializable("object");
            String arg = savedInstanceState.getString("arg", "B");
            int mode = savedInstanceState.getInt("type", 0);
            if (object != null) {
                onEntrustChanged(null, object, arg, mode);
            } else {
                Symbol symbol = new Symbol();
                symbol.market = 2002;
                symbol.code = "00001";
                symbol.dec = 3;
                mQuotationAdapter.showSymbol(symbol);
            }
            checkOrderBS("S".equals(arg) ? R.id.order_sell : R.id.order_buy);
        }
        // Runs on every call, with or without saved state, so the depth block matches the current
        // quote setting.
        checkUserSubscription();
    }

    /**
     * Queries the buyable count (buy side) or the sellable holding (sell side). It does nothing
     * until risk disclosure is done. Every callback leaves if the fragment is detached and updates
     * views on the UI thread.
     */
    private Runnable queryCanBuyTask = new Runnable() {
        @Override
        public void run() {

            if (!TradeSession.isRiskDisclosed()) return;

            if (getBSType().equals("B")) {
                String price = mPriceEdit.getText().toString();
                // An empty price or a lone "." would make Double.parseDouble throw, so neither
                // starts a query.
                if (TextUtils.isEmpty(price) || price.equals(".")) return;

                if (getStock() == null) {
                    // No stock resolved yet: the task schedules itself again after 500 ms instead
                    // of querying without a code.
                    postDelayed(queryCanBuyTask, 500);
                    return;
                }

                mPresenter.queryPriceQuote(getStock().code, Double.parseDouble(price), getExchangeType(), getActivity(), new ListUpdateListener<String>() {
                    @Override
                    public void onUpdateDataList(final List<String> data, final int code, String message) {
                        FragmentActivity activity = getActivity();
                        if (activity == null) return;

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (code == 0) {
                                    // The first element of the returned list is parsed as the
                                    // whole number of shares that can be bought.
                                    mCanBuyAmount = Integer.parseInt(data.get(0));
                                    mCanBuyView.setText(String.format(getString(R.string.order_can_buy), String.valueOf(mCanBuyAmount)));

                                    // Example: a tapped row of 2000 shares with 800 buyable sets
                                    // the amount to 800; the selection is then cleared so later
                                    // queries leave the amount alone.
                                    if (mSelectBuySellAmount != 0) {
                                        // 取可买数量与选中数量的较小值
                                        mAmountEdit.setText(String.valueOf(Math.min(mCanBuyAmount, mSelectBuySellAmount)));
                                        mSelectBuySellAmount = 0;
                                    }
                                } else {
                                    mCanBuyView.setText(String.format(getString(R.string.order_can_buy), "0"));
                                }
                            }
                        });
                    }

                    @Override
                    public void onUpdateEmptyList(String message) {
                        FragmentActivity activity = getActivity();
                        if (activity == null) return;

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mCanBuyView.setText(String.format(getString(R.string.order_can_buy), "0"));
                                mCanBuyAmount = 0;
                            }
                        });
                    }

                    @Override
                    public void onUpdateError(int errcode, String message) {
                        FragmentActivity activity = getActivity();
                        if (activity == null) return;

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mCanBuyView.setText(String.format(getString(R.string.order_can_buy), "0"));
                                mCanBuyAmount = 0;
                            }
                        });
                    }
                });
            } else {
                // Sell side: the holding for the current code supplies the sellable amount; an
                // empty code skips the query.
                String stockCode = getStock() != null ? getStock().code : "";

                if (!TextUtils.isEmpty(stockCode)) {
                    mPresenter.queryStockCode(stockCode, "", getExchangeType(), getActivity(), new ListUpdateListener<StockHolding>() {
                        @Override
                        public void onUpdateDataList(List<StockHolding> data, int code, String message) {
                            FragmentActivity activity = getActivity();
                            if (activity == null) return;

                            // An empty list leaves the previous count and label unchanged.
                            if (data == null || data.isEmpty()) {
                                return;
                            }

                            // The first holding's enableAmount is truncated to int and assigned on
                            // the callback thread, before the label update is posted.
                            mCanBuyAmount = (int) data.get(0).enableAmount;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mCanBuyView.setText(String.format(getString(R.string.order_can_sell), String.valueOf(mCanBuyAmount)));
                                    if (mSelectBuySellAmount != 0) {
                                        mAmountEdit.setText(String.valueOf(Math.min(mCanBuyAmount, mSelectBuySellAmount)));
                                        mSelectBuySellAmount = 0;
                                    }
                                }
                            });
                        }

                        @Override
                        public void onUpdateEmptyList(String message) {
                            FragmentActivity activity = getActivity();
                            if (activity == null) return;

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mCanBuyView.setText(String.format(getString(R.string.order_can_sell), "0"));
                                    mCanBuyAmount = 0;
                                }
                            });
                        }

                        @Override
                        public void onUpdateError(int errcode, String message) {
                            FragmentActivity activity = getActivity();
                            if (activity == null) return;

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mCanBuyView.setText(String.format(getString(R.string.order_can_sell), "0"));
                                    mCanBuyAmount = 0;
                                }
                            });
                        }
                    });
                }
            }
        }
    };

    /**
     * 设置买卖框内价格
     */
    private void setInputPriceBy() {
        if (mQuotationAdapter == null) {
            return;
        }
        // Converts the displayed type name to its code; "d" forces 0, otherwise the side's quote
        // price is used, and an empty quote leaves the price unchanged.
        String price = TradeHelperImpl.getInstance().getOrderTypeCode(getContext(), mTradeTypeView.getText().toString());// 交易类型
        String quote = mQuotationAdapter.getQuotePrice(getBSType());// 买 or 卖
        if ("d".equals(price)) {
            mPriceEdit.setText("0");
        } else if (!TextUtils.isEmpty(quote)) {
            mPriceEdit.setText(quote);
        }
    }

    /**
     * Handles a click-to-view-quote result. No remaining views shows the level-2 prompt; otherwise
     * the prompt is hidden and the depth block shown. The currency and type are set from the
     * returned symbol's market, which then flows through onSymbolChanged and into the panel as a
     * one-item result. A failure code shows both blocks, hides the click area and toasts the
     * message.
     */
    private BaseListCallback<ClickQuoteResult> mClickQuoteCallback = new BaseListCallback<ClickQuoteResult>() {
        @Override
        public void callback(List<ClickQuoteResult> data, final int code, final String msg) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (code == 0) {
                        if (data == null || data.isEmpty()) {
                            return;
                        }

                        int remainCount = data.get(0).getSubClick().getRemainClickCount();// 剩余次数
                        Symbol symbol = data.get(0).getStockInfo();// 返回最新股票信息
                        if (remainCount == 0) {
                            mBuyLevel2View.setVisibility(View.VISIBLE);
                        } else {
                            mBuyLevel2View.setVisibility(View.GONE);
                            mQuoteBuySellLayout.setVisibility(View.VISIBLE);
                        }
                        mRemainCountView.setText("" + remainCount);
                        if (Stocks.isSHMarket(symbol.market) || Stocks.isSZMarket(symbol.market)) {// 沪深
                            tvCurrency.setText(TradeHelperImpl.getInstance().getResString(getContext(), R.string.trade_currency_cny));// 币种 = CNY
                            mTradeTypeName = TradeHelperImpl.getInstance().getResString(getContext(), R.string.trade_order_type_A);// 委托类型 = A
                        } else {// 美港
                            tvCurrency.setText(TradeHelperImpl.getInstance().getResString(getContext(), R.string.trade_currency_hkd));// 币种 = HKD
                            // Outside Shanghai and Shenzhen the type becomes ELO only for exchange
                            // type "K"; otherwise the previous type name stays.
                            if ("K".equals(getExchangeType())) {// hk
                                mTradeTypeName = TradeHelperImpl.getInstance().getResString(getContext(), R.string.trade_order_type_ELO);// 委托类型 = ELO
                            }
                        }
                        onSymbolChanged(symbol);

                        if (mQuotationAdapter != null) {
                            // 如果有返回股票信息，就显示到界面
                            List<Symbol> symbols = new ArrayList<>();
                            symbols.add(symbol);
                            mQuotationAdapter.onUpdateDataList(symbols, 0, "");
                        }
                    } else {
                        mBuyLevel2View.setVisibility(View.VISIBLE);
                        mQuoteBuySellLayout.setVisibility(View.VISIBLE);
                        mClickQuoteLayout.setVisibility(View.GONE);
                        ToastUtil.showToast(msg);
                    }
                }
            });
        }
    };

    /**
     * 股票信息改变，更新至界面
     */
    private void onSymbolChanged(Symbol symbol) {
        // Clears the typed code and shows the stock as a black "code(name)" hint. The price step
        // is formatted at symbol.dec, and mDec is stored for the price stepper. In mode 1 the
        // price and amount from the order being modified are kept. Mode 2 selling keeps the
        // holding amount set in onEntrustChanged; mode 0, or any buy, resets the amount to one
        // lot.
        mOrderCodeEdit.setText("");// 清空输入的股票代码
        String name = symbol.name;// 名字
        mOrderCodeEdit.setHint(symbol.code + "(" + name + ")");// 股票代码 (名称)
        int resColor = getResources().getColor(R.color.black);
        mOrderCodeEdit.setHintTextColor(resColor);
        mPriceUnitView.setText(QuoteUtils.getPrice(symbol.getMinChangePrice(), symbol.dec));// 价格档位
        mAmountUnitView.setText(String.format(getString(R.string.stock_amount_unit), String.valueOf(symbol.lotSize)));
        mDec = symbol.dec;
        mTradeTypeView.setText(mTradeTypeName);// 交易类型

        if (entrustMode != 1) {
            String price = TradeHelperImpl.getInstance().getOrderTypeCode(getContext(), mTradeTypeView.getText().toString());
            mPriceEdit.setText("d".equals(price) ? "0" : mQuotationAdapter.getQuotePrice(getBSType()));

            if (entrustMode == 0 || isBuy) {
                mAmountEdit.setText(String.valueOf(symbol.lotSize));
            }
        }

        updateSymbol(symbol);
    }

    /**
     * Takes buy volume as total minus sell volume. Example: total 1000, sell 300 gives buy 70% and
     * sell 30%. A total of 0 skips the bar and labels and keeps the previous split, but the depth
     * lists and time still update.
     */
    private void updateSymbol(Symbol symbol) {

        // 买卖总量
        double buy = symbol.volume - symbol.sellVolume;// 买总量
        double sell = symbol.sellVolume;// 卖总量
        double sum = symbol.volume;// 总量

        if (sum != 0) {
            // 买卖比例
            double buyRate = buy * 100.0 / sum;// 买入比例
            // NaN appears here only if a volume itself is NaN; the buy side then falls back to 50,
            // and the sell side to 100 minus the buy rate.
            if (Double.isNaN(buyRate)) {
                buyRate = 50.0;
            }
            double sellRate = sell * 100.0 / sum;// 卖出比例
            if (Double.isNaN(sellRate)) {
                if (!Double.isNaN(buyRate)) {
                    sellRate = 100.0 - buyRate;
                } else {
                    sellRate = 50.0;
                }
            }
            // The int casts truncate, so 66.67/33.33 becomes 66/33 on the bar while the labels
            // keep two decimals.
            mPlView.setProportion((int) buyRate, 0, (int) sellRate);
            mBuyRateView.setText(NumberUtils.format2(buyRate, 2, true) + "%");
            mSellRateView.setText(NumberUtils.format2(sellRate, 2, true) + "%");
        }
        mBuyAdapter.setSymbol(symbol);
        mSellAdapter.setSymbol(symbol);

        if (!TextUtils.isEmpty(symbol.time)) {
            // Shown as a date, a line break, then the time.
            mUpdateTimeView.setText(DateTimeUtils.getLocalTime(symbol.time, "yyyy-MM-dd\nHH:mm:ss"));
        }
    }

    @Override
    protected void onFragmentShown(boolean firstShown) {
        // Re-applies the control enabling and submit label for the current mode each time the
        // fragment is shown.
        setState(entrustMode);
    }

    @Override
    protected void onFragmentHidden(boolean rs) {
        // Hiding returns the screen to a plain buy order; the null guard covers a layout that was
        // never built.
        if (mQuotationAdapter != null) {
            resetEntrustMode();
        }
    }

    /**
     * 重置下单页面，恢复至初始化界面
     */
    private void resetEntrustMode() {
        // setState(0) runs before checkOrderBS so that the submit label and control enabling both
        // reflect mode 0. The type then follows the market (A for Shanghai/Shenzhen, ELO for "K",
        // otherwise unchanged), "e" re-enables the price input, and price and amount reset to the
        // buy quote and one lot.
        entrustMode = 0;
        setState(0);
        checkOrderBS(R.id.order_buy);

        if (getStock() != null && (Stocks.isSHMarket(getStock().market) || Stocks.isSZMarket(getStock().market))) {
            mTradeTypeName = TradeHelperImpl.getInstance().getResString(getContext(), R.string.trade_order_type_A);// 委托类型 = A
            tvCurrency.setText(TradeHelperImpl.getInstance().getResString(getContext(), R.string.trade_currency_cny));// 币种 = CNY
        } else {
            if ("K".equals(getExchangeType())) {
                mTradeTypeName = TradeHelperImpl.getInstance().getResString(getContext(), R.string.trade_order_type_ELO);// 委托类型 = ELO
            }
            tvCurrency.setText(TradeHelperImpl.getInstance().getResString(getContext(), R.string.trade_currency_hkd));// 币种 = HKD
        }
        mTradeTypeView.setText(mTradeTypeName);
        setStateBy("e");// 引用交易类型和默认状态一致
        // 重置价格 和 数量
        mPriceEdit.setText(mQuotationAdapter.getQuotePrice("B"));
        mAmountEdit.setText(mQuotationAdapter.getLotSize());
    }

    /**
     * Decimal places used when the price stepper formats a price; 3 until a symbol supplies its
     * own.
     */
    private int mDec = 3;// 小数位数

    private void setClickListener() {
        mPriceAddBtn.setOnClickListener(this);
        mPriceReduceBtn.setOnClickListener(this);
        mAmountAddBtn.setOnClickListener(this);
        mAmountReduceBtn.setOnClickListener(this);
        mTradeTypeView.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);
        mOrderCodeEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {// 股票代码 的键盘事件
            @Override
            public boolean onEditorAction(TextView textView, int pos, KeyEvent keyEvent) {
                // Both IME "next" and action id 0 move on to the price field; 0 is also
                // EditorInfo.IME_NULL, the id that comes with an Enter key. Returning false lets
                // default handling continue.
                if (pos == EditorInfo.IME_ACTION_NEXT) {
                    mPriceEdit.performClick();
                }
                if (pos == 0) {
                    mPriceEdit.performClick();
                }
                return false;
            }
        });

        mPriceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty price, typed or set in code, schedules a debounced
                // available-amount query.
                if (!TextUtils.isEmpty(s.toString())) {
                    queryCanBuyTask();
                }
            }
        });
    }

    private void updateAmount(int checkedId) {
        // No available amount or a zero lot means there is nothing to divide; an empty lot string
        // counts as a lot of 1.
        if (mCanBuyAmount == 0) return;

        String lotSizeString = mQuotationAdapter.getLotSize();
        int lotSize = TextUtils.isEmpty(lotSizeString) ? 1 : Integer.parseInt(lotSizeString);
        if (lotSize == 0) return;

        int cannotBuyAmount = mCanBuyAmount;
        // Fractions are rounded down to whole lots. Example: 2500 available with a lot of 100
        // gives 25 lots, so half = 1200, a third = 800, a quarter = 600. "All" uses the raw 2500,
        // which is not rounded to lots.
        int tempAmount = cannotBuyAmount / lotSize;
        if (checkedId == R.id.rb_number_all) {// 全部
            mAmountEdit.setText(String.valueOf(cannotBuyAmount));
        } else if (checkedId == R.id.rb_number_half) {// 半仓
            mAmountEdit.setText(String.valueOf(tempAmount / 2 * lotSize));
        } else if (checkedId == R.id.rb_number_one_third) {// 1/3仓
            mAmountEdit.setText(String.valueOf(tempAmount / 3 * lotSize));
        } else if (checkedId == R.id.rb_number_quarter) {// 1/4仓
            mAmountEdit.setText(String.valueOf(tempAmount / 4 * lotSize));
        }
    }

    private void queryCanBuyTask() {
        // Debounce: a pending run is dropped before a new one is posted 200 ms later, so quick
        // price typing sends one query.
        mHandler.removeCallbacks(queryCanBuyTask);
        mHandler.postDelayed(queryCanBuyTask, 200);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every branch ends at the single tracking call at the bottom; the early returns track the
        // click themselves before leaving.
        if (id == R.id.fl_main_container) {
            // 主界面
            mSearchResultView.setVisibility(View.GONE);
        } else if (id == R.id.order_ok) {
            // 下单
            if (getStock() == null) {
                toast(R.string.trade_search_input_stock_code);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            submit();
        } else if (id == R.id.order_trade_type) {
            // 委托类型
            if (getContext() != null) {
                // The A-share type list is used when getExchangeType gives "v" or "t"; the picker
                // preselects the current type name, or the first entry when none is set.
                String[] tradeTypes = getContext().getResources().getStringArray(R.array.trade_order_types);
                if ("v".equals(getExchangeType()) || "t".equals(getExchangeType())) {
                    tradeTypes = getContext().getResources().getStringArray(R.array.trade_order_types_a_market);// A股委托类型
                }
                String selectedType = tradeTypes[0];

                if (!TextUtils.isEmpty(mTradeTypeName)) {
                    selectedType = mTradeTypeName;
                }

                TradeHelperImpl.getInstance().showPicker((View) mTradeTypeView.getParent(), tradeTypes, selectedType, new TradeHelper.OnSelectListener() {
                    @Override
                    public void onSelect(View anchor, String msg) {
                        // The picked name is converted to a code that locks or unlocks the price
                        // ("d" locks it at 0); the price becomes 0 for "d", otherwise the side's
                        // quote.
                        mTradeTypeName = msg;
                        mTradeTypeView.setText(msg);// 交易类型

                        String price = TradeHelperImpl.getInstance().getOrderTypeCode(getContext(), msg);//交易类型代码
                        setStateBy(price);

                        mPriceEdit.setText("d".equals(price) ? "0" : mQuotationAdapter.getQuotePrice(getBSType()));
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        } else if (id == R.id.order_price_add) {
            // 价格+
            changePriceBy(true);
        } else if (id == R.id.order_price_reduce) {
            // 价格-
            changePriceBy(false);
        } else if (id == R.id.order_amount_add) {
            // 数量+
            changeAmountBy(true);
        } else if (id == R.id.order_amount_reduce) {
            // 数量-
            changeAmountBy(false);
        } else if (id == R.id.tv_show_quote) {
            // Only checks that a stock is selected and prompts for a code if not; nothing else
            // happens here.
            Symbol stock = getStock();
            if (stock == null || TextUtils.isEmpty(stock.code)) {
                toast(R.string.trade_search_input_stock_code);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void submit() {
        mSubmitAdapter.submit();
    }

    void onSubmitCallback(final Result2 resp) {
        // Posted so the views and toasts are updated on the UI thread.
        post(new Runnable() {
            @Override
            public void run() {
                // Modification (mode 1) always toasts the server message and closes the activity
                // on success.
                if (entrustMode == 1) {
                    toast(resp.message);

                    // 修改委托，成功返回主界面
                    if (resp.code == 0) {
                        if (mCallback != null) {
                        }
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                } else {
                    // On success the message carries the entrust number. The host is switched to
                    // the entrust list, the activity closes, and "trade_order.done" is broadcast
                    // locally.
                    if (resp.code == 0) {
                        // 委单号，买单/卖单成功，跳转到相应页面
                        String entrustNo = getString(R.string.trade_entrust_no);
                        toast(entrustNo + "：" + resp.message);

                        if (mCallback != null) {
                            mCallback.onFragmentChanged(TradeEntrustFragment.class);
                        }

                        if (TradeSession.isOrderAddOptional()) {
                            orderAddOptional();
                        }

                        getActivity().finish();

                        AppUtils2.sendBroadcast2(getContext(), new Intent("trade_order.done"));
                    } else {
                        // 失败
                        toast(resp.message);
                    }
                }
            }
        });
    }

    /**
     * 价格加减
     *
     * @param isAdd true = 加   false = 减
     */
    private void changePriceBy(boolean isAdd) {
        // Steps the price by the displayed price step; a result of 0 or below becomes one step.
        // Example: 1.000 plus 0.010 gives 1.010; 0.005 minus 0.010 gives -0.005, which becomes
        // 0.010. The result is formatted at mDec.
        double minChangePrice = getMinChangePrice();

        double price = TradeHelperImpl.getInstance().toDouble(getInputPrice());

        double priceV;
        if (isAdd) {
            priceV = price + minChangePrice;// 价格 + 档位
        } else {
            priceV = price - minChangePrice;
        }
        if (priceV <= 0) {
            priceV = minChangePrice;
        }
        mPriceEdit.setText(QuoteUtils.getPrice(priceV, mDec));
    }

    /**
     * 数量加减
     *
     * @param isAdd true = 加   false = 减
     */
    private void changeAmountBy(boolean isAdd) {
        // Steps the amount by one lot; the cast drops decimals, so "150.7" counts as 150. Example:
        // 300 minus a lot of 100 gives 200; 100 minus 100 gives 0, which becomes 100.
        long unit = getAmountUnit();

        long amount = (long) TradeHelperImpl.getInstance().toDouble(getInputAmount());

        if (isAdd) {
            amount = amount + unit;
        } else {
            amount = amount - unit;
        }

        if (amount <= 0) {
            amount = unit;
        }
        mAmountEdit.setText(String.valueOf(amount));
    }

    private void orderAddOptional() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only positive request codes with RESULT_OK are handled. The returned stock is copied
        // into a new Symbol and shown, then type and currency follow the market of the now-current
        // stock. The hint uses the returned tradeCode and name.
        if (requestCode > 0 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                BaseStock obj = (BaseStock) data.getSerializableExtra("object");
                if (obj != null) {
                    Symbol stock = new Symbol();
                    stock.copyOnly(obj);
                    mQuotationAdapter.showSymbol(stock);

                    if (Stocks.isSHMarket(getStock().market) || Stocks.isSZMarket(getStock().market)) {// 沪深
                        mTradeTypeName = TradeHelperImpl.getInstance().getResString(getContext(), R.string.trade_order_type_A);// 委托类型 = A
                        tvCurrency.setText(TradeHelperImpl.getInstance().getResString(getContext(), R.string.trade_currency_cny));// 币种 = CNY
                    } else {// 美港
                        mTradeTypeName = TradeHelperImpl.getInstance().getResString(getContext(), R.string.trade_order_type_ELO);// 委托类型 = ELO
                        tvCurrency.setText(TradeHelperImpl.getInstance().getResString(getContext(), R.string.trade_currency_hkd));// 币种 = HKD
                    }
                    mOrderCodeEdit.setText("");
                    mOrderCodeEdit.setHint(obj.tradeCode + "(" + obj.name + ")");
                }
            }
        }
    }

    /**
     * 改单、持仓页面跳转下单页面
     */
    public void onEntrustChanged(TradeBaseFragment target, Object info, String arg, int type) {
        // Mode and side are applied first, and the unit labels show placeholders until the search
        // result triggers onSymbolChanged.
        entrustMode = type;
        checkOrderBS("S".equals(arg) ? R.id.order_sell : R.id.order_buy);
        setState(type);

        mPriceUnitView.setText(R.string.none2);
        mAmountUnitView.setText(String.format(getString(R.string.stock_amount_unit), getString(R.string.none2)));
        if (type == 1 && info != null && info instanceof EntrustDetail) {// 修改委托
            EntrustDetail e = (EntrustDetail) info;
            // A market of -1 means unknown, so the search covers the HK markets instead of a
            // single one.
            mQuotationAdapter.search(e.stockCode, e.market != -1 ? new int[]{e.market} : TradeHelperImpl.getInstance().getHkMarkets(getContext()));
            mTradeTypeName = TradeHelperImpl.getInstance().translateOrderType(getContext(), e.entrustProp);
            mTradeTypeView.setText(mTradeTypeName);// 委托类型, 改单时使用
            if (Stocks.isSHMarket(e.market) || Stocks.isSZMarket(e.market)) {// 沪深
                tvCurrency.setText(TradeHelperImpl.getInstance().getResString(getContext(), R.string.trade_currency_cny));// 币种 = CNY
            } else {// 美港
                tvCurrency.setText(TradeHelperImpl.getInstance().getResString(getContext(), R.string.trade_currency_hkd));// 币种 = HKD
            }
            // 设置初始化价格和股数
            mPriceEdit.setText(NumberUtils.format(e.entrustPrice, 3, true));
            mAmountEdit.setText(String.valueOf((long) e.entrustAmount));
            setStateBy(e.entrustProp);
            // Assigned after setState; setState clears this field for every mode except 1.
            mEntrustInfo = e;
        } else if (type == 2 && info != null && info instanceof StockHolding) {// 持仓((从持仓界面拿信息卖出))
            StockHolding e = (StockHolding) info;
            mQuotationAdapter.search(e.stockCode, e.market != -1 ? new int[]{e.market} : TradeHelperImpl.getInstance().getHkMarkets(getContext()));
            if (Stocks.isSHMarket(e.market) || Stocks.isSZMarket(e.market)) {// 沪深
                mTradeTypeName = TradeHelperImpl.getInstance().getResString(getContext(), R.string.trade_order_type_A);// 委托类型 = A
                tvCurrency.setText(TradeHelperImpl.getInstance().getResString(getContext(), R.string.trade_currency_cny));// 币种 = CNY
            } else {// 美港
                mTradeTypeName = TradeHelperImpl.getInstance().getResString(getContext(), R.string.trade_order_type_ELO);// 委托类型 = ELO
                tvCurrency.setText(TradeHelperImpl.getInstance().getResString(getContext(), R.string.trade_currency_hkd));// 币种 = HKD
            }
            mTradeTypeView.setText(mTradeTypeName);// 委托类型, 持仓时使用
            // "e" is not "d", so the price input stays editable, matching the default state.
            setStateBy("e");// 引用交易类型和默认状态一致
            // 设置数量
            if ("S".equals(arg)) {// 持仓界面 点击卖出按钮，跳转到此界面
                mAmountEdit.setText(String.valueOf((long) e.currentAmount));
            }
            mEntrustInfo = null;
        } else {
            // Any other mode treats info as a BaseStock and shows a copy of it directly, with no
            // search.
            BaseStock obj = (BaseStock) info;
            Symbol stock = new Symbol();
            stock.copyOnly(obj);
            mQuotationAdapter.showSymbol(stock);
            if (Stocks.isSHMarket(getStock().market) || Stocks.isSZMarket(getStock().market)) {// 沪深
                mTradeTypeName = TradeHelperImpl.getInstance().getResString(getContext(), R.string.trade_order_type_A);// 委托类型 = A
                tvCurrency.setText(TradeHelperImpl.getInstance().getResString(getContext(), R.string.trade_currency_cny));// 币种 = CNY
            } else {// 美港
                mTradeTypeName = TradeHelperImpl.getInstance().getResString(getContext(), R.string.trade_order_type_ELO);// 委托类型 = ELO
                tvCurrency.setText(TradeHelperImpl.getInstance().getResString(getContext(), R.string.trade_currency_hkd));// 币种 = HKD
            }
            mTradeTypeView.setText(mTradeTypeName);// 委托类型
            setStateBy("e");// 引用交易类型和默认状态一致
            mEntrustInfo = null;
        }
    }

    // tab点击后，设置数量 = 默认档位，手动输入时不触发
    private void setLotSize() {
        // Leaves the amount unchanged when no lot size is known yet.
        String lotSize = mQuotationAdapter != null ? mQuotationAdapter.getLotSize() : "";
        if (!TextUtils.isEmpty(lotSize)) {
            mAmountEdit.setText(lotSize);
        }
    }

    /**
     * 买卖点击
     */
    private void checkOrderBS(int checkId) {
        boolean bChecked = checkId == R.id.order_buy;
        // isBuy is set first because getSubmitString, setInputPriceBy (through getBSType) and the
        // panel update all read the new side.
        isBuy = bChecked;

        // 买 or 卖 ?
        mSubmitBtn.setText(getSubmitString(bChecked));// 确定交易
        setInputPriceBy();// 设置价格
        changeOrderBSUI(isBuy);// 更改买卖状态

        mQuotationAdapter.setTradeSide(isBuy ? "B" : "S", false);// 更新当前买卖方向
    }

    private void changeOrderBSUI(boolean checkId) {

        // Active tab red with underline, inactive grey; the available label resets to 0 for the
        // new side until a query returns.
        if (checkId) {// 买
            mBuyTextView.setTextColor(Color.parseColor("#FA3D41"));
            mSellTextView.setTextColor(Color.parseColor("#3E3E3E"));
            mBuyTextView.setUnderlineVisible(true);
            mSellTextView.setUnderlineVisible(false);
            mCanBuyView.setText(String.format(getString(R.string.order_can_buy), "0"));
        } else {
            mSellTextView.setTextColor(Color.parseColor("#FA3D41"));
            mBuyTextView.setTextColor(Color.parseColor("#3E3E3E"));
            mSellTextView.setUnderlineVisible(true);
            mBuyTextView.setUnderlineVisible(false);
            mCanBuyView.setText(String.format(getString(R.string.order_can_sell), "0"));
        }
    }

    /**
     * 根据委托方式设置控件状态
     */
    private void setState(int type) {
        // Mode 1 locks everything that would change which order is being edited; the other modes
        // unlock them and drop any stored order.
        if (type == 1) {// 修改委托
            mBuyTextView.setEnabled(false);
            mSellTextView.setEnabled(false);
            mOrderCodeEdit.setEnabled(false);
            mSearchBtn.setEnabled(false);
            mTradeTypeView.setEnabled(false);

            mSubmitBtn.setText(getSubmitString(isBuy));// 设置交易按钮显示内容
        } else {
            mBuyTextView.setEnabled(true);
            mSellTextView.setEnabled(true);
            mOrderCodeEdit.setEnabled(true);
            mSearchBtn.setEnabled(true);
            mTradeTypeView.setEnabled(true);

            mSubmitBtn.setText(getSubmitString(isBuy));// 确定交易
            mEntrustInfo = null;
        }
    }

    /**
     * 根据交易类型 设置默认状态
     *
     * @param entrustProp 委托类型
     */
    private void setStateBy(String entrustProp) {

        // Only type code "d" locks the price at 0; any other code, such as "e", enables the price
        // input and stepper buttons.
        if ("d".equals(entrustProp)) {// 价格固定为0，不可编辑
            mPriceEdit.setText("0");
            mPriceAddBtn.setEnabled(false);
            mPriceReduceBtn.setEnabled(false);
            mPriceEdit.setEnabled(false);
        } else {
            mPriceAddBtn.setEnabled(true);
            mPriceReduceBtn.setEnabled(true);
            mPriceEdit.setEnabled(true);
        }
    }

    /**
     * 委托类型
     */
    public String getTradeTypeName() {
        return mTradeTypeName;
    }

    /**
     * 价格
     */
    public String getInputPrice() {
        return mPriceEdit.getText().toString();
    }

    /**
     * 数量
     */
    public String getInputAmount() {
        return mAmountEdit.getText().toString();
    }

    /**
     * 报价档位
     */
    public double getMinChangePrice() {
        // Parsed back from the displayed step, so it matches the value onSymbolChanged formatted
        // with symbol.dec.
        return TradeHelperImpl.getInstance().toDouble(mPriceUnitView.getText().toString());
    }

    /**
     * 最小数量单位
     */
    public long getAmountUnit() {
        if (mQuotationAdapter == null) {
            return 0;
        }
        // 0 when there is no panel or no lot size; a non-numeric lot string makes Long.parseLong
        // throw.
        return TextUtils.isEmpty(mQuotationAdapter.getLotSize()) ? 0 : Long.parseLong(mQuotationAdapter.getLotSize());
    }

    /**
     * 股票实体
     */
    public Symbol getStock() {
        // The symbol the panel currently holds; callers check for null because no symbol may have
        // been resolved yet.
        return mQuotationAdapter.getSymbol();
    }

    /**
     * 买卖标志位
     */
    public String getBSType() {
        return isBuy ? "B" : "S";
    }

    /**
     * 获取原下单模式
     */
    public int getEntrustMode() {
        return entrustMode;
    }

    /**
     * 当交易模式为修改时，获取改单实体
     */
    public EntrustDetail getEntrustInfo() {
        return mEntrustInfo;
    }

    /**
     * 交易按钮显示内容
     */
    public String getSubmitString() {
        // Unlike the private overload, returns the label currently on the button instead of
        // building one.
        return mSubmitBtn.getText().toString();
    }

    @Override
    public void onUpdateSymbol(final Symbol symbol) {
        // Pushed quote updates refresh only the proportion bar, depth lists and time, not the
        // order inputs; they are skipped for null data or a detached fragment.
        if (symbol != null && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateSymbol(symbol);
                }
            });
        }
    }

    public String getExchangeType() {
        if (getStock() == null) {
            return "K";
        }
        // Market ids 1 and 2016 map to "t", and 1001, 2021 and 1008 to "v"; any other market, or
        // no stock, gives "K". "t" and "v" select the A-share order types.
        int market = getStock().market;
        if (market == 1 || getStock().market == 2016) {
            return "t";
        } else if (market == 1001 || getStock().market == 2021 || getStock().market == 1008) {
            return "v";
        }
        return "K";
    }

    /**
     * One adapter per side (0 = buy, 1 = sell) with ten rows; setSymbol rebinds the whole list.
     */
    class DepthAdapter extends RecyclerView.Adapter<DepthAdapter.DepthViewHolder> {
        private OnPriceSelectListener listener;
        private int side;
        private Symbol symbol;

        public DepthAdapter(int side, Symbol symbol) {
            this.side = side;
            this.symbol = symbol;
        }

        public void setPriceSelectListener(OnPriceSelectListener listener) {
            this.listener = listener;
        }

        public void setSymbol(Symbol symbol) {
            this.symbol = symbol;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public DepthViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_market_stock_detail_teletext_tab1_item, parent, false);
            return new DepthViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull DepthViewHolder holder, int position) {
            String price;
            if (symbol == null) {
                price = "";
            } else {
                // Each row indexes the symbol's per-level arrays by position, so these arrays need
                // at least as many entries as getItemCount returns.
                price = side == 0 ? symbol.getBuyPrices()[position] : symbol.getSellPrices()[position];
            }

            // Level volume truncated to an int string, so the listener can pass it to
            // Integer.parseInt.
            String amount = symbol == null ? "" : String.valueOf((int) symbol.getVolume(getContext(), side == 0 ? "B" : "S", position));
            String volume = symbol == null ? "" : side == 0 ? symbol.getBuyVolumes(getContext())[position] : symbol.getSellVolumes(getContext())[position];

            if (side == 0) {
                holder.rankView.setText(String.valueOf(position + 1));
                holder.rankView.setBackgroundColor(Color.parseColor("#3264FF"));
                if (symbol != null) {
                    int color = symbol.getBuyColors(getContext())[position];// 颜色
                    long broker = symbol.getBuyBrokers()[position];// 笔数
                    // A "--" price shows as a formatted zero in the no-change colour; otherwise
                    // the level's own colour is used.
                    holder.priceView.setText(price.equals("--") ? NumberUtils.format("0", symbol.dec, true) : price);
                    holder.priceView.setTextColor(price.equals("--") ? StockUiUtils.getChangeColor(getContext(), 0.0) : color);
                    // Shown as "volume (count)", with the count taken from the brokers array.
                    holder.volumeView.setText(volume + " (" + broker + ")");
                }
            } else {
                holder.rankView.setText(String.valueOf(position + 1));// 档位
                holder.rankView.setBackgroundColor(Color.parseColor("#FF9128"));
                if (symbol != null) {
                    int color = symbol.getSellColors(getContext())[position];// 颜色
                    long broker = symbol.getSellBrokers()[position];// 笔数
                    holder.priceView.setText("--".equals(price) ? NumberUtils.format("0", symbol.dec, true) : price);
                    holder.priceView.setTextColor("--".equals(price) ? StockUiUtils.getChangeColor(getContext(), 0.0) : color);
                    holder.volumeView.setText(volume + " (" + broker + ")");
                }
            }

            UIUtils.autoFitTextSize(holder.priceView);
            UIUtils.autoFitTextSize(holder.volumeView);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the raw price and amount captured when this row was last bound.
                    if (listener != null) listener.onPriceSelected(price, amount);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Fixed at ten rows per side, whatever the symbol holds.
            return 10;
        }

        class DepthViewHolder extends RecyclerView.ViewHolder {
            public TextView rankView;// 档位
            public TextView volumeView;// 数量和委托单
            public TextView priceView;// 价

            DepthViewHolder(View itemView) {
                super(itemView);
                rankView = itemView.findViewById(R.id.mark_id);
                priceView = itemView.findViewById(R.id.price_id);
                volumeView = itemView.findViewById(R.id.volume_id);
            }
        }
    }

    private void checkUserSubscription() {
        // The guest hint and click-to-view area are hidden in both cases; only the depth block
        // depends on whether HK time quotes are enabled.
        if (HkQuoteConfig.isHkTimeQuoteEnabled()) {
            mGuestQuoteHintView.setVisibility(View.GONE);// 游客查看行情提示
            mClickQuoteLayout.setVisibility(View.GONE);// 点击查看档位行情
            mQuoteBuySellLayout.setVisibility(View.VISIBLE);// 档位行情
        } else {
            mGuestQuoteHintView.setVisibility(View.GONE);// 游客查看行情提示
            mClickQuoteLayout.setVisibility(View.GONE);// 点击查看档位行情
            mQuoteBuySellLayout.setVisibility(View.GONE);// 档位行情
        }
    }

    /**
     * Both depth adapters report the tapped row's price and volume through this interface.
     */
    public interface OnPriceSelectListener {
        void onPriceSelected(String price, String amount);
    }
}
