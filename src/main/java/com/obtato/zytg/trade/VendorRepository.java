/*
 * Queries vendor information from the server and passes it to a VendorCallback. One method
 * resolves a single vendor by name and reports it, wrapped in a one-element list, together with
 * the caller's tradeType. The other two fetch vendor lists for a market, one also narrowed by
 * symbol, and both report through getOnlineVendorsInfo. Each success handler ignores a null result
 * or empty data, and skips the callback when none is set.
 */
package com.obtato.zytg.trade;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.VendorCallback;
import com.obtato.zytg.model.bean.VendorBean;
import com.obtato.zytg.model.entity.TradeAddressEntity;
import com.obtato.zytg.model.entity.TradeOpenEntity;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.zy.core.http.callback.ErrorCallback;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

import java.util.ArrayList;

public class VendorRepository {

    /**
     * Used as the request's LifecycleOwner in loadTradeUrl, so it must be a Context that also
     * implements LifecycleOwner, such as an activity; any other Context fails the cast.
     */
    private Context context;
    private VendorCallback callback;

    public VendorRepository(Context context, VendorCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void loadTradeUrl(final int tradeType, String name) {
        // An empty name returns before any request is made, and the callback hears nothing.
        if (CheckUtil.isEmpty(name))
            return;

        Request2.builder().url("/api/v2/sc/vendors/info/{name}")
                .pathParam("name", name)
                .context((LifecycleOwner) context)
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String message) {
                        // A server error and a transport failure both go to getTradeUrlError: the
                        // error passes the server's message, the failure passes the throwable's
                        // toString text.
                        if (callback != null)
                            callback.getTradeUrlError(message);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        if (callback != null)
                            callback.getTradeUrlError(throwable.toString());
                    }
                })
                .build().get().execute(new SuccessCallback<TradeOpenEntity>() {
            @Override
            public void success(TradeOpenEntity data) {
                handleTradeUrl(data);
            }

            public void handleTradeUrl(TradeOpenEntity result) {
                if (result == null)
                    return;
                if (callback != null && !CheckUtil.isEmpty(result.getData())) {
                    // The endpoint returns one vendor, so it is wrapped in a single-element list
                    // to match getTradeUrl's list parameter, and tradeType is passed through
                    // unchanged.
                    ArrayList<VendorBean> tradeBeans = new ArrayList<>();
                    tradeBeans.add(result.getData());
                    callback.getTradeUrl(tradeBeans, tradeType);
                }
            }
        });
    }

    /**
     * Fetches the vendors online for the market uuid. No error or failure handler is registered,
     * so those outcomes reach no callback.
     */
    public void loadOnlineVendors(String uuid, StatusViewManager stateView, LifecycleOwner activity) {

        Request2.builder().url("/api/v2/sc/vendors/online")
                .context(activity)
                .param("market", uuid)
                .build().get().execute(new SuccessCallback<TradeAddressEntity>() {
            @Override
            public void success(TradeAddressEntity data) {
                handleOnlineVendors(data);
            }

            public void handleOnlineVendors(TradeAddressEntity result) {
                if (result == null)
                    return;

                if (callback != null && !CheckUtil.isEmpty(result.getData())) {
                    callback.getOnlineVendorsInfo(result.getData());
                }
            }
        });
    }

    /**
     * Works like loadOnlineVendors but also sends symbol, and reports through the same
     * getOnlineVendorsInfo callback.
     */
    public void loadTradeVendors(String uuid, String symbol, StatusViewManager stateView, LifecycleOwner activity) {

        Request2.builder().url("/api/v2/sc/vendors/trade")
                .context(activity)
                .param("market", uuid)
                .param("symbol", symbol)
                .build().get().execute(new SuccessCallback<TradeAddressEntity>() {
            @Override
            public void success(TradeAddressEntity data) {
                handleTradeVendors(data);
            }

            public void handleTradeVendors(TradeAddressEntity result) {
                if (result == null)
                    return;

                if (callback != null && !CheckUtil.isEmpty(result.getData())) {
                    callback.getOnlineVendorsInfo(result.getData());
                }
            }
        });
    }
}
