/*
 * Configures and starts the Bugly crash reporter. It uses the device id from UserSession, the
 * device model, fixed version and build values and an Android channel. When a user with an open id
 * is present, that open id is passed as the user id before init.
 */
package com.obtato.zytg.init;

import android.content.Context;
import android.os.Build;

import com.tencent.bugly.library.Bugly;
import com.tencent.bugly.library.BuglyBuilder;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.utils.common.CheckUtil;

public class BuglyInit {
  public static void init(Context appContext) {
    BuglyBuilder builder =
        new BuglyBuilder("YOUR_BUGLY_APP_ID", "YOUR_BUGLY_APP_KEY");
    builder.uniqueId=UserSession.getDeviceId();
    builder.deviceModel= Build.MODEL;
    builder.appVersion = "3.24.8";
    builder.buildNumber=String.valueOf(250603008);
    // Both the user and its open id must be non-empty, otherwise no user id is set and the report
    // carries only the device id.
    if (!CheckUtil.isEmpty(UserSession.getUser()) && !CheckUtil.isEmpty(UserSession.getUser().getOpenId())){
      Bugly.updateUserId(appContext, UserSession.getUser().getOpenId());
    }
    builder.debugMode = false;
    builder.appChannel = "Android";
    Bugly.init(appContext, builder);
  }
}
