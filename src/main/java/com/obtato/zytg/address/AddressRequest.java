/*
 * Fetches the account's address list with a GET tied to the given lifecycle and status view. It
 * stores the list in the shared AddressDataUtil singleton and then hands the same list to the
 * callback.
 */
package com.obtato.zytg.address;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.AddressCallback;
import com.obtato.zytg.model.bean.AddressBean;
import com.obtato.zytg.model.entity.EntityCRMBase;
import com.obtato.zytg.utils.business.AddressDataUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

import java.util.List;

public class AddressRequest {
    private Context context;
    private AddressCallback listener;

    public AddressRequest(Context context, AddressCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    public void requestAddresses(StatusViewManager statusViewManager, LifecycleOwner lifecycle) {
        // No result code is checked here: whatever getData returns, null included, is stored and
        // passed on.
        Request2.builder().url("/apiv2/ca/address").lifecycle(lifecycle)
                .statusView(statusViewManager)
                .build().get()
                .request(new SuccessCallback<EntityCRMBase<List<AddressBean>>>() {
                    @Override
                    public void success(EntityCRMBase<List<AddressBean>> o) {
                        handleResult(o);
                    }

                    private void handleResult(EntityCRMBase<List<AddressBean>> entity) {
                        // The cache is written before the listener runs, so a listener that reads
                        // AddressDataUtil already sees the new list.
                        AddressDataUtil.getInstance().setAddressList(entity.getData());
                        if (listener != null) {
                            listener.onAddressList(entity.getData());
                        }
                    }
                });
    }
}
