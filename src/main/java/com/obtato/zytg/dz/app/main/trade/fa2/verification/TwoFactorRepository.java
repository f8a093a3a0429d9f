/*
 * Sits between presenters and TwoFactorApi, creating a fresh TwoFactorApi for each call and
 * wrapping listeners in ListCallbackDispatcher. checkPreBind turns the single BindCheckResult into
 * one BindCallback outcome by status code, and saves contacts for the outcomes that return them.
 * loadDeviceList feeds the device list view and replaces empty and error results with an empty
 * list. The remaining methods pass their arguments through with a dispatcher around the given
 * listener.
 */
package com.obtato.zytg.dz.app.main.trade.fa2.verification;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.dz.app.main.trade.fa2.TwoFactorStore;
import com.obtato.zytg.dz.app.main.trade.twofa.model.BindCheckResult;
import com.obtato.zytg.dz.app.main.trade.twofa.model.BoundDevice;
import com.obtato.zytg.dz.app.main.trade.twofa.model.ConfigItem;
import com.obtato.zytg.dz.callback.ListCallbackDispatcher;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.prod.R;
import com.zy.core.app.AppContext;

import java.util.ArrayList;
import java.util.List;

public class TwoFactorRepository {

    public void checkPreBind(LifecycleOwner owner, final String deviceToken, final String account, final String clientId, final TwoFactorContract.BindCallback callback) {
        TwoFactorApi api = new TwoFactorApi();
        ListCallbackDispatcher<BindCheckResult> responseHandler = new ListCallbackDispatcher<BindCheckResult>(new ListUpdateAdapter<BindCheckResult>() {
            @Override
            public void onUpdateDataList(List<BindCheckResult> dataList, int count, String message) {
                if (callback != null) {
                    // TwoFactorApi.preBindDevice always supplies one result, so index 0 exists.
                    // The status code is read from the result because the dispatch code is
                    // successCode for every accepted outcome.
                    BindCheckResult data = dataList.get(0);
                    // Codes 200 and 100 call onSuccess. Code 0 asks for a bind, 103 goes to
                    // onDeviceBound, 101 passes the server message to onVerifyRequired, and 102
                    // passes a local not-bound string instead. Any other code is a failure.
                    if (data.code == 200 || data.code == 100) {
                        // Contacts are saved only for 200, 100, 0 and 103, so after a 101 or 102
                        // the store keeps its earlier phone and email.
                        saveContacts(data);
                        callback.onSuccess();
                    } else if (data.code == 101) {
                        callback.onVerifyRequired(data.message);
                    } else if (data.code == 102) {
                        callback.onVerifyRequired(AppContext.getContext().getResources().getString(R.string.trade_2fa_account_not_bind));
                    } else if (data.code == 0) {
                        saveContacts(data);
                        callback.onBindRequired(deviceToken, account, data, data.message);
                    } else if (data.code == 103) {
                        saveContacts(data);
                        callback.onDeviceBound(data.message);
                    } else {
                        callback.onFailure(data.message);
                    }
                }
            }

            @Override
            public void onUpdateError(int errorCode, String message) {
                if (callback != null) {
                    callback.onFailure(message);
                }
            }
        });
        api.preBindDevice(owner, deviceToken, account, clientId, responseHandler);
    }

    private void saveContacts(BindCheckResult data) {
        TwoFactorStore.saveContacts(data);
    }

    public void sendCode(LifecycleOwner owner, final String deviceToken, final String account, final String clientId, int verifyType, final ListUpdateListener<String> responseHandler) {
        TwoFactorApi api = new TwoFactorApi();
        api.sendVerifyCode(owner, clientId, deviceToken, account, verifyType, new ListCallbackDispatcher<String>(responseHandler));
    }

    public void bindDevice(LifecycleOwner owner, String deviceToken, String account, String verifyDetail, String verifyCode, String clientId, final ListUpdateListener<String> responseHandler) {
        TwoFactorApi api = new TwoFactorApi();
        api.bindDevice(owner, deviceToken, account, verifyDetail, verifyCode, clientId, new ListCallbackDispatcher<String>(responseHandler));
    }

    /**
     * The device's own id and token identify what to delete; the account, client id and code come
     * from the caller.
     */
    public void unbindDevice(LifecycleOwner owner, BoundDevice device, String account, String clientId, String verifyCode, final ListUpdateListener<String> responseHandler) {
        TwoFactorApi api = new TwoFactorApi();
        api.deleteDevice(owner, device.id, account, device.deviceToken, clientId, verifyCode, new ListCallbackDispatcher<String>(responseHandler));
    }

    public void loadDeviceList(LifecycleOwner owner, final String deviceToken, String account, String clientId, final TwoFactorContract.DeviceListView view) {
        TwoFactorApi api = new TwoFactorApi();
        // Empty and error results both become an empty list, so the screen clears rather than
        // keeping stale rows.
        ListCallbackDispatcher<BoundDevice> responseHandler = new ListCallbackDispatcher<>(new ListUpdateAdapter<BoundDevice>() {
            @Override
            public void onUpdateDataList(List<BoundDevice> dataList, int count, String message) {
                if (view != null) {
                    view.updateDeviceList(dataList);
                }
            }

            @Override
            public void onUpdateEmptyList(String message) {
                if (view != null) {
                    view.updateDeviceList(new ArrayList<BoundDevice>(0));
                }
            }

            @Override
            public void onUpdateError(int errorCode, String message) {
                if (view != null) {
                    view.updateDeviceList(new ArrayList<BoundDevice>(0));
                }
            }
        });
        api.queryDevices(owner, deviceToken, account, clientId, responseHandler);
    }

    public void queryConfig(LifecycleOwner owner, String clientId, String language, final ListUpdateListener<ConfigItem> responseHandler) {
        TwoFactorApi api = new TwoFactorApi();
        api.queryConfig(owner, clientId, language, new ListCallbackDispatcher<ConfigItem>(responseHandler));
    }
}
