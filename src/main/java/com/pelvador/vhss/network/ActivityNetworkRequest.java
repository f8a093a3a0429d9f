/*
 * Static helpers that build signed POST requests for webinar, live, watch, director, record,
 * label, file and config endpoints and route each response to the caller's callback. Most methods
 * fill a String map, usually trimming input and turning null or empty values into "", pass it
 * through getSignParam and getBaseRequest from BaseNetwork, and post it with VHNetApi.
 * CoreNetCallback then either decodes the body into a data class or hands the raw string to an
 * inner callback, which picks single fields out of the JSON. The live, watch, guest and
 * director-seat entry points first call initBefore and store its user id through TokenManger, and
 * they continue even when that call fails. The live and watch init paths then chain commonConfig
 * and playerConfig to fill in more of the same WebinarInfoData before reporting success.
 */
package com.pelvador.vhss.network;

import android.text.TextUtils;

import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.data.WatchAuthInfo;
import com.pelvador.httpclient.api.VHNetApi;
import com.pelvador.httpclient.core.IVHNetCallback;
import com.pelvador.httpclient.core.VHNetResponse;
import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.CallBackV2;
import com.pelvador.vhss.TokenManger;
import com.pelvador.vhss.data.AgreementData;
import com.pelvador.vhss.data.CommonConfigData;
import com.pelvador.vhss.data.CreateRecordData;
import com.pelvador.vhss.data.DirectorSeatListData;
import com.pelvador.vhss.data.FilesData;
import com.pelvador.vhss.data.GuestJoinInfoData;
import com.pelvador.vhss.data.LabelListInfoData;
import com.pelvador.vhss.data.LanguageListData;
import com.pelvador.vhss.data.NoticeListInfoData;
import com.pelvador.vhss.data.PlayerConfigData;
import com.pelvador.vhss.data.PrivilegeInfoData;
import com.pelvador.vhss.data.RecordChaptersData;
import com.pelvador.vhss.data.RecordsData;
import com.pelvador.vhss.data.RoleNameData;
import com.pelvador.vhss.data.RoomToolsStatusData;
import com.pelvador.vhss.data.RoundUserListData;
import com.pelvador.vhss.data.ScrollInfoData;
import com.pelvador.vhss.data.VhssUserInfoData;
import com.pelvador.vhss.data.WarmInfoData;
import com.pelvador.vhss.data.WatermarkInfoData;
import com.pelvador.vhss.data.WebinarBaseInfoData;
import com.pelvador.vhss.data.WebinarInfoData;
import com.pelvador.vhss.data.WebinarinfoListData;
import com.pelvador.vhss.exception.ApiException;
import com.pelvador.vhss.exception.CustomException;
import com.pelvador.vhss.netutils.CoreNetCallback;
import com.pelvador.vhss.params.CreateWebinarParams;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state; every method is static and reports its result only through the callback
 * it is given. The one shared value is the visitor id below.
 */
public class ActivityNetworkRequest extends BaseNetwork {

    /**
     * Visitor id copied from the last successful getWatchAuth response. It is null until that
     * first success, and it is added as visitor_id to each later getWatchAuth request whenever it
     * is non-empty.
     */
    private static String _visitorId;

