/*
 * Serializable holder of public, mutable fields describing one network request; sendTime and
 * receiveTime are longs, httpCode an int, the rest strings.
 */
package com.obtato.zytg.db.net;

import java.io.Serializable;

public class NetMonitoringDigest implements Serializable {
    public String url;
    public long sendTime;
    public long receiveTime;
    public int httpCode;
    public String httpMsg;
    public String requestMode;
    public String networkType;
    public String head;
    public String errorReason;
    public String requestTime;
    public String params;

}
