/*
 * Gives screens one call per trade query or action. Each public method builds a request object
 * with a TradeRequestFactory method, wraps the caller's ListUpdateListener in a
 * ListCallbackDispatcher and hands both, with the LifecycleOwner, to a fresh TradeApi call. The
 * listener's type parameter shows what that call reports back. Several methods fill the client id
 * or exchange type from the current TradeSession account instead of taking them as arguments.
 * queryTradeUrl works differently: it fetches one vendor record over HTTP with Request2 and passes
 * it to a VendorCallback.
 */
package com.obtato.zytg.dz.app.main.trade.request;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.cyvivio.app.main.trade.presenter.order.OrderParams;
import com.obtato.zytg.callback.VendorCallback;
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
import com.obtato.zytg.dz.app.main.trade.model2.CancelOrderRequest;
import com.obtato.zytg.dz.app.main.trade.model2.LoginRequest;
import com.obtato.zytg.dz.app.main.trade.model2.PageRequest;
import com.obtato.zytg.dz.app.main.trade.model2.TokenRequest;
import com.obtato.zytg.dz.app.main.trade.model2.MessageResult;
import com.obtato.zytg.dz.app.main.trade.model2.LoginResult;
import com.obtato.zytg.dz.app.main.trade.model2.QueryRequest;
import com.obtato.zytg.dz.app.main.trade.model2.OrderRequest;
import com.obtato.zytg.dz.app.main.trade.model2.ModifyPasswordRequest;
import com.obtato.zytg.dz.app.main.trade.model2.EntrustOrderDetail;
import com.obtato.zytg.dz.app.main.trade.model2.EntrustBase;
import com.obtato.zytg.dz.app.main.trade.model2.AccountInfo;
import com.obtato.zytg.dz.app.main.trade.model2.ConfirmRequest;
import com.obtato.zytg.dz.app.main.trade.model2.ContractInfo;
import com.obtato.zytg.dz.app.main.trade.model2.HoldingInfo;
import com.obtato.zytg.dz.app.main.trade.model2.StockOrderInfo;
import com.obtato.zytg.dz.app.main.trade.model2.TransferRequest;
import com.obtato.zytg.dz.app.main.trade.model2.TradeBean;
import com.obtato.zytg.dz.app.main.trade.model2.ExtendedStockOrderInfo;
import com.obtato.zytg.dz.app.main.trade.support.TradeSession;
import com.obtato.zytg.dz.callback.ListCallbackDispatcher;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.model.bean.VendorBean;
import com.obtato.zytg.model.bean.dz.bean.Result2;
import com.obtato.zytg.model.entity.TradeOpenEntity;
import com.obtato.zytg.utils.common.CheckUtil;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

import java.util.ArrayList;

public class TradeApi2 {

    /**
     * Every request built here goes to TradeApi.submitOrder with the caller's type.
     * A new TradeApi is made per call, so no
     * request state is shared between calls.
     */
    private void queryWithType(int type, String clientId, String accountId, String queryType, boolean needAuth, LifecycleOwner owner, ListUpdateListener<AccountSession> callback) {
        LoginResult request = TradeRequestFactory.createQueryRequest(clientId, accountId, queryType);
        // Set after the factory call, so the request always carries the caller's needAuth value
        // whatever the factory put there.
        request.loggedIn = needAuth;
        // The type comes from the caller; queryOrders passes its count here, so queryOrders(3,
        // ...) submits type 3 with query type "8".
        new TradeApi().submitOrder(type, request, owner, new ListCallbackDispatcher(callback));
    }

    /**
     * Needs no caller input: the request comes from createClientIdRequest and goes to
     * TradeApi.queryClientAccounts.
     */
    private void loadAccountInfo(LifecycleOwner owner, ListUpdateListener<FundAccountInfo> callback) {
        MessageResult request = TradeRequestFactory.createClientIdRequest();
        new TradeApi().queryClientAccounts(request, owner, new ListCallbackDispatcher(callback));
    }

    public void queryOrders(int count, String clientId, String accountId, boolean needAuth, LifecycleOwner owner, ListUpdateListener<AccountSession> callback) {
        this.queryWithType(count, clientId, accountId, "8", needAuth, owner, callback);
    }

