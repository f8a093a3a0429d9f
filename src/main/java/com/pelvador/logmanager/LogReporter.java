/*
 * Sends behaviour reports as asynchronous HTTP GET requests from a process-wide singleton. init
 * stores device and app attributes and picks a key prefix for the business unit. Every
 * onCollection overload funnels into doOnCollection, which prefixes the event key and picks a
 * session id. toJsonString then merges those attributes into the caller's JSON and Base64-encodes
 * it, and report puts it all into a query string. reportToDataHub takes a separate path that
 * appends an MD5-derived validkey. Results go to the optional IReportCallbcak, and until init runs
 * the attribute fields are still null.
 */
package com.pelvador.logmanager;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.pelvador.httpclient.utils.OKHttpUtils;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行为日志收集与分发
 */

public final class LogReporter
{
    public static final String TAG = LogReporter.class.getName();

    public static final String HOST = "https://pingback.e.pelvador.com/msdk.gif";
    /**
     * The placeholders are filled in this order: host, prefixed key, request id ("Android" plus
     * millis), session id, bu, and the Base64 payload. The next format is the same without the
     * session id.
     */
    public static final String hostFormat = "%s?k=%s&id=%s&s=%s&bu=%d&token=%s";//带session_id的上报
    public static final String hostFormatWithoutS="%s?k=%s&id=%s&bu=%d&token=%s";//不带session_id的上报
    /**
     * Used only by reportToDataHub, which appends a validkey parameter after data.
     */
    public static final String hostFormatWithBigData = "%s?app_id=%s&data=%s&send_type=img";//上报大数据

    /**
     * assembleBUKeyHead maps these codes to key prefixes: 0 to "29", 1 to "28", and 2 to "50".
     */
    public static final int UNIT_SAAS = 0;
    public static final int UNIT_PAAS = 1;
    public static final int UNIT_CLASS = 2;

    public static final int PLANTFORM_UNDEFINED = -1;
    public static final int PLANTFORM_APP = 1;
    public static final int PLANTFORM_SDK = 5;

    //播放器
    public static final String LOG_REPORT_LSS_MUTE_VIDEO = "113101";
    public static final String LOG_REPORT_LSS_MUTE_AUDIO = "113102";
    public static final String LOG_REPORT_LSS_FIRST_FRAME = "113103";

    //屏幕分享
    public static final String LOG_REPORT_SCREENSHARE = "113104";

    //推流
    public static final String LOG_REPORT_MCORE_PUSH = "113105";
    public static final String LOG_REPORT_MCORE_EVENT = "113106";
    public static final String LOG_REPORT_MCORE_STOP = "113107";

    //连麦
    public static final String LOG_REPORT_RTC_CONNECT = "113300";
    public static final String LOG_REPORT_RTC_DISCONNECT = "113301";
    public static final String LOG_REPORT_RTC_MUTE_VIDEO = "113302";
    public static final String LOG_REPORT_RTC_MUTE_AUDIO = "113303";
    public static final String LOG_REPORT_RTC_FIRST_FRAME = "113304";
    public static final String LOG_REPORT_RTC_BROADCAST = "113305";
    public static final String LOG_REPORT_RTC_MAINSCREEN = "113306";
    public static final String LOG_REPORT_RTC_BROADCAST_BG_IMAGE = "113307";
    public static final String LOG_REPORT_RTC_SUBSCRIBE = "113308";

    //IM
    public static final String LOG_REPORT_MSG_CONNECT = "113500";
    public static final String LOG_REPORT_MSG_STATUS = "113501";
    public static final String LOG_REPORT_MSG_DISCONNECT = "113502";

    //点播
    public static final String LOG_REPORT_VOD_INIT = "113700";
    public static final String LOG_REPORT_VOD_STATUS = "113702";
    public static final String LOG_REPORT_VOD_SEEK = "113703";


    /**
     * When isSourceNeeded is true these keys are sent with keyHead in front, so under UNIT_PAAS
     * "2001" becomes "282001".
     */
    public static final String LOG_EVENT_INITSDK="2001";//sdk初始化
    public static final String LOG_EVENT_SETUSERID="2008";
    public static final String LOG_EVENT_INITOPS="2005";
    public static final String LOG_EVENT_INITIM="2006";

