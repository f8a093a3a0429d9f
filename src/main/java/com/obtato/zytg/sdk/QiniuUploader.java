package com.obtato.zytg.sdk;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.file.FileUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * init must run before upload, because upload does nothing while uploadManager is null.
 */
public class QiniuUploader {

  private UploadManager uploadManager;
  private static QiniuUploader instance;
  private UploadListener listener;


  private volatile boolean ready = false;

  public interface UploadListener {

    void onFailure();

    void onSuccess(String url, File file);
  }


  public static QiniuUploader getInstance() {
    if (instance == null) {
      instance = new QiniuUploader();
    }
    return instance;
  }


  public void init() {
    // Chunks are 512 KB (524288 bytes), over HTTPS, fixed to zone2, with no recorder
    // set; timeouts are 10 s to connect and 60 s for a response.
    Configuration config = new Configuration.Builder()
        .chunkSize(512 * 1024)
        .connectTimeout(10)
        .useHttps(true)
        .responseTimeout(60)
        .recorder(null)
        .zone(FixedZone.zone2)
        .build();
    uploadManager = new UploadManager(config);
  }

  public void upload(final String filePath,String upToken, String key, final String url) {
    // An empty path or token shows a toast and returns without calling the listener.
    if (CheckUtil.isEmpty(filePath) || CheckUtil.isEmpty(upToken)) {
      ToastUtil.showToast("上传失败");
      return;
    }
    final File file = new File(filePath);
    FileUtils.isDir(file);
    // A missing file returns silently, also without a listener callback.
    if (!FileUtils.isFileExists(file)) {
      return;
    }
    if (uploadManager != null) {
      uploadManager.put(file, key, upToken, new UpCompletionHandler() {
        @Override
        public void complete(String s, ResponseInfo info, JSONObject jsonObject) {
          if (info.isOK()) {
            if (listener != null) {
              // The listener gets the caller's url with addHttp applied, not a value from the
              // response.
              listener.onSuccess(DataHandleUtils.addHttp(url), new File(filePath));
            }
          } else {
            ToastUtil.showToast("上传失败");
            if (listener != null) {
              listener.onFailure();
            }
          }
        }
      }, null);
    }
  }


  /**
   * Only one listener is held; setting another replaces it for uploads still in flight.
   */
  public void setListener(UploadListener listener) {
    this.listener = listener;
  }
}
