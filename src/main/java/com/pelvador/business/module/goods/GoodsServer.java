/*
 * Serves a webinar's shop features: goods lists and details, order settings, order creation,
 * payment and coupon lists. The Builder requires a context and webinar info. The constructor
 * registers an optional goods callback under "key_goods", reports a log event and makes sure a
 * WebView exists. Most calls forward to WebinarInfoRemote or InteractToolsNetworkRequest and relay
 * the result or error to the caller's callback. payOrder loads the order's payment page in a
 * single static WebView that every instance shares, and hands links that are not http to another
 * app. The static methods need only their arguments, not a built instance.
 */
package com.pelvador.business.module.goods;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.pelvador.business.NewH5ImManager;
import com.pelvador.business.common.LogReportManager;
import com.pelvador.business.data.RequestDataCallbackV2;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.WebinarInfoRemote;
import com.pelvador.business.support.WrapperCallback;
import com.pelvador.logmanager.VLog;
import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.data.CouponInfoData;
import com.pelvador.vhss.data.GoodsInfoData;
import com.pelvador.vhss.data.GoodsOrderSetting;
import com.pelvador.vhss.data.OrderInfoData;
import com.pelvador.vhss.network.InteractToolsNetworkRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsServer {



    private Context context;
    private WebinarInfo webinarInfo;
    private GoodsMessageCallBack goodsMessageCallBack;
    /**
     * Shared by all GoodsServer instances and created once by getWebView from the application
     * context. Each payOrder call installs a new WebViewClient on it, replacing the one set by any
     * earlier call.
     */
    private static WebView vhwebView;
    private static WebSettings webSettings;

    private GoodsServer(Builder builder) {
        this.context = builder.context;
        this.webinarInfo = builder.webinarInfo;
        this.goodsMessageCallBack = builder.goodsMessageCallBack;
        if (this.goodsMessageCallBack != null)
            NewH5ImManager.getInstance().setMessageCallBackMap("key_goods", this.goodsMessageCallBack);
        LogReportManager.doReport("115045");
        // Only the first instance creates the WebView; later instances reuse it whatever context
        // they were built with.
        getWebView(context);
    }


    /**
     * 获取商品列表
     * @param listener
     */
    public void getGoodsList(RequestDataCallbackV2<GoodsInfoData> listener) {
        if (webinarInfo != null) {
            // This overload always asks for page 1.
            WebinarInfoRemote.getGoodsList(webinarInfo.webinar_id, 1,listener);
        } else {
            if (listener != null)
                listener.onError( -1, "webinarInfo can not be null");
        }
    }

    /**
     * 获取商品列表
     * @param pageNo 页码
     * @param listener
     */
    public void getGoodsList(int pageNo, RequestDataCallbackV2<GoodsInfoData> listener) {
        if (webinarInfo != null) {
            WebinarInfoRemote.getGoodsList(webinarInfo.webinar_id,pageNo,listener);
        } else {
            if (listener != null)
                listener.onError(-1, "webinarInfo can not be null");
        }
    }

    /**
     * 获取商品列表,不需要GoodsServer初始化
     * @param webinarId 直播id
     * @param pageNo 页码
     * @param listener
     */
    public static void getGoodsList(String webinarId, int pageNo, RequestDataCallbackV2<GoodsInfoData> listener) {
        // Only null is rejected; an empty id is still sent to the remote call.
        if (webinarId != null) {
            WebinarInfoRemote.getGoodsList(webinarId, pageNo,listener);
        } else {
            if (listener != null)
                listener.onError( -1, "webinarInfo can not be null");
        }
    }

    /**
     * 获取商品详情，不需要GoodsServer初始化
     * @param goodsId
     * @param listener
     */
    public static void getGoodsInfo(String goodsId, RequestDataCallbackV2<GoodsInfoData.GoodsInfo> listener) {
        if (goodsId != null) {
            WebinarInfoRemote.getGoodsInfo(goodsId,listener);
        } else {
            if (listener != null)
                listener.onError(-1, "webinarInfo can not be null");
        }
    }

    /**
     * 获取订单基础设置
     * @param callBack 回调
     */
    public void getGoodsOrderSetting(RequestDataCallbackV2<GoodsOrderSetting> callBack) {
        if (webinarInfo != null) {
            // The result is filled in two steps: the name, phone and remark flags come from the
            // order setting request, and the WeChat and Alipay flags come from the partner list.
            // The caller's onSuccess runs only after both requests succeed; a failure in either
            // forwards its code and message.
            GoodsOrderSetting goodsOrderSetting = new GoodsOrderSetting();
            WebinarInfoRemote.getGoodsOrderSetting(webinarInfo.webinar_id, new RequestDataCallbackV2<GoodsOrderSetting>() {
                @Override
                public void onSuccess(GoodsOrderSetting orderSetting) {
                    goodsOrderSetting.webinar_id = orderSetting.webinar_id;
                    goodsOrderSetting.enable_username = orderSetting.enable_username;
                    goodsOrderSetting.enable_phone = orderSetting.enable_phone;
                    goodsOrderSetting.enable_remark = orderSetting.enable_remark;
                    // The partner list is requested only after the order setting has arrived,
                    // using the same webinar_id.
                    WebinarInfoRemote.getGoodsPartnerList(webinarInfo.webinar_id, new RequestDataCallbackV2<String>() {
                        @Override
                        public void onSuccess(String result) {
                                try {
                                    // The result must be a JSON object with a "list" array. If it
                                    // is malformed or "list" is missing, JSONException is thrown
                                    // and reported as -1 "JSONObject error".
                                    JSONObject jsonObject = new JSONObject(result);
                                    JSONArray list = jsonObject.getJSONArray("list");
                                    for (int i = 0; i < list.length(); i++) {
                                        JSONObject jsonObject1 = list.getJSONObject(i);
                                        // optString returns an empty string when "channel" is
                                        // absent, so such entries match neither constant. Repeated
                                        // entries just set the same flag again.
                                        if (jsonObject1.optString("channel").equals(PAY_TYPE_WEIXIN)) {
                                            goodsOrderSetting.enable_weixin = true;
                                        }
                                        if (jsonObject1.optString("channel").equals(PAY_TYPE_ALIPAY)) {
                                            goodsOrderSetting.enable_alipay = true;
                                        }
                                    }
                                    // A list with no matching channel still succeeds, with both
                                    // pay flags left as the fields' defaults.
                                    if (callBack != null)
                                        callBack.onSuccess(goodsOrderSetting);
                                } catch (JSONException e) {
                                    if (callBack != null)
                                        callBack.onError(-1, "JSONObject error");
                                }
                        }

                        @Override
                        public void onError(int errorCode, String msg) {
                            if (callBack != null)
                                callBack.onError(errorCode, msg);
                        }
                    });
                }

                @Override
                public void onError(int errorCode, String msg) {
                    if (callBack != null)
                        callBack.onError(errorCode, msg);
                }
            });
        } else {
            if (callBack != null)
                callBack.onError(-1, "webinarInfo can not be null");
        }

    }

    /**
     * 创建订单
     * @param goodsId 商品id
     * @param count 数量
     * @param pay_amount 支付金额
     * @param payType 支付方式
     * @param userName 用户名
     * @param phone 手机号
     * @param remark 备注
     * @param channelSource 渠道来源
     * @param callBack 回调
     */
    public void createOrder(String goodsId,int count,double pay_amount,String payType, String userName, String phone, String remark, String channelSource, RequestDataCallbackV2<OrderInfoData> callBack) {
        // Passing null coupons means the request body has no "coupon_user_ids" key at all.
        createOrder(goodsId,count,pay_amount,payType,userName,phone,remark,channelSource,null,callBack);
    }

    /**
     * 创建订单
     * @param goodsId 商品id
     * @param count 数量
     * @param pay_amount 支付金额
     * @param payType 支付方式
     * @param userName 用户名
     * @param phone 手机号
     * @param remark 备注
     * @param channelSource 渠道来源
     * @param couponUserIds 优惠券列表
     * @param callBack 回调
     */
    public void createOrder(String goodsId,int count,double pay_amount,String payType, String userName, String phone, String remark, String channelSource,List<String> couponUserIds, RequestDataCallbackV2<OrderInfoData> callBack) {
        // A null or empty goodsId is rejected with the same message as a missing webinar info,
        // before any JSON is built.
        if (webinarInfo == null||TextUtils.isEmpty(goodsId)) {
            if (callBack != null)
                callBack.onError(-1, "webinarInfo can not be null");
            return;
        }
        try {
            // Out-of-range values are clamped rather than rejected: a count of 0 or -3 becomes 1,
            // and a negative amount becomes 0.
            count = count < 1 ? 1 : count;
            pay_amount = pay_amount < 0 ? 0 : pay_amount;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("switch_id", webinarInfo.switch_id);
            jsonObject.put("third_user_id", webinarInfo.user_id);
            jsonObject.put("username", TextUtils.isEmpty(userName) ? "" : userName);
            jsonObject.put("phone", TextUtils.isEmpty(phone) ? "" : phone);
            jsonObject.put("remark", TextUtils.isEmpty(remark) ? "" : remark);
            jsonObject.put("pay_channel", TextUtils.isEmpty(payType)? "" : payType);
            // An empty channel source falls back to "main"; the other empty strings are sent as
            // "".
            jsonObject.put("channel_source", TextUtils.isEmpty(channelSource) ? "main" : channelSource);
            // The amount is sent as a string with two decimals. Locale.US keeps the decimal point
            // a dot whatever the device locale, so 12.5 becomes "12.50" and 3.456 becomes "3.46".
            jsonObject.put("pay_amount", String.format(Locale.US, "%.2f", pay_amount));
            jsonObject.put("service_code", "H5_PAY");
            //goods 类, 创建订单使用
            JSONObject goodsJson = new JSONObject();
            goodsJson.put("goods_id", goodsId);
            goodsJson.put("quantity", count);
            // The goods array always holds exactly one item: this goodsId with the clamped
            // quantity.
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(goodsJson);
            jsonObject.put("goods", jsonArray);
            // A null list leaves the key out, while an empty list sends an empty array.
            if(couponUserIds!=null){
                //优惠券列表
                JSONArray couponJson = new JSONArray();
                for (String couponUserId : couponUserIds) {
                    couponJson.put(couponUserId);
                }
                jsonObject.put("coupon_user_ids", couponJson);
            }
            InteractToolsNetworkRequest.goodsOrderCreate(jsonObject,new WrapperCallback<>(callBack));
        }catch (Exception e){
            if (callBack != null)
                callBack.onError(-1, e.getMessage());

        }
    }

    /**
     * 支付订单
     * @param orderInfo 订单信息
     * @param payCallBack 支付回调
     */
    public void payOrder(OrderInfoData orderInfo,RequestDataCallbackV2<String> payCallBack) {
        // A null context makes the main overload fall back to the context given to the Builder.
        payOrder(null,orderInfo,payCallBack);
    }

    /**
     * 支付订单
     * @param orderInfo 订单信息
     * @param payCallBack 支付回调
     */
    public void payOrder(Context context, OrderInfoData orderInfo, RequestDataCallbackV2<String> payCallBack) {
        // build() rejects a null context, so the fallback is non-null for instances made through
        // the Builder.
        final Context finalCtx = context ==null ? this.context:context;
        vhwebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                VLog.e("GoodsServer", url);
                // URLs starting with "http", including https, return false so the WebView loads
                // them itself. Any other scheme is handed to the system as a view intent.
                if (!url.startsWith("http")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Clearing the component and selector and adding the browsable category means
                    // the intent is resolved only to activities that accept browsable links, never
                    // a named component.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    try {
                        finalCtx.startActivity(intent);
                        // Success here means another app was started for payment, not that the
                        // payment finished; if no app handles the link, error 10001 is sent
                        // instead.
                        if (payCallBack != null)
                            payCallBack.onSuccess("唤起三方应用支付");
                    } catch (ActivityNotFoundException e) {
                        if (payCallBack != null)
                            payCallBack.onError(10001, "未安装应用");
                    }
                    // Blanking the page and returning true keeps the WebView from trying to load
                    // the non-http URL itself.
                    vhwebView.loadUrl("about:blank");
                    JSHookAop.loadUrl(vhwebView,"about:blank");
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished page, including about:blank, so cache and history
                // don't pile up in the shared WebView.
                vhwebView.clearCache(true);
                vhwebView.clearHistory();
                vhwebView.freeMemory();
            }
        });
        Map<String, String> extraHeaders = new HashMap<String, String>();
        // orderInfo must be non-null; its referer goes out as the Referer header with the first
        // load of order_url.
        extraHeaders.put("Referer", orderInfo.referer);
        String web_url = orderInfo.order_url;
        vhwebView.loadUrl(web_url, extraHeaders);
        JSHookAop.loadUrl(vhwebView, web_url, extraHeaders);
    }

    /**
     * 获取订单详情
     * @param orderNo 订单号
     * @param callBack 回调
     */
    public void getGoodsOrderInfo(String orderNo, RequestDataCallbackV2<OrderInfoData> callBack) {
        // A null or empty order number is rejected before any request is made.
        if (TextUtils.isEmpty(orderNo)) {
            if (callBack != null)
                callBack.onError(-1, "order_no can not be null");
            return;
        }
        InteractToolsNetworkRequest.getGoodsOrderInfo(orderNo,new WrapperCallback<>(callBack));
    }

    /**
     * 获取优惠券可用列表,不需要GoodsServer初始化
     * @param webinarId
     * @param goodsId
     * @param pageNo
     * @param callBack
     */
    public static void getCouponAvailableList(String webinarId,String goodsId, Integer pageNo,RequestDataCallbackV2<CouponInfoData> callBack) {
        // The arguments are passed on unchecked. The returned page of items is wrapped in a
        // CouponInfoData whose total is that list's size, so total counts only the items in this
        // response.
        InteractToolsNetworkRequest.getCouponAvailableList(webinarId,goodsId,pageNo,new CallBack<ArrayList<CouponInfoData.CouponItem>>() {
            @Override
            public void onSuccess(ArrayList<CouponInfoData.CouponItem> coupon_items) {
                CouponInfoData couponInfoData = new CouponInfoData();
                couponInfoData.total = coupon_items.size();
                couponInfoData.coupon_items = coupon_items;
                if (callBack != null)
                    callBack.onSuccess(couponInfoData);
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (callBack != null)
                    callBack.onError(errorCode, msg);
            }
        });

    }


    /**
     * 获取优惠券不可用列表,不需要GoodsServer初始化
     * @param webinarId
     * @param goodsId
     * @param pageNo
     * @param callBack
     */
    public static void getCouponUnavailableList(String webinarId, String goodsId, Integer pageNo, RequestDataCallbackV2<CouponInfoData> callBack) {
        // Same wrapping as getCouponAvailableList, for the coupons that cannot be used.
        InteractToolsNetworkRequest.getCouponUnavailableList(webinarId,goodsId,pageNo,new CallBack<ArrayList<CouponInfoData.CouponItem>>() {
            @Override
            public void onSuccess(ArrayList<CouponInfoData.CouponItem> coupon_items) {
                CouponInfoData couponInfoData = new CouponInfoData();
                couponInfoData.total = coupon_items.size();
                couponInfoData.coupon_items = coupon_items;
                if (callBack != null)
                    callBack.onSuccess(couponInfoData);
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (callBack != null)
                    callBack.onError(errorCode, msg);
            }
        });
    }


    /**
     * Creates the WebView lazily and at most once, from the application context rather than the
     * given one. If there is no view yet and the context is null, it returns null. JavaScript and
     * DOM storage are enabled, and file access from pages is turned off.
     */
    WebView getWebView(Context context) {
        if (vhwebView == null && context != null) {
            vhwebView = new WebView(context.getApplicationContext());
            //设置websettings属性
            webSettings = vhwebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAllowContentAccess(true);
            webSettings.setAllowFileAccess(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setDefaultTextEncodingName("UTF-8");
        }
        return vhwebView;
    }

    public static class Builder {
        Context context;
        WebinarInfo webinarInfo;
        GoodsMessageCallBack goodsMessageCallBack;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder goodsMessageCallBack(GoodsMessageCallBack listener) {
            this.goodsMessageCallBack = listener;
            return this;
        }

        public Builder webinarInfo(WebinarInfo webinarInfo) {
            this.webinarInfo = webinarInfo;
            return this;
        }

        /**
         * Context is required here because the constructor builds the WebView from it and payOrder
         * falls back to it.
         */
        public GoodsServer build() {
            if (webinarInfo == null) {
                throw new IllegalArgumentException("webinarInfo can not be null");
            }
            if (context == null) {
                throw new IllegalArgumentException("context can not be null");
            }
            // For is_new_version 3, the webinar data and its interact section must also exist,
            // otherwise the build fails.
            if (webinarInfo.is_new_version == 3 && (webinarInfo.getWebinarInfoData() == null || webinarInfo.getWebinarInfoData().interact == null))
                throw new IllegalArgumentException("webinarInfo can not be null");
            return new GoodsServer(this);
        }

    }

    /**
     * Compared against each "channel" value in the partner list to set the order setting's pay
     * flags.
     */
    public static final String PAY_TYPE_ALIPAY="ALIPAY";
    public static final String PAY_TYPE_WEIXIN="WEIXIN";
}
