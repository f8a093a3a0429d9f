/*
 * Sends interactive-room control requests: putting a user on the main screen, raising and lowering
 * hands, applying for and answering a speaking slot, inviting, muting, and switching audio or
 * video devices. Each static method follows the same path: it fills a HashMap of form fields,
 * passes it through getSignParam, wraps the result with getBaseRequest and an endpoint path, and
 * posts it via VHNetApi with a CoreNetCallback that relays the reply to the caller's CallBack. No
 * state is kept between calls, so the client imposes no call order; the server decides which
 * sequences it accepts.
 */
package com.pelvador.vhss.network;

import android.text.TextUtils;

import com.pelvador.httpclient.api.VHNetApi;
import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.api.CoreApiConstant;
import com.pelvador.vhss.data.VhssUserInfoData;
import com.pelvador.vhss.netutils.CoreNetCallback;

import java.util.HashMap;

/**
 * 互动相关接口调用
 */
public class InteractNetworkRequest extends BaseNetwork {
    /**
     * 设置画面/全屏
     *
     * @param roomId
     * @param receiverId 接受者ID，主持人之间无需设置
     * @param back
     */
    public static void setMainScreen(String roomId, String receiverId, CallBack back) {
        // The map keys are the server's field names, so renaming one changes the request the
        // server sees; receiverId is put in without the empty check that setDeviceStatus applies
        // to its other fields.
        HashMap<String, String> map = new HashMap<>();
        map.put("room_id", roomId);
        map.put("receive_account_id", receiverId);
        // No result class is passed to CoreNetCallback here, whereas the hand, apply and speak
        // calls pass VhssUserInfoData.class; setDeviceStatus and setDevice also pass none.
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), "interacts/room/set-main-screen"), new CoreNetCallback(back));
    }

    /**
     * 切换我的上镜状态
     *
     * @param roomId
     * @param inavStatus 要修改的上麦状态：2-上麦；3-下麦；5-拒绝
     * @param back
     */
    public static void setHandsUp(String roomId, String inavStatus, CallBack back) {
        HashMap<String, String> map = new HashMap<>();
        map.put("room_id", roomId);
        // inavStatus is sent as the raw string under "status"; per the method doc it is "2", "3"
        // or "5", but nothing here limits it to those.
        map.put("status", inavStatus);
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), "interacts/inav/set-handsup"), new CoreNetCallback(back, VhssUserInfoData.class));
    }

    /**
     * （嘉宾申请）发起/退出上麦
     *
     * @param roomId
     * @param inavStatus 要修改的上麦状态：2-上麦；3-下麦
     * @param back
     */
    @Deprecated
    public static void guestJoinWebinar(String roomId, String inavStatus, CallBack back) {
        // Forwards unchanged to setHandsUp, so both send the same set-handsup request and name
        // VhssUserInfoData as the result class.
        setHandsUp(roomId, inavStatus, back);
    }

    /**
     * 发起上麦
     *
     * @param roomId
     * @param back
     */
    public static void apply(String roomId, CallBack back) {
        HashMap<String, String> map = new HashMap<>();
        // Only room_id is sent and the applying user is not named in the map, unlike agreeApply
        // and rejectApply, which name the receiver.
        map.put("room_id", roomId);
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), "interacts/inav-user/apply"), new CoreNetCallback(back, VhssUserInfoData.class));

    }

    /**
     * 取消上麦
     *
     * @param roomId
     * @param back
     */
    public static void cancelApply(String roomId, CallBack back) {
        HashMap<String, String> map = new HashMap<>();
        map.put("room_id", roomId);
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), "interacts/inav-user/cancel-apply"), new CoreNetCallback(back, VhssUserInfoData.class));

    }


    /**
     * 同意上麦
     *
     * @param roomId
     * @param receiverId 接受者ID，主持人之间无需设置
     * @param back
     */
    public static void agreeApply(String roomId, String receiverId, CallBack back) {
        HashMap<String, String> map = new HashMap<>();
        map.put("room_id", roomId);
        // receive_account_id names the user whose application is answered; per the doc it can be
        // left unset between hosts. rejectApply sends the same two fields and differs only in
        // endpoint.
        map.put("receive_account_id", receiverId);
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), "interacts/inav/agree-apply"), new CoreNetCallback(back, VhssUserInfoData.class));

    }

    /**
     * 拒绝上麦
     *
     * @param roomId
     * @param receiveId
     * @param back
     */
    public static void rejectApply(String roomId, String receiveId, CallBack back) {
        HashMap<String, String> map = new HashMap<>();
        map.put("room_id", roomId);
        map.put("receive_account_id", receiveId);
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), "interacts/inav/reject-apply"), new CoreNetCallback(back, VhssUserInfoData.class));
    }

    /**
     * 发言
     *
     * @param roomId
     * @param back
     */
    public static void speak(String roomId, CallBack back) {
        HashMap<String, String> map = new HashMap<>();
        map.put("room_id", roomId);
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), "interacts/inav-user/speak"), new CoreNetCallback(back, VhssUserInfoData.class));

    }

    /**
     * 禁言
     *
     * @param roomId
     * @param back
     */
    public static void ownerNoSpeak(String roomId, CallBack back) {
        HashMap<String, String> map = new HashMap<>();
        // ownerNoSpeak posts to inav-user/nospeak with only room_id, while onSpeak posts to
        // inav/nospeak with a receiver; the two are told apart by path and fields, not by a status
        // value.
        map.put("room_id", roomId);
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), "interacts/inav-user/nospeak"), new CoreNetCallback(back, VhssUserInfoData.class));

    }

    /**
     * 邀请观众发言
     *
     * @param roomId
     * @param receiveId 接受者ID，主持人之间无需设置
     * @param back
     */
    public static void inviteUserSpeak(String roomId, String receiveId, CallBack back) {
        HashMap<String, String> map = new HashMap<>();
        map.put("room_id", roomId);
        // Starts an invite that agreeInvite or rejectInvite answer from the invited side; those
        // two send only room_id.
        map.put("receive_account_id", receiveId);
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), "interacts/inav/invite"), new CoreNetCallback(back, VhssUserInfoData.class));

    }

    /**
     * 同意邀请发言
     *
     * @param roomId
     * @param back
     */
    public static void agreeInvite(String roomId, CallBack back) {
        HashMap<String, String> map = new HashMap<>();
        map.put("room_id", roomId);
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), "interacts/inav-user/agree-invite"), new CoreNetCallback(back, VhssUserInfoData.class));

    }

    /**
     * 拒绝邀请发言
     *
     * @param roomId
     * @param back
     */
    public static void rejectInvite(String roomId, CallBack back) {
        HashMap<String, String> map = new HashMap<>();
        map.put("room_id", roomId);
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), "interacts/inav-user/reject-invite"), new CoreNetCallback(back, VhssUserInfoData.class));

    }

    /**
     * 取消(将观众)禁言
     *
     * @param roomId
     * @param receiveId 接受者ID，主持人之间无需设置
     * @param back
     */
    public static void onSpeak(String roomId, String receiveId, CallBack back) {
        HashMap<String, String> map = new HashMap<>();
        map.put("room_id", roomId);
        map.put("receive_account_id", receiveId);
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), "interacts/inav/nospeak"), new CoreNetCallback(back, VhssUserInfoData.class));

    }

    /**
     * 开关设备上下线
     *
     * @param roomId
     * @param receiveId 接受者ID，主持人之间无需设置
     * @param deviceValue 设备值：audio、video
     * @param deviceStatus 设备状态：0-下线；1-上线
     * @param back
     */
    public static void setDeviceStatus(String roomId,String receiveId, String deviceValue,String deviceStatus, CallBack back) {
        HashMap<String, String> map = new HashMap<>();
        // TextUtils.isEmpty is true for both null and "", so a missing room, device or status is
        // sent as an empty string rather than null; receiveId is not guarded and goes in as
        // passed.
        map.put("room_id", TextUtils.isEmpty(roomId) ? "" : roomId);
        map.put("receive_account_id", receiveId);
        map.put("device", TextUtils.isEmpty(deviceValue) ? "" : deviceValue);
        map.put("status", TextUtils.isEmpty(deviceStatus) ? "" : deviceStatus);
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), "interacts/room/set-device-status"), new CoreNetCallback(back));

    }

    /**
     * 允许上下线设备
     *
     * @param roomId
     * @param deviceStatus audio_disable,video_disable,both_disable,both_enable
     * @param back
     */
    public static void setDevice(String roomId, String deviceStatus, CallBack back) {
        HashMap<String, String> map = new HashMap<>();
        map.put("room_id", TextUtils.isEmpty(roomId) ? "" : roomId);
        // TextUtils.equals is null-safe, so a null API_PLATFORM falls to the else branch and sends
        // type "1"; only an exact "5" selects type "3".
        if (TextUtils.equals(CoreApiConstant.API_PLATFORM, "5")) {
            map.put("type", "3");
        } else {
            map.put("type", "1");
        }
        map.put("status", TextUtils.isEmpty(deviceStatus) ? "" : deviceStatus);
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), "interacts/room/set-device"), new CoreNetCallback(back));

    }
}
