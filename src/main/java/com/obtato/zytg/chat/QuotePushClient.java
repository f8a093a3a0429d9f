/*
 * Keeps one quote WebSocket open and routes its pushes to registered Push listeners. subscribe2
 * sends the subscribe request, then records each listener under plain "market#code" keys
 * (pushToKeys, keyToPushes) and under typed "market#code#pushType" keys (pushToTypedKeys).
 * onMessage parses each frame by reqtype. Ticks, broker sets and server time are posted straight
 * to the AppContext handler. Quote symbols pass through a one-second RxJava buffer, are merged per
 * key and then posted. unsubscribe and reconnect build their requests from the typed keys, so
 * those maps must stay in step with what was sent to the server.
 */
package com.obtato.zytg.chat;

import android.text.TextUtils;
import android.util.Log;

import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.dz.app.main.market.quotation.RequestUtils;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.market.quotation.SymbolMark;
import com.obtato.zytg.dz.app.main.market.quotation.WebSocketContract.Push;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.dz.util.JsonUtil;
import com.obtato.zytg.model.bean.dz.quotation.entity.BrokerSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickPush;
import com.obtato.zytg.utils.common.CheckUtil;
import com.zy.core.app.AppContext;
import com.zy.core.utils.log.ZyLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行情推送客户端
 */
public class QuotePushClient implements PushConnection {
    private OkHttpClient httpClient;
    private WebSocket webSocket;
    private Request request;

    /**
     * The same listener is reused for every socket this client opens. reconnect relies on its
     * manualClose flag to tell a deliberate close from a dropped connection.
     */
    private final PushSocketListener listener;
    // 已推送注册记录
    private final HashMap<Push, HashSet<String>> pushToKeys;
    /**
     * Reverse of pushToKeys: for each "market#code" it holds the listeners to notify. handleTicks
     * and handleBrokerSet look listeners up here, and removePush drops an entry once its set
     * empties.
     */
    private final HashMap<String, HashSet<Push>> keyToPushes;
    // 订阅管理
    private final HashMap<Push, HashSet<String>> pushToTypedKeys;
    private final CopyOnWriteArrayList<Push> pushListeners;
    /**
     * Latest merged symbol per "market#code" waiting to be dispatched. It is filled and cleared
     * inside one posted runnable, so it only lives for a single batch.
     */
    private final HashMap<String, Symbol> pendingSymbols;
    private String  url;
    /**
     * Set by onConnected and cleared by onDisconnected; isConnected combines it with the socket
     * reference.
     */
    private boolean connected;

    private io.reactivex.subjects.PublishSubject<List<Symbol>> symbolSubject;
    private io.reactivex.observers.DisposableObserver<List<List<Symbol>>> batchObserver;
    private io.reactivex.disposables.CompositeDisposable disposables;

