/*
 * Builds form requests for a trading back end and turns its JSON replies into typed lists for list
 * callbacks. Each public method copies fields of its request object into a JsonParams map under
 * the server's key names, stamps a numeric function id into "MF" through signRequest, and posts
 * the resulting string through one shared BaseRequest to baseUrl. Replies go to an anonymous
 * BaseTradeCallback or to Result2Callback, which map a "result" array, a single object or a code
 * and message into beans and report the base class's success, empty-data or parse-error code.
 * baseUrl is instance state: submitOrder (id 201) may switch it between two hosts, and every later
 * request on the same instance goes to the host it last chose. The login reply and the
 * client-account reply also write session data, credentials, the account list and the selected
 * account into TradeSession.
 */
package com.obtato.zytg.dz.app.main.trade.request;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.cyvivio.app.main.trade.presenter.order.OrderParams;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.obtato.zytg.dz.app.base.AppUrls;
import com.obtato.zytg.dz.app.main.trade.model.AccountBalance;
import com.obtato.zytg.dz.app.main.trade.model.AccountSession;
import com.obtato.zytg.dz.app.main.trade.model.CapitalFlow;
import com.obtato.zytg.dz.app.main.trade.model.CapitalFlowDetail;
import com.obtato.zytg.dz.app.main.trade.model.EntrustDetail;
import com.obtato.zytg.dz.app.main.trade.model.EntrustRecord;
import com.obtato.zytg.dz.app.main.trade.model.EntrustStatus;
import com.obtato.zytg.dz.app.main.trade.model.FinancingRate;
import com.obtato.zytg.dz.app.main.trade.model.FundAccountInfo;
import com.obtato.zytg.dz.app.main.trade.model.IpoDetail;
import com.obtato.zytg.dz.app.main.trade.model.IpoInfo;
import com.obtato.zytg.dz.app.main.trade.model.OrderApply;
import com.obtato.zytg.dz.app.main.trade.model.StockHolding;
import com.obtato.zytg.dz.app.main.trade.model.TradeDetail;
import com.obtato.zytg.dz.app.main.trade.model.TradeRecord;
import com.obtato.zytg.dz.app.main.trade.model.TradeRecord2;
import com.obtato.zytg.dz.app.main.trade.model2.AccountInfo;
import com.obtato.zytg.dz.app.main.trade.model2.CancelOrderRequest;
import com.obtato.zytg.dz.app.main.trade.model2.ConfirmRequest;
import com.obtato.zytg.dz.app.main.trade.model2.ContractInfo;
import com.obtato.zytg.dz.app.main.trade.model2.EntrustBase;
import com.obtato.zytg.dz.app.main.trade.model2.EntrustOrderDetail;
import com.obtato.zytg.dz.app.main.trade.model2.ExtendedStockOrderInfo;
import com.obtato.zytg.dz.app.main.trade.model2.HoldingInfo;
import com.obtato.zytg.dz.app.main.trade.model2.LoginRequest;
import com.obtato.zytg.dz.app.main.trade.model2.LoginResult;
import com.obtato.zytg.dz.app.main.trade.model2.MessageResult;
import com.obtato.zytg.dz.app.main.trade.model2.ModifyPasswordRequest;
import com.obtato.zytg.dz.app.main.trade.model2.OrderRequest;
import com.obtato.zytg.dz.app.main.trade.model2.PageRequest;
import com.obtato.zytg.dz.app.main.trade.model2.QueryRequest;
import com.obtato.zytg.dz.app.main.trade.model2.StockOrderInfo;
import com.obtato.zytg.dz.app.main.trade.model2.TokenRequest;
import com.obtato.zytg.dz.app.main.trade.model2.TradeBean;
import com.obtato.zytg.dz.app.main.trade.model2.TransferRequest;
import com.obtato.zytg.dz.app.main.trade.support.TradeSession;
import com.obtato.zytg.dz.callback.BaseListCallback;
import com.obtato.zytg.dz.config.AppConfig;
import com.obtato.zytg.dz.http.BaseRequest;
import com.obtato.zytg.dz.http.JsonParams;
import com.obtato.zytg.dz.util.JsonUtil;
import com.obtato.zytg.model.bean.dz.bean.Result2;

import java.util.ArrayList;
import java.util.List;

/**
 * Each public method returns nothing. Its outcome is delivered only through the callback passed
 * in, and the LifecycleOwner is handed on to requestForm with the body.
 */
public class TradeApi {

    /**
     * Target URL for every request. It starts as AppUrls.getHandleUrl() and is reassigned only
     * inside submitOrder, which is why it is not final.
     */
    private String baseUrl;
    /**
     * One client is shared by all calls of this instance and is created once in the constructor.
     */
    private final BaseRequest httpClient;

    /**
     * Package-private, so instances are made from inside this package. The handle URL is read once
     * here; a later change to AppUrls.getHandleUrl() is only picked up when submitOrder runs with
     * url_type 1.
     */
    TradeApi() {
        baseUrl = AppUrls.getHandleUrl();
        // BaseRequest gets the backup public key and the save-key URL, and the anonymous subclass
        // makes isEncrypted return false for every request this class sends.
        httpClient = new BaseRequest(AppUrls.getBackupPublicKey(), AppUrls.getSaveKeyUrl()) {
            @Override
            public boolean isEncrypted() {
                return false;
            }
        };
    }

    // puts the function id ("MF") into the request body
    private String signRequest(JsonParams params, int funcId) {
        // With null params nothing is stamped and the body is the empty string. Otherwise the id
        // is put before toString is taken, so the body carries it; for example funcId 203 adds
        // "MF" 203 next to the fund account query fields.
        if (params != null) {
            params.put("MF", funcId);
        }
        return params != null ? params.toString() : "";
    }

