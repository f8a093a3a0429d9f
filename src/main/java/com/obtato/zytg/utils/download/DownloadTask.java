package com.obtato.zytg.utils.download;

/**
 * 存放不同的url 调用callback; 存放url和请求数限制
 */

public class DownloadTask {
    public String url;  //下载地址
    public DownloadCallback callback;  //回调方法
    public long fileLength;  //文件大小
    /**
     * Reaches threadMaxNum only after every range thread has reported success.
     */
    public int successThreadNum;  //子线程成功数
    public int threadMaxNum;  //最大线程数

    public DownloadTask(String url, DownloadCallback callback) {
        this.url = url;
        this.callback = callback;
    }
}
