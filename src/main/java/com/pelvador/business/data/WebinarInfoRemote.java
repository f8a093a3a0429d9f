/*
 * Fetches webinar data from the server for the host, cloud-director and viewer flows, and forwards
 * many smaller room queries (notices, gifts, documents, recordings, cards, goods, files) to the
 * request classes. The main host and viewer path is: a webinar-info request, then dealResponse,
 * which copies the reply into a WebinarInfo, initialises beautify, pushes user info and log fields
 * into shared SDK singletons, and sends one login report. It ends with dealGetRoleName, whose
 * reply fires the caller's onWebinarInfoLoaded. Errors from those info requests are posted to a
 * main-looper Handler before the caller hears of them. Two watch-auth queries turn server replies
 * into success or failure for the caller.
 */
package com.pelvador.business.data;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.pelvador.beautify.IVHBeautifyInitListener;
import com.pelvador.beautify.VHBeautifyKit;
import com.pelvador.business.R;
import com.pelvador.business.PelvadorCallback;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.common.LogReportManager;
import com.pelvador.business.core.VHEventManager;
import com.pelvador.business.data.source.WebinarInfoDataSource;
import com.pelvador.business.impl.VhssSimpleCallBack;
import com.pelvador.business.support.VHSupportUtils;
import com.pelvador.business.support.WrapperCallback;
import com.pelvador.framework.PelvadorBaseSDK;
import com.pelvador.httpclient.utils.OKHttpUtils;
import com.pelvador.logmanager.LogInfo;
import com.pelvador.logmanager.LogReporter;
import com.pelvador.logmanager.VLog;
import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.CallBackV2;
import com.pelvador.vhss.data.CardsInfoData;
import com.pelvador.vhss.data.CreateRecordData;
import com.pelvador.vhss.data.DirectorSeatListData;
import com.pelvador.vhss.data.DocListInfoData;
import com.pelvador.vhss.data.FilesData;
import com.pelvador.vhss.data.GiftListData;
import com.pelvador.vhss.data.GoodsInfoData;
import com.pelvador.vhss.data.GoodsOrderSetting;
import com.pelvador.vhss.data.MenuListInfoData;
import com.pelvador.vhss.data.NoticeListInfoData;
import com.pelvador.vhss.data.RecordChaptersData;
import com.pelvador.vhss.data.RecordsData;
import com.pelvador.vhss.data.RoleNameData;
import com.pelvador.vhss.data.RoomToolsStatusData;
import com.pelvador.vhss.data.WarmInfoData;
import com.pelvador.vhss.data.WebinarBaseInfoData;
import com.pelvador.vhss.data.WebinarInfoData;
import com.pelvador.vhss.network.ActivityNetworkRequest;
import com.pelvador.vhss.network.DocNetworkRequest;
import com.pelvador.vhss.network.InteractNetworkRequest;
import com.pelvador.vhss.network.InteractToolsNetworkRequest;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 从服务器获取活动详细信息
 */
public class WebinarInfoRemote {
    /**
     * Lazily created singleton, set only by getInstance.
     */
    private static WebinarInfoRemote INSTANCE;
    /**
     * Main-looper Handler created together with INSTANCE; the error branches of the webinar-info
     * requests post through it so the caller's error callback runs on the main thread. Instance
     * methods can only be reached through getInstance, so it exists whenever they run.
     */
    private static Handler mDelivery;
    private static final String TAG = "com.pelvador.business.data.WebinarInfoRemote";

    private WebinarInfoRemote() {
    }