    /**
     * Function 201 sends the login fields of a LoginResult: account from accountNo, password from
     * userName, branch_no from accountId, account_type from branchNo, op_station from sessionToken
     * and language_type from clientId. Keys and field names differ, so a key should only be edited
     * together with the field that feeds it.
     */
    public void submitOrder(int url_type, LoginResult request, LifecycleOwner scope, BaseListCallback<AccountSession> callback) {
        JsonParams params = new JsonParams();
        params.put("account", request.accountNo);
        params.put("password", request.userName);
        params.put("branch_no", request.accountId);
        params.put("account_type", request.branchNo);
        params.put("op_station", request.sessionToken);
        params.put("language_type", request.clientId);
        params.put("op_entrust_way", "W");
        String body = signRequest(params, 201);
        // url_type picks the host before sending: 1 re-reads the handle URL, 2 uses the backup
        // host plus "/hs/trans/Handle.aspx", and any other value keeps the current baseUrl. The
        // choice is stored in the field, so all later calls of this instance use that host until
        // the next submitOrder.
        if (url_type == 1) {
            baseUrl = AppUrls.getHandleUrl();
        } else if (url_type == 2) {
            baseUrl = AppConfig.backupHostUrl() + "/hs/trans/Handle.aspx";
        }
        // The reply goes to handleOrderResponse with the account number, userName as the password
        // and the loggedIn flag, so those can be saved with the session, and with getMessage()
        // from the base callback as the success text.
        httpClient.requestForm(baseUrl, body, scope, new BaseTradeCallback<AccountSession>(callback) {
            @Override
            protected void onSuccess(JsonObject result) {
                if (callback != null) {
                    handleOrderResponse(result, request.accountNo, request.userName, request.loggedIn, callback, getMessage());
                }
            }
        });
    }


    /**
     * Turns a login reply into one AccountSession. The whole reply is mapped to the bean, not a
     * "result" array. The raw JSON, the parsed session and the credentials are all written to
     * TradeSession before the callback runs, so the caller already finds the new session there.
     */
    private void handleOrderResponse(JsonObject response, String accountNo, String password, boolean loginType, BaseListCallback<AccountSession> callback, String message) {
        if (callback != null) {
            AccountSession cacheAccountId = JsonUtil.jsonToBean(response.toString(), AccountSession.class);
            if (cacheAccountId != null) {
                // The raw response and the parsed session are stored only when a session could be
                // built from the reply.
                TradeSession.saveAccountInfo(response.toString());
                TradeSession.setAccountInfo(cacheAccountId);
                // Credentials are saved only when a session object could be built from the reply.
                TradeSession.saveCredentials(accountNo, password, loginType);
                // One slot is requested because exactly one session is reported.
                List<AccountSession> list = callback.createList(1);
                list.add(cacheAccountId);
                // An empty or null message becomes "Success": getMessage() returning "" yields
                // "Success", while "OK" is passed on unchanged. The code reported on this path is
                // 0.
                callback.callback(list, 0, TextUtils.isEmpty(message) ? "Success" : message);
            } else {
                // Nothing is written to TradeSession in this branch, so a session stored earlier
                // stays in place; the caller gets an empty list, code 2018 and "empty data".
                callback.callback(callback.createList(0), 2018, "empty data");
            }
        }
    }

    /**
     * Function 202 sends the old password from accountType, the new one from accountNo and
     * password_type from branchNo2, plus the common session keys. The reply goes through
     * Result2Callback, so the server's code arrives inside the Result2 item, not as the callback's
     * code.
     */
    public void changePassword(AccountInfo userInfo, LifecycleOwner scope, BaseListCallback<Result2> callback) {
        JsonParams params = new JsonParams();
        params.put("session_no", userInfo.loginType);
        params.put("branch_no", userInfo.accountId);
        params.put("fund_account", userInfo.accountName);
        params.put("op_station", userInfo.sessionToken);
        params.put("language_type", userInfo.clientId);
        params.put("password", userInfo.accountType);
        params.put("new_password", userInfo.accountNo);
        params.put("password_type", userInfo.branchNo2);
        String body = signRequest(params, 202);
        httpClient.requestForm(baseUrl, body, scope, new Result2Callback(callback));
    }

    /**
     * Function 203 sends only the five common session keys (session_no, branch_no, fund_account,
     * op_station, language_type) taken from a TradeBean, and the reply is read as a code and
     * message through Result2Callback.
     */
    public void queryFundAccount(TradeBean userInfo, LifecycleOwner scope, BaseListCallback<Result2> callback) {
        JsonParams params = new JsonParams();
        params.put("session_no", userInfo.loginType);
        params.put("branch_no", userInfo.accountId);
        params.put("fund_account", userInfo.accountName);
        params.put("op_station", userInfo.sessionToken);
        params.put("language_type", userInfo.clientId);
        String body = signRequest(params, 203);
        httpClient.requestForm(baseUrl, body, scope, new Result2Callback(callback));
    }

    /**
     * Function 406 lists the client's fund accounts, with client_id taken from
     * messageResult.message. A non-empty reply also updates TradeSession's account list and
     * selected account before the caller is told.
     */
    public void queryClientAccounts(MessageResult messageResult, LifecycleOwner scope, BaseListCallback<FundAccountInfo> callback) {
        JsonParams params = new JsonParams();
        params.put("branch_no", messageResult.accountId);
        params.put("client_id", messageResult.message);
        params.put("op_station", messageResult.sessionToken);
        params.put("language_type", messageResult.clientId);
        params.put("session_no", messageResult.loginType);
        String body = signRequest(params, 406);
        httpClient.requestForm(baseUrl, body, scope, new BaseTradeCallback<FundAccountInfo>(callback) {
            @Override
            protected void onSuccess(JsonObject result) {
                if (callback != null) {
                    // Starting from an empty list means a reply without a "result" array still
                    // hands a list, not null, to setAccounts.
                    List<FundAccountInfo> accounts = new ArrayList<>();
                    // getAsJsonArray returns null when the "result" key is absent, so such a reply
                    // falls through to the empty-data branch.
                    JsonArray array = result.getAsJsonArray("result");
                    if (array != null && array.size() > 0) {
                        accounts = JsonUtil.toJsonToBeanList(array, new TypeToken<List<FundAccountInfo>>() {
                        }.getType());
                    }
                    // The account list in TradeSession is set before the size check, so a reply
                    // with no rows stores an empty list there while the selected account is left
                    // as it was.
                    TradeSession.setAccounts(accounts);
                    if (accounts != null && accounts.size() > 0) {
                        // A selected account is chosen only when at least one account came back.
                        saveMainAccount(accounts);
                        callback.callback(accounts, successCode, successMessage);
                    } else {
                        // maxCode and emptyDataMessage are the base callback's values for a reply
                        // with no rows.
                        callback.callback(callback.createList(0), maxCode, emptyDataMessage);
                    }
                }
            }
        });
    }