    /**
     * Public entry that only forwards to loadAccountInfo.
     */
    public void loadAccount(LifecycleOwner owner, ListUpdateListener<FundAccountInfo> callback) {
        this.loadAccountInfo(owner, callback);
    }

    /**
     * Builds its request with createModifyRequest from password, type and orderType and sends it
     * through TradeApi.changePassword; results arrive as Result2.
     */
    public void queryCapital(String password, String type, String orderType, LifecycleOwner owner, ListUpdateListener<Result2> callback) {
        AccountInfo request = TradeRequestFactory.createModifyRequest(password, type, orderType);
        new TradeApi().changePassword(request, owner, new ListCallbackDispatcher(callback));
    }

    /**
     * Takes no query input; the request is the factory's base request, sent through
     * TradeApi.queryFundAccount.
     */
    public void queryStockList(LifecycleOwner owner, ListUpdateListener<Result2> callback) {
        TradeBean request = TradeRequestFactory.getBaseRequest();
        new TradeApi().queryFundAccount(request, owner, new ListCallbackDispatcher(callback));
    }

    /**
     * All seven order values go to createOrderRequest in the same order, and the request goes
     * through TradeApi.submitEntrust; the listener receives strings.
     */
    public void submitPriceOrder(String clientId, double price, double amount, String type, String orderType, int showFeedback, String priceType, LifecycleOwner owner, ListUpdateListener<String> callback) {
        StockOrderInfo request = TradeRequestFactory.createOrderRequest(clientId, price, amount, type, orderType, showFeedback, priceType);
        new TradeApi().submitEntrust(request, owner, new ListCallbackDispatcher(callback));
    }

    /**
     * The EntrustDetail is handed to createEntrustRequest with the two ids, and the request goes
     * through TradeApi.cancelOrder.
     */
    public void queryPassword(String clientId, String accountId, EntrustDetail result, LifecycleOwner owner, ListUpdateListener<Result2> callback) {
        ExtendedStockOrderInfo request = TradeRequestFactory.createEntrustRequest(clientId, accountId, result);
        new TradeApi().cancelOrder(request, owner, new ListCallbackDispatcher(callback));
    }

    /**
     * Same request shape as queryShareHolderAsync; the two differ only in the TradeApi call,
     * queryBankTransferIn here and queryBankTransferOut there.
     */
    public void queryShareHolder(String clientId, String accountId, String assetNo, LifecycleOwner owner, ListUpdateListener<AccountBalance> callback) {
        ContractInfo request = TradeRequestFactory.createWithdrawRequest(clientId, accountId, assetNo);
        new TradeApi().queryBankTransferIn(request, owner, new ListCallbackDispatcher(callback));
    }

    public void queryShareHolderAsync(String clientId, String accountId, String assetNo, LifecycleOwner owner, ListUpdateListener<AccountBalance> callback) {
        ContractInfo request = TradeRequestFactory.createWithdrawRequest(clientId, accountId, assetNo);
        new TradeApi().queryBankTransferOut(request, owner, new ListCallbackDispatcher(callback));
    }

    /**
     * createAmountRequest takes price between clientId and accountId; the request goes through
     * TradeApi.queryAvailableAmount.
     */
    public void queryPriceQuote(String clientId, double price, String accountId, LifecycleOwner owner, ListUpdateListener<String> callback) {
        OrderParams request = TradeRequestFactory.createAmountRequest(clientId, price, accountId);
        new TradeApi().queryAvailableAmount(request, owner, new ListCallbackDispatcher(callback));
    }

    public void queryStockQuote(String clientId, String assetNo, String accountId, LifecycleOwner owner, ListUpdateListener<EntrustStatus> callback) {
        // Argument order changes here: createDealRequest receives accountId before assetNo, while
        // this method takes assetNo first.
        LoginRequest request = TradeRequestFactory.createDealRequest(clientId, accountId, assetNo);
        new TradeApi().queryStockPositions(request, owner, new ListCallbackDispatcher(callback));
    }

    public void queryClientInfo(String accountId, String clientId, LifecycleOwner owner, ListUpdateListener<EntrustDetail> callback) {
        // The ids go to createCodeRequest in the same accountId, clientId order; the request goes
        // through TradeApi.queryHoldings.
        TokenRequest request = TradeRequestFactory.createCodeRequest(accountId, clientId);
        new TradeApi().queryHoldings(request, owner, new ListCallbackDispatcher(callback));
    }

