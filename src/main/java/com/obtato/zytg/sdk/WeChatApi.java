/*
 * Wraps one WeChat IWXAPI, created and registered with the app id when the holder class first
 * loads. It builds requests for login, image and web-page sharing, mini program launch and
 * payment. Each of these actions first checks that the api exists and WeChat is installed; if not,
 * it shows a toast and returns. launchMiniProgram also posts a LoginEvent in that case. Sharing
 * goes to a chat session when the platform is "wx_friend" and to the timeline for any other value.
 */
package com.obtato.zytg.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obtato.zytg.event.LoginEvent;
import com.obtato.zytg.model.bean.PayParameterBean;
import com.obtato.zytg.model.bean.WeixinLoginReqBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.common.WxUtil;
import com.zy.core.app.AppContext;

import org.greenrobot.eventbus.EventBus;

public class WeChatApi {

  /**
   * Holder idiom: INSTANCE is created on the first getInstance call. JVM class initialization
   * ensures the constructor runs only once.
   */
  private static class WeChatHolder {
    public static final WeChatApi INSTANCE = new WeChatApi();
  }

  private WeChatApi() {
    api = WXAPIFactory
        .createWXAPI(AppContext.getContext(), "YOUR_WECHAT_APP_ID", true);
    // 将该app注册到微信
    api.registerApp("YOUR_WECHAT_APP_ID");
  }

  public static WeChatApi getInstance() {
    return WeChatHolder.INSTANCE;
  }


  /**
   * Image thumbnails are scaled to 120 by 120 pixels, whatever the source's aspect ratio.
   */
  private int thumbSize = 120;
  /**
   * Public, so callers can also reach it directly besides through getApi.
   */
  public IWXAPI api;

  public IWXAPI getApi() {
    return api;
  }

  public void sendLoginRequest(WeixinLoginReqBean bean) {
    if (api == null || !api.isWXAppInstalled()){
      ToastUtil.showToast(AppContext.getContext().getString(R.string.not_installed_wx));
      return;
    }
    // bean must not be null. Scope and state must both be non-empty, or the login request is not
    // sent.
    if (CheckUtil.isEmpty(bean.getScope()) || CheckUtil.isEmpty(bean.getState())) {
      ToastUtil.showToast("登录失败");
      return;
    }
    SendAuth.Req request = new SendAuth.Req();
    request.scope = bean.getScope();
    request.state = bean.getState();
    api.sendReq(request);
  }


  public void shareBitmap(Bitmap bitmap, String platform, boolean saveWx) {

    if (api == null || !api.isWXAppInstalled()){
      ToastUtil.showToast(AppContext.getContext().getString(R.string.not_installed_wx));
      return;
    }

    WXImageObject wxImgObj = new WXImageObject(bitmap);

    WXMediaMessage msg = new WXMediaMessage();
    msg.mediaObject = wxImgObj;


    // The thumbnail is scaled before the optional recycle, because a recycled bitmap can no longer
    // be read.
    Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, thumbSize, thumbSize, true);
    // With saveWx true, the caller's bitmap is recycled here, so the caller must not draw or reuse
    // it afterwards.
    if (saveWx) {
      bitmap.recycle();
    }
    msg.thumbData = WxUtil.bmpToByteArray(thumbBmp, true);

    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = WxUtil.buildTransaction("img");
    req.message = msg;

    // Any platform other than "wx_friend", for example "wx_circle", goes to the timeline. A null
    // platform throws on equals.
    req.scene = platform.equals("wx_friend") ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

    api.sendReq(req);
  }


  public void shareWebpage(String url, String desc, String platform){
    if (api == null || !api.isWXAppInstalled()){
      ToastUtil.showToast(AppContext.getContext().getString(R.string.not_installed_wx));
      return;
    }
    // An empty url or description returns silently, with no toast, unlike the installation check.
    if (CheckUtil.isEmpty(url)||CheckUtil.isEmpty(desc)){
      return;
    }
    WXWebpageObject webPage = new WXWebpageObject();
    webPage.webpageUrl = url;
    WXMediaMessage msg = new WXMediaMessage(webPage);
    msg.title = desc;

    Bitmap thumb = BitmapFactory.decodeResource(AppContext.getContext().getResources(), R.drawable.app_logo);
    msg.thumbData = WxUtil.bmpToByteArray(thumb, true);
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = WxUtil.buildTransaction("webpage");
    req.message = msg;
    req.scene = platform.equals("wx_friend") ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
    api.sendReq(req);
  }


  /**
   * 跳转小程序
   */
  public void launchMiniProgram(String miniUserName) {
    if (api == null || !api.isWXAppInstalled()){
      // Only this action posts a LoginEvent when WeChat is missing, so listeners hear about the
      // failed launch.
      EventBus.getDefault().post(new LoginEvent());
      ToastUtil.showToast(AppContext.getContext().getString(R.string.not_installed_wx));
      return;
    }
    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
    req.userName =miniUserName;
    // Always targets the released mini program, never a trial or development build.
    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
    api.sendReq(req);
  }

  /**
   * 微信支付
   */
  public void pay(PayParameterBean payParameterBean) {
    // A null bean returns before the installation check, so no toast is shown for it.
    if (payParameterBean == null) {
      return;
    }
    if (api == null || !api.isWXAppInstalled()){
      ToastUtil.showToast(AppContext.getContext().getString(R.string.not_installed_wx));
      return;
    }
    PayReq req = new PayReq();
    req.appId = payParameterBean.getAppId();
    req.partnerId = payParameterBean.getPartnerId();
    req.prepayId = payParameterBean.getPrepayId();
    // The package value is the fixed "Sign=WXPay" string. Every other field is copied from the
    // bean unchanged.
    req.packageValue = "Sign=WXPay";
    req.nonceStr = payParameterBean.getNonceStr();
    req.timeStamp = payParameterBean.getTimestamp();
    req.sign = payParameterBean.getSign();

    api.sendReq(req);
  }


}