    /**
     * Every account whose mainFlag equals "1" is set as selected in turn, so with several such
     * accounts the last one in list order stays selected. Example: flags "0","1","1" call
     * setSelectedAccount twice and end on the third account; flags "0","0" select nothing in the
     * loop and the first account is chosen below. A null mainFlag never matches because equals is
     * called on the literal.
     */
    private void saveMainAccount(List<FundAccountInfo> accounts) {
        FundAccountInfo selected = null;
        for (FundAccountInfo info : accounts) {
            if ("1".equals(info.mainFlag)) {
                TradeSession.setSelectedAccount(info);
                selected = info;
            }
        }
        // The size check keeps get(0) from failing on an empty list; the caller here only passes
        // lists with at least one account.
        if (selected == null && accounts.size() > 0) {
            TradeSession.setSelectedAccount(accounts.get(0));
        }
    }

    /**
     * Function 301 places a stock order and reports the entrust number. Keys differ from field
     * names: exchange_type comes from stockCode, stock_code from exchangeType, entrust_amount from
     * price, entrust_price from amount, entrust_bs from entrustNo, entrust_prop from entrustDate,
     * stock_type from currencyType and client_id from orderTime.
     */
    public void submitEntrust(StockOrderInfo order, LifecycleOwner scope, BaseListCallback<String> callback) {
        JsonParams params = new JsonParams();
        params.put("session_no", order.loginType);
        params.put("branch_no", order.accountId);
        params.put("fund_account", order.accountName);
        params.put("op_station", order.sessionToken);
        params.put("language_type", order.clientId);
        params.put("exchange_type", order.stockCode);
        params.put("stock_account", order.stockName);
        params.put("stock_code", order.exchangeType);
        params.put("entrust_amount", order.price);
        params.put("entrust_price", order.amount);
        params.put("entrust_bs", order.entrustNo);
        params.put("entrust_prop", order.entrustDate);
        params.put("stock_type", order.currencyType);
        params.put("client_id", order.orderTime);
        params.put("check_order_price", order.marketType);
        // The order password is only sent when status is exactly 1, and then order_password_used
        // carries that 1; any other status leaves both keys out of the body.
        if (order.status == 1) {
            params.put("order_password_used", order.status);
            params.put("order_password", order.orderType);
        }
        String body = signRequest(params, 301);
        httpClient.requestForm(baseUrl, body, scope, new BaseTradeCallback<String>(callback) {
            @Override
            protected void onSuccess(JsonObject result) {
                if (callback != null) {
                    // A reply without "entrust_no" is treated as unparseable and gets minCode with
                    // parseErrorMessage.
                    if (result.has("entrust_no")) {
                        String entrustNumber = result.get("entrust_no").getAsString();
                        // The single list item and the message are the same string: the entrust
                        // number, or successMessage when it is empty. Example: entrust_no "12345"
                        // yields the list ["12345"] and the message "12345".
                        String msg = TextUtils.isEmpty(entrustNumber) ? successMessage : entrustNumber;
                        List<String> list = callback.createList(1);
                        list.add(msg);
                        callback.callback(list, successCode, msg);
                    } else {
                        callback.callback(callback.createList(0), minCode, parseErrorMessage);
                    }
                }
            }
        });
    }

    /**
     * Function 302 cancels an order from an ExtendedStockOrderInfo; batch_flag, entrust_no_first,
     * entrust_no and cancel_type come from orderStatusText, cancelFlag, unit and extraRemark. The
     * outcome is the server's code and message inside one Result2 item.
     */
    public void cancelOrder(ExtendedStockOrderInfo order, LifecycleOwner scope, BaseListCallback<Result2> callback) {
        JsonParams params = new JsonParams();
        params.put("session_no", order.loginType);
        params.put("branch_no", order.accountId);
        params.put("fund_account", order.accountName);
        params.put("exchange_type", order.stockCode);
        params.put("stock_code", order.exchangeType);
        params.put("entrust_amount", order.price);
        params.put("entrust_price", order.amount);
        params.put("batch_flag", order.orderStatusText);
        params.put("entrust_no_first", order.cancelFlag);
        params.put("entrust_no", order.unit);
        params.put("cancel_type", order.extraRemark);
        params.put("op_station", order.sessionToken);
        params.put("stock_type", order.currencyType);
        params.put("entrust_bs", order.entrustNo);
        params.put("language_type", order.clientId);
        params.put("check_order_price", order.marketType);
        String body = signRequest(params, 302);
        httpClient.requestForm(baseUrl, body, scope, new Result2Callback(callback));
    }

    /**
     * Function 502 sends query_direction, query_mode, request_num and position_str from
     * exchangeType, verifyCode, entrustType and entrustNo, together with the account and stock
     * keys, and maps the rows in "result" to EntrustStatus beans.
     */
    public void queryStockPositions(LoginRequest request, LifecycleOwner scope, BaseListCallback<EntrustStatus> callback) {
        JsonParams params = new JsonParams();
        params.put("session_no", request.loginType);
        params.put("fund_account", request.entrustDate);
        params.put("branch_no", request.accountId);
        params.put("exchange_type", request.entrustTime);
        params.put("stock_account", request.stockCode);
        params.put("stock_code", request.stockName);
        params.put("client_id", request.account);
        params.put("query_direction", request.exchangeType);
        params.put("query_mode", request.verifyCode);
        params.put("request_num", request.entrustType);
        params.put("position_str", request.entrustNo);
        params.put("op_station", request.sessionToken);
        params.put("language_type", request.clientId);
        String body = signRequest(params, 502);
        httpClient.requestForm(baseUrl, body, scope, new BaseTradeCallback<EntrustStatus>(callback) {
            @Override
            protected void onSuccess(JsonObject result) {
                if (callback != null) {
                    List<EntrustStatus> positions = new ArrayList<>();
                    JsonArray array = result.getAsJsonArray("result");
                    if (array != null && array.size() > 0) {
                        positions = JsonUtil.toJsonToBeanList(array, new TypeToken<List<EntrustStatus>>() {
                        }.getType());
                    }
                    // The null test covers a null list from the converter; null and an empty list
                    // both report maxCode with emptyDataMessage.
                    if (positions != null && positions.size() > 0) {
                        callback.callback(positions, successCode, successMessage);
                    } else {
                        callback.callback(callback.createList(0), maxCode, emptyDataMessage);
                    }
                }
            }
        });
    }

