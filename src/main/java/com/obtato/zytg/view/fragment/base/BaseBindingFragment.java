/*
 * Inflates a data-binding layout, passes the binding to the subclass, and runs a lazy load once
 * per created view when the fragment is both visible and has its view. Visibility comes from
 * setUserVisibleHint and view readiness from onCreateView, and each path calls prepareFetchData,
 * so the load fires on whichever arrives second. Lifecycle callbacks report to the analytics
 * FragmentTrackHelper, and onResume and onHiddenChanged reapply the font-scale rule to the
 * attached context's resources. Subclasses supply the layout id, initView and lazyload, and may
 * override isNeedFollowParent and getPropertiesJsonObject.
 */
package com.obtato.zytg.view.fragment.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseBindingFragment<T extends ViewDataBinding> extends Fragment implements ScreenAutoTracker {
    /**
     * The binding for the current view, assigned in onCreateView; it is null before the first view
     * is created.
     */
    protected T mbind;
    private boolean isVisibleToUser;
    private boolean isViewInitiated;
    private boolean isDataInitiated;//懒加载
    protected boolean isOnResume = false;

    public abstract void lazyload();

    protected abstract void initView(T mbind);

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The data flag is reset on every view creation, so a recreated view that is already
        // visible loads again.
        isViewInitiated = true;
        isDataInitiated = false;
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        mbind = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        initView(mbind);
        // This covers the case where setUserVisibleHint(true) arrived before the view existed.
        prepareFetchData();
        return mbind.getRoot();
    }

    /**
     * Stored in onAttach and used by changeFontSize; the null checks skip font handling before
     * attachment.
     */
    private Context context;

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    /**
     * The condition holds when following the system with scale 1f, or when not following with any
     * other scale. For example, with isNeedFollowParent false and a system scale of 1.3, the scale
     * becomes 1f. The change is written into the context's shared Resources configuration.
     */
    public void changeFontSize(Context context) {
        final Configuration configuration = context.getResources().getConfiguration();
        final float userPreferFontScale = configuration.fontScale;

        if ((isNeedFollowParent() && userPreferFontScale == 1f) || (!isNeedFollowParent() && userPreferFontScale != 1f)) {
            // N is API 24, so only API 25 and above are changed.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                Resources resources = context.getResources();
                Configuration configuration2 = resources.getConfiguration();
                configuration2.fontScale = isNeedFollowParent() ? userPreferFontScale : 1f;
                resources.updateConfiguration(configuration2, resources.getDisplayMetrics());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stays true from onResume until the next onPause.
        isOnResume = true;
        if (context != null)
            changeFontSize(context);

        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        isOnResume = false;
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && context != null) {
            changeFontSize(context);
        }
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    /**
     * 懒加载
     */
    private void prepareFetchData() {
        // lazyload runs before the flag is set, so an exception inside it leaves the flag false
        // and a later call retries.
        if (isVisibleToUser && isViewInitiated && !isDataInitiated) {
            lazyload();
            isDataInitiated = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored before the check so a later onCreateView sees the current visibility.
        this.isVisibleToUser = isVisibleToUser;
        // Becoming hidden does not clear isDataInitiated, so becoming visible again does not
        // reload.
        if (isVisibleToUser) {
            prepareFetchData();
        }

        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }


    public boolean isVisibleToUser() {
        return isVisibleToUser;
    }

    /**
     * True keeps the user's font scale; overriding it to return false forces 1f.
     */
    protected boolean isNeedFollowParent() {
        return true;
    }

    protected boolean isNeedFragmentTitle() {
        return false;
    }

    protected boolean isNeedChangeFontSize() {
        return false;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return getPropertiesJsonObject();
    }

    @Override
    public String getScreenUrl() {
        return null;
    }

    /**
     * 获取属性 JSONObject
     *
     * @return return 属性 JSONObject
     * @throws JSONException
     */
    protected JSONObject getPropertiesJsonObject() throws JSONException {
        return null;
    }
}
