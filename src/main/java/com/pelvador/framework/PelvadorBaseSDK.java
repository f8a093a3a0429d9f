/*
 * Keeps the SDK's process-wide state in a lazily created singleton: app id, user id, user-info
 * JSON, a Base64 "atom" token and a package-check hash. VHAPI reads these fields directly when it
 * builds requests. init only runs in the main process. It fills that state, starts the log
 * reporter and, unless disabled, binds PelvadorConnectService. Most later calls forward to that
 * service and return false until onServiceConnected has stored it, so they must come after the
 * binding completes, not just after init returns.
 */
package com.pelvador.framework;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;

import com.pelvador.beautify.IVHBeautifyInitListener;
import com.pelvador.framework.beautify.BeautifyRegServiceImpl;
import com.pelvador.framework.connect.IVHService;
import com.pelvador.framework.connect.PelvadorConnectService;
import com.pelvador.framework.utils.InternalUtils;
import com.pelvador.framework.utils.SignatureUtil;
import com.pelvador.logmanager.L;
import com.pelvador.logmanager.LogInfo;
import com.pelvador.logmanager.LogReporter;
import com.pelvador.logmanager.VLog;
import com.pelvador.logmanager.PelvadorDeviceId;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * usage: 用于初始化SDK
 * 设置用户属性之前，请保证SDK已经初始化过
 */

public class PelvadorBaseSDK {
    private static PelvadorBaseSDK mInstance;
    private String packageName;
    private String signature;
    protected String APP_ID = "";
    protected String packageCheck = "";
    private final String mVersion = getVersionImpl();
    public String mUserId = "";
    private String mUserInfo = "";
    /**
     * Base64 token sent as the "atom" request header; getAtom rebuilds it whenever the user id
     * changes.
     */
    protected String mAtom = "";
    public String mIMEI = "";
    private static final String atomFormat = "cv=%s&dt=%s&pf=%s&uid=%s&cn=%s&imei=%s";
    public String mAPIHost = "https://api.cloudhost.example/sdk/";
    public String mDocHost = "";
    public String mLogHost = "";
    /**
     * JSON array text, not a Java list; readers must parse it.
     */
    public String documentExt = "[\"txt\",\"doc\",\"docx\",\"xls\",\"xlsx\",\"ppt\",\"pptx\",\"pdf\",\"gif\",\"jpeg\",\"jpg\",\"png\",\"bmp\"]";
    public int documentMaxSize = 52428800;

    protected PelvadorBaseSDK() {
    }

    private String getVersionImpl() {
        return String.format("v%s", "2.4.5");
    }

    private static final String TAG = "PelvadorBaseSDK";

    /**
     * Not synchronized; the first caller creates the base class, after which newInstance can no
     * longer install a subclass.
     */
    public static PelvadorBaseSDK getInstance() {
        if (mInstance == null) {
            mInstance = new PelvadorBaseSDK();
        }
        return mInstance;
    }

    /**
     * Installs a subclass as the singleton only if none exists yet; otherwise the argument is
     * ignored and the existing instance is returned.
     */
    protected static PelvadorBaseSDK newInstance(PelvadorBaseSDK instance) {
        if (mInstance == null) {
            mInstance = instance;
        }
        return mInstance;
    }


    private Context mContext;
    /**
     * Set only in onServiceConnected; null means not bound yet, which is what isEnable tests.
     */
    private PelvadorConnectService mService = null;
    private InitCallback initCallback;

    /**
     * Read only inside initImpl, so setStartService must be called before init to have any effect.
     */
    private boolean startService = true;

    public void setStartService(boolean startService) {
        this.startService = startService;
    }

    /**
     * Stored for a later binding as well: onServiceConnected hands the stored callback to the
     * service, and an already bound service gets it now.
     */
    public void setInitCallback(InitCallback callback) {
        this.initCallback = callback;
        if (this.mService != null)
            this.mService.setInitCallback(callback);
    }

    public interface InitCallback {
        void onSuccess();

        void onFailure(String error);
    }

    public void init(Context context, String appId, String userId) {
        initImpl(context, appId, userId, null, null);
    }
    public void init(Context context, String appId, String userId, String docHost) {
        initImpl(context, appId, userId, docHost, null);
    }

    public void init(Context context, String appId, String userId, InitCallback callback) {
        initImpl(context, appId, userId, null, callback);
    }

    /**
     * Needs a bound service, not just a finished init; join then registers the beautify handler
     * with that service.
     */
    public void initBeautify(String access_token, IVHBeautifyInitListener listener) {
        if (mContext == null || mService == null) {
            throw new IllegalStateException("please call PelvadorBaseSDK#init(...) before this method!");
        }
        if (access_token == null) {
            throw new IllegalArgumentException("accessToken must not be null!");
        }
        mService.setBeautifyInitCallback(listener);
        join(new BeautifyRegServiceImpl(access_token));
    }

