/*
 * Base for the app's activities that fixes the creation order. The enter animation is applied
 * before super.onCreate. Then the activity is registered in ActivityStack, the screen is kept on,
 * the status bar and theme are set, and the getLayoutResource layout is installed. The intent
 * extras go to readBundle before initView and initData run. onDestroy undoes the registration and
 * the screen flag. Font scaling goes through attachBaseContext on newer platforms and through
 * getResources on older ones. dispatchTouchEvent drops a quick second tap. Subclasses share wait
 * dialogs, toasts, local broadcasts and title-bar helpers.
 */
package com.obtato.zytg.dz.app.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.dz.callback.RootViewProvider;
import com.obtato.zytg.dz.app.common.AppUtils2;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.common.ThemeUtils;
import com.obtato.zytg.dz.app.widget.dialog.DialogHelper;
import com.obtato.zytg.dz.util.CommonUtils;
import com.obtato.zytg.dz.util.StatusBarCompat;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.ActivityStack;
import com.obtato.zytg.utils.gesture.DoubleClickUtil;
import com.zy.core.loading.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity implements ScreenAutoTracker, RootViewProvider {
    /**
     * Set to this in onCreate and cleared in onDestroy; toast falls back to the application
     * context once it is null.
     */
    protected BaseActivity mActivity;
    /**
     * The previous dialog is passed back into DialogHelper.showProgress and replaced by what it
     * returns; dismissWaitDialog uses the stored one.
     */
    protected ProgressDialog mProgressDialog;
    /**
     * True from onStop until the next onResume.
     */
    protected boolean isStop = false;
    /**
     * Copy of the previous ACTION_DOWN, compared with the next one to detect a quick second tap.
     */
    private MotionEvent lastDown;

    public static void start(Context context, boolean isFinishingCurrent, Bundle bundle, Class klass) {
        Intent intent = new Intent(context, klass);
        intent.putExtras(bundle);
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK or the platform rejects the launch.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // A null array, or one with fewer than two entries, leaves the platform's default
        // transition in place.
        int[] animations = getStartInOutAnimation();
        if (animations != null && animations.length >= 2) {
            overridePendingTransition(animations[0], animations[1]);
        }

        super.onCreate(savedInstanceState);

        ActivityStack.addActivity(BaseActivity.this);
       getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);   //保持屏幕常亮

        initStatusBar();

        mActivity = this;
        // Runs before setContentView so the theme applied there affects the inflated views.
        beforeContentView();
        setContentView(getLayoutResource());

        // Extras are null when the intent carried none, and readBundle then receives null.
        Bundle bundle = getIntent().getExtras();
        readBundle(bundle);

        initView();
        initData();
    }

    @Override
    public void finish() {
        // The exit transition is overridden right after super.finish, which is when the platform
        // picks it up.
        super.finish();
        int[] animations = getFinishInOutAnimation();
        if (animations != null && animations.length >= 2) {
            overridePendingTransition(animations[0], animations[1]);
        }
    }


    /**
     * 动画设置
     * <p/>
     * 切换的进入和退出的动画。
     * 可以在子类中重写此方法，并更改动画值
     *
     * @return 两个动画资源id的int数组
     */
    protected int[] getStartInOutAnimation() {
        // The new screen slides in from the right while the one beneath stays shown.
        return new int[]{R.anim.slide_in_from_right2, R.anim.activity_keep_show};
    }


    /**
     * 动画设置
     * <p/>
     * 切换的进入和退出的动画。
     * 可以在子类中重写此方法，并更改动画值
     *
     * @return 两个动画资源id的int数组
     */
    protected int[] getFinishInOutAnimation() {
        // Zero means no animation for the screen being revealed, while the closing one slides out
        // to the right.
        return new int[]{0, R.anim.slide_out_from_right2};
    }

    protected void beforeSuperOnCreateMethod() {
    }

    abstract protected int getLayoutResource();

    /**
     * 读取Bundle
     */
    protected void readBundle(Bundle bundle) {

    }

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onResume() {
        super.onResume();
        isStop = false;

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStop = true;

    }

    /**
     * Activity是否需要监听字体变化，默认为否
     * 需要监听的Activity重写此方法并返回true
     */
    protected boolean isNeedChangeFontSize() {
        return false;
    }

    /**
     * Base中修改字体变化代码
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // Above Android 7.0 (API 24), a copied configuration carrying the chosen fontScale wraps
        // the base context; API 24 itself takes the getResources path. When isNeedChangeFontSize
        // is false the scale is forced to 1, so the system font size setting has no effect.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) { // 在Android 7.0以上, 调用此方法
            Configuration newConfig = new Configuration(newBase.getResources().getConfiguration());
            newConfig.fontScale = isNeedChangeFontSize() ? (float) AppConfig.getLocalFontSize() : 1f;
            Context newContext = newBase.createConfigurationContext(newConfig);
            super.attachBaseContext(newContext);
        } else {
            super.attachBaseContext(newBase);
        }

    }

    /**
     * getResources中修改字体变化代码
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // On API 24 and below, the Resources configuration is rewritten on every call, using the
        // same scale rule as attachBaseContext.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) { // 在Android 7.0以下, 调用此方法
            Configuration config = res.getConfiguration();
            config.fontScale = isNeedChangeFontSize() ? (float) AppConfig.getLocalFontSize() : 1f;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        ActivityStack.removeActivity(this);

        LoadingDialog.dismissAll();

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mActivity = null;
    }

    /**
     * setContentView之前的处理
     */
    protected void beforeContentView() {
        // 设置主题
        setActivityTheme();
    }

    protected void initStatusBar() {
        StatusBarCompat.compatLightMode(this, Color.parseColor("#ffffff"));
    }

    /**
     * 是否需要阻止快速双击
     */
    protected boolean isNeedInterceptDoubleClick() {
        // Default true, so dispatchTouchEvent swallows a second down event that counts as a double
        // tap.
        return true;
    }

    /**
     * 设置主题
     */
    private void setActivityTheme() {
        ThemeUtils.applyRoseRedTheme(this);
    }

    /**
     * 设置标题
     */
    protected void setCenterTitle(int title) {
        ((TextView) findViewById(R.id.tv_center_title)).setText(title);
    }

    protected void setCenterTitle(String title) {
        ((TextView) findViewById(R.id.tv_center_title)).setText(title);
    }

    /**
     * 设置标题栏右侧文本信息
     */
    protected void setBtnRight(int text, View.OnClickListener listener) {
        TextView btnRight = (TextView) findViewById(R.id.btn_right);
        btnRight.setText(text);
        btnRight.setOnClickListener(listener);
    }

    public void showWaitDialog() {
        showWaitDialog(true);
    }

    /**
     * 显示等待进度弹窗
     */
    public void showWaitDialog(boolean show) {
        // Does nothing while the activity is finishing. The flag controls both back-key and
        // outside-touch cancelling, so showWaitDialog(false) gives a dialog the user cannot
        // dismiss.
        if (isFinishing()) {
            return;
        }
        mProgressDialog = DialogHelper.showProgress(
                this,
                mProgressDialog, getWaitDialogMessage());
        mProgressDialog.setCanceledOnTouchOutside(show);
        mProgressDialog.setCancelable(show);
    }

    /**
     * 等待进度弹窗的消息文字——子类继承自定义
     */
    protected String getWaitDialogMessage() {
        return getString(R.string.loading_msg);
    }

    public void dismissWaitDialog() {
        // mProgressDialog is null if no wait dialog was ever shown.
        DialogHelper.dismissDialog(mProgressDialog);
    }

    /**
     * 弹出Toast消息
     */
    public void toast(int msg) {
        toast(getString(msg));
    }

    public void toast(final String msg) {
        // Posted to the UI thread so toast can be called from background threads.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonUtils.toast(mActivity == null ? StockUiUtils.getAppContext() : mActivity, msg);
            }
        });
    }


    /**
     * 发送本地广播
     */
    public void sendLocalBroadcast(Intent intent) {
        AppUtils2.sendBroadcast2(this, intent);
    }

    /**
     * 发送本地广播
     */
    public void sendLocalBroadcast(String action) {
        AppUtils2.sendBroadcastAction(this, action);
    }

    /**
     * 绑定返回按钮事件
     */
    protected void setBtnBack() {
        // Needs a view with id btn_back in the current layout.
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public View getRootView() {
        // Default null; subclasses that own a root view return it.
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // Only ACTION_DOWN is checked. If the previous down and this one count as a double tap
            // per DoubleClickUtil, the event is consumed without dispatch. Either way this down
            // becomes the new reference, so a third quick tap is compared with the second. Any
            // exception is printed and the event reported as not handled.
            if (ev.getAction() == MotionEvent.ACTION_DOWN && isNeedInterceptDoubleClick()) {
                if (lastDown != null && DoubleClickUtil.isConsideredDoubleTap(lastDown, ev)) {
                    lastDown = MotionEvent.obtain(ev);
                    Log.i("motion", "拦截进行保存");
                    return true;
                } else {
                    Log.i("motion", "不拦截进行保存");
                    lastDown = MotionEvent.obtain(ev);
                }
            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public String getScreenUrl() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return getPropertiesJsonObject();
    }

    /**
     * Override to add properties to screen tracking; the default null adds none.
     */
    protected JSONObject getPropertiesJsonObject() throws JSONException {
        return null;
    }
}
