package com.pelvador.vhss.network;

import android.text.TextUtils;

import com.pelvador.httpclient.api.VHNetApi;
import com.pelvador.httpclient.core.IVHRequest;
import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.data.ChatListData;
import com.pelvador.vhss.data.QuestionHistoryListData;
import com.pelvador.vhss.data.UserStateListData;
import com.pelvador.vhss.data.VhssUserInfoData;
import com.pelvador.vhss.netutils.CoreNetCallback;

import java.util.HashMap;

/**
 * 聊天接口
 */
public class ChatNetworkRequest extends BaseNetwork {

    /**
     * 获取聊天内容列表
     *
     * @param roomId
     * @param pageNo
     * @param pageSize
     * @param callBack
     */
    public static void chatGetList(String roomId, int pageNo, int pageSize, CallBack<ChatListData> callBack) {
        // Empty msgId, anchorPath and isRole leave msg_id, anchor_path and is_role unsent, so
        // offset paging by pos is used.
        chatGetList(roomId, pageNo, pageSize, "", "", "", callBack);
    }

    /**
     * 获取聊天内容列表
     *
     * @param roomId
     * @param pageNo
     * @param pageSize
     * @param msgId      往上拉取时传入(拉取消息ID)
     * @param anchorPath 拉取方向 默认up  拉取更早记录传值up;拉取最新记录 传down，传空默认为up
     * @param isRole     是否获取角色信息  1 获取 默认0不获取
     * @param callBack
     */
    public static void chatGetList(String roomId, int pageNo, int pageSize, String msgId, String anchorPath, String isRole, CallBack<ChatListData> callBack) {
        HashMap<String, String> reqData = new HashMap<>();
        reqData.put("room_id", roomId);
        // Only exactly 0 is rejected. The error is reported through the callback with code -1 when
        // a callback is given, and no request is sent.
        if (pageNo == 0) {
            if (callBack != null) callBack.onError(-1, "页码从1开始");
            return;
        }
        // 0 means the default size of 10. Any other value is sent as given.
        if (pageSize == 0) pageSize = 10;
        reqData.put("limit", String.valueOf(pageSize));//limit  Y 每页记录数 (默认10)
        //pos    N  起始记录数
        if (!TextUtils.isEmpty(msgId)) {
            reqData.put("msg_id", msgId);
            //聊天拉取方向
            reqData.put("anchor_path", TextUtils.isEmpty(anchorPath) ? "up" : anchorPath);
        } else {
            // Zero-based offset, e.g. pageNo 3 with pageSize 10 gives pos 20.
            reqData.put("pos", String.valueOf((pageNo - 1) * pageSize));//pos    N  起始记录数
        }
        //是否展示角色信息
        if (!TextUtils.isEmpty(isRole)) reqData.put("is_role", isRole);
        //防重放攻击
        IVHRequest request = ChatNetworkRequest.getBaseRequest(getSignParam(reqData), "interacts/chat/get-list");
        VHNetApi.getNetApi().doPost(request, new CoreNetCallback(callBack, ChatListData.class));
    }

    /**
     * 自定义消息
     *
     * @param roomId
     * @param channelId
     * @param body
     * @param callBack
     */
    public static void sendCustomMessage(String roomId, String channelId, String body,  CallBack callBack) {
        // client is always "android". body is sent as a single form string and signed as that
        // string.
        HashMap<String, String> reqData = new HashMap<>();
        //直播间
        reqData.put("room_id", roomId);
        //房间号
        reqData.put("channel_id", channelId);
        //自定义消息体
        reqData.put("body", body);
        //设备
        reqData.put("client", "android");
        //防重放攻击
        IVHRequest request = ChatNetworkRequest.getBaseRequest(getSignParam(reqData), "interacts/chat/send-custom-message");
        // A successful response is parsed as VhssUserInfoData.
        VHNetApi.getNetApi().doPost(request, new CoreNetCallback(callBack, VhssUserInfoData.class));
    }


    /**
     * 设置用户为踢出状态
     *
     * @param roomId
     * @param channelId
     * @param accountId
     * @param status
     * @param callBack
     */
    public static void setKicked(String roomId, String channelId, String accountId, String status, CallBack callBack) {
        // status is passed through unchecked: "1" kicks out and "0" does not.
        HashMap<String, String> reqData = new HashMap<>();
        //惟一标识
        reqData.put("room_id", roomId);
        reqData.put("channel_id", channelId);
        //是否踢出    1 踢出 0不踢出
        reqData.put("status", status);
        //接收用户标识
        reqData.put("receive_account_id", accountId);
        //防重放攻击
        IVHRequest request = ChatNetworkRequest.getBaseRequest(getSignParam(reqData), "interacts/chat-user/set-kicked");
        VHNetApi.getNetApi().doPost(request, new CoreNetCallback(callBack, VhssUserInfoData.class));
    }


