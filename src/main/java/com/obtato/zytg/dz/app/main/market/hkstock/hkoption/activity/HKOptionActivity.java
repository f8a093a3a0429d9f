/*
 * Drives an option quote screen: a header showing the current option contract, a spinner of expiry
 * months, and a call/put table filled through HKOptionPresenterImpl. Startup reads the spot stock
 * from the intent, derives the option request parameters (market id and commodity code) from it,
 * builds the month list and takes the first month's suffix; the contract code is always the
 * commodity code plus that suffix. When the commodity code is missing, a spot detail request
 * fetches it before any quotation. Each option list result subscribes its options, and after a
 * delay the current contract, to quote pushes, which then refresh both the header and the table.
 */
package com.obtato.zytg.dz.app.main.market.hkstock.hkoption.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.dz.app.base.AppBaseActivity;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.hkstock.hkoption.presenter.HKOptionContract;
import com.obtato.zytg.dz.app.main.market.hkstock.hkoption.presenter.HKOptionPresenterImpl;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.StockType;
import com.obtato.zytg.dz.app.main.market.quotation.WebSocketContract;
import com.obtato.zytg.dz.app.main.market.util.BaseStockHelper;
import com.obtato.zytg.dz.app.main.market.util.LoadingHelper;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.dz.util.AvoidDoubleClickListener;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.quotation.entity.BrokerSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.Option;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickPush;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.tracking.ViewClickTracker;
import com.obtato.zytg.view.activity.market.HkStockDetailActivity;
import com.obtato.zytg.view.activity.market.SearchActivity;
import com.zy.core.utils.log.ZyLogger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class HKOptionActivity extends AppBaseActivity implements Handler.Callback,
        HKOptionContract.HKOptionView, HkOptionTableView.OptionPushRegistrar,
        WebSocketContract.Push {
    private Spinner mSpinner;
    private BaseStockHelper mStockHelper;

    //月份对应的合约代码后缀
    private static final SparseArray<String> monthCodes = new SparseArray<>(12);
    /**
     * Spinner labels such as "5月", built once by getMonths; getCodeSuffix parses the number in
     * front of the last character.
     */
    private String[] mMonths;
    private String mCodeSuffix;//记录日期后缀

    private HKOptionContract.HKOptionPresenter mPresenter;

    private HkOptionTableView mOptionHelper;

    private TextView mNameView;
    private BaseStock mStock;//现货数据，用于页面展示及推送
    private SimpleStock mSimpleStock;//期权请求参数，由mStock生成
    private BaseStock mSymbol;//当前期权合约数据，由推送更新

    private LoadingHelper mLoadingHelper;
    private TextView mCheckTrendView;
    /**
     * Carries message 1 (header redraw from mStock) and the delayed push-subscription retries;
     * onDestroy clears both.
     */
    private Handler mHandler;
    /**
     * Set in onDestroy so the self-rescheduling registerSourceStockPush loop stops.
     */
    private boolean mDestroyed;

    /**
     * Opens the screen for the default HK_HSI stock.
     */
    public static void start(Context context) {
        BaseStock stock = new BaseStock(StockType.HK_HSI);
        start(context, stock);
    }

    public static void start(Context context, BaseStock stock) {
        Bundle bundle = new Bundle();
        // The key "object" is the one readBundle reads back.
        bundle.putSerializable("object", stock);
        start(context, true, bundle, HKOptionActivity.class);
    }

    public static void start(Context context, boolean needReorderToFront, Bundle bundle, Class clazz) {
        Intent intent = new Intent(context, clazz);
        intent.putExtras(bundle);
        // 从非Activity类型的Context启动时需要添加此Flag
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    static {
        // Used in both directions: getCodeSuffix maps a month 1-12 to its letter, and getMonth
        // maps a letter back to its month.
        monthCodes.put(1, "F");
        monthCodes.put(2, "G");
        monthCodes.put(3, "H");
        monthCodes.put(4, "J");
        monthCodes.put(5, "K");
        monthCodes.put(6, "M");
        monthCodes.put(7, "N");
        monthCodes.put(8, "Q");
        monthCodes.put(9, "U");
        monthCodes.put(10, "V");
        monthCodes.put(11, "X");
        monthCodes.put(12, "Z");
    }


    @Override
    protected void initContentView(View contentView) {
        setTitle(R.string.hk_option);
        mSearchView.setVisibility(View.VISIBLE);

        TextView priceView = contentView.findViewById(R.id.price_id);
        TextView changeView = contentView.findViewById(R.id.stock_change_id);
        TextView changePctView = contentView.findViewById(R.id.stock_change_pct_id);
        mSpinner = contentView.findViewById(R.id.spinner_id);
        mNameView = contentView.findViewById(R.id.name_id);
        mStockHelper = new BaseStockHelper(this, priceView, changeView, changePctView);

        mCheckTrendView = contentView.findViewById(R.id.check_trend_id);
        // Passing this as the registrar lets the table call registerPush with its own option
        // lists.
        mOptionHelper = new HkOptionTableView(this, contentView, this);
        // The activity serves as both the presenter's lifecycle owner and its view.
        setPresenter(new HKOptionPresenterImpl(this, this));

        //初始化
        View child = contentView.findViewById(R.id.option_content_layout_id);
        TextView empty = contentView.findViewById(R.id.tv_loading_id);
        mLoadingHelper = new LoadingHelper(child, empty);

        // Handler(Callback) binds to the looper of the thread running initContentView, so
        // handleMessage runs there.
        mHandler = new Handler(this);
    }

    @Override
    protected void initContentData() {
        // Order matters: createSimpleStock needs mStock from readBundle, and getCodeSuffix indexes
        // mMonths, so both must be set first.
        readBundle();

        // 该界面需要的固定参数
        mMonths = getMonths();
        mCodeSuffix = getCodeSuffix(0);
        mSimpleStock = createSimpleStock(mStock);

        //解析日期赋予给spinner
        mSpinner.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, mMonths));
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: choosing "12月" gives suffix "Z", and the T-table is reloaded for month
                // 12.
                mCodeSuffix = getCodeSuffix(position);
                requestOptionSymbolList();

                // Rewrites the contract code so the header and push matching move to the new month
                // before its quotation arrives.
                if (mSymbol != null) {
                    mSymbol.code = getCurrentCommodityCode();
                    updateView(mSymbol);
                }
                requestSymbolQuotation();


                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mCheckTrendView.setOnClickListener(new AvoidDoubleClickListener() {
            @Override
            public void onAvoidDoubleClick(View v) {
                List<BaseStock> stockList = new ArrayList<>(1);
                // Prefers the current contract; otherwise builds a stock from the option request
                // parameters.
                if (mSymbol != null) {
                    stockList.add(mSymbol);
                } else {
                    stockList.add(new BaseStock(mSimpleStock));
                }
                AnalyticsTracker.sourcePage = "香港期权详情";
                AnalyticsTracker.sourceEntrance = "香港期权详情";
                //埋点
                ViewClickTracker.getInstance().trackClickWithScreen(v, "香港期权",
                        "查看走势", "香港期权");
                HkStockDetailActivity.start(HKOptionActivity.this, stockList, 0, "香港期权详情");
            }
        });

        // A blank stock refreshes the header before any data arrive; the request below fills it in
        // or first resolves the commodity code.
        updateView(new BaseStock());//先改变头部
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                requestSymbolQuotation();
            }
        });
    }

    /**
     * 获取/初始化传递的数据
     */
    private void readBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mStock = (BaseStock) bundle.getSerializable("object");
        }

        // Falls back to HK_HSI, with its commodity code set so the option parameters can be built
        // without a detail lookup.
        if (mStock == null) {
            mStock = new BaseStock(StockType.HK_HSI);
            mStock.commodityCode = StockType.HK_HSI.code;
        }

        // The contract starts as a copy of the spot stock, so the header and push matching have
        // values before the first quotation.
        mSymbol = new BaseStock();
        mSymbol.copy(mStock);
    }


    /**
     * Example: "12月" → "12" → 12 → "Z". Any exception, such as a position past the array or a
     * one-character label, yields "", which getMonth later treats as the current month.
     */
    private String getCodeSuffix(int position) {
        try {
            String month = mMonths[position];
            month = month.substring(0, month.length() - 1);
            return monthCodes.get(NumberUtils.toInt(month));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Example: commodity code "ABC" with suffix "Z" gives "ABCZ".
     */
    private String getCurrentCommodityCode() {
        return mSimpleStock.code + mCodeSuffix;
    }

    @Override
    public void updateView(final BaseStock stock) {
        // mSymbol keeps the full contract for push matching and the trend button, while only name,
        // price and last close go into mStock, which the header helper renders; empty name or code
        // show as "--".
        mSymbol.copy(stock);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String name = StockUiUtils.firstNonEmpty(stock.name, "--");
                String code = StockUiUtils.firstNonEmpty(stock.code, "--");
                mStock.name = name;
                mStock.price = stock.price;
                mStock.lastClose = stock.lastClose;
                mStockHelper.updateView(mStock);
                mNameView.setText(name + " " + code);
            }
        });
    }

    @Override
    public void setPresenter(HKOptionContract.HKOptionPresenter presenter) {
        mPresenter = presenter;
    }

    private void requestSymbolQuotation() {
        if (!TextUtils.isEmpty(mSimpleStock.code)) {//已有期权代码
            String commodityCode = mSimpleStock.code + mCodeSuffix;//+期权日期后缀

            SimpleStock stock = new SimpleStock(mSimpleStock.marketId, commodityCode);
            // Nothing to do here because the presenter already calls updateView with the converted
            // quotation.
            mPresenter.requestSymbolQuotation2(HKOptionActivity.this, stock, new ListUpdateAdapter<Symbol>() {
                @Override
                public void onUpdateDataList(List<Symbol> data, int last, String breakPoint) {
                    //视图已在presenter中更新
                }
            });
        } else {//先通过现货详情获取期权代码
            mPresenter.requestSymbolDetail3(HKOptionActivity.this, mStock.getSimpleStock(), new ListUpdateAdapter<Symbol>() {
                @Override
                public void onUpdateDataList(List<Symbol> data, int last, String breakPoint) {//从现货获取期权码
                    // The first returned symbol supplies the commodity code; the option parameters
                    // are then rebuilt from the updated spot stock.
                    Symbol stock = data.get(0);
                    mStock.copyOnly(stock);
                    mSimpleStock = createSimpleStock(mStock);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateView(new BaseStock());
                            // The retry happens only once a code exists, so a stock without one is
                            // logged instead of looping.
                            if (!TextUtils.isEmpty(mSimpleStock.code)) {
                                requestSymbolQuotation();
                            } else {
                                ZyLogger.e("HKOption", "此商品没有commodityCode");
                            }

                        }
                    });
                }
            });
        }
    }

    private void requestOptionSymbolList() {//请求T型报价的接口
        // The table stays in loading state until onUpdateOptionList, onUpdateOptionEmpty or
        // onUpdateOptionError switches it.
        mLoadingHelper.setLoadingState();
        //正常的情况下，请求T型报价，需要传递的是现货相关的信息
        SimpleStock stock;
        stock = mStock.getSimpleStock();

        // The suffix is turned back into a month 1-12; an empty suffix falls back to the current
        // month.
        mPresenter.requestOptionSymbolList2(HKOptionActivity.this, stock, getMonth(mCodeSuffix));
    }

    //重新请求行情及T型报价
    private void requestAll() {
        requestSymbolQuotation();
        requestOptionSymbolList();
    }

    @Override
    public void onUpdateOptionList(final List<Option> calls, final List<Option> puts, final int month) {
        // Only the view changes need the UI thread; the push subscription below runs on the
        // calling thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLoadingHelper.setSuccessState();
                mOptionHelper.bindOptions(calls, puts);
            }
        });

        addPushParameter(calls, puts);
    }

    /**
     * Subscribes every call and put to quote pushes with this activity as receiver, then schedules
     * the current contract's subscription 500 ms later.
     */
    private void addPushParameter(List<Option> data1, List<Option> data2) {
        List<SimpleStock> stockList = new ArrayList<>(data1.size() + data2.size());

        List<Option> list = new ArrayList<>(data1.size() + data2.size());
        list.addAll(data1);
        list.addAll(data2);
        for (Option option : list) {
            stockList.add(new SimpleStock(option.market, option.code));
        }
        QuotePushManager.getInstance().subscribeAll(stockList, this);

        //延迟订阅当前合约
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                registerSourceStockPush(mSymbol);
            }
        }, 500);

    }


    //合约数据未就绪时延迟重试
    private void registerSourceStockPush(BaseStock symbol) {
        if (mDestroyed) {
            return;
        }
        // A marketId of -1 or an empty code means the contract is not ready yet, so it retries
        // every 500 ms. Each retry re-reads mSymbol, so a later updateView is picked up.
        if (symbol.marketId == -1 || TextUtils.isEmpty(symbol.code)) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    registerSourceStockPush(mSymbol);
                }
            }, 500);
        } else {
            List<SimpleStock> stockList = new ArrayList<>(1);
            stockList.add(symbol.getSimpleStock());
            QuotePushManager.getInstance().subscribeAll(stockList, this);
        }
    }

    /**
     * Shows the empty state on the UI thread; the message is not displayed.
     */
    @Override
    public void onUpdateOptionEmpty(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLoadingHelper.setEmptyState();
            }
        });
    }

    @Override
    public void onUpdateOptionError(int code, String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLoadingHelper.setErrorState();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result that carries a stock under "object" switches the screen.
        if (resultCode == RESULT_OK && data != null) {
            BaseStock stock = (BaseStock) data.getSerializableExtra("object");
            if (stock != null) {
                // With a commodity code, the option parameters can be built at once; otherwise a
                // spot detail lookup fetches the code first.
                if (!TextUtils.isEmpty(stock.commodityCode)) {
                    mStock.copy(stock);//现货
                    mSimpleStock = createSimpleStock(stock);//期权

                    updateView(new BaseStock());//先改变头部
                    requestAll();//搜索进来的直接请求期权及T型报价

                } else {
                    mPresenter.requestSymbolDetail3(HKOptionActivity.this, stock.getSimpleStock(), new ListUpdateAdapter<Symbol>() {
                        @Override
                        public void onUpdateDataList(List<Symbol> data, int last, String breakPoint) {
                            Symbol stock = data.get(0);
                            // Same resolution as in requestSymbolQuotation: copy the detail into
                            // the spot stock, rebuild the option parameters, then request both
                            // quotation and T-table.
                            mStock.copyOnly(stock);

                            mSimpleStock = createSimpleStock(mStock);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateView(new BaseStock());//先改变头部
                                    requestAll();//搜索进来的直接请求期权及T型报价
                                }
                            });
                        }
                    });
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //由现货创建期权请求参数
    private SimpleStock createSimpleStock(BaseStock stock) {
        // Examples: marketId -1 becomes 2006, 2005 becomes 2006, 2002 becomes 2010, and any other
        // non-negative id is kept. An empty commodity code gives a null code, which makes
        // requestSymbolQuotation take the detail path. A null stock returns HK_HSI_OPTIONS.
        if (stock != null) {
            int marketId;
            String code;

            marketId = stock.marketId >= 0 ? stock.marketId : 2006;
            code = !TextUtils.isEmpty(stock.commodityCode) ? stock.commodityCode : null;

            //现货市场映射到期权市场
            if (stock.marketId == 2005) {
                marketId = 2006;
            } else if (stock.marketId == 2002) {
                marketId = 2010;
            }
            return new SimpleStock(marketId, code);
        } else {
            return StockType.HK_HSI_OPTIONS;
        }
    }

    /**
     * Builds four consecutive months starting at the current one, then the last month of each of
     * the next three quarters. Calendar.MONTH is zero-based. Example for March (month 2): n = 1,
     * m1..m4 = 3,4,5,6, and m5..m7 = 6,9,12. The LinkedHashSet keeps insertion order and drops the
     * second "6月", giving six labels. For December, m5..m7 = 3,6,9 and "3月" repeats.
     */
    private String[] getMonths() {
        int month = Calendar.getInstance().get(Calendar.MONTH);

        int n = month / 3 + 1;//第几季度
        int m1 = month % 12 + 1;
        int m2 = (month + 1) % 12 + 1;
        int m3 = (month + 2) % 12 + 1;
        int m4 = (month + 3) % 12 + 1;

        int m5 = 3 * (n + 1) % 12;
        int m6 = 3 * (n + 2) % 12;
        int m7 = 3 * (n + 3) % 12;

        if (m5 == 0) {
            m5 = 12;
        }
        if (m6 == 0) {
            m6 = 12;
        }
        if (m7 == 0) {
            m7 = 12;
        }

        Set<String> set = new LinkedHashSet<>(7);//保证有序
        set.add(m1 + "月");
        set.add(m2 + "月");
        set.add(m3 + "月");
        set.add(m4 + "月");
        set.add(m5 + "月");
        set.add(m6 + "月");
        set.add(m7 + "月");

        return set.toArray(new String[set.size()]);
    }

    private int getMonth(String code) {
        if (!TextUtils.isEmpty(code)) {
            // Scans the months in key order and returns the first whose letter equals the suffix,
            // e.g. "Z" → 12.
            int[] months = StockUiUtils.getSparseArrayKeys(monthCodes);//目的是保证有序

            for (int month : months) {
                if (code.equals(monthCodes.get(month))) {
                    return month;
                }
            }
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        // An empty or unknown suffix falls back to the current month; the +1 converts the
        // zero-based Calendar month to 1-12.
        return calendar.get(Calendar.MONTH) + 1;
    }

    @Override
    protected void onSearchClicked() {
        SearchActivity.startFromOption(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting the flag and removing queued callbacks together end the retry loop;
        // unsubscribing stops further pushes to this activity.
        mDestroyed = true;
        mHandler.removeCallbacksAndMessages(null);
        QuotePushManager.getInstance().unsubscribeAll(this);
    }

    @Override
    public void registerPush(List<Option> data1, List<Option> data2) {
        addPushParameter(data1, data2);
    }


    @Override
    public void onBrokerSetPush(BrokerSet brokerSet) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 1 is sent by onQuoteListPush after a pushed symbol updates mStock.
        if (msg.what == 1) {
            mStockHelper.updateView(mStock);
            return true;
        }
        return false;
    }

    /**
     * Pushes matching the current contract update both mSymbol and mStock, and the header redraw
     * is queued once per batch through the handler.
     */
    @Override
    public void onQuoteListPush(List<Symbol> list) {
        boolean result = false;

        for (Symbol symbol : list) {
            if (mSymbol.isSameAs(symbol)) {
                mSymbol.copyPush(symbol);
                mStock.copyPush(symbol);
                result = true;
            }
        }
        if (result) {
            mHandler.sendEmptyMessage(1);
        }

        // The whole batch goes to the table whether or not the header contract matched.
        mOptionHelper.updatePushList(list);
    }

    @Override
    public void onServerTimePush(String serverTime) {
    }

    @Override
    public void onTickListPush(List<TickPush> list) {
    }

    @Override
    protected JSONObject getPropertiesJsonObject() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$title", "香港期权");
        properties.put("$screen_name", "香港期权");

        return properties;
    }

    @Override
    protected int getContentLayoutResource() {
        return R.layout.activity_market_hkoption;
    }
}
