// Stand-in: replaces the log service producer's settings, com.aliyun.sls.android.producer.LogProducerConfig.
// Keeps every setting; the stand-in client uses the topic, tags, credentials and the persistent file.
package com.aliyun.sls.android.producer;

import java.util.LinkedHashMap;
import java.util.Map;

public class LogProducerConfig {
    final String endpoint, project, logstore;
    String accessKeyId, accessKeySecret, securityToken;
    String topic = "";
    final Map<String, String> tags = new LinkedHashMap<>();
    final Map<String, Object> options = new LinkedHashMap<>();
    int persistent;
    String persistentFilePath;

    public LogProducerConfig(String endpoint, String project, String logstore) throws LogProducerException {
        this(endpoint, project, logstore, null, null, null);
    }

    public LogProducerConfig(String endpoint, String project, String logstore, String accessKeyId,
                             String accessKeySecret, String securityToken) throws LogProducerException {
        if (isEmpty(endpoint) || isEmpty(project) || isEmpty(logstore)) {
            throw new LogProducerException("endpoint, project and logstore are required");
        }
        this.endpoint = endpoint;
        this.project = project;
        this.logstore = logstore;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    synchronized boolean hasCredentials() {
        return !isEmpty(accessKeyId) && !isEmpty(accessKeySecret);
    }

    public synchronized void resetSecurityToken(String accessKeyId, String accessKeySecret, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
    }

    public synchronized String getAccessKeySecret() {
        return accessKeySecret;
    }

    public synchronized String getSecurityToken() {
        return securityToken;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void addTag(String key, String value) {
        tags.put(key, value);
    }

    public void setPersistent(int persistent) {
        this.persistent = persistent;
    }

    public void setPersistentFilePath(String path) {
        this.persistentFilePath = path;
    }

    /**
     * In this stub this setter and the ones below only record the value in options; the library's
     * config passes each of these settings to its native log producer.
     */
    public void setPacketLogBytes(int v) {
        options.put("packetLogBytes", v);
    }

    public void setPacketLogCount(int v) {
        options.put("packetLogCount", v);
    }

    public void setPacketTimeout(int v) {
        options.put("packetTimeout", v);
    }

    public void setMaxBufferLimit(int v) {
        options.put("maxBufferLimit", v);
    }

    public void setSendThreadCount(int v) {
        options.put("sendThreadCount", v);
    }

    public void setConnectTimeoutSec(int v) {
        options.put("connectTimeoutSec", v);
    }

    public void setSendTimeoutSec(int v) {
        options.put("sendTimeoutSec", v);
    }

    public void setDestroyFlusherWaitSec(int v) {
        options.put("destroyFlusherWaitSec", v);
    }

    public void setDestroySenderWaitSec(int v) {
        options.put("destroySenderWaitSec", v);
    }

    public void setCompressType(int v) {
        options.put("compressType", v);
    }

    public void setNtpTimeOffset(int v) {
        options.put("ntpTimeOffset", v);
    }

    public void setMaxLogDelayTime(int v) {
        options.put("maxLogDelayTime", v);
    }

    public void setDropDelayLog(int v) {
        options.put("dropDelayLog", v);
    }

    public void setDropUnauthorizedLog(int v) {
        options.put("dropUnauthorizedLog", v);
    }

    public void setPersistentForceFlush(int v) {
        options.put("persistentForceFlush", v);
    }

    public void setPersistentMaxFileCount(int v) {
        options.put("persistentMaxFileCount", v);
    }

    public void setPersistentMaxFileSize(int v) {
        options.put("persistentMaxFileSize", v);
    }

    public void setPersistentMaxLogCount(int v) {
        options.put("persistentMaxLogCount", v);
    }
}
