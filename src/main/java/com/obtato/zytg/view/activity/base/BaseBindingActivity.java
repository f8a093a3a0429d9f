/*
 * Base for screens built with data binding. onCreate applies the theme, inflates getLayoutId
 * through DataBindingUtil into mbind, sets up an immersive status bar, hands the binding to
 * initView and registers the activity in ActivityStack. Font scaling and double-tap swallowing
 * work as in BaseActivity. A subclass can also clear enableDoubleClickIntercept to skip the touch
 * handling entirely.
 */
package com.obtato.zytg.view.activity.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.dz.app.common.ThemeUtils;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.DownLoadH5Handler;
import com.obtato.zytg.utils.common.ActivityStack;
import com.obtato.zytg.utils.gesture.DoubleClickUtil;
import com.obtato.zytg.view.PermissionActivity;
import com.zy.core.loading.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseBindingActivity<T extends ViewDataBinding> extends PermissionActivity implements ScreenAutoTracker {

    /**
     * Binding for the content view; null until onCreate sets it, so initView always receives it
     * already filled.
     */
    protected T mbind;

    /**
     * When false, dispatchTouchEvent passes every event straight through, skipping both the time
     * stamp and the double-tap check.
     */
    protected boolean enableDoubleClickIntercept = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtils.applyRoseRedTheme(this);
        mbind = DataBindingUtil.setContentView(this, getLayoutId());
        initStatusBar();   //设置状态栏颜色
        initView(mbind);
        ActivityStack.addActivity(this);
    }

    protected abstract int getLayoutId();

    protected boolean isNeedChangeFontSize() {
        return false;
    }

    /**
     * Gives dark status bar text and dark navigation icons, with the content fitted below the
     * system bars; setTitleBar turns this fit off and offsets a given view instead.
     */
    protected void initStatusBar() {
        //设置状态栏
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .fitsSystemWindows(true)
                .init();
    }

    protected abstract void initView(T mbind);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoadingDialog.dismissAll();
        ActivityStack.removeActivity(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {

        // Same split as BaseActivity: above API 24 a copied configuration with the chosen scale is
        // attached, otherwise getResources applies the scale.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
            configuration.fontScale = isNeedChangeFontSize() ? (float) AppConfig.getLocalFontSize() : 1;
            Context configurationContext = newBase.createConfigurationContext(configuration);
            super.attachBaseContext(configurationContext);
        } else {
            super.attachBaseContext(newBase);
        }
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            Configuration newConfig = resources.getConfiguration();
            newConfig.fontScale = isNeedChangeFontSize() ? (float) AppConfig.getLocalFontSize() : 1;
            resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        }

        return resources;
    }

    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        // The argument is ignored, so the task moves back even when this activity is not its root.
        return super.moveTaskToBack(true);
    }

    public boolean isNeedSaveData() {
        return false;
    }

    @Override
    public String getScreenUrl() {
        return null;
    }

    /**
     * Copy of the last ACTION_DOWN; on a double tap the old copy is recycled before being
     * replaced.
     */
    private MotionEvent lastDown;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!enableDoubleClickIntercept) {
            return super.dispatchTouchEvent(ev);
        }
        try {
            DownLoadH5Handler.getInstance().setCurrentTime(System.currentTimeMillis());
            if (ev.getAction() == MotionEvent.ACTION_DOWN && isNeedInterceptDoubleClick()) {
                if (lastDown != null && DoubleClickUtil.isConsideredDoubleTap(lastDown, ev)) {
                    // Releases the previous copy before it is overwritten.
                    lastDown.recycle();
                    lastDown = MotionEvent.obtain(ev);
                    Log.i("motion", "拦截进行保存");
                    // Consumed, so no view sees the second tap.
                    return true;
                } else {
                    Log.i("motion", "不拦截进行保存");
                    lastDown = MotionEvent.obtain(ev);
                }
            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    protected boolean isNeedInterceptDoubleClick() {
        return true;
    }

    protected JSONObject getPropertiesJsonObject() throws JSONException {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return getPropertiesJsonObject();
    }


    /**
     * Lets the layout draw under a white status bar and adds a top margin to the given view so it
     * sits below the bar.
     */
    public void setTitleBar(View view) {

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.white)
                .titleBarMarginTop(view)
                .init();
    }

}
