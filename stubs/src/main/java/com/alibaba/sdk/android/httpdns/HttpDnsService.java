// Stand-in: replaces the HTTP DNS SDK's resolver, com.alibaba.sdk.android.httpdns.HttpDnsService.
package com.alibaba.sdk.android.httpdns;

public interface HttpDnsService {
    void setExpiredIPEnabled(boolean enable);

    /** Answers at once from the cache (null when nothing is known yet) and resolves in the background. */
    String getIpByHostAsync(String host);
}