    /**
     * In any other process this only logs, leaving every field unset. For example, a null or empty
     * userId becomes the current time in milliseconds as a string. Default user info of the form
     * {"third_party_user_id": id} is built only when none was set earlier, so a prior setUserInfo
     * is kept.
     */
    private void initImpl(Context context, String appId, String userId, String docHost, InitCallback callback) {
        if (InternalUtils.isMainProcess(context)) {
            if (!TextUtils.isEmpty(docHost))
                this.mAPIHost = "https://" + docHost + "/sdk/";
            this.initCallback = callback;
            APP_ID = appId;
            mContext = context;
            mUserId = TextUtils.isEmpty(userId) ? System.currentTimeMillis() + "" : userId;
            refreshAtom();
            if (TextUtils.isEmpty(mUserInfo)) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("third_party_user_id", mUserId);
                    mUserInfo = jsonObject.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Must follow the mContext assignment, because the package name and signature lookups
            // use it.
            packageCheck = getPackageCheck();
            mAtom = getAtom();

// 实现loglib处理
            LogReporter.getInstance().init(mContext, null, mVersion, 1, APP_ID, mUserId);
            LogInfo.getInstance().setBiz("01", "11", "des01", "des02");
            // hide and mUserInfo are read while the intent is built, so set them before init.
            if (startService)
                startService();
        } else {
            VLog.e(TAG, String.format("error process %s! please init sdk in your main process", InternalUtils.getCurrentProcessName(context)));
        }
    }

    /**
     * 业务埋点日志收集
     *
     * @param clientId    客户端id
     * @param logLevel    日志级别
     * @param description 描述
     * @param other       其他字段
     */

    public void setBiz(String clientId, String logLevel, String description, String other) {
        LogInfo.getInstance().setBiz(clientId, logLevel, description, other);
    }


    private PelvadorBaseSDK.BaseConnection mConnection = null;

