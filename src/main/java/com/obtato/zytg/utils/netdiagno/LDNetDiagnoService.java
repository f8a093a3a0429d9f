/*
 * Builds the diagnosis report on a background thread and streams it to the UI: each step appends
 * one line to a shared log and posts that line to the listener on the main thread, and the final
 * callback receives the whole log. Domain checks run only when the device reports a connection.
 * Each domain is resolved through DNS, then every resolved address gets a timed socket connect on
 * port 443 and on port 80. The order is fixed: device facts, network facts, domains, the end line,
 * then OnNetDiagnoFinished.
 */
package com.obtato.zytg.utils.netdiagno;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.utils.net.NetworkUtil;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

/**
 * Runs a network diagnosis on a worker thread and reports it line by line: the app and device,
 * the network, then for each domain (the API host when none is given) its DNS answers and the
 * time to open a connection to it.
 */
public class LDNetDiagnoService {

    private static final int CONNECT_TIMEOUT_MS = 5000;

    private final Context context;
    private final String appCode;
    private final String appName;
    private final String appVersion;
    private final String userId;
    private final String deviceId;
    private final String domains;
    private final String carrierName;
    private final LDNetDiagnoListener listener;
    private final ScrollView scrollView;
    private final TextView textView;
    /**
     * Bound to the main looper so listener and view updates run on the UI thread while the work
     * runs on the worker thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Written only from the worker thread; the main thread gets its own string for each piece and
     * for the final result.
     */
    private final StringBuilder log = new StringBuilder();
    private boolean useJniTrace;

    public LDNetDiagnoService(Context context, String appCode, String appName, String appVersion,
                              String userId, String deviceId, String domains, String carrierName,
                              String isoCountryCode, String mobileCountryCode, String mobileNetCode,
                              LDNetDiagnoListener listener, ScrollView scrollView, TextView textView) {
        this.context = context;
        this.appCode = appCode;
        this.appName = appName;
        this.appVersion = appVersion;
        this.userId = userId;
        this.deviceId = deviceId;
        this.domains = domains;
        this.carrierName = carrierName;
        this.listener = listener;
        this.scrollView = scrollView;
        this.textView = textView;
    }

    /** Kept for the callers; the trace here is a plain connect test either way. */
    public void setIfUseJNICTrace(boolean use) {
        this.useJniTrace = use;
    }

    public void execute() {
        // DNS lookups and socket connects block, so the whole run happens off the main thread.
        new Thread(this::run, "net-diagnosis").start();
    }

    private void run() {
        line("开始诊断...");
        line("应用名称: " + appName + "  (" + appCode + ")");
        line("应用版本: " + appVersion);
        line("用户: " + userId + "  设备: " + deviceId);
        line("系统版本: " + Tool.getSystemVersion());
        line("运营商: " + carrierName);
        boolean connected = NetworkUtil.isNetworkConnected(context);
        line("当前是否联网: " + (connected ? "已联网" : "未联网"));
        line("网络类型: " + NetworkUtil.getNetworkStr(context));
        line("本地IP: " + Tool.getLocalIPAddress());
        if (connected) {
            for (String domain : domainList()) {
                diagnose(domain);
            }
        }
        line("诊断结束");
        // The snapshot is taken on the worker thread after the last line, so the final callback
        // gets the complete text.
        final String result = log.toString();
        mainHandler.post(() -> listener.OnNetDiagnoFinished(result));
    }

    private String[] domainList() {
        String list = domains;
        // With no domains given, the API URL's host is used; a URL that fails to parse or has no
        // host gives an empty list, and only the basic lines are reported.
        if (list == null || list.trim().isEmpty()) {
            try {
                list = URI.create(ApiUrlConfig.INSTANCE.getApiUrl()).getHost();
            } catch (Exception e) {
                list = null;
            }
        }
        // Splits on commas, e.g. "a.com, b.com" gives "a.com" and " b.com"; diagnose trims each
        // entry.
        return list == null || list.trim().isEmpty() ? new String[0] : list.split(",");
    }

    private void diagnose(String domain) {
        String host = domain.trim();
        line("\n诊断域名: " + host);
        InetAddress[] addresses;
        // The DNS time covers only getAllByName, e.g. a start at 1000 and a return at 1042 prints
        // 42ms.
        long start = System.currentTimeMillis();
        try {
            addresses = InetAddress.getAllByName(host);
        } catch (Exception e) {
            line("DNS解析失败: " + e.getMessage());
            return;
        }
        StringBuilder ips = new StringBuilder();
        for (InetAddress address : addresses) {
            ips.append(address.getHostAddress()).append(' ');
        }
        line("DNS解析结果: " + ips.toString().trim() + " (" + (System.currentTimeMillis() - start) + "ms)");
        for (InetAddress address : addresses) {
            connect(address, 443);
            connect(address, 80);
        }
    }

    private void connect(InetAddress address, int port) {
        long start = System.currentTimeMillis();
        try (Socket socket = new Socket()) {
            // Each attempt waits at most five seconds, so one domain with two unreachable
            // addresses can add up to 20 seconds (2 addresses × 2 ports × 5 s).
            socket.connect(new InetSocketAddress(address, port), CONNECT_TIMEOUT_MS);
            line("连接 " + address.getHostAddress() + ":" + port + " 成功, 耗时 " + (System.currentTimeMillis() - start) + "ms");
        } catch (Exception e) {
            line("连接 " + address.getHostAddress() + ":" + port + " 失败: " + e.getMessage());
        }
    }

    /**
     * The posted piece carries its own newline so the listener can append it as is; scrolling runs
     * after the listener has added it.
     */
    private void line(String text) {
        final String piece = text + "\n";
        log.append(piece);
        mainHandler.post(() -> {
            listener.OnNetDiagnoUpdated(piece);
            if (scrollView != null) {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }
}
