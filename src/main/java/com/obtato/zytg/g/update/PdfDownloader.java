/*
 * Downloads a PDF by name and URL through DownloadManager and reports the resulting file, or an
 * error message, to the DownloadCallback2 listener. If the manager fails with error code -2, the
 * code falls back to a plain asynchronous request through HttpManager. That request streams the
 * response body into a file of the same name under FileUtils.DOWNLOAD_DIR. Any other error code is
 * reported straight away, and progress updates are ignored.
 */
package com.obtato.zytg.g.update;

import android.content.Context;

import com.obtato.zytg.callback.DownloadCallback2;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.download.DownloadCallback;
import com.obtato.zytg.utils.download.DownloadManager;
import com.obtato.zytg.utils.download.HttpManager;
import com.obtato.zytg.utils.file.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PdfDownloader {

    private Context context;
    private DownloadCallback2 listener;

    public PdfDownloader(Context context,DownloadCallback2 listener){
        this.context=context;
        this.listener=listener;
    }

    public void downloadPdf(String fileName,String url){
        // Only the -2 fallback writes to pdfFile; the primary download reports the File handed
        // back by DownloadManager.
        File pdfFile=new File(FileUtils.DOWNLOAD_DIR,fileName);
        DownloadManager.getInstance().download(url, new DownloadCallback() {
            @Override
            public void success(File file) {
                if(listener!=null){
                    listener.downLoadResult(file);
                }
            }

            @Override
            public void progress(int progress) {

            }

            @Override
            public void fail(int errorCode, String message) {
                // 错误码 -2 时改为直接请求并写入文件
                if (errorCode == -2) {
                    // Fallback for error code -2: fetch the url with a plain asynchronous request
                    // and stream the body into pdfFile. If this request fails, the listener is
                    // told.
                    HttpManager.getInstance().asyncRequest(url, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // For a network failure, the listener gets the exception message
                            // followed by the fixed failure suffix.
                            if(listener!=null){
                                listener.downLoadError(e.getMessage()+"，PDF文件下载失败");
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            RandomAccessFile randomAccessFile = null;
                            InputStream inputStream = null;
                            try {
                                // A non-2xx status is reported with its code, so a 404 gives "HTTP
                                // 404" plus the suffix. The early return still passes through
                                // finally, which closes the response.
                                if (!response.isSuccessful()) {
                                    if(listener!=null){
                                        listener.downLoadError("HTTP "+response.code()+"，PDF文件下载失败");
                                    }
                                    return;
                                }
                                // Mode "rwd" writes content through to the device synchronously.
                                // setLength(0) truncates an earlier file, so a shorter download
                                // leaves no stale trailing bytes.
                                randomAccessFile = new RandomAccessFile(pdfFile, "rwd");
                                randomAccessFile.setLength(0);
                                inputStream = response.body().byteStream();
                                // The buffer holds 512,000 bytes. Each pass writes exactly len
                                // bytes, so a short read adds no padding.
                                byte[] buffer = new byte[1024 * 500];
                                int len = 0;
                                while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
                                    randomAccessFile.write(buffer, 0, len);
                                }
                                // The file is closed and the variable nulled before the listener
                                // runs, so the file is complete on disk and neither catch nor
                                // finally closes it again.
                                randomAccessFile.close();
                                randomAccessFile = null;
                                if(listener!=null){
                                    listener.downLoadResult(pdfFile);
                                }
                            } catch (Exception e) {
                                ToastUtil.showToast(e.getMessage());
                                // A partial file is deleted only if it had been opened. If the
                                // failure happened before the RandomAccessFile existed, there is
                                // nothing to delete.
                                if (randomAccessFile != null) {
                                    try {
                                        randomAccessFile.close();
                                    } catch (IOException ignored) {
                                    }
                                    randomAccessFile = null;
                                    pdfFile.delete();
                                }
                                if(listener!=null){
                                    listener.downLoadError(e.getMessage()+"，PDF文件下载失败");
                                }
                            } finally {
                                if (randomAccessFile != null) {
                                    try {
                                        randomAccessFile.close();
                                    } catch (IOException ignored) {
                                    }
                                }
                                // Runs on every path, including the HTTP-error return and the
                                // exception path, so the connection is always released.
                                response.close();
                            }
                        }
                    });
                } else {
                    if(listener!=null){
                        // For any error code other than -2, the listener gets the manager's
                        // message followed by the fixed suffix.
                        listener.downLoadError(message+"，PDF文件下载失败");
                    }
                }
            }
        },fileName);
    }
}