    /**
     * Binding is asynchronous; mService stays null until BaseConnection.onServiceConnected runs.
     */
    private void startService() {
        Intent intent = new Intent(mContext, PelvadorConnectService.class);
        intent.putExtra("third_party_user_id", mUserId);
        intent.putExtra("userInfo", mUserInfo);
        intent.putExtra("hint", hide);
        mConnection = new BaseConnection();
        mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    public boolean join(IVHService service) {
        if (!isEnable()) {
            VLog.e(TAG, "SDK初始化失败，消息服务将不可用！");
            return false;
        }
        mService.join(service);
        return true;
    }

    public boolean leave(IVHService service) {
        if (!isEnable()) {
            VLog.e(TAG, "SDK初始化失败，消息服务将不可用！");
            return false;
        }
        mService.leave(service);
        return true;
    }

    public boolean setUserId(String userId) {
        return setUserId(userId, initCallback);
    }

    /**
     * The log reporter gets the new id and a "2008" event before validation, so this happens even
     * when the method returns false.
     */
    public boolean setUserId(String userId, InitCallback callback) {
        LogReporter.getInstance().setUserid(userId);
        LogReporter.getInstance().onCollection("2008", null);
        setInitCallback(callback);
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        if (!isEnable()) {
            VLog.e(TAG, "SDK初始化失败，消息服务将不可用！");
            return false;
        }
        mUserId = userId;
        // Rebuilds the atom so later VHAPI requests carry the new user id in their header.
        refreshAtom();
        mService.setUserId(mUserId);
        return true;
    }

    private boolean hide = false;

    /**
     * The flag is kept even when unbound, so a later startService passes it as the "hint" extra.
     */
    public void setHide(boolean hide) {
        this.hide = hide;
        if (!isEnable()) {
            VLog.e(TAG, "SDK初始化失败，消息服务将不可用！");
            return;
        }
        mService.setHide(hide);

    }

    public boolean setUserInfo(String userInfo) {
        return setUserInfo(userInfo, initCallback);
    }

    /**
     * mUserInfo and the callback are overwritten before parsing, so malformed JSON still replaces
     * the stored text. A tid equal to mUserId only updates the info; a different tid switches the
     * current user, refreshes the atom and reports a "2008" log event, like setUserId.
     */
    public boolean setUserInfo(String userInfo, InitCallback callback) {
        mUserInfo = userInfo;
        setInitCallback(callback);
        try {
            JSONObject jsonObject = new JSONObject(mUserInfo);
            String tid = jsonObject.optString("third_party_user_id");
            if (TextUtils.isEmpty(mUserId) || TextUtils.isEmpty(tid)) {
                return false;
            }
            if (!isEnable()) {
                VLog.e("PelvadorSDK", "SDK初始化失败，消息服务将不可用！");
                return false;
            }
            if (mUserId.equals(tid)) {
                mService.updateUserInfo(mUserInfo);
            } else {
                mUserId = tid;
                refreshAtom();
                LogReporter.getInstance().setUserid(tid);
                LogReporter.getInstance().onCollection("2008", null);
                mService.setUserInfo(mUserInfo);
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

    }

    public String getmUserInfo() {
        return mUserInfo;
    }

    /**
     * 更新用户信息
     *
     * @param userInfo 需要更新的用户信息
     * @return 是否成功
     */
    public boolean updateUserInfo(String userInfo) {
        return updateUserInfo(userInfo, initCallback);
    }

    /**
     * 更新用户信息
     *
     * @param userInfo 需要更新的用户信息
     * @param callback 更新结果回调
     * @return 是否成功
     */
    public boolean updateUserInfo(String userInfo, InitCallback callback) {
        setInitCallback(callback);
        try {
            JSONObject jsonObject = new JSONObject(userInfo);
            String tid = jsonObject.optString("third_party_user_id");
            // Accepted only for the current user; otherwise returns false and leaves mUserInfo
            // unchanged. As in setUserInfo, the info is stored even when the service is not bound.
            if (mUserId.equals(tid)) {
                mUserInfo = userInfo;
                if (!isEnable()) {
                    VLog.e(TAG, "SDK初始化失败，消息服务将不可用！");
                    return false;
                }
                mService.updateUserInfo(mUserInfo);
                return true;
            } else {
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

    }

    public String getmUserId() {
        return mUserId;
    }

    public boolean sendMsg(String msg) {
        if (!isEnable()) {
            VLog.e("PelvadorBaseSDK", "SDK初始化失败，消息服务将不可用！");
            return false;
        }
        mService.disPatchMsg(msg);
        return true;
    }

    /**
     * Values preset through setPackageCheck take priority over the looked-up ones. The hash input
     * is "appId|signature|packageName", and the first 16 characters of the SHA-256 result are
     * kept. If hashing throws, the unhashed joined string is returned.
     */
    private String getPackageCheck() {
        if (packageName == null) {
            packageName = SignatureUtil.getPackageName(this.mContext);
        }
        if (signature == null) {
            signature = SignatureUtil.getSignatureSHA1(this.mContext, packageName);
        }
        String check = APP_ID + "|" + signature + "|" + packageName;
        try {
            check = SignatureUtil.sha256Signature(check);
            check = check.subSequence(0, 16).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return check;
    }

    public void setPackageCheck(String packageName, String signature) {
        this.packageName = packageName;
        this.signature = signature;
    }

    private String getIMEI(Context context) {
        return PelvadorDeviceId.getPelvadorDeviceId(context);
    }

    private void refreshAtom() {
        mAtom = getAtom();
        mIMEI = getIMEI(mContext);
    }

    /**
     * dt joins brand and manufacturer with two spaces. The format also fills the literal 5 and an
     * empty string. NO_WRAP keeps line breaks out of the encoded value so it fits in a single
     * header.
     */
    protected String getAtom() {
        String dt = Build.BRAND + "  " + Build.MANUFACTURER;
        mIMEI = getIMEI(mContext);
        String atom = String.format(atomFormat, mVersion, dt, 5, mUserId, "", mIMEI);
        VLog.d(TAG, "atom:" + atom);
        return Base64.encodeToString(atom.getBytes(), Base64.NO_WRAP);
    }


    /**
     * Requires that startService ran; otherwise mConnection is null.
     */
    public void destory() {
        mContext.unbindService(mConnection);
        VLog.d(TAG, "SDK destory！");
    }

    public String getVersion() {
        return mVersion;
    }

    /**
     * 设置日志级别
     */
    @Deprecated
    public void setLogLevel(L.LogLevel level) {
        L.setLogLevel(level);
    }

    public void setLogLevel(VLog.LogLevel level) {
        VLog.setLogLevel(level);
    }

    public String getAPP_ID() {
        return APP_ID;
    }

    /**
     * Bridges the bind callbacks into mService and reconnects when the service drops.
     */
    private class BaseConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            PelvadorConnectService.ConnectBinder binder;
            try {
                // The cast only works for a binder from the same process; on failure the error
                // message goes to initCallback and mService stays null.
                binder = (PelvadorConnectService.ConnectBinder) service;
            } catch (Exception e) {
                if (PelvadorBaseSDK.this.initCallback != null) {
                    PelvadorBaseSDK.this.initCallback.onFailure(e.getMessage());
                }
                e.printStackTrace();
                return;
            }
            PelvadorBaseSDK.this.mService = binder.getService();
            PelvadorBaseSDK.this.mService.setInitCallback(initCallback);

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Unbinds, tears down the old service object and binds again with a new connection.
            // mService keeps the old reference until the new one connects.
            VLog.e(PelvadorBaseSDK.TAG, "消息服务 意外关闭");
            PelvadorBaseSDK.this.mContext.unbindService(mConnection);
            if (PelvadorBaseSDK.this.mService != null) {
                PelvadorBaseSDK.this.mService.onDestroy();
            }
            PelvadorBaseSDK.this.startService();// 重新连接
        }
    }

    public boolean isEnable() {
        return mService != null;
    }

}
