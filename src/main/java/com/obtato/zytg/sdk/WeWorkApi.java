/*
 * Holds one WeWork API object, created from the app context and registered with the app id on the
 * first getInstance call, and returns it through getApi.
 */
package com.obtato.zytg.sdk;

import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.WWAPIFactory;
import com.zy.core.app.AppContext;

public class WeWorkApi {

  private static class WeWorkHolder {
    public static final WeWorkApi INSTANCE = new WeWorkApi();
  }

  private WeWorkApi() {
    api = WWAPIFactory.createWWAPI(AppContext.getContext());
    api.registerApp("YOUR_WEWORK_APP_ID");
  }

  public static WeWorkApi getInstance() {
    return WeWorkHolder.INSTANCE;
  }

  private IWWAPI api;

  public IWWAPI getApi() {
    return api;
  }
}
