/*
 * Base for screens that inflate a layout by resource id. onCreate applies the theme and a light
 * status bar and copies deep-link query parameters into storage. Then, when getLayoutId is
 * non-zero, it sets the layout, binds views, calls initViews, initListener and initData in that
 * order, and registers the activity in ActivityStack. Clicks wired through setOnClick go to
 * processClick and are then reported to analytics. Font scale stays at 1 unless a subclass
 * overrides isNeedChangeFontSize, and dispatchTouchEvent swallows a second ACTION_DOWN that counts
 * as a double tap.
 */
package com.obtato.zytg.view.activity.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.dz.app.common.ThemeUtils;
import com.obtato.zytg.dz.util.StatusBarCompat;
import com.obtato.zytg.utils.DownLoadH5Handler;
import com.obtato.zytg.utils.common.ActivityStack;
import com.obtato.zytg.utils.gesture.DoubleClickUtil;
import com.obtato.zytg.view.PermissionActivity;
import com.zy.core.loading.LoadingDialog;
import com.zy.core.utils.log.ZyLogger;
import com.zy.core.utils.mmap.MmkvUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity的基类
 */

@Deprecated
public abstract class BaseActivity extends PermissionActivity implements View.OnClickListener, ScreenAutoTracker {

    /**
     * Set to this activity in onCreate; the startEnterActivity helpers build their intents from
     * it.
     */
    protected Context context;
    /**
     * Cache for findView, keyed by view id; created in onCreate before the layout is set.
     */
    private SparseArray<View> mViews;
    /**
     * Copy of the last ACTION_DOWN, compared with the next one to detect a double tap.
     */
    private MotionEvent lastDown;

    /**
     * Starts empty and is replaced by the intent extra of the same name, which can leave it null
     * when the extras lack that key.
     */
    private String fromActivityFlag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtils.applyRoseRedTheme(this);
        StatusBarCompat.compatLightMode(this, Color.parseColor("#ffffff")); //沉浸式栏目
        context = this;
        // Runs before the layout check, so deep-link data is stored even when getLayoutId returns
        // 0.
        checkBrowserIntentData();
        mViews = new SparseArray<>();
        int viewResId = getLayoutId();
        // A zero id ends setup here: no content, no view binding, no init hooks, no ActivityStack
        // entry and no fromActivityFlag read.
        if (viewResId == 0) {
            return;
        }
        setContentView(viewResId);
        ButterKnife.bind(this);
        initViews();
        initListener();
        initData();
        ActivityStack.addActivity(this);
        setFromActivityFlag();
    }

    void setFromActivityFlag() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            fromActivityFlag = intent.getExtras().getString("fromActivityFlag");
        }
    }

    /**
     * 神策追踪参数
     *
     * @return JSONObject
     */
    protected JSONObject getPropertiesJsonObject() throws JSONException {
        // Has no extra properties by default; subclasses override this to supply what
        // getTrackProperties returns.
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return getPropertiesJsonObject();
    }


    /**
     * Handles only a VIEW intent that carries a URI. Five query parameters are saved as one JSON
     * string under "prt_intent", overwriting any earlier value. Two keys are renamed on the way,
     * "v" to "version" and "ADTAG" to "adtag", so ?prt=a&v=3 stores prt as a and version as 3.
     */
    protected void checkBrowserIntentData() {
        Intent intent = getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();
        ZyLogger.d("checkBrowserIntentData." + this.getClass().getSimpleName(), data + "");
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            String prt = data.getQueryParameter("prt");
            String tag = data.getQueryParameter("tag");
            String channel = data.getQueryParameter("channel");
            String version = data.getQueryParameter("v");
            String adTag = data.getQueryParameter("ADTAG");
            Map<String, String> map = new ArrayMap<>();
            map.put("prt", prt);
            map.put("tag", tag);
            map.put("channel", channel);
            map.put("version", version);
            map.put("adtag", adTag);
            Gson gson = new Gson();
            String jsonStr = gson.toJson(map);
            MmkvUtils.getInstance().encode("prt_intent", jsonStr);
            ZyLogger.d("checkBrowserIntentData." + this.getClass().getSimpleName(), jsonStr + "");
        }
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initListener();

    public abstract void initData();

    public abstract void processClick(View v);

    @SuppressWarnings("unchecked")
    public <E extends View> E findView(int viewId) {
        // A miss falls back to findViewById and caches the result. A null result is cached as
        // well, but get returns null for it, so the lookup repeats on the next call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: a caller asking for the wrong view type gets a ClassCastException where
        // it assigns the result, not here.
        return (E) view;
    }

    public <E extends View> void setOnClick(E view) {
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The subclass handles the click before it is reported to analytics.
        processClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Subclasses may register with EventBus; unregistering here stops a destroyed activity
        // from receiving events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        LoadingDialog.dismissAll();
        ActivityStack.removeActivity(this);
    }

    /**
     * 跳转Activity
     */
    public void startEnterActivity(Class<?> cls) {
        startActivity(new Intent(context, cls));
    }

    public void startEnterActivity(Class<?> cls, Bundle bundle) {
        startActivity(new Intent(context, cls).putExtras(bundle));
    }

    public void startEnterActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(new Intent(context, cls).putExtras(bundle), requestCode);
    }

    public void startEnterActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(context, cls), requestCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void attachBaseContext(Context newBase) {

        // Above API 24 the scale is set on a copied configuration and a new context is attached;
        // at or below API 24 getResources applies it instead, so each device takes exactly one
        // path.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
            // A scale of 1 ignores the system font size setting; the stored local size is used
            // only when isNeedChangeFontSize is overridden to return true.
            configuration.fontScale = isNeedChangeFontSize() ? (float) AppConfig.getLocalFontSize() : 1;
            Context configurationContext = newBase.createConfigurationContext(configuration);
            super.attachBaseContext(configurationContext);
        } else {
            super.attachBaseContext(newBase);
        }

    }

    protected boolean isNeedChangeFontSize() {
        return false;
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            // Edits the configuration of these resources in place and re-applies it on every
            // getResources call.
            Configuration newConfig = resources.getConfiguration();
            newConfig.fontScale = isNeedChangeFontSize() ? (float) AppConfig.getLocalFontSize() : 1;
            resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        }

        return resources;
    }

    @Override
    public String getScreenUrl() {
        return null;
    }

    public String getFromActivityFlag() {
        return fromActivityFlag;
    }

    public void setFromActivityFlag(String fromActivityFlag) {
        this.fromActivityFlag = fromActivityFlag;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // Every touch event, whatever its action, records the current time with
            // DownLoadH5Handler.
            DownLoadH5Handler.getInstance().setCurrentTime(System.currentTimeMillis());
            if (ev.getAction() == MotionEvent.ACTION_DOWN && isNeedInterceptDoubleClick()) {
                // A down that counts as a double tap against the saved one is consumed by
                // returning true, so no view receives it; the saved down still moves on to this
                // event.
                if (lastDown != null && DoubleClickUtil.isConsideredDoubleTap(lastDown, ev)) {
                    lastDown = MotionEvent.obtain(ev);
                    Log.i("motion", "拦截进行保存");
                    return true;
                } else {
                    Log.i("motion", "不拦截进行保存");
                    // obtain makes a copy, since the framework may reuse the event object after
                    // dispatch.
                    lastDown = MotionEvent.obtain(ev);
                }
            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Subclasses return false to let double taps through.
     */
    protected boolean isNeedInterceptDoubleClick() {
        return true;
    }

}