    public void queryStockCode(String accountId, String clientId, String fundAccount, LifecycleOwner owner, ListUpdateListener<StockHolding> callback) {
        ModifyPasswordRequest request = TradeRequestFactory.createAccountRequest(accountId, clientId);
        TradeApi api = new TradeApi();
        // A non-null fundAccount replaces the entrustDate the factory set; null, as
        // queryStockCodeDefault passes, keeps the factory's value. The field is set before
        // queryDeliveries is called so the request is complete when handed over.
        request.entrustDate = fundAccount != null ? fundAccount : request.entrustDate;
        api.queryDeliveries(request, owner, new ListCallbackDispatcher(callback));
    }

    /**
     * Same query as queryStockCode without overriding entrustDate.
     */
    public void queryStockCodeDefault(String accountId, String clientId, LifecycleOwner owner, ListUpdateListener<StockHolding> callback) {
        this.queryStockCode(accountId, clientId, null, owner, callback);
    }

    /**
     * pageSize and currentPage pass through to createSimpleRequest unchanged; paging rules are
     * left to the factory and TradeApi.queryTradeRecords.
     */
    public void queryHistory(String clientId, String accountId, int pageSize, int currentPage, LifecycleOwner owner, ListUpdateListener<TradeRecord> callback) {
        CancelOrderRequest request = TradeRequestFactory.createSimpleRequest(clientId, accountId, pageSize, currentPage);
        new TradeApi().queryTradeRecords(request, owner, new ListCallbackDispatcher(callback));
    }

    /**
     * Paged like queryHistory but without account ids; the request comes from createPageRequest
     * and goes through TradeApi.queryFundFlow.
     */
    public void queryConditionInfo(String type, int pageSize, int currentPage, LifecycleOwner owner, ListUpdateListener<EntrustRecord> callback) {
        PageRequest request = TradeRequestFactory.createPageRequest(type, pageSize, currentPage);
        new TradeApi().queryFundFlow(request, owner, new ListCallbackDispatcher(callback));
    }

    /**
     * Bank code, bank account, amount, password and money type all pass as strings to
     * createSubmitRequest; the request goes through TradeApi.transferToBank.
     */
    public void submitConditionOrder(String clientId, String accountId, String bankCode, String bankAccount, String amount, String password, String moneyType, LifecycleOwner owner, ListUpdateListener<Result2> callback) {
        HoldingInfo request = TradeRequestFactory.createSubmitRequest(clientId, accountId, bankCode, bankAccount, amount, password, moneyType);
        new TradeApi().transferToBank(request, owner, new ListCallbackDispatcher(callback));
    }

    /**
     * The single name becomes a createNoticeRequest request sent through
     * TradeApi.queryBankBalance.
     */
    public void queryDeliveryByName(String name, LifecycleOwner owner, ListUpdateListener<TradeDetail> callback) {
        ConfirmRequest request = TradeRequestFactory.createNoticeRequest(name);
        new TradeApi().queryBankBalance(request, owner, new ListCallbackDispatcher(callback));
    }

    /**
     * Paged by type like queryConditionInfo, but built with createFlagRequest and sent through
     * TradeApi.queryTransferRecords.
     */
    public void queryPosition(String type, int pageSize, int currentPage, LifecycleOwner owner, ListUpdateListener<TradeRecord2> callback) {
        QueryRequest request = TradeRequestFactory.createFlagRequest(type, pageSize, currentPage);
        new TradeApi().queryTransferRecords(request, owner, new ListCallbackDispatcher(callback));
    }

    /**
     * createTransferRequest gets the ids and asset number in the caller's order; the request goes
     * through TradeApi.querySerialRecords.
     */
    public void queryShareHolderList(String clientId, String accountId, String assetNo, LifecycleOwner owner, ListUpdateListener<CapitalFlowDetail> callback) {
        TransferRequest request = TradeRequestFactory.createTransferRequest(clientId, accountId, assetNo);
        new TradeApi().querySerialRecords(request, owner, new ListCallbackDispatcher(callback));
    }

    /**
     * Paged history built with createVolumeRequest and sent through TradeApi.querySerialHistory.
     */
    public void queryStockHistory(String clientId, String accountId, int pageSize, int currentPage, LifecycleOwner owner, ListUpdateListener<CapitalFlow> callback) {
        OrderRequest request = TradeRequestFactory.createVolumeRequest(clientId, accountId, pageSize, currentPage);
        new TradeApi().querySerialHistory(request, owner, new ListCallbackDispatcher(callback));
    }

