/*
 * Backend stand-in for the market area: the quote server (JSON POSTs to the dzSummaryIP host, i.e.
 * QuotePushServer, which hands them on to this server's root, with numbered request types "reqtype";
 * "ReqType" for the call auction),
 * answered from the seed's stocks and their day K-lines; and the watch list (/api/v2/sc/stocks/my/**)
 * kept per user in Store; the app's local symbol table (/api/v2/sc/market/dzMapping) from the same
 * seed stocks (HK ones on the main board, 2002); main-force clues and the K-line training camp's tactic
 * list from market-seed.json (its time-limited tasks: TrainingApi); the mf/sf envelope's K-line cache rules (mf 112), the indicator
 * permissions (/api/v2/functions/app_indicator_favor), cloud indicator charts (/api/v2/sc/qm/{symbol}/{pattern})
 * and named configs (/api/v2/sc/config/{name}; app_canvas names market-seed.json's indicator script, served here).
 * From market-seed.json too: a stock's news, notices and reports (also by category, and one by its id, on the HK
 * info host); the capital
 * flow of stocks and of war zones (their members added up); a futures contract's upstream and downstream stocks; HK
 * warrants and options of an underlying, or market-wide; the compound indicators' parts (/api/v2/sc/qm/comps/...).
 * Part of LocalServer.
 * Times follow the quote server's convention: server time and session minutes are on the GMT clock.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import localserver.LocalServer.Call;

public class MarketApi {
    /** A-share sessions 9:30-11:30 and 13:00-15:00 Beijing time, as GMT minutes of the day. */
    static final int[][] HS_SESSIONS = {{90, 210}, {300, 420}};
    /** HK sessions 9:30-12:00 and 13:00-16:00 Beijing time. */
    static final int[][] HK_SESSIONS = {{90, 240}, {300, 480}};
    static final int HS_TRADE_TIME_ID = 1;
    static final int HK_TRADE_TIME_ID = 2;

    public static void register(LocalServer s) {
        Store st = s.store;
        s.on("POST", "/", c -> quote(s, st, c));
        final JsonObject ms = marketSeed();
        // The HK detail's info host (news/...): its categories, one per kind of market-seed.json's "stockNews"
        // (资讯 news, 公告 notices, 研报 reports), and a category's rows of the stock asked (code), or of every
        // seed stock when none is, newest first, a page at a time.
        String[][] categories = {{"1", "资讯", "news"}, {"2", "公告", "notices"}, {"3", "研报", "reports"}};
        s.on("POST", "/news/getCategory", c -> {
            JsonArray result = new JsonArray();
            for (String[] k : categories) {
                JsonObject cat = new JsonObject();
                cat.addProperty("id", k[0]);
                cat.addProperty("name", k[1]);
                cat.addProperty("weight", String.valueOf(categories.length - result.size()));
                result.add(cat);
            }
            JsonObject o = new JsonObject();
            o.addProperty("code", 0);
            o.add("result", result);
            return o;
        });
        s.on("POST", "/news/getNews", c -> {
            String kind = categories[Math.max(1, Math.min(categories.length, c.num("categoryId", 1))) - 1][2];
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject stock : stocks(st)) {
                if (c.str("code") != null && !stock.get("code").getAsString().equals(c.str("code"))) continue;
                for (JsonElement n : stockNews(ms, symbolOf(stock), kind)) {
                    JsonObject item = n.getAsJsonObject(), row = new JsonObject();
                    row.addProperty("id", Integer.parseInt(item.get("id").getAsString().replaceAll("\\D", "")));
                    row.addProperty("title", item.get("title").getAsString());
                    row.addProperty("source", str(item, item.has("media") ? "media" : "org_name"));
                    row.addProperty("time", str(item, item.has("publ_date") ? "publ_date" : "date"));
                    row.addProperty("img", "");
                    rows.add(row);
                }
            }
            rows.sort((x, y) -> y.get("time").getAsString().compareTo(x.get("time").getAsString()));
            int size = Math.max(1, c.num("pageSize", 15)), page = Math.max(1, c.num("pageNum", 1));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) list.add(rows.get(i));
            JsonObject result = new JsonObject();
            result.add("list", list);
            result.addProperty("total", rows.size());
            JsonObject o = new JsonObject();
            o.addProperty("code", 0);
            o.add("result", result);
            return o;
        });
        // One row of getNews by its id (the seed id's digits): its category, stock code, title, source, time and
        // body (a report's conclusion).
        s.on("POST", "/news/getNewsDetail", c -> {
            int id = c.num("id", -1);
            for (String symbol : ms.getAsJsonObject("stockNews").keySet()) {
                for (String[] k : categories) {
                    for (JsonElement n : stockNews(ms, symbol, k[2])) {
                        JsonObject item = n.getAsJsonObject();
                        if (Integer.parseInt(item.get("id").getAsString().replaceAll("\\D", "")) != id) continue;
                        JsonObject result = new JsonObject();
                        result.addProperty("id", id);
                        result.addProperty("categoryId", Integer.parseInt(k[0]));
                        result.addProperty("categoryCode", symbol.substring(0, symbol.indexOf('.')));
                        result.addProperty("title", item.get("title").getAsString());
                        result.addProperty("source", str(item, item.has("media") ? "media" : "org_name"));
                        result.addProperty("time", str(item, item.has("publ_date") ? "publ_date" : "date"));
                        result.addProperty("content", str(item, item.has("content") ? "content" : "conclusion"));
                        result.addProperty("img", "");
                        JsonObject o = new JsonObject();
                        o.addProperty("code", 0);
                        o.add("result", result);
                        return o;
                    }
                }
            }
            throw new LocalServer.ApiError(10404, "内容不存在");
        });
        // The app's local symbol table (code -> quote-server market): every seed stock, kind 1 stock, 2 index.
        s.on("GET", "/api/v2/sc/market/dzMapping", c -> {
            JsonArray digests = new JsonArray();
            for (JsonObject sd : stocks(st)) {
                int m = marketId(sd);
                if (m < 0) continue;
                JsonObject d = new JsonObject();
                d.addProperty("symbol", symbolOf(sd));
                d.addProperty("dzCode", sd.get("code").getAsString());
                d.addProperty("dzMarket", String.valueOf(m));
                d.addProperty("dzTradeCode", sd.get("code").getAsString());
                d.addProperty("dzSyncTime", 1);
                d.addProperty("kind", isIndex(m) ? "2" : "1");
                digests.add(d);
            }
            return LocalServer.ok(digests);
        });
        // Main-force clues of a stock, a page at a time, and the K-line training camp's task lists (market-seed.json).
        s.on("GET", "/api/v2/sc/super/clue", c -> {
            JsonObject all = ms.getAsJsonObject("clues");
            String symbol = c.str("symbol");
            JsonArray list = symbol != null && all.has(symbol) ? all.getAsJsonArray(symbol) : new JsonArray();
            int size = Math.max(1, c.num("pageSize", 20)), from = (Math.max(1, c.num("pageNum", 1)) - 1) * size;
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(list.size(), from + size); i++) page.add(list.get(i));
            return LocalServer.ok(page);
        });
        // A stock's news, notices and research reports (market-seed.json "stockNews"), 20 after startId,
        // and a notice's or report's full text by its id.
        for (String kind : new String[]{"news", "notices", "reports"}) {
            s.on("GET", "/api/v2/sc/stocks/{symbol}/" + kind, c -> {
                JsonArray list = stockNews(ms, c.vars.get("symbol"), kind);
                int from = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getAsJsonObject().get("id").getAsString().equals(c.str("startId"))) from = i + 1;
                }
                JsonArray page = new JsonArray();
                for (int i = from; i < Math.min(list.size(), from + 20); i++) page.add(list.get(i));
                return LocalServer.ok(page);
            });
        }
        s.on("GET", "/api/v2/sc/stocks/notice/detail/{id}", c -> LocalServer.ok(newsItem(ms, "notices", c.vars.get("id"))));
        s.on("GET", "/api/v2/sc/stocks/report/detail/{id}", c -> LocalServer.ok(newsItem(ms, "reports", c.vars.get("id"))));
        // The home tab's watch-list news: the news (type 1), notices (2) and reports (3) of the stocks in the
        // user's groups, or all three (0), newest first, a page of pageSize; hasSelfStock says whether there are any.
        s.on("POST", "/api/v2/sc/jy/single-list", c -> {
            Store.User u = c.user();
            int type = c.num("type", 0), size = Math.max(1, c.num("pageSize", 20)), page = Math.max(1, c.num("pageNum", 1));
            String[] kinds = {"news", "notices", "reports"};
            List<JsonObject> all = new ArrayList<>();
            java.util.Set<String> seen = new java.util.HashSet<>();
            for (JsonElement g : u.groups) {
                for (JsonElement e : g.getAsJsonObject().getAsJsonArray("stocks")) {
                    String symbol = symbolOf(e.getAsJsonObject());
                    if (!seen.add(symbol)) continue;
                    String code = symbol.substring(0, symbol.indexOf('.'));
                    JsonObject stock = null;
                    for (JsonObject sd : stocks(st)) if (sd.get("code").getAsString().equals(code) && symbolOf(sd).equals(symbol)) stock = sd;
                    JsonObject sym = new JsonObject();
                    sym.addProperty("symbol", symbol);
                    sym.addProperty("marketId", stock == null ? -1 : marketId(stock));
                    sym.addProperty("name", stock == null ? code : stock.get("name").getAsString());
                    sym.addProperty("tradeCode", code);
                    for (int k = 1; k <= 3; k++) {
                        if (type != 0 && type != k) continue;
                        for (JsonElement n : stockNews(ms, symbol, kinds[k - 1])) {
                            JsonObject item = n.getAsJsonObject(), o = new JsonObject();
                            JsonArray syms = new JsonArray();
                            syms.add(sym.deepCopy());
                            o.add("symbols", syms);
                            o.addProperty("infoType", k);
                            o.addProperty("id", item.get("id").getAsString());
                            o.addProperty("title", item.get("title").getAsString());
                            o.addProperty("media", str(item, item.has("media") ? "media" : "org_name"));
                            o.addProperty("pubDataTime", str(item, item.has("publ_date") ? "publ_date" : "date"));
                            o.addProperty("detailUrl", str(item, "url") == null ? "" : str(item, "url"));
                            all.add(o);
                        }
                    }
                }
            }
            all.sort((x, y) -> y.get("pubDataTime").getAsString().compareTo(x.get("pubDataTime").getAsString()));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(all.get(i));
            JsonObject d = new JsonObject();
            d.addProperty("hasSelfStock", !seen.isEmpty());
            d.add("jyDataBeanList", list);
            return LocalServer.ok(d);
        });
        // Capital flow of a stock from market-seed.json's daily "fundFlows" (yuan in/out per order size, order
        // counts), and of a sector (a war zone of hotspot-seed.json, or an HK hot industry of seed.json) from its members': a period of N days sums the
        // last N days; a sector's member table; the main-force net per day, and today's at the close.
        // A sector's member table, asked for under its own path and, by a sector code with no symbols, under stocks/new.
        LocalServer.Handler sectorStocks = c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (String member : sectorMembers(st, c.str("sectorCode"))) {
                JsonArray days = flowDays(st, ms, member);
                if (days.size() > 0) rows.add(flowRow(st, member, days, c.num("period", 1)));
            }
            String field = c.str("sortField") == null ? "netTurnover" : c.str("sortField");
            Comparator<JsonObject> cmp = "name".equals(field) ? Comparator.comparing(r -> r.get("name").getAsString())
                    : Comparator.comparingDouble(r -> r.getAsJsonObject("zhuliFlow").has(field) ? d(r.getAsJsonObject("zhuliFlow"), field) : 0);
            rows.sort("asc".equals(c.str("sortAsc")) ? cmp : cmp.reversed());
            int size = Math.max(1, c.num("pageSize", 20)), from = (Math.max(1, c.num("pageIndex", 1)) - 1) * size;
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(rows.size(), from + size); i++) {
                rows.get(i).addProperty("rowNo", i + 1);
                page.add(rows.get(i));
            }
            JsonObject out = flowReply(st, ms, new JsonArray(), 1, "fixedList").getAsJsonObject("data");
            out.addProperty("dateStr", flowDate(flowDays(st, ms, c.str("sectorCode"))));
            out.addProperty("canSeeFund", true);
            out.add("pageList", page);
            return LocalServer.ok(out);
        };
        s.on("POST", "/api/v2/sc/fundflow/stocks/new", c -> c.array("topSymbols").size() == 0 && c.str("sectorCode") != null
                ? sectorStocks.handle(c) : flowReply(st, ms, c.array("topSymbols"), c.num("period", 1), "fixedList"));
        s.on("POST", "/api/v2/sc/fundflow/sectors/new", c -> flowReply(st, ms, c.array("sectorCodes"), c.num("period", 1), "responseList"));
        s.on("POST", "/api/v2/sc/fundflow/sector/stocks", sectorStocks);
        // A futures contract's upstream or downstream stocks (market-seed.json "futures", with their correlations):
        // today's change and the change over 10/34/55 days from their day K-lines, sorted by the asked field, a page.
        s.on("POST", "/api/v2/sc/futures/upDownStockList", c -> {
            JsonObject f = ms.getAsJsonObject("futures").getAsJsonObject(c.str("code"));
            JsonArray links = f != null && c.str("type") != null && f.has(c.str("type")) ? f.getAsJsonArray(c.str("type")) : new JsonArray();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : links) {
                JsonObject link = e.getAsJsonObject(), sd = HotspotApi.stock(st, link.get("code").getAsString());
                if (sd == null) continue;
                JsonObject r = new JsonObject();
                r.addProperty("symbol", symbolOf(sd));
                r.add("stockName", sd.get("name"));
                r.addProperty("futuresCode", c.str("code"));
                r.addProperty("pct", changePct(sd) * 100);
                for (int n : new int[]{10, 34, 55}) {
                    r.addProperty("relevance" + n + "Day", d(link, "r" + n));
                    JsonArray bars = sd.has("klines") ? sd.getAsJsonArray("klines") : new JsonArray();
                    double base = bars.size() > 0 ? bars.get(Math.max(0, bars.size() - n)).getAsJsonArray().get(4).getAsDouble() : d(sd, "prevClose");
                    r.addProperty("the" + n + "ThIncrease", (d(sd, "price") - base) * 100 / base);
                }
                rows.add(r);
            }
            String field = c.str("orderly") == null ? "pct" : c.str("orderly");
            Comparator<JsonObject> cmp = Comparator.comparingDouble(r -> r.has(field) ? d(r, field) : 0);
            rows.sort("asc".equals(c.str("sort")) ? cmp : cmp.reversed());
            int size = Math.max(1, c.num("pageSize", 20)), from = (Math.max(1, c.num("pageNum", 1)) - 1) * size;
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(rows.size(), from + size); i++) page.add(rows.get(i));
            return LocalServer.ok(page);
        });
        s.on("GET", "/api/v2/sc/fundflow/getZhuLiDataList", c -> {
            JsonArray days = flowDays(st, ms, c.str("symbol"));
            JsonArray out = new JsonArray();
            for (int i = c.num("mode", 0) == 0 ? Math.max(0, days.size() - 1) : 0; i < days.size(); i++) {
                JsonObject day = days.get(i).getAsJsonObject();
                JsonObject p = new JsonObject();
                Calendar close = Calendar.getInstance();
                if (i < days.size() - 1) close.setTime(java.sql.Date.valueOf(day.get("date").getAsString().replaceAll("(\\d{4})(\\d{2})(\\d{2})", "$1-$2-$3")));
                close.set(Calendar.HOUR_OF_DAY, 15);
                close.set(Calendar.MINUTE, 0);
                p.addProperty("timestamp", close.getTimeInMillis());
                p.addProperty("netTurnover", flowSum(days, i, 1, "zhuli", 0) - flowSum(days, i, 1, "zhuli", 1));
                out.add(p);
            }
            return LocalServer.ok(out);
        });
        s.on("POST", "/api/v2/sc/level2/order/total-cnt", c -> {
            JsonArray days = flowDays(st, ms, c.str("symbol"));
            JsonArray out = new JsonArray();
            if (days.size() > 0) {
                int n = Math.min(Math.max(1, c.num("period", 1)), days.size());
                double buy = flowSum(days, days.size() - n, n, "buyCnt", -1), sell = flowSum(days, days.size() - n, n, "sellCnt", -1);
                JsonObject o = new JsonObject();
                o.addProperty("symbol", c.str("symbol"));
                o.addProperty("tradeDate", days.get(days.size() - 1).getAsJsonObject().get("date").getAsString());
                o.addProperty("buyTotal", String.valueOf((long) buy));
                o.addProperty("sellTotal", String.valueOf((long) sell));
                o.addProperty("buyCntPercent", String.format(Locale.US, "%.2f", buy * 100 / (buy + sell)));
                o.addProperty("sellCntPercent", String.format(Locale.US, "%.2f", sell * 100 / (buy + sell)));
                out.add(o);
            }
            return LocalServer.ok(out);
        });
        // The HK info host's F10: a company profile from the seed stock plus market-seed.json's "f10" facts,
        // and its statements per report; the ratio table is worked out from the income and balance figures.
        s.on("POST", "/f10/profile/query_profile", c -> f10Profile(st, ms, c.str("stockCode")));
        for (String kind : new String[]{"rate", "income", "balance", "cash"}) {
            s.on("POST", "/f10/feature/" + kind + "_info", c -> f10Statements(ms, kind, c.str("stockCode")));
        }
        // Indicator permissions (IndicatorRepository): market-seed.json's indicator catalogue (a cloud one the
        // server computes, a script one the app computes), each granted only when the signed-in user's access holds its code.
        s.on("GET", "/api/v2/functions/app_indicator_favor", c -> {
            Store.Session session = c.session();
            JsonArray out = new JsonArray();
            if (session != null && ms.has("indicators")) {
                for (JsonElement e : ms.getAsJsonArray("indicators")) {
                    JsonObject ind = e.getAsJsonObject().deepCopy();
                    ind.addProperty("granted", session.user.access.contains(ind.get("item_code").getAsString()) ? 1 : 0);
                    out.add(ind);
                }
            }
            return LocalServer.ok(out);
        });
        // A cloud indicator's chart (IndicatorRepository.loadIndicatorData), for a user granted it: the highest
        // high and lowest low of the last "window" bars of the asked period, one point a bar, timed as the app
        // times day bars, adjusted as asked ("right": "re" forward, the default, "ex" backward, "" none).
        // A compound one's part (a "compose" entry, loadCompIndicatorData under qm/comps) marks instead each bar
        // whose close breaks out of the "window" bars before it: a buy icon under a close above their highest
        // high, a sell icon over a close below their lowest low.
        LocalServer.Handler cloud = c -> {
            String symbol = c.vars.get("symbol"), pattern = c.vars.get("pattern"), period = c.str("period");
            Store.Session session = c.session();
            JsonObject ind = null, stock = null;
            for (JsonElement e : ms.has("indicators") ? ms.getAsJsonArray("indicators") : new JsonArray()) {
                if (e.getAsJsonObject().get("item_code").getAsString().equals(pattern)) ind = e.getAsJsonObject();
            }
            for (JsonObject sd : stocks(st)) {
                if (sd.has("klines") && symbolOf(sd).equals(symbol)) stock = sd;
            }
            int klineType = "Day1".equals(period) ? 10 : "Day7".equals(period) ? 11 : "Day30".equals(period) ? 20 : -1;
            if (ind == null || !ind.has("window") || stock == null || klineType < 0
                    || session == null || !session.user.access.contains(pattern)) return LocalServer.ok(null);
            int window = ind.get("window").getAsInt();
            List<String> times = new ArrayList<>();
            String right = c.str("right") == null ? "re" : c.str("right");
            List<double[]> bars = periodBars(stock, klineType, times, "re".equals(right) ? 1 : "ex".equals(right) ? 2 : 0);
            JsonObject data = new JsonObject();
            data.addProperty("time", System.currentTimeMillis());
            JsonObject info = new JsonObject();
            info.addProperty("id", pattern);
            info.addProperty("symbol", symbol);
            info.addProperty("period", period);
            info.add("title", ind.get("item_name"));
            info.addProperty("right", right);
            data.add("info", info);
            if (ind.has("compose")) {
                JsonArray icons = new JsonArray();
                for (int i = window; i < bars.size(); i++) {
                    double high = Double.NEGATIVE_INFINITY, low = Double.POSITIVE_INFINITY, close = bars.get(i)[3];
                    for (int j = i - window; j < i; j++) {
                        high = Math.max(high, bars.get(j)[1]);
                        low = Math.min(low, bars.get(j)[2]);
                    }
                    if (close <= high && close >= low) continue;
                    JsonObject icon = new JsonObject();
                    icon.addProperty("time", times.get(i).substring(0, 10));
                    icon.addProperty("icon", close > high ? "buy" : "sell");
                    icon.addProperty("color", close > high ? "#E64340" : "#1AAD19");
                    icon.addProperty("value", close > high ? bars.get(i)[2] : bars.get(i)[1]);
                    icon.addProperty("tips", (close > high ? "突破" : "跌破") + window + "日" + (close > high ? "高点" : "低点"));
                    icons.add(icon);
                }
                data.add("icons", icons);
                return LocalServer.ok(data);
            }
            JsonArray upper = new JsonArray(), lower = new JsonArray();
            for (int i = 0; i < bars.size(); i++) {
                double high = Double.NEGATIVE_INFINITY, low = Double.POSITIVE_INFINITY;
                for (int j = Math.max(0, i - window + 1); j <= i; j++) {
                    high = Math.max(high, bars.get(j)[1]);
                    low = Math.min(low, bars.get(j)[2]);
                }
                for (JsonArray line : new JsonArray[]{upper, lower}) {
                    JsonObject point = new JsonObject();
                    point.addProperty("time", times.get(i).substring(0, 10));
                    point.addProperty("value", line == upper ? high : low);
                    line.add(point);
                }
            }
            JsonArray curves = new JsonArray();
            String[][] lines = {{"_up", "压力", "#E64340"}, {"_down", "支撑", "#1AAD19"}};
            for (int k = 0; k < 2; k++) {
                JsonObject curve = new JsonObject();
                curve.addProperty("id", pattern + lines[k][0]);
                curve.addProperty("title", lines[k][1]);
                curve.addProperty("color", lines[k][2]);
                curve.add("data", k == 0 ? upper : lower);
                curves.add(curve);
            }
            data.add("curves", curves);
            return LocalServer.ok(data);
        };
        s.on("GET", "/api/v2/sc/qm/{symbol}/{pattern}", cloud);
        s.on("GET", "/api/v2/sc/qm/comps/{symbol}/{pattern}", cloud);
        // The indicator script config (app_canvas): market-seed.json's "indicatorScript" version, and the URL
        // on this server where its script, the seed's lines, is served.
        JsonObject script = ms.getAsJsonObject("indicatorScript");
        s.on("GET", "/api/v2/sc/config/app_canvas", c -> {
            JsonObject out = new JsonObject();
            out.add("js_version", script.get("js_version"));
            out.addProperty("js_ind", "{base}/scripts/" + out.get("js_version").getAsString() + ".js");
            // the compound indicators of the catalogue, each with its parts
            JsonArray items = new JsonArray();
            for (JsonElement e : ms.getAsJsonArray("indicators")) {
                JsonObject ind = e.getAsJsonObject(), item = new JsonObject();
                if (!ind.has("compose")) continue;
                item.add("ind_code", ind.get("item_code"));
                item.add("title", ind.get("item_name"));
                item.add("compose", ind.get("compose"));
                items.add(item);
            }
            out.add("items", items);
            return LocalServer.ok(out);
        });
        s.on("GET", "/scripts/" + script.get("js_version").getAsString() + ".js", c -> {
            StringBuilder text = new StringBuilder();
            for (JsonElement line : script.getAsJsonArray("lines")) text.append(line.getAsString()).append('\n');
            return new LocalServer.Raw("application/javascript", text.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        // A named client config from seed.json's "config".
        s.on("GET", "/api/v2/sc/config/{name}", c -> LocalServer.ok(st.seed.getAsJsonObject("config").get(c.vars.get("name"))));
        s.on("GET", "/api/v2/sc/config/stock/{name}", c -> LocalServer.ok(st.seed.getAsJsonObject("config").get(c.vars.get("name"))));
        s.on("GET", "/api/v2/sc/kLineTraining/tactical-task", c -> LocalServer.ok(ms.getAsJsonArray("trainTactics")));
        TrainingApi.register(s, ms);
        // Watch list: groups of the signed-in user, kept in Store.User.groups.
        s.on("GET", "/api/v2/sc/stocks/my/groups/new", c -> LocalServer.ok(groupsOut(st, c.user(), null)));
        s.on("GET", "/api/v2/sc/stocks/my/groups/names", c -> LocalServer.ok(groupsOut(st, c.user(), c.str("symbol"))));
        s.on("POST", "/api/v2/sc/stocks/my/select/status", c -> {
            JsonArray ids = new JsonArray();
            String symbol = c.need("symbol");
            for (JsonElement g : c.user().groups) {
                if (indexOf(g.getAsJsonObject(), symbol) >= 0) ids.add(g.getAsJsonObject().get("groupId"));
            }
            return LocalServer.ok(ids);
        });
        s.on("POST", "/api/v2/sc/stocks/my/group/saveStock", c -> {
            Store.User u = c.user();
            String symbol = c.need("symbol");
            for (JsonElement id : c.array("groupIds")) {
                JsonObject g = group(u, id.getAsInt());
                if (g != null && indexOf(g, symbol) < 0) {
                    JsonObject stock = new JsonObject();
                    stock.addProperty("symbol", symbol);
                    if (c.str("name") != null) stock.addProperty("name", c.str("name"));
                    if (c.str("tradeCode") != null) stock.addProperty("tradeCode", c.str("tradeCode"));
                    stock.addProperty("marketId", c.num("marketId", -1));
                    g.getAsJsonArray("stocks").add(stock);
                }
            }
            return LocalServer.ok(null);
        });
        s.on("POST", "/api/v2/sc/stocks/my/group/removeStock", c -> {
            Store.User u = c.user();
            String groupId = c.str("groupId");
            for (JsonElement g : u.groups) {
                JsonObject group = g.getAsJsonObject();
                if (groupId != null && group.get("groupId").getAsInt() != Integer.parseInt(groupId)) continue;
                for (JsonElement sym : c.array("symbols")) removeSymbol(group, sym.getAsString());
            }
            return LocalServer.ok(null);
        });
        s.on("POST", "/api/v2/sc/stocks/my/groups/batch_remove", c -> {
            Store.User u = c.user();
            for (JsonElement id : c.array("groupIds")) {
                JsonObject g = group(u, id.getAsInt());
                if (g == null) continue;
                for (JsonElement sym : c.array("symbols")) removeSymbol(g, sym.getAsString());
            }
            return LocalServer.ok(null);
        });
        s.on("POST", "/api/v2/sc/stocks/my/group/sortStock", c -> reorder(c, 0));
        s.on("POST", "/api/v2/sc/stocks/my/group/topStock", c -> reorder(c, 1));
        s.on("POST", "/api/v2/sc/stocks/my/group/bottomStock", c -> reorder(c, 2));
        s.on("POST", "/api/v2/sc/stocks/my/groups/add", c -> {
            Store.User u = c.user();
            int max = 0;
            for (JsonElement g : u.groups) max = Math.max(max, g.getAsJsonObject().get("groupId").getAsInt());
            JsonObject g = new JsonObject();
            g.addProperty("groupId", max + 1);
            g.addProperty("groupName", c.need("name"));
            g.add("stocks", new JsonArray());
            u.groups.add(g);
            return LocalServer.ok(groupOut(st, g, null));
        });
        s.on("POST", "/api/v2/sc/stocks/my/groups/remove", c -> {
            Store.User u = c.user();
            JsonObject g = group(u, c.num("groupId", -1));
            if (g != null) u.groups.remove(g);
            return LocalServer.ok(null);
        });
        // Group order: the ids as repeated query keys (sort?groupIds=3&groupIds=7), groups not named keep their place after them.
        s.on("POST", "/api/v2/sc/stocks/my/groups/sort", c -> {
            Store.User u = c.user();
            JsonArray sorted = new JsonArray();
            for (String pair : c.query == null ? new String[0] : c.query.split("&")) {
                JsonObject g = pair.startsWith("groupIds=") ? group(u, Integer.parseInt(pair.substring(9))) : null;
                if (g != null && !sorted.contains(g)) sorted.add(g);
            }
            for (JsonElement g : u.groups) if (!sorted.contains(g)) sorted.add(g);
            u.groups = sorted;
            return LocalServer.ok(null);
        });
        // Copies stocks into a group, skipping those it holds already.
        s.on("POST", "/api/v2/sc/stocks/my/group/addMultiStockToGroup", c -> {
            JsonObject g = group(c.user(), c.num("groupId", -1));
            if (g == null) throw new LocalServer.ApiError(10100, "分组不存在");
            for (JsonElement e : c.array("stocks")) {
                JsonObject stock = e.getAsJsonObject();
                if (indexOf(g, stock.get("symbol").getAsString()) >= 0) continue;
                JsonObject copy = stock.deepCopy();
                copy.addProperty("marketId", stock.has("marketId") ? stock.get("marketId").getAsInt() : -1);
                g.getAsJsonArray("stocks").add(copy);
            }
            return LocalServer.ok(null);
        });
        s.on("POST", "/api/v2/sc/stocks/my/groups/save/{id}", c -> {
            JsonObject g = group(c.user(), Integer.parseInt(c.vars.get("id")));
            if (g == null) throw new LocalServer.ApiError(10100, "分组不存在");
            g.addProperty("groupName", c.need("name"));
            return LocalServer.ok(groupOut(st, g, null));
        });
    }

    // ---- stock news and capital flow ----------------------------------------------------------

    static JsonArray stockNews(JsonObject ms, String symbol, String kind) {
        JsonObject all = ms.getAsJsonObject("stockNews").getAsJsonObject(symbol);
        return all != null && all.has(kind) ? all.getAsJsonArray(kind) : new JsonArray();
    }

    /** The notice or report of that id, whichever stock it belongs to. */
    static JsonObject newsItem(JsonObject ms, String kind, String id) {
        for (String symbol : ms.getAsJsonObject("stockNews").keySet()) {
            for (JsonElement e : stockNews(ms, symbol, kind)) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
            }
        }
        throw new LocalServer.ApiError(10404, "内容不存在");
    }

    /** A stock's days of flows, or a sector's: its members' added up date by date. */
    static JsonArray flowDays(Store st, JsonObject ms, String symbol) {
        JsonObject all = ms.getAsJsonObject("fundFlows");
        if (symbol == null || all.has(symbol)) return symbol == null ? new JsonArray() : all.getAsJsonArray(symbol);
        java.util.TreeMap<String, JsonObject> byDate = new java.util.TreeMap<>();
        for (String member : sectorMembers(st, symbol)) {
            for (JsonElement e : flowDays(st, ms, member)) {
                JsonObject day = e.getAsJsonObject(), sum = byDate.get(day.get("date").getAsString());
                if (sum == null) {
                    byDate.put(day.get("date").getAsString(), day.deepCopy());
                    continue;
                }
                for (String k : new String[]{"zhuli", "medium", "little"}) {
                    JsonArray pair = new JsonArray();
                    for (int side = 0; side < 2; side++) pair.add(sum.getAsJsonArray(k).get(side).getAsDouble() + day.getAsJsonArray(k).get(side).getAsDouble());
                    sum.add(k, pair);
                }
                for (String k : new String[]{"buyCnt", "sellCnt"}) sum.addProperty(k, d(sum, k) + d(day, k));
            }
        }
        JsonArray out = new JsonArray();
        byDate.values().forEach(out::add);
        return out;
    }

    /** The symbols of an HK hot industry's members (seed.json) or a war zone's (hotspot-seed.json radars), none for any other code. */
    static List<String> sectorMembers(Store st, String code) {
        List<String> out = new ArrayList<>();
        for (JsonObject sd : stocks(st)) {
            if (!sd.has("members") || !sd.get("code").getAsString().equals(code)) continue;
            for (JsonElement m : sd.getAsJsonArray("members")) {
                JsonObject member = HotspotApi.stock(st, m.getAsString());
                if (member != null) out.add(symbolOf(member));
            }
        }
        for (JsonElement e : HotspotApi.seed().getAsJsonArray("radars")) {
            if (!e.getAsJsonObject().get("code").getAsString().equals(code)) continue;
            for (JsonElement b : e.getAsJsonObject().getAsJsonArray("blocks")) {
                for (JsonElement m : b.getAsJsonObject().getAsJsonArray("stocks")) {
                    JsonObject sd = HotspotApi.stock(st, m.getAsString());
                    if (sd != null) out.add(symbolOf(sd));
                }
            }
        }
        return out;
    }

    static String flowDate(JsonArray days) {
        return days.size() > 0 ? days.get(days.size() - 1).getAsJsonObject().get("date").getAsString() : "";
    }

    /** The flows of the asked stocks or sectors over a period, under listName (stocks: fixedList, sectors: responseList). */
    static JsonObject flowReply(Store st, JsonObject ms, JsonArray codes, int period, String listName) {
        JsonObject out = new JsonObject();
        JsonArray rows = new JsonArray();
        JsonArray days = new JsonArray();
        for (JsonElement code : codes) {
            days = flowDays(st, ms, code.getAsString());
            if (days.size() > 0) rows.add(flowRow(st, code.getAsString(), days, period));
        }
        out.addProperty("dateStr", flowDate(days));
        out.addProperty("serverDate", System.currentTimeMillis());
        out.addProperty("versionDate", 10000);
        out.add(listName, rows);
        return LocalServer.ok(out);
    }

    /** The sum over n days from day `from` of a field: a number, or element `side` (0 in, 1 out) of a pair. */
    static double flowSum(JsonArray days, int from, int n, String key, int side) {
        double sum = 0;
        for (int i = Math.max(0, from); i < Math.min(days.size(), from + n); i++) {
            JsonElement v = days.get(i).getAsJsonObject().get(key);
            sum += side < 0 ? v.getAsDouble() : v.getAsJsonArray().get(side).getAsDouble();
        }
        return sum;
    }

    /** A stock's flows over the last `period` days: in, out and net per order size, net as a share of all turnover. */
    static JsonObject flowRow(Store st, String symbol, JsonArray days, int period) {
        int n = Math.min(Math.max(1, period), days.size()), from = days.size() - n;
        double total = 0;
        for (String k : new String[]{"zhuli", "medium", "little"}) total += flowSum(days, from, n, k, 0) + flowSum(days, from, n, k, 1);
        JsonObject row = new JsonObject();
        row.addProperty("symbol", symbol);
        row.addProperty("rowNo", 1);
        for (JsonObject sd : stocks(st)) {
            if (symbol.equals(symbolOf(sd))) {
                row.add("name", sd.get("name"));
                row.addProperty("changeRatio", changePct(sd) * 100);
            }
        }
        for (String k : new String[]{"zhuli", "medium", "little"}) {
            JsonObject f = new JsonObject();
            double in = flowSum(days, from, n, k, 0), out = flowSum(days, from, n, k, 1);
            f.addProperty("turnoverIn", in);
            f.addProperty("turnoverOut", out);
            f.addProperty("netTurnover", in - out);
            f.addProperty("netRatio", total > 0 ? (in - out) * 100 / total : 0);
            row.add(k + "Flow", f);
        }
        return row;
    }

    // ---- watch list ---------------------------------------------------------------------------

    static JsonObject group(Store.User u, int id) {
        for (JsonElement g : u.groups) {
            if (g.getAsJsonObject().get("groupId").getAsInt() == id) return g.getAsJsonObject();
        }
        return null;
    }

    static JsonObject marketSeed() {
        try (java.io.InputStream in = MarketApi.class.getResourceAsStream("/localserver/market-seed.json")) {
            return com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** The symbol of a stored entry: seed entries hold code and "SH"/"SZ", saved ones the symbol itself. */
    static String symbolOf(JsonObject stock) {
        if (stock.has("symbol")) return stock.get("symbol").getAsString();
        String market = stock.get("market").getAsString();
        return stock.get("code").getAsString() + ("SH".equals(market) ? ".SS" : "." + market);
    }

    static int indexOf(JsonObject group, String symbol) {
        JsonArray stocks = group.getAsJsonArray("stocks");
        for (int i = 0; i < stocks.size(); i++) {
            if (symbolOf(stocks.get(i).getAsJsonObject()).equals(symbol)) return i;
        }
        return -1;
    }

    static void removeSymbol(JsonObject group, String symbol) {
        int i = indexOf(group, symbol);
        if (i >= 0) group.getAsJsonArray("stocks").remove(i);
    }

    /** mode 0: the group takes the order of the symbols given; 1: they move to the top; 2: to the bottom. */
    static Object reorder(Call c, int mode) {
        JsonObject g = group(c.user(), c.num("groupId", -1));
        if (g == null) throw new LocalServer.ApiError(10100, "分组不存在");
        JsonArray stocks = g.getAsJsonArray("stocks");
        JsonArray moved = new JsonArray();
        for (JsonElement sym : c.array("symbols")) {
            int i = indexOf(g, sym.getAsString());
            if (i >= 0) moved.add(stocks.remove(i));
        }
        JsonArray out = new JsonArray();
        if (mode == 2) out.addAll(stocks);
        out.addAll(moved);
        if (mode != 2) out.addAll(stocks);
        g.add("stocks", out);
        return LocalServer.ok(null);
    }

    static JsonObject groupOut(Store st, JsonObject g, String selectedSymbol) {
        JsonObject o = new JsonObject();
        o.add("groupId", g.get("groupId"));
        o.add("groupName", g.get("groupName"));
        o.addProperty("allowDeleted", g.get("groupId").getAsInt() != 1);
        if (selectedSymbol != null) o.addProperty("selected", indexOf(g, selectedSymbol) >= 0);
        JsonArray stocks = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("stocks")) {
            JsonObject in = e.getAsJsonObject();
            String symbol = symbolOf(in);
            String code = symbol.contains(".") ? symbol.substring(0, symbol.indexOf('.')) : symbol;
            JsonObject seed = null;
            for (JsonObject sd : stocks(st)) {
                if (sd.get("code").getAsString().equals(code) && symbol.equals(symbolOf(sd))) seed = sd;
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("symbol", symbol);
            bean.addProperty("code", code);
            bean.addProperty("marketId", seed != null ? marketId(seed) : in.has("marketId") ? in.get("marketId").getAsInt() : -1);
            bean.addProperty("name", seed != null ? seed.get("name").getAsString() : in.has("name") ? in.get("name").getAsString() : code);
            bean.addProperty("tradeCode", in.has("tradeCode") ? in.get("tradeCode").getAsString() : code);
            if (seed != null) {
                bean.addProperty("current", String.valueOf(d(seed, "price")));
                bean.addProperty("change_rate", String.valueOf(d(seed, "changeRate")));
                bean.addProperty("tradeTimeId", HS_TRADE_TIME_ID);
            }
            stocks.add(bean);
        }
        o.add("stocks", stocks);
        return o;
    }

    static JsonArray groupsOut(Store st, Store.User u, String selectedSymbol) {
        JsonArray out = new JsonArray();
        for (JsonElement g : u.groups) out.add(groupOut(st, g.getAsJsonObject(), selectedSymbol));
        return out;
    }

    /** Answers one quote request; the request log gets "DZ " and its type, so a test can see which reached the server. */
    static Object quote(LocalServer s, Store st, Call c) throws Exception {
        if (c.body != null && c.body.isJsonObject() && c.body.getAsJsonObject().has("ReqType")) {
            s.requests.add("DZ " + c.body.getAsJsonObject().get("ReqType").getAsInt());
            return callAuction(st, c.body.getAsJsonObject());
        }
        JsonObject req = c.body != null && c.body.isJsonObject() ? c.body.getAsJsonObject() : new JsonObject();
        if (req.has("mf")) {
            // The mf/sf envelope; its reply is {code, body}. mf 112 is the K-line cache-clearing rules
            // (MarketCacheManager): row 0 names the columns; market-seed.json's "cacheRules" rows, [id, time, rule], follow it.
            int mf = req.get("mf").getAsInt();
            s.requests.add("DZ mf " + mf);
            JsonObject body = new JsonObject();
            if (mf == 112) {
                JsonArray rows = new JsonArray();
                rows.add(header("id", "time", "rule"));
                JsonObject ms = marketSeed();
                if (ms.has("cacheRules")) rows.addAll(ms.getAsJsonArray("cacheRules"));
                body.add("data", rows);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 0);
            reply.add("req_id", req.get("req_id"));
            reply.add("body", body);
            return reply;
        }
        int type = req.has("reqtype") ? req.get("reqtype").getAsInt() : 0;
        int reqid = req.has("reqid") ? req.get("reqid").getAsInt() : 1;
        s.requests.add("DZ " + type);
        JsonElement data = req.get("data");
        JsonObject reply = new JsonObject();
        reply.addProperty("reqtype", type);
        reply.addProperty("reqid", reqid);
        reply.addProperty("servertime", serverTime());
        JsonElement out;
        switch (type) {
            case 153: out = symbols(bySymbolList(st, obj(data).getAsJsonArray("symbol"))); break;
            case 51: out = withDepth(symbols(bySymbolList(st, data != null && data.isJsonArray() ? data.getAsJsonArray() : new JsonArray()))); break;
            case 70: out = spreadTable(obj(data)); break;
            case 76: out = brokerQueue(st, obj(data)); break;
            case 77: out = warrants(st, obj(data)); break;
            case 79: out = options(st, obj(data)); break;
            case 87: out = relatedDerivatives(st, obj(data)); break;
            case 52: out = symbols(list(st, obj(data))); break;
            case 53: out = symbols(ranking(st, obj(data))); break;
            case 66: out = symbols(firstStocks(st, obj(data))); break;
            case 58: out = symbols(search(st, obj(data))); break;
            case 65: out = upDown(st, data); break;
            case 69: out = blockUpDown(st, data); break;
            case 67: out = finance(st, data); break;
            case 50: out = marketInfo(data); break;
            case 59: out = tradeTimes(data); break;
            case 150:
                // the price adjustment asked for (weight 0 none, 1 forward, 2 backward) is logged too
                s.requests.add("DZ 150 weight " + num(obj(data), "weight", 0));
                out = kline(st, obj(data));
                break;
            case 152: out = trend(st, obj(data)); break;
            case 158: out = fiveDayTrend(st, obj(data)); break;
            case 151: out = ticks(st, obj(data)); break;
            case 64: {
                JsonArray list = finance(st, data);
                // the single-stock form (data is one object) is answered with one object
                out = data != null && data.isJsonObject() ? (list.size() > 0 ? list.get(0) : new JsonObject()) : list;
                break;
            }
            default: out = new JsonObject();
        }
        reply.add("data", out);
        return reply;
    }

    // ---- HK level 2: spread table (70), ten-level order book in the detail (51), broker queue (76) ----

    /** The HK spread table: up to each price (x1000) the price step (x1000). */
    static final int[][] HK_SPREADS = {{250, 1}, {500, 5}, {10000, 10}, {20000, 20}, {100000, 50}, {200000, 100},
            {500000, 200}, {1000000, 500}, {2000000, 1000}, {5000000, 2000}, {9995000, 5000}};
    static final String HK_SPREAD_CODE = "01";

    static JsonObject spreadTable(JsonObject data) {
        int market = num(data, "market", 2002);
        JsonArray items = new JsonArray();
        for (int[] row : HK_SPREADS) {
            JsonObject item = new JsonObject();
            item.addProperty("price", row[0]);
            item.addProperty("spreadvalue", row[1]);
            items.add(item);
        }
        JsonObject table = new JsonObject();
        table.addProperty("code", HK_SPREAD_CODE);
        table.addProperty("numofitems", items.size());
        table.addProperty("pricefrom", 10);
        table.addProperty("size", items.size());
        table.add("spreadtable", items);
        JsonArray tables = new JsonArray();
        if (isHK(market)) tables.add(table);
        JsonObject out = new JsonObject();
        out.addProperty("market", market);
        out.add("spreadtabledata", tables);
        return out;
    }

    static double hkStep(double price) {
        for (int[] row : HK_SPREADS) if (price * 1000 <= row[0]) return row[1] / 1000.0;
        return 5;
    }

    /** HK symbols get their spread table and ten price levels a side, one step apart around the last price; the
     * size at each level is a share of the day's volume in whole lots, and each level names (level % 3) + 1 brokers. */
    static JsonObject withDepth(JsonObject symbols) {
        JsonObject ms = marketSeed();
        JsonArray brokers = ms.has("hkBrokers") ? ms.getAsJsonArray("hkBrokers") : new JsonArray();
        for (JsonElement e : symbols.getAsJsonArray("symbol")) {
            JsonObject o = e.getAsJsonObject();
            if (!isHK(o.get("market").getAsInt())) continue;
            double price = o.get("now").getAsDouble(), step = hkStep(price), volume = o.get("volume").getAsDouble();
            long lot = o.get("lotsize").getAsLong();
            o.addProperty("spreadtablecode", HK_SPREAD_CODE);
            JsonObject deriv = derivatives(o.get("code").getAsString());
            if (deriv != null && deriv.has("commodityCode")) o.add("commoditycode", deriv.get("commodityCode"));
            double buyTotal = 0, sellTotal = 0;
            for (int i = 0; i < 10; i++) {
                long buy = lot * Math.max(1, Math.round(volume / lot / 200 / (i + 1)));
                long sell = lot * Math.max(1, Math.round(volume / lot / 200 / (i + 2)));
                o.addProperty("buyprice" + i, Math.round((price - i * step) * 1000) / 1000.0);
                o.addProperty("buyvol" + i, buy);
                o.addProperty("buybroker" + i, brokers.size() == 0 ? 0 : i % 3 + 1);
                o.addProperty("sellprice" + i, Math.round((price + (i + 1) * step) * 1000) / 1000.0);
                o.addProperty("sellvol" + i, sell);
                o.addProperty("sellbroker" + i, brokers.size() == 0 ? 0 : i % 3 + 1);
                buyTotal += buy;
                sellTotal += sell;
            }
            o.addProperty("buyvolume", buyTotal);
            o.addProperty("sellvolume", sellTotal);
        }
        return symbols;
    }

    /** The brokers queued at the first five levels of each side, as many as withDepth counts, from market-seed.json's "hkBrokers". */
    static JsonObject brokerQueue(Store st, JsonObject data) {
        int market = num(data, "market", -1);
        String code = data.has("code") ? data.get("code").getAsString() : "";
        JsonArray brokers = marketSeed().has("hkBrokers") ? marketSeed().getAsJsonArray("hkBrokers") : new JsonArray();
        JsonObject out = new JsonObject();
        out.addProperty("market", market);
        out.addProperty("code", code);
        out.addProperty("time", serverTime());
        int count = 0;
        for (String side : new String[]{"buy", "sell"}) {
            JsonArray levels = new JsonArray();
            int n = 0;
            for (int level = 1; find(st, market, code) != null && brokers.size() > 0 && level <= 5; level++) {
                JsonArray list = new JsonArray();
                for (int k = 0; k < (level - 1) % 3 + 1; k++) {
                    JsonObject b = brokers.get((level + k + ("buy".equals(side) ? 0 : 1)) % brokers.size()).getAsJsonObject().deepCopy();
                    b.addProperty("flag", "buy".equals(side) ? 1 : 2);
                    list.add(b);
                    n++;
                }
                JsonObject l = new JsonObject();
                l.addProperty("level", level);
                l.add("list", list);
                levels.add(l);
            }
            out.add(side, levels);
            out.addProperty(side + "count", n);
            out.addProperty(side + "valid", n > 0);
            count += n;
        }
        out.addProperty("size", count);
        return out;
    }

    // ---- HK warrants/CBBCs (77), options (79) and the related-derivative counts (87), from market-seed.json's
    // "hkDerivatives" per underlying; prices and ratios worked out against the underlying's seed quote ----

    static JsonObject derivatives(String underlying) {
        JsonObject all = marketSeed().getAsJsonObject("hkDerivatives");
        return all != null && all.has(underlying) ? all.getAsJsonObject(underlying) : null;
    }

    /** The underlyings a derivative list is asked for: the asked code when the seed has its derivatives, else (the
     * exchange's or the index's code the app sends when the user picked none) every seeded underlying, market-wide. */
    static List<String> underlyings(String code) {
        List<String> out = new ArrayList<>();
        if (derivatives(code) != null) out.add(code);
        else out.addAll(marketSeed().getAsJsonObject("hkDerivatives").keySet());
        return out;
    }

    /** Warrant types of the list filter: 1 call, 2 put, 3 bull, 4 bear; 5 all. */
    static JsonObject warrants(Store st, JsonObject data) {
        String code = data.has("code") ? data.get("code").getAsString() : "";
        int type = num(data, "type", 5), begin = num(data, "beginpos", 0), count = num(data, "count", 20);
        JsonArray list = new JsonArray();
        int i = 0;
        for (String u : underlyings(code)) {
            JsonObject deriv = derivatives(u), spot = HotspotApi.stock(st, u);
            if (spot == null || !deriv.has("warrants")) continue;
            double s = d(spot, "price");
            for (JsonElement e : deriv.getAsJsonArray("warrants")) {
                JsonObject w = e.getAsJsonObject();
                int t = w.get("type").getAsInt();
                if (type != 5 && type != t) continue;
                if (i++ < begin || list.size() >= count) continue;
                double price = d(w, "price"), prev = d(w, "prevClose"), k = d(w, "strike"), ratio = d(w, "ratio");
                boolean up = t == 1 || t == 3;
                JsonObject o = new JsonObject();
                o.addProperty("market", t <= 2 ? 2003 : 2004);
                o.add("code", w.get("code"));
                o.add("name", w.get("name"));
                o.add("enddate", w.get("endDate"));
                o.addProperty("now", price);
                o.addProperty("raise", Math.round((price - prev) * 1000) / 1000.0);
                o.addProperty("raiserate", (price - prev) / prev);
                o.add("volume", w.get("volume"));
                o.addProperty("amount", d(w, "volume") * price);
                o.addProperty("strikeprice", k);
                o.add("warrantinmarket", w.get("outstanding"));
                o.addProperty("warrantinmarketper", d(w, "outstanding") / d(w, "issued") * 100);
                o.addProperty("premium", (up ? k + price * ratio - s : s - k + price * ratio) / s * 100);
                o.addProperty("inout", up ? Math.max(0, s - k) / ratio : Math.max(0, k - s) / ratio);
                if (w.has("callPrice")) {
                    o.add("recycling", w.get("callPrice"));
                    o.addProperty("recyclingdiff", Math.abs(s - d(w, "callPrice")) / s * 100);
                }
                // gearing: the underlying's price over the price of the warrants that convert into one share;
                // a warrant's delta and implied volatility from Black-Scholes (no interest) solved for its price
                // to its end date, a CBBC's delta one; effective gearing = gearing x the delta's size
                double gearing = s / (price * ratio), delta = up ? 1 : -1;
                o.addProperty("leverageratio", gearing);
                o.addProperty("subscriptionrate", ratio);
                if (t <= 2) {
                    double years = yearsTo(w.get("endDate").getAsString()), lo = 0.01, hi = 5;
                    for (int n = 0; n < 60; n++) {
                        double mid = (lo + hi) / 2, sd = mid * Math.sqrt(years), d1 = (Math.log(s / k) + sd * sd / 2) / sd;
                        double value = up ? s * cdf(d1) - k * cdf(d1 - sd) : k * cdf(sd - d1) - s * cdf(-d1);
                        if (value < price * ratio) lo = mid; else hi = mid;
                    }
                    double sd = lo * Math.sqrt(years), d1 = (Math.log(s / k) + sd * sd / 2) / sd;
                    delta = up ? cdf(d1) : cdf(d1) - 1;
                    o.addProperty("amplitudeexplicate", lo * 100);
                }
                o.addProperty("delta", delta);
                o.addProperty("levertrue", gearing * Math.abs(delta));
                list.add(o);
            }
        }
        JsonObject out = new JsonObject();
        out.add("symbol", list);
        return out;
    }

    /** The option chain for the requested month (of the asked underlying, else market-wide): a call and a put per seeded
     * strike, priced by Black-Scholes (no interest) with the underlying's volatility from its day bars (Parkinson:
     * the high-low range) and the time left to the month's end. */
    static JsonObject options(Store st, JsonObject data) {
        String code = data.has("code") ? data.get("code").getAsString() : "";
        int month = num(data, "month", 1);
        JsonArray list = new JsonArray();
        for (String u : underlyings(code)) {
            JsonObject deriv = derivatives(u), spot = HotspotApi.stock(st, u);
            if (spot == null || !deriv.has("optionStrikes")) continue;
            double s = d(spot, "price"), var = 0, years = yearsTo(month);
            List<JsonArray> bars = dayBars(spot);
            for (JsonArray b : bars) var += Math.pow(Math.log(b.get(2).getAsDouble() / b.get(3).getAsDouble()), 2) / (4 * Math.log(2));
            double sd = Math.sqrt(var / bars.size() * 252 * years);
            String suffix = "FGHJKMNQUVXZ".substring((month + 11) % 12, (month + 11) % 12 + 1);
            for (JsonElement e : deriv.getAsJsonArray("optionStrikes")) {
                double k = e.getAsDouble(), d1 = (Math.log(s / k) + sd * sd / 2) / sd, d2 = d1 - sd;
                for (int call = 1; call >= 0; call--) {
                    double price = call == 1 ? s * cdf(d1) - k * cdf(d2) : k * cdf(-d2) - s * cdf(-d1);
                    double value = Math.round(price * 100) / 100.0;
                    JsonObject o = new JsonObject();
                    o.addProperty("market", 2007);
                    o.addProperty("code", deriv.get("commodityCode").getAsString() + (long) k + (call == 1 ? "C" : "P") + suffix);
                    o.addProperty("name", spot.get("name").getAsString() + (call == 1 ? " 认购 " : " 认沽 ") + (long) k);
                    o.addProperty("dec", 2);
                    o.addProperty("instrumentcode", call == 1 ? 6 : 7);
                    o.addProperty("strikeprice", k);
                    o.addProperty("now", value);
                    o.addProperty("close", value);
                    o.addProperty("lastclose", value);
                    list.add(o);
                }
            }
        }
        JsonObject out = new JsonObject();
        out.add("symbol", list);
        return out;
    }

    /** Years from the server's today to the end of the month (1-12) asked, this year's or, once past, next year's. */
    static double yearsTo(int month) {
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        now.setTimeInMillis(System.currentTimeMillis() + clockShift);
        Calendar end = (Calendar) now.clone();
        if (month - 1 < now.get(Calendar.MONTH)) end.add(Calendar.YEAR, 1);
        end.set(Calendar.MONTH, month - 1);
        end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
        return Math.max(1, (end.getTimeInMillis() - now.getTimeInMillis()) / 86400000.0) / 365;
    }

    /** Years from the server's today to a yyyyMMdd day. */
    static double yearsTo(String day) {
        try {
            return Math.max(1, (gmt("yyyyMMdd").parse(day).getTime() - System.currentTimeMillis() - clockShift) / 86400000.0) / 365;
        } catch (java.text.ParseException e) {
            return 1.0 / 365;
        }
    }

    /** The standard normal distribution function (Abramowitz-Stegun 26.2.17). */
    static double cdf(double x) {
        double t = 1 / (1 + 0.2316419 * Math.abs(x));
        double p = Math.exp(-x * x / 2) / Math.sqrt(2 * Math.PI)
                * t * (0.319381530 + t * (-0.356563782 + t * (1.781477937 + t * (-1.821255978 + t * 1.330274429))));
        return x >= 0 ? 1 - p : p;
    }

    static JsonObject relatedDerivatives(Store st, JsonObject data) {
        String code = data.has("code") ? data.get("code").getAsString() : "";
        JsonObject deriv = derivatives(code);
        JsonObject out = new JsonObject();
        String[][] kinds = {{"Turbine", "1", "2"}, {"Ushikuma", "3", "4"}, {"Option", "", ""}};
        for (String[] kind : kinds) {
            JsonArray symbols = new JsonArray();
            if (deriv != null && kind[1].isEmpty()) {
                for (JsonElement o : options(st, data).getAsJsonArray("symbol")) symbols.add(o);
            } else if (deriv != null && deriv.has("warrants")) {
                for (JsonElement e : deriv.getAsJsonArray("warrants")) {
                    String t = e.getAsJsonObject().get("type").getAsString();
                    if (!t.equals(kind[1]) && !t.equals(kind[2])) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("market", Integer.parseInt(t) <= 2 ? 2003 : 2004);
                    o.add("code", e.getAsJsonObject().get("code"));
                    o.add("name", e.getAsJsonObject().get("name"));
                    o.addProperty("zgcode", code);
                    o.add("strikeprice", e.getAsJsonObject().get("strike"));
                    symbols.add(o);
                }
            }
            JsonObject k = new JsonObject();
            k.addProperty(kind[0] + "VaildCount", symbols.size());
            k.addProperty(kind[0] + "ActionCount", symbols.size());
            k.add("symbol", symbols);
            out.add(kind[0], k);
        }
        return out;
    }

    // ---- HK F10 ------------------------------------------------------------------------------

    static JsonObject f10Reply(JsonArray result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", result.size() > 0 ? "success" : "no data");
        o.add("result", result);
        return o;
    }

    static JsonObject f10Profile(Store st, JsonObject ms, String symbol) {
        JsonArray rows = new JsonArray();
        for (JsonObject sd : stocks(st)) {
            if (!symbolOf(sd).equals(symbol)) continue;
            f10Row(rows, "公司名称", sd.get("name").getAsString());
            f10Row(rows, "证券代码", symbol);
            f10Row(rows, "每手股数", String.valueOf(sd.has("lot") ? sd.get("lot").getAsInt() : 100));
            JsonObject f10 = ms.has("f10") && ms.getAsJsonObject("f10").has(symbol) ? ms.getAsJsonObject("f10").getAsJsonObject(symbol) : new JsonObject();
            if (f10.has("profile")) {
                for (java.util.Map.Entry<String, JsonElement> e : f10.getAsJsonObject("profile").entrySet()) f10Row(rows, e.getKey(), e.getValue().getAsString());
            }
        }
        return f10Reply(rows);
    }

    static void f10Row(JsonArray rows, String key, String value) {
        JsonObject r = new JsonObject();
        r.addProperty("key", key);
        r.addProperty("value", value);
        rows.add(r);
    }

    /** One FinanceBean per seeded report of the stock; kind picks the statement (rate: ratios computed from the others). */
    static JsonObject f10Statements(JsonObject ms, String kind, String symbol) {
        JsonArray out = new JsonArray();
        JsonObject f10 = ms.has("f10") && ms.getAsJsonObject("f10").has(symbol) ? ms.getAsJsonObject("f10").getAsJsonObject(symbol) : null;
        if (f10 == null || !f10.has("reports")) return f10Reply(out);
        for (JsonElement e : f10.getAsJsonArray("reports")) {
            JsonObject r = e.getAsJsonObject();
            double revenue = d(r, "revenue"), profit = d(r, "netProfit"), assets = d(r, "assets"), debt = d(r, "liabilities");
            double op = d(r, "operatingCash"), inv = d(r, "investingCash"), fin = d(r, "financingCash");
            JsonArray data = new JsonArray();
            if ("income".equals(kind)) {
                f10Row(data, "营业收入", String.valueOf(revenue));
                f10Row(data, "净利润", String.valueOf(profit));
            } else if ("balance".equals(kind)) {
                f10Row(data, "总资产", String.valueOf(assets));
                f10Row(data, "总负债", String.valueOf(debt));
                f10Row(data, "股东权益", String.valueOf(assets - debt));
            } else if ("cash".equals(kind)) {
                f10Row(data, "经营活动现金流", String.valueOf(op));
                f10Row(data, "投资活动现金流", String.valueOf(inv));
                f10Row(data, "融资活动现金流", String.valueOf(fin));
                f10Row(data, "现金净增加额", String.valueOf(op + inv + fin));
            } else {
                f10Row(data, "每股盈利", String.valueOf(profit / d(r, "shares")));
                f10Row(data, "净利率(%)", String.valueOf(profit / revenue * 100));
                f10Row(data, "资产负债率(%)", String.valueOf(debt / assets * 100));
                f10Row(data, "股东权益回报率(%)", String.valueOf(profit / (assets - debt) * 100));
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("seccode", symbol);
            bean.add("ftDate", r.get("ftDate"));
            bean.add("reportType", r.get("reportType"));
            bean.add("currency", r.get("currency"));
            bean.add("data", data);
            out.add(bean);
        }
        return f10Reply(out);
    }

    // ---- stocks -------------------------------------------------------------------------------

    /** The quote-server market id of a seed stock ("SH"/"SZ" plus its code). */
    static int marketId(JsonObject stock) {
        if (stock.has("dzMarket")) return stock.get("dzMarket").getAsInt(); // a quote made up here names its market
        String market = stock.get("market").getAsString();
        String code = stock.get("code").getAsString();
        if ("SH".equals(market)) {
            if (code.startsWith("000")) return 0;
            return code.startsWith("688") ? 7 : 1;
        }
        if ("SZ".equals(market)) {
            if (code.startsWith("399")) return 1000;
            return code.startsWith("300") ? 1008 : 1001;
        }
        if ("HK".equals(market)) return 2002; // HK main board
        if ("HKCN".equals(market)) return 2017; // Stock Connect quotas (connectQuota)
        if ("SHF".equals(market)) return 3000; // Shanghai futures
        if ("ZONE".equals(market)) return 57004; // hotspot war zones (HotspotApi)
        if ("HKIND".equals(market)) return 57000; // HK hot industries (their members listed in the seed)
        if ("HKIDX".equals(market)) return 2005; // HK indices
        return "BJ".equals(market) ? (code.startsWith("899") ? 5000 : 5001) : -1;
    }

    static boolean isIndex(int market) {
        return market == 0 || market == 1000 || market == 5000;
    }

    /** The exchange a market id belongs to: 0 Shanghai, 1 Shenzhen, 2 Beijing. */
    static int exchange(int market) {
        if (market >= 5000 && market < 6000) return 2;
        if (market >= 1000 && market < 2000) return 1;
        return market >= 0 && market < 10 ? 0 : -1;
    }

    /** An option series (commodity code + month letter, on the option market 2006 or 2010): its underlying's quote under the series' code. */
    static JsonObject optionSeries(Store st, int market, String code) {
        for (String u : marketSeed().getAsJsonObject("hkDerivatives").keySet()) {
            String c = derivatives(u).get("commodityCode").getAsString();
            JsonObject spot = HotspotApi.stock(st, u);
            if (spot == null || !code.startsWith(c) || code.length() != c.length() + 1) continue;
            JsonObject o = spot.deepCopy();
            o.addProperty("code", code);
            o.addProperty("dzMarket", market);
            return o;
        }
        return null;
    }

    static List<JsonObject> stocks(Store st) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray("stocks")) list.add(e.getAsJsonObject());
        return list;
    }

    static JsonObject find(Store st, int market, String code) {
        for (JsonObject s : stocks(st)) {
            if (marketId(s) == market && s.get("code").getAsString().equals(code)) return s;
        }
        if (market == 2017) return connectQuota(st, code);
        if (market == 2006 || market == 2010) return optionSeries(st, market, code);
        if (market < 57001 || market > 57005) return null;
        JsonObject zone = HotspotApi.zoneQuote(st, market, code);
        return zone != null ? zone : plateQuote(st, market, code);
    }

    /** A market group (idtype 3): 2900 the HK main board and GEM; Stock Connect 8300/8600 the HK stocks (southbound), 8400/8500 Shanghai's/Shenzhen's listed stocks (northbound). */
    static int[] connectList(int group) {
        switch (group) {
            case 2900: return new int[]{2002, 2031};
            case 8300: case 8600: return new int[]{2002};
            case 8400: return new int[]{0};
            case 8500: return new int[]{1000};
            default: return null;
        }
    }

    /** A Connect quota (market 2017, SHHK04/SZHK04 southbound, SHHK05/SZHK05 northbound): its price is the day's quota used, in millions: the turnover of the list's stocks. */
    static JsonObject connectQuota(Store st, String code) {
        int group = "SHHK04".equals(code) ? 8300 : "SZHK04".equals(code) ? 8600 : "SHHK05".equals(code) ? 8400 : "SZHK05".equals(code) ? 8500 : -1;
        if (group < 0) return null;
        JsonObject list = new JsonObject(), m = new JsonObject();
        m.addProperty("marketid", group);
        m.addProperty("idtype", 3);
        JsonArray markets = new JsonArray();
        markets.add(m);
        list.add("market", markets);
        list.addProperty("count", 1000);
        double used = 0;
        for (JsonObject s : ranking(st, list)) used += amount(s);
        used = Math.round(used / 10000) / 100.0;
        JsonObject q = new JsonObject();
        q.addProperty("code", code);
        q.addProperty("market", "HKCN");
        q.addProperty("name", code);
        for (String k : new String[]{"price", "prevClose", "open", "high", "low"}) q.addProperty(k, used);
        q.addProperty("volume", 0);
        return q;
    }

    static double d(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsDouble() : Double.NaN;
    }

    /** Turnover estimated from the day's volume at its typical price (high + low + close) / 3. */
    static double amount(JsonObject s) {
        return d(s, "volume") * (d(s, "high") + d(s, "low") + d(s, "price")) / 3;
    }

    /** The turnover a quote shows: an index of member stocks carries theirs added up, a stock its estimate. */
    static double givenAmount(JsonObject s) {
        return s.has("amount") ? d(s, "amount") : amount(s);
    }

    static JsonObject symbol(JsonObject s) {
        int market = marketId(s);
        JsonObject o = new JsonObject();
        o.addProperty("market", market);
        o.addProperty("code", s.get("code").getAsString());
        o.addProperty("tradecode", s.get("code").getAsString());
        o.addProperty("name", s.get("name").getAsString());
        o.addProperty("shortname", s.get("name").getAsString());
        o.addProperty("dec", isHK(market) ? 3 : 2);
        o.addProperty("lotsize", s.has("lot") ? s.get("lot").getAsInt() : 100);
        o.addProperty("time", serverTime());
        o.addProperty("now", d(s, "price"));
        o.addProperty("open", d(s, "open"));
        o.addProperty("high", d(s, "high"));
        o.addProperty("low", d(s, "low"));
        o.addProperty("lastclose", d(s, "prevClose"));
        // a futures contract's previous settlement: the day before's close, as the minute table's head gives it
        if ("SHF".equals(s.get("market").getAsString())) o.addProperty("lastsettle", d(s, "prevClose"));
        o.addProperty("volume", d(s, "volume"));
        double amount = amount(s);
        o.addProperty("amount", givenAmount(s));
        o.addProperty("avg", d(s, "volume") > 0 ? amount / d(s, "volume") : d(s, "price"));
        o.addProperty("tradetimeid", isHK(market) ? HK_TRADE_TIME_ID : HS_TRADE_TIME_ID);
        if (!isHK(market) && !isIndex(market) && d(s, "volume") > 0) book(o, s);
        // the ranking's columns, from the seed's share counts, earnings and book value per share
        if (s.has("shares")) {
            o.addProperty("traderate", d(s, "volume") / d(s, "floatShares") * 100);
            o.addProperty("volumerate", volumeRatio(s));
            o.addProperty("pe", d(s, "price") / d(s, "eps"));
            o.addProperty("perpureasset", d(s, "bookValue"));
            o.addProperty("marketcap", d(s, "price") * d(s, "shares"));
            o.addProperty("circcapital", d(s, "floatShares"));
        }
        return o;
    }

    /**
     * The A-share order book's five levels each side: bids from the last price down, asks from a
     * tick (0.01) above it; each level holds a minute's share of the day's volume (4 trading hours)
     * divided by its distance, in whole lots. (The HK book is a level-2 item and is not given.)
     */
    static void book(JsonObject o, JsonObject s) {
        int lot = s.has("lot") ? s.get("lot").getAsInt() : 100;
        double price = d(s, "price");
        for (int i = 0; i < 5; i++) {
            double vol = Math.max(1, Math.round(d(s, "volume") / 240 / lot / (i + 1))) * lot;
            o.addProperty("buyprice" + i, Math.round((price - 0.01 * i) * 100) / 100.0);
            o.addProperty("buyvol" + i, vol);
            o.addProperty("sellprice" + i, Math.round((price + 0.01 * (i + 1)) * 100) / 100.0);
            o.addProperty("sellvol" + i, vol);
        }
    }

    static JsonObject symbols(List<JsonObject> stocks) {
        JsonArray array = new JsonArray();
        for (JsonObject s : stocks) array.add(symbol(s));
        JsonObject data = new JsonObject();
        data.add("symbol", array);
        return data;
    }

    static JsonObject obj(JsonElement e) {
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static List<JsonObject> bySymbolList(Store st, JsonArray pairs) {
        List<JsonObject> out = new ArrayList<>();
        if (pairs == null) return out;
        for (JsonElement e : pairs) {
            JsonObject p = e.getAsJsonObject();
            JsonObject s = find(st, p.get("market").getAsInt(), p.get("code").getAsString());
            if (s != null) out.add(s);
        }
        return out;
    }

    /** Change ratio against the previous close. */
    static double changePct(JsonObject s) {
        return (d(s, "price") - d(s, "prevClose")) / d(s, "prevClose");
    }

    /** The value a sort field id (SortField) orders by. */
    static double sortValue(JsonObject s, int field) {
        switch (field) {
            case 1: return changePct(s);
            case 2: return d(s, "price") - d(s, "prevClose");
            case 3: return d(s, "price");
            case 9: return d(s, "volume");
            case 10: return d(s, "open");
            case 11: return d(s, "prevClose");
            case 12: return d(s, "high");
            case 13: return d(s, "low");
            case 14: case 45: return amount(s);
            case 15: return (d(s, "high") - d(s, "low")) / d(s, "prevClose");
            case 44: return d(s, "volume");
            case 26: return d(s, "volume") / d(s, "floatShares");
            case 16: return volumeRatio(s);
            // the stand-in's prices stand still within the day (QuotePushServer trades at the last price): no rise in five minutes
            case 28: return 0;
            case 25: return d(s, "price") / d(s, "eps");
            case 70: return d(s, "price") / d(s, "bookValue");
            case 46: return d(s, "price") * d(s, "shares");
            case 71: return d(s, "price") * d(s, "floatShares");
            default: return changePct(s);
        }
    }

    /** Volume ratio: today's volume against the mean of the five day bars before today's (the last). */
    static double volumeRatio(JsonObject s) {
        List<JsonArray> bars = dayBars(s);
        double sum = 0;
        int n = 0;
        for (int i = Math.max(0, bars.size() - 6); i < bars.size() - 1; i++, n++) sum += bars.get(i).get(5).getAsDouble();
        return n == 0 ? Double.NaN : d(s, "volume") / (sum / n);
    }

    static List<JsonObject> sortPage(List<JsonObject> list, int field, int desc, int begin, int count) {
        Comparator<JsonObject> cmp = Comparator.comparingDouble(x -> sortValue(x, field));
        list.sort(desc == 1 ? cmp.reversed() : cmp);
        int from = Math.max(0, Math.min(begin, list.size()));
        int to = count <= 0 ? list.size() : Math.min(list.size(), from + count);
        return new ArrayList<>(list.subList(from, to));
    }

    static boolean inMarket(int stockMarket, int market) {
        if (market == stockMarket) return true;
        // An index market stands for the listed stocks of its exchange.
        return isIndex(market) && !isIndex(stockMarket) && exchange(market) == exchange(stockMarket);
    }

    static List<JsonObject> list(Store st, JsonObject data) {
        int market = data.has("marketid") ? data.get("marketid").getAsInt() : -1;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : stocks(st)) if (inMarket(marketId(s), market)) out.add(s);
        return sortPage(out, 1, 1, num(data, "beginpos", 0), num(data, "count", 20));
    }

    static int num(JsonObject o, String key, int def) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : def;
    }

    static List<JsonObject> ranking(Store st, JsonObject data) {
        List<Integer> markets = new ArrayList<>();
        for (JsonElement e : data.has("market") ? data.getAsJsonArray("market") : new JsonArray()) {
            JsonObject m = e.getAsJsonObject();
            // idtype 3 names a group of markets: 2000 is every Shanghai and Shenzhen board (全部市场)
            if (num(m, "idtype", 1) == 3 && m.get("marketid").getAsInt() == 2000) {
                markets.add(0);
                markets.add(1000);
            } else if (num(m, "idtype", 1) == 3 && connectList(m.get("marketid").getAsInt()) != null) {
                for (int one : connectList(m.get("marketid").getAsInt())) markets.add(one);
            } else {
                markets.add(m.get("marketid").getAsInt());
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : stocks(st)) {
            int m = marketId(s);
            if (isIndex(m)) continue;
            for (int market : markets) {
                if (inMarket(m, market)) {
                    out.add(s);
                    break;
                }
            }
        }
        return sortPage(out, num(data, "type", 1), num(data, "desc", 1), num(data, "beginpos", 0), num(data, "count", 20));
    }

    static List<JsonObject> firstStocks(Store st, JsonObject data) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.has("market") ? data.getAsJsonArray("market") : new JsonArray()) {
            JsonObject one = new JsonObject();
            JsonArray m = new JsonArray();
            m.add(e);
            one.add("market", m);
            one.addProperty("type", num(data, "type", 1));
            one.addProperty("desc", num(data, "desc", 1));
            one.addProperty("count", 1);
            out.addAll(ranking(st, one));
        }
        return out;
    }

    /** All-digit code: prefix match on the code; otherwise the name contains the text. */
    static List<JsonObject> search(Store st, JsonObject data) {
        String code = data.has("code") ? data.get("code").getAsString().trim() : "";
        String name = data.has("name") ? data.get("name").getAsString().trim() : "";
        List<Integer> markets = new ArrayList<>();
        for (JsonElement e : data.has("market") ? data.getAsJsonArray("market") : new JsonArray()) {
            markets.add(e.getAsJsonObject().get("marketid").getAsInt());
        }
        List<JsonObject> out = new ArrayList<>();
        if (code.isEmpty() && name.isEmpty()) return out;
        for (JsonObject s : stocks(st)) {
            int m = marketId(s);
            if (!markets.isEmpty() && !markets.contains(m)) continue;
            boolean hit = !code.isEmpty() ? s.get("code").getAsString().startsWith(code)
                    : s.get("name").getAsString().contains(name) || s.get("code").getAsString().startsWith(name);
            if (hit) out.add(s);
        }
        return out;
    }

    /** Rising, falling and unchanged counts of the listed stocks of each index's exchange. */
    static JsonObject upDown(Store st, JsonElement data) {
        JsonArray res = new JsonArray();
        if (data != null && data.isJsonArray()) {
            for (JsonElement e : data.getAsJsonArray()) {
                int market = e.getAsJsonObject().get("market").getAsInt();
                int up = 0, down = 0, flat = 0;
                for (JsonObject s : stocks(st)) {
                    int m = marketId(s);
                    if (isIndex(m) || !inMarket(m, market)) continue;
                    double change = d(s, "price") - d(s, "prevClose");
                    if (change > 0) up++;
                    else if (change < 0) down++;
                    else flat++;
                }
                JsonObject o = new JsonObject();
                o.addProperty("market", market);
                o.addProperty("up", up);
                o.addProperty("down", down);
                o.addProperty("flat", flat);
                res.add(o);
            }
        }
        JsonObject out = new JsonObject();
        out.add("res", res);
        return out;
    }

    /** Rising, falling and unchanged counts of each asked block's members: a block by (marketId, code), or by its
     * number ("block", its trade code); a row per block found, naming it as asked. */
    static JsonArray blockUpDown(Store st, JsonElement data) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data != null && data.isJsonArray() ? data.getAsJsonArray() : new JsonArray()) {
            JsonObject q = e.getAsJsonObject();
            int block = num(q, "block", 0);
            JsonObject b = q.has("code") ? find(st, num(q, "marketId", -1), q.get("code").getAsString()) : HotspotApi.stock(st, String.valueOf(block));
            if (b == null || !b.has("members")) continue;
            int up = 0, down = 0, flat = 0;
            for (JsonElement m : b.getAsJsonArray("members")) {
                JsonObject s = HotspotApi.stock(st, m.getAsString());
                if (s == null) continue;
                double change = d(s, "price") - d(s, "prevClose");
                if (change > 0) up++;
                else if (change < 0) down++;
                else flat++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("block", block);
            o.addProperty("marketId", marketId(b));
            o.addProperty("code", b.get("code").getAsString());
            o.addProperty("up", up);
            o.addProperty("down", down);
            o.addProperty("flat", flat);
            out.add(o);
        }
        return out;
    }

    static JsonArray finance(Store st, JsonElement data) {
        JsonArray out = new JsonArray();
        JsonArray pairs = data != null && data.isJsonArray() ? data.getAsJsonArray()
                : data != null && data.isJsonObject() ? single(data.getAsJsonObject()) : new JsonArray();
        for (JsonObject s : bySymbolList(st, pairs)) {
            JsonObject o = new JsonObject();
            o.addProperty("market", marketId(s));
            o.addProperty("code", s.get("code").getAsString());
            out.add(o);
            if (!s.has("klines")) continue; // no day bars in the seed (futures, indices, blocks): no 52-week range
            double high = Double.NEGATIVE_INFINITY, low = Double.POSITIVE_INFINITY;
            for (JsonElement k : s.getAsJsonArray("klines")) {
                high = Math.max(high, k.getAsJsonArray().get(2).getAsDouble());
                low = Math.min(low, k.getAsJsonArray().get(3).getAsDouble());
            }
            o.addProperty("week52high", high);
            o.addProperty("week52low", low);
        }
        return out;
    }

    static JsonArray single(JsonObject pair) {
        JsonArray a = new JsonArray();
        if (pair.has("market") && pair.has("code")) a.add(pair);
        return a;
    }

    // ---- trading calendar ---------------------------------------------------------------------

    /** How far the quote server's clock stands from this machine's (ms); 0 unless a run sets the server's time. */
    public static volatile long clockShift;

    static String serverTime() {
        return gmt("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + clockShift));
    }

    static SimpleDateFormat gmt(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f;
    }

    /** The last five weekdays up to today and the next one, as "yyyy-MM-dd 00:00:00". */
    static JsonArray tradeDays() {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        cal.setTimeInMillis(System.currentTimeMillis() + clockShift);
        List<String> days = new ArrayList<>();
        Calendar next = (Calendar) cal.clone();
        do {
            next.add(Calendar.DAY_OF_MONTH, 1);
        } while (weekend(next));
        SimpleDateFormat f = gmt("yyyy-MM-dd 00:00:00");
        while (days.size() < 5) {
            if (!weekend(cal)) days.add(0, f.format(cal.getTime()));
            cal.add(Calendar.DAY_OF_MONTH, -1);
        }
        days.add(f.format(next.getTime()));
        JsonArray a = new JsonArray();
        for (String d : days) a.add(d);
        return a;
    }

    static boolean weekend(Calendar c) {
        int w = c.get(Calendar.DAY_OF_WEEK);
        return w == Calendar.SATURDAY || w == Calendar.SUNDAY;
    }

    static boolean isHK(int market) {
        return (market >= 2000 && market < 3000 && market != 2016 && market != 2021) || market == 57000;
    }

    static JsonArray sessions(int[][] s) {
        JsonArray a = new JsonArray();
        for (int[] oc : s) {
            JsonObject o = new JsonObject();
            o.addProperty("open", oc[0]);
            o.addProperty("close", oc[1]);
            a.add(o);
        }
        return a;
    }

    static JsonObject marketInfo(JsonElement data) {
        JsonArray markets = new JsonArray();
        JsonArray days = tradeDays();
        String serverTime = serverTime();
        if (data != null && data.isJsonArray()) {
            for (JsonElement e : data.getAsJsonArray()) {
                int market = e.getAsJsonObject().get("market").getAsInt();
                int[][] sessions = isHK(market) ? HK_SESSIONS : HS_SESSIONS;
                JsonObject o = new JsonObject();
                o.addProperty("market", market);
                o.addProperty("bigmarket", isHK(market) ? 2 : 1);
                o.addProperty("type", isHK(market) ? 2 : 1);
                // the app reads symbol types 0 (CN futures: settle price as previous close) and 5 (futures); these markets are stocks
                o.addProperty("symboltype", 1);
                o.addProperty("timezone", 8);
                o.addProperty("opentime", sessions[0][0] * 60L);
                o.addProperty("showvolumeunit", 100);
                o.addProperty("servertime", serverTime);
                o.add("tradetime", days);
                o.add("openclosetime", sessions(sessions));
                JsonObject auction = new JsonObject();
                auction.addProperty("begin", (sessions[0][0] - 15) * 60L);
                auction.addProperty("end", (sessions[0][0] - 5) * 60L);
                o.add("callauction", auction);
                markets.add(o);
            }
        }
        JsonObject out = new JsonObject();
        out.add("market", markets);
        return out;
    }

    static JsonObject tradeTimes(JsonElement data) {
        JsonArray list = new JsonArray();
        if (data != null && data.isJsonArray()) {
            for (JsonElement e : data.getAsJsonArray()) {
                int id = e.getAsJsonObject().get("tradetimeid").getAsInt();
                int[][] sessions = id == HK_TRADE_TIME_ID ? HK_SESSIONS : HS_SESSIONS;
                JsonObject time = new JsonObject();
                time.addProperty("tradetimeid", id);
                time.addProperty("week", 31);
                time.addProperty("open", sessions[0][0]);
                time.addProperty("close", sessions[sessions.length - 1][1]);
                JsonArray oc = new JsonArray();
                for (int[] s : sessions) {
                    JsonObject o = new JsonObject();
                    o.addProperty("opentime", s[0]);
                    o.addProperty("closetime", s[1]);
                    oc.add(o);
                }
                time.add("time", oc);
                JsonArray times = new JsonArray();
                times.add(time);
                JsonObject item = new JsonObject();
                item.addProperty("id", id);
                item.add("time", times);
                list.add(item);
            }
        }
        JsonObject out = new JsonObject();
        out.add("tradetime", list);
        return out;
    }

    // ---- K-lines, trend and ticks -------------------------------------------------------------

    /** Day bars of a seed stock: [date yyyyMMdd, open, high, low, close, volume]; a stock the seed gives no bars has today's quote as its one bar. */
    static List<JsonArray> dayBars(JsonObject s) {
        List<JsonArray> bars = new ArrayList<>();
        if (s.has("klines")) {
            for (JsonElement e : s.getAsJsonArray("klines")) bars.add(e.getAsJsonArray());
            return bars;
        }
        JsonArray today = new JsonArray();
        today.add(gmt("yyyyMMdd").format(new Date(System.currentTimeMillis() + clockShift)));
        for (String key : new String[]{"open", "high", "low", "price", "volume"}) today.add(d(s, key));
        bars.add(today);
        return bars;
    }

    /** Bucket of a yyyyMMdd day for a K-line type: 10 day, 11 week, 20 month, 21 quarter, 30 year. */
    static String bucket(String day, int klineType) throws Exception {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        c.setTime(gmt("yyyyMMdd").parse(day));
        switch (klineType) {
            case 11: return c.get(Calendar.YEAR) + "-" + c.get(Calendar.WEEK_OF_YEAR);
            case 20: return c.get(Calendar.YEAR) + "-" + c.get(Calendar.MONTH);
            case 21: return c.get(Calendar.YEAR) + "-" + c.get(Calendar.MONTH) / 3;
            case 30: return String.valueOf(c.get(Calendar.YEAR));
            default: return day;
        }
    }

    /** Day bars merged into the period's bars: first open, highest high, lowest low, last close, summed volume. */
    static List<double[]> periodBars(JsonObject s, int klineType, List<String> times) throws Exception {
        return periodBars(s, klineType, times, 0);
    }

    /** The same with the day bars adjusted for the seed's ex-rights events (weight 0 none, 1 forward, 2 backward). */
    static List<double[]> periodBars(JsonObject s, int klineType, List<String> times, int weight) throws Exception {
        List<double[]> out = new ArrayList<>();
        String last = null;
        for (JsonArray b : dayBars(s)) {
            String day = b.get(0).getAsString();
            String key = bucket(day, klineType);
            double[] v = {b.get(1).getAsDouble(), b.get(2).getAsDouble(), b.get(3).getAsDouble(), b.get(4).getAsDouble(), b.get(5).getAsDouble()};
            adjust(s, day, v, weight);
            String time = day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6) + " 00:00:00";
            if (key.equals(last)) {
                double[] cur = out.get(out.size() - 1);
                cur[1] = Math.max(cur[1], v[1]);
                cur[2] = Math.min(cur[2], v[2]);
                cur[3] = v[3];
                cur[4] += v[4];
                times.set(times.size() - 1, time);
            } else {
                out.add(v);
                times.add(time);
                last = key;
            }
        }
        return out;
    }

    /**
     * A day bar (open, high, low, close, volume) adjusted for the stock's ex-rights events (exRights: date, cash dividend and
     * bonus shares per share): forward (1) moves the bars before each event to (p - dividend) / (1 + bonus), backward (2)
     * the bars from each event on to p * (1 + bonus) + dividend, the volume by the share count's change.
     */
    static void adjust(JsonObject s, String day, double[] v, int weight) {
        if (weight == 0 || !s.has("exRights")) return;
        JsonArray events = s.getAsJsonArray("exRights");
        for (int k = 0; k < events.size(); k++) {
            JsonObject e = events.get(weight == 1 ? k : events.size() - 1 - k).getAsJsonObject();
            boolean before = day.compareTo(e.get("date").getAsString()) < 0;
            double dividend = e.get("dividend").getAsDouble(), bonus = e.get("bonus").getAsDouble();
            if (weight == 1 && before) {
                for (int i = 0; i < 4; i++) v[i] = Math.round((v[i] - dividend) / (1 + bonus) * 1000) / 1000.0;
                v[4] *= 1 + bonus;
            } else if (weight == 2 && !before) {
                for (int i = 0; i < 4; i++) v[i] = Math.round((v[i] * (1 + bonus) + dividend) * 1000) / 1000.0;
                v[4] /= 1 + bonus;
            }
        }
    }

    /**
     * K-lines (150). Only day-based periods exist in the seed; minute periods come back empty.
     * timetype 0: bars from time0 to time1; 1: count bars from time0 on; 2: the last count bars up to time0.
     */
    static JsonObject kline(Store st, JsonObject data) throws Exception {
        int market = num(data, "market", -1);
        String code = data.has("code") ? data.get("code").getAsString() : "";
        int klineType = num(data, "klinetype", 10);
        int timeType = num(data, "timetype", 2);
        int count = num(data, "count", 500);
        String t0 = str(data, "time0");
        String t1 = str(data, "time1");
        JsonObject out = new JsonObject();
        out.addProperty("market", market);
        out.addProperty("code", code);
        out.addProperty("klinetype", klineType);
        out.addProperty("weight", num(data, "weight", 0));
        JsonArray rows = new JsonArray();
        rows.add(header("time", "open", "high", "low", "close", "volume", "amount", "turnover_rate"));
        JsonObject s = find(st, market, code);
        boolean dayBased = klineType == 10 || klineType == 11 || klineType == 20 || klineType == 21 || klineType == 30;
        if (s != null && dayBased) {
            List<String> times = new ArrayList<>();
            List<double[]> bars = periodBars(s, klineType, times, num(data, "weight", 0));
            // the turnover rate as the quote's 换手率: the volume in today's shares (forward-adjusted) over the float, in percent
            List<double[]> today = periodBars(s, klineType, new ArrayList<>(), 1);
            List<Integer> picked = new ArrayList<>();
            for (int i = 0; i < bars.size(); i++) {
                String t = times.get(i);
                boolean keep;
                if (timeType == 0) keep = (t0 == null || day(t) >= day(t0)) && (t1 == null || day(t) <= day(t1));
                else if (timeType == 1) keep = t0 == null || day(t) >= day(t0);
                else keep = t0 == null || day(t) <= day(t0);
                if (keep) picked.add(i);
            }
            if (count > 0 && picked.size() > count) {
                picked = timeType == 1 ? picked.subList(0, count) : picked.subList(picked.size() - count, picked.size());
            }
            for (int i : picked) {
                double[] v = bars.get(i);
                JsonArray row = new JsonArray();
                row.add(times.get(i));
                for (double x : v) row.add(x);
                row.add(v[4] * (v[1] + v[2] + v[3]) / 3);
                row.add(s.has("floatShares") ? today.get(i)[4] / d(s, "floatShares") * 100 : 0);
                rows.add(row);
            }
        }
        out.add("kline", rows);
        return out;
    }

    static String str(JsonObject o, String key) {
        if (!o.has(key) || o.get(key).isJsonNull()) return null;
        String v = o.get(key).getAsString();
        return v.isEmpty() ? null : v;
    }

    /** yyyyMMdd of a "yyyy-M-d ..." or "yyyyMMdd" time, for comparing days. */
    static int day(String time) {
        String d = time.trim().split(" ")[0];
        if (!d.contains("-")) return Integer.parseInt(d.substring(0, Math.min(8, d.length())));
        String[] p = d.split("-");
        return Integer.parseInt(p[0]) * 10000 + Integer.parseInt(p[1]) * 100 + Integer.parseInt(p[2]);
    }

    static JsonArray trendHeader() {
        return header("time", "price", "avg", "volume", "amount");
    }

    /** A table's first row: its column names. */
    private static JsonArray header(String... names) {
        JsonArray h = new JsonArray();
        for (String x : names) h.add(x);
        return h;
    }

    /** The head of one day's minute table (152, 151, each day of 158): market, code, the day before's close, also as settle, and the day. */
    private static JsonObject dayHead(int market, String code, double prevClose, String day) {
        JsonObject o = new JsonObject();
        o.addProperty("market", market);
        o.addProperty("code", code);
        o.addProperty("prevclose", prevClose);
        o.addProperty("prevsettle", prevClose);
        o.addProperty("day", day);
        return o;
    }

    /**
     * Minute trend (152): the seed has no minute bars, so the day has two points: the open price at
     * the session's open minute and the latest price at the current session minute (the close
     * minute outside trading hours; in the open minute itself, the latest price alone). "time" is
     * the GMT minute of the day on the quote server's clock, as in the session table.
     */
    static JsonObject trend(Store st, JsonObject data) {
        int market = num(data, "market", -1);
        String code = data.has("code") ? data.get("code").getAsString() : "";
        JsonObject s = find(st, market, code);
        JsonObject out = dayHead(market, code, s == null ? 0 : d(s, "prevClose"), data.has("day") ? data.get("day").getAsString() : "");
        JsonArray rows = new JsonArray();
        rows.add(trendHeader());
        if (s != null) {
            int[][] sessions = isHK(market) ? HK_SESSIONS : HS_SESSIONS;
            int open = sessions[0][0], close = sessions[sessions.length - 1][1];
            Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            now.setTimeInMillis(System.currentTimeMillis() + clockShift);
            int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
            if (minute < open || minute >= close || weekend(now)) minute = close;
            else if (minute > sessions[0][1] && minute < sessions[1][0]) minute = sessions[0][1];
            JsonArray first = new JsonArray();
            first.add(open);
            first.add(d(s, "open"));
            first.add(d(s, "open"));
            first.add(0);
            first.add(0);
            if (minute > open) rows.add(first);
            JsonArray row = new JsonArray();
            row.add(minute);
            row.add(d(s, "price"));
            row.add(d(s, "volume") > 0 ? amount(s) / d(s, "volume") : d(s, "price"));
            row.add(d(s, "volume"));
            row.add(givenAmount(s));
            rows.add(row);
        }
        out.add("trend", rows);
        return out;
    }

    /** Five-day trend (158): from the last five day bars, two points a day as the day's trend (152) has: the open at the session's open minute, the close at its close minute. */
    static JsonArray fiveDayTrend(Store st, JsonObject data) {
        int market = num(data, "market", -1);
        String code = data.has("code") ? data.get("code").getAsString() : "";
        JsonObject s = find(st, market, code);
        JsonArray out = new JsonArray();
        if (s == null) return out;
        List<JsonArray> bars = dayBars(s);
        int[][] sessions = isHK(market) ? HK_SESSIONS : HS_SESSIONS;
        int from = Math.max(bars.size() > 5 ? 1 : 0, bars.size() - 5);
        for (int i = bars.size() - 1; i >= from; i--) {
            JsonArray b = bars.get(i);
            String day = b.get(0).getAsString();
            JsonObject set = dayHead(market, code, i > 0 ? bars.get(i - 1).get(4).getAsDouble() : d(s, "prevClose"),
                    day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6) + " 00:00:00");
            JsonArray rows = new JsonArray();
            rows.add(trendHeader());
            JsonArray first = new JsonArray();
            first.add(sessions[0][0]);
            first.add(b.get(1).getAsDouble());
            first.add(b.get(1).getAsDouble());
            first.add(0);
            first.add(0);
            rows.add(first);
            JsonArray row = new JsonArray();
            row.add(sessions[sessions.length - 1][1]);
            row.add(b.get(4).getAsDouble());
            row.add((b.get(2).getAsDouble() + b.get(3).getAsDouble() + b.get(4).getAsDouble()) / 3);
            row.add(b.get(5).getAsDouble());
            row.add(b.get(5).getAsDouble() * (b.get(2).getAsDouble() + b.get(3).getAsDouble() + b.get(4).getAsDouble()) / 3);
            rows.add(row);
            set.add("trend", rows);
            out.add(set);
        }
        return out;
    }

    /** Ticks (151): the latest quote as the one tick of the day. */
    static JsonObject ticks(Store st, JsonObject data) {
        int market = num(data, "market", -1);
        String code = data.has("code") ? data.get("code").getAsString() : "";
        JsonObject s = find(st, market, code);
        JsonObject out = dayHead(market, code, s == null ? 0 : d(s, "prevClose"), data.has("day") ? data.get("day").getAsString() : "");
        out.addProperty("lasthold", 0);
        JsonArray rows = new JsonArray();
        rows.add(header("time", "millisecond", "flag", "price", "volume", "amount", "type"));
        if (s != null) {
            JsonArray row = new JsonArray();
            row.add(serverTime());
            row.add(0);
            row.add(d(s, "price") >= d(s, "prevClose") ? 1 : 2);
            row.add(d(s, "price"));
            row.add(d(s, "volume"));
            row.add(givenAmount(s));
            row.add(0);
            rows.add(row);
        }
        out.add("tick", rows);
        return out;
    }

    /**
     * Capitalised envelope: the call auction (1403), whose Data has no body as the seed has no
     * auction data, and the plate requests (1203 plate ranking, 1201 plate info, 1253 a stock's
     * plates), answered from market-seed.json's plates and their member stocks' quotes.
     */
    static JsonObject callAuction(Store st, JsonObject req) {
        int type = req.get("ReqType").getAsInt();
        JsonObject reply = new JsonObject();
        reply.addProperty("ReqType", type);
        reply.addProperty("ReqID", req.has("ReqID") ? req.get("ReqID").getAsInt() : 1);
        reply.addProperty("ServerTime", serverTime());
        JsonElement data = req.get("Data");
        JsonElement out = type == 1403 ? new JsonObject() : new JsonArray();
        if (type == 1203) out = plateRank(st, obj(data));
        if (type == 1201) out = plateInfo(st, data);
        if (type == 1253) out = stockPlates(st, obj(data));
        reply.add("Data", out);
        return reply;
    }

    // ---- plates -------------------------------------------------------------------------------

    /** The market a plate is quoted on: BlockID 5 concept on 57002 (热门概念), 3 industry on 57001 (热门行业). */
    static int plateMarket(int blockId) {
        return blockId == 5 ? 57002 : 57001;
    }

    /** A plate of the seed on its market, as a quote-server index of its members. */
    static JsonObject plateQuote(Store st, int market, String code) {
        for (JsonElement e : marketSeed().getAsJsonArray("plates")) {
            JsonObject p = e.getAsJsonObject();
            if (!p.get("code").getAsString().equals(code) || plateMarket(p.get("blockId").getAsInt()) != market) continue;
            JsonArray codes = new JsonArray();
            for (JsonObject s : members(st, p)) codes.add(s.get("code"));
            return HotspotApi.indexQuote(st, market, code, p.get("name").getAsString(), codes);
        }
        return null;
    }

    /** The seed stocks of a plate (members are "SH600001"-style keys). */
    static List<JsonObject> members(Store st, JsonObject plate) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement m : plate.getAsJsonArray("members")) {
            for (JsonObject s : stocks(st)) {
                if (m.getAsString().equals(s.get("market").getAsString() + s.get("code").getAsString())) out.add(s);
            }
        }
        return out;
    }

    /** A plate with its figures worked out from its members: average and amount-weighted change, leader, counts. */
    static JsonObject plateOut(Store st, JsonObject plate) {
        List<JsonObject> ms = members(st, plate);
        double sum = 0, weighted = 0, amount = 0, qty = 0, amplitude = 0;
        int rise = 0, fall = 0;
        JsonObject lead = null;
        for (JsonObject s : ms) {
            double chg = changePct(s);
            sum += chg;
            weighted += chg * amount(s);
            amount += amount(s);
            qty += d(s, "volume");
            amplitude += (d(s, "high") - d(s, "low")) / d(s, "prevClose");
            if (chg > 0) rise++;
            if (chg < 0) fall++;
            if (lead == null || chg > changePct(lead)) lead = s;
        }
        int n = Math.max(ms.size(), 1);
        JsonObject o = new JsonObject();
        int blockId = plate.get("blockId").getAsInt();
        o.addProperty("ID", blockId);
        o.addProperty("BlockID", blockId);
        o.add("BlockCode", plate.get("code"));
        o.add("BlockName", plate.get("name"));
        o.add("BlockName_T", plate.get("name"));
        o.addProperty("BlockMarket", plateMarket(blockId));
        o.addProperty("AvgRise", sum / n);
        o.addProperty("WeightRise", amount > 0 ? weighted / amount : 0);
        o.addProperty("TotalAmount", amount);
        o.addProperty("TotalQty", qty);
        o.addProperty("Amplitude", amplitude / n);
        o.addProperty("RiseCounts", rise);
        o.addProperty("FallCounts", fall);
        if (lead != null) {
            o.add("StrName", lead.get("name"));
            o.add("Code", lead.get("code"));
            o.addProperty("Market", marketId(lead));
        }
        return o;
    }

    static List<JsonObject> plates(Store st) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : marketSeed().getAsJsonArray("plates")) out.add(plateOut(st, e.getAsJsonObject()));
        return out;
    }

    /** 1203: the plates of one kind (BlockID, or in the new form the list's marketId: 57035 the concepts, 57034 the industries)
     * sorted by the asked column (201 average change by default), a page of them. */
    static JsonArray plateRank(Store st, JsonObject q) {
        int kind = num(q, "marketId", -1);
        int blockId = q.has("marketId") ? (kind == 57035 ? 5 : kind == 57034 ? 3 : -1) : num(q, "BlockID", 5);
        int type = num(q, "Type", 201);
        String key = type == 216 ? "RiseCounts" : type == 205 ? "TotalAmount" : type == 221 ? "TotalQty" : type == 222 ? "Amplitude" : "AvgRise";
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : plates(st)) {
            if (p.get("BlockID").getAsInt() == blockId) list.add(p);
        }
        list.sort(Comparator.comparingDouble(p -> d(p, key)));
        if (num(q, "Desc", 1) == 1) java.util.Collections.reverse(list);
        JsonArray out = new JsonArray();
        int begin = num(q, "StartPos", 0);
        for (int i = begin; i < list.size() && i < begin + num(q, "Count", 20); i++) out.add(list.get(i));
        return out;
    }

    /** 1201: the asked plates (by BlockCode, or code in the new form), in the asked order. */
    static JsonArray plateInfo(Store st, JsonElement data) {
        JsonArray out = new JsonArray();
        if (data == null || !data.isJsonArray()) return out;
        List<JsonObject> all = plates(st);
        for (JsonElement e : data.getAsJsonArray()) {
            JsonObject q = e.getAsJsonObject();
            String code = str(q, q.has("BlockCode") ? "BlockCode" : "code");
            for (JsonObject p : all) {
                if (p.get("BlockCode").getAsString().equals(code)) out.add(p);
            }
        }
        return out;
    }

    /** 1253: the plates a stock (Market, Code) belongs to. */
    static JsonArray stockPlates(Store st, JsonObject q) {
        JsonArray out = new JsonArray();
        for (JsonElement e : marketSeed().getAsJsonArray("plates")) {
            for (JsonObject s : members(st, e.getAsJsonObject())) {
                if (marketId(s) == num(q, "Market", -1) && s.get("code").getAsString().equals(str(q, "Code"))) {
                    out.add(plateOut(st, e.getAsJsonObject()));
                }
            }
        }
        return out;
    }
}