    /**
     * The socket starts connecting as soon as the client is built. Requests sent before it opens
     * are queued by OkHttp's WebSocket.send until the connection is up.
     */
    QuotePushClient(String url) {
        listener = new PushSocketListener(this);
        pushToKeys = new HashMap<>();
        keyToPushes = new HashMap<>();
        pushToTypedKeys = new HashMap<>();
        pushListeners = new CopyOnWriteArrayList<>();
        pendingSymbols = new HashMap<>();
        connected = false;
        // A ping every 10 seconds keeps the connection alive and lets OkHttp fail a link that
        // stops answering.
        httpClient = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .pingInterval(10, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        // The request is kept so that reconnect can open a new socket to the same url.
        request = new Request.Builder().url(url).build();
        webSocket = httpClient.newWebSocket(request, listener);
        this.url = url;
        setupSubscriptions();
    }

    /**
     * Plain key shared by all push types; for example, market 1 and code "600000" give "1#600000".
     */
    public String makeKey(int marketId, String code) {
        return marketId + "#" + code;
    }

    /**
     * Typed key, for example "1#600000#1". parseSymbolMark turns it back into a SymbolMark, and
     * findSymbolMark matches it by its "market#code#" prefix.
     */
    public String makeTypedKey(int marketId, String code, int pushType) {
        return marketId + "#" + code + "#" + pushType;
    }

    /**
     * Wires the symbol pipeline: handleSymbols feeds symbolSubject, buffer collects everything
     * pushed in each 1000 ms window on an io thread, and batchObserver merges and dispatches that
     * window.
     */
    private void setupSubscriptions() {
        // 1秒内避免重复回调
        batchObserver = new io.reactivex.observers.DisposableObserver<List<List<Symbol>>>() {
            @Override
            public void onNext(List<List<Symbol>> lists) {
                processBatch(lists);
            }

            private void processBatch(List<List<Symbol>> lists) {
                // 按 key 合并缓存后分发
                final HashMap<String, Symbol> batch = new HashMap<>();
                for (List<Symbol> list : lists) {
                    for (Symbol symbol : list) {
                        String key = makeKey(symbol.market, symbol.code);
                        if (batch.containsKey(key)) {
                            batch.get(key).copyPush(symbol);
                            continue;
                        }
                        batch.put(key, symbol);
                    }
                }
                // Dispatch and the use of pendingSymbols run on the AppContext handler, where the
                // subscription maps are also changed.
                AppContext.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        pendingSymbols.putAll(batch);
                        // Each listener gets only the symbols for keys it registered. A listener
                        // with none of this window's keys is skipped by the empty check.
                        for (Map.Entry<Push, HashSet<String>> entry : pushToKeys.entrySet()) {
                            ArrayList<Symbol> list = new ArrayList<>();
                            for (String key : entry.getValue()) {
                                if (pendingSymbols.containsKey(key)) {
                                    list.add(pendingSymbols.get(key));
                                }
                            }
                            if (CheckUtil.isEmpty(list)) continue;
                            entry.getKey().onQuoteListPush(list);
                        }
                        // 清空缓存
                        pendingSymbols.clear();
                    }
                });
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        symbolSubject = io.reactivex.subjects.PublishSubject.create();
        // buffer emits a list every second even when no symbols arrived. In that case the batch is
        // empty and no listener is called.
        symbolSubject.buffer(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(batchObserver);

        disposables = new io.reactivex.disposables.CompositeDisposable();
        disposables.add(batchObserver);
    }

    /**
     * 是否已连接
     *
     * @return true/false
     */
    public boolean isConnected() {
        return webSocket != null && connected;
    }

    @Override
    public void reconnect() {
        if (webSocket != null) {
            Log.i("pushsocket","主动断开");
            //主动关闭前置位
            listener.manualClose = true;
            // close() is false for a socket that already failed or closed: no close follows, so the
            // mark is cleared, or the next socket's own close would be taken for this one.
            if (!webSocket.close(1000,"net")) listener.manualClose = false;
        }
        // The new socket replaces the old one at once, without waiting for the old close to
        // finish. The shared listener's manualClose mark is what tells the two apart.
        webSocket = httpClient.newWebSocket(request, listener);

        List<SymbolMark> list = new ArrayList<>();
        // Rebuilds one subscribe request from every key that still has listeners. findSymbolMark
        // supplies the pushType stored with each key, and a key with no typed entry is skipped.
        for (Map.Entry<String, HashSet<Push>> entry : keyToPushes.entrySet()) {
            SymbolMark mark = findSymbolMark(entry.getKey());
            if (CheckUtil.isEmpty(mark)) {
                continue;
            }
            list.add(mark);
        }
        String param = RequestUtils.getPushRequest(list, 0).toString();
        webSocket.send(param);
    }

    @Override
    public void onMessage(String text) {
        JSONObject json = null;
        try {
            json = new JSONObject(text);
        } catch (JSONException e) {
            ZyLogger.e(e.getMessage());
            return;
        }
        json.optInt("reqid");
        int reqType = json.optInt("reqtype");
        String serverTime = json.optString("servertime");
        JSONObject data = json.optJSONObject("data");
        if (!CheckUtil.isEmpty(serverTime)) {
            AppConfig.setSessionTime(serverTime);
        }
        // reqtype 251 carries ticks, 250 quote symbols, 252 a broker set, and 200 to 202 only a
        // server time. Any other reqtype does nothing beyond the time update.
        if (reqType == 251 && data != null && !data.isNull("tick")) {
            handleTicks(json, serverTime);
        } else if (reqType == 250 && data != null && !data.isNull("symbol")) {
            // （实时推送）行情报价推送
            handleSymbols(json, serverTime);
        } else if (reqType == 252 && data != null) {
            handleBrokerSet(data);
        } else if (reqType == 200 || reqType == 201 || reqType == 202) {
            handleServerTime(json);
        }
    }

    @Override
    public void onDisconnected() {
        Log.i("pushsocket","disConnected");
        connected = false;
    }

    @Override
    public void onConnected() {
        Log.i("pushsocket","connected");
        connected = true;

    }

    /**
     * Ticks bypass the one-second buffer and reach listeners as they arrive.
     */
    private void handleTicks(JSONObject json, String serverTime) {
        final List<TickPush> ticks = parseTicks(json, "tick", serverTime);
        if (CheckUtil.isEmpty(ticks)) {
            return;
        }
        AppContext.getHandler().post(new Runnable() {
            @Override
            public void run() {
                for (TickPush tick : ticks) {
                    HashSet<Push> pushSet = keyToPushes.get(makeKey(tick.marketId, tick.code));
                    if (CheckUtil.isEmpty(pushSet)) continue;
                    for (Push push : pushSet) {
                        if (push == null) continue;
                        // Each tick is delivered in its own one-element list. A frame with five
                        // ticks for one stock therefore calls onTickListPush five times on each
                        // listener.
                        ArrayList<TickPush> list = new ArrayList<>();
                        list.add(tick);
                        push.onTickListPush(list);
                    }
                }
            }
        });
    }

    private void handleSymbols(JSONObject json, String serverTime) {
        List<Symbol> symbols = parseSymbols(json, "symbol", serverTime);
        if (CheckUtil.isEmpty(symbols)) {
            return;
        }
        // This only queues the symbols into the buffer; listeners see them when the current
        // one-second window closes.
        symbolSubject.onNext(symbols);
    }

    private void handleBrokerSet(JSONObject json) {
        try {
            // The whole data object is mapped to a BrokerSet, whose market and code select the
            // listeners.
            final BrokerSet brokerSet = JsonUtil.jsonToBean(json.toString(), BrokerSet.class);
            if (CheckUtil.isEmpty(brokerSet)) {
                return;
            }
            AppContext.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    HashSet<Push> pushSet = keyToPushes.get(makeKey(brokerSet.market, brokerSet.code));
                    if (CheckUtil.isEmpty(pushSet)) {
                        return;
                    }
                    for (Push push : pushSet) {
                        if (push == null) continue;
                        push.onBrokerSetPush(brokerSet);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleServerTime(JSONObject json) {
        // Without a servertime field, the device's current time formatted by DateTimeUtils is sent
        // instead.
        final String serverTime = json.optString("servertime", DateTimeUtils.formatFullWithSecond.format(new Date()));
        AppContext.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Every listener with any subscription on this socket receives the time, whatever
                // it subscribed to.
                for (Map.Entry<Push, HashSet<String>> entry : pushToKeys.entrySet()) {
                    Log.i("serverTime", "socket下发推送servertime" + serverTime);
                    entry.getKey().onServerTimePush(serverTime);
                }
            }
        });

    }

    private List<TickPush> parseTicks(JSONObject json, String dataKey, String serverTime) {
        try {
            // A missing data object or array, or any element that fails to map, throws inside the
            // try. The whole frame then yields an empty list, which handleTicks treats as nothing
            // to do.
            JSONArray array = json.optJSONObject("data").optJSONArray(dataKey);
            final int size = array.length();
            List<TickPush> ticks = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                TickPush tick = JsonUtil.jsonToBean(array.optJSONObject(i).toString(), TickPush.class);
                // The frame's servertime wins; the tick's own time is used only when the frame had
                // none.
                tick.serverTime = !TextUtils.isEmpty(serverTime) ? serverTime : tick.time;
                ticks.add(tick);
            }
            return ticks;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>(0);
    }

    private List<Symbol> parseSymbols(JSONObject json, String dataKey, String serverTime) {
        try {
            JSONArray array = json.optJSONObject("data").optJSONArray(dataKey);
            final int size = array.length();
            List<Symbol> list = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                Symbol symbol = JsonUtil.jsonToBean(array.optJSONObject(i).toString(), Symbol.class);
                // Same fallback as for ticks: the frame time first, then the symbol's own time.
                symbol.serverTime = !TextUtils.isEmpty(serverTime) ? serverTime : symbol.time;
                list.add(symbol);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>(0);
    }

    /**
     * Returns plain "market#code" keys built from the list after applyPushType, which is the list
     * actually sent.
     */
    private HashSet<String> sendSubscribeRequest(List<SymbolMark> list, int pushType) {
        HashSet<String> newKeys = new HashSet<>();
        // applyPushType changes the caller's marks in place, so the later registerPushKeys call in
        // subscribe2 sees the adjusted pushType.
        List<SymbolMark> symbolMarks = applyPushType(list, pushType);
        String param = RequestUtils.getPushRequest(symbolMarks, 0).toString();
        webSocket.send(param);
        for (SymbolMark mark : symbolMarks) {
            String key = makeKey(mark.marketId, mark.code);
            newKeys.add(key);
        }
        return newKeys;
    }

    /**
     * Typed keys accumulate per listener. Subscribing the same stock twice with different push
     * types keeps both keys, and unsubscribe sends a delete for each.
     */
    private HashSet<String> registerPushKeys(List<SymbolMark> symbolMarks, Push push) {
        HashSet<String> keys = new HashSet<>();
        for (SymbolMark mark : symbolMarks) {
            keys.add(makeTypedKey(mark.marketId, mark.code, mark.pushType));
        }
        if (pushToTypedKeys.containsKey(push)) {
            pushToTypedKeys.get(push).addAll(keys);
        } else {
            pushToTypedKeys.put(push, keys);
        }
        return keys;
    }

    /**
     * Index, block, HS and futures markets take the requested pushType, and HK stocks always get
     * 7. Any other market keeps whatever pushType the mark already had.
     */
    private List<SymbolMark> applyPushType(List<SymbolMark> symbolMarks, int pushType) {
        for (SymbolMark mark : symbolMarks) {
            if (Stocks.isIndex(mark.marketId)
                    || Stocks.isBlockMarket(mark.marketId)
                    || Stocks.isHSMarket(mark.marketId)
                    || Stocks.isFutures(mark.marketId)) {
                mark.pushType = pushType;
            } else if (Stocks.isHKStock(mark.marketId)) {
                mark.pushType = 7;
            }
        }
        return symbolMarks;
    }

    /**
     * Order matters here. The request goes out first, and registerPushKeys must run after it
     * because it reads the pushType that sendSubscribeRequest set. The listener is then added to
     * both plain-key maps.
     */
    public void subscribe2(List<SymbolMark> list, Push push, int pushType) {
        // 发送订阅请求
        HashSet<String> newKeys = sendSubscribeRequest(list, pushType);
        registerPushKeys(list, push);

        if (pushToKeys.containsKey(push)) {
            pushToKeys.get(push).addAll(newKeys);
        } else {
            pushToKeys.put(push, newKeys);
        }

        for (String key : newKeys) {
            HashSet<Push> pushSet = keyToPushes.get(key);
            // A missing or emptied set is replaced with a new one before the listener is added.
            if (CheckUtil.isEmpty(pushSet)) {
                pushSet = new HashSet<>();
            }
            pushSet.add(push);
            keyToPushes.put(key, pushSet);
        }
        Log.e("订阅数量", "" + keyToPushes.size());
    }

    public void unsubscribe(final Push push) {
        AppContext.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (CheckUtil.isEmpty(push)) return;
                // 解除注册, 取消该监听注册的行情主题
                HashSet<String> pushKeys = pushToTypedKeys.get(push);
                // A listener never subscribed on this socket has no typed keys and is left alone,
                // which lets the manager call unsubscribe on both sockets.
                if (pushKeys == null) return;
                List<SymbolMark> list = new ArrayList<>();
                for (String key : pushKeys) {
                    SymbolMark mark = parseSymbolMark(key);
                    if (CheckUtil.isEmpty(mark)) {
                        continue;
                    }
                    // A topic (stock and push type) that another listener still holds stays subscribed.
                    boolean shared = false;
                    for (Map.Entry<Push, HashSet<String>> other : pushToTypedKeys.entrySet()) {
                        // For example, if listeners A and B both hold "1#600000#1", unsubscribing
                        // A sends no delete for that topic and B keeps receiving it.
                        if (other.getKey() != push && other.getValue().contains(key)) shared = true;
                    }
                    if (shared) continue;
                    list.add(mark);
                }
                if (!CheckUtil.isEmpty(list)) {
                    String command = RequestUtils.getDeletePushRequest(list, 0).toString();
                    webSocket.send(command);
                }
                // The local maps are cleared even when no delete request was needed.
                removePush(push);
            }
        });

