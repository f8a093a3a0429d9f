/*
 * Delays data loading until the activity is created and setUserVisibleHint(true) has been
 * received, and then calls lazyloadData on whichever of the two comes second. initData is
 * overridden as empty, so BaseFragment's immediate load no longer loads data.
 */
package com.obtato.zytg.view.fragment.base;

import android.os.Bundle;

public abstract class LazyFragment extends BaseFragment{

    public abstract void lazyloadData();

    protected boolean isVisibleToUser;
    protected boolean isViewInitiated;
    /**
     * Never reset in the code shown here, so lazyloadData runs at most once per instance unless
     * forceUpdate is true.
     */
    protected boolean isDataInitiated;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
        prepareFetchData();
    }

    @Override
    public void initData() {

    }

    private void prepareFetchData(boolean forceUpdate) {
        // forceUpdate reloads even after data was loaded; the visibility and view conditions still
        // apply.
        if (isVisibleToUser && isViewInitiated && (!isDataInitiated || forceUpdate)) {
            lazyloadData();
            isDataInitiated = true;
        }
    }

    private void prepareFetchData() {
        prepareFetchData(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            prepareFetchData();
        }
    }

}
