/*
 * Receives progress, failure and the finished file of one download.
 */
package com.obtato.zytg.utils.download;

import java.io.File;

/**
 * 这个是下载流程回调接口
 */
public interface DownloadCallback {
    void progress(int percent);
    void fail(int code, String error);
    void success(File file);
}
