/*
 * Backend stand-in for the discovery tools opened from a column key: the industry pool
 * (/api/v2/stocks/cyzb), the quant pool (/api/v2/stocks/gpc) with latest prices (/api/v2/sc/stocks/batchs),
 * the AI portfolios and their feed (/api/v2/portfolios/ai, /ai/feeds), a stock's diagnosis
 * (/api/v2/sc/qm/assess/{symbol}/summary) and the stock selector (/api/v2/sc/indicators/all,
 * /sc/indicators/params/{id}, /sc/qm/selection/{mode}). Picks, targets and indicator rules come from
 * tools-seed.json; names, prices, scores and matches are worked out from the shared seed's stocks
 * (today's quote and their day K-lines). A quant portfolio is open to a user holding its access code: only such a
 * user gets its picks.
 * Part of LocalServer.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static localserver.LocalServer.ok;

class ToolsApi {

    static void register(LocalServer s) {
        Store st = s.store;
        final JsonObject ts = seed();
        s.on("GET", "/api/v2/stocks/cyzb", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : ts.getAsJsonArray("cyzb")) {
                JsonObject pick = e.getAsJsonObject();
                JsonObject row = stockRow(st, pick);
                if (row == null) continue;
                double target = pick.get("target_price").getAsDouble();
                double price = MarketApi.d(stock(st, pick.get("symbol").getAsString()), "price");
                row.addProperty("deviation", String.format(Locale.US, "%.2f", (target - price) / price * 100));
                out.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("cyzb", out);
            return ok(data);
        });
        s.on("GET", "/api/v2/stocks/gpc", c -> {
            Store.User u = c.user();
            JsonObject gpc = ts.getAsJsonObject("gpc");
            JsonArray stocks = new JsonArray();
            JsonObject dates = new JsonObject();
            for (JsonElement e : gpc.getAsJsonArray("picks")) {
                JsonObject pick = e.getAsJsonObject();
                JsonObject row = stockRow(st, pick);
                String key = pick.get("portfolio_key").getAsString();
                if (row == null || !granted(gpc, key, u)) continue; // no picks (nor their days) of a portfolio the user isn't granted
                String date = tradeDay(pick.get("days_ago").getAsInt());
                row.addProperty("portfolio_date", date);
                stocks.add(row);
                if (!dates.has(key)) dates.add(key, new JsonArray());
                if (!dates.getAsJsonArray(key).contains(new com.google.gson.JsonPrimitive(date))) dates.getAsJsonArray(key).add(date);
            }
            JsonArray portfolios = new JsonArray();
            for (JsonElement e : gpc.getAsJsonArray("portfolios")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.add("portfolio_key", p.get("portfolio_key"));
                o.add("portfolio_name", p.get("portfolio_name"));
                o.addProperty("granted", granted(gpc, p.get("portfolio_key").getAsString(), u) ? "1" : "0");
                portfolios.add(o);
                if (!dates.has(p.get("portfolio_key").getAsString())) dates.add(p.get("portfolio_key").getAsString(), new JsonArray());
            }
            JsonObject extra = new JsonObject();
            extra.addProperty("currentDate", tradeDay(0));
            extra.addProperty("currentHour", Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
            extra.addProperty("timerCountdown", 0);
            extra.add("portfolios", portfolios);
            JsonObject data = new JsonObject();
            data.add("stocks", stocks);
            data.add("dates", dates);
            data.add("extra", extra);
            return ok(data);
        });
        s.on("POST", "/api/v2/sc/stocks/batchs", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : c.array("symbols")) {
                JsonObject sd = stock(st, e.getAsString());
                if (sd == null) continue;
                JsonObject o = new JsonObject();
                o.addProperty("symbol", e.getAsString());
                o.add("name", sd.get("name"));
                o.add("code", sd.get("code"));
                o.addProperty("marketId", MarketApi.marketId(sd));
                o.addProperty("current", String.valueOf(MarketApi.d(sd, "price")));
                o.addProperty("change_rate", String.format(Locale.US, "%.2f", changeRate(sd)));
                out.add(o);
            }
            return ok(out);
        });
        s.on("GET", "/api/v2/portfolios/ai", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : ts.getAsJsonArray("ai")) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                JsonArray stocks = new JsonArray();
                for (JsonElement se : p.getAsJsonArray("stocks")) {
                    JsonObject row = stockRow(st, se.getAsJsonObject());
                    if (row != null) stocks.add(row);
                }
                p.add("stocks", stocks);
                out.add(p);
            }
            return ok(out);
        });
        s.on("GET", "/api/v2/portfolios/ai/feeds", c -> {
            String start = c.str("startID");
            return ok(start == null || start.isEmpty() || "0".equals(start) ? ts.getAsJsonArray("aiFeeds").deepCopy() : new JsonArray());
        });
        s.on("GET", "/api/v2/sc/qm/assess/{symbol}/summary", c -> {
            String symbol = c.vars.get("symbol");
            JsonObject sd = stock(st, symbol);
            if (sd == null) throw new LocalServer.ApiError(10404, "暂无该股票的诊断");
            return ok(diagnose(symbol, sd));
        });
        s.on("GET", "/api/v2/sc/indicators/all", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : ts.getAsJsonArray("indicators")) {
                JsonObject group = e.getAsJsonObject().deepCopy();
                for (JsonElement i : group.getAsJsonArray("indicators")) i.getAsJsonObject().remove("params");
                out.add(group);
            }
            return ok(out);
        });
        s.on("GET", "/api/v2/sc/indicators/params/{id}", c -> {
            JsonObject ind = indicator(ts, Integer.parseInt(c.vars.get("id")));
            JsonArray out = new JsonArray();
            if (ind != null) {
                for (JsonElement p : ind.getAsJsonArray("params")) {
                    JsonObject o = new JsonObject();
                    o.add("id", p.getAsJsonObject().get("id"));
                    o.add("title", p.getAsJsonObject().get("title"));
                    o.add("upperTitle", ind.get("title"));
                    out.add(o);
                }
            }
            return ok(out);
        });
        // The A-share stocks meeting every criterion (a seed security on the Shanghai, Shenzhen or Beijing exchange by its
        // market, no index: HK stocks, futures, industries and indices are left out); a criterion names its indicator (id)
        // and choice (title).
        s.on("POST", "/api/v2/sc/qm/selection/{mode}", c -> {
            List<JsonObject> rules = new ArrayList<>();
            for (JsonElement e : c.array("criterion")) {
                JsonObject cr = e.getAsJsonObject();
                JsonObject ind = indicator(ts, cr.get("id").getAsInt());
                if (ind == null) continue;
                for (JsonElement p : ind.getAsJsonArray("params")) {
                    if (p.getAsJsonObject().get("title").getAsString().equals(cr.get("title").getAsString())) rules.add(p.getAsJsonObject());
                }
            }
            JsonArray items = new JsonArray();
            int page = c.num("page", 1);
            for (JsonObject sd : MarketApi.stocks(st)) {
                int market = MarketApi.marketId(sd);
                if (page > 1 || MarketApi.exchange(market) < 0 || MarketApi.isIndex(market)) continue;
                boolean all = true;
                for (JsonObject r : rules) {
                    double v = "change20".equals(r.get("field").getAsString()) ? change20(sd) : changeRate(sd);
                    if (r.has("min") && !(v > r.get("min").getAsDouble())) all = false;
                    if (r.has("max") && !(v < r.get("max").getAsDouble())) all = false;
                }
                if (!all) continue;
                JsonObject o = new JsonObject();
                o.addProperty("marketId", market);
                o.add("name", sd.get("name"));
                o.add("code", sd.get("code"));
                o.addProperty("symbol", MarketApi.symbolOf(sd));
                o.addProperty("current", String.valueOf(MarketApi.d(sd, "price")));
                o.addProperty("change_rate", String.format(Locale.US, "%.2f", changeRate(sd)));
                items.add(o);
            }
            JsonObject data = new JsonObject();
            data.addProperty("selectionId", "sel-" + rules.size() + "-" + items.size());
            data.add("items", items);
            JsonObject out = new JsonObject();
            out.addProperty("code", 0);
            out.addProperty("msg", "success");
            out.add("data", data);
            out.addProperty("total", page > 1 ? 0 : items.size());
            return out;
        });
    }

    /** Is the quant portfolio key open to user u: does u's access hold the portfolio's access code? */
    private static boolean granted(JsonObject gpc, String key, Store.User u) {
        for (JsonElement e : gpc.getAsJsonArray("portfolios")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("portfolio_key").getAsString().equals(key)) return u.access.contains(p.get("access").getAsString());
        }
        return false;
    }

    /** A pick or holding as the lists read it: the seed's own fields plus the stock's name, code and price. */
    static JsonObject stockRow(Store st, JsonObject pick) {
        JsonObject sd = stock(st, pick.get("symbol").getAsString());
        if (sd == null) return null;
        JsonObject row = pick.deepCopy();
        row.add("stock_name", sd.get("name"));
        row.add("stock_code", sd.get("code"));
        row.addProperty("stock_code_long", sd.get("market").getAsString().toLowerCase() + sd.get("code").getAsString());
        row.addProperty("current_price", String.format(Locale.US, "%.2f", MarketApi.d(sd, "price")));
        return row;
    }

    static JsonObject stock(Store st, String symbol) {
        for (JsonObject sd : MarketApi.stocks(st)) {
            if (MarketApi.symbolOf(sd).equalsIgnoreCase(symbol)) return sd;
        }
        return null;
    }

    /** Today's change in percent. */
    static double changeRate(JsonObject sd) {
        return (MarketApi.d(sd, "price") / MarketApi.d(sd, "prevClose") - 1) * 100;
    }

    /** The change in percent since the close of the first of the stock's day K-lines (20 days back). */
    static double change20(JsonObject sd) {
        if (!sd.has("klines") || sd.getAsJsonArray("klines").size() == 0) return 0;
        JsonArray first = sd.getAsJsonArray("klines").get(0).getAsJsonArray();
        int close = 0;
        JsonArray fields = sd.getAsJsonArray("klineFields");
        for (int i = 0; i < fields.size(); i++) if ("close".equals(fields.get(i).getAsString())) close = i;
        return (MarketApi.d(sd, "price") / first.get(close).getAsDouble() - 1) * 100;
    }

    /**
     * The diagnosis: the short term scored from today's change and where the price sits in the day's
     * range, the long term from the 20-day change; each score 0-100 around 50, the total their mean.
     */
    static JsonObject diagnose(String symbol, JsonObject sd) {
        double day = changeRate(sd);
        double range = MarketApi.d(sd, "high") - MarketApi.d(sd, "low");
        double position = range > 0 ? (MarketApi.d(sd, "price") - MarketApi.d(sd, "low")) / range * 100 : 50;
        double trend = change20(sd);
        double momentum = clamp(50 + day * 10);
        double shortScore = Math.round((momentum + position + clamp(50 + trend * 2)) / 3);
        double longScore = Math.round(clamp(50 + trend * 3));
        String name = sd.get("name").getAsString();
        JsonObject shortTerm = term(day >= 0 ? "短线偏强" : "短线偏弱", shortScore,
                String.format(Locale.US, "%s今日%s%.2f%%，收在日内区间的%.0f%%处。", name, day >= 0 ? "上涨" : "下跌", Math.abs(day), position),
                new String[]{"动能", "位置", "趋势"}, new double[]{momentum, position, clamp(50 + trend * 2)});
        JsonObject longTerm = term(trend >= 0 ? "中线向上" : "中线向下", longScore,
                String.format(Locale.US, "%s近20日%s%.2f%%。", name, trend >= 0 ? "上涨" : "下跌", Math.abs(trend)),
                new String[]{"20日涨幅", "动能", "位置"}, new double[]{longScore, momentum, position});
        JsonObject d = new JsonObject();
        d.addProperty("symbol", symbol);
        d.addProperty("title", name);
        d.addProperty("score", Math.round((shortScore + longScore) / 2));
        d.addProperty("summary", shortTerm.get("summary").getAsString());
        d.addProperty("assessDate", tradeDay(0));
        d.add("shortTerm", shortTerm);
        d.add("longTerm", longTerm);
        return d;
    }

    private static JsonObject term(String title, double score, String summary, String[] names, double[] scores) {
        JsonArray items = new JsonArray();
        for (int i = 0; i < names.length; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("title", names[i]);
            item.addProperty("score", Math.round(scores[i]));
            item.addProperty("scoreDesc", scores[i] >= 50 ? "偏强" : "偏弱");
            items.add(item);
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("title", title);
        detail.addProperty("avg", 50.0);
        detail.addProperty("summary", summary);
        detail.add("items", items);
        JsonArray details = new JsonArray();
        details.add(detail);
        JsonObject t = new JsonObject();
        t.addProperty("title", title);
        t.addProperty("score", String.valueOf(Math.round(score)));
        t.addProperty("summary", summary);
        t.addProperty("notice", "以上内容由模型根据行情计算，不构成投资建议。");
        t.add("detail", details);
        return t;
    }

    private static double clamp(double v) {
        return Math.max(0, Math.min(100, v));
    }

    private static JsonObject indicator(JsonObject ts, int id) {
        for (JsonElement g : ts.getAsJsonArray("indicators")) {
            for (JsonElement i : g.getAsJsonObject().getAsJsonArray("indicators")) {
                if (i.getAsJsonObject().get("indicatorId").getAsInt() == id) return i.getAsJsonObject();
            }
        }
        return null;
    }

    /** The trade day (weekdays) n days back from today, as yyyy-MM-dd. */
    static String tradeDay(int back) {
        Calendar cal = Calendar.getInstance();
        while (MarketApi.weekend(cal)) cal.add(Calendar.DAY_OF_MONTH, -1);
        for (int i = 0; i < back; i++) {
            do {
                cal.add(Calendar.DAY_OF_MONTH, -1);
            } while (MarketApi.weekend(cal));
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(cal.getTime());
    }

    static JsonObject seed() {
        try (java.io.InputStream in = ToolsApi.class.getResourceAsStream("/localserver/tools-seed.json")) {
            return com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
