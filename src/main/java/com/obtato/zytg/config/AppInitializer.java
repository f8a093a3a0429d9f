/*
 * Runs the one-time startup sequence for the main process, called from the application once the
 * user has agreed. initApp sets up Bugly crash reporting and then builds the shared network client
 * through AppContext, with its interceptors, client options, hostname verifier, log level and HTTP
 * DNS resolver. It then registers refresh header and footer defaults, starts monitoring, clears
 * expired H5 cache and starts SDKs and InitManager tasks. Finally it installs a global RxJava
 * error handler, refreshes IP settings after a version change, registers analytics super
 * properties and loads a native library.
 */
package com.obtato.zytg.config;

import android.content.Context;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties;
import com.obtato.zytg.db.h5.H5DbManager;
import com.obtato.zytg.init.CrashlyticsInit;
import com.obtato.zytg.init.IndicatorConfigInit;
import com.obtato.zytg.init.PelvadorInit;
import com.obtato.zytg.init.StockDataInit;
import com.obtato.zytg.net.http.cache.CacheInterceptor;
import com.obtato.zytg.net.http.client.ClientOption;
import com.obtato.zytg.net.http.dns.HttpDnsManager;
import com.obtato.zytg.net.http.dns.HttpDnsResolver;
import com.obtato.zytg.net.http.interceptor.CookieInterceptor;
import com.obtato.zytg.net.http.interceptor.HeaderInterceptor;
import com.obtato.zytg.net.http.interceptor.ParamInterceptor;
import com.obtato.zytg.net.http.interceptor.SignInterceptor;
import com.obtato.zytg.net.http.interceptor.TimeoutInterceptor;
import com.obtato.zytg.net.ssl.StrictHostnameVerifier;
import com.obtato.zytg.sdk.QiniuUploader;
import com.obtato.zytg.sdk.XgPush;
import com.obtato.zytg.log.LogReporter2;
import com.obtato.zytg.utils.common.AppMonitor;
import com.obtato.zytg.utils.data.MagicStrategyService;
import com.obtato.zytg.utils.mob.SecVerifyUtils;
import com.obtato.zytg.view.widget.lookmore.CustomFoot;
import com.obtato.zytg.view.widget.lookmore.CustomHead;
import com.zy.core.app.AppContext;

import org.json.JSONObject;

public class AppInitializer {

    /**
     * 初始化APP
     *
     * @param context
     */
    public static void initApp(Context context) {

        com.obtato.zytg.init.BuglyInit.init(context);

        //网络请求配置
        AppContext.init(context.getApplicationContext())
                .baseUrl(ApiUrlConfig.getApiUrl())
                .addInterceptor(new CookieInterceptor())
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new TimeoutInterceptor())
                .addInterceptor(new SignInterceptor())
                .addInterceptor(new ParamInterceptor())
                .addInterceptor(new CacheInterceptor())
                .clientOption(ClientOption.create(context.getApplicationContext()))
                .hostnameVerifier(StrictHostnameVerifier.INSTANCE)
                .logLevel(ChannelUtils.getLogLevel())
                .dns(HttpDnsResolver.getInstance(context.getApplicationContext()))
                .build();

        /**
         * 配置刷新参数
         */
        SmartRefreshLayout.setDefaultRefreshHeaderCreater((context1, layout) -> {
            return new CustomHead(context1).setSpinnerStyle(SpinnerStyle.Translate);//指定为平移
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreater((context12, layout) -> {
            return new CustomFoot(context12).setSpinnerStyle(SpinnerStyle.Translate);//指定为平移
        });

        AppMonitor.get().initialize(context.getApplicationContext());

        //清除过期的缓存
        H5DbManager.delExpirationCache(System.currentTimeMillis());


        // === 一键登陆预取号SDK
        SecVerifyUtils.getInstance().init();
        // InitManager must be initialized before tasks are added. start runs the added
        // StockDataInit, IndicatorConfigInit, CrashlyticsInit and PelvadorInit.
        com.zy.core.init.InitManager.init(context.getApplicationContext());
        com.zy.core.init.InitManager.getInstance().add(new StockDataInit())
                .add(new IndicatorConfigInit())
                .add(new CrashlyticsInit())
                .add(new PelvadorInit())
                .start();
        MagicStrategyService.getInstance().initMagicStrategy(context);
        //信鸽推送
        XgPush.getInstance().init(context);
        //七牛云
        QiniuUploader.getInstance().init();
        //接入Httpdns
        HttpDnsManager.getInstance().initHttpDns();

        //添加RxJava全局异常捕获
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(e -> LogReporter2.getInstance().reportRxjavaError(e.getMessage()));
        // 清除IP相关配置(根据版本更新清除)
        clearOnVersionChange();

        //注册神策相关属性
        registerSensorsProperties();
        //提前加载library
        loadMsaOaidLib();
    }

    private static void loadMsaOaidLib() {
        // System.loadLibrary throws UnsatisfiedLinkError if libmsaoaidsec is not packaged for the
        // device's ABI.
        System.loadLibrary("msaoaidsec");
    }

    /**
     * 注册神策相关属性
     */
    private static void registerSensorsProperties() {
        //注册读取神策的公共属性
        SensorsDataDynamicSuperProperties mDynamicSuperPropertiesTrackListener = new SensorsDataDynamicSuperProperties() {
            // The Sensors SDK calls this as events are tracked, adding bizName and the current
            // channel. A failure while building the JSON returns null instead of throwing.
            @Override
            public JSONObject getDynamicSuperProperties() {
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("bizName", "zytg");
                    //channelName
                    properties.put("channelName",ChannelUtils.getChannelName());
                    return properties;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        };
        SensorsDataAPI.sharedInstance().registerDynamicSuperProperties(mDynamicSuperPropertiesTrackListener);
    }

    /**
     * 版本升级后，清除IP相关配置
     */
    private static void clearOnVersionChange() {
        // checkVersionChanged also records the current version, so the IP refresh happens only on
        // the first launch after an install or upgrade.
        if (!AppConfig.checkVersionChanged()) {
            return;
        }
        //清除IP相关配置
        HttpDnsManager.getInstance().refreshIpConfig();
    }

}
