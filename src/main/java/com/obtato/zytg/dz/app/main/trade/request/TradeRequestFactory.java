/*
 * Static builders for trade request objects, each starting from a TradeBean stamped with session
 * data. newBaseRequest fills the token and client id from TradeHelperImpl, a fixed branch number
 * and, when TradeSession has account info, the account name, account id and login type. Every
 * public builder calls it, either directly or through createPositionRequest. createPositionRequest
 * wraps that base in an OrderBase carrying the selected fund account, the stock account and the
 * exchange type, and many builders wrap that OrderBase in a more specific request with fields of
 * their own. Results depend on TradeSession at call time, and a few builders require the session
 * to hold account info.
 */
package com.obtato.zytg.dz.app.main.trade.request;

import android.text.TextUtils;

import com.cyvivio.app.main.trade.presenter.order.OrderParams;
import com.obtato.zytg.dz.app.main.trade.model.AccountSession;
import com.obtato.zytg.dz.app.main.trade.model.EntrustDetail;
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
import com.obtato.zytg.dz.app.main.trade.model2.OrderBase;
import com.obtato.zytg.dz.app.main.trade.model2.OrderRequest;
import com.obtato.zytg.dz.app.main.trade.model2.PageRequest;
import com.obtato.zytg.dz.app.main.trade.model2.QueryRequest;
import com.obtato.zytg.dz.app.main.trade.model2.StockOrderInfo;
import com.obtato.zytg.dz.app.main.trade.model2.TokenRequest;
import com.obtato.zytg.dz.app.main.trade.model2.TradeBean;
import com.obtato.zytg.dz.app.main.trade.model2.TransferRequest;
import com.obtato.zytg.dz.app.main.trade.support.TradeHelperImpl;
import com.obtato.zytg.dz.app.main.trade.support.TradeSession;
import com.obtato.zytg.dz.util.NumberUtils;

public final class TradeRequestFactory {

    /**
     * The session token and clientId come from TradeHelperImpl whatever TradeSession holds;
     * clientId is filled from getDefaultAccountType. The account fields are set only when
     * TradeSession.getAccountInfo is non-null, and otherwise keep TradeBean's defaults.
     */
    private static TradeBean newBaseRequest() {
        TradeBean tradeBean = new TradeBean();
        tradeBean.sessionToken = TradeHelperImpl
                .getInstance()
                .getLoginToken();
        tradeBean.clientId = TradeHelperImpl
                .getInstance()
                .getDefaultAccountType();
        // branchNo is the same constant for every request built here.
        tradeBean.branchNo = "8";

        AccountSession accountInfo = TradeSession.getAccountInfo();
        if (accountInfo != null) {
            // The selected fund account takes priority over the session's own fundAccount, which
            // is used when nothing is selected or the selected number is empty. For example,
            // selected "A1" with session "B2" gives "A1", and no selection gives "B2".
            String accountName = TradeSession.getSelectedAccount()
                    != null ? TradeSession.getSelectedAccount().fundAccount : "";
            tradeBean.accountName = TextUtils.isEmpty(accountName)
                    ? accountInfo.fundAccount
                    : accountName;
            // accountId is taken from the session's branchNo, and loginType from its sessionNo.
            tradeBean.accountId = accountInfo.branchNo;

            tradeBean.loginType = accountInfo.sessionNo;
        }

        return tradeBean;
    }

    /**
     * Copies the three arguments onto a LoginResult that wraps the base request; no session data
     * is read beyond what newBaseRequest reads.
     */
    public static LoginResult createQueryRequest(String accountNo,
                                                 String userName,
                                                 String loginToken) {
        TradeBean baseRequest = newBaseRequest();
        LoginResult request = new LoginResult(baseRequest);
        request.accountNo = accountNo;
        request.userName = userName;
        request.loginToken = loginToken;
        return request;
    }

    /**
     * accountName goes to accountType, fundAccount to accountNo and accountId to branchNo2.
     */
    public static AccountInfo createModifyRequest(String accountName,
                                                  String fundAccount,
                                                  String accountId) {
        TradeBean baseRequest = newBaseRequest();
        AccountInfo request = new AccountInfo(baseRequest);
        request.accountType = accountName;
        request.accountNo = fundAccount;
        request.branchNo2 = accountId;
        return request;
    }