    /**
     * Builds the instance and the main-thread Handler on the first call only; later calls return
     * the same object.
     */
    public static WebinarInfoRemote getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new WebinarInfoRemote();
            mDelivery = new Handler(Looper.getMainLooper());
        }
        return INSTANCE;
    }


    public void getBroadcastWebinarInfo(String webinarId, String access_token, String live_token,
                                        String type, String hostId,
                                        final WebinarInfoDataSource.LoadWebinarInfoCallback callback) {
        // Delegates to the seven-argument overload. webinarId goes into its room_id position and
        // an empty string into its user_id position.
        getBroadcastWebinarInfo(webinarId, access_token, "", live_token, type, hostId, callback);
    }

    /**
     * 云导播开播
     */
    public void getCloudBroadcastWebinarInfo(String user_id, String webinarId,
                                             final WebinarInfoDataSource.LoadWebinarInfoCallback callback) {

        // Cloud-director start: on success the reply goes through dealResponse as a non-audience
        // load with empty hostId and accessToken, so broadcastToken falls back to the literal
        // "access_token".
        ActivityNetworkRequest.getDirectorSeatInfo(user_id, webinarId, new CallBack<WebinarInfoData>() {
            @Override
            public void onSuccess(WebinarInfoData webinarInfoData) {
                dealResponse(true, false, "", "", webinarInfoData, callback);
                // Records collection event "2002" after dealResponse has been called; the same
                // event is recorded on the error path.
                LogReporter.getInstance().onCollection("2002", false, null);
            }

            @Override
            public void onError(final int eventCode, final String msg) {
                // The error is handled on the main thread: the message is stored in LogReporter,
                // event "2002" is collected, and then PelvadorCallback.ErrorCallback reports
                // eventCode and msg to the caller.
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        LogReporter.getInstance().setErr(msg);
                        LogReporter.getInstance().onCollection("2002", false, null);
                        PelvadorCallback.ErrorCallback(callback, eventCode, msg);
                    }
                });
            }
        });
    }


    /**
     * Pulls the "permissions" string out of the config-list reply and hands only that string to
     * callBack.
     */
    public void getConfigList(String webinarId, String userId, String roomId, RequestDataCallbackV2<String> callBack) {
        ActivityNetworkRequest.getConfigList(webinarId, userId, roomId, new CallBack<String>() {

            @Override
            public void onSuccess(String s) {
                // With a null callBack the reply is ignored and nothing is parsed.
                if (callBack != null) {
                    try {
                        // optString turns a nested "data" object back into JSON text, so it is
                        // parsed again on the next line. For {"data":{"permissions":"abc"}} the
                        // caller gets "abc".
                        String dataStr = new JSONObject(s).optString("data");
                        JSONObject mObject = new JSONObject(dataStr);
                        // A missing or empty "permissions" value yields "" instead of an error, so
                        // callers must treat "" as "no permissions".
                        if (!TextUtils.isEmpty(mObject.optString("permissions"))) {
                            callBack.onSuccess(mObject.optString("permissions"));
                        } else {
                            callBack.onSuccess("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any parse failure, such as a non-JSON body or a "data" value that is not
                        // an object, is reported as code -1 with the exception message.
                        callBack.onError(-1, e.getMessage());
                    }
                }
            }

            @Override
            public void onError(final int i, final String s) {
                if (callBack != null) {
                    // Server errors are passed on unchanged when a callback is present.
                    callBack.onError(i, s);
                }
            }
        });
    }

    public void getNoticeList(String room_id, int page, int page_size, final RequestDataCallbackV2<NoticeListInfoData> v) {
        // Paged notice query. The page and page_size values go to the request as given, and the
        // typed callback is wrapped in a WrapperCallback.
        ActivityNetworkRequest.getNoticeList(room_id, page, page_size, new WrapperCallback<>(v));
    }

    /**
     * 活动直播中获取直播打赏列表信息
     *
     * @param room_id  房间号
     * @param callback 信息加载回调
     */
    public void getGiftList(String room_id, RequestDataCallbackV2<GiftListData> callback) {
        // Gift list for a room; the result reaches callback through a WrapperCallback.
        InteractToolsNetworkRequest.getGiftList(room_id, new WrapperCallback<>(callback));
    }

    /**
     * 获取文档列表
     *
     * @param room_id   房间号
     * @param user_id   用户 id
     * @param page      页码
     * @param page_size 每页记录数
     * @param v        回调函数
     */
    public static void getDocList(String room_id, String user_id, int page, int page_size, String file_ids, final RequestDataCallbackV2<DocListInfoData> v) {
        // Static like the other list queries below, so it does not need getInstance or the
        // main-thread Handler. file_ids goes straight to the document request together with the
        // paging values.
        DocNetworkRequest.getDocList(room_id, user_id, page, page_size, file_ids, new WrapperCallback<>(v));
    }

    /**
     * 获取录制列表
     *
     * @param room_id 房间号
     * @param v       数据回调
     */
    public static void getRecordList(String room_id, int pageNum, int pageSize, RequestDataCallbackV2<RecordsData> v) {
        // Paged recording list; pageNum and pageSize go to the request unchanged.
        ActivityNetworkRequest.getRecordList(room_id, pageNum, pageSize, new WrapperCallback<>(v));
    }

    /**
     * 获取章节列表
     *
     * @param room_id 房间号
     * @param v       数据回调
     */
    public static void getRecordChaptersList(String room_id, RequestDataCallbackV2<RecordChaptersData> v) {
        // Chapter list for a room's recording, delivered through a WrapperCallback.
        ActivityNetworkRequest.getRecordChaptersList(room_id, new WrapperCallback<>(v));
    }




    /**
     * 卡片列表
     */
    public static void getCardList(String roomId, String userId, int pageNum, int pageSize, RequestDataCallbackV2<CardsInfoData> callBack) {
        // Paged card list for one user in one room.
        InteractToolsNetworkRequest.getCardList(roomId, userId, pageNum, pageSize, new WrapperCallback<>(callBack));
    }

    /**
     * 卡片详情
     */
    public static void getCardInfo(String roomId, String cardId, RequestDataCallbackV2<CardsInfoData.CardInfo> callBack) {
        // Single card lookup by roomId and cardId.
        InteractToolsNetworkRequest.getCardInfo(roomId, cardId, new WrapperCallback<>(callBack));
    }

    public static void cardClicked(String roomId, String cardId, String userId, RequestDataCallbackV2<String> callBack) {
        // Reports a click on a card by userId. The server's string reply is passed back through
        // the wrapper.
        InteractToolsNetworkRequest.cardClicked(roomId, cardId, userId, new WrapperCallback<>(callBack));
    }
    public static void getFilesList(String roomId, String userId,  RequestDataCallbackV2<FilesData> callback) {
        // File list for a user in a room. The wrapper is created without a type argument, unlike
        // its neighbours.
        ActivityNetworkRequest.getFilesList(roomId, userId, new WrapperCallback(callback));
    }
    public static void getFileDownLoadUrl(String roomId, String userId, String fileId, final RequestDataCallbackV2<String> callback) {
        // Resolves one file's download address, delivered as a String.
        ActivityNetworkRequest.getFileDownLoadUrl(roomId, userId, fileId, new WrapperCallback<String>(callback));
    }

    /**
     * Wraps the goods list from the server in a GoodsInfoData, because the request returns a bare
     * list.
     */
    public static void getGoodsList(String roomId, int type, RequestDataCallbackV2<GoodsInfoData> callBack) {
        InteractToolsNetworkRequest.getGoodsList(roomId, type, new CallBack<ArrayList<GoodsInfoData.GoodsInfo>>() {
            @Override
            public void onSuccess(ArrayList<GoodsInfoData.GoodsInfo> list) {
                if (callBack != null) {
                    GoodsInfoData goodsInfoData = new GoodsInfoData();
                    goodsInfoData.list = list;
                    // total is the size of the list in this reply, for example 3 for a list of
                    // three items, not a server-side count.
                    goodsInfoData.total = list.size();
                    callBack.onSuccess(goodsInfoData);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callBack != null) {
                    // Errors are passed through unchanged when a callback is present.
                    callBack.onError(code, msg);
                }
            }
        });
    }

    public static void getGoodsInfo(String goodsId, final RequestDataCallbackV2<GoodsInfoData.GoodsInfo> callBack) {
        // Details of one goods item by goodsId.
        InteractToolsNetworkRequest.getGoodsInfo(goodsId, new WrapperCallback<>(callBack));
    }

    public static void getGoodsOrderSetting(String goodsId, final RequestDataCallbackV2<GoodsOrderSetting> callBack) {
        // Order settings for one goods item.
        InteractToolsNetworkRequest.getGoodsOrderSetting(goodsId, new WrapperCallback<>(callBack));
    }

    public static void getGoodsPartnerList(String goodsId, final RequestDataCallbackV2<String> callBack) {
        // Partner list for one goods item, delivered as a raw String.
        InteractToolsNetworkRequest.getGoodsPartnerList(goodsId, new WrapperCallback<>(callBack));
    }

    public static void getWarmInfo(String room_id, RequestDataCallbackV2<WarmInfoData> callback) {
        // Warm-up information for a room.
        ActivityNetworkRequest.getWarmInfo(room_id, new WrapperCallback<>(callback));
    }
    public static void getRoomToolsState(String webinarId, final RequestDataCallbackV2<RoomToolsStatusData> v) {
        // Tool-switch state of a webinar, keyed by webinarId.
        ActivityNetworkRequest.getRoomToolsState(webinarId, new WrapperCallback<>(v));
    }

    public static void createRecord(String webinarId, String key, final RequestDataCallbackV2<CreateRecordData> v) {
        // Creates a recording for webinarId with the given key and returns CreateRecordData.
        ActivityNetworkRequest.createRecord(webinarId, key, new WrapperCallback<CreateRecordData>(v));
    }

    /**
     * @param gift_id     礼物id
     * @param room_id     房间号
     * @param num         赠送礼物数量
     * @param user_id
     * @param third_party third_party_user_id
     */
    public void sendGift(String gift_id, String room_id, String num,
                         String user_id, String third_party, RequestCallback callback) {
        // num is passed as a String. The callback carries no data, so VhssSimpleCallBack adapts a
        // plain RequestCallback.
        InteractToolsNetworkRequest.sendGift(gift_id, room_id, num, user_id, third_party, new VhssSimpleCallBack<>(callback));
    }

    /**
     * 快捷开播开播获取活动基本信息
     *
     * @param webinarId          活动Id
     * @param getWebinarInfoList 回调
     */
    public void getBaseWebinarInfo(final String webinarId, final RequestDataCallback getWebinarInfoList) {
        // Quick-start path: asks for base info with a fixed second argument of "0", then converts
        // the reply with dealBaseResponse. No conversion happens when the callback is null.
        ActivityNetworkRequest.getWebinarBaseInfo(webinarId, "0", new CallBack<WebinarBaseInfoData>() {
            @Override
            public void onSuccess(WebinarBaseInfoData webinarBaseInfoData) {
                if (getWebinarInfoList != null) {
                    dealBaseResponse(webinarBaseInfoData, getWebinarInfoList);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (getWebinarInfoList != null) {
                    // Errors pass through unchanged when a callback is present.
                    getWebinarInfoList.onError(code, msg);
                }
            }
        });
    }

    /**
     * 获得直播控制台导播台链接
     *
     * @param roomId           直播 room_id
     * @param getLiveUrlStatus 返回链接
     */
    public void getDirectorStatus(final String roomId, final RequestDataCallback getLiveUrlStatus) {
        // Returns the director console address string exactly as the server sends it.
        ActivityNetworkRequest.getDirectorStatus(roomId, new CallBack<String>() {
            @Override
            public void onSuccess(String liveUrl) {
                if (getLiveUrlStatus != null) {
                    getLiveUrlStatus.onSuccess(liveUrl);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (getLiveUrlStatus != null) {
                    getLiveUrlStatus.onError(code, msg);
                }
            }
        });
    }

    /**
     * 直播中绑定设备(快捷开播，导播台设备)
     *
     * @param room_id     房间id
     * @param user_id     用户id
     * @param deviceCallback 回调
     */
    public void setDevice(String room_id, String user_id, RequestCallback deviceCallback) {
        // Binds the current device for room_id and user_id; the result carries no data.
        InteractNetworkRequest.setDevice(room_id, user_id, new VhssSimpleCallBack<>(deviceCallback));
    }

    /**
     * 获取导播是否开播
     *
     * @param roomId         直播 room_id
     * @param getLiveUrlStatus 返回链接
     */
    public void getDirectorStreamStatus(final String roomId, final RequestDataCallback getLiveUrlStatus) {
        // Returns the director stream status string unchanged; nothing is parsed here.
        ActivityNetworkRequest.getDirectorStreamStatus(roomId, new CallBack<String>() {
            @Override
            public void onSuccess(String liveUrl) {
                if (getLiveUrlStatus != null) {
                    getLiveUrlStatus.onSuccess(liveUrl);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (getLiveUrlStatus != null) {
                    getLiveUrlStatus.onError(code, msg);
                }
            }
        });
    }

    /**
     * 导播台获取下麦列表
     *
     * @param roomId         直播 room_id
     * @param getLiveUrlStatus 返回链接
     */
    public void getDirectorSeatList(final String roomId, final RequestDataCallback getLiveUrlStatus) {
        // The result passed on is a DirectorSeatListData, despite the parameter name liveUrl.
        ActivityNetworkRequest.getDirectorSeatList(roomId, new CallBack<DirectorSeatListData>() {
            @Override
            public void onSuccess(DirectorSeatListData liveUrl) {
                if (getLiveUrlStatus != null) {
                    getLiveUrlStatus.onSuccess(liveUrl);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (getLiveUrlStatus != null) {
                    getLiveUrlStatus.onError(code, msg);
                }
            }
        });
    }

    /**
     * 导播台将下麦人员上麦
     *
     * @param roomId         直播 room_id
     * @param user_id          邀请上麦的用户的userId
     * @param getLiveUrlStatus 返回链接
     */
    public void directorSelectSeat(String roomId, final String user_id,
                                   RequestCallback getLiveUrlStatus) {
        // The device tag sent with the request is "android_sdk_" followed by
        // PelvadorSDK.getmIMEI(), for example "android_sdk_X" when that call returns X.
        ActivityNetworkRequest.directorSelectSeat(roomId, user_id, "android_sdk_" + PelvadorSDK.getmIMEI(),
                new VhssSimpleCallBack<>(getLiveUrlStatus));

    }

    /**
     * Host start: fetches live info with the live token and type, then builds the WebinarInfo
     * through dealResponse as a non-audience load using hostId and access_token.
     */
    public void getBroadcastWebinarInfo(String room_id, final String access_token, String user_id,
                                        String live_token, final String type, final String hostId,
                                        final WebinarInfoDataSource.LoadWebinarInfoCallback callback) {
        ActivityNetworkRequest.getLiveInfo(room_id, user_id, live_token, type,
                new CallBack<WebinarInfoData>() {
                    @Override
                    public void onSuccess(WebinarInfoData webinarInfoData) {
                        dealResponse(true, false, hostId, access_token, webinarInfoData, callback);
                        LogReporter.getInstance().onCollection("2002", false, null);
                    }

                    @Override
                    public void onError(final int eventCode, final String msg) {
                        // Same main-thread error handling as the cloud-director path: the message
                        // is stored, event "2002" is collected, then the caller is told.
                        mDelivery.post(new Runnable() {
                            @Override
                            public void run() {
                                LogReporter.getInstance().setErr(msg);
                                LogReporter.getInstance().onCollection("2002", false, null);
                                PelvadorCallback.ErrorCallback(callback, eventCode, msg);
                            }
                        });
                    }
                });
    }

    /**
     * Asks the watch-auth endpoint and reduces the answer to a QueryInfo holding the auth type and
     * an auth_status flag.
     */
    public void queryWatchAuth(String webinarId, String type, String key, final WebinarInfoDataSource.WatchAuthQueryCallback callback) {
        ActivityNetworkRequest.getWatchAuth(webinarId, type, key, new CallBackV2<WatchAuthInfo>() {
            // This overload has an empty body; the result is reported from the three-argument
            // onError below.
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(WatchAuthInfo watchAuthInfo) {
                if (callback != null) {
                    WatchAuthInfo.QueryInfo queryInfo = new WatchAuthInfo.QueryInfo();
                    queryInfo.type = watchAuthInfo.type;
                    // A successful reply means no extra auth step is pending, so auth_status is
                    // false and only the type is passed on.
                    queryInfo.auth_status = false;
                    callback.onSucceed(queryInfo);
                }
            }

            @Override
            public void onError(int code, String msg, WatchAuthInfo watchAuthInfo) {
                if (callback != null) {
                    WatchAuthInfo.QueryInfo queryInfo = new WatchAuthInfo.QueryInfo();
                    // Only the two error codes 512528 and 512532 count as auth_status true, and
                    // they are passed to onSucceed. Any other code goes to onError.
                    queryInfo.auth_status = code == 512528 || code == 512532;
                    // A null info object gives type "" instead of a NullPointerException.
                    queryInfo.type = watchAuthInfo == null ? "" : watchAuthInfo.type;
                    if (queryInfo.auth_status) {
                        callback.onSucceed(queryInfo);
                    } else {
                        callback.onError(code, msg);
                    }
                }
            }
        });
    }

    /**
     * 检测观看权限
     *
     * @param webinarId 活动Id
     * @param type      类型
     * @param key       key
     * @param callback  WatchAuthCallback
     */
    public void checkWatchAuth(String webinarId, String type, String key, final WebinarInfoDataSource.WatchAuthCallback callback) {
        // Same request as queryWatchAuth, but the caller receives the full WatchAuthInfo instead
        // of a reduced QueryInfo.
        ActivityNetworkRequest.getWatchAuth(webinarId, type, key, new CallBackV2<WatchAuthInfo>() {
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onSuccess(WatchAuthInfo repeatBean) {
                if (callback != null) {
                    callback.onSucceed(repeatBean);
                }
            }

            @Override
            public void onError(int code, String msg, WatchAuthInfo repeatBean) {
                if (callback != null) {
                    if (repeatBean == null) {
                        // A null reply is replaced by an empty WatchAuthInfo so that its type
                        // field can be read on the next line.
                        repeatBean = new WatchAuthInfo(new JSONObject());
                    }
                    // The info object is passed to onFailed only when it carries a non-empty type;
                    // otherwise null is passed.
                    callback.onFailed(code, msg, TextUtils.isEmpty(repeatBean.type) ? null : repeatBean);
                }
            }
        });
    }

    public void getWatchWebinarInfo(String webinarId, String nickName, String email, String key,
                                    String pelvadorId, String recordId, String extra,
                                    final WebinarInfoDataSource.LoadWebinarInfoCallback callback) {
        // Defaults to setUserInfo true and no custom parameters.
        getWatchWebinarInfo(true, webinarId, nickName, email, key, pelvadorId, recordId, extra, null, callback);
    }

    public void getWatchWebinarInfo(String webinarId, String nickName, String email, String key,
                                    String pelvadorId, String recordId, String extra,
                                    HashMap<String, String> customParams,
                                    final WebinarInfoDataSource.LoadWebinarInfoCallback callback) {
        // Same as above, but forwards customParams.
        getWatchWebinarInfo(true, webinarId, nickName, email, key, pelvadorId, recordId, extra, customParams, callback);
    }

    /**
     * 获取活动信息回调
     *
     * @param setUserInfo 是否设置userInfo，如果成功获取活动信息后会设置到userinfo
     */
    public void getWatchWebinarInfo(boolean setUserInfo, String webinarId, String nickName, String email,
                                    String key, String pelvadorId, String recordId, String extra,
                                    HashMap<String, String> customParams,
                                    final WebinarInfoDataSource.LoadWebinarInfoCallback callback) {
        // Viewer path: null recordId, email, key and extra become "", while nickName and
        // customParams are passed as they are. webinarId is the first request argument.
        ActivityNetworkRequest.getWatchInfo(webinarId,
                recordId == null ? "" : recordId, nickName,
                email == null ? "" : email, key == null ? "" : key,
                extra == null ? "" : extra,
                customParams,
                new CallBack<WebinarInfoData>() {
                    @Override
                    public void onSuccess(WebinarInfoData webinarInfoData) {
                        // Viewer replies are built as audience loads: pelvadorId goes into the
                        // hostId position and accessToken is "", so broadcastToken becomes
                        // "access_token".
                        dealResponse(setUserInfo, true, pelvadorId, "", webinarInfoData, callback);
                    }

                    @Override
                    public void onError(final int eventCode, final String msg) {
                        mDelivery.post(new Runnable() {
                            @Override
                            public void run() {
                                // Viewer errors collect event "2004" with an empty JSON object;
                                // unlike the host paths, the message is not stored with setErr
                                // first.
                                LogReporter.getInstance().onCollection("2004", false, new JSONObject());
                                PelvadorCallback.ErrorCallback(callback, eventCode, msg);
                            }
                        });
                    }
                });
    }

    /**
     * Builds a WebinarInfo from the base-info reply only. Nothing is pushed into user info or log
     * singletons, and no role-name request is made.
     */
    private void dealBaseResponse(WebinarBaseInfoData webinarBaseInfoData, RequestDataCallback getWebinarInfoList) {
        // When PelvadorSDK.versionBall is set, no data is built and the callback gets error 20022
        // with the localized error_server string.
        if (PelvadorSDK.versionBall) {
            if (getWebinarInfoList != null) {
                getWebinarInfoList.onError(20022, PelvadorSDK.mContext.getString(R.string.error_server));
            }
            return;
        }
        WebinarInfo webinarInfo = new WebinarInfo();
        webinarInfo.webinar_show_type = webinarBaseInfoData.webinar_show_type;
        // is_new_version is fixed at 3, the same value dealResponse sets.
        webinarInfo.is_new_version = 3;
        webinarInfo.inav_num = webinarBaseInfoData.inav_num;
        webinarInfo.no_delay_webinar = webinarBaseInfoData.no_delay_webinar;
        webinarInfo.is_director = webinarBaseInfoData.is_director;
        webinarInfo.webinar_type = webinarBaseInfoData.webinar_type;
        try {
            // webinar_state arrives as a String. "1" is parsed and mapped through getStatusStr(1),
            // while a non-numeric or null value leaves status unset, because the exception is
            // caught.
            webinarInfo.status = WebinarInfoData.getStatusStr(Integer.parseInt(webinarBaseInfoData.webinar_state));

        } catch (Exception e) {

        }
        webinarInfo.webinarBaseInfoData = webinarBaseInfoData;
        if (getWebinarInfoList != null) {
            getWebinarInfoList.onSuccess(webinarInfo);
        }
    }

    /**
     * Converts a full webinar reply into a WebinarInfo, sets up beautify, user info and log
     * fields, then finishes asynchronously in dealGetRoleName. The caller's success callback never
     * fires inside this method. setUserInfo decides whether framework user info is replaced, and
     * isAudience marks viewer loads.
     */
    private void dealResponse(boolean setUserInfo, boolean isAudience, String hostId, String accessToken, WebinarInfoData data, WebinarInfoDataSource.LoadWebinarInfoCallback callback) {
        // Same versionBall gate as dealBaseResponse: error 20022 and no further work.
        if (PelvadorSDK.versionBall) {
            if (callback != null) {
                callback.onError(20022, PelvadorSDK.mContext.getString(R.string.error_server));
            }
            return;
        }
        //拉取活动成功接口回调中 需要初始化log上报接口的业务部分

        WebinarInfo webinarInfo = new WebinarInfo();
        webinarInfo.setWebinarInfoData(data);
        String userId = PelvadorSDK.getUserId();
        LogReporter.getInstance().setUserid("".equals(userId) ? webinarInfo.join_id : userId);
        // Both chat-forbid flags start from the user's own gag state; the room-wide ban further
        // down can set chatforbid to true but never back to false.
        webinarInfo.chatforbid = data.join_info.is_gag == 1;
        webinarInfo.chatOwnForbid = data.join_info.is_gag == 1;
        webinarInfo.webinar_id = data.webinar.id;
        webinarInfo.vss_room_id = data.interact.room_id;
        webinarInfo.join_id = data.join_info.getJoin_id();
        webinarInfo.user_id = data.join_info.third_party_user_id;
        webinarInfo.role_name = data.join_info.role_name;
        webinarInfo.nick_name = data.join_info.nickname;
        webinarInfo.webinar_show_type = data.webinar.webinar_show_type;
        // A value of -1 in the nested webinar object falls back to the top-level webinar_show_type
        // field.
        if (webinarInfo.webinar_show_type == -1) {//转正使用旧字段
            webinarInfo.webinar_show_type = data.webinar_show_type;
        }
        if (data.permissionKey != null) {
            webinarInfo.live_rehearsal = data.permissionKey.live_rehearsal;
        }
        webinarInfo.cheat_num = data.cheat_num;
        webinarInfo.versionType = "6.19.0";
        webinarInfo.cast_screen = data.cast_screen;
        // Only mode "3" marks the room as interactive ("1"); every other mode gives "0".
        webinarInfo.is_interact = TextUtils.equals(data.webinar.mode, "3") ? "1" : "0";
        webinarInfo.is_new_version = 3;
        webinarInfo.inav_num = data.webinar.inav_num;
        webinarInfo.no_delay_webinar = data.webinar.no_delay_webinar;
        webinarInfo.is_director = data.webinar.is_director;
        webinarInfo.subject = data.webinar.subject;
        webinarInfo.introduction = data.webinar.introduction;
        webinarInfo.img_url = data.webinar.img_url;
        webinarInfo.start_time = data.webinar.start_time;
        webinarInfo.permission = data.permission;
        webinarInfo.hostName = data.webinar.userinfo.nickname;
        webinarInfo.hostAvatar = data.webinar.userinfo.avatar;
        webinarInfo.hostId = data.webinar.userinfo.user_id;
        // mainId starts as the host's user id; a room-tools reply replaces it with main_screen
        // further down.
        webinarInfo.mainId = data.webinar.userinfo.user_id;
        // Default before room-tools data; it is replaced by is_handsup when that block runs.
        webinarInfo.hands_up = "0";
        webinarInfo.live_type = data.live_type;
        // Mode "1" gets layout 2; any other mode, including null, gets layout 3.
        if ("1".equals(data.webinar.mode)) {
            webinarInfo.layout = 2;
        } else {
            webinarInfo.layout = 3;
        }
        if (data.seatBean != null) {
            webinarInfo.seatName = data.seatBean.name;
        }
        webinarInfo.director_stream = data.director_stream;


        //初始化美颜
        try {
            // Beautify is initialised with the room's PaaS token. Success enables it and sends
            // event 301; failures are forwarded as events. An IllegalStateException thrown here is
            // swallowed, so building the WebinarInfo continues either way.
            PelvadorBaseSDK.getInstance().initBeautify(data.interact.paas_access_token, new IVHBeautifyInitListener() {
                @Override
                public void onSuccess() {
                    LogReportManager.doReport("115019");
                    VHBeautifyKit.getInstance().setBeautifyEnable(true);
                    VLog.v("initBeautify", "onSuccess");
                    VHEventManager.share().notifyEvent(301, "initBeautify onSuccess", "", null);
                }

                @Override
                public void onError(int code, String msg) {
                    VHEventManager.share().notifyEvent(code, msg, "", null);
                    VLog.e("initBeautify", "onError  msg:   " + msg);
                }
            });
        } catch (IllegalStateException e) {
        }


        webinarInfo.webinar_type = data.webinar.mode;
        webinarInfo.status = WebinarInfoData.getStatusStr(data.webinar.type);
        // An empty or null token is replaced by the literal string "access_token".
        webinarInfo.broadcastToken = TextUtils.isEmpty(accessToken) ? "access_token" : accessToken;
        if (data.pv != null) {
            // pv must be filled before the UserInfoData below is built, because both constructors
            // take String.valueOf(webinarInfo.pv).
            webinarInfo.pv = data.pv.real;
            webinarInfo.pvVirtual = data.pv.virtual;
            webinarInfo.pvShow = data.pv.show;
        }
        if (data.online != null) {
            webinarInfo.online = data.online.real;
            webinarInfo.onlineVirtual = data.online.virtual;
            webinarInfo.onlineShow = data.online.show;
        }
        //sso
        if (null != data.ssoBean && data.ssoBean.enabled == 1) {
            UserInfoData userInfoData = new UserInfoData(data.join_info.third_party_user_id, data.join_info.nickname,
                    VHSupportUtils.getHeaderIcon(data),
                    TextUtils.isEmpty(data.join_info.role_name) ? "2" : data.join_info.role_name,
                    "3", "1", String.valueOf(data.join_info.is_gag),
                    data.ssoBean.kick_id, PelvadorSDK.getmIMEI() + data.webinar.id, String.valueOf(webinarInfo.pv), PelvadorSDK.third_account_id);
            /*
              权限是否为观众权限；true:观众权限，false非观众权限
             */
            if (isAudience) {
                userInfoData.audience = true;
            } else {
                userInfoData.audience = false;
            }
            userInfoData.setPrivacies(data.join_info.privacies);
            if (setUserInfo) {
                // The framework-level user info is replaced only when setUserInfo is true; the
                // viewer overloads pass true by default.
                com.pelvador.framework.PelvadorSDK.getInstance().setUserInfo(userInfoData.onlineToString());
            }
        } else {
            UserInfoData userInfoData = new UserInfoData(data.join_info.third_party_user_id, data.join_info.nickname,
                    VHSupportUtils.getHeaderIcon(data),
                    TextUtils.isEmpty(data.join_info.role_name) ? "2" : data.join_info.role_name,
                    "3", "1", String.valueOf(data.join_info.is_gag),
                    String.valueOf(webinarInfo.pv), PelvadorSDK.third_account_id);
            /*
              权限是否为观众权限；true:观众权限，false非观众权限
             */
            if (isAudience) {
                userInfoData.setAudience(true);
            } else {
                userInfoData.setAudience(false);
            }
            userInfoData.setPrivacies(data.join_info.privacies);
            if (setUserInfo) {
                com.pelvador.framework.PelvadorSDK.getInstance().setUserInfo(userInfoData.toJsonString());
            }
        }

        // switch_id is left unset when the reply has no switch object.
        if (data.switchBean != null) {
            webinarInfo.switch_id = data.switchBean.switch_id;
        }
        // Room-tools data overrides the defaults set above: hands_up, mainId and, when all_banned
        // is 1, both chatforbid and chatAllForbid.
        if (data.roomToolsStatusData != null) {
            webinarInfo.use_doc = data.roomToolsStatusData.is_doc;
            webinarInfo.question_status = data.roomToolsStatusData.question_status;
            webinarInfo.hands_up = String.valueOf(data.roomToolsStatusData.is_handsup);
            if (TextUtils.isEmpty(webinarInfo.hands_up)) {
                webinarInfo.hands_up = "0";
            }
            if (data.roomToolsStatusData.all_banned == 1) {
                webinarInfo.chatforbid = true;
                webinarInfo.chatAllForbid = true;
            }
            webinarInfo.question_name = data.roomToolsStatusData.question_name;
            webinarInfo.private_chat_status = data.roomToolsStatusData.private_chat_status;
            webinarInfo.chat_status = data.roomToolsStatusData.chat_status;
            webinarInfo.qa_status = data.roomToolsStatusData.qa_status;
            webinarInfo.is_adi_watch_doc = data.roomToolsStatusData.is_adi_watch_doc;
            webinarInfo.is_open_switch = data.roomToolsStatusData.is_open_switch;
            webinarInfo.inter_active_type = data.roomToolsStatusData.layout;

            /** 音视频同屏模式 */
            webinarInfo.speakerAndShowLayout = data.roomToolsStatusData.speakerAndShowLayout;
            /** 音视频同屏 当前显示主屏的userId*/
            webinarInfo.mainId = data.roomToolsStatusData.main_screen;
            //0为不启用 1为启用
            LogReportManager.doReport("115044", new String[]{"enable"}, new String[]{String.valueOf(1 == webinarInfo.speakerAndShowLayout)});
        }
        // 菜单中第一个 type 为 9 的项是文件下载
        if (data.menuListInfoData != null && data.menuListInfoData.list != null) {
            // Only the first item with type 9 is used; later type-9 items are ignored because of
            // the break.
            for (MenuListInfoData.MenuItem item : data.menuListInfoData.list) {
                if (item.type == 9) {
                    webinarInfo.file_download_menu = item;
                    webinarInfo.is_file_download = item.status;
                    break;
                }
            }
        }
        // A Watermark is attached even when the reply has no watermark data, so
        // webinarInfo.watermark is non-null once this method returns normally.
        WebinarInfo.Watermark watermark = new WebinarInfo.Watermark();
        if (data.watermarkInfoData != null) {
            if (data.watermarkInfoData.watermark_open == 1) {//图片水印功能是否打开
                // img_alpha is a percentage; 80 becomes 0.8f.
                watermark.imgAlpha = (float) (data.watermarkInfoData.img_alpha * 0.01);//透明度
                watermark.imgUrl = data.watermarkInfoData.img_url;//水印地址
                watermark.imgPosition = data.watermarkInfoData.img_position;
            }

            // Document watermark fields are copied only when isDocWatermarkEnable() returns true,
            // independently of the image watermark switch.
            if (data.watermarkInfoData.isDocWatermarkEnable()) {
                watermark.docWatermarkType = data.watermarkInfoData.doc_watermark_type;//文档水印的水印类型
                watermark.docWatermarkOpen = data.watermarkInfoData.doc_watermark_open;//文档水印开关
                watermark.docFontColor = data.watermarkInfoData.doc_font_color;
                watermark.docFontSize = data.watermarkInfoData.doc_font_size;
                watermark.docTransparency = data.watermarkInfoData.doc_transparency;
            }
        }
        webinarInfo.watermark = watermark;

        // Report data is written into the process-wide LogInfo singleton, so later log uploads
        // from any component carry these ids.
        if (data.report_data != null) {
            webinarInfo.report_extra = data.report_data.report_extra;
            LogInfo.getInstance().setExtraData(webinarInfo.report_extra);
            LogInfo.getInstance().vfid = data.report_data.vfid;
            LogInfo.getInstance().vid = data.report_data.vid;
            LogInfo.getInstance().guid = data.report_data.guid;
            LogInfo.getInstance().setSaasHasBiz(true, data.report_data.biz_id);
        }
        /**
         * 录制相关
         */
        if (null != data.record) {
            webinarInfo.record_id = data.record.record_id;
        }
        // The login report reads join_id and webinar_id, so it has to run after those fields are
        // set above.
        report(webinarInfo);
        webinarInfo.filters = data.filters;
        webinarInfo.like_num = data.like;
        // Only the first notice in the list is kept, with its content, creation time and duration.
        if (data.noticeListInfoData != null && data.noticeListInfoData.list != null && data.noticeListInfoData.list.size() > 0) {
            WebinarInfo.Notice notice = new WebinarInfo.Notice();
            if (data.noticeListInfoData.list.get(0).content != null) {
                notice.content = data.noticeListInfoData.list.get(0).content.content;
            }
            notice.publish_release_time = data.noticeListInfoData.list.get(0).created_at;
            notice.duration = data.noticeListInfoData.list.get(0).duration;
            webinarInfo.notice = notice;
        }

        // The final step; the caller is notified from inside the role-name request.
        dealGetRoleName(callback, data, webinarInfo);
    }

    /**
     * Fetches custom role names for the webinar and then completes the load started in
     * dealResponse.
     */
    private void dealGetRoleName(final WebinarInfoDataSource.LoadWebinarInfoCallback callback, final WebinarInfoData result, final WebinarInfo webinarInfo) {
        ActivityNetworkRequest.getRoleName(result.webinar.id, new CallBack<RoleNameData>() {
            @Override
            public void onSuccess(RoleNameData roleNameData) {
                if (roleNameData != null) {
                    webinarInfo.roleNameData = roleNameData;
                    // On success the role names are attached, and roleNameData.toString() is
                    // passed as the first argument of onWebinarInfoLoaded. A null reply results in
                    // no callback.
                    callback.onWebinarInfoLoaded(roleNameData.toString(), webinarInfo);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // On error an empty RoleNameData is attached so that later reads do not hit null,
                // and the raw webinar reply's toString() is passed instead.
                webinarInfo.roleNameData = new RoleNameData();
                callback.onWebinarInfoLoaded(result.toString(), webinarInfo);
            }
        });
    }

    /**
     * 数据上报
     *
     * @param webinarInfo 活动信息
     */
    private static void report(WebinarInfo webinarInfo) {
        // No report is sent without a report base URL or a webinar id.
        if (webinarInfo == null || TextUtils.isEmpty(PelvadorSDK.reportUrl)
                || TextUtils.isEmpty(webinarInfo.webinar_id) //是否输入正确rid
        ) {
            return;
        }
        // Builds "<reportUrl>/login?k=606001&id=Android<current millis>&s=<random
        // UUID>&token=<Base64 JSON>"; the id and s values change on every call.
        String url = String.format("%s/login?k=%s&id=%s&s=%s&token=%s", PelvadorSDK.reportUrl, "606001", "Android" +
                System.currentTimeMillis(), UUID.randomUUID().toString(), getToken(webinarInfo));
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        // The request is fire-and-forget: failures are ignored, and a successful response is
        // closed at once to release its connection.
        OKHttpUtils.createOkClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();

            }
        });
    }

    /**
     * Packs the reporting identity into a JSON object and returns it Base64-encoded for the token
     * query value.
     */
    private static String getToken(WebinarInfo webinarInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", webinarInfo.join_id);
            jsonObject.put("webinar_id", webinarInfo.webinar_id);
            // t_start and entry_time come from two separate dateToString calls, so they can differ
            // by a second when a clock second ticks between them.
            jsonObject.put("t_start", dateToString());
            jsonObject.put("os", ANDROID);
            jsonObject.put("device_id", PelvadorSDK.getmIMEI());
            jsonObject.put("type", SDK);
            jsonObject.put("user_agent", "user_agent");
            jsonObject.put("entry_time", dateToString());
        } catch (JSONException e) {
            // A JSONException is only printed; whatever fields were already added are still
            // encoded and returned.
            e.printStackTrace();
        }
        String token = jsonObject.toString();
        // NO_WRAP keeps the encoded text on a single line, with no line breaks inside the query
        // value. getBytes uses the platform default charset.
        String base64Token = new String(Base64.encode(token.getBytes(), Base64.NO_WRAP));
        return base64Token;
    }

    /**
     * Value written under "os" in the report token.
     */
    private static final String ANDROID = "10";
    /**
     * Value written under "type" in the report token.
     */
    private static final String SDK = "6";

    public static final String TIME_PATTERN3 = "yyyy-MM-dd HH:mm:ss";

    /**
     * Formats the current local time as year-month-day hours:minutes:seconds on a 24-hour clock. A
     * new formatter is created per call because SimpleDateFormat instances are not thread-safe; on
     * any formatting exception it returns "".
     */
    public static String dateToString() {
        SimpleDateFormat mFormat = new SimpleDateFormat();
        mFormat.applyPattern(TIME_PATTERN3);
        Date date = new Date();
        try {
            return mFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


}