    public static final String LOG_EVENT_CREATE="2009";//创建房间事件

    public static final String LOG_EVENT_INITLSS_WATCH="2003";//直播观看
    public static final String LOG_EVENT_INITLSS_TIMESHIFT="2010"; //直播时移
    public static final String LOG_EVENT_INITLSS_PUSH="2002";//推流
    public static final String LOG_EVENT_INITVOD="2004";
    public static final String LOG_EVENT_INITILSS="2007";

    /**
     * doOnCollection never prefixes these two keys, even when isSourceNeeded is true.
     */
    public static final String LOG_ERROR_NET="-1";
    public static final String LOG_ERROR_EXCEPTION="-2";


    private String mVersion;
    private String mAppId;
    private String mUserId;
    private String mPhone;
    private String mOS;
    private String mCN;
    private String mIMEI;
    private String mAppVersionName;
    private String mPackageName;
    /**
     * Equals PLANTFORM_UNDEFINED at first. init fills it only while it is still undefined, while
     * setPlatform always overwrites it.
     */
    private int mPlantform = -1;
    /**
     * The default "28" matches UNIT_PAAS. init replaces it only when bu is 0, 1 or 2.
     */
    private String keyHead="28";

    /**
     * Sent as "err" only when isSkipError is false. The short onCollection overloads pass true.
     */
    private String mError;
    private static LogReporter mInstance;
    private IReportCallbcak mReportCallback;
    private int mBu = 1;

    /**
     * Static and created together with the first instance. report sends nothing when it is null.
     */
    private static OkHttpClient okHttpClient;
    private String extraInfo;
    /**
     * Used whenever a caller passes a null host.
     */
    private String mHost = HOST;

    public void setUserid(String userid)
    {
        this.mUserId = userid;
    }

    public void setJoinid(String jointid)
    {
        // Stored on the LogInfo singleton, not on this object.
        LogInfo.getInstance().setJoinId(jointid);
    }

    public void setErr(String err)
    {
        this.mError = err;
    }

    public void setReportRawCallback(IReportCallbcak reportCallback)
    {
        this.mReportCallback = reportCallback;
    }

    /**
     * The first call creates both the instance and the shared OkHttp client, and later calls
     * return that same instance.
     */
    public static LogReporter getInstance()
    {
        if (mInstance == null) {
            mInstance = new LogReporter();
            okHttpClient= OKHttpUtils.createOkClient();
        }
        return mInstance;
    }

    /**
     * @param context
     * @param host
     * @param version  client version
     * @param bu       business unit
     * @param app_id   PelvaDor app_key
     * @param userid
     */
    public void init(Context context, String host, String version, int bu, String app_id, String userid) {
        init(context, host, version, bu, app_id, userid, PLANTFORM_SDK);
    }
    /**
     *
     * @param context
     * @param host
     * @param version client version
     * @param bu  business unit
     * @param app_id  PelvaDor app_key
     * @param userid
     * @param plantform 1-app sdk 5-原生sdk
     */
    public void init(Context context, String host, String version, int bu, String app_id, String userid, int plantform)
    {
        // A null or empty host keeps the previous mHost.
        if (!TextUtils.isEmpty(host)) {
            mHost = host;
        }
        mVersion = version;
        if (mPlantform == PLANTFORM_UNDEFINED) {
            mPlantform = plantform;
        }
        mBu = bu;
        // A bu outside 0 to 2 leaves keyHead unchanged, although mBu still takes the given value.
        assembleBUKeyHead(bu);
        mAppId = app_id;
        mUserId = userid;
        mPhone = Build.MANUFACTURER + android.os.Build.MODEL;
        mOS = "android " + LogTool.getSystemVersion();
        // The network type is a snapshot taken when init runs and is not refreshed per report.
        mCN = LogTool.getNetworkType(context);
        mIMEI = LogTool.getIMEI(context);
        mPackageName = LogTool.getPackageName(context);
        mAppVersionName = LogTool.getAppVersionName(context);
    }

    /**
     * @param plantform the enter of the event
     */
    public void setPlatform(int plantform) {
        this.mPlantform = plantform;
    }


