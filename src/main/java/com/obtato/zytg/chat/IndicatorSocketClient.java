/*
 * Keeps one WebSocket to the indicator push server and a set of subscriptions for each
 * WebSocketIndicator receiver. Each open sends a login; the login reply stores the session and
 * resends every stored subscription, and until that reply is stored, new subscriptions are only
 * recorded. Incoming "qm" events are matched to subscriptions by a key built from symbol,
 * interval, period and right, and each matching receiver gets the pushed data.
 * IndicatorSocketListener reports open, close and message events back here and triggers
 * reconnects, which replace the socket using the same request and listener.
 */
package com.obtato.zytg.chat;

import android.util.Log;

import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.dz.app.main.market.quotation.WebSocketIndicator;
import com.obtato.zytg.model.bean.IndicatorLoginBean;
import com.obtato.zytg.model.bean.IndicatorLoginRequest;
import com.obtato.zytg.model.bean.IndicatorPushBean;
import com.obtato.zytg.model.bean.SubIndicatorBean;
import com.obtato.zytg.model.bean.stock.bean.InfoBean;
import com.obtato.zytg.utils.common.CheckUtil;
import com.zy.core.utils.gson.GsonUtil;
import com.zy.core.utils.log.ZyLogger;
import com.zy.core.utils.mmap.MmkvUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONObject;

public class IndicatorSocketClient implements IndicatorSocketCallback {

    private OkHttpClient httpClient;
    /**
     * One listener instance serves every socket this client opens, so its state and pending
     * reconnect tasks carry over from one socket to the next.
     */
    private final WebSocketListener socketListener = new IndicatorSocketListener(this);
    private WebSocket socket;
    private Request request;
    // MMKV "SWITCH_INDICATOR_URL" points the indicator push at another server (a test points it at this machine)
    private String endpointUrl = MmkvUtils.getInstance().decode("SWITCH_INDICATOR_URL", "wss://stock.quotes.example/ws/raw");
    /**
     * Set by onOpen and cleared by onClosed; together with a non-null socket it makes isConnected
     * true.
     */
    private boolean opened;
    // 登录返回信息
    private IndicatorLoginBean loginInfo;
    // 保存此 hashmap 再次建立socket 链接的时候，重新订阅
    private final HashMap<WebSocketIndicator, HashSet<SubIndicatorBean>> subscriptions = new HashMap<>();

