// Stand-in part of the live-video SDK (com.pelvador): the SDK's own cloud is replaced by the app's
// backend stand-in. Calls go to the app's API base URL (the app's own setting: MMKV "ZyKv" key
// "SWITCH_API_URL", the value ApiUrlConfig.getApiUrl() reads) + "/sdk/..." over HttpURLConnection,
// and answer in the app's envelope {code, msg, data} (code 0 = success). Results come on the main thread.
package com.pelvador.business;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * call runs each request on a cached pool of daemon threads, parses the body as the envelope and
 * posts one reply to the main thread. A code of 0 gives onData with data, or with an empty object
 * when data is absent; any other code gives onFail. Any exception, such as no base URL, a network
 * failure or a non-JSON body, becomes ERROR_NETWORK with its message. Bodies of error statuses are
 * read too, so an envelope sent with an HTTP error keeps its own code.
 */
class SdkServer {
    static final int ERROR_NETWORK = -1;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService IO = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "pelvador-sdk");
        t.setDaemon(true);
        return t;
    });

    interface Reply {
        void onData(JSONObject data);

        void onFail(int code, String msg);
    }

    static String baseUrl() {
        String url = MMKV.mmkvWithID("ZyKv", MMKV.MULTI_PROCESS_MODE).decodeString("SWITCH_API_URL", null);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /** POST (form) when post is true, else GET with the params as query. */
    static void call(boolean post, String path, Map<String, String> params, int timeoutMs, Reply reply) {
        IO.execute(() -> {
            int code;
            String msg;
            JSONObject data = null;
            try {
                JSONObject body = new JSONObject(request(post, path, params, timeoutMs));
                code = body.optInt("code", ERROR_NETWORK);
                msg = body.optString("msg");
                data = body.optJSONObject("data");
                if (data == null) {
                    data = new JSONObject();
                }
            } catch (Exception e) {
                code = ERROR_NETWORK;
                msg = String.valueOf(e.getMessage());
            }
            final int c = code;
            final String m = msg;
            final JSONObject d = data;
            MAIN.post(() -> {
                if (c == 0) {
                    reply.onData(d);
                } else {
                    reply.onFail(c, m);
                }
            });
        });
    }

    private static String request(boolean post, String path, Map<String, String> params, int timeoutMs) throws Exception {
        String base = baseUrl();
        if (base == null) {
            throw new IllegalStateException("no API base URL set (MMKV ZyKv/SWITCH_API_URL)");
        }
        Uri.Builder form = new Uri.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.appendQueryParameter(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        String query = form.build().getEncodedQuery();
        String url = base + "/sdk/" + path + (!post && query != null ? "?" + query : "");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(timeoutMs);
            conn.setReadTimeout(timeoutMs);
            if (post) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write((query == null ? "" : query).getBytes(StandardCharsets.UTF_8));
                }
            }
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; in != null && (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            return new String(buf.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            conn.disconnect();
        }
    }
}
