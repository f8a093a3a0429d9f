/*
 * Older base fragment that inflates a plain layout, binds ButterKnife fields, and immediately runs
 * initViews, initListener and initData in onCreateView. It registers with the network-state
 * receiver in onCreateView and unregisters in onDestroyView. Clicks on views registered through
 * setOnClick go to processClick and are then reported to analytics. It also provides a cached view
 * lookup, helpers that start activities from the host activity, lookup of a fragment by exact
 * class, and ImmersionBar status-bar setup. Font-scale handling and analytics reporting follow the
 * same rules as the binding base.
 */
package com.obtato.zytg.view.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.net.NetStateChangeReceiver;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 无数据绑定
 */
@Deprecated
public abstract class BaseFragment extends Fragment implements View.OnClickListener, ScreenAutoTracker, NetStateChangeReceiver.NetStateChangeObserver {

    /**
     * Set in onAttach. activity is set only when the attached context is an Activity; otherwise it
     * stays null and the start helpers do nothing.
     */
    protected Context context;
    private Unbinder unbinder;
    public View convertView;
    private boolean isVisible = false;
    private boolean isInitView = false;
    private boolean isFirstLoad = true;
    /**
     * Maps view ids to found views. It is rebuilt in each onCreateView so that views from an
     * earlier layout are not returned.
     */
    private SparseArray<View> mViews;
    protected Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        this.context = context;
    }

    public void changeFontSize(Context context) {
        final Configuration configuration = context.getResources().getConfiguration();
        final float userPreferFontScale = configuration.fontScale;

        if ((isNeedFollowParent() && userPreferFontScale == 1f) || (!isNeedFollowParent() && userPreferFontScale != 1f)) {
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

        if (context != null)
            changeFontSize(context);
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && context != null) {
            changeFontSize(context);
        }
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }
    @Override
    public void onClick(View v) {
        // The subclass handles the click before the click is tracked.
        processClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViews = new SparseArray<>();
        convertView = inflater.inflate(getLayoutId(), container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, convertView);
        initViews();
        isInitView = true;
        // This load runs immediately on every view creation, with no visibility check, so
        // initListener and initData run again for each new view.
        lazyLoad();
        // Registered once per created view and unregistered in onDestroyView, so registrations
        // stay paired.
        NetStateChangeReceiver.getInstance().registerObserver(this);
        return convertView;
    }

    /**
     * 懒加载过程
     */
    private void lazyLoad() {
        initListener();
        initData();
        isFirstLoad = false;
    }

    /**
     * 初始化控件
     */
    public abstract void initViews();

    /**
     * 初始化事件监听
     */
    public abstract void initListener();

    /**
     * 初始化数据
     */
    public abstract void initData();

    public abstract int getLayoutId();

    public void refreshData() {
    }

    public abstract void processClick(View v);

    /**
     * The first lookup of an id searches convertView and caches the result. A miss caches null, so
     * the next call searches again. The cast is unchecked, so a wrong target type fails at the
     * caller's assignment. Returns null before the view is inflated.
     */
    public <E extends View> E findView(int id) {
        if (convertView != null) {
            View view = mViews.get(id);
            if (view == null) {
                view = convertView.findViewById(id);
                mViews.put(id, view);
            }
            return (E) view;
        }
        return null;
    }

    /**
     * Routes the view's clicks through onClick, and so to processClick.
     */
    public <E extends View> void setOnClick(E view) {
        view.setOnClickListener(this);
    }

    public void startEnterActivity(Class acty) {
        // Uses an empty Bundle, so the started Intent carries no extras.
        startEnterActivity(acty, new Bundle());
    }

    public void startEnterActivity(Class acty, Bundle data) {
        if (activity != null)
            activity.startActivity(new Intent(activity, acty).putExtras(data));
    }

    public void startEnterActivityForResult(Class acty, Bundle data, int code) {
        Intent intent = new Intent(activity, acty);
        if (data != null)
            intent = intent.putExtras(data);
        if (activity != null)
            activity.startActivityForResult(intent, code);
    }

    public void startEnterActivityForResult(Class acty, int code) {
        Intent intent = new Intent(activity, acty);
        if (activity != null)
            activity.startActivityForResult(intent, code);
    }

    /**
     * Matches by exact class equality, so a subclass of clazz does not match. Returns the first
     * match in the manager's list, or null when there is no manager or no match.
     */
    public Fragment getTargetFragment(Class clazz) {

        if (getFragmentManager() == null) {
            return null;
        }

        List<Fragment> mTargetFragment = getFragmentManager().getFragments();
        if (mTargetFragment != null && mTargetFragment.size() > 0) {
            for (Fragment targetFragment : mTargetFragment) {
                if (targetFragment.getClass() == clazz) {
                    return targetFragment;
                }
            }
        }
        return null;
    }

    /**
     * Same exact-class search as getTargetFragment, but over this fragment's child fragments.
     */
    public Fragment getChildTargetFragment(Class clazz) {

        if (getChildFragmentManager() == null) {
            return null;
        }

        List<Fragment> mTargetFragment = getChildFragmentManager().getFragments();
        if (mTargetFragment != null && mTargetFragment.size() > 0) {
            for (Fragment targetFragment : mTargetFragment) {
                if (targetFragment.getClass() == clazz) {
                    return targetFragment;
                }
            }
        }
        return null;
    }

    /**
     * Makes the status bar transparent with dark icons and pushes the given view down with a top
     * margin so it sits below the status bar.
     */
    public void setTitleBar(View view) {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .statusBarColor(R.color.transparent)
                .titleBarMarginTop(view)
                .init();
    }

    /**
     * Sets dark status-bar and navigation icons without changing colour or margins.
     */
    protected void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder was set in onCreateView, which precedes this call for any created view.
        unbinder.unbind();
        NetStateChangeReceiver.getInstance().unRegisterObserver(this);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    protected boolean isNeedFollowParent() {
        return true;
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

    /**
     * The network callbacks are empty hooks for subclasses to override.
     */
    @Override
    public void onNetConnected() {
    }

    @Override
    public void onNetDisconnected() {
    }
}