    /**
     * 设置用户为禁言状态
     *
     * @param roomId
     * @param channelId
     * @param accountId
     * @param status
     * @param callBack
     */
    public static void setBanned(String roomId, String channelId, String accountId, String status, CallBack callBack) {
        // status is passed through unchecked: "1" bans and "0" lifts the ban.
        HashMap<String, String> reqData = new HashMap<>();
        reqData.put("room_id", roomId);
        reqData.put("channel_id", channelId);
        //是否禁言 1禁言 0取消
        reqData.put("status", status);
        //接收用户标识
        reqData.put("receive_account_id", accountId);
        //防重放攻击
        IVHRequest request = ChatNetworkRequest.getBaseRequest(getSignParam(reqData), "interacts/chat-user/set-banned");
        VHNetApi.getNetApi().doPost(request, new CoreNetCallback(callBack, VhssUserInfoData.class));
    }

    /**
     * 获取在线用户列表
     *
     * @param roomId
     * @param pageNo
     * @param pageSize
     * @param callBack
     */
    public static void chatOnlineList(String roomId, int pageNo, int pageSize, CallBack<UserStateListData> callBack) {
        HashMap<String, String> reqData = new HashMap<>();
        reqData.put("room_id", roomId);
        // Same paging rules as chatGetList without a cursor: page 0 is rejected, size 0 becomes
        // 10, and pos = (pageNo - 1) * pageSize.
        if (pageNo == 0) {
            if (callBack != null) callBack.onError(-1, "页码从1开始");
            return;
        }
        if (pageSize == 0) pageSize = 10;
        reqData.put("limit", String.valueOf(pageSize));//limit  Y 每页记录数 (默认10)
        reqData.put("pos", String.valueOf((pageNo - 1) * pageSize));//pos    N  起始记录数

        //防重放攻击
        IVHRequest request = ChatNetworkRequest.getBaseRequest(getSignParam(reqData), "interacts/chat-user/get-online-list");
        VHNetApi.getNetApi().doPost(request, new CoreNetCallback(callBack, UserStateListData.class));
    }

    /**
     * 获取禁言/踢出用户列表
     *
     * @param roomId
     * @param pageNo
     * @param pageSize
     * @param callBack
     */
    public static void chatSpecialList(String roomId, int pageNo, int pageSize, CallBack<UserStateListData> callBack) {
        HashMap<String, String> reqData = new HashMap<>();
        reqData.put("room_id", roomId);
        // Same paging rules as chatOnlineList, e.g. pageNo 2 with pageSize 0 sends limit 10 and
        // pos 10.
        if (pageNo == 0) {
            if (callBack != null) callBack.onError(-1, "页码从1开始");
            return;
        }
        if (pageSize == 0) pageSize = 10;
        reqData.put("limit", String.valueOf(pageSize));//limit  Y 每页记录数 (默认10)
        reqData.put("pos", String.valueOf((pageNo - 1) * pageSize));//pos    N  起始记录数

        //防重放攻击
        IVHRequest request = ChatNetworkRequest.getBaseRequest(getSignParam(reqData), "interacts/chat-user/get-bounded-list");
        VHNetApi.getNetApi().doPost(request, new CoreNetCallback(callBack, UserStateListData.class));
    }

    /**
     * 获取屏蔽词
     *
     * @param roomId   房间id
     * @param callBack
     */
    public static void getKeyword(String roomId, CallBack<String> callBack) {
        HashMap<String, String> reqData = new HashMap<>();
        reqData.put("room_id", roomId);//房间号
        //防重放攻击
        IVHRequest request = ChatNetworkRequest.getBaseRequest(getSignParam(reqData), "interacts/keyword/get-current-user-all-keyword");
        // No data class is given, so the callback receives the response as a String.
        VHNetApi.getNetApi().doPost(request, new CoreNetCallback(callBack));
    }


    /**
     * 用户提交问题
     *
     * @param roomId
     * @param callBack
     */
    public static void submitQuestion(String roomId, String content, CallBack<String> callBack) {
        // An empty content value is still sent and signed.
        HashMap<String, String> reqData = new HashMap<>();
        reqData.put("room_id", roomId);//房间号
        reqData.put("content", content);//问题内容
        //防重放攻击
        IVHRequest request = ChatNetworkRequest.getBaseRequest(getSignParam(reqData), "interacts/qa/submit-one-question");
        VHNetApi.getNetApi().doPost(request, new CoreNetCallback(callBack));
    }


    /**
     * 获取问题历史
     *
     * @param roomId
     * @param callBack
     */
    public static void getQuestionHistory(String roomId, CallBack<QuestionHistoryListData> callBack) {
        HashMap<String, String> reqData = new HashMap<>();
        reqData.put("room_id", roomId);//房间号

        //防重放攻击
        IVHRequest request = ChatNetworkRequest.getBaseRequest(getSignParam(reqData), "interacts/qa/get-webinar-history-questions");
        VHNetApi.getNetApi().doPost(request, new CoreNetCallback(callBack, QuestionHistoryListData.class));
    }


}