    public void initExtra(Bundle extraInfo) {
        if (extraInfo != null) {
            // Only the "extra" string is kept. A Bundle without that key sets extraInfo to null.
            this.extraInfo = extraInfo.getString("extra");
        }
    }

    private void assembleBUKeyHead(int bu) {
        switch (bu) {
            case UNIT_SAAS:
                keyHead="29";
                break;
            case UNIT_PAAS:
                keyHead="28";
                break;
            case UNIT_CLASS:
                keyHead="50";
                break;
        }
    }

    /**
     * Mutates inputObj in place, or uses a new object when it is null. The common fields overwrite
     * any same-named keys the caller set. uid is the exception: it is taken from LogInfo only when
     * it is absent or empty.
     */
    private String toJsonString(boolean isSkipError, JSONObject inputObj, long mills) throws JSONException {
        if (null == inputObj) {
            inputObj = new JSONObject();
        }
        inputObj.put("cv", mVersion);
        inputObj.put("dt", mPhone);
        inputObj.put("os", mOS);
        inputObj.put("cn", mCN);
        inputObj.put("imei", mIMEI);
        // "uu" carries the same value as "imei".
        inputObj.put("uu", mIMEI);
        inputObj.put("bid", mPackageName);
        inputObj.put("pf", mPlantform);
        inputObj.put("av", mAppVersionName);
        inputObj.put("app_id", mAppId);
        inputObj.put("log_v", "2.4.5");
        inputObj.put("ct", mills);
        inputObj.put("extra", extraInfo);
        if (!inputObj.has("uid") || TextUtils.isEmpty(inputObj.optString("uid"))) {
            inputObj.put("uid", LogInfo.getInstance().getUid());
        }
        if (!isSkipError) {
            inputObj.put("err", mError);
        }
        String jsonStr = inputObj.toString();
        // NO_WRAP keeps the Base64 text on one line, so no line breaks end up inside the query
        // string.
        return new String(Base64.encode(jsonStr.getBytes(), Base64.NO_WRAP));
    }

    /**
     * The only public route that takes a session id directly, and it always asks for the key
     * prefix.
     */
    public void onCollection(String host, long mills, String log_key, String sessionid, boolean isSkipError, JSONObject inputObj) {
        doOnCollection(host, mills, log_key, true, sessionid, isSkipError, inputObj);
    }

    public void onCollection(String log_key, String sessionId, boolean isSkipError, JSONObject inputObj) {
        onCollection(null, System.currentTimeMillis(), log_key, sessionId, isSkipError, inputObj);
    }

    public void onCollection(String log_key, boolean isSkipError, JSONObject inputObj) {
        onCollection(log_key, null, isSkipError, inputObj);
    }

    /**
     * Uses the current time and LogInfo's session id, and leaves out err.
     */
    public void onCollection(String log_key, JSONObject inputObj) {
        onCollection(log_key, null, true, inputObj);
    }

    /**
     * 发送大数据上报
     * @param log_key
     * @param inputObj
     */
    public void onCollectionWithBData(String log_key, JSONObject inputObj) {
        // Returns without sending when LogInfo has no host. Otherwise the data goes to that host
        // unprefixed and without err.
        String host = LogInfo.getInstance().getHost();
        if (TextUtils.isEmpty(host)) return;
        onCollection(host, System.currentTimeMillis(), log_key, false, inputObj);
    }

    public void onCollection(String host, String log_key, JSONObject inputObj) {
        onCollection(host, System.currentTimeMillis(), log_key, null, true, inputObj);
    }

    public void onCollection(final String host, final long mills, final String log_key, final boolean isSourceNeeded, final JSONObject inputObj) {
        doOnCollection(host, mills, log_key, isSourceNeeded, null, true, inputObj);
    }

    private void doOnCollection(final String host, final long mills, final String log_key, final boolean isSourceNeeded, String sessionid, boolean isSkipError, final JSONObject inputObj) {
        try {
            // Example: with keyHead "29" and key "113101", the sent key is "29113101", while "-1"
            // stays "-1". An empty session id falls back to LogInfo's session id.
            report(host, isSourceNeeded&&!LOG_ERROR_NET.equals(log_key)&&!LOG_ERROR_EXCEPTION.equals(log_key) ? keyHead + log_key : log_key, TextUtils.isEmpty(sessionid) ? LogInfo.getInstance().getSession_id() : sessionid, toJsonString(isSkipError, inputObj, mills), mills);
        } catch (JSONException e) {
            // A JSONException drops the report, and the callback is not invoked.
            e.printStackTrace();
        }
    }

