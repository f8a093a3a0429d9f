// Stand-in: replaces the HTTP DNS SDK, com.alibaba.sdk.android.httpdns.HttpDns.
// There is no HTTP DNS server here: hosts are resolved with the system resolver (java.net.InetAddress)
// on a background thread and the answers cached for a minute, as the SDK caches its answers.
package com.alibaba.sdk.android.httpdns;

import android.content.Context;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpDns {
    private static final Map<String, Service> services = new HashMap<>();

    public static synchronized HttpDnsService getService(Context context, String accountId) {
        Service s = services.get(accountId);
        if (s == null) {
            s = new Service(InitConfig.forAccount(accountId));
            services.put(accountId, s);
        }
        return s;
    }

    private static class Service implements HttpDnsService {
        /**
         * Every cached answer lives one minute here, while the real SDK keeps each answer for the
         * TTL its server returns.
         */
        private static final long TTL_MS = 60_000;
        private final InitConfig config;
        private final ExecutorService resolver = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "httpdns");
            t.setDaemon(true);
            return t;
        });
        private final Map<String, String> ips = new HashMap<>();
        private final Map<String, Long> expires = new HashMap<>();
        private final Set<String> pending = new HashSet<>();
        private boolean expiredIpEnabled;

        Service(InitConfig config) {
            this.config = config;
            // Only the expired-IP setting is read; the HTTPS, timeout and IP-cache settings change
            // nothing here, unlike in the real SDK.
            this.expiredIpEnabled = config.enableExpiredIp;
        }

        @Override
        public synchronized void setExpiredIPEnabled(boolean enable) {
            expiredIpEnabled = enable;
        }

        @Override
        public synchronized String getIpByHostAsync(String host) {
            if (host == null || host.isEmpty()) {
                return null;
            }
            String ip = ips.get(host);
            boolean expired = ip == null || System.currentTimeMillis() > expires.get(host);
            if (expired && pending.add(host)) {
                resolver.execute(() -> resolve(host));
            }
            return !expired || expiredIpEnabled ? ip : null;
        }

        private void resolve(String host) {
            String ip = null;
            try {
                ip = InetAddress.getByName(host).getHostAddress();
            } catch (Exception ignored) {
                // Unknown host: nothing is cached and the caller keeps its own fallback.
            }
            synchronized (this) {
                pending.remove(host);
                if (ip != null) {
                    ips.put(host, ip);
                    expires.put(host, System.currentTimeMillis() + TTL_MS);
                }
            }
        }
    }
}
