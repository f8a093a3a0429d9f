/*
 * Builds JSON request envelopes for the quotation server. Each public method packs its arguments
 * into a JsonParams body, either as one object or as an array with one entry per stock, market or
 * id. It then hands that body to a private wrapper that adds a numeric request type and a request
 * id. There are three envelope styles: lowercase reqtype/reqid/session/data, capitalized
 * ReqType/ReqID/Data with no session, and mf/sf/req_id/session/body. Many builders send an empty
 * session and an id of 1, while some reuse the request type, a caller's category or a packet flag
 * as the id. The class keeps no state, and the two warning builders return a bare body with no
 * envelope.
 */
package com.obtato.zytg.dz.app.main.market.quotation;

import android.text.TextUtils;

import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.dz.http.JsonParams;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.model.bean.dz.quotation.entity.WarningBean;
import com.obtato.zytg.utils.common.CheckUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestUtils {

    /**
     * Wraps an object body in the lowercase envelope. A null body is stored as the string "{}",
     * not an empty JSONObject, so the data field then holds a string value. A JSONException is
     * only printed, and the object is returned with whatever keys were set before the failure.
     */
    private static JSONObject getRequest(int reqtype, int reqid, String session, JSONObject data) {
        JSONObject request = new JSONObject();
        try {
            request.put("reqtype", reqtype);
            request.put("reqid", reqid);
            request.put("session", session);
            request.put("data", data == null ? "{}" : data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Capitalized-key form of getRequest with no session field. getCallParams builds its requests
     * through it.
     */
    private static JSONObject getRequest2(int reqtype, int reqid, JSONObject data) {
        JSONObject request = new JSONObject();
        try {
            request.put("ReqType", reqtype);
            request.put("ReqID", reqid);
            request.put("Data", data == null ? "{}" : data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * JSONArray overload. Java picks it whenever the body is built as an array, as in
     * getSymbolDetailRequest, so data holds a list instead of an object. A null array also becomes
     * the string "{}".
     */
    private static JSONObject getRequest(int reqtype, int reqid, String session, JSONArray data) {
        JSONObject request = new JSONObject();
        try {
            request.put("reqtype", reqtype);
            request.put("reqid", reqid);
            request.put("session", session);
            request.put("data", data == null ? "{}" : data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Array-body form of getRequest2, with the same null handling as the other wrappers.
     */
    private static JSONObject getRequest2(int reqtype, int reqid, JSONArray data) {
        JSONObject request = new JSONObject();
        try {
            request.put("ReqType", reqtype);
            request.put("ReqID", reqid);
            request.put("Data", data == null ? "{}" : data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * The body carries the sort settings, a paging window from begin and count, and a market array
     * with one marketid/idtype entry per stock. A null stock list still sends the market key, as
     * an empty array. The request goes out as type 53 with the caller's reqid and session.
     */
    public static JSONObject getSymbolRankingListRequest(Parameter parameter) {
        JsonParams params = new JsonParams();
        params.put("type", parameter.sortFieldType);
        params.put("desc", parameter.desc);
        params.put("beginpos", parameter.begin);
        params.put("count", parameter.count);
        params.put("getquote", parameter.getQuote);
        JSONArray array = new JSONArray();
        if (parameter.stocks != null) {
            for (SimpleStock stock : parameter.stocks) {
                JsonParams param = new JsonParams();
                param.put("marketid", stock.marketId);
                param.put("idtype", stock.idtype);
                array.put(param.getJson());
            }
        }
        params.put("market", array);
        return getRequest(53, parameter.reqid, parameter.session, params.getJson());
    }

    /**
     * Only the first stock is used, and its idtype and marketid go straight into the body. With a
     * null or empty list both keys are left out, so the request carries the paging fields only.
     */
    public static JSONObject getSymbolListRequest(Parameter parameter) {
        JsonParams param = new JsonParams();
        param.put("beginpos", parameter.begin);
        param.put("count", parameter.count);
        param.put("getquote", parameter.getQuote);
        if (parameter.stocks != null && parameter.stocks.size() > 0) {
            SimpleStock simpleStock = parameter.stocks.get(0);
            param.put("idtype", simpleStock.idtype);
            param.put("marketid", simpleStock.marketId);
        }
        JSONObject json = param.getJson();
        return getRequest(52, parameter.reqid, parameter.session, json);
    }

    /**
     * The body is a bare array of market/code pairs, one per stock, sent as type 51. Empty or null
     * input gives an empty array.
     */
    public static JSONObject getSymbolDetailRequest(Parameter parameter) {
        JSONArray array = new JSONArray();
        if (parameter.stocks != null && parameter.stocks.size() > 0) {
            for (SimpleStock stock : parameter.stocks) {
                JsonParams param = new JsonParams();
                param.put("market", stock.marketId);
                param.put("code", stock.code);
                array.put(param.getJson());
            }
        }
        return getRequest(51, parameter.reqid, parameter.session, array);
    }

    /**
     * Puts the market/code array under symbol, next to the getsyminfo flag, and sends it as type
     * 153.
     */
    public static JSONObject getSymbolQuotationRequest(Parameter parameter) {
        JsonParams param = new JsonParams();
        param.put("getsyminfo", parameter.getSystemInfo);
        JSONArray array = new JSONArray();
        if (parameter.stocks != null) {
            for (SimpleStock stock : parameter.stocks) {
                JsonParams p = new JsonParams();
                p.put("market", stock.marketId);
                p.put("code", stock.code);
                array.put(p.getJson());
            }
        }
        param.put("symbol", array);
        return getRequest(153, parameter.reqid, parameter.session, param.getJson());
    }

    /**
     * Same body as the ranking request but without beginpos and count, sent as type 66.
     */
    public static JSONObject getFirstStockRequest(Parameter parameter) {
        JsonParams params = new JsonParams();
        params.put("type", parameter.sortFieldType);
        params.put("desc", parameter.desc);
        params.put("getquote", parameter.getQuote);
        JSONArray array = new JSONArray();
        if (parameter.stocks != null) {
            for (SimpleStock stock : parameter.stocks) {
                JsonParams param = new JsonParams();
                param.put("marketid", stock.marketId);
                param.put("idtype", stock.idtype);
                array.put(param.getJson());
            }
        }
        params.put("market", array);
        return getRequest(66, parameter.reqid, parameter.session, params.getJson());
    }

    /**
     * One object per market id; a null array sends an empty list. The reqid is fixed at 1 and the
     * session is empty.
     */
    public static JSONObject getIndexMarketUpDownRequest(int[] markets) {
        JSONArray array = new JSONArray();
        if (markets != null) {
            for (int mk : markets) {
                JsonParams params = new JsonParams();
                params.put("market", mk);
                array.put(params.getJson());
            }
        }
        return getRequest(65, 1, "", array);
    }

    /**
     * AppConfig.isNewBlock() is read once per block. Each entry therefore carries either the
     * camel-case marketId key plus code, or the block value alone. When CheckUtil.isEmpty reports
     * the list empty, the array stays empty.
     */
    public static JSONObject getBlockUpDownRequest(List<BlockStock> blockStocks) {
        JSONArray array = new JSONArray();
        if (!CheckUtil.isEmpty(blockStocks)) {
            for (BlockStock blockStock : blockStocks) {
                JsonParams params = new JsonParams();
                if (AppConfig.isNewBlock()) {
                    params.put("marketId", blockStock.marketId);
                    params.put("code", blockStock.code);
                } else {
                    params.put("block", blockStock.block);
                }
                array.put(params.getJson());
            }
        }

        return getRequest(69, 1, "", array);
    }

    /**
     * Single-stock form that sends an object body with market and code as type 64.
     */
    public static JSONObject getFinanceData(int market, String code) {
        JsonParams params = new JsonParams();
        params.put("market", market);
        params.put("code", code);
        return getRequest(64, 1, "", params.getJson());
    }

    /**
     * List form that sends a bare array of market/code pairs as type 67, a different type from the
     * single-stock overload.
     */
    public static JSONObject getFinanceData(List<SimpleStock> stocks) {
        JSONArray array = new JSONArray();
        if (stocks != null) {
            for (SimpleStock stock : stocks) {
                JsonParams param = new JsonParams();
                param.put("market", stock.marketId);
                param.put("code", stock.code);
                array.put(param.getJson());
            }
        }
        return getRequest(67, 1, "", array);
    }

    /**
     * Maps the arguments onto the server's keys: cycle goes to klinetype, restorationRight to
     * weight, and startTime/endTime to time0/time1. pushflag is always 0. stock must be non-null
     * because its fields are read directly.
     */
    public static JSONObject getKlineRequest(SimpleStock stock, int count, String skill, int restorationRight, int cycle, int timeType, String startTime, String endTime) {
        JsonParams params = new JsonParams();
        params.put("market", stock.marketId);
        params.put("code", stock.code);
        params.put("pushflag", 0);
        params.put("klinetype", cycle);
        params.put("weight", restorationRight);
        params.put("timetype", timeType);
        params.put("time0", startTime);
        params.put("time1", endTime);
        params.put("count", count);
        params.put("skill", skill);


        return getRequest(150, 1, "", params.getJson());
    }

    /**
     * Varargs method. Calling it with no ids, or with a null array, sends an empty array.
     */
    public static JSONObject getMarketInfoRequest(int... marketIds) {
        JSONArray array = new JSONArray();
        if (marketIds != null && marketIds.length > 0) {
            for (int id : marketIds) {
                JsonParams params = new JsonParams();
                params.put("market", id);
                array.put(params.getJson());
            }
        }
        return getRequest(50, 1, "", array);
    }

    /**
     * Delegates to getCallParams with request type 1403, so it uses the capitalized envelope.
     */
    public static JSONObject getCallAutionDataRequest(SimpleStock stock) {
        return getCallParams(stock, 1403);
    }

    /**
     * The keys are capitalized (Market, Code) to match the getRequest2 envelope. reqType is chosen
     * by the caller, and ReqID is always 1.
     */
    public static JSONObject getCallParams(SimpleStock stock, int reqType) {
        JsonParams params = new JsonParams();
        params.put("Market", stock.marketId);
        params.put("Code", stock.code);
        return getRequest2(reqType, 1, params.getJson());
    }

    /**
     * Sends request type 152; the private overload also uses 152 as the reqid.
     */
    public static JSONObject getTrendDataRequest(SimpleStock stock, int period, int beginValue, int endValue, String day) {
        return getTrendDataRequest(stock, 152, period, beginValue, endValue, day);
    }

    /**
     * Sends request type 158 with the same body as the intraday trend request.
     */
    public static JSONObject getFiveDayTrendDataRequest(SimpleStock stock, int period, int beginValue, int endValue, String day) {
        return getTrendDataRequest(stock, 158, period, beginValue, endValue, day);
    }

    /**
     * reqType is passed as both the type and the id. For example, the five-day call sends reqtype
     * 158 and reqid 158.
     */
    private static JSONObject getTrendDataRequest(SimpleStock stock, int reqType, int period, int beginValue, int endValue, String day) {
        JsonParams params = new JsonParams();
        params.put("market", stock.marketId);
        params.put("code", stock.code);
        params.put("timetype", period);
        params.put("timevalue0", beginValue);
        params.put("timevalue1", endValue);
        params.put("day", day);

        return getRequest(reqType, reqType, "", params.getJson());
    }

    /**
     * Same body as the trend request, but sent as type 151 with reqid 1.
     */
    public static JSONObject getTickDealRequest(SimpleStock stock, int period, int beginValue, int endValue, String day) {
        JsonParams params = new JsonParams();
        params.put("market", stock.marketId);
        params.put("code", stock.code);
        params.put("timetype", period);
        params.put("timevalue0", beginValue);
        params.put("timevalue1", endValue);
        params.put("day", day);

        return getRequest(151, 1, "", params.getJson());
    }

    /**
     * A null or empty code, tradeCode or name is sent as an empty string, so all three keys are
     * always present. The market list is an array of marketid entries.
     */
    public static JSONObject getSearchRequest(int[] marketIds, String code, String tradeCode, String name) {
        JsonParams params = new JsonParams();
        JSONArray array = new JSONArray();
        if (marketIds != null && marketIds.length > 0) {
            for (int id : marketIds) {
                JsonParams param = new JsonParams();
                param.put("marketid", id);
                array.put(param.getJson());
            }
        }
        params.put("market", array);
        params.put("code", TextUtils.isEmpty(code) ? "" : code);
        params.put("tradecode", TextUtils.isEmpty(tradeCode) ? "" : tradeCode);
        params.put("name", TextUtils.isEmpty(name) ? "" : name);
        return getRequest(58, 1, "", params.getJson());
    }

    /**
     * Returns only the body, with no envelope. The warns array holds one item for warningBean.
     * Each threshold is added only when its switch is on, formatted to the market's decimal count
     * from Stocks.getDecByMarket. For example, with only upPriceSwitch and downPctSwitch set, the
     * item holds market, code, userId, priceMax and fallMax.
     */
    public static JSONObject getWarningAdditionRequest(WarningBean warningBean, String userType, String userId) {
        JsonParams params = new JsonParams();
        params.put("userId", NumberUtils.toInt(userId));
        JSONArray array = new JSONArray();
        params.put("warns", array);
        {
            JsonParams item = new JsonParams();
            int dec = Stocks.getDecByMarket(warningBean.marketId);
            item.put("market", warningBean.marketId);
            item.put("code", warningBean.code);
            item.put("userId", NumberUtils.toInt(userId));
            if (warningBean.upPriceSwitch) {
                item.put("priceMax", NumberUtils.format(warningBean.upPrice, dec, true));
            }
            if (warningBean.downPriceSwitch) {
                item.put("priceMin", NumberUtils.format(warningBean.downPrice, dec, true));
            }
            if (warningBean.upPctSwitch) {
                item.put("riseMax", NumberUtils.format(warningBean.upPct, dec, true));
            }
            if (warningBean.downPctSwitch) {
                item.put("fallMax", NumberUtils.format(warningBean.downPct, dec, true));
            }
            array.put(item.getJson());
        }
        return params.getJson();
    }

    /**
     * Returns a body only: the userId converted by NumberUtils.toInt, with no envelope.
     */
    public static JSONObject getWarningQueryRequest(String userType, String userId) {
        JsonParams params = new JsonParams();
        params.put("userId", NumberUtils.toInt(userId));
        return params.getJson();
    }

    /**
     * Same key layout as the trend request, sent as type 78.
     */
    public static JSONObject getDealStatisticsRequest(SimpleStock stock, int period, int timeValue0, int timeValue1, String day) {
        JsonParams params = new JsonParams();
        params.put("market", stock.marketId);
        params.put("code", stock.code);
        params.put("timetype", period);
        params.put("timevalue0", timeValue0);
        params.put("timevalue1", timeValue1);
        params.put("day", day);

        return getRequest(78, 1, "", params.getJson());
    }

    /**
     * Passes the prebuilt body through as type 77.
     */
    public static JSONObject getWarrantRequest(JSONObject data) {
        return getRequest(77, 1, "", data);
    }

    /**
     * category is sent as the reqid for type 200. getDeletePushRequest sends the same body as type
     * 201.
     */
    public static JSONObject getPushRequest(List<SymbolMark> stocks, int category) {
        return getRequest(200, category, "", getJSONArray(stocks));
    }

    public static JSONObject getDeletePushRequest(List<SymbolMark> stocks, int category) {
        return getRequest(201, category, "", getJSONArray(stocks));
    }

    /**
     * Null entries are skipped, so the array can be shorter than the list. Each entry carries
     * market, code, pushType under type, and language.
     */
    private static JSONArray getJSONArray(List<SymbolMark> stocks) {
        JSONArray array = new JSONArray();
        if (stocks != null && stocks.size() > 0) {
            for (SymbolMark stock : stocks) {
                if (stock == null) continue;
                JsonParams params = new JsonParams();
                params.put("market", stock.marketId);
                params.put("code", stock.code);
                params.put("type", stock.pushType);
                params.put("language", stock.language);
                array.put(params.getJson());
            }
        }
        return array;
    }


    /**
     * pushflag is taken from the stock's pushType, which every SimpleStock constructor sets to 1.
     * pktFlag becomes the reqid.
     */
    public static JSONObject getBrokerListRequest(SimpleStock mark, int language, int count, int pktFlag) {
        JsonParams params = new JsonParams();
        params.put("market", mark.marketId);
        params.put("code", mark.code);
        params.put("pushflag", mark.pushType);
        params.put("codecount", count);
        params.put("language", language);
        return getRequest(76, pktFlag, "", params.getJson());
    }

    /**
     * Pages with beginpos/count inside blockid and sends type 63, with pktFlag as the reqid.
     */
    public static JSONObject getBlockListRequest(int blockId, int start, int count, int pktFlag, int language) {
        JsonParams params = new JsonParams();
        params.put("blockid", blockId);
        params.put("language", language);
        params.put("beginpos", start);
        params.put("count", count);

        return getRequest(63, pktFlag, "", params.getJson());
    }

    /**
     * Sends market, code and month as type 79 with reqid 1.
     */
    public static JSONObject getOptionSymbolListRequest(SimpleStock stock, int month) {
        JsonParams params = new JsonParams();
        params.put("market", stock.marketId);
        params.put("code", stock.code);
        params.put("month", month);
        return getRequest(79, 1, "", params.getJson());
    }

    /**
     * Sends type 70 with pktFlag as the reqid.
     */
    public static JSONObject getSpreadTableRequest(int marketId, int pktFlag) {
        JsonParams params = new JsonParams();
        params.put("market", marketId);
        return getRequest(70, pktFlag, "", params.getJson());
    }

    /**
     * One tradetimeid object per id, sent as type 59. A null array gives an empty list.
     */
    public static JSONObject getTradeTimeRequest(int[] tradeTimeIds) {
        JSONArray array = new JSONArray();
        if (tradeTimeIds != null) {
            for (int tradeTimeId : tradeTimeIds) {
                JsonParams params = new JsonParams();
                params.put("tradetimeid", tradeTimeId);
                array.put(params.getJson());
            }
        }

        return getRequest(59, 1, "", array);
    }

    /**
     * Sends a bare market/code array as type 82 with reqid 82.
     */
    public static JSONObject getSymbolOtherRequest(List<SimpleStock> simpleList) {
        JSONArray array = new JSONArray();
        if (simpleList != null) {
            for (SimpleStock stock : simpleList) {
                JsonParams params = new JsonParams();
                params.put("market", stock.marketId);
                params.put("code", stock.code);
                array.put(params.getJson());
            }
        }
        return getRequest(82, 82, "", array);
    }

    /**
     * The four strings fill contract, volume, code and flag in argument order. The request goes
     * out as type 87 with reqid 87.
     */
    static JSONObject getRelativeWarrantOptionRequest(String orderId, String marketid, String stockCode, String longIn) {
        JsonParams params = new JsonParams();
        params.put("contract", orderId);
        params.put("volume", marketid);
        params.put("code", stockCode);
        params.put("flag", longIn);
        return getRequest(87, 87, "", params.getJson());
    }


    /**
     * Uses the third envelope with mf 104, sf 1, and an empty req_id and session. The symbols
     * array holds one eid/c entry. The window is begin 0, count 1000 and desc false, with an empty
     * sort_field. fields lists the seven names from array in their given order.
     */
    public static JSONObject getDebtInfo(int eid, String c) {
        JSONArray symbols = new JSONArray();
        JSONArray field = new JSONArray();
        String[] array = {"name", "now", "conversion_price", "conversion_value", "conversion_premium", "conversion_pe_rate", "pure_bond_val"};

        JsonParams p = new JsonParams();
        p.put("eid", eid);
        p.put("c", c);
        symbols.put(p.getJson());

        JsonParams params = new JsonParams();
        params.put("symbols", symbols);
        params.put("sort_field", "");
        params.put("begin", 0);
        params.put("count", 1000);
        params.put("desc", false);

        for (String s : array) {
            field.put(s);
        }
        params.put("fields", field);

        return getRequest3(104, 1, "", "", params.getJson());
    }


    /**
     * Third envelope style, with the body under the body key. A null body again becomes the string
     * "{}". req_id is a string here, while the other wrappers use int ids.
     */
    private static JSONObject getRequest3(int mf, int sf, String req_id, String session, JSONObject body) {
        JSONObject request = new JSONObject();
        try {
            request.put("mf", mf);
            request.put("sf", sf);

            request.put("req_id", req_id);
            request.put("session", session);
            request.put("body", body == null ? "{}" : body);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }


}
