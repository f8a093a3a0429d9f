/*
 * Backend stand-in for the broker's trade counter (POST /hs/trans/Handle.aspx, function number in
 * "MF", reply {code, message, result}) and the IPO list host (/ipo/newShare/newShareList). It keeps
 * the trade state seeded from seed.json "trade": accounts and their passwords, fund accounts with
 * cash per currency, holdings, orders and their fills, deals, cash and stock transfers and IPO
 * subscriptions, and computes every answer from it. The two-factor service (/2fa/*, device
 * binding with codes it issues and prints) takes bodies AES-encrypted with a key the app sends
 * RSA-encrypted to /gateway/param/save_key; the RSA key pair is made here at start, and the app's
 * setting TRADE_RSA_PUBLIC_KEY must hold rsaPublicKey(). Also the paid advisory products: product
 * packages, the signed-in user's orders and their steps (confirm, pay), coupons and contracts. No
 * payment is ever confirmed here: an order's has_paid stays false, so the app never moves past
 * the pay step. Part of LocalServer.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import localserver.LocalServer.Call;

public class TradeApi {
    static final int SESSION_TIMEOUT = -1;
    static final int LOCKED = 152011;
    static final int MAX_FAILS = 5;

    static class Fund {
        String fundAccount, assetProp, assetPropDescription, mainFlag;
        final Map<String, Double> cash = new LinkedHashMap<>();
        final Map<String, double[]> holdings = new LinkedHashMap<>(); // code -> {amount, cost}
    }

    static class Acct {
        String account, password, clientId, clientName, branchNo, stockAccount, mobile, email;
        int fails, expiryDays;
        final List<Fund> funds = new ArrayList<>();
    }

    static class Order {
        String no, fund, code, bs, prop, status = "2";
        double price, amount, dealt, dealPrice;
        int date, time;
    }

    private final JsonObject seed;
    private final Map<String, Acct> accounts = new LinkedHashMap<>();
    private final Map<Integer, Acct> sessions = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<JsonObject> deals = new ArrayList<>();
    private final List<JsonObject> cashRecords = new ArrayList<>();
    private final List<JsonObject> stockTransfers = new ArrayList<>();
    private final List<JsonObject> ipoApplies = new ArrayList<>();
    private int nextSession = 1000, nextNo = 1;

    TradeApi(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject o = e.getAsJsonObject();
            Acct a = new Acct();
            a.account = s(o, "account");
            a.password = s(o, "password");
            a.clientId = s(o, "clientId");
            a.clientName = s(o, "clientName");
            a.branchNo = s(o, "branchNo");
            a.stockAccount = s(o, "stockAccount");
            a.mobile = s(o, "mobile");
            a.email = s(o, "email");
            a.expiryDays = o.get("passwordExpiryDays").getAsInt();
            for (JsonElement fe : o.getAsJsonArray("fundAccounts")) {
                JsonObject fo = fe.getAsJsonObject();
                Fund f = new Fund();
                f.fundAccount = s(fo, "fundAccount");
                f.assetProp = s(fo, "assetProp");
                f.assetPropDescription = s(fo, "assetPropDescription");
                f.mainFlag = s(fo, "mainFlag");
                for (Map.Entry<String, JsonElement> c : fo.getAsJsonObject("cash").entrySet()) {
                    f.cash.put(c.getKey(), c.getValue().getAsDouble());
                }
                a.funds.add(f);
            }
            for (JsonElement he : o.getAsJsonArray("holdings")) {
                JsonObject h = he.getAsJsonObject();
                fund(a, s(h, "fundAccount")).holdings.put(s(h, "stockCode"),
                        new double[]{h.get("amount").getAsDouble(), h.get("costPrice").getAsDouble()});
            }
            for (JsonElement te : o.getAsJsonArray("stockTransfers")) stockTransfers.add(stockTransfer(a, te.getAsJsonObject()));
            // devices bound to the account on an earlier two-factor login
            List<JsonObject> bound = devices.computeIfAbsent(a.account, k -> new ArrayList<>());
            if (o.has("devices")) for (JsonElement de : o.getAsJsonArray("devices")) {
                JsonObject d = de.getAsJsonObject().deepCopy();
                d.addProperty("id", nextDevice++);
                d.addProperty("bindStatus", 1);
                bound.add(d);
            }
            accounts.put(a.account, a);
        }
    }

    public static void register(LocalServer s) {
        TradeApi t = new TradeApi(s.store.seed.getAsJsonObject("trade"));
        s.on("POST", "/hs/trans/Handle.aspx", c -> {
            synchronized (t) {
                return t.handle(c);
            }
        });
        // the broker's web-cash token (reg host): only for an account signed in to the trade counter
        s.on("POST", "/api/v2/auth/account/token", c -> {
            synchronized (t) {
                String account = c.need("fundAccount");
                for (Map.Entry<Integer, Acct> e : t.sessions.entrySet()) {
                    if (e.getValue().account.equals(account)) {
                        JsonObject r = new JsonObject();
                        r.addProperty("name", "rf_token");
                        r.addProperty("token", java.util.UUID.nameUUIDFromBytes((account + ":" + e.getKey()).getBytes()).toString());
                        return LocalServer.ok(r);
                    }
                }
                throw new LocalServer.ApiError(40100, "交易账号未登录");
            }
        });
        s.on("POST", "/ipo/newShare/newShareList", c -> {
            synchronized (t) {
                return t.newShareList(c);
            }
        });
        registerOrders(s);
        s.on("GET", "/api/v2/sc/vendors/trade", c -> LocalServer.ok(t.vendors(c.str("market"), c.str("symbol"))));
        s.on("GET", "/api/v2/sc/vendors/online", c -> LocalServer.ok(t.vendors(c.str("market"), null)));
        s.on("GET", "/api/v2/sc/vendors/info/{name}", c -> {
            for (JsonElement v : t.seed.getAsJsonArray("vendors")) {
                if (s(v.getAsJsonObject(), "name").equals(c.vars.get("name"))) return LocalServer.ok(v);
            }
            throw new LocalServer.ApiError(40400, "券商不存在");
        });
        s.on("POST", "/gateway/param/save_key", c -> {
            synchronized (t) {
                return t.saveKey(c);
            }
        });
        s.on("POST", "/2fa/{fn}", c -> {
            synchronized (t) {
                return t.twoFactor(c);
            }
        });
    }

    // ---- helpers

    private static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double d(Call c, String k) {
        try {
            return Double.parseDouble(c.str(k));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String str(Call c, String k) {
        String v = c.str(k);
        return v == null ? "" : v;
    }

    static JsonObject reply(int code, String message, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("result", result);
        return o;
    }

    static JsonObject ok(JsonElement result) {
        return reply(0, "Success", result);
    }

    private static int today() {
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
    }

    private static int dayOffset(int days) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, days);
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.US).format(cal.getTime()));
    }

    private static int now() {
        return Integer.parseInt(new SimpleDateFormat("HHmmss", Locale.US).format(new Date()));
    }

    private static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private Fund fund(Acct a, String fundAccount) {
        for (Fund f : a.funds) {
            if (f.fundAccount.equals(fundAccount)) return f;
        }
        return a.funds.get(0);
    }

    private JsonObject stock(String code) {
        for (String list : new String[]{"stocks", "ipos"}) {
            for (JsonElement e : seed.getAsJsonArray(list)) {
                if (s(e.getAsJsonObject(), "code").equals(code)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    private double lastPrice(JsonObject st) {
        if (st.has("price")) return st.get("price").getAsDouble();
        return st.get("finalPrice").getAsDouble();
    }

    /** Cash tied up in pending buy orders and IPO applications, per currency. */
    private double frozen(Fund f, String moneyType) {
        double sum = 0;
        for (Order o : orders) {
            JsonObject st = stock(o.code);
            if (o.fund.equals(f.fundAccount) && "B".equals(o.bs) && pending(o) && moneyType.equals(s(st, "moneyType"))) {
                sum += (o.amount - o.dealt) * o.price;
            }
        }
        return sum;
    }

    private double ipoApplying(Fund f, String moneyType) {
        double sum = 0;
        for (JsonObject a : ipoApplies) {
            if (s(a, "fund_account").equals(f.fundAccount) && "2".equals(moneyType) && "0".equals(s(a, "status"))) {
                sum += a.get("cash_deposit").getAsDouble();
            }
        }
        return sum;
    }

    private double sellFrozen(Fund f, String code) {
        double sum = 0;
        for (Order o : orders) {
            if (o.fund.equals(f.fundAccount) && o.code.equals(code) && "S".equals(o.bs) && pending(o)) sum += o.amount - o.dealt;
        }
        return sum;
    }

    /** The rows for one stock when the request names one, else all. */
    private static JsonArray byCode(JsonArray rows, String key, String code) {
        if (code.isEmpty()) return rows;
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            if (code.equals(s(e.getAsJsonObject(), key))) out.add(e);
        }
        return out;
    }

    private static boolean pending(Order o) {
        return "0".equals(o.status) || "2".equals(o.status) || "7".equals(o.status);
    }

    /**
     * Enabled brokers trading in any of the given markets (comma-separated), or all; with a symbol
     * ("00700.HK", "600001.SS"), only those trading its market (HK, or CA for the A-share exchanges).
     */
    private JsonArray vendors(String markets, String symbol) {
        if (symbol != null && symbol.contains(".")) {
            String m = symbol.substring(symbol.lastIndexOf('.') + 1).toUpperCase(Locale.US);
            markets = m.equals("SS") || m.equals("SH") || m.equals("SZ") ? "CA" : m;
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("vendors")) {
            JsonObject v = e.getAsJsonObject();
            boolean match = markets == null || markets.isEmpty();
            for (String m : markets == null ? new String[0] : markets.split(",")) {
                match |= !m.isEmpty() && ("," + s(v, "market") + ",").contains("," + m + ",");
            }
            if (match && v.get("enabled").getAsBoolean()) out.add(v);
        }
        return out;
    }

    // ---- trade counter

    private Object handle(Call c) {
        int mf = c.num("MF", 0);
        if (mf == 201) return login(c);
        Acct a = sessions.get(c.num("session_no", -1));
        if (a == null) return reply(SESSION_TIMEOUT, "会话已超时，请重新登录", null);
        Fund f = fund(a, str(c, "fund_account"));
        switch (mf) {
            case 202: return changePassword(c, a);
            case 203: sessions.remove(c.num("session_no", -1)); return ok(null);
            case 401: return ok(balance(f, "2"));
            case 402: {
                JsonArray arr = new JsonArray();
                String only = str(c, "money_type");
                for (String m : f.cash.keySet()) if (only.isEmpty() || only.equals(m)) arr.add(balance(f, m));
                return ok(arr);
            }
            case 403: return maxBuy(c, f);
            case 406: return ok(fundAccounts(a));
            case 301: return placeOrder(c, f);
            case 302: return cancelOrModify(c, f);
            case 501: return ok(byCode(entrusts(f, true), "stock_code", str(c, "stock_code")));
            case 502: return ok(todayDeals(f));
            case 504: return ok(byCode(holdings(f), "stock_code", str(c, "stock_code")));
            case 505: return ok(ipoList());
            case 506: return ok(myIpos(f));
            case 507: return ok(ipoLadder(str(c, "stock_code")));
            case 508: return ok(loanRatios(str(c, "stock_code")));
            case 303: return ipoEntrust(c, f);
            case 601: return ok(entrustHistory(f, c.num("start_date", 0), c.num("end_date", 99999999)));
            case 602: return ok(dealHistory(f, c.num("start_date", 0), c.num("end_date", 99999999)));
            case 701: return transfer(c, a, f);
            case 702: return ok(cashList(f, str(c, "money_type"), today(), today()));
            case 703: return ok(cashList(f, str(c, "money_type"), c.num("start_date", 0), c.num("end_date", 99999999)));
            case 801: return ok(stockTransferList(f, str(c, "money_type"), today(), today()));
            case 802: return ok(stockTransferList(f, str(c, "money_type"), c.num("start_date", 0), c.num("end_date", 99999999)));
            default: return reply(-2018, "unknown function " + mf, null);
        }
    }

    private Object login(Call c) {
        Acct a = accounts.get(str(c, "account"));
        if (a == null) return reply(1001, "账号或密码错误", null);
        if (a.fails >= MAX_FAILS) return reply(LOCKED, "", null);
        if (!a.password.equals(str(c, "password"))) {
            a.fails++;
            return reply(a.fails >= MAX_FAILS ? LOCKED : 1001, a.fails >= MAX_FAILS ? "" : "账号或密码错误", null);
        }
        a.fails = 0;
        int session = nextSession++;
        sessions.put(session, a);
        Fund main = a.funds.get(0);
        JsonObject r = new JsonObject();
        r.addProperty("client_id", a.clientId);
        r.addProperty("client_name", a.clientName);
        r.addProperty("company_name", "");
        r.addProperty("exchange_type", "K");
        r.addProperty("exchange_name", "香港");
        r.addProperty("stock_account", a.stockAccount);
        r.addProperty("fund_account", main.fundAccount);
        r.addProperty("branch_no", a.branchNo);
        r.addProperty("bank_code", "");
        r.addProperty("session_no", session);
        r.addProperty("expiry_days", a.expiryDays);
        r.addProperty("warning_flag", a.expiryDays <= 7 ? 1 : 0);
        r.addProperty("login_status", "1");
        r.addProperty("sys_status", "0");
        return ok(r);
    }

    private Object changePassword(Call c, Acct a) {
        String np = str(c, "new_password");
        if (!a.password.equals(str(c, "password"))) return reply(1002, "原密码错误", null);
        if (np.length() < 6 || np.length() > 32) return reply(1003, "新密码须为6-32位", null);
        a.password = np;
        a.expiryDays = 90;
        return ok(null);
    }

    private JsonArray fundAccounts(Acct a) {
        JsonArray arr = new JsonArray();
        for (Fund f : a.funds) {
            JsonObject o = new JsonObject();
            o.addProperty("fund_account", f.fundAccount);
            o.addProperty("client_id", a.clientId);
            o.addProperty("branch_no", a.branchNo);
            o.addProperty("asset_prop", f.assetProp);
            o.addProperty("asset_prop_description", f.assetPropDescription);
            o.addProperty("main_flag", f.mainFlag);
            o.addProperty("bank_code", "");
            arr.add(o);
        }
        return arr;
    }

    private static final String[] MONEY_NAMES = {"人民币", "美元", "港币"};

    private JsonObject balance(Fund f, String m) {
        double cash = f.cash.containsKey(m) ? f.cash.get(m) : 0;
        double frozen = frozen(f, m);
        double ipo = ipoApplying(f, m);
        double market = 0;
        for (Map.Entry<String, double[]> h : f.holdings.entrySet()) {
            JsonObject st = stock(h.getKey());
            if (st != null && m.equals(s(st, "moneyType"))) market += h.getValue()[0] * lastPrice(st);
        }
        double enable = cash - frozen - ipo;
        JsonObject o = new JsonObject();
        o.addProperty("fund_account", f.fundAccount);
        o.addProperty("money_type", m);
        o.addProperty("money_type_description", MONEY_NAMES[Integer.parseInt(m) % 3]);
        o.addProperty("enable_balance", r2(enable));
        o.addProperty("fetch_balance", r2(enable));
        o.addProperty("gf_fetch_balance_t", String.valueOf(r2(enable)));
        o.addProperty("frozen_balance", r2(frozen));
        o.addProperty("cash_on_hold", 0);
        o.addProperty("ledger_balance", r2(cash));
        o.addProperty("transfer_balance", r2(enable));
        o.addProperty("max_fund_transfer_balance", String.valueOf(r2(enable)));
        o.addProperty("market_value", r2(market));
        o.addProperty("asset", r2(cash - ipo + market));
        o.addProperty("ipo_balance", String.valueOf(r2(enable)));
        o.addProperty("ipo_applying_balance", r2(ipo));
        return o;
    }

    private Object maxBuy(Call c, Fund f) {
        JsonObject st = stock(str(c, "stock_code"));
        double price = d(c, "entrust_price");
        if (st == null) return reply(2001, "证券代码不存在", null);
        if (price <= 0) price = lastPrice(st);
        int lot = st.get("lot").getAsInt();
        double enable = f.cash.getOrDefault(s(st, "moneyType"), 0.0) - frozen(f, s(st, "moneyType")) - ipoApplying(f, s(st, "moneyType"));
        long lots = (long) Math.floor(enable / (price * lot));
        JsonObject r = new JsonObject();
        r.addProperty("enable_amount", Math.max(0, lots) * lot);
        return ok(r);
    }

    private Object placeOrder(Call c, Fund f) {
        JsonObject st = stock(str(c, "stock_code"));
        if (st == null) return reply(2001, "证券代码不存在", null);
        double amount = d(c, "entrust_amount");
        double price = d(c, "entrust_price");
        String bs = str(c, "entrust_bs");
        String prop = str(c, "entrust_prop");
        int lot = st.get("lot").getAsInt();
        if (amount < 1 || amount % lot != 0) return reply(2002, "委托数量须为每手" + lot + "股的整数倍", null);
        if ("d".equals(prop)) price = lastPrice(st);
        else if (price <= 0) return reply(2003, "委托价格须大于0", null);
        String m = s(st, "moneyType");
        if ("B".equals(bs)) {
            double enable = f.cash.getOrDefault(m, 0.0) - frozen(f, m) - ipoApplying(f, m);
            if (amount * price > enable) return reply(2004, "可用资金不足", null);
        } else if ("S".equals(bs)) {
            double[] h = f.holdings.get(st.get("code").getAsString());
            double can = h == null ? 0 : h[0] - sellFrozen(f, s(st, "code"));
            if (amount > can) return reply(2005, "可卖数量不足", null);
        } else {
            return reply(2006, "买卖方向错误", null);
        }
        Order o = new Order();
        o.no = String.valueOf(nextNo++);
        o.fund = f.fundAccount;
        o.code = s(st, "code");
        o.bs = bs;
        o.prop = prop;
        o.price = price;
        o.amount = amount;
        o.date = today();
        o.time = now();
        orders.add(o);
        match(o, f);
        JsonObject r = new JsonObject();
        r.addProperty("entrust_no", o.no);
        return ok(r);
    }

    /** A buy at or above the last price, or a sell at or below it, fills at the last price. */
    private void match(Order o, Fund f) {
        JsonObject st = stock(o.code);
        double last = lastPrice(st);
        boolean fills = "B".equals(o.bs) ? o.price >= last : o.price <= last;
        if (!fills || !pending(o)) return;
        double qty = o.amount - o.dealt;
        String m = s(st, "moneyType");
        double[] h = f.holdings.get(o.code);
        if ("B".equals(o.bs)) {
            f.cash.put(m, f.cash.getOrDefault(m, 0.0) - qty * last);
            if (h == null) f.holdings.put(o.code, new double[]{qty, last});
            else {
                h[1] = (h[0] * h[1] + qty * last) / (h[0] + qty);
                h[0] += qty;
            }
        } else {
            f.cash.put(m, f.cash.getOrDefault(m, 0.0) + qty * last);
            h[0] -= qty;
            if (h[0] <= 0) f.holdings.remove(o.code);
        }
        o.dealt = o.amount;
        o.dealPrice = last;
        o.status = "8";
        JsonObject deal = new JsonObject();
        deal.addProperty("business_no", "D" + o.no);
        deal.addProperty("entrust_no", o.no);
        deal.addProperty("fund_account", o.fund);
        deal.addProperty("stock_code", o.code);
        deal.addProperty("stock_name", s(st, "name"));
        deal.addProperty("stock_namegb", s(st, "name"));
        deal.addProperty("exchange_type", s(st, "exchangeType"));
        deal.addProperty("entrust_bs", o.bs);
        deal.addProperty("entrust_bs_description", "B".equals(o.bs) ? "买入" : "卖出");
        deal.addProperty("business_amount", qty);
        deal.addProperty("business_price", last);
        deal.addProperty("business_balance", r2(qty * last));
        deal.addProperty("business_time", String.valueOf(now()));
        deal.addProperty("init_date", String.valueOf(today()));
        deal.addProperty("business_times", 1);
        deals.add(deal);
    }

    private Object cancelOrModify(Call c, Fund f) {
        Order o = null;
        for (Order x : orders) {
            if (x.no.equals(str(c, "entrust_no"))) o = x;
        }
        if (o == null) return reply(3001, "委托不存在", null);
        if (!pending(o)) return reply(3002, "该委托状态不可撤改", null);
        if ("1".equals(str(c, "cancel_type"))) {
            double price = d(c, "entrust_price");
            double amount = d(c, "entrust_amount");
            if (price == o.price && amount == o.amount) return reply(-302, "价格和数量均未改变", null);
            JsonObject st = stock(o.code);
            if (amount < 1 || amount % st.get("lot").getAsInt() != 0 || price <= 0) return reply(2002, "委托数量或价格错误", null);
            o.price = price;
            o.amount = amount;
            match(o, f);
        } else {
            o.status = "6";
        }
        return ok(null);
    }

    private static final Map<String, String> STATUS = new HashMap<>();

    static {
        STATUS.put("2", "已报");
        STATUS.put("6", "已撤");
        STATUS.put("7", "部成");
        STATUS.put("8", "已成");
    }

    private JsonObject entrust(Order o) {
        JsonObject st = stock(o.code);
        JsonObject e = new JsonObject();
        e.addProperty("entrust_no", o.no);
        e.addProperty("init_date", String.valueOf(o.date));
        e.addProperty("entrust_date", String.valueOf(o.date));
        e.addProperty("entrust_time", o.time);
        e.addProperty("fund_account", o.fund);
        e.addProperty("stock_code", o.code);
        e.addProperty("stock_name", s(st, "name"));
        e.addProperty("stock_namegb", s(st, "name"));
        e.addProperty("exchange_type", s(st, "exchangeType"));
        e.addProperty("money_type", s(st, "moneyType"));
        e.addProperty("entrust_bs", o.bs);
        e.addProperty("entrust_bs_description", "B".equals(o.bs) ? "买入" : "卖出");
        e.addProperty("entrust_prop", o.prop);
        e.addProperty("entrust_price", o.price);
        e.addProperty("entrust_amount", o.amount);
        e.addProperty("business_price", o.dealPrice);
        e.addProperty("business_amount", o.dealt);
        e.addProperty("business_balance", String.valueOf(r2(o.dealt * o.dealPrice)));
        e.addProperty("entrust_status", o.status);
        e.addProperty("entrust_status_description", STATUS.get(o.status));
        e.addProperty("position_str", o.no);
        return e;
    }

    private JsonArray entrusts(Fund f, boolean todayOnly) {
        JsonArray arr = new JsonArray();
        for (Order o : orders) {
            if (o.fund.equals(f.fundAccount) && (!todayOnly || o.date == today())) arr.add(entrust(o));
        }
        return arr;
    }

    private JsonArray entrustHistory(Fund f, int from, int to) {
        JsonArray arr = new JsonArray();
        for (Order o : orders) {
            if (o.fund.equals(f.fundAccount) && o.date >= from && o.date <= to) arr.add(entrust(o));
        }
        return arr;
    }

    private JsonArray todayDeals(Fund f) {
        JsonArray arr = new JsonArray();
        for (JsonObject d : deals) {
            if (s(d, "fund_account").equals(f.fundAccount) && s(d, "init_date").equals(String.valueOf(today()))) arr.add(d);
        }
        return arr;
    }

    private JsonArray dealHistory(Fund f, int from, int to) {
        JsonArray arr = new JsonArray();
        for (JsonObject d : deals) {
            int day = Integer.parseInt(s(d, "init_date"));
            if (s(d, "fund_account").equals(f.fundAccount) && day >= from && day <= to) arr.add(d);
        }
        return arr;
    }

    private JsonArray holdings(Fund f) {
        JsonArray arr = new JsonArray();
        for (Map.Entry<String, double[]> h : f.holdings.entrySet()) {
            JsonObject st = stock(h.getKey());
            double amount = h.getValue()[0], cost = h.getValue()[1], last = lastPrice(st);
            JsonObject o = new JsonObject();
            o.addProperty("fund_account", f.fundAccount);
            o.addProperty("stock_code", h.getKey());
            o.addProperty("stock_name", s(st, "name"));
            o.addProperty("stock_namegb", s(st, "name"));
            o.addProperty("exchange_type", s(st, "exchangeType"));
            o.addProperty("money_type", s(st, "moneyType"));
            o.addProperty("current_amount", amount);
            o.addProperty("enable_amount", amount - sellFrozen(f, h.getKey()));
            o.addProperty("cost_price", r2(cost));
            o.addProperty("last_price", String.valueOf(last));
            o.addProperty("market_value", r2(amount * last));
            o.addProperty("income_balance", String.valueOf(r2((last - cost) * amount)));
            arr.add(o);
        }
        return arr;
    }

    private Object transfer(Call c, Acct a, Fund out) {
        String inAccount = str(c, "in_fund_account");
        String m = str(c, "money_type");
        double amount = d(c, "balance");
        Fund in = null;
        for (Fund f : a.funds) if (f.fundAccount.equals(inAccount)) in = f;
        if (in == null || in == out) return reply(4001, "转入账户错误", null);
        double enable = out.cash.getOrDefault(m, 0.0) - frozen(out, m) - ipoApplying(out, m);
        if (amount <= 0 || r2(amount) > r2(enable)) return reply(4002, "转账金额超出可转金额", null);
        out.cash.put(m, out.cash.getOrDefault(m, 0.0) - amount);
        in.cash.put(m, in.cash.getOrDefault(m, 0.0) + amount);
        cashRecords.add(cashRecord(out, m, -amount, "转出至" + in.fundAccount));
        cashRecords.add(cashRecord(in, m, amount, "转入自" + out.fundAccount));
        return ok(null);
    }

    private JsonObject cashRecord(Fund f, String m, double amount, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("fund_account", f.fundAccount);
        o.addProperty("serial_no", String.valueOf(nextNo++));
        o.addProperty("money_type", m);
        o.addProperty("money_type_description", MONEY_NAMES[Integer.parseInt(m) % 3]);
        o.addProperty("amount", r2(amount));
        // balance: the amount moved (its way in business_flag); last_balance: the cash after it
        o.addProperty("balance", String.valueOf(r2(Math.abs(amount))));
        o.addProperty("last_balance", String.valueOf(r2(f.cash.get(m))));
        o.addProperty("business_date", String.valueOf(today()));
        o.addProperty("business_name", name);
        o.addProperty("business_flag", amount >= 0 ? "1" : "2");
        return o;
    }

    private JsonArray cashList(Fund f, String m, int from, int to) {
        JsonArray arr = new JsonArray();
        for (JsonObject r : cashRecords) {
            int day = Integer.parseInt(s(r, "business_date"));
            if (s(r, "fund_account").equals(f.fundAccount) && (m.isEmpty() || m.equals(s(r, "money_type"))) && day >= from && day <= to) arr.add(r);
        }
        return arr;
    }

    /** Shares moved into (amount > 0) or out of a fund account outside trading, daysAgo days back. */
    private JsonObject stockTransfer(Acct a, JsonObject t) {
        JsonObject st = stock(s(t, "stockCode"));
        int amount = t.get("amount").getAsInt();
        JsonObject o = new JsonObject();
        o.addProperty("fund_account", s(t, "fundAccount"));
        o.addProperty("client_id", a.clientId);
        o.addProperty("stock_account", a.stockAccount);
        o.addProperty("serial_no", "T" + (stockTransfers.size() + 1));
        o.addProperty("exchange_type", s(st, "exchangeType"));
        o.addProperty("stock_code", s(st, "code"));
        o.addProperty("stock_name", s(st, "name"));
        o.addProperty("stock_namegb", s(st, "name"));
        o.addProperty("money_type", s(st, "moneyType"));
        o.addProperty("amount", amount);
        o.addProperty("business_date", String.valueOf(dayOffset(-t.get("daysAgo").getAsInt())));
        o.addProperty("business_name", s(t, "businessName"));
        o.addProperty("business_flag", amount >= 0 ? "B" : "S");
        return o;
    }

    private JsonArray stockTransferList(Fund f, String m, int from, int to) {
        JsonArray arr = new JsonArray();
        for (JsonObject r : stockTransfers) {
            int day = Integer.parseInt(s(r, "business_date"));
            if (s(r, "fund_account").equals(f.fundAccount) && (m.isEmpty() || m.equals(s(r, "money_type"))) && day >= from && day <= to) arr.add(r);
        }
        return arr;
    }

    // ---- IPO

    private JsonArray ipoList() {
        JsonArray arr = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("ipos")) {
            JsonObject ipo = e.getAsJsonObject();
            if (ipo.get("closeInDays").getAsInt() < 0) continue; // subscription period is over
            JsonObject o = new JsonObject();
            o.addProperty("stock_code", s(ipo, "code"));
            o.addProperty("stock_name", s(ipo, "name"));
            o.addProperty("exchange_type", s(ipo, "exchangeType"));
            o.addProperty("money_type", s(ipo, "moneyType"));
            o.addProperty("close_date", dayOffset(ipo.get("closeInDays").getAsInt()));
            o.addProperty("app_begin_date", dayOffset(-1));
            o.addProperty("app_end_date", dayOffset(ipo.get("closeInDays").getAsInt()));
            o.addProperty("app_end_time", "120000");
            o.addProperty("internet_cutofftime", dayOffset(ipo.get("closeInDays").getAsInt()) + " 120000");
            o.addProperty("trade_date", dayOffset(ipo.get("listInDays").getAsInt()));
            // a financed application borrows from the subscription's close to the listing day
            o.addProperty("fin_begin_date", dayOffset(ipo.get("closeInDays").getAsInt()));
            o.addProperty("fin_end_date", dayOffset(ipo.get("listInDays").getAsInt()));
            for (String k : new String[]{"levy", "tranLevy", "commission", "charge", "finCharge", "minFinancingInterest", "interestRate", "depositRate", "maxOrder"}) {
                o.add(k.replaceAll("([A-Z])", "_$1").toLowerCase(Locale.US), ipo.get(k));
            }
            o.addProperty("min_price", ipo.get("minPrice").getAsDouble());
            o.addProperty("max_price", ipo.get("maxPrice").getAsDouble());
            o.addProperty("final_price", ipo.get("maxPrice").getAsDouble());
            o.addProperty("buy_unit", ipo.get("lot").getAsInt());
            o.addProperty("muliplesof", ipo.get("lot").getAsInt());
            arr.add(o);
        }
        return arr;
    }

    private JsonObject ipo(String code) {
        JsonObject st = stock(code);
        return st != null && st.has("minPrice") ? st : null;
    }

    /** Quantity ladder: one row per multiple of a lot, deposit = quantity x max price x (1 + fees). */
    private JsonArray ipoLadder(String code) {
        JsonArray arr = new JsonArray();
        JsonObject ipo = ipo(code);
        if (ipo == null || !ipo.has("levy")) return arr;
        int lot = ipo.get("lot").getAsInt();
        double rate = ipo.get("levy").getAsDouble() + ipo.get("tranLevy").getAsDouble() + ipo.get("commission").getAsDouble();
        for (int n : new int[]{1, 2, 3, 4, 5, 10, 20, 50, 100}) {
            int qty = n * lot;
            if (qty > ipo.get("maxOrder").getAsInt()) break;
            JsonObject o = new JsonObject();
            o.addProperty("stock_code", code);
            o.addProperty("exchange_type", s(ipo, "exchangeType"));
            o.addProperty("quantity_apply", qty);
            o.addProperty("entrust_amount", qty);
            o.addProperty("entrust_deposit", r2(qty * ipo.get("maxPrice").getAsDouble() * (1 + rate)));
            o.addProperty("fixed_price", ipo.get("maxPrice").getAsDouble());
            arr.add(o);
        }
        return arr;
    }

    private JsonArray loanRatios(String code) {
        JsonArray arr = new JsonArray();
        JsonObject ipo = ipo(code);
        if (ipo == null || !ipo.has("loanRatios")) return arr;
        for (JsonElement e : ipo.getAsJsonArray("loanRatios")) {
            JsonObject r = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("stock_code", code);
            o.addProperty("exchange_type", s(ipo, "exchangeType"));
            o.add("financ_amount_begin", r.get("from"));
            o.add("financ_amount_end", r.get("to"));
            o.add("deposit_rate", r.get("depositRate"));
            o.add("interest_rate", r.get("interestRate"));
            arr.add(o);
        }
        return arr;
    }

    /**
     * Apply (ipo_entrust_flag "0"/"1" new, modify when an application exists) or cancel ("2").
     * Cash applications freeze the deposit; margin ones freeze the part not financed.
     */
    private Object ipoEntrust(Call c, Fund f) {
        String code = str(c, "stock_code");
        JsonObject ipo = ipo(code);
        if (ipo == null || ipo.get("closeInDays").getAsInt() < 0) return ok(result(5001, "该新股不在认购期内"));
        JsonObject existing = null;
        for (JsonObject a : ipoApplies) {
            if (s(a, "stock_code").equals(code) && s(a, "fund_account").equals(f.fundAccount) && "0".equals(s(a, "status"))) existing = a;
        }
        if ("2".equals(str(c, "ipo_entrust_flag"))) {
            if (existing == null) return ok(result(5002, "没有可撤销的认购"));
            existing.addProperty("status", "2");
            existing.addProperty("status_detail", "已撤销");
            return ok(result(0, "撤销成功"));
        }
        double amount = d(c, "entrust_amount");
        double deposit = d(c, "entrust_deposit");
        int lot = ipo.get("lot").getAsInt();
        if (amount < lot || amount % lot != 0 || amount > ipo.get("maxOrder").getAsInt()) return ok(result(5003, "认购数量错误"));
        boolean margin = "1".equals(str(c, "type"));
        // Margin: the app asks for a financing ratio; at least deposit_rate of the deposit is paid in cash.
        double ratio = margin ? d(c, "deposit_rate") : 0;
        if (ratio < 0 || ratio > 1 - ipo.get("depositRate").getAsDouble()) return ok(result(5005, "融资比例超出上限"));
        double cashPart = deposit - r2(deposit * ratio);
        double enable = f.cash.getOrDefault("2", 0.0) - frozen(f, "2") - ipoApplying(f, "2")
                + (existing == null ? 0 : existing.get("cash_deposit").getAsDouble());
        if (cashPart > enable) return ok(result(5004, "可用资金不足"));
        JsonObject a = existing != null ? existing : new JsonObject();
        a.addProperty("stock_code", code);
        a.addProperty("stock_name", s(ipo, "name"));
        a.addProperty("exchange_type", s(ipo, "exchangeType"));
        a.addProperty("fund_account", f.fundAccount);
        a.addProperty("type", margin ? "1" : "0");
        a.addProperty("type_description", margin ? "融资认购" : "现金认购");
        a.addProperty("entrust_amount", amount);
        a.addProperty("entrust_deposit", deposit);
        a.addProperty("total_entrust_deposit", deposit);
        a.addProperty("financing_amount", r2(deposit - cashPart));
        a.addProperty("cash_deposit", cashPart);
        a.addProperty("deposit_rate", ratio);
        a.addProperty("charge", ipo.get("charge").getAsDouble());
        a.addProperty("curr_date", today());
        a.addProperty("status", "0");
        a.addProperty("status_detail", "已提交");
        a.addProperty("internet_cutofftime", dayOffset(ipo.get("closeInDays").getAsInt()) + " 120000");
        a.addProperty("multiples_of", lot);
        a.addProperty("min_price", ipo.get("minPrice").getAsDouble());
        if (existing == null) ipoApplies.add(a);
        return ok(result(0, existing == null ? "认购成功" : "修改成功"));
    }

    private static JsonObject result(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private JsonArray myIpos(Fund f) {
        JsonArray arr = new JsonArray();
        for (JsonObject a : ipoApplies) if (s(a, "fund_account").equals(f.fundAccount)) arr.add(a);
        return arr;
    }

    /** type 6: priced, waiting to list; type 7: listed within the last 30 days. */
    private Object newShareList(Call c) {
        String type = str(c, "type");
        int page = Math.max(1, c.num("pageNum", 1)), size = c.num("pageSize", 20);
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("ipos")) {
            JsonObject ipo = e.getAsJsonObject();
            int list = ipo.get("listInDays").getAsInt(), close = ipo.get("closeInDays").getAsInt();
            boolean want = "6".equals(type) ? close < 0 && list >= 0 : "7".equals(type) && list < 0 && list >= -30;
            if (!want) continue;
            JsonObject o = new JsonObject();
            o.addProperty("stock_name", s(ipo, "name"));
            o.addProperty("seccode", s(ipo, "code"));
            o.addProperty("low_price", String.valueOf(ipo.get("minPrice").getAsDouble()));
            o.addProperty("high_price", String.valueOf(ipo.get("maxPrice").getAsDouble()));
            o.addProperty("offer_price", String.valueOf(ipo.get("finalPrice").getAsDouble()));
            o.addProperty("start_date", String.valueOf(dayOffset(close - 5)));
            o.addProperty("end_date", String.valueOf(dayOffset(close)));
            o.addProperty("announcement_date", String.valueOf(dayOffset(list - 1)));
            o.addProperty("listing_date", String.valueOf(dayOffset(list)));
            o.addProperty("placement", String.valueOf(ipo.get("lot").getAsInt()));
            o.addProperty("offvol", "");
            o.addProperty("prospectus_url", "");
            o.addProperty("prospectus_state", "0");
            o.addProperty("open_subscription", "0");
            o.addProperty("primary_rate", "");
            all.add(o);
        }
        JsonArray arr = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) arr.add(all.get(i));
        JsonObject r = new JsonObject();
        r.add("list", arr);
        r.addProperty("total", all.size());
        return ok(r);
    }

    // ---- paid advisory products and orders

    private static JsonObject crm(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "1000");
        o.addProperty("msg", "success");
        o.add("data", data);
        return o;
    }

    private static JsonObject packageOf(JsonObject product) {
        JsonObject p = new JsonObject();
        String id = s(product, "id");
        p.addProperty("product_id", id);
        p.addProperty("package_code", "P" + id);
        p.addProperty("package_name", s(product, "name"));
        p.addProperty("package_price", product.get("price").getAsBigDecimal());
        p.addProperty("package_service", s(product, "period"));
        p.addProperty("detail_url", "");
        p.addProperty("open_url", "");
        p.addProperty("is_need_pay", "1");
        p.addProperty("allow_dikou", "0");
        JsonArray price = new JsonArray();
        price.add(product.get("price").getAsBigDecimal());
        p.add("sell_price", price);
        JsonArray services = new JsonArray();
        services.add(s(product, "desc"));
        p.add("services", services);
        return p;
    }

    private static JsonObject product(Store st, String packageCode) {
        for (JsonElement e : st.seed.getAsJsonArray("products")) {
            if (("P" + s(e.getAsJsonObject(), "id")).equals(packageCode)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject order(Store.User u, String no) {
        for (JsonElement e : u.orders) {
            if (s(e.getAsJsonObject(), "order_no").equals(no)) return e.getAsJsonObject();
        }
        throw new LocalServer.ApiError(40400, "订单不存在");
    }

    /**
     * The My-orders list an order falls in: paid ones "done" (also asked as "finish"); unpaid ones past
     * their deadline, PAY_HOURS after they were placed, "expired"; the other unpaid ones "process".
     */
    static String listType(JsonObject o) {
        if (o.get("has_paid").getAsBoolean()) return "done";
        try {
            Date placed = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(s(o, "create_time"));
            if (System.currentTimeMillis() > placed.getTime() + PAY_HOURS * 3600_000L) return "expired";
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
        return "process";
    }

    /** Hours an order waits for payment. */
    private static final int PAY_HOURS = 24;

    /** Sets the step fields from the order's state; payment is only ever pending (a test sets an order paid, then calls this). */
    public static void step(JsonObject o) {
        boolean confirmed = o.get("is_confirming").getAsBoolean() == false;
        boolean paid = o.get("has_paid").getAsBoolean();
        String navi = !confirmed ? "OrderConfirm" : !paid ? "OrderPay" : "OrderPaySuccess";
        o.addProperty("navi_code", navi);
        o.addProperty("is_paying", confirmed && !paid);
        o.addProperty("order_stage", navi);
        o.addProperty("order_stage_text", !confirmed ? "待确认" : !paid ? "待支付" : "已支付");
        o.addProperty("order_status", paid ? "paid" : "process");
        o.addProperty("order_status_text", paid ? "已支付" : "进行中");
        o.addProperty("is_delete", !paid);
        o.add("to_pay_amount", new com.google.gson.JsonPrimitive(
                o.get("pay_price").getAsBigDecimal().subtract(o.get("paid_price").getAsBigDecimal())));
    }

    /**
     * Takes the user's unused coupon code (none when empty) off the order's price: a type-20 coupon
     * once per whole type_value in the price, others once. The confirming step uses the coupon up.
     */
    private static void applyCoupon(Store.User u, JsonObject o, String code, boolean use) {
        java.math.BigDecimal price = o.get("order_price").getAsBigDecimal(), off = java.math.BigDecimal.ZERO;
        JsonObject coupon = null;
        for (JsonElement e : u.coupons) {
            JsonObject cp = e.getAsJsonObject();
            if (s(cp, "code").equals(code) && "10".equals(s(cp, "use_status")) && "10".equals(s(cp, "time_status"))
                    && s(cp, "packages").contains(s(o, "package_code"))) coupon = cp;
        }
        if (code != null && !code.isEmpty() && coupon == null) throw new LocalServer.ApiError(40004, "优惠券不可用");
        if (coupon != null) {
            off = coupon.get("amount").getAsBigDecimal();
            java.math.BigDecimal step = new java.math.BigDecimal(s(coupon, "type_value").isEmpty() ? "0" : s(coupon, "type_value"));
            if (coupon.get("type").getAsInt() == 20) {
                off = step.signum() > 0 ? off.multiply(price.divideToIntegralValue(step)) : java.math.BigDecimal.ZERO;
            }
            if (use) coupon.addProperty("use_status", "20");
        }
        o.addProperty("coupon_code", coupon == null ? "" : code);
        o.addProperty("coupon_amount", off);
        o.addProperty("pay_price", price.subtract(o.get("dikou_amount").getAsBigDecimal()).subtract(off).max(java.math.BigDecimal.ZERO));
    }

    private static void registerOrders(LocalServer s) {
        Store st = s.store;
        // The products that serve the asked access level (service_code) and are of the asked type; none is error 2004.
        s.on("POST", "/apiv2/product/list", c -> {
            JsonArray products = new JsonArray();
            for (JsonElement e : st.seed.getAsJsonArray("products")) {
                if (!s(e.getAsJsonObject(), "service_code").equals(c.str("service_code"))
                        || !s(e.getAsJsonObject(), "type").equals(c.str("type"))) continue;
                JsonObject product = new JsonObject();
                product.addProperty("product_id", s(e.getAsJsonObject(), "id"));
                JsonArray packages = new JsonArray();
                packages.add(packageOf(e.getAsJsonObject()));
                product.add("packages", packages);
                products.add(product);
            }
            if (products.size() == 0) throw new LocalServer.ApiError(2004, "暂无可购买的产品");
            return crm(products);
        });
        s.on("POST", "/apiv2/customer/detail", c -> {
            Store.User u = c.user();
            JsonObject o = new JsonObject();
            o.addProperty("customer_code", s(u.profile, "customerCode"));
            o.addProperty("customer_name", s(u.profile, "name"));
            o.addProperty("phone", u.mobile);
            o.addProperty("is_risk", u.profile.has("surveyVerson") && !s(u.profile, "surveyVerson").isEmpty() ? 1 : 0);
            o.addProperty("dikou_amount", 0);
            o.add("dikou", new JsonArray());
            return crm(o);
        });
        s.on("POST", "/apiv2/coupon/list", c -> {
            Store.User u = c.user();
            JsonArray out = new JsonArray();
            String use = c.str("use_status"), time = c.str("time_status");
            for (JsonElement e : u.coupons) {
                JsonObject cp = e.getAsJsonObject();
                if ((use == null || "0".equals(use) || use.equals(s(cp, "use_status")))
                        && (time == null || "0".equals(time) || time.equals(s(cp, "time_status")))) out.add(cp);
            }
            return crm(out);
        });
        s.on("POST", "/api/v1/client/orders", c -> {
            Store.User u = c.user();
            JsonObject product = product(st, c.need("package_code"));
            if (product == null) throw new LocalServer.ApiError(40001, "套餐不存在");
            java.math.BigDecimal price = product.get("price").getAsBigDecimal();
            JsonObject o = new JsonObject();
            o.addProperty("order_no", "O" + System.currentTimeMillis() + u.orders.size());
            o.addProperty("product_id", s(product, "id"));
            o.addProperty("package_code", "P" + s(product, "id"));
            o.addProperty("package_name", s(product, "name"));
            o.addProperty("service_time", s(product, "period"));
            o.addProperty("product_line", "advisory");
            o.addProperty("customer_code", s(u.profile, "customerCode"));
            o.addProperty("customer_name", s(u.profile, "name"));
            o.addProperty("customer_phone", u.mobile);
            o.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            o.addProperty("order_price", price);
            o.addProperty("pay_price", price);
            o.addProperty("paid_price", 0);
            o.addProperty("dikou_amount", 0);
            o.addProperty("pay_price_step_size", 1);
            o.addProperty("has_paid", false);
            o.addProperty("is_confirming", true);
            o.addProperty("pay_status", 0);
            // the one questionnaire /apiv2/survey/add serves, for the steps after payment
            o.addProperty("survey_template_id", "1");
            applyCoupon(u, o, c.str("coupon_code"), false);
            step(o);
            u.orders.add(o);
            JsonObject data = new JsonObject();
            data.add("order", o);
            return LocalServer.ok(data);
        });
        s.on("POST", "/api/v1/client/orders/{order_no}/confirm", c -> {
            Store.User u = c.user();
            JsonObject o = order(u, c.vars.get("order_no"));
            applyCoupon(u, o, c.str("coupon_code"), true);
            o.addProperty("is_confirming", false);
            step(o);
            JsonObject data = new JsonObject();
            data.add("order", o);
            return LocalServer.ok(data);
        });
        s.on("GET", "/api/v1/client/orders/{order_no}", c -> LocalServer.ok(order(c.user(), c.vars.get("order_no"))));
        s.on("DELETE", "/api/v1/client/orders/{order_no}", c -> {
            Store.User u = c.user();
            JsonObject o = order(u, c.vars.get("order_no"));
            if (o.get("has_paid").getAsBoolean()) throw new LocalServer.ApiError(40003, "已支付订单不能删除");
            u.orders.remove(o);
            JsonObject r = new JsonObject();
            r.addProperty("msg", "删除成功");
            return r;
        });
        s.on("GET", "/api/v1/client/orders", c -> {
            Store.User u = c.user();
            String type = c.str("type");
            JsonArray list = new JsonArray();
            for (JsonElement e : u.orders) {
                JsonObject o = e.getAsJsonObject();
                if (type != null && !type.isEmpty() && !("finish".equals(type) ? "done" : type).equals(listType(o))) continue;
                JsonObject item = new JsonObject();
                for (String k : new String[]{"order_no", "create_time", "order_status_text", "package_name", "paid_price", "is_delete", "navi_code"}) {
                    item.add(k, o.get(k));
                }
                if ("expired".equals(listType(o))) item.addProperty("order_status_text", "已过期");
                JsonObject pkg = new JsonObject();
                pkg.add("package_name", o.get("package_name"));
                pkg.addProperty("pay_price", s(o, "pay_price"));
                pkg.add("service_time", o.get("service_time"));
                item.add("packageX", pkg);
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("orders", list);
            return LocalServer.ok(data);
        });
        s.on("GET", "/api/v1/client/orders/{order_no}/payments/routes", c -> {
            JsonObject o = order(c.user(), c.vars.get("order_no"));
            JsonArray routes = new JsonArray();
            String[][] r = {{"alipay-app", "支付宝"}, {"weixin-app", "微信支付"}, {"trans", "银行转账"}};
            for (int i = 0; i < r.length; i++) {
                JsonObject route = new JsonObject();
                route.addProperty("routeCode", r[i][0]);
                route.addProperty("name", r[i][0]);
                route.addProperty("title", r[i][1]);
                route.addProperty("plat", "app");
                route.addProperty("seqIndex", i);
                routes.add(route);
            }
            JsonObject data = new JsonObject();
            data.add("order", o);
            data.add("payment_routes", routes);
            return LocalServer.ok(data);
        });
        s.on("POST", "/api/v1/client/orders/{order_no}/payments/online", c -> {
            JsonObject o = order(c.user(), c.vars.get("order_no"));
            java.math.BigDecimal amount = new java.math.BigDecimal(c.need("amount"));
            if (amount.signum() <= 0 || amount.compareTo(o.get("to_pay_amount").getAsBigDecimal()) > 0) {
                throw new LocalServer.ApiError(40002, "支付金额错误");
            }
            // Parameters for the payment SDK; the order stays unpaid until a payment is confirmed,
            // which this stand-in never does.
            JsonObject p = new JsonObject();
            p.addProperty("payBody", "out_trade_no=" + s(o, "order_no") + "&total_amount=" + amount + "&subject=" + s(o, "package_name"));
            p.addProperty("appId", "");
            p.addProperty("partnerId", "");
            p.addProperty("prepayId", "");
            p.addProperty("nonceStr", st.newToken());
            p.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            p.addProperty("sign", "");
            return LocalServer.ok(p);
        });
        s.on("POST", "/api/v1/client/contracts/open/{order_no}", c -> {
            JsonObject o = order(c.user(), c.vars.get("order_no"));
            JsonObject r = new JsonObject();
            r.addProperty("opened", o.get("has_paid").getAsBoolean());
            r.add("navi_code", o.get("navi_code"));
            return LocalServer.ok(r);
        });
        s.on("GET", "/api/v1/client/orders/{order_no}/payments/accounts", c -> {
            order(c.user(), c.vars.get("order_no"));
            JsonObject r = new JsonObject();
            r.addProperty("company_name", "示例投资顾问有限公司");
            r.addProperty("bank_account", "6222 0000 0000 0001");
            r.addProperty("bank_address", "示例银行本地支行");
            r.addProperty("short_name", "示例银行");
            r.addProperty("short_code", "DEMO");
            r.addProperty("in_use", 1);
            // the company's receiving accounts: a bank account and an Alipay account
            JsonArray accounts = new JsonArray();
            JsonObject bank = r.deepCopy();
            bank.addProperty("short_code", "icbc");
            accounts.add(bank);
            JsonObject ali = r.deepCopy();
            ali.addProperty("bank_account", "pay@advisor.example");
            ali.addProperty("bank_address", "");
            ali.addProperty("short_name", "支付宝");
            ali.addProperty("short_code", "ali_pay");
            accounts.add(ali);
            r.add("trans_accounts", accounts);
            return LocalServer.ok(r);
        });
        // A bank transfer the user reports: kept for review, never counted as paid here.
        s.on("PUT", "/api/v1/client/orders/{order_no}/trans", c -> {
            JsonObject o = order(c.user(), c.vars.get("order_no"));
            JsonArray trans = o.has("trans") ? o.getAsJsonArray("trans") : new JsonArray();
            JsonObject t = new JsonObject();
            t.addProperty("payment_id", trans.size() + 1);
            t.addProperty("amount", new java.math.BigDecimal(c.need("amount")));
            for (String k : new String[]{"bank_name", "bank_account_name", "trade_no", "alipay_id", "payment_way", "crm_pay_code", "hz_bank_account", "hz_bank_address"}) {
                if (c.str(k) != null) t.addProperty(k, c.str(k));
            }
            t.addProperty("vendor_title", s(t, "payment_way"));
            // the app sends the paid time to the minute and reads times to the second
            String paid = c.need("paid_time");
            t.addProperty("paid_time", paid.length() == 16 ? paid + ":00" : paid);
            t.addProperty("route_code", "trans");
            t.addProperty("is_trans", true);
            t.addProperty("is_edit", true);
            t.addProperty("pay_status", 0);
            t.addProperty("pay_status_title", "待审核");
            t.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            trans.add(t);
            o.add("trans", trans);
            o.addProperty("is_trans", true);
            JsonObject data = new JsonObject();
            data.add("order", o);
            return LocalServer.ok(data);
        });
        s.on("GET", "/api/v1/client/orders/{order_no}/trans", c -> {
            JsonObject o = order(c.user(), c.vars.get("order_no"));
            return LocalServer.ok(o.has("trans") ? o.get("trans") : new JsonArray());
        });
        s.on("DELETE", "/api/v1/client/orders/{order_no}/trans/{paymentId}", c -> {
            JsonObject o = order(c.user(), c.vars.get("order_no"));
            if (o.has("trans")) {
                JsonArray trans = o.getAsJsonArray("trans");
                for (int i = trans.size() - 1; i >= 0; i--) {
                    if (s(trans.get(i).getAsJsonObject(), "payment_id").equals(c.vars.get("paymentId"))) trans.remove(i);
                }
            }
            JsonObject data = new JsonObject();
            data.add("order", o);
            return LocalServer.ok(data);
        });
        // The reported transfers go to review; the order stays unpaid until the review (not done here) passes.
        s.on("POST", "/api/v1/client/orders/{order_no}/boss", c -> {
            JsonObject o = order(c.user(), c.vars.get("order_no"));
            if (!o.has("trans") || o.getAsJsonArray("trans").size() == 0) throw new LocalServer.ApiError(40006, "请先填写转账信息");
            o.addProperty("pay_status", 60);
            o.addProperty("order_stage_text", "转账审核中");
            return LocalServer.ok(o);
        });
        // The user asks the service assistant to look up the transfer for them.
        s.on("POST", "/api/v1/client/orders/{order_no}/delegate/trans", c -> {
            JsonObject o = order(c.user(), c.vars.get("order_no"));
            o.addProperty("is_delegate", true);
            JsonObject r = LocalServer.ok(null);
            r.addProperty("msg", "已委托专属服务助理");
            return r;
        });
        s.on("GET", "/api/v1/client/orders/{order_no}/contract/sign_url", c -> {
            JsonObject o = order(c.user(), c.vars.get("order_no"));
            if (!o.get("has_paid").getAsBoolean()) throw new LocalServer.ApiError(40005, "订单未支付");
            o.addProperty("sign_url", "{base}/static/contract_" + s(o, "order_no") + ".html");
            return LocalServer.ok(o);
        });
        s.on("GET", "/apiv2/survey/add", c -> {
            JsonObject q = new JsonObject();
            JsonArray questions = new JsonArray();
            String[][] qs = {{"1", "您的投资经验有多少年？"}, {"2", "您能承受的最大亏损是多少？"}};
            String[][] opts = {{"1", "较少"}, {"2", "一般"}, {"3", "较多"}};
            for (String[] qq : qs) {
                JsonObject one = new JsonObject();
                one.addProperty("id", qq[0]);
                one.addProperty("title", qq[1]);
                one.addProperty("value", "");
                JsonArray options = new JsonArray();
                for (String[] op : opts) {
                    JsonObject o = new JsonObject();
                    o.addProperty("value", op[0]);
                    o.addProperty("title", op[1]);
                    options.add(o);
                }
                one.add("options", options);
                questions.add(one);
            }
            q.add("questions", questions);
            return crm(q);
        });
        // Scores the answers (sum of the chosen option values) and keeps the result on the user.
        s.on("POST", "/apiv2/survey/add", c -> {
            Store.User u = c.user();
            double score = 0;
            for (JsonElement e : com.google.gson.JsonParser.parseString(c.need("survey")).getAsJsonArray()) {
                score += e.getAsJsonObject().get("op").getAsDouble();
            }
            JsonObject r = new JsonObject();
            r.addProperty("code", "S" + System.currentTimeMillis());
            r.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            r.addProperty("score", score);
            r.addProperty("grade", score >= 5 ? "C4" : score >= 3 ? "C3" : "C1");
            r.addProperty("description", score >= 5 ? "积极型" : score >= 3 ? "稳健型" : "保守型");
            JsonArray list = u.profile.has("surveys") ? u.profile.getAsJsonArray("surveys") : new JsonArray();
            list.add(r);
            u.profile.add("surveys", list);
            return crm(r);
        });
        s.on("POST", "/apiv2/survey/list", c -> {
            Store.User u = c.user();
            return crm(u.profile.has("surveys") ? u.profile.get("surveys") : new JsonArray());
        });
        s.on("POST", "/api/v1/client/orders/{order_no}/survey/{survey_no}", c -> {
            JsonObject o = order(c.user(), c.vars.get("order_no"));
            o.addProperty("survey_code", c.vars.get("survey_no"));
            o.addProperty("has_survey", true);
            return LocalServer.ok(o);
        });
        // Areas for the certification form's address: province (region) > city (state) > district (city).
        s.on("GET", "/apiv2/ca/address", c -> {
            String[][] areas = {{"广东省", "广州市", "天河区", "越秀区"}, {"北京市", "北京市", "东城区", "西城区"}};
            JsonArray list = new JsonArray();
            for (String[] a : areas) {
                JsonObject region = new JsonObject();
                region.addProperty("name", a[0]);
                JsonObject state = new JsonObject();
                state.addProperty("name", a[1]);
                JsonArray cities = new JsonArray();
                for (int i = 2; i < a.length; i++) {
                    JsonObject city = new JsonObject();
                    city.addProperty("name", a[i]);
                    cities.add(city);
                }
                state.add("city", cities);
                JsonArray states = new JsonArray();
                states.add(state);
                region.add("state", states);
                JsonObject item = new JsonObject();
                item.add("region", region);
                list.add(item);
            }
            return crm(list);
        });
        // Real-name details arrive as multipart; the named parts are kept on the user.
        s.on("POST", "/apiv2/ca/auth", c -> {
            Store.User u = c.user();
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"(\\w+)\"[^\\r\\n]*\\r?\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n([^\\r\\n]*)").matcher(c.text);
            JsonObject ca = new JsonObject();
            while (m.find()) ca.addProperty(m.group(1), m.group(2));
            if (!ca.has("name") || !ca.has("id_number")) throw new LocalServer.ApiError(10100, "缺少姓名或证件号");
            u.profile.add("certification", ca);
            MyApi.current.of(u).certAuth = 1;
            return crm(new com.google.gson.JsonPrimitive("认证成功"));
        });
        // A contract exists for each paid order; unpaid orders have none.
        s.on("GET", "/api/v1/client/contracts", c -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : c.user().orders) {
                JsonObject o = e.getAsJsonObject();
                if (!o.get("has_paid").getAsBoolean()) continue;
                JsonObject k = new JsonObject();
                k.addProperty("title", s(o, "package_name") + "服务合同");
                k.addProperty("package_name", s(o, "package_name"));
                k.add("amount", o.get("pay_price"));
                k.addProperty("valid_time", s(o, "service_time"));
                list.add(k);
            }
            return LocalServer.ok(list);
        });
    }

    // ---- two-factor device binding

    private static final java.security.KeyPair RSA;

    static {
        try {
            java.security.KeyPairGenerator g = java.security.KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            RSA = g.generateKeyPair();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The value for the app's TRADE_RSA_PUBLIC_KEY setting (X.509, Base64). */
    public static String rsaPublicKey() {
        return java.util.Base64.getEncoder().encodeToString(RSA.getPublic().getEncoded());
    }

    private final Map<String, String> aesKeys = new HashMap<>();            // token -> AES key
    private final Map<String, List<JsonObject>> devices = new HashMap<>();  // account -> devices
    private final Map<String, String> codes = new HashMap<>();              // account -> code
    private int nextDevice = 1;

    private Object saveKey(Call c) throws Exception {
        String param = c.str("paramKey");
        if (param == null) return reply(9901, "缺少 paramKey", null);
        javax.crypto.Cipher rsa = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(javax.crypto.Cipher.DECRYPT_MODE, RSA.getPrivate());
        String key = new String(rsa.doFinal(java.util.Base64.getUrlDecoder().decode(param.replaceAll("\\s", ""))), "UTF-8");
        if (key.length() < 32) return reply(9902, "密钥无效", null);
        String token = Long.toHexString(Double.doubleToLongBits(Math.random())) + aesKeys.size();
        aesKeys.put(token, key);
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "ok");
        o.addProperty("message", "ok");
        o.addProperty("result", token);
        return o;
    }

    private Object twoFactor(Call c) throws Exception {
        String key = aesKeys.get(c.header("token"));
        if (key == null) return reply(9901, "请重新获取密钥", null);
        javax.crypto.Cipher aes = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key.substring(0, 16).getBytes("UTF-8"), "AES"),
                new javax.crypto.spec.IvParameterSpec(key.substring(16, 32).getBytes("UTF-8")));
        JsonObject p = com.google.gson.JsonParser.parseString(new String(aes.doFinal(
                java.util.Base64.getMimeDecoder().decode(c.text.trim())), "UTF-8")).getAsJsonObject();
        String account = s(p, "account"), token = s(p, "devicetoken");
        List<JsonObject> list = devices.computeIfAbsent(account, k -> new ArrayList<>());
        Acct acct = accounts.get(account);
        switch (c.vars.get("fn")) {
            case "getConfig": {
                JsonArray arr = new JsonArray();
                String[][] items = {{"AUTH_CODE_EXPIRY_TIME", "验证码有效期", "60"}, {"SERVICE_TEL", "客服电话", "(852) 5550 0100"},
                        {"UNBIND_DETAIL", "设备管理", "可在“设备管理”中解除绑定"}};
                for (String[] i : items) {
                    JsonObject o = new JsonObject();
                    o.addProperty("key", i[0]);
                    o.addProperty("title", i[1]);
                    o.addProperty("content", i[2]);
                    arr.add(o);
                }
                return ok(arr);
            }
            case "preBindDevice": {
                JsonObject r = new JsonObject();
                r.addProperty("maxLimit", 3);
                r.addProperty("bindCount", list.size());
                r.addProperty("type", 1);
                r.addProperty("mobile", acct == null ? "" : acct.mobile);
                r.addProperty("email", acct == null ? "" : acct.email);
                if (acct == null) return reply(102, "账户未开通双重验证", r);
                for (JsonObject d : list) {
                    if (s(d, "devicetoken").equals(token)) return reply(200, "设备已绑定", r);
                }
                return reply(0, list.size() >= 3 ? "绑定设备已达上限，请先解除绑定" : "请验证以绑定本设备", r);
            }
            case "sendCode": {
                String code = String.format(Locale.US, "%06d", (int) (Math.random() * 1000000));
                codes.put(account, code);
                System.out.println("[TradeApi] 2FA code for " + account + ": " + code);
                return reply(0, "验证码已发送", null);
            }
            case "bindDevice": {
                if (!s(p, "code").equals(codes.remove(account))) return reply(1101, "验证码错误", null);
                if (list.size() >= 3) return reply(1102, "绑定设备已达上限", null);
                JsonObject d = new JsonObject();
                d.addProperty("id", nextDevice++);
                d.addProperty("name", s(p, "name"));
                d.addProperty("devicetoken", token);
                d.addProperty("lastTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
                d.addProperty("type", 3);
                d.addProperty("bindStatus", 1);
                list.add(d);
                return reply(0, "绑定成功", null);
            }
            case "queryDevice": {
                JsonArray arr = new JsonArray();
                for (JsonObject d : list) arr.add(d);
                return reply(0, "Success", arr);
            }
            case "delDevice": {
                if (!s(p, "code").equals(codes.remove(account))) return reply(1101, "验证码错误", null);
                int id = p.get("id").getAsInt();
                list.removeIf(d -> d.get("id").getAsInt() == id);
                return reply(0, "解除绑定成功", null);
            }
            default:
                return reply(-2018, "unknown", null);
        }
    }
}
