/*
 * Records analytics events between two taps of one button and then uploads them as a JSON file,
 * posting the uploaded file's URL to a server. A single shared instance acts as the event
 * listener: the first tap clears the buffer and registers it, trackEvent appends each event, and
 * the second tap unregisters it and starts the upload. init must run before any tap, since it
 * stores the activity the uploader needs.
 */
package com.obtato.zytg.utils.sc;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;
import com.obtato.zytg.callback.QiniuUploadCallback;
import com.obtato.zytg.data.remote.QiniuUploader;
import com.obtato.zytg.model.bean.QiniuTokenResponse;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.file.FileUtils;
import com.zy.core.app.AppContext;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SensorDataVerify implements SAEventListener {

    /**
     * True while recording; each click flips it.
     */
    private boolean isBegin;

    /**
     * Buffer filled by trackEvent; it is cleared only when recording starts, so after an upload it
     * keeps the old events until the next start.
     */
    private List<Map<String, String>> scData = new ArrayList<>();

    private AppCompatActivity activity;

    @Override
    public void trackEvent(JSONObject jsonObject) {
        Map<String, String> map = new HashMap<>();
        // map.getClass() is a raw HashMap, so Gson fills it without knowing the String value type
        // and keeps numbers or nested objects in whatever form Gson parses them.
        map = new Gson().fromJson(jsonObject.toString(), map.getClass());
        scData.add(map);
    }

    @Override
    public void login() {

    }

    @Override
    public void logout() {

    }

    @Override
    public void identify() {

    }

    @Override
    public void resetAnonymousId() {

    }

    /**
     * The instance is created when Holder is first loaded, which happens on the first getInstance
     * call.
     */
    private static final class Holder {
        public static final SensorDataVerify INSTANCE = new SensorDataVerify();
    }

    private SensorDataVerify() {

    }

    public static SensorDataVerify getInstance() {
        return Holder.INSTANCE;
    }

    public void init(Button scUploadBtn, AppCompatActivity activity) {
        this.activity = activity;
        scUploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBegin) {
                    isBegin = false;
                    scUploadBtn.setText("开始上传埋点数据");
                    // Unregistering first stops further events from being appended to scData once
                    // recording ends.
                    SensorsDataAPI.sharedInstance().removeEventListener(SensorDataVerify.this);
                    uploadScData();
                } else {
                    isBegin = true;
                    // Clearing here means each recording holds only events from this start onward.
                    scData.clear();
                    scUploadBtn.setText("结束上传埋点数据");
                    SensorsDataAPI.sharedInstance().addEventListener(SensorDataVerify.this);
                }
                // On start the listener is already added, so this click becomes the first recorded
                // event; on stop it is removed, so the stop click is not recorded.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    // Writes the collected events to a cache file, uploads it and reports its URL
    private void uploadScData() {

        String cacheFile = AppContext.getContext().getCacheDir().getPath() + "/sc";

        String content = new Gson().toJson(scData);

        // Removing the old file means the existence check below reflects only this write.
        FileUtils.delete(new File(cacheFile + File.separator + "data.json"));

        try {
            // getBytes uses the platform default charset.
            InputStream is = new ByteArrayInputStream(content.getBytes());
            File folder = new File(cacheFile);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(cacheFile + File.separator + "data.json");
            try {
                byte[] buf = new byte[1024];
                int len = 0;
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
            } finally {
                // Both streams close even when a write fails; the IOException then reaches the
                // catch below.
                fos.close();
                is.close();
            }

            if (FileUtils.isFileExists(cacheFile + File.separator + "data.json")) {
                new QiniuUploader(activity, new QiniuUploadCallback() {
                    @Override
                    public void getQiniuUploadResult(List<QiniuTokenResponse.QiniuTokenBean> qiniuTokenBeanArrayList) {
                        // With no token entries nothing is posted and no toast appears.
                        if (CheckUtil.isEmpty(qiniuTokenBeanArrayList)) return;

                        // Only the first entry's access URL is reported.
                        String url = qiniuTokenBeanArrayList.get(0).getAccessUrl();
                        HashMap<String, String> param = new HashMap<>();
                        param.put("os", "android");
                        // Milliseconds since the epoch, sent as a string.
                        param.put("regressionTime", "" + System.currentTimeMillis());
                        param.put("url", url);

                        // Only success is handled; the toast is the sole sign the report was
                        // saved.
                        Request2.builder().url("http://uc.example/api/v2/sc/tracking/regression/save").body(param).build().post().execute(new SuccessCallback<HashMap>() {
                            @Override
                            public void success(HashMap result) {
                                ToastUtil.showToast("神策数据提交成功");
                            }
                        });
                    }

                    // A failed part upload is ignored, so nothing is reported.
                    @Override
                    public void uploadPartFailedResult(List<QiniuTokenResponse.QiniuTokenBean> qiniuTokenBeanArrayList) {

                    }
                }).upload(new File(cacheFile + File.separator + "data.json"));
            }
        } catch (IOException e) {
            // A write failure is only printed; no upload or toast follows.
            e.printStackTrace();
        }
    }
}
