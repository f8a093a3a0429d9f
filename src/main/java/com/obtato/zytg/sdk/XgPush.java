/*
 * Sets up Tencent XG push for the app and links it to the signed-in member. init turns on debug
 * logging and vendor channels with Xiaomi and OPPO keys, then registers for push. On success it
 * stores the returned token in UserSession and sets its loginType to "2". init also tags the
 * device and, on OPPO phones, creates a chat notification channel. bindAccount links the member id
 * as a phone-number account. After a successful link, it reports the device to the server if an
 * access token is present.
 */
package com.obtato.zytg.sdk;

import android.content.Context;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.model.bean.ApiJsonRequest;
import com.obtato.zytg.model.entity.Result;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.Tool;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;
import com.zy.core.utils.log.ZyLogger;

import java.util.ArrayList;
import java.util.List;

public class XgPush {

  /**
   * volatile, together with the second null check inside the lock, lets getInstance skip locking
   * once created while building only one instance.
   */
  private static volatile XgPush instance;

  private XgPush() {
  }

  public static XgPush getInstance() {
    if (instance == null) {
      synchronized (XgPush.class) {
        if (instance == null) {
          instance = new XgPush();
        }
      }
    }
    return instance;
  }

  public void init(Context context) {
    // 开启logcat输出，方便debug
    XGPushConfig.enableDebug(context, true);

    XGPushConfig.setHuaweiDebug(true);
    // 开启厂商通道
    XGPushConfig.enableOtherPush(context, true);
    XGPushConfig.setMiPushAppId(context, "YOUR_MIPUSH_APP_ID");
    XGPushConfig.setMiPushAppKey(context, "YOUR_MIPUSH_APP_KEY");
    XGPushConfig.setOppoPushAppId(context, "YOUR_OPPO_PUSH_APP_ID");
    XGPushConfig.setOppoPushAppKey(context, "YOUR_OPPO_PUSH_APP_KEY");
    //注册信鸽推送
    XGPushManager.registerPush(context, new XGIOperateCallback() {
      @Override
      public void onSuccess(Object data, int flag) {
        ZyLogger.i("信鸽注册成功....token --> " + data);
        if (data != null) {
          // The result is cast to String as the device token. A null result leaves the session
          // unchanged.
          UserSession.setDeviceToken((String) data);
          UserSession.loginType = "2";
        }
      }

      @Override
      public void onFail(Object data, int errCode, String msg) {
        ZyLogger.i("信鸽注册失败.... 错误信息 --> " + errCode + ":" + msg);
      }
    });
    // Every registered device gets the same "XINGE" tag.
    XGPushManager.setTag(context, "XINGE");
    // The chat notification channel is created only on OPPO devices. Other vendors get no channel
    // from this call.
    if (Tool.isOPPO()) {
      XGPushManager
          .createNotificationChannel(context, "hzhf_zytg_oppo_channel_im", "聊天消息", true, true, true,
              null);

    }
  }

  /**
   * 以手机号类型绑定账号
   */
  public void bindAccount(String memberId, Context context) {
    XGIOperateCallback callback = new XGIOperateCallback() {
      @Override
      public void onSuccess(Object data, int flag) {
        ZyLogger.i("信鸽bind成功.... onSuccess --> data:" + data + ", flag:" + flag);
        // Reporting requires an access token. Without one, the bind still counts as successful but
        // no device report is sent.
        if (!CheckUtil.isEmpty(UserSession.getAccessToken())) {
          reportDevice();
        }

      }

      @Override
      public void onFail(Object data, int errCode, String msg) {
        ZyLogger.i("信鸽bind失败.... onFail --> data:" + data + ", code:" + errCode + ", msg:" + msg);
      }
    };
    List<XGPushManager.AccountInfo> accounts = new ArrayList<>();
    accounts.add(
        new XGPushManager.AccountInfo(XGPushManager.AccountType.PHONE_NUMBER.getValue(), memberId));

    // Sends the list holding only this member's phone-number account. The callback above runs on
    // the outcome.
    XGPushManager.upsertAccounts(context, accounts, callback);
  }

  /**
   * 解绑全部账号
   */
  public void unbindAccounts(Context context) {
    // Removes every account bound to this device, undoing bindAccount.
    XGPushManager.clearAccounts(context);
  }

  /**
   * Posts a new ApiJsonRequest to the devices endpoint. The success handler ignores the returned
   * Result.
   */
  void reportDevice() {
    Request2.builder()
        .url("/api/v2/uc/devices")
        .params(new ApiJsonRequest())
        .builder()
        .post()
        .execute(new SuccessCallback<Result>() {
          @Override
          public void success(Result data) {

          }
        });
  }
}
