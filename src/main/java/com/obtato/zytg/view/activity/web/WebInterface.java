/*
 * Bridges a web page's JavaScript to native screens, quotation data and local storage for the
 * hosting BaseActivity and WebFragment. Bridge methods are invoked by the WebView on a background
 * thread, so many of them post UI work onto mainHandler. Results go back as javascript: URLs built
 * around a callback name the page supplies, run through webFragment.evaluateJavascript. Quotes
 * come once from QuotationPresenter and then as pushes from QuotePushManager, with a single
 * quotePushListener replaced on each new subscription. For stock lists it also serves
 * QuickSwitchStockController as data provider: nextPage asks the page for more, and the page's
 * next callNativeStockDetailByMarkets call hands the new list to the controller.
 */
package com.obtato.zytg.view.activity.web;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.obtato.zytg.callback.SymbolCallback;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.db.h5.H5Cache;
import com.obtato.zytg.db.h5.H5DbManager;
import com.obtato.zytg.db.stock.StockDbManager;
import com.obtato.zytg.db.stock.StockDigest;
import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.market.quotation.SymbolMark;
import com.obtato.zytg.dz.app.main.market.quotation.WebSocketContract;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.event.ShowEvent;
import com.obtato.zytg.event.StatusEvent;
import com.obtato.zytg.model.bean.H5MainForceDetailBean;
import com.obtato.zytg.model.bean.H5StockBean;
import com.obtato.zytg.model.bean.MyGroupsBean;
import com.obtato.zytg.model.bean.OSSNoticeBean;
import com.obtato.zytg.model.bean.ProxyParamsBean;
import com.obtato.zytg.model.bean.StockDetailBean;
import com.obtato.zytg.model.bean.TaskStatusBean;
import com.obtato.zytg.model.bean.WebStockListBean;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.quotation.entity.BrokerSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickPush;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.utils.LocalRecordsUtils;
import com.obtato.zytg.utils.OssUploadUtils;
import com.obtato.zytg.utils.ProxyRequestUtils;
import com.obtato.zytg.utils.business.DialogUtils;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.business.OptionalStockListUtil;
import com.obtato.zytg.utils.common.ActivityStack;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.utils.market.QuickSwitchStockController;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.activity.discovery.PrivateWorkChatActivity;
import com.obtato.zytg.view.activity.market.HkStockDetailActivity;
import com.obtato.zytg.view.activity.market.KlineLandscapeActivity;
import com.obtato.zytg.view.activity.market.SearchActivity;
import com.obtato.zytg.view.activity.market.StockIndexActivity;
import com.obtato.zytg.view.activity.order.OrderStepActivity;
import com.obtato.zytg.view.fragment.web.WebFragment;
import com.zy.core.app.AppContext;
import com.zy.core.utils.dimen.SizeUtils;
import com.zy.core.utils.gson.GsonUtil;
import com.zy.core.utils.log.ZyLogger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 供网页 JavaScript 调用的原生接口
 */
public class WebInterface implements QuickSwitchStockController.IDataProvider {
    private BaseActivity activity;
    private WebFragment webFragment;
    /**
     * Empty normally; nextPage sets it to "next" so the page's following
     * callNativeStockDetailByMarkets call is taken as next-page data rather than a fresh open, and
     * that call resets it to empty.
     */
    private String navigationMode = "";
    /**
     * The page's JavaScript function name and page number from the last
     * callNativeStockDetailByMarkets call; nextPage calls this function asking for pageNum + 1.
     */
    private String callbackFunction = "";
    private int pageNum = 0;
    /**
     * Reused by every picture request: it is cleared and refilled on the main thread, then placed
     * in the Bundle for H5BigImageActivity.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    //行情
    private QuotationPresenter quotationPresenter;
    private Gson gson;
    /**
     * Bound to the main looper, because bridge calls arrive on a WebView background thread while
     * activity launches and evaluateJavascript belong on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The single active push subscription of this bridge. getStockQuotation and
     * nativeSubscribeStockData both unsubscribe it from QuotePushManager before replacing it, so
     * pushes reach only the latest page callback.
     */
    public WebSocketContract.Push quotePushListener;
    /**
     * Set only by getStockQuotation, from the market and code of each symbol in the first quote
     * response.
     */
    public List<SymbolMark> symbolMarks;
    private boolean isDataReady = false;



