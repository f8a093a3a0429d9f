/*
 * Runs at most one download per url. A new file is split into byte ranges that are fetched in
 * parallel, and ranges with saved records are resumed. download first reserves the url in taskMap,
 * then either fetches the length and plans ranges in processDownload, or checks the stored file
 * against its cache records. Each DownloadRunnable writes its range and reports through success or
 * rangeFail, which share taskMap under the instance lock. A polling thread reports percent from
 * the file size until the task leaves the map.
 */
package com.obtato.zytg.utils.download;

import android.content.Context;

import com.obtato.zytg.db.download.DownloadCache;
import com.obtato.zytg.db.download.DownloadHepler;
import com.obtato.zytg.utils.common.CheckUtil;
import com.zy.core.utils.executor.ZyExecutor;
import com.zy.core.utils.log.ZyLogger;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 对外提供下载的使用类入口
 */
public class DownloadManager implements  IThreadDownloadSuccess{

    /**
     * Keyed by url. An entry means a download of that url is running. It is removed when all
     * ranges succeed, a range fails or the length request fails.
     */
    private ConcurrentHashMap<String, DownloadTask> taskMap = new ConcurrentHashMap<>();

    private DownloadManager(){

    }

    /**
     * Holder idiom: the JVM initialises INSTANCE on the first call to getInstance, which gives
     * lazy, thread-safe creation without explicit locking.
     */
    static class Holder{
        public static final DownloadManager INSTANCE = new DownloadManager();
    }

    public static DownloadManager getInstance(){
        return Holder.INSTANCE;
    }

    /**
     * Called once per finished range and synchronized so the counter does not race. With
     * threadMaxNum 4, the first three calls only count, and the fourth passes the file to the
     * caller and frees the url. Calls for a url that is no longer in taskMap, such as after a
     * range failure, are ignored.
     */
    @Override
    public synchronized void success(String url, File file) {
        DownloadTask downloadTask = taskMap.get(url);
        if (downloadTask != null){
            downloadTask.successThreadNum ++;
            if (downloadTask.successThreadNum != downloadTask.threadMaxNum){  //多线程情况下，等待所有子线程下载完
                taskMap.put(url, downloadTask);
            }else{
                downloadTask.callback.success(file);   //子线程全部下载完成后回调
                taskFinish(url);
            }
        }
    }

    /**
     * A failing range thread reports here. Only the first failure of a url is passed on, and it
     * frees the url so a later download call can start again.
     */
    public synchronized void rangeFail(String url, int errorCode, String message) {
        DownloadTask downloadTask = taskMap.remove(url);
        if (downloadTask != null && downloadTask.callback != null) {
            downloadTask.callback.fail(errorCode, message);
        }
    }