    /**
     * Function 501 sends the same keys as the 502 query except query_mode and client_id, which it
     * leaves out, and maps the rows in "result" to EntrustDetail.
     */
    public void queryHoldings(TokenRequest request, LifecycleOwner scope, BaseListCallback<EntrustDetail> callback) {
        JsonParams params = new JsonParams();
        params.put("branch_no", request.accountId);
        params.put("fund_account", request.entrustDate);
        params.put("exchange_type", request.entrustTime);
        params.put("stock_account", request.stockCode);
        params.put("stock_code", request.stockName);
        params.put("query_direction", request.exchangeType);
        params.put("request_num", request.entrustType);
        params.put("position_str", request.entrustNo);
        params.put("op_station", request.sessionToken);
        params.put("language_type", request.clientId);
        params.put("session_no", request.loginType);
        String body = signRequest(params, 501);
        httpClient.requestForm(baseUrl, body, scope, new BaseTradeCallback<EntrustDetail>(callback) {
            @Override
            protected void onSuccess(JsonObject result) {
                if (callback != null) {
                    List<EntrustDetail> details = new ArrayList<>();
                    JsonArray array = result.getAsJsonArray("result");
                    if (array != null && array.size() > 0) {
                        details = JsonUtil.toJsonToBeanList(array, new TypeToken<List<EntrustDetail>>() {
                        }.getType());
                    }
                    // No rows and an absent "result" both give an empty list with maxCode, so
                    // callers cannot tell them apart by the code.
                    if (details != null && details.size() > 0) {
                        callback.callback(details, successCode, successMessage);
                    } else {
                        callback.callback(callback.createList(0), maxCode, emptyDataMessage);
                    }
                }
            }
        });
    }

    /**
     * Function 504 maps the rows in "result" to StockHolding, with query_mode taken from
     * newPassword. exchange_type is the only key here whose value is computed rather than copied.
     */
    public void queryDeliveries(ModifyPasswordRequest request, LifecycleOwner scope, BaseListCallback<StockHolding> callback) {
        JsonParams params = new JsonParams();
        params.put("branch_no", request.accountId);
        params.put("fund_account", request.entrustDate);

        // a stock code without an exchange type falls back to exchange "K"
        String exchangeType;
        // entrustTime is used whenever it is set or no stock code is given; "K" is used only for a
        // non-empty stockName with an empty entrustTime. Example: stockName "X1" with entrustTime
        // "" sends "K"; stockName "" with entrustTime "" sends ""; stockName "X1" with entrustTime
        // "Y" sends "Y". TextUtils.isEmpty treats null as empty, so a null entrustTime behaves
        // like "".
        if (TextUtils.isEmpty(request.stockName) || !TextUtils.isEmpty(request.entrustTime)) {
            exchangeType = request.entrustTime;
        } else {
            exchangeType = "K";
        }
        params.put("exchange_type", exchangeType);
        params.put("stock_account", request.stockCode);
        params.put("stock_code", request.stockName);
        params.put("query_direction", request.exchangeType);
        params.put("query_mode", request.newPassword);
        params.put("request_num", request.entrustType);
        params.put("position_str", request.entrustNo);
        params.put("op_station", request.sessionToken);
        params.put("language_type", request.clientId);
        params.put("session_no", request.loginType);
        String body = signRequest(params, 504);
        httpClient.requestForm(baseUrl, body, scope, new BaseTradeCallback<StockHolding>(callback) {
            @Override
            protected void onSuccess(JsonObject result) {
                if (callback != null) {
                    List<StockHolding> holdings = new ArrayList<>();
                    JsonArray array = result.getAsJsonArray("result");
                    if (array != null && array.size() > 0) {
                        holdings = JsonUtil.toJsonToBeanList(array, new TypeToken<List<StockHolding>>() {
                        }.getType());
                    }
                    if (holdings != null && holdings.size() > 0) {
                        callback.callback(holdings, successCode, successMessage);
                    } else {
                        callback.callback(callback.createList(0), maxCode, emptyDataMessage);
                    }
                }
            }
        });
    }

    /**
     * Function 602 adds a date range, with start_date from orderType, end_date from orderCount and
     * query_mode from orderNo; the rows in "result" become TradeRecord beans.
     */
    public void queryTradeRecords(CancelOrderRequest request, LifecycleOwner scope, BaseListCallback<TradeRecord> callback) {
        JsonParams params = new JsonParams();
        params.put("branch_no", request.accountId);
        params.put("fund_account", request.entrustDate);
        params.put("exchange_type", request.entrustTime);
        params.put("stock_account", request.stockCode);
        params.put("stock_code", request.stockName);
        params.put("query_direction", request.exchangeType);
        params.put("query_mode", request.orderNo);
        params.put("request_num", request.entrustType);
        params.put("position_str", request.entrustNo);
        params.put("start_date", request.orderType);
        params.put("end_date", request.orderCount);
        params.put("op_station", request.sessionToken);
        params.put("language_type", request.clientId);
        params.put("session_no", request.loginType);
        String body = signRequest(params, 602);
        httpClient.requestForm(baseUrl, body, scope, new BaseTradeCallback<TradeRecord>(callback) {
            @Override
            protected void onSuccess(JsonObject result) {
                if (callback != null) {
                    List<TradeRecord> records = new ArrayList<>();
                    JsonArray array = result.getAsJsonArray("result");
                    if (array != null && array.size() > 0) {
                        records = JsonUtil.toJsonToBeanList(array, new TypeToken<List<TradeRecord>>() {
                        }.getType());
                    }
                    if (records != null && records.size() > 0) {
                        callback.callback(records, successCode, successMessage);
                    } else {
                        callback.callback(callback.createList(0), maxCode, emptyDataMessage);
                    }
                }
            }
        });
    }