    public IndicatorSocketClient() {
        try {
            // An exception while building the client or request is only printed, and socket stays
            // unset.
            connect();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void connect() {
        // Pings every 10 seconds and allows 60 seconds for connect, read and write; the request is
        // kept in a field so reconnect can reuse it.
        httpClient = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)//设置读取超时时间
                .pingInterval(10, TimeUnit.SECONDS)//设置ping的间隔时间
                .writeTimeout(60, TimeUnit.SECONDS)//设置写的超时时间
                .connectTimeout(60, TimeUnit.SECONDS)//设置连接超时时间
                .retryOnConnectionFailure(true)//设置出现错误进行重新连接。
                .build();
        this.request = (new Request.Builder()).url(this.endpointUrl).build();
        this.socket = httpClient.newWebSocket(this.request, this.socketListener);
    }

    @Override
    public void onOpen() {
        ZyLogger.i("V2版  open() ");
        opened = true;
        // Login is sent on every open, including reopens, because onClosed drops the earlier login
        // info.
        sendLogin();
    }

    @Override
    public void onClosed() {
        opened = false;
        //socket 掉线 清空 login 信息，等待socket 链接成功 在重新login
        loginInfo = null;
    }

    /**
     * Recorded even before login so the login reply can send it later; a bean equal to one already
     * in the receiver's set is not stored twice. With login info present, the subscribe message
     * goes out at once.
     */
    public void subscribe(WebSocketIndicator callback, SubIndicatorBean subBean) {
        if (CheckUtil.isEmpty(subBean)) return;
        if (subscriptions.containsKey(callback)) {
            subscriptions.get(callback).add(subBean);
        } else {
            HashSet<SubIndicatorBean> list = new HashSet<>();
            list.add(subBean);
            subscriptions.put(callback, list);
        }
        if (!CheckUtil.isEmpty(loginInfo)) {
            sendSubscribe(subBean);
        }
    }

    /**
     * When not connected, the entry is only dropped locally and no unsubscribe is sent, so a later
     * login will not resubscribe it. Otherwise each bean gets a kunsub message before the entry is
     * removed; an empty set returns early and keeps its entry. Any exception is swallowed.
     */
    public void unsubscribe(WebSocketIndicator callback) {
        try {
            if (CheckUtil.isEmpty(subscriptions) || !subscriptions.containsKey(callback)) {
                return;
            }
            if (!isConnected()) {
                subscriptions.remove(callback);
                return;
            }
            HashSet<SubIndicatorBean> subBean = subscriptions.get(callback);
            if (CheckUtil.isEmpty(subBean)) {
                return;
            }
            for (SubIndicatorBean bean : subBean) {
                sendUnsubscribe(bean);
            }

            subscriptions.remove(callback);
        } catch (Exception e) {
        }
    }


    @Override
    public void reconnect() {
        // Normal close code 1000, then a new socket from the stored request with the shared
        // listener.
        socket.close(1000, "net");
        socket = httpClient.newWebSocket(request, socketListener);

    }


    @Override
    public void onMessage(String data) {
        Log.e("指标推送", data);
        try {
            JSONObject o = new JSONObject(data);
            String q = o.getString("event");
            if (q.equals("login")) {
                // Once loginInfo is stored, subscribe sends at once; every recorded subscription
                // is resent here, e.g. after a reconnect.
                loginInfo = GsonUtil.getGsonInstance().fromJson(data, IndicatorLoginBean.class);
                if (CheckUtil.isEmpty(subscriptions)) {
                    return;
                }
                Iterator<Map.Entry<WebSocketIndicator, HashSet<SubIndicatorBean>>> entryIterator =
                        subscriptions.entrySet().iterator();

                while (entryIterator.hasNext()) {
                    Map.Entry<WebSocketIndicator, HashSet<SubIndicatorBean>> entry = entryIterator.next();
                    for (SubIndicatorBean subInner : entry.getValue()) {
                        sendSubscribe(subInner);
                    }
                }
            } else if (q.equals("qm")) {
                IndicatorPushBean quoteBean = GsonUtil.getGsonInstance().fromJson(data,
                        IndicatorPushBean.class);
                if (CheckUtil.isEmpty(quoteBean) || CheckUtil.isEmpty(quoteBean.data.getInfo())) {
                    return;
                }
                InfoBean info = quoteBean.data.getInfo();
                // The key is a plain concatenation, e.g. symbol "AB", id "5", period "1" and right
                // "0" give "AB510"; the subscription side puts its interval where the id goes.
                String key = concatKey(info.getSymbol(), info.getId(), info.getPeriod(),
                        info.getRight());
                for (Map.Entry<WebSocketIndicator, HashSet<SubIndicatorBean>> entry :
                        subscriptions.entrySet()) {
                    for (SubIndicatorBean subInner : entry.getValue()) {
                        String subscribedKey = concatKey(subInner.symbol, subInner.interval,
                                subInner.getPeriod(), subInner.getRight());
                        // A receiver with several matching beans is called once for each matching
                        // bean.
                        if (key.equals(subscribedKey)) {
                            WebSocketIndicator socketIndicator = entry.getKey();
                            socketIndicator.onIndicatorPushData(quoteBean.data);
                        }
                    }
                }
            }
        } catch (Exception e) {
            ZyLogger.e(e.getMessage());
        }
    }

    /**
     * StringBuilder appends a null part as the text "null".
     */
    private String concatKey(String... value) {
        StringBuilder key = new StringBuilder();
        for (String v : value) {
            key.append(v);
        }
        return key.toString();

    }

    public boolean isConnected() {
        return this.socket != null && this.opened;
    }

    /**
     * Sends a login on channel "qm", adding token and user agent only when non-empty; the reply
     * arrives in onMessage as the "login" event.
     */
    public void sendLogin() {
        IndicatorLoginRequest loginRequest = new IndicatorLoginRequest();
        loginRequest.setChannel("qm");
        loginRequest.setEventName("login");
        loginRequest.setTest("hello");
        if (!CheckUtil.isEmpty(UserSession.getScToken())) {
            loginRequest.setToken(UserSession.getScToken());
        }
        if (!CheckUtil.isEmpty(UserSession.getUserAgent())) {
            loginRequest.setUserAgent(UserSession.getUserAgent());
        }
        Log.e("指标推送", " 登录指标推送 SendData");
        socket.send(GsonUtil.getGsonInstance().toJson(loginRequest));
    }


    /**
     * Reads the session id from loginInfo, so it needs a stored login; both callers invoke it only
     * after loginInfo is set. Empty optional fields are left out, and a JSON error is printed
     * while the subscription stays recorded.
     */
    private void sendSubscribe(SubIndicatorBean subBean) {
        if (CheckUtil.isEmpty(subBean)) return;
        JSONObject subObj = new JSONObject();
        try {
            subObj.put("X-Sessionld", loginInfo.getData().getSessionId());
            subObj.put("channel", "qm");
            subObj.put("eventName", "ksub");
            if (!CheckUtil.isEmpty(subBean.interval))
                subObj.put("interval", subBean.interval);
            if (!CheckUtil.isEmpty(subBean.period))
                subObj.put("period", subBean.period);
            if (!CheckUtil.isEmpty(subBean.right))
                subObj.put("right", subBean.right);
            if (!CheckUtil.isEmpty(subBean.symbol))
                subObj.put("symbol", subBean.symbol);
            subObj.put("test", "hello word");
            if (!CheckUtil.isEmpty(UserSession.getScToken()))
                subObj.put("token", UserSession.getScToken());
            socket.send(subObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the same message as sendSubscribe with event "kunsub", but checks loginInfo itself
     * and sends nothing before login.
     */
    public void sendUnsubscribe(SubIndicatorBean subBean) {
        if (CheckUtil.isEmpty(subBean) || CheckUtil.isEmpty(loginInfo)) return;
        JSONObject subObj = new JSONObject();
        try {
            subObj.put("X-Sessionld", loginInfo.getData().getSessionId());
            subObj.put("channel", "qm");
            subObj.put("eventName", "kunsub");
            if (!CheckUtil.isEmpty(subBean.interval))
                subObj.put("interval", subBean.interval);
            if (!CheckUtil.isEmpty(subBean.period))
                subObj.put("period", subBean.period);
            if (!CheckUtil.isEmpty(subBean.right))
                subObj.put("right", subBean.right);
            if (!CheckUtil.isEmpty(subBean.symbol))
                subObj.put("symbol", subBean.symbol);
            subObj.put("test", "hello word");
            if (!CheckUtil.isEmpty(UserSession.getScToken()))
                subObj.put("token", UserSession.getScToken());
            socket.send(subObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
