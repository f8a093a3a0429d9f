package com.obtato.zytg.utils.common;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Trace ids for sent chat messages: unique per message, derived from its content and time.
 */
public class MessageIdGenerator {

    private static final AtomicLong SEQUENCE = new AtomicLong();

    private MessageIdGenerator() {
    }

    public static String generateMessageId(String content) {
        return MD5Utils.GetMD5Code(content + "_" + System.currentTimeMillis() + "_" + SEQUENCE.incrementAndGet());
    }
}
