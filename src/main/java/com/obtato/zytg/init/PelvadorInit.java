package com.obtato.zytg.init;

import com.pelvador.business.PelvadorSDK;
import com.zy.core.app.AppContext;
import com.zy.core.startup.task.InitTask;

import pelvador.com.vss2.VssSdk;

public class PelvadorInit extends InitTask {
  @Override public void run() {
    PelvadorSDK.setLogEnable(true);
    PelvadorSDK.init(AppContext.getContext(), "YOUR_PELVADOR_APP_KEY", "YOUR_PELVADOR_APP_SECRET");
    // Runs after PelvadorSDK.init because it reads the user id from PelvadorSDK.
    VssSdk.getInstance().init (AppContext.getContext(), PelvadorSDK.getUserId());
  }
}