    /**
     * Function 601 also sends start_date and end_date, filled from pageIndex and pageSize, and
     * maps the rows in "result" to EntrustRecord.
     */
    public void queryFundFlow(PageRequest request, LifecycleOwner scope, BaseListCallback<EntrustRecord> callback) {
        JsonParams params = new JsonParams();
        params.put("branch_no", request.accountId);
        params.put("fund_account", request.entrustDate);
        params.put("exchange_type", request.entrustTime);
        params.put("stock_account", request.stockCode);
        params.put("stock_code", request.stockName);
        params.put("query_direction", request.exchangeType);
        params.put("request_num", request.entrustType);
        params.put("position_str", request.entrustNo);
        params.put("start_date", request.pageIndex);
        params.put("end_date", request.pageSize);
        params.put("op_station", request.sessionToken);
        params.put("language_type", request.clientId);
        params.put("session_no", request.loginType);
        String body = signRequest(params, 601);
        httpClient.requestForm(baseUrl, body, scope, new BaseTradeCallback<EntrustRecord>(callback) {
            @Override
            protected void onSuccess(JsonObject result) {
                if (callback != null) {
                    List<EntrustRecord> flows = new ArrayList<>();
                    JsonArray array = result.getAsJsonArray("result");
                    if (array != null && array.size() > 0) {
                        flows = JsonUtil.toJsonToBeanList(array, new TypeToken<List<EntrustRecord>>() {
                        }.getType());
                    }
                    if (flows != null && flows.size() > 0) {
                        callback.callback(flows, successCode, successMessage);
                    } else {
                        callback.callback(callback.createList(0), maxCode, emptyDataMessage);
                    }
                }
            }
        });
    }

    /**
     * Function 402 sends password from contractNo, exchange_type from contractDate and money_type
     * from contractName, and reads its rows from a "result" array into AccountBalance beans.
     */
    public void queryBankTransferIn(ContractInfo info, LifecycleOwner scope, BaseListCallback<AccountBalance> callback) {
        JsonParams params = new JsonParams();
        params.put("session_no", info.loginType);
        params.put("password", info.contractNo);
        params.put("exchange_type", info.contractDate);
        params.put("money_type", info.contractName);
        // operator_no is always sent, as an empty string.
        params.put("operator_no", "");
        params.put("branch_no", info.accountId);
        params.put("fund_account", info.accountName);
        params.put("op_station", info.sessionToken);
        params.put("language_type", info.clientId);
        String body = signRequest(params, 402);
        httpClient.requestForm(baseUrl, body, scope, new BaseTradeCallback<AccountBalance>(callback) {
            @Override
            protected void onSuccess(JsonObject result) {
                if (callback != null) {
                    List<AccountBalance> balances = new ArrayList<>();
                    JsonArray array = result.getAsJsonArray("result");
                    if (array != null && array.size() > 0) {
                        balances = JsonUtil.toJsonToBeanList(array, new TypeToken<List<AccountBalance>>() {
                        }.getType());
                    }
                    if (balances != null && balances.size() > 0) {
                        callback.callback(balances, successCode, successMessage);
                    } else {
                        callback.callback(callback.createList(0), maxCode, emptyDataMessage);
                    }
                }
            }
        });
    }

    /**
     * Function 401 sends the same keys and values as the 402 query above; only the function id and
     * the parsing of the reply differ.
     */
    public void queryBankTransferOut(ContractInfo info, LifecycleOwner scope, BaseListCallback<AccountBalance> callback) {
        JsonParams params = new JsonParams();
        params.put("session_no", info.loginType);
        params.put("password", info.contractNo);
        params.put("exchange_type", info.contractDate);
        params.put("money_type", info.contractName);
        params.put("operator_no", "");
        params.put("branch_no", info.accountId);
        params.put("fund_account", info.accountName);
        params.put("op_station", info.sessionToken);
        params.put("language_type", info.clientId);
        String body = signRequest(params, 401);
        httpClient.requestForm(baseUrl, body, scope, new BaseTradeCallback<AccountBalance>(callback) {
            @Override
            protected void onSuccess(JsonObject result) {
                if (callback != null) {
                    List<AccountBalance> balances = new ArrayList<>();
                    // Unlike the other queries, this reply is parsed as a single balance object
                    // taken from the whole response, not from a "result" array. So the empty-data
                    // branch runs when result is null or cannot be mapped to a balance.
                    if (result != null) {
                        AccountBalance jsonToBean = JsonUtil.jsonToBean(result.toString(), AccountBalance.class);
                        if (jsonToBean != null) {
                            balances.add(jsonToBean);
                        }
                    }
                    // At most one item can be reported, since the list only ever receives the
                    // single mapped balance.
                    if (balances.size() > 0) {
                        callback.callback(balances, successCode, successMessage);
                    } else {
                        callback.callback(callback.createList(0), maxCode, emptyDataMessage);
                    }
                }
            }
        });
    }

    /**
     * Function 403 reads "enable_amount" from the reply and returns it as one string.
     * exchange_type, stock_code and stock_account come from getSide(), getName() and getCode() of
     * OrderParams, and entrust_price from getPrice().
     */
    public void queryAvailableAmount(OrderParams orderParams, LifecycleOwner scope, BaseListCallback<String> callback) {
        JsonParams params = new JsonParams();
        params.put("session_no", orderParams.loginType);
        params.put("entrust_price", orderParams.getPrice());
        params.put("exchange_type", orderParams.getSide());
        params.put("stock_code", orderParams.getName());
        params.put("stock_account", orderParams.getCode());
        params.put("branch_no", orderParams.accountId);
        params.put("fund_account", orderParams.accountName);
        params.put("op_station", orderParams.sessionToken);
        params.put("language_type", orderParams.clientId);
        String body = signRequest(params, 403);
        httpClient.requestForm(baseUrl, body, scope, new BaseTradeCallback<String>(callback) {
            @Override
            protected void onSuccess(JsonObject result) {
                // A reply without "enable_amount" gives an empty list with minCode and
                // parseErrorMessage.
                if (result.has("enable_amount")) {
                    // The amount is read as a double and narrowed by a cast, which drops the
                    // fraction toward zero: 1500.0 gives "1500", 99.9 gives "99", -2.5 gives "-2".
                    // Values beyond the int range become Integer.MAX_VALUE or Integer.MIN_VALUE
                    // under Java's narrowing rules.
                    int available = (int) result.get("enable_amount").getAsDouble();
                    List<String> items = callback.createList(1);
                    items.add(String.valueOf(available));
                    // The success message is empty; the number travels only as the single list
                    // item.
                    callback.callback(items, successCode, "");
                } else {
                    callback.callback(callback.createList(0), minCode, parseErrorMessage);
                }
            }
        });
    }