    /**
     * Each call builds a new TradeBean, so changing one returned object does not affect later
     * requests.
     */
    public static TradeBean getBaseRequest() {
        return newBaseRequest();
    }

    /**
     * message carries the session's clientId; with no account info it is left unset.
     */
    public static MessageResult createClientIdRequest() {
        TradeBean baseRequest = newBaseRequest();
        MessageResult request = new MessageResult(baseRequest);
        AccountSession accountInfo = TradeSession.getAccountInfo();
        if (accountInfo != null) {
            request.message = accountInfo.clientId;
        }
        return request;
    }

    /**
     * fundAccount is stored in entrustNo, entrustAmount in entrustDate, fundType in status and
     * password in stockCode; the session's stockAccount and clientId fill stockName and orderTime.
     * orderType is set from TradeSession.getPassword only when fundType is 1. With no account
     * info, stockCode, stockName, orderTime and orderType are all left unset.
     */
    public static StockOrderInfo createOrderRequest(String exchangeType,
                                                    double amount,
                                                    double price,
                                                    String fundAccount,
                                                    String entrustAmount,
                                                    int fundType,
                                                    String password) {
        TradeBean baseRequest = newBaseRequest();
        StockOrderInfo request = new StockOrderInfo(baseRequest);
        request.exchangeType = exchangeType;
        request.price = price;
        request.amount = amount;
        request.entrustNo = fundAccount;
        request.entrustDate = entrustAmount;
        request.status = fundType;

        AccountSession accountInfo = TradeSession.getAccountInfo();
        if (accountInfo != null) {
            request.stockCode = password;
            request.stockName = accountInfo.stockAccount;
            request.orderTime = accountInfo.clientId;
            if (fundType == 1) {
                request.orderType = TradeSession.getPassword();
            }
        }
        return request;
    }

    /**
     * Field mapping, by the code: exchangeType goes to stockCode and stockCode to exchangeType,
     * stockType to currencyType, entrustAmount to price and entrustPrice to amount, entrustBS to
     * entrustNo, and entrustNo into both unit and cancelFlag. entrustDetail must not be null.
     */
    public static ExtendedStockOrderInfo createEntrustRequest(String orderStatusText,
                                                              String additionalInfo,
                                                              EntrustDetail entrustDetail) {
        TradeBean baseRequest = newBaseRequest();
        ExtendedStockOrderInfo request = new ExtendedStockOrderInfo(baseRequest);
        request.orderStatusText = orderStatusText;
        request.extraRemark = additionalInfo;
        request.stockCode = entrustDetail.exchangeType;
        request.exchangeType = entrustDetail.stockCode;
        request.currencyType = entrustDetail.stockType;
        request.price = entrustDetail.entrustAmount;
        request.amount = entrustDetail.entrustPrice;
        request.entrustNo = entrustDetail.entrustBS;
        request.unit = entrustDetail.entrustNo;
        request.cancelFlag = entrustDetail.entrustNo;
        return request;
    }

    /**
     * Reads stockAccount and fundAccount from TradeSession without checks, so both account info
     * and a selected account must exist. entrustAmount sets the price, stockCode the name and
     * entrustPrice the side.
     */
    public static OrderParams createAmountRequest(String stockCode,
                                                  double entrustAmount,
                                                  String entrustPrice) {
        TradeSession.getAccountInfo();
        TradeBean baseRequest = newBaseRequest();
        OrderParams request = new OrderParams(baseRequest);
        request.setPrice(entrustAmount);
        request.setName(stockCode);
        request.setSide(entrustPrice);
        request.setCode(TradeSession.getAccountInfo().stockAccount);
        request.accountName = TradeSession.getSelectedAccount().fundAccount;
        return request;
    }

