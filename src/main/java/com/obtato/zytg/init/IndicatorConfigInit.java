/*
 * Seeds the indicator script cache from a bundled asset. When UserSession holds no indicator
 * script, the asset text is stored there, together with a config entity carrying a fixed script
 * version. It runs as a start-up InitTask off the main thread. Once a script is cached, later runs
 * do nothing.
 */
package com.obtato.zytg.init;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.model.entity.ZyIndicatorConfigEntity;
import com.zy.core.app.AppContext;
import com.zy.core.startup.task.InitTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class IndicatorConfigInit extends InitTask {

  @Override public void run() {
    loadIndicatorConfig();
  }

  @Override
  public boolean runOnMainThread() {
    return false;
  }

  void loadIndicatorConfig() {
    // TextUtils.isEmpty treats null and "" alike, so a script that is already cached is never
    // overwritten here.
    if (TextUtils.isEmpty(UserSession.getIndicatorJsKey())) {
      String indicatorConfigStr = readAssetText("class.special.index.js");

      UserSession.setIndicatorJsKey(indicatorConfigStr);
      ZyIndicatorConfigEntity entity = new ZyIndicatorConfigEntity();
      entity.setJs_version("v1.0.20201223.001");
      // The version is saved right after the script so that both values are set together in the
      // session.
      UserSession.saveIndicatorConfig(entity);

    }
  }

  /**
   * 从asset中读取文本
   */
  private String readAssetText(String fileName) {

    AssetManager assetManager = AppContext.getContext().getAssets();
    StringBuffer stringBuffer = new StringBuffer();
    InputStream inputStream = null;
    InputStreamReader inputStreamReader = null;
    BufferedReader bufferedReader = null;
    try {
      inputStream = assetManager.open(fileName);
      inputStreamReader = new InputStreamReader(inputStream);
      bufferedReader = new BufferedReader(inputStreamReader);
      // The first line goes in without a prefix and each later line gets a leading newline, so the
      // original line breaks are kept and no trailing newline is added.
      stringBuffer.append(bufferedReader.readLine());
      String str = null;
      while ((str = bufferedReader.readLine()) != null) {
        stringBuffer.append("\n" + str);
      }
      bufferedReader.close();
      inputStreamReader.close();
      inputStream.close();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        if (bufferedReader != null) {
          bufferedReader.close();
        }
        if (inputStreamReader != null) {
          inputStreamReader.close();
        }
        if (inputStream != null) {
          inputStream.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return stringBuffer.toString();
  }
}