        Log.e("取消订阅数量还有", "" + keyToPushes.size());
    }

    /**
     * Removes the listener from the plain-key maps. When a key loses its last listener, its
     * pending symbol is dropped too, so it is not dispatched.
     */
    public void removePush(Push push) {
        if (CheckUtil.isEmpty(push)) {
            return;
        }
        HashSet<String> keys = pushToKeys.get(push);
        if (keys == null) return;
        for (String key : keys) {
            HashSet<Push> pushSet = keyToPushes.get(key);
            pushSet.remove(push);
            if (pushSet.isEmpty()) {
                keyToPushes.remove(key);
                pendingSymbols.remove(key);
            } else {
                keyToPushes.put(key, pushSet);
            }
        }
        pushToKeys.remove(push);
        pushToTypedKeys.remove(push);
    }

    /**
     * Needs at least three '#'-separated parts. "1#600000#1" gives market 1, code "600000" and
     * pushType 1, while "1#600000" or a non-numeric market returns null.
     */
    public SymbolMark parseSymbolMark(String pushKey) {
        try {
            String[] params = pushKey.split("#");
            if (CheckUtil.isEmpty(params) || params.length < 3) {
                return null;
            }
            int marketId = Integer.parseInt(params[0]);
            String code = params[1];
            SymbolMark mark = new SymbolMark(marketId, code);
            mark.pushType = Integer.parseInt(params[2]);
            return mark;
        } catch (Exception e) {

        }
        return null;
    }

    public SymbolMark findSymbolMark(String key) {
        // key is "market#code"; the subscription under it is kept as "market#code#pushType"
        for (HashSet<String> typedKeys : pushToTypedKeys.values()) {
            for (String typedKey : typedKeys) {
                // The trailing "#" keeps "1#60" from matching "1#600000#1". The first match across
                // all listeners wins, and HashMap order is unspecified. So when listeners hold the
                // same stock with different types, any one of those types may be returned.
                if (typedKey.startsWith(key + "#")) {
                    return parseSymbolMark(typedKey);
                }
            }
        }
        return null;
    }
}
