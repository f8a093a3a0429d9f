package com.obtato.zytg.callback;

import java.io.File;

/**
 * 描述：下载回调
 */


public interface DownloadCallback2 {

    /**
     * 下载成功
     *
     * @param file 文件
     */
    void downLoadResult(File file);

    /**
     * 下载异常
     *
     * @param msg 信息
     */
    void downLoadError(String msg);

}