    public void queryOpenOrders(String code, String exchangeType, LifecycleOwner owner, ListUpdateListener<IpoInfo> callback) {
        // The client id comes from the session account only when TradeSession.isRiskDisclosed() is
        // true; otherwise an empty string is sent. createDeleteRequest takes exchangeType before
        // code, the reverse of this method's parameters.
        EntrustBase request = TradeRequestFactory.createDeleteRequest(TradeSession.isRiskDisclosed() ? TradeSession.getAccountInfo().clientId : "", exchangeType, code);
        new TradeApi().queryOrderStatus(request, owner, new ListCallbackDispatcher(callback));
    }

    public void queryCancelableOrders(String code, LifecycleOwner owner, ListUpdateListener<IpoDetail> callback) {
        // Unlike queryOpenOrders, this reads client id and exchange type from
        // TradeSession.getAccountInfo() unconditionally, so it relies on an account being present
        // in the session.
        EntrustBase request = TradeRequestFactory.createDeleteRequest(TradeSession.getAccountInfo().clientId, TradeSession.getAccountInfo().exchangeType, code);
        new TradeApi().queryOrderDetails(request, owner, new ListCallbackDispatcher(callback));
    }

    /**
     * Exchange type is fixed to "K" here; TradeApi.queryDealDetails takes the owner before the
     * request.
     */
    public void queryTodayOrders(LifecycleOwner owner, String code, ListUpdateListener<OrderApply> callback) {
        EntrustBase request = TradeRequestFactory.createDeleteRequest(TradeSession.getAccountInfo().clientId, "K", code);
        new TradeApi().queryDealDetails(owner, request, new ListCallbackDispatcher(callback));
    }

    /**
     * Builds the same request as queryTodayOrders but sends it through
     * TradeApi.queryCancelableOrders and reports FinancingRate items.
     */
    public void queryTodayOrdersAsync(LifecycleOwner owner, String code, ListUpdateListener<FinancingRate> callback) {
        EntrustBase request = TradeRequestFactory.createDeleteRequest(TradeSession.getAccountInfo().clientId, "K", code);
        new TradeApi().queryCancelableOrders(owner, request, new ListCallbackDispatcher(callback));
    }

    public void submitOrder(String stockCode, int quantity, double price, double amount, double fee, String exchangeType, String entrustType, String accountId, String remark, LifecycleOwner owner, ListUpdateListener<String> callback) {
        // Only the client id comes from the session account; every other order value passes
        // through to createFullOrderRequest, and the request goes through
        // TradeApi.submitIpoEntrust.
        EntrustOrderDetail request = TradeRequestFactory.createFullOrderRequest(TradeSession.getAccountInfo().clientId, accountId, stockCode, quantity, price, amount, fee, exchangeType, entrustType, remark);
        new TradeApi().submitIpoEntrust(request, owner, new ListCallbackDispatcher(callback));
    }

    public void queryTradeUrl(Context context, int orderType, String vendorName, final VendorCallback callback) {
        // An empty vendor name ends the call with no request and no callback.
        if (CheckUtil.isEmpty(vendorName)) {
            return;
        }

        // The context is cast to LifecycleOwner for the request's lifecycle, so a context that is
        // not one throws ClassCastException before the request is sent.
        Request2.builder()
                .url("/api/v2/sc/vendors/info/{name}")
                .pathParam("name", vendorName)
                .lifecycle((LifecycleOwner) context)
                .build()
                .get()
                .enqueue(new SuccessCallback<TradeOpenEntity>() {
                    @Override
                    public void success(TradeOpenEntity result) {
                        onVendorLoaded(result);
                    }

                    public void onVendorLoaded(TradeOpenEntity result) {
                        // The callback fires only when it is set and the response data is not
                        // empty; the single vendor is wrapped in a one-item list and orderType is
                        // passed through unchanged.
                        if (callback != null && !CheckUtil.isEmpty(result.getData())) {
                            ArrayList<VendorBean> vendors = new ArrayList<>();
                            vendors.add(result.getData());
                            callback.getTradeUrl(vendors, orderType);
                        }
                    }
                });

    }
}
