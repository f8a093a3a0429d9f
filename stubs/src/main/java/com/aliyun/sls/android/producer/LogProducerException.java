// Stand-in: replaces the log service producer's error, com.aliyun.sls.android.producer.LogProducerException.
package com.aliyun.sls.android.producer;

public class LogProducerException extends Exception {
    public LogProducerException(String message) {
        super(message);
    }
}
