/*
 * Lets a range download report its url and the file once it has finished.
 */
package com.obtato.zytg.utils.download;

import java.io.File;

/**
 * 子线程下载完成回调
 */

public interface IThreadDownloadSuccess {
    void success(String url, File file);
}
