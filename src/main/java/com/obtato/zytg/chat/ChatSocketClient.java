/*
 * Maintains a single Socket.IO chat connection and routes its traffic between the server, a local
 * message database and UI subscriptions keyed by LifecycleOwner. A screen registers through
 * bindRoomListener, which may recover the room code from a stored private-chat mapping and load
 * ids and history from the database before calling loginRoom. While the socket is not connected,
 * loginRoom only opens it, and the connect listener later rebinds every registered subscription.
 * Server pushes are parsed on the main thread and handed to the subscriptions whose name equals
 * the payload's room code. Send methods emit request beans, and their acknowledgements return
 * results to those same subscriptions.
 */
package com.obtato.zytg.chat;

import com.zy.core.utils.mmap.MmkvUtils;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.IpConfig;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.db.chatSocket.MessageBean;
import com.obtato.zytg.db.chatSocket.MessageDbManager;
import com.obtato.zytg.db.chatSocket.PreChatRoomCodeBean;
import com.obtato.zytg.db.chatSocket.PreChatRoomCodeDbManager;
import com.obtato.zytg.db.chatSocket.RoomDbManager;
import com.obtato.zytg.dz.app.common.AppUtils2;
import com.obtato.zytg.dz.util.EncryptUtil;
import com.obtato.zytg.dz.util.ObjectUtils;
import com.obtato.zytg.net.http.dns.HttpDnsManager;
import com.obtato.zytg.net.http.dns.HttpDnsResolver;
import com.obtato.zytg.log.LogReporter2;
import com.obtato.zytg.model.bean.ApiJsonRequest;
import com.obtato.zytg.model.bean.AtUserRequest;
import com.obtato.zytg.model.bean.CallPhoneMessageRequest;
import com.obtato.zytg.model.bean.ChatAckMessageResponse;
import com.obtato.zytg.model.bean.ChatCheckMessageRequest;
import com.obtato.zytg.model.bean.ChatCheckMessageResponse;
import com.obtato.zytg.model.bean.ChatLoginRequest;
import com.obtato.zytg.model.bean.ChatLoginResponse;
import com.obtato.zytg.model.bean.ChatMessageRequest;
import com.obtato.zytg.model.bean.ChatMessageResponse;
import com.obtato.zytg.model.bean.ChatReadMessageRequest;
import com.obtato.zytg.model.bean.CheckMessageBean;
import com.obtato.zytg.model.bean.DelMessageBean;
import com.obtato.zytg.model.bean.EvaluateAckMessageRequest;
import com.obtato.zytg.model.bean.EvaluateMessage;
import com.obtato.zytg.model.bean.EvaluateMessageSend;
import com.obtato.zytg.model.bean.ImageBean;
import com.obtato.zytg.model.bean.LogoutResponse;
import com.obtato.zytg.model.bean.QiniuTokenResponse;
import com.obtato.zytg.model.bean.SenderBean;
import com.obtato.zytg.model.bean.TouGuNewChatErrorBean;
import com.obtato.zytg.model.bean.VideoBean;
import com.obtato.zytg.model.bean.VoteMessageRequest;
import com.obtato.zytg.model.bean.VoteMessageResponse;
import com.obtato.zytg.utils.business.TimeHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.JSONUtils;
import com.obtato.zytg.utils.common.MD5Utils;
import com.obtato.zytg.utils.common.MessageIdGenerator;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.net.NetworkUtil;
import com.obtato.zytg.view.activity.discovery.PublishTouGuActivity;
import com.zy.core.app.AppContext;
import com.zy.core.ui.loading.LoadingHelper;
import com.zy.core.utils.executor.ZyExecutor;
import com.zy.core.utils.gson.GsonUtil;
import com.zy.core.utils.log.ZyLogger;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The socket field can be null, both after closeSocket and after a failed initSocket; openSocket
 * rebuilds it. The emit helpers use the field directly, so their callers check isSocketConnected
 * before emitting.
 */
public class ChatSocketClient {

