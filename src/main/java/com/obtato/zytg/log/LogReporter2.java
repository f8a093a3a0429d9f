/*
 * Sends throttled diagnostic events to a log service from one lazily created instance, using the
 * producer SDK's LogProducerClient. The constructor builds the config and client once, with stored
 * temporary credentials when present. Each report method builds a Log carrying the user's openId
 * and drops the event if the same event name passed within the last 60 seconds; otherwise it adds
 * its fields and queues the log. When the SDK callback reports an unauthorized or
 * invalid-parameter result, refreshSts fetches new credentials from the app's API, saves them and
 * resets the config's token.
 */
package com.obtato.zytg.log;

import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerCallback;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.aliyun.sls.android.producer.LogProducerException;
import com.aliyun.sls.android.producer.LogProducerResult;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.db.net.NetMonitoringDigest;
import com.obtato.zytg.model.bean.StsBean;
import com.obtato.zytg.model.entity.Result;
import com.obtato.zytg.utils.net.NetworkUtil;
import com.zy.core.app.AppContext;
import com.zy.core.http.callback.ErrorCallback;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

import java.io.File;
import java.util.HashMap;

/**
 * SDK方式打印日志
 */
public class LogReporter2 {

    /**
     * Kept after construction so updateAccessKey can swap credentials on the live config.
     */
    private LogProducerConfig config;
    private LogProducerClient client;

    /**
     * Set before the credential request and cleared in the failure, error and success callbacks,
     * including a success whose result code is not 0, so only one request runs at a time.
     */
    private boolean stsRefreshing;

    /**
     * The holder class is initialized on the first call, so under the JVM's class initialization
     * rules the instance and its client are built lazily and once.
     */
    public static LogReporter2 getInstance() {
        return SingletonHolder.instance;
    }

    private LogReporter2() {
        initClient();
    }

