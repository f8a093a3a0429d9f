/*
 * A process-wide facade that forwards beautify calls to one service implementation. init reads the
 * application's manifest meta-data to pick that implementation, then checks the "enable" flag of
 * the JSON config set through setEnableConfig, and only registers the service if the flag is on.
 * Registration runs on a private single-thread executor. If no implementation was loaded, the
 * first forwarded call installs an EmptyVHBeautifyService instead. The setters taking filter
 * values are additionally gated by the config, while rendering and lifecycle calls always reach
 * the shared service. The window orientation is remembered so it can be replayed into an
 * implementation that loads later.
 */
package com.pelvador.beautify;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.pelvador.beautify.util.VHStackUtil;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class VHBeautifyKit {

    /**
     * volatile is required so the double-checked locking in getInstance never hands out a partly
     * built instance.
     */
    private static volatile VHBeautifyKit mInstance;
    private final static String TAG = "VHBeautifyKit";
    private final static String BEAUTIFY_IMPL = "beautify_impl";

    /**
     * A single worker runs registrations one at a time, in submission order, off the caller's
     * thread.
     */
    private ExecutorService mExecutorService = Executors.newSingleThreadExecutor();
    private Application mApplication;
    /**
     * Null until filterBeautifyImpl loads an implementation or beautifyService installs the empty
     * fallback.
     */
    private IVHBeautifyService mSingleBeautifyService;
    private volatile boolean mBeautifyEnable = false;
    private volatile boolean mFaceDetectionEnable = false;
    /**
     * Holds only 0 or 1, as normalised by setActivityOrientation.
     */
    private int mWindowOrientation = 1;
    private IVHFaceDetectionListener mFaceDetectionListener = null;
    private final String BEAUTY_CONFIG_OFF = "beauty config is off";
    private JSONObject mEnableConfig;

    private VHBeautifyKit() {
    }

    public static VHBeautifyKit getInstance() {
        if (null == mInstance) {
            synchronized (VHBeautifyKit.class) {
                if (null == mInstance) {
                    mInstance = new VHBeautifyKit();
                }
            }
        }
        return mInstance;
    }

    /**
     * The implementation lookup runs before the config check, so isPelvaDorBeautify reflects the
     * loaded class even when config is off. When config is off, the callback gets 302 and init is
     * never forwarded. The callback must not be null.
     */
    public void init(Application app, IVHBeautifyInitListener callback) {
        // This must be set first, because filterBeautifyImpl reads the package manager through it.
        this.mApplication = app;
        filterBeautifyImpl();
        if (!isVHConfigEnable()) {
            callback.onError(302, BEAUTY_CONFIG_OFF);
            return;
        }
        // If the lookup found nothing, doRegister installs the empty service, whose init only
        // logs, so the callback is not called in that case.
        mExecutorService.execute(() -> doRegister(callback));
    }

    /**
     * @param config config.beauty, its "enable" flag switches beautify on
     */
    public void setEnableConfig(JSONObject config) {
        if (!VHStackUtil.configLegal()) {
            throw new IllegalAccessError("do not call this method!");
        }
        // isVHConfigEnable reads this field on every call, so replacing it changes gating
        // immediately for all later calls.
        this.mEnableConfig = config;
    }

    /**
     * @return 是否未加载第三方美颜实现
     */
    public boolean isPelvaDorBeautify() {
        // Reads the field once into a local so both checks see the same value.
        IVHBeautifyService service = this.mSingleBeautifyService;
        return null == service || service instanceof EmptyVHBeautifyService;
    }

    private IVHBeautifyService beautifyService() {
        return beautifyService(false);
    }

    private IVHBeautifyService beautifyService(boolean filterConfig) {
        // When filterConfig is true and the config is off, each call gets a new throwaway empty
        // service and the shared field is left untouched.
        if (filterConfig && !isVHConfigEnable()) {
            return new EmptyVHBeautifyService();
        }
        // Installing the empty service here means a null service is never returned. From then on
        // isPelvaDorBeautify stays true.
        if (null == mSingleBeautifyService) {
            mSingleBeautifyService = new EmptyVHBeautifyService();
        }
        return mSingleBeautifyService;
    }

    public void setFaceDetectionListener(IVHFaceDetectionListener listener) {
        this.mFaceDetectionListener = listener;
    }

    public IVHFaceDetectionListener getFaceDetectionListener() {
        return mFaceDetectionListener;
    }

    public void setFaceDetectionEnable(boolean enable) {
        this.mFaceDetectionEnable = enable;
    }

    /**
     * 设置是否需要开启美颜
     *
     * @param enable true=enable
     */
    public boolean setBeautifyEnable(boolean enable) {
        // The flag is stored even when the config is off, so isBeautifyEnable turns true as soon
        // as a later config enables beautify.
        this.mBeautifyEnable = enable;
        if (isVHConfigEnable()) {
            IVHBeautifyService service = this.mSingleBeautifyService;
            if (null != service) {
                service.onBeautifyEnable(enable);
            }
            // The result reflects only the config; true is returned even when no service exists to
            // notify.
            return true;
        }
        Log.e(TAG, BEAUTY_CONFIG_OFF);
        return false;
    }

    public void setActivityOrientation(int orientation) {
        // 0 is kept as is, any other value falls back to 1
        if (orientation != 0) {
            orientation = 1;
        }
        // Stored before forwarding, so that reConfigWindowOrientation can pass it to an
        // implementation loaded later.
        mWindowOrientation = orientation;
        IVHBeautifyService service = this.mSingleBeautifyService;
        if (null != service) {
            service.setActivityOrientation(orientation);
        }
    }

    public boolean isBeautifyAuthEnable() {
        return isVHConfigEnable();
    }

    public boolean isBeautifyEnable() {
        return isVHConfigEnable() && mBeautifyEnable;
    }

    public boolean isFaceDetectionEnable() {
        return mFaceDetectionEnable;
    }

    public int renderWithTexture(int srcTexId, int width, int height) {
        // This path is not gated by the config, so frames keep going to the loaded service even
        // while the config is off.
        return beautifyService().renderWithTexture(srcTexId, width, height);
    }

    /**
     * @param support 是否由RTC渲染
     */
    public void setRenderOfRTC(boolean support) {
        beautifyService().setRenderOfRTC(support);
    }

    public String sdkModel() {
        return beautifyService().sdkModel();
    }

    public void try2Restore() {
        beautifyService().try2Restore();
    }

    public void onCameraSwitch(int type) {
        beautifyService().onCameraSwitch(type);
    }

    public void loadFaceProcessor() {
        beautifyService().loadFaceProcessor();
    }

    /**
     * 判断设备等级
     */
    public void judgeDeviceLevel(WeakReference<Context> context) {
        beautifyService().judgeDeviceLevel(context);
    }

    public void setFilterIntensity(double intensity) {
        // With the config off, the value goes to a throwaway empty service and is lost.
        beautifyService(true).setFilterIntensity(intensity);
    }

    public void setFilter(String path, double intensity) {
        beautifyService(true).setFilter(path, intensity);
    }

    public void updateParamIntensity(String param, double intensity) {
        beautifyService(true).updateParamIntensity(param, intensity);
    }

    public double getParamIntensity(String param) {
        // Not gated by the config. With the empty service, 0 is returned.
        return beautifyService().getParamIntensity(param);
    }

    public void release() {
        // The field is not cleared, so later calls keep using this same released instance.
        beautifyService().release();
    }

    private void doRegister(IVHBeautifyInitListener listener) {
        // Runs on the executor thread and passes the application context, not the Application
        // itself.
        beautifyService().init(mApplication.getApplicationContext(), listener);
    }

    private boolean isVHConfigEnable() {
        JSONObject config = this.mEnableConfig;
        // A missing "enable" key yields false, so a config without it keeps beautify off.
        return null != config && config.optBoolean("enable");
    }

    /**
     * Loads the beautify implementation whose class name is the meta-data key
     * with the value "beautify_impl".
     */
    private void filterBeautifyImpl() {
        try {
            PackageManager packageManager = mApplication.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(mApplication.getPackageName(), PackageManager.GET_META_DATA);
            // With no meta-data in the manifest this is null, and the resulting exception is
            // caught below, leaving the service unchanged.
            Bundle metaData = packageInfo.applicationInfo.metaData;
            Set<String> keySet = metaData.keySet();
            for (String key : keySet) {
                if (TextUtils.equals(metaData.getString(key), BEAUTIFY_IMPL)) {
                    // The first matching key wins. Set iteration order is not fixed, so if several
                    // keys match, which one is picked is not fixed either. The class needs an
                    // accessible no-argument constructor and must implement IVHBeautifyService.
                    mSingleBeautifyService = (IVHBeautifyService) Class.forName(key).newInstance();
                    // Replays the remembered orientation so the new implementation starts with it.
                    reConfigWindowOrientation();
                    return;
                }
            }
        } catch (Exception e) {
            // A missing class, failed construction or wrong type is printed here and leaves any
            // earlier service in place.
            e.printStackTrace();
        }
    }

    private void reConfigWindowOrientation() {
        setActivityOrientation(mWindowOrientation);
    }
}
