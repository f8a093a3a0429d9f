// Stand-in: replaces the HTTP DNS SDK's settings, com.alibaba.sdk.android.httpdns.InitConfig.
// buildFor registers the settings for an account; HttpDns.getService reads them.
package com.alibaba.sdk.android.httpdns;

import java.util.HashMap;
import java.util.Map;

public class InitConfig {
    private static final Map<String, InitConfig> configs = new HashMap<>();

    final boolean enableHttps;
    final int timeout;
    final boolean enableCacheIp;
    final boolean enableExpiredIp;

    private InitConfig(Builder b) {
        enableHttps = b.enableHttps;
        timeout = b.timeout;
        enableCacheIp = b.enableCacheIp;
        enableExpiredIp = b.enableExpiredIp;
    }

    static synchronized InitConfig forAccount(String accountId) {
        InitConfig c = configs.get(accountId);
        return c != null ? c : new Builder().build();
    }

    public static class Builder {
        private boolean enableHttps;
        private int timeout = 2000;
        private boolean enableCacheIp;
        private boolean enableExpiredIp;

        public Builder setEnableHttps(boolean enable) {
            enableHttps = enable;
            return this;
        }

        public Builder setTimeout(int millis) {
            timeout = millis;
            return this;
        }

        public Builder setEnableCacheIp(boolean enable) {
            enableCacheIp = enable;
            return this;
        }

        public Builder setEnableExpiredIp(boolean enable) {
            enableExpiredIp = enable;
            return this;
        }

        InitConfig build() {
            return new InitConfig(this);
        }

        public void buildFor(String accountId) {
            synchronized (InitConfig.class) {
                configs.put(accountId, build());
            }
        }
    }
}
