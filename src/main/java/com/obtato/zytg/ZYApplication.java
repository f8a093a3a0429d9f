/*
 * An Android application class that installs MultiDex before anything else runs. On creation it
 * does nothing more until the user has agreed to the protocol, as read by AppConfig.isUserAgreed.
 * After agreement it gives WebView a per-process data directory suffix. It then runs
 * AppInitializer.initApp, but only in the process whose name is both "com.obtato.zytg.prod" and
 * the package name.
 */
package com.obtato.zytg;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppInitializer;
import com.zy.core.app.CoreApp;
import com.zy.core.utils.app.AppUtils;

/**
 * app生命周期
 *
 */
public class ZYApplication extends CoreApp {

    /**
     * 内部重写此方法，开启多包特性
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run here, right after the base context is attached, so classes in
        // secondary dex files can be loaded before onCreate.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        // CoreApp.onCreate hands the application to AppContext, which the stores below need.
        super.onCreate();
        // 获取用户是否同意协议
        boolean isAgreen_protocol = AppConfig.isUserAgreed();
        // 没有同意协议，不进行任何SDK初始化操作
        if (!isAgreen_protocol) {
            // Returning here skips the WebView suffix and all SDK initialization in every process
            // until the agreement flag is stored as true.
            return;
        }
        setWebViewDataSuffix();
        //串联方法，初始化需要在主进程初始化的方法
        initSdkInProdProcess();
    }

    private void initSdkInProdProcess() {
        //判断进程
        String processName = AppUtils.getAppProcessName(this);
        if (processName == null) return;
        // Both checks must pass, so initialization runs only when the package name itself is
        // "com.obtato.zytg.prod" and this is its default process.
        boolean mainProcess = "com.obtato.zytg.prod".equals(processName) && getPackageName().equals(processName);
        if (!mainProcess) return;
        AppInitializer.initApp(this);
    }

    /**
     * WebView.setDataDirectorySuffix is only available from API 28 and must be called before any
     * WebView is created in the process. From API 28, processes of one app cannot share a WebView
     * data directory, so each secondary process needs its own suffix.
     */
    private void setWebViewDataSuffix() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            boolean mainProcess = "com.obtato.zytg.prod".equals(getProcessName()) && getPackageName().equals(getProcessName());
            if (mainProcess) {
                // Even when the framework process name marks the main process, the name from
                // AppUtils is checked again. The main process keeps the default directory, and a
                // different name is used as the suffix.
                String processName = AppUtils.getAppProcessName(this);
                if (processName == null) return;
                if ("com.obtato.zytg.prod".equals(processName) && getPackageName().equals(processName)) {
                    return;
                }
                WebView.setDataDirectorySuffix(processName);
            } else {
                // Any process other than the main one uses its own process name as the suffix.
                WebView.setDataDirectorySuffix(getProcessName());
            }
        }
    }
}