    /**
     * Function 701 sends a request built from HoldingInfo: in_fund_account from stockCode,
     * client_id from quantity, bank_code from stockName, money_type from availableQuantity,
     * balance from costPrice, check_type from marketValue and remark from exchangeType. The
     * outcome comes back as one Result2 item.
     */
    public void transferToBank(HoldingInfo holdingInfo, LifecycleOwner scope, BaseListCallback<Result2> callback) {
        JsonParams params = new JsonParams();
        params.put("branch_no", holdingInfo.accountId);
        params.put("fund_account", holdingInfo.accountName);
        params.put("in_fund_account", holdingInfo.stockCode);
        params.put("client_id", holdingInfo.quantity);
        params.put("bank_code", holdingInfo.stockName);
        params.put("money_type", holdingInfo.availableQuantity);
        params.put("balance", holdingInfo.costPrice);
        params.put("check_type", holdingInfo.marketValue);
        params.put("remark", holdingInfo.exchangeType);
        params.put("op_station", holdingInfo.sessionToken);
        params.put("language_type", holdingInfo.clientId);
        params.put("session_no", holdingInfo.loginType);
        String body = signRequest(params, 701);
        httpClient.requestForm(baseUrl, body, scope, new Result2Callback(callback));
    }

    /**
     * Function 702 sends money_type from confirmCode with the shared list keys and maps the rows
     * in "result" to TradeDetail.
     */
    public void queryBankBalance(ConfirmRequest request, LifecycleOwner scope, BaseListCallback<TradeDetail> callback) {
        JsonParams params = new JsonParams();
        params.put("branch_no", request.accountId);
        params.put("fund_account", request.entrustDate);
        params.put("exchange_type", request.entrustTime);
        params.put("money_type", request.confirmCode);
        params.put("query_direction", request.exchangeType);
        params.put("request_num", request.entrustType);
        params.put("position_str", request.entrustNo);
        params.put("op_station", request.sessionToken);
        params.put("language_type", request.clientId);
        params.put("session_no", request.loginType);
        String body = signRequest(params, 702);
        httpClient.requestForm(baseUrl, body, scope, new BaseTradeCallback<TradeDetail>(callback) {
            @Override
            protected void onSuccess(JsonObject result) {
                if (callback != null) {
                    List<TradeDetail> details = new ArrayList<>();
                    JsonArray array = result.getAsJsonArray("result");
                    if (array != null && array.size() > 0) {
                        details = JsonUtil.toJsonToBeanList(array, new TypeToken<List<TradeDetail>>() {
                        }.getType());
                    }
                    if (details != null && details.size() > 0) {
                        callback.callback(details, successCode, successMessage);
                    } else {
                        callback.callback(callback.createList(0), maxCode, emptyDataMessage);
                    }
                }
            }
        });
    }

    /**
     * Function 703 sends a date range from startDate and endDate and money_type from stockCode2;
     * the rows in "result" become TradeRecord2 beans.
     */
    public void queryTransferRecords(QueryRequest request, LifecycleOwner scope, BaseListCallback<TradeRecord2> callback) {
        JsonParams params = new JsonParams();
        params.put("branch_no", request.accountId);
        params.put("fund_account", request.entrustDate);
        params.put("exchange_type", request.entrustTime);
        params.put("money_type", request.stockCode2);
        params.put("query_direction", request.exchangeType);
        params.put("request_num", request.entrustType);
        params.put("position_str", request.entrustNo);
        params.put("op_station", request.sessionToken);
        params.put("start_date", request.startDate);
        params.put("end_date", request.endDate);
        params.put("language_type", request.clientId);
        params.put("session_no", request.loginType);
        String body = signRequest(params, 703);
        httpClient.requestForm(baseUrl, body, scope, new BaseTradeCallback<TradeRecord2>(callback) {
            @Override
            protected void onSuccess(JsonObject result) {
                if (callback != null) {
                    List<TradeRecord2> records = new ArrayList<>();
                    JsonArray array = result.getAsJsonArray("result");
                    if (array != null && array.size() > 0) {
                        records = JsonUtil.toJsonToBeanList(array, new TypeToken<List<TradeRecord2>>() {
                        }.getType());
                    }
                    if (records != null && records.size() > 0) {
                        callback.callback(records, successCode, successMessage);
                    } else {
                        callback.callback(callback.createList(0), maxCode, emptyDataMessage);
                    }
                }
            }
        });
    }

    /**
     * Function 801 sends client_id from toAccount, serial_no from amount and money_type from
     * fromAccount, besides the shared list keys; the rows in "result" become CapitalFlowDetail
     * beans.
     */
    public void querySerialRecords(TransferRequest transferRequest, LifecycleOwner scope, BaseListCallback<CapitalFlowDetail> callback) {
        JsonParams params = new JsonParams();
        params.put("branch_no", transferRequest.accountId);
        params.put("fund_account", transferRequest.entrustDate);
        params.put("client_id", transferRequest.toAccount);
        params.put("serial_no", transferRequest.amount);
        params.put("stock_code", transferRequest.stockName);
        params.put("money_type", transferRequest.fromAccount);
        params.put("exchange_type", transferRequest.entrustTime);
        params.put("query_direction", transferRequest.exchangeType);
        params.put("request_num", transferRequest.entrustType);
        params.put("position_str", transferRequest.entrustNo);
        params.put("op_station", transferRequest.sessionToken);
        params.put("language_type", transferRequest.clientId);
        params.put("session_no", transferRequest.loginType);
        String body = signRequest(params, 801);
        httpClient.requestForm(baseUrl, body, scope, new BaseTradeCallback<CapitalFlowDetail>(callback) {
            @Override
            protected void onSuccess(JsonObject result) {
                if (callback != null) {
                    List<CapitalFlowDetail> details = new ArrayList<>();
                    JsonArray array = result.getAsJsonArray("result");
                    if (array != null && array.size() > 0) {
                        details = JsonUtil.toJsonToBeanList(array, new TypeToken<List<CapitalFlowDetail>>() {
                        }.getType());
                    }
                    if (details != null && details.size() > 0) {
                        callback.callback(details, successCode, successMessage);
                    } else {
                        callback.callback(callback.createList(0), maxCode, emptyDataMessage);
                    }
                }
            }
        });
    }