    private void initClient() {
        try {
            // Without stored credentials the config is built without keys; an unauthorized send
            // result then triggers refreshSts, which can add them.
            StsBean stsInfo = AppConfig.getStsInfo();
            if (stsInfo != null) {
                config = new LogProducerConfig("https://cn-beijing.log.aliyuncs.com",
                        "prod-apps", "net-logstore",
                        stsInfo.getAccessKeyId(), stsInfo.getAccessKeySecret(), stsInfo.getSecurityToken());
            } else {
                config = new LogProducerConfig("https://cn-beijing.log.aliyuncs.com",
                        "prod-apps", "net-logstore");
            }
            // The packet and buffer limits below are in bytes: 3,145,728 per packet, 1024 logs per
            // packet, and 64 MiB in memory. The disk cache is capped at 10 files of 10 MiB each
            // and 65,536 logs, stored as log_data.dat in the app's files directory.
            config.setTopic("net_log");
            config.addTag("platform", "android");
            config.addTag("bizName", "demoapp");
            config.addTag("appName", "demoapp");
            config.addTag("versionName", "3.24.8");
            config.addTag("versionCode", String.valueOf(250603008));
            config.addTag("userAgent", UserSession.getUserAgent());

            // 每个Buffer中的日志包大小
            config.setPacketLogBytes(1024 * 1024 * 3);
            // 每个Buffer中的日志条数
            config.setPacketLogCount(1024);
            // Buffer超时时间
            config.setPacketTimeout(3000);
            // 日志池最大内存
            config.setMaxBufferLimit(1024 * 1024 * 64);
            // 发送并发数
            config.setSendThreadCount(1);
            // 设置超时
            config.setConnectTimeoutSec(10);
            // 发送的超时时间
            config.setSendTimeoutSec(10);
            // destroy 等待时间
            config.setDestroyFlusherWaitSec(2);
            config.setDestroySenderWaitSec(2);
            // 压缩类型
            config.setCompressType(1);
            // ntp时间偏移
            config.setNtpTimeOffset(3);
            // 日志的最大生命周期
            config.setMaxLogDelayTime(604800);
            // 是否丢弃被限流日志
            config.setDropDelayLog(0);
            // 是否丢弃未授权日志
            config.setDropUnauthorizedLog(0);
            // 是否使用缓存
            config.setPersistent(1);
            // 缓存文件路径
            config.setPersistentFilePath(
                    AppContext.getContext().getFilesDir() + String.format("%slog_data.dat", File.separator));
            // 是否每次发送都刷新缓存
            config.setPersistentForceFlush(0);
            // 支持的缓存文件最大个数
            config.setPersistentMaxFileCount(10);
            // 支持的单个缓存文件最大大小
            config.setPersistentMaxFileSize(1024 * 1024 * 10);
            // 总的缓存日志条数
            config.setPersistentMaxLogCount(65536);

            // Runs for each send result and writes every result to the Android error log; only
            // unauthorized and invalid-parameter results start a credential refresh.
            LogProducerCallback callback = new LogProducerCallback() {
                @Override
                public void onCall(int resultCode, String reqId, String errorMessage,
                                   int logBytes, int compressedBytes) {
                    LogProducerResult result = LogProducerResult.fromInt(resultCode);
                    if (LogProducerResult.LOG_PRODUCER_SEND_UNAUTHORIZED == result ||
                            LogProducerResult.LOG_PRODUCER_PARAMETERS_INVALID == result) {
                        refreshSts();
                    }
                    android.util.Log.e("alilog", String.format("resultCode: %d, reqId: %s, errorMessage: %s, logBytes: %d, compressedBytes: %d", resultCode, reqId, errorMessage, logBytes, compressedBytes));
                }
            };

            client = new LogProducerClient(config, callback);
        } catch (LogProducerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no config was created or when the token is null or empty; akId and akKey
     * are applied only together with a token.
     */
    public void updateAccessKey(String akId, String akKey, String token) {
        if (config == null) {
            return;
        }
        if (token != null && !"".equals(token)) {
            config.resetSecurityToken(akId, akKey, token);
        }
        android.util.Log.d("LogProducerResult", "updateAccessKey。");
    }

    /**
     * Called from the SDK callback, so a burst of unauthorized results during one pending request
     * costs a single request.
     */
    private void refreshSts() {
        if (stsRefreshing) {
            return;
        }
        stsRefreshing = true;
        Request2
                .builder()
                .url("/api/v2/uc/appLog/sts")
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable error) {
                        stsRefreshing = false;
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        stsRefreshing = false;
                    }
                })
                .build()
                .get()
                .success(new SuccessCallback<Result<StsBean>>() {
                    @Override
                    public void success(Result<StsBean> result) {
                        stsRefreshing = false;
                        // The credentials are saved through AppConfig, the store initClient reads
                        // at construction, and applied to the live config at once.
                        if (result.getCode() == 0 && result.getData() != null) {
                            AppConfig.saveStsInfo(result.getData());
                            updateAccessKey(result.getData().getAccessKeyId(),
                                    result.getData().getAccessKeySecret(),
                                    result.getData().getSecurityToken());
                        }
                    }
                });
    }

    private static final class SingletonHolder {
        public static final LogReporter2 instance = new LogReporter2();
    }

    // 简单的节流控制，60秒时间内，最多上报1次，每类事件单独控制
    private HashMap<String, Long> lastReportTimes;
    /**
     * 60,000 ms.
     */
    private static final long REPORT_INTERVAL = 60 * 1000L;

    /**
     * Also creates the throttle map on first use, so each report method must call this before
     * shouldReport, as all of them do.
     */
    private Log buildLog() {
        if (lastReportTimes == null) {
            lastReportTimes = new HashMap<>();
        }
        Log log = new Log();
        // Users who are not logged in get a fixed placeholder instead of an openId.
        log.putContent("openId", UserSession.isLogin() ? UserSession.getUser().getOpenId() : "未登录");
        return log;
    }

    /**
     * A call passes and records the current time when the name is new or its last pass was 60,000
     * ms or more ago; a rejected call leaves the time as it was. Example: a pass at t=0 is
     * followed by a rejection at 59,999 and a pass at 60,000.
     */
    private boolean shouldReport(String eventName) {
        if (lastReportTimes.containsKey(eventName)) {
            long lastReportTime = lastReportTimes.get(eventName);
            if (System.currentTimeMillis() - lastReportTime < REPORT_INTERVAL) {
                return false;
            }
        }
        lastReportTimes.put(eventName, System.currentTimeMillis());
        return true;
    }

    public void reportApiError(NetMonitoringDigest digest) {
        // The Log is built even when throttling drops the event, and is then discarded.
        Log log = buildLog();
        if (!shouldReport("ApiError")) {
            return;
        }
        log.putContent("url", digest.url);
        log.putContent("errorReason", digest.errorReason);
        log.putContent("params", digest.params);
        log.putContent("head", digest.head);
        log.putContent("requestTime", digest.requestTime);
        log.putContent("httpMsg", digest.httpMsg);
        // Numeric fields are converted to text; string fields go in as stored in the digest,
        // including its own networkType.
        log.putContent("httpCode", String.valueOf(digest.httpCode));
        log.putContent("requestMode", digest.requestMode);
        log.putContent("sendTime", String.valueOf(digest.sendTime));
        log.putContent("receiveTime", String.valueOf(digest.receiveTime));
        log.putContent("networkType", digest.networkType);
        log.putContent("eventName", "ApiError");
        client.addLog(log, 1);
    }

    public void reportSocketError(String errorReason, String socketType) {
        Log log = buildLog();
        if (!shouldReport("SocketError")) {
            return;
        }
        log.putContent("eventName", "SocketError");
        log.putContent("errorReason", errorReason);
        log.putContent("socketType", socketType);
        // The network type is read at report time, while reportApiError uses the value captured in
        // the digest.
        log.putContent("networkType", NetworkUtil.getNetworkStr(AppContext.getContext()));
        client.addLog(log, 1);
    }

    public void reportUpgradeError(String errorReason) {
        Log log = buildLog();
        if (!shouldReport("UpgradeError")) {
            return;
        }
        log.putContent("eventName", "UpgradeError");
        log.putContent("errorReason", errorReason);
        log.putContent("networkType", NetworkUtil.getNetworkStr(AppContext.getContext()));
        client.addLog(log, 1);
    }

    // 上报Vhall SDK初始化失败
    public void reportPelvadorInitError(String message) {
        Log log = buildLog();
        if (!shouldReport("PelvadorSDKInitError")) {
            return;
        }
        log.putContent("eventName", "PelvadorSDKInitError");
        log.putContent("errorReason", message);
        log.putContent("networkType", NetworkUtil.getNetworkStr(AppContext.getContext()));
        client.addLog(log, 1);
    }

    // 上报Rxjava错误
    public void reportRxjavaError(String message) {
        // Unlike most reports, no network type is added here.
        Log log = buildLog();
        if (!shouldReport("RxjavaError")) {
            return;
        }
        log.putContent("eventName", "RxjavaError");
        log.putContent("errorReason", message);
        client.addLog(log, 1);
    }

    public void reportHttpDnsError(String url) {
        Log log = buildLog();
        if (!shouldReport("HttpDnsError")) {
            return;
        }
        log.putContent("eventName", "HttpDnsError");
        // The url argument is stored under the key host.
        log.putContent("host", url);
        log.putContent("networkType", NetworkUtil.getNetworkStr(AppContext.getContext()));
        client.addLog(log, 1);
    }

    public void reportLocalH5Download(String version, String url) {
        Log log = buildLog();
        // The throttle key ignores version and url, so downloads of different versions within 60
        // seconds produce a single log.
        if (!shouldReport("LocalH5Download")) {
            return;
        }
        log.putContent("eventName", "LocalH5Download");
        log.putContent("version", version);
        log.putContent("url", url);
        log.putContent("networkType", NetworkUtil.getNetworkStr(AppContext.getContext()));
        client.addLog(log, 1);
    }

    public void reportOaidError(String oaidMsg, String imeiMsg) {
        Log log = buildLog();
        if (!shouldReport("OaidError")) {
            return;
        }
        log.putContent("eventName", "OaidError");
        log.putContent("oaidMsg", oaidMsg);
        log.putContent("imeiMsg", imeiMsg);
        log.putContent("networkType", NetworkUtil.getNetworkStr(AppContext.getContext()));
        client.addLog(log, 1);
    }

    public void reportWebKitVersion(String webKitVersion) {
        Log log = buildLog();
        // The throttle key and eventName use the same lower-case webKitVersion string as the field
        // key.
        if (!shouldReport("webKitVersion")) {
            return;
        }
        log.putContent("eventName", "webKitVersion");
        log.putContent("webKitVersion", webKitVersion);
        log.putContent("networkType", NetworkUtil.getNetworkStr(AppContext.getContext()));
        client.addLog(log, 1);
    }

}