    /**
     * With account info, returns an OrderBase around the base request with entrustType 999,
     * exchangeType "0", an empty entrustNo, and entrustDate set to the selected fund account
     * (empty when none is selected). stockCode takes the session's stockAccount and entrustTime
     * its exchangeType. Without account info it returns a bare new OrderBase that is not built
     * from the base request.
     */
    public static OrderBase createPositionRequest(String stockName) {
        AccountSession accountInfo = TradeSession.getAccountInfo();
        TradeBean baseRequest = newBaseRequest();
        if (accountInfo != null) {
            OrderBase request = new OrderBase(baseRequest);
            request.entrustType = 999;

            String entrustDate = "";
            TradeSession.getAccounts();
            if (TradeSession.getSelectedAccount() != null) {
                entrustDate = TradeSession.getSelectedAccount().fundAccount;
            }
            request.entrustDate = entrustDate;
            request.stockCode = accountInfo.stockAccount;
            request.stockName = stockName;
            request.exchangeType = "0";
            request.entrustNo = "";
            request.entrustTime = accountInfo.exchangeType;
            return request;
        } else {
            return new OrderBase();
        }
    }

    /**
     * Builds on createPositionRequest, so with no account info the LoginRequest wraps a bare
     * OrderBase and account stays unset. loginToken goes to password and accountNo to verifyCode.
     */
    public static LoginRequest createDealRequest(String stockName,
                                                 String loginToken,
                                                 String accountNo) {
        AccountSession accountInfo = TradeSession.getAccountInfo();
        OrderBase positionRequest = createPositionRequest(stockName);
        LoginRequest request = new LoginRequest(positionRequest);
        if (accountInfo != null) {
            request.account = accountInfo.clientId;
        }
        request.password = loginToken;
        request.verifyCode = accountNo;
        return request;
    }

    /**
     * token is copied only when non-empty, so null or "" leave the field as constructed.
     */
    public static TokenRequest createCodeRequest(String stockName, String token) {
        OrderBase orderBase = createPositionRequest(stockName);
        TokenRequest request = new TokenRequest(orderBase);
        if (!TextUtils.isEmpty(token))
            request.token = token;
        return request;
    }

    /**
     * accountNo is the stock name passed to createPositionRequest. accountId sets pageIndex and
     * accountName sets pageSize, so arguments (x, 1, 20) ask for index 1 with size 20.
     */
    public static PageRequest createPageRequest(String accountNo, int accountId, int accountName) {
        OrderBase createPositionRequest = createPositionRequest(accountNo);
        PageRequest request = new PageRequest(createPositionRequest);
        request.pageIndex = accountId;
        request.pageSize = accountName;
        return request;
    }

    /**
     * fundAccount becomes orderNo, exchangeType becomes orderType and accountType becomes
     * orderCount.
     */
    public static CancelOrderRequest createSimpleRequest(String stockName,
                                                         String fundAccount,
                                                         int exchangeType,
                                                         int accountType) {
        OrderBase orderBase = createPositionRequest(stockName);
        CancelOrderRequest request = new CancelOrderRequest(orderBase);
        request.orderNo = fundAccount;
        request.orderType = exchangeType;
        request.orderCount = accountType;
        return request;
    }

    public static HoldingInfo createSubmitRequest(String fundAccount,
                                                  String stockName,
                                                  String stockCodeData,
                                                  String capitalAccount,
                                                  String costPrice,
                                                  String marketValue,
                                                  String dealType) {
        TradeBean baseRequest = newBaseRequest();
        HoldingInfo request = new HoldingInfo(baseRequest);
        request.stockCode = fundAccount;
        request.stockName = stockCodeData;
        request.availableQuantity = capitalAccount;
        request.costPrice = NumberUtils.toDouble(costPrice);
        request.marketValue = marketValue;
        request.exchangeType = dealType;
        request.accountName = stockName;
        request.quantity = TradeSession.getAccountInfo().clientId;
        return request;
    }

    /**
     * accountNo is stored as newPassword on top of the position request.
     */
    public static ModifyPasswordRequest createAccountRequest(String stockName, String accountNo) {
        OrderBase orderBase = createPositionRequest(stockName);
        ModifyPasswordRequest request = new ModifyPasswordRequest(orderBase);
        request.newPassword = accountNo;
        return request;
    }