    /**
     * Function 802 sends the same keys as 801 plus a date range, with start_date from
     * entrustAmount and end_date from entrustDirection. Here client_id, serial_no and money_type
     * come from exchangeType2, entrustPrice and stockCode3, and the rows become CapitalFlow beans.
     */
    public void querySerialHistory(OrderRequest request, LifecycleOwner scope, BaseListCallback<CapitalFlow> callback) {
        JsonParams params = new JsonParams();
        params.put("branch_no", request.accountId);
        params.put("fund_account", request.entrustDate);
        params.put("client_id", request.exchangeType2);
        params.put("serial_no", request.entrustPrice);
        params.put("stock_code", request.stockName);
        params.put("money_type", request.stockCode3);
        params.put("exchange_type", request.entrustTime);
        params.put("query_direction", request.exchangeType);
        params.put("request_num", request.entrustType);
        params.put("position_str", request.entrustNo);
        params.put("op_station", request.sessionToken);
        params.put("start_date", request.entrustAmount);
        params.put("end_date", request.entrustDirection);
        params.put("language_type", request.clientId);
        params.put("session_no", request.loginType);
        String body = signRequest(params, 802);
        httpClient.requestForm(baseUrl, body, scope, new BaseTradeCallback<CapitalFlow>(callback) {
            @Override
            protected void onSuccess(JsonObject result) {
                if (callback != null) {
                    List<CapitalFlow> flows = new ArrayList<>();
                    JsonArray array = result.getAsJsonArray("result");
                    if (array != null && array.size() > 0) {
                        flows = JsonUtil.toJsonToBeanList(array, new TypeToken<List<CapitalFlow>>() {
                        }.getType());
                    }
                    if (flows != null && flows.size() > 0) {
                        callback.callback(flows, successCode, successMessage);
                    } else {
                        callback.callback(callback.createList(0), maxCode, emptyDataMessage);
                    }
                }
            }
        });
    }

    /**
     * Function 505 takes an EntrustBase and sends client_id from orderDate, exchange_type from
     * orderTime and stock_code from remark; the rows in "result" become IpoInfo beans.
     */
    public void queryOrderStatus(EntrustBase request, LifecycleOwner scope, BaseListCallback<IpoInfo> callback) {
        JsonParams params = new JsonParams();
        params.put("session_no", request.loginType);
        params.put("branch_no", request.accountId);
        params.put("fund_account", request.accountName);
        params.put("client_id", request.orderDate);
        params.put("exchange_type", request.orderTime);
        params.put("stock_code", request.remark);
        params.put("op_station", request.sessionToken);
        params.put("language_type", request.clientId);
        String body = signRequest(params, 505);
        httpClient.requestForm(baseUrl, body, scope, new BaseTradeCallback<IpoInfo>(callback) {
            @Override
            protected void onSuccess(JsonObject result) {
                if (callback != null) {
                    List<IpoInfo> items = new ArrayList<>();
                    JsonArray array = result.getAsJsonArray("result");
                    if (array != null && array.size() > 0) {
                        items = JsonUtil.toJsonToBeanList(array, new TypeToken<List<IpoInfo>>() {
                        }.getType());
                    }
                    if (items != null && items.size() > 0) {
                        callback.callback(items, successCode, successMessage);
                    } else {
                        callback.callback(callback.createList(0), maxCode, emptyDataMessage);
                    }
                }
            }
        });
    }

    /**
     * Function 506 sends the same eight keys from EntrustBase as function 505 and differs only in
     * its id and in mapping the rows to IpoDetail.
     */
    public void queryOrderDetails(EntrustBase request, LifecycleOwner scope, BaseListCallback<IpoDetail> callback) {
        JsonParams params = new JsonParams();
        params.put("session_no", request.loginType);
        params.put("branch_no", request.accountId);
        params.put("fund_account", request.accountName);
        params.put("client_id", request.orderDate);
        params.put("exchange_type", request.orderTime);
        params.put("stock_code", request.remark);
        params.put("op_station", request.sessionToken);
        params.put("language_type", request.clientId);
        String body = signRequest(params, 506);
        httpClient.requestForm(baseUrl, body, scope, new BaseTradeCallback<IpoDetail>(callback) {
            @Override
            protected void onSuccess(JsonObject result) {
                if (callback != null) {
                    List<IpoDetail> details = new ArrayList<>();
                    JsonArray array = result.getAsJsonArray("result");
                    if (array != null && array.size() > 0) {
                        details = JsonUtil.toJsonToBeanList(array, new TypeToken<List<IpoDetail>>() {
                        }.getType());
                    }
                    if (details != null && details.size() > 0) {
                        callback.callback(details, successCode, successMessage);
                    } else {
                        callback.callback(callback.createList(0), maxCode, emptyDataMessage);
                    }
                }
            }
        });
    }

    /**
     * Function 507 uses the same EntrustBase keys as 505 and 506 but takes the LifecycleOwner as
     * its first argument; the rows become OrderApply beans.
     */
    public void queryDealDetails(LifecycleOwner scope, EntrustBase userInfo, BaseListCallback<OrderApply> callback) {
        JsonParams params = new JsonParams();
        params.put("session_no", userInfo.loginType);
        params.put("branch_no", userInfo.accountId);
        params.put("fund_account", userInfo.accountName);
        params.put("client_id", userInfo.orderDate);
        params.put("exchange_type", userInfo.orderTime);
        params.put("stock_code", userInfo.remark);
        params.put("op_station", userInfo.sessionToken);
        params.put("language_type", userInfo.clientId);
        String body = signRequest(params, 507);
        httpClient.requestForm(baseUrl, body, scope, new BaseTradeCallback<OrderApply>(callback) {
            @Override
            protected void onSuccess(JsonObject result) {
                if (callback != null) {
                    List<OrderApply> items = new ArrayList<>();
                    JsonArray array = result.getAsJsonArray("result");
                    if (array != null && array.size() > 0) {
                        items = JsonUtil.toJsonToBeanList(array, new TypeToken<List<OrderApply>>() {
                        }.getType());
                    }
                    if (items != null && items.size() > 0) {
                        callback.callback(items, successCode, successMessage);
                    } else {
                        callback.callback(callback.createList(0), maxCode, emptyDataMessage);
                    }
                }
            }
        });
    }

