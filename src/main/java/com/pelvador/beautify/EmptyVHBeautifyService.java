/*
 * Stands in as the beautify service when no real implementation is loaded. Every interface method
 * only writes a debug log line naming itself, and the methods that must return something give back
 * fixed values: the third argument, null or 0. Each construction logs an error, so a caller that
 * builds a fresh instance per call logs that error every time.
 */
package com.pelvador.beautify;

import android.content.Context;
import android.util.Log;

import java.lang.ref.WeakReference;

class EmptyVHBeautifyService implements IVHBeautifyService {
    private final static String TAG = "EmptyVHBeautifyService";

    public EmptyVHBeautifyService() {
        Log.e(TAG, ">>>using empty beautify-service, please check if this is what you need!!!");
    }

    @Override
    public void init(Context callback, IVHBeautifyInitListener listener) {
        // The listener is never invoked, so a caller waiting for init success or an error gets no
        // answer while this service is active.
        fallbackLog("init without config");
    }

    @Override
    public int renderWithTexture(int textureDstId, int srcTextureId, int textureWidth) {
        fallbackLog("renderWithTexture");
        // Nothing is drawn; the third argument comes back unchanged as the result.
        return textureWidth;
    }

    @Override
    public void setRenderOfRTC(boolean renderOfRTC) {
        fallbackLog("setRenderOfRTC");
    }

    @Override
    public String sdkModel() {
        fallbackLog("sdkModel");
        // Callers of sdkModel must cope with null while this service is active.
        return null;
    }

    @Override
    public void onCameraSwitch(int currentCameraType) {
        fallbackLog("onCameraSwitch");
    }

    @Override
    public void try2Restore() {
        fallbackLog("try2Restore");
    }

    @Override
    public void loadFaceProcessor() {
        fallbackLog("loadFaceProcessor");
    }

    @Override
    public void judgeDeviceLevel(WeakReference<Context> applicationContext) {
        fallbackLog("judgeDeviceLevel");
    }

    @Override
    public void setFilterIntensity(double v) {
        fallbackLog("setFilterIntensity");
    }

    @Override
    public void setFilter(String key, double v) {
        fallbackLog("setFilter");
    }

    @Override
    public void updateParamIntensity(String key, double data) {
        fallbackLog("updateParamIntensity");
    }

    @Override
    public double getParamIntensity(String key) {
        fallbackLog("getParamIntensity");
        // 0 is reported for every key, because the setters store nothing.
        return 0;
    }

    @Override
    public void onBeautifyEnable(boolean enable) {
        fallbackLog("onBeautifyEnable");
    }

    @Override
    public void setActivityOrientation(int orientation) {
        fallbackLog("setActivityOrientation");
    }

    @Override
    public void release() {
        fallbackLog("release");
    }

    private void fallbackLog(String trace) {
        // Every message has the form ">>>calling EmptyVHBeautifyService#<trace>", for example
        // ">>>calling EmptyVHBeautifyService#release".
        Log.d(TAG, ">>>calling " + TAG + "#" + trace);
    }
}
