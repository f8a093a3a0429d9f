/*
 * Backend stand-in for the hotspot tools (hot radar and its detail, sniping picks and position
 * alerts, sector monitor ranges): the trade calendar and the answers under
 * /api/v2/sc/market/calendars and /api/v2/sc/assess/**; the war zones' index quotes (market 57004)
 * for MarketApi's quote server. The radars and their blocks
 * come from hotspot-seed.json; each block's state (rising, starting, idle) is worked out from its
 * member stocks' change on the asked date in the shared seed (day K-lines, else today's quote), scaled
 * to the asked hour slot. Part of LocalServer.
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

public class HotspotApi {

    public static void register(LocalServer s) {
        Store st = s.store;
        final JsonObject hs = seed();
        // Trade days (weekdays), the last 20 up to today and the next one, as yyyyMMdd.
        s.on("GET", "/api/v2/sc/market/calendars", c -> {
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.US);
            Calendar cal = Calendar.getInstance();
            List<String> days = new ArrayList<>();
            Calendar next = (Calendar) cal.clone();
            do {
                next.add(Calendar.DAY_OF_MONTH, 1);
            } while (MarketApi.weekend(next));
            while (days.size() < 20) {
                if (!MarketApi.weekend(cal)) days.add(0, f.format(cal.getTime()));
                cal.add(Calendar.DAY_OF_MONTH, -1);
            }
            days.add(f.format(next.getTime()));
            JsonArray a = new JsonArray();
            for (String d : days) a.add(d);
            return LocalServer.ok(a);
        });
        s.on("POST", "/api/v2/sc/assess/radars", c -> {
            String date = c.str("date") == null ? "" : c.str("date").replace("-", "");
            double part = slot(c.str("period"), c.str("time"));
            JsonObject out = new JsonObject();
            JsonArray radars = new JsonArray();
            int id = 0;
            for (JsonElement e : hs.getAsJsonArray("radars")) {
                JsonObject r = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("id", ++id);
                o.addProperty("code", r.get("code").getAsString());
                o.addProperty("title", r.get("title").getAsString());
                o.addProperty("remark", r.get("remark").getAsString());
                o.addProperty("updateTime", c.str("date") + " " + (part < 1 ? c.str("time") : "15:00"));
                JsonArray blocks = new JsonArray();
                JsonArray sens = new JsonArray();
                int stocks = 0;
                for (JsonElement be : r.getAsJsonArray("blocks")) {
                    JsonObject b = be.getAsJsonObject();
                    double sum = 0;
                    int n = 0;
                    for (JsonElement code : b.getAsJsonArray("stocks")) {
                        JsonObject sd = stock(st, code.getAsString());
                        if (sd == null) continue;
                        double pct = change(sd, date) * part;
                        sum += pct;
                        n++;
                        JsonObject so = item(++id, sd.get("code").getAsString(), sd.get("name").getAsString(), pct);
                        so.addProperty("level", sens.size() + 1);
                        sens.add(so);
                    }
                    stocks += n;
                    JsonObject bo = item(++id, b.get("code").getAsString(), b.get("title").getAsString(), n == 0 ? 0 : sum / n);
                    bo.addProperty("dzCode", b.get("dzCode").getAsString());
                    bo.addProperty("dzMarketId", b.get("dzMarketId").getAsString());
                    blocks.add(bo);
                }
                o.addProperty("totalBlock", blocks.size());
                o.addProperty("totalStock", stocks);
                o.addProperty("sensitivityFlag", sens.size() > 0);
                o.add("blocks", blocks);
                o.add("sensitivities", sens);
                radars.add(o);
            }
            JsonArray sectors = new JsonArray();
            for (JsonElement e : hs.getAsJsonArray("sectors")) {
                JsonObject sc = e.getAsJsonObject();
                double sum = 0;
                int n = 0;
                for (JsonElement code : sc.getAsJsonArray("stocks")) {
                    JsonObject sd = stock(st, code.getAsString());
                    if (sd == null) continue;
                    sum += change(sd, date) * part;
                    n++;
                }
                JsonObject o = new JsonObject();
                o.addProperty("code", sc.get("code").getAsString());
                o.addProperty("kindId", sc.get("kindId").getAsInt());
                o.addProperty("title", sc.get("title").getAsString());
                JsonArray scores = new JsonArray();
                if (n > 0) {
                    double pct = sum / n;
                    JsonObject score = new JsonObject();
                    score.addProperty("colorHex", color(tag(pct)));
                    score.addProperty("scoreTips", String.format(Locale.US, "%+.2f%%", pct));
                    scores.add(score);
                }
                o.add("indicatorScores", scores);
                sectors.add(o);
            }
            out.add("radars", radars);
            out.add("sectors", sectors);
            return LocalServer.ok(out);
        });
        // The stocks of the asked radars, narrowed to one block (radarBlockCode) or one stock
        // (radarSensCode) when given; each with its block's state on the asked date and slot.
        s.on("POST", "/api/v2/sc/assess/radars/stocks", c -> {
            String date = c.str("date") == null ? "" : c.str("date").replace("-", "");
            double part = slot(c.str("period"), c.str("time"));
            String blockCode = c.str("radarBlockCode");
            String sensCode = c.str("radarSensCode");
            List<String> codes = new ArrayList<>();
            for (JsonElement e : c.array("radarCodes")) codes.add(e.getAsString());
            JsonArray list = new JsonArray();
            for (JsonElement e : hs.getAsJsonArray("radars")) {
                JsonObject r = e.getAsJsonObject();
                if (!codes.isEmpty() && !codes.contains(r.get("code").getAsString())) continue;
                for (JsonElement be : r.getAsJsonArray("blocks")) {
                    JsonObject b = be.getAsJsonObject();
                    if (blockCode != null && !blockCode.isEmpty() && !blockCode.equals(b.get("code").getAsString())) continue;
                    for (JsonElement code : b.getAsJsonArray("stocks")) {
                        JsonObject sd = stock(st, code.getAsString());
                        if (sd == null || sensCode != null && !sensCode.isEmpty() && !sensCode.equals(code.getAsString())) continue;
                        String tag = tag(change(sd, date) * part);
                        JsonObject summary = new JsonObject();
                        summary.addProperty("radarCode", r.get("code").getAsString());
                        summary.addProperty("relBlockCode", b.get("code").getAsString());
                        summary.addProperty("relSensCode", code.getAsString());
                        summary.addProperty("title", b.get("title").getAsString());
                        summary.addProperty("tag", Integer.parseInt(tag));
                        summary.addProperty("colorHex", color(tag));
                        JsonArray summaries = new JsonArray();
                        summaries.add(summary);
                        JsonObject o = new JsonObject();
                        o.addProperty("symbol", sd.get("code").getAsString() + "." + sd.get("market").getAsString());
                        o.addProperty("dzMarketId", String.valueOf(MarketApi.marketId(sd)));
                        o.addProperty("inGroup", 1);
                        o.addProperty("industryRank", list.size() + 1);
                        o.add("radarSummary", summaries);
                        list.add(o);
                    }
                }
            }
            return LocalServer.ok(list);
        });
        // Sniping picks: the stocks of the asked sectors (all when none is named) that the asked choice picks (picked()),
        // one row a stock, best change first, with their price and change on the asked date and slot.
        s.on("POST", "/api/v2/sc/assess/sectors/stocks", c -> {
            String date = c.str("date") == null ? "" : c.str("date").replace("-", "");
            double part = slot(c.str("period"), c.str("time"));
            List<String> want = new ArrayList<>();
            for (JsonElement e : c.array("sectorCodes")) if (!e.getAsString().isEmpty()) want.add(e.getAsString());
            // a chosen zone (radar) stands for its member sectors, its blocks
            List<JsonObject> pool = new ArrayList<>();
            for (JsonElement e : hs.getAsJsonArray("sectors")) pool.add(e.getAsJsonObject());
            java.util.Map<String, String> zoneOf = new java.util.HashMap<>();
            for (JsonElement e : hs.getAsJsonArray("radars")) {
                JsonObject r = e.getAsJsonObject();
                if (!want.contains(r.get("code").getAsString())) continue;
                for (JsonElement be : r.getAsJsonArray("blocks")) {
                    JsonObject b = be.getAsJsonObject();
                    String code = b.get("code").getAsString();
                    zoneOf.put(code, r.get("title").getAsString());
                    if (!want.contains(code)) want.add(code);
                    if (pool.stream().noneMatch(sc -> sc.get("code").getAsString().equals(code))) pool.add(b);
                }
            }
            List<JsonObject> rows = new ArrayList<>();
            java.util.Set<String> listed = new java.util.HashSet<>();
            for (JsonObject sc : pool) {
                if (!want.isEmpty() && !want.contains(sc.get("code").getAsString())) continue;
                for (JsonElement code : sc.getAsJsonArray("stocks")) {
                    JsonObject sd = stock(st, code.getAsString());
                    if (sd == null) continue;
                    double pct = change(sd, date) * part;
                    JsonObject o = new JsonObject();
                    o.addProperty("smybolName", sd.get("name").getAsString());
                    o.addProperty("symbol", sd.get("code").getAsString() + "." + sd.get("market").getAsString());
                    o.addProperty("dZsymbol", sd.get("code").getAsString());
                    o.addProperty("dzMarketId", String.valueOf(MarketApi.marketId(sd)));
                    o.addProperty("up_down_range", Math.round(pct * 100) / 100.0);
                    o.addProperty("smybol_price", close(sd, date));
                    JsonObject hy = new JsonObject();
                    hy.addProperty("title", sc.get("title").getAsString());
                    hy.addProperty("code", sc.get("code").getAsString());
                    o.add("hangye", hy);
                    // the table's score columns: against the stock's zone (its radar, else the benchmark), its
                    // sector and the benchmark; the decision; volume and price activity
                    JsonObject zone = hs.getAsJsonObject("benchmark");
                    JsonArray radars = new JsonArray();
                    for (JsonElement r : hs.getAsJsonArray("radars")) {
                        if (!members(r.getAsJsonObject()).contains(code)) continue;
                        zone = r.getAsJsonObject();
                        JsonObject summary = new JsonObject();
                        summary.addProperty("title", zone.get("title").getAsString());
                        summary.addProperty("colorHex", color(tag(pct)));
                        radars.add(summary);
                    }
                    o.add("radarSummary", radars);
                    double sectorPct = mean(st, members(sc), date) * part;
                    JsonObject zq = new JsonObject();
                    zq.addProperty("title", zoneOf.getOrDefault(sc.get("code").getAsString(), zone.get("title").getAsString()));
                    o.add("zhanqu", zq);
                    JsonArray scores = new JsonArray();
                    scores.add(score("rotate_92", pct - mean(st, members(zone), date) * part));
                    scores.add(score("rotate_91", pct - sectorPct));
                    scores.add(score("rotate_90", pct - mean(st, members(hs.getAsJsonObject("benchmark")), date) * part));
                    JsonObject decision = score("i_mmzs", pct);
                    decision.addProperty("scoreTips", "3".equals(tag(pct)) ? "买入" : "2".equals(tag(pct)) ? "关注" : "观望");
                    scores.add(decision);
                    JsonObject volume = new JsonObject();
                    volume.addProperty("code", "i_lnhy");
                    volume.addProperty("scoreTips", String.format(Locale.US, "%.2f", volumeRatio(sd, date)));
                    scores.add(volume);
                    JsonObject range = new JsonObject();
                    range.addProperty("code", "i_gjhy");
                    range.addProperty("scoreTips", String.format(Locale.US, "%.2f", amplitude(sd, date)));
                    scores.add(range);
                    o.add("scores", scores);
                    // 1 for the sector's leader (no other member moved more), else 0
                    boolean leads = true;
                    for (JsonElement m : members(sc)) {
                        JsonObject other = stock(st, m.getAsString());
                        if (other != null && change(other, date) > change(sd, date)) leads = false;
                    }
                    o.addProperty("industryRank", leads ? 1 : 0);
                    o.addProperty("reason", sc.get("title").getAsString() + ("3".equals(tag(pct)) ? "轮动上涨" : "2".equals(tag(pct)) ? "开始轮动" : "轮空"));
                    // one row a stock: with the first of its asked sectors in which the choice picks it
                    if (picked(st, c.str("strategyCode"), c.str("period"), zone, sc, hs.getAsJsonObject("benchmark"), code.getAsString(), date, part) && listed.add(code.getAsString())) rows.add(o);
                }
            }
            rows.sort((a, b) -> Double.compare(b.get("up_down_range").getAsDouble(), a.get("up_down_range").getAsDouble()));
            JsonArray out = new JsonArray();
            for (JsonObject row : rows) out.add(row);
            return LocalServer.ok(out);
        });
        // Position alerts: the sector stocks rising (1% and more) on the asked date and slot.
        s.on("POST", "/api/v2/sc/assess/position/stocks", c -> {
            String date = c.str("date") == null ? "" : c.str("date").replace("-", "");
            double part = slot(c.str("period"), c.str("time"));
            JsonArray out = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonElement e : hs.getAsJsonArray("sectors")) {
                for (JsonElement code : e.getAsJsonObject().getAsJsonArray("stocks")) {
                    JsonObject sd = stock(st, code.getAsString());
                    if (sd == null || seen.contains(code.getAsString()) || !"3".equals(tag(change(sd, date) * part))) continue;
                    seen.add(code.getAsString());
                    JsonObject o = new JsonObject();
                    o.addProperty("symbolName", sd.get("name").getAsString());
                    o.addProperty("symbol", sd.get("code").getAsString() + "." + sd.get("market").getAsString());
                    o.addProperty("dzSymbol", sd.get("code").getAsString());
                    o.addProperty("dzTradeCode", sd.get("code").getAsString());
                    o.addProperty("dzMarket", MarketApi.marketId(sd));
                    o.addProperty("dzMarketId", String.valueOf(MarketApi.marketId(sd)));
                    o.addProperty("posPrice", String.valueOf(close(sd, date)));
                    o.addProperty("posTime", c.str("date") + " " + (part < 1 ? c.str("time") : "15:00"));
                    o.addProperty("reason", e.getAsJsonObject().get("title").getAsString() + "轮动上涨");
                    out.add(o);
                }
            }
            return LocalServer.ok(out);
        });
        // Sector monitor ranges: the sectors (hangye) and the radar zones (zhanqu), each with its
        // members' mean change on the asked date and slot and its rotation, decision and price activity scores (scores()):
        // the plates' rotation under rotate_20, the zones' under rotate_10.
        s.on("POST", "/api/v2/sc/assess/sectors", c -> {
            String date = c.str("date") == null ? "" : c.str("date").replace("-", "");
            double part = slot(c.str("period"), c.str("time"));
            // the plates of the asked kind (blockId 20-23 the seed's sectors of that kind, 24 the radar zones),
            // each quoted on that kind's market (57001-57005)
            int blockId = c.num("blockId", 24), market = plateMarket(blockId);
            JsonArray bench = members(hs.getAsJsonObject("benchmark"));
            JsonArray hangye = new JsonArray();
            for (JsonElement e : blockId == 24 ? hs.getAsJsonArray("radars") : hs.getAsJsonArray("sectors")) {
                JsonObject sc = e.getAsJsonObject();
                if (blockId != 24 && sc.get("blockId").getAsInt() != blockId) continue;
                double pct = mean(st, members(sc), date) * part;
                JsonObject o = zone(sc.get("code").getAsString(), sc.get("title").getAsString(), scores(st, "rotate_20", members(sc), bench, date, part));
                o.addProperty("dzMarketId", String.valueOf(market));
                if (sc.has("kindId")) o.addProperty("kindId", sc.get("kindId").getAsInt());
                o.addProperty("hangyeChangPercent", Math.round(pct * 100) / 100.0);
                hangye.add(o);
            }
            // the zones, the benchmark first
            JsonArray zhanqu = new JsonArray();
            JsonArray zones = new JsonArray();
            zones.add(hs.getAsJsonObject("benchmark"));
            zones.addAll(hs.getAsJsonArray("radars"));
            for (JsonElement e : zones) {
                JsonObject r = e.getAsJsonObject();
                double pct = mean(st, members(r), date) * part;
                JsonObject o = zone(r.get("code").getAsString(), r.get("title").getAsString(), scores(st, "rotate_10", members(r), bench, date, part));
                o.addProperty("changPercent", Math.round(pct * 100) / 100.0);
                zhanqu.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("hangye", hangye);
            data.add("zhanqu", zhanqu);
            JsonObject out = LocalServer.ok(data);
            out.addProperty("total", hangye.size() + zhanqu.size());
            return out;
        });
    }

    /** The quote-server market of a sector monitor plate kind: blockId 20-23 on 57001, 57002, 57003, 57005; 24 (radar zones) on 57004. */
    static int plateMarket(int blockId) {
        return blockId == 23 ? 57005 : blockId == 24 ? 57004 : 57001 + blockId - 20;
    }

    /** A sector's stocks, or a radar's: its blocks' stocks. */
    static JsonArray members(JsonObject plate) {
        if (plate.has("stocks")) return plate.getAsJsonArray("stocks");
        JsonArray members = new JsonArray();
        for (JsonElement b : plate.getAsJsonArray("blocks")) members.addAll(b.getAsJsonObject().getAsJsonArray("stocks"));
        return members;
    }

    /** A war zone (a radar of the seed or its benchmark, market 57004) or a sector of the monitor's kind on that market (57001-57005) as a
     * quote-server index: base 1000 moved by its stocks' mean change today. */
    static JsonObject zoneQuote(Store st, int market, String code) {
        for (JsonElement e : market == 57004 ? seed().getAsJsonArray("radars") : seed().getAsJsonArray("sectors")) {
            JsonObject r = e.getAsJsonObject();
            if (!r.get("code").getAsString().equals(code) || market != 57004 && plateMarket(r.get("blockId").getAsInt()) != market) continue;
            return indexQuote(st, market, code, r.get("title").getAsString(), members(r));
        }
        JsonObject b = seed().getAsJsonObject("benchmark");
        if (market == 57004 && b.get("code").getAsString().equals(code)) return indexQuote(st, market, code, b.get("title").getAsString(), members(b));
        return null;
    }

    /** A block of member stocks (their codes) as a quote-server index on its market: base 1000 moved by their mean change today;
     * its volume and turnover are theirs added up, as the plate ranking gives them. */
    static JsonObject indexQuote(Store st, int market, String code, String name, JsonArray members) {
        double volume = 0, amount = 0;
        for (JsonElement m : members) {
            JsonObject sd = stock(st, m.getAsString());
            if (sd == null) continue;
            volume += MarketApi.d(sd, "volume");
            amount += MarketApi.amount(sd);
        }
        double price = Math.round(1000 * (1 + mean(st, members, "") / 100) * 100) / 100.0;
        JsonObject z = new JsonObject();
        z.addProperty("code", code);
        z.addProperty("market", "ZONE");
        z.addProperty("dzMarket", market);
        z.addProperty("name", name);
        z.addProperty("prevClose", 1000.0);
        z.addProperty("open", 1000.0);
        z.addProperty("high", Math.max(price, 1000.0));
        z.addProperty("low", Math.min(price, 1000.0));
        z.addProperty("price", price);
        z.addProperty("volume", volume);
        z.addProperty("amount", amount);
        z.add("members", members);
        return z;
    }

    static double mean(Store st, JsonArray codes, String date) {
        double sum = 0;
        int n = 0;
        for (JsonElement code : codes) {
            JsonObject sd = stock(st, code.getAsString());
            if (sd == null) continue;
            sum += change(sd, date);
            n++;
        }
        return n == 0 ? 0 : sum / n;
    }

    static JsonObject zone(String code, String title, JsonArray scores) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("title", title);
        o.addProperty("dzCode", code);
        o.addProperty("dzMarketId", "57004");
        o.add("indicatorScores", scores);
        return o;
    }

    /** A plate's levels from its members on the asked day and slot, against the benchmark's members: the rotation (under
     * rotate) 3 轮动中 when ahead of the benchmark over 10 days, 2 开始轮动 when behind over them but ahead on the day, else
     * 1 轮空; i_mmzs 2 持仓 when the members close above their 10-day average, else 1 空仓; i_gjhy their mean price activity
     * on the day (amplitude()). */
    static JsonArray scores(Store st, String rotate, JsonArray members, JsonArray bench, String date, double part) {
        int level = trend(st, members, date, part, 10, false) > trend(st, bench, date, part, 10, false) ? 3
                : trend(st, members, date, part, 1, false) > trend(st, bench, date, part, 1, false) ? 2 : 1;
        int mmzs = trend(st, members, date, part, 10, true) > 0 ? 2 : 1;
        JsonArray scores = new JsonArray();
        scores.add(score(rotate, "轮动", level, level == 3 ? "轮动中" : level == 2 ? "开始轮动" : "轮空", color(String.valueOf(level))));
        scores.add(score("i_mmzs", "决策", mmzs, mmzs == 2 ? "持仓" : "空仓", color(mmzs == 2 ? "3" : "1")));
        double active = 0;
        int n = 0;
        for (JsonElement code : members) {
            JsonObject sd = stock(st, code.getAsString());
            if (sd == null) continue;
            active += amplitude(sd, date);
            n++;
        }
        JsonObject gjhy = new JsonObject();
        gjhy.addProperty("code", "i_gjhy");
        gjhy.addProperty("title", "股价活跃");
        gjhy.addProperty("scoreTips", String.format(Locale.US, "%.2f", n == 0 ? 0 : active / n));
        scores.add(gjhy);
        return scores;
    }

    static JsonObject score(String code, String title, int level, String tips, String colorHex) {
        JsonObject score = new JsonObject();
        score.addProperty("code", code);
        score.addProperty("title", title);
        score.addProperty("score", level);
        score.addProperty("scoreTips", tips);
        score.addProperty("colorHex", colorHex);
        return score;
    }

    /** The members' mean move in percent at the asked day and slot: their close against the close n days before, or (avg)
     * against the mean of their last n closes. */
    static double trend(Store st, JsonArray codes, String date, double part, int n, boolean avg) {
        double sum = 0;
        int k = 0;
        for (JsonElement code : codes) {
            JsonObject sd = stock(st, code.getAsString());
            if (sd == null) continue;
            List<Double> c = closes(sd, date, part);
            if (c.size() <= n) continue;
            double last = c.get(c.size() - 1), base = 0;
            if (avg) {
                for (int i = c.size() - n; i < c.size(); i++) base += c.get(i) / n;
            } else {
                base = c.get(c.size() - 1 - n);
            }
            sum += (last - base) / base * 100;
            k++;
        }
        return k == 0 ? 0 : sum / k;
    }

    /** A stock's day closes up to a day (yyyyMMdd), the last moved by only the slot's share of that day's move. A day with
     * no bar is today's quote's, as in change() and close(): the quote's previous close and price are its last two closes, in
     * place of the seed's last two bars (the seed's last bar is the quote's day). */
    static List<Double> closes(JsonObject s, String date, double part) {
        List<Double> c = new ArrayList<>();
        boolean found = false;
        if (s.has("klines")) {
            for (JsonElement e : s.getAsJsonArray("klines")) {
                JsonArray bar = e.getAsJsonArray();
                c.add(bar.get(4).getAsDouble());
                if (found = bar.get(0).getAsString().equals(date)) break;
            }
        }
        if (c.size() < 2) c.clear();
        if (!found || c.isEmpty()) {
            if (!c.isEmpty()) c.subList(c.size() - 2, c.size()).clear();
            c.add(MarketApi.d(s, "prevClose"));
            c.add(MarketApi.d(s, "price"));
        }
        int last = c.size() - 1;
        c.set(last, c.get(last - 1) + (c.get(last) - c.get(last - 1)) * part);
        return c;
    }

    /** Whether the asked choice picks a stock (its code) of a sector, given its zone (its radar, else the benchmark) and the
     * benchmark, by its closes up to the day and slot (closes()). The rotation page's window is 3 days for 小时轮动 (Min60) and
     * 10 for 长线轮动 (Day1): 全部 (rotate_0) picks every stock; 战区轮动 (rotate_10) its zone's leader, 行业轮动 (rotate_20) its
     * sector's leader (no member moved more over the window), when up over it; 个股轮动 (rotate_90) a stock up over the window
     * and ahead of the benchmark's mean. The quantification page's: 策略一 (i_qstz) a trend, above its 10-day average and up
     * over 5 days; 策略二 (i_jb) strength, up more than 5% over 10 days; 策略三 (i_xyjc) a rebound, below its 10-day average
     * and off less than 1% on the day. */
    static boolean picked(Store st, String strategy, String period, JsonObject zone, JsonObject sector, JsonObject bench, String code, String date, double part) {
        int n = "Min60".equals(period) ? 3 : 10;
        double up = trend(st, one(code), date, part, n, false);
        switch (strategy == null ? "" : strategy) {
            case "rotate_10": return up > 0 && up >= best(st, members(zone), date, part, n);
            case "rotate_20": return up > 0 && up >= best(st, members(sector), date, part, n);
            case "rotate_90": return up > 0 && up > trend(st, members(bench), date, part, n, false);
            case "i_qstz": return trend(st, one(code), date, part, 10, true) > 0 && trend(st, one(code), date, part, 5, false) > 0;
            case "i_jb": return trend(st, one(code), date, part, 10, false) > 5;
            case "i_xyjc": return trend(st, one(code), date, part, 10, true) < 0 && trend(st, one(code), date, part, 1, false) > -1;
            default: return true;
        }
    }

    /** The best move of the members over n days up to the day and slot. */
    static double best(Store st, JsonArray members, String date, double part, int n) {
        double best = -Double.MAX_VALUE;
        for (JsonElement m : members) best = Math.max(best, trend(st, one(m.getAsString()), date, part, n, false));
        return best;
    }

    static JsonArray one(String code) {
        JsonArray a = new JsonArray();
        a.add(code);
        return a;
    }

    /** A stock's close on a day (yyyyMMdd): from its day K-line, else today's price. */
    static double close(JsonObject s, String date) {
        if (s.has("klines")) {
            for (JsonElement e : s.getAsJsonArray("klines")) {
                JsonArray bar = e.getAsJsonArray();
                if (bar.get(0).getAsString().equals(date)) return bar.get(4).getAsDouble();
            }
        }
        return MarketApi.d(s, "price");
    }

    static JsonObject seed() {
        try (java.io.InputStream in = HotspotApi.class.getResourceAsStream("/localserver/hotspot-seed.json")) {
            return com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** The share of the day's move reached at an hour slot; a day period takes the whole day. */
    static double slot(String period, String time) {
        if (!"Min60".equals(period) || time == null) return 1;
        switch (time) {
            case "10:30": return 0.25;
            case "11:30": return 0.5;
            case "14:00": return 0.75;
            default: return 1;
        }
    }

    static JsonObject stock(Store st, String code) {
        for (JsonObject s : MarketApi.stocks(st)) {
            if (s.get("code").getAsString().equals(code)) return s;
        }
        return null;
    }

    /** A stock's change in percent on a day (yyyyMMdd): from its day K-line, else today's quote. */
    static double change(JsonObject s, String date) {
        if (s.has("klines")) {
            JsonArray k = s.getAsJsonArray("klines");
            for (int i = 1; i < k.size(); i++) {
                JsonArray bar = k.get(i).getAsJsonArray();
                if (bar.get(0).getAsString().equals(date)) {
                    double prev = k.get(i - 1).getAsJsonArray().get(4).getAsDouble();
                    return (bar.get(4).getAsDouble() - prev) / prev * 100;
                }
            }
        }
        return (MarketApi.d(s, "price") - MarketApi.d(s, "prevClose")) / MarketApi.d(s, "prevClose") * 100;
    }

    /** A score of the picks' table: the difference in points, coloured by its state. */
    static JsonObject score(String code, double pct) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("scoreTips", String.format(Locale.US, "%+.2f%%", pct));
        o.addProperty("colorHex", color(tag(pct)));
        return o;
    }

    /** A day's index in the stock's day K-lines (yyyyMMdd), else their count (the day is today's quote). */
    static int day(JsonArray k, String date) {
        for (int i = 0; i < k.size(); i++) if (k.get(i).getAsJsonArray().get(0).getAsString().equals(date)) return i;
        return k.size();
    }

    /** Volume activity on a day: its volume over the mean volume of the five days before. */
    static double volumeRatio(JsonObject s, String date) {
        JsonArray k = s.has("klines") ? s.getAsJsonArray("klines") : new JsonArray();
        int i = day(k, date);
        double volume = i < k.size() ? k.get(i).getAsJsonArray().get(5).getAsDouble() : MarketApi.d(s, "volume");
        double sum = 0;
        int n = 0;
        for (int j = Math.max(0, i - 5); j < i; j++, n++) sum += k.get(j).getAsJsonArray().get(5).getAsDouble();
        return n == 0 || sum == 0 ? 1 : volume / (sum / n);
    }

    /** Price activity on a day: its range (high less low) in percent of the close before. */
    static double amplitude(JsonObject s, String date) {
        JsonArray k = s.has("klines") ? s.getAsJsonArray("klines") : new JsonArray();
        int i = day(k, date);
        if (i == 0 || i >= k.size()) return (MarketApi.d(s, "high") - MarketApi.d(s, "low")) / MarketApi.d(s, "prevClose") * 100;
        JsonArray bar = k.get(i).getAsJsonArray();
        return (bar.get(2).getAsDouble() - bar.get(3).getAsDouble()) / k.get(i - 1).getAsJsonArray().get(4).getAsDouble() * 100;
    }

    /** "3" rising (1% and more), "2" starting (up), "1" idle. */
    static String tag(double pct) {
        return pct >= 1 ? "3" : pct > 0 ? "2" : "1";
    }

    static String color(String tag) {
        return "3".equals(tag) ? "#E93030" : "2".equals(tag) ? "#FF8C00" : "#999999";
    }

    static JsonObject item(int id, String code, String title, double pct) {
        JsonObject o = new JsonObject();
        String tag = tag(pct);
        o.addProperty("id", id);
        o.addProperty("code", code);
        o.addProperty("title", title);
        o.addProperty("tag", tag);
        o.addProperty("colorHex", color(tag));
        o.addProperty("flash", "3".equals(tag) ? 1 : 0);
        return o;
    }
}
