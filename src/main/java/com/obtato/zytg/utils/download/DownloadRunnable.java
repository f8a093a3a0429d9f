/*
 * Downloads one byte range of a url and writes it into the named local file at the range's own
 * offset, so several instances can fill one file in parallel. Progress is kept in the optional
 * DownloadCache record. That record is saved when the run ends, whether it succeeded or failed, so
 * a later download can resume from there. Completion goes to the given IThreadDownloadSuccess, and
 * failures go to DownloadManager.rangeFail.
 */
package com.obtato.zytg.utils.download;

import android.os.Process;

import com.obtato.zytg.db.download.DownloadCache;
import com.obtato.zytg.db.download.DownloadHepler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Response;

/**
 * 按区间下载文件的子线程任务
 */

public class DownloadRunnable implements Runnable{
    /**
     * Byte offset where both the request and the write begin.
     */
    private long start;
    private long end;
    private String url;
    private DownloadCallback callback;
    /**
     * Null when built with the shorter constructor; then no progress is tracked or saved.
     */
    private DownloadCache entity;
    private IThreadDownloadSuccess iSuccess;
    private String fileName;

    public DownloadRunnable(long start, long end, String url, String fileName, DownloadCallback callback, DownloadCache entity, IThreadDownloadSuccess iSuccess) {
        this.start = start;
        this.end = end;
        this.url = url;
        this.callback = callback;
        this.entity = entity;
        this.iSuccess = iSuccess;
        this.fileName = fileName;
    }

    /**
     * Builds a runnable without a progress record, so its range cannot be resumed later.
     */
    public DownloadRunnable(long start, long end, String url, String fileName, DownloadCallback callback, IThreadDownloadSuccess iSuccess) {
        this.start = start;
        this.end = end;
        this.url = url;
        this.callback = callback;
        this.iSuccess = iSuccess;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        Response response = HttpManager.getInstance().syncRequestByRange(url, start, end);

        if (response == null){
            DownloadManager.getInstance().rangeFail(url, -1, "网络有问题");
            return;
        }

        //获取本地文件
        File file = FileStoragetManager.getInstance().getFileByName(fileName);
        RandomAccessFile randomAccessFile = null;
        try {
            // "rwd" writes each content change synchronously to storage, and seek places this
            // range at its own offset whatever the other ranges have written.
            randomAccessFile = new RandomAccessFile(file, "rwd");
            randomAccessFile.seek(start);
            InputStream inputStream = response.body().byteStream();
            int readLength = 0;
            byte[] readByte = new byte[1024 * 500];
            // A resumed record already holds the bytes written before, so the count continues from
            // there: 100,000 done plus one full 512,000-byte read gives 612,000.
            long progress = entity != null ? entity.progressPosition : 0;
            while((readLength = inputStream.read(readByte, 0, readByte.length)) != -1){
                progress +=readLength;
                randomAccessFile.write(readByte, 0, readLength);
                if (entity != null) {
                    entity.progressPosition = progress;
                }
            }
            // Success is reported only after the whole body was read without an exception.
            iSuccess.success(url, file);
            randomAccessFile.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            DownloadManager.getInstance().rangeFail(url, -1, e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            DownloadManager.getInstance().rangeFail(url, -1, e.getMessage());
        }finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            response.close();
            // Saved in finally so the bytes counted so far persist even after a failure, letting
            // the next download call resume this range.
            if (entity != null) {
                DownloadHepler.insert(entity);
            }
        }
    }
}
