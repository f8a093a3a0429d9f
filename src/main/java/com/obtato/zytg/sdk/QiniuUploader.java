package com.obtato.zytg.sdk;

import com.qiniu.android.collect.Config;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.file.FileUtils;
import com.zy.core.utils.mmap.MmkvUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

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
    // MMKV "SWITCH_UPLOAD_URL" points the uploads at another form-upload host (a test points it at this
    // machine); without it they go to Qiniu's zone2 over HTTPS.
    String upUrl = MmkvUtils.getInstance().decode("SWITCH_UPLOAD_URL", "");
    // Chunks are 512 KB (524288 bytes), with no recorder set; timeouts are 10 s to connect and 60 s
    // for a response.
    Configuration config = new Configuration.Builder()
        .chunkSize(512 * 1024)
        .connectTimeout(10)
        .useHttps(!upUrl.startsWith("http:"))
        .responseTimeout(60)
        .recorder(null)
        .zone(upUrl.isEmpty() ? FixedZone.zone2 : new FixedZone(new String[]{upUrl.substring(upUrl.indexOf("://") + 3)}))
        .build();
    if (!upUrl.isEmpty()) {
      // The SDK's DNS prefetch looks up all of Qiniu's own hosts, whatever the zone: with another
      // host the start-up one is marked done, and the one before each upload stops at a DNS cache
      // folder that can't be made.
      try {
        Field prefetched = UploadManager.class.getDeclaredField("atomicLocalPrefetch");
        prefetched.setAccessible(true);
        ((AtomicBoolean) prefetched.get(null)).set(true);
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
      Config.dnscacheDir = "/dev/null/qiniu-dns";
    }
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
