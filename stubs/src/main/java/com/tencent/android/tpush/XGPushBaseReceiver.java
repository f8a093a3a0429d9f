// Stand-in: replaces the Tencent push SDK's (TPNS) receiver base class, com.tencent.android.tpush.XGPushBaseReceiver.
// The stand-in push manager (and anything that simulates a push on this device, via send(...)) broadcasts
// ACTION to the app's package; onReceive hands each message to the matching callback.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.tencent.android.tpush.action.STAND_IN_MESSAGE";
    public static final int TYPE_REGISTER = 1, TYPE_UNREGISTER = 2, TYPE_SET_TAG = 3, TYPE_DELETE_TAG = 4,
            TYPE_SET_ACCOUNT = 5, TYPE_DELETE_ACCOUNT = 6, TYPE_TEXT = 7, TYPE_SHOWED = 8, TYPE_CLICKED = 9;

    /** Sends one push event to the app's receivers (content: token, tag, account or message title). */
    public static void send(Context context, int type, int errorCode, String content, String customContent) {
        Intent intent = new Intent(ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("type", type);
        intent.putExtra("errorCode", errorCode);
        intent.putExtra("content", content);
        intent.putExtra("customContent", customContent);
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION.equals(intent.getAction())) {
            return;
        }
        int code = intent.getIntExtra("errorCode", 0);
        String content = intent.getStringExtra("content");
        String custom = intent.getStringExtra("customContent");
        // No type here reaches onQueryTagsResult, onSetAttributeResult or onDeleteAttributeResult,
        // which the SDK calls after tag queries and attribute changes; unknown types are dropped.
        switch (intent.getIntExtra("type", 0)) {
            case TYPE_REGISTER:
                onRegisterResult(context, code, new XGPushRegisterResult(content));
                break;
            case TYPE_UNREGISTER:
                onUnregisterResult(context, code);
                break;
            case TYPE_SET_TAG:
                onSetTagResult(context, code, content);
                break;
            case TYPE_DELETE_TAG:
                onDeleteTagResult(context, code, content);
                break;
            case TYPE_SET_ACCOUNT:
                onSetAccountResult(context, code, content);
                break;
            case TYPE_DELETE_ACCOUNT:
                onDeleteAccountResult(context, code, content);
                break;
            case TYPE_TEXT:
                onTextMessage(context, new XGPushTextMessage(content, custom));
                break;
            case TYPE_SHOWED:
                onNotificationShowedResult(context, new XGPushShowedResult(content, custom));
                break;
            case TYPE_CLICKED:
                // A click always reports NOTIFACTION_CLICKED_TYPE; the SDK also reports a deleted
                // notification through this callback.
                onNotificationClickedResult(context,
                        new XGPushClickedResult(content, custom, XGPushClickedResult.NOTIFACTION_CLICKED_TYPE));
                break;
            default:
                break;
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onQueryTagsResult(Context context, int errorCode, String data, String operateName);

    public abstract void onSetAccountResult(Context context, int errorCode, String account);

    public abstract void onDeleteAccountResult(Context context, int errorCode, String account);

    public abstract void onSetAttributeResult(Context context, int errorCode, String attribute);

    public abstract void onDeleteAttributeResult(Context context, int errorCode, String attribute);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotificationClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotificationShowedResult(Context context, XGPushShowedResult message);
}