    /**
     * Asks init-before for the user id tied to a webinar and hands only that id to the callback. A
     * missing or empty data field gives onError(-1, "no data"), an empty user_id gives onError(-1,
     * "no id"), and a parse failure gives onError(-1) with the exception message. Network errors
     * pass through with their own code. The callers in this class store the id as the gray id on
     * success and go on with their main request on either outcome.
     */
    public static void initBefore(String webinarId, final CallBack<String> callBack) {
        HashMap<String, String> args = new HashMap<>();
        // A null or empty id is sent as "" so the map never holds null. Trimming drops surrounding
        // spaces.
        webinarId = TextUtils.isEmpty(webinarId) ? "" : webinarId.trim();
        args.put("webinar_id", webinarId);
        String url = "webinars/webinar/init-before";
        VHNetApi
                .getNetApi()
                .doPost(getBaseRequest(getSignParam(args), url), new CoreNetCallback(new CallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject json = new JSONObject(data);
                            if (!TextUtils.isEmpty(json.optString("data"))) {
                                // The data field is read as text and parsed again. This works
                                // whether the server sends it as a nested object, because
                                // optString returns the object's JSON text, or as a JSON-encoded
                                // string.
                                JSONObject info = new JSONObject(json.optString("data"));
                                String userId = info.optString("user_id");
                                if (!TextUtils.isEmpty(userId)) {
                                    if (callBack != null) {
                                        callBack.onSuccess(userId);
                                    }
                                } else {
                                    if (callBack != null) {
                                        callBack.onError(-1, "no id");
                                    }
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onError(-1, "no data");
                                }
                            }
                        } catch (Exception ex) {
                            if (callBack != null) {
                                callBack.onError(-1, ex.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callBack != null) {
                            callBack.onError(code, msg);
                        }
                    }
                }));
    }

    /**
     * Requests one page of ten webinars for a user. The page number is one-based and is turned
     * into a row offset: page 3 gives pos=(3-1)*10=20 with limit 10, which is rows 20 to 29. Page
     * 0 is refused with code -1 before any request is sent. webinar_state is sent only when it is
     * non-empty; otherwise the filter is left out.
     */
    public static void getWebinarList(int pos, String userId, String webinarState, CallBack<WebinarinfoListData> callBack) {
        if (pos == 0) {
            if (callBack != null) {
                callBack.onError(-1, "页码从1开始");
            }
            return;
        }
        HashMap<String, String> args = new HashMap<>();
        // The page size here must match the multiplier used for pos on the next line. If one
        // changes without the other, pages will overlap or skip rows.
        args.put("limit", String.valueOf(10));
        args.put("pos", String.valueOf((pos - 1) * 10));
        args.put("user_id", userId);
        args.put("order_type", "1");
        args.put("need_flash", "0");
        if (!TextUtils.isEmpty(webinarState)) {
            args.put("webinar_state", webinarState);
        }

        String url = "webinars/webinar/get-list";
        VHNetApi
                .getNetApi()
                .doPost(getBaseRequest(getSignParam(args), url), new CoreNetCallback(callBack, WebinarinfoListData.class));
    }

    /**
     * Passes an empty cover, so no avatar parameter is sent.
     */
    public static void guestJoinWebinar(final String webinarId, final String password, final String nickName, final String type, final String visitorId, final CallBack<GuestJoinInfoData> callBack) {
        guestJoinWebinar(webinarId, password, nickName, "", type, visitorId, callBack);
    }

    /**
     * Logs a guest in through role-login after initBefore. The parameter map is built once, before
     * initBefore runs, and both callback branches capture it, so the same login request goes out
     * on either branch. A successful initBefore only adds a TokenManger.setGrayId step first.
     * visitor_id and avatar are left out when empty, while webinar_id, nickname, password and type
     * are always sent, as "" when missing.
     */
    public static void guestJoinWebinar(final String webinarId, final String password, final String nickName, final String cover, final String type, final String visitorId, final CallBack<GuestJoinInfoData> callBack) {
        final HashMap<String, String> args = new HashMap<String, String>();
        args.put("webinar_id", TextUtils.isEmpty(webinarId) ? "" : webinarId.trim());
        args.put("nickname", TextUtils.isEmpty(nickName) ? "" : nickName.trim());
        args.put("password", TextUtils.isEmpty(password) ? "" : password.trim());
        args.put("type", TextUtils.isEmpty(type) ? "" : type.trim());
        if (!TextUtils.isEmpty(visitorId)) {
            args.put("visitor_id", visitorId.trim());
        }
        if (!TextUtils.isEmpty(cover)) {
            args.put("avatar", cover.trim());
        }
        // Receives the raw webinarId, which initBefore trims on its own.
        initBefore(webinarId, new CallBack<String>() {
            @Override
            public void onSuccess(String data) {
                TokenManger.setGrayId(data);
                VHNetApi
                        .getNetApi()
                        .doPost(getBaseRequest(getSignParam(args), "webinars/live/role-login"), new CoreNetCallback(callBack, GuestJoinInfoData.class));
            }

            // A failed initBefore does not stop the login. The same request is posted without a
            // new gray id being stored.
            @Override
            public void onError(int code, String msg) {
                VHNetApi
                        .getNetApi()
                        .doPost(getBaseRequest(getSignParam(args), "webinars/live/role-login"), new CoreNetCallback(callBack, GuestJoinInfoData.class));
            }
        });

    }

    /**
     * roomId goes into the map exactly as given, without trimming. The response is decoded into
     * RoomToolsStatusData.
     */
    public static void getRoomToolsState(String roomId, CallBack<RoomToolsStatusData> callBack) {
        HashMap<String, String> args = new HashMap<>();
        args.put("room_id", roomId);
        String url = "interacts/room/get-inav-tool-status";
        VHNetApi
                .getNetApi()
                .doPost(getBaseRequest(getSignParam(args), url), new CoreNetCallback(callBack, RoomToolsStatusData.class));
    }

    /**
     * Reads the privilege settings of one webinar and decodes them into PrivilegeInfoData.
     */
    public static void getPrivilegeInfo(String webinarId, CallBack<PrivilegeInfoData> callBack) {
        HashMap<String, String> args = new HashMap<>();
        webinarId = TextUtils.isEmpty(webinarId) ? "" : webinarId.trim();
        args.put("webinar_id", webinarId);
        String url = "webinars/privilege/info";

        VHNetApi
                .getNetApi()
                .doPost(getBaseRequest(getSignParam(args), url), new CoreNetCallback(callBack, PrivilegeInfoData.class));
    }

    /**
     * isOpen is sent as its decimal text, so 1 becomes "1". The reply is decoded the same way as
     * in getPrivilegeInfo.
     */
    public static void setPrivilegeOpen(String webinarId, int isOpen, CallBack<PrivilegeInfoData> callBack) {
        HashMap<String, String> args = new HashMap<>();
        webinarId = TextUtils.isEmpty(webinarId) ? "" : webinarId.trim();
        args.put("webinar_id", webinarId);
        args.put("is_privilege", String.valueOf(isOpen));
        String url = "webinars/privilege/open-privilege";

        VHNetApi
                .getNetApi()
                .doPost(getBaseRequest(getSignParam(args), url), new CoreNetCallback(callBack, PrivilegeInfoData.class));
    }

    /**
     * All ids travel in one webinar_ids value, trimmed but otherwise in the format the caller
     * gives. The callback is untyped and receives whatever CoreNetCallback decodes.
     */
    public static void getWebinarState(String webinarIds, CallBack callBack) {
        HashMap<String, String> args = new HashMap<>();
        webinarIds = TextUtils.isEmpty(webinarIds) ? "" : webinarIds.trim();
        args.put("webinar_ids", webinarIds);
        String url = "webinars/webinar/get-webinar-state";
        VHNetApi
                .getNetApi()
                .doPost(getBaseRequest(getSignParam(args), url), new CoreNetCallback(callBack, VhssUserInfoData.class));
    }

    /**
     * Posts the caller's prebuilt parameters from params.getParams() to the create endpoint,
     * without going through getSignParam. Code 200 with a data object passes the new webinar_id to
     * onSuccess. Code 200 without data gives onError(200, "create webinar error"), and any other
     * code passes on the server msg.
     */
    public static void createWebinar(CreateWebinarParams params, final CallBack callback) {
        VHNetApi
                .getNetApi()
                .doPost(getBaseRequest(params.getParams(), "webinars/webinar/create"), new CoreNetCallback(new CallBack<String>() {

                    @Override
                    public void onSuccess(String data) {
                        String result = "";
                        try {
                            JSONObject object = new JSONObject(data);
                            JSONObject dataObj = object.optJSONObject("data");

                            // optInt returns 0 when code is missing, so such a body takes the
                            // error branch with code 0.
                            int code = object.optInt("code");
                            if (code == 200) {
                                if (dataObj != null) {
                                    result = dataObj.optString("webinar_id");
                                } else {
                                    if (callback != null) {
                                        callback.onError(code, "create webinar error");
                                    }
                                    // The return keeps the onSuccess call at the end of the method
                                    // from also firing.
                                    return;
                                }

                            } else {
                                if (callback != null) {
                                    callback.onError(code, object.optString("msg"));
                                }
                                // The return keeps the onSuccess call at the end of the method
                                // from also firing.
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                }));
    }

    /**
     * Same flow as createWebinar, but against the edit endpoint. Success yields data.webinar_id,
     * and a code-200 reply without data reports "update webinar error".
     */
    public static void updateWebinar(final CreateWebinarParams params, final CallBack callback) {
        VHNetApi
                .getNetApi()
                .doPost(getBaseRequest(params.getParams(), "webinars/webinar/edit"), new CoreNetCallback(new CallBack<String>() {

                    @Override
                    public void onSuccess(String data) {
                        String result = "";
                        try {
                            JSONObject object = new JSONObject(data);
                            JSONObject dataObj = object.optJSONObject("data");

                            int code = object.optInt("code");
                            if (code == 200) {
                                if (dataObj != null) {
                                    result = dataObj.optString("webinar_id");
                                } else {
                                    if (callback != null) {
                                        callback.onError(code, "update webinar error");
                                    }
                                    return;
                                }

                            } else {
                                if (callback != null) {
                                    callback.onError(code, object.optString("msg"));
                                }
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                }));
    }


    /**
     * Lists the seats of a webinar's director setup, decoded into DirectorSeatListData.
     */
    public static void getDirectorSeatList(String webinarId, CallBack<DirectorSeatListData> callBack) {
        HashMap<String, String> args = new HashMap<>();
        webinarId = TextUtils.isEmpty(webinarId) ? "" : webinarId.trim();
        args.put("webinar_id", webinarId);
        String url = "webinars/director/get-seat-list";
        VHNetApi
                .getNetApi()
                .doPost(getBaseRequest(getSignParam(args), url), new CoreNetCallback(callBack, DirectorSeatListData.class));
    }

    /**
     * Claims a seat. A missing seat id or uuid is sent as "", and the raw reply reaches the
     * callback through the one-argument CoreNetCallback.
     */
    public static void directorSelectSeat(String webinarId, String seatId, String uuId, CallBack callback) {
        HashMap<String, String> args = new HashMap<>();
        webinarId = TextUtils.isEmpty(webinarId) ? "" : webinarId.trim();
        args.put("webinar_id", webinarId);
        args.put("seat_id", TextUtils.isEmpty(seatId) ? "" : seatId.trim());
        args.put("uuid", TextUtils.isEmpty(uuId) ? "" : uuId.trim());
        String url = "webinars/director/select-seat";
        VHNetApi
                .getNetApi()
                .doPost(getBaseRequest(getSignParam(args), url), new CoreNetCallback(callback));
    }

    /**
     * Reduces the director status reply to the single director_status string. Success needs both
     * code 200 and a data object; any other reply sends its code and msg to onError. A body that
     * is not JSON gives onError(-1) with the parse message.
     */
    public static void getDirectorStatus(String webinarId, final CallBack<String> myCallBack) {
        HashMap<String, String> args = new HashMap<>();
        webinarId = TextUtils.isEmpty(webinarId) ? "" : webinarId.trim();
        args.put("webinar_id", webinarId);

        String url = "webinars/director/get-status";
        VHNetApi
                .getNetApi()
                .doPost(getBaseRequest(getSignParam(args), url), new CoreNetCallback(new CallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject object = new JSONObject(data);
                            JSONObject dataObject = object.optJSONObject("data");
                            int code = object.optInt("code");
                            // If data lacks director_status, the call still succeeds with ""
                            // because optString falls back to an empty string.
                            if (code == 200 && dataObject != null) {
                                if (myCallBack != null) {
                                    myCallBack.onSuccess(dataObject.optString("director_status"));
                                }
                            } else if (myCallBack != null) {
                                myCallBack.onError(code, object.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (myCallBack != null) {
                                myCallBack.onError(-1, e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (myCallBack != null) {
                            myCallBack.onError(code, msg);

                        }
                    }
                }));
    }

    /**
     * Same handling as getDirectorStatus, but the value returned is data.director_stream.
     */
    public static void getDirectorStreamStatus(String webinarId, final CallBack<String> myCallBack) {
        HashMap<String, String> args = new HashMap<>();
        webinarId = TextUtils.isEmpty(webinarId) ? "" : webinarId.trim();
        args.put("webinar_id", webinarId);

        String url = "webinars/director/get-stream-status";
        VHNetApi
                .getNetApi()
                .doPost(getBaseRequest(getSignParam(args), url), new CoreNetCallback(new CallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject object = new JSONObject(data);
                            JSONObject dataObject = object.optJSONObject("data");
                            int code = object.optInt("code");
                            if (code == 200 && dataObject != null) {
                                if (myCallBack != null) {
                                    myCallBack.onSuccess(dataObject.optString("director_stream"));
                                }
                            } else if (myCallBack != null) {
                                myCallBack.onError(code, object.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (myCallBack != null) {
                                myCallBack.onError(-1, e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (myCallBack != null) {
                            myCallBack.onError(code, msg);
                        }
                    }
                }));
    }

    /**
     * Defaults check_online to "0".
     */
    public static void getDirectorSeatInfo(String webinarId, String seatId, CallBack<WebinarInfoData> callBack) {
        getDirectorSeatInfo(webinarId, seatId, "0", callBack);
    }

    /**
     * Wraps getDirectorSeatInit in the initBefore step. A fetched user id becomes the gray id, and
     * a failed initBefore still leads to the seat init request.
     */
    public static void getDirectorSeatInfo(final String webinarId, final String seatId, final String checkOnline, final CallBack<WebinarInfoData> myCallBack) {
        initBefore(webinarId, new CallBack<String>() {
            @Override
            public void onSuccess(String data) {
                TokenManger.setGrayId(data);
                getDirectorSeatInit(webinarId, seatId, checkOnline, myCallBack);
            }

            @Override
            public void onError(int code, String msg) {
                getDirectorSeatInit(webinarId, seatId, checkOnline, myCallBack);
            }
        });


    }


    /**
     * Posts director-seat-init. seat_id is sent only when non-empty, and check_online is sent as
     * given. The decoded WebinarInfoData goes to the caller unchanged, after a possible gray-id
     * fallback.
     */
    private static void getDirectorSeatInit(final String webinarId, final String seatId, final String checkOnline, final CallBack<WebinarInfoData> myCallBack) {
        HashMap<String, String> args = new HashMap<>();
        String wId = TextUtils.isEmpty(webinarId) ? "" : webinarId.trim();
        args.put("webinar_id", wId);
        if (!TextUtils.isEmpty(seatId)) {
            args.put("seat_id", seatId.trim());
        }
        args.put("check_online", checkOnline);
        String url = "webinars/live/director-seat-init";
        VHNetApi
                .getNetApi()
                .doPost(getBaseRequest(getSignParam(args), url), new CoreNetCallback(new CallBack<WebinarInfoData>() {
                    @Override
                    public void onSuccess(final WebinarInfoData data) {
                        // The gray id is filled from webinar.userinfo.user_id only when it is
                        // still empty, for example after initBefore failed. An id stored by
                        // initBefore is never overwritten here.
                        if (TextUtils.isEmpty(TokenManger.getGrayId())) {
                            TokenManger.setGrayId(data.webinar.userinfo.user_id);
                        }
                        if (myCallBack != null) {
                            myCallBack.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (myCallBack != null) {
                            myCallBack.onError(code, msg);
                        }
                    }
                }, WebinarInfoData.class));
    }


    /**
     * Host-side entry point: runs initBefore, stores the gray id on success, and runs getLiveInit
     * on either outcome.
     */
    public static void getLiveInfo(final String webinarId, final String liveToken, final String nickName, final String email, final CallBack<WebinarInfoData> myCallBack) {
        initBefore(webinarId, new CallBack<String>() {
            @Override
            public void onSuccess(String data) {
                TokenManger.setGrayId(data);
                getLiveInit(webinarId, liveToken, nickName, email, myCallBack);
            }

            @Override
            public void onError(int code, String msg) {
                getLiveInit(webinarId, liveToken, nickName, email, myCallBack);
            }
        });

    }

    /**
     * Loads the live room and completes it in three steps. After live init succeeds, the interact
     * token and, if needed, the gray id are stored and the device is registered for the interact
     * room. Then commonConfig and playerConfig fill extra fields of the same WebinarInfoData in
     * turn. Only a failure of live init reaches the caller's onError; either config call can fail
     * and the caller still gets onSuccess with those fields left as they were.
     */
    private static void getLiveInit(final String webinarId, final String liveToken, final String nickName, final String email, final CallBack<WebinarInfoData> myCallBack) {
        HashMap<String, String> args = new HashMap<>();
        String wId = TextUtils.isEmpty(webinarId) ? "" : webinarId.trim();
        args.put("webinar_id", wId);
        // live_token, email and nickname are optional and are trimmed and sent only when
        // non-empty.
        if (!TextUtils.isEmpty(liveToken)) {
            args.put("live_token", liveToken.trim());
        }
        if (!TextUtils.isEmpty(email)) {
            args.put("email", email.trim());
        }
        if (!TextUtils.isEmpty(nickName)) {
            args.put("nickname", nickName.trim());
        }
        String url = "webinars/live/init";
        VHNetApi
                .getNetApi()
                .doPost(getBaseRequest(getSignParam(args), url), new CoreNetCallback(new CallBack<WebinarInfoData>() {
                    @Override
                    public void onSuccess(final WebinarInfoData data) {
                        // Stored before any follow-up request in this chain is posted.
                        TokenManger.setInteractToken(data.interact.interact_token);
                        if (TextUtils.isEmpty(TokenManger.getGrayId())) {
                            TokenManger.setGrayId(data.webinar.userinfo.user_id);
                        }
                        // No callback is given, so the chain goes on to commonConfig without
                        // waiting for this request.
                        InteractNetworkRequest.setDevice(data.interact.room_id, "1", null);
                        // Both config calls get the untrimmed webinarId captured from the outer
                        // method, not wId.
                        commonConfig(webinarId, new CallBack<CommonConfigData>() {
                            @Override
                            public void onSuccess(CommonConfigData data1) {
                                // A null config result leaves the six fields untouched, and the
                                // chain still moves on to playerConfig.
                                if (data1 != null) {
                                    data.roomToolsStatusData = data1.roomTool;
                                    data.filters = data1.keyWord;
                                    data.like = data1.like;
                                    data.noticeListInfoData = data1.noticeListInfoData;
                                    data.skinData = data1.skinData;
                                    data.menuListInfoData = data1.menuListInfoData;
                                }
                                // playerConfig starts only after commonConfig has answered, on
                                // both of its branches. This keeps the calls sequential and fixes
                                // the order in which fields of data are written.
                                playerConfig(webinarId, new CallBack<PlayerConfigData>() {
                                    @Override
                                    public void onSuccess(PlayerConfigData data1) {
                                        if (data1 != null) {
                                            data.scrollInfoData = data1.scrollInfoData;
                                            data.watermarkInfoData = data1.watermarkInfoData;
                                        }
                                        if (myCallBack != null) {
                                            myCallBack.onSuccess(data);
                                        }
                                    }

                                    // A player config error still reports the already loaded room
                                    // as a success, without scroll or watermark data.
                                    @Override
                                    public void onError(int code, String msg) {
                                        if (myCallBack != null) {
                                            myCallBack.onSuccess(data);
                                        }
                                    }
                                });

                            }

                            // When commonConfig fails, room tools, filters, like, notices, skin
                            // and menu stay unset, but the player config is still loaded.
                            @Override
                            public void onError(int code, String msg) {
                                playerConfig(webinarId, new CallBack<PlayerConfigData>() {
                                    @Override
                                    public void onSuccess(PlayerConfigData data1) {
                                        if (data1 != null) {
                                            data.scrollInfoData = data1.scrollInfoData;
                                            data.watermarkInfoData = data1.watermarkInfoData;
                                        }
                                        if (myCallBack != null) {
                                            myCallBack.onSuccess(data);
                                        }
                                    }

                                    @Override
                                    public void onError(int code, String msg) {
                                        if (myCallBack != null) {
                                            myCallBack.onSuccess(data);
                                        }
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (myCallBack != null) {
                            myCallBack.onError(code, msg);
                        }
                    }
                }, WebinarInfoData.class));
    }

    /**
     * Defaults live_type to "0", so this overload always sends live_type.
     */
    public static void liveStart(String webinarId, String liveToken, String startType, CallBack callBack) {
        liveStart(webinarId, liveToken, startType, "0", callBack);
    }

    /**
     * Posts live start. live_token, start_type and live_type are sent untrimmed and only when
     * non-empty; webinar_id is always sent, trimmed. The raw reply goes to the untyped callback.
     */
    public static void liveStart(String webinarId, String liveToken, String startType, String liveType, CallBack callBack) {
        HashMap<String, String> args = new HashMap<>();
        String wId = TextUtils.isEmpty(webinarId) ? "" : webinarId.trim();
        args.put("webinar_id", wId);
        if (!TextUtils.isEmpty(liveToken)) {
            args.put("live_token", liveToken);
        }
        if (!TextUtils.isEmpty(startType)) {
            args.put("start_type", startType);
        }
        if (!TextUtils.isEmpty(liveType)) {
            args.put("live_type", liveType);
        }
        String url = "webinars/live/start";
        VHNetApi
                .getNetApi()
                .doPost(getBaseRequest(getSignParam(args), url), new CoreNetCallback(callBack));
    }

    /**
     * Defaults live_type to "0", so this overload always sends live_type.
     */
    public static void liveEnd(String webinarId, String liveToken, String endType, CallBack callBack) {
        liveEnd(webinarId, liveToken, endType, "0", callBack);
    }

    /**
     * Mirror of liveStart for the end endpoint, with end_type in place of start_type and the same
     * rules for optional fields.
     */
    public static void liveEnd(String webinarId, String liveToken, String endType, String liveType, CallBack callBack) {
        HashMap<String, String> args = new HashMap<>();
        String wId = TextUtils.isEmpty(webinarId) ? "" : webinarId.trim();
        args.put("webinar_id", wId);
        if (!TextUtils.isEmpty(liveToken)) {
            args.put("live_token", liveToken);
        }
        if (!TextUtils.isEmpty(endType)) {
            args.put("end_type", endType);
        }
        if (!TextUtils.isEmpty(liveType)) {
            args.put("live_type", liveType);
        }
        String url = "webinars/live/end";
        VHNetApi
                .getNetApi()
                .doPost(getBaseRequest(getSignParam(args), url), new CoreNetCallback(callBack));
    }

    /**
     * is_no_check is trimmed and sent only when non-empty. The reply is decoded into
     * WebinarBaseInfoData.
     */
    public static void getWebinarBaseInfo(String webinarId, String isNoCheck, CallBack<WebinarBaseInfoData> callBack) {
        HashMap<String, String> args = new HashMap<>();
        String wId = TextUtils.isEmpty(webinarId) ? "" : webinarId.trim();
        args.put("webinar_id", wId);
        if (!TextUtils.isEmpty(isNoCheck)) {
            args.put("is_no_check", isNoCheck.trim());
        }
        String url = "webinars/webinar/info";
        VHNetApi
                .getNetApi()
                .doPost(getBaseRequest(getSignParam(args), url), new CoreNetCallback(callBack, WebinarBaseInfoData.class));
    }

    /**
     * Asks sdk-auth whether the viewer may watch. type and verify_value are sent together, and
     * only when verifyValue is non-empty; type goes through String.valueOf, so a null type becomes
     * the text "null". The visitor id from an earlier success is added when present. Errors that
     * carry an info object reach the caller's three-argument onError.
     */
    public static void getWatchAuth(String webinarId, String type, String verifyValue, final CallBackV2<WatchAuthInfo> callBack) {
        HashMap<String, String> args = new HashMap<>();
        String wId = TextUtils.isEmpty(webinarId) ? "" : webinarId.trim();
        args.put("webinar_id", wId);
        if (!TextUtils.isEmpty(verifyValue)) {
            args.put("type", String.valueOf(type));
            args.put("verify_value", verifyValue);
        }
        if (!TextUtils.isEmpty(_visitorId)) {
            args.put("visitor_id", _visitorId);
        }
        String url = "webinars/watch/sdk-auth";
        VHNetApi
                .getNetApi()
                .doPost(getBaseRequest(getSignParam(args), url), new CoreNetCallback(new CallBackV2<WatchAuthInfo>() {
                    @Override
                    public void onSuccess(WatchAuthInfo info) {
                        // Each success replaces the stored visitor id, even with an empty value.
                        // An empty value means the next call sends no visitor_id.
                        _visitorId = info.visitor_id;
                        if (callBack != null) {
                            callBack.onSuccess(info);
                        }
                    }

                    @Override
                    public void onError(int code, String msg, WatchAuthInfo info) {
                        if (callBack != null) {
                            callBack.onError(code, msg, info);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                }, WatchAuthInfo.class));
    }

    /**
     * This overload skips initBefore and goes straight to getWatchInit, with an empty k_id and no
     * auth config.
     */
    public static void getWatchInfo(final String webinarId, final String recordId, final String nickName, final String email, String pass, final CallBack<WebinarInfoData> myCallBack) {
        getWatchInit(webinarId, recordId, nickName, email, pass, "", null, myCallBack);
    }

    /**
     * Viewer-side entry point. It runs initBefore, stores the gray id on success, and calls
     * getWatchInit on either outcome, passing k_id and auth_config through.
     */
    public static void getWatchInfo(final String webinarId, final String recordId, final String nickName, final String email, String pass, String k_id, HashMap<String, String> auth_config, final CallBack<WebinarInfoData> myCallBack) {
        initBefore(webinarId, new CallBack<String>() {
            @Override
            public void onSuccess(String data) {
                TokenManger.setGrayId(data);
                getWatchInit(webinarId, recordId, nickName, email, pass, k_id, auth_config, myCallBack);
            }

            @Override
            public void onError(int code, String msg) {
                getWatchInit(webinarId, recordId, nickName, email, pass, k_id, auth_config, myCallBack);
            }
        });
    }

    /**
     * Same three-step chain as getLiveInit, but against sdk-init: init, then commonConfig, then
     * playerConfig, with config failures still ending in onSuccess. record_id, email, nickname,
     * pass and k_id are trimmed and sent only when non-empty. From auth_config only the auth_model
     * key is copied, and a null map adds nothing.
     */
    private static void getWatchInit(final String webinarId, final String recordId, final String nickName, final String email, String pass, String k_id, HashMap<String, String> auth_config, final CallBack<WebinarInfoData> myCallBack) {
        HashMap<String, String> args = new HashMap<>();
        String wId = TextUtils.isEmpty(webinarId) ? "" : webinarId.trim();
        args.put("webinar_id", wId);
        if (!TextUtils.isEmpty(recordId)) {
            args.put("record_id", recordId.trim());
        }
        if (!TextUtils.isEmpty(email)) {
            args.put("email", email.trim());
        }
        if (!TextUtils.isEmpty(nickName)) {
            args.put("nickname", nickName.trim());
        }
        if (!TextUtils.isEmpty(pass)) {
            args.put("pass", pass.trim());
        }
        if (!TextUtils.isEmpty(k_id)) {
            args.put("k_id", k_id.trim());
        }
        if (auth_config != null) {
            if (auth_config.containsKey("auth_model")) {
                args.put("auth_model", auth_config.get("auth_model"));
            }
        }
        String url = "webinars/watch/sdk-init";
        VHNetApi
                .getNetApi()
                .doPost(getBaseRequest(getSignParam(args), url), new CoreNetCallback(new CallBack<WebinarInfoData>() {
                    @Override
                    public void onSuccess(final WebinarInfoData data) {
                        TokenManger.setInteractToken(data.interact.interact_token);
                        if (TextUtils.isEmpty(TokenManger.getGrayId())) {
                            TokenManger.setGrayId(data.webinar.userinfo.user_id);
                        }
                        InteractNetworkRequest.setDevice(data.interact.room_id, "1", null);
                        // The config merge below matches getLiveInit field for field. A change to
                        // one chain usually needs the same change in the other.
                        commonConfig(webinarId, new CallBack<CommonConfigData>() {
                            @Override
                            public void onSuccess(CommonConfigData data1) {
                                if (data1 != null) {
                                    data.roomToolsStatusData = data1.roomTool;
                                    data.filters = data1.keyWord;
                                    data.like = data1.like;
                                    data.noticeListInfoData = data1.noticeListInfoData;
                                    data.skinData = data1.skinData;
                                    data.menuListInfoData = data1.menuListInfoData;
                                }
                                playerConfig(webinarId, new CallBack<PlayerConfigData>() {
                                    @Override
                                    public void onSuccess(PlayerConfigData data1) {
                                        if (data1 != null) {
                                            data.scrollInfoData = data1.scrollInfoData;
                                            data.watermarkInfoData = data1.watermarkInfoData;
                                        }
                                        if (myCallBack != null) {
                                            myCallBack.onSuccess(data);
                                        }
                                    }

                                    @Override
                                    public void onError(int code, String msg) {
                                        if (myCallBack != null) {
                                            myCallBack.onSuccess(data);
                                        }
                                    }
                                });

                            }

                            @Override
                            public void onError(int code, String msg) {
                                playerConfig(webinarId, new CallBack<PlayerConfigData>() {
                                    @Override
                                    public void onSuccess(PlayerConfigData data1) {
                                        if (data1 != null) {
                                            data.scrollInfoData = data1.scrollInfoData;
                                            data.watermarkInfoData = data1.watermarkInfoData;
                                        }
                                        if (myCallBack != null) {
                                            myCallBack.onSuccess(data);
                                        }
                                    }

                                    @Override
                                    public void onError(int code, String msg) {
                                        if (myCallBack != null) {
                                            myCallBack.onSuccess(data);
                                        }
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (myCallBack != null) {
                            myCallBack.onError(code, msg);
                        }
                    }
                }, WebinarInfoData.class));
    }

    /**
     * offset is a page index, not a row count: it is multiplied by limit to get pos. For example,
     * offset 2 with limit 0 becomes limit 10 and pos 20. roomId is sent without trimming.
     */
    public static void getNoticeList(String roomId, int offset, int limit, CallBack<NoticeListInfoData> callBack) {
        HashMap<String, String> hashMap = new HashMap<>();
        //默认10
        if (limit == 0) {
            limit = 10;
        }
        hashMap.put("room_id", roomId);
        hashMap.put("limit", String.valueOf(limit));
        hashMap.put("pos", String.valueOf(offset * limit));

        String url = "interacts/chat/get-announcement-list";
        VHNetApi
                .getNetApi()
                .doPost(getBaseRequest(getSignParam(hashMap), url), new CoreNetCallback(callBack, NoticeListInfoData.class));
    }

    /**
     * Reads the watermark settings of one webinar into WatermarkInfoData.
     */
    public static void getWatermark(String webinarID, CallBack<WatermarkInfoData> callBack) {
        HashMap<String, String> args = new HashMap<>();
        webinarID = TextUtils.isEmpty(webinarID) ? "" : webinarID.trim();
        args.put("webinar_id", webinarID);
        String url = "interacts/players/get-watermark-config";
        VHNetApi
                .getNetApi()
                .doPost(getBaseRequest(getSignParam(args), url), new CoreNetCallback(callBack, WatermarkInfoData.class));
    }

    /**
     * Reads the scrolling-screen settings of one webinar into ScrollInfoData.
     */
    public static void getScrolling(String webinarID, CallBack<ScrollInfoData> callBack) {
        HashMap<String, String> args = new HashMap<>();
        webinarID = TextUtils.isEmpty(webinarID) ? "" : webinarID.trim();
        args.put("webinar_id", webinarID);
        String url = "interacts/players/get-scrolling-screen-config";
        VHNetApi
                .getNetApi()
                .doPost(getBaseRequest(getSignParam(args), url), new CoreNetCallback(callBack, ScrollInfoData.class));
    }

    /**
     * Reads the viewing agreement of one webinar into AgreementData.
     */
    public static void getAgreement(String webinarID, CallBack<AgreementData> callBack) {
        HashMap<String, String> args = new HashMap<>();
        webinarID = TextUtils.isEmpty(webinarID) ? "" : webinarID.trim();
        args.put("webinar_id", webinarID);
        String url = "interacts/agreement/get-agreement";
        VHNetApi
                .getNetApi()
                .doPost(getBaseRequest(getSignParam(args), url), new CoreNetCallback(callBack, AgreementData.class));
    }

    /**
     * Records the user's agreement for one webinar. The raw reply goes to the untyped callback.
     */
    public static void setUserAgreeAgreement(String webinarID, CallBack callBack) {
        HashMap<String, String> args = new HashMap<>();
        webinarID = TextUtils.isEmpty(webinarID) ? "" : webinarID.trim();
        args.put("webinar_id", webinarID);
        String url = "interacts/agreement/set-user-agree";
        VHNetApi
                .getNetApi()
                .doPost(getBaseRequest(getSignParam(args), url), new CoreNetCallback(callBack));
    }

    /**
     * Defaults live_type to "0".
     */
    public static void createRecord(final String webinarId, CallBack<CreateRecordData> callBack) {
        createRecord(webinarId, "0", callBack);
    }

    /**
     * live_type is sent untrimmed and only when non-empty. The reply is decoded into
     * CreateRecordData.
     */
    public static void createRecord(final String webinarId, String liveType, CallBack<CreateRecordData> callBack) {
        HashMap<String, String> args = new HashMap<>();
        String wId = TextUtils.isEmpty(webinarId) ? "" : webinarId.trim();
        args.put("webinar_id", wId);
        if (!TextUtils.isEmpty(liveType)) {
            args.put("live_type", liveType);
        }
        String url = "webinars/record/live-create-record";
        VHNetApi
                .getNetApi()
                .doPost(getBaseRequest(getSignParam(args), url), new CoreNetCallback(callBack, CreateRecordData.class));
    }

    /**
     * Sends record_id, trimmed or "" when null, to the set-default endpoint.
     */
    public static void setDefaultRecord(String recordId, CallBack<ScrollInfoData> callBack) {
        HashMap<String, String> args = new HashMap<>();
        recordId = TextUtils.isEmpty(recordId) ? "" : recordId.trim();
        args.put("record_id", recordId);
        String url = "webinars/record/set-default";
        VHNetApi
                .getNetApi()
                .doPost(getBaseRequest(getSignParam(args), url), new CoreNetCallback(callBack, ScrollInfoData.class));
    }

    /**
     * Uploads an image passed as a base64 string into the webinars/img_url path and returns
     * data.domain_url. Code 200 without data gives "upload image error", and other codes pass on
     * the server msg.
     */
    public static void uploadFile(String data, final CallBack<String> callback) {
        HashMap<String, String> args = new HashMap<>();
        args.put("path", "webinars/img_url");
        args.put("resfile", data);
        args.put("type", "image");
        args.put("method", "base64");
        VHNetApi
                .getNetApi()
                .doPost(getBaseRequest(getSignParam(args), "commons/upload/index"), new CoreNetCallback(new CallBack<String>() {

                    @Override
                    public void onSuccess(String data) {
                        String result = "";
                        try {
                            JSONObject object = new JSONObject(data);
                            JSONObject dataObj = object.optJSONObject("data");

                            int code = object.optInt("code");
                            if (code == 200) {
                                if (dataObj != null) {
                                    result = dataObj.optString("domain_url");
                                } else {
                                    if (callback != null) {
                                        callback.onError(code, "upload image error");
                                    }
                                    return;
                                }

                            } else {
                                if (callback != null) {
                                    callback.onError(code, object.optString("msg"));
                                }
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                }));
    }

    /**
     * Reads the language list of one webinar into LanguageListData.
     */
    public static void getActivityLanguage(String webinarID, CallBack<LanguageListData> callBack) {
        HashMap<String, String> args = new HashMap<>();
        webinarID = TextUtils.isEmpty(webinarID) ? "" : webinarID.trim();
        args.put("webinar_id", webinarID);
        String url = "webinars/webinar-language/get-list";
        VHNetApi
                .getNetApi()
                .doPost(getBaseRequest(getSignParam(args), url), new CoreNetCallback(callBack, LanguageListData.class));
    }

    /**
     * Asks for a fresh token using only the base signed parameters, since the map passed is null.
     * On code 200 with data, the token goes to the caller first and only then into TokenManger, so
     * code inside onSuccess that reads TokenManger still sees the old token. Any other code
     * reports the server msg.
     */
    public static void refreshToken(final CallBack<String> callBack) {
        String url = "users/user/refresh-token";
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(null), url),
                new CoreNetCallback(new CallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject object = new JSONObject(data);
                            JSONObject dataObj = object.optJSONObject("data");

                            int code = object.optInt("code");
                            if (code == 200 && dataObj != null) {
                                if (callBack != null) {
                                    callBack.onSuccess(dataObj.optString("token"));
                                }
                                TokenManger.setToken(dataObj.optString("token"));
                            } else if (callBack != null) {
                                callBack.onError(code, object.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callBack != null) {
                            callBack.onError(code, msg);
                        }
                    }
                }));
    }

    /**
     * Passes the raw share-info body to the caller unchanged, with no parsing here.
     */
    public static void getShareInfo(String webinarId, final CallBack<String> myCallBack) {
        HashMap<String, String> args = new HashMap<>();
        webinarId = TextUtils.isEmpty(webinarId) ? "" : webinarId.trim();
        args.put("webinar_id", webinarId);
        String url = "webinars/share/info";
        VHNetApi
                .getNetApi()
                .doPost(getBaseRequest(getSignParam(args), url), new CoreNetCallback(new CallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        if (myCallBack != null) {
                            myCallBack.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (myCallBack != null) {
                            myCallBack.onError(code, msg);

                        }
                    }
                }));
    }

    /**
     * Reads the role names of one webinar into RoleNameData.
     */
    public static void getRoleName(String webinarId, final CallBack<RoleNameData> callBack) {
        HashMap<String, String> args = new HashMap<>();
        webinarId = TextUtils.isEmpty(webinarId) ? "" : webinarId.trim();
        args.put("webinar_id", webinarId);
        String url = "webinars/privilege/get-role-name";
        VHNetApi
                .getNetApi()
                .doPost(getBaseRequest(getSignParam(args), url), new CoreNetCallback(callBack, RoleNameData.class));
    }

    /**
     * type and name are trimmed and sent as "" when missing. The reply is decoded into
     * RoleNameData.
     */
    public static void editRoleName(String webinarId, String type, String content, final CallBack<RoleNameData> callBack) {
        HashMap<String, String> args = new HashMap<>();
        webinarId = TextUtils.isEmpty(webinarId) ? "" : webinarId.trim();
        args.put("webinar_id", webinarId);
        args.put("type", TextUtils.isEmpty(type) ? "" : type.trim());
        args.put("name", TextUtils.isEmpty(content) ? "" : content.trim());
        String url = "webinars/privilege/edit-role-name";
        VHNetApi
                .getNetApi()
                .doPost(getBaseRequest(getSignParam(args), url), new CoreNetCallback(callBack, RoleNameData.class));
    }

    /**
     * Defaults scene_id to "2".
     */
    public static void getConfigList(String webinarID, String webinarUserId, CallBack<String> callback) {
        getConfigList("2", webinarID, webinarUserId, callback);
    }

    /**
     * scene_id is sent only when non-empty, and webinar_id is added only when both webinarID and
     * webinarUserId are non-empty. The raw body goes to the caller without parsing.
     */
    public static void getConfigList(String sceneId, String webinarID, String webinarUserId, final CallBack<String> myCallBack) {
        HashMap<String, String> args = new HashMap<>();
        if (!TextUtils.isEmpty(sceneId)) {
            args.put("scene_id", sceneId);
        }

        args.put("webinar_user_id", webinarUserId);
        if (!TextUtils.isEmpty(webinarID) && !TextUtils.isEmpty(webinarUserId)) {
            args.put("webinar_id", webinarID);
            args.put("webinar_user_id", webinarUserId);
        }
        String url = "users/permission/get-config-list";
        VHNetApi
                .getNetApi()
                .doPost(getBaseRequest(getSignParam(args), url), new CoreNetCallback(new CallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        if (myCallBack != null) {
                            myCallBack.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (myCallBack != null) {
                            myCallBack.onError(code, msg);
                        }
                    }
                }));
    }

    /**
     * name, pos and limit are passed through unchanged and only when non-empty. pos here is
     * whatever the caller gives, with no page-to-offset math.
     */
    public static void getLabelList(String webinarId, String name, String pos, String limit, CallBack<LabelListInfoData> callBack) {
        HashMap<String, String> args = new HashMap<>();
        webinarId = TextUtils.isEmpty(webinarId) ? "" : webinarId.trim();
        args.put("webinar_id", webinarId);
        if (!TextUtils.isEmpty(name)) {
            args.put("name", name);
        }
        if (!TextUtils.isEmpty(pos)) {
            args.put("pos", pos);
        }
        if (!TextUtils.isEmpty(limit)) {
            args.put("limit", limit);
        }
        String url = "webinars/label/get-list";
        VHNetApi
                .getNetApi()
                .doPost(getBaseRequest(getSignParam(args), url), new CoreNetCallback(callBack, LabelListInfoData.class));
    }

    /**
     * Creates a label from the trimmed name, or "" when null. The raw reply goes to the callback.
     */
    public static void createLabelList(String name, final CallBack<String> callBack) {
        HashMap<String, String> args = new HashMap<>();
        args.put("name", TextUtils.isEmpty(name) ? "" : name.trim());
        String url = "webinars/label/create";
        VHNetApi
                .getNetApi()
                .doPost(getBaseRequest(getSignParam(args), url), new CoreNetCallback(callBack));
    }

    /**
     * room_id and is_next are trimmed and sent as "" when missing. The reply is decoded into
     * RoundUserListData.
     */
    public static void getRoundUsers(String roomId, String isNext, CallBack<RoundUserListData> callBack) {
        HashMap<String, String> args = new HashMap<>();
        args.put("room_id", TextUtils.isEmpty(roomId) ? "" : roomId.trim());
        args.put("is_next", TextUtils.isEmpty(isNext) ? "" : isNext.trim());
        String url = "interacts/video-round/get-round-users";
        VHNetApi
                .getNetApi()
                .doPost(getBaseRequest(getSignParam(args), url), new CoreNetCallback(callBack, RoundUserListData.class));
    }

    /**
     * Fetches several config groups in one request, named by the tags list, and decodes them into
     * CommonConfigData. An exception thrown while building or posting the request becomes
     * onError(-1, message) instead of propagating. Failures after the post arrive through
     * CoreNetCallback.
     */
    public static void commonConfig(String webinarId, final CallBack<CommonConfigData> callback) {
        try {
            HashMap<String, String> args = new HashMap<>();
            args.put("webinar_id", webinarId);
            // Changing this list changes which groups are requested. getLiveInit and getWatchInit
            // copy roomTool, keyWord, like, noticeListInfoData, skinData and menuListInfoData from
            // the result.
            args.put("tags", "skin,screen-poster,room-tool,webinar-tag,menu,goods-default,adv-default,invite-card,keywords,like,announcement,sign,timer");
            VHNetApi
                    .getNetApi()
                    .doPost(getBaseRequest(getSignParam(args), "interacts/union/common-config"), new CoreNetCallback(callback, CommonConfigData.class));
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(-1, ex.getMessage());
            }
        }
    }

    /**
     * Requests the player tags definition, screen-config and water-mark in one call. The live and
     * watch init chains copy scrollInfoData and watermarkInfoData from the result. Exceptions
     * thrown while posting become onError(-1).
     */
    public static void playerConfig(String webinarId, final CallBack<PlayerConfigData> callback) {
        try {
            HashMap<String, String> args = new HashMap<>();
            args.put("webinar_id", webinarId);
            args.put("tags", "definition,screen-config,water-mark");
            VHNetApi
                    .getNetApi()
                    .doPost(getBaseRequest(getSignParam(args), "interacts/union/player-config"), new CoreNetCallback(callback, PlayerConfigData.class));
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(-1, ex.getMessage());
            }
        }
    }

    /**
     * Posts get-stream-push-address and decodes the reply into PlayerConfigData. Exceptions thrown
     * while posting become onError(-1).
     */
    public static void getStreamPushAddress(String webinarId, final CallBack<PlayerConfigData> callback) {
        try {
            HashMap<String, String> args = new HashMap<>();
            args.put("webinar_id", webinarId);
            VHNetApi
                    .getNetApi()
                    .doPost(getBaseRequest(getSignParam(args), "webinars/live/get-stream-push-address"), new CoreNetCallback(callback, PlayerConfigData.class));
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(-1, ex.getMessage());
            }
        }
    }

    /**
     * Reads the warm-up info of one webinar into WarmInfoData. Exceptions thrown while posting
     * become onError(-1).
     */
    public static void getWarmInfo(String webinarId, final CallBack<WarmInfoData> callback) {
        try {
            HashMap<String, String> args = new HashMap<>();
            args.put("webinar_id", webinarId);
            VHNetApi
                    .getNetApi()
                    .doPost(getBaseRequest(getSignParam(args), "webinars/warm/info"), new CoreNetCallback(callback, WarmInfoData.class));
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(-1, ex.getMessage());
            }
        }
    }

    /**
     * Looks up document info for a record through get-doc-info-from-rid and decodes it into
     * RecordChaptersData.
     */
    public static void getRecordChaptersList(String recordId, final CallBack<RecordChaptersData> callback) {
        try {
            HashMap<String, String> args = new HashMap<>();
            args.put("record_id", recordId);
            VHNetApi
                    .getNetApi()
                    .doPost(getBaseRequest(getSignParam(args), "webinars/record/get-doc-info-from-rid"), new CoreNetCallback(callback, RecordChaptersData.class));
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(-1, ex.getMessage());
            }
        }
    }

    /**
     * pos and limit are sent as the caller's numbers; unlike getWebinarList, no page-to-offset
     * math is done. Exceptions thrown while posting become onError(-1).
     */
    public static void getRecordList(String webinarId, int pos, int limit, final CallBack<RecordsData> callback) {
        try {
            PelvadorSDK.getUserId();
            HashMap<String, String> args = new HashMap<>();
            args.put("webinar_id", webinarId);
            args.put("pos", pos + "");
            args.put("limit", limit + "");
            VHNetApi
                    .getNetApi()
                    .doPost(getBaseRequest(getSignParam(args), "webinars/record/get-list"), new CoreNetCallback(callback, RecordsData.class));
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(-1, ex.getMessage());
            }
        }
    }

    public static void getFilesList(String webinarId, String menuId, final CallBack<FilesData> callback) {
        try {
            HashMap<String, String> args = new HashMap<>();
            args.put("webinar_id", webinarId);
            args.put("menu_id", menuId);
            VHNetApi
                    .getNetApi()
                    .doPost(getBaseRequest(getSignParam(args), "interacts/data-download/data-download-list"), new CoreNetCallback(callback, FilesData.class));
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError(-1, ex.getMessage());
            }
        }
    }

    /**
     * Checks a file download and returns data.download_url, using a plain IVHNetCallback instead
     * of CoreNetCallback. visit_id carries the current user id, or "" when there is none, and
     * download_type is fixed at "3". Code 200 yields the url, other codes give the server msg, and
     * a body that is not JSON gives onError(-1).
     */
    public static void getFileDownLoadUrl(String webinarId, String menuId, String fileId, final CallBack<String> callBack) {
        try {
            String uid = PelvadorSDK.getUserId();
            uid = uid == null ? "" : uid;

            HashMap<String, String> args = new HashMap<>();
            args.put("webinar_id", webinarId);
            args.put("menu_id", menuId);
            args.put("file_id", fileId);
            args.put("visit_id", uid);
            args.put("download_type", "3");

            VHNetApi
                    .getNetApi()
                    .doPost(getBaseRequest(getSignParam(args), "interacts/data-download/check-download"), new IVHNetCallback() {
                        @Override
                        public void onFailure(VHNetResponse response, Exception e) {
                            if (callBack != null) {
                                // The failure is mapped to an ApiException code and message
                                // through CustomException. A CallBackV2 caller instead has the
                                // response run through the parser below, so a JSON error body is
                                // reported with its own code and msg.
                                ApiException ex = CustomException.handleException(response.getResponseCode(), e);
                                if (callBack instanceof CallBackV2) {
                                    response(response);
                                } else {
                                    callBack.onError(ex.getCode(), ex.getMessage());
                                }
                            }
                        }

                        @Override
                        public void response(VHNetResponse response) {
                            if (callBack != null) {
                                // A null response ends here and invokes no callback.
                                if (response == null) {
                                    return;
                                }
                                JSONObject object = null;
                                try {
                                    object = new JSONObject(response.getResult());
                                    int code = object.optInt("code");
                                    String msg = object.optString("msg");
                                    if (code == 200) {
                                        callBack.onSuccess(object.optJSONObject("data").optString("download_url"));
                                    } else {
                                        callBack.onError(code, msg);
                                    }
                                } catch (JSONException e) {
                                    callBack.onError(-1, e.getMessage());
                                }

                            }
                        }
                    });
        } catch (Exception ex) {
            // Catches exceptions thrown while building or posting the request and reports them as
            // onError(-1).
            if (callBack != null) {
                callBack.onError(-1, ex.getMessage());
            }
        }
    }
}