    /**
     * Each bridge gets its own QuotationPresenter bound to the activity; gson is the shared
     * instance from GsonUtil.
     */
    public WebInterface(BaseActivity activity, WebFragment webFragment) {
        this.activity = activity;
        this.webFragment = webFragment;
        this.quotationPresenter = new QuotationPresenter(activity);
        this.gson = GsonUtil.getGsonInstance();
    }

    @JavascriptInterface
    public void callNativePicture(String type, String content, String[] imgUrlArr, String imgUrl) {
        // Does anything only when there is a URL list or a single URL. Inside the post, a
        // non-empty list wins; the single URL on its own goes to JumpUtil.startBigImage.
        if ((imgUrlArr != null && imgUrlArr.length != 0) || !CheckUtil.isEmpty(imgUrl)) {
            mainHandler.post(() -> {
                if (imgUrlArr != null && imgUrlArr.length != 0) {
                    imageList.clear();

                    // The viewer opens at imgUrl if given, else at the first list entry; that URL
                    // goes first and the rest follow in their given order. Example: array
                    // ["a","b","c"] with imgUrl "b" gives images ["b","a","c"]; imgUrl "x" gives
                    // ["x","a","b","c"].
                    String currentUrl = CheckUtil.isEmpty(imgUrl) ? imgUrlArr[0] : imgUrl;
                    if (!CheckUtil.isEmpty(currentUrl)) {
                        imageList.add(currentUrl);
                        for (String url : imgUrlArr) {
                            // Every entry equal to currentUrl is skipped, so repeated copies of it
                            // are dropped as well.
                            if (!url.equals(currentUrl))
                                imageList.add(url);
                        }

                        Intent intent = new Intent(activity, H5BigImageActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", currentUrl);
                        bundle.putStringArrayList("images", imageList);
                        activity.startActivity(intent.putExtras(bundle));
                        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                } else {
                    // Reached only when the array is null or empty, so the outer check guarantees
                    // imgUrl is non-empty here; its bytes are handed over.
                    JumpUtil.startBigImage(activity, imgUrl.getBytes());
                }


            });

        }
    }

    @JavascriptInterface
    public void callNativeStockDetail(String symbol, String mode, String indicator) {
        // Returns at once when there is no fragment or its noContainDomain() check is true; many
        // bridge methods start with this same guard.
        if (webFragment == null || webFragment.noContainDomain()) return;
        try {
            ZyLogger.i("callNativeStockDetail  symbol : " + symbol + " mode : " + mode + " indicatorName : " + indicator);
            if (CheckUtil.isEmpty(symbol))
                return;
            mainHandler.post(() -> {
                // The lookup runs on the main thread against the local stock database; a symbol
                // that is not found, or has no market, opens nothing.
                StockDigest stock = StockDbManager.getStockBySymbol(symbol);
                if (stock != null && stock.isHasMarket()) {
                    // US stocks open nothing; the market string is parsed to an int for the check.
                    if (Stocks.isUSStock(Integer.parseInt(stock.getMarket()))) {
                        // 美股不打开详情页
                    } else {
                        StockDetailBean detailBean = new StockDetailBean();
                        detailBean.symbol = symbol;
                        // Without an indicator the detail page opens, with the fragment title
                        // recorded as the analytics source page; with one, the landscape K-line
                        // opens on a one-item list at index 0.
                        if (CheckUtil.isEmpty(indicator)) {
                            if (!CheckUtil.isEmpty(webFragment.getTitle())) {
                                AnalyticsTracker.sourcePage = webFragment.getTitle();
                            }
                            StockIndexActivity.startStockDetail(activity, detailBean, true);
                        } else {
                            List<StockDetailBean> stockDetailList = new ArrayList<>();
                            stockDetailList.add(detailBean);
                            if ("2".equals(mode)) {
                                KlineLandscapeActivity.start(activity, 2, indicator, stockDetailList, 0, true, 0);
                            } else {
                                KlineLandscapeActivity.start(activity, 2, indicator, stockDetailList, 0, true, 0);
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {

        }

    }

    @JavascriptInterface
    public void callNativeStockDetailByMarket(String symbol, String code, int market) {
        if (webFragment == null || webFragment.noContainDomain()) return;
        // A market of -1 shows a toast and opens nothing.
        if (market == -1) {
            ToastUtil.showToast("该股票信息异常，无法查看详情");
            return;
        }
        // The source page is recorded on the calling thread, before the navigation is posted.
        if (!CheckUtil.isEmpty(webFragment.getTitle())) {
            AnalyticsTracker.sourcePage = webFragment.getTitle();
        }
        mainHandler.post(() -> {
            // Example: a market for which none of these five Stocks checks holds goes to
            // HkStockDetailActivity with a one-item BaseStock list.
            if (Stocks.isSZMarket(market)
                    || Stocks.isSHMarket(market)
                    || Stocks.isBJMarket(market)
                    || Stocks.isFutures(market)
                    || Stocks.isBlockMarket(market)) { //沪深京、期货、板块跳a股详情页
                StockDetailBean detailBean = new StockDetailBean();
                detailBean.symbol = symbol;
                detailBean.code = code;
                detailBean.market = market;
                StockIndexActivity.startStockDetail(activity, detailBean, true);
            } else { //其他市场跳港美股详情页
                List<BaseStock> stocks = new ArrayList<>(1);
                BaseStock baseStock = new BaseStock();
                baseStock.code = code;
                baseStock.symbol = symbol;
                baseStock.marketId = market;
                stocks.add(baseStock);
                HkStockDetailActivity.start(activity, stocks);
            }
        });

    }

    /**
     * 获取行情
     *
     * @param json      待获取行情的股票数据
     * @param onceCall  数据回调方法
     * @param pushCall  推送回调方法
     */
    @JavascriptInterface
    public void getStockQuotation(String json, final String onceCall, final String pushCall) {
        if (webFragment == null || webFragment.noContainDomain())
            return;
        Log.d("AndroidInterface", onceCall + ":" + pushCall);
        Type type = new TypeToken<List<SimpleStock>>(){}.getType();
        // The page sends a JSON array of SimpleStock; the result of this one request feeds both
        // the one-time answer and the push subscription below.
        List<SimpleStock> simpleStocks = gson.fromJson(json, type);
        quotationPresenter.requestSymbolQuotation(simpleStocks, new ListUpdateAdapter<Symbol>() {
            @Override
            public void onUpdateDataList(List<Symbol> list, int returnCode, String message) {
                super.onUpdateDataList(list, returnCode, message);
                if (quotePushListener != null) {
                    // The old listener is unsubscribed before the field is overwritten; without
                    // this its reference would be lost while QuotePushManager kept delivering to
                    // it and to the old pushCall.
                    QuotePushManager.getInstance().unsubscribeAll(quotePushListener);
                }
                // The one-time answer goes first, then the push subscription for the same symbols
                // is set up.
                pushQuotesToJs(list, onceCall);
                symbolMarks = new ArrayList<>();
                for (Symbol symbol : list) {
                    symbolMarks.add(new SymbolMark(symbol.market, symbol.code));
                }
                // Only quote-list pushes reach the page; tick, broker-set and server-time pushes
                // are ignored.
                quotePushListener = new WebSocketContract.Push() {
                    @Override
                    public void onTickListPush(List<TickPush> pushList) {

                    }

                    @Override
                    public void onBrokerSetPush(BrokerSet brokerSet) {

                    }

                    @Override
                    public void onServerTimePush(String timestamp) {

                    }

                    @Override
                    public void onQuoteListPush(List<Symbol> symbols) {
                        pushQuotesToJs(symbols, pushCall);
                    }
                };
                // Subscribes the new listener to every symbol that the first response returned.
                QuotePushManager.getInstance().subscribeAll(symbolMarks, quotePushListener);
            }

            @Override
            public void onUpdateError(int code, String msg) {
                super.onUpdateError(code, msg);
                // On error, as on an empty result, the page still gets onceCall with "[]" so it is
                // not left waiting; the existing subscription is left untouched.
                pushQuotesToJs(new ArrayList<>(), onceCall);
            }

            @Override
            public void onUpdateEmptyList(String des) {
                super.onUpdateEmptyList(des);
                pushQuotesToJs(new ArrayList<>(), onceCall);
            }
        });
    }

    /**
     * Serializes the symbols as a JSON array and passes it to the page as a JavaScript template
     * literal. Example: callBack "onQuote" with an empty list runs javascript:onQuote(`[]`).
     */
    private void pushQuotesToJs(List<Symbol> symbols, String callBack) {
        if (webFragment == null || webFragment.noContainDomain())
            return;
        mainHandler.post(() -> {
            Type type = new TypeToken<List<Symbol>>(){}.getType();
            String json = String.valueOf(gson.toJsonTree(symbols, type).getAsJsonArray());
            String ret = "javascript:" + callBack + "(" + "`" + json + "`" + ")";
            // Checked again because the post runs later, after the fragment may have been cleared.
            if (webFragment != null)
                webFragment.evaluateJavascript(ret);
        });
    }

    private void pushSymbolToJs(Symbol symbol, String callBack) {
        if (webFragment == null || webFragment.noContainDomain())
            return;
        mainHandler.post(() -> {
            String json = gson.toJson(symbol);
            // JSONObject.quote wraps the JSON in an escaped JavaScript string literal, so the page
            // receives a string to parse, such as cb("{\"code\":\"1\"}").
            String ret = "javascript:" + callBack + "(" + JSONObject.quote(json) + ")";
            if (webFragment != null)
                webFragment.evaluateJavascript(ret);
        });
    }

    @JavascriptInterface
    public void nativeGetQuoteData(String json, final String callback) {
        // One-time fetch with no subscription. Malformed JSON leaves the list null and, like an
        // empty list, returns without calling back.
        if (webFragment == null || webFragment.noContainDomain())
            return;
        List<SimpleStock> simpleStocks = null;
        try {
            Type type = new TypeToken<List<SimpleStock>>(){}.getType();
            simpleStocks = gson.fromJson(json, type);
        } catch (Exception e) {

        }
        if (CheckUtil.isEmpty(simpleStocks))
            return;
        quotationPresenter.requestSymbolQuotation(simpleStocks, new ListUpdateAdapter<Symbol>() {
            @Override
            public void onUpdateDataList(List<Symbol> list, int returnCode, String message) {
                super.onUpdateDataList(list, returnCode, message);
                pushQuotesToJs(list, callback);
            }

            @Override
            public void onUpdateError(int code, String msg) {
                super.onUpdateError(code, msg);
                pushQuotesToJs(new ArrayList<>(), callback);
            }

            @Override
            public void onUpdateEmptyList(String des) {
                super.onUpdateEmptyList(des);
                pushQuotesToJs(new ArrayList<>(), callback);
            }
        });
    }

    @JavascriptInterface
    public void nativeSubscribeStockData(String json, final String callback) {
        if (webFragment == null || webFragment.noContainDomain())
            return;
        List<SimpleStock> simpleStocks = null;
        try {
            Type type = new TypeToken<List<SimpleStock>>(){}.getType();
            simpleStocks = gson.fromJson(json, type);
        } catch (Exception e) {

        }
        if (CheckUtil.isEmpty(simpleStocks))
            return;
        if (quotePushListener != null) {
            QuotePushManager.getInstance().unsubscribeAll(quotePushListener);
        }
        // This local list serves only this subscription; the public symbolMarks field keeps what
        // getStockQuotation last set.
        List<SymbolMark> symbolMarks = new ArrayList<>();
        for (SimpleStock simpleStock : simpleStocks) {
            symbolMarks.add(new SymbolMark(simpleStock.marketId, simpleStock.code));
        }
        quotePushListener = new WebSocketContract.Push() {
            @Override
            public void onTickListPush(List<TickPush> pushList) {

            }

            @Override
            public void onBrokerSetPush(BrokerSet brokerSet) {

            }

            @Override
            public void onServerTimePush(String timestamp) {

            }

            @Override
            public void onQuoteListPush(List<Symbol> symbols) {
                pushQuotesToJs(symbols, callback);
            }
        };
        QuotePushManager.getInstance().subscribeAll(symbolMarks, quotePushListener);
    }

    /**
     * Lets the host stop pushes for this bridge; the field keeps its value afterwards.
     */
    public void unsubscribeQuotePush() {
        if (quotePushListener != null) {
            QuotePushManager.getInstance().unsubscribeAll(quotePushListener);
        }
    }

    @JavascriptInterface
    public void orderContractSigned(String type) {
        if (webFragment == null || webFragment.noContainDomain())
            return;

        // An empty type sends no event and closes nothing.
        if (CheckUtil.isEmpty(type))
            return;

        mainHandler.post(() -> {
            ZyLogger.i("AndroidInterface ---> 发送继续订单事件  ContinueOrderEvent ");
            // The StatusEvent carrying the type is posted before OrderStepActivity is finished.
            EventBus.getDefault().post(new StatusEvent(type,null));
            ActivityStack.finishActivity(OrderStepActivity.class);
        });
    }

    /**
     * 自选股
     *
     * @param json
     */
    @JavascriptInterface
    public void addOptionalStocks(String json) {
        if (webFragment == null || webFragment.noContainDomain()) return;
        Type type = new TypeToken<List<MyGroupsBean>>(){}.getType();
        // Replaces the list held by the OptionalStockListUtil singleton with the groups the page
        // sends.
        List<MyGroupsBean> myGroupsBeans = gson.fromJson(json, type);
        OptionalStockListUtil.getInstance().setList(myGroupsBeans);
    }

    @JavascriptInterface
    public void callNativeStockDetailByMarkets(String json) {
        if (webFragment == null || webFragment.noContainDomain()) return;
        // Converts the page's list into StockDetailBean entries, keeping their order so openIndex
        // refers to the same stock.
        WebStockListBean webStockListBean = GsonUtil.getGsonInstance().fromJson(json, WebStockListBean.class);
        List<StockDetailBean> beans = new ArrayList<>();
        for (WebStockListBean.ListBean listBean : webStockListBean.list) {
            StockDetailBean stockDetailBean = new StockDetailBean();
            stockDetailBean.symbol = listBean.symbol;
            stockDetailBean.code = listBean.code;
            // The market arrives as a string; an empty one leaves the bean's default, anything
            // else is parsed with Integer.valueOf.
            if (!TextUtils.isEmpty(listBean.market)) {
                stockDetailBean.market = Integer.valueOf(listBean.market);
            }
            beans.add(stockDetailBean);
        }

        // Remembered so a later nextPage can call the same page function for the following page.
        callbackFunction = webStockListBean.functionName;
        pageNum = webStockListBean.pageNum;
        // "next" means this call answers nextPage: the beans go to QuickSwitchStockController
        // under the activity's hash code, and the mode is reset so the next call is a fresh open.
        if (navigationMode.equals("next")) {
            QuickSwitchStockController.getInstance().setNextData(beans,activity.hashCode());
            navigationMode = "";
        } else {
            // A fresh open registers this bridge as provider under activity.hashCode(), which is
            // how the controller can later call nextPage.
            QuickSwitchStockController.getInstance().registerDataProvider(activity.hashCode(),this);
            // Opens only when openIndex is within the list and that stock is not a US stock.
            // Example: three beans with openIndex 3 or -1 open nothing, though the provider stays
            // registered.
            if (!CheckUtil.isEmpty(beans) && webStockListBean.openIndex>= 0 && webStockListBean.openIndex<= beans.size()-1 && !Stocks.isUSStock(beans.get(webStockListBean.openIndex).market)) {
                // An empty indicator opens the detail page; any other indicator opens the
                // landscape K-line at openIndex.
                if (CheckUtil.isEmpty(webStockListBean.indicator)) {
                    if (!CheckUtil.isEmpty(webFragment.getTitle())) {
                        AnalyticsTracker.sourcePage = webFragment.getTitle();
                    }
                    // With pageCount 1 the last argument is 0; any other pageCount passes
                    // activity.hashCode(), the same key this provider was registered under.
                    StockIndexActivity.startStockDetail(activity, webStockListBean.indicator, beans, webStockListBean.openIndex, true,webStockListBean.pageCount !=1 ?activity.hashCode():0);
                } else {
                    KlineLandscapeActivity.start(activity, 2, webStockListBean.indicator, beans, webStockListBean.openIndex, true,webStockListBean.pageCount !=1 ?activity.hashCode():0);
                }
            }
        }
    }

    @Override
    public void nextPage() {
        // Sets the mode before asking the page, so the page's reply through
        // callNativeStockDetailByMarkets is treated as the next page. Example: callbackFunction
        // "loadList" and pageNum 2 run javascript:loadList(-1,3).
        navigationMode = "next";
        String ret = "javascript:" + callbackFunction + "(" + -1 + "," + (pageNum+1) + ")";
        if (webFragment != null)
            webFragment.evaluateJavascript(ret);
    }

    @Override
    public void lastPage() {

    }

    @JavascriptInterface
    public void goBack(String json) {
        // The argument is not read; finishing the activity is posted to the main thread.
        mainHandler.post(() -> activity.finish());
    }

    @JavascriptInterface
    public void share(String type, String content, String img, String url) {
        mainHandler.post(() -> {
            // Only a non-empty url starts sharing; url and type are passed to the activity's
            // realSharePermission.
            if (!CheckUtil.isEmpty(url)) {
                activity.realSharePermission(url,type,false,null,null);
            }
        });
    }

    @JavascriptInterface
    public void closeLdy() {
        activity.finish();
    }

    @JavascriptInterface
    public void closeCurrentWindow() {
        activity.finish();
    }

    @JavascriptInterface
    public void againScanCode() {
        mainHandler.post(() -> {
            // ShowEvent is posted before the activity finishes.
            EventBus.getDefault().post(new ShowEvent());
            activity.finish();
        });
    }

    @JavascriptInterface
    public void openNewWebView(String str) {
        if (TextUtils.isEmpty(str))
            return;
        // Opens a new WebActvity with the given string as its first argument; an empty string
        // opens nothing.
        WebActvity.startWebActivity(activity, str, "");
    }

    @JavascriptInterface
    public void openAppSearchPage(String data) {
        // Parses a list of integers and opens search with its flag false, with no result sent back
        // to the page.
        Type type = new TypeToken<ArrayList<Integer>>(){}.getType();
        ArrayList<Integer> stocks = gson.fromJson(data, type);
        SearchActivity.start(activity, stocks, false);
    }

    @JavascriptInterface
    public void openAppSearchPageGetValue(String data, final String callBack) {
        if (webFragment == null || webFragment.noContainDomain()) return;
        Type type = new TypeToken<ArrayList<Integer>>(){}.getType();
        ArrayList<Integer> markets = gson.fromJson(data, type);
        // Opens search with its flag true, then registers a listener on the fragment; the symbol
        // chosen there goes back to callBack through pushSymbolToJs.
        SearchActivity.start(activity, markets, true);
        if (webFragment != null) {
            webFragment.setWebSearchListener(new SymbolCallback() {
                @Override
                public void onSymbolResult(Symbol symbol) {
                    pushSymbolToJs(symbol, callBack);
                }
            });
        }
    }

    @JavascriptInterface
    public void closeLoading() {
        if (webFragment != null) {
            // Called by the page once it has loaded; the fragment switches to its success view.
            webFragment.showSuccess();
        }
    }

    /**
     * 存储数据缓存
     *
     * @param data
     */
    @JavascriptInterface
    public void setCacheData(String data) {
        if (webFragment == null || webFragment.noContainDomain()) return;
        // The key is required, and the whole raw string is stored as data, so readCacheData
        // returns the page's original object with its key, time and expirationTime.
        JsonObject jsonObject = new Gson().fromJson(data, JsonObject.class);
        H5Cache h5Cache = new H5Cache();
        String key = jsonObject.get("key").getAsString();
        if (CheckUtil.isEmpty(key))
            return;
        h5Cache.key = key;
        // expirationTime is compared with System.currentTimeMillis() in readCacheData, so 0 means
        // no expiry and other values are absolute epoch milliseconds.
        h5Cache.expirationTime = jsonObject.get("expirationTime").getAsLong();
        h5Cache.time = jsonObject.get("time").getAsLong();
        h5Cache.data = data;
        H5DbManager.save(h5Cache);
    }

    /**
     * 读取缓存数据
     *
     * @param key
     * @param callback 回调函数名称
     */
    @JavascriptInterface
    public void readCacheData(final String key, String callback) throws JSONException {
        if (webFragment == null || webFragment.noContainDomain()) return;
        mainHandler.post(() -> {
            if (CheckUtil.isEmpty(key))
                return;
            H5Cache h5Cache = H5DbManager.getCacheByKey(key);
            String str = null;
            JSONObject jsonObject;
            try {
                // A missing or expired entry is answered with an object holding only the key.
                // Example: expirationTime 1000 read when the clock is at 2000 gives {"key":"k"}.
                if (h5Cache != null && (h5Cache.expirationTime == 0 || h5Cache.expirationTime >= System.currentTimeMillis())) {
                    jsonObject = new JSONObject(h5Cache.data);
                } else {
                    jsonObject = new JSONObject();
                    jsonObject.put("key", key);
                }
                // The JSON is quoted into a string literal, so the page's callback receives a
                // string and not an object.
                str = "javascript:" + callback + "(" + JSONObject.quote(jsonObject.toString()) + ")";
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (webFragment != null)
                webFragment.evaluateJavascript(str);
        });
    }

    @JavascriptInterface
    public String getAppInfoDatas() {
        // Returns a JSON string straight to the caller, with no callback; returns null when the
        // guard fails.
        if (webFragment == null || webFragment.noContainDomain()) return null;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("appName", "zytg");
        jsonObject.addProperty("bizName", "zytg");
        // phoneNumber is included only for a logged-in user.
        if (UserSession.isLogin()) {
            jsonObject.addProperty("phoneNumber", UserSession.getUser().getMobile());
        }
        jsonObject.addProperty("ipAddress", Tool.getLocalIPAddress());
        jsonObject.addProperty("fontSize", AppConfig.getLocalFontSize());
        // The boolean setting is sent as 1 or 0.
        jsonObject.addProperty("newBlock", AppConfig.isNewBlock() ? 1 : 0);
        if (!CheckUtil.isEmpty(activity)) {
            // A title is added only when the host is a WebActvity and its title is non-empty.
            if (activity instanceof WebActvity) {
                if (!CheckUtil.isEmpty(((WebActvity) activity).title)) {
                    jsonObject.addProperty("title", ((WebActvity) activity).title);
                }
            }
        }
        return GsonUtil.getGsonInstance().toJson(jsonObject);
    }

    @JavascriptInterface
    public int getStatusBarHeight() {
        int statusBarHeight = Tool.getStatusBarHeight(activity);
        // The status bar height from Tool is converted with SizeUtils.px2dp before it is returned.
        return SizeUtils.px2dp(activity, statusBarHeight);
    }


    @JavascriptInterface
    public void articleInject(String data) {
        if (webFragment == null || webFragment.noContainDomain()) return;
        mainHandler.post(() -> {
            // Empty data is ignored; otherwise it is parsed as a JsonObject on the main thread and
            // passed to LocalRecordsUtils.
            if (!CheckUtil.isEmpty(data))
                LocalRecordsUtils.toAssembleH5Recently(new Gson().fromJson(data, JsonObject.class));
        });
    }

    @JavascriptInterface
    public void openZlDetail(String json) {
        if (webFragment == null || webFragment.noContainDomain()) return;
        H5MainForceDetailBean bean = GsonUtil.getGsonInstance().fromJson(json, H5MainForceDetailBean.class);
        if (CheckUtil.isEmpty(bean))
            return;
        String url = bean.getUrl();
        String pageTab = bean.getTab();
        String symbol = bean.getSymbol();
        String name = bean.getName();
        // All four of url, tab, symbol and name are required; if any is empty nothing opens.
        if (CheckUtil.isEmpty(url) ||
                CheckUtil.isEmpty(pageTab) ||
                CheckUtil.isEmpty(symbol) ||
                CheckUtil.isEmpty(name)) return;
        // Adds tab, name and code to the url as given. Example: "/zl", tab "1", name "N", symbol
        // "600000.SH" gives "/zl?tab=1&name=N&code=600000.SH"; a url already holding "?" gets
        // "&tab=..." instead.
        if (url.contains("?")) {
            url = url + "&tab=" + pageTab + "&name=" + name + "&code=" + symbol;
        } else {

            url = url + "?tab=" + pageTab + "&name=" + name + "&code=" + symbol;
        }
        String stockCode = symbol;
        // The stock code is the symbol up to its first dot, so "600000.SH" becomes "600000"; a
        // symbol with no dot is used whole.
        if (symbol.contains(".")) {
            stockCode = symbol.substring(0, symbol.indexOf("."));
        }
        MainForceWebActivity.startWebActivity(activity, url, bean.getName(), stockCode, bean.getSymbol(), "", "", true);
    }

    @JavascriptInterface
    public void switchWebViewMode(int mode) {
        // Only a WebActvity host changes orientation: mode 1 means landscape, any other value
        // portrait.
        if (activity instanceof WebActvity) {
            if (mode == 1) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    @JavascriptInterface
    public String queryIsStockSymbol(String data) {
        // Returns an empty string when the guard fails, the data is empty, it parses to no
        // symbols, or the database finds none.
        if (webFragment == null || webFragment.noContainDomain()) return "";
        if (CheckUtil.isEmpty(data))
            return "";
        List<String> symbolList = GsonUtil.getGsonInstance().fromJson(data, new TypeToken<List<String>>() {
        }.getType());
        if (CheckUtil.isEmpty(symbolList))
            return "";
        // The answer lists only the stocks the database found, mapping their dzCode and dzMarket
        // to code and market.
        List<StockDigest> stockList = StockDbManager.getStockByStockList(symbolList);
        if (CheckUtil.isEmpty(stockList))
            return "";
        List<H5StockBean> h5StockBeans = new ArrayList<>();
        for (StockDigest stockDigest : stockList) {
            H5StockBean stockBean = new H5StockBean();
            stockBean.setSymbol(stockDigest.symbol);
            stockBean.setCode(stockDigest.dzCode);
            stockBean.setMarket(stockDigest.dzMarket);
            h5StockBeans.add(stockBean);
        }
        return GsonUtil.getGsonInstance().toJson(h5StockBeans);
    }

    //跳转app客服聊天
    @JavascriptInterface
    public void callNativeKfPage() {
        if (webFragment == null || webFragment.noContainDomain()) return;
        // Opens the private work chat with fixed arguments 0, null and 10.
        PrivateWorkChatActivity.startPrivateWorkChat(activity, 0, null, 10);
    }
    //打开我的订单
    @JavascriptInterface
    public void callNativeOrderPage() {
        JumpUtil.startMyOrder(activity);
    }
    //打开获得勋章弹层
    @JavascriptInterface
    public void callNativeMedalLayer(int storeHouseId, int levelId) {
        if (webFragment != null) {
            // Forwards both ids to the fragment, which handles the medal layer.
            webFragment.toGetMedalInfo(storeHouseId, levelId);
        }
    }

    //复制文本
    @JavascriptInterface
    public void copyText(String text) {
        if (webFragment == null || webFragment.noContainDomain()) return;
        // Copies only when an activity is present.
        if (CheckUtil.isEmpty(activity))
            return;
        Tool.copyToClipboards(activity, text);
    }

    //打开录音
    @JavascriptInterface
    public void openRecording() {
        if (webFragment == null || webFragment.noContainDomain()) return;
        if (activity != null) {
            // Recording is started by the host activity's openAudio.
            activity.openAudio();
        }
    }

    /**
     * 通过代理发起协议请求，结果回调给网页
     *
     * @param urlParams 协议详情
     * @param onceCall  数据回调方法
     */
    @JavascriptInterface
    public void setProtocolProxy(String urlParams, final String onceCall) {
        if (webFragment == null || webFragment.noContainDomain()) return;
        // The parsed request goes to ProxyRequestUtils; its response is serialized with gson,
        // quoted into a string literal and handed to onceCall on the main thread.
        ProxyRequestUtils.proxyRequest(gson.fromJson(urlParams, ProxyParamsBean.class), activity, new ProxyRequestUtils.CallBackListener() {
            @Override
            public void onResponse(Object response) {
                AppContext.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        String ret = "javascript:" + onceCall + "(" + JSONObject.quote(gson.toJson(response)) + ")";
                        if (webFragment != null)
                            webFragment.evaluateJavascript(ret);
                    }
                });
            }
        });

    }

    /**
     * 上传oss文件
     * @param data
     * @param callback
     */
    @JavascriptInterface
    public void uploadOSS(String data, String callback) {
        if (webFragment == null || webFragment.noContainDomain()) return;
        try {
            OSSNoticeBean ossNoticeBean = gson.fromJson(data, OSSNoticeBean.class);
            if (!CheckUtil.isEmpty(ossNoticeBean)) {
                // Only upload value 1 is handled; other values, and a parse failure caught below,
                // end the call with no callback.
                if (ossNoticeBean.getUpload() == 1) { //只处理上传oss逻辑
                    OssUploadUtils.getAliSignUrl(ossNoticeBean, new OssUploadUtils.CallBackListener() {
                        @Override
                        public void onResponse(Object response) {
                            // The upload utility's response is serialized, quoted and sent to the
                            // page callback on the main thread.
                            AppContext.getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    String ret = "javascript:" + callback + "(" + JSONObject.quote(gson.toJson(response)) + ")";
                                    if (webFragment != null)
                                        webFragment.evaluateJavascript(ret);
                                }
                            });
                        }
                    });
                }
            }
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void nativeTaskStatus(String json) {
        if (webFragment == null || webFragment.noContainDomain()) return;
        if (CheckUtil.isEmpty(json))
            return;
        TaskStatusBean taskStatusBean = gson.fromJson(json, TaskStatusBean.class);
        // Only the task named "visitCallNotice" changes state, copying its isFinish value into
        // AppConfig.pendingFlag; other task names are ignored.
        if ("visitCallNotice".equals(taskStatusBean.getTaskName())) {
            AppConfig.pendingFlag = taskStatusBean.isFinish();
        }
    }

    //弹出图片分享弹层
    @JavascriptInterface
    public void callNativeShare(String data) {
        if (webFragment == null || webFragment.noContainDomain()) return;
        if (CheckUtil.isEmpty(data))
            return;
        // The raw data string goes unchanged to the photo share dialog; empty data shows nothing.
        DialogUtils.showPhotoShareDialog(activity, data);
    }
}
