/*
 * Drives the bound-device list screen. loadDeviceList asks the repository for the devices and
 * hands the result to the view. unbind shows a confirmation dialog before opening
 * VerificationActivity for the chosen device. The constructor also publishes the view in a
 * thread-local holder and clears it when the owner is destroyed.
 */
package com.obtato.zytg.dz.app.main.trade.fa2.verification;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.dz.app.main.trade.fa2.TwoFactorStore;
import com.obtato.zytg.dz.app.main.trade.fa2.VerificationActivity;
import com.obtato.zytg.dz.app.main.trade.twofa.model.BoundDevice;
import com.obtato.zytg.dz.app.main.trade.fa2.widget.VerificationDialog;
import com.obtato.zytg.dz.app.main.trade.support.TradeHelperImpl;
import com.obtato.zytg.dz.callback.ResultCallback;

public class DeviceUnbindPresenter {

    private TwoFactorRepository repository;
    private TwoFactorContract.DeviceListView view;

    /**
     * Static per-thread slot exposing the current list view to other code on the same thread; each
     * new presenter overwrites it.
     */
    public final static ThreadLocal<TwoFactorContract.DeviceListView> viewHolder = new ThreadLocal<>();
    private LifecycleOwner owner;

    public DeviceUnbindPresenter(LifecycleOwner owner, TwoFactorContract.DeviceListView view) {
        this.view = view;
        this.repository = new TwoFactorRepository();
        viewHolder.set(view);
        this.owner = owner;
        if (owner != null) {
            owner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    // Clears the slot only if it still holds this presenter's view, so destroying
                    // an older screen leaves a newer presenter's view in place.
                    if (event == Lifecycle.Event.ON_DESTROY && viewHolder.get() == DeviceUnbindPresenter.this.view) {
                        viewHolder.remove();
                    }
                }
            });
        }
    }

    public void loadDeviceList() {
        repository.loadDeviceList(owner, TwoFactorStore.getDeviceId(), TradeHelperImpl.getInstance().getLoginToken(), TwoFactorStore.getClientId(), view);
    }

    public void unbind(final BoundDevice device) {
        // The dialog's result, code and message are ignored; any call of this callback moves on to
        // verification.
        new VerificationDialog.VerificationMessageDialogs(view.getContext()).showDeleteDeviceDialog(device, new ResultCallback<String>() {
            @Override
            public void onResult(String var, int code, String message) {
                startVerification(device);
            }
        });
    }

    private void startVerification(BoundDevice device) {
        VerificationActivity.start(view.getContext(), device);
    }
}
