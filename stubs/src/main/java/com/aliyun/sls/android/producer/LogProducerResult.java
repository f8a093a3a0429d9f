// Stand-in: replaces the log service producer's result codes, com.aliyun.sls.android.producer.LogProducerResult.
package com.aliyun.sls.android.producer;

public enum LogProducerResult {
    LOG_PRODUCER_OK(0),
    LOG_PRODUCER_WRITE_ERROR(2),
    LOG_PRODUCER_SEND_UNAUTHORIZED(6),
    LOG_PRODUCER_PARAMETERS_INVALID(11);

    private final int code;

    LogProducerResult(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static LogProducerResult fromInt(int code) {
        for (LogProducerResult r : values()) {
            if (r.code == code) {
                return r;
            }
        }
        // This stub has only four codes, so any other code, e.g. 4, gives WRITE_ERROR.
        return LOG_PRODUCER_WRITE_ERROR;
    }
}
