/*
 * Groups the callback interfaces the two-factor flow talks through. UnbindView and DeviceListView
 * are screens that expose a Context, and BindCallback receives the outcome of a pre-bind check.
 */
package com.obtato.zytg.dz.app.main.trade.fa2.verification;

import android.content.Context;

import com.obtato.zytg.dz.app.main.trade.twofa.model.BindCheckResult;
import com.obtato.zytg.dz.app.main.trade.twofa.model.BoundDevice;

import java.util.List;

public interface TwoFactorContract {

    interface UnbindView {
        void onError();

        void onPreprocessVerification();

        void onClean();

        void onUnbind();

        Context getContext();

        void showTradeMainActivity();
    }

    interface DeviceListView {
        void updateDeviceList(List<BoundDevice> dataList);

        Context getContext();

        void onUnbindResult(int code,String message);
    }

    /**
     * TwoFactorRepository.checkPreBind calls one of these per response, chosen by the result's
     * status code.
     */
    interface BindCallback {
        void onFailure(String message);

        void onDeviceBound(String message);

        void onBindRequired(String deviceToken, String account, BindCheckResult result, String message);

        void onSuccess();

        void onVerifyRequired(String message);
    }
}