    /**
     * Holds one subscription per owner, so binding the same owner again replaces the earlier
     * entry. The map is read from main-thread posts, socket callbacks and IO-executor tasks, which
     * is why it is a concurrent map.
     */
    private final ConcurrentHashMap<LifecycleOwner, ChannelSubscription> roomListeners = new ConcurrentHashMap<>();
    private final String msgTag = "socket_msg";
    /**
     * Keyed by room code, this holds the last locally stored message found by bindRoomListener.
     * saveRoomData reads it after login to decide whether the server's messages continue the local
     * history or start a new version.
     */
    private final ConcurrentHashMap<String, MessageBean> latestMessages;
    /**
     * Keyed by room code, this holds the version number that saveReceivedMessage stamps onto every
     * message it stores for that room. bindRoomListener sets it from the last stored message, and
     * saveRoomData overwrites it after each successful login.
     */
    private final ConcurrentHashMap<String, Integer> messageVersions;
    /**
     * Keyed by room code. saveRoomData sets it to true when the login result overlaps local
     * history (new message count from 0 to 500). It sets it to false on a gap or when the room has
     * no local messages.
     */
    private final ConcurrentHashMap<String, Boolean> uncheckedFlags;
    /**
     * Holds the address actually passed to IO.socket. In IP mode this address has its host
     * replaced by a resolved IP, so it can differ from the configured URL.
     */
    private String chatUrl = "";
    private Socket socket;
    /**
     * Starts false and is refreshed only by reportConnectError, which runs at the start of every
     * error listener. The connect-error listener reads it right after that refresh to decide
     * whether to close the socket and show a toast.
     */
    private boolean networkOnline;
    /**
     * Becomes true as soon as emitLogin sends a login request, without waiting for the server's
     * answer. emitLogout clears it, and the pong listener uses it so that only one logout is sent
     * while the app is in the background.
     */
    private boolean loggedIn = false;
    private Emitter.Listener connectingListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            ZyLogger.i("V2版 Socket 连接中........ thread.id : " + Thread.currentThread().getId());
        }
    };
    /**
     * Only logs the first argument, and only when the event carries one.
     */
    private Emitter.Listener pingListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (args.length > 0) {
                ZyLogger.i("V2版  Socket  pingEvent : " + args[0]);
            }
        }
    };
    /**
     * Runs on every pong while the socket is alive. If the app is in the background and a room
     * login has been sent, it emits a logout. emitLogout clears loggedIn, so later pongs send
     * nothing until the next emitLogin.
     */
    private Emitter.Listener pongListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (args.length > 0) {
                ZyLogger.i("V2版  Socket  pongEvent : " + args[0]);
                boolean isAppOnForeground = AppUtils2.isAppInForeground(AppContext.getContext());
                ZyLogger.i("V2版  Socket  pongEvent : " + isAppOnForeground);
                // Both conditions are needed: foreground pongs leave the room session alone, and a
                // background pong after logout does not send a second logout.
                if (!isAppOnForeground && loggedIn) {
                    try {
                        emitLogout(new ApiJsonRequest());
                    } catch (JSONException e) {
                        // Rethrowing as an unchecked exception lets the failure escape the
                        // listener, because Emitter.Listener.call cannot declare checked
                        // exceptions.
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    };
    /**
     * Logs only. Reconnection is left to the socket's own reconnection option, which initSocket
     * turns on.
     */
    private Emitter.Listener disconnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            ZyLogger.i("V2版  Socket 连接断开........");
        }
    };
    /**
     * Example: in the foreground with no network, the condition is false || false, so the socket
     * is kept and its reconnection continues without a toast. In the background, or whenever the
     * network is up, the socket is closed and nulled.
     */
    private Emitter.Listener connectErrorListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (args.length > 0) {
                // This must run first, because it refreshes networkOnline, which both checks below
                // read.
                reportConnectError(args[0].toString());
                ZyLogger.i("V2版  onConnectErrorEvent........ : " + args[0]);
                boolean isAppOnForeground = AppUtils2.isAppInForeground(AppContext.getContext());
                ZyLogger.i("V2版  Socket  isAppOnForeground : " + isAppOnForeground);
                if (!isAppOnForeground || networkOnline) {
                    closeSocket();
                }
                // The toast is only shown when the device does have a network connection, so a
                // plain offline state does not produce the "network error" toast.
                if (networkOnline) {
                    ToastUtil.showToast("网络异常，请稍后再试");
                }
            }
        }
    };
    /**
     * Like the other error listeners below, this one only reports and logs the error. Only
     * connect_error closes the socket.
     */
    private Emitter.Listener connectTimeoutListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (args.length > 0) {
                reportConnectError(args[0].toString());
                ZyLogger.i("V2版  onConnectTimeoutEvent........ : " + args[0]);
            }
        }
    };
    /**
     * Reports the reconnect error through reportConnectError, which also refreshes networkOnline,
     * and then logs it.
     */
    private Emitter.Listener reconnectErrorListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (args.length > 0) {
                reportConnectError(args[0].toString());
                ZyLogger.i("V2版  onReConnectErrorEvent........ : " + args[0]);
            }
        }
    };
    /**
     * Socket.IO sends reconnect_failed once its reconnection attempts are used up. This listener
     * reports it and does not close the socket.
     */
    private Emitter.Listener reconnectFailedListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (args.length > 0) {
                reportConnectError(args[0].toString());
                ZyLogger.i("V2版  onReConnectFailedEvent........ : " + args[0]);
            }
        }
    };
    /**
     * Handles the generic error event the same way as the timeout and reconnect events: it reports
     * and logs, with no other effect.
     */
    private Emitter.Listener errorListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (args.length > 0) {
                reportConnectError(args[0].toString());
                ZyLogger.i("V2版  onErrorEvent........ : " + args[0]);
            }
        }
    };
    //连接成功  订阅通知并重新登录已绑定的房间
    private Emitter.Listener connectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            ZyLogger.i("V2版  Socket 连接成功........");
            // The phone-call subscription is sent on every successful connect, including
            // reconnects. Rebinding each stored subscription runs bindRoomListener again now that
            // isSocketConnected is true, which completes the login that loginRoom deferred when it
            // only opened the socket.
            subscribeCallPhoneMessages();
            for (Map.Entry<LifecycleOwner, ChannelSubscription> entry : roomListeners.entrySet()) {
                bindRoomListener(entry.getKey(), entry.getValue());
            }
        }
    };
    /**
     * Parsing and delivery are posted to the main handler, so subscriber callbacks and the
     * database update run on the UI thread, not on the socket's callback thread.
     */
    private Emitter.Listener checkMessageListener = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // The payload can arrive as a String or as a JSONObject. Any other type leaves the
            // bean null, and the code takes the error path.
            AppContext.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (args.length >= 1) {
                        Object jsonObjectStr = args[0];
                        ZyLogger.i("V2版  onCheckMessageEvent, 审核消息接收成功 --> " + GsonUtil.getGsonInstance().toJson(jsonObjectStr));
                        CheckMessageBean checkMessageBean = null;
                        if (jsonObjectStr instanceof String) {
                            checkMessageBean = GsonUtil.getGsonInstance().fromJson((String) jsonObjectStr, CheckMessageBean.class);
                        } else if (jsonObjectStr instanceof JSONObject) {
                            checkMessageBean = GsonUtil.getGsonInstance().fromJson(jsonObjectStr.toString(), CheckMessageBean.class);
                        }

                        // The error goes through notifyErrorResult's room filter. It dismisses
                        // loading and tells every matching subscription that receiving failed.
                        if (checkMessageBean == null) {
                            notifyErrorResult(new TouGuNewChatErrorBean(-1, "接收消息异常"));
                            return;
                        }
                        String roomCode = checkMessageBean.getRoomCode();
                        // Only subscriptions whose name exactly equals the payload's room code are
                        // notified. A subscription with no name yet is skipped.
                        for (Map.Entry<LifecycleOwner, ChannelSubscription> entry : roomListeners.entrySet()) {
                            final ChannelSubscription channelSubscription = entry.getValue();
                            if (!CheckUtil.isEmpty(channelSubscription.name) && channelSubscription.name.equals(roomCode)) {
                                channelSubscription.target.onUpdateMessage(checkMessageBean);
                            }
                        }
                        // The stored status is updated even when no screen is bound to the room,
                        // so a later bind reads the new review state from the database.
                        MessageDbManager.updateMessageStatus(checkMessageBean);
                    }
                }
            });
        }
    };
    private Emitter.Listener deleteMessageListener = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            AppContext.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (args.length >= 1) {
                        Object jsonObjectStr = args[0];
                        ZyLogger.i("V2版  onDelMsgEvent, 删除消息接收成功 --> " + GsonUtil.getGsonInstance().toJson(jsonObjectStr));

                        DelMessageBean delMessageBean = null;
                        if (jsonObjectStr instanceof String) {
                            delMessageBean = GsonUtil.getGsonInstance().fromJson((String) jsonObjectStr, DelMessageBean.class);
                        } else if (jsonObjectStr instanceof JSONObject) {
                            delMessageBean = GsonUtil.getGsonInstance().fromJson(jsonObjectStr.toString(), DelMessageBean.class);
                        }

                        // An unparseable payload is dropped silently here, unlike in the other
                        // push listeners, which report an error.
                        if (delMessageBean == null) {
                            return;
                        }

                        String roomCode = delMessageBean.getRoomCode();
                        int id = delMessageBean.getId();
                        // Both the room code and the id are needed to find the row. An empty room
                        // code or an id of -1 is reported as a receive error and nothing is
                        // deleted.
                        if (CheckUtil.isEmpty(roomCode) || id == -1) {
                            notifyErrorResult(new TouGuNewChatErrorBean(-1, "接收消息异常"));
                            return;
                        }

                        for (Map.Entry<LifecycleOwner, ChannelSubscription> entry : roomListeners.entrySet()) {
                            final ChannelSubscription channelSubscription = entry.getValue();
                            if (!CheckUtil.isEmpty(channelSubscription.name) && channelSubscription.name.equals(roomCode)) {
                                channelSubscription.target.ondeleteMessage(delMessageBean);
                            }
                        }

                        // The UI callbacks run before the row is deleted, so a callback that reads
                        // the database still finds the message.
                        MessageDbManager.delete(roomCode, id);
                    }
                }
            });
        }
    };
    /**
     * A new message is marked read on the server, delivered to every subscription bound to its
     * room, and then stored once. The message is stored whether or not any screen is bound to the
     * room.
     */
    private Emitter.Listener newMessageListener = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            AppContext.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (args.length >= 1) {
                        Object jsonObjectStr = args[0];
                        ZyLogger.i("V2版  onNewMessageEvent, 新消息接收成功 --> " + GsonUtil.getGsonInstance().toJson(jsonObjectStr));
                        MessageBean messageBean;
                        if (jsonObjectStr instanceof String) {
                            messageBean = GsonUtil.getGsonInstance().fromJson((String) jsonObjectStr, MessageBean.class);
                        } else if (jsonObjectStr instanceof JSONObject) {
                            messageBean = GsonUtil.getGsonInstance().fromJson(jsonObjectStr.toString(), MessageBean.class);
                        } else {
                            messageBean = null;
                        }

                        if (messageBean != null) {
                            String roomCode = messageBean.getRoomCode();
                            for (Map.Entry<LifecycleOwner, ChannelSubscription> entry : roomListeners.entrySet()) {
                                final ChannelSubscription channelSubscription = entry.getValue();

                                if (!CheckUtil.isEmpty(channelSubscription.name) && !CheckUtil.isEmpty(channelSubscription.name) && channelSubscription.name.equals(roomCode)) {
                                    // The read receipt is sent once for each matching
                                    // subscription. Two owners bound to the same room therefore
                                    // produce two batchReadMessage emits.
                                    emitReadMessages(roomCode);
                                    channelSubscription.target.onReceiveNewMessageResult(messageBean);
                                }
                            }
                            // Stores the message under the room's current entry in messageVersions
                            // and flags it as a push message.
                            saveReceivedMessage(messageBean, roomCode);
                        } else {
                            // Reports a receive error through notifyErrorResult's room filter.
                            notifyErrorResult(new TouGuNewChatErrorBean(-1, "接收消息异常"));
                        }
                    }
                }
            });
        }
    };
    /**
     * Vote pushes are only delivered to matching subscriptions. Unlike new messages, they are not
     * written to the local database.
     */
    private Emitter.Listener voteMessageListener = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            AppContext.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (args.length >= 1) {
                        Object jsonObjectStr = args[0];
                        ZyLogger.i("V2版  onNewVoteMessageEvent, 赞消息接收成功 --> " + GsonUtil.getGsonInstance().toJson(jsonObjectStr));
                        VoteMessageResponse.VoteBean voteBean;
                        if (jsonObjectStr instanceof String) {
                            voteBean = GsonUtil.getGsonInstance().fromJson((String) jsonObjectStr, VoteMessageResponse.VoteBean.class);
                        } else if (jsonObjectStr instanceof JSONObject) {
                            voteBean = GsonUtil.getGsonInstance().fromJson(jsonObjectStr.toString(), VoteMessageResponse.VoteBean.class);
                        } else {
                            voteBean = null;
                        }

                        if (voteBean != null) {
                            if (voteBean == null) {
                                return;
                            }

                            // The room code in the vote bean picks which subscriptions receive the
                            // vote.
                            String roomCode = voteBean.getRoomCode();
                            for (Map.Entry<LifecycleOwner, ChannelSubscription> entry : roomListeners.entrySet()) {
                                final ChannelSubscription channelSubscription = entry.getValue();

                                if (!CheckUtil.isEmpty(channelSubscription.name) && !CheckUtil.isEmpty(channelSubscription.name) && channelSubscription.name.equals(roomCode)) {
                                    channelSubscription.target.onReceiveNewVoteMessageResult(voteBean);
                                }
                            }
                        } else {
                            notifyErrorResult(new TouGuNewChatErrorBean(-1, "接收消息异常"));
                        }
                    }
                }
            });
        }
    };
    /**
     * Each parsed evaluate push is acknowledged to the server once, before delivery, whether or
     * not any subscription is bound to its room.
     */
    private Emitter.Listener evaluateMessageListener = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            AppContext.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (args.length >= 1) {
                        Object jsonObjectStr = args[0];
                        ZyLogger.i("V2版  onEvaluateMessage, 新消息接收成功 --> " + GsonUtil.getGsonInstance().toJson(jsonObjectStr));

                        EvaluateMessage messageBean;
                        if (jsonObjectStr instanceof String) {
                            messageBean = GsonUtil.getGsonInstance().fromJson((String) jsonObjectStr, EvaluateMessage.class);
                        } else if (jsonObjectStr instanceof JSONObject) {
                            messageBean = GsonUtil.getGsonInstance().fromJson(jsonObjectStr.toString(), EvaluateMessage.class);
                        } else {
                            messageBean = null;
                        }

                        if (messageBean != null) {
                            ZyLogger.i("接收消息成功  ---> ");
                            if (messageBean != null) {
                                String roomCode = messageBean.getRoomCode();
                                // ackEvaluateMessage does nothing while the socket is
                                // disconnected, so an evaluate push that is handled after a
                                // disconnect is delivered without an acknowledgement.
                                ackEvaluateMessage(messageBean);
                                for (Map.Entry<LifecycleOwner, ChannelSubscription> entry : roomListeners.entrySet()) {
                                    final ChannelSubscription channelSubscription = entry.getValue();
                                    if (!CheckUtil.isEmpty(channelSubscription.name) && channelSubscription.name.equals(roomCode)) {
                                        channelSubscription.target.onEvaluateMessageResult(messageBean);
                                    }
                                }
                            }
                        } else {
                            notifyErrorResult(new TouGuNewChatErrorBean(-1, "接收消息异常"));
                        }
                    }
                }
            });
        }
    };

    /**
     * Builds and configures the socket but does not connect it; connecting happens only through
     * openSocket. A URL error is printed and leaves the socket null, and openSocket then retries
     * initSocket.
     */
    public ChatSocketClient() {
        latestMessages = new ConcurrentHashMap<>();
        messageVersions = new ConcurrentHashMap<>();
        uncheckedFlags = new ConcurrentHashMap<>();
        // initSocket reads the host settings at this point, so later changes to SWITCH_CHAT_URL
        // only take effect when the socket is rebuilt after closeSocket.
        try {
            initSocket();
        } catch (URISyntaxException | MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new socket from the stored chat URL, choosing between host-name mode and direct-IP
     * mode, and registers every event listener on it. It can be called again after closeSocket;
     * each call replaces the socket field.
     */
    private void initSocket() throws URISyntaxException, MalformedURLException {
        IO.Options opts = new IO.Options();
        // forceNew gives each rebuilt socket its own manager instead of reusing one cached for the
        // same address. Reconnection is on, the connect timeout is 60 000 ms, the server path is
        // fixed, and the transport is limited to WebSocket.
        opts.forceNew = true;
        opts.reconnection = true;
        opts.timeout = 60 * 1000;
        opts.path = "/tc/ws";
        opts.transports = new String[]{"websocket"};
        // Host-name mode is used unless IP connect or local IP mode is set. In that mode the
        // WebSocket client resolves the configured host through HttpDnsResolver, and the socket
        // connects to the stored URL unchanged.
        if (!IpConfig.isIpConnect() && !IpConfig.isLocalIpMode()) {
            final OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // The resolver is only plugged into OkHttp's DNS lookup. TLS verification and the Host
            // header keep their default behaviour in this branch.
            builder.dns(HttpDnsResolver.getInstance(AppContext.getContext()));
            opts.webSocketFactory = builder.build();
            // The chat host is a setting (MMKV "SWITCH_CHAT_URL", beside ApiUrlConfig's hosts).
            chatUrl = MmkvUtils.getInstance().decode("SWITCH_CHAT_URL", "https://api.chatservice.example");
            socket = IO.socket(chatUrl, opts);
        } else {
            // In direct-IP mode the stored URL is parsed so its host can be swapped for an IP
            // address. The original host name is kept for TLS checks and the Host header.
            final URL url = new URL(MmkvUtils.getInstance().decode("SWITCH_CHAT_URL", "https://api.chatservice.example"));
            opts.hostname = url.getHost();

            // The certificate is verified against the configured host name instead of the IP that
            // was dialled. Without this, TLS would compare the certificate with an IP and the
            // connection would fail.
            opts.webSocketFactory = new OkHttpClient()
                    .newBuilder()
                    .hostnameVerifier((hostname, session) ->
                            HttpsURLConnection.getDefaultHostnameVerifier().verify(url.getHost(), session))

                    .addInterceptor(chain -> {
                        // Every request gets a Host header with the configured host name, so the
                        // server still sees the name while the connection goes to an IP.
                        Request.Builder builder1 = chain.request().newBuilder();
                        builder1.header("Host", url.getHost());
                        return chain.proceed(builder1.build());
                    })
                    .build();
            // The IP comes from the HttpDnsManager lookup. If that lookup returns empty, the
            // stored SWITCH_CHAT_IP value is used instead.
            String ip = HttpDnsManager.getInstance().getIpByHost(url.getHost());

            //如果HttpDns获取不到IP 就用备用地址
            if (TextUtils.isEmpty(ip)) {
                // MMKV "SWITCH_CHAT_IP" points this fallback address at another server
                ip = MmkvUtils.getInstance().decode("SWITCH_CHAT_IP", "203.0.113.16");
            }

            chatUrl = url.toString().replace(url.getHost(), ip);
            socket = IO.socket(chatUrl, opts);
        }
        Log.i("聊天地址：", "WORK_CHAT_PATH: " + chatUrl);
        // The listeners are attached here, before any connect. Because initSocket is the only
        // place that registers them, a socket rebuilt after closeSocket gets the full set again.
        socket.on("connecting", connectingListener)
                .on("connect", connectListener)
                .on("connect_error", connectErrorListener)
                .on("connect_timeout", connectTimeoutListener)
                .on("reconnect_error", reconnectErrorListener)
                .on("reconnect_failed", reconnectFailedListener)
                .on("error", errorListener)
                .on("voteMessage", voteMessageListener)
                .on("newMessage", newMessageListener)
                .on("evaluateMessage", evaluateMessageListener)
                .on("checkMessageNotify", checkMessageListener)
                .on("delMsgNotify", deleteMessageListener)
                .on("ping", pingListener)
                .on("pong", pongListener)
                .on("disconnect", disconnectListener);
    }

    /**
     * The subscription is stored before any other step, so pushes for its room reach it even when
     * login is deferred, and the connect listener can rebind it later. This method can run again
     * on every connect.
     */
    public void bindRoomListener(LifecycleOwner lifecycleOwner, final ChannelSubscription channelSubscription) {
        roomListeners.put(lifecycleOwner, channelSubscription);

        // A publish screen is only registered, with no room lookup and no login. It still receives
        // pushes whose room code equals its name.
        if (lifecycleOwner instanceof PublishTouGuActivity) {
            return;
        }

        String roomCode = channelSubscription.name;
        // A private chat opened without a room code looks up the code that an earlier login saved
        // through saveRoomData. The lookup is keyed by the first alternate symbol and the current
        // user's openId. A hit is written into the subscription, so later pushes match it.
        if (CheckUtil.isEmpty(roomCode) && !CheckUtil.isEmpty(channelSubscription.alternateSymbols) && !CheckUtil.isEmpty(UserSession.getUser())) {
            // 看高手点击点击私聊、老师主页点击私聊没有房间号，需要从数据库获取
            Log.d("chatloginDBdd", "看高手点击点击私聊、老师主页点击私聊没有房间号，需要从数据库获取");
            // Only the first entry of alternateSymbols is used for the lookup, although loginRoom
            // sends the whole list.
            PreChatRoomCodeBean preChatRoomCodeBean = PreChatRoomCodeDbManager.getPreChatRoomCodeDb(channelSubscription.alternateSymbols.get(0), UserSession.getUser().getOpenId());
            if (preChatRoomCodeBean != null) {
                roomCode = preChatRoomCodeBean.getRoomCode();
                channelSubscription.name = roomCode;
            }
        }

        //判断是否有房间号
        if (CheckUtil.isEmpty(roomCode)) {
            //直接登录
            loginRoom(channelSubscription);
        } else {
            //查询房间号是否有存储最后一条消息
            MessageBean lastMessage = MessageDbManager.getLoginMessage(roomCode);
            // When the room has no stored login message, any leftover messages for the room are
            // deleted and a plain login follows, with lastTick left unchanged.
            if (lastMessage == null) {
                //删除当前房间所有消息
                MessageDbManager.deleteMessageFormRooId(roomCode);
                loginRoom(channelSubscription);
            } else if (TimeHandleUtils.isMoreThan24Hours(lastMessage.getSaveTime())) {
                //当前房间登录超过24小时 直接删除
                MessageDbManager.deleteMessageFormRooId(roomCode);
                // Local history whose last save time is more than 24 hours old is discarded the
                // same way, so the login starts again from the server's latest messages.
                loginRoom(channelSubscription);
            } else {
                //记录最后消息
                channelSubscription.lastTick = lastMessage.getId();
                //查询最初待审核消息
                MessageBean pendReviewMessage = MessageDbManager.getPendReviewMessage(roomCode);
                // The earliest message still pending review sets lastIndex. It is only logged in
                // loginRoom and kept on the subscription for the screen.
                if (!CheckUtil.isEmpty(pendReviewMessage)) {
                    channelSubscription.lastIndex = pendReviewMessage.getId();
                }
                //缓存最后一条消息及其版本号
                latestMessages.put(channelSubscription.name, lastMessage);
                messageVersions.put(channelSubscription.name, lastMessage.getMessageVersion());
                // The database read reports through a callback, and loginRoom is called inside it.
                // The login request is therefore only sent after the local list has been read,
                // whether that list is empty or not.
                MessageDbManager.getNewMessageList(channelSubscription.name, new MessageDbManager.OnNewMessageListListener() {
                    @Override
                    public void onNewMessageList(List<MessageBean> messageBeans) {
                        // lastCount becomes the id of the last element in the returned list. For a
                        // list with ids 40, 41, 42, it is 42.
                        if (!CheckUtil.isEmpty(messageBeans)) {
                            //直接返回
                            channelSubscription.lastCount = messageBeans.get(messageBeans.size() - 1).getId();
                            // Local messages reach the screen on the main thread, before the
                            // server's login answer, together with the stored room data.
                            AppContext.getMainHandler().post(() -> {
                                Log.d("chatloginDBdd", "Db有数据，直接返回");
                                if (channelSubscription.target != null) {
                                    channelSubscription.target.getLocalNewMessagesSuccess(messageBeans, RoomDbManager.getRoomDb(channelSubscription.name));
                                }
                            });
                        }
                        // This runs on whatever thread the database callback uses, and it runs
                        // even when the local list is empty.
                        loginRoom(channelSubscription);
                    }
                });
            }
        }
    }

    /**
     * Unbinding only stops delivery to this owner. The socket stays open, no logout is sent, and
     * the room's version entries are kept.
     */
    public void unbindRoomListener(LifecycleOwner lifecycleOwner) {
        roomListeners.remove(lifecycleOwner);
        Log.i("socket_msg", "remove");
    }

    /**
     * 登录房间逻辑
     * 未连接时先打开socket
     * 是否有房间号
     *
     * @param channelSubscription 参数
     */
    public void loginRoom(final ChannelSubscription channelSubscription) {
        // If the socket is not connected, this only starts a connection and returns. The real
        // login comes from the connect listener, which calls bindRoomListener and so calls back
        // into this method.
        if (!isSocketConnected()) {
            openSocket();
            return;
        }

        Log.i("socket_msg", "SOCKET连接");

        // The sender ids are only filled in when a user is signed in. emitLogin sends nothing
        // without a user anyway.
        ChatLoginRequest chatLoginRequest = new ChatLoginRequest();
        if (!CheckUtil.isEmpty(UserSession.getUser())) {
            chatLoginRequest.setFromOpenId(UserSession.getUser().getOpenId()); // 发送人的id
            chatLoginRequest.setFromQyUserId(UserSession.getUser().getQyUserId());
        }
        if (!CheckUtil.isEmpty(channelSubscription.alternateSymbols)) {
            chatLoginRequest.setToQyUserId(channelSubscription.alternateSymbols); // 接收人的id
        }
        // periodCode is sent as kindId on every login.
        chatLoginRequest.setKindId(channelSubscription.periodCode);
        String roomCode = channelSubscription.name;
        if (!CheckUtil.isEmpty(roomCode)) {
            chatLoginRequest.setRoomCode(roomCode);
        }

        // With no room code, the server picks or creates the room from the user ids, and
        // handleLoginSuccess later writes the returned code into the subscription.
        if (CheckUtil.isEmpty(roomCode)) {
            Log.d("chatloginDBdd", "没有房间号，直接登录");
            chatLoginRequest.setLimit(20);
            sendLoginRequest(chatLoginRequest, channelSubscription);
        } else {
            //记录最后一条消息
            if (channelSubscription.lastTick != -1) {
                // lastTick of -1 means there is no local history. Example: with lastTick 1234 the
                // request carries lastMsgId 1234 and limit 40; without it the limit is 20.
                chatLoginRequest.setLastMsgId(channelSubscription.lastTick);
                chatLoginRequest.setLimit(40);
            } else {
                chatLoginRequest.setLimit(20);
            }
            // Logs lastTick, lastCount and lastIndex, which bindRoomListener filled in from the
            // local database.
            Log.d("chatHolderVa", "lastMsgId:" + channelSubscription.lastTick + "  minMsgId:" + channelSubscription.lastCount + "  firstUncheckMsgId:" + channelSubscription.lastIndex);
            sendLoginRequest(chatLoginRequest, channelSubscription);
        }
    }

    /**
     * Exceptions from emitLogin are caught and logged, so a serialisation or emit failure does not
     * reach bindRoomListener or the connect listener.
     */
    private void sendLoginRequest(final ChatLoginRequest chatLoginRequest, final ChannelSubscription channelSubscription) {
        Log.d("chatloginDBdd", "登录" + "  size:" + chatLoginRequest.getLimit());
        // emitLogin returns at once when no user is signed in, so in that case nothing is sent and
        // nothing is logged here.
        try {
            emitLogin(chatLoginRequest, channelSubscription);
        } catch (Exception e) {
            Log.i("socket_msg", e.getMessage());
        }
    }

    /**
     * Reports only whether a socket object exists. It may be created but not connected, so use
     * isSocketConnected before emitting.
     */
    public boolean isSocketCreated() {
        return socket != null;
    }

    /**
     * Disconnects and drops the socket, so the next openSocket builds a new one with initSocket
     * and reads the stored host settings again.
     */
    public void closeSocket() {
        ZyLogger.i("V2版  close() ");
        if (socket != null) {
            socket.disconnect();
        }
        // After this, isSocketConnected is false and isSocketCreated is false until openSocket
        // runs.
        socket = null;
    }

    /**
     * Rebuilds the socket if it was closed, then starts connecting on a background thread. The
     * connect listener then subscribes to phone-call messages and logs in every bound room.
     */
    public void openSocket() {
        ZyLogger.i("V2版  open() ");

        // If the rebuild fails, the error is shown as a toast and nothing connects.
        if (socket == null) {
            try {
                initSocket();
            } catch (URISyntaxException | MalformedURLException e) {
                Log.i("socket_msg", e.getMessage());
                ToastUtil.showToast("加载失败，请退出后重试" + e.getMessage());
                return;
            }
        }

        // Without a signed-in user, the socket may be created but is not connected.
        if (UserSession.getUser() != null) {
            new ConnectTask().execute();
        }
    }

    /**
     * Connected means the socket exists and Socket.IO reports an open connection. Every send path
     * checks this before building a request.
     */
    public boolean isSocketConnected() {
        return socket != null && socket.connected();
    }

    /**
     * Called by every error listener with the event's first argument. Besides reporting the error,
     * it refreshes networkOnline for the caller.
     */
    private void reportConnectError(String data) {
        // 埋点统计
        networkOnline = NetworkUtil.isNetworkConnected(AppContext.getContext());
        // Errors are only sent to LogReporter2 when the device has a network and
        // AppConfig.enabledFlag is set. Errors caused by being offline are not reported.
        if (networkOnline && AppConfig.enabledFlag) {
            LogReporter2.getInstance().reportSocketError(data, "chat");
        }
    }

    /**
     * Used for pushed messages and for the server's echo of a sent message. Neither path goes
     * through the login flow that stores the initial list.
     */
    private void saveReceivedMessage(MessageBean messageBean, String roomCode) {
        Log.d("chatloginDBdd", "已登录房间保存消息：");
        // A room that has never been bound or logged in has no version entry, so the message keeps
        // whatever version the parsed bean already has.
        if (messageVersions.containsKey(roomCode)) {
            Log.d("chatloginDBdd", "有消息版本号，设置版本号" + messageVersions.get(roomCode));
            messageBean.setMessageVersion(messageVersions.get(roomCode));
        }
        // Marks the message as a push message before it is saved.
        messageBean.setPushMessage(true);
        MessageDbManager.saveDb(messageBean);

    }

    /**
     * Queued on the IO executor so the emit does not run on the socket's callback thread. The
     * connection check runs before queuing, and is not repeated inside the task.
     */
    private void subscribeCallPhoneMessages() {
        if (!isSocketConnected()) {
            return;
        }
        ZyExecutor.getIOExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    CallPhoneMessageRequest callPhoneMessageRequest = new CallPhoneMessageRequest();
                    // The subscription request always uses kindId 1, and it goes out on the same
                    // "login" event as room logins.
                    callPhoneMessageRequest.setKindId(1);
                    emitCallPhoneSubscription(callPhoneMessageRequest);
                } catch (JSONException e) {

                }
            }
        });
    }

    /**
     * Uses the "login" event with a JSONUtils string, not a Gson string, and only logs the
     * acknowledgement. It needs a non-null socket.
     */
    public void emitCallPhoneSubscription(CallPhoneMessageRequest callPhoneMessageRequest) throws JSONException {
        if (UserSession.getUser() == null) {
            return;
        }
        ZyLogger.i("订阅手机号信息 SendData --> " + JSONUtils.jsonToStr(callPhoneMessageRequest));
        // The acknowledgement is only logged, and nothing is delivered to subscribers.
        socket.emit("login", JSONUtils.jsonToStr(callPhoneMessageRequest), (Ack) args -> {
            if (args.length > 0) {
                ZyLogger.i("订阅手机号信息 RecvData --> " + args[0].toString());
            }
        });
    }


    /**
     * 登录房间
     * 根据当前房间记录的消息id
     */
    private void emitLogin(ChatLoginRequest chatLoginRequest, final ChannelSubscription channelSubscription) throws JSONException {
        // Returns before loggedIn is set, so without a user the pong listener never triggers a
        // logout.
        if (UserSession.getUser() == null) {
            return;
        }
        // Set before the emit and independent of the server's answer, so a failed login still
        // counts as logged in for the pong listener.
        loggedIn = true;

        ZyLogger.i("V2版 登录聊天室 SendData --> " + GsonUtil.getGsonInstance().toJson(chatLoginRequest));
        // The acknowledgement arrives from the socket library. Parse failures and callback
        // exceptions inside it are caught and only logged.
        socket.emit("login", GsonUtil.getGsonInstance().toJson(chatLoginRequest), (Ack) args -> {
            if (args.length > 0) {
                Object jsonObjectStr = args[0];
                ZyLogger.i("V2版 登录聊天室 RecvData -->   mSocket.id() : " + socket.id() + jsonObjectStr.toString());
                try {

                    ChatLoginResponse chatResponse;
                    // The acknowledgement can be a String or a JSONObject. Any other type leaves
                    // the response null and the answer is ignored.
                    if (jsonObjectStr instanceof String) {
                        chatResponse = GsonUtil.getGsonInstance().fromJson((String) jsonObjectStr, ChatLoginResponse.class);
                    } else if (jsonObjectStr instanceof JSONObject) {
                        chatResponse = GsonUtil.getGsonInstance().fromJson(jsonObjectStr.toString(), ChatLoginResponse.class);
                    } else {
                        chatResponse = null;
                    }

                    if (chatResponse == null) {
                        return;
                    }
                    // Code 0 hands the response to handleLoginSuccess, which continues on the main
                    // thread.
                    if (chatResponse.getCode() == 0) {
                        handleLoginSuccess(chatResponse, channelSubscription);
                    } else {
                        // A failure without data only dismisses loading and shows the server's
                        // message as a toast, and no subscriber callback runs.
                        if (CheckUtil.isEmpty(chatResponse.getData())) {
                            LoadingHelper.dismiss();
                            ToastUtil.showToast(chatResponse.getMsg());
                        } else {
                            // A failure with data is sent to subscriptions of the returned room,
                            // or to unnamed ones, with the text "登录房间失败". The access key from the
                            // data is passed along.
                            chatResponse.setMsg("登录房间失败");
                            chatResponse.setRoomCode(chatResponse.getData().getRoomCode());
                            String accessKey = "";
                            if (chatResponse.getData() != null) {
                                accessKey = chatResponse.getData().getAccessKey();
                            }
                            // Goes through notifyErrorResult, which dismisses loading before it
                            // posts the callbacks.
                            notifyErrorResult(new TouGuNewChatErrorBean(chatResponse, accessKey));
                        }
                    }

                } catch (Exception e) {
                    Log.i(msgTag, e.getMessage());
                }
            }
        });

    }

    /**
     * Finishes a login on the main thread. It gives an unnamed subscription its room code, fills
     * message senders, then stores room data and delivers the messages to each subscription bound
     * to that room.
     */
    private void handleLoginSuccess(ChatLoginResponse chatLoginResponse, final ChannelSubscription channelSubscription) {
        // Posting to the main thread also orders this work after the local-history delivery that
        // bindRoomListener posted earlier.
        AppContext.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (chatLoginResponse == null) {
                    return;
                }
                ChatLoginResponse.DataBean data = chatLoginResponse.getData();
                if (data == null) {
                    return;
                }

                String roomCode = data.getRoomCode();

                if (CheckUtil.isEmpty(roomCode)) {
                    return;
                }

                // This is how a login without a room code learns its room. The name is only set
                // when it is empty, so an existing name is never overwritten.
                if (TextUtils.isEmpty(channelSubscription.name)) {
                    channelSubscription.name = roomCode;
                }

                ZyLogger.i("登录房间成功后得到的roomCode  ---> " + roomCode);
                List<MessageBean> messageList = data.getMessages();
                HashMap<Integer, SenderBean> senderMap = chatLoginResponse.getData().getSenderMap();
                // Senders are attached to the shared message list before it is copied, so every
                // copy carries them.
                attachSenders(messageList, senderMap);
                // Every subscription named this room receives the result, not only the one that
                // logged in. Each gets its own list copy, but the message objects inside are
                // shared.
                for (Map.Entry<LifecycleOwner, ChannelSubscription> entry : roomListeners.entrySet()) {
                    final ChannelSubscription subscription = entry.getValue();
                    if (!CheckUtil.isEmpty(subscription.name)) {
                        if (!CheckUtil.isEmpty(subscription.name) && subscription.name.equals(roomCode)) {
                            // Copying the list keeps one receiver from changing another receiver's
                            // list. saveRoomData's version stamping still affects the shared
                            // message objects.
                            List<MessageBean> newList = new ArrayList<>(messageList);
                            saveRoomData(subscription, newList, data);
                            // The first argument is always the subscription that sent the login,
                            // even while the loop is visiting another subscription of the same
                            // room.
                            subscription.target.onLoginRoomSuccessResult(channelSubscription, data, newList);
                        }
                    }
                }
            }
        });
    }

    /**
     * Stores the room members, saves the private-chat room mapping, and picks a version for the
     * returned messages from how they relate to the cached last local message.
     */
    private void saveRoomData(ChannelSubscription channelSubscription, List<MessageBean> newList, ChatLoginResponse.DataBean data) {
        Log.d("chatloginDBdd", "保存房间信息");
        RoomDbManager.saveRoomDb(data.getRoomMember());
        // The mapping is only saved when the server returned a target member with a qyUserId and a
        // user is signed in. bindRoomListener reads it on the next private chat with that member.
        if (!CheckUtil.isEmpty(data.getTargetMember()) && !CheckUtil.isEmpty(data.getTargetMember().getQyUserId()) && !CheckUtil.isEmpty(UserSession.getUser())) {
            Log.d("chatloginDBdd", "保存私聊关联房间号");
            PreChatRoomCodeBean preChatRoomCodeBean = new PreChatRoomCodeBean();
            preChatRoomCodeBean.setRoomCode(channelSubscription.name);
            preChatRoomCodeBean.setQyUserId(data.getTargetMember().getQyUserId());
            preChatRoomCodeBean.setOpenId(UserSession.getUser().getOpenId());
            PreChatRoomCodeDbManager.savePreChatRoomCodeBeanDb(preChatRoomCodeBean);
        }

        // The cache is keyed by the subscription's name, which handleLoginSuccess has already
        // filled in when it was empty.
        final MessageBean lastMessage = latestMessages.get(channelSubscription.name);
        if (!CheckUtil.isEmpty(lastMessage)) {
            Log.d("chatloginDBdd", "本地有当前房间消息");
            int lastMessageVersion = lastMessage.getMessageVersion();
            // Example: the cached last message has version 3 and the server reports 120 new
            // messages. Every returned message gets version 3, the room's version becomes 3, and
            // the flag becomes true.
            if (data.getNewMsgCount() >= 0 && data.getNewMsgCount() <= 500) {
                //最新消息重叠  设置消息版本号
                Log.d("chatloginDBdd", "登录接口返回NewMsgCount小于500，说明是最新消息重叠，设置消息版本号");
                for (int i = 0; i < newList.size(); i++) {
                    newList.get(i).setMessageVersion(lastMessageVersion);
                }
                messageVersions.put(channelSubscription.name, lastMessageVersion);
                uncheckedFlags.put(channelSubscription.name, true);
            }
            // Example: with the cached version 3 and 800 new messages, the returned messages and
            // the room get version 4, and the flag becomes false. A negative count matches neither
            // branch and leaves the values set by bindRoomListener.
            if (data.getNewMsgCount() > 500) {
                //登录返回消息大于500 说明消息与数据库有中断
                Log.d("chatloginDBdd", "登录返回的消息数量大于500，说明是消息与数据库有中断，设置版本号加1:" + lastMessageVersion + 1);
                //设置消息版本号
                for (int i = 0; i < newList.size(); i++) {
                    newList.get(i).setMessageVersion(lastMessageVersion + 1);
                }
                messageVersions.put(channelSubscription.name, lastMessageVersion + 1);
                uncheckedFlags.put(channelSubscription.name, false);
            }
        } else {
            //设置消息版本号为0
            Log.d("chatloginDBdd", "本地没有消息，是服务器最新消息，设置版本号为0");
            // With no cached last message, the room starts at version 0. This covers first logins
            // and rooms whose history bindRoomListener found missing or expired.
            messageVersions.put(channelSubscription.name, 0);
            uncheckedFlags.put(channelSubscription.name, false);
        }
        Log.d("chatloginDBdd", "saveDb");
    }

    /**
     * Loading is dismissed at once on the calling thread, and callbacks follow on the main thread.
     * An error reaches subscriptions whose name is empty or equals its room code. Entries without
     * a target are skipped.
     */
    private void notifyErrorResult(final TouGuNewChatErrorBean touGuNewChatErrorBean) {
        // Dismissing loading is not posted, so it happens even when no subscription receives the
        // error.
        LoadingHelper.dismiss();
        AppContext.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // Entries with no subscription or no target are skipped before the room check.
                for (Map.Entry<LifecycleOwner, ChannelSubscription> entry : roomListeners.entrySet()) {
                    final ChannelSubscription channelSubscription = entry.getValue();
                    if (channelSubscription == null || channelSubscription.target == null) {
                        continue;
                    }
                    // A null error bean reaches no one; only the loading dismissal above takes
                    // effect.
                    if (touGuNewChatErrorBean != null) {
                        // Example: subscriptions named "A", "B" and "" with an error for room "B"
                        // notify "B" and the unnamed one, while "A" is skipped.
                        if (!CheckUtil.isEmpty(channelSubscription.name) && !channelSubscription.name.equals(touGuNewChatErrorBean.getRoomCode())) {
                        } else {
                            channelSubscription.target.onErrorResult(touGuNewChatErrorBean.getCode(), touGuNewChatErrorBean.getMsg(), touGuNewChatErrorBean.accessKey);
                        }
                    }
                }
            }
        });
    }

    /**
     * 发送文字消息
     */
    public void sendText(LifecycleOwner lifecycleOwner, String content) {
        // A plain text message is sent with markJiepan 0 and no @ users.
        sendTextMessage(lifecycleOwner, content, 0, null);
    }

    /**
     * 发送文字消息，可带@用户信息
     */
    public void sendTextMessage(LifecycleOwner lifecycleOwner, String content, int markJiepan, List<AtUserRequest> atUserInfos) {
        // The owner must already be bound. Without a subscription, or while disconnected, the text
        // is dropped without a callback; nothing is queued.
        ChannelSubscription channelSubscription = roomListeners.get(lifecycleOwner);
        if (CheckUtil.isEmpty(channelSubscription)) {
            return;
        }
        try {
            // The check runs on the caller's thread, and emitNewMessage also runs on the caller's
            // thread, unlike the image and video senders.
            if (!isSocketConnected()) {
                return;
            }
            ChatMessageRequest chatMessageRequest = new ChatMessageRequest();
            chatMessageRequest.setMarkJiepan(markJiepan);
            chatMessageRequest.setContent(content);
            if (!ObjectUtils.isEmpty(atUserInfos)) {
                chatMessageRequest.setAtUserInfos(atUserInfos);
            }
            if (!CheckUtil.isEmpty(channelSubscription.name)) {
                chatMessageRequest.setRoomCode(channelSubscription.name);
            }
            chatMessageRequest.setKindId(1);
            // The send time is in whole seconds, cast to int. For example, 12 345 678 ms gives 12
            // 345.
            chatMessageRequest.setSendTs((int) (System.currentTimeMillis() / 1000L));
            // The trace id is generated from the text content alone.
            chatMessageRequest.setTraceId(MessageIdGenerator.generateMessageId(content));
            emitNewMessage(chatMessageRequest);
        } catch (JSONException e) {
        }
    }

    /**
     * The connection is checked on the caller's thread. The subscription lookup and the emit run
     * later on the IO executor, so an owner that unbinds in between sends nothing.
     */
    public void sendImage(LifecycleOwner lifecycleOwner, QiniuTokenResponse.QiniuTokenBean qiniuTokenBean) {
        if (!isSocketConnected()) {
            return;
        }
        // Builds a single-image message with kindId 7 from the upload token's access URL and media
        // ids.
        ZyExecutor.getIOExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ImageBean imageBean = new ImageBean();
                imageBean.setUrl(qiniuTokenBean.getAccessUrl());
                imageBean.setMediaId(qiniuTokenBean.getMediaId());
                imageBean.setMediaAgentId(qiniuTokenBean.getMediaAgentId());
                // The owner is looked up only inside the task, so the lookup reflects the bindings
                // at the time the task runs.
                ChannelSubscription channelSubscription = roomListeners.get(lifecycleOwner);
                if (channelSubscription == null) {
                    return;
                }

                try {
                    ChatMessageRequest chatMessageRequest = new ChatMessageRequest();
                    chatMessageRequest.setMarkJiepan(0);
                    if (!CheckUtil.isEmpty(channelSubscription.name)) {
                        chatMessageRequest.setRoomCode(channelSubscription.name);
                    }
                    // Single-image messages use kindId 7, multi-image messages kindId 2, and text
                    // messages kindId 1.
                    chatMessageRequest.setKindId(7);
                    chatMessageRequest.setSendTs((int) (System.currentTimeMillis() / 1000L));
                    chatMessageRequest.setPublishTime(System.currentTimeMillis() / 1000 + "");

                    List<ImageBean> imgUrlList = new ArrayList<>();
                    imgUrlList.add(imageBean);
                    chatMessageRequest.setImages(imgUrlList);
                    // The trace id is derived from the request's JSON before traceId is set, so
                    // the hash input covers the room, kind, times and image.
                    chatMessageRequest.setTraceId(MessageIdGenerator.generateMessageId(GsonUtil.getGsonInstance().toJson(chatMessageRequest)));
                    emitNewMessage(chatMessageRequest);
                } catch (JSONException e) {

                }
            }
        });
    }

    /**
     * Everything runs on the IO executor, including the connection check. An empty token list
     * sends nothing, and neither does an owner that is not bound.
     */
    public void sendImages(LifecycleOwner lifecycleOwner, String content, List<QiniuTokenResponse.QiniuTokenBean> accessKeyList, int markJiepan, List<AtUserRequest> atUserInfos) {
        ZyExecutor.getIOExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (!isSocketConnected()) {
                    return;
                }
                List<ImageBean> imgUrlList = new ArrayList<>();
                // Each upload token becomes one ImageBean, in list order.
                if (!CheckUtil.isEmpty(accessKeyList)) {
                    for (QiniuTokenResponse.QiniuTokenBean qiniuTokenBean : accessKeyList) {
                        ImageBean imageBean = new ImageBean();
                        imageBean.setUrl(qiniuTokenBean.getAccessUrl());
                        imageBean.setMediaId(qiniuTokenBean.getMediaId());
                        imageBean.setMediaAgentId(qiniuTokenBean.getMediaAgentId());
                        imgUrlList.add(imageBean);
                    }
                    ChannelSubscription channelSubscription = roomListeners.get(lifecycleOwner);
                    if (channelSubscription == null) {
                        return;
                    }
                    try {
                        ChatMessageRequest chatMessageRequest = new ChatMessageRequest();
                        chatMessageRequest.setMarkJiepan(markJiepan);
                        if (!CheckUtil.isEmpty(channelSubscription.name)) {
                            chatMessageRequest.setRoomCode(channelSubscription.name);
                        }
                        if (!CheckUtil.isEmpty(atUserInfos)) {
                            chatMessageRequest.setAtUserInfos(atUserInfos);
                        }
                        // Multi-image messages can also carry text and @ users, and they use
                        // kindId 2.
                        chatMessageRequest.setKindId(2);
                        chatMessageRequest.setSendTs((int) (System.currentTimeMillis() / 1000L));
                        chatMessageRequest.setPublishTime(System.currentTimeMillis() / 1000 + "");
                        // The request gets its own list, so later changes to imgUrlList do not
                        // reach it.
                        List<ImageBean> objectArrayList = new ArrayList<>();
                        objectArrayList.addAll(imgUrlList);
                        chatMessageRequest.setImages(objectArrayList);
                        if (!CheckUtil.isEmpty(content)) {
                            chatMessageRequest.setContent(content);
                        }
                        // The content and @ users are set before this line, so they are part of
                        // the JSON that the trace id is derived from.
                        chatMessageRequest.setTraceId(MessageIdGenerator.generateMessageId(GsonUtil.getGsonInstance().toJson(chatMessageRequest)));
                        emitNewMessage(chatMessageRequest);
                    } catch (JSONException e) {

                    }

                }
            }
        });

    }


    /**
     * 发送视频消息
     */
    public void sendVideos(LifecycleOwner lifecycleOwner, List<VideoBean> videoList
    ) {
        // Each video is sent as a separate message with its own kind, trace id and times. The
        // batch stops early while disconnected, for an empty list, or for an owner that is not
        // bound.
        ZyExecutor.getIOExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (!isSocketConnected() || CheckUtil.isEmpty(videoList)) {
                    return;
                }
                ChannelSubscription channelSubscription = roomListeners.get(lifecycleOwner);
                if (channelSubscription == null) {
                    return;
                }
                // A JSONException for one video is caught inside the loop, so the remaining videos
                // are still sent.
                for (VideoBean videoBean : videoList) {
                    try {
                        ChatMessageRequest chatMessageRequest = new ChatMessageRequest();
                        if (!CheckUtil.isEmpty(channelSubscription.name)) {
                            chatMessageRequest.setRoomCode(channelSubscription.name);
                        }
                        // The kind comes from each VideoBean, not from a fixed value as for text
                        // and images.
                        chatMessageRequest.setKindId(videoBean.getKindId());
                        chatMessageRequest.setSendTs((int) (System.currentTimeMillis() / 1000));
                        chatMessageRequest.setPublishTime(System.currentTimeMillis() / 1000 + "");
                        if (videoBean != null) {
                            chatMessageRequest.setVideo(videoBean);
                            chatMessageRequest.setContent(videoBean.getSummary());
                            chatMessageRequest.setTitle(videoBean.getTitle());
                        }
                        // The video, summary and title are set before the trace id is derived, and
                        // the detail URL after it. The URL is therefore not part of the hash
                        // input.
                        chatMessageRequest.setTraceId(MessageIdGenerator.generateMessageId(GsonUtil.getGsonInstance().toJson(chatMessageRequest)));
                        // The detail URL is taken from the video's source_url.
                        chatMessageRequest.setDetailUrl(videoBean.getSource_url());
                        emitNewMessage(chatMessageRequest);
                    } catch (JSONException e) {

                    }
                }
            }
        });
    }

    /**
     * Sends a vote or score for message msgId in the owner's room. The emit itself is posted to
     * the main thread by emitVoteMessage.
     */
    public void sendVote(LifecycleOwner lifecycleOwner, int msgId, String emojiName, Integer score) {
        // The msgId is an int boxed with Integer.valueOf, so the emptiness check receives a
        // non-null Integer.
        if (!isSocketConnected() || ObjectUtils.isEmpty(Integer.valueOf(msgId))) {
            return;
        }
        // The owner's subscription supplies the room code for the vote request.
        ChannelSubscription channelSubscription = roomListeners.get(lifecycleOwner);
        try {
            VoteMessageRequest voteMessageRequest = new VoteMessageRequest();
            if (!ObjectUtils.isEmpty(channelSubscription.name)) {
                voteMessageRequest.setRoomCode(channelSubscription.name);
            }
            voteMessageRequest.setMsgId(msgId);
            voteMessageRequest.setScore(score);
            if (!CheckUtil.isEmpty(emojiName)) {
                voteMessageRequest.setEmojiName(emojiName);
            }
            voteMessageRequest.setSendTs((int) (System.currentTimeMillis() / 1000));
            voteMessageRequest.setPublishTime(System.currentTimeMillis() / 1000 + "");
            // The trace id comes from the request's JSON before traceId and mid are set.
            voteMessageRequest.setTraceId(MessageIdGenerator.generateMessageId(GsonUtil.getGsonInstance().toJson(voteMessageRequest)));
            // mid is the MD5 of a random string, so every vote request carries a fresh value.
            voteMessageRequest.setMid(MD5Utils.GetMD5Code(EncryptUtil.getRandomString()));
            // Returns at once, because emitVoteMessage only posts the emit to the main thread.
            emitVoteMessage(voteMessageRequest);
        } catch (JSONException e) {

        }
    }

    /**
     * 向服务器请求审核消息
     *
     * @param lifecycleOwner 聊天对象
     */
    public void checkMessages(LifecycleOwner lifecycleOwner) {
        // Asks the server for the review state of the owner's room. The answer comes back through
        // emitCheckMessage's acknowledgement and only reaches this owner's subscription.
        if (!isSocketConnected()) {
            return;
        }
        ChannelSubscription channelSubscription = roomListeners.get(lifecycleOwner);
        try {
            ChatCheckMessageRequest chatCheckMessageRequest = new ChatCheckMessageRequest();
            // The room code is only set when the owner is bound and its subscription has a name.
            if (!CheckUtil.isEmpty(channelSubscription) && !ObjectUtils.isEmpty(channelSubscription.name)) {
                chatCheckMessageRequest.setRoomCode(channelSubscription.name);
            }
            // The request always uses type "0". loginTime is the current time in milliseconds as a
            // string, and mid is a random MD5 value.
            chatCheckMessageRequest.setType("0");
            chatCheckMessageRequest.setMid(MD5Utils.GetMD5Code(EncryptUtil.getRandomString()));
            chatCheckMessageRequest.setLoginTime(System.currentTimeMillis() + "");
            emitCheckMessage(chatCheckMessageRequest, lifecycleOwner);
        } catch (JSONException e) {

        }
    }

    /**
     * The result goes only to the subscription bound to lifecycleOwner when the acknowledgement
     * arrives, not to every subscription of the room.
     */
    public void emitCheckMessage(ChatCheckMessageRequest sendDate, LifecycleOwner lifecycleOwner) throws JSONException {
        if (UserSession.getUser() == null) {
            return;
        }
        ZyLogger.i("V2版 审核消息 --> " + GsonUtil.getGsonInstance().toJson(sendDate));

        // The acknowledgement can be a String or a JSONObject. Exceptions inside it are caught and
        // logged.
        socket.emit("checkMessage", GsonUtil.getGsonInstance().toJson(sendDate), (Ack) args -> {
            if (args.length > 0) {
                Object jsonObjectStr = args[0];
                ZyLogger.i("V2版 发送点赞消息 RecvData --> " + jsonObjectStr.toString());

                try {
                    ChatCheckMessageResponse checkMessageResponse;

                    if (jsonObjectStr instanceof String) {
                        checkMessageResponse = GsonUtil.getGsonInstance().fromJson((String) jsonObjectStr, ChatCheckMessageResponse.class);
                    } else if (jsonObjectStr instanceof JSONObject) {
                        checkMessageResponse = GsonUtil.getGsonInstance().fromJson(jsonObjectStr.toString(), ChatCheckMessageResponse.class);
                    } else {
                        checkMessageResponse = null;
                    }

                    if (CheckUtil.isEmpty(checkMessageResponse)) {
                        return;
                    }

                    // On code 0 with data, the owner is looked up again at this point. An owner
                    // unbound while the request was in flight gets nothing.
                    if (checkMessageResponse.getCode() == 0) {

                        ChatCheckMessageResponse.DataBean dataBean = checkMessageResponse.getData();
                        if (dataBean == null) {
                            return;
                        }

                        if (CheckUtil.isEmpty(roomListeners)) {
                            return;
                        }

                        ChannelSubscription channelSubscription = roomListeners.get(lifecycleOwner);
                        if (channelSubscription == null) {
                            return;
                        }

                        // Delivery is posted to the main thread because the acknowledgement
                        // arrives from the socket library.
                        AppContext.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                channelSubscription.target.onCheckMessage(dataBean);
                            }
                        });

                    } else {
                        // Any nonzero code goes to every subscription that passes
                        // notifyErrorResult's room filter.
                        notifyErrorResult(new TouGuNewChatErrorBean(checkMessageResponse));
                    }
                } catch (Exception e) {
                    Log.i(msgTag, e.getMessage());
                }
            }
        });


    }

    /**
     * Sends a chat message. The acknowledgement is routed by code: success, frequent-send
     * reminder, speaking ban, or a general error.
     */
    public void emitNewMessage(ChatMessageRequest sendDate) throws JSONException {
        if (UserSession.getUser() == null) {
            return;
        }
        ZyLogger.i("V2版 发送消息 SendData --> " + GsonUtil.getGsonInstance().toJson(sendDate));
        // The acknowledgement does all its work inside a main-thread post, so the subscriber
        // callbacks below run on the UI thread.
        socket.emit("newMessage", GsonUtil.getGsonInstance().toJson(sendDate), (Ack) args -> {
            AppContext.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (args.length > 0) {
                        Object jsonObjectStr = args[0];
                        ZyLogger.i("V2版 发送消息 RecvData --> " + jsonObjectStr.toString());
                        try {
                            ChatMessageResponse chatResponse;
                            if (jsonObjectStr instanceof String) {
                                chatResponse = GsonUtil.getGsonInstance().fromJson((String) jsonObjectStr, ChatMessageResponse.class);
                            } else if (jsonObjectStr instanceof JSONObject) {
                                chatResponse = GsonUtil.getGsonInstance().fromJson(jsonObjectStr.toString(), ChatMessageResponse.class);
                            } else {
                                chatResponse = null;
                            }

                            if (chatResponse == null) {
                                return;
                            }

                            // On success, the server's copy of the message goes to subscriptions
                            // of its room and is stored.
                            if (chatResponse.getCode() == 0) {
                                ZyLogger.i("发送消息成功  ---> ");
                                MessageBean messageBean = chatResponse.getData();
                                if (messageBean != null) {
                                    String roomCode = messageBean.getRoomCode();
                                    // This second post puts the delivery behind anything already
                                    // queued on the main thread, such as handleLoginSuccess.
                                    AppContext.getMainHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            for (Map.Entry<LifecycleOwner, ChannelSubscription> entry : roomListeners.entrySet()) {
                                                final ChannelSubscription channelSubscription = entry.getValue();

                                                if (!CheckUtil.isEmpty(channelSubscription.name) && channelSubscription.name.equals(roomCode)) {
                                                    channelSubscription.target.onSendMessageSuccessResult(messageBean);
                                                    // The echo is saved once for each matching
                                                    // subscription, with the room's current version. It
                                                    // is not saved at all when no screen is bound to the
                                                    // room.
                                                    saveReceivedMessage(messageBean, roomCode);
                                                }
                                            }
                                        }
                                    });

                                }
                            } else if (chatResponse.getCode() == 2000) {
                                // Code 2000 calls onFrequentReminder on every bound subscription,
                                // whatever its room.
                                for (Map.Entry<LifecycleOwner, ChannelSubscription> entry : roomListeners.entrySet()) {
                                    final ChannelSubscription channelSubscription = entry.getValue();
                                    channelSubscription.target.onFrequentReminder(chatResponse.getMsg());
                                }
                            } else if (chatResponse.getCode() == 2001) {
                                // Code 2001 calls onNoSpeak on every bound subscription.
                                for (Map.Entry<LifecycleOwner, ChannelSubscription> entry : roomListeners.entrySet()) {
                                    final ChannelSubscription channelSubscription = entry.getValue();
                                    channelSubscription.target.onNoSpeak(chatResponse.getMsg());
                                }
                            } else {
                                // Any other code dismisses loading and reports to every
                                // subscription, with an empty access key.
                                LoadingHelper.dismiss();
                                for (Map.Entry<LifecycleOwner, ChannelSubscription> entry : roomListeners.entrySet()) {
                                    final ChannelSubscription channelSubscription = entry.getValue();
                                    channelSubscription.target.onErrorResult(chatResponse.getCode(), chatResponse.getMsg(), "");
                                }
                            }

                        } catch (Exception e) {
                            ZyLogger.e(msgTag, e.getMessage());
                        }
                    }
                }
            });

        });
    }

    /**
     * The whole emit, including the user check, is posted to the main thread, so the caller
     * returns before anything is sent.
     */
    public void emitVoteMessage(VoteMessageRequest sendDate) throws JSONException {
        // The socket field is read when the post runs, not when this method is called.
        AppContext.getMainHandler().post(new Runnable() {
            @Override
            public void run() {

                if (UserSession.getUser() == null) {
                    return;
                }
                ZyLogger.i("V2版 发送点赞消息 SendData --> " + GsonUtil.getGsonInstance().toJson(sendDate));
                socket.emit("voteMessage", GsonUtil.getGsonInstance().toJson(sendDate), (Ack) args -> {
                    if (args.length > 0) {
                        Object jsonObjectStr = args[0];
                        ZyLogger.i("V2版 发送点赞消息 RecvData --> " + jsonObjectStr.toString());
                        try {
                            VoteMessageResponse chatResponse;

                            if (jsonObjectStr instanceof String) {
                                chatResponse = GsonUtil.getGsonInstance().fromJson((String) jsonObjectStr, VoteMessageResponse.class);
                            } else if (jsonObjectStr instanceof JSONObject) {
                                chatResponse = GsonUtil.getGsonInstance().fromJson(jsonObjectStr.toString(), VoteMessageResponse.class);
                            } else {
                                chatResponse = null;
                            }

                            // A missing or failed response goes to notifyErrorResult. When the
                            // response is null, the error bean is built from null.
                            if (chatResponse == null || chatResponse.getCode() != 0) {
                                notifyErrorResult(new TouGuNewChatErrorBean(chatResponse));
                                return;
                            }

                            VoteMessageResponse.VoteBean voteBean = chatResponse.getData();
                            if (voteBean == null) {
                                return;
                            }

                            String roomCode = voteBean.getRoomCode();
                            // Success is delivered on the main thread to subscriptions whose name
                            // equals the vote's room code.
                            AppContext.getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    for (Map.Entry<LifecycleOwner, ChannelSubscription> entry : roomListeners.entrySet()) {
                                        final ChannelSubscription channelSubscription = entry.getValue();
                                        if (!CheckUtil.isEmpty(channelSubscription.name) && channelSubscription.name.equals(roomCode)) {
                                            channelSubscription.target.onSendVoteMessageSuccessResult(voteBean);
                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                            Log.i(msgTag, e.getMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * 发送已读消息
     *
     * @param roomCode 房间号
     */
    private void emitReadMessages(String roomCode) {
        // Read receipts are skipped while the socket is disconnected, so messages that arrive over
        // a dead link are not marked read.
        if (!isSocketConnected()) {
            return;
        }
        ChatReadMessageRequest sendData = new ChatReadMessageRequest();
        // The request holds one room code in an array.
        sendData.setRoomCodeList(new String[]{roomCode});
        ZyLogger.i("V2版 发送已读消息");
        ZyLogger.i("V2版 发送消息回执 SendData --> " + GsonUtil.getGsonInstance().toJson(sendData));
        // The acknowledgement is only logged, so a failed receipt is not retried.
        socket.emit("batchReadMessage", GsonUtil.getGsonInstance().toJson(sendData), (Ack) args -> {
            if (args.length > 0) {
                Object jsonObjectStr = args[0];
                if (CheckUtil.isEmpty(jsonObjectStr)) {
                    return;
                }
                ZyLogger.i("V2版 发送已读消息回执 RecvData --> " + jsonObjectStr.toString());
            }
        });
    }

    /**
     * Acknowledges an evaluate push for its room, unless the socket is disconnected.
     */
    private void ackEvaluateMessage(EvaluateMessage messageBean) {
        if (!isSocketConnected()) {
            return;
        }
        try {
            EvaluateAckMessageRequest evaluateAckMessageRequest = new EvaluateAckMessageRequest();
            // The trace id is derived from the bean's JSON before the room code is set, so the
            // hash input is the bean before any field is assigned.
            evaluateAckMessageRequest.setTraceId(MessageIdGenerator.generateMessageId(GsonUtil.getGsonInstance().toJson(evaluateAckMessageRequest)));
            evaluateAckMessageRequest.setRoomCode(messageBean.getRoomCode());
            emitEvaluateAck(evaluateAckMessageRequest);
        } catch (JSONException e) {
        }
    }

    /**
     * Fills each message's sender from senderMap, keyed by its display user id. It does nothing
     * when either the list or the map is empty.
     */
    private void attachSenders(List<MessageBean> messageData, HashMap<Integer, SenderBean> senderMap) {
        if (CheckUtil.isEmpty(messageData) || CheckUtil.isEmpty(senderMap)) {
            return;
        }
        for (MessageBean messageBean : messageData) {
            // A message whose display user id has no entry in the map keeps whatever sender it
            // already had.
            SenderBean senderBean = senderMap.get(messageBean.getDisplayUserId());
            if (senderBean != null) {
                messageBean.setSender(senderBean);
            }
        }
    }

    /**
     * Acknowledges on the same "evaluateMessage" event that emitEvaluateMessage uses for sending
     * scores.
     */
    public void emitEvaluateAck(EvaluateAckMessageRequest sendDate) throws JSONException {
        if (UserSession.getUser() == null) {
            return;
        }
        ZyLogger.i("V2版 发送消息回执 SendData --> " + GsonUtil.getGsonInstance().toJson(sendDate));
        // Only a missing or nonzero response leads to notifyErrorResult. Success produces no
        // callback, and exceptions are swallowed.
        socket.emit("evaluateMessage", GsonUtil.getGsonInstance().toJson(sendDate), (Ack) args -> {
            if (args.length > 0) {
                Object jsonObjectStr = args[0];
                ZyLogger.i("V2版 发送消息回执 evaluateMessage RecvData --> " + jsonObjectStr.toString());
                try {
                    ChatAckMessageResponse evaluateMessageSend;
                    if (jsonObjectStr instanceof String) {
                        evaluateMessageSend = GsonUtil.getGsonInstance().fromJson((String) jsonObjectStr, ChatAckMessageResponse.class);
                    } else if (jsonObjectStr instanceof JSONObject) {
                        evaluateMessageSend = GsonUtil.getGsonInstance().fromJson(jsonObjectStr.toString(), ChatAckMessageResponse.class);
                    } else {
                        evaluateMessageSend = null;
                    }

                    // A missing or nonzero answer produces an error bean built from this response,
                    // which may be null.
                    if (evaluateMessageSend == null || evaluateMessageSend.getCode() != 0) {
                        notifyErrorResult(new TouGuNewChatErrorBean(evaluateMessageSend));
                    }

                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Sends a score on the "evaluateMessage" event. Any parsed answer is handed to
     * notifyEvaluateSuccess, whatever its code.
     */
    public void emitEvaluateMessage(ChatMessageRequest chatMessageRequest) throws JSONException {
        if (UserSession.getUser() == null) {
            return;
        }
        ZyLogger.i("V2版 发送消息 onEvaluateMessage --> " + GsonUtil.getGsonInstance().toJson(chatMessageRequest));
        // Unparseable answers are ignored, and exceptions inside the acknowledgement are swallowed
        // without logging.
        socket.emit("evaluateMessage", GsonUtil.getGsonInstance().toJson(chatMessageRequest), (Ack) args -> {
            if (args.length > 0) {
                Object jsonObjectStr = args[0];
                ZyLogger.i("V2版 发送消息 RecvData --> " + jsonObjectStr.toString());
                try {
                    EvaluateMessageSend evaluateMessageSend;
                    if (jsonObjectStr instanceof String) {
                        evaluateMessageSend = GsonUtil.getGsonInstance().fromJson((String) jsonObjectStr, EvaluateMessageSend.class);
                    } else if (jsonObjectStr instanceof JSONObject) {
                        evaluateMessageSend = GsonUtil.getGsonInstance().fromJson(jsonObjectStr.toString(), EvaluateMessageSend.class);
                    } else {
                        evaluateMessageSend = null;
                    }
                    if (evaluateMessageSend == null) {
                        return;
                    }
                    ZyLogger.json("v2", evaluateMessageSend.toString());
                    // Both branches call notifyEvaluateSuccess, so the code only affects the
                    // logged output.
                    if (evaluateMessageSend.getCode() == 0) {
                        notifyEvaluateSuccess(evaluateMessageSend);
                    } else {
                        notifyEvaluateSuccess(evaluateMessageSend);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Runs on the IO executor. It checks the connection, finds the owner's room and sends the
     * score.
     */
    public void sendScore(LifecycleOwner lifecycleOwner, MessageBean itemData, int score, int defaultScore) {
        ZyExecutor.getIOExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The score is boxed with Integer.valueOf, so the emptiness check receives a
                // non-null Integer.
                if (!isSocketConnected() || CheckUtil.isEmpty(Integer.valueOf(score))) {
                    return;
                }
                try {
                    ChannelSubscription channelSubscription = roomListeners.get(lifecycleOwner);
                    if (channelSubscription == null) {
                        return;
                    }
                    ChatMessageRequest chatMessageRequest = new ChatMessageRequest();
                    if (!CheckUtil.isEmpty(channelSubscription.name)) {
                        chatMessageRequest.setRoomCode(channelSubscription.name);
                    }
                    chatMessageRequest.setScore(score);
                    chatMessageRequest.setSendTs((int) (System.currentTimeMillis() / 1000));
                    // Reusing the rated message's trace id ties the score to that message on the
                    // server.
                    chatMessageRequest.setTraceId(itemData.getTraceId());
                    emitEvaluateMessage(chatMessageRequest);
                } catch (JSONException e) {

                }
            }
        });
    }

    /**
     * Delivers a score result on the main thread to subscriptions whose name equals the room code
     * in the response data.
     */
    public void notifyEvaluateSuccess(EvaluateMessageSend send) {
        AppContext.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                ZyLogger.i("发送消息成功  ---> ");
                // A response without data is logged as success but reaches no subscriber.
                if (send.getData() == null) {
                    return;
                }
                String roomCode = send.getData().getRoomCode();
                for (Map.Entry<LifecycleOwner, ChannelSubscription> entry : roomListeners.entrySet()) {
                    final ChannelSubscription channelSubscription = entry.getValue();
                    if (!CheckUtil.isEmpty(channelSubscription.name) && channelSubscription.name.equals(roomCode)) {
                        channelSubscription.target.onEvaluateMessageMessageSuccessResult(send);
                    }
                }
            }
        });
    }

    /**
     * Leaves the chat session on the server but keeps the socket open. It returns without sending
     * when no user is signed in or the socket is null.
     */
    public void emitLogout(ApiJsonRequest data) throws JSONException {
        if (UserSession.getUser() == null || socket == null) {
            return;
        }
        // Cleared before the emit, so a second pong in the background does not send another logout
        // while this one is in flight.
        loggedIn = false;
        ZyLogger.i("V2版 退出登录 SendData --> " + GsonUtil.getGsonInstance().toJson(data));

        // The acknowledgement is only parsed and logged; no subscriber is told about the logout.
        socket.emit("logout", GsonUtil.getGsonInstance().toJson(data), (Ack) args -> {
            if (args.length > 0) {
                Object jsonObjectStr = args[0];

                try {

                    LogoutResponse chatResponse;
                    if (jsonObjectStr instanceof String) {
                        chatResponse = GsonUtil.getGsonInstance().fromJson((String) jsonObjectStr, LogoutResponse.class);
                    } else if (jsonObjectStr instanceof JSONObject) {
                        chatResponse = GsonUtil.getGsonInstance().fromJson(jsonObjectStr.toString(), LogoutResponse.class);
                    } else {
                        chatResponse = null;
                    }

                    if (chatResponse == null) {
                        return;
                    }
                    ZyLogger.i("V2版 退出登录 RecvData -->   mSocket.id() : " + socket.id() + jsonObjectStr.toString());
                } catch (Exception e) {
                    Log.i(msgTag, e.getMessage());
                }
            }
        });

    }

    /**
     * Reflects whether a login request was sent since the last logout, not whether the server
     * accepted it.
     */
    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * Runs socket.connect() on a background thread. Success is reported through the connect
     * listener, not by this task.
     */
    private class ConnectTask extends AsyncTask<String, String, String> {

        /**
         * Stays null unless connect or the short sleep throws. In that case it holds the exception
         * message, which becomes the task's result.
         */
        private String connectError;

        @Override
        protected void onPreExecute() {

        }


        @Override
        protected String doInBackground(String... params) {
            // The result is returned to onPostExecute and passed on to onConnectFinished.
            return connectInBackground(params);
        }

        /**
         * socket.connect() only starts the connection, so returning without an error does not mean
         * the socket is connected yet.
         */
        protected String connectInBackground(String... params) {
            try {
                // This uses the socket field as it is at run time, so the task needs openSocket to
                // have created the socket first.
                socket.connect();
                // Pauses 100 ms after starting the connection. An interrupt during the pause is
                // recorded like any other failure.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
                connectError = e.getMessage();
            } catch (Exception e) {
                e.printStackTrace();
                connectError = e.getMessage();
                ZyLogger.e(msgTag, e);
            }

            // The returned value is the error message, or null when nothing was thrown.
            return connectError;
        }


        @Override
        protected void onPostExecute(String result) {
            // onConnectFinished receives the error message or null.
            onConnectFinished(result);
        }

        /**
         * This hook is empty, so nothing runs when the connect attempt finishes.
         */
        protected void onConnectFinished(String result) {


        }


        @Override
        protected void onProgressUpdate(String... values) {
            // Progress updates are forwarded to onConnectProgress, which is also empty.
            onConnectProgress(values);
        }

        /**
         * Nothing calls publishProgress in this task.
         */
        protected void onConnectProgress(String... values) {
        }
    }


}
