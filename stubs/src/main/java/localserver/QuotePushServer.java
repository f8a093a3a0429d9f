/*
 * Backend stand-in for the quote server's push socket (replaces the quote host's WebSocket side,
 * which the app's chat/QuotePushClient reaches with OkHttp at the quote host's address, its scheme
 * turned to ws). On netty (served with netty-socketio), bound to this machine's loopback on a free
 * port. The one address serves both sides of the quote host, as the app expects: a WebSocket
 * upgrade opens a push socket, and any other HTTP request is handed on to LocalServer (MarketApi's
 * numbered quote requests). The common config's dzSummaryIP names it ({quote} in seed.json), so the
 * app's own quote-host setting points here.
 * Socket protocol (JSON text frames): 200 subscribes and 201 unsubscribes {market, code, type}
 * entries (type flags: 1 quote, 2 ticks); each is answered with the server time. Once a second the
 * stand-in market prints a trade for every subscribed stock at its last price (a lot-rounded
 * second's share of the day's volume), adds it to the stock's volume in Store and pushes 250 (the
 * quote, as MarketApi answers it) and 251 (the trade) to the sockets that asked for them. Only
 * watched stocks trade. Each 200/201 entry is logged in LocalServer.requests as "WS 200 market#code".
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpServerCodec;
import io.netty.handler.codec.http.HttpUtil;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.websocketx.CloseWebSocketFrame;
import io.netty.handler.codec.http.websocketx.PingWebSocketFrame;
import io.netty.handler.codec.http.websocketx.PongWebSocketFrame;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;
import io.netty.handler.codec.http.websocketx.WebSocketFrame;
import io.netty.handler.codec.http.websocketx.WebSocketServerHandshaker;
import io.netty.handler.codec.http.websocketx.WebSocketServerHandshakerFactory;
import io.netty.util.concurrent.DefaultThreadFactory;

public class QuotePushServer {
    /** Trading seconds in an A-share day (4 hours), to spread the day's volume over. */
    static final int DAY_SECONDS = 4 * 3600;

    private final LocalServer server;
    /** Per open socket: "market#code" -> the push types subscribed to it. */
    private final Map<Channel, Map<String, Set<Integer>>> subs = new ConcurrentHashMap<>();
    private EventLoopGroup group;
    private Channel listener;
    private ScheduledExecutorService clock;
    private int port;
    private int prints;

    QuotePushServer(LocalServer server) {
        this.server = server;
    }

    /** The quote host's address, for the common config's dzSummaryIP. */
    public String url() {
        return "http://127.0.0.1:" + port;
    }

    void start() {
        group = new NioEventLoopGroup(2, new DefaultThreadFactory("QuotePush", true));
        listener = new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new HttpServerCodec(), new HttpObjectAggregator(1 << 20), new Handler());
                    }
                })
                .bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0)).syncUninterruptibly().channel();
        port = ((InetSocketAddress) listener.localAddress()).getPort();
        clock = Executors.newSingleThreadScheduledExecutor(new DefaultThreadFactory("QuotePushClock", true));
        clock.scheduleAtFixedRate(this::trade, 1, 1, TimeUnit.SECONDS);
        System.out.println("[LocalServer] quote host and push socket on " + url());
    }

    void stop() {
        if (clock != null) clock.shutdownNow();
        if (listener != null) listener.close();
        if (group != null) group.shutdownGracefully(0, 1, TimeUnit.SECONDS);
    }

    /** Stops pushing on every open socket and closes it a second later, as a line that goes quiet and then drops. */
    public void dropSockets() {
        for (Channel ch : subs.keySet()) {
            subs.put(ch, new ConcurrentHashMap<>());
            ch.eventLoop().schedule(() -> ch.close(), 1, TimeUnit.SECONDS);
        }
    }

    private class Handler extends SimpleChannelInboundHandler<Object> {
        private WebSocketServerHandshaker handshaker;

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, Object msg) throws Exception {
            if (msg instanceof FullHttpRequest) {
                FullHttpRequest req = (FullHttpRequest) msg;
                if ("websocket".equalsIgnoreCase(req.headers().get(HttpHeaderNames.UPGRADE))) {
                    handshaker = new WebSocketServerHandshakerFactory("ws://" + req.headers().get(HttpHeaderNames.HOST) + req.uri(), null, false)
                            .newHandshaker(req);
                    if (handshaker == null) {
                        WebSocketServerHandshakerFactory.sendUnsupportedVersionResponse(ctx.channel());
                    } else {
                        handshaker.handshake(ctx.channel(), req);
                        subs.put(ctx.channel(), new ConcurrentHashMap<>());
                    }
                } else {
                    forward(ctx, req);
                }
            } else if (msg instanceof CloseWebSocketFrame) {
                handshaker.close(ctx.channel(), ((CloseWebSocketFrame) msg).retain());
            } else if (msg instanceof PingWebSocketFrame) {
                ctx.writeAndFlush(new PongWebSocketFrame(((WebSocketFrame) msg).content().retain()));
            } else if (msg instanceof TextWebSocketFrame) {
                command(ctx.channel(), ((TextWebSocketFrame) msg).text());
            }
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            subs.remove(ctx.channel());
        }
    }

    /** Hands a plain HTTP request on to LocalServer and its answer back. */
    private void forward(ChannelHandlerContext ctx, FullHttpRequest req) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(server.baseUrl() + req.uri()).openConnection();
        con.setRequestMethod(req.method().name());
        con.setReadTimeout(30000);
        for (Map.Entry<String, String> h : req.headers()) {
            String name = h.getKey().toLowerCase();
            if (!name.equals("host") && !name.equals("content-length") && !name.equals("connection")
                    && !name.equals("transfer-encoding") && !name.equals("accept-encoding")) {
                con.addRequestProperty(h.getKey(), h.getValue());
            }
        }
        byte[] body = ByteBufUtil.getBytes(req.content());
        if (body.length > 0) {
            con.setDoOutput(true);
            con.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = con.getOutputStream()) {
                out.write(body);
            }
        }
        int status = con.getResponseCode();
        byte[] answer;
        try (InputStream in = status >= 400 ? con.getErrorStream() : con.getInputStream()) {
            answer = in == null ? new byte[0] : in.readAllBytes();
        }
        FullHttpResponse res = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.valueOf(status), Unpooled.wrappedBuffer(answer));
        if (con.getContentType() != null) res.headers().set(HttpHeaderNames.CONTENT_TYPE, con.getContentType());
        HttpUtil.setContentLength(res, answer.length);
        boolean keepAlive = HttpUtil.isKeepAlive(req);
        HttpUtil.setKeepAlive(res, keepAlive);
        if (keepAlive) {
            ctx.writeAndFlush(res);
        } else {
            ctx.writeAndFlush(res).addListener(ChannelFutureListener.CLOSE);
        }
    }

    /** A 200 (subscribe) or 201 (unsubscribe) request from a socket. */
    private void command(Channel ch, String text) {
        JsonObject req = JsonParser.parseString(text).getAsJsonObject();
        int type = req.get("reqtype").getAsInt();
        Map<String, Set<Integer>> mine = subs.get(ch);
        JsonElement data = req.get("data");
        List<JsonObject> added = new ArrayList<>();
        if (data != null && data.isJsonArray()) {
            for (JsonElement e : data.getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                String key = item.get("market").getAsInt() + "#" + item.get("code").getAsString();
                int flags = item.has("type") ? item.get("type").getAsInt() : 1;
                server.requests.add("WS " + type + " " + key);
                if (type == 200) {
                    mine.computeIfAbsent(key, k -> new TreeSet<>()).add(flags);
                    added.add(item);
                } else if (type == 201 && mine.containsKey(key)) {
                    Set<Integer> types = mine.get(key);
                    types.remove(flags);
                    if (types.isEmpty()) mine.remove(key);
                }
            }
        }
        JsonObject ack = new JsonObject();
        ack.addProperty("reqtype", type);
        ack.addProperty("reqid", req.has("reqid") ? req.get("reqid").getAsInt() : 0);
        ack.addProperty("servertime", MarketApi.serverTime());
        send(ch, ack);
        // a new subscriber gets the quote as it stands
        synchronized (server.store) {
            for (JsonObject item : added) {
                JsonObject s = MarketApi.find(server.store, item.get("market").getAsInt(), item.get("code").getAsString());
                if (s != null) send(ch, push(250, "symbol", MarketApi.symbol(s)));
            }
        }
    }

    /** One second of the stand-in market: a trade for each subscribed stock, pushed to its subscribers. */
    private void trade() {
        try {
            Set<String> keys = new TreeSet<>();
            for (Map<String, Set<Integer>> m : subs.values()) keys.addAll(m.keySet());
            synchronized (server.store) {
                for (String key : keys) {
                    String[] mc = key.split("#");
                    JsonObject s = MarketApi.find(server.store, Integer.parseInt(mc[0]), mc[1]);
                    if (s == null || !s.has("volume")) continue;
                    JsonObject tick = print(s, Integer.parseInt(mc[0]), mc[1]);
                    JsonObject quote = MarketApi.symbol(s);
                    for (Map.Entry<Channel, Map<String, Set<Integer>>> e : subs.entrySet()) {
                        int flags = 0;
                        for (int f : e.getValue().getOrDefault(key, new TreeSet<>())) flags |= f;
                        if ((flags & 1) != 0) send(e.getKey(), push(250, "symbol", quote));
                        if ((flags & 2) != 0) send(e.getKey(), push(251, "tick", tick));
                    }
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** A trade at the last price, a second's share of the day's volume in whole lots; the stock's volume grows by it. */
    private JsonObject print(JsonObject s, int market, String code) {
        int lot = s.has("lot") ? s.get("lot").getAsInt() : 100;
        double price = MarketApi.d(s, "price");
        long qty = Math.max(1, Math.round(MarketApi.d(s, "volume") / DAY_SECONDS / lot)) * lot;
        s.addProperty("volume", (long) MarketApi.d(s, "volume") + qty);
        JsonObject tick = new JsonObject();
        tick.addProperty("market", market);
        tick.addProperty("code", code);
        tick.addProperty("time", MarketApi.serverTime());
        tick.addProperty("millisecond", 0);
        tick.addProperty("price", price);
        tick.addProperty("volume", qty);
        tick.addProperty("amount", qty * price);
        // buyer- and seller-initiated trades take turns
        tick.addProperty("flag", prints++ % 2 == 0 ? 1 : 2);
        tick.addProperty("type", 0);
        return tick;
    }

    private static JsonObject push(int type, String key, JsonObject item) {
        JsonArray list = new JsonArray();
        list.add(item);
        JsonObject data = new JsonObject();
        data.add(key, list);
        JsonObject out = new JsonObject();
        out.addProperty("reqtype", type);
        out.addProperty("reqid", 0);
        out.addProperty("servertime", MarketApi.serverTime());
        out.add("data", data);
        return out;
    }

    private static void send(Channel ch, JsonObject msg) {
        if (ch.isActive()) ch.writeAndFlush(new TextWebSocketFrame(LocalServer.GSON.toJson(msg)));
    }
}