    /**
     * Uses an empty stock name for the position request; fundAccount becomes confirmCode.
     */
    public static ConfirmRequest createNoticeRequest(String fundAccount) {
        OrderBase orderBase = createPositionRequest("");
        ConfirmRequest request = new ConfirmRequest(orderBase);
        request.confirmCode = fundAccount;
        return request;
    }

    /**
     * dateBegin and dateEnd are copied as-is into startDate and endDate, with no check that one
     * precedes the other.
     */
    public static QueryRequest createFlagRequest(String stockCode, int dateBegin, int dateEnd) {
        OrderBase orderBase = createPositionRequest("");
        QueryRequest request = new QueryRequest(orderBase);
        request.stockCode2 = stockCode;
        request.startDate = dateBegin;
        request.endDate = dateEnd;
        return request;
    }

    /**
     * stockCode is used only as the position request's stock name. availableQuantity goes to
     * stockCode3, stockCodeData to entrustAmount and availableQuantity3 to entrustDirection.
     */
    public static OrderRequest createVolumeRequest(String stockCode, String availableQuantity,
                                                   int stockCodeData, int availableQuantity3) {
        OrderBase orderBase = createPositionRequest(stockCode);
        OrderRequest request = new OrderRequest(orderBase);
        request.stockCode3 = availableQuantity;
        request.entrustAmount = stockCodeData;
        request.entrustDirection = availableQuantity3;
        return request;
    }

    /**
     * contractType is always empty. accountName is overwritten only by a non-empty entrustBS and
     * is otherwise left as constructed. contractDate takes the session's exchangeType when account
     * info exists.
     */
    public static ContractInfo createWithdrawRequest(String quantity,
                                                     String entrustNo,
                                                     String entrustBS) {
        AccountSession accountInfo = TradeSession.getAccountInfo();
        TradeBean baseRequest = newBaseRequest();
        ContractInfo request = new ContractInfo(baseRequest);
        request.contractNo = quantity;
        request.contractName = entrustNo;
        request.contractType = "";
        if (!TextUtils.isEmpty(entrustBS)) {
            request.accountName = entrustBS;
        }
        if (accountInfo != null) {
            request.contractDate = accountInfo.exchangeType;
        }
        return request;
    }

    /**
     * balance is the stock name for the position request; stockCode becomes fromAccount and
     * availableBalance becomes amount.
     */
    public static TransferRequest createTransferRequest(String balance, String stockCode, String availableBalance) {
        OrderBase position = createPositionRequest(balance);
        TransferRequest request = new TransferRequest(position);
        request.fromAccount = stockCode;
        request.amount = availableBalance;
        return request;
    }

    /**
     * orderStatus goes to orderDate, orderType to orderTime and currentPosition to remark.
     */
    public static EntrustBase createDeleteRequest(String orderStatus, String orderType, String currentPosition) {
        TradeBean baseRequest = newBaseRequest();
        EntrustBase request = new EntrustBase(baseRequest);
        request.orderDate = orderStatus;
        request.orderTime = orderType;
        request.remark = currentPosition;
        return request;
    }

    /**
     * Copies each argument into the field of the same name, except that fundDailyFlag replaces
     * accountName only when non-empty, so null or "" keep the accountName set at construction.
     */
    public static EntrustOrderDetail createFullOrderRequest(String orderDate,
                                                            String orderTime,
                                                            String remark,
                                                            int entrustStatus,
                                                            double entrustPrice,
                                                            double businessPrice,
                                                            double entrustAmount,
                                                            String entrustTime,
                                                            String entrustNo,
                                                            String fundDailyFlag) {
        TradeBean baseRequest = newBaseRequest();
        EntrustOrderDetail request = new EntrustOrderDetail(baseRequest);
        request.orderDate = orderDate;
        request.orderTime = orderTime;
        request.remark = remark;
        request.entrustStatus = entrustStatus;
        request.entrustPrice = entrustPrice;
        request.businessPrice = businessPrice;
        request.entrustAmount = entrustAmount;
        request.entrustTime = entrustTime;
        request.entrustNo = entrustNo;
        if (!TextUtils.isEmpty(fundDailyFlag)) {
            request.accountName = fundDailyFlag;
        }
        return request;
    }
}
