/*
 * Backend stand-in for the K-line training camp's rounds (/api/v2/sc/kLineTraining/**, past the
 * tactic list that MarketApi serves): the seed's time-limited tasks, each with the rounds the user
 * has finished in it; a round's stock and dates (get-data, get-time-limited-data), handed out in turn from
 * the seed's A-share stocks, best fit to the chosen tactic first, the first half of the bars shown and the second half to reveal; the
 * settlement, whose profit is worked out from the round's day bars and the buy/sell marks it is
 * sent; and each user's records, summary and ranks, kept per server. Other players' rounds come
 * from market-seed.json's "trainRecords". Part of LocalServer, registered by MarketApi.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import localserver.LocalServer.Call;

public class TrainingApi {
    /** Finished rounds of every player: userId, accessCode, profit (percent) and trainingDate, plus the round's fields. */
    final List<JsonObject> records = new ArrayList<>();
    /** Rounds handed out so far, by userId. */
    final Map<Integer, Integer> handedOut = new HashMap<>();
    long nextId = 1;

    static void register(LocalServer s, JsonObject ms) {
        TrainingApi t = new TrainingApi();
        if (ms.has("trainRecords")) {
            for (JsonElement e : ms.getAsJsonArray("trainRecords")) t.records.add(e.getAsJsonObject().deepCopy());
        }
        Store st = s.store;
        s.on("GET", "/api/v2/sc/kLineTraining/get-data", c -> LocalServer.ok(t.round(st, c.user(), c.need("accessCode"))));
        s.on("GET", "/api/v2/sc/kLineTraining/time-limited-task", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : ms.getAsJsonArray("timeLimitedTasks")) {
                JsonObject task = e.getAsJsonObject().deepCopy();
                int done = 0;
                for (JsonObject r : t.mine(c.user())) {
                    if (r.has("actId") && r.get("actId").getAsString().equals(task.get("actId").getAsString())) done++;
                }
                task.addProperty("finishedCount", done);
                out.add(task);
            }
            return LocalServer.ok(out);
        });
        s.on("GET", "/api/v2/sc/kLineTraining/get-time-limited-data", c -> {
            String actId = c.need("actId");
            for (JsonElement e : ms.getAsJsonArray("timeLimitedTasks")) {
                JsonObject task = e.getAsJsonObject();
                if (actId.equals(task.get("actId").getAsString())) {
                    return LocalServer.ok(t.round(st, c.user(), task.get("accessCode").getAsString()));
                }
            }
            throw new LocalServer.ApiError(10100, "限时任务不存在");
        });
        s.on("POST", "/api/v2/sc/kLineTraining/settlement", c -> LocalServer.ok(t.settle(st, c, ms)));
        s.on("GET", "/api/v2/sc/kLineTraining/detail", c -> {
            JsonObject r = t.record(c.user(), Long.parseLong(c.need("trainingId")));
            JsonObject o = new JsonObject();
            for (String k : new String[]{"stockName", "accessName", "symbol", "trainingDetails", "trainingStartDate",
                    "trainingEndDate", "klineStartDate", "dzMarket", "dzCode"}) o.add(k, r.get(k));
            o.addProperty("profitPercent", r.get("profit").getAsDouble());
            o.addProperty("customizeType", 1);
            return LocalServer.ok(o);
        });
        s.on("GET", "/api/v2/sc/kLineTraining/summary", c -> LocalServer.ok(t.summary(c.user())));
        s.on("GET", "/api/v2/sc/kLineTraining/ranking-tab", c -> {
            JsonArray tabs = new JsonArray();
            tabs.add(tab("all", "全部"));
            for (JsonElement e : ms.getAsJsonArray("trainTactics")) {
                JsonObject tactic = e.getAsJsonObject();
                tabs.add(tab(tactic.get("accessCode").getAsString(), tactic.get("accessName").getAsString()));
            }
            return LocalServer.ok(tabs);
        });
        s.on("POST", "/api/v2/sc/kLineTraining/history", c -> {
            String code = c.str("accessCode");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject r : t.mine(c.user())) {
                if (code == null || "all".equals(code) || code.equals(r.get("accessCode").getAsString())) mine.add(r);
            }
            Comparator<JsonObject> order = "profit".equals(c.str("orderly"))
                    ? Comparator.comparingDouble(r -> r.get("profit").getAsDouble())
                    : Comparator.comparingLong(r -> r.get("id").getAsLong());
            mine.sort("asc".equals(c.str("sort")) ? order : order.reversed());
            int size = Math.max(1, c.num("pageSize", 20)), from = (Math.max(1, c.num("pageNum", 1)) - 1) * size;
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(mine.size(), from + size); i++) {
                JsonObject r = mine.get(i), row = new JsonObject();
                for (String k : new String[]{"id", "accessCode", "accessName", "stockName", "trainingDate"}) row.add(k, r.get(k));
                row.addProperty("profitRate", r.get("profit").getAsString());
                page.add(row);
            }
            return LocalServer.ok(page);
        });
        s.on("GET", "/api/v2/sc/kLineTraining/ranking", c -> {
            Store.User u = c.user();
            JsonArray out = new JsonArray();
            for (int rankType = 1; rankType <= 2; rankType++) {
                JsonArray list = new JsonArray();
                for (JsonElement e : ms.getAsJsonArray("trainTactics")) {
                    list.add(t.rank(u, e.getAsJsonObject(), rankType == 2));
                }
                JsonObject o = new JsonObject();
                o.addProperty("rankType", rankType);
                o.add("trainingRankDetailRespVOList", list);
                out.add(o);
            }
            return LocalServer.ok(out);
        });
    }

    static JsonObject tab(String code, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("accessCode", code);
        o.addProperty("tabName", name);
        return o;
    }

    /** A-share stocks of the seed that have day bars, in seed order. */
    static List<JsonObject> pool(Store st) {
        List<JsonObject> pool = new ArrayList<>();
        for (JsonObject sd : MarketApi.stocks(st)) {
            int m = MarketApi.marketId(sd);
            if (m >= 0 && m < 2000 && !MarketApi.isIndex(m) && sd.has("klines")) pool.add(sd);
        }
        return pool;
    }

    static String date(JsonArray bar) {
        String d = bar.get(0).getAsString();
        return d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6);
    }

    /**
     * How well a stock's bars fit a tactic: for ma_break, how often the close crosses above its 5-day average; for
     * limit_up, its biggest one-day rise on rising volume as a share of its board's daily limit; 0 for another tactic.
     */
    static double fit(JsonObject sd, String accessCode) {
        List<JsonArray> bars = MarketApi.dayBars(sd);
        int m = MarketApi.marketId(sd), crosses = 0;
        double limit = m == 1008 || m == 7 ? 0.2 : 0.1, best = 0;
        for (int i = 1; i < bars.size(); i++) {
            double close = bars.get(i).get(4).getAsDouble(), prev = bars.get(i - 1).get(4).getAsDouble();
            if (i >= 6 && close > average(bars, i) && prev <= average(bars, i - 1)) crosses++;
            if (bars.get(i).get(5).getAsDouble() > bars.get(i - 1).get(5).getAsDouble()) best = Math.max(best, (close / prev - 1) / limit);
        }
        return "ma_break".equals(accessCode) ? crosses : "limit_up".equals(accessCode) ? best : 0;
    }

    /** The mean close of the five bars before bar i. */
    static double average(List<JsonArray> bars, int i) {
        double sum = 0;
        for (int j = i - 5; j < i; j++) sum += bars.get(j).get(4).getAsDouble();
        return sum / 5;
    }

    /** The next stock for this user of the pool ranked by its fit to the tactic (seed order among equals): its bars
     * from the first to the last, shown up to the middle one. */
    synchronized JsonObject round(Store st, Store.User u, String accessCode) {
        List<JsonObject> pool = pool(st), ranked = new ArrayList<>(pool);
        ranked.sort(Comparator.comparingDouble(sd -> -fit(sd, accessCode)));
        int n = handedOut.merge(u.userId, 1, Integer::sum) - 1;
        JsonObject sd = ranked.get(n % ranked.size());
        List<JsonArray> bars = MarketApi.dayBars(sd);
        int m = MarketApi.marketId(sd);
        JsonObject o = new JsonObject();
        o.addProperty("poolId", pool.indexOf(sd) + 1);
        o.addProperty("dzCode", sd.get("code").getAsString());
        o.addProperty("dzMarket", String.valueOf(m));
        o.addProperty("symbol", MarketApi.symbolOf(sd));
        o.addProperty("stockName", sd.get("name").getAsString());
        // the limit-up rule the app applies: 20% boards (ChiNext, STAR) are type 4, the main boards 1
        o.addProperty("marketType", m == 1008 || m == 7 ? 4 : 1);
        o.addProperty("startDate", date(bars.get(0)));
        o.addProperty("endDate", date(bars.get(bars.size() - 1)));
        o.addProperty("userStartDate", date(bars.get(bars.size() / 2 - 1)));
        return o;
    }

    /**
     * Settles a round: the profit compounds close-to-close over each buy-to-sell span of the marks, on the
     * forward-adjusted closes the round's bars are drawn with (a position still open is closed at the round's end
     * date); the win rate is the share of the user's rounds that made money.
     */
    synchronized JsonObject settle(Store st, Call c, JsonObject ms) throws Exception {
        Store.User u = c.user();
        List<JsonObject> pool = pool(st);
        int poolId = c.num("poolId", 0);
        if (poolId < 1 || poolId > pool.size()) throw new LocalServer.ApiError(10100, "训练股票不存在");
        JsonObject sd = pool.get(poolId - 1);
        Map<String, Double> closes = new LinkedHashMap<>();
        List<String> times = new ArrayList<>();
        List<double[]> bars = MarketApi.periodBars(sd, 10, times, 1);
        for (int i = 0; i < bars.size(); i++) closes.put(times.get(i).substring(0, 10), bars.get(i)[3]);
        String end = c.str("trainingEndDate");
        JsonArray marks = c.str("trainingDetails") == null || c.str("trainingDetails").isEmpty()
                ? new JsonArray() : JsonParser.parseString(c.str("trainingDetails")).getAsJsonArray();
        double growth = 1;
        Double entry = null;
        for (JsonElement e : marks) {
            JsonObject mark = e.getAsJsonObject();
            Double close = closes.get(mark.get("time").getAsString().substring(0, 10));
            if (close == null) continue;
            if (mark.get("icon").getAsString().contains("buy")) {
                if (entry == null) entry = close;
            } else if (entry != null) {
                growth *= close / entry;
                entry = null;
            }
        }
        if (entry != null && end != null && closes.containsKey(end)) growth *= closes.get(end) / entry;
        double profit = Math.round((growth - 1) * 10000) / 100.0;

        String accessCode = c.str("accessCode");
        JsonObject r = new JsonObject();
        r.addProperty("id", nextId++);
        r.addProperty("userId", u.userId);
        r.addProperty("accessCode", accessCode);
        if (c.str("actId") != null && !c.str("actId").isEmpty()) r.addProperty("actId", c.str("actId"));
        r.addProperty("accessName", accessName(ms, accessCode));
        r.addProperty("stockName", sd.get("name").getAsString());
        r.addProperty("symbol", MarketApi.symbolOf(sd));
        r.addProperty("dzCode", sd.get("code").getAsString());
        r.addProperty("dzMarket", String.valueOf(MarketApi.marketId(sd)));
        r.addProperty("klineStartDate", date(MarketApi.dayBars(sd).get(0)));
        r.addProperty("trainingStartDate", c.str("trainingStartDate"));
        r.addProperty("trainingEndDate", end);
        r.addProperty("trainingDetails", marks.toString());
        r.addProperty("limitUpReceived", c.num("limitUpReceived", 0));
        r.addProperty("profit", profit);
        r.addProperty("trainingDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        records.add(r);

        JsonObject o = new JsonObject();
        o.addProperty("trainingId", r.get("id").getAsLong());
        o.addProperty("winingRate", winRate(mine(u)));
        o.addProperty("modelType", c.str("actId") == null || c.str("actId").isEmpty() ? 1 : 0);
        for (JsonElement e : ms.getAsJsonArray("timeLimitedTasks")) {
            JsonObject task = e.getAsJsonObject();
            if (!task.get("actId").getAsString().equals(c.str("actId"))) continue;
            int done = 0;
            for (JsonObject m : mine(u)) {
                if (m.has("actId") && m.get("actId").getAsString().equals(c.str("actId"))) done++;
            }
            o.addProperty("finishedCount", done);
            o.addProperty("trainingCount", task.get("trainingCount").getAsInt());
        }
        return o;
    }

    static String accessName(JsonObject ms, String accessCode) {
        for (JsonElement e : ms.getAsJsonArray("trainTactics")) {
            JsonObject tactic = e.getAsJsonObject();
            if (tactic.get("accessCode").getAsString().equals(accessCode)) return tactic.get("accessName").getAsString();
        }
        return accessCode;
    }

    List<JsonObject> mine(Store.User u) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject r : records) {
            if (r.get("userId").getAsInt() == u.userId) mine.add(r);
        }
        return mine;
    }

    JsonObject record(Store.User u, long id) {
        for (JsonObject r : mine(u)) {
            if (r.get("id").getAsLong() == id) return r;
        }
        throw new LocalServer.ApiError(10100, "训练记录不存在");
    }

    static double winRate(List<JsonObject> rounds) {
        int won = 0;
        for (JsonObject r : rounds) {
            if (r.get("profit").getAsDouble() > 0) won++;
        }
        return rounds.isEmpty() ? 0 : Math.round(won * 10000.0 / rounds.size()) / 100.0;
    }

    static String pct(double v) {
        return String.format("%.2f", v);
    }

    synchronized JsonObject summary(Store.User u) {
        List<JsonObject> mine = mine(u);
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.userId);
        o.addProperty("totalTraining", mine.size());
        if (mine.isEmpty()) return o;
        double best = -Double.MAX_VALUE, worst = Double.MAX_VALUE, growth = 1;
        int limitUps = 0;
        for (JsonObject r : mine) {
            double p = r.get("profit").getAsDouble();
            best = Math.max(best, p);
            worst = Math.min(worst, p);
            growth *= 1 + p / 100;
            limitUps += r.get("limitUpReceived").getAsInt();
        }
        o.addProperty("winingRate", pct(winRate(mine)));
        o.addProperty("bestProfit", pct(best));
        o.addProperty("worstLoss", pct(worst));
        o.addProperty("limitUpReceived", String.valueOf(limitUps));
        o.addProperty("accumulativeProfit", pct((growth - 1) * 100));
        return o;
    }

    /**
     * The user's place among all players in one tactic, by each player's best round (or average
     * round); rank 0 when the user has no round in it.
     */
    synchronized JsonObject rank(Store.User u, JsonObject tactic, boolean average) {
        String code = tactic.get("accessCode").getAsString();
        Map<Integer, double[]> byPlayer = new LinkedHashMap<>(); // best, sum, count
        Map<Integer, String> bestDate = new HashMap<>();
        for (JsonObject r : records) {
            if (!code.equals(r.get("accessCode").getAsString())) continue;
            int id = r.get("userId").getAsInt();
            double p = r.get("profit").getAsDouble();
            double[] v = byPlayer.computeIfAbsent(id, k -> new double[]{-Double.MAX_VALUE, 0, 0});
            if (p > v[0]) {
                v[0] = p;
                bestDate.put(id, r.get("trainingDate").getAsString());
            }
            v[1] += p;
            v[2]++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("accessCode", code);
        o.addProperty("accessName", tactic.get("accessName").getAsString());
        double[] own = byPlayer.get(u.userId);
        if (own == null) {
            o.addProperty("rank", 0);
            return o;
        }
        double score = average ? own[1] / own[2] : own[0];
        int rank = 1;
        for (double[] v : byPlayer.values()) {
            if ((average ? v[1] / v[2] : v[0]) > score) rank++;
        }
        o.addProperty("rank", rank);
        o.addProperty("profit", pct(score));
        if (!average) o.addProperty("trainingDate", bestDate.get(u.userId));
        return o;
    }
}