    /**
     * 预下载，先去拿到文件的大小
     * @param url
     */
    public void preDownload(Context context, final String url, final SizeCallback sizeCallback, final String fileName){
        // Only the reported content length is used. A non-zero length is shown in whole megabytes,
        // rounded down, so 5,500,000 bytes gives "5Mb". A request failure, an unsuccessful
        // response or a zero length yields null.
        HttpManager.getInstance().asyncRequest(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sizeCallback.getFileSize(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful() && response.body() != null){
                    long length = response.body().contentLength();
                    if (length != 0){
                        String size = length / (1024 * 1024) + "Mb";
                        sizeCallback.getFileSize(size);
                    }else{
                        sizeCallback.getFileSize(null);
                    }
                }else{
                    sizeCallback.getFileSize(null);
                }
                response.close();
            }
        });
    }

    /**
     * 下载文件，已有下载记录时接着下载
     * @param url
     */
    public void download(final String url, final DownloadCallback callback, String fileName){
        // putIfAbsent checks and reserves in one atomic step, so two concurrent calls for the same
        // url cannot both start. The placeholder task is later replaced by the real one.
        if (taskMap.putIfAbsent(url, new DownloadTask(url, callback)) != null)
            return; //同一个url只允许存在一个下载任务

        List<DownloadCache> downloadCaches = DownloadHepler.getDownloadCache(url);
        // No saved ranges means a fresh download, and the length must be fetched first because the
        // ranges are planned from it.
        if (CheckUtil.isEmpty(downloadCaches)){
            ZyLogger.d("未下载过，开始下载");
            HttpManager.getInstance().asyncRequest(url, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Each exit path frees the url before calling back, so the caller can retry
                    // from inside the callback.
                    taskFinish(url);
                    callback.fail(-1, "下载有问题");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (!response.isSuccessful()){
                        if (callback != null){
                            response.close();
                            taskFinish(url);
                            callback.fail(-1, "下载出问题");
                            return;
                        }
                    }

                    long length = response.body().contentLength();
                    response.close();
                    ZyLogger.d("下载文件大小：" + length);
                    // OkHttp reports -1 when the server sends no length, and ranges cannot be
                    // planned without one.
                    if (length == -1){
                        taskFinish(url);
                        callback.fail(-2, "content length -1");
                        return; //无法获取资源大小
                    }
                    DownloadTask task = new DownloadTask(url, callback);
                    task.fileLength = length;
                    // More than 1,048,576 bytes uses four ranges; a file of exactly 1,048,576
                    // bytes still uses one.
                    if (length > 1024 * 1024){  //1Mb 以上线程数为4
                        task.threadMaxNum = 4;
                    }
                    else{
                        task.threadMaxNum = 1;
                    }

                    // The task with the real range count replaces the placeholder before any range
                    // starts, so every success call counts against the correct threadMaxNum.
                    taskMap.put(url, task);
                    processDownload(task, fileName);
                    startProgressThread(task, fileName, length, callback);
                }
            });
        }else{
            //已经有下载记录，先检查下载到的文件是否完整
            File file = FileStoragetManager.getInstance().getFileByName(fileName);
            long total = downloadCaches.get(0).total;
            long progress = 0;
            // A non-empty file whose length equals total is treated as complete. Otherwise, the
            // bytes recorded per range must add up to the file length. For example, ranges with
            // 400 and 300 bytes done match a 700-byte file and the download resumes, while a
            // 650-byte file makes records and file be discarded.
            if (file.length() == 0 || file.length() != total){
                //文件未下载完成，核对下载记录
                for (DownloadCache downloadCache:
                        downloadCaches) {
                    progress+=downloadCache.progressPosition;
                }
                if (progress != file.length()){  //要删除文件和数据库
                    ZyLogger.d("下载缓存文件数据有误，重新下载");
                    DownloadHepler.delete(url);
                    file.delete();

                    // The url is freed before the recursive call so its putIfAbsent succeeds, and
                    // with the records deleted that call takes the fresh-download path.
                    taskFinish(url);
                    download(url, callback, fileName);
                    return;
                }
            }else{
                ZyLogger.d("下载已经完成，直接返回文件");
                taskFinish(url);
                callback.progress(100);
                callback.success(file);
                return;
            }

            DownloadTask task = new DownloadTask(url, callback);
            task.threadMaxNum = downloadCaches.size();
            taskMap.put(url, task);

            ZyLogger.d("已经有下载记录，接着下载");
            for (int i = 0; i < downloadCaches.size(); i++){
                DownloadCache downloadCache = downloadCaches.get(i);
                // Each range resumes after the bytes it already wrote: start 2,500,000 with
                // 100,000 done resumes at 2,600,000 and keeps the same end.
                long startLength = downloadCache.startPosition + downloadCache.progressPosition;
                long endLength = downloadCache.endPosition;
                // The saved record is passed in, so its progressPosition keeps counting and is
                // stored again when the range stops.
                DownloadRunnable runnable = new DownloadRunnable(startLength, endLength, url, fileName, callback, downloadCache, this);
                ZyExecutor.getIOExecutor().execute(runnable);

                startProgressThread(task, fileName, total, callback);
            }
        }
    }

    /**
     * Polls the file size every 10 ms and stops once the file reaches totalLength or the task has
     * ended (a range failed, or success came with a shorter file). A total that is zero or unknown
     * gives no progress at all.
     */
    private void startProgressThread(DownloadTask task, String fileName, long totalLength, DownloadCallback callback){
        ZyExecutor.getIOExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (totalLength <= 0)
                    return;
                while (true) {
                    // Read before the size, so the size reported last is the one the task ended with.
                    boolean running = taskMap.get(task.url) == task;
                    File file = FileStoragetManager.getInstance().getFileByName(fileName);
                    // The percent is rounded down, so 3,000,000 of 6,000,000 bytes gives 50.
                    int progress = (int) (file.length() * 100.0 / totalLength);
                    callback.progress(progress);

                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (progress >= 100 || !running)
                        break;
                }
            }
        });
    }

    /**
     * Only removes the url from taskMap; range threads already running are not stopped.
     */
    private void taskFinish(final String url){
        taskMap.remove(url);
    }


    /**
     * Splits fileLength into threadMaxNum contiguous ranges with inclusive ends, and the last
     * range takes the remainder. With 10,000,003 bytes and four threads each part is 2,500,000, so
     * the ranges end at 2,499,999, 4,999,999 and 7,499,999, and the last runs from 7,500,000 to
     * 10,000,002.
     */
    private void processDownload(DownloadTask task, String fileName){
        long length = task.fileLength / task.threadMaxNum;
        long startLength;
        long endLength;

        for (int i = 0; i < task.threadMaxNum; i++){
            DownloadCache downloadCache = new DownloadCache();
            startLength = i * length;
            if (i == task.threadMaxNum - 1){
                endLength = task.fileLength;
            }else{
                endLength = (i + 1) * length;
            }
            endLength = endLength - 1;

            // The record keeps total and the range bounds so that a later download call can resume
            // this range.
            downloadCache.total = task.fileLength;
            downloadCache.downloadUrl = task.url;
            downloadCache.startPosition = startLength;
            downloadCache.endPosition = endLength;
            downloadCache.threadId = i + 1;

            DownloadRunnable runnable = new DownloadRunnable(startLength, endLength, task.url, fileName, task.callback, downloadCache, this);
            ZyExecutor.getIOExecutor().execute(runnable);
        }
    }

    /**
     * Receives a size such as "5Mb", or null when the size is unknown.
     */
    public interface SizeCallback{
        void getFileSize(String sizeVal);
    }
}