    /**
     * Function 508 repeats that request shape, again with the owner first, and maps the rows to
     * FinancingRate.
     */
    public void queryCancelableOrders(LifecycleOwner scope, EntrustBase userInfo, BaseListCallback<FinancingRate> callback) {
        JsonParams params = new JsonParams();
        params.put("session_no", userInfo.loginType);
        params.put("branch_no", userInfo.accountId);
        params.put("fund_account", userInfo.accountName);
        params.put("client_id", userInfo.orderDate);
        params.put("exchange_type", userInfo.orderTime);
        params.put("stock_code", userInfo.remark);
        params.put("op_station", userInfo.sessionToken);
        params.put("language_type", userInfo.clientId);
        String body = signRequest(params, 508);
        httpClient.requestForm(baseUrl, body, scope, new BaseTradeCallback<FinancingRate>(callback) {
            @Override
            protected void onSuccess(JsonObject result) {
                if (callback != null) {
                    List<FinancingRate> rates = new ArrayList<>();
                    JsonArray array = result.getAsJsonArray("result");
                    if (array != null && array.size() > 0) {
                        rates = JsonUtil.toJsonToBeanList(array, new TypeToken<List<FinancingRate>>() {
                        }.getType());
                    }
                    if (rates != null && rates.size() > 0) {
                        callback.callback(rates, successCode, successMessage);
                    } else {
                        callback.callback(callback.createList(0), maxCode, emptyDataMessage);
                    }
                }
            }
        });
    }

    /**
     * Function 303 sends the EntrustBase-style keys plus six order keys: entrust_amount from
     * entrustStatus, entrust_deposit from entrustPrice, total_entrust_deposit from businessPrice,
     * deposit_rate from entrustAmount, type from entrustTime and ipo_entrust_flag from entrustNo.
     * Unlike the list queries, success is decided by the reply's own "code".
     */
    public void submitIpoEntrust(EntrustOrderDetail orderDetail, LifecycleOwner scope, BaseListCallback<String> callback) {
        JsonParams params = new JsonParams();
        params.put("session_no", orderDetail.loginType);
        params.put("branch_no", orderDetail.accountId);
        params.put("fund_account", orderDetail.accountName);
        params.put("client_id", orderDetail.orderDate);
        params.put("exchange_type", orderDetail.orderTime);
        params.put("stock_code", orderDetail.remark);
        params.put("op_station", orderDetail.sessionToken);
        params.put("language_type", orderDetail.clientId);
        params.put("entrust_amount", orderDetail.entrustStatus);
        params.put("entrust_deposit", orderDetail.entrustPrice);
        params.put("total_entrust_deposit", orderDetail.businessPrice);
        params.put("deposit_rate", orderDetail.entrustAmount);
        params.put("type", orderDetail.entrustTime);
        params.put("ipo_entrust_flag", orderDetail.entrustNo);
        String body = signRequest(params, 303);
        httpClient.requestForm(baseUrl, body, scope, new BaseTradeCallback<String>(callback) {
            @Override
            protected void onSuccess(JsonObject result) {
                if (callback != null) {
                    // A reply without "code" is reported with minCode and parseErrorMessage.
                    if (result.has("code")) {
                        int code = result.get("code").getAsInt();
                        String message = "";
                        // The null test catches an absent key and the isJsonNull test catches an
                        // explicit JSON null; either leaves the message empty.
                        if (result.get("message") != null && !result.get("message").isJsonNull()) {
                            message = result.get("message").getAsString();
                        }
                        // Only code 0 counts as success; its message, or successMessage when
                        // empty, becomes both the single list item and the callback message.
                        // Example: code 0 with "" reports successMessage; code 5 with "denied"
                        // reports minCode and "denied"; code 5 with a null message reports minCode
                        // and parseErrorMessage.
                        if (code == 0) {
                            if (TextUtils.isEmpty(message)) {
                                message = successMessage;
                            }
                            List<String> items = callback.createList(1);
                            items.add(message);
                            callback.callback(items, successCode, message);
                        } else {
                            callback.callback(callback.createList(0), minCode, TextUtils.isEmpty(message) ? parseErrorMessage : message);
                        }
                    } else {
                        callback.callback(callback.createList(0), minCode, parseErrorMessage);
                    }
                }
            }
        });
    }

    /**
     * Shared handler for the calls that only need the server's code and message (202, 203, 302 and
     * 701). Being static, it reaches callback and the status values through its BaseTradeCallback
     * parent, not through TradeApi.
     */
    private static class Result2Callback extends BaseTradeCallback<Result2> {

        Result2Callback(BaseListCallback<Result2> callback) {
            super(callback);
        }

        @Override
        protected void onSuccess(JsonObject result) {
            if (callback != null) {
                Result2 item = new Result2();
                // The server's code is copied into the item as it is; the message is an empty
                // string when it is absent or JSON null.
                item.code = result.get("code").getAsInt();
                item.message = result.get("message") != null && !result.get("message").isJsonNull() ? result.get("message").getAsString() : "";
                List<Result2> list = callback.createList(1);
                list.add(item);
                // The list callback always gets successCode and "Success" here, whatever the
                // item's code is, so callers must read item.code to learn what the server decided.
                // Example: a reply with code 7 and message "x" arrives as successCode with one
                // Result2 holding 7 and "x".
                callback.callback(list, successCode, "Success");
            }
        }

        /**
         * Failures are passed straight to the base implementation, so failure reporting for these
         * calls matches that of the anonymous handlers.
         */
        @Override
        public void notifyFailure(int code, String message) {
            super.notifyFailure(code, message);
        }
    }
}
