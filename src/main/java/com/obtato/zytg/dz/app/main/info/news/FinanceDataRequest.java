/*
 * Fetches lists of financial report rows for a stock from four server paths and hands each outcome
 * to a BaseListCallback. Each public method only picks a path. requestFinance builds one shared
 * parameter object, posts it to that path on the host from AppUrls, and binds the call to the
 * given lifecycle owner. Transport errors and server replies both end in callback.callback with a
 * list, a code and a message. Every failure passes createList(0) as the list.
 */
package com.obtato.zytg.dz.app.main.info.news;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.obtato.zytg.dz.app.base.AppUrls;
import com.obtato.zytg.dz.callback.BaseListCallback;
import com.obtato.zytg.dz.util.JsonUtil;
import com.obtato.zytg.model.bean.dz.bean.FinanceBean;
import com.obtato.zytg.model.bean.dz.bean.FinanceBeanParams;
import com.zy.core.http.callback.ErrorCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

import java.util.List;

public class FinanceDataRequest {

    public void getRateInfo(String stockCode, String language, String reportType,
                            BaseListCallback<FinanceBean> callback, LifecycleOwner lifecycleOwner) {
        // All four getters take the same arguments and follow the same callback contract; they
        // differ only in the endpoint path.
        requestFinance("/f10/feature/rate_info", stockCode, language, reportType, callback, lifecycleOwner);
    }

    /**
     * 利润表
     */
    public void getIncomeInfo(String stockCode, String language, String reportType,
                              BaseListCallback<FinanceBean> callback, LifecycleOwner lifecycleOwner) {
        requestFinance("/f10/feature/income_info", stockCode, language, reportType, callback, lifecycleOwner);
    }

    public void getBalanceInfo(String stockCode, String language, String reportType,
                               BaseListCallback<FinanceBean> callback, LifecycleOwner lifecycleOwner) {
        requestFinance("/f10/feature/balance_info", stockCode, language, reportType, callback, lifecycleOwner);
    }

    public void getCashInfo(String stockCode, String language, String reportType,
                            BaseListCallback<FinanceBean> callback, LifecycleOwner lifecycleOwner) {
        requestFinance("/f10/feature/cash_info", stockCode, language, reportType, callback, lifecycleOwner);
    }
    /**
     * The exchangeCode argument is sent as the stock code, and languages as the language field.
     */
    private void requestFinance(String url, String exchangeCode, String languages, String reportType,
                                final BaseListCallback<FinanceBean> callback, LifecycleOwner lifecycleOwner) {
        FinanceBeanParams params = new FinanceBeanParams();
        params.setLanguage(languages);
        params.setStockCode(exchangeCode);
        params.setReportType(reportType);
        Request2.builder().url(AppUrls.buildHostUrl(url)).params(params).lifecycle(lifecycleOwner)
                .execute(new ErrorCallback() {
                    @Override
                    public void onError(int errCode, String message) {
                        if (callback != null) {
                            callback.callback(callback.createList(0), errCode, message);
                        }
                    }
                }).builder()
                .post()
                .enqueue(new SuccessCallback<JsonObject>() {
                    @Override
                    public void success(JsonObject result) {
                        handleResult(result);
                    }

                    public void handleResult(JsonObject result) {
                        if (callback != null) {
                            handleResponse(result, callback);
                        }
                    }
                });
    }

    private void handleResponse(JsonObject result, BaseListCallback<FinanceBean> callback) {
        // The reply must carry code and message fields. Code 0 means success; any other code goes
        // straight to the callback with an empty list.
        int code = result.get("code").getAsInt();
        String message = result.get("message").getAsString();
        if (code == 0) {
            try {
                // Converts the "result" array to FinanceBean objects. Any exception here,
                // including one from a missing array, is reported as code -1 with "parse err".
                List<FinanceBean> res = JsonUtil.jsonToBeanList(result.getAsJsonArray("result").toString(), new TypeToken<List<FinanceBean>>() {
                }.getType());
                // A successful reply with no rows is reported as code 2018 with "empty data", so
                // callers can tell it apart from real data while still getting an empty list.
                if (res != null && res.size() > 0) {
                    callback.callback(res, code, message);
                } else {
                    callback.callback(callback.createList(0), 2018, "empty data");
                }
            } catch (Exception ex) {
                callback.callback(callback.createList(0), -1, "parse err");
            }
        } else {
            callback.callback(callback.createList(0), code, message);
        }
    }
}