    private void report(String host, String log_key, String session_id, String log_value, long mills) {
        host = (null == host ? mHost : host);
        // An empty session id selects the format without s. The two branches exist because the
        // argument count must match the placeholders. Example: host H, key "282001", mills 1000
        // and bu 1 give "H?k=282001&id=Android1000&bu=1&token=<payload>".
        String format = TextUtils.isEmpty(session_id) ? hostFormatWithoutS : hostFormat;
        format = TextUtils.isEmpty(session_id) ? String.format(format, host, log_key, "Android" + mills, mBu, log_value) :
                String.format(format, host, log_key, "Android" + mills, session_id, mBu, log_value);
        VLog.d(TAG, "---> " + format);
        Request request = new Request.Builder().url(format).get().build();
        if(okHttpClient!=null){
            // enqueue returns at once, and the callbacks below run on an OkHttp worker thread
            // rather than the caller's thread.
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    VLog.d(TAG, "------> " + (e != null ? e.toString() : "exception is null"));
                    if (null != mReportCallback) {
                        mReportCallback.onComplete(false);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is consumed for logging. Only status 200 counts as success, so any
                    // other code reports false.
                    VLog.d(TAG, "------> " + (response != null && response.body() != null ? response.body().string() : "response is null"));
                    if (200 == response.code()) {
                        if (null != mReportCallback) {
                            mReportCallback.onComplete(true);
                        }
                    } else {
                        if (null != mReportCallback) {
                            mReportCallback.onComplete(false);
                        }
                    }
                }
            });
        }

    }

    /**
     * A null logHub falls back to mHost. appId is sent as app_id with no prefix.
     */
    public void reportToDataHub(String logHub, String appId, JSONObject inputObj, long mills, boolean isSkipError) {
        try {
            report(logHub, appId, toJsonString(isSkipError, inputObj, mills));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void report(String host, String appId, String data) {
        host = (null == host ? mHost : host);
        String format = String.format(hostFormatWithBigData, host, appId, data);
        // The digest covers the same query with "/up" in place of the host, so validkey does not
        // depend on the host.
        byte[] byteArr = md5(String.format(hostFormatWithBigData, "/up", appId, data)).getBytes();
        // Takes the characters at indexes 2, 0 and 4 of the hex digest as ASCII codes. Example: a
        // digest beginning "3a7f9" gives "55" + "51" + "57" = "555157".
        String validkey = "" + (int)byteArr[2] + (int)byteArr[0] + (int)byteArr[4];
        format += "&validkey=" + validkey;
        VLog.d(TAG, "---> " + format);
        Request request = new Request.Builder().url(format).get().build();
        if(okHttpClient!=null){
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    VLog.d(TAG, "------> " + (e != null ? e.toString() : "exception is null"));
                    if (null != mReportCallback) {
                        mReportCallback.onComplete(false);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    VLog.d(TAG, "------> " + (response != null && response.body() != null ? response.body().string() : "response is null"));
                    if (200 == response.code()) {
                        if (null != mReportCallback) {
                            mReportCallback.onComplete(true);
                        }
                    } else {
                        if (null != mReportCallback) {
                            mReportCallback.onComplete(false);
                        }
                    }
                }
            });
        }

    }

    /** md5 */
    public static String md5(String string)
    {
        // Null or empty input returns "" without hashing.
        if (string == null || string.isEmpty()) {
            return "";
        }

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] bytes = messageDigest.digest(string.getBytes());

            StringBuilder hex = new StringBuilder();

            for (byte b : bytes) {
                // Masking with 0xff turns each signed byte into 0 to 255, and single digits are
                // zero-padded, so the result is 32 lowercase hex characters.
                String hexString = Integer.toHexString(0xff & b);
                if (hexString.length() == 1) {
                    hex.append("0").append(hexString);
                } else {
                    hex.append(hexString);
                }
            }

            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable.
        return "";
    }

    /**
     * Does nothing, and the argument is ignored.
     */
    @Deprecated
    public void setDebug(boolean isDebug) {

    }
}
